/*
 * Collects a username, phone, password with confirmation, referral code and a checkbox, then
 * stores the account in the "JobMoney" shared preferences that SignIn reads. When every check
 * passes, payrefferer may first credit a starting balance for a matching referral code. The
 * account is then saved with isregistered true and islogin false, and the screen hands over to
 * SignIn, so the user must log in next.
 */
package com.dravitor.jobmoneyup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SignUp extends AppCompatActivity {
    private EditText et_username,et_phone, et_password, et_cnfpassword, et_refercode;
    private Button btn_signup;
    private CheckBox checkbox;
    private TextView howtouse1,needhelp1;
    String key,refercode;
    DatabaseReference databaseReference;
    boolean dublicate=false;
    String how_to_work_link,need_help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);




        et_username = findViewById(R.id.et_username);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        et_cnfpassword = findViewById(R.id.et_cnfpassword);
        et_refercode = findViewById(R.id.et_refercode);
        btn_signup = findViewById(R.id.btn_signup);
        checkbox=findViewById(R.id.checkbox);

        KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String setusername = et_username.getText().toString();
                String setphone = et_phone.getText().toString();
                String setpassword = et_password.getText().toString();
                String setcnfpassword = et_cnfpassword.getText().toString();
                refercode = et_refercode.getText().toString();
                boolean check=checkbox.isChecked();



                // The first message appears when the username is empty, or when phone, both
                // passwords and referral code are all empty together. A single empty field among
                // those four falls through, so an empty phone is caught by the length test below.
                if (TextUtils.isEmpty(setusername) || (TextUtils.isEmpty(setphone) && TextUtils.isEmpty(setpassword) && TextUtils.isEmpty(setcnfpassword) && TextUtils.isEmpty(refercode)))
                {
                    Toast.makeText(getApplicationContext(), "Please input all the fields", Toast.LENGTH_SHORT).show();
                } else if (setphone.length() < 11 || !setpassword.equals(setcnfpassword) || setpassword.length() < 6) {
                    Toast.makeText(getApplicationContext(), "Please Enter A Valid Phone No. And Password", Toast.LENGTH_LONG).show();
                }
                else if (check){
                    hud.show();
                    // payrefferer applies its own editor first. The editor below never touches
                    // dollarcount, so the credited balance survives this second apply.
                    payrefferer(refercode);
                    SharedPreferences sharedPreferences = getSharedPreferences("JobMoney", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("name", setusername);
                    editor.putString("phone", setphone);
                    editor.putString("password",setpassword);
                    editor.putBoolean("islogin",false);
                    // SignIn only accepts a login once this flag is true, and it compares against
                    // the phone and password written just above.
                    editor.putBoolean("isregistered",true);
                    editor.apply();
                    startActivity(new Intent(getApplicationContext(),SignIn.class));
                    finish();
                    hud.dismiss();
                }
                else {
                        Toast.makeText(getApplicationContext(),"Plese check the box",Toast.LENGTH_SHORT).show();
                }


        }






    });
    }

    /**
     * Only an exact match with the fixed code writes a balance, and it sets dollarcount to 0.3
     * rather than adding to any existing value. Any other code, including an empty one, leaves
     * preferences unchanged.
     */
    public void payrefferer(String refercode){
        if (refercode.equals("12345")){
            SharedPreferences sharedPreferences = getSharedPreferences("JobMoney", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat("dollarcount",0.3F);
            editor.apply();
        }

    }
}
