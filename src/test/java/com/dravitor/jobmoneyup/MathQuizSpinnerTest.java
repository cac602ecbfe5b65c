/*
 * Plays the math quiz and the spinner from a signed-in dashboard, reading the stored points and
 * counts back from JobMoney, and checks that the twelfth round starts a four-hour break that
 * closes both tiles.
 */
package com.dravitor.jobmoneyup;

import static com.dravitor.jobmoneyup.App.assertBreak;
import static com.dravitor.jobmoneyup.App.next;
import static com.dravitor.jobmoneyup.App.open;
import static com.dravitor.jobmoneyup.App.prefs;
import static com.dravitor.jobmoneyup.App.signedIn;
import static com.dravitor.jobmoneyup.App.started;
import static com.dravitor.jobmoneyup.App.store;
import static com.dravitor.jobmoneyup.App.text;
import static com.dravitor.jobmoneyup.App.toast;
import static com.dravitor.jobmoneyup.App.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MathQuizSpinnerTest {

    /**
     * Types the answer into the field, then submits it, as a user does.
     */
    private static void answer(MathQuiz quiz, String answer) {
        type(quiz, R.id.et_answer, answer);
        quiz.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void aRightAnswerEarnsAndCountsAWrongOrEmptyOneEarnsNothing() throws Exception {
        MathQuiz quiz = open(signedIn().get(), R.id.mathquiz, MathQuiz.class).get();
        answer(quiz, "");
        assertEquals("Please Enter your Answer", toast());
        // One more than the right answer is always wrong, so no points are added; the right answer
        // then earns 20 and counts 1 of 12.
        answer(quiz, String.valueOf(quiz.answer + 1));
        assertEquals("Wrong Answer", toast());
        assertEquals(0, prefs("JobMoney").getInt("point", 0));
        answer(quiz, String.valueOf(quiz.answer));
        assertEquals(20, prefs("JobMoney").getInt("point", 0));
        assertEquals("1/12", text(quiz, R.id.tv_count));
    }

    @Test
    public void aSpinEarnsOneOfTheSetsValues() throws Exception {
        Spinner spinner = open(signedIn().get(), R.id.spinner, Spinner.class).get();
        spinner.findViewById(R.id.btn_spin).performClick();
        int point = prefs("JobMoney").getInt("point", 0);
        // Points start at 0, so the total after one spin equals the reward.
        assertTrue(Arrays.asList(5, 10, 20, 50, 100).contains(point));
        assertEquals("You Win " + point + " Point", text(spinner, R.id.tv_reward));
        assertEquals("1/12", text(spinner, R.id.tv_count));
    }

    @Test
    public void theTwelfthRoundStartsTheBreakThatTheDashboardCountsDown() throws Exception {
        MainActivity main = signedIn().get();
        // Stored before the screen opens, so its onResume loads 11; the first right answer makes
        // the twelfth round and the second is refused.
        store("mathcount", 11);
        MathQuiz quiz = open(main, R.id.mathquiz, MathQuiz.class).get();
        answer(quiz, String.valueOf(quiz.answer));
        answer(quiz, String.valueOf(quiz.answer));
        assertEquals("No more for now", toast());
        // The break must end within a minute of 4 hours from now, that is 14,400,000 ms.
        assertBreak("mathtime", 4);
        assertEquals(12, prefs("JobMoney").getInt("mathcount", 0));

        store("spincount", 11);
        Spinner spinner = open(reopened(quiz), R.id.spinner, Spinner.class).get();
        spinner.findViewById(R.id.btn_spin).performClick();
        spinner.findViewById(R.id.btn_spin).performClick();
        assertEquals("No more for now", toast());
        assertBreak("spintime", 4);
        assertEquals(12, prefs("JobMoney").getInt("spincount", 0));

        main = reopened(spinner);
        for (int tile : new int[]{R.id.mathquiz, R.id.spinner}) {
            main.findViewById(tile).performClick();
            // With both gates closed, each tile shows the countdown dialog and starts no screen.
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll));
            assertNull(started());
        }
    }

    /**
     * Back from a task starts a new dashboard, which next returns once its intent is checked.
     */
    private static MainActivity reopened(Activity task) {
        task.onBackPressed();
        return next(MainActivity.class).get();
    }
}
