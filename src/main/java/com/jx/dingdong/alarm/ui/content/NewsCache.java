/*
 * Keeps the news items the user has marked as favorite or liked, in two thread-safe maps keyed by
 * each item's group id, behind one process-wide instance from getInstance(). NewsFragment's news
 * listener calls save or remove whenever a favor or like flag changes, and readers get a snapshot
 * list back. Null items are ignored by every save and remove method.
 */
package com.jx.dingdong.alarm.ui.content;

import com.bytedance.sdk.dp.IDPNativeData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewsCache {
    /**
     * The field is volatile so the double-checked lock in getInstance() cannot hand another thread
     * a reference to a half-built object.
     */
    public static volatile NewsCache sInstance;
    /**
     * Each map holds one entry per group id, and the favor and like maps are independent of each
     * other.
     */
    public Map<Long, IDPNativeData> mLikeCacheMap;
    public Map<Long, IDPNativeData> mFavorCacheMap;

    public NewsCache(){
        mLikeCacheMap = new ConcurrentHashMap<>();
        mFavorCacheMap = new ConcurrentHashMap<>();
    }

    public static NewsCache getInstance() {
        if (sInstance == null) {
            synchronized (NewsCache.class) {
                if (sInstance == null) {
                    sInstance = new NewsCache();
                }
            }
        }
        return sInstance;
    }

    public List<IDPNativeData> getFavorNews() {
        if(mFavorCacheMap.isEmpty()){
            // An empty cache yields null rather than an empty list, so callers must check for
            // null.
            return null;
        }
        // The list is a fresh copy in the map's unspecified iteration order, and later saves or
        // removals do not change it.
        List<IDPNativeData> list = new ArrayList<>();
        Collection<IDPNativeData> collection = mFavorCacheMap.values();
        for(IDPNativeData data: collection){
            list.add(data);
        }
        return list;
    }

    public List<IDPNativeData> getLikeNews() {
        if(mLikeCacheMap.isEmpty()){
            return null;
        }
        List<IDPNativeData> list = new ArrayList<>();
        Collection<IDPNativeData> collection = mLikeCacheMap.values();
        for(IDPNativeData data: collection){
            list.add(data);
        }
        return list;
    }

    public void removeFavorNews(IDPNativeData data){
        if(data == null){
            return;
        }
        mFavorCacheMap.remove(data.getGroupId());
    }

    public void removeLikeNews(IDPNativeData data){
        if(data == null){
            return;
        }
        mLikeCacheMap.remove(data.getGroupId());
    }

    public void saveFavorNews(IDPNativeData data) {
        if(data == null){
            return;
        }
        // Saving an item with a group id already present replaces the stored object.
        mFavorCacheMap.put(data.getGroupId(), data);
    }

    public void saveLikeNews(IDPNativeData data) {
        if(data == null){
            return;
        }
        mLikeCacheMap.put(data.getGroupId(), data);
    }

}
