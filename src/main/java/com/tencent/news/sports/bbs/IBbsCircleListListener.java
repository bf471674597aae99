/*
 * Supplies the data model for the full circle list to whoever implements it.
 */
package com.tencent.news.sports.bbs;

import com.tencent.news.sports.bbs.model.BbsAllCircleListDataModel;

public interface IBbsCircleListListener {
    BbsAllCircleListDataModel obtainCircleLisModel();
}
