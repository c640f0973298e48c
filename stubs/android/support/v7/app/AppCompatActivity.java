/*
 * Stand-in for the Android support library's AppCompatActivity, which no registry here serves.
 * The app calls only android.app.Activity's members, so this adds nothing to it.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Empty, unlike the library class, which adds a compat delegate and needs an AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
