/*
 * Gives a ViewPager four pages by position: 0 boost, 1 running tasks, 2 memory info and 3 call
 * history clearing.
 */
package com.king.memory.cleaner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Must equal the number of cases in getItem. Any other position returns null.
	 */
	final int PAGE_COUNT = 4;

	BoostFragment boost_fragment;

	TaskFragment task_fragment;

	MemoryInfoFragment memory_info_fragment;

	ClearCallHistoryFragment clear_call_fragment;

	public ViewPagerAdapter(FragmentManager fm) {

		super(fm);
	}

	/**
	 * Creates a new fragment each time it is called. FragmentPagerAdapter only calls it when the
	 * FragmentManager does not already hold a fragment for that position.
	 */
	@Override
	public Fragment getItem(int position) {

		Fragment fragment = null;
		switch (position) {

			case 0:

				boost_fragment = new BoostFragment();
				fragment = boost_fragment;
				break;

			case 1:

				task_fragment = new TaskFragment();
				fragment = task_fragment;
				break;

			case 2:

				memory_info_fragment = new MemoryInfoFragment();
				fragment = memory_info_fragment;
				break;

			case 3:

				clear_call_fragment = new ClearCallHistoryFragment();
				fragment = clear_call_fragment;
				break;


		}

		return fragment;
	}

	@Override
	public int getCount() {

		return PAGE_COUNT;
	}
}
