/*
 * Keeps a process-wide LRU cache of MatchInfo keyed by match id, holding at most 150 entries. Each
 * entry has a weight from sizeOf, so the limit counts entries. Access order makes every successful
 * get mark its entry as recent, and trimToSize evicts from the least recent end after each put.
 * Listeners register one mid each. putAndSync updates the pool and then calls back every listener
 * whose mid matches. The FormerMatchInfo helpers look up entries under a "competitionId:matchId"
 * key instead.
 */
package com.tencent.news.sports.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.news.sports.data.FormerMatchInfo;
import com.tencent.news.sports.data.MatchInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatchInfoPool {

	private static final String TAG = MatchInfoPool.class.getSimpleName();
	
    private int maxSize = 0;

	/**
	 * Running total of sizeOf over all cached entries, compared against maxSize when trimming.
	 */
	private int size;
	private int hitCount;
	private int missCount;
	private int putCount;
	private int clearCount;
	private int evictionCount;
	private LinkedHashMap<String, MatchInfo> cache = null;

	private static MatchInfoPool instance = null;

	/**
	 * Lazily creates the single pool with a fixed capacity of 150, double-checked under the class
	 * lock.
	 */
	public static MatchInfoPool getInstance() {
		if (instance == null) {
			synchronized (MatchInfoPool.class) {
				if (instance == null) {
					instance = new MatchInfoPool(150);
				}
			}
		}

		return instance;
	}

    private List<SoftReference<MatchInfoListener>> listenerRefs
    	= new ArrayList<SoftReference<MatchInfoListener>>(2);
    /**
     * Holds one key per listener. Registering the same listener again replaces its key.
     */
    private Map<MatchInfoListener, String> listenerKeys
    	= new HashMap<MatchInfoListener, String>();

    public interface MatchInfoListener {
        public void onMatchInfoChanged2(MatchInfo matchInfo);
    }

	private MatchInfoPool(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}

		this.maxSize = maxSize;
		// The third argument, true, makes iteration follow access order, so the first entry is
		// always the least recently read or written.
		this.cache = new LinkedHashMap<String, MatchInfo>(0, 0.75f, true);
	}
	
    public void registerListener(MatchInfoListener listener, String key) {
    	if (listener != null) {
    		listenerKeys.put(listener, key);
    	}
    }

    public void unregisterListener(MatchInfoListener listener) {

    	if (listener != null) {
    		listenerKeys.remove(listener);
    	}
    }
    
    /**
     * Scans every registered listener and calls it on the caller's thread, outside the cache lock.
     * A null or empty mid notifies no one.
     */
    public void notifyListeners(MatchInfo matchInfo) {

    	if (matchInfo != null) {
            String mid = matchInfo.getMid();
            if (!TextUtils.isEmpty(mid)) {
            	
            	for (MatchInfoListener keyItem : listenerKeys.keySet()) {
            		String key = listenerKeys.get(keyItem);
            		
	            	if (mid.equals(key)) {
	                    keyItem.onMatchInfoChanged2(matchInfo);
	            	}
            	}
            }
    	}
    }
    
    public void clear() {
    	synchronized (this) {
			// Hit, miss, put and eviction counters survive a clear; only the entries and size are
			// reset.
			clearCount++;
			cache.clear();
			size = 0;
		}
    }
    
    /**
     * Every entry weighs 1, so maxSize is an entry count. A subclass can override this to weight
     * entries.
     */
    protected int sizeOf(String key, MatchInfo matchInfo) {
        return 1;
    }

    /**
     * Hook called for each eviction with evicted=true and newItem null. By default it does
     * nothing.
     */
    protected void entryRemoved(boolean evicted, String key, MatchInfo oldItem, MatchInfo newItem) {
    }

	public MatchInfo getByMid(String mid) {

    	MatchInfo matchInfo = null;
    	
        // An empty mid returns null without counting a miss.
        if (!TextUtils.isEmpty(mid)) {
            synchronized (this) {
            	matchInfo = cache.get(mid);
            	if (matchInfo != null) {
            		hitCount++;
            	} else {
            		missCount++;
				}
            }
        }
        
        return matchInfo;
    }
    
    /**
     * Returns the pooled instance with the same mid, or null if none is pooled. When the
     * argument's mid is empty, the argument itself is returned.
     */
    public MatchInfo getCached(MatchInfo matchInfo) {

    	if (matchInfo != null) {
    		
	        String mid = matchInfo.getMid();
	        if (!TextUtils.isEmpty(mid)) {
	        	matchInfo = getByMid(mid);
	        }
    	}
    	
        return matchInfo;
    }
    
    /**
     * Copies pool data into the given object. If nothing is pooled under its mid, the object is
     * stored instead.
     */
    public void syncFromPool(MatchInfo matchInfo, boolean putOriginal) {
    	
        MatchInfo cachedInfo = getCached(matchInfo);
        if (cachedInfo != null) {
        	matchInfo.syncFromData(cachedInfo);
        } else {
        	put(matchInfo, putOriginal);
        }
    }

    /**
     * Copies the given data into the pooled object, or stores it if absent. Listeners then receive
     * the argument, not the pooled instance.
     */
    public void putAndSync(MatchInfo matchInfo, boolean putOriginal) {
    	
        MatchInfo cachedInfo = getCached(matchInfo);
        if (cachedInfo != null) {
        	cachedInfo.syncFromData(matchInfo);
        } else {
        	put(matchInfo, putOriginal);
        }
        
        notifyListeners(matchInfo);
    }    
    
    // putOriginal 为 false 时放入副本
    public boolean put(MatchInfo matchInfo, boolean putOriginal) {
        boolean rc = false;
    	
        if (matchInfo != null) {
        	// Returns false for null input, or when putByMid rejects an empty mid.
        	rc = putOriginal ? putByMid(matchInfo) : putByMid(MatchInfo.cloneFrom(matchInfo));
        }
        
        return rc;
    }
    
    public boolean putWithKey(String key, MatchInfo matchInfo) {
        boolean rc = false;

        if (!TextUtils.isEmpty(key) && matchInfo != null) {
            synchronized (this) {
            	putCount++;
            	// Size is added before the put and the replaced value's weight is subtracted
            	// after, so overwriting an existing mid leaves size unchanged. For example, 150
            	// entries plus a new mid gives 151, and the trim below evicts one entry.
            	size += sizeOf(key, matchInfo);
            	MatchInfo previous = cache.put(key, matchInfo);
            	if (previous != null) {
            		size -= sizeOf(key, previous);
            	}
            	rc = true;
            }
        }
        
        trimToSize(maxSize);
        return rc;
    }

    public boolean putByMid(MatchInfo matchInfo) {
        boolean rc = false;

        if (matchInfo != null) {
            String mid = matchInfo.getMid();
            if (!TextUtils.isEmpty(mid)) {
            	rc = putWithKey(mid, matchInfo);
            }
        }
        
        return rc;
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning. May be -1
     *            to evict even 0-sized elements.
     */
    public void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                if (size > maxSize && !cache.isEmpty()) {
                    Set<Map.Entry<String, MatchInfo>> entries = cache.entrySet();
                    if (entries != null) {
                    	Iterator<Map.Entry<String, MatchInfo>> iterator = entries.iterator();
                    	if (iterator != null && iterator.hasNext()) {
                            // The first entry in access order is the least recently used, so it is
                            // evicted first.
                            Map.Entry<String, MatchInfo> toEvict = iterator.next();

                            String key = toEvict.getKey();
                            MatchInfo matchInfo = toEvict.getValue();
                            
                            cache.remove(key);
                            size -= sizeOf(key, matchInfo);
                            evictionCount++;

                            entryRemoved(true, key, matchInfo, null);
                    	}
                    }
                    // Leaving the synchronized block on each pass releases the lock between
                    // evictions, and the loop re-checks size on the next pass.
                    continue;
                }
                return;
            }
        }
    }
	
	/**
	 * Reads the pooled entry into the older match object. Nothing is created when the key is
	 * absent.
	 */
	public void fillFromPool(FormerMatchInfo formerMatchInfo) {
		
		if (formerMatchInfo != null) {
			String match_id = formerMatchInfo.getMatchId();
			String country_id = formerMatchInfo.getCompetitionId();
			String key = country_id + ":" + match_id;
			MatchInfo poolInfo = getByMid(key);
			if (poolInfo != null) {
				formerMatchInfo.syncFromData(poolInfo);
			}
		}
	}
	
	/**
	 * Writes the older match object's data into the existing pooled entry. If no entry exists,
	 * nothing is stored.
	 */
	public void saveToPool(FormerMatchInfo formerMatchInfo) {
		
		if (formerMatchInfo != null) {
			String match_id = formerMatchInfo.getMatchId();
			String country_id = formerMatchInfo.getCompetitionId();
			String key = country_id + ":" + match_id;
			MatchInfo poolInfo = getByMid(key);
			if (poolInfo != null) {
				formerMatchInfo.syncToData(poolInfo);
			}
		}
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public synchronized final String toString() {
		
		int accesses = hitCount + missCount;
		// Integer percentage: for example, 3 hits and 1 miss give 75.
		int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
		
		return String.format("MatchInfoPool[maxSize=%d,hits=%d,misses=%d,hitRate=%d, clearCount=%d%%]",
		            maxSize, hitCount, missCount, hitPercent, clearCount);
	}
}
