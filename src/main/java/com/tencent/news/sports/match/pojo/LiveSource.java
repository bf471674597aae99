/*
 * A live stream source with a title and url, usable as a list item.
 */
package com.tencent.news.sports.match.pojo;

import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBaseItem;

import java.io.Serializable;

public class LiveSource implements Serializable, IBaseItem {

    private static final long serialVersionUID = 3488645129418703894L;

    public String title;
    public String url;

    @Override
    public String getUniqueId() {
        // The identity is built from MD5 hashes of both fields, so changing either one makes it a
        // different item.
        return "title_" + CommonUtil.md5String(title) +
                "_url_" + CommonUtil.md5String(url);
    }

    @Override
    public Object getChangePayloads(Object newData) {
        // Always null, so no change payload is offered for a changed item.
        return null;
    }
}
