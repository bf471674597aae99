/*
 * Reuses the prop message row built by the parent wrapper and restyles it for lottery messages:
 * yellow digits, a two-line button with no background, and a content area 30% of the screen wide.
 * Binding only reacts to PropLotteryMsg items. It chooses the button label, clamps the displayed
 * count, and then lets the message status decide whether the button and divider show and whether
 * the content text is replaced. applyTheme applies the yellow background, border colour and
 * divider, and redraws the count.
 */
package com.tencent.news.sports.prop.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.prop.pojo.PropLotteryMsg;
import com.tencent.news.sports.prop.pojo.PropMsgPO;

public class PropLotteryItemView extends PropMsgViewWrapper {

    private PropLotteryMsg lotteryMsg;
    
    public PropLotteryItemView(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int index, int type,
            boolean isFlinging, boolean isEmptyFlag, ViewGroup viewGroup) {
        View converView = super.inflateConvertView(inflater, index, type, isFlinging, isEmptyFlag, viewGroup);
        
        // contentView and the other views it touches come from the parent's inflation, so this
        // restyling must run after the super call. Example: a 1080 px screen gives a content width
        // of 324 px.
        if(contentView != null) {
            propNumView.setNumImageRes(PropNumView.yellowNumRes);
            StringUtil.setTextSize(mContext, propBtn, R.dimen.prop_bar_btn_size);
            propBtn.setMaxLines(2);
            // A BitmapDrawable built without a bitmap draws nothing, so this clears the button's
            // normal background.
            propBtn.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            if(lp != null) {
                lp.width = (int) (SystemUtil.getScreenWidthIntPx() * 0.3f);
                contentView.setLayoutParams(lp);
            }
        }
        
        return converView;
    }

    @Override
    public void fillDataToView(Object array, Object item, int pos,
            int lastPos, boolean isFlinging, boolean isEmptyFlag) {
        // Items of any other type are skipped, leaving the row with whatever it showed before.
        if(item instanceof PropLotteryMsg) {
            currentMsg = (PropMsgPO) item;
            lotteryMsg = (PropLotteryMsg) item;
            propIcon.setVisibility(View.GONE);
            
            // Label precedence is the message's own button word first, then a two-line price
            // label, then the fixed default.
            CharSequence btnText = "抽奖";
            if (!TextUtils.isEmpty(lotteryMsg.getButtonWord())) {
                btnText = lotteryMsg.getButtonWord();
            } else if(!TextUtils.isEmpty(lotteryMsg.getPrice())){
                // Example: price "10" gives the fixed four-character prefix, a newline, then
                // "10KB". The span starts at index 5, just past the newline, so only "10KB" shows
                // at 80% size.
                btnText = new SpannableString("参与抽奖\n" + lotteryMsg.getPrice() + "KB");
                ((SpannableString) btnText).setSpan(new RelativeSizeSpan(0.8f), "参与抽奖".length() + 1, btnText.length(), 0);
            }
            propBtn.setText(btnText);
            
            contentView.setMaxLines(2);
            contentView.setText(lotteryMsg.getWord());
            
            userImageProxy.setUrl(lotteryMsg.getLogo(), ImageType.LIST_ICON_IMAGE,
                    getDefaultHeaderRes());
            
            // Counts such as -1 or 100 are out of range for the two-digit display. The message is
            // reset and the counter is restarted with startCounting(1, 1) before the count is
            // shown.
            if(lotteryMsg.getTotalNum() < 0 || lotteryMsg.getTotalNum() > 99) {
                lotteryMsg.resetNum();
                propNumView.startCounting(1, 1);
            }
            propNumView.setNum(lotteryMsg.getTotalNum());
            
            // This must follow the setText above, because statuses 1 and unknown overwrite the
            // message word. INVISIBLE, not GONE, keeps the button's space so the row's layout does
            // not shift.
            switch(lotteryMsg.getStatus()) {
            case 0:
                propBtn.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                break;
            case 1: // 抽奖中
                contentView.setText("哔哔哔抽奖中...");
                
                propBtn.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.INVISIBLE);
                break;
            case 2: // 可重试
                propBtn.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                break;
            case 3: // 不可重试
                propBtn.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.INVISIBLE);
                break;
            default: // 其它未知，可重试
                contentView.setText("抽奖失败，点击重试...");

                propBtn.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
    
    @Override
    public void applyTheme() {
        // Each view is null-checked, so a call before inflation only themes the views that already
        // exist.
        if(bgPart != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroud(mContext, bgPart, R.drawable.sports_gift_bg_yellowmsg);
        }
        if(userImageProxy != null) {
            userImageProxy.setBorderColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.gift_msg_bg_yellow));
        }
        if(propNumView != null) {
            propNumView.refreshNum();
        }
        if(divider != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroud(mContext, divider, R.drawable.sports_gift_icon_division);
        }
    }

    
}
