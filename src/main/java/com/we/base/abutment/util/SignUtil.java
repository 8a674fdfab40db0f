/*
 * Example: {b=2, a=1} with key k hashes "a=1&b=2&key=k"; the key always comes last, after the
 * ampersand left by the final pair.
 */
package com.we.base.abutment.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.DigestUtils;

public class SignUtil {

    //参数按名称排序 k=v&...&key=密钥, MD5 大写
    public static String createSign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts names in String order, so insertion order does not matter; a null name
        // throws NullPointerException.
        new TreeMap<>(params).forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        sb.append("key=").append(key);
        return DigestUtils.md5DigestAsHex(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

}
