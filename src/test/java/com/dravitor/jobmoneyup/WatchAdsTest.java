/*
 * Tests for the ad-watching screen, opened from the signed-in dashboard through open(). They check
 * the points, watch count and dollars kept in the "JobMoney" preferences, and the texts the screen
 * shows after a pause and resume. The first test follows one ad from its reward dialog to the
 * point credit. The second presets the count at its limit of 11 to reach the bonus, which pays
 * once and then refuses.
 */
package com.dravitor.jobmoneyup;

import static com.dravitor.jobmoneyup.App.assertBreak;
import static com.dravitor.jobmoneyup.App.idle;
import static com.dravitor.jobmoneyup.App.open;
import static com.dravitor.jobmoneyup.App.prefs;
import static com.dravitor.jobmoneyup.App.signedIn;
import static com.dravitor.jobmoneyup.App.store;
import static com.dravitor.jobmoneyup.App.text;
import static com.dravitor.jobmoneyup.App.toast;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WatchAdsTest {

    /**
     * The message is read before collect is clicked, so the text returned is that of the dialog as
     * it was shown.
     */
    private static String collect() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.wincointext)).getText().toString();
        dialog.findViewById(R.id.collectid).performClick();
        return text;
    }

    @Test
    public void anAdWatchedAddsItsPointsAndCountsAfterTheCountdown() throws Exception {
        ActivityController<WatchAds> screen = open(signedIn().get(), R.id.watchads, WatchAds.class);
        WatchAds watch = screen.get();
        assertEquals("0/11", text(watch, R.id.tv_watchcount));
        assertEquals(" 0.3", text(watch, R.id.tv_dollar));
        watch.findViewById(R.id.watchads).performClick();
        assertEquals("Congratulation \n You Win 50 point", collect());
        // The reward is not credited at once. No points are stored after 29 seconds and 50 are
        // stored after 31, so the countdown ends between the two.
        idle(29);
        assertEquals(0, prefs("JobMoney").getInt("point", 0));
        idle(2);
        assertEquals(50, prefs("JobMoney").getInt("point", 0));
        // The new point total and the "1/11" count show only after a pause and resume of the
        // screen.
        screen.pause().resume();
        assertEquals("50", text(watch, R.id.tv_point));
        assertEquals("1/11", text(watch, R.id.tv_watchcount));
    }

    @Test
    public void afterElevenAdsTheBonusPaysOnceAndStartsTheBreak() throws Exception {
        MainActivity main = signedIn().get();
        // Presetting the count at 11 matches the "/11" limit shown, so the next watchads click
        // shows the bonus layout rather than counting another ad.
        store("watchadscount", 11);
        ActivityController<WatchAds> screen = open(main, R.id.watchads, WatchAds.class);
        WatchAds watch = screen.get();
        View bonus = watch.findViewById(R.id.layoutforbonus);
        assertEquals(View.GONE, bonus.getVisibility());
        watch.findViewById(R.id.watchads).performClick();
        assertEquals(View.VISIBLE, bonus.getVisibility());
        // The bonus layout stays visible after the screen is paused and resumed.
        screen.pause().resume();
        assertEquals(View.VISIBLE, bonus.getVisibility());

        watch.findViewById(R.id.getbonus).performClick();
        assertEquals("Collect your $ \n 0.1 Bonus !", collect());
        idle(1);
        // A second click after one second is refused, so the bonus pays only once.
        watch.findViewById(R.id.getbonus).performClick();
        assertEquals("No more for now", toast());
        idle(120);
        // The balance is the 0.3 referral plus the 0.1 bonus, 0.4, compared with a small tolerance
        // because it is a float.
        assertEquals(0.4f, prefs("JobMoney").getFloat("dollarcount", 0), 1e-6);
        assertBreak("watchtime", 4);
        screen.pause().resume(); // the ad covered the screen and closed
        // After the resume the bonus is still refused.
        watch.findViewById(R.id.getbonus).performClick();
        assertEquals("No more for now", toast());
    }
}
