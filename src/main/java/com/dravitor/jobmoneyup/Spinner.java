/*
 * Each spin, while rounds remain, picks one of five point values with equal chance and adds it as
 * a round through RoundTask, then shows the amount won.
 */
package com.dravitor.jobmoneyup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

public class Spinner extends RoundTask {
    TextView tv_reward;
    Button btn_spin;
    private int[] spinpoints = {5, 10, 20, 50, 100};
    private final Random random = new Random();

    public Spinner() {
        super("spincount", "spintime");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);
        tv_point = findViewById(R.id.tv_point);
        tv_count = findViewById(R.id.tv_count);
        tv_reward = findViewById(R.id.tv_reward);
        btn_spin = findViewById(R.id.btn_spin);

        btn_spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roundleft()) {
                    // nextInt(5) yields an index from 0 to 4, so the reward is 5, 10, 20, 50 or
                    // 100 points.
                    int reward = spinpoints[random.nextInt(spinpoints.length)];
                    addround(reward);
                    tv_reward.setText("You Win " + reward + " Point");
                }
            }
        });
    }
}
