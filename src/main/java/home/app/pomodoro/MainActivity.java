/*
 * Main timer screen. Preset buttons choose a length, which is stored in App and sent to
 * BroadcastService; the service's broadcasts then drive the minute and second text, the START/STOP
 * label, the circle progress and the visibility of the top and bottom bars. The state lives in
 * millisUntilFinished, countdownTimerRunning and isReset, which together decide whether START
 * restarts the full length or continues. Changes from the settings dialog come back through its
 * dismiss listener, which reapplies the display mode and saves.
 */
package home.app.pomodoro;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import dialogs.SettingsDialog;

import services.BroadcastService;

import views.CircleView;

public class MainActivity extends Activity implements View.OnClickListener {

    private TextView         tv5m, tv15m, tv25m, tv1h;
    private TextView         tv_minute, tv_second, tv_stop;
    private LinearLayout     ly_top, ly_bot;
    private RelativeLayout   ly_cen;
    private TextView         tv_reset;
    /**
     * Holds the last remaining time from a broadcast, or the length just started;
     * continueCountDown resumes from it.
     */
    private long             millisUntilFinished;
    private CircleView       circleview;
    private LinearLayout     li_time;
    private App              app;
    private View             vMain;
    private static final String TAG = "MyDebug";
    /**
     * Set by reset and cleared by startCountDown. While it is set, a stopped broadcast shows the
     * full stored length and START restarts from it.
     */
    private boolean isReset;
    /**
     * Copied from each broadcast, so startOrStop acts on the service's last reported state rather
     * than on button taps.
     */
    private boolean countdownTimerRunning;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        vMain = getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(vMain);
        circleview = findViewById(R.id.circleview);
        li_time    = findViewById(R.id.li_time);

        tv5m  = findViewById(R.id.tv5m);  tv5m.setOnClickListener(this);
        tv15m = findViewById(R.id.tv15m); tv15m.setOnClickListener(this);
        tv25m = findViewById(R.id.tv25m); tv25m.setOnClickListener(this);
        tv1h  = findViewById(R.id.tv1h);  tv1h.setOnClickListener(this);

        tv_minute = findViewById(R.id.tv_minute);
        tv_second = findViewById(R.id.tv_second);
        tv_stop   = findViewById(R.id.tv_stop); tv_stop.setOnClickListener(this);
        tv_reset  = findViewById(R.id.tv_reset); tv_reset.setOnClickListener(this);

        findViewById(R.id.tv_mute).setOnClickListener(this);

        ly_top = findViewById(R.id.ly_top);
        ly_bot = findViewById(R.id.ly_bot);
        ly_cen = findViewById(R.id.ly_cen); ly_cen.setOnClickListener(this);
        findViewById(R.id.tv_settings).setOnClickListener(this);

        app = (App) getApplicationContext();
        // load must run before any save, since it assigns the preferences object.
        app.load();

