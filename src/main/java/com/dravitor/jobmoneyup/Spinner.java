package com.dravitor.jobmoneyup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Random;

public class Spinner extends AppCompatActivity {
    TextView tv_point, tv_spincount, tv_reward;
    Button btn_spin;
    int point, spincount;
    private int[] spinpoints = {5, 10, 20, 50, 100};
    private long breaktime = 4;
    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);
        tv_point = findViewById(R.id.tv_point);
        tv_spincount = findViewById(R.id.tv_spincount);
        tv_reward = findViewById(R.id.tv_reward);
        btn_spin = findViewById(R.id.btn_spin);

        btn_spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spincount >= 12) {
                    MDToast.makeText(getApplicationContext(), "No more for now", MDToast.LENGTH_SHORT).show();
                } else {
                    int reward = spinpoints[random.nextInt(spinpoints.length)];
                    point = point + reward;
                    spincount = spincount + 1;
                    SharedPreferences.Editor editor = getSharedPreferences("JobMoney", MODE_PRIVATE).edit();
                    editor.putInt("point", point);
                    editor.putInt("spincount", spincount);
                    editor.apply();
                    if (spincount == 12) {
                        waitingtime();
                    }
                    showcount();
                    tv_reward.setText("You Win " + reward + " Point");
                }
            }
        });
    }

    void showcount() {
        tv_point.setText(String.valueOf(point));
        tv_spincount.setText(spincount + "/12");
    }

    @Override
    protected void onResume() {
        SharedPreferences sharedPreferences = getSharedPreferences("JobMoney", MODE_PRIVATE);
        point = sharedPreferences.getInt("point", 0);
        spincount = sharedPreferences.getInt("spincount", 0);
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
        SharedPreferences.Editor editor = getSharedPreferences("spintime", MODE_PRIVATE).edit();
        editor.putString("spintime", "" + poststarttime_plus_breaktime);
        editor.apply();
    }
}
