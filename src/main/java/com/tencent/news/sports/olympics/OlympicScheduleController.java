/*
 * Builds the schedule list controller for one tab of the Winter Olympics schedule. The static
 * newBundle overloads pack a column id, a category and a China flag into a Bundle, and initData
 * reads category and the flag back out of cGIParamHashMap under the same keys. The three factory
 * overrides copy columnId (inherited), category and isChina into the update model, data model and
 * adapter they create, so they see whatever those fields hold at call time. The tracking overrides
 * send a tab-open event only inside OlympicScheduleTabActivity, and add a live-period event to
 * each match-detail jump.
 */
package com.tencent.news.sports.olympics;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.sports.competition.schedule.adapter.NScheduleDBMatchAdapter;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseDataModel;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseUpdateModel;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.olympics.adapter.OlympicScheduleAdapter;
import com.tencent.news.sports.olympics.boss.BossOlympicEvent;
import com.tencent.news.sports.olympics.datamodel.OlympicScheduleDataModel;
import com.tencent.news.sports.olympics.datamodel.OlympicScheduleUpdateModel;

import java.util.HashMap;

/**
 * 类描述: 冬奥赛程直播
 */
public class OlympicScheduleController extends OlympicScheduleBaseController
{
    /**
     * Keys shared by newBundle when writing and initData when reading; changing one side alone
     * breaks the round trip.
     */
    private static final String EXTRA_KEY_CATEGORY = "EXTRA_KEY_CATEGORY";
    private static final String EXTRA_KEY_IS_CHINA = "EXTRA_KEY_IS_CHINA";

    /**
     * Stays null when initData gets a null map.
     */
    private String category;
    private boolean isChina;

    /**
     * Resolves to newBundle(columnId, "", false): an empty category and the all-countries tab.
     */
    public static Bundle newBundle(String columnId)
    {
        return newBundle(columnId,"");
    }

    public static Bundle newBundle(String columnId, boolean isChina)
    {
        return newBundle(columnId,"",isChina);
    }

    public static Bundle newBundle(String columnId, String category)
    {
        return newBundle(columnId,category,false);
    }

    /**
     * The column id goes under the literal key "columnId" rather than a constant, so that spelling
     * has to match wherever it is read.
     */
    public static Bundle newBundle(String columnId, String category, boolean isChina)
    {
        Bundle b = new Bundle();
        b.putString("columnId" , columnId);
        b.putString(EXTRA_KEY_CATEGORY , category);
        b.putBoolean(EXTRA_KEY_IS_CHINA , isChina);
        return b;
    }

    public OlympicScheduleController(Context context,
            HashMap<String, Object> cGIParamHashMap)
    {
        super(context, cGIParamHashMap);
    }

    @Override
    protected ScheduleBaseUpdateModel getScheduleUpdateModel()
    {
        OlympicScheduleUpdateModel updateModel = new OlympicScheduleUpdateModel(this);
        updateModel.setColumnId(columnId);
        updateModel.setCategory(category);
        updateModel.setChina(isChina);
        return updateModel;
    }
    
    @Override
    protected ScheduleBaseDataModel getScheduleDataModel()
    {
        OlympicScheduleDataModel model =  new OlympicScheduleDataModel(this);
        model.setColumnId(columnId);
        model.setCategory(category);
        model.setChina(isChina);
        return model;
    }

    @Override
    protected NScheduleDBMatchAdapter getScheduleAdapter()
    {
        OlympicScheduleAdapter adapter = new OlympicScheduleAdapter(mContext);
        // With isChina true the adapter's isNeedChinaIcon returns false.
        adapter.setChina(isChina);
        return adapter;
    }

    @Override
    protected void initData(HashMap<String, Object> cGIParamHashMap)
    {
        super.initData(cGIParamHashMap);
        if(cGIParamHashMap != null)
        {
            // Both keys must be present whenever the map is non-null: a missing Boolean is unboxed
            // from null and throws NullPointerException.
            category = (String) cGIParamHashMap.get(EXTRA_KEY_CATEGORY);
            isChina = (Boolean)cGIParamHashMap.get(EXTRA_KEY_IS_CHINA);
        }
    }

    @Override
    protected void trackBossEventOnShow()
    {
        // Tab-open events are sent only for this host activity; anywhere else, showing the page
        // tracks nothing here.
        if(getContext() instanceof OlympicScheduleTabActivity)
        {
            if(isChina)
            {
                BossOlympicEvent.trackTabChinaOpen();
            }
            else
            {
                BossOlympicEvent.trackTabAllOpen();
            }
        }
    }

    @Override
    protected void trackJump2MatchDetailBossEvent(ScheduleMatchItem matchItem)
    {
        // Runs the base tracking first, then adds the Olympic event carrying the item's live
        // period.
        super.trackJump2MatchDetailBossEvent(matchItem);
        if(matchItem != null)
        {
            //Match boss
            BossOlympicEvent.trackJump2DetailClick(matchItem.getLivePeriod());
        }
    }
    
}
