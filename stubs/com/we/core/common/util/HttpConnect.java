// Stand-in for HttpConnect of the maker's common library (com.we.core), which can't be had here.
package com.we.core.common.util;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.springframework.util.StreamUtils;

public class HttpConnect {

    // the body of a GET, or null when it fails
    public static String sendHttpGet(String url) {
        try {
            URL u = new URL(url);
            // the multi-argument URI quotes the characters not legal in a URL
            URI uri = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null);
            try (InputStream in = uri.toURL().openStream()) {
                return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }

}
