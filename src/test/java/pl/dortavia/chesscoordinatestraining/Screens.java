package pl.dortavia.chesscoordinatestraining;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/**
 * Test helper: taps the view of an activity's layout that shows the given text, as a user would.
 */
final class Screens {

    private Screens() {
    }

    static void tap(Activity activity, int textId) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(android.R.id.content)
                .findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("No view shows " + activity.getString(textId));
        }
        found.get(0).performClick();
    }
}
