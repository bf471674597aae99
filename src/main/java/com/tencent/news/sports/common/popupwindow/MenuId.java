/*
 * Source-only int constants naming the entries the popup menu can show, each paired with a string
 * constant that the popup's static map uses as that entry's label.
 */
package com.tencent.news.sports.common.popupwindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MenuId {

    int MENU_REPORT = 1;
    int MENU_COPY = 2;
    int MENU_REPLY = 3;
    int MENU_COMPLAIN = 4;
    int MENU_ALL_COMMENT = 5;
    int MENU_ONLY_SEE_AUTHOR = 6;
    int MENU_ONLY_SEE_MINE = 7;

    String MENU_REPORT_VALUE = "举报";
    String MENU_COPY_VALUE = "复制";
    String MENU_REPLY_VALUE = "回复";
    String MENU_COMPLAIN_VALUE = "投诉";
    String MENU_ALL_COMMENT_VALUE = "全部回帖";
    String MENU_ONLY_SEE_AUTHOR_VALUE = "只看楼主";
    String MENU_ONLY_SEE_MINE_VALUE = "只看我的";
}
