/*
 * Builds the home tab: six square or half-height tiles sized from the screen width that open
 * feature screens, and an image carousel with a caption and a row of dots. onCreateView sizes and
 * wires the tiles, adds an ad banner and calls initViewPager, which sizes the carousel frame and
 * calls initImage to fill three index-matched lists (URLs, titles, image views) plus the dots.
 * MyAdapter and MyPageChangeListener read those lists by index. onStart starts a scheduler that
 * fires ScrollTask every 4 seconds, and ScrollTask hands off to scrollHandler to advance the
 * pager; onStop shuts the scheduler down. myActivity comes from onAttach and must be set before
 * onCreateView runs.
 */
package com.bradatro.eforp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CycleViewPager;
import com.bradatro.eforp.view.RippleView;
import com.bradatro.eforp.views.activitys.BirthSearchActivity;
import com.bradatro.eforp.views.activitys.DictionaryActivity;
import com.bradatro.eforp.views.activitys.FiveLineActivity;
import com.bradatro.eforp.views.activitys.HotNameActivity;
import com.bradatro.eforp.views.activitys.JokeActivity;
import com.bradatro.eforp.views.activitys.MainActivity;
import com.bradatro.eforp.views.activitys.SongsNameActivity;
import com.bradatro.eforp.views.activitys.SurnameActivity;
import com.bradatro.eforp.views.activitys.TopWordActivity;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页
 * 
 */
