package com.dallevio.apps.utilities.clashroyale.tournaments.interfaces;

/**
 * Clicks on the rows of a settings list.
 */
public interface ItemClickInterface {
    void onItemClicked(int position);

    void onItemDelete();
}
