/*
 * Renders the header line of a live commentary entry: team logo and name, a running score with the
 * scoring side in red, an optional top marker and a dot indicator. fillDataToView reads an
 * ImgTxtLiveItem, resolves team data through the base helpers, and marks the item as animated, so
 * a floating "+n" plays for that item only once. The animation is debounced through one reusable
 * Runnable posted 500 ms later. It adds a temporary TextView beside the score, then moves and
 * fades it over 800 ms and removes it. inflateConvertView must run before binding, because every
 * view field is set there.
 */
package com.tencent.news.sports.imgtxt.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * Common header wrapper in image-text live page.
 */
public class ImgTxtCommonHeaderWrapper extends ImgTxtBaseWrapper {
	private static final String TAG = "ImgTxtCommonHeaderWrapper";

    /**
     * Serves as the template for the animated copy's gravity, and its top edge is where that copy
     * travels to.
     */
    private TextView mPlusScoreTextView; // the score +n text view

    private ImageView mTeamLogoImageView; // the team logo ImageView

    private AsyncImageViewWrapper mTeamLogoProxy;

    private TextView mContentTextView; // the content text view on the right

    private ImageView mTopLogoImageView;

    private ImageView mDotView;

    private TextView mScoreTextView;

    private View mContainerView; // the right container View

    /**
     * Hidden for the first header of the list and shown for the others, which changes the row's
     * height.
     */
    private View mBlankHolderView; // a transparent blank view to adjust item height

    /**
     * Created once per wrapper, so each new post can cancel the one still pending.
     */
    private Runnable mAnimationRunnable;

    /**
     * These pending values are read when the runnable runs, not when it is posted, so the latest
     * call's score and side win.
     */
    private String mPendingPlusScore; // score text for the pending animation

    private int mPendingAlignLeftOrRight; // side for the pending animation

	public ImgTxtCommonHeaderWrapper(Context context) {
        super(context);
    }

    /**
     * Delay to show animation when plus score goal
     */
    private void delayPlusScoreAnimation(final String newScore, final int alignLeftOrRight) {
        mPendingPlusScore = newScore;
        mPendingAlignLeftOrRight = alignLeftOrRight;
        if (mAnimationRunnable == null) {
            mAnimationRunnable = new Runnable() {
                @Override
                public void run() {
                    doPlusAnimation(mPendingPlusScore, mPendingAlignLeftOrRight);
                }
            };
        }

        // Removing before posting collapses rapid rebinds into one animation that runs 500 ms
        // after the last call.
        UiThreadUtil.removeRunnable(mAnimationRunnable);
        UiThreadUtil.postDelay(mAnimationRunnable, 500L);
    }

    /**
     * Plus Score animation.
     */
    private void doPlusAnimation(final String plusScoreStr, final int alignLeftOrRight) {
        // Without a context no TextView can be created, so the animation is skipped.
        if (mContext == null) {
            return;
        }

        // Add new Score TextView as animation user
        final TextView plusScore = new TextView(mContext);
        // A new TextView is created for each run, so overlapping runs each get their own floating
        // label.
        plusScore.setGravity(mPlusScoreTextView.getGravity()); // copy mPlusScoreTextView attributes
        plusScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, Application.getDimensionPixelSize(R.dimen.imgtxt_item_text_header_size));
        plusScore.setTextColor(Application.getColorFromRes(R.color.red));
        plusScore.setText(plusScoreStr);

