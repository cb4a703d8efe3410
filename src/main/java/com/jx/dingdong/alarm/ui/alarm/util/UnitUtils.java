/*
 * Number helpers: one scales a numeric string down by 10000 to a rounded whole number, and the
 * other snaps a minute count to a step of 5 between 5 and 30.
 */
package com.jx.dingdong.alarm.ui.alarm.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 单位工具类
 */
public final class UnitUtils {

    public static final UnitUtils INSTANCE = new UnitUtils();

    public final String getNumberWan(String string) {
        BigDecimal bigDecimal = new BigDecimal(string);
        // Dividing by 10000 always ends in a finite decimal, so divide needs no scale. The "0"
        // pattern then rounds HALF_UP: "25000" becomes 2.5, which prints as "3".
        bigDecimal = bigDecimal.divide(new BigDecimal("10000"));
        DecimalFormat formater = new DecimalFormat("0");
        formater.setRoundingMode((RoundingMode.HALF_UP));
        return formater.format(bigDecimal);
    }

    public static int getDelayMinute(int hand) {
        // Rounds up to the next multiple of 5, kept within 5 to 30. For example, 12 gives 15, 0 or
        // below gives 5, and 26 or more gives 30.
        if (hand <= 5) {
            return 5;
        } else if (hand > 5 && hand <= 10) {
            return 10;
        } else if (hand > 10 && hand <= 15) {
            return 15;
        } else if (hand > 15 && hand <= 20) {
            return 20;
        } else if (hand > 20 && hand <= 25) {
            return 25;
        }
        return 30;
    }
}
