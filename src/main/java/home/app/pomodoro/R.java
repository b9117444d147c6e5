package home.app.pomodoro;

/**
 * Class containing the references to resources used in the pomodoro application.
 */
public final class            R {
    private R() {
    }

    /**
     * Resources related to drawables images.
     */
    public static final class drawable {
        public static final int ic_launcher_background = 2131165315;
        public static final int ic_launcher_foreground = 2131165316;

        private drawable() {
        }
    }

    /**
     * Resources related to the color definition and their application.
     */
    public static final class color {
        public static final int black        = 2131034145;
        public static final int purple_200    = 2131034702;
        public static final int purple_500    = 2131034703;
        public static final int purple_700    = 2131034704;
        public static final int teal_200      = 2131034717;
        public static final int teal_700      = 2131034718;
        public static final int white        = 2131034721;

        private color() {
        }
    }

    /**
     * Resources related to the different layouts of the application.
     */
    public static final class layout {
        public static final int activity_broadcast_receiver = 2131427356;
        public static final int activity_main               = 2131427357;
        public static final int settings_dialog             = 2131427431;

        private layout() {
        }
    }

    /**
     * Resources related to string constants.
     */
    public static final class string {
        public static final int app_name = 2131755036;

        private string() {
        }
    }

    /**
     * Resources related to the style of the application.
     */
    public static final class style {
        public static final int Theme_Pomodoro = 2131821128;

        private style() {
        }
    }

    /**
     * Resources related to xml configuration.
     */
    public static final class xml {
        public static final int backup_rules         = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    /**
     * Resources related to mipmap images.
     */
    public static final class mipmap {
        public static final int ic_launcher_round = 2131558400;
        public static final int ic_pomodoro       = 2131558401;

        private mipmap() {
        }
    }

    /**
     * Resources related to raw resources.
     */
    public static final class raw {
        public static final int beep_beep = 2131689472;

        private raw() {
        }
    }

    /**
     * Resources related to identifier constants.
     */
    public static final class id {
        public static final int btnStartJob    = 2131230808;
        public static final int btnStopJob     = 2131230809;
        public static final int circleview     = 2131230824;
        public static final int li_time        = 2131230930;
        public static final int ly_bot         = 2131230936;
        public static final int ly_cen         = 2131230937;
        public static final int ly_top         = 2131230938;
        public static final int rd_showcircleonly = 2131231031;
        public static final int rd_showtime_circle = 2131231032;
        public static final int rd_showtimeonly = 2131231033;
        public static final int tv15m          = 2131231143;
        public static final int tv1h           = 2131231144;
        public static final int tv25m          = 2131231145;
        public static final int tv5m           = 2131231146;
        public static final int tvTimer        = 2131231147;
        public static final int tvTimerFinishedState = 2131231148;
        public static final int tvTimerRunningState = 2131231149;
        public static final int tv_minute      = 2131231150;
        public static final int tv_mute        = 2131231151;
        public static final int tv_reset       = 2131231152;
        public static final int tv_second      = 2131231153;
        public static final int tv_settings    = 2131231154;
        public static final int tv_stop        = 2131231155;

        private id() {
        }
    }
}
