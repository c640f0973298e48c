/*
 * Stand-in for the material-dialogs library's MaterialDialogPreference (served only as .aar files that
 * need the unserved Android support libraries): the framework's DialogPreference.
 */
package com.afollestad.materialdialogs.prefs;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * Framework dialog here; the library shows a MaterialDialog.
 */
public class MaterialDialogPreference extends DialogPreference {

    public MaterialDialogPreference(Context context) {
        super(context);
    }

    public MaterialDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaterialDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
