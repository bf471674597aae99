/*
 * Builds a list row that prompts the user to sign in. It inflates a fixed login layout and starts
 * the login flow through LoginManager when its button is tapped. It takes no row data, and on
 * theme changes it only recolors its static label.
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

public class LoginWrapper extends ListViewBaseWrapper {
    private TextView loginStatusView;

    public LoginWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isFirstRow, boolean isLastRow, ViewGroup parent) {
        // With a null inflater nothing is inflated, and whatever convertView already held is
        // returned.
        if (inflater != null) {
            convertView = inflater.inflate(R.layout.wrapper_bbs_grp_login_layout, parent, false);
            loginStatusView = (TextView) convertView.findViewById(R.id.login_now_static);
            ((TextView) convertView.findViewById(R.id.login_now)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login needs an Activity, so taps from a row built with any other Context are
                    // ignored.
                    if (LoginWrapper.this.mContext instanceof Activity) {
                        LoginManager.getInstance().triggerLoginForWeixinOrQQ((Activity) LoginWrapper.this.mContext, 0);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * The row is static, so there is nothing to bind per position.
     */
    @Override
    public void fillDataToView(Object parent, Object data, int position, int viewType, boolean isFirstRow, boolean isLastRow) {

    }

    @Override
    public void applyTheme() {
        setTextColor(loginStatusView, R.color.bbs_login_static_color);
    }
}
