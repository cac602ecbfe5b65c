/*
 * Asks random arithmetic questions and pays a fixed 20 points for each right answer through
 * RoundTask, which counts the round and stops play after twelve. Each submit, right or wrong,
 * draws a new question; an empty entry only shows a toast and keeps the question.
 */
package com.dravitor.jobmoneyup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Random;

public class MathQuiz extends RoundTask {
    TextView tv_question;
    EditText et_answer;
    Button btn_submit;
    int answer;
    private int taskpoint = 20;
    private final Random random = new Random();

    public MathQuiz() {
        super("mathcount", "mathtime");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);
        tv_point = findViewById(R.id.tv_point);
        tv_count = findViewById(R.id.tv_count);
        tv_question = findViewById(R.id.tv_question);
        et_answer = findViewById(R.id.et_answer);
        btn_submit = findViewById(R.id.btn_submit);
        // newquestion writes to tv_question and et_answer, so it must follow the findViewById
        // calls.
        newquestion();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String setanswer = et_answer.getText().toString();
                // The round limit is checked before the entry, so once twelve rounds are done any
                // tap, even an empty one, only shows the limit toast.
                if (!roundleft()) {
                    return;
                }
                if (setanswer.isEmpty()) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Answer", MDToast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(setanswer) == answer) {
                    addround(taskpoint);
                    MDToast.makeText(getApplicationContext(), "Right Answer! You Win " + taskpoint + " Point", MDToast.LENGTH_SHORT).show();
                    newquestion();
                } else {
                    MDToast.makeText(getApplicationContext(), "Wrong Answer", MDToast.LENGTH_SHORT).show();
                    newquestion();
                }
            }
        });
    }

    /**
     * Draws a from 1 to 50 and b from 1 to a, so a subtraction never goes below zero: a = 7, b = 3
     * gives 7 - 3 = 4, and the largest product is 50 x 50 = 2500.
     */
    void newquestion() {
        int a = random.nextInt(50) + 1;
        int b = random.nextInt(a) + 1;
        switch (random.nextInt(3)) {
            case 0:
                answer = a + b;
                tv_question.setText(a + " + " + b + " = ?");
                break;
            case 1:
                answer = a - b;
                tv_question.setText(a + " - " + b + " = ?");
                break;
            default:
                answer = a * b;
                tv_question.setText(a + " x " + b + " = ?");
        }
        et_answer.setText("");
    }
}
