package com.jx.dingdong.alarm.ui.alarm.worldtime.widget;

import u9f98u9c45u7c72u7cf4u8c9cu9c45.u7c72u8836u9c45u77e1.u8836u9c45u9f15.u8836u9c45u9f15.u8836u9c45u9f15;

public class PinYin {
    /**
     * Null input throws; empty input returns an empty string.
     */
    public static String getPinYin(String inputString) {
        StringBuilder sb = new StringBuilder();
        for (char c : inputString.toCharArray()) {
            sb.append(u8836u9c45u9f15.貜齇蠶癵鼕蠶籲龘(c));
        }
        // Lowercased once after joining, so the result is all lowercase whatever each character
        // maps to.
        String outPinYin = sb.toString().toLowerCase();
        return outPinYin;
    }
}
