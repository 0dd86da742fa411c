/*
 * Lists search-result categories, each with its hit count. Tapping a row records that model in the
 * search history and opens a screen chosen by its category ID: "1" or "4" opens
 * DictionaryWordActivity, "2" or "3" opens FiveLineActivity, and "5" or "6" opens
 * SurnameDetailActivity. Any other ID does nothing on tap.
 */
package com.bradatro.eforp.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.eforp.models.SearchHistoryModel;
import com.bradatro.eforp.models.SearchHistoryModelManager;
import com.bradatro.eforp.views.activitys.DictionaryWordActivity;
import com.bradatro.eforp.views.activitys.FiveLineActivity;
import com.bradatro.eforp.views.activitys.SurnameDetailActivity;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class DictionarySearchCountAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SearchHistoryModel> models;

    public DictionarySearchCountAdapter(Context mContext,
                                        ArrayList<SearchHistoryModel> models) {
        super();
        this.mContext = mContext;
        this.models = models;
    }

    @Override
    public int getCount() {
        // models must not be null; a null list throws here on the first layout pass.
        return models.size();
    }

    @Override
    public SearchHistoryModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.dictionary_search_item, null);
            hold.info = (TextView) convertView
                    .findViewById(R.id.dictionary_search_item_infoTv);
            hold.count = (TextView) convertView
                    .findViewById(R.id.dictionary_search_item_countTv);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // The name is shown after a fixed prefix text.
        hold.info.setText("搜索到" + models.get(position).getName());
        hold.count.setText(models.get(position).getCountNum());
        // A new listener is set on every bind, so a recycled row always acts on its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The three ID checks never overlap, so at most one activity starts. For example,
                // ID "3" fails this test and the next one, then matches the FiveLineActivity block
                // with Tag 3.
                if (models.get(position).getID().equals("1") || models.get(position).getID().equals("4")) {
                    Intent intent = new Intent(mContext,
                            DictionaryWordActivity.class);
                    intent.putExtra("FiveID", models.get(position).getFiveID());
                    intent.putExtra("KeyWord", models.get(position).getWord());
                    // The entry is written to the search history before the new screen starts.
                    SearchHistoryModelManager.getManage().insertModel(
                            models.get(position));
                    // If the target activity is already in the task, the activities above it are
                    // cleared rather than another copy being stacked on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

                if (models.get(position).getID().equals("5") || models.get(position).getID().equals("6")) {
                    Intent intent = new Intent(mContext,
                            SurnameDetailActivity.class);
                    // Tag carries the category ID as a number; for example, "5" becomes 5.
                    intent.putExtra("Tag", Integer.valueOf(models.get(position)
                            .getID()));
                    intent.putExtra("KeyWord", models.get(position).getWord());
                    SearchHistoryModelManager.getManage().insertModel(
                            models.get(position));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }


                if (models.get(position).getID().equals("2") || models.get(position).getID().equals("3")) {
                    Intent intent = new Intent(mContext,
                            FiveLineActivity.class);
                    intent.putExtra("Tag", Integer.valueOf(models.get(position)
                            .getID()));
                    intent.putExtra("KeyWord", models.get(position).getWord());
                    intent.putExtra("FiveID", models.get(position).getFiveID());
                    SearchHistoryModelManager.getManage().insertModel(
                            models.get(position));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    class ViewHold {
        TextView info;
        TextView count;
    }

}
