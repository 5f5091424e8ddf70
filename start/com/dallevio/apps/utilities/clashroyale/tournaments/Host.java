package com.dallevio.apps.utilities.clashroyale.tournaments;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.android.vending.billing.IInAppBillingService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.provider.FirebaseInitProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the device and the store do for the app on this host (Robolectric), for the start and the tests.
 */
public class Host {

    /**
     * A device has an Android id, grants the manifest's install-time permission (INTERNET) and
     * starts its content providers with the app's process; Robolectric does none of it, so it is
     * done here: Firebase's init provider starts. Each run is a new process: the Firebase apps of
     * an earlier run in this JVM are dropped first.
     */
    public static void startProcess() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e7d2a9c41b08f36");
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                BuildConfig.APPLICATION_ID + ".firebaseinitprovider");
    }

    /**
     * The given billing service (the start's is the unpaid stand-in) answers the store's bind intent.
     */
    public static void bindBillingStandIn(IInAppBillingService.Stub billing) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "BillingService"), billing);
    }

    /**
     * The database replacement holds the sample tournaments of stubs/ and nothing else.
     */
    public static void loadSampleTournaments() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs", "sample-tournaments.json")), StandardCharsets.UTF_8);
        FirebaseDatabase.getInstance().getReference().setValue(toMap(new JSONObject(json)));
    }

    private static Map<String, Object> toMap(JSONObject object) throws Exception {
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }
}
