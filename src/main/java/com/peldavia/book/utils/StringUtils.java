package com.peldavia.book.utils;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * String helpers: Simplified to Traditional Chinese, MD5 keys, the CSRF token and text layout.
 */
public class StringUtils {

    /**
     * Fixed app salt of the CSRF token. The token is the lower-case hex MD5 of the UTF-8 bytes of
     * time + CSRF_SALT, where time is the yyyyMMddHHmmss string sent beside it
     * (FormatUtils.getSystemTime). The server checks it with the same recipe.
     */
    public static final String CSRF_SALT = "peldavia-book-csrf-2018";

    /** Simplified to Traditional Chinese (OpenCC tables); anything that is not Chinese is kept. */
    public static String S2T(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return ZhConverterUtil.toTraditional(text);
    }

    public static String getCSRF(String time) {
        return getMd5Value(time + CSRF_SALT);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes; chapter cache files are named by it. */
    public static String getMd5Value(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String dateConvert(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Cuts text into pieces of at most length characters, in order. */
    public static List<String> getStrList(String text, int length) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < text.length(); i += length) {
            list.add(text.substring(i, Math.min(text.length(), i + length)));
        }
        return list;
    }

    /** Half-width ASCII to full-width: a space becomes U+3000, '!'..'~' move to U+FF01..U+FF5E. */
    public static String halfToFull(String text) {
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * The suggestion text shown for a search keyword. The suggestion lists show plain strings, so
     * the keyword is given as it is.
     */
    public static String matcherSearchTitle(String keyword, String input) {
        return keyword;
    }

    /** A deep copy of a bean, made by a Gson round trip. */
    public static <T> T modelAconvertoB(T model, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(model), clazz);
    }
}
