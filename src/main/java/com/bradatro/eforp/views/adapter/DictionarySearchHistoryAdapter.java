/*
 * Shows the stored search history from SearchHistoryModelManager and hides its container when
 * there is none. Each row shows the name, the count in parentheses and the category ID. A delete
 * button asks for confirmation, then removes the stored record and the row. Tapping a row opens
 * the same screen that DictionarySearchCountAdapter would for that ID, without the clear-top flag,
 * and writes the entry to the history again.
 */
package com.bradatro.eforp.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.eforp.models.SearchHistoryModel;
import com.bradatro.eforp.models.SearchHistoryModelManager;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.view.LinearLayoutForListView;
import com.bradatro.eforp.views.activitys.DictionaryWordActivity;
import com.bradatro.eforp.views.activitys.FiveLineActivity;
import com.bradatro.eforp.views.activitys.SurnameDetailActivity;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class DictionarySearchHistoryAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<SearchHistoryModel> models;
	private LinearLayoutForListView mListView;
	private LinearLayout dictionary_history_layout;

	public DictionarySearchHistoryAdapter(Context mContext,
			LinearLayout dictionary_history_layout,
			LinearLayoutForListView mForListView) {
		super();
		this.mContext = mContext;
		this.mListView = mForListView;
		this.dictionary_history_layout = dictionary_history_layout;
		// The list is loaded in the constructor, so models is set before the first getCount call.
		updateListView();
	}

	/**
	 * The list is reloaded from the manager with a null argument, and the container's visibility
	 * follows the result. notifyDataSetChanged is not called here, so the caller has to refresh
	 * the list view.
	 */
	public void updateListView() {
		models = SearchHistoryModelManager.getManage().getListModel(null);
		// A null or empty history hides the whole history container.
		if (models == null || models.size() == 0) {
			dictionary_history_layout.setVisibility(View.GONE);
		} else {
			dictionary_history_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public SearchHistoryModel getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.dictionary_searchhistory_item, null);
			hold.info = (TextView) convertView
					.findViewById(R.id.dictionary_search_item_infoTv);
			hold.count = (TextView) convertView
					.findViewById(R.id.dictionary_search_item_countTv);
			hold.ID = (TextView) convertView
					.findViewById(R.id.dictionary_search_item_ID);
			hold.deleteBtn = (Button) convertView
					.findViewById(R.id.dictionary_search_history_delete);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		hold.info.setText(models.get(position).getName());
		// The count is shown in parentheses; for example, a count of 12 displays as "(12)".
		hold.count.setText("(" + models.get(position).getCountNum() + ")");
		hold.ID.setText(models.get(position).getID());
		hold.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first dialog listener is empty. The second deletes the record and removes
				// the row.
				PublicMethod.showAlertDialog(mContext, "提示", "删除记录?", "取消",
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The record is deleted by its _id, not by the category ID shown
								// in the row. models itself is left unchanged; updateListView
								// reloads it.
								SearchHistoryModelManager.getManage()
										.deleteModelByID(
												models.get(position).get_id());
								mListView.remove(position);
							}
						});
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// These are the same ID-to-screen rules as the search-count adapter, but without
				// FLAG_ACTIVITY_CLEAR_TOP, so the target is stacked on top of the current task.
				if (models.get(position).getID().equals("1") || models.get(position).getID().equals("4")) {
					Intent intent = new Intent(mContext,
							DictionaryWordActivity.class);
					intent.putExtra("FiveID", models.get(position).getFiveID());
					intent.putExtra("KeyWord", models.get(position).getWord());
					// Opening an entry writes it to the history again before the screen starts.
					SearchHistoryModelManager.getManage().insertModel(
							models.get(position));
					mContext.startActivity(intent);
				}
				if (models.get(position).getID().equals("5") || models.get(position).getID().equals("6")) {
					Intent intent = new Intent(mContext,
							SurnameDetailActivity.class);
					intent.putExtra("Tag", Integer.valueOf(models.get(position)
							.getID()));
					intent.putExtra("KeyWord", models.get(position).getWord());
					SearchHistoryModelManager.getManage().insertModel(models.get(position));
					mContext.startActivity(intent);
				}
				if (models.get(position).getID().equals("2") || models.get(position).getID().equals("3")) {
					Intent intent = new Intent(mContext,
							FiveLineActivity.class);
					intent.putExtra("Tag", Integer.valueOf(models.get(position)
							.getID()));
					intent.putExtra("KeyWord", models.get(position).getWord());
					intent.putExtra("FiveID", models.get(position).getFiveID());
					SearchHistoryModelManager.getManage().insertModel(models.get(position));
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHold {
		TextView info;
		TextView count;
		TextView ID;
		Button deleteBtn;
	}

}
