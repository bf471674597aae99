/*
 * Abstract BaseDataModel subtype that only passes the listener to its parent constructor and adds
 * no behaviour of its own.
 */
package com.tencent.news.sports.common.datalayer;

public abstract class PostDataModel<T> extends BaseDataModel<T> {

    public PostDataModel(IDataListener baseDataListener) {
        super(baseDataListener);
    }
}
