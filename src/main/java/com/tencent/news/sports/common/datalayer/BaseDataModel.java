/*
 * Loads one screen's data over HTTP, merges each response into a single in-memory result, tells an
 * IDataListener about it, and keeps a serialized copy on disk. A network load goes through
 * loadDataFromNet, which builds the URL and query parameters, sends the request and routes the
 * callback to dispatchResponse, dispatchError or dispatchCancelled. dispatchResponse parses the
 * text through DataParser and merges it according to the load-mode string, using hooks that
 * subclasses override. loadData first reads the cache file on a worker thread, then decides on the
 * UI thread whether to publish the cached data and whether to refresh, depending on getCacheMode.
 * Every notify path ends in onReqCompleted, which runs a one-shot waiting runnable.
 */
package com.tencent.news.sports.common.datalayer;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.tencent.dlplugin.helper.deserializer.ItemDeserializer;
import com.tencent.dlplugin.helper.deserializer.TopicItemDeserializer;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.dlplugin.helper.model.TopicItem;
import com.tencent.dlplugin.helper.network.request.TnBody;
import com.tencent.dlplugin.helper.network.request.TnRequest;
import com.tencent.dlplugin.helper.network.response.Parser;
import com.tencent.dlplugin.helper.network.response.TnResponse;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;
import com.tencent.news.sports.common.utils.FileUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.MobileUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.match.pojo.MatchRelatedNewsItem;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;

public abstract class BaseDataModel<T> {

    /**
     * Keeps the raw JSON text of the element inside MatchRelatedNewsItem instead of mapping its
     * fields; obtainGson registers it.
     */
    public static class MatchRelatedDeserializer implements JsonDeserializer<MatchRelatedNewsItem> {

