package com.king.memory.cleaner;

import android.app.Application;

import com.king.memory.cleaner.classes.AllApplicationSelectedClass;

import java.util.ArrayList;

/**
 * Holds process-wide statics. The three key strings are the default shared preference keys that
 * BoostFragment uses to save and read the last boost results.
 */
public class AppHelper extends Application {

    // variable to set ineterstial ad 
    public static String admob_interstial_ad_unit = "ca-app-pub-0000000000000000/0000000000";

    // preference keys for the last boost data
    public static String LAST_BOOT_DATE_TIME_KEY = "last_boot_date_time";
    public static String LAST_MEMORY_CLEAN_KEY = "last_memory_clean";
    public static String LAST_APP_KILL_KEY = "last_app_kill";

    // array list for containing list of selected apps
    public static ArrayList<AllApplicationSelectedClass> array_apps_selected = new ArrayList<>();
}
