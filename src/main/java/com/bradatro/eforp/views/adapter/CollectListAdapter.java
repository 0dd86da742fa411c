/*
 * Binds a list of saved names to a ListView in one of two forms: one detailed row per name, or
 * grid rows that each hold three names with a fold-out panel for the tapped name. getView inflates
 * one layout that holds both forms, keeps its views in a ViewHolder and one ItemOnLongListener per
 * row view, then passes the row to initViewListData or initViewGridData according to isList. A
 * long press, once a user ID is stored, asks for confirmation and then calls
 * requestCollectByUserID. That method posts the name's current collect state to the server and, on
 * success, flips the state, drops the name from modelLists and redraws. modelLists, isList and
 * clickType are shared by all rows; updateList and changeList replace them and call
 * notifyDataSetChanged themselves.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.eforp.models.CollectNameModel;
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
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.activitys.DictionaryWordMeaningActivity;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 收藏列表适配器
 */
public class CollectListAdapter extends BaseAdapter {
    /**
     * Created from the context in the constructor and reused for each new row view.
     */
    private LayoutInflater inflater = null;
    /**
     * True selects the grid form with three names per row; false selects one detailed row per
     * name. changeList flips it.
     */
    public boolean isList = false;
    /**
     * Used to inflate views, start the dictionary screen and show toasts; cast to Activity, it
     * also sends requests.
     */
    private Context mContext;
    /**
     * The backing data. Grid row r reads indexes r*3, r*3+1 and r*3+2, and a successful collect
     * request removes the entry it acted on.
     */
    public ArrayList<CollectNameModel> modelLists;
    /**
     * Used only to scroll back to a row after its explanation text folds.
     */
    private ScrollOverListView listView;
    /**
     * Read only when a row view is first inflated, to choose the grid panel's starting form. Rows
     * already created keep that form until a grid name is tapped.
     */
    private int clickType;

