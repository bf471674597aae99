/*
 * Shows three columns side by side as a navigation bar, each a container with an icon and a label,
 * and opens the tapped column's page. initView inflates the layout, finds the views and gives
 * every icon its own async image proxy. All of them share one decode option. setColumnData fills
 * the first three list entries into the left, middle and right slots. Until it has accepted a
 * list, taps do nothing. A tap goes through the shared click listener to jumpToWebView, which
 * opens the column's URL, sends a tracking event and updates a channel state. applyTheme and
 * setPluginBackgroud restyle the bar when asked.
 */
package com.tencent.news.sports.view.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.Lib.Interface.DLBackgroundInterface;
import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLDecodeOption;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.copy.Application;
import com.tencent.news.sports.copy.PropertiesSafeWrapper;
import com.tencent.news.sports.data.ColumnInfo;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;

import java.util.List;
import java.util.Properties;

/**
 * 首页三个专栏导航栏
 */
public class NBAPageThreeColumnNavBar extends LinearLayout implements DLBackgroundInterface {

    /**
     * The simple class name serves as the log tag for jumpToWebView.
     */
    private static final String logTag = NBAPageThreeColumnNavBar.class.getSimpleName(); // 控件名，用于日志

    /**
     * One instance is passed to all three proxies, so a change to it affects every icon.
     */
    private DLDecodeOption decodeOption = null; // 图片解码参数
    /**
     * Stays null until setColumnData gets a list of at least three entries. Indexes 0, 1 and 2 map
     * to the left, middle and right slots. The caller's list is stored as it is.
     */
    private List<ColumnInfo> columnList = null; // 专栏信息数组
    private Context context = null;
    private View leftContainer = null; // 左边专栏容器
    private View middleContainer = null; // 中间专栏容器
    private View rightContainer = null; // 右边专栏容器
    private View leftDivider = null; // 左边分割线
    private View rightDivider = null; // 右边分割线
    private TextView leftText = null; // 左边专栏文字
    private TextView middleText = null; // 中间专栏文字
    private TextView rightText = null; // 右边专栏文字
    private DLImageView leftImage = null; // 左边专栏图片
    private DLImageView middleImage = null; // 中间专栏图片
    private DLImageView rightImage = null; // 右边专栏图片
    private DLAsyncImageViewProxy leftImageProxy = null; // 左边专栏图片代理包装器
    private DLAsyncImageViewProxy middleImageProxy = null; // 中间专栏图片代理包装器
    private DLAsyncImageViewProxy rightImageProxy = null; // 右边专栏图片代理包装器
    private DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance(); // 插件主题设置辅助类

