/*
 * Holds a process-wide set of IVipChangeListener objects and helpers that classify an integer VIP
 * type: 0 none, 1 normal, 2 senior. Callers announce changes with notifyVipChange, which passes
 * each listener held by ListenerManager to onVipMemberChange. The VIP status itself is supplied by
 * callers and never stored here.
 */
package com.tencent.news.sports.common.login;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.ListenerManager;

public class VipManager {

    public static final int VIP_NONE_STATUS = 0;
    public static final int NORMAL_VIP_STATUS = 1;
    public static final int SENIOR_VIP_STATUS = 2;

    private static final String TAG = "VipManager";

    /**
     * Created on the first addVipChangeListener call; while it is null, removal and notification
     * do nothing.
     */
    private ListenerManager<IVipChangeListener> mVipChangeListeners;
    private static volatile VipManager mVipManager = null;

    public interface IVipChangeListener {
        void onVipMemberChange();
    }

    private VipManager() {
    }

    /**
     * The whole check runs under the class lock, so only one instance is ever created.
     */
    public static VipManager getInstance() {
        synchronized (VipManager.class) {
            if (mVipManager == null) {
                synchronized (VipManager.class) {
                    if (mVipManager == null) {
                        mVipManager = new VipManager();
                    }
                }
            }
            return mVipManager;
        }
    }

    public void addVipChangeListener(IVipChangeListener listener) {
        if (mVipChangeListeners == null) {
            mVipChangeListeners = new ListenerManager<IVipChangeListener>();
        }
        if (listener != null) {
            mVipChangeListeners.addListener(listener);
        }
    }

    public void removeVipChangeListener(IVipChangeListener listener) {
        if (listener != null && mVipChangeListeners != null) {
            mVipChangeListeners.removeListener(listener);
        }
    }

    public void notifyVipChange() {
        if (mVipChangeListeners != null) {
            mVipChangeListeners.startNotifyBack(new ListenerManager.INotifyCallBack() {
                @Override
                public void onNotify(Object listener) {
                    // The instanceof test also skips null entries, since null is not an instance
                    // of any type.
                    if (listener instanceof IVipChangeListener) {
                        ((IVipChangeListener) listener).onVipMemberChange();
                    }
                }
            });
        }
    }

    public boolean isNormalVip(int vipType) {
        return vipType == NORMAL_VIP_STATUS;
    }

    public boolean isSeniorVip(int vipType) {
        return vipType == SENIOR_VIP_STATUS;
    }

    /**
     * True only for 1 or 2; every other value, including unknown ones, counts as no VIP.
     */
    public boolean isVip(int vipType) {
        return isNormalVip(vipType) || isSeniorVip(vipType);
    }

    public int getVipIconRes(int vipType) {
        // 0 means no icon and is returned for every type other than 1 and 2.
        int vipIconRes = 0;
        if (isNormalVip(vipType)) {
            vipIconRes = R.drawable.vip_s;
        } else if (isSeniorVip(vipType)) {
            vipIconRes = R.drawable.svip_s;
        }
        return vipIconRes;
    }
}
