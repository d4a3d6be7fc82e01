package com.lorverio.oshinfresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorverio.oshinfresh.Utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session the account jobs rest on: saved values read back, and logout keeps address and location. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    @Test
    public void loginIsSavedReadAndClearedWhileAddressAndLocationStay() {
        SessionManager writer = new SessionManager(RuntimeEnvironment.getApplication());
        SessionManager reader = new SessionManager(RuntimeEnvironment.getApplication());
        assertFalse(reader.isLoggedIn());
        assertEquals("", reader.getCustomerId());
        assertEquals(0.0, reader.getLatitude(), 0);

        writer.saveLocation("Navrangpura", "Gujarat", 23.0262883, 72.5216399);
        writer.setRecentSearch("CG Road, Ahmedabad");
        writer.saveLoginDetails("7", "Ravi Shah", "ravi@example.com", "Paldi", "9123456780");
        assertTrue(reader.isLoggedIn());
        assertEquals("7", reader.getCustomerId());
        assertEquals("Ravi Shah", reader.getCustomerFname());
        assertEquals("ravi@example.com", reader.getCustomerEmail());
        assertEquals("9123456780", reader.getCustomerMobile());

        writer.clearLoginDetails();
        assertFalse(reader.isLoggedIn());
        assertEquals("", reader.getCustomerId());
        assertEquals("", reader.getCustomerFname());
        assertEquals("", reader.getCustomerEmail());
        assertEquals("Navrangpura", reader.getAreaName());
        assertEquals("Gujarat", reader.getAdminArea());
        assertEquals(23.0262883, reader.getLatitude(), 0);
        assertEquals("CG Road, Ahmedabad", reader.getRecentSearch());
    }
}
