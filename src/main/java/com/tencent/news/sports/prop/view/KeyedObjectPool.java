/*
 * Keeps a separate bounded pool of reusable objects for each key. A key's pool is created the
 * first time acquire or release uses that key. Callers release finished objects under a key and
 * later acquire one back under the same key, with every method synchronized on the instance. After
 * clear runs, the object stays shut for good.
 */
package com.tencent.news.sports.prop.view;

import androidx.core.util.Pools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 按key分组的对象池，每个key对应一个{@link Pools.SynchronizedPool}。
 *
 */
public class KeyedObjectPool {
    
    /**
     * Entries are added lazily and removed only by clear.
     */
    private HashMap<Object, Pools.SynchronizedPool> pools = new HashMap<Object, Pools.SynchronizedPool>();
    
    private int maxPoolSize = 10;
    
    /**
     * Set by clear and never reset; afterwards acquire returns null and release returns false.
     */
    private boolean closed = false;
    
    /**
     * 每个key对应对象池的最大容量，非正数时使用默认值10。
     * 
     * @param maxPoolSize
     */
    public KeyedObjectPool(int maxPoolSize) {
        // Zero or a negative value falls back to 10, so -3 gives pools of at most 10 objects each.
        this.maxPoolSize = (maxPoolSize <=0 ? 10 : maxPoolSize);
    }
    
    /**
     * 从pool获取一个和key表示的对象，在重复情况下，会使用已经释放的对象。
     * 
     * @param key
     * @return
     *      复用的对象，没有可用对象或已关闭时返回null。
     */
    public synchronized Object acquire(Object key) {
        if (key == null || closed) {
            return null;
        }
        
        Object object = null;
        
        Pools.SynchronizedPool pool = pools.get(key);
        // A key seen for the first time gets an empty pool, so the result is null without trying
        // to acquire.
        if (pool == null) {
            pool = new Pools.SynchronizedPool(maxPoolSize);
            pools.put(key, pool);
        } else {
            object = pool.acquire();
        }
        
        return object;
    }
    
    /**
     * 释放一个对象
     * 
     * @param key
     * @param value
     * @return
     *      是否加入成功
     */
    public synchronized boolean release(Object key, Object value) {
        if (key == null || value == null || closed) {
            return false;
        }
        
        Pools.SynchronizedPool pool = pools.get(key);
        if (pool == null) {
            pool = new Pools.SynchronizedPool(maxPoolSize);
            pools.put(key, pool);
        }
        
        // The androidx pool returns false when it already holds maxPoolSize objects.
        return pool.release(value);
    }
    
    public synchronized void clear() {
        closed = true;
        
        Iterator<Map.Entry<Object, Pools.SynchronizedPool>> it = pools.entrySet().iterator();
        
        while (it.hasNext()) {
            Map.Entry<Object, Pools.SynchronizedPool> entry = it.next();
            if (entry.getValue() instanceof Pools.SynchronizedPool) {
                Pools.SynchronizedPool pool = entry.getValue();
                drainPool(pool);
            }
            it.remove();
        }
    }
    
    /** 耗干对象池 */
    private void drainPool(Pools.SynchronizedPool pool) {
        if (pool == null) {
            return;
        }
        int count = 0;
        // Acquiring and discarding empties the pool, and the count caps the loop at the pool's
        // capacity.
        while (pool.acquire() != null && count <maxPoolSize) {
            count++;
        }
    }
}
