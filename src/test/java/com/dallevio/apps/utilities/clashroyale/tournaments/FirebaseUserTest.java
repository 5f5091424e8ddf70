/*
 * Checks under Robolectric how MainActivity registers the user in the database. A new user signs
 * in anonymously, its uid is kept ciphered in preferences, and its free node gets the stored
 * language. A uid already stored is checked directly, and the messaging token is written only when
 * present. Database reads wait while MainActivity is paused.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournaments.model.UserUdId;
import com.dallevio.apps.utilities.clashroyale.tournaments.utilities.CipherAES;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FirebaseUserTest {

    @Before
    public void startHost() throws Exception {
        Robo.startApp();
        // Every test stores the language es first, so a node written by the app can be recognised
        // by its language field.
        Robo.prefs().edit().putString("language_settings", "es").commit();
    }

    /**
     * Asks the database for the value at the path; the reference holds it once answered.
     */
    private static AtomicReference<Object> read(String path) {
        AtomicReference<Object> value = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // An absent value is recorded as "none", so that null in the reference only means
                // no answer yet.
                value.set(dataSnapshot.exists() ? dataSnapshot.getValue(Object.class) : "none");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        return value;
    }

    private static Object valueAt(String path) throws InterruptedException {
        AtomicReference<Object> value = read(path);
        // Fails the test if the database has not answered within Robo.until's wait.
        assertTrue(Robo.until(() -> value.get() != null));
        return value.get();
    }

    @Test
    public void aNewUserSignsInAnonymouslyAndIsWrittenToItsFreeNode() throws Exception {
        MainActivityTest.launch();
        assertTrue(Robo.until(() -> Robo.prefs().contains("userFirebase")));
        // The uid is stored ciphered with CipherAES, so it is deciphered before comparing it with
        // the signed-in user.
        String uid = CipherAES.decipher(Robo.prefs().getString("userFirebase", null));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), uid);
        assertEquals("es", ((Map<?, ?>) valueAt("users/" + uid)).get("language"));
    }

    @Test
    public void aStoredUidIsCheckedAtOnce() throws Exception {
        // Ciphered the same way the app stores it, so the app can read it back as known-uid.
        Robo.prefs().edit().putString("userFirebase", CipherAES.cipher("known-uid")).commit();
        MainActivityTest.launch();
        assertEquals("es", ((Map<?, ?>) valueAt("users/known-uid")).get("language"));
    }

    @Test
    public void theTokenIsStoredOnlyWhenThereIsOne() throws Exception {
        UserUdId user = new UserUdId("en", "2026-01-01 10:00:00");
        // A null token returns before any database access, so the node stays absent; the second
        // call writes because the stored value differs.
        user.checkFreeFMCTocken(new FirebaseHelper(), "u1", null);
        assertEquals("none", valueAt("users/u1/token"));
        user.checkFreeFMCTocken(new FirebaseHelper(), "u1", "token-1");
        assertEquals("token-1", valueAt("users/u1/token"));
    }

    @Test
    public void theDatabaseIsOfflineWhileMainIsPaused() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        AtomicReference<Object> value = read("tournaments/t1/name");
        // While MainActivity is paused the read gets no answer, so the wait runs out; after resume
        // the same pending listener receives the name.
        assertFalse(Robo.until(() -> value.get() != null));
        main.resume();
        assertTrue(Robo.until(() -> "Weekend Cup".equals(value.get())));
    }
}
