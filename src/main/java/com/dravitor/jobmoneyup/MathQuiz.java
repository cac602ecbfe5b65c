package com.dravitor.jobmoneyup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Random;

public class MathQuiz extends AppCompatActivity {
    TextView tv_point, tv_mathcount, tv_question;
    EditText et_answer;
    Button btn_submit;
    int point, mathcount, answer;
    private int taskpoint = 20;
    private long breaktime = 4;
    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);
        tv_point = findViewById(R.id.tv_point);
        tv_mathcount = findViewById(R.id.tv_mathcount);
        tv_question = findViewById(R.id.tv_question);
        et_answer = findViewById(R.id.et_answer);
        btn_submit = findViewById(R.id.btn_submit);
        newquestion();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String setanswer = et_answer.getText().toString();
                if (mathcount >= 12) {
                    MDToast.makeText(getApplicationContext(), "No more for now", MDToast.LENGTH_SHORT).show();
                } else if (setanswer.isEmpty()) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Answer", MDToast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(setanswer) == answer) {
                    point = point + taskpoint;
                    mathcount = mathcount + 1;
                    SharedPreferences.Editor editor = getSharedPreferences("JobMoney", MODE_PRIVATE).edit();
                    editor.putInt("point", point);
                    editor.putInt("mathcount", mathcount);
                    editor.apply();
                    if (mathcount == 12) {
                        waitingtime();
                    }
                    showcount();
                    MDToast.makeText(getApplicationContext(), "Right Answer! You Win " + taskpoint + " Point", MDToast.LENGTH_SHORT).show();
                    newquestion();
                } else {
                    MDToast.makeText(getApplicationContext(), "Wrong Answer", MDToast.LENGTH_SHORT).show();
                    newquestion();
                }
            }
        });
    }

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

    void showcount() {
        tv_point.setText(String.valueOf(point));
        tv_mathcount.setText(mathcount + "/12");
    }

    @Override
    protected void onResume() {
        SharedPreferences sharedPreferences = getSharedPreferences("JobMoney", MODE_PRIVATE);
        point = sharedPreferences.getInt("point", 0);
        mathcount = sharedPreferences.getInt("mathcount", 0);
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
        SharedPreferences.Editor editor = getSharedPreferences("mathtime", MODE_PRIVATE).edit();
        editor.putString("mathtime", "" + poststarttime_plus_breaktime);
        editor.apply();
    }
}
