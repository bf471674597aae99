/*
 * Lets a plug-in report a detail read, giving an int type and a Bundle of details.
 */
package com.tencent.news.dlplugin.plugin_interface.article;

import android.os.Bundle;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IArticleService extends IRuntimeService {
    String code = "0.1";
    String name = "article_service";

    void reportDetailRead(int type, Bundle bundle);
}
