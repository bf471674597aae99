/*
 * Callback that MenuListPopupWindow invokes with the MenuId key of a tapped item.
 */
package com.tencent.news.sports.common.popupwindow;

/**
 *      功能描述: 点击事件监听
 */
public interface OnMenuItemSelectedListener {

    void onMenuItemSelected(@MenuId int key);
}
