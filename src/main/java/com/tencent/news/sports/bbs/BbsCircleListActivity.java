/*
 * Hosts the circle list in one of two modes chosen by the KEY_IS_JOIN_CIRCLE extra: browsing all
 * circles, or picking a circle for a new post. In picking mode the title bar's right button stays
 * disabled until updateTitleBarAction receives a selected BbsCirclePO. A tap on that button then
 * returns the circle to the caller as the activity result, after a QQ or WeChat login check.
 * initData reads the mode; the title bar and the fragment both branch on it, so it must be read
 * before either is built.
 */
package com.tencent.news.sports.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLTitleBar;

public class BbsCircleListActivity extends SportsCommonFragmentActivity {

    /**
     * Result extra that holds the chosen BbsCirclePO.
     */
    public static final String KEY_SELECT_CIRCLE_DATA = "BbsOneCircleFragment_KEY_SELECT_CIRCLE_ID";
    public static final String KEY_IS_JOIN_CIRCLE = "BbsOneCircleFragment_KEY_IS_JOIN_CIRCLE";
    public static final String CIRCLE_GROUP_INDEX_KEY = "BbsOneCircleFragment_CIRCLE_GROUP_INDEX_KEY";
    private static final String TAG = "BbsCircleListActivity";
    /**
     * True when browsing and false when picking a circle to post in; it defaults to true when the
     * extra is missing.
     */
    private boolean isJoinCircle;
    private DLTitleBar mDlTitleBar;
    /**
     * Latest circle passed to updateTitleBarAction, returned as the result.
     */
    private BbsCirclePO circlePO;

    private void initTitleBar() {
        mDlTitleBar = (DLTitleBar) findViewById(R.id.title_bar);
        mDlTitleBar.setTitleBackground(R.drawable.title_bar_bg, R.drawable.night_title_bar_bg);
        if (isJoinCircle) {
            mDlTitleBar.setTitleText(Application.getStringFromRes(R.string.bbs_all_circle));
        } else {
            mDlTitleBar.setTitleText(Application.getStringFromRes(R.string.bbs_select_circle));
        }
        mDlTitleBar.showBackBtn();
        mDlTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The publish button exists only in picking mode.
        if (!isJoinCircle) {
            mDlTitleBar.setRightBtnStyle(false, true, R.color.bbs_post_right_btn_color, R.color.night_bbs_post_right_btn_color,
                    Application.getStringFromRes(R.string.bbs_publish_topic));
            mDlTitleBar.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a login the tap only starts the login flow, so the user must tap
                    // again afterwards.
                    if (!isUserLogined()) {
                        return;
                    }
                    setResultForSelectCircle();
                }
            });
        }
    }

    private boolean isUserLogined() {
        if (LoginManager.getInstance().isQQOrWxLogined()) {
            return true;
        } else {
            LoginManager.getInstance().triggerLoginForWeixinOrQQ(this, 0);
            return false;
        }
    }

    private void setResultForSelectCircle() {
        // With no stored circle the result is cancelled instead of returning an empty extra.
        if (circlePO == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra(KEY_SELECT_CIRCLE_DATA, circlePO);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Android delivers no result for a negative request code, so browsing mode never reports back
     * to the caller.
     */
    public static void startActivity(Activity activity) {
        startForPostTopic(activity, -1, true);
    }

    /**
     * 发帖选圈子跳转
     */
    public static void startForPostTopic(Activity activity, int requestCode, boolean isJoinCircle) {
        Intent intent = new Intent(activity, BbsCircleListActivity.class);
        intent.putExtra(KEY_IS_JOIN_CIRCLE, isJoinCircle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bbs_circle_layout;
    }

    @Override
    protected SportBaseFragment getFragment(Bundle bundle) {
        return BbsCircleListFragment.newInstance(isJoinCircle);
    }

    @Override
    protected void initData() {
        super.initData();
        isJoinCircle = getIntent().getBooleanExtra(KEY_IS_JOIN_CIRCLE, true);
        Loger.d(TAG, "isJoinCircle: " + isJoinCircle);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        mDlTitleBar.applyTitleBarTheme(this);

        if (!isJoinCircle) {
            // The button keeps its enabled state across theme changes and only its colours are
            // reapplied: the bbs_post colours when disabled, blue primary when enabled.
            boolean isEnable = mDlTitleBar.getRightBtn().isEnabled();
            if (!isEnable) {
                mDlTitleBar.setRightBtnStyle(isEnable, true, R.color.bbs_post_right_btn_color, R.color.night_bbs_post_right_btn_color,
                        Application.getStringFromRes(R.string.bbs_publish_topic));
            } else {
                mDlTitleBar.setRightBtnStyle(isEnable, true, R.color.new_blue_primary, R.color.night_new_blue_primary,
                        Application.getStringFromRes(R.string.bbs_publish_topic));
            }
        }
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        initTitleBar();
    }

    public boolean isSelectMode() {
        return !isJoinCircle;
    }

    /**
     * Stores the circle in either mode but restyles the button only in picking mode. It is enabled
     * only for a non-null circle with isSelected true, so a circle passed with isSelected false
     * stays stored while the button is disabled.
     */
    public void updateTitleBarAction(BbsCirclePO state) {
        circlePO = state;
        boolean isEnable = false;
        if (circlePO != null && circlePO.isSelected) {
            isEnable = true;
        }
        if (!isJoinCircle) {
            mDlTitleBar.setRightBtnStyle(isEnable, true, isEnable ? R.color.new_blue_primary : R.color.bbs_post_right_btn_color,
                    isEnable ? R.color.night_new_blue_primary : R.color.night_bbs_post_right_btn_color,
                    Application.getStringFromRes(R.string.bbs_publish_topic));
        }
    }
}
