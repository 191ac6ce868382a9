package com.torrador.konasha.utils;

/**
 * Keys and constants shared across the app, and small helpers the screens call.
 */
public class Utility {
    // preference keys: "1" once the built-in categories / writers have been fetched
    public static final String ReservedTags = "ReservedTags";
    public static final String ReservedWriters = "ReservedWriters";
    public static final String FirstUsingApp = "FirstUsingApp";
    public static final String NeverAskAgain = "NeverAskAgain";
    public static final String SearchHelpDone = "SearchHelpDone";

    // argument key of the Konasha handed to ADDEditKonasha
    public static final String argsKonashaItem = "argsKonashaItem";

    // font names, stored under "FontSetting" and read by FontsUtils.getFontOf
    public static final String FONT_ONE = "font_one";
    public static final String FONT_TWO = "font_two";
    public static final String FONT_THREE = "font_three";
    public static final String FONT_FOUR = "font_four";
    public static final String FONT_DEFAULT = FONT_ONE;
}
