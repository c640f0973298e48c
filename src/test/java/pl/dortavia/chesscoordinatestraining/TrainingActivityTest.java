/*
 * Runs the timed training round on Robolectric's main looper, moving virtual time forward to get
 * past the countdown and the thirty-second clock. Taps go to the square the screen names or to
 * another square. The test then reads the progress bars, the counters, and the intent the round
 * starts when time runs out. Pausing the activity ends the round without a result screen, and the
 * coordinates position preference moves the name and switches which time bar runs.
 */
package pl.dortavia.chesscoordinatestraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrainingActivityTest {

    /**
     * White side with pieces, game mode 1. The three idle seconds after setup end the countdown,
     * so taps made next are counted.
     */
    private static ActivityController<TrainingActivity> whiteWithPieces() {
        Intent round = new Intent().putExtra("side", 0).putExtra("piece", 0).putExtra("game_mode", 1);
        ActivityController<TrainingActivity> controller =
                Robolectric.buildActivity(TrainingActivity.class, round).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return controller;
    }

    @Test
    public void timedRoundHandsItsCountsToTheResultAfterThirtySeconds() {
        TrainingActivity activity = whiteWithPieces().get();
        // White's side: rank 8 at the top, the a-file on the left, the black king on e8.
        View a8 = activity.findViewById(R.id.a8);
        // a8 is the first child of its board container.
        assertEquals(0, ((ViewGroup) a8.getParent()).indexOfChild(a8));

        TextView coordinate = activity.findViewById(R.id.text_coordinate);
        // One right tap and then one wrong tap, so the result carries 1 and 1.
        Screens.square(activity, coordinate.getText()).performClick();
        Screens.square(activity, coordinate.getText().equals("a1") ? "a2" : "a1").performClick();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        // Progress is in milliseconds and counts from the end of the countdown: after 15 idle
        // seconds it lies from 15000 up to 15999, and no result has been started yet.
        assertTrue(bar.getProgress() >= 15000 && bar.getProgress() < 16000);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Sixteen more seconds make 31 on the clock, past 30, so the result screen has been
        // started and the round is finishing.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("result", -1));
        assertEquals(1, result.getIntExtra("wrong_result", -1));
        assertEquals(1, result.getIntExtra("game_mode", -1));
        assertEquals(1, result.getIntExtra("train_mode", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheRoundEndsItWithoutAResult() {
        ActivityController<TrainingActivity> controller = whiteWithPieces();
        // Pausing before time runs out means that even 31 seconds later no result is started, and
        // the activity still finishes.
        controller.pause();
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "+xxhdpi")
    public void coordinatesUpShowTheNameAboveAndTheLowerTimeBar() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("coordinates_position", "up").commit();
        TrainingActivity activity = whiteWithPieces().get();
        TextView above = activity.findViewById(R.id.text_coordinate_above);
        assertEquals(View.VISIBLE, above.getVisibility());
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        // The same size rule as on the practice screen applies: 8% of the display height in
        // pixels, with integer division.
        assertEquals(screen.y * 8 / 100, above.getTextSize(), 0);
        // With the name above, the middle name text and the upper time bar are hidden, and
        // progressBar_below runs instead.
        assertEquals(View.GONE, activity.findViewById(R.id.text_coordinate).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        Screens.square(activity, above.getText()).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.resultText2)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One idle second moves the lower bar on by at least 1000 milliseconds.
        assertTrue(((ProgressBar) activity.findViewById(R.id.progressBar_below)).getProgress() >= 1000);
    }
}
