package com.dallevio.apps.utilities.clashroyale.tournaments.interfaces;

/**
 * Told whether the rewarded video was watched to the end (true) or the offer was closed (false).
 */
public interface ProcessVideoListener {
    void processVideo(boolean completed);
}
