/*
 * Carries two untyped objects as one item payload; CommonBeanItem wraps its three-argument factory
 * calls in it.
 */
package com.tencent.news.sports.common.widget.recyclerview.beandata;

public class TwoArgBeanData {

    /**
     * Only the second object has a setter; the first is fixed at construction.
     */
    private Object secObj;
    private Object fstObj;

    private TwoArgBeanData(Object fstObj, Object secObj) {
        this.fstObj = fstObj;
        this.secObj = secObj;
    }

    public static TwoArgBeanData newInstance(Object first, Object second) {
        return new TwoArgBeanData(first, second);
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
