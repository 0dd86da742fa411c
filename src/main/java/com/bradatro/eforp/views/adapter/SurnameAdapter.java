/*
 * Binds a list of SurnameModel rows to list items that show the name, the count in parentheses
 * and, on the first row of each section, a section header. A tap on a row starts
 * SurnameDetailActivity with that row's ID. updateListView swaps in a whole new list and redraws.
 * getView asks getPositionForSection whether a row is the first of its letter, so rows must be
 * grouped by the first character of their section for each header to appear once. Item views are
 * reused through a ViewHolder kept in the view's tag.
 */
package com.bradatro.eforp.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.eforp.models.SurnameModel;
import com.bradatro.eforp.views.activitys.SurnameDetailActivity;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;

/**
 * 姓氏列表 (按 Section 排好序); 每组第一行显示字母, 点击打开该姓氏的姓名.
 */
public class SurnameAdapter extends BaseAdapter
{
	private Context mContext;
	private ArrayList<SurnameModel> models;
	private LayoutInflater inflater = null;

	public SurnameAdapter(Context mContext, ArrayList<SurnameModel> models) {
		super();
		this.mContext = mContext;
		this.models = models;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Keeps the given list reference rather than a copy. Null is accepted, because getCount then
	 * reports 0.
	 */
	public void updateListView(ArrayList<SurnameModel> models)
	{
		this.models = models;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return models == null ? 0 : models.size();
	}

	@Override
	public SurnameModel getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 首字母 section 第一次出现的位置, 没有时为 -1.
	 */
	public int getPositionForSection(int section) {
		// Does a linear scan from the top and compares the section's first char code with the int,
		// so each call costs O(n). For example, with sections "A","A","B", section 'B' gives 2. An
		// empty section string throws at charAt(0).
		for (int i = 0; i < getCount(); i++) {
			if (models.get(i).getSection().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null)
		{
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.surname_list_item, null);
			mHolder.section = (TextView) convertView.findViewById(R.id.surnameSectionTv);
			mHolder.name = (TextView) convertView.findViewById(R.id.surnameTv);
			mHolder.count = (TextView) convertView.findViewById(R.id.surnameCount);
			convertView.setTag(mHolder);
		} else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		final SurnameModel model = models.get(position);
		// The header shows only on the first row with this letter. For sections "A","A","B", rows
		// 0 and 2 show a header and row 1 does not.
		if (position == getPositionForSection(model.getSection().charAt(0))) {
			mHolder.section.setVisibility(View.VISIBLE);
			mHolder.section.setText(model.getSection());
		} else {
			// GONE is set every time because a reused view may still have its header visible from
			// an earlier row.
			mHolder.section.setVisibility(View.GONE);
		}
		mHolder.name.setText(model.getName());
		mHolder.count.setText("(" + model.getCountNum() + ")");
		// A new listener is set on each bind and captures this row's model, so a reused view opens
		// the surname it now shows.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, SurnameDetailActivity.class);
				// The started screen receives the extras "Tag" = 0 and "SurnameID" = this row's
				// ID.
				intent.putExtra("Tag", 0);
				intent.putExtra("SurnameID", model.getID());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder
	{
		TextView section;
		TextView name;
		TextView count;
	}
}
