/*
 * Keeps the shared point total under "point" in the JobMoney preferences and each task's round
 * count under its own key, reloading both in onResume and saving both after every round. Reaching
 * twelve writes an end time four hours ahead into a separate preferences file named by the task's
 * time key.
 */
package com.dravitor.jobmoneyup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdesekamdem.library.mdtoast.MDToast;

/**
 * A task of twelve rounds (MathQuiz, Spinner): each round adds its points, and the twelfth starts the break
 * that MainActivity's gate counts down before it resets the count.
 */
public abstract class RoundTask extends AppCompatActivity {
    TextView tv_point, tv_count;
    int point, count;
    private final String countkey, timekey;
    /**
     * Hours of the break; because it is a long, breaktime * 60 * 60 * 1000 = 14,400,000 ms is
     * computed in long arithmetic.
     */
    private long breaktime = 4;

    RoundTask(String countkey, String timekey) {
        this.countkey = countkey;
        this.timekey = timekey;
    }

    /** Whether a round may be played; says so when the twelve are done. */
    boolean roundleft() {
        if (count >= 12) {
            MDToast.makeText(getApplicationContext(), "No more for now", MDToast.LENGTH_SHORT).show();
        }
        return count < 12;
    }

    void addround(int reward) {
        // point and count come from onResume, so a round played before it ran would overwrite the
        // stored totals; subclasses find tv_point and tv_count in onCreate, before onResume calls
        // showcount.
        point = point + reward;
        count = count + 1;
        SharedPreferences.Editor editor = getSharedPreferences("JobMoney", MODE_PRIVATE).edit();
        editor.putInt("point", point);
        editor.putInt(countkey, count);
        editor.apply();
        if (count == 12) {
            waitingtime();
        }
        showcount();
    }

    void showcount() {
        tv_point.setText(String.valueOf(point));
        tv_count.setText(count + "/12");
    }

    @Override
    protected void onResume() {
        SharedPreferences sharedPreferences = getSharedPreferences("JobMoney", MODE_PRIVATE);
        point = sharedPreferences.getInt("point", 0);
        count = sharedPreferences.getInt(countkey, 0);
        showcount();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    public void waitingtime() {
        long poststarttime_plus_breaktime = System.currentTimeMillis() + (breaktime * 60 * 60 * 1000);
        SharedPreferences.Editor editor = getSharedPreferences(timekey, MODE_PRIVATE).edit();
        editor.putString(timekey, "" + poststarttime_plus_breaktime);
        editor.apply();
    }
}
