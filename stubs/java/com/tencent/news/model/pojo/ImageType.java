// Stand-in for the host's model class com.tencent.news.model.pojo.ImageType: the kind of picture a URL is, which
// the host's image loader takes along with the URL.
package com.tencent.news.model.pojo;

public enum ImageType {
    SMALL_IMAGE,
    LARGE_IMAGE,
    LIST_ICON_IMAGE,
    LIST_IMAGE,
    LIST_LARGE_IMAGE,
    EXTENDED_IMAGE
}
