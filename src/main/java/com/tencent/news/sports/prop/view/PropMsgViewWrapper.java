/*
 * Binds one row of a prop-message list: inflateConvertView builds the row once and keeps its child
 * views and helpers in fields, then fillDataToView sizes the row and icon and dispatches on the
 * message type to a bind method. Each bind method sets the visibility of every optional view,
 * loads the images and rebuilds the text in one shared SpannableStringBuilder. onTransition and
 * onDisplayed, reached through TagCallback, drive the icon pop animation and the combo counter.
 * applyTheme picks yellow or blue resources from the bound message, and onClick forwards taps with
 * that message to the listener. inflateConvertView must run before fillDataToView, because the
 * bind methods use the view fields without null checks.
 */
package com.tencent.news.sports.prop.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.prop.adapter.BasePropMsgAdapter.TagCallback;
import com.tencent.news.sports.prop.adapter.PropMsgAdapter.PropMsgActionListener;
import com.tencent.news.sports.prop.pojo.PropLotteryMsg;
import com.tencent.news.sports.prop.pojo.PropMsgPO;

/**
 * <BR>
 * 道具消息视图辅助类
 *
 */
public class PropMsgViewWrapper extends ListViewBaseWrapper implements View.OnClickListener,
        TagCallback {
    
    /**
     * Read once when the class loads and shared by every row; the large size is used for messages
     * that have a GIF.
     */
    private static final int iconHeightNormal = Application
            .getDimensionPixelSize(R.dimen.prop_icon_height_normal);
    
    private static final int iconHeightLarge = Application
            .getDimensionPixelSize(R.dimen.prop_icon_height_large);
    
    private static final int barHeightNormal = Application
            .getDimensionPixelSize(R.dimen.prop_bar_height_normal);
    
    protected View bgPart;
    
    protected DLImageView userImg;;
    
    protected TextView contentView;
    
    protected DLImageView propIcon;
    
    protected PropNumView propNumView;
    
    protected View divider;
    
    protected TextView rankText;
    
    protected TextView propBtn;
    
    protected View contentContainer;
    
    protected DLAsyncImageViewProxy propIconProxy;
    
    protected DLRoundedAsyncImageViewProxy userImageProxy;
    
    /**
     * One builder reused for every bind, so each bind method clears it before appending; the
     * lottery bind uses it twice, first for the button label and then for the content.
     */
    protected SpannableStringBuilder contentBuilder;
    
    /**
     * Single span instances reused across binds; setting the same span object again on the builder
     * moves it rather than adding a second one.
     */
    protected ForegroundColorSpan nameColorSpan;
    
    protected StyleSpan boldStyleSpan;
    
    protected PropMsgActionListener listener;
    
    protected PropMsgPO currentMsg;
    
    /**
     * Pops the prop icon from 0.6x through 1.3x back to 1x in 500 ms; onTransition state 0 presets
     * the 0.6 scale and state 1 starts it.
     */
    protected AnimatorSet animatorSet;
    
    public PropMsgViewWrapper(Context context) {
        super(context);
    }
    
    @Override
    public View inflateConvertView(LayoutInflater inflater, int itemType, int position,
            boolean hasHead, boolean hasFoot, ViewGroup parent) {
        
        // Inflation and lookups happen only on the first call, and later calls return the same
        // view with the fields already set.
        if (convertView == null) {
            
            convertView = inflater.inflate(getLayoutId(), parent, false);
            
            // Turning off clipping lets the icon draw past the row's bounds while the animation
            // scales it up to 1.3x, and bringing the content container to the front keeps it drawn
            // above its siblings.
            convertView.findViewById(R.id.content_container).bringToFront();
            ((ViewGroup) convertView).setClipChildren(false);
            ((ViewGroup) convertView).setClipToPadding(false);
            
            bgPart = convertView.findViewById(R.id.bg_part);
            
            contentView = (TextView) convertView.findViewById(R.id.content);
            
            propIcon = (DLImageView) convertView.findViewById(R.id.prop_icon);
            
            userImg = (DLImageView) convertView.findViewById(R.id.user_img);
            
            divider = convertView.findViewById(R.id.divider);
            
            rankText = (TextView) convertView.findViewById(R.id.rank_text);
            
            propIconProxy = new DLAsyncImageViewProxy(mContext, propIcon, ImageView.ScaleType.CENTER_INSIDE);
            // The scale type passed to the constructor is overridden here, so the prop icon ends
            // up center-cropped.
            propIconProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            userImageProxy = new DLRoundedAsyncImageViewProxy(mContext, userImg,
                    ImageView.ScaleType.FIT_CENTER);
            userImageProxy.setScaleType(ImageView.ScaleType.FIT_CENTER);
            userImageProxy.setOval(true);
            userImageProxy.setBorderColor(
                    DLThemeSettingsHelper.getInstance().getThemeColor(mContext,
                            R.color.gift_msg_bg_blue));
            userImageProxy.setBorderWidth(SystemUtil.dpToPx(4.0f));
            
            propNumView = (PropNumView) convertView.findViewById(R.id.prop_num);
            
            propBtn = (TextView) convertView.findViewById(R.id.prop_btn);
            
            contentContainer = convertView.findViewById(R.id.content_container);
            
            // All four targets go through onClick, which tells them apart by view id.
            userImg.setOnClickListener(this);
            propIcon.setOnClickListener(this);
            propBtn.setOnClickListener(this);
            rankText.setOnClickListener(this);
            
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(propIcon, "ScaleX", 0.6f, 1.3f, 1f),
                    ObjectAnimator.ofFloat(propIcon, "ScaleY", 0.6f, 1.3f, 1f));
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.setDuration(500);
            
            contentBuilder = new SpannableStringBuilder();
            
            nameColorSpan = new ForegroundColorSpan(Application.getColorFromRes(R.color.white));
            boldStyleSpan = new StyleSpan(Typeface.BOLD);
        }
        
        return convertView;
    }
    
    protected int getLayoutId() {
        return R.layout.comment_prop_layout;
    }
    
    public void setListener(PropMsgActionListener listener) {
        this.listener = listener;
    }
    
    /**
     * Row height is reset on every bind because a recycled row may have been resized. Anything
     * that is not a PropMsgPO, null included, gets the normal icon size, a null currentMsg and the
     * error layout.
     */
    @Override
    public void fillDataToView(Object head, Object item, int position, int itemType,
            boolean hasHead, boolean hasFoot) {
        if (item instanceof PropMsgPO) {
            
            setConvertHeight(barHeightNormal);
            
            currentMsg = (PropMsgPO) item;
            
            updateIconSize(currentMsg.hasGif());
            
            bindByType(currentMsg);
            
        } else {
            
            setIconSize(iconHeightNormal);
            
            currentMsg = null;
            
            bindErrorMsg();
        }
    }
    
    private void bindByType(PropMsgPO po) {
        if (po != null) {
            // Any type code not listed here, such as 2, is shown as an error row.
            switch (po.getType()) {
                case 1: // 礼物消息
                    bindGiftMsg(po);
                    break;
                case 3: // 广告消息
                    bindAdMsg(po);
                    break;
                case 4:
                    bindTargetMsg(po);
                    break;
                case 5: // 踢人动态条
                    bindKickMsg(po);
                    break;
                case 6: // 中奖动态条
                    bindLotteryMsg(po);
                    break;
                default:
                    // 其他类型一律按错误类型处理
                    bindErrorMsg();
                    break;
            }
        }
    }
    
    /**
     * Shows the sender's avatar, the prop icon, an optional rank badge and two lines of text made
     * of the nickname and "送 " plus the prop name.
     */
    private void bindGiftMsg(PropMsgPO po) {
        if (po != null) {
            
            propIcon.setVisibility(View.VISIBLE);
            
            userImageProxy.setUrl(po.getUserIcon(), ImageType.LIST_ICON_IMAGE, getDefaultHeaderRes());
            propIconProxy.setUrl(po.getPropIcon(), ImageType.LIST_ICON_IMAGE,
                    R.drawable.transparent);
            
            // An empty rank or "0" hides the badge; for example, rank "3" shows "NO.3".
            if (!TextUtils.isEmpty(po.getRank()) && !TextUtils.equals("0", po.getRank())) {
                
                rankText.setVisibility(View.VISIBLE);
                
                rankText.setText("NO." + po.getRank());
            } else {
                rankText.setVisibility(View.GONE);
            }
            
            propNumView.setVisibility(View.GONE);
            
            divider.setVisibility(View.GONE);
            
            propBtn.setVisibility(View.GONE);
            
            contentBuilder.clear();
            
            // Both names are cut to a third of the screen width. The color span covers only the
            // nickname: for a nick "Tom" the text is "Tom\n送 Rose" and the span runs over 0..3.
            String nick = StringUtil.getTrimDownString(po.getUserNick(), contentView.getPaint(),
                    SystemUtil.getScreenWidthIntPx() / 3); // 用户昵称加个"送"构成固定格式
            
            String propName = StringUtil.getTrimDownString(po.getPropsName(),
                    contentView.getPaint(), SystemUtil.getScreenWidthIntPx() / 3); // 道具名
            
            contentBuilder.append(nick + "\n送 " + propName);
            
            contentBuilder.setSpan(nameColorSpan, 0, nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            
            StringUtil.setTextSize(mContext, contentView, R.dimen.text_hint1_size);
            
            // Clears the width cap that the ad, target and lottery binds may have left on this
            // recycled view.
            contentView.setMaxWidth(Integer.MAX_VALUE);
            
            contentView.setMaxLines(2);
            
            contentView.setText(contentBuilder);
        }
    }
    
    /**
     * Shows the ad's logo and picture, with the first ad phrase highlighted and the second
     * appended directly with no separator. The text is limited to a third of the screen width.
     */
    private void bindAdMsg(PropMsgPO po) {
        if (po != null) {
            
            userImageProxy.setUrl(po.getLogo(), ImageType.LIST_ICON_IMAGE, getDefaultHeaderRes());
            
            propIconProxy.setUrl(po.getPic(), ImageType.LIST_ICON_IMAGE, R.drawable.transparent); // 道具图标
                                                                                              
            rankText.setVisibility(View.GONE);
            
            propIcon.setVisibility(View.VISIBLE);
            
            propNumView.setVisibility(View.GONE);
            
            divider.setVisibility(View.GONE);
            
            propBtn.setVisibility(View.GONE);
            
            contentBuilder.clear();
            
            if (!TextUtils.isEmpty(po.getAdword1())) {
                contentBuilder.append(po.getAdword1());
                contentBuilder.setSpan(nameColorSpan, 0, po.getAdword1().length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            
            if (!TextUtils.isEmpty(po.getAdword2())) {
                contentBuilder.append(po.getAdword2());
            }
            
            StringUtil.setTextSize(mContext, contentView, R.dimen.text_hint1_size);
            
            contentView.setMaxWidth(SystemUtil.getScreenWidthIntPx() / 3);
            
            contentView.setMaxLines(2);
            
            contentView.setText(contentBuilder);
        }
    }
    
    /**
     * Same layout as the ad row, but with the target's icon and name (highlighted) followed by the
     * message word.
     */
    private void bindTargetMsg(PropMsgPO po) {
        if (po != null) {

            userImageProxy
                    .setUrl(po.getTargetIcon(), ImageType.LIST_ICON_IMAGE, getDefaultHeaderRes());

            propIconProxy.setUrl(po.getPropIcon(), ImageType.LIST_ICON_IMAGE,
                    R.drawable.transparent); // 道具图标
                                              
            propIcon.setVisibility(View.VISIBLE);

            rankText.setVisibility(View.GONE);

            propNumView.setVisibility(View.GONE);

            divider.setVisibility(View.GONE);

            propBtn.setVisibility(View.GONE);

            contentBuilder.clear();

            if (!TextUtils.isEmpty(po.getTargetName())) {
                contentBuilder.append(po.getTargetName());
                contentBuilder.setSpan(nameColorSpan, 0, po.getTargetName().length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(po.getWord())) {
                contentBuilder.append(po.getWord());
            }

            StringUtil.setTextSize(mContext, contentView, R.dimen.text_hint1_size);

            contentView.setMaxWidth(SystemUtil.getScreenWidthIntPx() / 3);

            contentView.setMaxLines(2);

            contentView.setText(contentBuilder);
        }
    }
    
    /**
     * Shows who kicked the user off a ranking, with a visible "反击" button and the kicker's rank
     * badge. The prop icon is hidden, and the target icon is preferred over the user icon when it
     * is present.
     */
    private void bindKickMsg(PropMsgPO po) {
        if (po != null) {
            
            if (!TextUtils.isEmpty(currentMsg.getTargetIcon())) {
                userImageProxy.setUrl(po.getTargetIcon(), ImageType.LIST_ICON_IMAGE, getDefaultHeaderRes());
            } else {
                userImageProxy.setUrl(po.getUserIcon(), ImageType.LIST_ICON_IMAGE, getDefaultHeaderRes());
            }

            propIcon.setVisibility(View.GONE);
            propNumView.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            propBtn.setVisibility(View.VISIBLE);
            propBtn.setText("反击");

            if (!TextUtils.isEmpty(po.getKickUserRank())
                    && !TextUtils.equals("0", po.getKickUserRank())) {
                rankText.setVisibility(View.VISIBLE);
                rankText.setText("NO." + po.getKickUserRank());
            } else {
                rankText.setVisibility(View.GONE);
            }

            contentBuilder.clear();
            
            String kickUser = StringUtil.getTrimDownString(po.getKickUser(),
                    contentView.getPaint(), SystemUtil.getScreenWidthIntPx() / 3);
            String rankName = StringUtil.getTrimDownString(po.getRankName(), contentView.getPaint(),
                    SystemUtil.getScreenWidthIntPx() / 3);
            
            // The span starts at 3, the length of "你被 " (two characters and a space). For a kick
            // user "Bob" it covers 3..6, and the second line reports rankName and the new rank
            // from getRank.
            contentBuilder.append("你被 " + kickUser + " 踢榜\n "
                    + rankName + "跌至第" + po.getRank() +"名");
            contentBuilder.setSpan(nameColorSpan, 3, 3 + kickUser.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            StringUtil.setTextSize(mContext, contentView, R.dimen.text_hint1_size);

            contentView.setMaxWidth(Integer.MAX_VALUE);

            contentView.setMaxLines(2);

            contentView.setText(contentBuilder);
              
        }
    }
    
    /**
     * Resets every optional view and loads placeholder images only, showing a debug notice or a
     * single space on one line. Text size is not set here, so it keeps whatever the previous bind
     * used.
     */
    private void bindErrorMsg() {
        
        userImageProxy.setUrl(null, ImageType.LIST_ICON_IMAGE, getDefaultHeaderRes());
        
        propIconProxy.setUrl(null, ImageType.LIST_ICON_IMAGE, R.drawable.transparent); // 道具图标
        
        rankText.setVisibility(View.GONE);
        
        propIcon.setVisibility(View.VISIBLE);
        
        divider.setVisibility(View.GONE);
        
        propBtn.setVisibility(View.GONE);
        
        propNumView.setVisibility(View.GONE);
        
        contentBuilder.clear();
        
        contentBuilder.append(SystemUtil.isDebugMode() ? "道具信息错误。。。" : " ");
        
        contentView.setMaxWidth(Integer.MAX_VALUE);
        
        contentView.setMaxLines(1);
        
        contentView.setText(contentBuilder);
    }
    
    /**
     * Shows the winner's avatar, a visible divider and a bold "查看" button, with the prop icon and
     * rank hidden. The content is built only when both lottery words are present.
     */
    private void bindLotteryMsg(PropMsgPO po) {
        if (po != null) {
            
            userImageProxy.setUrl(po.getUserIcon(), ImageType.LIST_ICON_IMAGE, getDefaultHeaderRes());
            
            propIcon.setVisibility(View.GONE);
            
            propNumView.setVisibility(View.GONE);
            
            divider.setVisibility(View.VISIBLE);
            
            rankText.setVisibility(View.GONE);
            
            propBtn.setVisibility(View.VISIBLE);
            
            contentBuilder.clear();
            // The builder first formats the bold button label and is cleared again before the
            // content is built.
            contentBuilder.append("查看");
            contentBuilder.setSpan(boldStyleSpan, 0, "查看".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            propBtn.setText(contentBuilder);
            
            contentBuilder.clear();
            
            if (!TextUtils.isEmpty(po.getLotteryWordPrefix())
                    && !TextUtils.isEmpty(currentMsg.getLotteryWordSuffix())) {
                
                String nick = StringUtil.getTrimDownString(po.getUserNick(), contentView.getPaint(),
                        SystemUtil.getScreenWidthIntPx() / 3);
            
                String prefix = po.getLotteryWordPrefix() + " ";
                String suffix = " " + po.getLotteryWordSuffix();
                
                // The nickname begins after the prefix and its added space: for a prefix "P" the
                // text is "P Ann X" and both spans cover 2..5.
                int nickStart = prefix.length();
                contentBuilder.append(prefix + nick + suffix);
                
                contentBuilder.setSpan(nameColorSpan, nickStart, nickStart + nick.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentBuilder.setSpan(boldStyleSpan, nickStart, nickStart + nick.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            
            // When either lottery word is missing, nothing was appended, so the content becomes a
            // single space.
            if (contentBuilder.length() == 0) {
                contentBuilder.append(" ");
            }
            
            StringUtil.setTextSize(mContext, contentView, R.dimen.text_hint1_size);
            
            contentView.setMaxWidth(SystemUtil.getScreenWidthIntPx() / 3);
            
            contentView.setMaxLines(2);
            
            contentView.setText(contentBuilder);
        }
    }
    
    /**
     * A message with a GIF gets the large icon size, and any other message the normal one.
     */
    private void updateIconSize(boolean shouldScaleUp) {
        setIconSize(shouldScaleUp ? iconHeightLarge : iconHeightNormal);
    }
    
    /**
     * Layout is requested only when the height really changes, so rebinding a row of the same
     * height costs no extra layout pass.
     */
    private void setConvertHeight(int height) {
        if (convertView != null) {
            ViewGroup.LayoutParams con = convertView.getLayoutParams();
            if (con != null) {
                if (con.height != height) {
                    con.height = height;
                    convertView.setLayoutParams(con);
                    convertView.requestLayout();
                }
            }
        }
    }
    
    /**
     * Keeps the icon square, with width and height both equal to the given height.
     */
    private void setIconSize(int height) {
        if (propIcon != null) {
            ViewGroup.LayoutParams lp = propIcon.getLayoutParams();
            if (lp != null) {
                if (lp.height != height || lp.width != height) {
                    lp.height = lp.width = height;
                    propIcon.setLayoutParams(lp);
                }
            }
        }
    }
    
    /**
     * State 0 prepares the row before it appears: it shrinks the icon to the animation's 0.6 start
     * scale and sets the counter to the combo start. State 1 plays the pop and counts from the
     * start number to the total, showing the counter only when the start is above 0. Other states
     * do nothing.
     */
    @Override
    public void onTransition(View v, Object po, int state) {
        
        if (propIcon != null && propNumView != null) {
            
            if (state == 0) {
                
                propIcon.setScaleX(0.6f);
                propIcon.setScaleY(0.6f);
                
                propNumView.setNum(currentMsg.getHitBeginNum());
                
            } else if (state == 1) {
                if (animatorSet != null) {
                    animatorSet.start();
                }
                if (currentMsg != null && currentMsg.getHitBeginNum() > 0) {
                    propNumView.startCounting(currentMsg.getHitBeginNum(), currentMsg.getTotalNum());
                    propNumView.setVisibility(View.VISIBLE);
                } else {
                    propNumView.setVisibility(View.GONE);
                }
            }
        }
        
    }
    
    /**
     * When the total combo exceeds what the counter shows, the counter skips to the total. For
     * example, with a total of 10 and 4 shown, the running count is cancelled and 10 is displayed.
     */
    @Override
    public void onDisplayed() {
        if (propNumView != null && currentMsg != null) {
            int comboNum = currentMsg.getTotalNum();
            int currentNum = propNumView.getNum();
            
            Loger.d("PropMsgViewWrapper", "comboNum = " + comboNum + ", currentNum = " + currentNum);
            
            if (comboNum > currentNum) {
                
                propNumView.setVisibility(View.VISIBLE);
                propNumView.cancelAnimation();
                propNumView.startCounting(comboNum, comboNum);
            }
        }
    }
    
    /**
     * The avatar and rank badge report a click, the prop icon reports a show and the button
     * reports a dismiss. Each passes currentMsg, which is null after an error bind.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.user_img:
            case R.id.rank_text:
                listener.onItemClick(currentMsg);
                break;
            case R.id.prop_icon:
                listener.onItemShow(currentMsg);
                break;
            case R.id.prop_btn:
                listener.onItemDismiss(currentMsg);
                break;
        }
    }
    
    /**
     * Placeholder avatar for the default theme, with the night variant for any other theme.
     */
    int getDefaultHeaderRes() {
        return DLThemeSettingsHelper.getInstance().isDefaultTheme()
                ? R.drawable.header_default
                : R.drawable.night_header_default;
    }
    
    /**
     * The choice between yellow and blue follows currentMsg, so calling this after fillDataToView
     * makes the colors match the bound message. Views not yet inflated are skipped.
     */
    @Override
    public void applyTheme() {
        if (bgPart != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroud(mContext, bgPart,
                    isLotteryStyle() ? R.drawable.sports_gift_bg_yellowmsg
                            : R.drawable.sports_gift_bg_bluemsg);
        }
        
        if (userImageProxy != null) {
            userImageProxy.setBorderColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext,
                    isLotteryStyle() ? R.color.gift_msg_bg_yellow : R.color.gift_msg_bg_blue));
        }
        
        if (propNumView != null) {
            propNumView.setNumImageRes(isLotteryStyle()
                    ? PropNumView.yellowNumRes
                    : PropNumView.normalNumRes);
            // Redraws the counter with the newly chosen digit images.
            propNumView.refreshNum();
        }
        
        if (divider != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroud(mContext, divider,
                    isLotteryStyle() ? R.drawable.sports_gift_icon_division
                            : R.drawable.sports_gift_icon_divisionblue);
        }
        
        if (rankText != null) {
            DLThemeSettingsHelper.getInstance().setViewBackgroud(mContext, rankText,
                    isLotteryStyle() ? R.drawable.prop_wapper_rank_round_yellow_bg
                            : R.drawable.prop_wapper_rank_round_blue_bg);
        }
        
    }
    
    /**
     * Lottery styling applies to PropLotteryMsg instances or to messages flagged as a lottery hit.
     * It is false when nothing is bound.
     */
    protected boolean isLotteryStyle() {
        return currentMsg != null
                && (currentMsg instanceof PropLotteryMsg || currentMsg.isLotteryHitType());
    }
}
