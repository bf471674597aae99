/*
 * Adapts a sports home cell so a host list can show it and drive it through string-keyed requests.
 * For channels in sSelfLoadChannels the cell owns a data model that loads head data and reports
 * back through onDataComplete. For channels in sTransmissionChannels the host pushes JSON through
 * setData, and the cell is redrawn after a short delay. In both cases mHomeCellData is the shared
 * state: it is stored, synced, then handed to the chosen HomeCellViewInterface, and readiness is
 * reported to the host through the communicator. init must run once mChannel is set and, for
 * transmission channels, after setData, because the view type is picked from the data held at that
 * moment.
 */
package com.tencent.news.sports.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.dlplugin.helper.deserializer.ItemDeserializer;
import com.tencent.dlplugin.helper.deserializer.TopicItemDeserializer;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.dlplugin.helper.model.TopicItem;
import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.home.datamodel.FibaHeadDataModel;
import com.tencent.news.sports.home.datamodel.SportsHeadDataModel;
import com.tencent.news.sports.home.pojo.FibaHomeInfo;
import com.tencent.news.sports.home.pojo.HomeMatchColumnInfo;
import com.tencent.news.sports.home.pojo.WorldCupHomePO;
import com.tencent.news.sports.home.pojo.WorldCupHomeWrapperPO;
import com.tencent.news.sports.home.view.HomeCellViewInterface;
import com.tencent.news.sports.home.view.worldcup.WorldCupHomeView;
import com.tencent.news.utils.view.BaseTipsToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 体育频道入口view, 本质是体育首页列表中包含的一个cell.
 */
