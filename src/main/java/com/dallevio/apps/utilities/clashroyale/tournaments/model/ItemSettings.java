package com.dallevio.apps.utilities.clashroyale.tournaments.model;

/**
 * One row of a settings list: its title and whether it is the selected one.
 */
public class ItemSettings {

    private String title;
    private boolean selected;

    public ItemSettings(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
