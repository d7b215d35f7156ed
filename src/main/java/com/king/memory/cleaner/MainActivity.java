/*
 * Hosts the app's four-page main screen. onCreate builds the layout, then a custom action bar
 * title, then action bar tabs bound to a ViewPager, then a banner ad and an interstitial ad. Two
 * listeners keep the tabs and the pager in step, each updating the other and rewriting the title,
 * and reaching the fourth page shows the interstitial. A static reference to the running instance
 * and a shared typeface are published for other classes to read, and Back leaves through an exit
 * screen.
 */
package com.king.memory.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends ActionBarActivity {

    String TAG = "MainActivity ::";

    FragmentManager fragment_manager;
    ViewPagerAdapter viewpageradapter;
    ViewPager mPager;
    ViewPager pager;
    PagerTabStrip pageTabStrip;
    /**
     * Loaded in setview before the action bar is set up, because setupActionbar applies it to the
     * title; being static, other classes can read it once this screen has been created.
     */
    public static Typeface font_type;

    ActionBar actionBar;
    ActionBar.Tab tab;
    /**
     * Index of the last tab chosen; it starts at 0, so the pager opens on the first page at the
     * end of setActionbarTab.
     */
    int tab_position = 0;

    TextView txt_actionTitle;

    /**
     * Set to this instance during setup and cleared in onDestroy only if it still points here, so
     * an older instance's teardown cannot wipe a newer one.
     */
    public static Activity main_activity = null;

    private InterstitialAd admob_interstitial;

    AdView admob_banner_view;
    AdRequest banner_adRequest, interstial_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setview();
    }

    /**
     * Order matters: the font is loaded before setupActionbar uses it, and the action bar exists
     * before setActionbarTab switches it to tabs. Any exception stops the remaining steps and is
     * only printed, leaving the screen partly built instead of crashing.
     */
    private void setview() {
        try {
            setContentView(R.layout.activity_main);

            main_activity = this;

            font_type = Typeface.createFromAsset(getAssets(), "ROBOTO-MEDIUM.TTF");

            setupActionbar();
            setActionbarTab();

            LoadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void LoadAd() {
        try {
            // Load banner
            admob_banner_view = (AdView) findViewById(R.id.gallery_share_banner_ad);
            banner_adRequest = new AdRequest.Builder().build();
            admob_banner_view.loadAd(banner_adRequest);

            // Load Interstial
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);
            interstial_adRequest = new AdRequest.Builder().build();
            admob_interstitial.loadAd(interstial_adRequest);
            // The listener shows the interstitial as soon as it finishes loading, so it appears
            // shortly after launch; a failed load is ignored.
            admob_interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    if (admob_interstitial != null)
                        admob_interstitial.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupActionbar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setCustomView(R.layout.actionbar_view);
        txt_actionTitle = (TextView) actionBar.getCustomView().findViewById(R.id.action_title);
        txt_actionTitle.setTypeface(font_type);
        txt_actionTitle.setText("Memory Cleaner");
    }

    private void setActionbarTab() {
        //actionbar tab setting
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        mPager = (ViewPager) findViewById(R.id.home_pager);

        fragment_manager = getSupportFragmentManager();

        // Swiping changes the page, which selects the matching action bar tab; that fires
        // onTabSelected, which sets the same pager item and title again, so both paths end with
        // tab, page and title agreeing.
        ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                actionBar.setSelectedNavigationItem(position);
                if (position == 0) {
                    txt_actionTitle.setText("Boost");
                } else if (position == 1) {
                    txt_actionTitle.setText("Tasks");
                } else if (position == 2) {
                    txt_actionTitle.setText("Memory Info");
                } else if (position == 3) {
                    // Each arrival at the fourth page, whether by swipe or by tab, calls show on
                    // the interstitial whenever the object exists.
                    if (admob_interstitial != null)
                        admob_interstitial.show();
                    txt_actionTitle.setText("Clear Logs");
                }
            }
        };

        mPager.setOnPageChangeListener(ViewPagerListener);

        viewpageradapter = new ViewPagerAdapter(fragment_manager);
        mPager.setAdapter(viewpageradapter);


        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            // Tapping a tab moves the pager to that index and records it; positions 0 to 3 must
            // match the order in which the tabs are added below, and any other index leaves the
            // title unchanged.
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                mPager.setCurrentItem(tab.getPosition());
                tab_position = tab.getPosition();
                if (tab_position == 0) {
                    txt_actionTitle.setText("Boost");
                } else if (tab_position == 1) {
                    txt_actionTitle.setText("Tasks");
                } else if (tab_position == 2) {
                    txt_actionTitle.setText("Memory Info");
                } else if (tab_position == 3) {
                    if (admob_interstitial != null)
                        admob_interstitial.show();
                    txt_actionTitle.setText("Clear Logs");
                }
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

            }
        };
        tab = actionBar.newTab().setText("BOOST").setTabListener(tabListener);
        actionBar.addTab(tab);
        tab = actionBar.newTab().setText("TASKS").setTabListener(tabListener);
        actionBar.addTab(tab);
        tab = actionBar.newTab().setText("MEMORY INFO").setTabListener(tabListener);
        actionBar.addTab(tab);
        tab = actionBar.newTab().setText("CLEAR LOGS").setTabListener(tabListener);
        actionBar.addTab(tab);

        mPager.setCurrentItem(tab_position);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so this screen, its views and its ads can be freed.
        if (main_activity == this) main_activity = null;
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen as usual; the exit screen is then started, and the
        // slide animation replaces the default transition.
        super.onBackPressed();
        Intent i = new Intent(this, ExitListActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
