/*
 * Drives the round-choice screen through its two radio groups and its time checkbox, then reads
 * the intent that tapping the begin text starts and checks the target screen and the side, piece
 * and game mode extras. A fresh activity is built before each test. Each begin call sets all three
 * controls and pops its own started intent, so calls in one test don't leak into each other. The
 * option views are checked to toast their own text.
 */
package pl.dortavia.chesscoordinatestraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest {

    private ChooseActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(ChooseActivity.class).setup().get();
    }

    /**
     * Returns the intent the tap started, taken off Robolectric's queue, or null if nothing was
     * started.
     */
    private Intent begin(int pieceChoice, int sideChoice, boolean untimed) {
        ((RadioGroup) activity.findViewById(R.id.chose_group_piece)).check(pieceChoice);
        ((RadioGroup) activity.findViewById(R.id.chose_group_side)).check(sideChoice);
        ((CheckBox) activity.findViewById(R.id.check_time)).setChecked(untimed);
        Screens.tap(activity, R.string.begin);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * An absent extra reads as -1, so it fails the check instead of passing as a default 0.
     */
    private static void assertRound(Intent started, Class<?> screen, int side, int piece, int gameMode) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(side, started.getIntExtra("side", -1));
        assertEquals(piece, started.getIntExtra("piece", -1));
        assertEquals(gameMode, started.getIntExtra("game_mode", -1));
    }

    @Test
    public void beginOpensTheChosenRound() {
        // Game mode follows side and piece: with pieces 1 for white and 2 for black, without
        // pieces 4, 5 and 6 for a random side. The untimed box only switches the screen from
        // TrainingActivity to PracticeActivity.
        assertRound(begin(R.id.chose_piece, R.id.chose_white, false), TrainingActivity.class, 0, 0, 1);
        assertRound(begin(R.id.chose_piece, R.id.chose_black, true), PracticeActivity.class, 1, 0, 2);
        assertRound(begin(R.id.chose_nopiece, R.id.chose_white, false), TrainingActivity.class, 0, 1, 4);
        assertRound(begin(R.id.chose_nopiece, R.id.chose_black, true), PracticeActivity.class, 1, 1, 5);
        Intent random = begin(R.id.chose_nopiece, R.id.chose_random, false);
        // The random side can't be known in advance, so the round's own side extra is echoed into
        // the check, and the next line bounds it to 0 or 1.
        assertRound(random, TrainingActivity.class, random.getIntExtra("side", -1), 1, 6);
        assertTrue(random.getIntExtra("side", -1) == 0 || random.getIntExtra("side", -1) == 1);
    }

    @Test
    public void nothingOpensWhileAGroupHasNothingChecked() {
        ((RadioGroup) activity.findViewById(R.id.chose_group_side)).clearCheck();
        Screens.tap(activity, R.string.begin);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void optionViewsToastTheirDescription() {
        Screens.tap(activity, R.string.option_time);
        assertEquals(activity.getString(R.string.option_time), ShadowToast.getTextOfLatestToast());
    }
}
