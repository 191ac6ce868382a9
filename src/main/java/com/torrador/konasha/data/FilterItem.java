package com.torrador.konasha.data;

/**
 * One row of a filter list: a letter header (not clickable) or a name under it. state is the kind
 * of list the row belongs to (14 sayers, 15 categories, 18 sources).
 */
public class FilterItem {
    String name;
    boolean clickable;
    /**
     * Defaults to 0, which is none of the listed kinds, until setState runs.
     */
    int state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * A new item starts as not clickable until this is called.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
