/*
 * Wraps a ScrollOverListView that fills this layout, and adds a load-more footer. The list detects
 * the pull-to-refresh itself and calls onRefresh on the shared OnPullDownListener; the host then
 * calls RefreshComplete. Load-more starts from a footer tap or, when enabled, from onScroll near
 * the end. It sets mIsFetchMoreing so that it fires once, then calls onMore, and the host must
 * call notifyDidMore to arm it again. The footer is shown only after addFootView.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranolio.baby.bename.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的列表容器：头部由ScrollOverListView处理，尾部（pulldown_footer）点击或滚到底时加载更多
 */
public class PullDownView extends LinearLayout implements AbsListView.OnScrollListener {

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	private ScrollOverListView mListView;
	private View mFooterView;
	private TextView mFooterTextView;
	private ProgressBar mFooterLoadingView;
	private OnPullDownListener mOnPullDownListener;
	private boolean mEnableAutoFetchMore;
	private int mIndex;// 距底部第几项可见时自动加载
	/**
	 * True from fetchMore until notifyDidMore, which blocks repeated onMore calls while the list
	 * keeps scrolling.
	 */
	private boolean mIsFetchMoreing;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListView = new ScrollOverListView(context);
		mListView.setOnScrollListener(this);
		addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Inflated with no parent; it joins the list only through addFootView.
		mFooterView = LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pulldown_footer_text);
		mFooterLoadingView = (ProgressBar) mFooterView.findViewById(R.id.pulldown_footer_loading);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchMore();
			}
		});
	}

	public ScrollOverListView getListView() {
		return mListView;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mOnPullDownListener = listener;
		// The list keeps the same listener so that it can call onRefresh itself when the finger is
		// released.
		mListView.mOnPullDownListener = listener;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void RefreshComplete() {
		// The state must be set before changeHeaderViewByState, which reads it and hides the
		// header with a negative top padding.
		mListView.setState(ScrollOverListView.DONE);
		mListView.changeHeaderViewByState();
		mListView.lastUpdatedTextView.setText("最近更新：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	/**
	 * 加载更多完成，尾部恢复
	 */
	public void notifyDidMore() {
		mIsFetchMoreing = false;
		mFooterTextView.setText(R.string.listfooterview_normal);
		mFooterLoadingView.setVisibility(View.GONE);
	}

	public void addFootView() {
		// Prevents adding the footer twice; the count covers every footer in the list, not only
		// mFooterView.
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mFooterView);
		}
	}

	public void removeFootView() {
		mListView.removeFooterView(mFooterView);
	}

	public void setHideFooter() {
		// Hidden as well as removed, so a later addFootView attaches it still GONE.
		mFooterView.setVisibility(View.GONE);
		removeFootView();
	}

	/**
	 * @param enable 滚到底部时是否自动加载更多
	 * @param index 距底部第几项可见时加载（1为尾部本身）
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		mEnableAutoFetchMore = enable;
		mIndex = index;
	}

	private void fetchMore() {
		if (mIsFetchMoreing) {
			return;
		}
		mIsFetchMoreing = true;
		mFooterTextView.setText(R.string.pull_to_refresh_refreshing_label);
		mFooterLoadingView.setVisibility(View.VISIBLE);
		mOnPullDownListener.onMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 20 items plus the header and footer the list reports 22; with mIndex 1 this fires
		// when first + visible > 21, that is, once the footer at index 21 is on screen.
		// visibleItemCount > 0 skips calls made while no rows are laid out.
		if (mEnableAutoFetchMore && mListView.getFooterViewsCount() > 0 && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount > totalItemCount - mIndex) {
			fetchMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
