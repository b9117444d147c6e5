/*
 * Tests BroadcastReceiverActivity, which counts down the length saved in the App. Setup saves a
 * length and builds the screen, and each test clicks the screen's buttons, runs the service
 * through Host and advances the main looper.
 */
package home.app.pomodoro;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import services.BroadcastService;

@RunWith(RobolectricTestRunner.class)
public class BroadcastReceiverActivityTest {
    private BroadcastReceiverActivity activity;

    @Before public void launch() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.load();
        // 3725000 ms is 1 h 2 min 5 s, shown as 1 : 2 : 5.
        app.millisUntilFinishedFirst = 3725000L;
        app.save();
        activity = Robolectric.buildActivity(BroadcastReceiverActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test public void startCountsTheSavedLengthDownToFinished() {
        activity.findViewById(R.id.btnStartJob).performClick();
        Host.runStartedService();
        // Idling for zero seconds delivers the first tick, which CountDownTimer sends at once with
        // the full length.
        Host.idle(0);
        assertEquals("1 : 2 : 5", text(R.id.tvTimer));
        assertEquals("CountdownTimerRunning", text(R.id.tvTimerRunningState));
        assertEquals("Unfinished", text(R.id.tvTimerFinishedState));

        // This is the whole length in seconds, so onFinish has run.
        Host.idle(3725);
        assertEquals("CountdownTimerNotRunning", text(R.id.tvTimerRunningState));
        assertEquals("Finished", text(R.id.tvTimerFinishedState));
    }

    @Test public void stopStopsTheServiceAndShowsZero() {
        activity.findViewById(R.id.btnStartJob).performClick();
        ServiceController<BroadcastService> service = Host.runStartedService();
        Host.idle(5);
        activity.findViewById(R.id.btnStopJob).performClick();
        Host.stopService(service);
        // After a stop the screen shows zero, not the time left.
        assertEquals("0 : 0 : 0", text(R.id.tvTimer));
        assertEquals("CountdownTimerNotRunning", text(R.id.tvTimerRunningState));
    }
}
