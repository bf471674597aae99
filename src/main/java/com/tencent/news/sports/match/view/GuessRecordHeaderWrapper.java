/*
 * Fills a two-title header from a MatchDetailGuessRecord. The record's title goes into the main
 * title and a fixed string resource into the subtitle; layout and views come from the superclass.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.MatchDoubleTitlesHeaderWrapper;
import com.tencent.news.sports.match.pojo.MatchDetailGuessRecord;

/**
 * 猜币记录头部标题。
 */
public class GuessRecordHeaderWrapper extends MatchDoubleTitlesHeaderWrapper {
    // 构造器
    public GuessRecordHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public void fillDataToView(Object obj, Object obj2, int position, int viewType, boolean isLast, boolean bShowDiver) {
        // Data of any other type, or null, returns early and leaves both titles unchanged.
        if (!(obj2 instanceof MatchDetailGuessRecord)) {
            return;
        }
        // 获取数据对象
        MatchDetailGuessRecord recordItem = (MatchDetailGuessRecord) obj2;
        // 设置记录标题
        mHeaderTitleTv.setText(recordItem.getTitle());
        // 设置副标题
        mHeaderSubTitleTv.setText(R.string.match_detail_all_guess_record);
    }
}
