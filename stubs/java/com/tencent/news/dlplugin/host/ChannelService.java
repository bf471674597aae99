/*
 * Stand-in for the news app's channel list (IChannelService): keeps the channels the user has
 * added; adding one also opens it, which is recorded.
 */
package com.tencent.news.dlplugin.host;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ChannelService extends HostService {
    public static final Set<String> ADDED = new LinkedHashSet<>();
    /** Each channel opened, in order. */
    public static final List<String> VISITS = new ArrayList<>();

    public void addAndVisitChannel(String channelId) {
        ADDED.add(channelId);
        VISITS.add(channelId);
    }

    public boolean isChannelAdd(String channelId) {
        return ADDED.contains(channelId);
    }
}
