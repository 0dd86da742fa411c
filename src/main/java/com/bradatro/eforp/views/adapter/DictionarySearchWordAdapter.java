/*
 * Binds a list of DictionaryModel entries to list rows that show a character with its reading,
 * five-element, stroke, radical, name-source counts, browse count and collect state. getView
 * inflates each row once and caches its views in a ViewHolder. It also keeps a ViewClickListener
 * on the row, and every bind points that listener at the current model, holder and position.
 * Tapping a row opens DictionaryWordMeaningActivity with the model. Tapping the collect label
 * posts a toggle request, and a successful reply flips isCollect and the label in place. popAction
 * opens a popup at the tapped view's screen position.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradatro.eforp.models.DictionaryModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ExpandableTextView;
import com.bradatro.eforp.views.activitys.DictionaryWordMeaningActivity;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DictionarySearchWordAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private PopupWindow popupWindow;
	private Context mContext;
	public ArrayList<DictionaryModel> dictionaryModelList;

	private ImageView btn_pop_close;
	private TextView tv_pop_favor;
	private TextView tv_pop_dislike;

	public DictionarySearchWordAdapter(Context context,
			ArrayList<DictionaryModel> list) {
		mContext = context;
		dictionaryModelList = list;
		inflater = LayoutInflater.from(context);
		initPopWindow();

	}

	private void initPopWindow() {
	}

	/**
	 * Shows the popup at the given screen coordinates with no gravity, then makes it focusable and
	 * closable by an outside touch. It sets fresh listeners on the close, favor and dislike views
	 * on every call; each of these dismisses the popup, and favor first swaps its left drawable
	 * for the selected icon.
	 */
	public void showPop(View view, int x, int y, int postion) {
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		if (popupWindow.isShowing()) {
		}
		// 关闭按钮监听
		btn_pop_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});

		tv_pop_favor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.listpage_more_like_seleted_normal);
				// Compound drawables need explicit bounds, so the icon is sized to its minimum
				// width and height before it is attached.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tv_pop_favor.setCompoundDrawables(drawable, null, null, null);
				popupWindow.dismiss();
			}
		});

		tv_pop_dislike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();

			}
		});

	}

	/**
	 * Swaps in the caller's list reference as it is, then asks attached views to redraw from it.
	 */
	public void updateList(ArrayList<DictionaryModel> modelList) {
		dictionaryModelList = modelList;
		notifyDataSetChanged();
	}

	public ArrayList<DictionaryModel> getListData() {
		return dictionaryModelList;
	}

	public int getCount() {
		// A null list counts as zero rows, so an empty or unset adapter shows nothing.
		return dictionaryModelList == null ? 0 : dictionaryModelList.size();
	}

	public DictionaryModel getItem(int position) {
		// Returns null for a null or empty list; otherwise position must lie within the list.
		if (dictionaryModelList != null && dictionaryModelList.size() != 0)
			return dictionaryModelList.get(position);
		return null;
	}

	public long getItemId(int position) {
		// The row id is the position itself, so ids are not stable when the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		ViewClickListener mClickListener = null;
		if (convertView == null) {
			mClickListener = new ViewClickListener();
			mHolder = new ViewHolder();
			// Only a fresh row inflates views and creates a listener; a recycled convertView
			// reuses both from its tags.
			convertView = inflater.inflate(R.layout.dictionary_searchword_item,
					null);

			mHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.dictionary_word_itemLayout);
			mHolder.word = (TextView) convertView
					.findViewById(R.id.search_item_source_word);
			mHolder.word.setTypeface(EforpApplication.mTypeface);
			mHolder.read = (TextView) convertView
					.findViewById(R.id.search_item_source_read);
			mHolder.five = (TextView) convertView
					.findViewById(R.id.search_item_source_five);
			mHolder.stroke = (TextView) convertView
					.findViewById(R.id.search_item_source_stroke);
			mHolder.browse = (TextView) convertView
					.findViewById(R.id.dictionary_word_browse);
			mHolder.collect = (TextView) convertView
					.findViewById(R.id.dictionary_word_collect);

			mHolder.radical = (TextView) convertView
					.findViewById(R.id.search_item_source_radical);

			mHolder.surnameCount = (TextView) convertView
					.findViewById(R.id.search_item_source_surname);
			mHolder.fivenameCount = (TextView) convertView
					.findViewById(R.id.search_item_source_fivename);

			mHolder.collect.setOnClickListener(mClickListener);
			mHolder.itemLayout.setOnClickListener(mClickListener);

			mHolder.browse.setTypeface(EforpApplication.mTypeface);
			mHolder.collect.setTypeface(EforpApplication.mTypeface);
			mHolder.surnameCount.setTypeface(EforpApplication.mTypeface);
			mHolder.fivenameCount.setTypeface(EforpApplication.mTypeface);

			mHolder.surnameCount.setOnClickListener(mClickListener);
			mHolder.fivenameCount.setOnClickListener(mClickListener);

			convertView.setTag(mHolder);
			// The listener is stored under a keyed tag next to the holder, so a recycled row
			// recovers both objects without searching the view tree again.
			convertView.setTag(convertView.getId(), mClickListener);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
			mClickListener = (ViewClickListener) convertView.getTag(convertView
					.getId());
		}

		DictionaryModel model = dictionaryModelList.get(position);
		// The listener is rebound on every call because a recycled row may now show another
		// position, and clicks must act on this row's model.
		mClickListener.setModel(dictionaryModelList.get(position));
		mClickListener.setViewHolder(mHolder);
		mClickListener.setPosition(position);

		mHolder.word.setText(model.getZi());

		mHolder.read.setText(model.getPinyin());
		mHolder.five.setText("五行:" + model.getWuxing() + " ");

		mHolder.stroke.setText("笔画:" + model.getBihua() + " ");
		mHolder.radical.setText(" 繁体:" + model.getBushou());
		mHolder.surnameCount.setText("百家姓("
				+ model.getSourcebysurname() + ")");
		mHolder.fivenameCount.setText("五行("
				+ model.getSourcebyfivename() + ")");

		// A value of "0" shows the collect label; any other value shows the collected label.
		if (model.getIsCollect().equals("0")) {
			mHolder.collect.setText("收藏");
		} else {
			mHolder.collect.setText("已收藏");
		}

		// An empty browse count is shown as 1, not 0.
		if (Utils.isEmpty(model.getBrowseCount())) {
			mHolder.browse.setText("浏览(1)");
		} else {
			mHolder.browse.setText("浏览(" + model.getBrowseCount() + ")");
		}

		return convertView;

	}

	// 收藏或取消收藏
	private void requestCollectByUserID(final int position,
			final TextView mTextView) {

		HashMap<String, String> params = new HashMap<String, String>();

		JSONObject jsonObject = new JSONObject();
		try {
			// The requested state inverts the current one: "1" sends "0", and any other value
			// sends "1". For example, a row at "0" sends "1", and success sets it to "1" with the
			// collected label.
			jsonObject.put("State", dictionaryModelList.get(position).getIsCollect()
					.equals("1") ? "0" : "1");
			jsonObject.put("DictionaryID", dictionaryModelList.get(position).getId());
			jsonObject.put("UserID", PreferenceUtils
					.getUser().getID());

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		params.put("Params", jsonObject.toString());
		params.put("r", "operation/collectDicWord");
		// With no connection, only a toast is shown and no request is made.
		if (!Utils.haveInternet(mContext)) {
			PublicMethod.showToastMessage(mContext,
					mContext.getString(R.string.networ_anomalies));
		} else {

			try {
				// The context is cast to Activity for the post; if that cast or the call throws,
				// the outer catch shows the network-error toast.
				HttpUtil.postZhoushou(((Activity) mContext), Config.URL_API_SERVER, params,
						new HttpUtil.ResponseListener() {
							@Override
							public void responseListener(String result) {
								// An empty reply leaves the model and label unchanged.
								if (result.isEmpty()) {
									PublicMethod.showToastMessage(mContext,
											mContext.getString(R.string.networ_anomalies));
									return;
								}
								try {
									JSONObject res = new JSONObject(result);
									// optInt yields 0 when "Result" is missing, so a reply without
									// it is treated as a failure.
									int flag = res.optInt("Result");
									// 操作成功
									if (flag == 1) {
										// 取消收藏
										if (dictionaryModelList.get(position)
												.getIsCollect().equals("1")) {
											// The state is read again when the reply arrives, and
											// the toggle is based on that value rather than on
											// what was sent.
											dictionaryModelList.get(position)
													.setIsCollect("0");
											mTextView.setText("收藏");
										} else { // 收藏
											dictionaryModelList.get(position)
													.setIsCollect("1");
											mTextView.setText("已收藏");
										}
									} else {
										PublicMethod.showToastMessage(mContext,
												"操作失败");
									}
								} catch (Exception e) {
									e.printStackTrace();
									PublicMethod.showToastMessage(
											mContext,
											mContext.getString(R.string.networ_anomalies));
								}
							}
						}, false);
			} catch (Exception e) {
				PublicMethod.showToastMessage(mContext,
						mContext.getString(R.string.networ_anomalies));
			}
		}
	}

	/**
	 * Holds the row's views so that findViewById runs only once, when the row is inflated.
	 */
	class ViewHolder {
		// 五行
		TextView five,
		// 汉字
		word,
		// 浏览次数
		browse,
		// 姓名出现次数
		surnameCount, fivenameCount,
		// 笔画
		stroke,
		// 读音
		read, collect;
		ImageView popicon;
		ExpandableTextView explainTv;
		View view;
		LinearLayout itemLayout;
		TextView radical;
	}

	/**
	 * One instance serves all clickable views of a row and dispatches on the clicked view's id.
	 */
	class ViewClickListener implements View.OnClickListener {

		private ViewHolder mViewHolder;
		private DictionaryModel model;
		private int position;

		public void setModel(DictionaryModel model) {
			this.model = model;
		}

		public void setViewHolder(ViewHolder mViewHolder) {
			this.mViewHolder = mViewHolder;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {

			// The surname and five-element count views also use this listener, but their ids reach
			// the default branch and do nothing.
			switch (view.getId()) {

			case R.id.dictionary_word_itemLayout:
				// 进入字详情页
				Intent intent = new Intent(mContext,
						DictionaryWordMeaningActivity.class);
				intent.putExtra("Tag", 0);
				// The whole model travels as an extra, which requires DictionaryModel to be
				// Serializable or Parcelable.
				intent.putExtra("Model", model);
				mContext.startActivity(intent);
				break;
			case R.id.dictionary_word_collect:
				// 收藏或取消收藏
				requestCollectByUserID(position, mViewHolder.collect);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Captures a row position and model and, on click, opens the popup at the clicked view's
	 * position.
	 */
	public class popAction implements View.OnClickListener {
		int position;
		DictionaryModel model;

		public popAction(int position, DictionaryModel model) {
			this.position = position;
			this.model = model;
		}

		// 传入view的位置参数，动态设定popupWindow的位置
		@Override
		public void onClick(View v) {
			int[] location = new int[2];
			// The location is read in screen coordinates, which matches showAtLocation in showPop.
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			showPop(v, x, y, position);

		}

	}

}
