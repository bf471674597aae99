/*
 * Sports home screen built on SportBaseActivity. It overrides the two-argument onCreate that also
 * receives a PersistableBundle, runs the superclass setup first and then calls initView, and
 * declares getDataFromNet and an onHttpRecvOK callback that receives the request and the raw
 * response string.
 */
package com.tencent.news.sports;

import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.annotation.Nullable;

import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.sports.common.ui.SportBaseActivity;

public class SportsHomeActivity extends SportBaseActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        initView();
    }

    private void initView() {
    }

    protected void getDataFromNet() {
    }

    public void onHttpRecvOK(DLHttpDataRequest dataRequest, String responseData) {

    }
}