        // Highlights the preset that matches the saved length, e.g. 1500000 / 60000 = 25 marks
        // tv25m red. On a first launch the loaded 0 leaves all buttons white.
        switch((int)(app.millisUntilFinishedFirst/60000)) {
            case 5 : tv5m.setTextColor(Color.RED);
                break;
            case 15: tv15m.setTextColor(Color.RED);
                break;
            case 25: tv25m.setTextColor(Color.RED);
                break;
            case 60: tv1h.setTextColor(Color.RED);
                break;
            default: normalButtons();
        }
        updateUIBySettings();
    }


    private void updateUIBySettings() {
        // Values outside 0–2 leave the visibility unchanged.
        switch (app.showType) {
            case 0:
                circleview.setVisibility(View.VISIBLE);
                li_time.setVisibility(View.VISIBLE);
                break;
            case 1:
                circleview.setVisibility(View.GONE);
                li_time.setVisibility(View.VISIBLE);
                break;
            case 2:
                circleview.setVisibility(View.VISIBLE);
                li_time.setVisibility(View.GONE);
                break;
        }
    }

    private void normalButtons() {
        tv5m.setTextColor(Color.WHITE);
        tv15m.setTextColor(Color.WHITE);
        tv25m.setTextColor(Color.WHITE);
        tv1h.setTextColor(Color.WHITE);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv5m:
                normalButtons();
                tv5m.setTextColor(Color.RED);
                startCountDown(300000L);
                break;
            case R.id.tv15m:
                normalButtons();
                tv15m.setTextColor(Color.RED);
                startCountDown(900000L);
                break;
            case R.id.tv25m:
                normalButtons();
                tv25m.setTextColor(Color.RED);
                startCountDown(1500000L);
                break;
            case R.id.tv1h:
                normalButtons();
                tv1h.setTextColor(Color.RED);
                startCountDown(3600000L);
                break;
            // Tapping the centre brings back the bars that running broadcasts hide.
            case R.id.ly_cen:
                ly_top.setVisibility(View.VISIBLE);
                ly_bot.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_stop:
                startOrStop();
                break;
            case R.id.tv_reset:
                reset();
                break;
            // Stops the service without setting isReset, so the next START continues from the
            // remaining time.
            case R.id.tv_mute:
                stopCountDown();
                break;
            case R.id.tv_settings:
                final SettingsDialog dialog = new SettingsDialog(this);
                dialog.show();
                // On dismiss the chosen mode is applied and saved, whichever choice closed the
                // dialog, and also when it is cancelled.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateUIBySettings();
                        app.save();
                    }
                });
                break;
        }
    }

    private void updateGUI(Intent intent) {
        if (intent.getExtras() != null) {
            millisUntilFinished = intent.getLongExtra("countdown",0);
            long second = (millisUntilFinished / 1000) % 60 ;
            // Minutes are not reduced modulo 60, so a one-hour run shows 60:00 at its start.
            long minute = millisUntilFinished / (1000*60);

            countdownTimerRunning = intent.getBooleanExtra("countdownTimerRunning", false);

            if (countdownTimerRunning) {
                tv_stop.setText("STOP");
                // While the timer runs, the bars are hidden whenever the second count is a
                // multiple of five, so a tap on the centre shows them for at most a few seconds.
                if ((second % 5) == 0) {
                    ly_top.setVisibility(View.GONE);
                    ly_bot.setVisibility(View.GONE);
                }
            }
            else {
                tv_stop.setText("START");
                // After a reset, the display and millisUntilFinished go back to the full stored
                // length, so START restarts from there.
                if(isReset) {
                    millisUntilFinished = app.millisUntilFinishedFirst;
                    second = (millisUntilFinished / 1000) % 60 ;
                    minute = millisUntilFinished / (1000*60);
                    tv_minute.setText(String.format("%02d", minute));
                    tv_second.setText(String.format("%02d", second));
                }
            }

            if (intent.getBooleanExtra("countdownTimerFinished", false)) {
                ly_top.setVisibility(View.VISIBLE);
                ly_bot.setVisibility(View.VISIBLE);
                // Zeroing makes the circle show 0 and makes continueCountDown fall back to the
                // full length.
                millisUntilFinished=0;
            }

            tv_minute.setText(String.format("%02d", minute));
            tv_second.setText(String.format("%02d", second));

            // Fraction of the stored length still left, e.g. 750000 / 1500000 = 0.5 halfway
            // through a 25-minute run.
            float percentage = (float) millisUntilFinished/app.millisUntilFinishedFirst;

            circleview.updateValue(percentage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same action as in the other activity; the receiver is registered only while resumed.
        registerReceiver(broadcastReceiver, new IntentFilter("home.app.pomodoro"));
        Log.i(TAG, "Registered broadcast receiver");
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
        Log.i(TAG, "Unregistered broadcast receiver");
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    @Override
    public void onStop() {
        try {
            // onPause has normally unregistered already, so the exception from a second call is
            // swallowed.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            // Receiver was probably already stopped in onPause()
        }
        super.onStop();
    }

    private void callService(long millisUntilFinished) {
        Intent intent = new Intent(this, BroadcastService.class);
        Log.v(TAG, "callService = " + millisUntilFinished);
        // The length goes to the service as a long under "inputExtra".
        intent.putExtra("inputExtra", millisUntilFinished);
        // From API 26 the service must be started in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, intent);
        } else {
            startService(intent);
        }
    }

    private void cancelService() {
        Intent intent = new Intent(this, BroadcastService.class);
        stopService(intent);
    }

    private void startCountDown(long millisUntilFinished){

        // Stops any running countdown first, so only the new length is counted.
        cancelService();
        isReset = false;
        // The saved full length and the current remaining time both take the new value. Saving
        // keeps the preset highlighted on the next launch.
        app.millisUntilFinishedFirst = this.millisUntilFinished = millisUntilFinished;
        app.save();

        ly_top.setVisibility(View.GONE);
        ly_bot.setVisibility(View.GONE);
        vMain.setKeepScreenOn(true);
        tv_stop.setText("STOP");

        callService(millisUntilFinished);
    }

    private void continueCountDown(){
        // After a finish the remaining time is 0, so the full stored length is used again.
        if (millisUntilFinished <= 0) millisUntilFinished = app.millisUntilFinishedFirst;
        ly_top.setVisibility(View.GONE);
        ly_bot.setVisibility(View.GONE);
        vMain.setKeepScreenOn(true);
        tv_stop.setText("STOP");
        callService(millisUntilFinished);
    }

    private void stopCountDown(){
        ly_top.setVisibility(View.VISIBLE);
        ly_bot.setVisibility(View.VISIBLE);
        vMain.setKeepScreenOn(false);
        cancelService();
    }

    private void reset() {
        isReset = true;
        stopCountDown();
    }

    private void startOrStop(){
        // If the timer is running, this stops it. Otherwise a reset restarts the full length, and
        // a plain stop resumes where it left off.
        if(countdownTimerRunning) stopCountDown();
        else {
            if (isReset) startCountDown(millisUntilFinished);
            else
                continueCountDown();
        }
    }

}
