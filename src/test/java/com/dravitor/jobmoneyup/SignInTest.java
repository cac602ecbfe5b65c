/*
 * Robolectric tests that drive the sign-up and sign-in screens by typing into their fields and
 * clicking, then check what the app shows. One test checks the dashboard that signedIn() yields.
 * The others feed bad input through the signUp and signIn helpers, which each begin with
 * App.launch(). Each bad attempt goes through assertStays, which expects one exact toast, a screen
 * that is not finishing and no newly started activity.
 */
package com.dravitor.jobmoneyup;

import static com.dravitor.jobmoneyup.App.next;
import static com.dravitor.jobmoneyup.App.signedIn;
import static com.dravitor.jobmoneyup.App.text;
import static com.dravitor.jobmoneyup.App.toast;
import static com.dravitor.jobmoneyup.App.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signUpThenSignInOpensTheDashboardWithTheReferralDollars() throws Exception {
        // The name, the phone number and the dollar balance of the signed-in user all come back as
        // text from the dashboard's views.
        MainActivity main = signedIn().get();
        assertEquals("Rahim", text(main, R.id.tv_name));
        assertEquals("01712345678", text(main, R.id.tv_gmail));
        assertEquals("Rahim", text(main, R.id.nametextid));
        // The expected text has a leading space, so the balance view is compared as its exact
        // string, " 0.3", not as a number.
        assertEquals(" 0.3", text(main, R.id.tv_dollar));
    }

    private static SignUp signUp(String name, String phone, String password, String confirm, boolean checked)
            throws Exception {
        // The create_account button on the launched screen leads to SignUp, which
        // next(SignUp.class) then picks up for typing.
        App.launch().get().findViewById(R.id.create_account).performClick();
        SignUp signUp = next(SignUp.class).get();
        type(signUp, R.id.et_username, name);
        type(signUp, R.id.et_phone, phone);
        type(signUp, R.id.et_password, password);
        type(signUp, R.id.et_cnfpassword, confirm);
        // performClick toggles the box, so it is clicked only when the caller wants it checked.
        if (checked) {
            signUp.findViewById(R.id.checkbox).performClick();
        }
        signUp.findViewById(R.id.btn_signup).performClick();
        return signUp;
    }

    private static void assertStays(Activity activity, String message) {
        assertEquals(message, toast());
        // Both checks together mean the refused form stayed where it was and did not move on to
        // another screen.
        assertFalse(activity.isFinishing());
        assertNull(App.started());
    }

    @Test
    public void signUpRefusesEmptyFieldsBadPhoneOrPasswordAndAnUncheckedBox() throws Exception {
        // All four fields are empty but the box is checked, so the empty-field message is the one
        // expected, not the checkbox one.
        assertStays(signUp("", "", "", "", true), "Please input all the fields");
        String invalid = "Please Enter A Valid Phone No. And Password";
        // These three cases each break one rule while the rest are valid, and all give the same
        // message. The phone has 10 digits instead of 11, the confirmation differs, and the
        // password is 5 characters against the 7 of "secret1".
        assertStays(signUp("Rahim", "0171234567", "secret1", "secret1", true), invalid);
        assertStays(signUp("Rahim", "01712345678", "secret1", "secret2", true), invalid);
        assertStays(signUp("Rahim", "01712345678", "short", "short", true), invalid);
        // The fields are valid and only the box is unchecked, so this message can come only from
        // the checkbox rule.
        assertStays(signUp("Rahim", "01712345678", "secret1", "secret1", false), "Plese check the box");
    }

    private static Activity signIn(String phone, String password) throws Exception {
        Activity signIn = App.launch().get();
        type(signIn, R.id.phone, phone);
        type(signIn, R.id.password, password);
        signIn.findViewById(R.id.btn_login).performClick();
        return signIn;
    }

    @Test
    public void signInRefusesEmptyFieldsAWrongPasswordAndNobodySignedUp() throws Exception {
        // The empty-field checks are made before any lookup of the user, and each blank field
        // gives its own message.
        assertStays(signIn("", ""), "Please Enter your Login Email and Password");
        assertStays(signIn("", "secret1"), "Please Enter your Login Email");
        assertStays(signIn("01712345678", ""), "Please Enter your Login Password");
        // This valid-looking login is made before any sign-up in this test, so it is refused as
        // unknown.
        assertStays(signIn("01712345678", "secret1"), "Please SignUp First");
        signUp("Rahim", "01712345678", "secret1", "secret1", true);
        // The valid sign-up moves on to SignIn, and that step is taken here, before the
        // wrong-password attempt whose assertStays expects no started activity.
        next(SignIn.class);
        assertStays(signIn("01712345678", "wrong1"), "Phone and Password Not Matched");
    }
}
