/*
 * Horizontal list row for a post-match video. inflateConvertView builds the view and caches the
 * title, tag text and tag icon. fillDataToView then binds one SportsHorizontalVideoInfoPO and
 * marks the title selected when its vid matches the playing one, and applyTheme sets the
 * background and a day or night colour selector for the title. Inflation must come first, because
 * the other two methods use the cached views and convertView. Row width depends on title length,
 * so rows in one list can differ in width.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.SportsHorizontalVideoInfoPO;

/**
 * 赛后面板的新闻item
 * 
 * 
 */
public class MatchAfterVideoItemWrapper extends ListViewBaseWrapper {
	private static final String TAG = "MatchAfterVideoItemWrapper";
	private TextView titleView;
	private TextView tagView;
	private ImageView tagIconIv;
	private AsyncImageViewWrapper tagIconProxy;
	private String mPlayingVid;
	private SportsHorizontalVideoInfoPO mVideoItem;

	public MatchAfterVideoItemWrapper(Context context) {
		super(context);
	}

	/**
	 * 根据新闻项的标题字数来调整 itemView 的宽度
	 * 
	 * @param item
	 */
	private int getItemViewWidth(SportsHorizontalVideoInfoPO item) {
		// Titles of up to four characters get the narrow 88 dp width, so "进球集锦" (4) fits the
		// narrow row while a five-character title gets 164 dp; a missing item or title also gets
		// the narrow width.
		if (null == item || null == item.getTitle() || item.getTitle().length() <= 4) {	// 最多放4个汉字
			return SystemUtil.dpToPx(88);
		} else {
			return SystemUtil.dpToPx(164);
		}
	}

	@Override
	public void applyTheme() {
		Loger.d(TAG, "-->applyTheme()--");
		convertView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.match_state_post_video_bg));
		// A colour state list is used because the title's selected state, set in fillDataToView
		// for the playing video, switches its colour.
		ColorStateList xmlColorStateList = Application.getRes().getColorStateList(
				PThemeService.getInstance().isNightTheme() ? R.color.night_match_after_video_item_title_color_selector
						: R.color.match_after_video_item_title_color_selector);
		titleView.setTextColor(xmlColorStateList);
	}

	@Override
	public void fillDataToView(Object context, final Object dataItem, int position, int mWindowWidth,
			boolean isAutoPlayVideo, final boolean isFromFile) {
		// Reset before reading, because rows are reused and a non-String context must not leave
		// the previous row's playing vid in place.
		mPlayingVid = null;
		if (context instanceof String) {
			mPlayingVid = (String) context;
		}
		if (dataItem instanceof SportsHorizontalVideoInfoPO) {
			mVideoItem = (SportsHorizontalVideoInfoPO) dataItem;
			titleView.setText(mVideoItem.getVipAndTitle());
			// 1. set tag icon
			SportsHorizontalVideoInfoPO.TagIcon tagIcon = mVideoItem.getTagIcon();
			if (null == tagIcon || TextUtils.isEmpty(tagIcon.getUrl())) {
				tagIconIv.setVisibility(View.GONE);
			} else {
				tagIconIv.setVisibility(View.VISIBLE);
				int tagIconHeight = SystemUtil.dpToPx(8);
				// Icon height is fixed at 8 dp and width follows the icon's ratio; if 8 dp is 16
				// px and the ratio is 2.5, the icon is 40 by 16 px.
				int tagIconWidth = (int) (tagIconHeight * tagIcon.getRatio());
				ViewUtils.setViewWH(tagIconIv, tagIconWidth, tagIconHeight);
				tagIconProxy.setUrl(tagIcon.getUrl(), 0);
			}
			// 2. set video tag
			boolean isTagIconShowed = tagIconIv.getVisibility() == View.VISIBLE;
			// The text tag is only a fallback: it shows only when no tag icon is visible and the
			// item has a non-empty video tag.
			if (!isTagIconShowed && !TextUtils.isEmpty(mVideoItem.getVideoTag())) {
				tagView.setVisibility(View.VISIBLE);
				tagView.setText(mVideoItem.getVideoTag());
			} else {
				tagView.setVisibility(View.GONE);
			}
			// 3. set the playing state of the title text
			boolean isTitleSelected = TextUtils.equals(mPlayingVid, mVideoItem.getVid());
			titleView.setSelected(isTitleSelected);
			int viewWitdh = getItemViewWidth(mVideoItem);
			ViewUtils.setViewWidth(convertView, viewWitdh);
		}
		Loger.d(TAG, "-->fillDataToView()--" + "mPlayingVid=" + mPlayingVid + "mVideoItem.getVid()="
				+ mVideoItem.getVid() + ", mVideoItem.getVipAndTitle()=" + mVideoItem.getVipAndTitle());
	}

	@Override
	public View inflateConvertView(LayoutInflater inflater, int position, int mWindowWidth, boolean isAutoPlayVideo,
			boolean isFirstLogo, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.match_after_video_item_layout, parent, false);
		titleView = (TextView) convertView.findViewById(R.id.title_txt_view);
		tagView = (TextView) convertView.findViewById(R.id.tag_view);
		tagIconIv = (ImageView) convertView.findViewById(R.id.tag_icon_iv);
		tagIconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		tagIconProxy = new AsyncImageViewWrapper(tagIconIv);
		// Gravity is taken from the overridable hook once, here at inflation, not on every bind.
		titleView.setGravity(getTitleTvGravity());
		ViewUtils.setViewTopMargin(tagIconIv, SystemUtil.dpToPx(3));
		ViewUtils.setViewRightMargin(tagIconIv, SystemUtil.dpToPx(5));
		return convertView;
	}

	protected int getTitleTvGravity() {
		return Gravity.LEFT;
	}

}
