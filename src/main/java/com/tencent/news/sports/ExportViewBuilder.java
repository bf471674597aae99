/*
 * Exposes the sports plugin's embeddable views to the host as a single export-view service. Two
 * static maps hold the same two sub-services: one keyed by view-type string, for creating view
 * holders, and one keyed by class, for later calls on objects those holders produced.
 * getViewHolder converts the requested type into a key before looking it up. getView, init,
 * request and communicator send each object to its sub-service by class, and return null or do
 * nothing for null or unrecognised objects.
 */
package com.tencent.news.sports;

import android.content.Context;
import android.view.View;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.dlplugin.helper.view.export.BaseExportViewLifeCycleHolder;
import com.tencent.dlplugin.helper.view.export.BaseExportViewLifeCycleService;
import com.tencent.dlplugin.helper.view.export.BaseExportViewService;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.ui.SportsViewControllerExportService;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.home.SportsChannelContentView;
import com.tencent.news.sports.home.SportsChannelViewExportService;

import java.util.HashMap;

public class ExportViewBuilder extends BaseExportViewLifeCycleService<BaseExportViewLifeCycleHolder> {
    private static final String TAG = "DLEntry";

    /**
     * Keyed by the view-type string. getViewHolder looks sub-services up here after passing the
     * type through transformViewControllerKey.
     */
    private static HashMap<String, BaseExportViewLifeCycleService> subService = new HashMap<String, BaseExportViewLifeCycleService>() {{
        SportsChannelViewExportService channelViewEntry = new SportsChannelViewExportService();
        SportsViewControllerExportService controllerExportService = new SportsViewControllerExportService();
        put("sports_channel_view", channelViewEntry);
        put("sports_view_controller", controllerExportService);
    }};

    /**
     * Reuses the instances from subService, so a view created through a string key is later served
     * by the same sub-service object. This initializer depends on subService, which is declared
     * above it and so is filled first.
     */
    private static HashMap<Class, BaseExportViewLifeCycleService> dispatcher = new HashMap<Class, BaseExportViewLifeCycleService>() {{
        BaseExportViewLifeCycleService channelViewEntry = subService.get("sports_channel_view");
        BaseExportViewLifeCycleService controllerExportService = subService.get("sports_view_controller");
        put(SportsChannelContentView.class, channelViewEntry);
        put(SportsViewController.class, controllerExportService);
    }};

    /**
     * Wraps a new builder through the plugin runtime so the host can hold it as an
     * IPluginExportViewService.
     */
    public static Object build() {
        return RepluginRuntime.getRuntime().toHost(new ExportViewBuilder(), IPluginExportViewService.class);
    }

    @Override
    public View getView(Object observableObject) {
        if (observableObject == null) {
            return null;
        }
        BaseExportViewService service = getDispatchService(observableObject);
        if (service != null) {
            return service.getView(observableObject);
        }
        return null;
    }

    @Override
    public void getViewHolder(Context context, String viewType, HashMap<String, Object> params, IPluginExportViewResponse response) {
        Loger.d(TAG, "getViewHolder " + viewType + ", params: " + params);
        // The host's view type is normalised before lookup, so several host types can resolve to
        // the "sports_view_controller" entry.
        final String viewControllerType = SportsViewControllerExportService.transformViewControllerKey(viewType);
        BaseExportViewLifeCycleService service = subService.get(viewControllerType);
        if (service != null) {
            service.getViewHolder(context, viewType, params, response);
        } else {
            if (response != null) {
                Loger.d(TAG, "can not find export view  service " + viewType);
                // An unknown type is reported through the response with an IllegalStateException
                // instead of being thrown, and only when a response was supplied.
                response.result(null, null, new IllegalStateException("target not found " + viewType));
            }
        }
    }

    /**
     * Matches by exact class, except that any subclass of SportsViewController is mapped to the
     * base class first. A subclass of SportsChannelContentView therefore finds no service and gets
     * null.
     */
    private BaseExportViewLifeCycleService getDispatchService(Object o) {
        Class objCls = o.getClass();
        // All SportsViewController subclasses share the controller's export service
        if (SportsViewController.class.isAssignableFrom(objCls)) {
            objCls = SportsViewController.class;
        }
        return dispatcher.get(objCls);
    }

    @Override
    protected BaseExportViewLifeCycleHolder checkRemote(Object localObject) {
        if (localObject instanceof BaseExportViewLifeCycleHolder) {
            return (BaseExportViewLifeCycleHolder) localObject;
        }
        return null;
    }

    @Override
    public void init(Object observableObject) {
        if (observableObject == null) {
            return;
        }
        BaseExportViewService service = getDispatchService(observableObject);
        if (service != null)
            service.init(observableObject);
    }

    @Override
    public Object request(Object observableObject, String s, HashMap<String, Object> hashMap, IPluginExportViewResponse iPluginExportViewResponse) {
        if (observableObject == null) {
            return null;
        }
        BaseExportViewLifeCycleService service = getDispatchService(observableObject);
        // Stays null when the object's class has no sub-service, so the host gets null both for
        // unhandled objects and for sub-services that return nothing.
        Object result = null;
        if (service != null) {
            result = service.request(observableObject, s, hashMap, iPluginExportViewResponse);
        }
        return result;
    }

    @Override
    public void communicator(Object observableObject, ICommunicator communicator) {
        if (observableObject == null) {
            return;
        }
        BaseExportViewService service = getDispatchService(observableObject);
        if (service != null) {
            service.communicator(observableObject, communicator);
        }
    }

    @Override
    public String invoke(String request, HashMap<String, String> params, IRuntimeService.IRuntimeResponse response) {
        return null;
    }

    @Override
    public boolean stringOnly() {
        return false;
    }
}
