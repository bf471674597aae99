/*
 * Lets a pool-driven row view be told which match id to watch and whom to notify when that match
 * changes.
 */
package com.tencent.news.sports.view.base;

import com.tencent.news.sports.common.toolbox.MatchInfoPool;

/**
 * A row view that follows one match in the pool: it passes each update of its mid on to the
 * listener.
 */
public interface MatchInfoAwareView {

    void setSensitiveMid(String mid);

    void setMatchInfoChangeListener(MatchInfoPool.IMatchInfoChangeListener listener);
}
