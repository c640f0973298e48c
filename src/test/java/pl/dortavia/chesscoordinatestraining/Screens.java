/*
 * Finds views the way a user reads the screen: by the exact string of a text resource, shown as
 * text or as content description under the content view. Board squares are found through resource
 * ids whose names equal coordinate names such as a1.
 */
package pl.dortavia.chesscoordinatestraining;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Test helpers: find or tap the view that shows a text, as a user would, and find a board square by name.
 */
final class Screens {

    private Screens() {
    }

    static View find(Activity activity, int textId) {
        String text = activity.getString(textId);
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // findViewsWithText also matches substrings regardless of case, so only an exact text or
        // description is accepted here; if none matches, the method throws.
        for (View view : found) {
            if (text.equals(String.valueOf(view.getContentDescription()))
                    || view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("No view shows " + text);
    }

    static void tap(Activity activity, int textId) {
        find(activity, textId).performClick();
    }

    static View square(Activity activity, CharSequence name) {
        // getIdentifier returns 0 for a name that has no id resource.
        return activity.findViewById(
                activity.getResources().getIdentifier(name.toString(), "id", activity.getPackageName()));
    }
}
