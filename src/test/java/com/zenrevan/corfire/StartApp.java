package com.zenrevan.corfire;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.ralrelix.backend.ProximityServer;
import com.twitter.backend.TwitterOAuthServer;
import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.resources.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app: the server stand-ins on loopback, then the app under Robolectric with the
 * launcher's intent; prints the screen it lands on, its name and the texts on it.
 * Run with `mvn -q -B test-compile exec:java` (see the README).
 */
public final class StartApp {

    public static void main(String[] args) throws Exception {
        AppServer server = new AppServer().start();
        System.setProperty("corfire.baseUrl", server.baseUrl());
        TwitterOAuthServer twitter = new TwitterOAuthServer().start();
        System.setProperty("corfire.twitterBaseUrl", twitter.baseUrl());
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        twitter.stop();
        // Robolectric's main thread never ends by itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The launch itself, run by Robolectric's runner. */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {

        @Test
        public void launch() throws Exception {
            ProximityServer proximity = new ProximityServer(RuntimeEnvironment.getApplication().getString(R.string.gimbal_api_key));
            proximity.start();
            System.setProperty("com.ralrelix.server", proximity.baseUrl());
            Screens.giveDeviceAnId();
            Screens.grantRequestedPermissions();

            Activity screen = Screens.follow(Screens.start(Screens.launcherIntent()));
            assertNotNull(screen);
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : Screens.visibleTexts(screen)) {
                System.out.println("  " + text);
            }
            proximity.stop();
        }
    }
}
