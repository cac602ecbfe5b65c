/*
 * Runs a five-step video-visit task. Each row opens a link read from Firebase, then starts a
 * three-minute countdown that credits points when it finishes. The root database listener fills in
 * the notice text and the five link strings. The click handlers use those strings together with
 * the visit flags that onResume loads from the JobMoney preferences. Rows unlock in order, and
 * each finished countdown writes its flag and the new point total back to preferences. Coming back
 * to this screen or pressing back cancels a running countdown, so credit is given only if the
 * timer ends before the user returns.
 */
package com.dravitor.jobmoneyup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

public class WorkVideo extends AppCompatActivity {

    /**
     * Link strings for the five rows, filled from the children watchvisit1 to watchvisit5 of the
     * database root; they stay null until the first snapshot arrives.
     */
    private String link1,link2,link3,link4,link5;
    /**
     * In-memory point total, reloaded from preferences in onResume and written back after each
     * completed countdown, so the saved total builds on the value loaded at the last resume.
     */
    int point;
    /**
     * Visit flags: 1 once a row's countdown has finished, 0 otherwise. They are loaded only in
     * onResume, so a flag written by onFinish reaches the click handlers after the next resume.
     */
    private int watchvisit1, watchvisit2,watchvisit3,watchvisit4,watchvisit5;
    /**
     * Countdown length in milliseconds: 180000 ms is three minutes.
     */
    private long watchtime = 180000;
    private long clicktime = 10000;
    /**
     * Cool-down length in hours, used only by waitingtime.
     */
    private long breaktime = 4;
    /**
     * Points added for each completed visit, so a stored total of 250 becomes 350.
     */
    private int taskpoint = 100;
    TextView tv_notice;
    LinearLayout workvideo1,workvideo2,workvideo3,workvideo4,workvideo5;

