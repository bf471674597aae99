/*
 * Abstract base for a match row: subclasses supply the layout and the description text, and this
 * class finds the shared match widgets, binds the description, the attend (预约) button and the
 * first live source, and handles taps on them. fillDataToWrapper stores the page info and the
 * match detail. Each new detail triggers applyTheme, which reloads the themed colours before
 * fillMatchPart redraws the description, so inflateConvertView must have run before any data
 * arrives. Attend state lives in MatchAttendSharedPreferences keyed by the page's rose news id; a
 * tap sends a subscribe or unsubscribe request and flips that stored flag on success.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.network.response.Parser;
import com.tencent.dlplugin.helper.network.response.TnResponse;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.competition.schedule.view.ScheduleBaseViewWrapper;
import com.tencent.news.sports.match.pojo.LiveSource;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchDetailPageInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.match.tools.MatchAttendSharedPreferences;
import com.tencent.news.sports.match.tools.MatchSubscriber;
import com.tencent.news.utils.view.BaseTipsToast;

public abstract class MatchBaseViewWrapper extends ScheduleBaseViewWrapper implements View.OnClickListener {
	private static final String TAG = "MatchBaseViewWrapper";
	/**
	 * Channel id sent with every subscribe and unsubscribe request from startAttendMatch.
	 */
	private static final String KEY_SPORTS_CHANNEL_ID = "news_news_sports";
	/**
	 * Themed colours stay 0 until applyTheme runs; fillMatchPart and fillMatchStateOnPreStart
	 * paint with them.
	 */
	protected int mColorWhite;
	protected int mColorBlackPrimary;
	protected int mColorBlackSecondary;
	protected int mColorGraySecondary;
	protected int mColorRed;
	protected int mColorBlue;
	protected int mLiveStateDrawableResIdRed;
	protected Drawable mVideoRedDrawable = Application.getDrawableFromRes(R.drawable.sports_live_cion);
	protected Drawable mImgRedDrawable= Application.getDrawableFromRes(R.drawable.sports_pic_cionpic);
	protected MatchDetailPageInfo mMatchDetailPagerInfo;// 消息项
	protected MatchDetailInfo mMatchDetailInfo;// 每场比赛的完整内容
	protected LinearLayout matchTypeContainer;
	protected TextView liveSourceTv;
	protected TextView matchTypeTv;
	protected TextView matchDescTv;
	/**
	 * Receives the bound match detail when the live source label is tapped; with no listener set
	 * the tap does nothing.
	 */
	private IShowLiveSourceListener mShowLiveSourceListener = null;

	public MatchBaseViewWrapper(Context context) {
		super(context);
		int roseDrawableRedHeight = SystemUtil.dpToPx(12);
		float roseRedDrawableScalable = roseDrawableRedHeight * 1.0f;
		// Width is 12 dp times the drawable's intrinsic height over its intrinsic width, e.g. 24
		// px times 36 over 24 gives 36 px.
		int videoRedWidth = (int) ((roseRedDrawableScalable * mVideoRedDrawable.getIntrinsicHeight()) / mVideoRedDrawable
				.getIntrinsicWidth());
		mVideoRedDrawable.setBounds(0, 0, roseDrawableRedHeight, videoRedWidth);
		int imgRedWidth = (int) ((roseRedDrawableScalable * mImgRedDrawable.getIntrinsicHeight()) / mImgRedDrawable
				.getIntrinsicWidth());
		mImgRedDrawable.setBounds(0, 0, roseDrawableRedHeight, imgRedWidth);
	}

	private void startAttendMatch() {
		Loger.d(TAG, "-->startAttendMatch()--");
		// Without network no request is sent and no local state changes.
		if (!SystemUtil.checkAndTipNetwork()) {
			Loger.d(TAG, "-->startAttendMatch()-- network is unavailable");
			return;
		}
		// The rose news id is both the request key and the preference key, so without it there is
		// nothing to attend.
		if (null == mMatchDetailPagerInfo || TextUtils.isEmpty(mMatchDetailPagerInfo.getNewsIdInRoseItem())) {
			Loger.d(TAG, "-->startAttendMatch()--<1>roseShareItem'is is empty");
			return;
		}
		final String tRoseShareItemId = mMatchDetailPagerInfo.getNewsIdInRoseItem();
		// The local flag, not server data, decides the direction: false (also the default for an
		// unseen id) sends a subscribe request, true sends an unsubscribe.
		final boolean tIsAttended = MatchAttendSharedPreferences.getIsAttended(tRoseShareItemId, false);
		Loger.d(TAG, "-->startAttendMatch()--" + "<2>tRoseShareItemId=" + tRoseShareItemId + ",tIsAttended="
				+ tIsAttended);
		(!tIsAttended
				? MatchSubscriber.requestSubLive(mMatchDetailPagerInfo.getNewsIdInRoseItem(), KEY_SPORTS_CHANNEL_ID)
				: MatchSubscriber.unRequestSubLive(mMatchDetailPagerInfo.getNewsIdInRoseItem(),
						KEY_SPORTS_CHANNEL_ID)).response(new TnResponse() {
			@Override
			public Parser getParser() {
				return null;
			}

			@Override
			public boolean responseMain() {
				return true;
			}

			@Override
			public void onResponse(Object response, int lastCount) {
				Loger.d(TAG, "-->startAttendMatch()--<3>onSuccess()--" + ", bundle: ");
				// The stored flag is flipped only on success, so a failed or cancelled request
				// leaves the button as it was.
				MatchAttendSharedPreferences.putIsAttended(tRoseShareItemId, !tIsAttended);
				// The ids are compared because the row may be rebound to another match while the
				// request runs; only when detail data is bound and the current page id still
				// equals the requested one are the button redrawn and the tip shown, its text
				// following the old state.
				String roseShareItemId = (mMatchDetailInfo != null) ? mMatchDetailPagerInfo
						.getNewsIdInRoseItem() : null;
				if (TextUtils.equals(tRoseShareItemId, roseShareItemId)) {
					fillMatchStateOnPreStart();
					new BaseTipsToast().showTips(
							mContext,
							Application.getStringFromRes(tIsAttended ? R.string.tips_un_attend_match
									: R.string.tips_attend_match), 0);
				}
			}

			@Override
			public void onFailImpl(Throwable errorCode, String errorDes, int responeCode) {
				Loger.d(TAG, "-->startAttendMatch()--<4>onError(String s=" + errorDes + ")");
				// An empty error description shows no tip; otherwise the failure only leaves the
				// stored flag unchanged.
				if (!TextUtils.isEmpty(errorDes)) {
					new BaseTipsToast().showTips(mContext, errorDes, 0);
				}
			}

			@Override
			public void onCancelImpl() {
				Loger.d(TAG, "-->startAttendMatch()--<4>onCancel");
				new BaseTipsToast().showTips(mContext, "请求取消", 0);
			}
		}).request();
	}

	@Override
	public void applyTheme() {
		Loger.d(TAG, "-->applyTheme()--");
		// Each colour is resolved through the theme mapping, so calling applyTheme again after a
		// theme switch reloads every field.
		mColorWhite = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_txt));
		mColorBlackPrimary = mContext.getResources().getColor(
				ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_black_primary));
		mColorBlackSecondary = mContext.getResources().getColor(
				ThemeUtils.getThemeResourceID(mContext, R.color.black_secondary));
		mColorGraySecondary = mContext.getResources().getColor(
				ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_gray_secondary));
		mColorRed = mContext.getResources().getColor(
				ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_red_color));
		mColorBlue = mContext.getResources().getColor(
				ThemeUtils.getThemeResourceID(mContext, R.color.competition_db_tab_txt_normal_color));
		mLiveStateDrawableResIdRed = ThemeUtils.getThemeResourceID(mContext, R.drawable.live_state_drawable_red);
		convertView.setBackgroundColor(mContext.getResources().getColor(
				ThemeUtils.getThemeResourceID(mContext, R.color.list_item_normal_color)));
		fillMatchPart();// 切换主题后需要重新绑定颜色
	}

	@Override
	protected void fillDataToWrapper(Object roseItem, Object itemDataList, int position, int mWindowWidth,
			boolean isAutoPlayVideo, final boolean isFromFile) {
		// Each argument is taken only when it has the expected type, so a bind with another type
		// keeps the earlier value.
		if (roseItem instanceof MatchDetailPageInfo) {
			mMatchDetailPagerInfo = (MatchDetailPageInfo) roseItem;
		}
		if (itemDataList instanceof MatchDetailInfo) {
			mMatchDetailInfo = (MatchDetailInfo) itemDataList;
			// Only a new detail triggers applyTheme, which needs convertView from
			// inflateConvertView and ends by refilling the description.
			applyTheme();
		}
	}

	/** 填充比赛描述信息 */
	protected void fillMatchPart() {
		Loger.d(TAG, "-->fillMatchPart()--");
		if (null != mMatchDetailInfo && null != mMatchDetailInfo.getMatchInfo()) {
			MatchInfo matchInfo = mMatchDetailInfo.getMatchInfo();
			// Layouts without a description view are allowed; the text is then skipped.
			if (null != matchDescTv) {
				matchDescTv.setText(getMatchDescStr(matchInfo));
				matchDescTv.setTextColor(mColorBlackSecondary);
			}
		}
	}

	/** 由各个子类根据需要传入不同的内容 */
	protected abstract String getMatchDescStr(MatchInfo matchInfo);

	/**
	 * 该方法对其是否已经预约根据本地保存的内容，而非服务器传递过来的内容
	 * 如遇到根据服务器下发内容判定情况，需重写
	 */
	protected void fillMatchStateOnPreStart() {
		Loger.d(TAG, "-->fillMatchStateOnPreStart()--");
		if (null == mMatchDetailPagerInfo || null == mMatchDetailInfo) {// 客户端收到的信息有可能为空
			matchTypeContainer.setVisibility(View.GONE);
		} else {
			matchTypeContainer.setVisibility(View.VISIBLE);
			// 1. 设置比赛标签 预约按钮
			if (isMatchSupportAttend()) {
				matchTypeTv.setVisibility(View.VISIBLE);
				matchTypeTv.setCompoundDrawables(null, null, null, null);
				// Width is reset to 50 dp on every fill, overriding any earlier
				// setMatchTypeTvWrapContent.
				ViewUtils.setViewWidth(matchTypeTv, SystemUtil.dpToPx(50));
				boolean isAttended = MatchAttendSharedPreferences.getIsAttended(
						mMatchDetailPagerInfo.getNewsIdInRoseItem(), false);
				// Label and colour come from the local flag: attended shows 已预约 in the primary
				// black, otherwise 预约 in blue.
				matchTypeTv.setText(isAttended ? "已预约" : "预约");
				matchTypeTv.setTextColor(isAttended ? mColorBlackPrimary : mColorBlue);
			} else {
				matchTypeTv.setVisibility(View.GONE);
			}
			// 2. 设置直播源
			int liveSourceSize = CollectionUtils.sizeOf(mMatchDetailInfo.getLiveSourceList());
			// The count decides the label: 0 hides it, 1 shows the first source's title with no
			// icon, and 3 also adds a 14 dp down arrow on the right.
			if (liveSourceSize <= 0) {
				liveSourceTv.setVisibility(View.GONE);
			} else {
				LiveSource liveSource = CollectionUtils.get(mMatchDetailInfo.getLiveSourceList(), 0, null);
				liveSourceTv.setVisibility(View.VISIBLE);
				liveSourceTv.setText(liveSource == null ? null : liveSource.title);
				liveSourceTv.setTextColor(mColorBlue);
				// Registered on each fill; the tap goes to onClick, which forwards it to
				// mShowLiveSourceListener.
				liveSourceTv.setOnClickListener(this);
				if (liveSourceSize > 1) {
					Drawable right = ThemeUtils.getThemeDrawable(mContext, R.drawable.arrowsdown12_blue1);
					int videoIconWidth = SystemUtil.dpToPx(14);
					right.setBounds(0, 0, videoIconWidth, videoIconWidth);
					liveSourceTv.setCompoundDrawables(null, null, right, null);
				} else {
					// Drawables are cleared explicitly because the row is reused and may still
					// carry the arrow from a match with several sources.
					liveSourceTv.setCompoundDrawables(null, null, null, null);
				}
			}
			// 3. 设置容器底色
			matchTypeContainer.setBackgroundResource(R.drawable.match_status_un_attended);
		}
	}

	@Override
	protected MatchInfo getNewMatchInfo(Object item) {
		// Anything other than a ScheduleMatchItem yields null.
		return item instanceof ScheduleMatchItem ? ((ScheduleMatchItem) item).getMatchInfo() : null;
	}

	/**
	 * 是否支持预约
	 * 
	 * @return
	 */
	protected boolean isMatchSupportAttend() {
		// Precondition: both mMatchDetailPagerInfo and mMatchDetailInfo are non-null. Attending is
		// offered only for a non-empty rose news id and a match whose info reports
		// isVideoLiveType.
		return !TextUtils.isEmpty(mMatchDetailPagerInfo.getNewsIdInRoseItem())
				&& mMatchDetailInfo.getMatchInfo() != null
				&& mMatchDetailInfo.getMatchInfo().isVideoLiveType();
	}

	protected abstract int getLayoutResId();

	@Override
	public View inflateConvertView(LayoutInflater inflater, int position, int mWindowWidth, boolean isAutoPlayVideo,
			boolean isFirstLogo, ViewGroup parent) {
		// The layout comes from the subclass; inflateMatchPart configures matchTypeTv at once, so
		// the layout must include match_live_tv.
		convertView = inflater.inflate(getLayoutResId(), parent, false);
		inflateMatchPart();
		return convertView;
	}

	/** 比赛信息部分的控件 */
	protected void inflateMatchPart() {
		matchTypeContainer = (LinearLayout) convertView.findViewById(R.id.live_tv_container);
		liveSourceTv = (TextView) convertView.findViewById(R.id.live_source_tv);
		matchTypeTv = (TextView) convertView.findViewById(R.id.match_live_tv);
		matchDescTv = (TextView) convertView.findViewById(R.id.match_desc_tv);
		matchTypeTv.setCompoundDrawablePadding(SystemUtil.dpToPx(4));
		// Both clickable labels share this wrapper as listener; onClick tells them apart by view
		// id.
		matchTypeTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Loger.d(TAG, "-->onClick()");
		int id = v.getId();
		if (id == R.id.live_source_tv) {
			if (null != mShowLiveSourceListener) {
				mShowLiveSourceListener.onShowLiveSource(mMatchDetailInfo);
			}
		} else if (id == R.id.match_live_tv) {
			// The attend request is sent only when detail info exists and
			// getMatchPeriodBasedOnLivePeriod returns 0; any other value ignores the tap.
			if (null != mMatchDetailInfo && null != mMatchDetailInfo.getMatchInfo()
					&& (mMatchDetailInfo.getMatchInfo().getMatchPeriodBasedOnLivePeriod() == 0)) {
				Loger.d(TAG, "--> request to attend or unAttend the match");
				startAttendMatch();
			}
		}
	}

	@Override
	public void onWrapperMatchInfoChanged(MatchInfo matchInfo) {
		Loger.d(TAG, "-->onWrapperMatchInfoChanged()--");
		// A null match info or an unbound row is ignored; otherwise the stored detail is updated
		// in place and only the description is redrawn, not the attend button or live source.
		if (null != matchInfo && null != mMatchDetailInfo) {
			mMatchDetailInfo.setMatchInfo(matchInfo);
			fillMatchPart();
		}
	}

	protected void setMatchTypeTvWrapContent() {
		// For subclasses that need the label to size to its text; fillMatchStateOnPreStart sets 50
		// dp again when attending is supported, so call this afterwards.
		ViewGroup.LayoutParams params4LiveTypeTv = matchTypeTv.getLayoutParams();
		params4LiveTypeTv.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		matchTypeTv.setLayoutParams(params4LiveTypeTv);
	}

	/** 设置点击后展示直播源回调 */
	public void setShowLiveSourceListener(IShowLiveSourceListener showLiveSourceListener) {
		this.mShowLiveSourceListener = showLiveSourceListener;
	}

}
