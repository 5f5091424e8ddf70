package com.dallevio.apps.utilities.clashroyale.tournaments.interfaces;

/**
 * Told by UserUdId.CheckFreeUDIDNode whether the user's node was free (and has now been written).
 */
public interface CheckUDIDListener {
    void checkUDIDFromFirebase(boolean isFree);
}
