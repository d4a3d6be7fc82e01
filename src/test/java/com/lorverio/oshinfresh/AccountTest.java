/*
 * Robolectric tests for the account screens, run against TestBackend. Each test starts from a
 * reset backend and a session logged in as customer 1, Asha Patel. They type into fields with
 * LoginTest's helpers and click the real buttons. Then they check field errors, on-screen
 * messages, toasts, the stored session and the drawer header. Replies arrive from Volley's worker
 * threads, so outcomes are awaited with TestBackend.waitFor, and delayed UI steps are moved along
 * by idling the main looper.
 */
package com.lorverio.oshinfresh;

import static com.lorverio.oshinfresh.LoginTest.busy;
import static com.lorverio.oshinfresh.LoginTest.header;
import static com.lorverio.oshinfresh.LoginTest.shows;
import static com.lorverio.oshinfresh.LoginTest.type;
import static com.lorverio.oshinfresh.LoginTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;
import com.lorverio.oshinfresh.Utils.SessionManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Change password, edit profile and logout from the drawer of a logged-in customer. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Works on the same stored session the activities read, which the prefill and header
     * assertions depend on.
     */
    private SessionManager session;

    @Before
    public void loggedIn() throws Exception {
        // Reset first so state changed by an earlier test, such as a new password, does not carry
        // over.
        TestBackend.reset();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        session.saveLoginDetails("1", "Asha Patel", "asha@example.com", "Navrangpura", "9876543210");
    }

    /**
     * Taps next without waiting; each caller then waits for a toast or for the screen to finish.
     */
    private static LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, login.tieEmail, email);
        type(login, login.tiePassword, password);
        login.btnNext.performClick();
        return login;
    }

    @Test
    public void changePasswordChecksFieldsShowsBackendMessageAndReplacesThePassword() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent intent = LoginTest.drawer(home, R.id.nav_change_password);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();

        // One tap puts 'Enter Password' on both empty fields, so this screen checks every field
        // instead of stopping at the first.
        change.btnChangePassword.performClick();
        assertEquals("Enter Password", change.tieOldPassword.getError().toString());
        assertEquals("Enter Password", change.tieNewPassword.getError().toString());
        type(change, change.tieOldPassword, "wrong");
        type(change, change.tieNewPassword, "fresh456");
        // Differs from the new password only in case, which the screen treats as a mismatch.
        type(change, change.tieConfirmPassword, "Fresh456");
        change.btnChangePassword.performClick();
        assertEquals("Password not match", change.tieConfirmPassword.getError().toString());
        // Nothing is loading after the failed checks, so those taps sent no request.
        assertFalse(busy(change.getWindow().getDecorView()));

        type(change, change.tieConfirmPassword, "fresh456");
        change.btnChangePassword.performClick();
        TestBackend.waitFor(() -> shows(change, "Old password is incorrect"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the snackbar times out

        type(change, change.tieOldPassword, "secret123");
        change.btnChangePassword.performClick();
        TestBackend.waitFor(() -> shows(change, "password successfully changed.."));
        // The screen finishes a moment after the success message, so the looper is idled a second
        // before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(change.isFinishing());

        // The old password now fails and the new one logs in, which shows the backend kept the
        // change.
        LoginActivity old = login("asha@example.com", "secret123");
        waitToast("Invalid email or password");
        assertFalse(old.isFinishing());
        LoginActivity fresh = login("asha@example.com", "fresh456");
        TestBackend.waitFor(fresh::isFinishing);
    }

    @Test
    public void editProfileIsPrefilledAndRenamesSessionAndHeader() {
        // The controller is kept so home can be paused and resumed later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The edit button sits in the drawer header, not in the menu.
        nav.getHeaderView(0).findViewById(R.id.ib_edit_profile).performClick();
        EditUserProfileActivity edit = Robolectric.buildActivity(EditUserProfileActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Asha Patel", edit.tieName.getText().toString());
        assertEquals("asha@example.com", edit.tieEmail.getText().toString());
        assertEquals("9876543210", edit.tieMobileNumber.getText().toString());

        type(edit, edit.tieName, "Asha Mehta");
        type(edit, edit.tieMobileNumber, "9000000001");
        edit.btnUpdateProfile.performClick();
        TestBackend.waitFor(() -> shows(edit, "Profile updated..."));
        // The update replaces name and mobile in the session but keeps the customer id.
        assertEquals("Asha Mehta", session.getCustomerFname());
        assertEquals("9000000001", session.getCustomerMobile());
        assertEquals("1", session.getCustomerId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(edit.isFinishing());

        // The header only picks up the new name on resume, hence the pause and resume.
        controller.pause().resume();
        assertEquals("Hi,Asha Mehta", header(home));
    }

    @Test
    public void logoutClearsTheLoginAndShowsWelcomeAndLogin() {
        // Location and recent search are set so the test can show that logout leaves them in
        // place.
        session.saveLocation("Navrangpura", "Gujarat", 23.0262883, 72.5216399);
        session.setRecentSearch("CG Road, Ahmedabad");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Hi,Asha Patel", header(home));
        // Logout starts no activity, so the drawer helper returns null.
        assertNull(LoginTest.drawer(home, R.id.nav_logout));
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getCustomerId());
        assertEquals("Navrangpura", session.getAreaName());
        assertEquals("CG Road, Ahmedabad", session.getRecentSearch());
        // With no login, the header falls back to 'Welcome', and the menu shows login in place of
        // logout and change password.
        assertEquals("Welcome", header(home));
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_login).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.nav_logout).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.nav_change_password).isVisible());
    }

    @Test
    public void accountFieldsRejectBlankAndMalformedInputWithoutSending() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Spaces alone are trimmed to nothing and count as a blank name.
        type(signUp, signUp.tieName, "   ");
        signUp.btnSignUp.performClick();
        assertEquals("Enter Name", signUp.tieName.getError().toString());
        type(signUp, signUp.tieName, "Ravi Shah");
        type(signUp, signUp.tieEmail, "ravi@example.com");
        // Nine digits, one short of the required ten.
        type(signUp, signUp.tieMobileNumber, "912345678");
        signUp.btnSignUp.performClick();
        assertEquals("Enter Correct Mobile Number", signUp.tieMobileNumber.getError().toString());
        type(signUp, signUp.tieMobileNumber, "9123456780");
        signUp.btnSignUp.performClick();
        assertEquals("Enter Password", signUp.tiePassword.getError().toString());
        assertFalse(busy(signUp.getWindow().getDecorView()));

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, forgot.tieEmail, "  ");
        forgot.btnSubmit.performClick();
        assertEquals("Enter Email", forgot.tieEmail.getError().toString());
        type(forgot, forgot.tieEmail, "asha.example.com");
        forgot.btnSubmit.performClick();
        assertEquals("Enter Correct Email", forgot.tieEmail.getError().toString());
        assertFalse(busy(forgot.getWindow().getDecorView()));

        EditUserProfileActivity edit = Robolectric.buildActivity(EditUserProfileActivity.class).setup().get();
        // The edit screen opens prefilled, so the name is cleared to reach the blank case.
        type(edit, edit.tieName, "");
        edit.btnUpdateProfile.performClick();
        assertEquals("Enter Name", edit.tieName.getError().toString());
        type(edit, edit.tieName, "Asha");
        type(edit, edit.tieEmail, "asha@");
        edit.btnUpdateProfile.performClick();
        assertEquals("Enter Correct Email", edit.tieEmail.getError().toString());
        assertFalse(busy(edit.getWindow().getDecorView()));
        // The rejected edits left the stored name untouched.
        assertEquals("Asha Patel", session.getCustomerFname());
    }

    @Test
    public void accountScreensReportServerFailure() throws Exception {
        // With the backend down, each screen words the failure its own way: 'Server Problem',
        // 'Server error' or 'Server Error', and the checks match each exactly.
        TestBackend.down(true);
        login("asha@example.com", "secret123");
        waitToast("Server Problem");

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, forgot.tieEmail, "asha@example.com");
        forgot.btnSubmit.performClick();
        waitToast("Server error");

        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, change.tieOldPassword, "secret123");
        type(change, change.tieNewPassword, "fresh456");
        type(change, change.tieConfirmPassword, "fresh456");
        change.btnChangePassword.performClick();
        TestBackend.waitFor(() -> shows(change, "Server Problem"));

        EditUserProfileActivity edit = Robolectric.buildActivity(EditUserProfileActivity.class).setup().get();
        // The edit screen is prefilled from the session, so a tap without typing already passes
        // validation and sends.
        edit.btnUpdateProfile.performClick();
        TestBackend.waitFor(() -> shows(edit, "Server Error"));
        // A failed update leaves the customer logged in with the old name.
        assertTrue(session.isLoggedIn());
        assertEquals("Asha Patel", session.getCustomerFname());

        // an HTML page in place of JSON ends each screen's loading too
        TestBackend.htmlPage(true);
        // A new login screen is opened, while the other three screens are reused and their submit
        // buttons tapped again.
        LoginActivity page = login("asha@example.com", "secret123");
        forgot.btnSubmit.performClick();
        change.btnChangePassword.performClick();
        edit.btnUpdateProfile.performClick();
        TestBackend.waitFor(() -> !busy(page.getWindow().getDecorView()) && !busy(forgot.getWindow().getDecorView())
                && !busy(change.getWindow().getDecorView()) && !busy(edit.getWindow().getDecorView()));
    }
}
