/*
 * Checks that the help and credits screens each show their text and finish when the back text is
 * tapped. Help must also show its banner.
 */
package pl.dortavia.chesscoordinatestraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManualAndCreditsTest {

    /**
     * Screens.find throws if no view shows the text, before visibility is ever read.
     */
    private static void assertShowsAndCloses(Activity screen, int textId) {
        assertEquals(View.VISIBLE, Screens.find(screen, textId).getVisibility());
        Screens.tap(screen, R.string.back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpShowsItsTextAndTheBanner() {
        ManualActivity help = Robolectric.buildActivity(ManualActivity.class).setup().get();
        // The visibility checked is that of the ad view's parent container.
        assertEquals(View.VISIBLE, ((View) help.findViewById(R.id.adView).getParent()).getVisibility());
        assertShowsAndCloses(help, R.string.manual_text);
    }

    @Test
    public void creditsShowTheirText() {
        assertShowsAndCloses(Robolectric.buildActivity(CreditsActivity.class).setup().get(), R.string.credits_text);
    }
}
