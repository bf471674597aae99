/*
 * Callback contract a data model uses to report completion, cancellation, or an error code and
 * message, each tagged with the request's dataType.
 */
package com.tencent.news.sports.common.datalayer;

public interface IDataListener {
	void onDataComplete(BaseDataModel baseDataModel, String dataType);
	void onDataCancel(BaseDataModel baseDataModel, String dataType);
	void onDataError(BaseDataModel baseDataModel, int errCode, String errMsg, String dataType);
}
