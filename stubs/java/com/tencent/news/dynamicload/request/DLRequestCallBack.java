// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the answer to a plug-in request.
package com.tencent.news.dynamicload.request;

import android.os.Bundle;

public interface DLRequestCallBack {

    void onSuccess(Bundle result);

    void onError(String msg);
}
