package com.dallevio.apps.utilities.clashroyale.tournaments.model;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournaments.interfaces.CheckUDIDListener;

/**
 * The user's node in the database, users/&lt;uid&gt;: the language and the time of the first check,
 * and under "token" the messaging token of the device.
 */
public class UserUdId {

    private static final String USERS = "users";
    private static final String TOKEN = "token";

    private String language;
    private String timeStamp;

    public UserUdId(String language, String timeStamp) {
        this.language = language;
        this.timeStamp = timeStamp;
    }

    /**
     * Reads the user's node. When it is free the user is written there. The listener is told
     * whether it was free.
     */
    public static void CheckFreeUDIDNode(String uid, FirebaseHelper firebaseHelper, final CheckUDIDListener listener,
                                         final UserUdId userUdId, Context context) {
        final DatabaseReference node = firebaseHelper.getDatabase().getReference(USERS).child(uid);
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                boolean isFree = !dataSnapshot.exists();
                if (isFree)
                    node.setValue(userUdId);
                listener.checkUDIDFromFirebase(isFree);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d("UserUdId", "User check failed: " + databaseError.getMessage());
            }
        });
    }

    /**
     * Stores the messaging token under the user's node when there is one and it differs from the
     * stored one.
     */
    public void checkFreeFMCTocken(FirebaseHelper firebaseHelper, String uid, final String token) {
        if (token == null || token.isEmpty())
            return;
        final DatabaseReference tokenNode = firebaseHelper.getDatabase().getReference(USERS).child(uid).child(TOKEN);
        tokenNode.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (!token.equals(dataSnapshot.getValue(String.class)))
                    tokenNode.setValue(token);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d("UserUdId", "Token check failed: " + databaseError.getMessage());
            }
        });
    }
}
