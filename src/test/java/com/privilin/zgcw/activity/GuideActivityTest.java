/*
 * Drives the splash screen through its start paths: requesting permissions, locating the visitor,
 * and replaying a saved login against the stub server. Each test builds the activity through
 * start(), which runs the whole lifecycle, and then reads the next started intent with
 * Support.started. saveLogin writes the preference keys and grants the permissions before start()
 * is called, so that only the visitor tests see a permission request. FedGeocoder is a Robolectric
 * shadow whose static list a test fills before the screen asks for an address.
 */
package com.privilin.zgcw.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.google.gson.JsonElement;

import com.privilin.zgcw.ScreenTest;
import com.privilin.zgcw.entity.Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import common.utils.SPUtils;
import stubserver.ErpApi;

import static com.privilin.zgcw.Support.onDialog;
import static com.privilin.zgcw.Support.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends ScreenTest {
    /**
     * These are the four permissions the splash must request, in the order the first test expects
     * to see them in its request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();

    private static GuideActivity start() {
        return Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    /**
     * Sets up a remembered login: it grants every permission, then stores the username, the
     * password and a true isLogin flag, which the splash is expected to replay on start.
     */
    private void saveLogin(String user, String password) {
        shadowOf(app).grantPermissions(PERMISSIONS);
        SPUtils.put(app, "mUserName", user);
        SPUtils.put(app, "mPassWord", password);
        SPUtils.put(app, "isLogin", true);
    }

    /** The device's geocoder, fed with the addresses a test gives (the app makes its own Geocoder). */
    @Implements(Geocoder.class)
    public static class FedGeocoder {
        /**
         * Static, so a test can fill it before the activity makes its own Geocoder; the shadow
         * returns it for any coordinates and ignores maxResults.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Test
    @Config(shadows = FedGeocoder.class)
    public void visitorIsAskedForPermissionsLocatedAndOpensMainScreen() throws Exception {
        // Enables GPS and gives it a last known fix, and feeds one address whose line the screen
        // must cut down to the city saved under userLocation.
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.91);
        here.setLongitude(121.61);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "辽宁省大连市中山区人民路");
        FedGeocoder.addresses = Arrays.asList(address);

        GuideActivity guide = start();
        // Nothing is granted yet, so the splash must request all four permissions together, and in
        // this order.
        assertArrayEquals(PERMISSIONS, shadowOf(guide).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(PERMISSIONS);
        int g = PackageManager.PERMISSION_GRANTED;
        // Robolectric does not answer permission requests, so the result is fed by hand; granting
        // in the shadow first makes later permission checks agree with this array.
        guide.onRequestPermissionsResult(1, PERMISSIONS, new int[]{g, g, g, g});

        // Only the city part of the address line is saved, so the screen extracts it from the
        // geocoded address rather than storing the whole line.
        assertEquals("大连", SPUtils.get(app, "userLocation", ""));
        assertEquals(MainActivity.class.getName(), started(guide).getComponent().getClassName());
        assertEquals(false, SPUtils.get(app, "isLogin", false));
        started(guide); // the splash's own timer opens it again a second later
    }

    /** Denied location: asked again while Android still asks, else sent to the settings. */
    @Test
    public void deniedPermissionsAreAskedAgainThenLeadToTheSettings() throws Exception {
        GuideActivity guide = start();
        Object asked = shadowOf(guide).getLastRequestedPermission();
        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;
        // While the rationale is still shown for fine location, a denial must lead to a new
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[3], true);
        guide.onRequestPermissionsResult(1, PERMISSIONS, new int[]{g, g, d, d});
        // asked holds the first request; the assignment inside the call swaps in the latest one,
        // so the check passes only if a new request was made.
        assertNotSame(asked, asked = shadowOf(guide).getLastRequestedPermission());

        // Once the rationale is no longer shown, the same denial must make no new request and must
        // instead show the dialog that asks the user to grant the permissions manually.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[3], false);
        guide.onRequestPermissionsResult(1, PERMISSIONS, new int[]{g, g, d, d});
        assertSame(asked, shadowOf(guide).getLastRequestedPermission());
        assertNotNull(onDialog("已禁用权限，请手动授予"));
    }

    @Test
    public void savedLoginLogsInAgainBeforeMainScreen() throws Exception {
        // Gives staff01 a password containing & and + in the stub database, so the replayed login
        // succeeds only if these characters reach the server intact.
        for (JsonElement u : ErpApi.db.getAsJsonArray("users"))
            if (u.getAsJsonObject().get("username").getAsString().equals("staff01"))
                u.getAsJsonObject().addProperty("password", "staff&01+");
        saveLogin("staff01", "staff&01+");
        Intent main = started(start());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Id 33 and user tag 4 come from the stub's reply for staff01, so they show that the login
        // was replayed and not skipped.
        assertEquals("33", Model.mUserBean.getId());
        assertEquals("4", SPUtils.get(app, "userTag", ""));
    }

    @Test
    public void savedLoginWithoutNetworkOpensMainScreen() throws Exception {
        saveLogin("staff01", "staff01123456");
        // With no active network the splash must still open the main screen, and a toast must
        // report the failed connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(), started(start()).getComponent().getClassName());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedSavedLoginStartsAsVisitor() throws Exception {
        // The stored password no longer matches the stub's, so the server refuses it; the splash
        // must then clear the login and fall back to visitor tag 1.
        saveLogin("dealer01", "changed");
        started(start());
        assertNull(Model.mUserBean);
        assertEquals(false, SPUtils.get(app, "isLogin", true));
        assertEquals("1", SPUtils.get(app, "userTag", ""));
    }
}
