/*
 * Binds a list of dictionary entries to list rows, showing each entry's character, pinyin,
 * five-element value and stroke count. Rows are recycled through a ViewHolder kept in each view's
 * tag. updateList swaps in a new list and redraws.
 */
package com.bradatro.eforp.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.eforp.models.DictionaryModel;
import com.bradatro.eforp.view.ExpandableTextView;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;

public class DictionaryListAdapter extends BaseAdapter {
    /**
     * This field may be null; getCount then reports zero rows.
     */
    public ArrayList<DictionaryModel> dictionaryModelList;
    private LayoutInflater inflater = null;
    private Context mContext;

    public DictionaryListAdapter(Context context,
                                 ArrayList<DictionaryModel> dictionaryModelList) {
        this.mContext = context;
        this.dictionaryModelList = dictionaryModelList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The passed list is kept by reference, not copied, so later changes the caller makes to it
     * show up on the next redraw.
     */
    public void updateList(ArrayList<DictionaryModel> modelList) {
        this.dictionaryModelList = modelList;
        notifyDataSetChanged();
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
        // Returns null for a null or empty list; in those cases getCount is 0, so the list asks
        // for no rows. An out-of-range position on a non-empty list throws
        // IndexOutOfBoundsException.
        return dictionaryModelList != null
                && dictionaryModelList.size() != 0 ? dictionaryModelList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across updateList.
        return position;
    }

    @SuppressWarnings("deprecation") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // The layout is inflated only for a new row. A recycled row reuses the holder stored in
        // its tag and skips the findViewById lookups.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dictionary_listview_item,
                    null);
            mHolder.dictionary_item_wordTv = (TextView) convertView
                    .findViewById(R.id.dictionary_item_wordTv);
            mHolder.dictionary_item_pinyinTv = (TextView) convertView
                    .findViewById(R.id.dictionary_item_pinyinTv);
            mHolder.dictionary_item_strokeTv = (TextView) convertView
                    .findViewById(R.id.dictionary_item_strokeTv);
            mHolder.dictionary_item_fiveTv = (TextView) convertView
                    .findViewById(R.id.dictionary_item_fiveTv);
            mHolder.explainTv = (ExpandableTextView) convertView
                    .findViewById(R.id.expand_text_view);
            convertView.setTag(mHolder);
        } else
            mHolder = (ViewHolder) convertView.getTag();

        final DictionaryModel model = getItem(position);
        mHolder.dictionary_item_wordTv.setText(model.getZi());
        mHolder.dictionary_item_pinyinTv.setText(model.getPinyin());
        mHolder.dictionary_item_fiveTv.setText(model.getWuxing());
        mHolder.dictionary_item_strokeTv.setText(model.getBihua());
        return convertView;
    }

    class ViewHolder {
        TextView dictionary_item_wordTv;
        TextView dictionary_item_pinyinTv;
        TextView dictionary_item_strokeTv;
        TextView dictionary_item_fiveTv;
        ExpandableTextView explainTv;
    }
}
