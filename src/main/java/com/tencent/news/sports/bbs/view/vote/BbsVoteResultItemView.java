/*
 * Renders one option's result in a poll: the option text, marked "(已选)" when the user picked it, a
 * vote-count line, and a progress bar filled to the option's share. Each constructor inflates the
 * same layout into this view and caches its three children, so setData can be called any time
 * after construction. setData builds the text through formatDisplay. It then either animates the
 * bar up from zero or sets it at once, and keeps the running animator so a later non-animated call
 * can stop it. applyTheme recolours both texts and swaps the bar drawable for the current theme.
 */
package com.tencent.news.sports.bbs.view.vote;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsVoteOptionItem;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ThemeUtils;

import java.text.DecimalFormat;

public class BbsVoteResultItemView extends RelativeLayout implements IThemeListener {

    private static final String TAG = "BbsVoteResultItemView";

    private TextView mVoteOptionTitle;
    private ProgressBar mResultBar;
    private TextView mVoteResultText;

    /**
     * Length of the bar's fill animation, in milliseconds.
     */
    public static final Long ANIMTION_TIME = 1000L;
    /**
     * Last animator started by setData, kept so a non-animated update can cancel it before it
     * overwrites the newly set progress.
     */
    private ObjectAnimator progressAnimator;

    public BbsVoteResultItemView(Context context) {
        super(context);
        initView(context);
    }

    public BbsVoteResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BbsVoteResultItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds the count line. Below 10000 votes it shows the raw count; from 10000 up it shows the
     * count in units of 万 with two decimals, followed by the ratio as a percentage. E.g. 25000
     * votes at ratio 0.25 gives "2.50万票 (25.00%)", and 800 votes at 0.25 gives "800票 (25.00%)". If
     * formatting throws, the count falls back to the plain integer and the percentage part is left
     * out.
     */
    private String formatDisplay(int result, float ratio) {
        String str1 = null;
        String str2 = null;
        try {
            DecimalFormat df = new DecimalFormat("##0.00");
            if (result >= 10000) {
                str1 = df.format(result / 10000.0f) + "万";
            }
            str2 = df.format(ratio * 100);
        } catch (Exception e) {
            Loger.e(TAG, "exception: " + e);
        }
        return (TextUtils.isEmpty(str1)? (result +""): str1) +"票"+" "+
                (!TextUtils.isEmpty(str2)? ("(" + str2 + "%)"): "");
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children directly here, which is
        // why the ids are looked up on the returned view.
        View v = inflater.inflate(R.layout.bbs_vote_result_item_layout, this);
        mVoteOptionTitle = v.findViewById(R.id.vote_option_title);
        mResultBar = v.findViewById(R.id.result_bar);
        mVoteResultText = v.findViewById(R.id.vote_result_text);
    }

    @Override
    public void applyTheme() {
        if (mVoteOptionTitle != null) {
            mVoteOptionTitle.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.black_secondary));
        }
        if (mVoteResultText != null) {
            mVoteResultText.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.black_secondary));
        }
        if (mResultBar != null) {
            mResultBar.setProgressDrawable(ThemeUtils.getThemeDrawable(getContext(), R.drawable.bbs_vote_result_progress_bar));
        }
    }

    /**
     * Expects data to be non-null. The ratio is read as a fraction, so 0.25 means a quarter of the
     * votes.
     */
    public void setData(BbsVoteOptionItem data, boolean doAnim) {
        mVoteOptionTitle.setText(String.format("%s %s"
                , data.getOption()
                , data.isSelected() ? "(已选)" : ""));
        float ratio = data.getRatio();
        String mTextResult = formatDisplay(data.getResult(), ratio);
        mVoteResultText.setText(mTextResult);
        // Truncates to whole percentage points: a ratio of 0.456 sets the bar to 45, while the
        // text still shows 45.60%.
        int progress = (int)(ratio * 100);
        if (doAnim) {
            progressAnimator = ObjectAnimator.ofInt(mResultBar, "progress", 0, progress);
            progressAnimator.setDuration(ANIMTION_TIME);
            progressAnimator.start();
        } else {
            // Cancelling first stops an earlier fill animation from pushing its own values after
            // this direct set.
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
            mResultBar.setProgress(progress);
        }
    }
}
