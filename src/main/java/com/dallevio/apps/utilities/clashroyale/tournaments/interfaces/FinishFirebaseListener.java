package com.dallevio.apps.utilities.clashroyale.tournaments.interfaces;

/**
 * Told when the Firebase user check has finished.
 */
public interface FinishFirebaseListener {
    void finishFirebase(boolean finished);
}