public class SportsChannelContentView extends DLBaseContentView
        implements IDataListener, MatchFloatViewController.OnPopUpCallback, View.OnClickListener {

    private static final String TAG = SportsChannelContentView.class.getSimpleName();
    /**
     * Target name that setData acts on; any other target leaves mHomeCellData unchanged.
     */
    private static final String KEY_SPORTS_EXT = "sports_ext";
    private static final String KEY_MATCH_LIST = "matchlist";

    /**
     * Bundle int flag read by setData; only the value 1 selects the world-cup parser, and a
     * missing key reads as -1.
     */
    private static final String KEY_IS_WORLD_CUP = "isWorldCup";
    private static final String KEY_WORLD_CUP_EXT = "worldCupExt";

    /**
     * Channel that gets FibaCellView and FibaHeadDataModel instead of the general sports cell and
     * model.
     */
    public static final String FIBA_CHANNEL_ID = "news_news_fbwc";

    /**
     * Channels whose cell loads its own data through mSportsModel on every refresh.
     */
    private static final List<String> sSelfLoadChannels = Arrays.asList(
            "news_news_sports", "news_news_tag_20014398",
            "news_news_icesnow", FIBA_CHANNEL_ID);

    /**
     * Channels whose data arrives from the host via setData; refreshing them only redraws what was
     * pushed. A channel in neither list gets no cell view in init, and refreshData only logs an
     * error for it.
     */
    private static final List<String> sTransmissionChannels = Arrays.asList(
            "news_news_nba", "news_news_tag_3783896",
            "news_news_esport", "news_news_cba",
            "news_news_tag_802853", "news_news_football",
            "news_news_tag_1569594");

    private Context mContext;
    /**
     * Created once in init and dropped in onDestroy; most lifecycle calls do nothing while it is
     * null.
     */
    private HomeCellViewInterface mHomeCellView = null;
    private BaseDataModel mSportsModel;
    /**
     * Holds a parsed schedule list, a WorldCupHomePO or the model's response; its runtime type
     * decides the view built in init and the sync done in processSportsPluginEntrance.
     */
    private Object mHomeCellData = null;

    private MatchFloatViewController mMatchPopController;

    /**
     * Result of the last cell update, read back by the host through the isPluginCellReady request.
     */
    private boolean mIsPluginCellReady = false;
    /**
     * Set by onShow and cleared by onHide; the cell view reads it through the listener installed
     * in init.
     */
    private boolean isUiVisible = false;

    private IPluginExportViewService.ICommunicator mCommunicator;

    public SportsChannelContentView(Context context) {
        super();
        mContext = context;
    }

    private boolean isUiVisible() {
        Loger.d(TAG, "isUiVisible: " + isUiVisible);
        return isUiVisible;
    }

    /**
     * Created lazily and only once; the channel at that moment decides the model, so a later
     * channel change keeps the old model until onDestroy clears it.
     */
    private void initSportsModel() {
        if (mSportsModel == null) {
            if (!FIBA_CHANNEL_ID.equals(mChannel)) {
                mSportsModel = new SportsHeadDataModel(mChannel, this);
            } else {
                mSportsModel = new FibaHeadDataModel(this);
            }
        }
    }

    /**
     * Stores readiness before notifying, so a host that asks isPluginCellReady in reply reads the
     * new value; the message itself carries no payload.
     */
    private void notifyCellStatus(boolean isPluginCellReady){
        mIsPluginCellReady = isPluginCellReady;//cell 是否有数据

        //通知cell 正常、失败
        if (mCommunicator != null) {
            mCommunicator.accept(this, "notifyCellStatus", null);
        }
    }

    /**
     * Null or empty input yields null without parsing; any parse exception is logged and also
     * yields null, and debug builds show a toast as well.
     */
    private List<ScheduleMatchItem> parseScheduleItemList(String jsonString) {
        List<ScheduleMatchItem> mScheduleList = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                // Item and TopicItem get custom deserializers, which apply wherever those types
                // appear inside the parsed objects.
                GsonBuilder gson = new GsonBuilder();
                gson.registerTypeAdapter(Item.class, new ItemDeserializer());
                gson.registerTypeAdapter(TopicItem.class, new TopicItemDeserializer());
                Gson customGson = gson.create();
                Type type = new TypeToken<ArrayList<ScheduleMatchItem>>() {}.getType();
                mScheduleList = customGson.fromJson(jsonString, type);
            }
        } catch (Exception e) {
            Loger.e(TAG, "parse match list exception = " + e);
            if (SystemUtil.isDebugMode()) {
                new BaseTipsToast().showTips(Application.getInstance(), "解析首页赛事数据失败！", Toast.LENGTH_SHORT);
            }
        }
        return mScheduleList;
    }

    /**
     * Returns the wrapper's data field, or null for empty input or a null wrapper; parse
     * exceptions are not caught here and propagate to setData's caller.
     */
    private WorldCupHomePO parseWorldCupData(String jsonString) {
        WorldCupHomePO worldCupHomePO = null;
        if (!TextUtils.isEmpty(jsonString)) {
            GsonBuilder gson = new GsonBuilder();
            gson.registerTypeAdapter(Item.class, new ItemDeserializer());
            gson.registerTypeAdapter(TopicItem.class, new TopicItemDeserializer());
            Gson customGson = gson.create();
            WorldCupHomeWrapperPO worldCupHomeWrapperPO = customGson.fromJson(jsonString, WorldCupHomeWrapperPO.class);
            if (worldCupHomeWrapperPO != null) {
                worldCupHomePO = worldCupHomeWrapperPO.data;
            }
        }
        return worldCupHomePO;
    }

    /**
     * Lets fetched data sync its match info before the view is updated; other data types pass
     * through unchanged.
     */
    private void processSportsPluginEntrance() {
        if (mHomeCellData instanceof HomeMatchColumnInfo) {
            HomeMatchColumnInfo info = (HomeMatchColumnInfo) mHomeCellData;
            info.syncMatchInfo();
        } else if (mHomeCellData instanceof FibaHomeInfo) {
            FibaHomeInfo info = (FibaHomeInfo) mHomeCellData;
            info.syncMatchInfo();
        }
    }

    /**
     * Example: a transmission channel refreshed three times within 500 ms redraws once, because
     * each call cancels the pending runnable before posting it again.
     */
    private void refreshData() {
        if (mChannel != null) {
            if (sSelfLoadChannels.contains(mChannel)) {
                Loger.d(TAG, "mSportsModel.refreshData");
                initSportsModel();
                mSportsModel.loadData();
            } else if (sTransmissionChannels.contains(mChannel)) {
                UiThreadUtil.removeRunnable(updateCellRunnable);
                UiThreadUtil.postDelay(updateCellRunnable, 500L);
            } else {
                Loger.e(TAG, "refreshData error. mChannel: " + mChannel);
            }
        }
    }

    private static final long serialVersionUID = 5505963201583600836L;

    /**
     * Redraws with a null data type, unlike the model path, which passes the request type from
     * onDataComplete.
     */
    private Runnable updateCellRunnable = new Runnable() {
        @Override
        public void run() {
            updateHomeCellView(null);
        }
    };

    private boolean mIsPopupShow;

    @Override
    public boolean isPopupShow() {
        return mIsPopupShow;
    }

    /**
     * Sends an event only for fresh, non-cached loads whose data has non-empty getOlyTabs, and
     * only on the two channels named below; every other case sends nothing.
     */
    private void trackPV(String action) {
        if (mContext == null || mChannel == null) {
            return;
        }

        if (BaseDataModel.isFromCache(action)) {
            return;
        }

        if (mHomeCellData instanceof HomeMatchColumnInfo
                && !CollectionUtils.isEmpty(((HomeMatchColumnInfo)mHomeCellData).getOlyTabs())) {
            if (TextUtils.equals(mChannel, "news_news_sports")) {
                PBoss.trackCustomEvent(mContext, "boss_sports_home_functionwinter_View");
            } else if (TextUtils.equals(mChannel, "news_news_icesnow")) {
                PBoss.trackCustomEvent(mContext, "boss_winter_home_function_View");
            }
        }
    }

    /**
     * Does nothing until both a view and data exist. The view's boolean result becomes the
     * readiness reported to the host. The height is switched from the 0 set in init to
     * WRAP_CONTENT, so the cell expands whether or not the update succeeded.
     */
    private void updateHomeCellView(String dataType) {
        if (mHomeCellView != null) {
            if (mHomeCellData != null) {
                Loger.d(TAG, "updateHomeCellView, requestType = " + dataType + ", channel = " + mChannel);
                boolean result = mHomeCellView.updateHomeCellView(mHomeCellData, dataType);
                notifyCellStatus(result);
                // The field is read again after the host has been notified through
                // notifyCellStatus.
                if (mHomeCellView != null) {
                    ViewGroup.LayoutParams lp = ((View) mHomeCellView).getLayoutParams();
                    if (lp != null) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ((View) mHomeCellView).setLayoutParams(lp);
                    }
                }
            }
        }
    }

    @Override
    public void applyTheme() {
        Loger.d(TAG, "-->applyTheme(), mHomeCellView: " + mHomeCellView);
        if (mHomeCellView != null) {
            mHomeCellView.applyTheme();
        }
    }

    MatchFloatViewController getMatchPopController() {
        return mMatchPopController;
    }

    /**
     * Null when init has not run or the channel matched neither list.
     */
    @Override
    public View getView() {
        if (mHomeCellView instanceof View) {
            return (View) mHomeCellView;
        }

        return null;
    }

    /**
     * Registers the theme callback on every call but builds the cell view only once; onDestroy
     * unregisters it.
     */
    @Override
    public void init() {
        PThemeService.getInstance().registerThemeCallback(this);
        if (mHomeCellView == null && mChannel != null) {
            if (sSelfLoadChannels.contains(mChannel)) {
                if (TextUtils.equals(FIBA_CHANNEL_ID, mChannel)) {
                    mHomeCellView = new FibaCellView(mContext);
                } else {
                    SportsCellView cellView = new SportsCellView(mContext);
                    mHomeCellView = cellView;
                    cellView.setOnPopUpCallback(this);
                }
            } else if (sTransmissionChannels.contains(mChannel)) {
                // The choice depends on data already pushed via setData, so calling init before
                // setData yields the vertical match cell.
                if (mHomeCellData instanceof WorldCupHomePO) {
                    mHomeCellView = new WorldCupHomeView(mContext);
                } else {
                    mHomeCellView = new VerticalMatchCellView(mContext, mChannel);
                }
            }

            if (mHomeCellView != null) {
                // Height starts at 0, which keeps the cell collapsed until updateHomeCellView has
                // drawn data.
                mHomeCellView.setChannelId(mChannel);
                // The cell asks for visibility through this callback each time instead of holding
                // a copy of the flag.
                mHomeCellView.setHomeCellVisibleListener(() -> isUiVisible());
                ((View) mHomeCellView).setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
        }
        Loger.i(TAG, "-->createChannelSelfView(), mChannel=" + mChannel + ", homeCellView=" + mHomeCellView + ", this=" + this);
    }

    @Override
    public boolean isClickEventHandled(String articleType) {
        Loger.d(TAG, "isClickEventHandled, articleType: " + articleType);
        // Only these two article types are claimed; any other value, including null, returns
        // false.
        return "1201".equals(articleType)
                || "1801".equals(articleType);
    }

    @Override
    public boolean isPluginCellReady() {
        return mIsPluginCellReady;
    }

    @Override
    public void onClick(View v) {
        Loger.d(TAG, "onClick ....");
    }

    @Override
    public void onDataCancel(BaseDataModel data, String dataType) {
        Loger.i(TAG, "-->onDataCancel() data: " + data);
    }

    @Override
    public void onDataComplete(BaseDataModel data, String dataType) {
        Loger.i(TAG, "-->onDataComplete() data: " + data + ", dataType: " + dataType);
        // Callbacks from other model types are ignored. trackPV runs before mHomeCellData is
        // replaced, so it inspects the data from the previous load, which is null on the first
        // one.
        if (data instanceof SportsHeadDataModel || data instanceof FibaHeadDataModel) {
            trackPV(dataType);
            mHomeCellData = data.getResponseData();
            processSportsPluginEntrance();
            updateHomeCellView(dataType);
        }
    }

    @Override
    public void onDataError(BaseDataModel data, int errCode, String errMsg, String requestType) {
        Loger.i(TAG, "-->onDataError() data: " + data + ", retMsg: " + errMsg + ", retCode = " + errCode);
    }

    @Override
    public void onDestroy() {
        Loger.d(TAG, "-->onDestroy(), mHomeCellView: " + mHomeCellView);

        // Both view and model are destroyed and nulled, so a later init or refresh creates new
        // ones.
        if (mHomeCellView != null) {
            mHomeCellView.onDestroy();
            mHomeCellView = null;
        }

        if (mSportsModel != null) {
            mSportsModel.onDestroy();
            mSportsModel = null;
        }
        PThemeService.getInstance().unRegisterThemeCallback(this);
    }

    @Override
    public void onHide() {
        Loger.d(TAG, "onHide ....");
        // Visibility is cleared before the cell is paused and before the superclass hook runs.
        isUiVisible = false;
        if (mHomeCellView != null) {
            mHomeCellView.onPause();
        }

        super.onHide();
    }

    @Override
    public void onPopupHide() {
        if (mCommunicator != null) {
            mCommunicator.accept(this, "onPopupHide", null);
        }
    }

    @Override
    public void onPopupShow(Bundle bundle) {
        // Forwards the popup bundle to the host under the key bundle.
        if (mCommunicator != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("bundle", bundle);
            mCommunicator.accept(this, "onPopupShow", map);
        }
    }

    @Override
    public void onReset() {
        // Only SportsCellView has a reset step; other cell types ignore it.
        if (mHomeCellView instanceof SportsCellView) {
            ((SportsCellView)mHomeCellView).cellReset();
        }
    }

    @Override
    public void onShow() {
        Loger.d(TAG, "onShow ...., mHomeCellView: " + mHomeCellView);
        // The superclass hook runs first. Refreshing happens only once init has built a cell view,
        // so an unknown channel never loads.
        super.onShow();
        isUiVisible = true;
        if (mHomeCellView != null) {
            refreshData();
            mHomeCellView.onShow();
        }
    }

    @Override
    public void refreshCellData(int type, boolean refresh) {
        // type and refresh are only logged; every call triggers a full refresh.
        Loger.d(TAG, "onRefreshCellData type= " + type + " | empty= " + refresh);
        refreshData();
        if (mHomeCellView instanceof SportsCellView) {
            ((SportsCellView)mHomeCellView).onRefreshCellData();
        }
    }

    @Override
    public Object request(String action, HashMap data, IPluginExportViewService.IPluginExportViewResponse response) {
        if ("isClickEventHandled".equals(action)) {
            if (data != null) {
                Object articleType = data.get("articleType");
                if (articleType instanceof String) {
                    return isClickEventHandled((String)articleType);
                }
            }
            return Boolean.FALSE;
        } else if ("isPluginCellReady".equals(action)) {
            return isPluginCellReady();
        } else if ("setData".equals(action)) {
            if (data != null) {
                Object target = data.get("target");
                if (target instanceof String) {
                    Object bundle = data.get("bundle");
                    if (bundle instanceof Bundle) {
                        setData((String)target, (Bundle)bundle);
                    }
                }
            }
            return null;
        } else if ("refreshCellData".equals(action)) {
            if (data != null) {
                Object startType = data.get("type");
                if (startType instanceof Integer) {
                    // The empty flag fills the refresh parameter of refreshCellData.
                    Object isEmpty = data.get("empty");
                    if (isEmpty instanceof Boolean) {
                        refreshCellData((Integer) startType, (Boolean) isEmpty);
                    }
                }
            }
            return null;
        } else if ("attachToChannel".equals(action)) {
            if (data != null) {
                Object channelId = data.get("channel");
                if (channelId instanceof String) {
                    Object channelName = data.get("channelName");
                    if (channelName instanceof String) {
                        attachToChannel((String) channelId, (String) channelName);
                    }
                }
            }
            return null;
        } else if ("applyTheme".equals(action)) {
            applyTheme();
            return null;
        } else if ("onReset".equals(action)) {
            onReset();
            return null;
        } else if ("isAttachedToChannel".equals(action)) {
            return isAttachToChannel();
        } else if ("detachToChannel".equals(action)) {
            detachToChannel();
            return null;
        }
        return super.request(action, data, response);
    }

    @Override
    public void setCommunicator(IPluginExportViewService.ICommunicator communicator) {
        // Without a communicator, readiness and popup changes are not reported to the host.
        mCommunicator = communicator;
    }

    @Override
    public void setData(String target, Bundle bundle) {
        // Example: a bundle with isWorldCup set to 1 parses worldCupExt into a WorldCupHomePO,
        // while one without the flag parses matchlist into a schedule list, or null if parsing
        // fails. The data is only stored; drawing waits for the next refresh.
        if (TextUtils.equals(KEY_SPORTS_EXT, target)) {
            if (bundle.getInt(KEY_IS_WORLD_CUP, -1) == 1) {
                mHomeCellData = parseWorldCupData(bundle.getString(KEY_WORLD_CUP_EXT));
            } else {
                mHomeCellData = parseScheduleItemList(bundle.getString(KEY_MATCH_LIST));
            }
        }
        Loger.d(TAG, "target = " + target + "mHomeCellData = " + mHomeCellData);
    }

    @Override
    public void setPopupShow(MatchFloatViewController controller, boolean isShow) {
        // Keeps the controller handed over by the cell so getMatchPopController can return it,
        // then forwards the state to a SportsCellView.
        mMatchPopController = controller;
        mIsPopupShow = isShow;
        if (mHomeCellView instanceof SportsCellView) {
            ((SportsCellView) mHomeCellView).onPopShow(isShow);
        }
    }
}
