/*
 * Callbacks for circle items: join mode, joining, quitting and toggling a circle.
 */
package com.tencent.news.sports.bbs;

import com.tencent.news.sports.bbs.pojo.BbsCirclePO;

public interface CircleOperationListener {
    boolean isJoinCircle();
    void joinCircle(String circleId);
    void quitCircle(String circleId);
    void onCircleToggled(BbsCirclePO circle);
}
