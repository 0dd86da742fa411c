/*
 * A grid adapter over DictionaryHotWordModel items that shows each item's word in one TextView,
 * caching that TextView in the row's tag so recycled rows skip findViewById.
 */
package com.bradatro.eforp.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.eforp.models.DictionaryHotWordModel;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;

/**
 * 字典热词网格; 点击由界面的 OnItemClickListener 处理.
 */
public class DictionaryHotWordAdapter extends BaseAdapter
{
	private ArrayList<DictionaryHotWordModel> models;
	private LayoutInflater inflater = null;

	public DictionaryHotWordAdapter(Context mContext, ArrayList<DictionaryHotWordModel> models) {
		super();
		this.models = models;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid.
		return models == null ? 0 : models.size();
	}

	@Override
	public DictionaryHotWordModel getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView wordTv;
		if (convertView == null)
		{
			// Inflated with no parent, so the row root's XML layout params are not applied.
			convertView = inflater.inflate(R.layout.dictionary_hotword_item, null);
			wordTv = (TextView) convertView.findViewById(R.id.dictionary_hotword_item_wordTv);
			convertView.setTag(wordTv);
		} else
		{
			// The tag is always the TextView stored when this method created the row.
			wordTv = (TextView) convertView.getTag();
		}
		wordTv.setText(models.get(position).getWord());
		return convertView;
	}
}