    /**
     * Holds only the most recently started timer; cancel in onResume or onBackPressed reaches that
     * one alone.
     */
    CountDownTimer countDownTimer;
    /**
     * Set on each tick and cleared in onFinish; it guards the cancel calls, because countDownTimer
     * is null until a visit starts.
     */
    boolean isrunning= false;
    /**
     * Kept so that onDestroy can remove the same listener from the root reference.
     */
    ValueEventListener linkListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_video);

        tv_notice =findViewById(R.id.tv_notice);
        workvideo1=findViewById(R.id.workvideo1);
        workvideo2=findViewById(R.id.workvideo2);
        workvideo3=findViewById(R.id.workvideo3);
        workvideo4=findViewById(R.id.workvideo4);
        workvideo5=findViewById(R.id.workvideo5);

        // Listens on the database root, so a change anywhere under it reruns onDataChange and
        // refreshes the notice and all five links.
        linkListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Concatenating with "" turns a missing child's null value into the text "null"
                // rather than throwing; the link reads below behave the same way.
                String notice = "" + snapshot.child("WorkVideo_Notice").getValue();
                tv_notice.setText(notice);

                link1 = ""+ snapshot.child("watchvisit1").getValue();
                link2 = ""+ snapshot.child("watchvisit2").getValue();
                link3 = ""+ snapshot.child("watchvisit3").getValue();
                link4 = ""+ snapshot.child("watchvisit4").getValue();
                link5 = ""+ snapshot.child("watchvisit5").getValue();


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

                // On a cancelled read, shows a fixed notice instead; the links keep whatever
                // values they already had.
                tv_notice.setText("\u09a8\u09bf\u09af\u09bc\u09ae \u09ae\u09c7\u09a8\u09c7 \u0995\u09be\u099c \u0995\u09b0\u09c1\u09a8 \u09aa\u09cd\u09b0\u09a4\u09bf\u09a6\u09bf\u09a8\u09c7\u09b0 \u09aa\u09cd\u09b0\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09aa\u09cd\u09b0\u09a4\u09bf\u09a6\u09bf\u09a8 \u09ac\u09bf\u0995\u09be\u09b6\u09c7 \u09a8\u09bf\u09a8 ");

            }
        });

        workvideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A flag of 1 means this row's countdown has already completed, so the row will
                // not start again.
                if(watchvisit1==1){

                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {

                    // Returns early when linkMissing reports true, before any viewer opens or any
                    // timer starts.
                    if (MainActivity.linkMissing(getApplicationContext(), link1)) return;
                    // ACTION_VIEW lets the system choose an app for the link; this activity then
                    // pauses while the countdown keeps running.
                    Uri uri = Uri.parse(link1);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit1();
                }

            }
        });


        workvideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each later row checks its own flag first, then requires the previous row's flag,
                // so rows can only be done in order. With flags 1,0,0,0,0, only row 2 may start.
                if(watchvisit2==1){

                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else if(watchvisit1==1){

                    if (MainActivity.linkMissing(getApplicationContext(), link2)) return;
                    Uri uri = Uri.parse(link2);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit2();
                } else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                }

            }
        });


        workvideo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(watchvisit3==1){

                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else if(watchvisit2==1){

                    if (MainActivity.linkMissing(getApplicationContext(), link3)) return;
                    Uri uri = Uri.parse(link3);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit3();
                } else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                }

            }
        });



        workvideo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(watchvisit4==1){

                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else if(watchvisit3==1){

                    if (MainActivity.linkMissing(getApplicationContext(), link4)) return;
                    Uri uri = Uri.parse(link4);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit4();
                } else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                }

            }
        });




        workvideo5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(watchvisit5==1){

                    MDToast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else if(watchvisit4==1){

                    if (MainActivity.linkMissing(getApplicationContext(), link5)) return;
                    Uri uri = Uri.parse(link5);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    countdownForvisit5();
                } else {
                    MDToast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }



    void countdownForvisit1(){
        countDownTimer =    new CountDownTimer(watchtime,1000) {
            // Called about once a second with the milliseconds left; l/1000 truncates, so 179,600
            // ms shows as 179.
            @Override
            public void onTick(long l) {

                String counter = String.valueOf(l/1000);
                MDToast.makeText(getApplicationContext(), "Wait : "+counter, Toast.LENGTH_LONG).show();
                // Marks the timer as running, so onResume and onBackPressed know there is
                // something to cancel.
                isrunning = true;

            }

            @Override
            public void onFinish() {

                isrunning = false;
                // Adds taskpoint to the in-memory total and saves it together with this row's flag
                // in one apply, which unlocks row 2 after the next resume.
                point = point + taskpoint;
                SharedPreferences.Editor editor = getSharedPreferences("JobMoney",MODE_PRIVATE).edit();
                editor.putInt("point",point);
                editor.putInt("watchvisit1",1);
                editor.apply();
                MDToast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_LONG).show();



            }
        }.start();

    }



    void countdownForvisit2(){
        countDownTimer =    new CountDownTimer(watchtime,1000) {
            @Override
            public void onTick(long l) {

                String counter = String.valueOf(l/1000);
                MDToast.makeText(getApplicationContext(), "Wait : "+counter, Toast.LENGTH_LONG).show();
                isrunning = true;

            }

            @Override
            public void onFinish() {

                isrunning = false;
                // Same credit step as visit 1, but it sets watchvisit2, which unlocks row 3.
                point = point + taskpoint;
                SharedPreferences.Editor editor = getSharedPreferences("JobMoney",MODE_PRIVATE).edit();
                editor.putInt("point",point);
                editor.putInt("watchvisit2",1);
                editor.apply();
                MDToast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_LONG).show();



            }
        }.start();

    }

    void countdownForvisit3(){
        countDownTimer =    new CountDownTimer(watchtime,1000) {
            @Override
            public void onTick(long l) {

                String counter = String.valueOf(l/1000);
                MDToast.makeText(getApplicationContext(), "Wait : "+counter, Toast.LENGTH_LONG).show();
                isrunning = true;

            }

            @Override
            public void onFinish() {

                isrunning = false;
                // Credits the points and sets watchvisit3, which unlocks row 4.
                point = point + taskpoint;
                SharedPreferences.Editor editor = getSharedPreferences("JobMoney",MODE_PRIVATE).edit();
                editor.putInt("point",point);
                editor.putInt("watchvisit3",1);
                editor.apply();
                MDToast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_LONG).show();



            }
        }.start();

    }


    void countdownForvisit4(){
        countDownTimer =    new CountDownTimer(watchtime,1000) {
            @Override
            public void onTick(long l) {

                String counter = String.valueOf(l/1000);
                MDToast.makeText(getApplicationContext(), "Wait : "+counter, Toast.LENGTH_LONG).show();
                isrunning = true;

            }

            @Override
            public void onFinish() {

                isrunning = false;
                // Credits the points and sets watchvisit4, which unlocks row 5.
                point = point + taskpoint;
                SharedPreferences.Editor editor = getSharedPreferences("JobMoney",MODE_PRIVATE).edit();
                editor.putInt("point",point);
                editor.putInt("watchvisit4",1);
                editor.apply();
                MDToast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_LONG).show();



            }
        }.start();

    }

    void countdownForvisit5(){
        countDownTimer =    new CountDownTimer(watchtime,1000) {
            @Override
            public void onTick(long l) {

                String counter = String.valueOf(l/1000);
                MDToast.makeText(getApplicationContext(), "Wait : "+counter, Toast.LENGTH_LONG).show();
                isrunning = true;

            }

            @Override
            public void onFinish() {

                // The last visit also records a cool-down end time through waitingtime, and it
                // sets workvisittaskcomplete alongside its own flag.
                waitingtime();
                isrunning = false;
                point = point + taskpoint;
                SharedPreferences.Editor editor = getSharedPreferences("JobMoney",MODE_PRIVATE).edit();
                editor.putInt("point",point);
                editor.putInt("watchvisit5",1);
                editor.putInt("workvisittaskcomplete",1);
                editor.apply();
                MDToast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_LONG).show();



            }
        }.start();

    }




    @Override
    protected void onResume() {
        // Cancels a countdown still in progress when the user comes back early, so its onFinish
        // never runs and no points or flag are saved for that visit.
        if(isrunning){
            countDownTimer.cancel();
        }
        SharedPreferences sharedPreferences = getSharedPreferences("JobMoney",MODE_PRIVATE);
        // Reloads the total and all five flags on every resume, including the first one after
        // onCreate, so the click handlers and the next credit use the stored values.
        point = sharedPreferences.getInt("point",0);
        watchvisit1=sharedPreferences.getInt("watchvisit1",0);
        watchvisit2=sharedPreferences.getInt("watchvisit2",0);
        watchvisit3=sharedPreferences.getInt("watchvisit3",0);
        watchvisit4=sharedPreferences.getInt("watchvisit4",0);
        watchvisit5=sharedPreferences.getInt("watchvisit5",0);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the root listener added in onCreate, so no further snapshots reach this
        // activity's views.
        FirebaseDatabase.getInstance().getReference().removeEventListener(linkListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Shows an ad and cancels any running countdown, so no credit is given. It then opens
        // MainActivity and finishes this screen without calling the default back handling.
        showstartappads();
        if(isrunning){
            countDownTimer.cancel();
        }
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }

    public void waitingtime() {
        // Adds breaktime hours in milliseconds to the current time: 4 * 60 * 60 * 1000 =
        // 14,400,000, so a current time t is stored as t + 14400000.
        long poststarttime_plus_breaktime = System.currentTimeMillis() + (breaktime * 60 * 60 * 1000);
        // Uses a separate WatchVisittime preferences file and stores the value as decimal text, so
        // readers must parse it back to a long.
        SharedPreferences.Editor editor = getSharedPreferences("WatchVisittime", MODE_PRIVATE).edit();
        editor.putString("WatchVisittime", "" + poststarttime_plus_breaktime);
        editor.apply();
    }

    public void showstartappads() {

        // Shows a StartApp ad using the application context rather than this activity.
        StartAppAd.showAd(getApplicationContext());
    }

}
