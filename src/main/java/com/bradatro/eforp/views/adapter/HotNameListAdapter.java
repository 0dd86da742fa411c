/*
 * Supplies a list widget with name entries in one of two layouts chosen by isList. When isList is
 * false, each row shows one model's details and an expandable explanation; when it is true, each
 * row holds up to three tappable name cells that share a collapsible detail panel. getView
 * inflates one layout containing both variants, shows one half, and caches lookups in a ViewHolder
 * and a per-row ItemOnLongListener stored as view tags. A long press on a cell or list row asks
 * whether to collect or uncollect that name, and confirming calls requestCollectByUserID. On a
 * successful server reply, that method flips the model's collect flag and its icon. Callers share
 * the list by reference and must go through updateList or changeList so the widget redraws with
 * the new row count.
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

import com.bradatro.eforp.models.HotNameModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CollapseLayout;
import com.bradatro.eforp.view.ExpandableTextView;
import com.bradatro.eforp.view.FontTextView;
import com.bradatro.eforp.view.RippleView;
import com.bradatro.eforp.views.activitys.DictionaryWordMeaningActivity;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HotNameListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list, held by reference rather than copied. In grid mode, row p reads model indices
     * 3p through 3p+2 from it.
     */
    public  ArrayList<HotNameModel> modelLists;

    private LayoutInflater inflater = null;

    /**
     * Picks the row layout: false shows one list row per model, true shows grid rows of up to
     * three names. It also changes what getCount returns.
     */
    public boolean isList = false;

    public HotNameListAdapter(Context context,ArrayList<HotNameModel> modelLists,boolean isList){

        this.isList = isList;
        this.mContext = context;
        this.modelLists=modelLists;
        // The inflater is built once from the constructor's context and reused for every newly
        // inflated row.
        inflater=LayoutInflater.from(context);
    }

    public void updateList(ArrayList<HotNameModel> modelLists){
        // Swaps in the new list without copying it, then notifies so that getCount and getView run
        // again against it.
        this.modelLists = modelLists;
        this.notifyDataSetChanged();
    }

    public void changeList(){
        // Flips the layout. The notify is needed because the row count changes: 7 models give 7
        // rows in list mode but 3 rows in grid mode.
        this.isList = !this.isList;
        this.notifyDataSetChanged();
    }

    public ArrayList<HotNameModel> getListData(){
        // Returns the live list, so collect flags changed after server replies are visible to the
        // caller.
        return modelLists;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows. When isList is true, the count is size divided by 3, rounded
        // up: 9 models give 3 rows, and 10 give 3 + 1 = 4 because the last row holds the single
        // leftover. Otherwise there is one row per model.
        return modelLists == null ? 0 :
                isList ? modelLists.size() % 3 == 0 ? modelLists.size() / 3 : modelLists.size() / 3 + 1 :
                modelLists.size();
    }

    @Override
    public HotNameModel getItem(int position) {
        // Only the list branch of getView uses this. In grid mode a row position is not a model
        // index, so getView maps row p to indices 3p and up instead of calling this.
        if(modelLists == null || modelLists.size() == 0)
            return null;
        return modelLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        ItemOnLongListener mItemOnLongListener;
        // A row is inflated only when no recycled view is offered. The views of both the grid half
        // and the list half are looked up once here and cached in the holder.
        if (convertView == null){
            mHolder = new ViewHolder();
            // Each inflated row owns one long-press listener for its whole life. Rebinding only
            // updates the models, positions and holder that the listener reads.
            mItemOnLongListener = new ItemOnLongListener();
            convertView = inflater.inflate(R.layout.hotname_list_item, null);

            mHolder.grid_layout = convertView.findViewById(R.id.grid_layout);
            mHolder.nameOne = (FontTextView) convertView.findViewById(R.id.nameOne);
            mHolder.nameTwo = (FontTextView) convertView.findViewById(R.id.nameTwo);
            mHolder.nameThree = (FontTextView) convertView.findViewById(R.id.nameThree);
            mHolder.isGridCollectIconOne = (ImageView) convertView.findViewById(R.id.isGridCollectIconOne);
            mHolder.isGridCollectIconTwo = (ImageView) convertView.findViewById(R.id.isGridCollectIconTwo);
            mHolder.isGridCollectIconThree = (ImageView) convertView.findViewById(R.id.isGridCollectIconThree);
            mHolder.name_layoutOne = (RippleView) convertView.findViewById(R.id.name_layoutOne);
            mHolder.name_layoutTwo = (RippleView) convertView.findViewById(R.id.name_layoutTwo);
            mHolder.name_layoutThree = (RippleView) convertView.findViewById(R.id.name_layoutThree);

            mHolder.isListCollectIcon = (ImageView) convertView.findViewById(R.id.isListCollectIcon);
            mHolder.list_layout = convertView.findViewById(R.id.publicTableLayout);
            mHolder.firstNameTv = (TextView) convertView.findViewById(R.id.hotname_item_firstNameTv);
            mHolder.secondNameTv = (TextView) convertView.findViewById(R.id.hotname_item_secondNameTv);
            mHolder.firstNameReadTv = (TextView) convertView.findViewById(R.id.hotname_item_firstNameReadTv);
            mHolder.sencondNameReadTv = (TextView) convertView.findViewById(R.id.hotname_item_sencondNameReadTv);
            mHolder.firstNameFiveTv = (TextView) convertView.findViewById(R.id.hotname_item_firstNameFiveTv);
            mHolder.sencondNameFiveTv = (TextView) convertView.findViewById(R.id.hotname_item_sencondNameFiveTv);
            mHolder.firstNameStrokeTv = (TextView) convertView.findViewById(R.id.hotname_item_firstNameStrokeTv);
            mHolder.sencondNameStrokeTv = (TextView) convertView.findViewById(R.id.hotname_item_sencondNameStrokeTv);
            // The typeface and the 16sp size are applied to the inner expandable text view once,
            // at inflation, and recycled rows keep them.
            mHolder.explainTv = (ExpandableTextView) convertView.
                    findViewById(R.id.expand_text_view);
            ((TextView)(mHolder.explainTv.findViewById(R.id.expandable_text))).setTypeface(EforpApplication.mTypeface);
            ((TextView)(mHolder.explainTv.findViewById(R.id.expandable_text))).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

            //网格明细视图
            mHolder.gfirstNameTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameTv);
            mHolder.gsecondNameTv = (TextView) convertView.findViewById(R.id.gridname_item_secondNameTv);
            mHolder.gfirstNameReadTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameReadTv);
            mHolder.gsencondNameReadTv = (TextView) convertView.findViewById(R.id.gridname_item_sencondNameReadTv);
            mHolder.gfirstNameFiveTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameFiveTv);
            mHolder.gsencondNameFiveTv = (TextView) convertView.findViewById(R.id.gridname_item_sencondNameFiveTv);
            mHolder.gfirstNameStrokeTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameStrokeTv);
            mHolder.gsencondNameStrokeTv = (TextView) convertView.findViewById(R.id.gridname_item_sencondNameStrokeTv);
            // Detail panel shared by the row's three grid cells; it shows whichever cell was
            // tapped to open it.
            mHolder.gridDetailLayout = (CollapseLayout) convertView.findViewById(R.id.gridDetailLayout);

            // The row root also gets the listener. Its id matches no case in onLongClick, so a
            // long press there shows nothing but is still consumed.
            convertView.setOnLongClickListener(mItemOnLongListener);
            convertView.setTag(mHolder);
            // The listener is stored under a key equal to the row's own view id and read back with
            // that same key below. The holder uses the default tag slot.
            convertView.setTag(convertView.getId(), mItemOnLongListener);

        } else {
            // Recycled row: reuse the cached holder and listener instead of searching the view
            // tree again.
            mHolder = (ViewHolder) convertView.getTag();
            mItemOnLongListener = (ItemOnLongListener) convertView.getTag(convertView.getId());
        }

        // isList false selects the full-detail list row, and the grid half is hidden so the shared
        // layout shows only one variant.
        if (!isList) {
            mHolder.grid_layout.setVisibility(View.GONE);
            mHolder.list_layout.setVisibility(View.VISIBLE);
            // In this branch the position is a model index, so getItem maps one row to one model.
            HotNameModel model = getItem(position);
            mHolder.firstNameTv.setText(model.getFirstNameTv());
            mHolder.secondNameTv.setText(model.getSecondNameTv());
            mHolder.firstNameFiveTv.setText(model.getFirstNameFiveTv());
            mHolder.sencondNameFiveTv.setText(model.getSencondNameFiveTv());
            mHolder.firstNameReadTv.setText(model.getFirstNameReadTv());
            mHolder.sencondNameReadTv.setText(model.getSencondNameReadTv());
            mHolder.firstNameStrokeTv.setText(model.getFirstNameStrokeTv());
            mHolder.sencondNameStrokeTv.setText(model.getSencondNameStrokeTv());

            // An empty info string is replaced by a run of spaces rather than left blank. A
            // non-empty one is parsed with Html.fromHtml so that markup in the explanation
            // renders.
            if (Utils.isEmpty(model.getInfo())) {
                // A fresh SparseBooleanArray is passed on every bind, and the open/closed callback
                // ignores the value it receives.
                mHolder.explainTv.setText("                                  ", new SparseBooleanArray(), position, new ExpandableTextView.TextViewClickCallBack() {
                    @Override
                    public void isOpen(boolean isopen) {
                    }
                });
            } else {
                mHolder.explainTv.setText(Html.fromHtml(model.getInfo()),new SparseBooleanArray(),position, new ExpandableTextView.TextViewClickCallBack(){
                    @Override
                    public void isOpen(boolean isopen) {
                    }
                });
            }


            // The icon mirrors the model's collect flag: "1" shows it, and any other value hides
            // it.
            if (model.getIsCollect().equals("1")) {
                mHolder.isListCollectIcon.setVisibility(View.VISIBLE);
            } else {
                mHolder.isListCollectIcon.setVisibility(View.GONE);
            }
            // Tapping the first or second name text opens DictionaryWordMeaningActivity, with Tag
            // 1 and that text as KeyWord.
            mHolder.firstNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext, DictionaryWordMeaningActivity.class);
                    intent.putExtra("Tag", 1);
                    // The model is read from modelLists by position at click time, so it comes
                    // from whatever list is current when the text is tapped.
                    intent.putExtra("KeyWord", modelLists.get(position).getFirstNameTv());
                    mContext.startActivity(intent);
                }
            });
            mHolder.secondNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext, DictionaryWordMeaningActivity.class);
                    intent.putExtra("Tag", 1);
                    intent.putExtra("KeyWord", modelLists.get(position).getSecondNameTv());
                    mContext.startActivity(intent);
                }
            });
            // Points the row's shared listener at this model and position before attaching it, so
            // a long press on a recycled row acts on the newly bound model.
            mItemOnLongListener.setModel(model);
            mItemOnLongListener.setPosition(position);
            mItemOnLongListener.setViewHolder(mHolder);
            mHolder.list_layout.setOnLongClickListener(mItemOnLongListener);
        } else {
            // A recycled grid row may still have its detail panel open from an earlier model, so
            // the panel is closed before new names are bound.
            if (mHolder.gridDetailLayout.state != CollapseLayout.State.Close) {
                mHolder.gridDetailLayout.close();
            }
            mHolder.grid_layout.setVisibility(View.VISIBLE);
            mHolder.list_layout.setVisibility(View.GONE);
            // All three cells are made visible first, because a recycled row may have had some of
            // them hidden as trailing empties.
            mHolder.name_layoutOne.setVisibility(View.VISIBLE);
            mHolder.name_layoutTwo.setVisibility(View.VISIBLE);
            mHolder.name_layoutThree.setVisibility(View.VISIBLE);
            // Row p covers model indices 3p, 3p+1 and 3p+2. With 7 models, row 2 has only index 6,
            // so cells two and three become INVISIBLE. INVISIBLE keeps their space, so the lone
            // cell stays in its column.
            if (position * 3 < modelLists.size()) {
                final HotNameModel model = modelLists.get(position * 3);
                mHolder.nameOne.setText(model.getName());
                if (model.getIsCollect().equals("1")) {
                    mHolder.isGridCollectIconOne.setVisibility(View.VISIBLE);
                } else {
                    mHolder.isGridCollectIconOne.setVisibility(View.GONE);
                }
                // The listener receives model indices, not row positions, because
                // requestCollectByUserID indexes modelLists directly.
                mItemOnLongListener.setPositionOne(position * 3);
                mItemOnLongListener.setModelOne(model);
                mItemOnLongListener.setViewHolder(mHolder);
                mHolder.name_layoutOne.setOnLongClickListener(mItemOnLongListener);
                // Final copy of the holder, so the click listeners below can reach the detail
                // panel.
                final ViewHolder holder = mHolder;
                // Tapping a cell toggles the shared panel. If the panel is open for any cell, the
                // tap closes it; otherwise the panel opens and is filled with this cell's model. A
                // tap on another cell while the panel is open therefore only closes it.
                mHolder.name_layoutOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.gridDetailLayout.state != CollapseLayout.State.Close) {
                            holder.gridDetailLayout.close();
                        } else {
                            holder.gridDetailLayout.open();
                            initGridDetailData(holder,model);
                        }
                    }
                });
                // The second cell is checked only when the first exists, and the third only when
                // the second exists, so the nesting covers a last row with 1, 2 or 3 models.
                if (position * 3 + 1 < modelLists.size()) {
                    final HotNameModel modelt = modelLists.get(position * 3 + 1);
                    mHolder.nameTwo.setText(modelt.getName());
                    if (modelt.getIsCollect().equals("1")) {
                        mHolder.isGridCollectIconTwo.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.isGridCollectIconTwo.setVisibility(View.GONE);
                    }
                    mItemOnLongListener.setPositionTwo(position * 3 + 1);
                    mItemOnLongListener.setModelTwo(modelt);
                    mItemOnLongListener.setViewHolder(mHolder);
                    mHolder.name_layoutTwo.setOnLongClickListener(mItemOnLongListener);
                    mHolder.name_layoutTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.gridDetailLayout.state != CollapseLayout.State.Close) {
                                holder.gridDetailLayout.close();
                            } else {
                                holder.gridDetailLayout.open();
                                initGridDetailData(holder,modelt);
                            }
                        }
                    });
                    // The third cell is filled only when the row is full.
                    if (position * 3 + 2 < modelLists.size()) {
                        final HotNameModel modelth = modelLists.get(position * 3 + 2);
                        mHolder.nameThree.setText(modelth.getName());
                        if (modelth.getIsCollect().equals("1")) {
                            mHolder.isGridCollectIconThree.setVisibility(View.VISIBLE);
                        } else {
                            mHolder.isGridCollectIconThree.setVisibility(View.GONE);
                        }
                        mItemOnLongListener.setPositionThree(position * 3 + 2);
                        mItemOnLongListener.setModelThree(modelth);
                        mItemOnLongListener.setViewHolder(mHolder);
                        mHolder.name_layoutThree.setOnLongClickListener(mItemOnLongListener);
                        mHolder.name_layoutThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (holder.gridDetailLayout.state != CollapseLayout.State.Close) {
                                    holder.gridDetailLayout.close();
                                } else {
                                    holder.gridDetailLayout.open();
                                    initGridDetailData(holder,modelth);
                                }
                            }
                        });
                    } else {
                        mHolder.name_layoutThree.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mHolder.name_layoutTwo.setVisibility(View.INVISIBLE);
                    mHolder.name_layoutThree.setVisibility(View.INVISIBLE);
                }
            } else {
                // Hides every cell when the row has no model at its first index.
                mHolder.name_layoutOne.setVisibility(View.INVISIBLE);
                mHolder.name_layoutTwo.setVisibility(View.INVISIBLE);
                mHolder.name_layoutThree.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    private void initGridDetailData(ViewHolder mHolder, HotNameModel model) {
        // Fills the grid detail panel with the same eight name fields the list row shows, without
        // the explanation. It is called only when a cell opens the panel.
        mHolder.gfirstNameTv.setText(model.getFirstNameTv());
        mHolder.gsecondNameTv.setText(model.getSecondNameTv());
        mHolder.gfirstNameFiveTv.setText(model.getFirstNameFiveTv());
        mHolder.gsencondNameFiveTv.setText(model.getSencondNameFiveTv());
        mHolder.gfirstNameReadTv.setText(model.getFirstNameReadTv());
        mHolder.gsencondNameReadTv.setText(model.getSencondNameReadTv());
        mHolder.gfirstNameStrokeTv.setText(model.getFirstNameStrokeTv());
        mHolder.gsencondNameStrokeTv.setText(model.getSencondNameStrokeTv());
    }


    /**
     * One listener per inflated row, holding whichever models, model indices and holder were bound
     * last. onLongClick picks which set to use by the id of the pressed view.
     */
    class ItemOnLongListener implements View.OnLongClickListener {

        /**
         * List-mode model, used together with position for the publicTableLayout case.
         */
        private HotNameModel model;
        /**
         * Grid-mode models, one per cell, paired with positionOne through positionThree.
         */
        private HotNameModel modelOne;
        private HotNameModel modelTwo;
        private HotNameModel modelThree;

        private ViewHolder viewHolder;

        private int position;
        private int positionOne;
        private int positionTwo;
        private int positionThree;

        @Override
        public boolean onLongClick(View view) {
            // Collecting requires a logged-in user. When the user id is empty, only a toast asking
            // to log in first appears, and no dialog is shown.
            if(Utils.isEmpty(PreferenceUtils.getUser().getID())){
                PublicMethod.showToastMessage(mContext, "请先登录");
            }else{
                // The pressed view's id picks which model and index to act on. All four cases
                // share the same dialog and request flow.
                switch (view.getId()) {
                    case R.id.name_layoutOne:
                        // The dialog asks to collect when the flag is "0" and to cancel the
                        // collection otherwise. The negative button does nothing.
                        PublicMethod.showAlertDialog(mContext, "提示",
                                modelOne.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏",
                                "取消", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // On confirm, the request is posted to the icon's message
                                        // queue. It then runs with the first cell's model index
                                        // and the icon to update when the reply arrives.
                                        viewHolder.isGridCollectIconOne.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                requestCollectByUserID(positionOne, viewHolder.isGridCollectIconOne);
                                            }
                                        });
                                    }
                                });
                        break;
                    case R.id.name_layoutTwo:
                        PublicMethod.showAlertDialog(mContext, "提示",
                                modelTwo.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏",
                                "取消", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        viewHolder.isGridCollectIconTwo.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                requestCollectByUserID(positionTwo, viewHolder.isGridCollectIconTwo);
                                            }
                                        });
                                    }
                                });
                        break;
                    case R.id.name_layoutThree:
                        PublicMethod.showAlertDialog(mContext, "提示",
                                modelThree.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏",
                                "取消", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        viewHolder.isGridCollectIconThree.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                requestCollectByUserID(positionThree, viewHolder.isGridCollectIconThree);
                                            }
                                        });
                                    }
                                });
                        break;
                    case R.id.publicTableLayout:
                        // List-mode case: the same flow, using the full row's model and its single
                        // icon.
                        PublicMethod.showAlertDialog(mContext, "提示",
                                model.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏",
                                "取消", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        viewHolder.isListCollectIcon.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                // Here position is the list-mode model index set
                                                // during binding.
                                                requestCollectByUserID(position, viewHolder.isListCollectIcon);
                                            }
                                        });
                                    }
                                });
                        break;
                }
            }
            // Returning true consumes the long press for every id, so no ordinary click follows
            // it.
            return true;
        }

        /**
         * The setters are called from getView on every bind, and the listener keeps only the most
         * recent values.
         */
        public void setModel(HotNameModel model) {
            this.model = model;
        }

        public void setModelOne(HotNameModel modelOne) {
            this.modelOne = modelOne;
        }

        public void setModelTwo(HotNameModel modelTwo) {
            this.modelTwo = modelTwo;
        }

        public void setModelThree(HotNameModel modelThree) {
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
     * Caches the views of both layout halves so that rebinding a recycled row avoids findViewById.
     * Grid and list fields coexist because one inflated layout holds both.
     */
    class ViewHolder {
        RippleView name_layoutOne, name_layoutTwo, name_layoutThree;
        FontTextView nameOne, nameTwo, nameThree, name_browseOne, name_browseTwo, name_browseThree;
        View grid_layout;
        ImageView isGridCollectIconOne, isGridCollectIconTwo, isGridCollectIconThree;

        View list_layout;
        ImageView isListCollectIcon;
        TextView firstNameTv, secondNameTv, firstNameReadTv, sencondNameReadTv,
                firstNameFiveTv, sencondNameFiveTv, firstNameStrokeTv,
                sencondNameStrokeTv;
        ExpandableTextView explainTv;

        TextView gfirstNameTv,gsecondNameTv,gfirstNameReadTv, gsencondNameReadTv,
                gfirstNameFiveTv, gsencondNameFiveTv, gfirstNameStrokeTv,gsencondNameStrokeTv;
        CollapseLayout gridDetailLayout;
    }


    /**
     * 请求后台收藏取名
     */
    private void requestCollectByUserID(final int position, final ImageView collectIcon) {
        // The request carries the current flag as State, before any change, alongside NameID, the
        // user id and the fixed SourceID and BookWord values. The JSON is built before the
        // connectivity check, which then aborts with a toast when there is no network.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            // position indexes whatever list modelLists holds when this method runs.
            jsonObject.put("State", modelLists.get(position).getIsCollect());
            jsonObject.put("NameID", modelLists.get(position).getID());
            jsonObject.put("SourceID", 1);
            jsonObject.put("UserID", PreferenceUtils.getUser().getID());
            jsonObject.put("BookWord", "qmb");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON travels as a string under Params, with r set to collectName/collectName.
        params.put("Params", jsonObject.toString());
        params.put("r", "collectName/collectName");
        if (!Utils.haveInternet(mContext)) {
            PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
            return;
        }
        try {
            // mContext is cast to Activity, so a context that is not an Activity throws a
            // ClassCastException. The outer catch turns that into the network toast.
            HttpUtil.postZhoushou((Activity) mContext, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener() {
                @Override
                public void responseListener(String result) {
                    // An empty reply is treated as a network failure.
                    if (result.isEmpty()) {
                        PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
                    } else {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            // Result 1 means success: the local flag flips between "1" and "0",
                            // and the icon is shown or hidden to match. The adapter is not
                            // notified, so only that icon is redrawn right away.
                            if (resultJson.optInt("Result") == 1) {
                                if (modelLists.get(position).getIsCollect().equals("1")) {
                                    modelLists.get(position).setIsCollect("0");
                                    collectIcon.setVisibility(View.GONE);
                                    PublicMethod.showToastMessage(mContext, "已取消收藏");
                                } else {
                                    modelLists.get(position).setIsCollect("1");
                                    collectIcon.setVisibility(View.VISIBLE);
                                    PublicMethod.showToastMessage(mContext, "已收藏");
                                }
                            } else {
                                // Any other Result leaves the flag and the icon unchanged.
                                PublicMethod.showToastMessage(mContext, "操作失败");
                            }

                        } catch (Exception e) {
                            // A reply that fails to parse falls back to the network-anomaly toast.
                            e.printStackTrace();
                            PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
                        }
                    }
                }
            }, false);
        } catch (Exception e) {
            // An exception thrown while starting the request shows the same network toast.
            PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
        }
    }


}
