/*
 * Opens the page that an ItemForSports points to. jumpToTarget reads the item's numeric sports
 * type. The inner browser type opens a common web view with the url and title from the item's
 * JumpParams, and every other type goes to SportsUtil.startNewsNextActivity. ItemForSports extends
 * Item with that type string and its jump params, and only sportsType is added to the parcel after
 * the base Item fields.
 */
package com.tencent.news.sports.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.SportsUtil;

import java.io.Serializable;

public class JumpingItem implements Serializable {

  private static final long serialVersionUID = -1215263845946746434L;

  private static final String TAG = "JumpingItem";

  public static final int SPORTS_JUMP_TYPE_UNKNOWN = -1;
  public static final int SPORTS_JUMP_TYPE_WEB_BROWSER_INNER_TYPE = 1;

  public ItemForSports newsItem;

  
  /**
   * Uses source 0 when the caller gives none.
   */
  public boolean jumpToTarget(Context context) {
    return jumpToTarget(context, 0);
  }

  
  /**
   * The inner web browser type is handled here. Every other type, including unknown, falls back to
   * SportsUtil.startNewsNextActivity. It returns false when newsItem is null. The browser branch returns
   * true even when context or param is null and nothing opens.
   */
  public boolean jumpToTarget(Context context, int source) {
    boolean ret = false;
    if (newsItem != null) {
      switch (newsItem.getSportsJumpType()) {
        case JumpingItem.SPORTS_JUMP_TYPE_WEB_BROWSER_INNER_TYPE:
          jumpToInternalWebBrowser(context, newsItem.param);
          ret = true;
          break;
        case SPORTS_JUMP_TYPE_UNKNOWN:
        default:
          ret = false;
          break;
      }
      // The fallback runs only when the switch leaves ret false, so the browser type never reaches
      // startNewsNextActivity.
      if (!ret) {
        ret = SportsUtil.startNewsNextActivity(context, newsItem, source);
      }
    }

    return ret;
  }

  /**
   * Logs every call, but opens nothing unless both context and jumpParam are present.
   */
  private void jumpToInternalWebBrowser(Context context, JumpParams jumpParam) {
    Loger.d(TAG, "-->jumpToInternalWebBrowser(), jumpParam=" + jumpParam);

    if (context != null && jumpParam != null) {
      String url = jumpParam.url;
      String title = jumpParam.title;
      SportsUtil.jump2CommonWebview(context, url, title);
    }
  }

  
  @Override
  public String toString() {
    // Builds a one-line summary of the item's id, article type, sports type and url, or "
    // Item[null]" when there is no item.
    StringBuilder sb = new StringBuilder();
    sb.append("  Item[");
    if (newsItem != null) {
      sb.append("id=" + newsItem.id)
              .append(", articleType=" + newsItem.articletype)
              .append(", sportsType=" + newsItem.sportsType)
              .append(", url=" + newsItem.url).append("]");
    } else {
      sb.append("null]");
    }
    return sb.toString();
  }

  public static class JumpParams implements Serializable {

    private static final long serialVersionUID = 1251087648494632644L;

    public String title;
    public String url;
    
    @Override
    public String toString() {
      return "JumpParams{" +
              "title='" + title + '\'' +
              ", url='" + url + '\'' +
              '}';
    }
  }

  public static class ItemForSports extends Item {

    private static final long serialVersionUID = 5167432874740414909L;

    public ItemForSports() {
      super();
    }

    /**
     * Reads sportsType after the base Item fields, which matches writeToParcel writing it after
     * super. The two orders must stay the same, or values land in the wrong fields.
     */
    public ItemForSports(Parcel p) {
      super(p);

      // sports data
      sportsType = p.readString();
    }

    /**
     * Recreates an ItemForSports from a parcel so the sports type survives the round trip;
     * newArray still returns a plain Item array.
     */
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
      @Override
      public Item createFromParcel(Parcel p) {
        return new ItemForSports(p);
      }

      @Override
      public Item[] newArray(int size) {
        return new Item[size];
      }
    };

    public JumpParams param;

    public String sportsType;

    /**
     * Uses SPORTS_JUMP_TYPE_UNKNOWN as the default when sportsType is not a number. Any type not
     * handled in jumpToTarget opens the item as a news page.
     */
    public int getSportsJumpType() {
      return NumberUtils.optInt(sportsType, SPORTS_JUMP_TYPE_UNKNOWN);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);

      // sports data
      dest.writeString(sportsType);
    }

  }
}
