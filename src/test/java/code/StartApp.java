package code;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): launches the manifest's launcher under Robolectric, lets the splash
 * finish and prints the screen it reaches. Not named as a test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity splash = AppHost.launch();
        System.out.println("Started " + splash.getClass().getName());
        System.out.println("Reached " + AppHost.screen(AppHost.next()));
    }
}
