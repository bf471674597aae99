/*
 * Shows a horizontally paged strip of match cards inside a home-channel cell and ties together
 * paging, a pull-to-more footer and periodic live refresh. fillDataToView takes a
 * HomeMatchColumnInfo and collapses the view to zero height when it has no match card. Otherwise
 * it resets the pager to page 0, hands the matches to the adapter and the refresh helper, and
 * starts refreshing only when the host listener reports the home view visible. onShow and onPause
 * start and stop that same helper, and page scroll callbacks drive the footer of the
 * HorizontalPullLayout. When the layout's right pull animation completes, the channel id picks
 * which schedule screen opens, and onDataComplete folds refresh results back into the column info.
 */
package com.tencent.news.sports.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ViewPagerEX;
import com.tencent.news.sports.competition.schedule.NScheduleDBActivity;
import com.tencent.news.sports.home.adapter.SportsCellMatchViewPagerAdapter;
import com.tencent.news.sports.home.datamodel.LiveMatchRefreshModel;
import com.tencent.news.sports.home.pojo.HomeMatchColumnInfo;
import com.tencent.news.sports.home.pojo.LiveMatchRefreshPO;
import com.tencent.news.sports.olympics.OlympicScheduleTabActivity;

/**
 * 描   述:体育频道显示比赛卡片的view(包含view pager及交互逻辑)
 */
