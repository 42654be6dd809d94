/*
 * Holds an input filter that rejects any typed or pasted chunk containing emoji-like characters.
 * It also holds a regex check for an 11-digit mainland mobile number.
 */
package com.zenrino.wir.ugoproject.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 输入格式：表情过滤、手机号校验
 */
public class FormatUtils {

    /**
     * 禁止输入表情，用法 editText.setFilters(FormatUtils.emojiFilters)
     */
    public static InputFilter[] emojiFilters = {new EmojiFilter()};

    /**
     * 大陆手机号：1 开头，第二位 3~9，共 11 位
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobilePhoneNum(String mobiles) {
        // null gives false. Example: 13812345678 matches, while 12812345678 fails on its second
        // digit.
        return mobiles != null && MOBILE_PATTERN.matcher(mobiles).matches();
    }

    /**
     * 输入的内容里有表情（辅助平面字符或符号类字符）时整段丢弃
     */
    static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (isEmojiChar(source.charAt(i))) {
                    // Returning an empty string drops the whole inserted chunk, not just the
                    // emoji.
                    return "";
                }
            }
            // null 表示保留原输入
            return null;
        }
    }

    private static boolean isEmojiChar(char c) {
        // Either half of a surrogate pair counts, so every character outside the Basic
        // Multilingual Plane is refused, emoji or not.
        if (Character.isSurrogate(c)) {
            return true;
        }
        int type = Character.getType(c);
        // ☀ ♥ ✈ 等杂项符号、变体选择符
        return type == Character.OTHER_SYMBOL || (c >= 0xFE00 && c <= 0xFE0F) || c == 0x200D;
    }
}
