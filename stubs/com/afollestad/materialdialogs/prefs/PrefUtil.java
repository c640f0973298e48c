/*
 * Stand-in for the material-dialogs library's PrefUtil (served only as .aar files that need the
 * unserved Android support libraries).
 */
package com.afollestad.materialdialogs.prefs;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import java.lang.reflect.Method;

public class PrefUtil {

    /**
     * The library's material row layout has no stand-in: the framework's row stays.
     */
    public static void setLayoutResource(Context context, Preference preference, AttributeSet attrs) {
    }

    /**
     * Registers the listener with the preference's PreferenceManager, whose method for it is hidden.
     */
    public static void registerOnActivityDestroyListener(Preference preference,
            PreferenceManager.OnActivityDestroyListener listener) {
        try {
            Method register = PreferenceManager.class.getDeclaredMethod(
                    "registerOnActivityDestroyListener", PreferenceManager.OnActivityDestroyListener.class);
            register.setAccessible(true);
            register.invoke(preference.getPreferenceManager(), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
