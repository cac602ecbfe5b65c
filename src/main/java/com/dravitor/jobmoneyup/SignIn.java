/*
 * Checks the entered credentials against those that SignUp saved in the "JobMoney" shared
 * preferences, with no network call involved. onResume loads the saved phone, password and
 * registration flag into fields. The login handler compares the input against those fields and, on
 * a match, sets islogin and opens MainActivity. The create-account link switches to SignUp and
 * finishes this screen.
 */
package com.dravitor.jobmoneyup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

public class SignIn extends AppCompatActivity {
    private TextView create_account,forgotpassword,privacy,howtouse,needhelp;
    private EditText phone,password;
    private Button btn_login;
    private boolean isregistered,islogin;
    /**
     * Both values default to empty strings when absent, so the equals calls below never see null.
     */
    private String savedphone,savedpassword;
    String how_to_work_link,need_help,privacy_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        phone=findViewById(R.id.phone);
        password=findViewById(R.id.password);
        btn_login=findViewById(R.id.btn_login);
        create_account=findViewById(R.id.create_account);
        forgotpassword=findViewById(R.id.forgotpassword);
        // The progress HUD is built once and shared by the click handler. Because the credential
        // check is synchronous, it is shown only briefly before being dismissed on every path.
        KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),SignUp.class));
                finish();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String setphone=phone.getText().toString();
                String setpassword=password.getText().toString();
                // The both-empty message is shown only when both fields are blank; otherwise the
                // blank field, if any, is reported on its own.
                if (setphone.isEmpty()&& setpassword.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please Enter your Login Email and Password",Toast.LENGTH_SHORT).show();
                }
                else if (setphone.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please Enter your Login Email",Toast.LENGTH_SHORT).show();
                }
                else if (setpassword.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please Enter your Login Password",Toast.LENGTH_SHORT).show();
                }
                else {
                    hud.show();
                    // Login is refused outright until SignUp has set isregistered. After that,
                    // both inputs must equal the saved values exactly, since String.equals is
                    // case-sensitive and nothing is trimmed.
                    if (isregistered){
                        if (savedphone.equals(setphone) && savedpassword.equals(setpassword)){
                            SharedPreferences sharedPreferences=getSharedPreferences("JobMoney",MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // SignUp stores islogin as false, and this is where it becomes true.
                            editor.putBoolean("islogin",true);

                            editor.apply();
                            startActivity(new Intent(getApplicationContext(),MainActivity.class));
                            finish();
                            hud.dismiss();
                        }
                        else {
                            hud.dismiss();
                            Toast.makeText(getApplicationContext(),"Phone and Password Not Matched",Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        hud.dismiss();
                        Toast.makeText(SignIn.this, "Please SignUp First", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });




    }

    @Override
    protected void onResume() {
        // These are read here rather than in onCreate so that returning to this screen picks up
        // values SignUp wrote in the meantime.
        savedphone=getSharedPreferences("JobMoney",MODE_PRIVATE).getString("phone","");
        savedpassword=getSharedPreferences("JobMoney",MODE_PRIVATE).getString("password","");
        isregistered=getSharedPreferences("JobMoney",MODE_PRIVATE).getBoolean("isregistered",false);
        super.onResume();
    }
}
