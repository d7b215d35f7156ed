package com.king.memory.cleaner.classes;

import android.graphics.drawable.Drawable;

/**
 * A running app in the task list, and whether its box is checked.
 */
public class AllApplicationClass {
    public String id;
    public String app_name;
    public String app_pakage_name;
    public Drawable app_icon;
    public boolean is_select;
}
