/*
 * Registers each exported view key with a SportsViewController subclass and, on request, builds a
 * controller by reflection through its (Context, HashMap) constructor. Any failure is reported to
 * the response as an IllegalStateException. transformViewControllerKey lets callers collapse every
 * registered key into the single target name this service answers to.
 */
package com.tencent.news.sports.common.ui;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.dlplugin.helper.view.export.BaseExportViewLifeCycleService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.home.MatchFloatViewController;
import com.tencent.news.sports.imgtxt.ImgTxtLiveFragment;
import com.tencent.news.sports.livecomment.LiveCommentFragment;
import com.tencent.news.sports.vip.VipReminderLayerController;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 对外导出比分插件view控制器的服务
 */
public class SportsViewControllerExportService extends BaseExportViewLifeCycleService<SportsViewController> {
    private static final String TAG = "SportsViewControllerExportService";

    /**
     * Returned by transformViewControllerKey for every registered key.
     */
    public static final String TARGET_SPORTS_VIEW_CONTROLLER = "sports_view_controller";

    /**
     * 统一对外提供服务
     */
    private static final Map<String, Class> mDLViewMap = new HashMap<>();

    static {
        mDLViewMap.put("sports_channel_popup", MatchFloatViewController.class);

        // Two keys may map to the same class; each request builds a new instance.
        mDLViewMap.put("rose_sports_plugin_channel", ImgTxtLiveFragment.class);
        mDLViewMap.put("rose_sports_plugin_new_channel", ImgTxtLiveFragment.class);

        mDLViewMap.put("pre_live_play_popup", VipReminderLayerController.class);

        mDLViewMap.put("rose_sports_comment_channel", LiveCommentFragment.class);
        mDLViewMap.put("rose_sports_comment_new_channel", LiveCommentFragment.class);
    }

    /**
     * For example, "sports_channel_popup" becomes "sports_view_controller", while an empty or
     * unregistered key is returned unchanged.
     */
    public static String transformViewControllerKey(String target) {
        String finalKey = target;
        if (!TextUtils.isEmpty(target)) {
            if (mDLViewMap.containsKey(target)) {
                finalKey = TARGET_SPORTS_VIEW_CONTROLLER;
            }
        }
        return finalKey;
    }

    /**
     * A class that is not a SportsViewController, lacks the (Context, HashMap) constructor, or
     * throws while being built is silently caught, and the request falls through to the error
     * result. With a null response, nothing is reported.
     */
    @Override
    public void getViewHolder(Context context, String key, HashMap<String, Object> params, final IPluginExportViewService.IPluginExportViewResponse response) {
        if (!TextUtils.isEmpty(key)) {
            if (mDLViewMap.containsKey(key)) {
                Class clz = mDLViewMap.get(key);
                try {
                    if (SportsViewController.class.isAssignableFrom(clz)) {
                        Constructor constructor = clz.getConstructor(Context.class, HashMap.class);
                        SportsViewController controller = (SportsViewController) constructor.newInstance(context, params);
                        if (response != null) {
                            response.result(controller, null, null);
                        }
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
        if (response != null) {
            Loger.d(TAG, "can not find export view  service " + key);
            response.result(null, null, new IllegalStateException("target not found " + key));
        }
    }

    @Override
    protected SportsViewController checkRemote(Object remote) {
        if (remote instanceof SportsViewController) {
            return (SportsViewController) remote;
        }
        return null;
    }
}