        int referenceId = mScoreTextView.getId(); // reference id
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, referenceId);
        // alignLeftOrRight is RelativeLayout.ALIGN_LEFT or ALIGN_RIGHT, which lines the "+n" up
        // with the score's left or right edge to match the scoring side.
        layoutParams.addRule(alignLeftOrRight, referenceId); // align with score view accord to image position
        Loger.d(TAG, "doPlusAnimation: alignLeftOrRight " + alignLeftOrRight);

        ((RelativeLayout) mContainerView).addView(plusScore, layoutParams);

        // The transfer animation
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(plusScore, "translationY", plusScore.getTop(),
                mPlusScoreTextView.getTop() - mScoreTextView.getTop());

        // The alpha animation
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(plusScore, "alpha", 1.0f, 0.1f);

        // AnimatorSet play them together
        AnimatorSet animatorSet = new AnimatorSet();
        // The translation starts from plusScore.getTop(), read right after addView and before any
        // layout pass. It ends at the offset between the plus-score view's top and the score
        // view's top, so the copy ends where the static "+n" sits.
        animatorSet.playTogether(translateAnimator, alphaAnimator);
        animatorSet.setDuration(800);
        animatorSet.start();
        // When the animation ends, removal of the temporary view is posted to the UI thread, so it
        // is detached outside the animator's callback.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) mContainerView).removeView(plusScore);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        // Others
        if (mPlusScoreTextView != null) {
            mPlusScoreTextView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(
                    mContext, R.color.red)));
        }

        if (mContentTextView != null) {
            mContentTextView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(
                    mContext, R.color.img_txt_header_text_color)));
        }

        if (mScoreTextView != null) {
            mScoreTextView.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(
                    mContext, R.color.img_txt_score_color)));
        }
    }

    /**
     * For data that is not an ImgTxtLiveItem, the defaults apply: an empty name, no logo, no
     * score, no top marker and no animation.
     */
    @Override
    public void fillDataToView(Object adapterData, Object data, int position, int itemViewType,
                               boolean isSolitude, boolean isLast) {
        String plus = null;
        String teamId = null;

        String logo = null;
        String name = "";

        boolean isTopIndex = false; // is top view or not
        boolean isCommentator = false; //  is commentator or not
        boolean isAnimationNeeded = false;
        SpannableStringBuilder scoreSpanStringBuilder = null;

        if (data instanceof ImgTxtLiveItem) {
            ImgTxtLiveItem imgTxtLiveItem = (ImgTxtLiveItem) data;

            plus = imgTxtLiveItem.getPlus();
            teamId = imgTxtLiveItem.getTeamId();
            logo = getTeamLogoByTeamId(teamId, imgTxtLiveItem.getTeamInf());
            name = getTeamNameByTeamId(teamId, imgTxtLiveItem.getTeamInf());
            isTopIndex = imgTxtLiveItem.isTopIndex();
            // A ctype of 2 marks a commentator entry; it only decides which dot drawable is shown.
            isCommentator = imgTxtLiveItem.getCtype() == 2;
            isAnimationNeeded = imgTxtLiveItem.isAnimateNeeded();

            // The score is colored only for entries with plus text; passing an empty team id
            // leaves it plain.
            String plusTeamId = !TextUtils.isEmpty(imgTxtLiveItem.getPlus()) ? teamId : "";
            scoreSpanStringBuilder = getGoalSpan(plusTeamId, imgTxtLiveItem);
            // The item is marked as done right after its flag has been read, so only this bind can
            // start the animation, and later rebinds of the same item skip it.
            imgTxtLiveItem.setAnimatedDone(); // mark as animated so it only runs once

            if (imgTxtLiveItem.isFirstCommonHeaderView()) {
                mBlankHolderView.setVisibility(View.GONE);
            } else {
                mBlankHolderView.setVisibility(View.VISIBLE);
            }
        }

        // Show Plus animation
        MatchInfo matchInfo = getMatchInfo();
        // The animation needs plus text, the item's flag and match info. A teamId equal to the
        // left team aligns left; any other id, including an empty one, aligns right.
        if ((!TextUtils.isEmpty(plus)) && isAnimationNeeded && matchInfo != null) {
            // Align place left or right accord to left and right team logo
            int gravity = (!TextUtils.isEmpty(teamId) && TextUtils.equals(teamId, matchInfo.getLeftId())) ?
                    RelativeLayout.ALIGN_LEFT : RelativeLayout.ALIGN_RIGHT;
            delayPlusScoreAnimation(plus, gravity);
        }

        // Show team logo accord to current team id
        if (logo != null && !TextUtils.isEmpty(logo)) {
            mTeamLogoImageView.setVisibility(View.VISIBLE);
            mTeamLogoProxy.setUrl(logo, R.drawable.default_round_place_holder);
        } else {
            mTeamLogoImageView.setVisibility(View.GONE);
        }

        // Show Content TextView accord to the team name
        if (name != null) {
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(name);
        } else { // Hide this TextView
            mContentTextView.setText("");
            mContentTextView.setVisibility(View.INVISIBLE);
        }

        // Show top logo
        mTopLogoImageView.setVisibility(isTopIndex ? View.VISIBLE : View.GONE);

        // Show score accord to plus scores
        if (!TextUtils.isEmpty(scoreSpanStringBuilder)) {
            mScoreTextView.setVisibility(View.VISIBLE);
            mScoreTextView.setText(scoreSpanStringBuilder);
        } else { // Hide this TextView
            mScoreTextView.setVisibility(View.GONE);
        }

        // Non-live data passes null here, and isValidTeamId then returns false.
        ImgTxtLiveItem liveItem = (data instanceof ImgTxtLiveItem) ? (ImgTxtLiveItem) data : null;

        // Show Dot view
        if (TextUtils.isEmpty(name) && !isValidTeamId(liveItem) && TextUtils.isEmpty(scoreSpanStringBuilder)) {
            mDotView.setVisibility(View.INVISIBLE); // Keep layout but not display
        } else {
            mDotView.setVisibility(View.VISIBLE);
            mDotView.setImageResource(isCommentator ?
                    R.drawable.imgtxt_live_event_indicator_point : R.drawable.imgtxt_live_commentator_indicator_point);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemViewType,
                                   boolean isSolitude, boolean isLast, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.img_txt_common_header_item, parent, false);

        mLeftDivider = convertView.findViewById(R.id.left_divider);
        mPlusScoreTextView = (TextView) convertView.findViewById(R.id.plus_score);
        mTeamLogoImageView = (ImageView) convertView.findViewById(R.id.team_logo);
        mTeamLogoImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mTeamLogoProxy = new AsyncImageViewWrapper(mTeamLogoImageView);
        mContentTextView = (TextView) convertView.findViewById(R.id.title_content);
        mTopLogoImageView = (ImageView) convertView.findViewById(R.id.top_logo);
        mScoreTextView = (TextView) convertView.findViewById(R.id.score);
        mDotView = (ImageView) convertView.findViewById(R.id.dot);

        // Set content width accord to screen width
        mContentTextView.setMaxWidth(SystemUtil.getScreenWidthIntPx() / 2);

        mContainerView = convertView.findViewById(R.id.right_content);

        mBlankHolderView = convertView.findViewById(R.id.blank_view);

        View leftDividerArea = convertView.findViewById(R.id.left_divider_area);
        if (leftDividerArea != null) {
            // Draws the divider area above its siblings in the same parent.
            leftDividerArea.bringToFront();
        }

        return convertView;
    }
}
