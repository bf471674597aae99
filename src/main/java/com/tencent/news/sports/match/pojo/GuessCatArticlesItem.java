/*
 * Holds one guess-ball article entry as public string fields, and is serializable so it can be
 * passed whole; fakeInstance builds a placeholder item from a given title and url.
 */
package com.tencent.news.sports.match.pojo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 猜球文章列表实体
 */
public class GuessCatArticlesItem implements Serializable {

  private static final long serialVersionUID = -5365192165097076553L;
  public String isFree;
  public String price;
  public String url;
  public String title;
  public String expertName;
  public String expertId;
  public String expertIcon;
  public String aid;

  public static GuessCatArticlesItem fakeInstance(String title, String url) {
    GuessCatArticlesItem item = new GuessCatArticlesItem();
    item.isFree = "0";
    item.expertName = "expertName";
    item.title = title;
    // A null or empty url falls back to a fixed address.
    item.url = TextUtils.isEmpty(url) ? "http://www.qq.com" : url;
    item.price = "99";

    return item;
  }

  public boolean isFree() {
    // Free only when isFree is non-empty and either equals "1" or price equals "0". For example,
    // isFree "0" with price "0" counts as free, while a null isFree is never free, whatever the
    // price.
    return !TextUtils.isEmpty(isFree)
        &&
        (TextUtils.equals(isFree, "1") ||
            TextUtils.equals(price, "0"));
  }
}
