/*
 * Passes counts, items, ids, view types and observers straight to the wrapped adapter. In getView
 * it animates only positions above lastAnimatedPosition, so each position scales in at most once
 * and rows scrolled back into view appear without animation. Nothing animates until setListView is
 * called, because the list decides the stagger.
 */
package com.bradatro.eforp.views.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * 包装一个 BaseAdapter: 每行第一次出现时从 scaleFrom 放大到原大小; 同一次布局出现的行依次错开.
 * 数据变化的通知直接交给被包装的适配器, 所以它的 notifyDataSetChanged 会刷新列表.
 */
public class ScaleInAnimationAdapter extends BaseAdapter
{
	private static final long DURATION = 300;
	private static final long DELAY = 100;

	private BaseAdapter adapter;
	private float scaleFrom;
	private AbsListView listView;
	/**
	 * The highest position animated so far, or -1 before any.
	 */
	private int lastAnimatedPosition = -1;

	public ScaleInAnimationAdapter(BaseAdapter adapter, float scaleFrom) {
		this.adapter = adapter;
		this.scaleFrom = scaleFrom;
	}

	public void setListView(AbsListView listView)
	{
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = adapter.getView(position, convertView, parent);
		if (listView != null && position > lastAnimatedPosition) {
			// Raised before animating, so a later getView for this position, as on a rebind, does
			// not replay the animation.
			lastAnimatedPosition = position;
			// The pivot is the row's center, so the row grows from its middle.
			ScaleAnimation animation = new ScaleAnimation(scaleFrom, 1f, scaleFrom, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(DURATION);
			// Rows laid out together (the first screen) come in one after another; a row that
			// scrolls in starts at once.
			if (listView.isLayoutRequested()) {
				// The delay is the distance from the first visible row times 100 ms: rows 0, 1 and
				// 2 of the first screen start at 0, 100 and 200 ms.
				animation.setStartOffset(Math.max(0, position - listView.getFirstVisiblePosition()) * DELAY);
			}
			view.startAnimation(animation);
		}
		return view;
	}
}
