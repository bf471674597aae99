/*
 * Loads one rank list, identified by targetCode within a match. When the caller asks for caching,
 * the list is cached under a name built from both values. The getters read the stored response and
 * return 0, false or null when there is none. createMyRankInfo builds a rank entry for the current
 * user from login data and does not depend on any response.
 */
package com.tencent.news.sports.prop.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.prop.pojo.PropCategoryRankPO;
import com.tencent.news.sports.prop.pojo.RankUserInfoPO;

import java.util.List;

public class PropCategoryRankModel extends BaseDataModel {
    private String matchId;
    private String targetCode;
    private boolean needCache; //是否需要缓存

    public PropCategoryRankModel(IDataListener iDataListener, boolean needCache) {
        super(iDataListener);
        this.needCache = needCache;
    }

    @Override
    protected void onGetResponse(Object responseData, String rawData) {
        handleResponse((PropCategoryRankPO) responseData, rawData);
    }

    @Override
    protected String getUrl(String platform) {
        // Both fields are appended as they are, so an unset value appears as the text "null".
        return URLConstants.SPORT_BASE_URL + "nprops/rankList?targetCode=" + targetCode + "&sportmid=" + matchId;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    protected Class<?> getClazz() {
        return PropCategoryRankPO.class;
    }

    /**
     * Overridable hook that currently only forwards to the base handling.
     */
    protected void handleResponse(PropCategoryRankPO responseData, String rawData) {
        super.onGetResponse(responseData, rawData);
    }

    @Override
    protected boolean isNeedCache() {
        return needCache;
    }

    @Override
    protected String getCacheName() {
        // Example: matchId "42" and targetCode "goal" give the base cache name plus "_42_goal".
        return super.getCacheName() + "_" + matchId + "_" + targetCode;
    }

    public int getRankSize() {
        return null == mResponseData ? 0 : ((PropCategoryRankPO) mResponseData).getPropCategoryRankSize();
    }

    public String getRankTitle() {
        return null == mResponseData ? null : ((PropCategoryRankPO) mResponseData).getTitle();
    }

    public String getCartUrl() {
        return null == mResponseData ? null : ((PropCategoryRankPO) mResponseData).getCartUrl();
    }

    public String getTargetCode() {
        return targetCode;
    }

    public List<String> getRankTitles() {
        return null == mResponseData ? null : ((PropCategoryRankPO) mResponseData).getPropCategoryRankTitles();
    }

    public int getRankCount() {
        // Returns the same value as getRankSize.
        return null == mResponseData ? 0 : ((PropCategoryRankPO) mResponseData).getPropCategoryRankSize();
    }

    public boolean canBeat() {
        return null != mResponseData && ((PropCategoryRankPO) mResponseData).canBeat();
    }

    public static RankUserInfoPO createMyRankInfo() {
        RankUserInfoPO rankInfo = new RankUserInfoPO();
        // Marks the entry as the user's own whether or not anyone is logged in. The picture and
        // nickname are added only when isQQOrWxLogined is true.
        rankInfo.setIsMy("1");
        if (LoginManager.getInstance().isQQOrWxLogined()) {
            rankInfo.setPic(LoginManager.getInstance().getUserLogo());
            rankInfo.setName(LoginManager.getInstance().getUserNickName());
        }
        return rankInfo;
    }
}
