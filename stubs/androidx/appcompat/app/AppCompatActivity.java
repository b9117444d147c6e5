/*
 * Stand-in for androidx.appcompat's AppCompatActivity: androidx is served by no registry reachable
 * here. The app uses it as a plain Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * This adds nothing to Activity, unlike androidx's class, which adds a support action bar.
 */
public class AppCompatActivity extends Activity {
}
