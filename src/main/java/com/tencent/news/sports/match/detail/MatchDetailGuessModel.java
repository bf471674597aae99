/*
 * Requests the post-match guess data for one match. The caller sets the match id, and getUrl
 * appends it as sportmid to the tcEntranceAfterMatch path on SPORT_BASE_URL. The response class is
 * MatchDetailGuessPO, and isNeedCache returns false.
 */
package com.tencent.news.sports.match.detail;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.match.pojo.MatchDetailGuessPO;

public class MatchDetailGuessModel extends BaseDataModel<MatchDetailGuessPO> {

    private String matchId;

    public MatchDetailGuessModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String type) {
        StringBuilder param = new StringBuilder();
        param.append("newsVertical/tcEntranceAfterMatch");
        // setMatchId must run before the URL is built, because StringBuilder appends an unset id
        // as the text null.
        param.append("?sportmid=").append(matchId);

        return URLConstants.SPORT_BASE_URL + param.toString();
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Class<?> getClazz() {
        return MatchDetailGuessPO.class;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