    // 专栏点击事件监听器
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == leftContainer) { // 左边专栏
                jumpToWebView(0);
            }
            else if (v == middleContainer) { // 中间专栏
                jumpToWebView(1);
            }
            else if (v == rightContainer) { // 右边专栏
                jumpToWebView(2);
            }
        }
    };

    /**
     * 构造函数
     * @param context
     */
    public NBAPageThreeColumnNavBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public NBAPageThreeColumnNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化自定义控件
     * @param context
     */
    private void initView(Context context) {
        this.context = context;
        // Passing true attaches the inflated children to this bar, so the findViewById calls below
        // search them.
        LayoutInflater.from(this.context).inflate(R.layout.sports_three_column_nav_bar, this, true);

        leftContainer = findViewById(R.id.left_container);
        leftContainer.setOnClickListener(clickListener);
        leftImage = (DLImageView) findViewById(R.id.left_img);
        leftText = (TextView) findViewById(R.id.left_text);

        rightContainer = findViewById(R.id.right_container);
        rightContainer.setOnClickListener(clickListener);
        rightImage = (DLImageView) findViewById(R.id.right_img);
        rightText = (TextView) findViewById(R.id.right_text);

        middleContainer = findViewById(R.id.middle_container);
        middleContainer.setOnClickListener(clickListener);
        middleImage = (DLImageView) findViewById(R.id.middle_img);
        middleText = (TextView) findViewById(R.id.middle_text);

        leftDivider = findViewById(R.id.vertical_divider_left);
        rightDivider = findViewById(R.id.vertical_divider_right);

        // 图标解码基本参数
        decodeOption = new DLDecodeOption();
        // Every icon is decoded with rounded corners, because all three proxies share this option.
        decodeOption.isRoundCorner = true;
        decodeOption.isRoundInBitmap = true;

        // Each proxy wraps one image view and loads the URLs given to it later in setColumnData.
        leftImageProxy = new DLAsyncImageViewProxy(context, leftImage, null);
        middleImageProxy = new DLAsyncImageViewProxy(context, middleImage, null);
        rightImageProxy = new DLAsyncImageViewProxy(context, rightImage, null);

        leftImageProxy.setDecodeOption(decodeOption);
        middleImageProxy.setDecodeOption(decodeOption);
        rightImageProxy.setDecodeOption(decodeOption);
    }

    /**
     * 设置专栏数据并显示
     * @param dataList 专栏数据数组
     */
    public void setColumnData(List<ColumnInfo> dataList) {
        // A list with fewer than three entries is ignored as a whole. For example, with two
        // entries the earlier texts, icons and columnList stay, and taps keep using the earlier
        // list.
        if (dataList == null || dataList.size() < 3) {
            return;
        }

        columnList = dataList;
        leftText.setText(columnList.get(0).getName());
        // Each slot loads its logo as a small image and passes its own built-in icon resource
        // along with it.
        leftImageProxy.setUrl(columnList.get(0).getLogo(), ImageType.SMALL_IMAGE, R.drawable.sport_topic_icon_vip);

        middleText.setText(columnList.get(1).getName());
        middleImageProxy.setUrl(columnList.get(1).getLogo(), ImageType.SMALL_IMAGE, R.drawable.sport_topic_icon_data);

        rightText.setText(columnList.get(2).getName());
        rightImageProxy.setUrl(columnList.get(2).getLogo(), ImageType.SMALL_IMAGE, R.drawable.sport_topic_icon_community);
    }

    /**
     * 跳转对应专栏的栏目页
     * @param columnIndex 专栏顺序，从左边开始为0,1,2,...
     */
    private void jumpToWebView(int columnIndex) {
        SportsLogger.log(logTag, "-->jump2WebView(), columnIndex="+columnIndex);
        // Returns when no data was accepted yet or the index falls outside the list. For example,
        // with three entries index 2 passes and index 3 returns.
        if (columnList == null || columnIndex < 0 || columnList.size() <= 0 || columnList.size() <= columnIndex) {
            return;
        }

        ColumnInfo columnInfo = columnList.get(columnIndex);
        String h5Title = columnInfo.getH5Title();
        // TextUtils.isEmpty is true for null or "", so the column name becomes the page title in
        // either case.
        if (TextUtils.isEmpty(h5Title)) {
            h5Title = columnInfo.getName();
        }


        SportsUtils.openWebView(this.context, columnInfo.getUrl(), h5Title);

        // The slot index is reported as a string, "0", "1" or "2".
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("h5_index", String.valueOf(columnIndex));
        PBoss.trackCustomEvent(Application.getInstance(), "boss_nba_home_special_click", properties);

        // Runs after the page is opened and the event is sent, with state value 0.
        SportsUtils.updateChannelState("news_news_nba", 0);
    }

    public void applyTheme() {
        // One color lookup is shared by all three labels.
        int textColor = (int)themeHelper.getThemeColor(context, R.color.nba_page_three_column_nav_bar_txt_color);
        leftText.setTextColor(textColor);
        middleText.setTextColor(textColor);
        rightText.setTextColor(textColor);

        // Both dividers take the same themed divider color.
        leftDivider.setBackgroundColor((int)themeHelper.getThemeColor(context, R.color.divider));
        rightDivider.setBackgroundColor((int)themeHelper.getThemeColor(context, R.color.divider));
    }

    @Override
    public void setPluginBackgroud(Drawable drawable) {
        // The same drawable is set on the bar itself and on each of the three containers.
        SportsUtils.setViewBackground(this, drawable);

        SportsUtils.setViewBackground(middleContainer, drawable);
        SportsUtils.setViewBackground(leftContainer, drawable);
        SportsUtils.setViewBackground(rightContainer, drawable);
    }
}
