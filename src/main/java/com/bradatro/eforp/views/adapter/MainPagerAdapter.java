/*
 * Its constructor wires the given MainViewPager to this object as both adapter and page-change
 * listener, and keeps every page alive. Only onPageSelected does any work: it forwards the new
 * position to the optional OnExtraPageChangeListener, which can be set at any time after
 * construction.
 */
package com.bradatro.eforp.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.bradatro.eforp.viewpager.MainViewPager;

import java.util.ArrayList;

/**
 * 主界面四个页面的适配器: 构造时把自己设为 pager 的适配器和翻页监听, 翻页时通知 OnExtraPageChangeListener.
 */
public class MainPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener
{
	private ArrayList<Fragment> fragments;
	private OnExtraPageChangeListener onExtraPageChangeListener;

	public MainPagerAdapter(FragmentManager fm, MainViewPager viewPager, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
		// 四页都留在内存里：页面被选中时其 Fragment 的界面已建好
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setAdapter(this);
		// The pager holds one such listener, so this replaces any set before.
		viewPager.setOnPageChangeListener(this);
	}

	public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener)
	{
		this.onExtraPageChangeListener = onExtraPageChangeListener;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment is stored for the position yet.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void onPageSelected(int position) {
		// Selections made before a listener is set are not reported.
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 页面切换的监听
	 */
	public interface OnExtraPageChangeListener
	{
		void onExtraPageSelected(int position);
	}
}
