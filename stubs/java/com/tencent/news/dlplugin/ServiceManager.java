/*
 * Stand-in for the news app's host service registry (com.tencent.news.dlplugin.ServiceManager),
 * which the plug-in's PluginServiceResolver finds by name: query(name, code) answers the host
 * service registered under the name, here the stand-in services of the host package.
 */
package com.tencent.news.dlplugin;

import com.tencent.news.dlplugin.host.ActivityStackService;
import com.tencent.news.dlplugin.host.ChannelService;
import com.tencent.news.dlplugin.host.ExportViewService;
import com.tencent.news.dlplugin.host.ImageLoaderService;
import com.tencent.news.dlplugin.host.ImageSelectService;
import com.tencent.news.dlplugin.host.ImageUploadService;
import com.tencent.news.dlplugin.host.ItemService;
import com.tencent.news.dlplugin.host.LoginService;
import com.tencent.news.dlplugin.host.NetworkService;
import com.tencent.news.dlplugin.host.PayService;
import com.tencent.news.dlplugin.host.RemoteConfigService;
import com.tencent.news.dlplugin.host.ReportService;
import com.tencent.news.dlplugin.host.RouterService;
import com.tencent.news.dlplugin.host.ServiceRegisterService;
import com.tencent.news.dlplugin.host.ShareDialogService;
import com.tencent.news.dlplugin.host.ThemeService;
import com.tencent.news.dlplugin.host.VideoPlayService;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<String, Object> services = new HashMap<>();

    private ServiceManager() {
        ItemService items = new ItemService();
        LoginService login = new LoginService();
        NetworkService network = new NetworkService();
        RemoteConfigService config = new RemoteConfigService();
        services.put("activity_stack", new ActivityStackService());
        services.put("base_item_service", items);
        services.put("channel_service", new ChannelService());
        services.put("model_item_service", items);
        services.put("body_service", network.body);
        services.put("export_view_service", new ExportViewService());
        services.put("image_loader_service", new ImageLoaderService());
        services.put("image_select_service", new ImageSelectService());
        services.put("image_upload_service", new ImageUploadService());
        services.put("login_service", login);
        services.put("userinfo_service", login.userInfo);
        services.put("pay_service", new PayService());
        services.put("report_service", new ReportService());
        services.put("request_service", network);
        services.put("router_service", new RouterService());
        services.put("server_status", config);
        services.put("service_register", new ServiceRegisterService());
        services.put("share_dialog_service", new ShareDialogService());
        services.put("theme_service", new ThemeService());
        services.put("video_play_controller", new VideoPlayService());
        services.put("wuwei", config);
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The service under name, or null; every stand-in serves code "0.1".
     */
    public Object query(String name, String code) {
        return services.get(name);
    }
}
