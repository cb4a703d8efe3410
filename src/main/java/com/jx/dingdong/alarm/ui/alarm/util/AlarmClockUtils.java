/*
 * Keeps the saved alarms as one JSON array string in MMKV storage under "ddnz_alarm". Every
 * operation reads and parses the whole array into a new list, changes that list, and writes the
 * whole list back. Nothing is held in memory between calls, so two callers working at the same
 * time can overwrite each other's changes.
 */
package com.jx.dingdong.alarm.ui.alarm.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm;
import com.jx.dingdong.alarm.util.MmkvUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 闹钟工具类
 */
public final class AlarmClockUtils {

    /**
     * Shared instance. clearAlarm is an instance method, so callers reach it through this object,
     * while the other operations are static.
     */
    public static final AlarmClockUtils INSTANCE = new AlarmClockUtils();

    /**
     * Builds a new list from the stored JSON on every call. A missing or empty stored value gives
     * an empty list rather than null.
     */
    public static final ArrayList<Alarm> getAlarmList() {
        String alarmStr = MmkvUtil.getString("ddnz_alarm");
        return TextUtils.isEmpty(alarmStr) ? new ArrayList<>()
                : new Gson().fromJson(alarmStr,
                new TypeToken<ArrayList<Alarm>>() {
                }.getType());
    }

    private static void setAlarmList(List<Alarm> alarmList) {
        // An empty list is stored as an empty value instead of an empty JSON array, and
        // getAlarmList reads that back as an empty list.
        if (alarmList.isEmpty()) {
            MmkvUtil.set("ddnz_alarm", "");
            return;
        }

        MmkvUtil.set("ddnz_alarm",
                new Gson().toJson(alarmList));
    }

    public final void clearAlarm() {
        List<Alarm> alarmList = getAlarmList();

        Iterator<Alarm> iterator = alarmList.iterator();
        while (iterator.hasNext()) {
            Alarm alarm = iterator.next();
            // Keeps only enabled alarms. The list is filtered in place through the iterator's
            // remove, which avoids a ConcurrentModificationException.
            if (!alarm.isEnabled()) {
                iterator.remove();
            }
        }

        setAlarmList(alarmList);
    }

    public static void deleteAlarmList(Alarm item) {
        List<Alarm> alarmList = getAlarmList();

        Iterator<Alarm> iterator = alarmList.iterator();
        while (iterator.hasNext()) {
            Alarm alarm = iterator.next();
            // Removes every stored alarm that shares the item's id, not just the first one.
            if (alarm.getId() == item.getId()) {
                iterator.remove();
            }
        }
        setAlarmList(alarmList);
    }

    public static Alarm getAlarmWithId(int alarmId) {
        List<Alarm> alarmList = getAlarmList();

        Iterator<Alarm> iterator = alarmList.iterator();
        while (iterator.hasNext()) {
            Alarm alarm = iterator.next();
            if (alarm.getId() == alarmId) {
                // Returns the first match from a freshly parsed list. Changing the returned object
                // saves nothing unless it is passed back to insertAlarm or updateAlarm.
                return alarm;
            }
        }

        return null;
    }

    public static void insertAlarm(Alarm item) {
        List<Alarm> alarmList = getAlarmList();

        Iterator<Alarm> iterator = alarmList.iterator();
        while (iterator.hasNext()) {
            Alarm alarm = iterator.next();
            if (alarm.getId() == item.getId()) {
                iterator.remove();
            }
        }
        // Works as an upsert. Any older entries with this id were removed first, so the item ends
        // up exactly once, at the end of the list.
        alarmList.add(item);
        setAlarmList(alarmList);
    }

    public static void updateAlarm(Alarm item) {
        List<Alarm> alarmList = getAlarmList();

        Iterator<Alarm> iterator = alarmList.iterator();
        while (iterator.hasNext()) {
            Alarm alarm = iterator.next();
            // Only these fields are copied onto the stored entry. If no id matches, nothing is
            // added and the list is written back unchanged.
            if (alarm.getId() == item.getId()) {
                alarm.setTimeInMinutes(item.getTimeInMinutes());
                alarm.setDays(item.getDays());
                alarm.setEnabled(item.isEnabled());
                alarm.setSoundTitle(item.getSoundTitle());
                alarm.setSoundUri(item.getSoundUri());
                alarm.setLabel(item.getLabel());
                alarm.setVolume(item.getVolume());
                alarm.setDelayTimeInMinutes(item.getDelayTimeInMinutes());
            }
        }
        setAlarmList(alarmList);

    }
}
