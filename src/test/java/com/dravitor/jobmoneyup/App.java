package com.dravitor.jobmoneyup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Drives the app as a user does: from its launcher, through the screens that each screen starts. */
final class App {
    private App() {
    }

    /**
     * The application that Robolectric builds from the manifest.
     */
    static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest names as the launcher, as Android does. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // The launcher intent names a class, which is loaded by name.
        Intent intent = application().getPackageManager().getLaunchIntentForPackage(application().getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the screen that the app last asked for, which must be of the given class. */
    static <T extends Activity> ActivityController<T> next(Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // read once.
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Signs up with referral code 12345, signs in, and gives the dashboard that opens. */
    static ActivityController<MainActivity> signedIn() throws ClassNotFoundException {
        // Relies on the launcher screen having a create_account button that opens SignUp.
        Activity signIn = launch().get();
        signIn.findViewById(R.id.create_account).performClick();
        SignUp signUp = next(SignUp.class).get();
        type(signUp, R.id.et_username, "Rahim");
        type(signUp, R.id.et_phone, "01712345678");
        type(signUp, R.id.et_password, "secret1");
        type(signUp, R.id.et_cnfpassword, "secret1");
        type(signUp, R.id.et_refercode, "12345");
        signUp.findViewById(R.id.checkbox).performClick();
        signUp.findViewById(R.id.btn_signup).performClick();
        signIn = next(SignIn.class).get();
        type(signIn, R.id.phone, "01712345678");
        type(signIn, R.id.password, "secret1");
        signIn.findViewById(R.id.btn_login).performClick();
        return next(MainActivity.class);
    }

    /** Taps a tile of the dashboard and starts the screen that it opens. */
    static <T extends Activity> ActivityController<T> open(Activity main, int tile, Class<T> type) {
        // The tile must start exactly the given screen, or next fails.
        main.findViewById(tile).performClick();
        return next(type);
    }

    /** The screen, link or text that the app last asked Android to open. */
    static Intent started() {
        // Null when nothing was started since the last read.
        return shadowOf(application()).getNextStartedActivity();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Preferences files are per name: JobMoney holds points and counts, each gate has its own
     * file.
     */
    static SharedPreferences prefs(String name) {
        return application().getSharedPreferences(name, Activity.MODE_PRIVATE);
    }

    /** Stores a value in JobMoney, the preferences that the screens share, as a task would. */
    static void store(String key, Object value) {
        // Only a Float or an Integer is accepted; any other value fails the cast.
        if (value instanceof Float) {
            prefs("JobMoney").edit().putFloat(key, (Float) value).apply();
        } else {
            prefs("JobMoney").edit().putInt(key, (Integer) value).apply();
        }
    }

    /** Asserts that the gate of a task is closed until about that many hours from now. */
    static void assertBreak(String gate, int hours) {
        // A gate never stored reads as "0", which leaves a negative time and fails.
        long left = Long.parseLong(prefs(gate).getString(gate, "0")) - System.currentTimeMillis();
        // A minute of slack covers the time between the task writing the gate and this check.
        assertTrue(gate, left > hours * 3_600_000L - 60_000 && left <= hours * 3_600_000L);
    }

    /** Runs the steps while the database holds the value at the key, then puts back the seed's value. */
    static void whileDatabaseHolds(String key, Object value, Object seeded, Runnable steps) {
        // The restore sits in finally so a failing step still leaves the seed's value for later
        // tests.
        FirebaseDatabase.getInstance().getReference(key).setValue(value);
        try {
            steps.run();
        } finally {
            FirebaseDatabase.getInstance().getReference(key).setValue(seeded);
        }
    }

    /**
     * The text of the latest toast shown, or null if none.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * idle(0) runs only what is already due on the main looper.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
