/*
 * Builds a 60dp-high bottom bar from a layout resource, showing either a match info block or a row
 * of tag labels, plus like, comment and share areas. fillData is the per-item entry point: a
 * non-null MatchInfo picks the match block, otherwise tags come from the VideoItemInfo, and both
 * paths then refresh the like and comment areas. Each click goes to the single OnClickListener set
 * through setViewClickListener and is dropped while none is set. setEnableMatchStyleChange only
 * takes effect before the first fillData with a match, because the match wrapper is built once and
 * reused.
 */
package com.tencent.news.sports.player.floatplayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.player.floatplayer.interfaces.IVideoLikeListener;
import com.tencent.news.sports.player.pojo.IVideoInfo;
import com.tencent.news.sports.player.pojo.VideoItemInfo;
import com.tencent.news.sports.player.pojo.VideoTabItemInfo;

import java.util.List;

/**
 * 视频浮层底栏
 */
public class CommonVideoBotContainer extends RelativeLayout implements View.OnClickListener, IVideoLikeListener {

    //比赛信息模块
    private FrameLayout matchInfoContainer;
    /**
     * Null until the first fillData with a MatchInfo, then kept; applyTheme checks for null.
     */
    private VideoBotMatchInfoWrapper matchInfoWrapper;

    //标签模块
    private LinearLayout mTagContainer = null;

    // 点赞-评论-分享模块
    private TextView mCommentBtn;
    private VideoLikeView mLikeView;
    private View mCommentAreaView;


    private CommonVideoBotContainer.OnClickListener onClickListener;

    private boolean enableMatchStyleChange = false;

    /**
     * Forwards only views whose tag is a VideoTabItemInfo, which fillData sets on every visible
     * tag label; null views and other tags are ignored.
     */
    private void onTagViewClicked(View view) {
        final Object tag = view != null ? view.getTag() : null;
        if (tag instanceof VideoTabItemInfo) {
            if (onClickListener != null) {
                onClickListener.onTagItemClicked((VideoTabItemInfo) tag);
            }
        }
    }

    // 底部tag点击事件监听
    private View.OnClickListener mTagClickListener = (v) -> {
        // One listener instance is shared by all tag labels, and fillData attaches it only to tags
        // that carry jump data.
        onTagViewClicked(v);
    };

    public CommonVideoBotContainer(Context context) {
        super(context);
        initViews(context);
    }

    public CommonVideoBotContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommonVideoBotContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Builds one tag label with single-line, end-ellipsized 12sp text; the 3dp right margin spaces
     * adjacent tags, and fillData later resets padding, background and color per tag.
     */
    private TextView createBottomTagView() {
        TextView jumpTag = new TextView(getContext());
        jumpTag.setGravity(Gravity.CENTER);
        jumpTag.setTextColor(Application.getColorFromRes(R.color.std_black1));
        jumpTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        jumpTag.setSingleLine();
        jumpTag.setMaxLines(1);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int paddingVer = SystemUtil.dpToPx(3);
        int paddingHor = SystemUtil.dpToPx(12);
        params.setMargins(0, 0, paddingVer, 0);

        jumpTag.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
        jumpTag.setLayoutParams(params);
        jumpTag.setEllipsize(TextUtils.TruncateAt.END);
        return jumpTag;
    }


    /**
     * Clears parent and adds the wrapper's inflated view, so the container holds exactly one match
     * view; when parent is null, nothing is touched and null is returned.
     */
    private VideoBotMatchInfoWrapper initVideoBotMatchInfoWrapper(ViewGroup parent, boolean isNeedStyleChange) {
        VideoBotMatchInfoWrapper wrapper = null;
        if (parent != null) {
            parent.removeAllViews();
            wrapper = new VideoBotMatchInfoWrapper(getContext(), isNeedStyleChange);
            View convertView = wrapper.inflateConvertView(LayoutInflater.from(getContext()), 0, 0, false, false, parent);
            parent.addView(convertView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return wrapper;
    }


    /**
     * Called by every constructor; binds children and makes this the click handler for the match,
     * comment and share areas, while like clicks come through onVideoLikeClick, because
     * updateCommentAndLikeView hands this container to the like view.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.common_video_bot_bar_layout, this);
        matchInfoContainer = findViewById(R.id.match_info_container);
        matchInfoContainer.setOnClickListener(this);
        mTagContainer = findViewById(R.id.tag_container);

        mLikeView = findViewById(R.id.tv_like);
        mCommentBtn = findViewById(R.id.comment_entrance);
        mCommentAreaView = findViewById(R.id.comment_area);
        mCommentAreaView.setOnClickListener(this);
        findViewById(R.id.share_area).setOnClickListener(this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dpToPx(60)));
    }

    /**
     * The theme reaches the match wrapper only once it exists; tag labels keep the colors fillData
     * gave them.
     */
    public void applyTheme() {
        if (null != matchInfoWrapper) {
            matchInfoWrapper.applyTheme();
        }
        setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.app_fg_color));
    }


