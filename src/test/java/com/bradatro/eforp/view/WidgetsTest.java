/*
 * Drives the custom views inside a plain Robolectric activity, idling the main looper after each
 * change so that posted work and listener calls run. It covers PullDownView's automatic fetch-more
 * and CycleViewPager's wrap-around. It also covers SideBar's mapping from touch height to letter,
 * ExpandableTextView's open state remembered per position, and CustomSinnper's pick from its popup
 * list.
 */
package com.bradatro.eforp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Runs everything queued on the main looper, where scroll and layout callbacks are delivered.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullDownViewFetchesMoreAtTheEndOnlyWhileItHasItsFooter() {
		PullDownView view = new PullDownView(activity, null);
		activity.setContentView(view);
		final int[] more = { 0 };
		view.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			public void onRefresh() {
			}

			public void onMore() {
				more[0]++;
			}
		});
		ListView list = view.getListView();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(60, "行")));
		// Fetch-more is switched on with the footer in place.
		view.addFootView();
		view.enableAutoFetchMore(true, 1);
		idle();
		// Showing the top of 60 rows does not reach the end, so no fetch happens yet.
		assertEquals(0, more[0]);
		list.setSelection(list.getCount() - 1);
		idle();
		// Jumping to the last row triggers exactly one onMore.
		assertEquals(1, more[0]);

		view.notifyDidMore();
		// With the footer removed, reaching the end again must not call onMore, so the count stays
		// at 1.
		view.removeFootView();
		list.setSelection(0);
		idle();
		list.setSelection(list.getCount() - 1);
		idle();
		assertEquals(1, more[0]);
	}

	@Test
	public void cycleViewPagerWrapsFromTheLastPageToTheFirst() {
		CycleViewPager pager = new CycleViewPager(activity, null);
		activity.setContentView(pager);
		final List<Integer> created = new ArrayList<Integer>();
		final List<Integer> selected = new ArrayList<Integer>();
		pager.setAdapter(new PagerAdapter() {
			final View[] pages = { new TextView(activity), new TextView(activity), new TextView(activity) };

			public int getCount() {
				return pages.length;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			// Records each position asked for. Because one view serves each real page, a page
			// already in the container is removed before being added again, since addView rejects
			// a child that has a parent.
			public Object instantiateItem(ViewGroup container, int position) {
				created.add(position);
				if (pages[position].getParent() == container) {
					container.removeView(pages[position]);
				}
				container.addView(pages[position]);
				return pages[position];
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				selected.add(position);
			}
		});
		idle();
		// Three pages become five positions, one extra at each end, and the pager starts on
		// position 1, the first real page.
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		created.clear();
		pager.setCurrentItem(3, false);
		idle();
		// the page after the last one is the first page
		assertTrue(created.contains(0));
		// Landing on position 4, the copy of the first page, moves the pager back to position 1,
		// so the listener sees 3, 4 and then 1.
		pager.setCurrentItem(4, false);
		idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(java.util.Arrays.asList(3, 4, 1), selected);
	}

	@Test
	public void sideBarMapsATouchToItsLetter() {
		SideBar bar = new SideBar(activity, null);
		TextView dialog = new TextView(activity);
		bar.setTextView(dialog);
		// Laid out 270 pixels high, the bar maps y 25 to C and y 265 to the last entry, #.
		bar.layout(0, 0, 20, 270);
		final List<String> letters = new ArrayList<String>();
		bar.setOnTouchingLetterChangedListener(s -> letters.add(s));

		// Touching shows the letter in the dialog view; lifting the finger hides it again.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 25, 0));
		assertEquals("C", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 265, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 265, 0));
		// Only changes are reported, the down at C and the move to #; the up at the same spot adds
		// nothing.
		assertEquals(java.util.Arrays.asList("C", "#"), letters);
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}

	@Test
	public void expandableTextViewKeepsEachPositionsOpenState() {
		ExpandableTextView view = new ExpandableTextView(activity, null);
		activity.setContentView(view);
		TextView text = view.findViewById(R.id.expandable_text);
		// One status array is shared across setText calls and holds each position's open state.
		SparseBooleanArray status = new SparseBooleanArray();
		final boolean[] open = { false };
		ExpandableTextView.TextViewClickCallBack callBack = isopen -> open[0] = isopen;
		String lines = "一\n二\n三\n四\n五";
		view.setText(lines, status, 0, callBack);
		idle();
		// Five lines start collapsed to three.
		assertEquals(3, text.getMaxLines());

		// Clicking the toggle opens the text, reports true to the callback and records position 0
		// in status with the value false.
		view.findViewById(R.id.expand_collapse).performClick();
		assertTrue(open[0]);
		assertFalse(status.get(0, true));
		// Position 1 has no entry and starts collapsed; showing position 0 again restores it open,
		// with no line limit.
		view.setText(lines, status, 1, callBack);
		idle();
		assertEquals(3, text.getMaxLines());
		view.setText(lines, status, 0, callBack);
		idle();
		assertEquals(Integer.MAX_VALUE, text.getMaxLines());
	}

	@Test
	public void customSinnperTakesThePickedItemsText() {
		CustomSinnper spinner = new CustomSinnper(activity, null);
		activity.setContentView(spinner);
		spinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "金", "木", "水" }));
		final int[] picked = { -1 };
		spinner.setOnItemSeletedListener((parent, view, position, id) -> picked[0] = position);

		spinner.performClick();
		idle();
		// Clicking the spinner opens a ListPopupWindow; clicking its row 1 picks 木, which both the
		// text and the listener must reflect.
		ListView list = shadowOf(activity.getApplication()).getLatestListPopupWindow().getListView();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("木", spinner.getText().toString());
		assertEquals(1, picked[0]);
	}
}
