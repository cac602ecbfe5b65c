/*
 * Drives the dashboard as a user does, through App's helpers: it signs in or builds MainActivity
 * directly, stores values in the JobMoney preferences, taps tiles and drawer items, and then
 * checks the started intents, dialogs, toasts and stored values. Tests that change a database
 * value use whileDatabaseHolds so that the seed's value returns afterwards, and each tile that
 * opens a screen is expected to finish the dashboard.
 */
package com.dravitor.jobmoneyup;

import static com.dravitor.jobmoneyup.App.idle;
import static com.dravitor.jobmoneyup.App.next;
import static com.dravitor.jobmoneyup.App.open;
import static com.dravitor.jobmoneyup.App.prefs;
import static com.dravitor.jobmoneyup.App.signedIn;
import static com.dravitor.jobmoneyup.App.started;
import static com.dravitor.jobmoneyup.App.store;
import static com.dravitor.jobmoneyup.App.text;
import static com.dravitor.jobmoneyup.App.toast;
import static com.dravitor.jobmoneyup.App.whileDatabaseHolds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import cn.iwgang.countdownview.CountdownView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The links and notice that the database seed holds; whileDatabaseHolds puts TELEGRAM and
     * NOTICE back as the seed's values after changing them.
     */
    private static final String TELEGRAM = "https://example.com/telegram";
    private static final String HOW_TO_WORK = "https://example.com/how-to-work";
    private static final String NOTICE = "Payments are sent every day. Break a rule and the payment is held.";
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.dravitor.jobmoneyup";

    @Test
    public void showsTheUserAndTheStoredPointsAndDollarsOnResume() throws Exception {
        ActivityController<MainActivity> main = signedIn();
        assertEquals("01712345678", text(main.get(), R.id.emailtextid));
        store("point", 250);
        store("dollarcount", 1.25f);
        // Pausing and resuming runs onResume, which must reread the values stored after the
        // dashboard opened; the dollar text carries a leading space.
        main.pause().resume();
        assertEquals("250", text(main.get(), R.id.tv_point));
        assertEquals(" 1.25", text(main.get(), R.id.tv_dollar));
    }

    @Test
    public void theBellShowsTheDatabaseNoticeUntilTheDashboardIsDestroyed() throws Exception {
        ActivityController<MainActivity> main = signedIn();
        main.get().findViewById(R.id.notice).performClick();
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice);
        assertEquals(NOTICE, notice.getText().toString());

        main.pause().stop().destroy(); // each screen change finishes the dashboard
        // A change made after destroy must not reach noticetext, which keeps the notice read while
        // the dashboard lived.
        whileDatabaseHolds("Notice", "A new notice", NOTICE, () -> assertEquals(NOTICE, main.get().noticetext));
    }

    @Test
    public void convertsAThousandPointsToTwoCentsAndRefusesFewer() throws Exception {
        // Points are stored before sign-in, so the dashboard reads 999 when it opens and refuses
        // the conversion with a toast.
        store("point", 999);
        MainActivity main = signedIn().get();
        main.findViewById(R.id.tv_point).performClick();
        assertEquals("You Need At least 1000 Point For Convert", toast());

        store("point", 1500);
        main = signedIn().get();
        main.findViewById(R.id.tv_point).performClick();
        // Confirming the dialog's positive button converts: 1500 points leave 500 and the dollar
        // count becomes 0.32, checked to within 1e-6 because it is a float.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work already due on the main looper before the preferences are read.
        idle(0);
        assertEquals(500, prefs("JobMoney").getInt("point", 0));
        assertEquals(0.32f, prefs("JobMoney").getFloat("dollarcount", 0), 1e-6);
    }

    @Test
    public void dailyCheckInPaysOnceADay() throws Exception {
        ActivityController<MainActivity> main = signedIn();
        main.get().findViewById(R.id.dailychecking).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.collectid).performClick();
        assertEquals(0.35f, prefs("JobMoney").getFloat("dollarcount", 0), 1e-6);
        // The check-in stores the day under server_date as an eight-digit yyyyMMdd number; the
        // second tap below, on the same day, is refused.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(Integer.parseInt(today), prefs("JobMoney").getInt("server_date", 0));

        main.pause().resume(); // the ad covered the dashboard and closed
        main.get().findViewById(R.id.dailychecking).performClick();
        assertEquals("No more for today...", toast());
    }

    @Test
    public void eachTimedTaskCountsDownItsBreakThenResetsAndOpens() {
        // Each row holds the tile, the gate (both the preferences file and the key of the end
        // time), the screen it opens, and the counters that must reset.
        Object[][] tasks = {
                {R.id.watchads, "watchtime", WatchAds.class, new String[]{"watchadscount", "watchads_completed", "install_completed"}},
                {R.id.mathquiz, "mathtime", MathQuiz.class, new String[]{"mathcount"}},
                {R.id.spinner, "spintime", Spinner.class, new String[]{"spincount"}},
                {R.id.visitearn, "WatchVisittime", WorkVideo.class, new String[]{"workvisittaskcomplete",
                        "watchvisit1", "watchvisit2", "watchvisit3", "watchvisit4", "watchvisit5"}},
        };
        for (Object[] task : tasks) {
            int tile = (Integer) task[0];
            String gate = (String) task[1];
            String[] counters = (String[]) task[3];
            // One hour is 3,600,000 ms, which fits in int arithmetic before it is widened to long.
            long hour = 60 * 60 * 1000;
            // First half: a gate closing an hour from now must give a countdown dialog, not a
            // screen.
            prefs(gate).edit().putString(gate, "" + (System.currentTimeMillis() + hour)).apply();
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(tile).performClick();
            CountdownView countdown = ShadowDialog.getLatestDialog().findViewById(R.id.ll);
            idle(0);
            long left = countdown.getRemainTime();
            // The countdown must start within a minute of one hour, so a value of 3,599,990 ms
            // passes, and after three idle seconds it must have dropped by at least two.
            assertTrue(gate, left > hour - 60_000 && left <= hour);
            idle(3);
            assertTrue(gate, countdown.getRemainTime() <= left - 2000);
            assertFalse(gate, main.isFinishing());

            // Second half: a gate that passed 1 ms ago opens; counters ending in "count" are set
            // to the twelve-round limit and the others to 1.
            prefs(gate).edit().putString(gate, "" + (System.currentTimeMillis() - 1)).apply();
            for (String counter : counters) {
                store(counter, counter.endsWith("count") ? 12 : 1);
            }
            // watchadscount then drops to 11, so WatchAds opens with 11 rather than 12; every
            // listed counter must still read 0 afterwards.
            store("watchadscount", 11);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            open(main, tile, screen(task[2]));
            for (String counter : counters) {
                assertEquals(counter, 0, prefs("JobMoney").getInt(counter, -1));
            }
            assertTrue(main.isFinishing());
        }
    }

    /**
     * started() takes the next started intent, so each call checks and consumes one link opened
     * with ACTION_VIEW.
     */
    private static void assertOpens(String link) {
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void tilesOpenTheirLinksAndScreens() throws Exception {
        MainActivity main = signedIn().get();
        // Support and About us both open the Telegram link.
        for (int tile : new int[]{R.id.support, R.id.aboutus}) {
            main.findViewById(tile).performClick();
            assertOpens(TELEGRAM);
        }
        main.findViewById(R.id.howtowork).performClick();
        assertOpens(HOW_TO_WORK);
        main.findViewById(R.id.rateuss).performClick();
        assertOpens(STORE);
        // Opening the screen also consumes its intent, so the later assertNull sees only what the
        // null link starts.
        open(main, R.id.redeemm, Reedem.class); // reedem, invite and promocode: see the Back test

        // With no Telegram link in the database, Support shows a toast and starts nothing.
        whileDatabaseHolds("telegram_link", null, TELEGRAM, () -> {
            main.findViewById(R.id.support).performClick();
            assertEquals("Please try again later", toast());
            assertNull(started());
        });
    }

    @Test
    public void drawerItemsOpenTheirLinksAndScreensThenCloseTheDrawer() throws Exception {
        MainActivity main = signedIn().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView navigation = main.findViewById(R.id.nav_view);
        // Each row is a menu id and what it opens: a link, a screen class, or null for the share
        // intent.
        Object[][] items = {{R.id.howtowork, HOW_TO_WORK}, {R.id.rateus, STORE}, {R.id.telegramchannel, TELEGRAM},
                {R.id.reedem, Reedem.class}, {R.id.refer, Invite.class}, {R.id.share, null}};
        for (Object[] item : items) {
            drawer.openDrawer(GravityCompat.START, false);
            navigation.getMenu().performIdentifierAction((Integer) item[0], 0);
            for (int frame = 0; frame < 20; frame++) { // Robolectric draws no frames: run each one's scroll step
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                drawer.computeScroll();
            }
            // Twenty 50 ms steps give the closing drawer a simulated second to finish before it is
            // checked.
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            if (item[1] instanceof String) {
                assertOpens((String) item[1]);
            } else if (item[1] != null) {
                next(screen(item[1]));
            } else {
                Intent share = started();
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Use Refer Code: 12345"));
            }
        }
    }

    /**
     * Casts a Class held as Object in a table to an Activity subclass; a class that is not an
     * Activity throws ClassCastException.
     */
    private static Class<? extends Activity> screen(Object type) {
        return ((Class<?>) type).asSubclass(Activity.class);
    }

    @Test
    public void backOrUpFromEachScreenReturnsToTheDashboard() {
        Object[][] screens = {{R.id.watchads, WatchAds.class}, {R.id.visitearn, WorkVideo.class},
                {R.id.reedem, Reedem.class}, {R.id.mathquiz, MathQuiz.class}, {R.id.spinner, Spinner.class},
                {R.id.invite, Invite.class}, {R.id.promocode, OfferWall.class}};
        for (Object[] screen : screens) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Activity opened = open(main, (Integer) screen[0], screen(screen[1])).get();
            // The dashboard finishes when it opens a screen, so Back must start a new
            // MainActivity, which next checks.
            assertTrue(main.isFinishing());
            opened.onBackPressed();
            assertTrue(opened.isFinishing());
            next(MainActivity.class);
            // WatchAds and Reedem also handle the Up button, which must lead to the dashboard too.
            if (opened instanceof WatchAds || opened instanceof Reedem) {
                shadowOf(opened).clickMenuItem(android.R.id.home);
                next(MainActivity.class);
            }
        }
    }

    @Test
    public void checkvpnTellsWhetherTun0IsUp() throws Exception {
        NetworkInterface tun0 = NetworkInterface.getByName("tun0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both sides read the same host interface, so the expected value varies by machine but
        // must match checkvpn.
        assertEquals(tun0 != null && tun0.isUp(), main.checkvpn());
    }
}
