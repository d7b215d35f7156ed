/*
 * Checks the Tasks tab against a shadowed package manager and process list. It covers which
 * running processes appear as rows and in what order, clearing the checked apps through a confirm
 * dialog, and the per-row dialog that kills one app, refuses to kill this one, or opens its
 * settings page. Kills show up as the package last passed to killBackgroundProcesses. Each kill
 * leaves the old adapter in place until the looper idles, when a new one replaces it and the
 * progress view hides.
 */
package com.king.memory.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    Context app = RuntimeEnvironment.getApplication();
    ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    MainActivity main;

    /**
     * nonLocalizedLabel gives the package a label that the fragment reads back as the row name.
     */
    void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Before
    public void startWithRunningApps() throws Exception {
        // The selection list is static and outlives each test, so it is emptied before a new
        // screen is built.
        AppHelper.array_apps_selected.clear();
        install("com.zeta.app", "Zeta");
        install("com.alpha.app", "Alpha");
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        // Five process names get pids 100 to 104, but only three rows are expected, since "system"
        // and the ":remote" name give no row.
        for (String name : new String[] {"com.zeta.app", "system", app.getPackageName(), "com.alpha.app:remote", "com.alpha.app"}) {
            running.add(new ActivityManager.RunningAppProcessInfo(name, running.size() + 100, null));
        }
        shadowOf(activityManager).setProcesses(running);
        main = AppRun.showTab(1);
    }

    /**
     * populateItems lays out the ListView's children so getChildAt can return them; it runs on
     * every call, so rows of a replaced adapter are picked up.
     */
    View row(int position) {
        shadowOf(TaskFragment.app_list).populateItems();
        return TaskFragment.app_list.getChildAt(position);
    }

    View progress() {
        return main.findViewById(R.id.google_progress);
    }

    @Test
    public void listsRunningInstalledAppsByLabel() {
        ListAdapter adapter = TaskFragment.app_list.getAdapter();
        assertEquals(3, adapter.getCount());
        // Rows are sorted by label even though Zeta was listed first; "Memory Cleaner" is this
        // app's own row.
        String[] labels = {"Alpha", "Memory Cleaner", "Zeta"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) row(i).findViewById(R.id.apps_row_txt_app_name)).getText().toString());
            assertNotNull(((ImageView) row(i).findViewById(R.id.apps_row_img_app_icon)).getDrawable());
        }
        assertEquals(View.GONE, progress().getVisibility());
    }

    @Test
    public void clearSelectedNeedsACheckedAppThenConfirms() {
        main.findViewById(R.id.task_fragment_btn_clear).performClick();
        assertEquals("Select atleast 1 app for clear task...", ShadowToast.getTextOfLatestToast());

        // Row 2 is Zeta, so checking it selects com.zeta.app for the clear.
        row(2).findViewById(R.id.app_exitrow_chk).performClick();
        main.findViewById(R.id.task_fragment_btn_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Task Clean", ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        ListAdapter before = TaskFragment.app_list.getAdapter();
        main.findViewById(R.id.task_fragment_btn_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertEquals("com.zeta.app", shadowOf(activityManager).getBackgroundPackage());
        // Right after Yes, the progress view shows and the old adapter still has its three rows;
        // the list is rebuilt only on the next idle.
        assertEquals(View.VISIBLE, progress().getVisibility());
        assertEquals(3, before.getCount());
        AppRun.idle();
        assertNotSame(before, TaskFragment.app_list.getAdapter());
        assertEquals(View.GONE, progress().getVisibility());

        // The clear emptied the selection, so another tap gives one more toast and no new dialog.
        int toasts = ShadowToast.shownToastCount();
        dialog = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.task_fragment_btn_clear).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Select atleast 1 app for clear task...", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rowTapKillsThatAppButNeverThisOne() {
        // Row 1 is this app's own entry: confirming closes the dialog but kills nothing.
        row(1).findViewById(R.id.apps_row_main_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Task Clean", ((TextView) dialog.findViewById(R.id.dialog_clear_task_txt_header)).getText().toString());
        dialog.findViewById(R.id.dialog_clear_task_btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        row(2).findViewById(R.id.apps_row_main_layout).performClick();
        // No on Zeta's row dialog kills nothing either.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_task_btn_no).performClick();
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        ListAdapter before = TaskFragment.app_list.getAdapter();
        // Yes on the same row kills com.zeta.app.
        row(2).findViewById(R.id.apps_row_main_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_task_btn_yes).performClick();
        assertEquals("com.zeta.app", shadowOf(activityManager).getBackgroundPackage());
        assertEquals(3, before.getCount());
        AppRun.idle();
        assertNotSame(before, TaskFragment.app_list.getAdapter());
        assertEquals(View.GONE, progress().getVisibility());
    }

    @Test
    public void rowAppInfoOpensDetailsOrSaysItCannot() {
        row(0).findViewById(R.id.apps_row_main_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_task_btn_appinfo).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // Row 0 is Alpha, so the details intent carries its package as a package: URI.
        assertEquals("package:com.alpha.app", details.getDataString());

        // With activity checking on, Robolectric fails any start that no activity resolves, so the
        // same tap falls back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(0).findViewById(R.id.apps_row_main_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_task_btn_appinfo).performClick();
        assertEquals("Sorry Can`t able to display Application Info !", ShadowToast.getTextOfLatestToast());
    }
}
