/*
 * Page contract exposing loading state, URL, title and subtitle, plus refresh and back actions.
 */
package com.tencent.news.sports.prop.view;

public interface PropPageView {

    boolean isLoading();

    String getUrl();

    String getTitle();

    String getSubtitle();

    void refresh();

    void onBack();
}
