package com.king.memory.cleaner.classes;

import android.graphics.drawable.Drawable;

/**
 * A checked app of the task list, kept in AppHelper.array_apps_selected.
 */
public class AllApplicationSelectedClass {
    public String id;
    public String app_name;
    public String app_pakage_name;
    public Drawable app_icon;
}
