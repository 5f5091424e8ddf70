package com.dallevio.apps.utilities.clashroyale.tournaments.helpers;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dallevio.apps.utilities.clashroyale.tournaments.R;
import com.dallevio.apps.utilities.clashroyale.tournaments.utilities.Utilities;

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
        String language = Utilities.preferences(context).getString(context.getString(R.string.language_settings), "");
        if (subscribe)
            FirebaseMessaging.getInstance().subscribeToTopic(prefix + language);
        else
            FirebaseMessaging.getInstance().unsubscribeFromTopic(prefix + language);
    }
}
