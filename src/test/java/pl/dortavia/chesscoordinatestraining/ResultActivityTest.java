/*
 * Starts the result screen with a round's counts and modes and follows its statistics text to the
 * statistics screen. It then checks what the recorded rounds add up to in each set: count,
 * averages, best and last. Rounds pile up within one test because the result screen stores them
 * and the statistics screen reads them back. Robolectric resets the app between tests, so each
 * test sees only its own rounds.
 */
package pl.dortavia.chesscoordinatestraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Each call records one round just by building the result screen; the returned activity
     * matters only where its texts or buttons are used.
     */
    private static ResultActivity roundEnded(int result, int wrongResult, int gameMode, int trainMode) {
        Intent round = new Intent().putExtra("result", result).putExtra("wrong_result", wrongResult)
                .putExtra("game_mode", gameMode).putExtra("train_mode", trainMode);
        return Robolectric.buildActivity(ResultActivity.class, round).setup().get();
    }

    /**
     * Taps statistics, checks that the started intent targets StatActivity and builds that screen
     * from the same intent.
     */
    private static StatActivity statisticsFrom(ResultActivity result) {
        Screens.tap(result, R.string.statistics);
        Intent started = shadowOf(result).getNextStartedActivity();
        assertEquals(StatActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(StatActivity.class, started).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(Activity activity, int id) {
        // Gives the drawable resource the background was created from, which tells a selected set
        // button from an unselected one.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void twoRoundsShowTheirFiguresUnderTheirSet() {
        // Mode 4 is white without pieces. The statistics open on the with-pieces set, whose white
        // count stays 0 until the set is switched.
        roundEnded(10, 2, 4, 3);
        ResultActivity second = roundEnded(15, 1, 4, 3);
        assertEquals("15", text(second, R.id.resultText));
        assertEquals("1", text(second, R.id.wrong_resultText));

        StatActivity stats = statisticsFrom(second);
        assertEquals(R.drawable.stat_button_on, background(stats, R.id.piece_button));
        assertEquals("0", text(stats, R.id.w_number_result));

        Screens.tap(stats, R.string.without_pieces);
        assertEquals(R.drawable.stat_button_on, background(stats, R.id.nopiece_button));
        assertEquals(R.drawable.stat_button, background(stats, R.id.piece_button));
        // Averages over both rounds: (10 + 15) / 2 = 12.5 right and (2 + 1) / 2 = 1.5 wrong. Best
        // and last both come from the 15-and-1 round.
        assertEquals("2", text(stats, R.id.w_number_result));
        assertEquals("12.5", text(stats, R.id.w_average_result));
        assertEquals("1.5", text(stats, R.id.w_average_result_wrong));
        assertEquals("15", text(stats, R.id.w_high_score_result));
        assertEquals("1", text(stats, R.id.w_high_score_result_wrong));
        assertEquals("15", text(stats, R.id.w_last_score_result));
        assertEquals("1", text(stats, R.id.w_last_score_result_wrong));
        assertEquals("0", text(stats, R.id.b_number_result));

        Screens.tap(stats, R.string.with_pieces);
        assertEquals("0", text(stats, R.id.w_number_result));
    }

    @Test
    public void aLowerOrEqualScoreLeavesTheBest() {
        // Mode 2 is black with pieces, the set shown first. Right minus wrong gives 10, 7 and 10,
        // so the later rounds are lower or equal and the best stays 10 with 0 wrong. Last and
        // count follow every round.
        roundEnded(10, 0, 2, 2);
        roundEnded(12, 5, 2, 2);
        StatActivity stats = statisticsFrom(roundEnded(11, 1, 2, 2));
        assertEquals("10", text(stats, R.id.b_high_score_result));
        assertEquals("0", text(stats, R.id.b_high_score_result_wrong));
        assertEquals("11", text(stats, R.id.b_last_score_result));
        assertEquals("3", text(stats, R.id.b_number_result));
    }

    @Test
    public void nextTrainingReplaysTheSameSideAndPiece() {
        // Game mode 5 is replayed as side 1 and piece 1 in TrainingActivity with the same mode,
        // and the result screen finishes.
        ResultActivity result = roundEnded(5, 0, 5, 4);
        Screens.tap(result, R.string.next_training);
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("side", -1));
        assertEquals(1, next.getIntExtra("piece", -1));
        assertEquals(5, next.getIntExtra("game_mode", -1));
        assertTrue(result.isFinishing());
    }
}
