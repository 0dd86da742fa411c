/*
 * Binds a list of HotNameModel names to rows in one of two layouts, switched by the isList flag.
 * With isList false each row shows one name's two characters with their Read, Five and Stroke
 * fields and a collect mark; with isList true each row packs up to three names into cells that
 * toggle a shared detail panel. getView builds one ViewHolder and one ItemOnLongListener per
 * inflated row and keeps both as tags, so recycled rows rebind them instead of creating new ones.
 * A long press by a logged-in user asks for confirmation and then calls requestCollectByUserID,
 * which posts the collect change to the server and, on success, flips the model's isCollect flag
 * and the matching icon.
 */
package com.bradatro.eforp.views.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.eforp.models.HotNameModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.service.http.HttpUtil.ResponseListener;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CollapseLayout;
import com.bradatro.eforp.view.CollapseLayout.State;
import com.bradatro.eforp.view.ExpandableTextView;
import com.bradatro.eforp.view.ExpandableTextView.TextViewClickCallBack;
import com.bradatro.eforp.view.FontTextView;
import com.bradatro.eforp.view.RippleView;
import com.bradatro.eforp.views.activitys.DictionaryWordMeaningActivity;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The row count depends on isList: one model per row when false, three per row when true. The
 * models are shared with the caller through modelLists and getListData, and collect toggles edit
 * them in place.
 */
