package com.zenrevan.corfire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrevan.corfire.mframework.job.JobScheduler;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/** Drives the app's screens under Robolectric the way the system would: starts what they start. */
public final class Screens {

    private static Intent leftTheApp;

    private Screens() {
    }

    /** Check-in sends the device id a phone has; Robolectric's device has none until it is given one. Returns the id. */
    public static String giveDeviceAnId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "3f2a9c41d07be865");
        return "3f2a9c41d07be865";
    }

    /** Grants every permission the manifest requests, as a phone does when the user allows them. */
    public static void grantRequestedPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** The launcher's intent, as the home screen sends it. */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.zenrevan.corfire.dd.activity.LandingActivity");
        return intent;
    }

    /** Creates, starts, resumes and shows the activity that the intent names. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Runs the main looper, and so the replies of the request workers, and opens each screen the app
     * starts, until no screen is started and no request is pending for a while. Returns the screen
     * that stays.
     */
    public static Activity follow(Activity current) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 25 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            Intent next = app.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quiet = 0;
            } else if (next != null) {
                leftTheApp = next;
            } else {
                quiet = JobScheduler.getInstance().getJobCount() == 0 ? quiet + 1 : 0;
            }
        }
        return current;
    }

    /** The last intent the app sent to another app (a browser, a mail app, the store), or null. */
    public static Intent leftTheApp() {
        Intent last = leftTheApp;
        leftTheApp = null;
        return last;
    }

    /** Presses the back key on the screen, then follows where that leads. */
    public static Activity back(Activity screen) throws Exception {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return follow(screen);
    }

    /** Clicks the view with the given id on the screen, then follows where that leads. */
    public static Activity click(Activity screen, int viewId) throws Exception {
        View view = screen.findViewById(viewId);
        view.performClick();
        return follow(screen);
    }

    /** Taps the row of the list with the given id that shows the text, then follows where that leads. */
    public static Activity clickRow(Activity screen, int listId, String text) throws Exception {
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
        Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            View row = adapter.getView(position, null, list);
            List<String> texts = new ArrayList<String>();
            collect(row, texts, false);
            if (texts.contains(text)) {
                list.performItemClick(row, position, adapter.getItemId(position));
                return follow(screen);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Taps the text field, so it holds the focus, clears it and types the text one key at a time at
     * the cursor, as the field's watchers see a keyboard do.
     */
    public static void type(Activity screen, int fieldId, String text) {
        EditText field = (EditText) screen.findViewById(fieldId);
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
        if (field.length() > 0) {
            field.setText("");
        }
        for (int i = 0; i < text.length(); i++) {
            int cursor = field.getSelectionStart() < 0 ? field.length() : field.getSelectionStart();
            field.getText().insert(cursor, text.substring(i, i + 1));
        }
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> visibleTexts(Activity screen) {
        List<String> texts = new ArrayList<String>();
        collect(screen.getWindow().getDecorView(), texts, true);
        return texts;
    }

    /** Hands the result a finished screen set back to the screen that started it for a result, then follows. */
    public static Activity returnResult(Activity caller, Activity finished) throws Exception {
        ShadowActivity done = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        return follow(caller);
    }

    /** The message of the alert shown last. */
    public static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Presses the button with the given label on the alert shown last, then follows where that leads. */
    public static Activity answer(Activity screen, String label) throws Exception {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL }) {
            if (alert.getButton(which) != null && label.contentEquals(alert.getButton(which).getText())) {
                alert.getButton(which).performClick();
                return follow(screen);
            }
        }
        throw new AssertionError("no button " + label + " on the alert " + alertMessage());
    }

    private static void collect(View view, List<String> texts, boolean shownOnly) {
        if (shownOnly ? !view.isShown() : view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, shownOnly);
            }
        }
    }
}
