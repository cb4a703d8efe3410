/*
 * Keeps the cities the user picked for world time as one JSON array string in MMKV storage under
 * "ddnz_city". Reads parse a new list each time, and writes replace the whole stored array. Cities
 * are matched by id, so insertCity never leaves two entries with the same id.
 */
package com.jx.dingdong.alarm.ui.alarm.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jx.dingdong.alarm.ui.alarm.worldtime.model.CityItem;
import com.jx.dingdong.alarm.util.MmkvUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ZonesTimeUtils {

    public static final ZonesTimeUtils INSTANCE = new ZonesTimeUtils();


    /**
     * Returns a new list on every call. When nothing is stored, it returns an empty list rather
     * than null.
     */
    public static final List<CityItem> getCityList() {
        String cityStr = MmkvUtil.getString("ddnz_city");
        return TextUtils.isEmpty(cityStr) ? new ArrayList<>() :
                new Gson().fromJson(cityStr, new TypeToken<List<CityItem>>() {
                }.getType());
    }

    private static void setCityList(List<? extends CityItem> cityList) {
        // An empty list is stored as an empty value, and getCityList reads that back as an empty
        // list.
        if (cityList.isEmpty()) {
            MmkvUtil.set("ddnz_city", "");
            return;
        }

        MmkvUtil.set("ddnz_city",
                new Gson().toJson(cityList));
    }

    /**
     * Drops every saved city without reading the current list.
     */
    public final void clearCity() {
        MmkvUtil.set("ddnz_city", "");
    }


    public static void deleteCityList(CityItem item) {
        List<CityItem> cityItems = getCityList();

        Iterator<CityItem> iterator = cityItems.iterator();
        while (iterator.hasNext()) {
            CityItem cityItem = iterator.next();
            // Every stored city with the item's id is removed, so duplicate ids are cleared
            // together.
            if (cityItem.getId() == item.getId()) {
                iterator.remove();
            }
        }
        setCityList(cityItems);
    }


    public static void insertCity(CityItem item) {
        List<CityItem> cityItems = getCityList();


        Iterator<CityItem> iterator = cityItems.iterator();
        while (iterator.hasNext()) {
            CityItem cityItem = iterator.next();
            if (cityItem.getId() == item.getId()) {
                iterator.remove();
            }
        }
        // Because any older copy was removed above, re-adding a city replaces it and moves it to
        // the end of the list.
        cityItems.add(item);
        setCityList(cityItems);
    }
}
