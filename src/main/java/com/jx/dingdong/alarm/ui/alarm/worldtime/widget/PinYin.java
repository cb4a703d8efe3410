/*
 * Converts a string to lowercase, toneless pinyin, character by character, so that "北京" becomes
 * "beijing". Characters pinyin4j cannot read pass through unchanged, and the final lowercasing
 * applies to them too, so "A北" becomes "abei".
 */
package com.jx.dingdong.alarm.ui.alarm.worldtime.widget;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYin {
    public static String getPinYin(String inputString) {
        StringBuilder sb = new StringBuilder();
        for (char c : inputString.toCharArray()) {
            sb.append(pinyinOf(c));
        }
        String outPinYin = sb.toString().toLowerCase();
        return outPinYin;
    }

    /**
     * The toneless pinyin of one Chinese character; any other character is kept as it is.
     */
    private static String pinyinOf(char c) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // A polyphonic character yields several readings, and only the first is used. A null
            // or empty result covers characters with no pinyin, which are kept as they are.
            return pinyins == null || pinyins.length == 0 ? String.valueOf(c) : pinyins[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return String.valueOf(c);
        }
    }
}
