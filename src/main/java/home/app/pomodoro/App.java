/*
 * Application object that holds the chosen countdown length and display mode in memory and stores
 * both in private SharedPreferences. It also initialises Sound at startup.
 */
package home.app.pomodoro;

import android.app.Application;
import android.content.SharedPreferences;

import sounds.Sound;

public class App extends Application {
    public  long               millisUntilFinishedFirst;
    private SharedPreferences  prefs = null;
    public  int                showType=0;

    @Override public void onCreate() {
        super.onCreate();
        Sound.INIT(this);
    }

    public void save() {
        // prefs is only assigned in load(), so load must run before save or this line throws
        // NullPointerException.
        SharedPreferences.Editor ed=prefs.edit();
        ed.putLong("millisUntilFinishedFirst", millisUntilFinishedFirst);
        ed.putInt("showType", showType);
        ed.commit();
    }

    public void load() {
        // A missing key yields 0 for both values.
        prefs = getSharedPreferences(getPackageName(),MODE_PRIVATE);
        millisUntilFinishedFirst  = prefs.getLong("millisUntilFinishedFirst", 0);
        showType = prefs.getInt("showType", 0);
    }
}
