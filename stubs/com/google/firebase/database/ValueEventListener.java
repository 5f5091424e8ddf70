/*
 * Small working replacement for the Firebase Realtime Database client (see FirebaseDatabase): told of a read.
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    void onCancelled(@NonNull DatabaseError databaseError);
}
