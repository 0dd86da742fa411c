/*
 * Shows a list of jokes whose rows hold expandable text plus comment, support, unsupport and share
 * buttons, and records each user's single vote per joke. A support or unsupport tap first checks
 * login and the joke's operation type, then setIncreaseAnimation updates the icon, label and
 * operation type at once, and requestOperation posts the vote. The server reply decides the
 * model's stored counts and final operation type, and notifyDataSetChanged then rebinds every row
 * from the models. The models list and mCollapsedStatus are the state shared by binding, click
 * handlers and the network callback.
 */
package com.bradatro.eforp.views.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.eforp.models.JokeModel;
import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ExpandableTextView;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class JokeListAdapter extends BaseAdapter
{
	private Context mContext;
	private ArrayList<JokeModel> models ;
	private LayoutInflater inflater = null;
	private int tag = 0;
	private AuthPublicMethod mPublicMethod;
	/**
	 * Keyed by row position and handed to ExpandableTextView on every bind; updateList does not
	 * clear it, so a position keeps its state when a new list is set.
	 */
	private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();// 各行的展开状态
	
	public JokeListAdapter(Context mContext,ArrayList<JokeModel> models,int tag) {
		super();
		this.mContext = mContext;
		this.models = models;
		inflater = LayoutInflater.from(mContext);
		this.tag = tag;
		// The null second argument is passed as is; the share click builds a new instance if this
		// field is ever null.
		mPublicMethod = new AuthPublicMethod(mContext, null);
	}
	
	/**
	 * Swaps in the caller's list reference and redraws all rows; vote updates later write into
	 * this same list.
	 */
	public void updateList(ArrayList<JokeModel> models)
	{
		this.models = models;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return models == null ? 0 : models.size();
	}

	@Override
	public JokeModel getItem(int position) {
		// Null for a null or empty list; otherwise the position goes straight to get, so it must
		// lie in range.
		return models == null || models.size() == 0? null : models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A new row view is inflated only when nothing is recycled; its child lookups are cached
		// in a ViewHolder kept as the view's tag and reused on later binds.
		if (convertView == null)
		{
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.joke_list_item, null);
			mHolder.content = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
			mHolder.CommentLayout = (LinearLayout) convertView.findViewById(R.id.jokeCommentLayout);
			mHolder.CommentBtn = (ImageView) convertView.findViewById(R.id.jokeCommentBtn);
			mHolder.CommentNum = (TextView) convertView.findViewById(R.id.jokeCommentNum);
			mHolder.SupportLayout = (LinearLayout) convertView.findViewById(R.id.jokeSupportLayout);
			mHolder.SupportBtn = (ImageView) convertView.findViewById(R.id.jokeSupportBtn);
			mHolder.SupportNum = (TextView) convertView.findViewById(R.id.jokeSupportNum);
			mHolder.SupportIncrease = (TextView) convertView.findViewById(R.id.jokeSupportIncrease);
			mHolder.unSupporLayout = (LinearLayout) convertView.findViewById(R.id.jokeUnSupportLayout);
			mHolder.unSupportBtn = (ImageView) convertView.findViewById(R.id.jokeUnSupportBtn);
			mHolder.unSupportNum = (TextView) convertView.findViewById(R.id.jokeUnSupportNum);
			mHolder.unSupportIncrease = (TextView) convertView.findViewById(R.id.jokeUnSupportIncrease);
			mHolder.ShareLayout = (LinearLayout) convertView.findViewById(R.id.jokeShareLayout);
			mHolder.shareBtn = (ImageView) convertView.findViewById(R.id.jokeShareBtn);
			convertView.setTag(mHolder);
		} else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		final JokeModel model = getItem(position);
		// Literal backslash-n sequences in the content are turned into real line breaks; the
		// adapter's mCollapsedStatus keeps each position's expand state across binds.
		mHolder.content.setText(model.getContent().replace("\\n", "\n"), mCollapsedStatus, position, new ExpandableTextView.TextViewClickCallBack(){
			@Override
			public void isOpen(boolean isopen) {
			}});
		// Labels come from the model's counts, so a local +1 that the server never confirmed
		// disappears on the next bind.
		mHolder.SupportNum.setText(model.getSupportNum());
		mHolder.unSupportNum.setText(model.getUnSupportNum());
		// Final copy so the click listeners below can reach this row's views.
		final ViewHolder holder = mHolder ;
		
		//评论
		mHolder.CommentLayout.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) 
			{
				// The comment tap only plays the scale animation.
				setScaleAnimation(holder.CommentBtn);
			}
		});
		
		//顶
		mHolder.SupportLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Checks run in order: no user ID, then "0" (already unsupported), then "1"
				// (already supported); only another value such as "-1" lets the vote go ahead, so
				// a joke takes at most one vote either way.
				if(Utils.isEmpty(PreferenceUtils.getUser().getID()))
					PublicMethod.showToastMessage(mContext, "请先登录");
				else if (model.getOperationType().equals("0")) 
					PublicMethod.showToastMessage(mContext, "您已经踩过了");
				else if (model.getOperationType().equals("1")) 
					PublicMethod.showToastMessage(mContext, "您已经顶过了");
				else{
					setScaleAnimation(holder.SupportBtn);
					// Tag 1 means support; setIncreaseAnimation sets the type to "1" before the
					// request goes out, so a second tap while it runs hits the "already supported"
					// branch.
					setIncreaseAnimation(mContext, holder.SupportIncrease, holder.SupportBtn , holder.SupportNum , 1,  position);
					requestOperation(position,holder,1);
				}
			}
		});
		
		//踩
		mHolder.unSupporLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(Utils.isEmpty(PreferenceUtils.getUser().getID()))
					PublicMethod.showToastMessage(mContext, "请先登录");
				else if (model.getOperationType().equals("0")) 
					PublicMethod.showToastMessage(mContext, "您已经踩过了");
				else if (model.getOperationType().equals("1")) 
					PublicMethod.showToastMessage(mContext, "您已经顶过了");
				else{
					setScaleAnimation(holder.unSupportBtn);
					// Tag 0 means unsupport and follows the same path as support, with type "0".
					setIncreaseAnimation(mContext, holder.unSupportIncrease, holder.unSupportBtn , holder.unSupportNum , 0,  position);
					requestOperation(position,holder,0);
				}
			}
		});
		
		//分享
		mHolder.ShareLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				setScaleAnimation(holder.shareBtn);
				if(mPublicMethod == null)
					mPublicMethod = new AuthPublicMethod(mContext, null);
				HashMap<String, String> parmas = new HashMap<String, String>();
				// The shared text is the joke with real line breaks plus a trailing ellipsis.
				parmas.put("content", "起名段子：" + model.getContent().replace("\\n", "\n") + "....");
				parmas.put("title", "起好名，好起名");
				parmas.put("targetUrl", "http://www.baidu.com");
				mPublicMethod.setShareContent(parmas,true);
			}
		});
			
		// 初始化赞的状态  1、赞  0、踩  -1、没有数据(网络不好本地记录)	
		if ( (model.getOperationType().equals("1") || model.getOperationType().equals("0")) && !Utils.isEmpty(PreferenceUtils.getUser().getID())) 
		{
			if (model.getOperationType().equals("1"))     // 顶
			{
				mHolder.SupportBtn.setBackgroundResource(R.drawable.joke_support_done);
				mHolder.unSupportBtn.setBackgroundResource(R.drawable.jokel_unsupport);
			}
			else  					// 踩
			{
				mHolder.unSupportBtn.setBackgroundResource(R.drawable.jokel_unsupport_done);
				mHolder.SupportBtn.setBackgroundResource(R.drawable.joke_support);
			}
		}
		else{
			// Both icons are reset because a recycled row may still show another joke's done icon.
			mHolder.SupportBtn.setBackgroundResource(R.drawable.joke_support);
			mHolder.unSupportBtn.setBackgroundResource(R.drawable.jokel_unsupport);
		}
		return convertView;
	}

	class ViewHolder
	{
		ExpandableTextView content;
		LinearLayout CommentLayout;
		ImageView CommentBtn;
		TextView CommentNum;
		LinearLayout SupportLayout;
		ImageView SupportBtn;
		TextView SupportNum;
		TextView SupportIncrease;
		LinearLayout unSupporLayout;
		ImageView unSupportBtn;
		TextView unSupportNum;
		TextView unSupportIncrease;
		LinearLayout ShareLayout;
		ImageView shareBtn;
	}
	
	/**
	 * 设置动画
	 * @param view
	 */
	public static void setScaleAnimation(View view) 
	{
		// Scales the view from 1.0 to 1.5 about its centre over 200 ms; the set does not fill
		// after, so the view snaps back to its normal size when it ends.
		AnimationSet mAnimationSet = new AnimationSet(true);
		//缩放动画，里面参数：开始的缩放比例X,结束的缩放比例X,开始的缩放比例Y,结束的缩放比例Y ，缩放中心点的X轴类型，缩放中心点相对于本身的位置，缩放中心点的Y轴类型，缩放中心点相对于本身的位置
		ScaleAnimation sa = new ScaleAnimation(1.0f, 1.5f ,1.0f , 1.5f , Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);   
		sa.setDuration(200);
		mAnimationSet.addAnimation(sa);
		view.startAnimation(mAnimationSet);
	}
	
	/**
	 * +1动画
	 * @param view
	 */
	public void setIncreaseAnimation(Context mContext,final View view ,ImageView btn ,TextView StarNum, int Tag ,int position) 
	{
		//修改图标
		btn.setBackgroundResource(Tag == 0 ? R.drawable.jokel_unsupport_done : R.drawable.joke_support_done);
		// Shows the "+1" view with its enter animation, then a Handler on the calling thread's
		// looper hides it 500 ms later.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.in_increase));
		Handler mHandler = new Handler() ;
		mHandler.postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				view.setVisibility(View.GONE);
			}
		}, 500);
		// The label text must parse as an integer or this throws; for example "12" becomes "13".
		int star = Integer.valueOf(StarNum.getText().toString()) + 1;
		StarNum.setText(""+star);

		// Records the vote made (the Tag argument), so the row is locked against a second vote
		// until requestOperation confirms it or resets it to "-1".
		models.get(position).setOperationType(Tag+"");
	}
	
	/**
	 * 1、顶  0、踩
	 * @param position
	 * @param operate
	 */
	private void requestOperation(final int position,final ViewHolder mViewHolder ,final int operate) 
	{
		
		// 网络不可用
		if (!Utils.haveInternet(mContext)) 
		{
			// Without a connection nothing is sent and the row is rolled back at once.
			PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
			// "-1" marks the row as not yet voted, so the user may tap again; binding the rows
			// again from the models takes back the label's increment and the done icon.
			models.get(position).setOperationType("-1");
			notifyDataSetChanged();
			return;
		}
		
		// The vote goes as a JSON string under "Params" together with a route under "r"; Operate
		// is 1 for support and 0 for unsupport.
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try 
		{
			jsonObject.putOpt("JokeID", models.get(position).getID());
			jsonObject.putOpt("BookWord", "qmb");
			jsonObject.putOpt("UserID", PreferenceUtils.getUser().getID());
			jsonObject.putOpt("Operate", operate);
			params.put("Params", jsonObject.toString());
			params.put("r", "jokeName/jokeOperate");
			
			// mContext is cast to Activity here, so the adapter must be built with an Activity.
			HttpUtil.postZhoushou((Activity)mContext, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener()
			{
				@Override
				public void responseListener(String result) 
				{
					Utils.print("result=="+result);
					PublicMethod.hideLoadingDialog();
					// An empty body counts as a network failure and resets the row to "-1", so the
					// vote can be retried.
					if (result.isEmpty()) {
						PublicMethod.showToastMessage(mContext, mContext.getString(R.string.networ_anomalies));
						models.get(position).setOperationType("-1");
					}
					else{
						try{
							JSONObject resultJson = new JSONObject(result);
							// Only Result 1 counts as success; any other value resets the row.
							if (resultJson.optInt("Result") == 1) {
								if (operate == 1) {
									// The model count grows only after the server answers Result
									// 1, so a successful tap adds one to both the label (already)
									// and the model.
									int SurpportNum = Integer.valueOf(models.get(position).getSupportNum()) + 1;
									models.get(position).setSupportNum("" + SurpportNum);
									models.get(position).setOperationType("1");
								}
								else{
									// Same as support, but the unsupport count grows and the type
									// becomes "0".
									int unSurpportNum = Integer.valueOf(models.get(position).getUnSupportNum()) + 1;
									models.get(position).setUnSupportNum("" + unSurpportNum);
									models.get(position).setOperationType("0");
								}
							}else{
								models.get(position).setOperationType("-1");
							}
						}catch(Exception e){
							// Unparseable JSON or a non-numeric count lands here and resets the
							// row.
							e.printStackTrace();
							models.get(position).setOperationType("-1");
						}
					}
					// The rows are bound again from the models, so a failed vote's label and icon
					// go back to what the model holds.
					notifyDataSetChanged();
				}
			}, false);
		} catch (Exception e) {
			// A failure while building or sending the request also resets the row so the user can
			// vote again.
			models.get(position).setOperationType("-1");
		}
	}

}
