/*
 * Screen that starts or stops BroadcastService and mirrors its progress. While resumed, it listens
 * for broadcasts with action "home.app.pomodoro" and writes the remaining time and the running and
 * finished flags from each intent into three text views. onResume registers the receiver and
 * onPause unregisters it; onStop unregisters again inside a catch.
 */
package home.app.pomodoro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import services.BroadcastService;

public class BroadcastReceiverActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "CountdownTimer";

    TextView tvTimer;
    TextView tvTimerRunningState;
    TextView tvTimerFinishedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_receiver);
        findViewById(R.id.btnStartJob).setOnClickListener(this);
    }

    @Override public void onClick(View v) {

        if(v.getId() == R.id.btnStartJob){
            handleStartTimer(v);
        }
    }

    public void handleStartTimer(View v) {
        // Start the service
        Intent intent = new Intent(this, BroadcastService.class);
        // The service is started with an empty string under "inputExtra"; MainActivity sends a
        // long under the same key.
        intent.putExtra("inputExtra", "");
        // From API 26 a service started from the background must go foreground, hence
        // startForegroundService there and plain startService below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, intent);
        } else {
            startService(intent);
        }

        Log.i(TAG, "timerStarted");
    }

    /**
     * Stopping uses an intent for the same service class and needs no extras.
     */
    public void handleCancelTimer(View v) {
        Intent intent = new Intent(this, BroadcastService.class);
        stopService(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here pairs with unregistering in onPause, so updates arrive only while the
        // activity is in the foreground.
        registerReceiver(broadcastReceiver, new IntentFilter("home.app.pomodoro"));
        Log.i(TAG, "Registered broadcast receiver");
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
        Log.i(TAG, "Unregistered broadcast receiver");
    }

    @Override
    public void onStop() {
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            // Receiver was probably already stopped in onPause()
            e.printStackTrace();
        }
        super.onStop();
    }

    public BroadcastReceiverActivity() {
    }

    // Define the callback for what to do when data is received
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    private void updateGUI(Intent intent) {
        Log.v(TAG, "updateGUI");
        // Broadcasts without extras are ignored; a missing "countdown" reads as 0.
        if (intent.getExtras() != null) {
            long millisUntilFinished = intent.getLongExtra("countdown",0);
            // Example: 3725000 ms gives second 3725 % 60 = 5, minute 62 % 60 = 2 and hour 1, shown
            // as "1 : 2 : 5".
            long second = (millisUntilFinished / 1000) % 60 ;
            long minute = ((millisUntilFinished / (1000*60)) % 60);
            long hour   = ((millisUntilFinished / (1000*60*60)) % 60);

            String currentTime = hour+" : "+minute+" : "+second;
            // The views are looked up on each update because onCreate never assigns these fields.
            tvTimer = findViewById(R.id.tvTimer);
            tvTimer.setText(currentTime);

            boolean countdownTimerRunning = intent.getBooleanExtra("countdownTimerRunning", false);
            tvTimerRunningState = findViewById(R.id.tvTimerRunningState);

            if (countdownTimerRunning) {
                tvTimerRunningState.setText("CountdownTimerRunning");

            }
            else {
                // When the timer is not running, the time text is overwritten with zeros whatever
                // the countdown value is.
                tvTimer.setText("0 : 0 : 0");
                tvTimerRunningState.setText("CountdownTimerNotRunning");
            }

            boolean countdownTimerFinished = intent.getBooleanExtra("countdownTimerFinished", false);
            tvTimerFinishedState = findViewById(R.id.tvTimerFinishedState);

            if (countdownTimerFinished) {
                tvTimerFinishedState.setText("Finished");
            }
            else {
                tvTimerFinishedState.setText("Unfinished");
            }
        }
    }
}
