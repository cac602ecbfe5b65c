/*
 * Tests for the visit-to-earn screen, which is opened from the signed-in dashboard. A visit must
 * be opened in order and its link kept in front, with the screen paused, for more than three
 * minutes. Each counted visit adds 100 points to the "JobMoney" preferences, and the fifth marks
 * the task complete and records a break.
 */
package com.dravitor.jobmoneyup;

import static com.dravitor.jobmoneyup.App.assertBreak;
import static com.dravitor.jobmoneyup.App.idle;
import static com.dravitor.jobmoneyup.App.open;
import static com.dravitor.jobmoneyup.App.prefs;
import static com.dravitor.jobmoneyup.App.signedIn;
import static com.dravitor.jobmoneyup.App.started;
import static com.dravitor.jobmoneyup.App.text;
import static com.dravitor.jobmoneyup.App.toast;
import static com.dravitor.jobmoneyup.App.whileDatabaseHolds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WorkVideoTest {
    /**
     * Visit n uses VISITS[n - 1], so visit 1 is workvideo1.
     */
    private static final int[] VISITS = {R.id.workvideo1, R.id.workvideo2, R.id.workvideo3, R.id.workvideo4, R.id.workvideo5};

    @Test
    public void visitsGoInOrderEachPaysAfterThreeMinutesAndTheFifthStartsTheBreak() throws Exception {
        ActivityController<WorkVideo> screen = open(signedIn().get(), R.id.visitearn, WorkVideo.class);
        WorkVideo work = screen.get();
        assertEquals("Open each visit in order and stay 3 minutes for 100 points.", text(work, R.id.tv_notice));
        // Opening the second visit first is refused with a toast.
        work.findViewById(R.id.workvideo2).performClick();
        assertEquals("Please finish previous visit", toast());
        // While whileDatabaseHolds is in effect, the first visit is also refused and no activity
        // starts. After the block, the same click does start one.
        whileDatabaseHolds("watchvisit1", null, "https://example.com/visit1", () -> {
            work.findViewById(R.id.workvideo1).performClick();
            assertEquals("Please try again later", toast());
            assertNull(started());
        });

        work.findViewById(R.id.workvideo1).performClick();
        started();
        screen.pause();
        idle(60);
        screen.resume(); // back before the three minutes: the visit doesn't count
        // No points are paid even after 200 more seconds with the screen in front, so only time
        // spent away counts.
        idle(200);
        assertEquals(0, prefs("JobMoney").getInt("point", 0));

        for (int visit = 1; visit <= 5; visit++) {
            work.findViewById(VISITS[visit - 1]).performClick();
            assertEquals("https://example.com/visit" + visit, started().getDataString());
            screen.pause(); // the link covers the screen
            // Staying away 181 seconds passes the 180 of three minutes by one.
            idle(181);
            screen.resume();
            // The points add up, for example 300 after the third visit.
            assertEquals(100 * visit, prefs("JobMoney").getInt("point", 0));
            // Clicking a finished visit again gives the timer toast instead of reopening the link.
            work.findViewById(VISITS[visit - 1]).performClick();
            assertEquals("Please wait for finish the timer", toast());
        }
        assertEquals(1, prefs("JobMoney").getInt("workvisittaskcomplete", 0));
        assertBreak("WatchVisittime", 4);
    }
}
