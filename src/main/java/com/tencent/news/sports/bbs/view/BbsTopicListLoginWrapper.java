/*
 * Shows a login prompt row with a static label and a "log in now" button. It binds no data, so
 * fillDataToView is empty and the row is fully set up in inflateConvertView. A tap on the button
 * asks LoginManager to start login, but only when the wrapper's context is an Activity.
 */
package com.tencent.news.sports.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 登录入口模块
 */

public class BbsTopicListLoginWrapper extends ListViewBaseWrapper {
    private TextView mLoginStaticText;

    public BbsTopicListLoginWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        // Colors the label found in inflateConvertView, so it depends on that method having run
        // first.
        setTextColor(mLoginStaticText, R.color.bbs_login_static_color);
    }

    @Override
    public void fillDataToView(Object headDataHolder, Object dataHolder, int groupPos, int pos, boolean isLastGroup, boolean isLastChild) {

    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPos, int pos, boolean allGroupLoaded, boolean allChildrenLoaded, ViewGroup parent) {
        if (inflater != null) {
            convertView = inflater.inflate(R.layout.wrapper_bbs_grp_login_layout, parent, false);

            mLoginStaticText = (TextView) convertView.findViewById(R.id.login_now_static);
            TextView loginNow = (TextView) convertView.findViewById(R.id.login_now);

            loginNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login call takes an Activity; with any other context the tap does
                    // nothing.
                    if (mContext instanceof Activity) {
                        // The 0 is passed unchanged as the second argument of
                        // triggerLoginForWeixinOrQQ.
                        LoginManager.getInstance().triggerLoginForWeixinOrQQ((Activity) mContext, 0);
                    }
                }
            });
        }
        return convertView;
    }
}
