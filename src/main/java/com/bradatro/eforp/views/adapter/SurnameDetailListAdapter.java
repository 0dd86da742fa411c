/*
 * Binds a list of SurnameDetailModel entries to a ListView in one of two forms: one model per row
 * with an expandable explanation, or three models per row as tappable name cells whose details
 * open in a collapsible panel. getView reuses each row view through a ViewHolder and a per-view
 * ItemOnLongListener, then passes the row to the list binder or the grid binder according to
 * isList. A long press on a name checks for a logged-in user and asks for confirmation. It then
 * calls requestCollectByUserID, which posts the model's current collect state to the server and,
 * on success, flips the model's isCollect between "1" and "0" and shows or hides its icon.
 * modelLists, isList and clickType are shared state read at bind time and again inside click
 * callbacks, which is why updateList and changeList call notifyDataSetChanged to rebind.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.eforp.models.SurnameDetailModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CollapseLayout;
import com.bradatro.eforp.view.CollapseLayout.State;
import com.bradatro.eforp.view.ExpandableTextView;
import com.bradatro.eforp.view.FontTextView;
import com.bradatro.eforp.view.RippleView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.activitys.DictionaryWordMeaningActivity;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SurnameDetailListAdapter extends BaseAdapter {

	/**
	 * Used for inflation, toasts, dialogs and starting activities; requestCollectByUserID also
	 * casts it to Activity, and if that cast fails inside its try block the user only sees the
	 * network-error toast.
	 */
	private Context mContext = null;
	private LayoutInflater inflater = null;
	/**
	 * Held as passed in, not copied, so the collect callback's setIsCollect calls change the
	 * caller's models too.
	 */
	public ArrayList<SurnameDetailModel> modelLists;
	/**
	 * Despite its name, true selects the grid form (three names per row) and false selects the
	 * one-model-per-row list form; getCount and getView both branch on it.
	 */
	public boolean isList = false;
	/**
	 * Scrolled back to a row after that row's explanation collapses.
	 */
	private ScrollOverListView listView;
	private int clickType;//点击的是单名或者复名

	public SurnameDetailListAdapter(Context context,
			ArrayList<SurnameDetailModel> list, ScrollOverListView listView,
			boolean isList,int clickType) {
		this.clickType=clickType;
		this.isList = isList;
		mContext = context;
		modelLists = list;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Replaces both the data and clickType before rebinding; clickType is read again each time a
	 * grid detail panel is filled, so a new value also applies to panels opened later.
	 */
	public void updateList(ArrayList<SurnameDetailModel> modelLists,int clickType){
		this.clickType=clickType;
		this.modelLists = modelLists;
		notifyDataSetChanged();
	}

	/**
	 * Switching forms changes the row count, e.g. 7 models give 3 rows in grid form and 7 rows in
	 * list form.
	 */
	public void changeList() {
		isList = !isList;
		notifyDataSetChanged();
	}

	public ArrayList<SurnameDetailModel> getListData() {
		return modelLists;
	}

	/**
	 * Grid form returns ceil(size / 3): for 7 models, 7 % 3 is 1, so 7 / 3 + 1 = 3 rows; for 6
	 * models, 6 % 3 is 0, giving 2. Only the list branch turns a null list into 0.
	 */
	@Override
	public int getCount() {
		return isList ? (modelLists.size() % 3) == 0 ? modelLists.size() / 3
				: (modelLists.size() / 3) + 1
				: modelLists == null ? 0 : modelLists.size();
	}

	/**
	 * Returns null for a null or empty list; otherwise position indexes modelLists directly, which
	 * matches list form, where each row is one model.
	 */
	@Override
	public SurnameDetailModel getItem(int position) {
		return (modelLists == null || modelLists.size() == 0) ? null
				: modelLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		ItemOnLongListener mItemOnLongListener;
		// A new row inflates one layout holding the views of both forms, so the same view can
		// later show either form; each new view also gets its own long-press listener.
		if (convertView == null) {
			mHolder = new ViewHolder();
			mItemOnLongListener = new ItemOnLongListener();
			convertView = inflater.inflate(R.layout.surname_detail_listview_item, null);
			mHolder.grid_layout = convertView.findViewById(R.id.grid_layout);
			mHolder.nameOne = (FontTextView) convertView.findViewById(R.id.nameOne);
			mHolder.nameTwo = (FontTextView) convertView.findViewById(R.id.nameTwo);
			mHolder.nameThree = (FontTextView) convertView.findViewById(R.id.nameThree);
			
			mHolder.name_layoutOne = (RippleView) convertView
					.findViewById(R.id.name_layoutOne);
			mHolder.name_layoutTwo = (RippleView) convertView
					.findViewById(R.id.name_layoutTwo);
			mHolder.name_layoutThree = (RippleView) convertView
					.findViewById(R.id.name_layoutThree);
			mHolder.isGridCollectIconOne = (ImageView) convertView.findViewById(R.id.isGridCollectIconOne);
			mHolder.isGridCollectIconTwo = (ImageView) convertView.findViewById(R.id.isGridCollectIconTwo);
			mHolder.isGridCollectIconThree = (ImageView) convertView.findViewById(R.id.isGridCollectIconThree);
			
			mHolder.list_layout = convertView.findViewById(R.id.publicLinearLayout);
			mHolder.firstNameTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_firstNameTv);
			mHolder.secondNameTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_secondNameTv);
			mHolder.lastNameTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_lastNameTv);
			mHolder.firstNameReadTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_firstNameReadTv);
			mHolder.sencondNameReadTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_sencondNameReadTv);
			mHolder.lastNameReadTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_lastNameReadTv);
			mHolder.firstNameFiveTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_firstNameFiveTv);
			mHolder.sencondNameFiveTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_sencondNameFiveTv);
			mHolder.lastNameFiveTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_lastNameFiveTv);
			mHolder.firstNameStrokeTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_firstNameStrokeTv);
			mHolder.sencondNameStrokeTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_sencondNameStrokeTv);
			mHolder.lastNameStrokeTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_lastNameStrokeTv);
			
			mHolder.secondNameSplitLine = convertView.findViewById(R.id.surnameDetail_item_secondNameSplitLine);
			mHolder.sencondNameReadSplitLine = convertView.findViewById(R.id.surnameDetail_item_sencondNameReadSplitLine);
			mHolder.sencondNameFiveSplitLine = convertView.findViewById(R.id.surnameDetail_item_sencondNameFiveSplitLine);
			mHolder.sencondNameStrokeSplitLine = convertView.findViewById(R.id.surnameDetail_item_sencondNameStrokeSplitLine);
			
			mHolder.explainTv = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
			mHolder.isListCollectIcon = (ImageView) convertView.findViewById(R.id.isListCollectIcon);
			
			// Typefaces and the explanation's 16sp size are set only here; they stay on the views
			// when recycled, so neither binder sets them again.
			mHolder.firstNameTv.setTypeface(EforpApplication.mTypeface);
			mHolder.secondNameTv.setTypeface(EforpApplication.mTypeface);
			mHolder.lastNameTv.setTypeface(EforpApplication.mTypeface);
			mHolder.firstNameFiveTv.setTypeface(EforpApplication.mTypeface);
			mHolder.sencondNameFiveTv.setTypeface(EforpApplication.mTypeface);
			mHolder.lastNameFiveTv.setTypeface(EforpApplication.mTypeface);
			mHolder.firstNameStrokeTv.setTypeface(EforpApplication.mTypeface);
			mHolder.sencondNameStrokeTv.setTypeface(EforpApplication.mTypeface);
			mHolder.lastNameStrokeTv.setTypeface(EforpApplication.mTypeface);
			((TextView) mHolder.explainTv.findViewById(R.id.expandable_text))
			.setTypeface(EforpApplication.mTypeface);
			((TextView) mHolder.explainTv.findViewById(R.id.expandable_text))
			.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			mHolder.gfirstNameTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameTv);
			mHolder.gsecondNameTv = (TextView) convertView.findViewById(R.id.gridname_item_secondNameTv);
			mHolder.glastNameTv = (TextView) convertView.findViewById(R.id.gridDetail_item_lastNameTv);
			mHolder.gfirstNameReadTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameReadTv);
			mHolder.gsencondNameReadTv = (TextView) convertView.findViewById(R.id.gridname_item_sencondNameReadTv);
			mHolder.glastNameReadTv = (TextView) convertView.findViewById(R.id.girdDetail_item_lastNameReadTv);
			mHolder.gfirstNameFiveTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameFiveTv);
			mHolder.gsencondNameFiveTv = (TextView) convertView.findViewById(R.id.gridname_item_sencondNameFiveTv);
			mHolder.glastNameFiveTv = (TextView) convertView.findViewById(R.id.gridDetail_item_lastNameFiveTv);
			mHolder.gfirstNameStrokeTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameStrokeTv);
			mHolder.gsencondNameStrokeTv = (TextView) convertView.findViewById(R.id.gridname_item_sencondNameStrokeTv);
			mHolder.glastNameStrokeTv = (TextView) convertView.findViewById(R.id.gridDetail_item_lastNameStrokeTv);
			
			mHolder.gsecondNameSplitLine = convertView.findViewById(R.id.girdDetail_item_secondNameSplitLine);
			mHolder.gsencondNameReadSplitLine = convertView.findViewById(R.id.gridDetail_item_sencondNameReadSplitLine);
			mHolder.gsencondNameFiveSplitLine = convertView.findViewById(R.id.girdDetail_item_sencondNameFiveSplitLine);
			mHolder.gsencondNameStrokeSplitLine = convertView.findViewById(R.id.gridDetail_item_sencondNameStrokeSplitLine);
			
			mHolder.gridDetailLayout = (CollapseLayout) convertView.findViewById(R.id.gridDetailLayout);

			
			// The grid detail's starting form; initGridDetailData sets it again from the current
			// clickType whenever the panel is filled.
			isSigle(mHolder,clickType+"");
			
			// The whole row listens for long presses; the holder goes in the default tag and the
			// listener is stored under the view's id as key, so the recycled branch can recover
			// both.
			convertView.setOnLongClickListener(mItemOnLongListener);
			convertView.setTag(mHolder);
			convertView.setTag(convertView.getId(), mItemOnLongListener);
		} else {
			// A recycled view brings back its holder and listener; the binders then overwrite
			// every value and callback from the previous row.
			mHolder = (ViewHolder) convertView.getTag();
			mItemOnLongListener = (ItemOnLongListener) convertView.getTag(convertView.getId());
		}
		if (!isList) {
			initViewListData(mHolder, position, mItemOnLongListener);
		} else {
			initViewGridData(mHolder, position, mItemOnLongListener);
		}
		return convertView;
	}
	
	/**
	 * Grid row p shows models 3p, 3p+1 and 3p+2 in cells one to three; for example row 2 covers
	 * indexes 6, 7 and 8.
	 */
	public void initViewGridData(final ViewHolder mHolder, final int position,
			ItemOnLongListener mItemOnLongListener){
		// Visibility is reset first because a recycled view may have had its list layout shown or
		// some cells hidden for a shorter row.
		mHolder.grid_layout.setVisibility(View.VISIBLE);
		mHolder.list_layout.setVisibility(View.GONE);
		mHolder.name_layoutOne.setVisibility(View.VISIBLE);
		mHolder.name_layoutTwo.setVisibility(View.VISIBLE);
		mHolder.name_layoutThree.setVisibility(View.VISIBLE);
		// A recycled row may still have its detail panel open with another row's names, so it is
		// closed before rebinding.
		if (mHolder.gridDetailLayout.state != State.Close)
			mHolder.gridDetailLayout.close();
		// With 7 models, row 2 passes this check (6 < 7), but 7 < 7 fails below, so only cell one
		// is filled and cells two and three are hidden.
		if ((position * 3) < modelLists.size()) {
			final SurnameDetailModel model = modelLists.get(position * 3);
			mHolder.nameOne.setText(model.getName());
			if (model.getIsCollect().equals("1")) {
				mHolder.isGridCollectIconOne.setVisibility(View.VISIBLE);
			} else {
				mHolder.isGridCollectIconOne.setVisibility(View.GONE);
			}
			
			// One listener serves all three cells: each cell stores its own index and model here,
			// and onLongClick chooses among them by the pressed view's id.
			mItemOnLongListener.setPositionOne(position * 3);
			mItemOnLongListener.setModelOne(model);
			mItemOnLongListener.setViewHolder(mHolder);
			mHolder.name_layoutOne.setOnLongClickListener(mItemOnLongListener);
			// A tap on any cell closes an open panel, even one opened from a different cell; only
			// when the panel is closed does the tap fill it from this cell's captured model and
			// open it.
			mHolder.name_layoutOne
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (mHolder.gridDetailLayout.state != State.Close) {
								mHolder.gridDetailLayout.close();
							} else {
								initGridDetailData(mHolder, model);
								mHolder.gridDetailLayout.open();
							}

						}
					});
			// Cell two is bound only when index 3p+1 exists.
			if (((position * 3) + 1) < modelLists.size()) {
				final SurnameDetailModel modelt = modelLists.get((position * 3) + 1);
				mHolder.nameTwo.setText(modelt.getName());
				if (modelt.getIsCollect().equals("1")) {
					mHolder.isGridCollectIconTwo.setVisibility(View.VISIBLE);
				} else {
					mHolder.isGridCollectIconTwo.setVisibility(View.GONE);
				}
				
				mItemOnLongListener.setPositionTwo((position * 3) + 1);
				mItemOnLongListener.setModelTwo(modelt);
				mItemOnLongListener.setViewHolder(mHolder);
				mHolder.name_layoutTwo.setOnLongClickListener(mItemOnLongListener);
				mHolder.name_layoutTwo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (mHolder.gridDetailLayout.state != State.Close) {
							mHolder.gridDetailLayout.close();
						} else {
							initGridDetailData(mHolder, modelt);
							mHolder.gridDetailLayout.open();
						}

					}
				});
				// Cell three is bound only when index 3p+2 exists.
				if (((position * 3) + 2) < modelLists.size()) {
					final SurnameDetailModel modelth = modelLists.get((position * 3) + 2);
					mHolder.nameThree.setText(modelth.getName());
					if (modelth.getIsCollect().equals("1")) {
						mHolder.isGridCollectIconThree.setVisibility(View.VISIBLE);
					} else {
						mHolder.isGridCollectIconThree.setVisibility(View.GONE);
					}
					
					mItemOnLongListener.setPositionThree((position * 3) + 2);
					mItemOnLongListener.setModelThree(modelth);
					mItemOnLongListener.setViewHolder(mHolder);
					mHolder.name_layoutThree.setOnLongClickListener(mItemOnLongListener);
					mHolder.name_layoutThree.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (mHolder.gridDetailLayout.state != State.Close) {
								mHolder.gridDetailLayout.close();
							} else {
								initGridDetailData(mHolder, modelth);
								mHolder.gridDetailLayout.open();
							}

						}
					});
				} else {
					// INVISIBLE rather than GONE keeps the empty cell's space, so the remaining
					// cells stay in their columns.
					mHolder.name_layoutThree.setVisibility(View.INVISIBLE);
				}
			} else {
				mHolder.name_layoutTwo.setVisibility(View.INVISIBLE);
				mHolder.name_layoutThree.setVisibility(View.INVISIBLE);
			}
		} else {
			// No model at index 3p, so all three cells are hidden while still keeping their space.
			mHolder.name_layoutOne.setVisibility(View.INVISIBLE);
			mHolder.name_layoutTwo.setVisibility(View.INVISIBLE);
			mHolder.name_layoutThree.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * List form: row position is the model index, and the row shows the characters, readings,
	 * "Five" values and strokes in columns, plus the collect icon and the explanation.
	 */
	public void initViewListData(final ViewHolder mHolder, final int position,
			ItemOnLongListener mItemOnLongListener){
		mHolder.grid_layout.setVisibility(View.GONE);
		mHolder.list_layout.setVisibility(View.VISIBLE);

		final SurnameDetailModel model = getItem(position);
		// When getIsSingle() is "1" the third column and the separators before it are shown; any
		// other value hides them. Both branches set visibility because a recycled view keeps the
		// previous row's state.
		if (!model.getIsSingle().equals("1")) {
			mHolder.secondNameSplitLine.setVisibility(View.GONE);
			mHolder.lastNameTv.setVisibility(View.GONE);
			mHolder.sencondNameReadSplitLine.setVisibility(View.GONE);
			mHolder.lastNameReadTv.setVisibility(View.GONE);
			mHolder.sencondNameFiveSplitLine.setVisibility(View.GONE);
			mHolder.lastNameFiveTv.setVisibility(View.GONE);
			mHolder.sencondNameStrokeSplitLine.setVisibility(View.GONE);
			mHolder.lastNameStrokeTv.setVisibility(View.GONE);
		}else {
			mHolder.secondNameSplitLine.setVisibility(View.VISIBLE);
			mHolder.lastNameTv.setVisibility(View.VISIBLE);
			mHolder.sencondNameReadSplitLine.setVisibility(View.VISIBLE);
			mHolder.lastNameReadTv.setVisibility(View.VISIBLE);
			mHolder.sencondNameFiveSplitLine.setVisibility(View.VISIBLE);
			mHolder.lastNameFiveTv.setVisibility(View.VISIBLE);
			mHolder.sencondNameStrokeSplitLine.setVisibility(View.VISIBLE);
			mHolder.lastNameStrokeTv.setVisibility(View.VISIBLE);
		}
		
		mHolder.firstNameTv.setText(model.getFirstNameTv());
		mHolder.secondNameTv.setText(model.getSecondNameTv());
		mHolder.lastNameTv.setText(model.getLastNameTv());
		mHolder.firstNameFiveTv.setText(model.getFirstNameFiveTv());
		mHolder.sencondNameFiveTv.setText(model.getSencondNameFiveTv());
		mHolder.lastNameFiveTv.setText(model.getLastNameFiveTv());
		mHolder.firstNameReadTv.setText(model.getFirstNameReadTv());
		mHolder.sencondNameReadTv.setText(model.getSencondNameReadTv());
		mHolder.lastNameReadTv.setText(model.getLastNameReadTv());
		mHolder.firstNameStrokeTv.setText(model.getFirstNameStrokeTv());
		mHolder.sencondNameStrokeTv.setText(model.getSencondNameStrokeTv());
		mHolder.lastNameStrokeTv.setText(model.getLastNameStrokeTv());
		
		// The character is read from modelLists at click time by position, not from the captured
		// model, so after updateList it uses whichever model is then at that index.
		mHolder.firstNameTv.setOnClickListener(new View.OnClickListener() {//姓名

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DictionaryWordMeaningActivity.class);
				intent.putExtra("Tag", 1);
				intent.putExtra("KeyWord", modelLists.get(position).getFirstNameTv());
				mContext.startActivity(intent);
			}
		});
		mHolder.secondNameTv.setOnClickListener(new View.OnClickListener() {//姓名

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DictionaryWordMeaningActivity.class);
				intent.putExtra("Tag", 1);
				intent.putExtra("KeyWord", modelLists.get(position).getSecondNameTv());
				mContext.startActivity(intent);
			}
		});
		mHolder.lastNameTv.setOnClickListener(new View.OnClickListener() {//姓名

			@Override
			public void onClick(View v) {
				// The third character opens the dictionary only when it is not empty.
				if (!Utils.isEmpty(modelLists.get(position).getLastNameTv())) {
					Intent intent = new Intent(mContext, DictionaryWordMeaningActivity.class);
					intent.putExtra("Tag", 1);
					intent.putExtra("KeyWord", modelLists.get(position).getLastNameTv());
					mContext.startActivity(intent);
				}
			}
		});

		if (model.getIsCollect().equals("1")) {
			mHolder.isListCollectIcon.setVisibility(View.VISIBLE);
		} else {
			mHolder.isListCollectIcon.setVisibility(View.GONE);
		}
		
		// Refreshed on every bind so that a long press on this row acts on its current model and
		// index.
		mItemOnLongListener.setModel(model);
		mItemOnLongListener.setPosition(position);
		mItemOnLongListener.setViewHolder(mHolder);
		mHolder.list_layout.setOnLongClickListener(mItemOnLongListener);
		
		// The explanation is parsed as HTML, and a new SparseBooleanArray is passed on each bind.
		if (!Utils.isEmpty(model.getTestIntroduction())) {
			// setText is posted to the view's message queue, so it runs after getView has returned
			// rather than during it.
			mHolder.explainTv.post(new Runnable() {
				@Override
				public void run() {
					mHolder.explainTv.setText(Html.fromHtml(model
							.getTestIntroduction()), new SparseBooleanArray(),
							position,
							new ExpandableTextView.TextViewClickCallBack() {
								@Override
								public void isOpen(final boolean isopen) {
									// When the text collapses (isopen false), the list jumps back
									// to this row with setSelection; the jump is posted to the
									// list's queue instead of running inside the callback.
									listView.post(new Runnable() {
										@Override
										public void run() {
											if (!isopen)
												listView
														.setSelection(position);
										}
									});
								}
							});
				}
			});
		} else {
			// Without an explanation, a run of spaces and a no-op callback replace any text left
			// by the previously bound row.
			mHolder.explainTv.setText("          ",
					new SparseBooleanArray(), position,
					new ExpandableTextView.TextViewClickCallBack() {
						@Override
						public void isOpen(final boolean isopen) {
						}
					});
		}
	}
	
	/**
	 * 判断是单名还是复名
	 */
	private void isSigle(ViewHolder mHolder,String clickTypeText) {
		// clickType "1" shows the grid detail's third column and its separators; any other value,
		// including a clickType that is not 1 turned into text, hides them.
		if (!clickTypeText.equals("1")) {
			mHolder.gsecondNameSplitLine.setVisibility(View.GONE);
			mHolder.glastNameTv.setVisibility(View.GONE);
			mHolder.gsencondNameReadSplitLine.setVisibility(View.GONE);
			mHolder.glastNameReadTv.setVisibility(View.GONE);
			mHolder.gsencondNameFiveSplitLine.setVisibility(View.GONE);
			mHolder.glastNameFiveTv.setVisibility(View.GONE);
			mHolder.gsencondNameStrokeSplitLine.setVisibility(View.GONE);
			mHolder.glastNameStrokeTv.setVisibility(View.GONE);
		}else {
			mHolder.gsecondNameSplitLine.setVisibility(View.VISIBLE);
			mHolder.glastNameTv.setVisibility(View.VISIBLE);
			mHolder.gsencondNameReadSplitLine.setVisibility(View.VISIBLE);
			mHolder.glastNameReadTv.setVisibility(View.VISIBLE);
			mHolder.gsencondNameFiveSplitLine.setVisibility(View.VISIBLE);
			mHolder.glastNameFiveTv.setVisibility(View.VISIBLE);
			mHolder.gsencondNameStrokeSplitLine.setVisibility(View.VISIBLE);
			mHolder.glastNameStrokeTv.setVisibility(View.VISIBLE);
		}
	}
	
	//初始化gridView详情数据
	private void initGridDetailData(ViewHolder mHolder,SurnameDetailModel model){
		// Visibility here follows the adapter-wide clickType, while list form uses each model's
		// own getIsSingle(); the panel is reset this way each time it is filled, before the texts
		// are set.
		isSigle(mHolder,clickType+"");
		mHolder.gfirstNameTv.setText(model.getFirstNameTv());
		
		mHolder.gsecondNameTv.setText(model.getSecondNameTv());
		mHolder.glastNameTv.setText(model.getLastNameTv());
		mHolder.gfirstNameFiveTv.setText(model.getFirstNameFiveTv());
		mHolder.gsencondNameFiveTv.setText(model.getSencondNameFiveTv());
		mHolder.glastNameFiveTv.setText(model.getLastNameFiveTv());
		mHolder.gfirstNameReadTv.setText(model.getFirstNameReadTv());
		mHolder.gsencondNameReadTv.setText(model.getSencondNameReadTv());
		mHolder.glastNameReadTv.setText(model.getLastNameReadTv());
		mHolder.gfirstNameStrokeTv.setText(model.getFirstNameStrokeTv());
		mHolder.gsencondNameStrokeTv.setText(model.getSencondNameStrokeTv());
		mHolder.glastNameStrokeTv.setText(model.getLastNameStrokeTv());
	}
	
	/**
	 * Caches the looked-up views of a row so that binding does no findViewById: plain names belong
	 * to list form and to the grid cells, and g-prefixed names belong to the grid detail panel.
	 */
	class ViewHolder {
		CollapseLayout gridDetailLayout;
		FontTextView name_browseOne;
		FontTextView name_browseTwo;
		FontTextView name_browseThree;
		FontTextView nameOne;
		FontTextView nameTwo;
		FontTextView nameThree;
		ImageView isGridCollectIconOne,isGridCollectIconTwo,isGridCollectIconThree,isListCollectIcon;
		RippleView name_layoutOne;
		RippleView name_layoutTwo;
		RippleView name_layoutThree;
		View grid_layout,list_layout;
		TextView firstNameTv,secondNameTv,lastNameTv,firstNameReadTv,sencondNameReadTv,lastNameReadTv,
				firstNameFiveTv,sencondNameFiveTv,lastNameFiveTv,
				firstNameStrokeTv,sencondNameStrokeTv,lastNameStrokeTv;
		View secondNameSplitLine,sencondNameReadSplitLine,sencondNameFiveSplitLine,sencondNameStrokeSplitLine;
		ExpandableTextView explainTv;
		TextView gfirstNameTv,gsecondNameTv,glastNameTv,gfirstNameReadTv,gsencondNameReadTv,glastNameReadTv,
				gfirstNameFiveTv,gsencondNameFiveTv,glastNameFiveTv,
				gfirstNameStrokeTv,gsencondNameStrokeTv,glastNameStrokeTv;
		View gsecondNameSplitLine,gsencondNameReadSplitLine,gsencondNameFiveSplitLine,gsencondNameStrokeSplitLine;
	}
	
	/**
	 * Each row view owns one instance; the binders set its list-form model and index, or the three
	 * grid cells' models and indexes, plus the holder, on every bind, so the fields always
	 * describe the row's latest content.
	 */
	class ItemOnLongListener implements View.OnLongClickListener{
		private ViewHolder viewHolder;
		private SurnameDetailModel model,modelOne,modelTwo,modelThree;
		
		private int position,positionOne,positionTwo,positionThree;

		@Override
		public boolean onLongClick(View arg0) {
			// Without a user ID the long press only shows a toast asking the user to log in; no
			// dialog and no request follow.
			if (Utils.isEmpty(PreferenceUtils.getUser().getID())) {
				PublicMethod.showToastMessage(mContext, "请先登录");
			}else {
				// The pressed view's id selects which stored model and index to use: the three
				// grid cell layouts or the list-form row layout.
				switch (arg0.getId()) {
				case R.id.name_layoutOne:
					// The dialog text depends on the model's current state: "0" asks whether to
					// collect, anything else offers to cancel the collection; the negative button
					// does nothing.
					PublicMethod.showAlertDialog(mContext, "提示", modelOne
							.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏",
							"取消", "确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							}, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									// Confirming posts the request to the cell's collect icon
									// queue, passing that icon so the response can show or hide
									// it.
									viewHolder.isGridCollectIconOne
											.post(new Runnable() {

												@Override
												public void run() {
													requestCollectByUserID(
															positionOne,
															viewHolder.isGridCollectIconOne);
												}
											});
								}
							});
					break;
				case R.id.name_layoutTwo:
					PublicMethod.showAlertDialog(mContext, "提示", modelTwo
							.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏",
							"取消", "确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							}, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									viewHolder.isGridCollectIconTwo
											.post(new Runnable() {

												@Override
												public void run() {
													requestCollectByUserID(
															positionTwo,
															viewHolder.isGridCollectIconTwo);
												}
											});
								}
							});
					break;
				case R.id.name_layoutThree:
					PublicMethod.showAlertDialog(mContext, "提示", modelThree
							.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏",
							"取消", "确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							}, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									viewHolder.isGridCollectIconThree
											.post(new Runnable() {

												@Override
												public void run() {
													requestCollectByUserID(
															positionThree,
															viewHolder.isGridCollectIconThree);
												}
											});
								}
							});
					break;
				// List-form row: the same dialog and request as the grid cells, using the row's
				// model, index and list collect icon.
				case R.id.publicLinearLayout:
					PublicMethod.showAlertDialog(mContext, "提示", model
							.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏",
							"取消", "确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							}, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									viewHolder.isListCollectIcon
											.post(new Runnable() {

												@Override
												public void run() {
													requestCollectByUserID(
															position,
															viewHolder.isListCollectIcon);
												}
											});
								}
							});
					break;
				}
			}
			// Always returns true, so the long press is consumed whether or not the user is logged
			// in or any case matched.
			return true;
		}
		
		public void setModel(SurnameDetailModel model) {
			this.model = model;
		}
		
		public void setModelOne(SurnameDetailModel modelOne) {
			this.modelOne = modelOne;
		}
		
		public void setModelTwo(SurnameDetailModel modelTwo) {
			this.modelTwo = modelTwo;
		}
		
		public void setModelThree(SurnameDetailModel modelThree) {
			this.modelThree = modelThree;
		}
		
		public void setViewHolder(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}
		
		public void setPosition(int position) {
			this.position = position;
		}
		
		public void setPositionOne(int positionOne) {
			this.positionOne = positionOne;
		}
		
		public void setPositionTwo(int positionTwo) {
			this.positionTwo = positionTwo;
		}
		
		public void setPositionThree(int positionThree) {
			this.positionThree = positionThree;
		}
	}
	
	/**
	 * Sends the model's current collect state at the given index and, only on a success result,
	 * flips that state locally and updates the given icon.
	 */
	private void requestCollectByUserID(final int position,final ImageView collectIcon){
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			// State carries the current isCollect value, e.g. "1" for a collected name, and the
			// local flip after success is based on that same field.
			jsonObject.put("State", modelLists.get(position).getIsCollect());
			jsonObject.put("NameID", modelLists.get(position).getID());	
			jsonObject.put("SourceID", 2);
			jsonObject.put("UserID", PreferenceUtils.getUser().getID());// 用户ID
			jsonObject.put("BookWord", "qmb");// 标识
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The JSON goes as one "Params" form value, and "r" names the server route.
		params.put("Params", jsonObject.toString());
		params.put("r", "collectName/collectName");
		// Without a connection only the network-error toast appears and the model is left
		// unchanged.
		if (!Utils.haveInternet(mContext)) {
			PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
		}else {
			try {
				// Any exception thrown while starting the request, including a failed cast of
				// mContext to Activity, ends in the outer catch with the network-error toast.
				HttpUtil.postZhoushou((Activity) mContext, Config.URL_API_SERVER, params,
						new HttpUtil.ResponseListener() {

							@Override
							public void responseListener(String response) {
								// An empty response is treated as a network failure and leaves the
								// model unchanged.
								if (response.isEmpty()) {
									PublicMethod.showToastMessage(mContext,
											mContext.getString(R.string.networ_anomalies));
								} else {
									try {
										JSONObject resultJson = new JSONObject(response);
										// Result 1 means success: a model at "1" becomes "0", its
										// icon is hidden and a cancelled toast shows; otherwise it
										// becomes "1" and its icon is shown.
										if (resultJson.optInt("Result") == 1) {
											// The state is read again by index when the response
											// arrives, so the flip applies to whichever model is
											// at that index at that moment.
											if (modelLists.get(position).getIsCollect().equals("1")) {
												modelLists.get(position).setIsCollect("0");
												collectIcon.setVisibility(View.GONE);
												PublicMethod.showToastMessage(mContext, "已取消收藏");
											}else {
												modelLists.get(position).setIsCollect("1");
												collectIcon.setVisibility(View.VISIBLE);
												PublicMethod.showToastMessage(mContext, "已收藏");
											}
										}else {
											// Any other Result value only shows a failure toast;
											// the model and icon stay as they were.
											PublicMethod.showToastMessage(mContext,"操作失败");
										}
									} catch (Exception e) {
										e.printStackTrace();
										PublicMethod.showToastMessage(mContext,
												mContext.getString(R.string.networ_anomalies));
									}
								}

							}
						}, false);
			} catch (Exception e) {
				PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
			}
		}
	}

}
