/*
 * Renders one past guess in the user's guess record: a title with a state icon, the chosen answer,
 * the stake, optional odds with the join time, and either the winnings or the correct answer.
 * fillDataToView reads a BaseGuessCompetition from cacheData and switches on getDrawStateNo() to
 * pick the title icon and decide which of the winnings, answer and correct-tips views are shown.
 * States 69, 68, 72 and 82 go through applyDrawState. buildTitleWithIcon builds each title by
 * placing a scaled drawable span in front of the text. The competition field is written in
 * fillDataToView and read by applyDrawState.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.textview.CenterImageSpan;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO.BaseGuessCompetition;

public class GuessRecordItemWrapper extends ListViewBaseWrapper {
    
    private static final String TAG = GuessRecordItemWrapper.class.getSimpleName();
    
    private TextView titleView;
    private TextView myAnswerView;
    private LinearLayout oddsContainer;
    private TextView oddsResultView;
    private TextView oddsTimeView;
    private LinearLayout answerContainer;
    private TextView answerResultView;
    private TextView betResultView;
    private LinearLayout winContainer;
    private TextView winResultView;
    private DLImageView correctTips;
    /**
     * Loads images into correctTips. It is created around that view in inflateConvertView, so it
     * exists only after inflation.
     */
    private DLAsyncImageViewProxy correctTipsProxy;
    private TextView extraDescView;
    
    private BaseGuessCompetition competition = null;

    public GuessRecordItemWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int gid, int cid, boolean isLeaf, boolean isExpanded, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.guess_list_record_item, parent, false);
        titleView = (TextView) convertView.findViewById(R.id.guess_title);
        myAnswerView = (TextView) convertView.findViewById(R.id.my_guess_answer);
        oddsContainer = (LinearLayout) convertView.findViewById(R.id.guess_odds_container);
        oddsResultView = (TextView) convertView.findViewById(R.id.guess_odds_result);
        oddsTimeView = (TextView) convertView.findViewById(R.id.guess_odds_time);
        answerContainer = (LinearLayout) convertView.findViewById(R.id.guess_answer_container);
        answerResultView = (TextView) convertView.findViewById(R.id.guess_answer_result);
        betResultView = (TextView) convertView.findViewById(R.id.guess_bet_result);
        winContainer = (LinearLayout) convertView.findViewById(R.id.guess_win_container);
        winResultView = (TextView) convertView.findViewById(R.id.guess_win_result);
        correctTips = (DLImageView) convertView.findViewById(R.id.correct_tips);
        correctTipsProxy =  new DLAsyncImageViewProxy(mContext, correctTips, ImageView.ScaleType.CENTER_INSIDE);
        extraDescView = (TextView) convertView.findViewById(R.id.guess_extra_desc);
        return convertView;
    }

    @Override
    public void fillDataToView(Object groupData, Object cacheData, int index, int count, boolean isLeaf, boolean isExpanded) {
        if (cacheData instanceof BaseGuessCompetition) {
            competition = (BaseGuessCompetition)cacheData;
            // The extra description row collapses when there is no text.
            if (!TextUtils.isEmpty(competition.extraDesc)) {
                extraDescView.setVisibility(View.VISIBLE);
                extraDescView.setText(competition.extraDesc);
            } else {
                extraDescView.setVisibility(View.GONE);
            }
            myAnswerView.setText(competition.userChoiceText);
            answerResultView.setText(competition.choiceAns);
            // Each branch sets the title and the visibility of the winnings, answer and
            // correct-tips views, because the row may be reused from an item in another state. A
            // state not listed keeps whatever the previous binding left.
            switch (competition.getDrawStateNo()) {
            // These four states show the winnings, for example a winCurrencyCnt of 50 as "50K币",
            // and hide the correct answer; applyDrawState decides the icon and the tips image.
            case 69:
            case 68:
            // 正在发放奖励
            case 72: 
            // 已发放奖励
            case 82:
                applyDrawState(competition.getDrawStateNo());
                winResultView.setText(competition.winCurrencyCnt + "K币");
                winContainer.setVisibility(View.VISIBLE);
                answerContainer.setVisibility(View.GONE);
                break;
            // State 0 hides the winnings, the tips and the answer, leaving only the title with the
            // question icon.
            case 0:
                titleView.setText(buildTitleWithIcon(mContext, R.drawable.quiz_icon_question, competition.title));
                winContainer.setVisibility(View.GONE);
                correctTips.setVisibility(View.GONE);
                answerContainer.setVisibility(View.GONE);
                break;
            // 取消
            case 70:
                titleView.setText(buildTitleWithIcon(mContext, R.drawable.quiz_icon_cancel, competition.title));
                correctTips.setVisibility(View.GONE);
                winContainer.setVisibility(View.GONE);
                answerContainer.setVisibility(View.GONE);
                break;
            // State 90 is the only one that shows the correct-answer block.
            case 90:
                titleView.setText(buildTitleWithIcon(mContext, R.drawable.quiz_icon_wrong, competition.title));
                correctTips.setVisibility(View.GONE);
                winContainer.setVisibility(View.GONE);
                answerContainer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
            
            // Odds are shown only when present. The join time is converted with the same pattern
            // on both sides and shown in parentheses, falling back to the raw joinTime when the
            // conversion returns an empty string.
            if (!TextUtils.isEmpty(competition.odds)) {
                oddsContainer.setVisibility(View.VISIBLE);
                oddsResultView.setText(competition.odds);
                String convertTime = DateUtil
                        .convertTime(competition.joinTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                oddsTimeView.setText("(" + (TextUtils.isEmpty(convertTime) ? competition.joinTime : convertTime) + ")");
            } else {
                oddsContainer.setVisibility(View.GONE);
            }
            
            // The stake is written on every bind of a competition; for example, a currencyCnt of
            // 100 becomes "100K币".
            betResultView.setText(competition.currencyCnt + "K币");
        }
    }
    
    /**
     * Picks the title icon for states 69, 68, 72 and 82. States 69 and 68 get their own icons and
     * hide the tips image, while 72 and 82 keep the default quiz_icon_right and show a tips image
     * for rewards being sent or already sent.
     */
    private void applyDrawState(int drawState) {
        int resId = R.drawable.quiz_icon_right;
        switch (drawState) {
        case 69:
            correctTips.setVisibility(View.GONE);
            resId = R.drawable.quiz_icon_yingban;
            break;
        case 68:
            correctTips.setVisibility(View.GONE);
            resId = R.drawable.quiz_icon_shuban;
            break;
        // 正在发放奖励
        case 72: 
            correctTipsProxy.setImageResource(R.drawable.quiz_sendinggift);
            correctTips.setVisibility(View.VISIBLE);
            break;
        // 已发放奖励
        case 82:
            correctTipsProxy.setImageResource(R.drawable.quiz_sendgift);
            correctTips.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
        // Reads the competition field, so fillDataToView must assign it first.
        titleView.setText(buildTitleWithIcon(mContext, resId, competition.title));
    }

    
    /**
     * Returns a title whose first 11 characters, the placeholder "[QUIZ_ICON]", are covered by an
     * image span, followed by a space and the title when the title is non-empty.
     */
    public SpannableStringBuilder buildTitleWithIcon(Context context, int iconRes, String title) {
        // 在标题前插入图标
        int iconHeight = SystemUtil.dpToPx(14);
        CenterImageSpan iconSpan = new CenterImageSpan(
                context.getApplicationContext(), iconRes);
        if (context != null) {
            Resources res = context.getResources();
            if (res != null) {
                Drawable drawable = res.getDrawable(iconRes);
                if (drawable != null) {
                    // The width is the intrinsic width times the target height divided by the
                    // intrinsic height, multiplying first to keep integer precision. For example,
                    // a 60x40 icon at a target height of 42px gets a width of 60*42/40 = 63.
                    drawable.setBounds(0, 0, drawable
                            .getIntrinsicWidth()
                            * iconHeight
                            / drawable.getIntrinsicHeight(), iconHeight);
                    iconSpan = new CenterImageSpan(drawable);
                }
            }
        }
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(
                "[QUIZ_ICON]");
        // The placeholder text is not drawn; the image span draws the icon in its place.
        titleBuilder.setSpan(iconSpan, 0, "[QUIZ_ICON]"
                .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(title)) {
            titleBuilder.append(" ").append(title);
        }
        return titleBuilder;
    }    

    @Override
    public void applyTheme() {
        if (titleView != null) {
            titleView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.sport_black));
        }
        if (myAnswerView != null) {
            myAnswerView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.sport_black));
        }
        if (betResultView != null) {
            betResultView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.sport_black));
        }
        if (oddsResultView != null) {
            oddsResultView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.sport_black));
        }
    }

}
