/*
 * Lists names with a header line and a collapsible detail panel that shows two name parts side by
 * side, each with its reading, "five" and stroke fields. Tapping a row toggles its CollapseLayout.
 * Each bind closes the panel first, so a recycled row never opens with a panel left over from
 * another item. The list is public and also exposed through getListData, so callers share the same
 * reference the adapter draws from.
 */
package com.bradatro.eforp.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.eforp.models.HotNameModel;
import com.bradatro.eforp.view.CollapseLayout;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;

public class SongsNameAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * Public and shared with callers; changes to it show up only after notifyDataSetChanged.
	 */
	public ArrayList<HotNameModel> modelLists ;
	private LayoutInflater inflater = null;
	
	public boolean isList = false;
	
	public SongsNameAdapter(Context mContext,ArrayList<HotNameModel> modelLists) {
		super();
		this.mContext = mContext;
		this.modelLists = modelLists;
		inflater = LayoutInflater.from(mContext);
	}
	
	public void updateList(ArrayList<HotNameModel> modelLists)
	{
		// Replaces the reference rather than copying, then redraws all rows.
		this.modelLists = modelLists;
		notifyDataSetChanged();
	}
	
	public ArrayList<HotNameModel> getListData()
	{
		// Returns the adapter's own list, not a copy.
		return modelLists;
	}

	@Override
	public int getCount() {
		return modelLists == null ? 0 : modelLists.size();
	}

	@Override
	public HotNameModel getItem(int position) {
		// Null for a null or empty list; otherwise the position goes straight to get.
		return modelLists == null || modelLists.size() == 0? null : modelLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Inflates and caches all ten child views only when no recycled row is given.
		if (convertView == null)
		{
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.songsname_list_item, null);
			mHolder.list_layout = (CollapseLayout) convertView.findViewById(R.id.songsDetailLayout);
			mHolder.songName = (TextView) convertView.findViewById(R.id.songName);
			mHolder.firstNameTv = (TextView) convertView.findViewById(R.id.hotname_item_firstNameTv);
			mHolder.secondNameTv = (TextView) convertView.findViewById(R.id.hotname_item_secondNameTv);
			mHolder.firstNameReadTv = (TextView) convertView.findViewById(R.id.hotname_item_firstNameReadTv);
			mHolder.sencondNameReadTv = (TextView) convertView.findViewById(R.id.hotname_item_sencondNameReadTv);
			mHolder.firstNameFiveTv = (TextView) convertView.findViewById(R.id.hotname_item_firstNameFiveTv);
			mHolder.sencondNameFiveTv = (TextView) convertView.findViewById(R.id.hotname_item_sencondNameFiveTv);
			mHolder.firstNameStrokeTv = (TextView) convertView.findViewById(R.id.hotname_item_firstNameStrokeTv);
			mHolder.sencondNameStrokeTv = (TextView) convertView.findViewById(R.id.hotname_item_sencondNameStrokeTv);
			
			convertView.setTag(mHolder);
		} else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		final HotNameModel model = getItem(position);
		// The header joins name and info with a colon, for example "A" and "B" give "A:B".
		mHolder.songName.setText(model.getName()+":"+model.getInfo());
		mHolder.firstNameTv.setText(model.getFirstNameTv());
		mHolder.secondNameTv.setText(model.getSecondNameTv());
		mHolder.firstNameFiveTv.setText(model.getFirstNameFiveTv());
		mHolder.sencondNameFiveTv.setText(model.getSencondNameFiveTv());
		mHolder.firstNameReadTv.setText(model.getFirstNameReadTv());
		mHolder.sencondNameReadTv.setText(model.getSencondNameReadTv());
		mHolder.firstNameStrokeTv.setText(model.getFirstNameStrokeTv());
		mHolder.sencondNameStrokeTv.setText(model.getSencondNameStrokeTv());
		// Any panel that is not fully closed is closed, so a row scrolled out while open comes
		// back collapsed for its new item.
		if(mHolder.list_layout.state != CollapseLayout.State.Close)
			mHolder.list_layout.close();
		
		final ViewHolder holder = mHolder ;
		//点击事件
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(holder.list_layout.state != CollapseLayout.State.Close)
					holder.list_layout.close();
				else
					holder.list_layout.open();
			}
		});
		return convertView;
	}

	class ViewHolder
	{
		TextView songName;
		CollapseLayout list_layout;
		TextView firstNameTv ;
		TextView secondNameTv;
		TextView firstNameReadTv ;
		TextView sencondNameReadTv;
		TextView firstNameFiveTv ;
		TextView sencondNameFiveTv;
		TextView firstNameStrokeTv ;
		TextView sencondNameStrokeTv;
	}
}
