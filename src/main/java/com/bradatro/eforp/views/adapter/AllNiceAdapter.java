/*
 * An expandable list adapter over AllNiceDataModel groups, whose children are the models in each
 * group's getDatas list. Group and child rows show the model's title and reuse convertView when
 * one is given. Each child row carries a click listener that starts AllNiceDetailActivity with
 * that child's title and URL.
 */
package com.bradatro.eforp.views.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bradatro.eforp.models.AllNiceDataModel;
import com.bradatro.eforp.views.activitys.AllNiceDetailActivity;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;

/**
 * 美名大全: 分组为 AllNiceDataModel, 子项为它的 Datas; 点击子项打开其页面.
 */
public class AllNiceAdapter extends BaseExpandableListAdapter
{
	private Activity mActivity;
	private ArrayList<AllNiceDataModel> models;
	private LayoutInflater inflater = null;

	public AllNiceAdapter(Activity mActivity, ArrayList<AllNiceDataModel> models) {
		super();
		this.mActivity = mActivity;
		this.models = models;
		inflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getGroupCount() {
		// A null list gives zero groups, so no other method is asked about a position.
		return models == null ? 0 : models.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children are read from the group's getDatas list, the same list getChild indexes.
		return models.get(groupPosition).getDatas().size();
	}

	@Override
	public AllNiceDataModel getGroup(int groupPosition) {
		return models.get(groupPosition);
	}

	@Override
	public AllNiceDataModel getChild(int groupPosition, int childPosition) {
		return models.get(groupPosition).getDatas().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids; hasStableIds returns false, so the list does not rely on them
		// across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// True so child rows respond to taps; the row's own click listener set in getChildView
		// does the work.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent for its layout params but not attached, because the list
			// attaches it.
			convertView = inflater.inflate(R.layout.allnice_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.sample_activity_list_group_item_text))
				.setText(getGroup(groupPosition).getTitle());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.allnice_group_child, parent, false);
		}
		// final so that the click listener below captures this row's model.
		final AllNiceDataModel model = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.sample_activity_list_child_item_text)).setText(model.getTitle());
		// A new listener on every bind replaces the one from the row's previous position, so a
		// recycled row opens its current item.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// AllNiceDetailActivity reads "Title" first and then "title", which it shows.
				Intent intent = new Intent(mActivity, AllNiceDetailActivity.class);
				intent.putExtra("Title", model.getTitle());
				intent.putExtra("title", model.getTitle());
				intent.putExtra("Url", model.getUrl());
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}
}
