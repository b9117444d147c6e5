/*
 * Drives MainActivity as a user would: it clicks on the activity's views, runs the service the app
 * asks for through Host, advances the main looper by whole seconds, and reads texts, colours,
 * visibility and a drawing of the circle. Because the chosen length and the settings are saved in
 * the App, some tests build a fresh activity to show that they are kept.
 */
package home.app.pomodoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import services.BroadcastService;
import sounds.Sound;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private App          app;
    private MainActivity activity;

    @Before public void launch() {
        app = (App) RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether the circle's ring is drawn at 3 o'clock and at 9 o'clock. */
    private boolean[] ringAtRightAndLeft() {
        View circle = activity.findViewById(R.id.circleview);
        Bitmap bitmap = Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        int cx = circle.getWidth() / 2, cy = circle.getHeight() / 2;
        // Samples the middle of the stroke. CircleView insets the oval by a twentieth of the
        // radius and draws a stroke a tenth wide, which covers 0.90 to 1.00 of the radius; a view
        // 200 wide gives cx 100 and r 95.
        int r = (int) (Math.min(cx, cy) * 0.95f);
        // The ring starts at the top and runs clockwise, so red at 3 o'clock means at least a
        // quarter is left and red at 9 o'clock means at least three quarters.
        return new boolean[] { bitmap.getPixel(cx + r, cy) == Color.RED, bitmap.getPixel(cx - r, cy) == Color.RED };
    }

    @Test public void presetStartsTheServiceWithItsLengthAndTheTicksShowTheTimeLeft() {
        click(R.id.tv25m);
        assertEquals(Color.RED, color(R.id.tv25m));
        assertEquals(Color.WHITE, color(R.id.tv5m));
        assertEquals(Color.WHITE, color(R.id.tv15m));
        assertEquals(Color.WHITE, color(R.id.tv1h));
        assertFalse(shown(R.id.ly_top));
        assertFalse(shown(R.id.ly_bot));
        assertEquals("STOP", text(R.id.tv_stop));
        app.load();
        // 25 minutes is 1500000 ms.
        assertEquals(1500000L, app.millisUntilFinishedFirst);

        ServiceController<BroadcastService> service = Host.runStartedService();
        assertEquals(1500000L, service.getIntent().getLongExtra("inputExtra", 0));
        // Three seconds in, 1497000 ms are left: 24 min 57 s.
        Host.idle(3);
        assertEquals("24", text(R.id.tv_minute));
        assertEquals("57", text(R.id.tv_second));
    }

    @Test public void circleShowsTheFractionLeftAndTheEndEmptiesItShowsTheBarsAndBeeps() {
        click(R.id.tv5m);
        Host.runStartedService();
        // Half of the 300 s has gone, so the arc sweeps 180 degrees: past 3 o'clock but short of 9
        // o'clock.
        Host.idle(150);
        assertTrue(ringAtRightAndLeft()[0]);
        assertFalse(ringAtRightAndLeft()[1]);

        // 301 s in all passes the 300 s length, so the end has been broadcast.
        Host.idle(151);
        assertEquals("00", text(R.id.tv_minute));
        assertEquals("START", text(R.id.tv_stop));
        assertTrue(shown(R.id.ly_top));
        assertTrue(shown(R.id.ly_bot));
        assertFalse(ringAtRightAndLeft()[0]);
        // The pool is private, so it is read by reflection to ask Robolectric whether the beep was
        // played.
        SoundPool soundPool = ReflectionHelpers.getStaticField(Sound.class, "soundPool");
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.beep_beep));
    }

    @Test public void tapOnTheCentreShowsTheBarsUntilTheNextFiveSecondTick() {
        click(R.id.tv5m);
        Host.runStartedService();
        Host.idle(1);
        click(R.id.ly_cen);
        assertTrue(shown(R.id.ly_top));
        assertTrue(shown(R.id.ly_bot));
        // Five seconds after the start, the bars are hidden again.
        Host.idle(4);
        assertFalse(shown(R.id.ly_top));
        assertFalse(shown(R.id.ly_bot));
    }

    @Test public void startWithNoLengthSavedEndsAtOnceAndTheCircleStillDraws() {
        click(R.id.tv_stop);
        // With no preset chosen, the app sends a length of 0, which the service's timer finishes
        // at once.
        assertEquals(0L, Host.runStartedService().getIntent().getLongExtra("inputExtra", -1));
        Host.idle(1);
        assertEquals("START", text(R.id.tv_stop));
        assertFalse(ringAtRightAndLeft()[0]);
    }

    @Test public void stopKeepsTheTimeLeftAndStartContinuesFromIt() {
        click(R.id.tv5m);
        ServiceController<BroadcastService> service = Host.runStartedService();
        // 300000 minus 10000 leaves 290000 ms, which is shown as 04 and 50 and sent again on the
        // next start.
        Host.idle(10);
        click(R.id.tv_stop);
        Host.stopService(service);
        assertEquals("START", text(R.id.tv_stop));
        assertEquals("04", text(R.id.tv_minute));
        assertEquals("50", text(R.id.tv_second));

        click(R.id.tv_stop);
        assertEquals(290000L, Host.runStartedService().getIntent().getLongExtra("inputExtra", 0));
    }

    @Test public void resetShowsTheFullLengthAndStartRunsItAgain() {
        click(R.id.tv1h);
        ServiceController<BroadcastService> service = Host.runStartedService();
        Host.idle(10);
        click(R.id.tv_reset);
        Host.stopService(service);
        // Reset shows the whole 3600000 ms, which is 60 minutes, and sends it again.
        assertEquals("60", text(R.id.tv_minute));
        assertEquals("00", text(R.id.tv_second));

        click(R.id.tv_stop);
        assertEquals(3600000L, Host.runStartedService().getIntent().getLongExtra("inputExtra", 0));
    }

    @Test public void muteAfterTheEndStopsTheService() {
        click(R.id.tv5m);
        ServiceController<BroadcastService> service = Host.runStartedService();
        // This is past the 300 s end, so the beep is looping when mute is clicked.
        Host.idle(301);
        click(R.id.tv_mute);
        Host.stopService(service);
        assertEquals("START", text(R.id.tv_stop));
    }

    @Test public void eachSettingsChoiceShowsWhatItNamesAndIsKept() {
        // Each row holds the radio button, then the expected visibility of the circle and of the
        // time.
        int[][] choices = {
                { R.id.rd_showtime_circle, View.VISIBLE, View.VISIBLE },
                { R.id.rd_showtimeonly, View.GONE, View.VISIBLE },
                { R.id.rd_showcircleonly, View.VISIBLE, View.GONE } };
        for (int[] choice : choices) {
            click(R.id.tv_settings);
            ShadowDialog.getLatestDialog().findViewById(choice[0]).performClick();
            // Runs the work posted by the click before a new activity reads the setting.
            Host.idle(0);
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(choice[1], activity.findViewById(R.id.circleview).getVisibility());
            assertEquals(choice[2], activity.findViewById(R.id.li_time).getVisibility());
        }
    }

    @Test public void theSavedLengthsPresetIsRedOnANewStart() {
        click(R.id.tv15m);
        // A new activity stands for a new start, so the red colour comes from the saved length.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Color.RED, color(R.id.tv15m));
        assertEquals(Color.WHITE, color(R.id.tv25m));
    }
}
