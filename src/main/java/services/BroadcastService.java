/*
 * Counts one length down as a foreground service and reports it by broadcast. A start cancels any
 * running timer and takes its length from the intent, or else from the length saved in the App;
 * each one-second tick stores the time left in a field that onDestroy reads back, so a stop
 * reports where the count stood, while the end reports zero as finished and starts the looping
 * beep.
 */
package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import home.app.pomodoro.App;
import home.app.pomodoro.R;

import sounds.Sound;

/**
 * Foreground service that counts the length given in "inputExtra" (ms) down and broadcasts the
 * time left every second on "home.app.pomodoro". At the end it sounds the beep; when stopped it
 * silences it and broadcasts the time left as not running.
 */
public class BroadcastService extends Service {
    private static final String CHANNEL_ID = "home.app.pomodoro";
    private CountDownTimer countDownTimer;
    private long           millisUntilFinished;

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // This must come first, because a service started with startForegroundService has to enter
        // the foreground promptly.
        startForeground(1, notification());
        // Without this, a second start would leave two timers broadcasting.
        if (countDownTimer != null) countDownTimer.cancel();

        // The second screen sends no length: it counts down the saved one.
        millisUntilFinished = intent.getLongExtra("inputExtra", -1);
        // The -1 default marks a missing extra; 0 is a real length, and with it the timer finishes
        // at once.
        if (millisUntilFinished < 0) {
            App app = (App) getApplication();
            app.load();
            millisUntilFinished = app.millisUntilFinishedFirst;
        }

        countDownTimer = new CountDownTimer(millisUntilFinished, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                // The parameter shadows the field, hence the qualified name.
                BroadcastService.this.millisUntilFinished = millisUntilFinished;
                send(millisUntilFinished, true, false);
            }

            @Override public void onFinish() {
                // Zeroes the service's field so that a later onDestroy reports 0 left.
                millisUntilFinished = 0;
                send(0, false, true);
                Sound.PLAY();
            }
        }.start();
        // The system does not restart the count after killing the service.
        return START_NOT_STICKY;
    }

    private Notification notification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(R.mipmap.ic_pomodoro).setContentTitle(getString(R.string.app_name)).build();
    }

    private void send(long countdown, boolean running, boolean finished) {
        Intent intent = new Intent("home.app.pomodoro");
        intent.putExtra("countdown", countdown);
        intent.putExtra("countdownTimerRunning", running);
        intent.putExtra("countdownTimerFinished", finished);
        sendBroadcast(intent);
    }

    @Override public void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        Sound.STOP();
        // Reports the last tick's time left as not running and not finished.
        send(millisUntilFinished, false, false);
        super.onDestroy();
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }
}
