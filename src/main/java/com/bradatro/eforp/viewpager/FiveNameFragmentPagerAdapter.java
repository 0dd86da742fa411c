package com.bradatro.eforp.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 五行姓名男孩/女孩两页的适配器. 页面在换适配器时被移除 (不是分离), 所以 onNewIntent 重建的新页面会替换旧页面.
 */
public class FiveNameFragmentPagerAdapter extends FragmentStatePagerAdapter
{
	private ArrayList<Fragment> fragments;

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
}
