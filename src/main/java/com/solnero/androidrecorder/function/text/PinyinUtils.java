/*
 * Converts text one char at a time with pinyin4j, lowercase and without tone marks. A Chinese
 * character becomes its first reading, others are copied unchanged, and syllables are not
 * separated, so "中文A1" gives "zhongwenA1".
 */
package com.solnero.androidrecorder.function.text;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: each Chinese character becomes its (first) pinyin without tone; other characters stay.
 */
public class PinyinUtils {

    public static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // Works per UTF-16 char, so a character outside the BMP is two chars, neither converted,
        // and both copied as they are.
        for (char c : text.toCharArray()) {
            // pinyin4j returns null for a char that is not a Chinese character, which falls
            // through to copying the char.
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (pinyin != null && pinyin.length > 0) {
                // Only the first reading is used for a character with several readings; ü comes
                // out as "u:" because the v-char type stays at pinyin4j's default.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
