/*
 * Feeds a list with DictionaryModel rows. getView inflates a row or reuses a recycled one, caches
 * its child views in a ViewHolder stored as the row's tag, and fills them from the model at that
 * position. ViewClickListener routes taps by view id to the word-meaning screen, to prompt dialogs
 * when a count string equals "0", or to requestCollectByUserID. That method posts a toggled
 * collect state and, on Result 1, flips the model's isCollect and the button label. popAction
 * reads the tapped view's screen position and hands it to showPop, which shows the shared popup
 * there and wires its buttons to dismiss it.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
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

public class TopWordAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Public and replaced by reference in updateList; getCount and getItem treat a null list as
	 * empty.
	 */
	public ArrayList<DictionaryModel> dictionaryModelList;
	private Context mContext;
	private TextView tv_pop_favor;
	private TextView tv_pop_dislike;
	private ImageView btn_pop_close;
	private PopupWindow popupWindow;

	/**
	 * The Context is also cast to Activity in requestCollectByUserID, and is used to start
	 * activities and load resources.
	 */
	public TopWordAdapter(Context mContext,
			ArrayList<DictionaryModel> dictionaryModelList) {
		this.mContext = mContext;
		this.dictionaryModelList = dictionaryModelList;
		inflater = LayoutInflater.from(mContext);
		initPopWindow();

	}

	private void initPopWindow() {
	}

	/**
	 * x and y are screen coordinates, as popAction supplies them from getLocationOnScreen; with
	 * NO_GRAVITY they place the popup's top-left corner there.
	 */
	public void showPop(View view, int x, int y, final int postion) {
		// 弹出式窗口位置
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
		// 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// update applies the focusable and outside-touch settings, which were changed after
		// showAtLocation, to the window already on screen.
		popupWindow.update();
		if (popupWindow.isShowing()) {
		}

		btn_pop_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Favor swaps in the selected drawable; setCompoundDrawables uses the drawable's bounds as
		// given, so without setBounds the icon would have zero size.
		tv_pop_favor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.listpage_more_like_seleted_normal);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tv_pop_favor.setCompoundDrawables(drawable, null, null, null);
				popupWindow.dismiss();
			}
		});
		tv_pop_dislike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * Keeps the caller's list object rather than a copy; notifyDataSetChanged makes the list view
	 * ask for getCount and getView again.
	 */
	public void updateList(ArrayList<DictionaryModel> modelList) {
		this.dictionaryModelList = modelList;
		this.notifyDataSetChanged();
	}

	public ArrayList<DictionaryModel> getListData() {
		return dictionaryModelList;
	}

	@Override
	public int getCount() {
		return dictionaryModelList == null ? 0 : dictionaryModelList.size();
	}

	@Override
	public DictionaryModel getItem(int position) {
		// Null or empty list gives null; otherwise ArrayList.get throws for a position outside
		// 0..size-1.
		return dictionaryModelList == null || dictionaryModelList.size() == 0 ? null
				: dictionaryModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across updateList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		ViewClickListener mClickListener;
		if (convertView == null) {
			mClickListener = new ViewClickListener();
			mHolder = new ViewHolder();
			// Inflating with a null parent means the row layout's own root layout params are not
			// applied.
			convertView = inflater.inflate(R.layout.topword_list_item, null);
			mHolder.word = (TextView) convertView
					.findViewById(R.id.topword_item_source_word);
			mHolder.read = (TextView) convertView
					.findViewById(R.id.topword_item_source_read);
			mHolder.five = (TextView) convertView
					.findViewById(R.id.topword_item_source_five);
			mHolder.stroke = (TextView) convertView
					.findViewById(R.id.topword_item_source_stroke);
			mHolder.radical = (TextView) convertView
					.findViewById(R.id.topword_item_source_radical);
			mHolder.explainTv = (ExpandableTextView) convertView
					.findViewById(R.id.expand_text_view);

			((TextView) mHolder.explainTv.findViewById(R.id.expandable_text))
					.setTypeface(EforpApplication.mTypeface);
			((TextView) mHolder.explainTv.findViewById(R.id.expandable_text))
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mHolder.word.setTypeface(EforpApplication.mTypeface);
			convertView.setTag(mHolder);
			// Two tags: the default slot holds the ViewHolder and the slot keyed by the row's id
			// holds the listener; the recycling branch reads both back with the same keys.
			convertView.setTag(convertView.getId(), mClickListener);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
			mClickListener = (ViewClickListener) convertView
					.getTag(convertView.getId());
		}
		// Reads the list directly rather than through getItem, so it relies on position being
		// below getCount.
		final DictionaryModel model = dictionaryModelList.get(position);
		mHolder.word.setText(model.getZi());
		mHolder.read.setText(model.getPinyin());
		mHolder.five.setText(model.getWuxing());
		mHolder.stroke.setText(model.getBihua());
		mHolder.radical.setText(model.getBushou());
		// An empty meaning gets blank text, so a recycled row does not keep the previous word's
		// meaning.
		if (!Utils.isEmpty(model.getMeaning()))
			mHolder.explainTv.setText(Html.fromHtml(model.getMeaning()),
					new SparseBooleanArray(), position,
					new ExpandableTextView.TextViewClickCallBack() {
						@Override
						public void isOpen(boolean isopen) {

						}
					});
		else
			mHolder.explainTv.setText("", new SparseBooleanArray(), position,
					new ExpandableTextView.TextViewClickCallBack() {
						@Override
						public void isOpen(boolean isopen) {
						}
					});
		return convertView;
	}

	/**
	 * Dispatches on the clicked view's id; model, mViewHolder and position come from the setters
	 * and must be set before a click arrives.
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
			switch (view.getId()) {
			case R.id.dictionary_word_itemLayout:
				Intent intent = new Intent(mContext,
						DictionaryWordMeaningActivity.class);
				intent.putExtra("Tag", 0);
				// putExtra only accepts the model because DictionaryModel is Serializable or
				// Parcelable.
				intent.putExtra("Model", model);
				mContext.startActivity(intent);
				break;
			case R.id.search_item_source_surname:
				// A dialog appears only when the count string is exactly "0"; any other value does
				// nothing.
				if (model
						.getSourcebysurname().equals("0")) {
					PublicMethod.showAlertDialog(mContext, "温馨提示",
							"该字现在没有相关姓名?", "取消", "反馈",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
				}
				break;
			case R.id.search_item_source_fivename:
				if (model
						.getSourcebyfivename().equals("0")) {
					PublicMethod.showAlertDialog(mContext, "温馨提示",
							"该字现在没有相关五行姓名?", "取消", "反馈",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
				}
				break;
			case R.id.dictionary_word_collect:
				// An empty stored user id counts as not logged in, so only a toast is shown.
				if (Utils.isEmpty(PreferenceUtils.getUser().getID())) {
					PublicMethod.showToastMessage(mContext, "您还没有登录呢");
				} else {
					// post defers the request to the collect view's message queue, so it runs on
					// the UI thread after this click finishes.
					mViewHolder.collect.post(new Runnable() {

						@Override
						public void run() {

							requestCollectByUserID(position, mViewHolder.collect);
						}
					});
				}
				break;
			}
		}

	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById; getView fills word, read,
	 * five, stroke, radical and explainTv.
	 */
	class ViewHolder {
		View view;
		TextView word;
		TextView read;
		TextView five;
		TextView stroke;
		TextView radical;
		ImageView popicon;
		ExpandableTextView explainTv;
		LinearLayout itemLayout;
		TextView collect;
		TextView browse;// 记录词的浏览量
		TextView surnameCount;
		TextView fivenameCount;

	}

	private void requestCollectByUserID(final int position,
			final TextView mTextView) {
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			// State is the toggle target: isCollect "1" sends "0", anything else sends "1"; e.g.
			// an already collected word sends "0" to uncollect it.
			jsonObject.put("State",
					dictionaryModelList.get(position).getIsCollect().equals("1") ? "0"
							: "1");
			jsonObject.put("DictionaryID", dictionaryModelList.get(position).getId());
			jsonObject.put("UserID", PreferenceUtils.getUser().getID());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request is sent as form params: the JSON string under Params and the route under r.
		params.put("Params", jsonObject.toString());
		params.put("r", "operation/collectDicWord");

		// Without a connection nothing is posted and only the network toast appears.
		if (!Utils.haveInternet(mContext)) {
			PublicMethod.showToastMessage(mContext, mContext
					.getString(R.string.networ_anomalies));
		} else {
			try {
				HttpUtil.postZhoushou((Activity) mContext,
						Config.URL_API_SERVER, params,
						new HttpUtil.ResponseListener() {

							@Override
							public void responseListener(String response) {
								// An empty response body is treated the same as a network failure.
								if (response.isEmpty()) {
									PublicMethod.showToastMessage(mContext,
											mContext.getString(R.string.networ_anomalies));
								} else {
									// 解析返回结果（String类型），判断是否发送成功
									try {
										JSONObject object = new JSONObject(
												response);
										int resultValue = object
												.optInt("Result");
										// optInt yields 0 for a missing or non-numeric Result,
										// which lands in the failure toast.
										if (resultValue == 1) {
											// Local state flips only after the server confirms,
											// mirroring the State sent, and the label is changed
											// to match.
											if (dictionaryModelList.get(
													position).getIsCollect().equals("1")) {
												dictionaryModelList.get(
														position).setIsCollect("0");
												mTextView.setText("收藏");

											} else {
												dictionaryModelList.get(
														position).setIsCollect("1");
												mTextView.setText("已收藏");
											}

										} else {
											PublicMethod
													.showToastMessage(mContext,
															"操作失败");
										}
									} catch (Exception e) {
										// A body that is not valid JSON also ends in the network
										// toast.
										e.printStackTrace();
										PublicMethod
												.showToastMessage(
														mContext,
														mContext.getString(R.string.networ_anomalies));
									}
								}
							}
						}, false);
			} catch (Exception e) {
				// Any exception thrown by the post call itself, including the Activity cast, shows
				// the network toast.
				PublicMethod.showToastMessage(mContext, mContext
						.getString(R.string.networ_anomalies));
			}
		}
	}

	/**
	 * Binds a row position so a click opens the popup at the clicked view's on-screen top-left
	 * corner.
	 */
	public class popAction implements View.OnClickListener {
		int position;

		DictionaryModel model;

		public popAction(int position, DictionaryModel model) {
			this.position = position;
			this.model = model;

		}

		@Override
		public void onClick(View v) {

			// getLocationOnScreen fills [x, y] in screen coordinates, which are the coordinates
			// showAtLocation expects.
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];

			showPop(v, x, y, position);
		}

	}

}
