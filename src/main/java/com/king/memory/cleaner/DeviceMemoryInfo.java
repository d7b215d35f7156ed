/*
 * Reports total, available and used bytes for the data directory and the external storage
 * directory, each figure coming from a fresh StatFs query. Totals and available sizes are raw byte
 * counts. The used-size methods subtract one from the other and format the result with the context
 * saved by the most recent constructor call, so an instance must be created before they are
 * called.
 */
package com.king.memory.cleaner;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * Sizes in bytes of internal storage (the data directory) and external storage, read from StatFs.
 * The used sizes come already formatted, with the context given to the constructor.
 */
public class DeviceMemoryInfo {

    static Context context;

    public DeviceMemoryInfo(Context context) {
        DeviceMemoryInfo.context = context;
    }

    public static long getTotalInternalMemorySize() {
        return getTotalSize(Environment.getDataDirectory());
    }

    public static long getAvailableInternalMemorySize() {
        return getAvailableSize(Environment.getDataDirectory());
    }

    public static String getUsedInternalMemorySize() {
        return Formatter.formatFileSize(context, getTotalInternalMemorySize() - getAvailableInternalMemorySize());
    }

    public static long getTotalExternalMemorySize() {
        return getTotalSize(Environment.getExternalStorageDirectory());
    }

    public static long getAvailableExternalMemorySize() {
        return getAvailableSize(Environment.getExternalStorageDirectory());
    }

    public static String getUsedExternalMemorySize() {
        return Formatter.formatFileSize(context, getTotalExternalMemorySize() - getAvailableExternalMemorySize());
    }

    private static long getTotalSize(File path) {
        StatFs stat = new StatFs(path.getPath());
        // The cast widens before multiplying, so large volumes don't overflow int: 4,000,000
        // blocks of 4096 bytes is 16,384,000,000 bytes, far past the int limit.
        return (long) stat.getBlockCount() * stat.getBlockSize();
    }

    private static long getAvailableSize(File path) {
        StatFs stat = new StatFs(path.getPath());
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }
}
