/*
 * Paywall overlay for a match video, filled from a NetVideoInfo to show either a login prompt or
 * the signed-in user's VIP card with an operation button. fillData picks the mode from both the
 * local login state and the server's not-logged-in flag. The button then either starts a Weixin or
 * QQ login or routes an H5 link through the host app's router service. Each button press is first
 * reported to the ActionCallback, when one is set, and then the action runs. setProxyActivity
 * supplies the Activity used for login and routing when the view's own context is not one.
 */
package com.tencent.news.sports.vip.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.PluginRequestModel;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.vip.pojo.NetVideoInfo;
import com.tencent.news.sports.vip.pojo.NetVideoUserInfo;

import java.net.URLEncoder;
import java.util.List;

public class VipReminderView extends LinearLayout {
    /**
     * Action strings passed to ActionCallback.onButtonAction to say which button mode was pressed.
     */
    public static final String BUTTON_ACTION_LOGIN = "action_login";
    public static final String BUTTON_ACTION_H5 = "action_open_h5";
    private static final String TAG = "VipReminderView";
    private static final int TICKET_TEXT_COLOR = Color.parseColor("#DEB785");
    private static final String TICKET_PREFIX = "  本月剩余 ";
    private static final String TICKET_SUFFIX = " 张观赛券";
    private static final String WX_LOGIN = "微信";
    private static final String QQ_LOGIN = "QQ";
    private static final String USER_NICK_DEFAULT = "示例网友";
    /**
     * Converted to pixels once, when the class loads; each VIP badge is a square of this size.
     */
    private static final int VIP_ICON_SIZE = SystemUtil.dpToPx(14);

    private ActionCallback mActionCallback;
    /**
     * Set by fillData before any fill helper runs; the H5 button reads its URL from it at tap
     * time.
     */
    private NetVideoInfo mNetVideoInfo;
    private ImageView mAvatarView;
    private TextView mTitleView;
    private TextView mUserNick;
    private TextView mButtonView;
    private View mUserInfoContainer;
    private LinearLayout mVipIconContainer;
    private Activity mProxyActivity;

    /**
     * Maps a request result to onAuthAction: errors report false, and any success reports true
     * without looking at the Bundle.
     */
    private final PluginRequestModel.RequestCallback mRequestCallback = new PluginRequestModel.RequestCallback() {
        @Override
        public void onError(String msg) {
            Loger.i(TAG, "mRequestCallback, onError(), msg = " + msg);
            notifyAuthAction(false);
        }

        @Override
        public void onSuccess(Bundle data) {
            Loger.i(TAG, "mRequestCallback, onSuccess(), bundle = " + data);
            notifyAuthAction(true);
        }
    };

    public VipReminderView(Context context) {
        super(context);
        initView(context);
    }

