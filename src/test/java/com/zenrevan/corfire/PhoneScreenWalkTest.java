/*
 * Walks the first start and the main menu by dispatching touch events at the controls' positions
 * rather than calling performClick. The test seeds the local AppServer with a user and a
 * registered card, then goes through the guide, the terms, the start gate, login, the card list
 * and four menu tabs. Each step goes through tap, which checks that the target is shown, presses
 * its centre, confirms it became pressed, releases it and follows with Screens.follow. Then shown
 * walks the decor view of the resulting screen through check.
 */
package com.zenrevan.corfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.backend.State;
import com.zenrevan.corfire.dd.activity.GettingStartedActivity;
import com.zenrevan.corfire.dd.activity.GiftCardSelectAmountActivity;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.dd.activity.MenuMoreActivity;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.activity.OfferListActivity;
import com.zenrevan.corfire.dd.activity.StartActivity;
import com.zenrevan.corfire.dd.activity.StoreLocationMapActivity;
import com.zenrevan.corfire.dd.activity.TermsNConditionsActivity;
import com.zenrevan.corfire.resources.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The first start on a phone of 360 by 740 dp, walked by touches at the controls' places: every
 * control shown on each screen has a size and lies on the screen (or in a scroller), and each touch
 * reaches the control it aims at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
        // Set before the test creates the Application, since the app reads the base URL when it
        // creates its settings.
        System.setProperty("corfire.baseUrl", server.baseUrl());
        System.setProperty("com.ralrelix.server", "http://127.0.0.1:9");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("corfire.baseUrl");
    }

    @Test
    public void firstStartIsWalkedByTouchOnAPhoneScreen() throws Exception {
        // The device id and the granted permissions have to be in place before the launcher intent
        // starts the landing screen.
        Screens.giveDeviceAnId();
        Screens.grantRequestedPermissions();
        // Seeds a loyalty user who owns one registered card; after signing in as this user, the
        // walk expects MyCardsActivity.
        server.state().addUser("ann@example.com", "coffee42", "Ann", "Lee").loyalty = true;
        State.Card card = server.state().issuePlasticCard("25");
        card.owner = "user:ann@example.com";
        card.registered = true;

        // The landing screen moves on to the guide by itself, so it is followed rather than
        // tapped; shown then checks the guide's layout.
        Activity screen = Screens.follow(Screens.start(Screens.launcherIntent()));
        assertEquals(GettingStartedActivity.class, shown(screen).getClass());
        screen = tap(screen, R.id.id_button_mid);
        assertEquals(TermsNConditionsActivity.class, screen.getClass());
        screen = tap(screen, R.id.id_button_right);
        assertEquals(StartActivity.class, screen.getClass());
        screen = tap(screen, R.id.id_start_login);
        assertEquals(LoginActivity.class, screen.getClass());
        // The field is tapped first so the touch check covers it too, and type then fills it one
        // key at a time.
        tap(screen, R.id.id_edit_emailaddress);
        Screens.type(screen, R.id.id_edit_emailaddress, "ann@example.com");
        tap(screen, R.id.id_edit_password);
        Screens.type(screen, R.id.id_edit_password, "coffee42");
        screen = tap(screen, R.id.id_button_login);
        assertEquals(MyCardsActivity.class, screen.getClass());

        screen = tap(screen, R.id.id_button_menu_offer);
        assertEquals(OfferListActivity.class, screen.getClass());
        screen = tap(screen, R.id.id_button_menu_restaurants);
        assertEquals(StoreLocationMapActivity.class, screen.getClass());
        screen = tap(screen, R.id.id_button_menu_gifting);
        assertEquals(GiftCardSelectAmountActivity.class, screen.getClass());
        // The last screen is checked only for its class and, through tap, for its layout.
        assertEquals(MenuMoreActivity.class, tap(screen, R.id.id_button_menu_more).getClass());
    }

    /** Touches the control where it shows, down and up at its centre, then follows where that leads; checks the screen it lands on. */
    private static Activity tap(Activity screen, int id) throws Exception {
        View control = screen.findViewById(id);
        String name = screen.getResources().getResourceEntryName(id);
        assertTrue(name + " is not shown on " + screen.getClass().getSimpleName(), control.isShown());
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Centre in window coordinates. For example, a button at (40, 600) that is 280 by 96 px is
        // touched at (180, 648).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the same downTime; the up event is stamped 50 ms later.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        screen.dispatchTouchEvent(down);
        // Idling the main looper for the tap timeout lets a delayed press take effect, as it does
        // inside a scroller, so the pressed check below holds only if the down event reached this
        // control.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout()));
        assertTrue("the touch at the centre of " + name + " reaches another view", control.isPressed());
        screen.dispatchTouchEvent(up);
        // follow opens whatever the release started and returns the screen that stays; shown then
        // checks that screen.
        return shown(Screens.follow(screen));
    }

    /** Checks that every control and text shown on the screen has a size and lies on the screen or in a scroller. */
    private static Activity shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        check(screen, root, root, false);
        return screen;
    }

    private static void check(Activity screen, View root, View view, boolean scrolled) {
        // A view that is not shown is skipped, and so is its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // AdapterView children are not descended into, so list rows are not checked here.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            // Once inside a ScrollView or HorizontalScrollView, the flag stays set for all
            // descendants, so their positions are not compared with the window.
            boolean scroller = scrolled || view instanceof ScrollView || view instanceof HorizontalScrollView;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(screen, root, group.getChildAt(i), scroller);
            }
            return;
        }
        // Only leaf views are checked, and only those that are an EditText, a TextView with text,
        // or clickable; empty texts and plain decorations are ignored.
        boolean control = view instanceof EditText || (view instanceof TextView && ((TextView) view).length() > 0) || view.isClickable();
        if (!control) {
            return;
        }
        // Views without an id are named by their class, because getResourceEntryName needs a real
        // resource id.
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : screen.getResources().getResourceEntryName(view.getId());
        String where = name + " on " + screen.getClass().getSimpleName();
        assertTrue(where + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, with a root 2220 px tall, a view at y 2200 that is 50 px tall ends at 2250
        // and fails unless it sits in a scroller.
        assertTrue(where + " is off the screen", scrolled || (at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight()));
    }
}
