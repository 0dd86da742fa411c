/*
 * Lists apps by name and icon and opens each app's address when its row is tapped. Icons load
 * through HttpUtil.cacheImageRequest from Config.URL_API_MOREAPP_FILE followed by the model's icon
 * path. A tap starts an ACTION_VIEW intent with a slide transition, so the context must be an
 * Activity.
 */
package com.bradatro.eforp.views.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.eforp.models.MoreAppModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.List;

public class MoreAppListAdapter extends BaseAdapter
{
	private Context mContext;
	private ArrayList<MoreAppModel> models ;
	private LayoutInflater inflater = null;
	
	private List<String> mSections;
	private List<Integer> mPositions;
	
	public MoreAppListAdapter(Context mContext,ArrayList<MoreAppModel> models) {
		super();
		this.mContext = mContext;
		this.models = models;
		inflater = LayoutInflater.from(mContext);
	}
	
	public void updateList(ArrayList<MoreAppModel> models)
	{
		this.models = models;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return models == null ? 0 : models.size();
	}

	@Override
	public MoreAppModel getItem(int position) {
		// Null for a null or empty list; otherwise the position goes straight to get.
		return models == null || models.size() == 0? null : models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Inflates a row only when nothing is recycled, caching both child views in the tag.
		if (convertView == null)
		{
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.moreapp_list_item, null);
			mHolder.appName = (TextView) convertView.findViewById(R.id.appName);
			mHolder.appIcon = (ImageView) convertView.findViewById(R.id.appIcon);
			
			convertView.setTag(mHolder);
		} else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		final MoreAppModel model = getItem(position);
		mHolder.appName.setText(model.getAppName());
		
		// The logo drawable is passed for both fallback image arguments.
		HttpUtil.cacheImageRequest(mHolder.appIcon,Config.URL_API_MOREAPP_FILE + model.getIconUrl(), R.drawable.logo, R.drawable.logo);
		
		// The listener is set again on every bind, so a recycled row opens the app now bound to it
		// rather than the earlier one.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// The model's URL string is parsed as is; the system picks the activity that
				// handles it.
				Uri uri = Uri.parse(model.getUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
			}
		});
		return convertView;
	}

	class ViewHolder
	{
		TextView appName;
		ImageView appIcon;
	}
}
