/*
 * Holds the user's joined guesses for one match plus an optional view-more footer made of a title
 * and jump data.
 */
package com.tencent.news.sports.guess.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.pojo.UrlJumpData;

import java.io.Serializable;
import java.util.List;

/**
 * 一场比赛对应的我的竞猜数据
 */
public class MyGuessOneMatchDataPO extends BaseDataPojo {

    private static final long serialVersionUID = 1441864129181480209L;
    /**
     * 已参与的竞猜
     */
    public List<LiveGuessListPO.BaseGuessCompetition> joinList;

    private GuessViewMorePO bottom;

    public int joinListSize(){
        // A null list counts as zero, which is also the state clear leaves behind.
        return joinList != null ? joinList.size() : 0;
    }
    
    public void clear() {
        // The list is emptied before the reference is dropped, so any other holder of the same
        // list also sees it empty.
        if (joinList != null) {
            joinList.clear();
            joinList = null;
        }
    }
    
    public GuessViewMorePO getViewMoreBottom(){
        return this.bottom;
    }

    public static class GuessViewMorePO implements Serializable {
        private static final long serialVersionUID = 5035005314622232046L;
        public String title;
        public UrlJumpData jumpData;
    }
}
