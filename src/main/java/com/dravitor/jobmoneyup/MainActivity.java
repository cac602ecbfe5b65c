/*
 * Home screen of a rewards app. It shows the stored point and dollar balances, opens the earning
 * screens, and opens pages whose addresses come from a Firebase Realtime Database listener.
 * Balances, task counters and the last bonus date live in the "JobMoney" SharedPreferences file:
 * onResume loads them into fields, and the click handlers read those fields and write changes
 * back. Each timed task (ads, math quiz, spinner, visit) keeps its unlock time in its own
 * preferences file, and a click either opens the task screen, first resetting its counters when a
 * round is used up, or shows a countdown. Database links are null until the first snapshot
 * arrives, so each handler that opens one first checks linkMissing.
 */
package com.dravitor.jobmoneyup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.iwgang.countdownview.CountdownView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the drawer's item listener: onCreate registers this instance and
 * onNavigationItemSelected handles the clicks.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Tiles on the main layout; each one gets its click listener in onCreate, which must run
     * before any of them is used.
     */
    private RelativeLayout dailychecking, visitearn, watchads, spinner, mathquiz, support, howtowork;
    private ImageView notice;
    /**
     * Clickable rows; reedem and redeemm both open the same redeem screen.
     */
    private LinearLayout promocode, invite, reedem, home, redeemm, rateuss, aboutus;
    private DrawerLayout mNavDrawer;
    /**
     * The point and dollar labels are filled only in onResume, so changes made by a click handler
     * appear after the next resume.
     */
    private TextView tv_point, tv_dollar, tv_name, tv_gmail;
    private TextView nametextid, emailtextid;
    /**
     * In-memory copy of the dollar balance from "JobMoney"; handlers that change it must also save
     * it, or the next onResume overwrites it with the stored value.
     */
    float dollarcount;
    /**
     * server_date holds the day of the last collected daily bonus as a yyyyMMdd integer, 0 when
     * none; current_date is today's day in the same form, set on each daily-check click. The
     * counters decide whether a task round is finished.
     */
    int pointcount, spincount, server_date, current_date, mathcount, workvisittaskcomplete, watchadscount;
    /**
     * telegram_link, noticetext and howtowork_link are set from the database snapshot and stay
     * null until it arrives; name and email are set from preferences in onResume.
     */
    String name, email, telegram_link, noticetext, support_link, rateus_link, aboutus_link, howtowork_link;
    /**
     * Daily bonus amount from the database; it stays 0 until the first snapshot is read.
     */
    float daily_checking_dollar;

    /**
     * Countdown dialog pieces shared by the four timed handlers; each locked click builds a fresh
     * dialog and replaces them.
     */
    CountdownView mCountdownView;
    AlertDialog.Builder mBuilder;
    View mView;
    /**
     * Interstitial created and loaded in onCreate, then shown by the daily-bonus collect button.
     */
    private StartAppAd startAppAd ;
    /**
     * Kept so onDestroy can remove this exact listener from the root reference.
     */
    private ValueEventListener dbListener;

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mNavDrawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView=findViewById(R.id.nav_view);
        // The toggle links the drawer to the toolbar's menu icon; syncState after
        // addDrawerListener makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                MainActivity.this , mNavDrawer , toolbar , R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mNavDrawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list lets each menu icon keep its own colours instead of a single theme
        // tint.
        navigationView.setItemIconTintList(null);
        // The header's name and email labels are filled in onResume together with the main-screen
        // labels.
        View headerView = navigationView.getHeaderView(0);
        nametextid=headerView.findViewById(R.id.nametextid);
        emailtextid=headerView.findViewById(R.id.emailtextid);
        notice = findViewById(R.id.notice);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_name = findViewById(R.id.tv_name);
        tv_gmail = findViewById(R.id.tv_gmail);

        howtowork = findViewById(R.id.howtowork);
        visitearn = findViewById(R.id.visitearn);
        watchads = findViewById(R.id.watchads);
        support = findViewById(R.id.support);
        dailychecking = findViewById(R.id.dailychecking);
        mathquiz = findViewById(R.id.mathquiz);
        spinner = findViewById(R.id.spinner);
        promocode = findViewById(R.id.promocode);
        invite = findViewById(R.id.invite);
        reedem = findViewById(R.id.reedem);
        home = findViewById(R.id.home);
        redeemm = findViewById(R.id.redeemm);
        rateuss = findViewById(R.id.rateuss);
        aboutus = findViewById(R.id.aboutus);

        // A listener on the root reference receives the whole tree on the first read and again on
        // every later change, so the fields below always hold the latest values.
        DatabaseReference dbref = FirebaseDatabase.getInstance().getReference();
        dbListener = dbref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Concatenating with an empty string turns a missing child into the text "null"
                // rather than a null reference, which is why linkMissing tests for both forms.
                daily_checking_dollar = Float.parseFloat("" + dataSnapshot.child("daily_checking_dollar").getValue());
                telegram_link = "" + dataSnapshot.child("telegram_link").getValue();
                howtowork_link = "" + dataSnapshot.child("howtowork_link").getValue();
                noticetext = "" + dataSnapshot.child("Notice").getValue();
            }

            // Read errors are ignored, so the fields keep whatever the last successful snapshot
            // gave them, or null and 0 if none arrived.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        // loadAd fetches an ad ahead of time so that a later showAd call on this instance has one
        // ready to display.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();

        // Shows the latest notice text from the database in a custom dialog built from the
        // dialogue_notice layout.
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog= new AlertDialog.Builder(MainActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_notice, viewGroup, false);
                TextView heading = dialogView.findViewById(R.id.tv_notice);
                heading.setText(noticetext);
                alertDialog.setView(dialogView);
                AlertDialog dialog = alertDialog.create();
                // A transparent window background lets the inflated layout's own shape and corners
                // show instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                dialog.setCancelable(true);
            }
        });

        // Converts points to dollars at a fixed rate once the stored balance reaches 1000 points,
        // after the user confirms.
        tv_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below 1000 points the dialog is never shown; only a toast explains the minimum.
                if(pointcount>=1000){
                    android.app.AlertDialog.Builder  builder = new android.app.AlertDialog.Builder(MainActivity.this);
                    builder.setIcon(R.drawable.bell_ic);
                    builder.setMessage("After Converting your point , your all point will be Converted to USD . ");
                    builder.setTitle(" Want to Convert Point : ");
                    builder.setCancelable(true);
                    builder.setPositiveButton(" Convert  ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each confirmation converts exactly 1000 points into 0.02 dollars;
                            // for example 2500 points become 1500 points and the dollar balance
                            // rises by 0.02, so a second confirmation is needed for the next 1000.
                            pointcount=pointcount-1000;
                            // The sum is computed as a double and cast back to float, so balances
                            // can carry small float rounding, such as 0.05 plus 0.02 stored as
                            // about 0.07.
                            dollarcount= (float) (dollarcount + 0.02);
                            // Both values are saved at once because onResume reloads the fields
                            // from these keys; the labels themselves are not refreshed until then.
                            SharedPreferences.Editor editor = getSharedPreferences("JobMoney", MODE_PRIVATE).edit();
                            editor.putInt("point", pointcount);
                            editor.putFloat("dollarcount", dollarcount);
                            editor.apply();
                            // The static showAd call uses the application context and does not go
                            // through the startAppAd instance loaded in onCreate.
                            StartAppAd.showAd(getApplicationContext());
                        }
                    });
                    builder.setNegativeButton(" Not Now ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });
                    builder.show();
                }else{
                    MDToast.makeText(MainActivity.this , "You Need At least 1000 Point For Convert" , MDToast.LENGTH_SHORT).show();
                }
            }
        });

        // Daily bonus: allowed once per calendar day, compared by yyyyMMdd numbers.
        dailychecking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date d = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                // Year, month and day digits in that order make a later day a larger integer,
                // including across month and year changes, so a plain greater-than comparison
                // works; the default server_date of 0 lets the first claim pass.
                current_date = Integer.parseInt(dateFormat.format(d));
                if(current_date>server_date){
                    AlertDialog.Builder alertDialog= new AlertDialog.Builder(MainActivity.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                    TextView heading=dialogView.findViewById(R.id.wincointext);
                    Button collectid=dialogView.findViewById(R.id.collectid);
                    // Shows the amount from the database; before the first snapshot this is 0.0.
                    heading.setText("Collect your $ \n "+String.valueOf(daily_checking_dollar)+" Bonus !");
                    collectid.setText("Get Bonus");
                    alertDialog.setView(dialogView);
                    AlertDialog dialog = alertDialog.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    // Not cancelable, so the dialog closes only through the collect button.
                    dialog.setCancelable(false);
                    collectid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The bonus is credited only when the ad is actually displayed; if it
                            // is not, nothing is saved and the same day can be tried again.
                            startAppAd.showAd(new AdDisplayListener() {
                                @Override
                                public void adHidden(Ad ad) {

                                }

                                @Override
                                public void adDisplayed(Ad ad) {
                                    // Adds the database amount to the in-memory balance and saves
                                    // the new total with today's date.
                                    dollarcount = dollarcount + daily_checking_dollar;
                                    SharedPreferences.Editor editor = getSharedPreferences("JobMoney", MODE_PRIVATE).edit();
                                    editor.putFloat("dollarcount", dollarcount);
                                    // The stored date blocks further claims once onResume has
                                    // reloaded it into server_date.
                                    editor.putInt("server_date", current_date);
                                    editor.apply();
                                }

                                @Override
                                public void adClicked(Ad ad) {

                                }

                                @Override
                                public void adNotDisplayed(Ad ad) {

                                }
                            });
                        }
                    });

                }else{
                    Toast.makeText(MainActivity.this, "No more for today...", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Opens the ad-watching screen when its lock time has passed, otherwise shows the
        // remaining time.
        watchads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unlock time is stored as text holding epoch milliseconds; a missing value
                // reads as "0", which is always in the past, so the first visit is never locked.
                SharedPreferences prefs = getSharedPreferences("watchtime", MODE_PRIVATE);
                String restoredText = prefs.getString("watchtime", "0");
                long storedLongValue = Long.parseLong(restoredText);

                long currentTime = System.currentTimeMillis();

                // The comparison is strict, so at the exact unlock millisecond the task still
                // counts as locked.
                if (currentTime > storedLongValue) {
                    // A count of 11 or more marks a finished round: the round counters are reset
                    // to 0 before the screen opens, so the new round starts from zero.
                    if(watchadscount>=11){
                        SharedPreferences.Editor editor = getSharedPreferences("JobMoney", MODE_PRIVATE).edit();
                        editor.putInt("watchadscount", 0);
                        editor.putInt("watchads_completed", 0);
                        editor.putInt("install_completed", 0);
                        editor.apply();

                        startActivity(new Intent(getApplicationContext(), WatchAds.class));
                        // finish closes the home screen, so going back from WatchAds does not
                        // return to this instance.
                        finish();
                    }else{
                        startActivity(new Intent(getApplicationContext(), WatchAds.class));
                        finish();
                    }
                }
                else {
                    // Locked: the countdown runs for the remaining milliseconds, for example an
                    // unlock time 90,000 ms ahead shows 1 minute 30 seconds.
                    mBuilder = new AlertDialog.Builder(MainActivity.this);
                    // Inflated with no parent because the dialog supplies its own container when
                    // shown.
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                    mCountdownView = mView.findViewById(R.id.ll);
                    mCountdownView.start(storedLongValue - currentTime);
                    mBuilder.setView(mView);
                    AlertDialog dialog = mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();
                }

            }
        });

        // Math quiz gate, the same pattern as the ads gate but with the "mathtime" lock and a
        // round size of 12.
        mathquiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("mathtime", MODE_PRIVATE);
                String restoredText = prefs.getString("mathtime", "0");
                long storedLongValue = Long.parseLong(restoredText);

                long currentTime = System.currentTimeMillis();

                if (currentTime > storedLongValue) {
                    // Only mathcount is reset here; the quiz screen itself adds to it.
                    if(mathcount>=12){
                        SharedPreferences.Editor editor = getSharedPreferences("JobMoney", MODE_PRIVATE).edit();
                        editor.putInt("mathcount", 0);
                        editor.apply();
                        startActivity(new Intent(getApplicationContext(), MathQuiz.class));
                        finish();
                    }else{
                        startActivity(new Intent(getApplicationContext(), MathQuiz.class));
                        finish();
                    }
                }
                else {
                    mBuilder = new AlertDialog.Builder(MainActivity.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                    mCountdownView = mView.findViewById(R.id.ll);
                    mCountdownView.start(storedLongValue - currentTime);
                    mBuilder.setView(mView);
                    AlertDialog dialog = mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });

        // Spinner gate: a "spintime" lock and a round of 12 spins, after which spincount is reset
        // before opening.
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = getSharedPreferences("spintime", MODE_PRIVATE);
                String restoredText = prefs.getString("spintime", "0");
                long storedLongValue = Long.parseLong(restoredText);

                long currentTime = System.currentTimeMillis();

                if (currentTime > storedLongValue) {
                    if(spincount>=12){
                        SharedPreferences.Editor editor = getSharedPreferences("JobMoney", MODE_PRIVATE).edit();
                        editor.putInt("spincount", 0);
                        editor.apply();
                        startActivity(new Intent(getApplicationContext(), Spinner.class));
                        finish();
                    }else{
                        startActivity(new Intent(getApplicationContext(), Spinner.class));
                        finish();
                    }
                }
                else {
                    mBuilder = new AlertDialog.Builder(MainActivity.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                    mCountdownView = mView.findViewById(R.id.ll);
                    mCountdownView.start(storedLongValue - currentTime);
                    mBuilder.setView(mView);
                    AlertDialog dialog = mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();
                }

            }
        });

        // Visit task gate: the "WatchVisittime" lock, with the round marked finished by a
        // completion flag instead of a count.
        visitearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = getSharedPreferences("WatchVisittime", MODE_PRIVATE);
                String restoredText = prefs.getString("WatchVisittime","0");
                long storedLongValue = Long.parseLong(restoredText);

                long currentTime = System.currentTimeMillis();

                if (currentTime > storedLongValue) {
                    // Only a flag of exactly 1 triggers the reset, which clears the flag and the
                    // five per-visit flags together so the next round starts with none done.
                    if(workvisittaskcomplete==1){
                        SharedPreferences.Editor editor = getSharedPreferences("JobMoney", MODE_PRIVATE).edit();
                        editor.putInt("workvisittaskcomplete", 0);
                        editor.putInt("watchvisit1", 0);
                        editor.putInt("watchvisit2", 0);
                        editor.putInt("watchvisit3", 0);
                        editor.putInt("watchvisit4", 0);
                        editor.putInt("watchvisit5", 0);
                        editor.apply();

                        startActivity(new Intent(getApplicationContext(), WorkVideo.class));
                        finish();

                    }else{
                        startActivity(new Intent(getApplicationContext(), WorkVideo.class));
                        finish();

                    }

                }
                else {
                    mBuilder = new AlertDialog.Builder(MainActivity.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                    mCountdownView = mView.findViewById(R.id.ll);
                    mCountdownView.start(storedLongValue - currentTime);
                    mBuilder.setView(mView);
                    AlertDialog dialog = mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });

        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // linkMissing shows its own toast, so the handler just returns without opening
                // anything.
                if (linkMissing(getApplicationContext(), telegram_link)) return;
                Uri uri = Uri.parse(telegram_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                // The toast appears while the system opens whichever app handles the link.
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
            }
        });

        // Navigation tiles: each opens its screen and finishes this one, so returning needs a
        // fresh start of the home screen.
        promocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext() , OfferWall.class));
                finish();
            }
        });

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext() , Invite.class));
                finish();
            }
        });

        reedem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext() , Reedem.class));
                finish();
            }
        });

        redeemm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext() , Reedem.class));
                finish();
            }
        });

        howtowork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkMissing(getApplicationContext(), howtowork_link)) return;
                Uri uri = Uri.parse(howtowork_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
            }
        });
        rateuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page is built from this package name, so it needs no database link and
                // works before any snapshot arrives.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
            }
        });
        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The about row opens the same database link as the support tile.
                if (linkMissing(getApplicationContext(), telegram_link)) return;
                Uri uri = Uri.parse(telegram_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Drawer items either open a link, open a screen, or share text; every branch ends at the
        // drawer close below.
        switch (item.getItemId()){

            case R.id.howtowork:
                // break rather than return, so the drawer still closes when the link is missing.
                if (linkMissing(getApplicationContext(), howtowork_link)) break;
                Uri uri = Uri.parse(howtowork_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                break;

            case R.id.rateus:
                Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent intent3 = new Intent(Intent.ACTION_VIEW, uri2);
                startActivity(intent3);
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                break;

            // Screen items finish the home screen just like the matching tiles.
            case R.id.reedem:
                startActivity(new Intent(this,Reedem.class));
                finish();
                break;


            case R.id.refer:
                startActivity(new Intent(this ,Invite.class));
                finish();
                break;


            case R.id.share:
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_SEND);
                // Plain-text ACTION_SEND lets the system offer any app that accepts shared text;
                // the store address is built from the package name.
                intent1.putExtra(Intent.EXTRA_TEXT, "🔥🔥The best mobile app for online income. \n" +
                        "🔥🔥Earn $100-$200 per month by play spin.\n" +
                        "\n" +
                        "👉Every day payment every day.\n" +
                        "👉Earn money by play spin.\n" +
                        "👉Earn money by watching video\n" +
                        "👉Refer and earn daily 10$\n" +
                        "👉Daily payment \n" +
                        "👉Payment Method Paypal,Paytm,BKash,Coinbase\n" +
                        "\n" +
                        "🎯Download Now: https://play.google.com/store/apps/details?id="+getPackageName()+"\n" +
                        "\n" +
                        "🚨Important Notice: Don’t Break any rules. Give 5 star rating otherwise you will not get payment\n\n"+"\nUse Refer Code: 12345 ");
                intent1.setType("text/plain");
                startActivity(intent1);
                break;

            case R.id.telegramchannel:
                if (linkMissing(getApplicationContext(), telegram_link)) break;
                Uri uri1 = Uri.parse(telegram_link);
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent2);
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                break;
        }

        // The drawer closes after every item, and returning true marks the item as handled and
        // selected.
        mNavDrawer.closeDrawer(GravityCompat.START);
        return true;

    }

    @Override
    protected void onResume() {

        // Reading everything in onResume picks up values that other screens saved while this one
        // was away or finished; each handler then relies on these fields.
        spincount = (getSharedPreferences("JobMoney", MODE_PRIVATE).getInt("spincount", 0));
        mathcount = (getSharedPreferences("JobMoney", MODE_PRIVATE).getInt("mathcount", 0));
        watchadscount = (getSharedPreferences("JobMoney", MODE_PRIVATE).getInt("watchadscount", 0));
        name = getSharedPreferences("JobMoney", MODE_PRIVATE).getString("name", "");
        tv_name.setText(name);
        nametextid.setText(name);

        // The value shown in the email labels comes from the "phone" key, with an empty string
        // when nothing is stored.
        email=getSharedPreferences("JobMoney", MODE_PRIVATE).getString("phone", "");
        tv_gmail.setText(email);
        emailtextid.setText(email);
        pointcount = (getSharedPreferences("JobMoney", MODE_PRIVATE).getInt("point", 0));
        tv_point.setText(String.valueOf(pointcount));
        dollarcount = (getSharedPreferences("JobMoney", MODE_PRIVATE).getFloat("dollarcount", 0));
        // The pattern "##.##" shows at most two decimals and drops trailing zeros, for example
        // 3.456 shows as 3.46 and 2.0 as 2.
        DecimalFormat decim = new DecimalFormat("##.##");
        tv_dollar.setText(" "+decim.format(dollarcount));

        // A default of 0 means no bonus has been claimed yet, so the daily check passes on the
        // first day.
        server_date = (getSharedPreferences("JobMoney", MODE_PRIVATE).getInt("server_date", 0));
        // The visit round flag is read here and checked by the visit tile handler.
        workvisittaskcomplete = (getSharedPreferences("JobMoney", MODE_PRIVATE).getInt("workvisittaskcomplete", 0));

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops snapshot callbacks from writing fields of a destroyed
        // activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(dbListener);
        super.onDestroy();
    }

    /** A link that the database has not given yet, or lacks, can't be opened: the user is told to try later. */
    static boolean linkMissing(Context context, String link) {
        // A plain null means no snapshot has arrived yet; the text "null" means a snapshot arrived
        // without that child, because of the string concatenation in onDataChange.
        if (link == null || link.equals("null")) {
            Toast.makeText(context, "Please try again later", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a network interface that is up is named "tun0"; interfaces that are
     * down are skipped.
     */
    public boolean checkvpn() {
        List<String> networkList = new ArrayList<>();
        // Any exception while listing is swallowed, leaving the list empty or holding only the
        // names gathered so far, so the method then returns false unless "tun0" was already found.
        try {
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaceList) {
                if (networkInterface.isUp())
                    networkList.add(networkInterface.getName());
            }
        } catch (Exception exception) {
        }
        return (networkList.contains("tun0"));
    }
}
