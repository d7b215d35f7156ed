/*
 * Drives the Boost tab against a shadowed ActivityManager: each test sets the free-memory figure
 * before and after actions, then reads the tab's labels and its drawn ring. The first test checks
 * the starting figures and the five-second refresh. The second checks that the boost asks first,
 * then kills other apps' processes, clears cache and some history, and reports a gain that
 * survives reopening the screen. The third checks that a drop in free memory is reported as zero
 * gain.
 */
package com.king.memory.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.king.memory.cleaner.AppRun.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BoostFragmentTest {

    /**
     * Bytes in one mebibyte, 1024 × 1024; free memory is set in megabytes and scaled by this.
     */
    static final long MB = 1048576L;

    static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    static void setFreeMemory(long megabytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = megabytes * MB;
        shadowOf(activityManager()).setMemoryInfo(info);
    }

    /**
     * Reads the first line of /proc/meminfo on the machine running the tests, keeps only its
     * digits and turns kilobytes into megabytes; a line of 16384000 kB gives 16000. The screen's
     * total text is compared against this figure.
     */
    static long totalMegabytes() throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            return Long.parseLong(reader.readLine().replaceAll("\\D", "")) / 1024;
        }
    }

    @Test
    public void showsRamFiguresAndRefreshesThemEveryFiveSeconds() throws Exception {
        setFreeMemory(1536);
        MainActivity main = AppRun.showTab(0);
        long total = totalMegabytes();

        // Figures are shown in gigabytes with two decimals: 1536 MB free is 1536 / 1024 = 1.50 GB,
        // and used is the total minus that.
        assertEquals(String.format("%.2f GB", total / 1024f), text(main, R.id.memory_boost_fragment_txt_total_memory));
        assertEquals("1.50 GB", text(main, R.id.memory_boost_fragment_txt_free_memory));
        assertEquals(String.format("%.2f GB", (total - 1536) / 1024f), text(main, R.id.memory_boost_fragment_txt_use_memory));
        assertEquals("10/10/2015 10:10:10 AM", text(main, R.id.memory_boost_fragment_txt_last_boot));
        // Before any boost, the cleaned amount and the killed-app count start at zero.
        assertEquals("0 MB", text(main, R.id.memory_boost_fragment_txt_memory_clean));
        assertEquals("0", text(main, R.id.memory_boost_fragment_txt_app_kill));

        // The ring: a full grey circle, then the free share clockwise from the top, and its number.
        ShadowLegacyCanvas ring = AppRun.draw(main, R.id.memory_boost_fragment_progress_bar);
        // The ring shows the free share as a truncated whole percent. With a total of 8000 MB,
        // 1536 × 100 / 8000 = 19.2 gives 19, drawn as a 68.4-degree sweep (19 × 3.6) in the second
        // arc, after the full grey one.
        int percent = (int) (1536 * 100.0 / total);
        assertEquals(percent * 3.6f, ring.getDrawnArc(1).sweepAngle, 0.01f);
        assertEquals(String.valueOf(percent), ring.getDrawnTextEvent(0).text);

        setFreeMemory(1024);
        // Advancing the main looper five seconds triggers the refresh; the new free figure appears
        // in megabytes, not the gigabyte form shown at start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("1024 MB", text(main, R.id.memory_boost_fragment_txt_free_memory));
    }

    @Test
    public void boostAsksFirstThenKillsClearsAndKeepsItsResults() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        // Two processes run: this app under its own pid and the installed other app under pid
        // 4242, so the boost has one process it may kill and one it must skip.
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo("com.other.app", 4242, null);
        shadowOf(activityManager()).setProcesses(Arrays.asList(own, running));
        // One file in the cache directory and one in the files directory show what the boost
        // deletes and what it leaves.
        File cacheFile = new File(app.getCacheDir(), "old.tmp");
        cacheFile.createNewFile();
        File kept = new File(app.getFilesDir(), "kept.txt");
        kept.createNewFile();
        setFreeMemory(1000);
        MainActivity main = AppRun.showTab(0);

        main.findViewById(R.id.memory_boost_fragment_btn_boost).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Boost", ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(4242));

        // Free memory rises from 1000 to 1300 MB between showing the screen and confirming, so the
        // reported gain should be 300 MB.
        setFreeMemory(1300);
        main.findViewById(R.id.memory_boost_fragment_btn_boost).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertFalse(dialog.isShowing());

        assertTrue(ShadowProcess.wasKilled(4242));
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals("com.other.app", shadowOf(activityManager()).getBackgroundPackage());
        assertFalse(cacheFile.exists());
        assertTrue(kept.exists());
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Besides cache files, the boost deletes a suggestions provider's entries and empties the
        // clipboard.
        assertTrue(resolver.getDeletedUris().toString().contains("content://com.google.android.gmail.SuggestionProvider/suggestions"));
        assertEquals("", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Boost Successfully !", ShadowToast.getTextOfLatestToast());
        String time = new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(new Date());
        assertEquals(time, text(main, R.id.memory_boost_fragment_txt_last_boot));
        assertEquals("300 MB", text(main, R.id.memory_boost_fragment_txt_memory_clean));
        assertEquals("1", text(main, R.id.memory_boost_fragment_txt_app_kill));

        // A fresh launch shows the same time, gain and count, so these results are kept outside
        // the activity instance.
        MainActivity again = AppRun.showTab(0);
        assertEquals(time, text(again, R.id.memory_boost_fragment_txt_last_boot));
        assertEquals("300 MB", text(again, R.id.memory_boost_fragment_txt_memory_clean));
        assertEquals("1", text(again, R.id.memory_boost_fragment_txt_app_kill));
    }

    @Test
    public void lessFreeMemoryAfterBoostCountsAsNoGain() throws Exception {
        setFreeMemory(1000);
        MainActivity main = AppRun.showTab(0);
        // Free memory falls from 1000 to 700 MB across the boost; the gain is shown as 0 MB rather
        // than a negative amount.
        setFreeMemory(700);
        main.findViewById(R.id.memory_boost_fragment_btn_boost).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertEquals("0 MB", text(main, R.id.memory_boost_fragment_txt_memory_clean));
        assertEquals("700 MB", text(main, R.id.memory_boost_fragment_txt_free_memory));
    }
}
