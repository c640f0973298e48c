package pl.dortavia.chesscoordinatestraining;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's entry point (mvn -q test-compile exec:java): opens the launcher activity on
 * Robolectric through MainMenuScreen, then exits, as Robolectric leaves a thread running.
 */
public class Launcher {

    public static void main(String[] args) {
        // Set before JUnitCore creates the Robolectric runner, so it applies to this run.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(MainMenuScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 1 if any test failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
