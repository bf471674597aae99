/*
 * Serializes objects to and from files and byte arrays, deletes files and directory trees, and
 * resolves the app's storage root directories. writeObject and readObject serialize through an
 * in-memory buffer and guard each absolute path with a ReadWriteLock from getFileLock, so reads of
 * one path can overlap while a write excludes them. writeObject creates a missing file through
 * makeDIRAndCreateFile, which first calls createRootFile to set up the external files root. The
 * deletion and root-setup methods are static synchronized, so they also exclude one another on the
 * class monitor.
 */
package com.tencent.news.sports.common.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.dlplugin.helper.system.SystemProperty;
import com.tencent.news.sports.common.Application;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@SuppressLint("SimpleDateFormat")
public class FileUtil {
    
    public static final String FILE_SCHEME_PREFIX = "file://";
    
    private static final String TAG = "FileUtil";

    /**
     * Maps an absolute path to a weakly held lock, so a lock lives only while some caller still
     * references it; a cleared entry is replaced on the next lookup of that path.
     */
    private static HashMap<String, WeakReference<ReadWriteLock>> lockMap = new HashMap<>();

    /**
     * Builds the root under a sibling directory named "temp" and renames it into place, so the
     * root path appears only once it exists as a directory. Returns null when the root already
     * existed as a directory or when mkdirs or the rename fails; makeDIRAndCreateFile ignores the
     * return value.
     */
    private synchronized static File createRootFile() {
        boolean result = false;

        File rootFile = getRootFile();
        // A regular file sitting at the root path is removed so the directory can take its place;
        // when nothing exists there, isDirectory is false and the delete does nothing.
        if (!rootFile.isDirectory()) {
            rootFile.delete();
        }

        if (!rootFile.exists()) {
            File parentDir = rootFile.getParentFile();
            File tempFile = new File(parentDir, "temp");
            if (tempFile.exists()) {
                tempFile.delete();
            }

            result = tempFile.mkdirs() && tempFile.renameTo(rootFile);
            if (result) {
                return tempFile;
            }
        }
        return null;
    }