    public void fillData(MatchInfo matchInfo, VideoItemInfo videoItemInfo) {
        fillData(matchInfo, videoItemInfo, true, true);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the matching listener callback; ids with no case are ignored.
        switch (view.getId()) {
            case R.id.match_info_container:
                if (onClickListener != null) {
                    onClickListener.onMatchViewClicked();
                }
                break;
            case R.id.comment_area:
                if (onClickListener != null) {
                    onClickListener.onCommentViewClicked();
                }
                break;
            case R.id.share_area:
                if (onClickListener != null) {
                    onClickListener.onShareViewClicked();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoLikeClick(IVideoInfo videoInfo) {
        if (onClickListener != null) {
            onClickListener.onLikeViewClicked();
        }
    }

    public void setEnableMatchStyleChange(boolean enableMatchStyleChange) {
        this.enableMatchStyleChange = enableMatchStyleChange;
    }

    /**
     * 设置底部栏的点击事件监听
     */
    public void setViewClickListener(CommonVideoBotContainer.OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Both areas need a non-null item and needShowCommentAndLike; otherwise both are hidden.
     */
    public void updateCommentAndLikeView(VideoItemInfo videoItemInfo, boolean needShowCommentAndLike) {
        if (videoItemInfo != null && needShowCommentAndLike) {
            mLikeView.setVisibility(VISIBLE);
            mLikeView.fillDataToView(videoItemInfo, this);
        } else {
            mLikeView.setVisibility(GONE);
        }

        if (videoItemInfo != null && needShowCommentAndLike) {
            // The comment area also hides when the item has no target id, and the count text is
            // blank unless the count is positive: a count of 0 shows nothing, while 12 shows the
            // item's comment-number string.
            mCommentAreaView.setVisibility(TextUtils.isEmpty(videoItemInfo.getTargetId()) ? GONE : VISIBLE);
            long commentNum = videoItemInfo.getCommentNumAsLong();
            mCommentBtn.setText((commentNum > 0) ? videoItemInfo.getCommentNum() : "");
        } else {
            mCommentAreaView.setVisibility(GONE);
        }
    }


    /**
     * Match mode and tag mode are exclusive. Tag labels are pooled by index: with 3 children and 2
     * tags, labels 0 and 1 are refilled and label 2 is hidden; with 3 children and 4 tags, one
     * label is created and appended.
     */
    public void fillData(MatchInfo matchInfo, VideoItemInfo videoItemInfo, boolean needShowTag, boolean needShowCommentAndLike) {
        final List<VideoTabItemInfo> tagList;
        if (matchInfo != null) {
            mTagContainer.setVisibility(View.GONE);

            // Built once; later calls reuse it whatever enableMatchStyleChange now holds.
            if (null == matchInfoWrapper) {
                matchInfoWrapper = initVideoBotMatchInfoWrapper(matchInfoContainer, enableMatchStyleChange);
            }
            matchInfoContainer.setVisibility(View.VISIBLE);
            matchInfoWrapper.fillDataToView(null, matchInfo, 0, 0, false, false);
        } else {//这里是普通视频的底栏的标签的展示
            matchInfoContainer.setVisibility(View.GONE);
            mTagContainer.setVisibility(View.VISIBLE);
            // A null list gives newTagCount 0, so the loop below is skipped and the trailing loop
            // hides every existing label.
            if (needShowTag && videoItemInfo != null) {
                tagList = videoItemInfo.jumpTag;
            } else {
                tagList = null;
            }

            final int paddingVer = SystemUtil.dpToPx(3);
            final int paddingHor = SystemUtil.dpToPx(12);
            int currentTagCount = mTagContainer.getChildCount();
            int newTagCount = tagList == null ? 0 : tagList.size();
            for (int i = 0; i < newTagCount; i++) {
                TextView jumpTag;
                if (i < currentTagCount) {
                    jumpTag = (TextView) mTagContainer.getChildAt(i);
                } else {
                    jumpTag = createBottomTagView();
                    mTagContainer.addView(jumpTag);
                }

                final VideoTabItemInfo jumpTagItem = tagList.get(i);
                String tagTitle = jumpTagItem != null ? jumpTagItem.getTitle() : null;
                // A null item or empty title hides its label but still uses up that index, so
                // later tags keep their positions.
                if (jumpTagItem != null && !TextUtils.isEmpty(tagTitle)) {
                    jumpTag.setVisibility(View.VISIBLE);
                    jumpTag.setTag(jumpTagItem);
                    // A tag is clickable if it has jump data or jump params: it gets the tag
                    // background, the shared listener and black text.
                    if (jumpTagItem.getJumpData() != null || jumpTagItem.getJumpParams() != null) {
                        jumpTag.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
                        jumpTag.setBackgroundResource(R.drawable.home_video_page_tag_bg);
                        jumpTag.setOnClickListener(mTagClickListener);
                        jumpTag.setTextColor(Application.getColorFromRes(R.color.std_black1));
                    } else {
                        // Plain tags get a transparent background, no listener and grey text; only
                        // the first drops its left padding.
                        jumpTag.setPadding(i == 0 ? 0 : paddingHor, paddingVer, paddingHor, paddingVer);
                        jumpTag.setBackgroundResource(R.drawable.transparent);
                        jumpTag.setOnClickListener(null);
                        jumpTag.setTextColor(Application.getColorFromRes(R.color.std_grey1));
                    }
                    jumpTag.setText(tagTitle);
                } else {
                    jumpTag.setVisibility(View.GONE);
                    jumpTag.setOnClickListener(null);
                }
            }

            // Labels past the new count are hidden and lose their listener, so stale tags cannot
            // fire clicks.
            for (int i = newTagCount; i < currentTagCount; i++) {
                TextView jumpTag = (TextView) mTagContainer.getChildAt(i);
                jumpTag.setOnClickListener(null);
                jumpTag.setVisibility(View.GONE);
            }
        }
        // Runs in both modes, so comment and like state always follow the latest item.
        updateCommentAndLikeView(videoItemInfo, needShowCommentAndLike);
    }

    /**
     * One callback per bar area; only tag clicks carry data, the clicked VideoTabItemInfo.
     */
    public interface OnClickListener {
        void onMatchViewClicked();

        void onTagItemClicked(VideoTabItemInfo videoTabItemInfo);

        void onLikeViewClicked();

        void onCommentViewClicked();

        void onShareViewClicked();
    }
}
