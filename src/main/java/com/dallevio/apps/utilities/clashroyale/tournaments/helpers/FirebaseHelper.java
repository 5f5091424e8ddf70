package com.dallevio.apps.utilities.clashroyale.tournaments.helpers;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dallevio.apps.utilities.clashroyale.tournaments.R;

/**
 * Access to Firebase: the signed-in user, the database and the messaging topics.
 */
public class FirebaseHelper {

    public FirebaseAuth getFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    public FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }

    /**
     * Subscribes to or unsubscribes from the topic made of the prefix and the stored language code,
     * for example "general_en".
     */
    public static void subscribeUnsubscribeGeneralTopic(Context context, boolean subscribe, String prefix) {
        String language = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE)
                .getString(context.getString(R.string.language_settings), "");
        if (subscribe)
            FirebaseMessaging.getInstance().subscribeToTopic(prefix + language);
        else
            FirebaseMessaging.getInstance().unsubscribeFromTopic(prefix + language);
    }
}