    /**
     * isList and clickType are stored as given; the list view is kept for the scroll-back in
     * initViewListData.
     */
    public CollectListAdapter(Context mContext, ArrayList<CollectNameModel> modelLists, ScrollOverListView listView, boolean isList, int clickType) {
        this.clickType = clickType;
        this.isList = isList;
        this.mContext = mContext;
        this.modelLists = modelLists;
        this.listView = listView;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in a new list and clickType and redraws. Existing row views keep the panel form set
     * when they were inflated, since clickType is read only at inflation.
     */
    public void updateList(ArrayList<CollectNameModel> modelLists, int clickType) {
        this.clickType = clickType;
        this.modelLists = modelLists;
        notifyDataSetChanged();
    }

    /**
     * Toggles between list and grid form, and getCount changes with it: 7 names give 7 rows as a
     * list and 3 as a grid.
     */
    public void changeList() {
        isList = !isList;
        notifyDataSetChanged();
    }

    // 获取Adapter数据
    public ArrayList<CollectNameModel> getListData() {
        // Returns the live list itself, so changes the caller makes show up on the next redraw.
        return modelLists;
    }

    /**
     * In grid form the count is the number of names divided by three, rounded up. For 7 names, 7 %
     * 3 = 1, so the count is 7 / 3 + 1 = 3 rows; 6 names give exactly 2. In list form a null list
     * counts as zero rows.
     */
    @Override
    public int getCount() {
        if (isList) {
            return modelLists.size() % 3 == 0 ? modelLists.size() / 3 : modelLists.size() / 3 + 1;
        } else {
            return modelLists == null ? 0 : modelLists.size();
        }
    }

    /**
     * Indexes modelLists directly by position, with no grouping by three. Returns null on a null
     * or empty list; otherwise the list's own bounds check applies.
     */
    @Override
    public CollectNameModel getItem(int position) {
        if (modelLists == null || modelLists.size() == 0) {
            return null;
        }
        return modelLists.get(position);
    }

    /**
     * The row position serves as the id, so ids shift when an entry is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row view is built once, with its holder and long-press listener stored as tags; a
     * recycled view gets both back. Every call rebinds all data, because the view may have shown
     * another name before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        ItemOnLongListener mItemOnLongListener;
        // Only new views pay for inflation and the lookups below; recycled views go straight to
        // binding.
        if (convertView == null) {
            mHolder = new ViewHolder();
            mItemOnLongListener = new ItemOnLongListener();

            // One layout holds both the grid and list forms, and each bind method shows one and
            // hides the other.
            convertView = inflater.inflate(R.layout.surname_detail_listview_item, null);
            mHolder.grid_layout = convertView.findViewById(R.id.grid_layout);
            mHolder.nameOne = (FontTextView) convertView.findViewById(R.id.nameOne);
            mHolder.nameTwo = (FontTextView) convertView.findViewById(R.id.nameTwo);
            mHolder.nameThree = (FontTextView) convertView.findViewById(R.id.nameThree);

            mHolder.name_layoutOne = (RippleView) convertView.findViewById(R.id.name_layoutOne);
            mHolder.name_layoutTwo = (RippleView) convertView.findViewById(R.id.name_layoutTwo);
            mHolder.name_layoutThree = (RippleView) convertView.findViewById(R.id.name_layoutThree);


            mHolder.isGridCollectIconOne = (ImageView) convertView.findViewById(R.id.isGridCollectIconOne);
            mHolder.isGridCollectIconTwo = (ImageView) convertView.findViewById(R.id.isGridCollectIconTwo);
            mHolder.isGridCollectIconThree = (ImageView) convertView.findViewById(R.id.isGridCollectIconThree);

            mHolder.list_layout = convertView.findViewById(R.id.publicLinearLayout);
            mHolder.firstNameTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_firstNameTv);
            mHolder.secondNameTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_secondNameTv);
            mHolder.lastNameTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_lastNameTv);

            mHolder.firstNameReadTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_firstNameReadTv);
            mHolder.sencondNameReadTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_sencondNameReadTv);
            mHolder.lastNameReadTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_lastNameReadTv);

            mHolder.firstNameFiveTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_firstNameFiveTv);
            mHolder.sencondNameFiveTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_sencondNameFiveTv);
            mHolder.lastNameFiveTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_lastNameFiveTv);

            mHolder.firstNameStrokeTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_firstNameStrokeTv);
            mHolder.sencondNameStrokeTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_sencondNameStrokeTv);
            mHolder.lastNameStrokeTv = (TextView) convertView.findViewById(R.id.surnameDetail_item_lastNameStrokeTv);

            mHolder.secondNameSplitLine =  convertView.findViewById(R.id.surnameDetail_item_secondNameSplitLine);
            mHolder.sencondNameReadSplitLine = convertView.findViewById(R.id.surnameDetail_item_sencondNameReadSplitLine);
            mHolder.sencondNameFiveSplitLine = convertView.findViewById(R.id.surnameDetail_item_sencondNameFiveSplitLine);
            mHolder.sencondNameStrokeSplitLine = convertView.findViewById(R.id.surnameDetail_item_sencondNameStrokeSplitLine);

            mHolder.explainTv = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
            mHolder.isListCollectIcon = (ImageView) convertView.findViewById(R.id.isListCollectIcon);
            mHolder.table_bottom_line = convertView.findViewById(R.id.table_bottom_line);
            mHolder.nameInfo = (LinearLayout) convertView.findViewById(R.id.nameInfo);


            // The app-wide typeface is applied once here, together with the explanation's font and
            // 16sp size, so recycled rows keep them without being reset.
            mHolder.firstNameTv.setTypeface(EforpApplication.mTypeface);
            mHolder.secondNameTv.setTypeface(EforpApplication.mTypeface);
            mHolder.lastNameTv.setTypeface(EforpApplication.mTypeface);

            mHolder.firstNameFiveTv.setTypeface(EforpApplication.mTypeface);
            mHolder.sencondNameFiveTv.setTypeface(EforpApplication.mTypeface);
            mHolder.lastNameFiveTv.setTypeface(EforpApplication.mTypeface);

            mHolder.firstNameStrokeTv.setTypeface(EforpApplication.mTypeface);
            mHolder.sencondNameStrokeTv.setTypeface(EforpApplication.mTypeface);
            mHolder.lastNameStrokeTv.setTypeface(EforpApplication.mTypeface);

            ((TextView) mHolder.explainTv.findViewById(R.id.expandable_text)).setTypeface(EforpApplication.mTypeface);// 字体
            ((TextView) mHolder.explainTv.findViewById(R.id.expandable_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // 宫格
            mHolder.gfirstNameTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameTv);
            // Fields with a g prefix belong to the grid detail panel and mirror the list row's
            // four lines of three columns each.
            mHolder.gsecondNameTv = (TextView) convertView.findViewById(R.id.gridname_item_secondNameTv);
            mHolder.glastNameTv = (TextView) convertView.findViewById(R.id.gridDetail_item_lastNameTv);

            mHolder.gfirstNameReadTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameReadTv);
            mHolder.gsencondNameReadTv = (TextView) convertView.findViewById(R.id.gridname_item_sencondNameReadTv);
            mHolder.glastNameReadTv = (TextView) convertView.findViewById(R.id.girdDetail_item_lastNameReadTv);

            mHolder.gfirstNameFiveTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameFiveTv);
            mHolder.gsencondNameFiveTv = (TextView) convertView.findViewById(R.id.gridname_item_sencondNameFiveTv);
            mHolder.glastNameFiveTv = (TextView) convertView.findViewById(R.id.gridDetail_item_lastNameFiveTv);

            mHolder.gfirstNameStrokeTv = (TextView) convertView.findViewById(R.id.gridname_item_firstNameStrokeTv);
            mHolder.gsencondNameStrokeTv = (TextView) convertView.findViewById(R.id.gridname_item_sencondNameStrokeTv);
            mHolder.glastNameStrokeTv = (TextView) convertView.findViewById(R.id.gridDetail_item_lastNameStrokeTv);

            mHolder.gsecondNameSplitLine = convertView.findViewById(R.id.girdDetail_item_secondNameSplitLine);
            mHolder.gsencondNameReadSplitLine = convertView.findViewById(R.id.gridDetail_item_sencondNameReadSplitLine);
            mHolder.gsencondNameFiveSplitLine = convertView.findViewById(R.id.girdDetail_item_sencondNameFiveSplitLine);
            mHolder.gsencondNameStrokeSplitLine = convertView.findViewById(R.id.gridDetail_item_sencondNameStrokeSplitLine);
            // The panel that opens under a grid row; bind and click code check its state before
            // opening or closing it.
            mHolder.gridDetailLayout = (CollapseLayout) convertView.findViewById(R.id.gridDetailLayout);

            // The panel's starting form; initGridDetailData sets it again from each name's own
            // IsSingle whenever the panel is filled.
            isSigle(mHolder, "" + clickType);

            // The root view also gets the listener. onLongClick switches on the pressed view's id,
            // so a press whose id matches none of its cases shows nothing but still consumes the
            // event.
            convertView.setOnLongClickListener(mItemOnLongListener);
            convertView.setTag(mHolder);
            // A keyed tag, so the same listener instance can be fetched back when this view is
            // recycled, alongside the holder kept in the plain tag.
            convertView.setTag(convertView.getId(), mItemOnLongListener);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mItemOnLongListener = (ItemOnLongListener) convertView.getTag(convertView.getId());
        }

        // isList true means grid form, so the negated check selects the detailed list form.
        if (!isList) {
            // 列表
            initViewListData(mHolder, position, mItemOnLongListener);
        } else {
            // 宫格
            initViewGridData(mHolder, position, mItemOnLongListener);
        }

        return convertView;
    }

    // 宫格
    public void initViewGridData(final ViewHolder mHolder, final int position, ItemOnLongListener mItemOnLongListener) {
        // Grid form: row position covers names position*3 to position*3+2. With 7 names, row 2
        // covers index 6 only: slot one shows it, and slots two and three become INVISIBLE,
        // keeping their space so the row stays aligned.
        mHolder.grid_layout.setVisibility(View.VISIBLE);
        mHolder.list_layout.setVisibility(View.GONE);

        // All three slots are made visible first, because a recycled row may have had some hidden
        // by a shorter last row.
        mHolder.name_layoutOne.setVisibility(View.VISIBLE);
        mHolder.name_layoutTwo.setVisibility(View.VISIBLE);
        mHolder.name_layoutThree.setVisibility(View.VISIBLE);

        // A recycled row may still have its panel open for a name from another row, so it is
        // closed before rebinding.
        if (mHolder.gridDetailLayout.state != CollapseLayout.State.Close) {
            mHolder.gridDetailLayout.close();
        }

        // The nested checks stop at the first missing index. Each slot that is present sets its
        // name, its collect icon, and its index and model on the shared long-press listener.
        if (position * 3 < modelLists.size()) {
            final CollectNameModel model = modelLists.get(position * 3);
            mHolder.nameOne.setText(model.getName());
            // getIsCollect must not be null here, since equals is called on it. Only the string
            // "1" shows the icon; any other value hides it.
            if (model.getIsCollect().equals("1")) {
                mHolder.isGridCollectIconOne.setVisibility(View.VISIBLE);
            } else {
                mHolder.isGridCollectIconOne.setVisibility(View.GONE);
            }
            // These setters overwrite the values from the view's previous use, so a long press
            // acts on the name now shown in this slot.
            mItemOnLongListener.setPositionOne(position * 3);
            mItemOnLongListener.setModelOne(model);
            mItemOnLongListener.setViewHolder(mHolder);
            mHolder.name_layoutOne.setOnLongClickListener(mItemOnLongListener);
            // Tapping any slot toggles the shared panel. If the panel is open, for any name, the
            // tap only closes it; if it is closed, the tap fills it with this slot's name and
            // opens it, so switching names takes two taps.
            mHolder.name_layoutOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHolder.gridDetailLayout.state != CollapseLayout.State.Close) {
                        mHolder.gridDetailLayout.close();
                    } else {
                        initGridDetailData(mHolder, model);
                        mHolder.gridDetailLayout.open();
                    }
                }
            });
            // 宫格下标1
            if (position * 3 + 1 < modelLists.size()) {
                final CollectNameModel modelt = modelLists.get(position * 3 + 1);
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
                        if (mHolder.gridDetailLayout.state != CollapseLayout.State.Close) {
                            mHolder.gridDetailLayout.close();
                        } else {
                            initGridDetailData(mHolder, modelt);
                            mHolder.gridDetailLayout.open();
                        }
                    }
                });
                // 宫格下标2
                if (position * 3 + 2 < modelLists.size()) {
                    final CollectNameModel modelth = modelLists.get(position * 3 + 2);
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
                            if (mHolder.gridDetailLayout.state != CollapseLayout.State.Close) {
                                mHolder.gridDetailLayout.close();
                            } else {
                                initGridDetailData(mHolder, modelth);
                                mHolder.gridDetailLayout.open();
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
            // Reached only when position*3 is past the end of the list, so no slot has a name.
            mHolder.name_layoutOne.setVisibility(View.INVISIBLE);
            mHolder.name_layoutTwo.setVisibility(View.INVISIBLE);
            mHolder.name_layoutThree.setVisibility(View.INVISIBLE);
        }
    }

    // 列表
    public void initViewListData(final ViewHolder mHolder, final int position, ItemOnLongListener mItemOnLongListener) {
        // List form: one name per row, taken through getItem, so position must lie within the
        // list.
        mHolder.grid_layout.setVisibility(View.GONE);
        mHolder.list_layout.setVisibility(View.VISIBLE);

        final CollectNameModel model = getItem(position);
        // Any IsSingle other than "1" hides the third column and the split line before it in each
        // of the four lines. "1" shows them again, which a recycled row needs.
        if (!model.getIsSingle().equals("1")) {
            // 单字
            mHolder.secondNameSplitLine.setVisibility(View.GONE);
            mHolder.lastNameTv.setVisibility(View.GONE);
            mHolder.sencondNameReadSplitLine.setVisibility(View.GONE);
            mHolder.lastNameReadTv.setVisibility(View.GONE);
            mHolder.sencondNameFiveSplitLine.setVisibility(View.GONE);
            mHolder.lastNameFiveTv.setVisibility(View.GONE);
            mHolder.sencondNameStrokeSplitLine.setVisibility(View.GONE);
            mHolder.lastNameStrokeTv.setVisibility(View.GONE);
        } else {
            mHolder.secondNameSplitLine.setVisibility(View.VISIBLE);
            mHolder.lastNameTv.setVisibility(View.VISIBLE);
            mHolder.sencondNameReadSplitLine.setVisibility(View.VISIBLE);
            mHolder.lastNameReadTv.setVisibility(View.VISIBLE);
            mHolder.sencondNameFiveSplitLine.setVisibility(View.VISIBLE);
            mHolder.lastNameFiveTv.setVisibility(View.VISIBLE);
            mHolder.sencondNameStrokeSplitLine.setVisibility(View.VISIBLE);
            mHolder.lastNameStrokeTv.setVisibility(View.VISIBLE);
        }
        // All three columns are filled even when the third is hidden.
        mHolder.firstNameTv.setText(model.getFirstNameTv());
        mHolder.secondNameTv.setText(model.getSecondNameTv());
        mHolder.lastNameTv.setText(model.getLastNameTv());

        mHolder.firstNameFiveTv.setText(model.getFirstNameFiveTv());
        mHolder.sencondNameFiveTv.setText(model.getSencondNameFiveTv());
        mHolder.lastNameFiveTv.setText(model.getLastNameFiveTv());

        mHolder.firstNameReadTv.setText(model.getFirstNameReadTv());
        mHolder.sencondNameReadTv.setText(model.getSencondNameReadTv());
        mHolder.lastNameReadTv.setText(model.getLastNameReadTv());

        mHolder.firstNameStrokeTv.setText(model.getFirstNameStrokeTv());
        mHolder.sencondNameStrokeTv.setText(model.getSencondNameStrokeTv());
        mHolder.lastNameStrokeTv.setText(model.getLastNameStrokeTv());

        // Each character opens the dictionary screen with Tag 1 and the character as KeyWord.
        // These listeners read modelLists by position at click time, not the captured model, so
        // after a removal they use whatever now sits at that index.
        mHolder.firstNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DictionaryWordMeaningActivity.class);
                intent.putExtra("Tag", 1);
                intent.putExtra("KeyWord", modelLists.get(position).getFirstNameTv());
                mContext.startActivity(intent);
            }
        });
        mHolder.secondNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DictionaryWordMeaningActivity.class);
                intent.putExtra("Tag", 1);
                intent.putExtra("KeyWord", modelLists.get(position).getSecondNameTv());
                mContext.startActivity(intent);
            }
        });
        mHolder.lastNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the third column checks for empty text before opening the screen.
                if (!Utils.isEmpty(modelLists.get(position).getLastNameTv())) {
                    Intent intent = new Intent(mContext, DictionaryWordMeaningActivity.class);
                    intent.putExtra("Tag", 1);
                    intent.putExtra("KeyWord", modelLists.get(position).getLastNameTv());
                    mContext.startActivity(intent);
                }
            }
        });

        // Same "1" rule as the grid icons.
        if (model.getIsCollect().equals("1")) {
            mHolder.isListCollectIcon.setVisibility(View.VISIBLE);
        } else {
            mHolder.isListCollectIcon.setVisibility(View.GONE);
        }

        // The row's listener is pointed at this name and position. The long press is bound to the
        // list layout, whose id is the publicLinearLayout case in onLongClick.
        mItemOnLongListener.setModel(model);
        mItemOnLongListener.setPosition(position);
        mItemOnLongListener.setViewHolder(mHolder);
        mHolder.list_layout.setOnLongClickListener(mItemOnLongListener);

        // Non-empty info is parsed as HTML and set through post, on the text view's queue. The
        // callback reports the fold state; when the text folds, a posted setSelection scrolls the
        // list back to this row.
        if (!Utils.isEmpty(model.getInfo())) {
            mHolder.explainTv.post(new Runnable() {
                @Override
                public void run() {
                    mHolder.explainTv.setText(Html.fromHtml(model.getInfo()), new SparseBooleanArray(), position, new ExpandableTextView.TextViewClickCallBack() {
                        @Override
                        public void isOpen(final boolean isopen) {
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isopen) {
                                        listView.setSelection(position);
                                    }
                                }
                            });
                        }
                    });
                }
            });
        } else {
            // Empty info still resets the text view, with blank spaces and a no-op callback, so a
            // recycled row does not keep another name's explanation.
            mHolder.explainTv.setText("          ", new SparseBooleanArray(), position, new ExpandableTextView.TextViewClickCallBack() {
                @Override
                public void isOpen(boolean isopen) {
                }
            });
        }
    }

    /**
     * Shows or hides the grid panel's third column and the split lines before it. type is compared
     * as a string, so getView passes clickType as its decimal text: 1 becomes "1".
     */
    private void isSigle(ViewHolder mHolder, String type) {
        // The grid detail panel uses the same rule as the list row: only IsSingle "1" shows the
        // third column.
        if (!type.equals("1")) {
            // 单字
            mHolder.gsecondNameSplitLine.setVisibility(View.GONE);
            mHolder.glastNameTv.setVisibility(View.GONE);
            mHolder.gsencondNameReadSplitLine.setVisibility(View.GONE);
            mHolder.glastNameReadTv.setVisibility(View.GONE);
            mHolder.gsencondNameFiveSplitLine.setVisibility(View.GONE);
            mHolder.glastNameFiveTv.setVisibility(View.GONE);
            mHolder.gsencondNameStrokeSplitLine.setVisibility(View.GONE);
            mHolder.glastNameStrokeTv.setVisibility(View.GONE);
        } else {
            mHolder.gsecondNameSplitLine.setVisibility(View.VISIBLE);
            mHolder.glastNameTv.setVisibility(View.VISIBLE);
            mHolder.gsencondNameReadSplitLine.setVisibility(View.VISIBLE);
            mHolder.glastNameReadTv.setVisibility(View.VISIBLE);
            mHolder.gsencondNameFiveSplitLine.setVisibility(View.VISIBLE);
            mHolder.glastNameFiveTv.setVisibility(View.VISIBLE);
            mHolder.gsencondNameStrokeSplitLine.setVisibility(View.VISIBLE);
            mHolder.glastNameStrokeTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能：初始化宫格布局数据
     */

    private void initGridDetailData(ViewHolder mHolder, CollectNameModel model) {
        // Reapplies the column rule from this name's own IsSingle before filling, so the panel
        // matches the tapped name rather than clickType.
        isSigle(mHolder, model.getIsSingle());
        // Third-column text is set even when hidden, as in the list row.
        mHolder.gfirstNameTv.setText(model.getFirstNameTv());
        mHolder.gsecondNameTv.setText(model.getSecondNameTv());
        mHolder.glastNameTv.setText(model.getLastNameTv());

        mHolder.gfirstNameFiveTv.setText(model.getFirstNameFiveTv());
        mHolder.gsencondNameFiveTv.setText(model.getSencondNameFiveTv());
        mHolder.glastNameFiveTv.setText(model.getLastNameFiveTv());

        mHolder.gfirstNameReadTv.setText(model.getFirstNameReadTv());
        mHolder.gsencondNameReadTv.setText(model.getSencondNameReadTv());
        mHolder.glastNameReadTv.setText(model.getLastNameReadTv());

        mHolder.gfirstNameStrokeTv.setText(model.getFirstNameStrokeTv());
        mHolder.gsencondNameStrokeTv.setText(model.getSencondNameStrokeTv());
        mHolder.glastNameStrokeTv.setText(model.getLastNameStrokeTv());
    }

    /**
     * 功能：收藏名字
     */
    private void requestCollectByUserID(final int position, final ImageView collectIcon) {
        // Builds the request body. State carries the name's current IsCollect, not the new value,
        // together with NameID, SourceID, the stored user's ID and a fixed BookWord. All of it is
        // serialized into the single Params entry, next to the route r.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("State", modelLists.get(position).getIsCollect());
            jsonObject.put("NameID", modelLists.get(position).getNameID());
            jsonObject.put("SourceID", modelLists.get(position).getSourceID());
            jsonObject.put("UserID", PreferenceUtils.getUser().getID());
            jsonObject.put("BookWord", "qmb");
        } catch (Exception e) {
            // A failed put is only logged, and the partly filled JSON is still sent.
            e.printStackTrace();
        }
        params.put("Params", jsonObject.toString());
        params.put("r", "collectName/collectName");

        // Without a network only a toast is shown and no request is made.
        if (!Utils.haveInternet(mContext)) {
            PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
        } else {
            try {
                // The context is cast to Activity; if it is not one, the cast throws inside this
                // try and the catch shows the network toast.
                HttpUtil.postZhoushou((Activity) mContext, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener() {
                    public void responseListener(String result) {
                        // An empty response body is treated as a network failure.
                        if (result.isEmpty()) {
                            PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
                        } else {
                            try {
                                JSONObject resultJson = new JSONObject(result);
                                int isSuccess = resultJson.optInt("Result");
                                // Only a Result of 1 counts as success. A missing Result reads as
                                // 0 through optInt and ends in the failure toast.
                                if (isSuccess == 1) {
                                    // On success the stored state flips: "1" becomes "0" and hides
                                    // the icon, while any other value becomes "1" and shows it.
                                    if (modelLists.get(position).getIsCollect().equals("1")) {
                                        modelLists.get(position).setIsCollect(0 + "");
                                        collectIcon.setVisibility(View.GONE);
                                        PublicMethod.showToastMessage(mContext, "已取消收藏");
                                    } else {
                                        modelLists.get(position).setIsCollect(1 + "");
                                        collectIcon.setVisibility(View.VISIBLE);
                                        PublicMethod.showToastMessage(mContext, "已收藏");
                                    }
                                    // The entry is then removed in both directions and the adapter
                                    // redraws, so later items move up one index. The positions
                                    // held by listeners are refreshed when rows rebind.
                                    modelLists.remove(position);
                                    notifyDataSetChanged();
                                } else {
                                    PublicMethod.showToastMessage(mContext, "操作失败");
                                }
                            } catch (Exception e) {
                                // Unparsable JSON or an index error ends here with the network
                                // toast.
                                e.printStackTrace();
                                PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
                            }
                        }
                    }
                }, false);
            } catch (Exception e1) {
                PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
            }
        }
    }

    /**
     * One instance per row view, reused when the row is recycled. The bind methods store the
     * current models, their indexes in modelLists and the holder; onLongClick picks which of them
     * to act on from the pressed view's id.
     */
    class ItemOnLongListener implements View.OnLongClickListener {
        private CollectNameModel model;
        private CollectNameModel modelOne;
        private CollectNameModel modelTwo;
        private CollectNameModel modelThree;
        private ViewHolder viewHolder;

        private int position;
        private int positionOne;
        private int positionTwo;
        private int positionThree;

        /**
         * Every press is consumed by returning true. Without a stored user ID only a login toast
         * appears. Otherwise a confirm dialog asks to collect when IsCollect is "0" and to cancel
         * otherwise; its negative button does nothing, and its positive button posts
         * requestCollectByUserID onto the matching icon's queue.
         */
        @Override
        public boolean onLongClick(View view) {
            if (Utils.isEmpty(PreferenceUtils.getUser().getID())) {
                PublicMethod.showToastMessage(mContext, "请先登录");
                return true;
            }
            // The three name_layout ids are the grid slots, and publicLinearLayout is the list
            // row.
            switch (view.getId()) {
                case R.id.name_layoutOne:
                    PublicMethod.showAlertDialog(mContext, "提示", modelOne.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏", "取消", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The position field is read when the runnable runs, so a
                                    // rebind in between sends the index this listener holds at
                                    // that moment.
                                    viewHolder.isGridCollectIconOne.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestCollectByUserID(positionOne, viewHolder.isGridCollectIconOne);
                                        }
                                    });
                                }
                            }
                    );
                    break;
                case R.id.name_layoutTwo:
                    PublicMethod.showAlertDialog(mContext, "提示", modelTwo.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏", "取消", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    viewHolder.isGridCollectIconTwo.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestCollectByUserID(positionTwo, viewHolder.isGridCollectIconTwo);
                                        }
                                    });
                                }
                            }
                    );
                    break;
                case R.id.name_layoutThree:
                    PublicMethod.showAlertDialog(mContext, "提示", modelThree.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏", "取消", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    viewHolder.isGridCollectIconThree.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestCollectByUserID(positionThree, viewHolder.isGridCollectIconThree);
                                        }
                                    });
                                }
                            }
                    );
                    break;
                case R.id.publicLinearLayout:
                    PublicMethod.showAlertDialog(mContext, "提示", model.getIsCollect().equals("0") ? "是否收藏？" : "取消收藏", "取消", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    viewHolder.isListCollectIcon.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestCollectByUserID(position, viewHolder.isListCollectIcon);
                                        }
                                    });
                                }
                            }
                    );
                    break;

            }
            return true;
        }


        public void setModel(CollectNameModel model) {
            this.model = model;
        }

        public void setModelOne(CollectNameModel modelOne) {
            this.modelOne = modelOne;
        }

        public void setModelTwo(CollectNameModel modelTwo) {
            this.modelTwo = modelTwo;
        }

        public void setModelThree(CollectNameModel modelThree) {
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
     * Caches one row view's lookups for both forms. The g-prefixed fields and gridDetailLayout
     * belong to the grid panel; the name_layout, nameOne to nameThree and grid icon fields belong
     * to the grid slots; the rest belong to the list row.
     */
    class ViewHolder {
        TextView gfirstNameTv, gsecondNameTv, glastNameTv;
        TextView gfirstNameReadTv, gsencondNameReadTv, glastNameReadTv;
        TextView gfirstNameFiveTv, gsencondNameFiveTv, glastNameFiveTv;
        TextView gfirstNameStrokeTv, gsencondNameStrokeTv, glastNameStrokeTv;
        CollapseLayout gridDetailLayout;
        View gsecondNameSplitLine;
        View gsencondNameReadSplitLine;
        View gsencondNameFiveSplitLine;
        View gsencondNameStrokeSplitLine;

        View grid_layout, list_layout, table_bottom_line;
        LinearLayout nameInfo;
        FontTextView nameOne, nameTwo, nameThree;
        FontTextView name_browseOne, name_browseTwo, name_browseThree;
        RippleView name_layoutOne, name_layoutTwo, name_layoutThree;

        ImageView isGridCollectIconOne, isGridCollectIconTwo, isGridCollectIconThree, isListCollectIcon;


        TextView firstNameTv, secondNameTv, lastNameTv;
        TextView firstNameReadTv, sencondNameReadTv, lastNameReadTv;
        TextView firstNameFiveTv, sencondNameFiveTv, lastNameFiveTv;
        TextView firstNameStrokeTv, sencondNameStrokeTv, lastNameStrokeTv;

        // line
        View secondNameSplitLine;
        /**
         * Each split line sits before a third column and is hidden or shown with it.
         */
        View sencondNameReadSplitLine;
        View sencondNameFiveSplitLine;
        View sencondNameStrokeSplitLine;

        /**
         * Shows the name's info text in a foldable view; its inner text view gets the app typeface
         * and 16sp size at inflation.
         */
        ExpandableTextView explainTv;
    }
}
