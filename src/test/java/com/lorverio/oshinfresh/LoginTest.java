/*
 * Robolectric tests that drive the login, sign-up and forgot-password screens against the test
 * backend that TestBackend runs, which is re-seeded before each test. The static helpers are
 * shared with the other test classes. drawer picks a navigation item and returns the screen it
 * started. shows and busy walk the view tree for visible text or a shown ProgressBar. type sets
 * focus before text, and waitToast idles the main looper until the latest toast reads as given.
 * Later screens are built from the intents the earlier screen started, so a step fails when a
 * screen starts nothing.
 */
package com.lorverio.oshinfresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lorverio.oshinfresh.Utils.SessionManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Login from the drawer, sign up and forgot password from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void backend() throws Exception {
        // Re-seeds the backend and clears any failure mode before every test, so users, orders and
        // down modes from one test don't leak into the next; the first call in a JVM also starts
        // the backend process and waits for it to report ready.
        TestBackend.reset();
    }

    /** Picks a drawer item and returns the screen it starts after the drawer closes. */
    static Intent drawer(HomeActivity home, int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        // Moving the paused main looper 300 ms ahead runs the work posted while the drawer closes;
        // getNextStartedActivity gives null if the item started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(home).getNextStartedActivity();
    }

    static String header(HomeActivity home) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Reads the greeting in the drawer's first header view, which the login test compares
        // after the session changes.
        return ((TextView) nav.getHeaderView(0).findViewById(R.id.tv_home_mobile_number)).getText().toString();
    }

    /** True when some shown view of the window is a text view with this text. */
    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole and no text in it can match.
        if (!view.isShown()) return false;
        // The whole text must equal the argument, so a partial or differently spaced text does not
        // count; the depth-first search stops at the first match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** True while the screen's loading overlay is up, i.e. a request has gone out. */
    static boolean busy(View view) {
        // Unlike find, hidden groups are still entered, but isShown on the ProgressBar also checks
        // its ancestors, so a bar under a hidden parent still reads as not busy.
        if (view instanceof ProgressBar && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (busy(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** Types into a field the way a user does: the field has the focus. */
    static void type(Activity activity, TextView field, String text) {
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    static void waitToast(String text) {
        // Only the latest toast is compared, and waitFor fails after ten seconds if it never
        // matches; a toast of the same text from an earlier step would also pass.
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginFromDrawerChecksFieldsShowsBackendMessageAndOpensMemberMenu() {
        // setup runs create, start and resume; the controller is kept so the home screen can be
        // paused and resumed after login.
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        Intent intent = drawer(home, R.id.nav_login);
        // The drawer's login item must start LoginActivity, and that same intent is then used to
        // build the login screen.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View root = login.getWindow().getDecorView();

        // The three clicks walk the local checks in order: empty email, then an address with no
        // dot after the @, then an empty password, each shown as that field's error.
        login.btnNext.performClick();
        assertEquals("Enter Email", login.tieEmail.getError().toString());
        type(login, login.tieEmail, "asha@example");
        login.btnNext.performClick();
        assertEquals("Enter Correct Email", login.tieEmail.getError().toString());
        type(login, login.tieEmail, "asha@example.com");
        login.btnNext.performClick();
        assertEquals("Enter Password", login.tiePassword.getError().toString());
        // No loading overlay and no toast after idling show that a form failing the local checks
        // sends no request.
        assertFalse(busy(root));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        type(login, login.tiePassword, "wrong");
        login.btnNext.performClick();
        // A wrong password leaves the screen open and shows the backend's message as a toast.
        waitToast("Invalid email or password");
        assertFalse(login.isFinishing());

        type(login, login.tiePassword, "secret123");
        login.btnNext.performClick();
        // With the right password the screen closes itself with RESULT_OK and the session holds
        // the returned customer id "1".
        TestBackend.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", new SessionManager(login).getCustomerId());

        // Pausing and resuming the home screen makes it read the session again: the greeting, the
        // member-only items and the edit button must change, and the login item must disappear.
        homeController.pause().resume();
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("Hi,Asha Patel", header(home));
        for (int id : new int[]{R.id.nav_my_orders, R.id.nav_my_addresses, R.id.nav_change_password, R.id.nav_logout}) {
            assertTrue(nav.getMenu().findItem(id).isVisible());
        }
        assertFalse(nav.getMenu().findItem(R.id.nav_login).isVisible());
        assertEquals(View.VISIBLE, nav.getHeaderView(0).findViewById(R.id.ib_edit_profile).getVisibility());

        // The login screen, although finishing, must still start the forgot-password screen from
        // its link.
        login.tvForgotPassword.performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpRegistersLogsInAndClosesLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Create account must start SignUpActivity for a result with request code 1; that intent
        // is fed back to the login screen below.
        login.btnCreateAccount.performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, started.intent).setup().get();

        type(signUp, signUp.tieName, "Ravi Shah");
        type(signUp, signUp.tieEmail, "ravi@example.com");
        type(signUp, signUp.tieMobileNumber, "9123456780");
        type(signUp, signUp.tiePassword, "pass4321");
        signUp.btnSignUp.performClick();
        // A valid sign-up registers the user, stores the session and closes the sign-up screen
        // with RESULT_OK.
        TestBackend.waitFor(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        SessionManager session = new SessionManager(signUp);
        assertTrue(session.isLoggedIn());
        assertEquals("Ravi Shah", session.getCustomerFname());

        // receiveResult finds the pending request by this intent, so RESULT_OK arrives under
        // request code 1, and the login screen must then finish as well.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

    }

    @Test
    public void forgotPasswordPostsEmailAndShowsTheReply() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.tvForgotPassword.performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        // An unregistered email must put the backend's message on screen as visible text, which
        // shows searches for.
        type(forgot, forgot.tieEmail, "nobody@example.com");
        forgot.btnSubmit.performClick();
        TestBackend.waitFor(() -> shows(forgot, "Email not registered"));

        type(forgot, forgot.tieEmail, "asha@example.com");
        forgot.btnSubmit.performClick();
        String sent = "Reset password link sended on your email account.Please check your inbox or spam folder";
        TestBackend.waitFor(() -> shows(forgot, sent));
        // After a successful request the email field is emptied, and the snackbar's action closes
        // the screen.
        assertEquals("", forgot.tieEmail.getText().toString());
        forgot.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        assertTrue(forgot.isFinishing());
    }
}
