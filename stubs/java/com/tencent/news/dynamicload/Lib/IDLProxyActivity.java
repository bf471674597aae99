// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): a host activity that shows a plug-in
// screen for it and hands out that screen.
package com.tencent.news.dynamicload.Lib;

import android.app.Activity;

public interface IDLProxyActivity {

    Activity getRemoteActivity();
}
