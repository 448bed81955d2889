/*
 * Holds app-wide folder names, the preferences file name and timing values, plus a helper for the
 * current wall-clock time.
 */
package com.jalralor.jiboner_golpo_collection.util;

import java.util.Calendar;

public class PlayerConstants {

    public static final String coposurName = "Jiboner Golpo";
    public static final String Folder_Name = coposurName+" collection";
    public static final String common_folder_path="/sdcard/"+ Folder_Name+"/";
    public static final String MY_PREFS_NAME = "Jiboner-Golpo-shared-pref";
    public static final int PERCENT_BUFFER = 2;
    /**
     * 12*60*60*1000 = 43,200,000 ms, twelve hours, within int range; not final, so it can be
     * reassigned.
     */
    public static int Hour_TIME_MILLIS = 12*60*60*1000;

    /**
     * Milliseconds since the epoch.
     */
    public static long getCurrentTime(){
        Calendar c = Calendar.getInstance();
        return c.getTimeInMillis();
    }
}
