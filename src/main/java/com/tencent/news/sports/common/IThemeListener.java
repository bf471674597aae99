/*
 * Implemented by views that reapply theme colours and drawables on request.
 */
package com.tencent.news.sports.common;

public interface IThemeListener {
    void applyTheme();
}
