/*
 * Stand-in for the material-dialogs library's DialogAction (served only as .aar files that need the
 * unserved Android support libraries).
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
