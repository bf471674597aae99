/*
 * Decides where the disk cache lives and what each url's file there is called. The file name is
 * the hex digest from getCacheKey, so one url always maps to the same file under cacheRootPath.
 */
package com.airbnb.lottie.ext.diskcache;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where the disk cache lives and how an url is named in it.
 */
public class Util {

    /**
     * Package-private and unset until setCacheRootPath is called; DiskFetcher reads it directly.
     */
    static String cacheRootPath;

    public static void setCacheRootPath(String path) {
        cacheRootPath = path;
    }

    static File getCacheFile(String url) {
        return new File(cacheRootPath, getCacheKey(url));
    }

    /**
     * MD5 of the url in hex: the memory cache key and the file name on disk.
     */
    public static String getCacheKey(String url) {
        try {
            // getBytes uses the platform default charset. A null url throws here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
            // BigInteger(1, …) reads the digest as a positive number. %032x pads it back to 32 hex
            // digits, so a digest whose first byte is 0x0a, which would print as 31 digits, gets a
            // leading 0.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // This fallback gives a short decimal key, possibly negative, not a 32-digit hex one.
            return String.valueOf(url.hashCode());
        }
    }
}
