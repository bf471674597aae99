/*
 * Asks whether a channel id is added, and adds and visits a channel by id.
 */
package com.tencent.news.dlplugin.plugin_interface.channel;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IChannelService extends IRuntimeService {
    String code = "0.1";
    String name = "channel_service";

    void addAndVisitChannel(String channelId);

    boolean isChannelAdd(String channelId);
}
