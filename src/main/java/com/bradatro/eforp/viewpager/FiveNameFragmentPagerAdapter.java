/*
 * Serves a fixed list of fragments by position. On top of FragmentStatePagerAdapter, it tracks the
 * primary page and, whenever that page changes, gives the old page setUserVisibleHint(false) and
 * the new page true.
 */
package com.bradatro.eforp.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 五行姓名男孩/女孩两页的适配器. 页面在换适配器时被移除 (不是分离), 所以 onNewIntent 重建的新页面会替换旧页面.
 */
public class FiveNameFragmentPagerAdapter extends FragmentStatePagerAdapter
{
	private ArrayList<Fragment> fragments;
	private Fragment mCurrentPrimaryItem;

	public FiveNameFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * 当前页换了时告诉新旧两页 (setUserVisibleHint), 页面在变为可见时按当前的五行和关键字加载.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		Fragment fragment = (Fragment) object;
		// ViewPager calls setPrimaryItem repeatedly during layout and scrolling; the comparison
		// limits the hints to actual changes of page.
		if (fragment != mCurrentPrimaryItem) {
			if (mCurrentPrimaryItem != null) {
				mCurrentPrimaryItem.setUserVisibleHint(false);
			}
			fragment.setUserVisibleHint(true);
			mCurrentPrimaryItem = fragment;
		}
	}
}
