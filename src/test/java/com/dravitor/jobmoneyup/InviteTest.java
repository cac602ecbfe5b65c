/*
 * Checks the invite screen reached from a signed-in dashboard: the shown code, and the shared text
 * read back from the started send intent.
 */
package com.dravitor.jobmoneyup;

import static com.dravitor.jobmoneyup.App.open;
import static com.dravitor.jobmoneyup.App.signedIn;
import static com.dravitor.jobmoneyup.App.started;
import static com.dravitor.jobmoneyup.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void showsTheReferralCodeAndSendsItWithTheStoreLink() throws Exception {
        Invite invite = open(signedIn().get(), R.id.invite, Invite.class).get();
        assertEquals("12345", text(invite, R.id.tv_refercode));
        invite.findViewById(R.id.btn_invite).performClick();
        // started() takes the last intent the app asked Android to start, here the share intent
        // from the button.
        Intent sent = started();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Use Refer Code: 12345"));
        // The link ends with the app's package, which getPackageName supplies in Invite.
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.dravitor.jobmoneyup"));
    }
}
