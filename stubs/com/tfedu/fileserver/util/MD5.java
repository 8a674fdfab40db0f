// Stand-in for MD5 of the maker's file server library (com.tfedu.fileserver), which can't be had here.
package com.tfedu.fileserver.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public class MD5 {

    // the MD5 hex of the text; what the two numbers select is not known from the callers, so they are unused
    public static String getResourcesMd5(String text, int a, int b) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }

}