public class FiveDetailNameListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater = null;
    /**
     * False shows the one-name table row and true the three-cell grid row; the field is public so
     * callers may flip it directly, but only changeList also triggers a redraw.
     */
    public boolean isList = false;
    /**
     * Position of the last row tapped, written by the row click handler; it stays -1 until the
     * first tap.
     */
    private int updatePos = -1;
    /**
     * Held by reference and never copied here, so isCollect flips made by this adapter are seen by
     * whoever passed the list in, and changes made by the caller are seen here.
     */
    public ArrayList<HotNameModel> modelLists;

    /**
     * The inflater is taken from the given context; requestCollectByUserID later casts this same
     * context to Activity, so the collect request needs one.
     */
    public FiveDetailNameListAdapter(Context context,
            ArrayList<HotNameModel> list, boolean isList) {
        this.isList = isList;
        mContext = context;
        modelLists = list;
        inflater = LayoutInflater.from(mContext);
    }

    private Button updateBtn, deleteBtn;
    private EditText updateEdit;

    /**
     * Swaps in a new list reference and redraws; listeners on rows bound earlier keep models from
     * the old list until those rows are bound again.
     */
    public void updateList(ArrayList<HotNameModel> list) {
        modelLists = list;
        notifyDataSetChanged();
    }

    /**
     * Flips between the one-name and three-name layouts; the row count changes too, so
     * notifyDataSetChanged is what makes the list re-query getCount and rebind every row.
     */
    public void changeList() {
        isList = !isList;
        notifyDataSetChanged();
    }

    public ArrayList<HotNameModel> getListData() {
        return modelLists;
    }

    @Override
    public int getCount() {
        // In one-name mode a null list counts as zero rows.
        if (!isList) {
            return modelLists == null ? 0 : modelLists.size();
        } else {
            // In three-name mode the count is the size divided by three, rounded up, so a partial
            // last row still appears: 7 names give 7 % 3 = 1, hence 7 / 3 + 1 = 3 rows, while 6
            // names give exactly 2.
            return modelLists.size() % 3 == 0 ? modelLists.size() / 3
                    : modelLists.size() / 3 + 1;
        }
    }

    /**
     * Indexes modelLists directly by position, so it maps to the shown model only in one-name
     * mode, where rows and models line up; returns null for a null or empty list. The grid branch
     * of getView reads modelLists with position * 3 offsets instead of calling this.
     */
    @SuppressLint("ViewHolder")
    @Override
    public HotNameModel getItem(int position) {
        if (modelLists != null && modelLists.size() != 0) {
            return modelLists.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row, fills it for the current mode and wires its click and long-press
     * handlers. The ViewHolder and ItemOnLongListener stay with the row view, so every bind must
     * reset visibility and listener targets that an earlier use of the same view may have left
     * behind.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        ItemOnLongListener mItemOnLongListener;
        // First use of a row view: every child is looked up once and cached, so later binds of the
        // recycled view skip findViewById.
        if (convertView == null) {
            // 缓存布局中的控件
            mHolder = new ViewHolder();
            mItemOnLongListener = new ItemOnLongListener();
            // Inflated with a null parent, so the view is attached to the list later by the list
            // itself, not here.
            convertView = inflater.inflate(R.layout.hotname_list_item, null);

            mHolder.grid_layout = convertView.findViewById(R.id.grid_layout);
            mHolder.nameOne = (FontTextView) convertView
                    .findViewById(R.id.nameOne);
            mHolder.nameTwo = (FontTextView) convertView
                    .findViewById(R.id.nameTwo);
            mHolder.nameThree = (FontTextView) convertView
                    .findViewById(R.id.nameThree);

            mHolder.name_layoutOne = (RippleView) convertView
                    .findViewById(R.id.name_layoutOne);
            mHolder.name_layoutTwo = (RippleView) convertView
                    .findViewById(R.id.name_layoutTwo);
            mHolder.name_layoutThree = (RippleView) convertView
                    .findViewById(R.id.name_layoutThree);

            mHolder.name_layoutOne = (RippleView) convertView
                    .findViewById(R.id.name_layoutOne);
            mHolder.name_layoutTwo = (RippleView) convertView
                    .findViewById(R.id.name_layoutTwo);
            mHolder.name_layoutThree = (RippleView) convertView
                    .findViewById(R.id.name_layoutThree);

            mHolder.isGridCollectIconOne = (ImageView) convertView
                    .findViewById(R.id.isGridCollectIconOne);
            mHolder.isGridCollectIconTwo = (ImageView) convertView
                    .findViewById(R.id.isGridCollectIconTwo);
            mHolder.isGridCollectIconThree = (ImageView) convertView
                    .findViewById(R.id.isGridCollectIconThree);

            mHolder.list_layout = convertView
                    .findViewById(R.id.publicTableLayout);
            mHolder.isListCollectIcon = (ImageView) convertView
                    .findViewById(R.id.isListCollectIcon);
            mHolder.firstNameTv = (TextView) convertView
                    .findViewById(R.id.hotname_item_firstNameTv);
            mHolder.secondNameTv = (TextView) convertView
                    .findViewById(R.id.hotname_item_secondNameTv);
            mHolder.firstNameReadTv = (TextView) convertView
                    .findViewById(R.id.hotname_item_firstNameReadTv);
            mHolder.sencondNameReadTv = (TextView) convertView
                    .findViewById(R.id.hotname_item_sencondNameReadTv);
            mHolder.firstNameFiveTv = (TextView) convertView
                    .findViewById(R.id.hotname_item_firstNameFiveTv);
            mHolder.sencondNameFiveTv = (TextView) convertView
                    .findViewById(R.id.hotname_item_sencondNameFiveTv);
            mHolder.firstNameStrokeTv = (TextView) convertView
                    .findViewById(R.id.hotname_item_firstNameStrokeTv);
            mHolder.sencondNameStrokeTv = (TextView) convertView
                    .findViewById(R.id.hotname_item_sencondNameStrokeTv);
            // The inner text of the expandable explanation gets the app typeface and a 16sp size
            // once, at inflate time; recycled rows keep these settings.
            mHolder.explainTv = (ExpandableTextView) convertView
                    .findViewById(R.id.expand_text_view);
            ((TextView) mHolder.explainTv.findViewById(R.id.expandable_text))
                    .setTypeface(EforpApplication.mTypeface); // 字体
            ((TextView) mHolder.explainTv.findViewById(R.id.expandable_text))
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            mHolder.table_bottom_line = convertView
                    .findViewById(R.id.table_bottom_line);

            mHolder.explainTv.setVisibility(View.GONE);
            mHolder.firstNameTv.setTypeface(EforpApplication.mTypeface);

            mHolder.gfirstNameTv = (TextView) convertView
                    .findViewById(R.id.gridname_item_firstNameTv);
            mHolder.gsecondNameTv = (TextView) convertView
                    .findViewById(R.id.gridname_item_secondNameTv);
            mHolder.gfirstNameReadTv = (TextView) convertView
                    .findViewById(R.id.gridname_item_firstNameReadTv);
            mHolder.gsencondNameReadTv = (TextView) convertView
                    .findViewById(R.id.gridname_item_sencondNameReadTv);
            mHolder.gfirstNameFiveTv = (TextView) convertView
                    .findViewById(R.id.gridname_item_firstNameFiveTv);
            mHolder.gsencondNameFiveTv = (TextView) convertView
                    .findViewById(R.id.gridname_item_sencondNameFiveTv);
            mHolder.gfirstNameStrokeTv = (TextView) convertView
                    .findViewById(R.id.gridname_item_firstNameStrokeTv);
            mHolder.gsencondNameStrokeTv = (TextView) convertView
                    .findViewById(R.id.gridname_item_sencondNameStrokeTv);
            mHolder.gridDetailLayout = (CollapseLayout) convertView
                    .findViewById(R.id.gridDetailLayout);

            // The row root gets the same long-press listener; what it does there depends on
            // whether the root's id is one of the four ids the listener switches on, and otherwise
            // only the login check runs.
            convertView.setOnLongClickListener(mItemOnLongListener);
            // The holder is kept as the plain tag and the listener under a key equal to the root's
            // own id; the else branch reads both back with the same keys, so these calls must stay
            // in step with it.
            convertView.setTag(mHolder);
            convertView.setTag(convertView.getId(), mItemOnLongListener);
        } else {
            // Recycled row: the cached views and the row's listener come back from the tags, and
            // the listener's stored models and positions are overwritten below.
            mHolder = (ViewHolder) convertView.getTag();
            mItemOnLongListener = (ItemOnLongListener) convertView
                    .getTag(convertView.getId());
        }
        if (!isList) {// 列表
            // The same row view may last have been used in grid mode, so both layouts' visibility
            // is set on every bind.
            mHolder.grid_layout.setVisibility(View.GONE);
            mHolder.list_layout.setVisibility(View.VISIBLE);

            // 取出对象
            HotNameModel model = getItem(position);
            // Both characters and their Five, Read and Stroke fields are rebound on every pass,
            // overwriting what a recycled row showed.
            mHolder.firstNameTv.setText(model.getFirstNameTv());
            mHolder.secondNameTv.setText(model.getSecondNameTv());

            mHolder.firstNameFiveTv.setText(model.getFirstNameFiveTv());
            mHolder.sencondNameFiveTv.setText(model.getSencondNameFiveTv());
            mHolder.firstNameReadTv.setText(model.getFirstNameReadTv());
            mHolder.sencondNameReadTv.setText(model.getSencondNameReadTv());
            mHolder.firstNameStrokeTv.setText(model.getFirstNameStrokeTv());
            mHolder.sencondNameStrokeTv.setText(model.getSencondNameStrokeTv());

            // Info is rendered as HTML; each bind passes a fresh SparseBooleanArray and a callback
            // that ignores open and close events.
            if (!Utils.isEmpty(model.getInfo())) {
                mHolder.explainTv.setText(Html.fromHtml(model.getInfo()),
                        new SparseBooleanArray(), position,
                        new TextViewClickCallBack() {

                            @Override
                            public void isOpen(boolean isopen) {
                            }
                        });

            } else {
                // Without info a string of spaces is set, so text from the model this row view
                // showed before does not remain.
                mHolder.explainTv.setText("          ",
                        new SparseBooleanArray(), position,
                        new TextViewClickCallBack() {
                            @Override
                            public void isOpen(boolean isopen) {
                            }
                        });
            }

            // Only the exact string "1" shows the collected mark and any other value hides it;
            // visibility is set both ways because the row is recycled.
            if (model.getIsCollect().equals("1")) {
                mHolder.isListCollectIcon.setVisibility(View.VISIBLE);
            } else {
                mHolder.isListCollectIcon.setVisibility(View.GONE);
            }

            // Each character tap opens the dictionary screen with Tag 1 and that character as
            // KeyWord; the character is read from modelLists at tap time using the captured
            // position, not from the model bound here.
            mHolder.firstNameTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext,
                            DictionaryWordMeaningActivity.class);
                    intent.putExtra("Tag", 1);
                    intent.putExtra("KeyWord", modelLists.get(position)
                            .getFirstNameTv());
                    mContext.startActivity(intent);
                }
            });
            mHolder.secondNameTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext,
                            DictionaryWordMeaningActivity.class);
                    intent.putExtra("Tag", 1);
                    intent.putExtra("KeyWord", modelLists.get(position)
                            .getSecondNameTv());
                    mContext.startActivity(intent);
                }
            });

            // This row's listener is the same object on every bind of this view, so these setters
            // replace its previous target with this model and position.
            mItemOnLongListener.setModel(model);
            mItemOnLongListener.setPosition(position);
            mItemOnLongListener.setViewHolder(mHolder);
            // A long press on the table area reaches the publicTableLayout case of the listener.
            mHolder.list_layout.setOnLongClickListener(mItemOnLongListener);
        } else { // 略缩图模式

            // Grid mode: a recycled row may still have its detail panel open for names it no
            // longer shows, so it is closed before rebinding.
            if (mHolder.gridDetailLayout.state != State.Close) {
                mHolder.gridDetailLayout.close();
            }
            // All three cells are made visible first and the branches below hide those without a
            // name; without this, cells hidden for an earlier short last row would stay hidden.
            mHolder.grid_layout.setVisibility(View.VISIBLE);
            mHolder.list_layout.setVisibility(View.GONE);
            mHolder.name_layoutOne.setVisibility(View.VISIBLE);
            mHolder.name_layoutTwo.setVisibility(View.VISIBLE);
            mHolder.name_layoutThree.setVisibility(View.VISIBLE);
            // Row position maps to models at position * 3, + 1 and + 2. With 7 names, row 2 starts
            // at index 6: 6 < 7 binds cell one, then 7 < 7 fails, so cells two and three are
            // hidden.
            if (position * 3 < modelLists.size()) {
                // Final so the cell's click handler can capture this cell's model.
                final HotNameModel model = modelLists.get(position * 3);

                mHolder.nameOne.setText(model.getName());

                if (model.getIsCollect().equals("1")) {
                    mHolder.isGridCollectIconOne.setVisibility(View.VISIBLE);
                } else {
                    mHolder.isGridCollectIconOne.setVisibility(View.GONE);
                }
                // The listener keeps a separate model and list index for each of the three cells,
                // so one long-press object serves the whole row.
                mItemOnLongListener.setPositionOne(position * 3);
                mItemOnLongListener.setModelOne(model);
                mItemOnLongListener.setViewHolder(mHolder);
                mHolder.name_layoutOne.setOnLongClickListener(mItemOnLongListener);
                final ViewHolder holder = mHolder;
                // Each cell tap toggles the row's single detail panel: while it is open, a tap on
                // any cell closes it, even a cell other than the one that opened it; while closed,
                // it opens and is filled with this cell's name.
                mHolder.name_layoutOne.setOnClickListener(new OnClickListener() {
                            @Override
							public void onClick(View v) {

								if (holder.gridDetailLayout.state != State.Close) {
									holder.gridDetailLayout.close();
								} else {
									holder.gridDetailLayout.open();
									initGridDetailData(holder, model);
								}
								
                            }
                        });

                // Cell two is bound only when the name after cell one exists.
                if ((position * 3 + 1) < modelLists.size()) {
                    final HotNameModel modelt = modelLists
                            .get(position * 3 + 1);
                    mHolder.nameTwo.setText(modelt.getName());

                    if (modelt.getIsCollect().equals("1")) {
                        mHolder.isGridCollectIconTwo
                                .setVisibility(View.VISIBLE);
                    } else {
                        mHolder.isGridCollectIconTwo.setVisibility(View.GONE);
                    }

                    mItemOnLongListener.setPositionTwo(position * 3 + 1);
                    mItemOnLongListener.setModelTwo(modelt);
                    mItemOnLongListener.setViewHolder(mHolder);
                    mHolder.name_layoutTwo
                            .setOnLongClickListener(mItemOnLongListener);
                    mHolder.name_layoutTwo.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
									
									if (holder.gridDetailLayout.state != State.Close) {
										holder.gridDetailLayout.close();
									} else {
										holder.gridDetailLayout.open();
										initGridDetailData(holder, modelt);
									}
								
                                }
                            });

                    // Cell three likewise needs index position * 3 + 2 to lie inside the list.
                    if ((position * 3 + 2) < modelLists.size()) {
                        final HotNameModel modelth = modelLists.get(position
                                * 3 + 2);
                        mHolder.nameThree.setText(modelth.getName());

                        if (modelth.getIsCollect().equals("1")) {
                            mHolder.isGridCollectIconThree
                                    .setVisibility(View.VISIBLE);
                        } else {
                            mHolder.isGridCollectIconThree
                                    .setVisibility(View.GONE);
                        }

                        mItemOnLongListener.setPositionThree(position * 3 + 2);
                        mItemOnLongListener.setModelThree(modelth);
                        mItemOnLongListener.setViewHolder(mHolder);
                        mHolder.name_layoutThree
                                .setOnLongClickListener(mItemOnLongListener);
                        mHolder.name_layoutThree
                                .setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    	if (holder.gridDetailLayout.state != State.Close) {
											holder.gridDetailLayout.close();
										} else {
											holder.gridDetailLayout.open();
											initGridDetailData(holder, modelth);
										}
                                    }
                                });
                    } else {
                        // INVISIBLE rather than GONE keeps the empty cell's space in the layout,
                        // and an invisible cell takes no taps or long presses.
                        mHolder.name_layoutThree.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mHolder.name_layoutTwo.setVisibility(View.INVISIBLE);
                    mHolder.name_layoutThree.setVisibility(View.INVISIBLE);
                }
            } else {
                // No name at position * 3, so the whole row is left as three empty spaces.
                mHolder.name_layoutOne.setVisibility(View.INVISIBLE);
                mHolder.name_layoutTwo.setVisibility(View.INVISIBLE);
                mHolder.name_layoutThree.setVisibility(View.INVISIBLE);
            }
        }

        // A plain tap on the row records its position in updatePos; in grid mode this is the row
        // index, which the hint lookup below uses as a list index.
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                updatePos = position;
                // the edit field is never bound in this adapter
                if (updateEdit == null) {
                    return;
                }
                // When an edit field is present it is emptied and shows the tapped name as its
                // hint.
                updateEdit.setText("");
                updateEdit.setHint(modelLists.get(updatePos).getName());
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one row: the g-prefixed fields belong to the grid detail panel, the
     * unprefixed first and second fields to the one-name table, and the One, Two and Three fields
     * to the three grid cells.
     */
    class ViewHolder {
        View table_bottom_line;
        ExpandableTextView explainTv;
        FontTextView nameOne;
        FontTextView nameTwo;
        FontTextView nameThree;
        TextView gfirstNameTv;
        TextView gsecondNameTv;
        TextView gfirstNameReadTv;
        TextView gsencondNameReadTv;
        TextView gfirstNameFiveTv;
        TextView gsencondNameFiveTv;
        TextView gfirstNameStrokeTv;
        TextView gsencondNameStrokeTv;
        CollapseLayout gridDetailLayout;
        FontTextView name_browseOne;
        FontTextView name_browseTwo;
        FontTextView name_browseThree;

        RippleView name_layoutOne;
        RippleView name_layoutTwo;
        RippleView name_layoutThree;

        View grid_layout;

        View list_layout;
        TextView firstNameTv;
        TextView secondNameTv;
        TextView firstNameReadTv;
        TextView sencondNameReadTv;
        TextView firstNameFiveTv;
        TextView sencondNameFiveTv;
        TextView firstNameStrokeTv;
        TextView sencondNameStrokeTv;
        ImageView isListCollectIcon;
        ImageView isGridCollectIconOne;
        ImageView isGridCollectIconTwo;
        ImageView isGridCollectIconThree;
    }

    /**
     * Copies the eight character fields of one model into the grid detail panel; called only when
     * a cell opens the panel, so the panel shows the name of whichever cell opened it last.
     */
    private void initGridDetailData(ViewHolder mHolder,HotNameModel model) {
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
	 * One instance per row view, found again through the row's tag. It holds the target of each
	 * long-pressable area, a model and position for the table row and a model plus list index for
	 * each grid cell, all replaced on binds, and onLongClick picks among them by the pressed
	 * view's id.
	 */
	class ItemOnLongListener implements OnLongClickListener {

        /**
         * Target of the publicTableLayout case; set only in one-name mode.
         */
        private HotNameModel model;
        /**
         * The cell models; a cell left empty on the last bind keeps an older model here, but its
         * view is invisible and so cannot be long-pressed.
         */
        private HotNameModel modelOne;
        private HotNameModel modelTwo;
        private HotNameModel modelThree;
        /**
         * The same holder getView passes on every bind of this row; the collect icons used after a
         * confirmation come from it.
         */
        private ViewHolder viewHolder;
        /**
         * These are indexes into modelLists: position equals the row in one-name mode, and
         * positionOne to positionThree are position * 3 plus 0, 1 and 2.
         */
        private int position;
        private int positionOne;
        private int positionTwo;
        private int positionThree;

        /**
         * Always returns true, which consumes the long press, so the view's click handler does not
         * also fire for it.
         */
        @Override
        public boolean onLongClick(View view) {
            // Without a stored user id only a login prompt toast is shown and nothing is sent.
            if (Utils.isEmpty(PreferenceUtils.getUser().getID())) {
                PublicMethod.showToastMessage(mContext, "请先登录");
            } else {
                // Each case asks for confirmation worded from the target's current flag: "0" asks
                // to collect, any other value asks to cancel. The first button's handler does
                // nothing; the second posts requestCollectByUserID with the stored index and the
                // matching icon.
                switch (view.getId()) {
                    case R.id.publicTableLayout:
                        PublicMethod.showAlertDialog(mContext, "提示",
                                model.getIsCollect().equals("0") ? "是否收藏？"
                                        : "取消收藏", "取消", "确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                            int arg1) {

                                    }
                                },
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                            int arg1) {
                                        // Posting onto the icon's message queue starts the request
                                        // on the main thread after the dialog click handler has
                                        // returned.
                                        viewHolder.isListCollectIcon
                                                .post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        requestCollectByUserID(
                                                                position,
                                                                viewHolder.isListCollectIcon);
                                                    }
                                                });

                                    }
                                });
                        break;
                    // Grid cells follow the same pattern, each with its own model, list index and
                    // collect icon.
                    case R.id.name_layoutOne:
                        PublicMethod.showAlertDialog(mContext, "提示",
                                modelOne.getIsCollect().equals("0") ? "是否收藏？"
                                        : "取消收藏", "取消", "确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                            int arg1) {

                                    }
                                },
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                            int arg1) {
                                        viewHolder.isGridCollectIconOne
                                                .post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        requestCollectByUserID(
                                                                positionOne,
                                                                viewHolder.isGridCollectIconOne);
                                                    }
                                                });

                                    }
                                });
                        break;
                    case R.id.name_layoutTwo:
                        PublicMethod.showAlertDialog(mContext, "提示",
                                modelTwo.getIsCollect().equals("0") ? "是否收藏？"
                                        : "取消收藏", "取消", "确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                            int arg1) {

                                    }
                                },
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                            int arg1) {
                                        viewHolder.isGridCollectIconTwo
                                                .post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        requestCollectByUserID(
                                                                positionTwo,
                                                                viewHolder.isGridCollectIconTwo);
                                                    }
                                                });

                                    }
                                });
                        break;
                    case R.id.name_layoutThree:
                        PublicMethod.showAlertDialog(
                                mContext,
                                "提示",
                                modelThree.getIsCollect().equals("0") ? "是否收藏？"
                                        : "取消收藏", "取消", "确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                            int arg1) {

                                    }
                                },
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                            int arg1) {
                                        viewHolder.isGridCollectIconThree
                                                .post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        requestCollectByUserID(
                                                                positionThree,
                                                                viewHolder.isGridCollectIconThree);
                                                    }
                                                });

                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
            return true;
        }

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

        /**
         * Called on every bind in both modes; for a given row view the holder is the same object
         * each time.
         */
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
     * Sends a collect request for the model at position and, if the server reports success, flips
     * that model's isCollect between "1" and "0" and shows or hides collectIcon to match. The sent
     * State is the flag before the change, and the model is looked up again in modelLists when the
     * response arrives.
     */
    private void requestCollectByUserID(final int position,
            final ImageView collectIcon) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Request body: the current flag, the name's id, the logged-in user's id and two fixed
        // fields; a JSON error is only printed, leaving whatever was put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            // 传递数据
            jsonObject.put("State", modelLists.get(position).getIsCollect());
            jsonObject.put("NameID", modelLists.get(position).getID());
            jsonObject.put("SourceID", 3);
            jsonObject.put("UserID", PreferenceUtils.getUser().getID());
            jsonObject.put("BookWord", "qmb");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server gets the JSON as one string under "Params" and the route under "r".
        params.put("Params", jsonObject.toString());
        params.put("r", "collectName/collectName");
        // Without a connection only a toast is shown and the flag is left unchanged.
        if (!Utils.haveInternet(mContext)) {
            PublicMethod.showToastMessage(mContext,
                    mContext.getString(R.string.networ_anomalies));
        } else {
            try {
                // The context is cast to Activity for the call; a context of any other type throws
                // here, and the outer catch turns that into the network-error toast.
                HttpUtil.postZhoushou((Activity) mContext, Config.URL_API_SERVER,
                        params, new ResponseListener() {
                            @Override
                            public void responseListener(String result) {
                                // An empty response is treated as a network failure and changes
                                // nothing.
                                if (result.isEmpty()) {
                                    PublicMethod.showToastMessage(
                                            mContext,
                                            mContext.getString(R.string.networ_anomalies));
                                } else {
                                    try {
                                        JSONObject resultJson = new JSONObject(result);
                                        // Only Result equal to 1 counts as success; optInt gives 0
                                        // for a missing Result, so that case shows the failure
                                        // toast and leaves the flag.
                                        if (resultJson.optInt("Result") == 1) {  
                                            // Success flips the local state: "1" becomes "0" and
                                            // hides the icon, any other value becomes "1" and
                                            // shows it, so model and icon agree without reloading
                                            // the list.
                                            if (modelLists.get(position).getIsCollect()
                                                    .equals("1")) {
                                                modelLists.get(position)
                                                        .setIsCollect("0");
                                                collectIcon
                                                        .setVisibility(View.GONE);
                                                PublicMethod
                                                        .showToastMessage(
                                                                mContext,
                                                                "已取消收藏");
                                            } else {
                                                modelLists.get(position)
                                                        .setIsCollect("1");
                                                collectIcon
                                                        .setVisibility(View.VISIBLE);
                                                PublicMethod
                                                        .showToastMessage(
                                                                mContext,
                                                                "已收藏");
                                            }
                                        } else {
                                            PublicMethod.showToastMessage(
                                                    mContext, "操作失败");
                                        }
                                    } catch (Exception e) {
                                        // A response that is not valid JSON lands here and is
                                        // reported as a network error, with the flag unchanged.
                                        e.printStackTrace();
                                        PublicMethod.showToastMessage(
                                                mContext,
                                                mContext.getString(R.string.networ_anomalies));
                                    }
                                }
                            }
                        }, false);
            } catch (Exception e1) {
                // Any exception while starting the request, the Activity cast included, shows the
                // network-error toast.
                PublicMethod.showToastMessage(mContext,
                        mContext.getString(R.string.networ_anomalies));
            }

        }
    }
}
