/*
 * Provides a process-wide, static key-to-CacheEntry map with synchronized put, lookup and clear.
 * getEntry flags expired entries instead of removing them, so callers must check the entry's
 * expired flag themselves.
 */
package com.cy.common;

import java.util.HashMap;

public class MemoryCache {

    private static HashMap entries = new HashMap();

    private static synchronized boolean hasEntry(String key) {
        return entries.containsKey(key);
    }

    private static synchronized CacheEntry lookup(String key) {
        return (CacheEntry) entries.get(key);
    }

    /**
     * A null entry counts as not expired. An entry expires once expireTime is positive and not
     * after now: expireTime 1000 at time 1500 is expired, and expireTime 0 never expires.
     */
    public static boolean isExpired(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        long timestamp = System.currentTimeMillis();
        long expireTime = entry.getExpireTime();
        if (expireTime > 0 && expireTime <= timestamp) {
            return true;
        } 

        return false;
    }

    public static synchronized void put(String key, CacheEntry entry) {
        
        
            entries.put(key, entry);
    }

    /**
     * Returns null for an absent key. An expired entry is still returned, with its expired flag
     * set to true.
     */
    public static CacheEntry getEntry(String key) {
        CacheEntry entry = null;
        if (hasEntry(key)) {
            entry = lookup(key);
            if (isExpired(entry)) {
                entry.setExpired(true);
            }
        }

        return entry;
    }


    public static synchronized void clear() {
        entries.clear();
    }

}
