package com.dravitor.jobmoneyup;

import static com.dravitor.jobmoneyup.App.idle;
import static com.dravitor.jobmoneyup.App.next;
import static com.dravitor.jobmoneyup.App.open;
import static com.dravitor.jobmoneyup.App.prefs;
import static com.dravitor.jobmoneyup.App.signedIn;
import static com.dravitor.jobmoneyup.App.started;
import static com.dravitor.jobmoneyup.App.store;
import static com.dravitor.jobmoneyup.App.text;
import static com.dravitor.jobmoneyup.App.toast;
import static com.dravitor.jobmoneyup.App.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.text.InputType;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReedemTest {

    private static Reedem reedem(float dollars) throws Exception {
        MainActivity main = signedIn().get();
        store("dollarcount", dollars);
        return open(main, R.id.reedem, Reedem.class).get();
    }

    private static void pick(Reedem reedem, int method) {
        ((Spinner) reedem.findViewById(R.id.spinner)).setSelection(method);
        idle(1);
    }

    @Test
    public void eachMethodSetsTheAccountHintAndType() throws Exception {
        Reedem reedem = reedem(0.3f);
        EditText account = reedem.findViewById(R.id.paymentnumber);
        String[] hints = {"Entre your Account", "Enter your paypal email..", "Entre your Account", "Enter your coinbase email.."};
        int[] types = {InputType.TYPE_CLASS_NUMBER, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS};
        for (int method = 1; method <= 4; method++) {
            pick(reedem, method);
            assertEquals(hints[method - 1], account.getHint().toString());
            assertEquals(types[(method + 1) % 2], account.getInputType());
        }
    }

    @Test
    public void aGoodRequestTakesTheDollarsAndWritesThePendingWithdrawal() throws Exception {
        Reedem reedem = reedem(2.5f);
        assertEquals("2.5 $", text(reedem, R.id.tvdollar));
        assertEquals("Minimum withdraw is $1. Payments reach you within 24 hours.", text(reedem, R.id.withdraw_notice));
        pick(reedem, 2);
        type(reedem, R.id.paymentnumber, "rahim@example.com");
        type(reedem, R.id.howmuchpayment, "2");
        reedem.findViewById(R.id.nextbtn).performClick();
        assertEquals(0.5f, prefs("JobMoney").getFloat("dollarcount", 0), 1e-6);
        next(MainActivity.class);

        DataSnapshot[] withdrawal = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference("withdraw").child("Rahim").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                withdrawal[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        assertEquals("rahim@example.com", withdrawal[0].child("account").getValue());
        assertEquals("2", withdrawal[0].child("amount").getValue());
        assertEquals("Paypal", withdrawal[0].child("method").getValue());
        assertEquals("pending", withdrawal[0].child("status").getValue());
    }

    @Test
    public void refusesAnIncompleteTooSmallOrTooLargeRequest() throws Exception {
        Reedem reedem = reedem(0.3f);
        String[][] requests = {
                {"0", "", "", "Please Enter your Minimum Withdraw amount, account Number and Payment Method"},
                {"0", "01712345678", "1", "Please Select a Payment Method.."},
                {"1", "", "1", "Please Enter your account Number Where you want to receve money.."},
                {"1", "01712345678", "", "Please Enter your Amount"},
                {"1", "01712345678", "0", "Minimum Amount is 1"},
                {"1", "01712345678", "5", "  Not enough Dollar found"},
        };
        for (String[] request : requests) {
            pick(reedem, Integer.parseInt(request[0]));
            type(reedem, R.id.paymentnumber, request[1]);
            type(reedem, R.id.howmuchpayment, request[2]);
            reedem.findViewById(R.id.nextbtn).performClick();
            assertEquals(request[3], toast());
        }
        assertEquals(0.3f, prefs("JobMoney").getFloat("dollarcount", 0), 1e-6);
        assertNull(started());
        assertFalse(reedem.isFinishing());
    }
}
