/*
 * Builds the untimed practice screen from intent extras, then checks the board layout, the start
 * countdown, how taps are scored and where the coordinates position setting puts the square's
 * name. Taps during the countdown change no counter. After it, a right tap raises the green right
 * count and names a new square, and a wrong tap raises the red wrong count and keeps the name. The
 * setting is written to the default preferences before the activity is built.
 */
package pl.dortavia.chesscoordinatestraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

    @Test
    public void blackBoardWithoutPiecesCountsRightAndWrongTapsAfterTheCountdown() {
        Intent blackNoPieces = new Intent().putExtra("side", 1).putExtra("piece", 1).putExtra("game_mode", 5);
        PracticeActivity activity =
                Robolectric.buildActivity(PracticeActivity.class, blackNoPieces).setup().get();
        TextView coordinate = activity.findViewById(R.id.text_coordinate);
        TextView right = activity.findViewById(R.id.resultText2);
        TextView wrong = activity.findViewById(R.id.wrong_resultText2);

        // Black's side: rank 1 at the top, the h-file on the left; each square an eighth of the board.
        View h1 = activity.findViewById(R.id.h1);
        View board = (View) h1.getParent();
        // h1 is the first child of its container. Each square is the board's integer eighth, so an
        // 800-pixel board gives 100 per square, and squares are as tall as they are wide.
        assertEquals(0, ((ViewGroup) board).indexOfChild(h1));
        assertEquals(board.getWidth() / 8, h1.getWidth());
        // Equal to the plain eighth, the measured width-and-state also shows that no too-small
        // state bit is set.
        assertEquals(board.getWidth() / 8, h1.getMeasuredWidthAndState());
        assertEquals(h1.getWidth(), h1.getHeight());

        // The countdown starts at 3 and shows 2 after one idle second. The h8 tap made during it
        // counts nothing.
        assertEquals("3", coordinate.getText().toString());
        activity.findViewById(R.id.a1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", coordinate.getText().toString());
        activity.findViewById(R.id.h8).performClick();
        // Two more seconds end the countdown: both counters are still 0 and the play text is gone.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("0", right.getText().toString());
        assertEquals("0", wrong.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.play_Text).getVisibility());

        String named = coordinate.getText().toString();
        // The square is looked up by the name on screen, so this tap is right whatever square was
        // drawn.
        Screens.square(activity, named).performClick();
        assertEquals("1", right.getText().toString());
        assertEquals(Color.GREEN, right.getCurrentTextColor());
        assertNotEquals(named, coordinate.getText().toString());

        named = coordinate.getText().toString();
        // Taps a2 if a1 is named and a1 otherwise, so this tap is always wrong.
        Screens.square(activity, named.equals("a1") ? "a2" : "a1").performClick();
        assertEquals("1", wrong.getText().toString());
        assertEquals(Color.RED, wrong.getCurrentTextColor());
        assertEquals(named, coordinate.getText().toString());
    }

    @Test
    @Config(qualifiers = "+xxhdpi")
    public void coordinatesDownShowTheNameBelowAtEightPercentOfTheScreenHeightInPixels() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("coordinates_position", "down").commit();
        Intent whiteWithPieces = new Intent().putExtra("side", 0).putExtra("piece", 0).putExtra("game_mode", 5);
        PracticeActivity activity =
                Robolectric.buildActivity(PracticeActivity.class, whiteWithPieces).setup().get();
        TextView below = activity.findViewById(R.id.text_coordinate2);
        assertEquals(View.VISIBLE, below.getVisibility());
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        // Text size is in pixels: 8% of the display height with integer division, so a height of
        // 1920 gives 153. A delta of 0 allows no rounding.
        assertEquals(screen.y * 8 / 100, below.getTextSize(), 0);
    }
}
