/*
 * Launches the app through the splash and checks the main screen: its custom action-bar title and
 * four tabs, and that selecting a tab moves the pager while moving the pager selects the tab and
 * retitles the bar. It also checks that Back moves to an exit screen whose own Back finishes it.
 */
package com.king.memory.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The README's start command: it prints what shows after the splash. */
    @Test
    public void launcherOpensMainScreenAfterSplash() throws Exception {
        Activity shown = AppRun.startFromLauncher();
        ActionBar bar = ((MainActivity) shown).getSupportActionBar();
        // The title is a view inside the bar's custom view, not the bar's own title.
        TextView title = (TextView) bar.getCustomView().findViewById(R.id.action_title);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < bar.getTabCount(); i++) {
            tabs.append(i > 0 ? ", " : "").append(bar.getTabAt(i).getText());
        }
        System.out.println("Activity: " + shown.getClass().getSimpleName() + "\nTitle: " + title.getText() + "\nTabs: " + tabs);

        assertEquals("Boost", title.getText().toString());
        assertEquals("BOOST, TASKS, MEMORY INFO, CLEAR LOGS", tabs.toString());
        assertNotNull(MainActivity.font_type);
        // Identity, not equality: the title must use the very Typeface object MainActivity holds.
        assertTrue(title.getTypeface() == MainActivity.font_type);
    }

    @Test
    public void tabsAndPagerFollowEachOther() throws Exception {
        MainActivity main = AppRun.showTab(3);
        ViewPager pager = (ViewPager) main.findViewById(R.id.home_pager);
        assertEquals(3, pager.getCurrentItem());
        assertTrue("the banner leaves room for the pages", pager.getHeight() > 0);
        // Showing tab 3 must also resume the fragment behind it, not only move the pager.
        assertTrue(main.viewpageradapter.clear_call_fragment.isResumed());
        assertEquals("Clear Logs", main.txt_actionTitle.getText().toString());

        // Now the other direction: moving the pager has to update the selected tab and the title
        // once the looper idles.
        pager.setCurrentItem(2);
        AppRun.idle();
        assertEquals(2, main.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals("Memory Info", main.txt_actionTitle.getText().toString());
        assertNotNull(main.findViewById(R.id.gallery_share_banner_ad));
    }

    @Test
    public void backOpensExitScreenThatLeavesTheApp() throws Exception {
        MainActivity main = (MainActivity) AppRun.startFromLauncher();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Back must finish MainActivity and queue the slide-in and slide-out animations for the
        // switch.
        assertEquals(R.anim.slide_in_left, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(main).getPendingTransitionExitAnimationResourceId());

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitListActivity.class.getName(), next.getComponent().getClassName());
        // The exit screen is built from the recorded intent, since Robolectric only records
        // started activities and does not start them.
        Activity exit = AppRun.start(next);
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
    }
}
