package sounds;

import android.content.Context;
import android.media.SoundPool;

import home.app.pomodoro.R;

/**
 * The finish beep. INIT loads it once for the whole app; the timer service plays it at the end of a
 * countdown, repeating until the service stops and silences it.
 */
public class Sound {
    private static SoundPool soundPool;
    private static int       beepId;
    private static int       streamId;

    public static void INIT(Context ctx) {
        soundPool = new SoundPool.Builder().build();
        beepId = soundPool.load(ctx, R.raw.beep_beep, 1);
    }

    /** Loops the beep (-1 repeats it) until STOP. */
    public static void PLAY() {
        // This throws if INIT has not run, because soundPool is still null.
        streamId = soundPool.play(beepId, 1f, 1f, 1, -1, 1f);
    }

    public static void STOP() {
        // This silences only the stream from the last PLAY.
        soundPool.stop(streamId);
    }
}