    /**
     * Deletes depth-first and stops at the first failure, returning false and leaving the rest of
     * the tree in place. For example, dir holding a.txt and sub/b.txt: deletes a.txt, recurses to
     * delete b.txt and then sub, and finally deletes dir. Returns false for an empty path, a
     * missing path, a non-directory, or when listFiles returns null.
     */
    private synchronized static boolean deleteDirectory(String filePath) {
        boolean flag = false;
        if (!TextUtils.isEmpty(filePath)) {
            if (!filePath.endsWith(File.separator)) {
                filePath = filePath + File.separator;
            }
            File dirFile = new File(filePath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return false;
            }
            File[] files = dirFile.listFiles();
            if (files != null) {
                flag = true;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        flag = deleteFile(files[i].getAbsolutePath());
                        if (!flag) {
                            break;
                        }
                    } else {
                        flag = deleteDirectory(files[i].getAbsolutePath());
                        if (!flag) {
                            break;
                        }
                    }
                }
                // The directory itself can be deleted only after all its children are gone, so it
                // comes last and only when every child succeeded.
                if (flag && dirFile.delete()) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * Returns true when the path names an existing regular file; false for an empty path, a
     * directory or a missing file.
     */
    public synchronized static boolean deleteFile(String filePath) {
        boolean f = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                file.delete();
                f = true;
            }
        }
        return f;
    }

    /**
     * Java-serializes obj into a byte array that getObjectFromBytes can turn back into an object.
     * A null obj, or any exception such as NotSerializableException, yields null.
     */
    public static byte[] getBytesFromObject(Object obj) {
        if (obj == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        byte[] bytes = null;

        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.flush();
            bytes = baos.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            safetyCloseStream(oos);
            safetyCloseStream(baos);
        }

        return bytes;
    }

    /**
     * Synchronizing on lockMap keeps two threads asking for the same path from getting two
     * different locks. A null path throws NullPointerException. Callers must keep a strong
     * reference to the returned lock from lock to unlock, as readObject and writeObject do through
     * a local variable, or it could be collected and an unrelated new lock handed out.
     */
    public static ReadWriteLock getFileLock(String path) {
        synchronized (lockMap) {
            if (null == path) {
                throw new NullPointerException("can not lock a null file");
            }
            ReadWriteLock lock = null;
            WeakReference<ReadWriteLock> weakRef = lockMap.get(path);
            // A cleared reference means no caller still holds the previous lock, so handing out a
            // new one cannot split users of one path.
            if (null == weakRef || null == weakRef.get()) {
                lock = new ReentrantReadWriteLock();
                lockMap.put(path, new WeakReference<ReadWriteLock>(lock));
            } else {
                lock = weakRef.get();
            }
            return lock;
        }
    }

    /**
     * Returns 0 for an empty path or a missing file, otherwise File.length().
     */
    public static long getFileSize(String path) {
        long size = 0;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return file.length();
            }
        }

        return size;
    }

    /**
     * Inverse of getBytesFromObject; null input or any deserialization exception gives null.
     */
    public static Object getObjectFromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        Object obj = null;
        ObjectInputStream oin = null;

        try {
            oin = new ObjectInputStream(new ByteArrayInputStream(bytes));
            obj = oin.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            safetyCloseStream(oin);
        }

        return obj;
    }

    /**
     * Appends "sports" and a separator to the host's cache root. mkdir creates only this last
     * level, so the directory is created only when its parent already exists; the path string is
     * returned either way.
     */
    public static String getRootCachePath() {
        String cacheRootPath = SystemProperty.getCacheRoot() + "sports" + File.separator;
        File rootFile = new File(cacheRootPath);
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }
        return cacheRootPath;
    }

    /**
     * Prefers the app-specific external files directory; when getExternalFilesDir returns null,
     * builds the conventional external-storage/Android/data/package/files path instead.
     */
    synchronized private static File getRootFile() {

        File rootFile = null;

        rootFile = Application.getInstance().getExternalFilesDir(null);
        if (rootFile == null) {
            rootFile = new File(
                    new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"),
                    MobileUtil.getPackageName());

            rootFile = new File(rootFile, "files");

        }

        return rootFile;
    }

    /**
     * Ensures the parent directory exists, then creates the file if it is missing. createRootFile
     * runs first since the parent may lie under that root; if the parent is still missing, mkdirs
     * creates every level, and failure throws IOException. A path with no parent makes getParent
     * return null, and new File(null) then throws NullPointerException.
     */
    public static File makeDIRAndCreateFile(String filePath) throws IOException {
        File file = new File(filePath);
        String dir = file.getParent();
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            createRootFile();
            if (!dirFile.exists()) {
                boolean result = dirFile.mkdirs();
                if (!result) {
                    throw new IOException("创建目录失败！");
                } else {
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
        } else {
            if (!file.exists()) {
                file.createNewFile();
            }
        }
        return file;
    }

    public static String readContentFromFile(File file) {
        String urlString = "";
        if (file.exists()) {
            FileInputStream inputStream;
            BufferedInputStream bInputStream = null;
            try {
                inputStream = new FileInputStream(file);
                bInputStream = new BufferedInputStream(inputStream);
                // A single read into a 2048-byte buffer, so at most the first 2048 bytes come
                // back, decoded with the platform default charset; a missing file, an empty file
                // or an I/O error yields "".
                byte[] tmpData = new byte[2048];
                int len = bInputStream.read(tmpData);

                Loger.d(TAG,
                        " -->readContentFromFile(), file=" + file.getAbsolutePath() + ", readCount=" + len);

                if (len > 0) {
                    urlString = new String(tmpData, 0, len);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                safetyCloseStream(bInputStream);
            }
        } else {
            Loger.d(TAG, "url File not exist");
        }

        return urlString;
    }

    /**
     * Takes the path's read lock, so concurrent readers proceed together while writeObject on the
     * same path waits. Loads the whole file into memory, then deserializes; returns null for a
     * null or missing file, any exception, or OutOfMemoryError.
     */
    public static Object readObject(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        ReadWriteLock lock = getFileLock(file.getAbsolutePath());
        Lock readLock = lock.readLock();
        readLock.lock();

        Object obj = null;
        FileInputStream fis = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream oin = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from the file length, so a very large file can raise
            // OutOfMemoryError, which is caught below.
            byte[] bytes = new byte[(int) file.length()];
            fis.read(bytes);
            bais = new ByteArrayInputStream(bytes);
            oin = new ObjectInputStream(bais);
            obj = oin.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            safetyCloseStream(oin);
            safetyCloseStream(bais);
            safetyCloseStream(fis);
            // Unlocking in finally means a failed read never leaves the path locked and blocking
            // writers.
            lock.readLock().unlock();
        }

        return obj;
    }

    public static Object readSerObjectFromFile(String serFilePath) {
        return readObject(serFilePath);
    }

    /**
     * Sends regular files to deleteFile and anything else to deleteDirectory; a missing path or
     * any exception, such as NullPointerException from a null path, returns false.
     */
    public synchronized static boolean removeFileAtPath(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            if (file.isFile()) {
                return deleteFile(path);
            }
            return deleteDirectory(path);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when a non-null stream closed without throwing; null gives false. Catching
     * Throwable swallows even Errors raised by close.
     */
    public static boolean safetyCloseStream(Closeable stream) {
        boolean result = false;
        if (stream != null) {

            try {
                stream.close();
                result = true;
            } catch (Throwable e) {
                // ignore exception.
            }
        }

        return result;
    }

    public static boolean saveSerObjectToFile(Object obj, String savePath) {
        return writeObject(savePath, obj);
    }

    /**
     * Holds the path's write lock, excluding readers and other writers that use this class. The
     * object is fully serialized in memory before FileOutputStream opens and truncates the file,
     * so a serialization failure leaves the old contents intact.
     */
    public static boolean writeObject(File file, Object obj) {
        if (file == null) {
            return false;
        }

        ReadWriteLock lock = getFileLock(file.getAbsolutePath());
        Lock writeLock = lock.writeLock();
        writeLock.lock();

        boolean result = false;
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            // A missing file is created along with its parent directories; an IOException here
            // lands in the catch and the result stays false.
            if (!file.exists()) {
                file = makeDIRAndCreateFile(file.getAbsolutePath());
            }

            baos = new ByteArrayOutputStream(4096);
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.flush();

            fos = new FileOutputStream(file);
            baos.writeTo(fos);
            baos.flush();

            result = true;

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {

            // Success also requires every stream to close; a stream left null by an earlier
            // failure makes safetyCloseStream return false, which forces false here.
            if (!safetyCloseStream(oos) || !safetyCloseStream(baos) || !safetyCloseStream(fos)) {
                result = false;
            }
            lock.writeLock().unlock();
        }
        return result;
    }

    /**
     * A null or empty path returns null without taking any lock.
     */
    public static Object readObject(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            return readObject(new File(filePath));
        }

        return null;
    }

    /**
     * A null or empty path returns false without taking any lock.
     */
    public static boolean writeObject(String filePath, Object obj) {
        if (filePath != null && filePath.length() > 0) {
            return writeObject(new File(filePath), obj);
        }

        return false;
    }
}
