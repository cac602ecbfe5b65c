/*
 * Runs a reward screen where each press of the watch-ads panel shows a StartApp ad, a dialog
 * announcing points, then a 30-second countdown that credits points to the "JobMoney"
 * SharedPreferences. Reward amounts and the break length come from a Firebase listener on the
 * database root, so they follow its latest snapshot. Once the count passes ten, a further press
 * stores a completion flag and reveals a bonus panel, whose button runs a two-minute countdown
 * that adds a dollar bonus and writes a next-watch time to the "watchtime" preferences. onResume
 * reloads the counters, and both countdowns share one timer field and the isrunning flag that back
 * navigation checks.
 */
package com.dravitor.jobmoneyup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class WatchAds extends AppCompatActivity {
    private LinearLayout layoutforbonus,getbonus;
    /**
     * Copies of the "JobMoney" preference values; onResume reloads them and the countdowns write
     * them back, so they hold stored values only after onResume has run.
     */
    int watchadscount,point,watchads_completed,install_completed;
    double pointcount;
    float dollarcount,point_for_reference;
    /**
     * Length of the break in hours, as waitforwatch converts it with 60*60*1000.
     */
    long break_time;
    TextView tv_watchads, tv_watchcount,tv_point,tv_dollar,tv_getbonus;
    private LinearLayout watchads;
    /**
     * Shared by both countdowns, so starting one replaces the reference to the other; isrunning is
     * true from a countdown's first tick until its onFinish.
     */
    CountDownTimer countDownTimer;
    boolean isrunning = false;
    float dollar_for_install;
    int watch_video_point;
    /**
     * Kept so onDestroy can detach the same listener instance.
     */
    ValueEventListener rewardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_ads);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        layoutforbonus=findViewById(R.id.layoutforbonus);
        getbonus=findViewById(R.id.getbonus);

        watchads = findViewById(R.id.watchads);
        tv_watchads = findViewById(R.id.tv_watchads);
        tv_getbonus = findViewById(R.id.tv_getbonus);
        tv_watchcount = findViewById(R.id.tv_watchcount);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);

        DatabaseReference rootref = FirebaseDatabase.getInstance().getReference();

        // The listener fires once with the current data and again on every change under the root;
        // until the first callback the three reward fields stay at zero.
        rewardListener = rootref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The cast needs break_time stored as a whole number, which Firebase returns as
                // Long; a missing child makes the unboxing throw.
                break_time=(long)snapshot.child("break_time").getValue();
                // Prefixing "" turns the value into text, so a number or a numeric string both
                // parse; a missing child yields "null", which parseFloat rejects.
                dollar_for_install=Float.parseFloat(""+snapshot.child("dollar_for_install").getValue());
                watch_video_point=Integer.parseInt(""+snapshot.child("watch_video_point").getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        watchads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts 0 through 10 each allow another ad, so eleven fit, matching the "/11"
                // label; a count of 11 falls to the else branch.
                if (watchadscount >= 0 && watchadscount <= 10){
                    StartAppAd.showAd(getApplicationContext());
                    AlertDialog.Builder builder = new AlertDialog.Builder(WatchAds.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                    TextView tv=dialogView.findViewById(R.id.wincointext);
                    Button collect=dialogView.findViewById(R.id.collectid);
                    tv.setText("Congratulation \n You Win "+watch_video_point+" point");

                    builder.setView(dialogView);
                    AlertDialog alertDialog = builder.create();

                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    alertDialog.show();
                    // Made non-cancelable, so the collect button is the only way out of the
                    // dialog.
                    alertDialog.setCancelable(false);
                    collect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // No points are granted here; they are added only when the countdown
                            // started by DisplayInterstitialAd finishes.
                            DisplayInterstitialAd();
                        }
                    });
                }
                else {
                    SharedPreferences sharedPreferences=getSharedPreferences("JobMoney",MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();

                    // Persisting the flag lets onResume show the bonus panel on later visits too.
                    editor.putInt("watchads_completed",1);
                    editor.apply();
                    layoutforbonus.setVisibility(View.VISIBLE);

                }

            }
        });
        getbonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // install_completed becomes 1 on the bonus countdown's first tick and is stored,
                // so once started the bonus cannot be started again.
                if (install_completed == 1){
                    MDToast.makeText(WatchAds.this, "No more for now", MDToast.LENGTH_LONG).show();
                }
                else {
                    StartAppAd.showAd(getApplicationContext());
                    AlertDialog.Builder builder = new AlertDialog.Builder(WatchAds.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                    TextView tv=dialogView.findViewById(R.id.wincointext);
                    Button collect=dialogView.findViewById(R.id.collectid);
                    // String.valueOf prints the float as is, e.g. 0.5f shows as "0.5".
                    tv.setText("Collect your $ \n "+String.valueOf(dollar_for_install)+" Bonus !");

                    collect.setText("Get Bonus");

                    builder.setView(dialogView);
                    AlertDialog alertDialog = builder.create();

                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    alertDialog.show();
                    alertDialog.setCancelable(false);
                    collect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();

                            DisplayInterstitialforInstall();

                        }
                    });

                }
            }
        });
    }
    /**
     * Shows another ad and starts the 30-second countdown whose finish awards the points.
     */
    public void DisplayInterstitialAd() {
        StartAppAd.showAd(getApplicationContext());
        countdown();
    }
    /**
     * Shows another ad and starts the two-minute countdown whose finish awards the dollar bonus.
     */
    public void DisplayInterstitialforInstall() {
        StartAppAd.showAd(getApplicationContext());
        countdownForInstall();
    }

    @Override
    protected void onResume() {

        SharedPreferences sharedPreferences=getSharedPreferences("JobMoney",MODE_PRIVATE);
        watchadscount=sharedPreferences.getInt("watchadscount",0);
        // The denominator 11 matches the eleven presses the click handler accepts.
        tv_watchcount.setText(String.valueOf(watchadscount)+"/11");

        point=sharedPreferences.getInt("point",0);
        tv_point.setText(String.valueOf(point));

        watchads_completed=sharedPreferences.getInt("watchads_completed",0);
        install_completed=sharedPreferences.getInt("install_completed",0);

        dollarcount=sharedPreferences.getFloat("dollarcount",0);
        // "##.##" prints at most two decimals and drops trailing zeros, so 2.0 shows "2" and 1.50
        // shows "1.5".
        DecimalFormat df = new DecimalFormat("##.##");
        tv_dollar.setText(" "+df.format(dollarcount));

        // Visibility follows the stored flag, so the panel stays shown across restarts once the
        // ads are done.
        if (watchads_completed==1){
            layoutforbonus.setVisibility(View.VISIBLE);
        }
        else {
            layoutforbonus.setVisibility(View.GONE);
        }


        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The timer is cancelled only while running, since countDownTimer is null until a
            // countdown has started; a cancelled countdown never reaches onFinish, so nothing is
            // credited.
            if (isrunning) {
                countDownTimer.cancel();
            }
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Detaching stops Firebase from calling back into the destroyed activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(rewardListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        if (isrunning) {
            countDownTimer.cancel();
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();

        }
        else {
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }
    }
    void countdown(){
        // Thirty seconds with one-second ticks; integer division drops the fraction, so 29400 ms
        // left shows "29".
        countDownTimer = new CountDownTimer(30000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                String sec = String.valueOf(millisUntilFinished / 1000);
                tv_watchads.setText(sec);
                // Disabling on each tick keeps the panel from starting another ad and countdown
                // while this one runs.
                watchads.setEnabled(false);
                watchads.setClickable(false);
                isrunning = true;

            }

            @Override
            public void onFinish() {
                isrunning = false;
                tv_watchads.setText("WATCH ADS");
                watchads.setEnabled(true);
                watchads.setClickable(true);
                // The credit happens only here, so leaving the screen mid-countdown cancels the
                // timer and awards nothing.
                watchadscount = watchadscount+1;
                point=point+watch_video_point;
                SharedPreferences sharedPreferences=getSharedPreferences("JobMoney",MODE_PRIVATE);
                SharedPreferences.Editor sharedPreferencesEditor=sharedPreferences.edit();
                sharedPreferencesEditor.putInt("watchadscount",watchadscount);
                sharedPreferencesEditor.putInt("point",point);
                // Both values go in one edit, and apply writes them to disk asynchronously.
                sharedPreferencesEditor.apply();

                MDToast.makeText(getApplicationContext(), "Congratulations You have own "+watch_video_point+" Points", MDToast.LENGTH_SHORT).show();
            }

        }.start();

    }
    void countdownForInstall(){
        // Two minutes with one-second ticks, shown as minutes and seconds.
        countDownTimer = new CountDownTimer(120000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                long timeRemaining = millisUntilFinished / 1000;
                // For 95 seconds left, min is 1 and sec is "35", giving "1 : 35"; seconds are not
                // zero-padded, so 65 seconds shows "1 : 5".
                String sec=String.valueOf(timeRemaining%60);
                long min=timeRemaining/60;
                tv_getbonus.setText(String.valueOf(min)+" : "+sec);
                isrunning=true;
                // Set and stored on every tick, so even a countdown cancelled by leaving the
                // screen leaves the bonus locked.
                install_completed=1;
                watchads.setFocusable(false);
                watchads.setClickable(false);

                SharedPreferences sharedPreferences=getSharedPreferences("JobMoney",MODE_PRIVATE);
                SharedPreferences.Editor sharedPreferencesEditor=sharedPreferences.edit();
                sharedPreferencesEditor.putInt("install_completed",1);
                sharedPreferencesEditor.apply();



            }

            @Override
            public void onFinish() {
                watchads.setFocusable(true);
                watchads.setClickable(true);
                // Records when the next watch is allowed, measured from the moment the bonus
                // completes.
                waitforwatch();
                isrunning=false;
                tv_getbonus.setText("Get Bonus");
                // The bonus is added to the in-memory total before storing, so dollarcount must
                // already hold the stored value from onResume.
                dollarcount=dollarcount+dollar_for_install;
                SharedPreferences sharedPreferences=getSharedPreferences("JobMoney",MODE_PRIVATE);
                SharedPreferences.Editor sharedPreferencesEditor=sharedPreferences.edit();
                sharedPreferencesEditor.putFloat("dollarcount",dollarcount);
                sharedPreferencesEditor.apply();



                StartAppAd.showAd(getApplicationContext());

                MDToast.makeText(WatchAds.this, "Congratulation \n You Win $"+String.valueOf(dollar_for_install)+" as Bonus", MDToast.LENGTH_LONG).show();




            }

        }.start();
    }
    public void waitforwatch()
    {

        // break_time is long, so the multiplication is done in long without int overflow; 2 hours
        // adds 7200000 ms to the current time.
        long watchability=System.currentTimeMillis()+(break_time*60*60*1000);
        SharedPreferences prefs=getSharedPreferences("watchtime",MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        // Stored as text in a separate "watchtime" preferences file rather than in "JobMoney".
        editor.putString("watchtime",watchability+"");
        editor.apply();
    }
}
