package com.zenrevan.corfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;

import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.dd.activity.GettingStartedActivity;
import com.zenrevan.corfire.dd.activity.HomeActivity;
import com.zenrevan.corfire.dd.activity.LandingActivity;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.dd.activity.StartActivity;
import com.zenrevan.corfire.dd.activity.TermsNConditionsActivity;
import com.zenrevan.corfire.resources.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's first start walks the user to the sign-in gate; once signed in, a start lands on Home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static AppServer server;
    private String deviceId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
        // Read when the Application creates its settings, so it must be set before that.
        System.setProperty("corfire.baseUrl", server.baseUrl());
        System.setProperty("com.ralrelix.server", "http://127.0.0.1:9");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("corfire.baseUrl");
    }

    @Before
    public void device() {
        deviceId = Screens.giveDeviceAnId();
    }

    /** Landing, the getting-started guide, the terms accepted, then the enrol / log in / later gate. */
    private static Activity firstStart() throws Exception {
        Activity screen = Screens.follow(Screens.start(Screens.launcherIntent()));
        assertEquals(GettingStartedActivity.class, screen.getClass());
        screen = Screens.click(screen, R.id.id_button_mid);
        assertEquals(TermsNConditionsActivity.class, screen.getClass());
        return Screens.click(screen, R.id.id_button_right);
    }

    /** Accepting the terms also registers the device for pushes: the server holds its id, and the sender id is kept. */
    @Test
    public void firstStartReachesTheSignInGate() throws Exception {
        assertEquals(StartActivity.class, firstStart().getClass());

        Context app = RuntimeEnvironment.getApplication();
        String senderId = server.state().config.get("gcmSenderId");
        String[] registration = server.state().pushTokens.get(deviceId);
        assertEquals("ANDROID", registration[0]);
        assertEquals(com.google.android.gms.f.a_2.a(app).a(senderId), registration[1]);
        assertEquals("device:" + deviceId, registration[2]);
        assertEquals(senderId, app.getSharedPreferences("dd_preference", Context.MODE_PRIVATE).getString("sender_id", null));
    }

    @Test
    public void startAfterSignInLandsOnHome() throws Exception {
        server.state().addUser("ann@example.com", "coffee42", "Ann", "Lee");
        Activity screen = Screens.click(firstStart(), R.id.id_start_login);
        assertEquals(LoginActivity.class, screen.getClass());
        ((EditText) screen.findViewById(R.id.id_edit_emailaddress)).setText("ann@example.com");
        ((EditText) screen.findViewById(R.id.id_edit_password)).setText("coffee42");
        Screens.click(screen, R.id.id_button_login);

        assertEquals(HomeActivity.class, Screens.follow(Screens.start(Screens.launcherIntent())).getClass());
    }

    /** Offline, the launch check fails; the start still goes on to the guide instead of staying on the landing screen. */
    @Test
    public void offlineFirstStartLeavesTheLandingScreen() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals(GettingStartedActivity.class, Screens.follow(Screens.start(Screens.launcherIntent())).getClass());
    }

    /** A signed-in user opens an app link whose page this version does not know: the landing screen just closes. */
    @Test
    public void unknownAppLinkClosesTheLandingScreen() throws Exception {
        server.state().addUser("bo@example.com", "tea4two", "Bo", "Reyes");
        Activity screen = Screens.click(firstStart(), R.id.id_start_login);
        ((EditText) screen.findViewById(R.id.id_edit_emailaddress)).setText("bo@example.com");
        ((EditText) screen.findViewById(R.id.id_edit_password)).setText("tea4two");
        Screens.click(screen, R.id.id_button_login);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("storeappdeeplink://storeapp.example/rewardsclub"));
        link.setClass(RuntimeEnvironment.getApplication(), LandingActivity.class);
        screen = Screens.follow(Screens.start(link));
        assertEquals(LandingActivity.class, screen.getClass());
        assertTrue(screen.isFinishing());
    }
}
