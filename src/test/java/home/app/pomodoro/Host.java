package home.app.pomodoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import services.BroadcastService;

/** The host's part, which Robolectric only records: it runs and stops the service that the app asks for. */
final class Host {

    private static ShadowApplication shadow() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Runs the service that the app started last; stops the app asked for before it are passed over. */
    static ServiceController<BroadcastService> runStartedService() {
        while (shadow().getNextStoppedService() != null) ;
        Intent intent = shadow().getNextStartedService();
        // This fails if the last started service is not this one. If nothing was started, it
        // throws.
        assertEquals(BroadcastService.class.getName(), intent.getComponent().getClassName());
        // Runs onStartCommand with the app's intent, which starts the countdown.
        return Robolectric.buildService(BroadcastService.class, intent).create().startCommand(0, 1);
    }

    /** Destroys the service once the app has asked to stop it. */
    static void stopService(ServiceController<BroadcastService> service) {
        assertNotNull("the app asked for no stop", shadow().getNextStoppedService());
        service.destroy();
    }

    static void idle(long seconds) {
        // Advances the paused main looper's clock, so timer ticks due in that span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
