/*
 * Reaches the Inquiry screen from the home drawer, walks its field checks in order, then submits a
 * complete form. submit types into one field, clears that field's error, taps Submit and returns
 * the error the screen set, so each step shows which check ran. No toast may appear while any
 * field fails. The valid submit must show the success toast and empty all four fields.
 */
package com.lorverio.oshinfresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The drawer's Inquiry checks each field, submits a valid form and clears it. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {
    @Before
    public void backend() throws Exception {
        TestBackend.reset();
    }

    @Test
    public void fieldChecksThenSubmitShowsSuccessAndClears() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_inquiry));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent started = shadowOf(home).getNextStartedActivity();
        InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class, started).setup().get();

        EditText name = inquiry.findViewById(R.id.tie_inquiry_name);
        EditText email = inquiry.findViewById(R.id.tie_inquiry_email);
        EditText mobile = inquiry.findViewById(R.id.tie_inquiry_mobile_number);
        EditText message = inquiry.findViewById(R.id.tie_inquiry_message);
        assertEquals("Enter Name", submit(inquiry, name, ""));
        name.setText("Asha");
        assertEquals("Enter Email", submit(inquiry, email, ""));
        // An address with no domain fails the second email check, so an empty email and a
        // malformed one give different errors.
        assertEquals("Enter Correct Email", submit(inquiry, email, "asha@"));
        email.setText("asha@example.com");
        assertEquals("Enter Mobile Number", submit(inquiry, mobile, ""));
        // A five-digit number is rejected; the ten-digit number set next passes.
        assertEquals("Enter Correct Mobile Number", submit(inquiry, mobile, "98765"));
        mobile.setText("9876543210");
        // A single space counts as an empty message.
        assertEquals("Enter Message", submit(inquiry, message, " "));
        assertNull(ShadowToast.getLatestToast());

        shadowOf(inquiry).setCurrentFocus(message); // the field being typed in, which Robolectric does not track
        message.setText("Do you deliver on Sunday?");
        inquiry.findViewById(R.id.btn_inquiry_submit).performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Inquiry Successful", ShadowToast.getTextOfLatestToast());
        for (EditText field : new EditText[]{name, email, mobile, message}) assertEquals("", field.getText().toString());
    }

    /** Types text into the field, taps Submit and answers the field's error. */
    private static String submit(InquiryActivity inquiry, EditText field, String text) {
        field.setText(text);
        // The error is cleared before each tap, so a message left from the previous try is never
        // read as a new one; a null result means the field passed.
        field.setError(null);
        inquiry.findViewById(R.id.btn_inquiry_submit).performClick();
        return field.getError() == null ? null : field.getError().toString();
    }
}
