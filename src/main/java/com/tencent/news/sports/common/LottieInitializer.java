/*
 * Configures the Lottie extension library for the whole process; it is called from
 * Application.onCreate with the plugin application. The first object supplies settings, a cache
 * location, cache sizes and a log sink. The second supplies the HTTP engine the library asks for
 * through obtainHttpInterface. Most settings are fixed answers: debugging on, theme 0, network
 * always reported as available and MD5 checks enabled.
 */
package com.tencent.news.sports.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.airbnb.lottie.ext.Lottie;
import com.airbnb.lottie.ext.network.FetchState;
import com.airbnb.lottie.ext.network.INetWork;
import com.tencent.news.sports.common.utils.Loger;

import java.io.File;
import java.util.Properties;

class LottieInitializer {
    private static final String TAG = "LottieInitializer";

    static void setup(final Application application) {
        Lottie.init(application, new Lottie.IConfig() {
            @Override
            public boolean isDebugable() {
                return true;
            }

            @Override
            public int getCurrentTheme() {
                return 0;
            }

            public boolean isBlackWhite() {
                return false;
            }

            public Drawable getThemeDrawable(Context context, int drawableId) {
                return null;
            }

            public boolean isWifi() {
                return false;
            }

            @Override
            public Context getApplication() {
                // Returns the application captured by setup, so the library holds the application
                // context rather than an activity.
                return application;
            }

            public boolean mkDirs(File file) {
                return false;
            }

            public File mkDisAndCreateFile(String fileName) {
                return null;
            }

            public byte[] readBytesFromFile(File file, long fileSize) {
                return new byte[0];
            }

            @Override
            public String getCacheRootPath() {
                String cacheRoot;
                // getExternalFilesDir returns null when shared storage is unavailable, which sends
                // the path to the fallback below.
                File extFileDir = application.getExternalFilesDir(null);
                if (extFileDir != null) {
                    cacheRoot = extFileDir.getAbsolutePath();
                } else {
                    // Builds the same per-app folder by hand under the external storage root, e.g.
                    // <storage>/Android/data/<package>/files.
                    cacheRoot = new File(new File(new File(new File(Environment.getExternalStorageDirectory(),
                            "Android"), "data"), application.getPackageName()), "files").getAbsolutePath();
                }
                Loger.d(TAG, "getCacheRootPath = " + cacheRoot);

                return cacheRoot;
            }

            @Override
            public int getMemoryLruCacheSize() {
                return 10;
            }

            @Override
            public int getDiskLruCacheSize() {
                // 50 × 1024 × 1024 = 52,428,800 bytes.
                return 50 * 1024 * 1024; // 50M缓存
            }

            @Override
            public boolean isNetAvailable() {
                return true;
            }

            @Override
            public void uploadLog(int level, String tag, String msg, Throwable throwable) {
                // Maps the library's numeric levels onto android.util.Log: 3 to warn, 1 to info, 2
                // to debug, and any other value, such as 0 or 4, to error. The throwable is passed
                // on only at error level, so it is not logged at the other levels.
                switch (level) {
                    case 3:
                        Log.w(tag, msg);
                        break;
                    case 1:
                        Log.i(tag, msg);
                        break;
                    case 2:
                        Log.d(tag, msg);
                        break;
                    default:
                        if (throwable == null) {
                            Log.e(tag, msg);
                        } else {
                            Log.e(tag, msg, throwable);
                        }
                        break;
                }
            }

            public int getLogLevel() {
                return 5;
            }

            @Override
            public void onReportBossEvent(String bossID, Properties properties) {

            }

            public boolean enableMd5Check() {
                return true;
            }
        }, new Lottie.LottieInterface() {
            @Override
            public INetWork.HttpEngineInterface obtainHttpInterface() {
                return new INetWork.HttpEngineInterface() {
                    // Always reports the network as available, matching isNetAvailable in the
                    // config above.
                    public boolean isNetAvailable() {
                        return true;
                    }

                    public void onException(Exception e) {

                    }

                    public void onFailure(Throwable error) {

                    }

                    public void onProcessStream() {

                    }

                    public void onReadFinish() {

                    }

                    public void onCancel() {

                    }

                    @Override
                    public synchronized void execute(FetchState fetchState, INetWork.HttpResponseCallback callback) {
                    }
                };
            }
        });
    }
}
