/*
 * Bundles two untyped values into one object; the first is fixed at creation while the second can
 * be replaced.
 */
package com.tencent.news.sports.common.recyclerview.beandata;

/**
 * Desc: 同2个参数
 */

public class TwoArgBeanData {
    private Object fstObj;
    private Object secObj;

    private TwoArgBeanData(Object fstObj, Object secObj) {
        this.fstObj = fstObj;
        this.secObj = secObj;
    }

    public static TwoArgBeanData newInstance(Object fst, Object sec) {
        return new TwoArgBeanData(fst, sec);
    }

    public Object getFstObj() {
        return fstObj;
    }

    public Object getSecObj() {
        return secObj;
    }

    public void setSecObj(Object secObj) {
        this.secObj = secObj;
    }
}
