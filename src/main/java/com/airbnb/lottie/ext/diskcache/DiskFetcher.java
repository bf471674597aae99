/*
 * Loads Lottie compositions from a disk cache where each url maps to one file under
 * Util.cacheRootPath. Util.setCacheRootPath has to run before init or load, because both build
 * paths from that root. isInDisk gates load: a missing file gives a result coded NotInDisk, and an
 * existing file is parsed synchronously on the calling thread.
 */
package com.airbnb.lottie.ext.diskcache;

import android.content.res.Resources;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.ext.LottieResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads compositions saved under the cache root, one file per url.
 */
public class DiskFetcher {

    /**
     * mkdirs also creates missing parent folders, and it does nothing when the folder already
     * exists.
     */
    public static void init() {
        new File(Util.cacheRootPath).mkdirs();
    }

    public static boolean isInDisk(String url) {
        // The null check comes first because getCacheKey would throw on a null url. isFile is
        // false for a missing path and for a folder of that name.
        return url != null && Util.getCacheFile(url).isFile();
    }

    public static LottieResult<LottieComposition> load(Resources resources, String url) throws IOException {
        LottieResult<LottieComposition> result = new LottieResult<>();
        // A cache miss is reported through the result code, not by an exception, and the result
        // then carries no value.
        if (!isInDisk(url)) {
            result.setCode(LottieResult.Code.NotInDisk);
            return result;
        }
        File file = Util.getCacheFile(url);
        // try-with-resources closes the stream whether parsing succeeds or fails. An open or read
        // error propagates to the caller as IOException.
        try (InputStream in = new FileInputStream(file)) {
            result.setValue(LottieComposition.Factory.fromInputStreamSync(in, false));
        }
        return result;
    }
}
