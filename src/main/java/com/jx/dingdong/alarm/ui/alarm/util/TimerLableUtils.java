/*
 * Keeps the saved timers as one JSON array string in MMKV storage under "ddnz_timer". Each
 * operation loads and parses the whole list, changes it and saves it back in full. An empty list
 * is stored as an empty value, and reading that back gives an empty list.
 */
package com.jx.dingdong.alarm.ui.alarm.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jx.dingdong.alarm.ui.alarm.timer.bean.Timer;
import com.jx.dingdong.alarm.util.MmkvUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TimerLableUtils {

    public static final TimerLableUtils INSTANCE = new
            TimerLableUtils();

    /**
     * Parses a new list on each call. A missing or empty stored value gives an empty list, never
     * null.
     */
    public static final ArrayList<Timer> getTimerList() {
        String timerStr = MmkvUtil.getString("ddnz_timer");
        return TextUtils.isEmpty(timerStr) ? new ArrayList<>()
                : new Gson().fromJson(timerStr,
                new TypeToken<ArrayList<Timer>>() {
                }.getType());
    }

    private static void setTimerList(List<Timer> timerList) {
        if (timerList.isEmpty()) {
            MmkvUtil.set("ddnz_timer",
                    "");
            return;
        }

        MmkvUtil.set("ddnz_timer",
                new Gson().toJson(timerList));
    }

    public final void clearTimer() {
        // Wipes every stored timer at once. This differs from AlarmClockUtils.clearAlarm, which
        // keeps the enabled entries.
        MmkvUtil.set("ddnz_timer", "");
    }

    public static void deleteTimerList(int timerId) {
        List<Timer> timerList = getTimerList();

        Iterator<Timer> iterator = timerList.iterator();
        while (iterator.hasNext()) {
            Timer timer = iterator.next();
            // Removes all timers with this id, so duplicate ids are cleared together.
            if (timer.getId() == timerId) {
                iterator.remove();
            }
        }
        setTimerList(timerList);
    }

    public static Timer getTimerWithId(int timerId) {
        List<Timer> timerList = getTimerList();

        Iterator<Timer> iterator = timerList.iterator();
        while (iterator.hasNext()) {
            Timer timer = iterator.next();
            if (timer.getId() == timerId) {
                // The returned timer comes from a new parse, so changes to it are not saved until
                // it is passed to insertTimer.
                return timer;
            }
        }

        return null;
    }

    public static void insertTimer(Timer item) {
        List<Timer> timerList = getTimerList();

        Iterator<Timer> iterator = timerList.iterator();
        while (iterator.hasNext()) {
            Timer timer = iterator.next();
            if (timer.getId() == item.getId()) {
                iterator.remove();
            }
        }
        // Any old entry with the same id was removed above, so this replaces it and moves the
        // timer to the end of the list.
        timerList.add(item);
        setTimerList(timerList);
    }
}