public class SportsCellMatchInfoListViewEx extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener
		,HorizontalPullLayout.OnRightAnimationCompleteListener,IDataListener {
	private static final String TAG = SportsCellMatchInfoListViewEx.class.getName();
	private ViewPagerEX mViewPager;
	private SportsCellMatchViewPagerAdapter sportsCellMatchViewPagerAdapter;
	private HorizontalPullLayout mContentLayout;

	private IHomeCellVisibleListener mIHomeCellVisibleListener;


	/**
	 * Index of the page the pager last reported selected; reset to 0 on each refill and otherwise
	 * only written to the log.
	 */
	private int currentItemPos = 0;
	/**
	 * Channel id from the last fillDataToView; compared with "news_news_sports" and
	 * "news_news_icesnow" to choose tracking events and the schedule screen to open.
	 */
	private String mChannel;
	/**
	 * While true, fillDataToView takes the collapse branch even when a match card exists;
	 * cellReset sets it back to false.
	 */
	private boolean isClickDeleteBtn = false;
	public SportsCellMatchInfoListViewEx(Context context) {
		this(context, null, 0);
	}

	public SportsCellMatchInfoListViewEx(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SportsCellMatchInfoListViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Every constructor ends here, because the shorter ones delegate to this one, so initView
		// runs exactly once per instance.
		initView(context);
	}

	private HomeMatchColumnInfo mHomeMatchColumnInfo;
	/**
	 * Created once in initView and shared by fillDataToView, onShow and onPause, so start and stop
	 * act on the same refresher.
	 */
	private MatchViewRefreshHelper mMatchViewRefreshHelper;
	/**
	 * Used by onPageScrolled to measure how far the pager has scrolled past the left edge of the
	 * final card; null when there is no adapter.
	 */
	private View getLastView(){
		if(sportsCellMatchViewPagerAdapter != null) {
			return sportsCellMatchViewPagerAdapter.getLastView();
		}
		return null;
	}
	private int getPageCount(){
		if(sportsCellMatchViewPagerAdapter != null) {
			return sportsCellMatchViewPagerAdapter.getCount();
		}
		return 0;
	}
	private void initView(Context context) {
		setClipChildren(false);
		// Inflating with this as the root attaches the layout to this view, so lookups on
		// contentView find children of this view.
		View contentView = LayoutInflater.from(context).inflate(R.layout.sports_cell_match_info_list_layout, this);
		mContentLayout = contentView.findViewById(R.id.content_layout);
		mViewPager = (ViewPagerEX) contentView.findViewById(R.id.view_pager);
		sportsCellMatchViewPagerAdapter = new SportsCellMatchViewPagerAdapter(context);
		mViewPager.setAdapter(sportsCellMatchViewPagerAdapter);

		// Converts a 5 dp gap between adjacent pages to pixels for the current screen density.
		mViewPager.setPageMargin(SystemUtil.dpToPx( 5));
		mViewPager.setOffscreenPageLimit(1);

		mViewPager.addOnPageChangeListener(this);
		mContentLayout.setOnRightAnimaCompListener(this);
		// Tapping the footer always opens the schedule screen, whatever the channel, unlike the
		// pull-to-finish path in onRightAnimComplete.
		mContentLayout.setOnFooterClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NScheduleDBActivity.start(getContext());
			}
		});
		mMatchViewRefreshHelper = new MatchViewRefreshHelper();
	}
	public boolean isClickDeleteBtn(){
		return isClickDeleteBtn;
	}
	/**
	 * Clears the delete flag and restores wrap-content height only when the current column has a
	 * match card; a collapsed cell without one keeps height 0. The cast requires the parent to
	 * supply LinearLayout.LayoutParams.
	 */
	public void cellReset(){

		isClickDeleteBtn = false;
		if(mHomeMatchColumnInfo != null && mHomeMatchColumnInfo.isHasMatchCard()){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
			if(params != null){
				params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				setLayoutParams(params);
			}
		}

	}
	/**
	 * Input that is not a HomeMatchColumnInfo, including null, is ignored and leaves the previous
	 * data and height in place.
	 */
	public void fillDataToView(Object cellModel,String channelId) {
		mChannel = channelId;

		if (cellModel instanceof HomeMatchColumnInfo) {
			mHomeMatchColumnInfo = (HomeMatchColumnInfo) cellModel;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
			if (mHomeMatchColumnInfo.isHasMatchCard() && !isClickDeleteBtn) {
				if(params != null){
					params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					setLayoutParams(params);
				}
				// The position is reset before new data arrives, so a refilled strip always starts
				// on its first card.
				currentItemPos = 0;
				mViewPager.setCurrentItem(0);
				sportsCellMatchViewPagerAdapter.setDatas(mHomeMatchColumnInfo.matches, mChannel);


				if (mMatchViewRefreshHelper != null) {

					// The helper gets the new match list and frequency before any refresh starts,
					// so a refresh never runs on the previous list.
					mMatchViewRefreshHelper.updateMatches(mHomeMatchColumnInfo.matches,mHomeMatchColumnInfo.getUpdateFreQuency());

					// Refreshing starts only if a listener is set and reports the home view
					// visible; otherwise it waits for onShow.
					if (mIHomeCellVisibleListener!= null && mIHomeCellVisibleListener.isHomeViewVisible()) {
						mMatchViewRefreshHelper.refreshData(mHomeMatchColumnInfo != null ? mHomeMatchColumnInfo.getUpdateFreQuency() : 30000L);
					}
				}

				if(TextUtils.equals(mChannel, "news_news_sports")) {
					PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_home_livecard_View");
				}else if(TextUtils.equals(mChannel, "news_news_icesnow")){
				PBoss.trackCustomEvent(Application.getInstance(), "boss_winter_home_livecard_View");
			}
			} else {
				// The cell is collapsed by setting its height to 0 rather than hiding it, so a
				// later fill or cellReset can restore it by resetting the height.
				if(params != null) {
					params.height = 0;
					setLayoutParams(params);
				}
			}

		}
	}

	public void applyTheme() {
		mContentLayout.applyTheme();
		sportsCellMatchViewPagerAdapter.refreshView();
	}

	public void setHomeCellVisibleListener(IHomeCellVisibleListener homeCellVisibleListener) {
		mIHomeCellVisibleListener = homeCellVisibleListener;
	}

	public void onShow() {
		if (mMatchViewRefreshHelper != null) {
			// Falls back to 30000 when no column has been filled yet.
			mMatchViewRefreshHelper.refreshData(mHomeMatchColumnInfo == null? 30000L: mHomeMatchColumnInfo.getUpdateFreQuency());
		}
	}

	public void onPause() {
		if (mMatchViewRefreshHelper != null) {
			mMatchViewRefreshHelper.stopRefresh();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	public void onClick(View v) {
		Loger.i(TAG,"onClick, view: " + v);
	}

	//视图切换后的回调
	@Override
	public void onPageSelected(int position) {
		Loger.d(TAG, "onPageSelected  :" + position);
		currentItemPos = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		View lastView = getLastView();
		//如果只有一条数据
		if (getPageCount() == 1) {
			// With a single page the pager cannot scroll, so the footer is shown on every scroll
			// callback.
			mContentLayout.showFooterView();
		}else {
			// The footer grows once scrollX passes lastView.getLeft() minus PULL_WIDTH. For
			// example, with a left edge of 2000 and scrollX 1990, x is PULL_WIDTH minus 10.
			if (lastView != null && mViewPager.getScrollX() > (lastView.getLeft() - AnimationView.PULL_WIDTH)) {
				float x = (mViewPager.getScrollX() - lastView.getLeft()) + AnimationView.PULL_WIDTH;
				mContentLayout.updateFooterView(Math.abs(x));
			} else {
				mContentLayout.hideFooterView();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		//停止滑动后，若已无法继续向右滑动则显示底部视图
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Reaching idle at the right end shows the footer and then sets it to the full
			// PULL_WIDTH, so it rests fully open.
			if (mViewPager != null && !mViewPager.canScrollHorizontally(1)) {
				mContentLayout.showFooterView();
			}
			Loger.d(TAG, "onPageScrollStateChanged  :" + currentItemPos);
			if (!mViewPager.canScrollHorizontally(1)) {
				mContentLayout.updateFooterView(AnimationView.PULL_WIDTH);
			}
		}
	}

	/*******
	 * 掉起赛程表
	 */
	@Override
	public void onRightAnimComplete() {
		//非专题场景直接跳到比赛赛程页
		if(TextUtils.equals(mChannel, "news_news_sports")) {
			NScheduleDBActivity.start(getContext());
		}else if(TextUtils.equals(mChannel, "news_news_icesnow")){  //专题场景需要跳到冰雪频道的专题页面
			// For the ice-snow channel nothing opens unless the column info exists and has a
			// non-empty column id.
			if(mHomeMatchColumnInfo != null){
				String columnId = mHomeMatchColumnInfo.getColumnIdForIce();
				if(!TextUtils.isEmpty(columnId)) {
					OlympicScheduleTabActivity.startActivity(getContext(), columnId, mHomeMatchColumnInfo.getSchduleNameForIce());
				}
			}
		}
	}

	@Override
	public void onDataComplete(BaseDataModel m, String msg) {

		// Only results from the live refresh model are handled; other models are ignored.
		if(m instanceof LiveMatchRefreshModel){
			Loger.d(TAG,"refresh onDataComplete");
			LiveMatchRefreshPO response = ((LiveMatchRefreshModel) m).getResponseData();
			if(response != null){
				if(mHomeMatchColumnInfo != null && response.data != null){
					// Storing the new frequency lets the next onShow or refill use it.
					mHomeMatchColumnInfo.syncUpdateFreQuency(response.data.updateFrequency);
				}
				// Runs whenever a response exists, even if its data is null.
				response.syncMatchInfo();
			}
		}

	}

	@Override
	public void onDataCancel(BaseDataModel m, String msg) {

	}

	@Override
	public void onDataError(BaseDataModel m, int errCode, String msg, String url) {

	}
}
