package com.dallevio.apps.utilities.clashroyale.tournaments.model;

/**
 * One tournament as the database holds it. The database fills the fields by name; a field the
 * record lacks keeps its default, so the texts are never null.
 */
public class PaidTournamentModel {

    private String name = "";
    private String tag = "";
    private String status = "";
    private String icon = "";
    private String type = "";
    private String time = "";
    private int maxCapacity;
    private int available;
    private int level;

    public PaidTournamentModel() {
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getStatus() {
        return status;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }

    public int getAvailable() {
        return available;
    }

    public int getLevel() {
        return level;
    }
}
