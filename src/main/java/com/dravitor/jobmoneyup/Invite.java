/*
 * Shows a fixed referral code and, on the button, hands a plain-text invitation with the store
 * link and that code to Android's share chooser; Back starts a new dashboard and finishes this
 * screen.
 */
package com.dravitor.jobmoneyup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Invite extends AppCompatActivity {
    TextView tv_refercode;
    Button btn_invite;
    /**
     * Both the shown code and the shared text read this one value, so changing it changes both.
     */
    private String refercode = "12345";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        tv_refercode = findViewById(R.id.tv_refercode);
        btn_invite = findViewById(R.id.btn_invite);
        tv_refercode.setText(refercode);

        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "The best mobile app for online income.\n" +
                        "Download Now: https://play.google.com/store/apps/details?id=" + getPackageName() + "\n" +
                        "Use Refer Code: " + refercode);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
