/*
 * Shows the device's total, used and free RAM and runs a boost that kills other processes and
 * clears this app's cache, several search histories, browser history and the clipboard.
 * onActivityCreated binds the views, shows the last saved boost results from the default
 * SharedPreferences, fills the memory figures once and wires the boost button to a confirm dialog.
 * While the fragment is resumed, timerHandler refreshes the memory figures every 5 seconds, and
 * each refresh overwrites previous_memory. Total RAM is read from the first line of /proc/meminfo
 * and free RAM from ActivityManager.MemoryInfo.availMem, both in MB. A confirmed boost ends in
 * getMemoryInfoAfterBoost, which compares free memory with previous_memory and saves the date, the
 * MB gained and the kill count.
 */
package com.king.memory.cleaner;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Browser;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.king.memory.cleaner.customviews.RateTextCircularProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BoostFragment extends Fragment {

    // TAG for logs
    static String TAG = "BoostFragment :";

    // object of buttons
    Button btn_boost;

    // label text view objects
    TextView lbl_used_memory;
    TextView lbl_free_memory;
    TextView lbl_total_memory;
    TextView lbl_last_boot;
    TextView lbl_memory_clean;
    TextView lbl_app_kill;

    // vaule text view objects
    TextView txt_used_memory;
    TextView txt_free_memory;
    TextView txt_total_memory;
    TextView txt_last_boot;
    TextView txt_memory_clean;
    TextView txt_total_app_kill;

    // handlers & helper parameters 
    Handler timerHandler;
    /**
     * Built in onActivityCreated; each run refreshes the figures and posts itself again after 5000
     * ms, until onPause or onDestroy removes it.
     */
    Runnable timerRunnable;
    /**
     * Free MB from the most recent refresh; getMemoryInfoAfterBoost measures the gain of a boost
     * against it.
     */
    int previous_memory;
    int after_boost_memory;
    /**
     * MB gained by the last boost; set to 0 when free memory did not rise.
     */
    int memory_clean;
    String date_time_string;
    /**
     * Reset to 0 at the start of each boost and raised once per running process other than this
     * one, whether or not the kill took effect.
     */
    private int total_app_kill;
    /**
     * Sum of the byte lengths of the top-level entries in this app's cache dir, taken once in
     * onActivityCreated.
     */
    int previous_cache_size = 0;
    int after_cache_size = 0;
    int cleaned_cache_size = 0;
    /**
     * Holds the boost time in milliseconds as text; it is parsed back to a long and formatted at
     * once.
     */
    String last_boot_time;
    String last_memory_clean;
    String last_apps_kill;

    // view objects
    RateTextCircularProgressBar rate_text_circular_progressbar;

    // dialog objects
    Dialog delete_dialog;
    Button btn_delete_yes;
    Button btn_delete_no;
    TextView txt_delete_header;
    TextView txt_delete_message;
    String delete_header;
    String delete_message;

    // font type object
    public static Typeface font_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutinflater, final ViewGroup viewgroup, final Bundle bundle) {
        // If inflation throws, the fragment falls back to the base Fragment view instead of
        // failing.
        View rootView = null;
        try {
            rootView = layoutinflater.inflate(R.layout.activity_memory_boost_fragment, viewgroup, false);
        } catch (Exception exception) {
            exception.printStackTrace();
            rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The Handler binds to the looper of the calling thread (the UI thread here), so the
            // runnable can update views directly.
            timerHandler = new Handler();
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    getMemoryInfoPrevious();
                    // Rescheduling from inside run() is what makes the refresh repeat; onResume
                    // starts the first run.
                    timerHandler.postDelayed(timerRunnable, 5000);
                }
            };

            // set font type
            font_type = Typeface.createFromAsset(getActivity().getAssets(), "ROBOTO-MEDIUM.TTF");

            // initialize object for memory progress bar
            rate_text_circular_progressbar = (RateTextCircularProgressBar) getActivity().findViewById(R.id.memory_boost_fragment_progress_bar);

            // set button objects
            btn_boost = (Button) getActivity().findViewById(R.id.memory_boost_fragment_btn_boost);

            // set label text view objects
            lbl_memory_clean = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_lbl_memory_clean);
            lbl_app_kill = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_lbl_app_kill);
            lbl_used_memory = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_lbl_use_memory);
            lbl_free_memory = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_lbl_free_memory);
            lbl_total_memory = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_lbl_total_memory);
            lbl_last_boot = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_lbl_last_boot);

            // set value text view objectss
            txt_used_memory = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_txt_use_memory);
            txt_free_memory = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_txt_free_memory);
            txt_total_memory = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_txt_total_memory);
            txt_last_boot = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_txt_last_boot);
            txt_memory_clean = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_txt_memory_clean);
            txt_total_app_kill = (TextView) getActivity().findViewById(R.id.memory_boost_fragment_txt_app_kill);

            // set font type
            lbl_used_memory.setTypeface(font_type);
            lbl_free_memory.setTypeface(font_type);
            lbl_total_memory.setTypeface(font_type);
            txt_used_memory.setTypeface(font_type);
            txt_free_memory.setTypeface(font_type);
            txt_total_memory.setTypeface(font_type);
            lbl_last_boot.setTypeface(font_type);
            lbl_memory_clean.setTypeface(font_type);
            lbl_app_kill.setTypeface(font_type);
            txt_last_boot.setTypeface(font_type);
            txt_memory_clean.setTypeface(font_type);
            txt_total_app_kill.setTypeface(font_type);

            // get last boot time
            date_time_string = getLastBootDateTime(AppHelper.LAST_BOOT_DATE_TIME_KEY, getActivity());
            txt_last_boot.setText(date_time_string);

            // get last memory clean and last app kill data
            last_memory_clean = getLastMemoryClean(AppHelper.LAST_MEMORY_CLEAN_KEY, getActivity());
            last_apps_kill = getLastAppsKill(AppHelper.LAST_APP_KILL_KEY, getActivity());
            // The value is stored as a bare number, so the unit is added only here for display.
            txt_memory_clean.setText(last_memory_clean + " MB");
            txt_total_app_kill.setText(last_apps_kill);

            // call method to get memory info
            getMemoryInfoPrevious();

            // Only the lengths of direct children are added. For a subdirectory this is the
            // directory entry's own length, not the size of its contents. If listFiles returns
            // null, the loop throws and the catch skips wiring the button.
            File cacheDir = getActivity().getCacheDir();
            File[] children = cacheDir.listFiles();
            for (File f : children) {
                previous_cache_size += f.length();
            }
            Log.e("Cache Length Before::", String.valueOf(previous_cache_size));
            // The button only opens the confirm dialog; the boost itself runs from the dialog's
            // yes button.
            btn_boost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConformBoostDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // method to get memory slot
    private void getMemoryInfoPrevious() {
        // If exec throws, the IOException is only printed and the method goes on with proc still
        // null.
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec("cat /proc/meminfo");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // InputStream object
        InputStream is = proc.getInputStream();

        // memory info object
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

        // activity manager object
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // get the memory info
        long freeMemory = mi.availMem / 1048576L;
        // Returns the first meminfo line converted to MB with a trailing newline, for example
        // "2861\n".
        String RAMSize = getStringFromInputStream(is);
        // The first line is all that is read, so the process and its streams are released now.
        proc.destroy();
        // Drops the trailing newline before parsing: "2861\n" becomes 2861. An empty string here
        // makes substring throw.
        long totalMemory = Long.parseLong((RAMSize.substring(0, RAMSize.length() - 1)));
        // Used memory is total minus available, so memory the system counts as reclaimable also
        // shows as free.
        long usedMemory = totalMemory - freeMemory;

        // string parameters 
        String TotalMemory;
        String UsedMemory;
        String FreeMemory;

        // texts parameter
        String total_memory_postfix;
        String used_memory_postfix;
        String free_memory_postfix;

        // set total memory
        if (totalMemory > 1024) {
            float total_memory = (float) totalMemory / 1024;
            TotalMemory = String.format("%.2f", total_memory);
            total_memory_postfix = "GB";
        } else {
            TotalMemory = String.valueOf(totalMemory);
            total_memory_postfix = "MB";
        }

        // set used memory
        if (usedMemory > 1024) {
            float used_memory = (float) usedMemory / 1024;
            UsedMemory = String.format("%.2f", used_memory);
            used_memory_postfix = "GB";
        } else {
            UsedMemory = String.valueOf(usedMemory);
            used_memory_postfix = "MB";
        }

        // set free memory
        if (freeMemory > 1024) {
            float free_memory = (float) freeMemory / 1024;
            FreeMemory = String.format("%.2f", free_memory);
            free_memory_postfix = "GB";
        } else {
            FreeMemory = String.valueOf(freeMemory);
            free_memory_postfix = "MB";
        }

        // set label
        txt_total_memory.setText(TotalMemory + " " + total_memory_postfix);
        txt_used_memory.setText(UsedMemory + " " + used_memory_postfix);
        txt_free_memory.setText(FreeMemory + " " + free_memory_postfix);

        // set previous memory
        previous_memory = (int) freeMemory;

        // Free share of total, truncated toward zero. For example, 1536 / 2861 ≈ 0.537 gives 53.
        int percentage = (int) (((double) freeMemory / (double) totalMemory) * 100);
        rate_text_circular_progressbar.setText(String.valueOf(percentage));
        rate_text_circular_progressbar.setProgress(percentage);

    }

    /**
     * Kills background processes of installed non-system apps and then every running process but
     * this one. Clears this app's cache, several search-suggestion histories, browser searches and
     * history, and the clipboard. Requests GC, then refreshes and saves the results. Any exception
     * ends the rest of the sequence, including the refresh, and is only printed.
     */
    protected void BoostMemory() {
        try {
            // The count starts fresh on every boost; the package loop below does not add to it.
            total_app_kill = 0;
            final PackageManager pm = getActivity().getPackageManager();
            // Flag 0 asks PackageManager for all installed applications with no extra metadata.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            ActivityManager mActivityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            String myapppkg = getActivity().getApplicationContext().getPackageName();
            for (ApplicationInfo packageInfo : packages) {
                // System apps are skipped.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
                // Besides system apps, a package named exactly "mypackage" and this app's own
                // package are left alone.
                if (!(packageInfo.packageName.equals("mypackage")) && !(packageInfo.packageName.equals(myapppkg)))
                    mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }

            final ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runAppList = activityManager.getRunningAppProcesses();
            // getRunningAppProcesses may return null; in that case listsize is 0 and the kill loop
            // is skipped.
            final int listsize = runAppList != null ? runAppList.size() : 0;
            if (runAppList != null) {
                for (int i = 0; i < listsize; i++) {
                    // Skipping this process's own pid keeps the boost from killing the app that is
                    // running it.
                    if (runAppList.get(i).pid != android.os.Process.myPid()) {
                        android.os.Process.killProcess(runAppList.get(i).pid);
                        activityManager.killBackgroundProcesses(runAppList.get(i).processName);
                        total_app_kill++;
                    }
                }
            }
            Log.e("Total app Kill::", String.valueOf(total_app_kill));
            // ClearAppsCache catches its own exceptions, so a cache failure does not stop the
            // history and clipboard clearing that follows.
            ClearAppsCache();
            SearchRecentSuggestions gamilsrs = new SearchRecentSuggestions(getActivity(), "com.google.android.gmail.SuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
            gamilsrs.clearHistory();
            Browser.canClearHistory(getActivity().getContentResolver());
            Browser.clearSearches(getActivity().getContentResolver());
            Browser.truncateHistory(getActivity().getContentResolver());
            SearchRecentSuggestions mapsrs = new SearchRecentSuggestions(getActivity(), "com.google.android.maps.SearchHistoryProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
            mapsrs.clearHistory();

            // Before API 11 only the text-based ClipboardManager exists, so an empty string is set
            // there; later versions replace the primary clip with an empty plain-text clip.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText("");
            } else {
                ClipData clipData = ClipData.newPlainText("Label", "");
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(clipData);
            }
            SearchRecentSuggestions vendingSuggestions = new SearchRecentSuggestions(getActivity(), "com.google.android.finsky.RecentSuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
            vendingSuggestions.clearHistory();
            vendingSuggestions = new SearchRecentSuggestions(getActivity(), "com.android.vending.SuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
            vendingSuggestions.clearHistory();
            // Pending finalizers run first, so objects they release can be collected by the GC
            // requests that follow.
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
            Toast.makeText(getActivity(), "Boost Successfully !", Toast.LENGTH_SHORT).show();
            // Reached only if every step above ran without an exception, so a failure means no
            // refresh and no saved results.
            getMemoryInfoAfterBoost();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every entry in this app's cache dir except "lib", leaving the cache dir itself. A
     * failed deletion is not checked, and the loop goes on with the next entry.
     */
    private void ClearAppsCache() {
        try {
            File cacheDir = getActivity().getCacheDir();
            // This logs the length of the directory entry itself, not the total size of its
            // contents.
            Log.e("Cache Length ::", String.valueOf(cacheDir.length()));
            if (cacheDir.exists()) {
                // If list returns null, the loop throws and the catch below ends the clearing.
                String[] children = cacheDir.list();
                for (String s : children) {
                    // Every top-level entry except one named "lib" is deleted recursively.
                    if (!s.equals("lib")) {
                        deleteDir(new File(cacheDir, s));
                        // The logged name is the cache dir's name, not the deleted entry's.
                        Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + cacheDir.getName() + " DELETED *******************");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Repeats the memory read of getMemoryInfoPrevious, then records the boost: it works out the
     * MB gained, stamps the time, saves all three results to SharedPreferences and shows them.
     */
    private void getMemoryInfoAfterBoost() {
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec("cat /proc/meminfo");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // InputStream object
        InputStream is = proc.getInputStream();

        // memory info object
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

        // activity manager object
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // get the memory info
        long freeMemory = mi.availMem / 1048576L;
        String RAMSize = getStringFromInputStream(is);
        proc.destroy();
        long totalMemory = Long.parseLong((RAMSize.substring(0, RAMSize.length() - 1)));
        long usedMemory = totalMemory - freeMemory;

        // string parameters 
        String TotalMemory;
        String UsedMemory;
        String FreeMemory;

        // texts parameter
        String total_memory_postfix;
        String used_memory_postfix;
        String free_memory_postfix;

        // set total memory
        if (totalMemory > 1024) {
            float total_memory = (float) totalMemory / 1024;
            TotalMemory = String.format("%.2f", total_memory);
            total_memory_postfix = "GB";
        } else {
            TotalMemory = String.valueOf(totalMemory);
            total_memory_postfix = "MB";
        }

        // set used memory
        if (usedMemory > 1024) {
            float used_memory = (float) usedMemory / 1024;
            UsedMemory = String.format("%.2f", used_memory);
            used_memory_postfix = "GB";
        } else {
            UsedMemory = String.valueOf(usedMemory);
            used_memory_postfix = "MB";
        }

        // set free memory
        if (freeMemory > 1024) {
            float free_memory = (float) freeMemory / 1024;
            FreeMemory = String.format("%.2f", free_memory);
            free_memory_postfix = "GB";
        } else {
            FreeMemory = String.valueOf(freeMemory);
            free_memory_postfix = "MB";
        }

        // set label
        txt_total_memory.setText(TotalMemory + " " + total_memory_postfix);
        txt_used_memory.setText(UsedMemory + " " + used_memory_postfix);
        txt_free_memory.setText(FreeMemory + " " + free_memory_postfix);

        // set memory after boost and the cleaned amount
        after_boost_memory = (int) freeMemory;
        // For example, previous 1200 MB and after 1350 MB gives 150. If after is 1100, the result
        // is 0, never a negative number.
        if (after_boost_memory > previous_memory) {
            memory_clean = after_boost_memory - previous_memory;
        } else memory_clean = 0;

        int percentage = (int) (((double) freeMemory / (double) totalMemory) * 100);
        rate_text_circular_progressbar.setText(String.valueOf(percentage));
        rate_text_circular_progressbar.setProgress(percentage);

        // count current time
        last_boot_time = String.valueOf(System.currentTimeMillis());
        long currentDateTime = Long.parseLong(last_boot_time);
        Date date = new Date(currentDateTime);
        // Day/month/year with a 12-hour clock and an AM/PM marker; for example, 14:05 is shown as
        // 02:05 PM.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        date_time_string = sdf.format(date);

        File cacheDir = getActivity().getCacheDir();
        File[] children = cacheDir.listFiles();
        // If listFiles returns null, this throws into BoostMemory's catch after the memory labels
        // are updated but before anything is saved.
        for (File f : children) {
            after_cache_size += f.length();
        }

        Log.e("Cache Length After::", String.valueOf(after_cache_size));
        last_memory_clean = String.valueOf(memory_clean);
        last_apps_kill = String.valueOf(total_app_kill);

        // The three values are saved before the labels are set, so a later launch shows the same
        // figures through the getters.
        setLastBootDateTime(AppHelper.LAST_BOOT_DATE_TIME_KEY, date_time_string, getActivity());
        setLastMemoryClean(AppHelper.LAST_MEMORY_CLEAN_KEY, last_memory_clean, getActivity());
        setLastAppsKill(AppHelper.LAST_APP_KILL_KEY, last_apps_kill, getActivity());

        // The labels are refreshed here because onActivityCreated reads the saved values only
        // once.
        txt_last_boot.setText(date_time_string);
        txt_memory_clean.setText(last_memory_clean + " MB");
        txt_total_app_kill.setText(last_apps_kill);
    }

    /**
     * The chained assignment copies after_cache_size into previous_cache_size and then into
     * cleaned_cache_size, and the result is written to the app-kill label.
     */
    private void CountCleanCacheSize() {
        cleaned_cache_size = previous_cache_size = after_cache_size;
        Log.e("Cleaned Cache::", String.valueOf(cleaned_cache_size));
        txt_total_app_kill.setText(String.valueOf(cleaned_cache_size));

    }

    /**
     * Deletes depth-first: children go before the directory, because a non-empty directory cannot
     * be deleted. It stops at the first child that fails and returns false, leaving the rest. A
     * plain file is deleted directly, and the result is that of dir.delete().
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    Log.d("---- >>", "" + success);
                    return false;
                }
            }
        }
        return dir.delete();
    }

    // method to get string from input stream
    private static String getStringFromInputStream(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        br = new BufferedReader(new InputStreamReader(is));
        // An IOException is swallowed, and the method then returns an empty string or whatever was
        // built so far.
        try {
            // read only first line
            line = br.readLine();
            if (line != null) {
                // In the example line, splitting on ":" gives "   2929664 kB", splitting that on
                // "kB" and trimming gives "2929664", and integer division by 1024 gives 2861. A
                // line in another shape throws an unchecked exception that is not caught here.
                Long mBInterMediate = Long.parseLong(line.split(":")[1].split("kB")[0].trim());
                Long mB = mBInterMediate / 1024;
                sb.append(mB);
                sb.append("\n");
            }
        } catch (IOException e) {

        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (final IOException e) {

                }

            }
        }
        return sb.toString();
    }

    // method to open boost dialog
    public void ConformBoostDialog() {

        // initialize delete dialog
        delete_dialog = new Dialog(getActivity(), R.style.TransparentBackground);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        delete_dialog.setContentView(R.layout.dialog_conform_clear);

        // delete dialog yes button
        btn_delete_yes = (Button) delete_dialog.findViewById(R.id.dialog_clear_btn_yes);
        btn_delete_no = (Button) delete_dialog.findViewById(R.id.dialog_clear_btn_no);

        // delete dialog texts
        txt_delete_header = (TextView) delete_dialog.findViewById(R.id.dialog_clear_txt_header);
        txt_delete_message = (TextView) delete_dialog.findViewById(R.id.dialog_clear_txt_message);

        // set font type
        btn_delete_yes.setTypeface(font_type);
        btn_delete_no.setTypeface(font_type);
        txt_delete_header.setTypeface(font_type);
        txt_delete_message.setTypeface(font_type);

        // set header and message
        delete_header = "Boost";
        delete_message = "Are you sure you want to clear cache,Market Search History,Gmail Search Records and Clipboard ?";

        // set text to text view        
        txt_delete_header.setText(delete_header);
        txt_delete_message.setText(delete_message);

        // set click method to yes button
        btn_delete_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boost runs on the UI thread, so the dialog stays open until BoostMemory
                // returns and is then dismissed.
                BoostMemory();
                delete_dialog.dismiss();
            }
        });

        // set click method to no button
        btn_delete_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_dialog.dismiss();
            }
        });

        // show the dialog
        delete_dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the refresh loop so it no longer touches the views after the
        // fragment is gone.
        timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the periodic refresh; onResume starts it again.
        timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A zero delay runs one refresh as soon as the message is handled, and then every 5000 ms
        // after it.
        timerHandler.postDelayed(timerRunnable, 0);
    }

    // method to set last boot date time
    public static void setLastBootDateTime(String key, String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns a success flag, which is not checked here. The
        // two setters below work the same way.
        editor.commit();
    }

    // method to get last boot date time
    public static String getLastBootDateTime(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This text is returned only until the first boost saves a real time under the key.
        return preferences.getString(key, "10/10/2015 10:10:10 AM");
    }

    // method to set last memory clean
    public static void setLastMemoryClean(String key, String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // method to get last memory clean
    public static String getLastMemoryClean(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With the "0" default, a fresh install shows "0 MB" cleaned, and getLastAppsKill below
        // shows 0 kills.
        return preferences.getString(key, "0");
    }

    // method to set last apps kill
    public static void setLastAppsKill(String key, String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // method to get last apps kill 
    public static String getLastAppsKill(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, "0");
    }
}
