/*
 * Callbacks a circle list item uses to ask its host to join, exit or select a circle.
 */
package com.tencent.news.sports.bbs;

import com.tencent.news.sports.bbs.pojo.BbsCirclePO;

public interface BbsCircleListener {
    void exitBbsListener(String circleId);

    boolean isJoinCircle();

    void joinBbsListener(String circleId);

    void onSelectedCircle(BbsCirclePO bbsCirclePO);
}