        @Override
        public MatchRelatedNewsItem deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
            return new MatchRelatedNewsItem(jsonElement.toString());
        }
    }

    /**
     * Load-mode strings passed to each request and listener callback; they hold the same values as
     * the LoadMode constants, so either set matches in dispatchResponse's switch.
     */
    protected static final String LOAD_PAGE_TYPE_CACHE = "0";
    protected static final String LOAD_PAGE_TYPE_REFRESH = "1";
    protected static final String LOAD_PAGE_TYPE_LOAD_MORE = "2";
    protected static final String LOAD_PAGE_TYPE_LOAD_PREV = "3";
    protected static final String LOAD_PAGE_TYPE_PERIOD = "4";

    /**
     * Values getCacheMode may return; loadData throws IllegalArgumentException for any other value
     * once a cached object exists.
     */
    protected static final int CACHE_MODE_ALWAYS_NET = 0x00;
    protected static final int CACHE_MODE_OPTIONAL_NET = 0x01;
    private static final String SPORT_FROM_PARAM = "from";
    private static final String SPORT_FROM_VALUE = "newsApp";
    public static final String SPORT_PLATFORM_PARAM = "platform";
    public static final String SPORT_PLATFORM_VALUE = "newsapp_android";

    /**
     * Both start true so paging is allowed before the first response; only refresh, load-more and
     * load-prev responses update them, while period and cache loads leave them unchanged.
     */
    protected boolean isHasMoreData = true;
    protected boolean isHasPrevData = true;

    public boolean hasMoreData() {
        return isHasMoreData;
    }

    public boolean hasPrevData() {
        return isHasPrevData;
    }

    /**
     * True from the start of loadDataFromNet until a response, error or cancel arrives, or until
     * cancelNetReq runs.
     */
    protected boolean mIsLoading;
    protected TnRequest mNetReq;
    private static final String PROJECT_ENCODING = "UTF-8";
    /**
     * Runs once, after the next complete, error or cancel notification, and is then cleared.
     */
    protected Runnable mWaitingReqCompRunnable;
    protected IDataListener mDataListener;
    /**
     * Holds the "code" field of the last response text, "" when that text isn't a JSON object, or
     * the network error code as a string after a failed request.
     */
    protected String retCode;

    /**
     * mResponseData is the merged result that listeners read and the cache stores; mNewReqData is
     * only the latest parsed page.
     */
    protected T mResponseData;
    protected T mNewReqData;
    /**
     * Appended as query parameters to every later request, after the per-mode and app parameters.
     */
    protected Map<String,String> mReportInfo;

    protected Gson mGson;
    private static final String TAG = "BaseDataModel";

    public BaseDataModel(IDataListener dataListener) {
        mDataListener = dataListener;
    }

    @Retention(RetentionPolicy.SOURCE)
    protected static @interface DataLoadMode {

    }

    /**
     * Source-only annotation, so at runtime it is just a holder for the public load-mode
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadMode {
        String TYPE_CACHE = "0";
        String TYPE_REFRESH = "1";
        String TYPE_LOAD_MORE = "2";
        String TYPE_LOAD_PREV = "3";
        String TYPE_PERIOD = "4";
    }

    /**
     * TextUtils.equals treats null safely, so a null mode matches none of these checks.
     */
    public static boolean isFromCache(String loadMode) {
        return TextUtils.equals(loadMode, LOAD_PAGE_TYPE_CACHE);
    }

    public static boolean isFromRefresh(String loadMode) {
        return TextUtils.equals(loadMode, LOAD_PAGE_TYPE_REFRESH);
    }

    public static boolean isFromLoadMore(String loadMode) {
        return TextUtils.equals(loadMode, LOAD_PAGE_TYPE_LOAD_MORE);
    }

    public static boolean isFromLoadPrev(String loadMode) {
        return TextUtils.equals(loadMode, LOAD_PAGE_TYPE_LOAD_PREV);
    }

    public static boolean isPeriodLoad(String loadMode) {
        return TextUtils.equals(loadMode, LOAD_PAGE_TYPE_PERIOD);
    }

    /**
     * Built lazily on first use and then reused for every parse of this model; DataParser obtains
     * its Gson here.
     */
    protected Gson obtainGson() {
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .registerTypeAdapter(Item.class, new ItemDeserializer())
                    .registerTypeAdapter(TopicItem.class, new TopicItemDeserializer())
                    .registerTypeAdapter(MatchRelatedNewsItem.class, new MatchRelatedDeserializer())
                    .create();
        }
        return mGson;
    }

    protected void onReqCompleted() {
        // The runnable runs before the field is cleared, so a new runnable set from inside it is
        // discarded.
        if(mWaitingReqCompRunnable != null){
            mWaitingReqCompRunnable.run();
            mWaitingReqCompRunnable = null;
        }
    }

    public void setmDataListener(IDataListener dataListener) {
        mDataListener = dataListener;
    }

    /**
     * 格式化并合并参数,生成最终的请求地址
     *
     * @param url    基本url
     * @param params 参数
     * @return 最终的url
     */
    protected String applyUrlParams(String url, Map<String, String> params) {
        // The URL comes back unchanged when params is null or empty or when url is empty.
        if (params != null && params.size() > 0) {
            if (!TextUtils.isEmpty(url)) {
                boolean hasParameterSymbol = url.contains("?");
                for (Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
                     iterator.hasNext(); ) {
                    try {
                        Entry<String, String> entry = iterator.next();
                        url = url
                                + (hasParameterSymbol ? "&" : "?") + entry.getKey()
                                + "=" + URLEncoder.encode(entry.getValue(), PROJECT_ENCODING);
                        hasParameterSymbol = true;
                    } catch (Exception e) {
                        Loger.e(TAG, "exception when apply params: " + e);
                    }

                }
            }
        }
        return url;
    }
    

    /**
     * 解析响应并按加载方式分发数据
     */
    private void dispatchResponse(String dataLoadMode, String responseStr) {
        // Loading is cleared before the listener runs, so a listener can start a new load from its
        // callback.
        mIsLoading = false;
        Object data;

        try {
            data = parseData(responseStr, dataLoadMode);
        } catch (Exception e) {
            Loger.e(TAG, e);
            data = new ErrorRespObj(1000012);
        }
        // Read from the raw text separately from parsing, so retCode is set even when parsing
        // failed.
        retCode = DataParser.parseCodeFromString(responseStr);

        // 如果是错误对象, 单独处理
        if (data instanceof ErrorRespObj) {
            Loger.d(TAG, "onHttpRecvOK  ErrorRespObj" + data);
            ErrorRespObj errorRespObj = (ErrorRespObj) data;
            notifyDataError(errorRespObj.getRetCode(),errorRespObj.getRetMsg(), dataLoadMode);
        } else {
            // A null parse result, for example an empty "data" or no target type configured, still
            // takes the success path; the default flag hooks then report no more and no previous
            // data.
            T obj = convertObj(data);
            mNewReqData = obj;
            // A switch on a String throws NullPointerException for a null mode, so dataLoadMode
            // must be non-null here.
            switch (dataLoadMode) {
                case LOAD_PAGE_TYPE_REFRESH:
                    isHasMoreData = isHasMoreData(obj);
                    isHasPrevData = isHasPrevData(obj);
                    Loger.d(TAG, "refresh type, isHasMoreData: "
                            + isHasMoreData + ", isHasPrevData: " + isHasPrevData);
                    // Refresh recomputes both paging flags and replaces the merged data with
                    // whatever onRefreshNewData returns.
                    mResponseData = onRefreshNewData(mResponseData, obj);
                    break;
                case LOAD_PAGE_TYPE_LOAD_MORE:
                    isHasMoreData = isHasMoreData(obj);
                    Loger.d(TAG, "load more type, isHasMoreData: "
                            + isHasMoreData + ", isHasPrevData: " + isHasPrevData);
                    // The hook returns nothing, so any merge has to change mResponseData in place;
                    // with the default empty hook the merged data stays as it was and the new page
                    // is only reachable through getmNewReqData.
                    onAppendMoreData(mResponseData, obj);
                    break;
                case LOAD_PAGE_TYPE_LOAD_PREV:
                    isHasPrevData = isHasPrevData(obj);
                    Loger.d(TAG, "load prev type, isHasMoreData: "
                            + isHasMoreData + ", isHasPrevData: " + isHasPrevData);
                    onPrependPrevData(mResponseData, obj);
                    break;
                case LOAD_PAGE_TYPE_PERIOD:
                    mResponseData = onPeriodRefreshData(mResponseData, obj);
                    break;
                // Covers TYPE_CACHE and any unknown mode: the parsed object replaces the merged
                // data outright.
                default:
                    mResponseData = obj;
                    break;
            }
            Loger.d(TAG, "isHasMoreData: " + isHasMoreData + ", isHasPrevData: " + isHasPrevData
                    + ", data: " + data);
            // Listeners are told first, then the merged data is written to the cache on a
            // background thread.
            notifyDataComplete(dataLoadMode);
            asyncStoreCache(mResponseData);
        }
    }

    /**
     * Subclasses can override this to parse differently per load mode; the default ignores the
     * mode.
     */
    protected Object parseData(String variable, String originLoadMode) throws JSONException {
        return DataParser.parseNetworkResponse(this, variable);
    }

    protected void onPrependPrevData(T oldData, T newData) {
    }

    /**
     * By default a periodic load replaces data like a refresh, but dispatchResponse leaves the
     * paging flags alone for it.
     */
    protected T onPeriodRefreshData(T oldData, T newData) {
        return onRefreshNewData(oldData, newData);
    }

    protected T onRefreshNewData(T oldData, T newData) {
        // The field is set here and dispatchResponse assigns the return value again, so an
        // override's return value is what ends up stored.
        mResponseData = newData;
        return newData;
    }

    protected void onAppendMoreData(T oldData, T newData) {
    }

    /**
     * The default treats any non-null page as meaning more pages exist; subclasses override this
     * to read real paging info.
     */
    protected boolean isHasPrevData(T obj) {
        return obj != null;
    }

    protected boolean isHasMoreData(T obj) {
        return obj != null;
    }

    private T convertObj(Object obj) {
        // Unchecked cast: because of erasure a wrong type does not fail here but at the place
        // where T is used.
        return obj == null ? null : (T) obj;
    }

    /**
     * 处理请求error
     *
     * @param dataLoadMode 请求的dataLoadMode
     */
    private void dispatchError(String dataLoadMode, String errMsg, int errorCode) {
        // The log shows the previous retCode, because it is overwritten with the network error
        // code two lines later.
        Loger.e(TAG, "onReqError, retCode: " + retCode
                + ", retMsg: " + errMsg);
        mIsLoading = false;
        retCode = String.valueOf(errorCode);
        notifyDataError(ErrorRespObj.getRetCode(errorCode), null,dataLoadMode);
    }

    /**
     * When true, loadDataFromNet adds the app and device query parameters to each request.
     */
    protected boolean isNeedNewsAppParam() {
        return true;
    }

    /**
     * When true, DataParser unwraps the code/data/msg envelope instead of parsing the whole
     * response.
     */
    protected boolean isGetDataOnly() {
        return true;
    }

    protected boolean isHasSystemInfo() {
        return true;
    }

    /**
     * Only consulted when loadDataFromNet is given an empty URL.
     */
    protected abstract String getUrl(String dataLoadMode);


    /**
     * 如果需要添加body参数， 请重写该方法，默认的是
     * @return null
     */
    protected Map<String, String> getBodyParams() {
        return null;
    }

    /**
     * 添加body参数
     */
    private void applyBodyParams() {
        // Has to run after mNetReq is created; a form body is attached only when the map has at
        // least one entry.
        Map<String, String> bodyParams = getBodyParams();
        if (bodyParams != null && bodyParams.size() > 0) {
            TnBody.TnFromBody formBody = TnBody.formBody();
            Set<Entry<String, String>> entrySet = bodyParams.entrySet();
            for (Entry<String, String> entry : entrySet) {
                formBody.addParam(entry.getKey(), entry.getValue());
            }

            if (mNetReq != null) {
                mNetReq.setBody(formBody);
            }
        }
    }

    /**
     * 加载网络数据， 如果有url参数，　则使用传入的参数, 如果没有，则使用getUrl返回的地址
     */
    private void loadDataFromNet(final String dataLoadMode, String httpUrl, Map<String, String> extraParams) {
        final String tag = dataLoadMode;
        // Any request still running is cancelled first, so a model has at most one active request
        // and the newest call replaces the older one.
        cancelNetReq();
        mIsLoading = true;
        if (TextUtils.isEmpty(httpUrl)) {
            httpUrl = getUrl(dataLoadMode);
        }

        mNetReq = getNetRequest(httpUrl);

        if (isNeedNewsAppParam()) {
            // A caller's non-null map is modified in place by the puts below, so its contents
            // change after the call.
            if (extraParams == null) {
                extraParams = new HashMap<>(2);
            }
            extraParams.put("from", "newsApp");
            extraParams.put("os", "android");
            extraParams.put("screen_height", String.valueOf(SystemUtil.getScreenHeightIntPx()));
            extraParams.put("screen_width", String.valueOf(SystemUtil.getScreenWidthIntPx()));
            extraParams.put("apptype", "android");
            // Built as "<SDK_INT>_android_<app version name>", for example 30 followed by
            // "_android_" and the version name.
            extraParams.put("appver", Build.VERSION.SDK_INT + "_android_" + SystemUtil.getNewsAppVersionName());
            extraParams.put("hw", MobileUtil.getProductType());//获取手机型号
        }
        Loger.d(TAG, "loadDataFromNet, tag: " + tag + "httpUrl: " + httpUrl);
        if (mNetReq != null) {
            // Set first with the bare URL; the full URL with all query parameters replaces it when
            // the request is sent.
            mNetReq.setUrl(httpUrl);
        }

        // Query order is per-mode params, then app/extra params, then report info; a key present
        // in two maps appears twice in the URL.
        Map<String, String> params = getReqMapParams(tag);
        if (params != null) {
            httpUrl = applyUrlParams(httpUrl, params);
        }
        httpUrl = applyUrlParams(httpUrl, extraParams);
        httpUrl = applyUrlParams(httpUrl, mReportInfo);

        // 设置url之后， 在这儿设置网络请求中的body参数
        applyBodyParams();

        if (mNetReq != null) {
            mNetReq.setUrl(httpUrl).response(new TnResponse<String>() {
                @Override
                public boolean responseMain() {
                    return true;
                }

                @Override
                public Parser<String> getParser() {
                    return new Parser<String>() {
                        @Override
                        public String parse(InputStream is) throws IOException {
                            // Reads the whole body into one string in the platform default
                            // charset, which is UTF-8 on Android.
                            okio.Source source = okio.Okio.source(is);
                            BufferedSource bufferedSource = okio.Okio.buffer(source);
                            return bufferedSource.readString(Charset.defaultCharset());
                        }
                    };
                }

                @Override
                public void onFailImpl(Throwable throwable, String s, int i) {
                    throwable.printStackTrace();
                    // The message and code from the failure reach the listener through
                    // dispatchError.
                    dispatchError(dataLoadMode, s, i);
                }

                @Override
                public void onResponse(String response, int responseCode) {
                    dispatchResponse(dataLoadMode, response);
                }

                @Override
                public void onCancelImpl() {
                    dispatchCancelled(dataLoadMode);
                }

            }).request();
        }
    }

    /**
     * Default is a POST to the given URL; subclasses override this to use another method.
     */
    protected TnRequest getNetRequest(String httpUrl) {
        return TnRequest.post(httpUrl);
    }

    /**
     * Per-mode query parameters, for example a page cursor for load-more; null adds none.
     */
    protected Map<String, String> getReqMapParams(String dataLoadMode) {
        return null;
    }

    private void dispatchCancelled(String dataLoadMode) {
        Loger.e(TAG, "onHttpRecvCancelled, dlHttpDataRequest: " + dataLoadMode);
        mIsLoading = false;
        notifyDataCancel(dataLoadMode);
    }

    protected void notifyDataError(int errorCode, String reason,String loadMode) {
        Loger.d(TAG, "notifyDataError, dataType = " + loadMode);
        // The listener is copied to a local first, so onDestroy clearing the field between the
        // check and the call cannot cause a NullPointerException.
        IDataListener dataListener = mDataListener;
        if (dataListener != null) {
            dataListener.onDataError(this, errorCode,reason,loadMode);
        }
        onReqCompleted();
    }

    protected void notifyDataComplete(String loadMode) {
        Loger.d(TAG, "notifyDataComplete, dataType = " + loadMode);
        // The subclass hook sees the merged data before the listener is told.
        onGetResponse(mResponseData, loadMode);
        IDataListener dataListener = mDataListener;
        if (dataListener != null) {
            dataListener.onDataComplete(this, loadMode);
        }
        onReqCompleted();
    }

    protected void onGetResponse(T ret, String loadMode) {
    }

    protected void notifyDataCancel(String dataLoadMode) {
        Loger.d(TAG, "notifyDataCancel, dataType = " + dataLoadMode);

        IDataListener dataListener = mDataListener;
        if (dataListener != null) {
            dataListener.onDataCancel(this, dataLoadMode);
        }
        onReqCompleted();
    }

    /**
     * Cache Model
     */
    /**
     * 判断是否缓存在本地的数据超过有效时间了.<br>
     * 如果是基于时间的使用策略，子类可选择性的覆盖这个函数，复写是否超过有效时间.
     *
     * @return 是否有效
     */
    protected boolean isCacheEffect(T data) {
        long endCacheTime;
        long curTime;
        // Only BaseDataPojo data with a positive cache time can expire; any other data counts as
        // valid.
        if (data instanceof BaseDataPojo) {
            BaseDataPojo cachedObj = (BaseDataPojo) data;
            endCacheTime = getCacheTime();
            if (endCacheTime > 0) {
                curTime = System.currentTimeMillis();
                // With the default 604,800,000 ms (7 days), data stamped 8 days ago gives false
                // and data from yesterday gives true.
                return (curTime - cachedObj.getLastUpdateTime()) < endCacheTime;
            }
        }
        return true;
    }

    protected boolean isNeedCache() {
        return true;
    }
    protected long getCacheTime() {
        //默认缓存有效时间是7天
        return 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * DataParser checks getClsType before this; when both return null, every parse yields null.
     */
    protected Class<?> getClazz() {
        return null;
    }

    protected Type getClsType() {
        return null;
    }

    /**
     * 注意：切换缓存模式需要谨慎，优先的场景推荐使用始终走网络的方式
     */
    protected int getCacheMode() {
        return CACHE_MODE_ALWAYS_NET;
    }


    protected void onGetCacheData(T cacheObj) {
    }

    /**
     * By default each subclass has its own file named after its class, and instances of the same
     * class share that file.
     */
    private String getFullCacheFileName() {
        return FileUtil.getRootCachePath() + getCacheName();
    }

    protected String getCacheName() {
        return getClass().getName();
    }

    private T readCacheObj() {
        String filename = getFullCacheFileName();
        Loger.d(TAG, "full cache file name: " + filename);
        return convertObj(FileUtil.readSerObjectFromFile(filename));
    }

    private void writeCacheObj(T obj) {
        if (obj != null) {
            FileUtil.saveSerObjectToFile(obj, getFullCacheFileName());
        }
    }

    public void asyncStoreCache(final T cacheObj) {
        // Null data is skipped, as is everything when isNeedCache is false; the background write
        // holds a reference to the same object.
        if (cacheObj != null && isNeedCache()) {
            AsyncOperationUtil.asyncOperation(new Runnable() {
                @Override
                public void run() {
                    writeCacheObj(cacheObj);
                }
            });
        }
    }

    public boolean isAlwaysNetCacheModel() {
        return getCacheMode() == CACHE_MODE_ALWAYS_NET;
    }

    public boolean isOptionalNetCacheModel() {
        return CACHE_MODE_OPTIONAL_NET == getCacheMode();
    }

    public void loadData() {
        // The cache is read only when nothing is in memory yet; otherwise this goes straight to a
        // network refresh.
        if (mResponseData == null && isNeedCache()) {
            final TagRunnable<T> getCachedTask = new TagRunnable<T>() {
                @Override
                public void run() {
                    // The file is read on the worker thread, and the decision below is posted to
                    // the UI thread.
                    final T cachedObj = readCacheObj();
                    Runnable uiTask = new Runnable() {
                        @Override
                        public void run() {
                            if (cachedObj != null) {
                                switch (getCacheMode()) {
                                    // Always-net mode shows valid cached data first and then
                                    // refreshes anyway; because notifyDataComplete also runs
                                    // onReqCompleted, a waiting runnable fires on the cache
                                    // delivery.
                                    case CACHE_MODE_ALWAYS_NET:
                                        if (isCacheEffect(cachedObj)) {
                                            mResponseData = cachedObj;
                                            onGetCacheData(mResponseData);

                                            notifyDataComplete(LOAD_PAGE_TYPE_CACHE);
                                        }

                                        refreshData();
                                        break;
                                    // Optional-net mode uses the network only when the cached data
                                    // has expired.
                                    case CACHE_MODE_OPTIONAL_NET:
                                        if (isCacheEffect(cachedObj)) {
                                            mResponseData = cachedObj;
                                            onGetCacheData(mResponseData);

                                            notifyDataComplete(LOAD_PAGE_TYPE_CACHE);
                                        } else {
                                            refreshData();
                                        }
                                        break;
                                    default:
                                        throw new IllegalArgumentException("getCacheMode return wrong value.....");
                                }
                            } else {
                                // With no readable cache file, the data comes from the network.
                                refreshData();
                            }
                        }
                    };
                    UiThreadUtil.postRunnable(uiTask);
                }
            };
            AsyncOperationUtil.asyncOperation(getCachedTask);
        } else {
            refreshData();
        }
    }

    public T getResponseData() {
        return mResponseData;
    }

    public void refreshData() {
        refreshData(null, null);
    }

    public void refreshData(String httpUrl) {
        refreshData(httpUrl, null);
    }

    public void refreshData(Map<String, String> extraParams) {
        refreshData(null, extraParams);
    }

    /**
     * 这个方法一般不直接用于调用， 目的是在设置特殊的url， 并且在刷新网络请求中返回正确的loadMode
     * @param httpUrl   特定的url
     * @param extraParams 需要添加的url参数
     */
    public void refreshData(String httpUrl, Map<String, String> extraParams) {
        refreshData(LoadMode.TYPE_REFRESH, httpUrl, extraParams);
    }

    /**
     * Public entry point for a network load under any mode; it does not check whether a load is
     * already running.
     */
    public void refreshData(final String dataLoadMode, String httpUrl, Map<String, String> extraParams) {
        loadDataFromNet(dataLoadMode, httpUrl, extraParams);
    }

    public void loadMoreData() {
        loadDataFromNet(LoadMode.TYPE_LOAD_MORE);
    }

    public void loadPrevData() {
        loadDataFromNet(LoadMode.TYPE_LOAD_PREV);
    }

    private void loadDataFromNet(final String dataLoadMode) {
        loadDataFromNet(dataLoadMode, null, null);
    }

    public void periodLoadData() {
        loadDataFromNet(LoadMode.TYPE_PERIOD);
    }

    /**
     * 重置清除数据
     */
    public void resetDataModel() {
        // Only the merged data is cleared; the paging flags and mNewReqData stay, and the next
        // loadData reads the cache again.
        mResponseData = null;
    }

    /**
     * 释放Listener和cancel掉网络请求.
     */
    public void onDestroy() {
        // The listener is detached before cancelling, so the cancel callback reaches no listener.
        mDataListener = null;
        cancelNetReq();
    }

    public void cancelNetReq() {
        // The request is dropped and the loading flag cleared even when there was nothing to
        // cancel.
        if (mNetReq != null) {
            mNetReq.cancel();
        }
        mNetReq = null;
        mIsLoading = false;
    }

    public boolean isIsLoading() {
        return mIsLoading;
    }

    public long getLastRefreshTime() {

        // Returns 0 when there is no data or it isn't a BaseDataPojo; otherwise it gives the
        // millisecond stamp DataParser set at parse time.
        if (mResponseData instanceof BaseDataPojo) {
            BaseDataPojo data = (BaseDataPojo) mResponseData;
            return data.getLastUpdateTime();
        } else {
            return 0;
        }
    }


    public void setWaitingReqCompRunnable(Runnable waitingReqCompRunnable) {
        this.mWaitingReqCompRunnable = waitingReqCompRunnable;
    }

    private abstract static class TagRunnable<T> implements Runnable {
        private T tagObj;

        T getTagObj() {
            return tagObj;
        }

        void setTagObj(T tagObj) {
            this.tagObj = tagObj;
        }
    }

    public void setmReportInfo(Map<String, String> reportInfo) {
        // The map is kept by reference, so later changes to it show up in later requests.
        mReportInfo = reportInfo;
    }
    
    public IDataListener getDataListener() {
        return mDataListener;
    }

    public T getmNewReqData() {
        return mNewReqData;
    }

    public String getRetCode() {
        return retCode;
    }
}
