/*
 * Stores the user's location, login fields, recent search and a loaded flag in the private
 * "user_pref" preferences file, and reads them back with empty or zero defaults. One Editor is
 * created in the constructor and shared by every write method. Each write method ends with a
 * synchronous commit, so its values are stored when it returns.
 */
package com.lorverio.oshinfresh.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private final SharedPreferences.Editor editor;
    SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void saveLocality(String locality) {
        editor.putString("locality", locality).commit();
    }

    /**
     * Coordinates are stored as strings that getLatitude parses back; for example, 12.5 is written
     * as "12.5".
     */
    public void saveLocation(String area_name, String admin_area, double latitude, double longitude) {
        editor.putString("area_name", area_name);
        editor.putString("admin_area", admin_area);
        editor.putString("latitude", String.valueOf(latitude));
        editor.putString("longitude", String.valueOf(longitude));
        editor.commit();
    }

    /**
     * Also overwrites the locality key that saveLocality writes, so the two methods share one
     * value.
     */
    public void saveLoginDetails(String id, String fname, String email, String locality, String mobile) {
        editor.putBoolean("is_login", true);
        editor.putString("customer_id", id);
        editor.putString("customer_fname", fname);
        editor.putString("customer_email", email);
        editor.putString("locality", locality);
        editor.putString("customer_mobile", mobile);
        editor.commit();
    }

    public void setLoaded(boolean loaded) {
        editor.putBoolean("is_loaded", loaded).commit();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("is_login", false);
    }

    public String getAdminArea() {
        return preferences.getString("admin_area", "");
    }

    public void setRecentSearch(String address) {
        editor.putString("user_address", address).commit();
    }

    public String getAreaName() {
        return preferences.getString("area_name", "");
    }

    public double getLatitude() {
        // Returns 0.0 when nothing was saved; a stored string that is not a number throws
        // NumberFormatException.
        return Double.parseDouble(preferences.getString("latitude", "0.0"));
    }

    public String getCustomerMobile() {
        return preferences.getString("customer_mobile", "");
    }

    public String getRecentSearch() {
        return preferences.getString("user_address", "");
    }

    public String getCustomerEmail() {
        return preferences.getString("customer_email", "");
    }

    public String getCustomerId() {
        return preferences.getString("customer_id", "");
    }

    public String getCustomerFname() {
        return preferences.getString("customer_fname", "");
    }

    public void clearRecentSearch() {
        editor.remove("user_address").commit();
    }

    /**
     * Removes the login keys and locality in one commit; customer_mobile, the location fields, the
     * recent search and is_loaded are kept.
     */
    public void clearLoginDetails() {
        editor.remove("customer_id");
        editor.remove("customer_fname");
        editor.remove("customer_email");
        editor.remove("locality");
        editor.remove("is_login");
        editor.commit();
    }

}
