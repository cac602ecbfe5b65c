/*
 * Lets the user request a withdrawal from the dollar balance kept in the "JobMoney" shared
 * preferences. onCreate wires the views and attaches a listener to the database root that supplies
 * the notice text and the minimum withdrawal amount. Choosing a spinner entry sets the payment
 * method and adapts the account field. The next button checks the inputs in a fixed order, then
 * changeData deducts the amount locally and addData pushes a pending "withdraw" record and returns
 * to MainActivity. The root listener is kept in a field so onDestroy can detach it.
 */
package com.dravitor.jobmoneyup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class Reedem extends AppCompatActivity {
    EditText paymentnumber, howmuchpayment;
    Button nextbtn;
    RadioGroup radioGroup;
    RadioButton radioButton;
    /**
     * mnumber and mamount hold the raw text captured on each button press, and addData writes them
     * unchanged, so the amount is stored in the database as the entered text rather than as a
     * number.
     */
    String paymentmethod, mnumber, mamount,referencenumber;
    /**
     * selectedId stays 0 until the spinner reports a position from 1 to 4; the click handler
     * treats 0 as "no payment method chosen".
     */
    int number = 0, selectedId;
    Spinner spinner;
    private TextView tvdollar;
    float dollarcount;
    ImageView backbtn;
    TextView withdraw_notice;
    TextView textViewCoins;
    /**
     * Holds 0 until the first database snapshot arrives, so before then every non-negative whole
     * amount passes the minimum check.
     */
    int minimum_withdraw;
    String name;
    ValueEventListener noticeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reedem);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        spinner = findViewById(R.id.spinner);
        paymentnumber = findViewById(R.id.paymentnumber);
        howmuchpayment = findViewById(R.id.howmuchpayment);
        nextbtn = findViewById(R.id.nextbtn);
        tvdollar = findViewById(R.id.tvdollar);
        withdraw_notice = findViewById(R.id.withdraw_notice);

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // Listening on the whole root means this fires once with the current data and again after
        // every change anywhere under it, refreshing the notice and the minimum each time.
        noticeListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                withdraw_notice.setText("" + dataSnapshot.child("withdraw_notice").getValue());
                // The value is turned into text before parsing, so it must be stored as a whole
                // number; a missing child gives the text "null", which Integer.parseInt rejects
                // with NumberFormatException.
                minimum_withdraw = Integer.parseInt("" + dataSnapshot.child("Minimum_withdraw").getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("JobMoney", MODE_PRIVATE);
        // Balance defaults to 0 when nothing is stored; the "##.##" pattern keeps at most two
        // decimals, so 1.256 shows as "1.26".
        dollarcount = sharedPreferences.getFloat("dollarcount", 0);
        tvdollar.setText(" " + new DecimalFormat("##.##").format(dollarcount));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 matches no branch and leaves the previous selection in place.
                // Account-number methods get a numeric keyboard, while email-based methods get an
                // email keyboard.
                if (position == 1) {
                    selectedId = 1;
                    paymentmethod = "Bikash";
                    paymentnumber.setHint("Entre your Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (position == 2) {
                    selectedId = 2;
                    paymentmethod = "Paypal";
                    paymentnumber.setHint("Enter your paypal email..");

                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                if (position == 3) {
                    selectedId = 3;
                    paymentmethod = "Paytm";
                    paymentnumber.setHint("Entre your Account");

                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (position == 4) {
                    selectedId = 4;
                    paymentmethod = "Coinbase";
                    paymentnumber.setHint("Enter your coinbase email..");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number++;
                mnumber = paymentnumber.getText().toString();
                mamount = howmuchpayment.getText().toString();

                // This first branch fires only when all three inputs are missing together;
                // otherwise the later branches report the first problem in the order method,
                // account, amount, minimum.
                if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber) && selectedId == 0)
                {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                } else if (selectedId == 0) {
                    MDToast.makeText(getApplicationContext(), "Please Select a Payment Method..", MDToast.LENGTH_SHORT).show();
                }

                else if (TextUtils.isEmpty(mnumber)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mamount)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(howmuchpayment.getText().toString()) < minimum_withdraw) {
                    MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, MDToast.LENGTH_SHORT).show();
                } else {
                    // Any exception thrown by changeData or addData ends up here and is shown as a
                    // toast containing the exception text.
                    try {
                        changeData();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * Re-reads the balance from preferences instead of using the dollarcount field. For example,
     * balance 10 and amount 4 stores 6 and then calls addData, while amount 12 shows "Not enough
     * Dollar found" and leaves the balance at 10.
     */
    public void changeData() {
        SharedPreferences sharedPreferences = getSharedPreferences("JobMoney", MODE_PRIVATE);
        float dollar = sharedPreferences.getFloat("dollarcount", 0);
        float selected = Float.parseFloat(howmuchpayment.getText().toString());
        if (dollar >= selected) {
            Log.i("Reedem", dollar + "selected amount   " + selected);
           float balance = dollar - selected;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat("dollarcount", balance);
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so MainActivity sees the new balance as soon as it opens.
            editor.apply();
            addData();
        } else {
            MDToast.makeText(getApplicationContext(), "  Not enough Dollar found", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * push creates a new child under "withdraw" with a unique, time-ordered key. The five setValue
     * calls are separate writes, so the record's fields are stored one by one, and status always
     * starts as "pending". The name comes from onResume.
     */
    public void addData() {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("withdraw").push();
        reference.child("name").setValue(name);
        reference.child("account").setValue(mnumber);
        reference.child("amount").setValue(mamount);
        reference.child("method").setValue(paymentmethod);
        reference.child("status").setValue("pending");

        MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", Toast.LENGTH_SHORT).show();
        // Opening MainActivity explicitly and finishing removes this screen from the back stack,
        // so Back cannot return to the submitted form.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow behaves like Back here: it opens MainActivity and finishes instead
        // of relying on the back stack.
        if (id == android.R.id.home) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed from the same root reference it was added to; otherwise it would
        // keep firing and updating the views of a destroyed activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(noticeListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reads the balance and name again every time the screen comes forward. Because onResume
        // runs after onCreate, this "X $" text replaces the text set in onCreate.
        dollarcount = getSharedPreferences("JobMoney", MODE_PRIVATE).getFloat("dollarcount", 0);
        tvdollar.setText(new DecimalFormat("##.##").format(dollarcount) + " $");
        name = getSharedPreferences("JobMoney", MODE_PRIVATE).getString("name", "");
        super.onResume();
    }
}
