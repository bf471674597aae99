/*
 * Stores, reads and deletes serialized objects as files under FileUtil's root cache path. That
 * path and the given name are joined by plain string concatenation. The async variants hand the
 * matching sync call to AsyncOperationUtil and return nothing, so a caller gets no success flag
 * from them.
 */
package com.tencent.news.sports.common.utils;

import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;

/**
 * 缓存管理,用于app简单文件缓存的存取
 * 
 */

public class CacheManager {

	private static final String TAG = "CacheManager";
	private static final String IMG_FOR_SHARE_PATH = "imgForShare";

	/**
	 * 异步删除缓存文件
	 * 
	 * @param cacheFileName
	 */
	public static void asyncRemoveCache(final String cacheFileName) {
		AsyncOperationUtil.asyncOperation(new Runnable() {
			public void run() {
				syncRemoveCache(cacheFileName);
			}
		});
	}

	/**
	 * 异步缓存文件
	 * 
	 * @param toCacheObj
	 */
	public static void asyncWriteFile(final String fileName,
			final Object toCacheObj) {
		AsyncOperationUtil.asyncOperation(new Runnable() {
			public void run() {
				syncWriteCache(fileName, toCacheObj);
			}
		});
	}

	/**
	 * The share-image directory comes from FileManager, not from the cache root used by the other
	 * methods.
	 */
	public static String getImgPathForShare() {
		return FileManager.getFilePathDir(IMG_FOR_SHARE_PATH);
	}

	/**
	 * 读取缓存文件
	 * 
	 * @param cacheFileName
	 */
	public static Object syncReadCache(String cacheFileName) {
		// Returns whatever FileUtil deserializes from the file. Callers cast it to the type that
		// syncWriteCache stored under the same name.
		return FileUtil.readSerObjectFromFile(FileUtil.getRootCachePath() + cacheFileName);
	}

	/**
	 * 同步删除缓存文件
	 * 
	 * @param cacheFileName
	 */
	public static boolean syncRemoveCache(String cacheFileName) {
		// The same root-plus-name path as the read and write calls, so a name removes exactly the
		// file written under it.
		return FileUtil.removeFileAtPath(FileUtil.getRootCachePath() + cacheFileName);
	}

	/**
	 * 同步写缓存文件
	 * 
	 * @param toCacheObj
	 */
	public static boolean syncWriteCache(String fileName,
			Object toCacheObj) {
		return FileUtil.saveSerObjectToFile(toCacheObj, FileUtil.getRootCachePath() + fileName);
	}
}