    public VipReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipReminderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Login mode: hides the user card and rebinds the single button, replacing any H5 listener set
     * earlier.
     */
    private void fillUnLoginData(NetVideoInfo netVideoInfo) {
        mTitleView.setText(netVideoInfo.getLoginGuideText());
        mUserInfoContainer.setVisibility(GONE);
        mButtonView.setText(netVideoInfo.getLoginButtonText());
        mButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is notified before the login request is made.
                notifyButtonAction(BUTTON_ACTION_LOGIN);
                LoginManager.getInstance().triggerLoginForWeixinOrQQ(getActivity(), 0);
            }
        });
    }

    /**
     * A null user hides the card but leaves the button's text and listener from any earlier fill
     * unchanged.
     */
    private void fillUserInfo(NetVideoUserInfo netVideoUserInfo) {
        if (netVideoUserInfo == null) {
            mUserInfoContainer.setVisibility(GONE);
            return;
        }

        mUserInfoContainer.setVisibility(VISIBLE);
        fillVipIcons();

        loadUrl(mAvatarView, netVideoUserInfo.icon, true);
        mUserNick.setText(getUserInfoText(netVideoUserInfo));
        mButtonView.setText(mNetVideoInfo.getOperationText());
        mButtonView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyButtonAction(BUTTON_ACTION_H5);

                // The operation URL is percent-encoded and wrapped as the url value of a JSON
                // jumpinfo parameter whose quotes are already written as %22.
                String url = "qqnews://article_9527?nm=NEWSJUMP_230&jumpinfo={%22url%22:%22"
                        + URLEncoder.encode(mNetVideoInfo.getOperationUrl()) + "%22}";

                IRouterService routerService = RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class);
                // Without the router service the tap only reaches the callback and nothing opens.
                if (routerService != null) {
                    Intent intent = new Intent()
                            .setAction(android.content.Intent.ACTION_VIEW)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setData(Uri.parse(url))
                            .setPackage("com.tencent.news");

                    routerService.navigate(getActivity(), "", "open_out_link", -1, intent, null);
                }
            }
        });
    }

    private void fillVipIcons() {
        List<String> vipIconUrls = mNetVideoInfo != null ? mNetVideoInfo.getVipIcons() : null;
        if (vipIconUrls != null && vipIconUrls.size() > 0) {
            mVipIconContainer.setVisibility(VISIBLE);
            // Clears badges from a previous fill so repeated fillData calls don't stack them.
            mVipIconContainer.removeAllViews();

            for (String icon : vipIconUrls) {
                ImageView iv = new ImageView(getContext());
                LayoutParams lp = new LayoutParams(VIP_ICON_SIZE, VIP_ICON_SIZE);
                lp.rightMargin = SystemUtil.dpToPx(2);
                mVipIconContainer.addView(iv, lp);
                loadUrl(iv, icon, false);
            }
        } else {
            mVipIconContainer.setVisibility(GONE);
        }
    }

    private Activity getActivity() {
        // Returns null when no proxy is set and the context is not an Activity.
        return mProxyActivity != null ? mProxyActivity : (getContext() instanceof Activity ? (Activity) getContext() : null);
    }

    private String getLoginPrefix() {
        return LoginManager.getInstance().isQQLogin() ? QQ_LOGIN : WX_LOGIN;
    }

    /**
     * Builds text such as "QQ  nick  本月剩余 5 张观赛券"; an empty nick uses USER_NICK_DEFAULT, and the
     * ticket part is left out when the count is empty.
     */
    private SpannableStringBuilder getUserInfoText(NetVideoUserInfo netVideoUserInfo) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("");

        ssb.append(getLoginPrefix()).append("  ");
        ssb.append(TextUtils.isEmpty(netVideoUserInfo.nick) ? USER_NICK_DEFAULT : netVideoUserInfo.nick);

        String ticketNums = mNetVideoInfo != null ? mNetVideoInfo.getTicketNum() : null;
        if (!TextUtils.isEmpty(ticketNums)) {
            ssb.append(TICKET_PREFIX).append(ticketNums).append(TICKET_SUFFIX);
            // The range is the single character just before the suffix, the last character of
            // ticketNums; for "5" that is the whole number, which gets colored and enlarged 1.2
            // times.
            ssb.setSpan(new ForegroundColorSpan(TICKET_TEXT_COLOR),
                    ssb.length() - TICKET_SUFFIX.length() - 1,
                    ssb.length() - TICKET_SUFFIX.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(new RelativeSizeSpan(1.2f),
                    ssb.length() - TICKET_SUFFIX.length() - 1,
                    ssb.length() - TICKET_SUFFIX.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        // attachToRoot true puts the layout's children directly under this LinearLayout; any id
        // below that the layout lacks leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.vip_reminder_layer_layout, this, true);

        mTitleView = (TextView) findViewById(R.id.title);
        mAvatarView = (ImageView) findViewById(R.id.user_avatar);
        mUserNick = (TextView) findViewById(R.id.user_nick);
        mButtonView = (TextView) findViewById(R.id.vip_btn);
        mUserInfoContainer = findViewById(R.id.user_info_group);
        mVipIconContainer = (LinearLayout) findViewById(R.id.vip_icon_container);
    }

    /**
     * The wrapper is cached in the view's tag and reused, so the first call for a view fixes its
     * rounding and later isCircle values are ignored.
     */
    private void loadUrl(ImageView imageView, String url, boolean isCircle) {
        if (imageView == null) {
            return;
        }

        AsyncImageViewWrapper wrapper;
        Object tag = imageView.getTag();
        if (tag instanceof AsyncImageViewWrapper) {
            wrapper = (AsyncImageViewWrapper) tag;
        } else {
            wrapper = isCircle ? new AsyncImageViewWrapper(imageView, RoundingParams.asCircle()) : new AsyncImageViewWrapper(imageView);
            imageView.setTag(wrapper);
        }
        wrapper.setUrl(url, R.drawable.default_image_team);
    }

    private void notifyAuthAction(boolean result) {
        if (mActionCallback != null) {
            mActionCallback.onAuthAction(result);
        }
    }

    private void notifyButtonAction(String action) {
        if (mActionCallback != null) {
            mActionCallback.onButtonAction(action);
        }
    }

    /**
     * 根据登录数据填充View，决定显示Vip账户View还是展示登录view
     */
    public void fillData(NetVideoInfo netVideoInfo) {
        // Does nothing for null data or when the title view was not found; mNetVideoInfo is stored
        // before the helpers read it.
        if (netVideoInfo != null && mTitleView != null) {
            mNetVideoInfo = netVideoInfo;
            // Both must hold: a local QQ or Weixin login and the server not reporting
            // needButNotLogin as "1"; otherwise the login prompt shows.
            if (LoginManager.getInstance().isQQOrWxLogined() && !netVideoInfo.isNotLogin()) {
                mTitleView.setText(netVideoInfo.getTitle());
                NetVideoUserInfo userInfo = netVideoInfo.getUserInfo();
                fillUserInfo(userInfo);
            } else {
                fillUnLoginData(netVideoInfo);
            }
        }
    }

    public void setButtonCallback(ActionCallback callback) {
        mActionCallback = callback;
    }

    public void setProxyActivity(Activity proxyActivity) {
        mProxyActivity = proxyActivity;
    }

    public interface ActionCallback {
        void onButtonAction(String action);

        void onAuthAction(boolean result);
    }
}
