/*
 * Starts the launcher activity from the manifest's launch intent and checks which screen each menu
 * text opens. It then walks the rate-app fallback chain by registering viewers for one URI at a
 * time. With activity checking on, starting an intent that nothing resolves throws instead of
 * being recorded. That shows whether the screen ends on the store link, the web page or the toast.
 */
package pl.dortavia.chesscoordinatestraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static final String MARKET = "market://details?id=pl.dortavia.chesscoordinatestraining";
    private static final String WEB =
            "https://play.google.com/store/apps/details?id=pl.dortavia.chesscoordinatestraining";

    private StartActivity activity;

    @Before
    public void openFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the manifest's launcher entry is not StartActivity.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    private String opened(int buttonText) {
        Screens.tap(activity, buttonText);
        // Each tapped text must start an activity; if none starts, reading its component throws on
        // null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        assertEquals(ChooseActivity.class.getName(), opened(R.string.begin_training));
        assertEquals(ManualActivity.class.getName(), opened(R.string.manual));
        assertEquals(SettingActivity.class.getName(), opened(R.string.settings));
        assertEquals(StatActivity.class.getName(), opened(R.string.statistics));
        assertEquals(CreditsActivity.class.getName(), opened(R.string.credits));
        // Exit starts no screen and finishes the menu.
        Screens.tap(activity, R.string.exit);
        assertTrue(activity.isFinishing());
    }

    private void installViewerFor(String uri) {
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        // The package name is built from the URI's scheme, so the market and https viewers are
        // distinct apps.
        viewer.activityInfo.packageName = "viewer." + Uri.parse(uri).getScheme();
        viewer.activityInfo.name = "Viewer";
        // Only an ACTION_VIEW intent with exactly this URI resolves to the viewer.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), viewer);
    }

    private Uri rated() {
        Screens.tap(activity, R.string.rate_app);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Null when the tap started nothing, as when every link failed.
        return started == null ? null : started.getData();
    }

    @Test
    public void rateAppTriesTheStoreThenTheWebPageThenToasts() {
        shadowOf(activity.getApplication()).checkActivities(true);
        // With no viewer at all, nothing is started and the screen toasts.
        assertNull(rated());
        assertEquals("Could not open Android market, please install the market app.",
                ShadowToast.getTextOfLatestToast());

        installViewerFor(WEB);
        // Only the web page resolves, so the store attempt fails and the web intent is the one
        // started.
        assertEquals(Uri.parse(WEB), rated());

        installViewerFor(MARKET);
        // With both viewers present, the store link is started, as it is tried first.
        assertEquals(Uri.parse(MARKET), rated());
    }
}