public class HomeFragment extends Fragment implements View.OnClickListener,
		RippleView.OnRippleCompleteListener {


	/**
	 * Each tile calls onComplete once its ripple animation finishes, and onComplete picks the
	 * activity to open from the tile's view id.
	 */
	private RippleView home_tophot_layout;
	private RippleView home_dictionnary_layout;
	private RippleView home_surname_layout;
	private RippleView home_fiveline_layout;
	private RippleView home_nametest_layout;
	private RippleView home_online_layout;
	private FrameLayout home_frameLayout_viewPage;
	private LinearLayout home_viewPager_bottom_dotLinearLayout;
	private TextView tv_title;
	/**
	 * Host activity stored in onAttach; it is the context for inflation, the created dots and
	 * image views, and every intent.
	 */
	private Activity myActivity;
	private RelativeLayout baidu_adv;
	private MyAdapter mAdapter;
	private MyPageChangeListener myPageChangeListener;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Raw pager position, written both by the page listener and by the auto-scroll handler; it is
	 * not the slide index.
	 */
	private int currentItem = 0;
	private CycleViewPager viewPager;
	/**
	 * One indicator view per slide, at the same index as list, titles and imageViews; rebuilt on
	 * each initImage call.
	 */
	private List<View> dots;
	/**
	 * The adapter keeps a reference to this same list through change(), so getCount follows its
	 * size.
	 */
	private List<String> list = new ArrayList<String>();
	private List<String> titles = new ArrayList<String>();
	/**
	 * Built once per slide in initImage and reused by instantiateItem instead of creating a view
	 * per page.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(myActivity).inflate(
				R.layout.fragment_home, null);
		// The top bar is shared with other screens; here back, search and the search field are
		// hidden and only the title is shown.
		view.findViewById(R.id.layout_back).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.layout_search).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.mClearEditText).setVisibility(View.GONE);
		view.findViewById(R.id.topBar_title).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.topBar_title)).setText("首页");
		home_tophot_layout = (RippleView) view
				.findViewById(R.id.home_tophot_layout);
		View v = home_tophot_layout.getChildAt(0);
		// Full tiles are squares of half the screen width, e.g. 540×540 on a 1080 px wide screen.
		v.getLayoutParams().height = EforpApplication.screenWidth / 2;
		v.getLayoutParams().width = EforpApplication.screenWidth / 2;
		home_dictionnary_layout = (RippleView) view
				.findViewById(R.id.home_dictionnary_layout);
		v = home_dictionnary_layout.getChildAt(0);
		v.getLayoutParams().height = EforpApplication.screenWidth / 2;
		v.getLayoutParams().width = EforpApplication.screenWidth / 2;
		home_online_layout = (RippleView) view
				.findViewById(R.id.home_online_layout);
		v = home_online_layout.getChildAt(0);
		// The online and surname tiles keep half the width but only a quarter of it as height:
		// 540×270 on a 1080 px screen.
		v.getLayoutParams().height = EforpApplication.screenWidth / 4;
		v.getLayoutParams().width = EforpApplication.screenWidth / 2;
		home_surname_layout = (RippleView) view
				.findViewById(R.id.home_surname_layout);
		v = home_surname_layout.getChildAt(0);
		v.getLayoutParams().height = EforpApplication.screenWidth / 4;
		v.getLayoutParams().width = EforpApplication.screenWidth / 2;
		home_fiveline_layout = (RippleView) view
				.findViewById(R.id.home_fiveline_layout);
		v = home_fiveline_layout.getChildAt(0);
		v.getLayoutParams().height = EforpApplication.screenWidth / 2;
		v.getLayoutParams().width = EforpApplication.screenWidth / 2;
		home_nametest_layout = (RippleView) view
				.findViewById(R.id.home_nametest_layout);
		v = home_nametest_layout.getChildAt(0);
		v.getLayoutParams().height = EforpApplication.screenWidth / 2;
		v.getLayoutParams().width = EforpApplication.screenWidth / 2;
		home_tophot_layout.setOnRippleCompleteListener(this);
		home_dictionnary_layout.setOnRippleCompleteListener(this);
		home_surname_layout.setOnRippleCompleteListener(this);
		home_fiveline_layout.setOnRippleCompleteListener(this);
		home_nametest_layout.setOnRippleCompleteListener(this);
		home_online_layout.setOnRippleCompleteListener(this);
		viewPager = (CycleViewPager) view.findViewById(R.id.homeViewPager); // 图片viewpage
		home_frameLayout_viewPage = (FrameLayout) view
				.findViewById(R.id.home_frameLayout_viewPager);
		home_viewPager_bottom_dotLinearLayout = (LinearLayout) view
				.findViewById(R.id.home_viewPager_bottom_dotLinearLayout); // 底部dot指示器
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		Utils.addAdv(getActivity(), (ViewGroup)view,
				  PreferenceUtils.getBannerIDHome());  
		// Must run after tv_title and the dot container are found, because initImage writes into
		// both.
		initViewPager();
		return view;
	}

	private void initViewPager() {
		mAdapter = new MyAdapter(myActivity);
		myPageChangeListener = new MyPageChangeListener();
		// Width is read from the window's display here rather than from
		// EforpApplication.screenWidth.
		DisplayMetrics metrics = new DisplayMetrics();
		myActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int home_width = metrics.widthPixels;
		ViewGroup.LayoutParams lp = home_frameLayout_viewPage
				.getLayoutParams();
		lp.width = home_width;
		// Keeps an 800:350 aspect ratio; a 1080 px width gives 1080*350/800 = 472 px, the integer
		// division dropping the .5.
		lp.height = home_width * 350 / 800;
		home_frameLayout_viewPage.setLayoutParams(lp);
		initImage();
	}

	private void initImage() {
		// The fragment can outlive its view, so a new view starts the slides afresh.
		list.clear();
		titles.clear();
		imageViews.clear();
		list.add(Config.URL_API_FILE+"/images/babynick.jpg");
		titles.add("宝宝乳名大全");
		list.add(Config.URL_API_FILE+"/images/songs.png");
		titles.add("诗经楚辞起名集锦");
		list.add(Config.URL_API_FILE+"/images/joke.png");
		titles.add("起名段子");
		list.add(Config.URL_API_FILE+"/images/shengchenbazi.png");
		titles.add("生辰八字");

		// 显示底部dot指示器代码
		dots = new ArrayList<View>();
		// Each pass builds the dot and the image view for slide i; only the first dot starts
		// highlighted and its title is shown at once.
		for (int i = 0; i < list.size(); i++) {
			View view = new View(myActivity);
			view.setId(i);
			if (i == 0) {
				tv_title.setText(titles.get(i));
				view.setBackgroundResource(R.drawable.viewpage_bottom_current_dot); // 当前首页dot指示器
			} else {
				view.setBackgroundResource(R.drawable.viewpage_bottom_dot);
			}
			// Fixed 20×20 pixel dots, not scaled by density.
			view.setLayoutParams(new Gallery.LayoutParams(20, 20));
			home_viewPager_bottom_dotLinearLayout.addView(view);
			dots.add(view);
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			ImageView imageView = new ImageView(myActivity);
			// The fragment's own onClick is empty; instantiateItem later replaces this listener
			// with one that navigates.
			imageView.setOnClickListener(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(i, imageView);
			HttpUtil.cacheImageRequest(imageView,
					list.get(i), R.drawable.account_dark,
					R.drawable.account_dark);
		}
		// The adapter needs its list before setAdapter, since getCount reads mPaths and it is null
		// until change() runs.
		mAdapter.change(list);
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(myPageChangeListener);
	}

	/**
	 * 轮播图页面切换listener
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Index of the currently lit dot, so only that one needs to be reset on the next
		 * selection.
		 */
		private int oldPosition = 0;

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		/**
		 * Treats position 0 and getCount()+1 as wrap-around pages: with 4 slides, 0 maps to slide
		 * 3, 5 to slide 0, and 3 to slide 2.
		 */
		public void onPageSelected(int position) {
			int realPosition = position;
			if (realPosition == 0) {
				realPosition = mAdapter.getCount() - 1;
			} else if (realPosition == mAdapter.getCount() + 1) {
				realPosition = 0;
			} else {
				realPosition = realPosition - 1;
			}
			currentItem = position;
			// The modulo by the slide count keeps the title and dot index within the lists.
			tv_title.setText(titles.get(realPosition%imageViews.size()));
			// The old dot is reset before the new one is lit, so when both are the same slide it
			// still ends up highlighted.
			dots.get(oldPosition).setBackgroundResource(
					R.drawable.viewpage_bottom_dot);
			dots.get(realPosition%imageViews.size()).setBackgroundResource(
					R.drawable.viewpage_bottom_current_dot);
			oldPosition = realPosition%imageViews.size();
		}

		public void onPageScrollStateChanged(int state) {
		}

	}

	/**
	 * 首页viewpage
	 * 
	 * 
	 */
	public class MyAdapter extends PagerAdapter {
		private static final int POST_DELAYED_TIME = 2000;
		ViewHolder holder = null;
		private boolean touching;
		private List<String> mPaths;

		public MyAdapter(Activity mActivity) {
		}

		public void change(List<String> paths) {
			// Stores the reference, not a copy, so later changes to the fragment's list are seen
			// here.
			mPaths = paths;
		}

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Hands back the prebuilt image view for this position, detaching it first if it is still
		 * in this container, since addView rejects a child that already has a parent.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View imv = imageViews.get(position);
			if (imv.getParent() == container) {
				container.removeView(imv);
			}
			container.addView(imageViews.get(position));
			// The listener captures the position: slide 0 switches MainActivity's pager to page 1,
			// slides 1 to 3 open their activity with a slide-in animation.
			imageViews.get(position).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (position) {
							case 0:
								MainActivity.mPager.setCurrentItem(1);
								break;
							case 1: // 诗经楚辞起名集锦
								Intent intent = new Intent(myActivity, SongsNameActivity.class);
								startActivity(intent);
								myActivity.overridePendingTransition(
										R.anim.push_right_in, R.anim.push_left_out);
								break;
							case 2: // 起名段子
								Intent intent1 = new Intent(myActivity, JokeActivity.class);
								startActivity(intent1);
								myActivity.overridePendingTransition(
										R.anim.push_right_in, R.anim.push_left_out);
								break;
							case 3: // 生辰八字
								Intent intent6 = new Intent(myActivity, BirthSearchActivity.class);
								startActivity(intent6);
								myActivity.overridePendingTransition(
										R.anim.push_right_in, R.anim.push_left_out);
								break;
							}

						}
					});
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		public class ViewHolder {
			ImageView img;
		}
	}

	/**
	 * 执行轮播图切换任务
	 * 
	 * 
	 */
	private class ScrollTask implements Runnable {

		/**
		 * Runs on the executor thread and only posts to scrollHandler, which reads the pager's
		 * position and changes the page, because views must be touched on the thread that owns them.
		 */
		public void run() {
			synchronized (viewPager) {
				Message message = new Message();
				// 1 is the only message code scrollHandler acts on.
				message.what = 1;
				scrollHandler.sendMessage(message);
			}
		}

	}

	/**
	 * Created with no Looper argument, so it runs on the thread that constructs the fragment,
	 * where the pager's views are touched.
	 */
	public Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				Bundle bd = msg.getData();
				if (bd == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					// Nothing to scroll until initImage has built the dots.
					if (dots == null || dots.size() == 0) {
						return;
					}
					// Wraps over slides plus the two edge pages: with 4 dots the next of position
					// 5 is (5+1)%6 = 0. setCurrentItem then fires onPageSelected, which updates
					// the caption and dot.
					currentItem = (viewPager.getCurrentItem() + 1) % (dots.size() + 2);
					viewPager.setCurrentItem(currentItem);
					break;
				}
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		// Stored before super.onAttach so it is ready for onCreateView.
		myActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the Umeng page timing opened in onResume under the same page name.
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeFragment");
	}

	@Override
	public void onStart() {
		// A fresh executor on every start, because a shut-down executor cannot be reused; first
		// tick after 4 seconds, then every 4 seconds.
		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 4, 4,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		// Stops further ticks; a message already posted to scrollHandler may still be handled.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onComplete(RippleView v) {
		// Dispatch by tile id; the name-test tile opens BirthSearchActivity, the same screen as
		// carousel slide 3.
		switch (v.getId()) {
		case R.id.home_tophot_layout: // 热门点击事件
			Intent intent = new Intent(myActivity,TopWordActivity.class);
			startActivity(intent);
			break;
		case R.id.home_dictionnary_layout: // 字典点击事件
			Intent intent1 = new Intent(myActivity,DictionaryActivity.class);
			startActivity(intent1);
			break;
		case R.id.home_online_layout: // 在线起名点击事件
			Intent intent2 = new Intent(myActivity,HotNameActivity.class);
			startActivity(intent2);
			break;
		case R.id.home_surname_layout: // 姓氏查询点击事件
			Intent intent3 = new Intent(myActivity,SurnameActivity.class);
			startActivity(intent3);
			break;
		case R.id.home_fiveline_layout: // 五行查询点击事件
			Intent intent4 = new Intent(myActivity,FiveLineActivity.class);
			startActivity(intent4);
			break;
		case R.id.home_nametest_layout: // 名字测试点击事件
			Intent intent5 = new Intent(myActivity,BirthSearchActivity.class);
			startActivity(intent5);
			break;
		}
	}
}
