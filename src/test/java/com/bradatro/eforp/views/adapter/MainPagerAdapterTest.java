/*
 * Checks that MainPagerAdapter sets itself as the adapter of the MainViewPager it is given and
 * reports page selection to its extra listener.
 */
package com.bradatro.eforp.views.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bradatro.eforp.viewpager.MainViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPagerAdapterTest {

	@Test
	public void tellsItsListenerTheSelectedPage() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The pager gets a view id and is made the content view before the adapter is created over
		// four empty fragments.
		MainViewPager pager = new MainViewPager(activity, null);
		pager.setId(1);
		activity.setContentView(pager);
		MainPagerAdapter adapter = new MainPagerAdapter(activity.getSupportFragmentManager(), pager,
				new ArrayList<Fragment>(Arrays.asList(new Fragment(), new Fragment(), new Fragment(), new Fragment())));
		// A one-element array lets the anonymous listener store a position that the test can read
		// back.
		final int[] selected = { -1 };
		adapter.setOnExtraPageChangeListener(new MainPagerAdapter.OnExtraPageChangeListener() {
			@Override
			public void onExtraPageSelected(int position) {
				selected[0] = position;
			}
		});
		// The constructor alone must have set the adapter on the pager.
		assertSame(adapter, pager.getAdapter());
		// setCurrentItem selects page 2 at once, so the listener has already fired when the next
		// line runs.
		pager.setCurrentItem(2);
		assertEquals(2, selected[0]);
	}
}
