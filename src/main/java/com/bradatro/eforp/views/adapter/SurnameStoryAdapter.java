/*
 * Lists surname stories by name and story text, and opens SurnameStoryDetailActivity with the
 * tapped model. A popup with close, favour and dislike actions is shown through showPop, which
 * popAction calls with the tapped view's screen position. showPop relies on popupWindow and its
 * three views being set up before it runs. The story list is public and returned by getListData,
 * so callers hold the same reference.
 */
package com.bradatro.eforp.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradatro.eforp.models.DictionaryModel;
import com.bradatro.eforp.models.SurnameStoryModel;
import com.bradatro.eforp.views.activitys.SurnameStoryDetailActivity;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;

public class SurnameStoryAdapter extends BaseAdapter
{
	private Context mContext;
	public ArrayList<SurnameStoryModel> models ;
	private LayoutInflater inflater = null;
	/**
	 * Popup and its three controls; showPop uses all four without creating them.
	 */
	private PopupWindow popupWindow;
	private TextView tv_pop_favor, tv_pop_dislike;
	private ImageView btn_pop_close;
	
	public SurnameStoryAdapter(Context mContext,ArrayList<SurnameStoryModel> models) {
		super();
		this.mContext = mContext;
		this.models = models;
		inflater = LayoutInflater.from(mContext);
		// initPopWindow runs once in the constructor, before any row or popup is shown.
		initPopWindow();
	}
	
	private void initPopWindow() 
	{
	}

	/**
	 * 显示Dialog
	 * @param parent
	 * @param x
	 * @param y
	 */
	public void showPop(View parent, int x, int y ,final int postion) 
	{
		// NO_GRAVITY makes x and y absolute screen coordinates, as supplied by popAction.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);	
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Focus and outside-touch settings change after showing, so update() is needed to apply
		// them to the open popup.
		popupWindow.update();
		if (popupWindow.isShowing()) {
		}
		
		//关闭
		btn_pop_close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				popupWindow.dismiss();
			}
		});
		
		//点赞
		tv_pop_favor.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.listpage_more_like_seleted_normal);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first or the icon would not appear.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_pop_favor.setCompoundDrawables(drawable, null, null, null); //设置左图标
				
				popupWindow.dismiss();
			}
		});
		
		//不喜欢
		tv_pop_dislike.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				popupWindow.dismiss();
			}
		});
	}

	public void updateList(ArrayList<SurnameStoryModel> models)
	{
		// Replaces the reference rather than copying, then redraws all rows.
		this.models = models;
		notifyDataSetChanged();
	}
	
	public ArrayList<SurnameStoryModel> getListData()
	{
		return models;
	}

	@Override
	public int getCount() {
		return models == null ? 0 : models.size();
	}

	@Override
	public SurnameStoryModel getItem(int position) {
		// Null for a null or empty list; otherwise the position goes straight to get.
		return models == null || models.size() == 0? null : models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ViewHolder mHolder;
		if (convertView == null)
		{
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.surnamestory_list_item, null);
			mHolder.info = (TextView) convertView.findViewById(R.id.Item_contentInfo);
			mHolder.name = (TextView) convertView.findViewById(R.id.Item_name);
			
			convertView.setTag(mHolder);
		} else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Reads the list directly rather than through getItem, so the list must be non-null here.
		final SurnameStoryModel model = models.get(position);
		mHolder.name.setText(model.getName());
		mHolder.info.setText(model.getStory());
		//点击事件
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(mContext, SurnameStoryDetailActivity.class);
				// The whole model travels as the "Model" extra, so its type must be one that
				// putExtra accepts.
				intent.putExtra("Model", model);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder
	{
		TextView info;
		TextView name;
	}
	
	/**
	 * 更多事件
	 */
	public class popAction implements View.OnClickListener
	{
		int position ;
		DictionaryModel model;
		/**
		 * Holds a row position and model; only the position is passed on to showPop.
		 */
		public popAction(int position,DictionaryModel model) {
			this.position = position;
			this.model = model;
		}

		@Override
		public void onClick(View v) 
		{
			int[] location = new int[2];  
	        // Fills location with the view's top-left corner in screen coordinates, which showPop
	        // then uses as the popup's position.
	        v.getLocationOnScreen(location); //获取在整个屏幕内的绝对坐标  
	        int x = location[0];  
	        int y = location[1];
			showPop(v, x, y ,position);
		}
	}
}
