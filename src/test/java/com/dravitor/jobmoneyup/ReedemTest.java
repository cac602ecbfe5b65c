/*
 * Exercises the withdrawal screen opened from a signed-in dashboard with a stored dollar amount:
 * picking a method changes the account field, a good request deducts dollars and adds a pending
 * entry under "withdraw" in the database, and a bad one only shows a toast.
 */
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReedemTest {

    /**
     * Dollars are stored after sign-in but before the screen opens, so Reedem reads this amount.
     */
    private static Reedem reedem(float dollars) throws Exception {
        MainActivity main = signedIn().get();
        store("dollarcount", dollars);
        return open(main, R.id.reedem, Reedem.class).get();
    }

    private static void pick(Reedem reedem, int method) {
        ((Spinner) reedem.findViewById(R.id.spinner)).setSelection(method);
        // The one-second idle lets the spinner's new selection take effect before the hint and
        // type are read.
        idle(1);
    }

    @Test
    public void eachMethodSetsTheAccountHintAndType() throws Exception {
        Reedem reedem = reedem(0.3f);
        EditText account = reedem.findViewById(R.id.paymentnumber);
        String[] hints = {"Entre your Account", "Enter your paypal email..", "Entre your Account", "Enter your coinbase email.."};
        int[] types = {InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS};
        // Methods 1 to 4 are the payment choices, index 0 being none; the type index (method + 1)
        // % 2 gives number for 1 and 3 and email text for 2 and 4, so method 2 gives 3 % 2 = 1.
        for (int method = 1; method <= 4; method++) {
            pick(reedem, method);
            assertEquals(hints[method - 1], account.getHint().toString());
            assertEquals(types[(method + 1) % 2], account.getInputType());
        }
    }

    private static void request(Reedem reedem, int method, String account, String amount) {
        pick(reedem, method);
        type(reedem, R.id.paymentnumber, account);
        type(reedem, R.id.howmuchpayment, amount);
        reedem.findViewById(R.id.nextbtn).performClick();
    }

    /** Each withdrawal in the database: name, account, amount, method and status. */
    private static List<String> withdrawals() {
        List<String> withdrawals = new ArrayList<>();
        // The listener joins each withdrawal's values into one string, so whole entries compare as
        // plain list items.
        ValueEventListener reader = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot withdrawal : snapshot.getChildren()) {
                    withdrawals.add(withdrawal.child("name").getValue() + " " + withdrawal.child("account").getValue() + " "
                            + withdrawal.child("amount").getValue() + " " + withdrawal.child("method").getValue() + " "
                            + withdrawal.child("status").getValue());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        DatabaseReference withdraw = FirebaseDatabase.getInstance().getReference("withdraw");
        withdraw.addValueEventListener(reader);
        // The listener is removed right after it is added, so the list holds only what it received
        // while attached.
        withdraw.removeEventListener(reader);
        return withdrawals;
    }

    @Test
    public void eachGoodRequestTakesTheDollarsAndIsKeptAsAPendingWithdrawal() throws Exception {
        Reedem reedem = reedem(3.5f);
        // The balance shows with a dollar sign, and the notice states the one-dollar minimum that
        // the refusals below enforce.
        assertEquals("3.5 $", text(reedem, R.id.tvdollar));
        assertEquals("Minimum withdraw is $1. Payments reach you within 24 hours.", text(reedem, R.id.withdraw_notice));
        // Earlier entries may already exist, so only those after this count are compared.
        int before = withdrawals().size();
        // Method 2 with 2 dollars leaves 3.5 - 2 = 1.5; the request returns to the dashboard, so
        // the screen is reopened from there.
        request(reedem, 2, "rahim@example.com", "2");
        assertEquals(1.5f, prefs("JobMoney").getFloat("dollarcount", 0), 1e-6);
        reedem = open(next(MainActivity.class).get(), R.id.reedem, Reedem.class).get();
        // Method 1 with 1 dollar leaves 1.5 - 1 = 0.5.
        request(reedem, 1, "01712345678", "1");
        assertEquals(0.5f, prefs("JobMoney").getFloat("dollarcount", 0), 1e-6);
        next(MainActivity.class);

        List<String> withdrawals = withdrawals();
        assertEquals(before + 2, withdrawals.size());
        // Both requests appear in order, under the signed-up name and with pending status.
        assertEquals(Arrays.asList("Rahim rahim@example.com 2 Paypal pending", "Rahim 01712345678 1 Bikash pending"),
                withdrawals.subList(before, before + 2));
    }

    @Test
    public void refusesAnIncompleteTooSmallOrTooLargeRequest() throws Exception {
        Reedem reedem = reedem(0.3f);
        // Each row is method, account, amount and the expected toast, from all fields empty to 5
        // dollars against the 0.3 held.
        String[][] requests = {
                {"0", "", "", "Please Enter your Minimum Withdraw amount, account Number and Payment Method"},
                {"0", "01712345678", "1", "Please Select a Payment Method.."},
                {"1", "", "1", "Please Enter your account Number Where you want to receve money.."},
                {"1", "01712345678", "", "Please Enter your Amount"},
                {"1", "01712345678", "0", "Minimum Amount is 1"},
                {"1", "01712345678", "5", "  Not enough Dollar found"},
        };
        for (String[] request : requests) {
            request(reedem, Integer.parseInt(request[0]), request[1], request[2]);
            assertEquals(request[3], toast());
        }
        // No refused request deducts dollars, starts a screen or closes the withdrawal screen.
        assertEquals(0.3f, prefs("JobMoney").getFloat("dollarcount", 0), 1e-6);
        assertNull(started());
        assertFalse(reedem.isFinishing());
    }
}
