/*
 * View contract for a prop kick screen: progress dialog control, access to its web fragment, data
 * reload and delivery of a PropKickResp result.
 */
package com.tencent.news.sports.prop.view;

import com.tencent.news.sports.prop.PropExWebViewFragment;
import com.tencent.news.sports.prop.pojo.PropKickResp;

public interface PropKickView {
    void showProgressDialog();

    void dismissProgressDialog();

    PropExWebViewFragment getWebFragment();

    void reloadData();

    void onKickResult( PropKickResp result );
}
