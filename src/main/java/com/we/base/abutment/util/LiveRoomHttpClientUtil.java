/*
 * Sends JSON to HTTP endpoints and reduces each reply to a success flag or body text. Every public
 * method goes through send, which writes a UTF-8 JSON body only when one is given, accepts any 2xx
 * status, and logs and returns null on other statuses or on any exception.
 */
package com.we.base.abutment.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StreamUtils;

public class LiveRoomHttpClientUtil {

    private static final Logger logger = LoggerFactory.getLogger(LiveRoomHttpClientUtil.class);

    public static boolean doPost(String url, String json) {
        // True for any 2xx reply, even one with an empty body, because send returns the body text
        // and not null in that case.
        return send("POST", url, json) != null;
    }

    public static boolean doPut(String url, String json) {
        return send("PUT", url, json) != null;
    }

    public static boolean doDelete(String url) {
        return send("DELETE", url, null) != null;
    }

    public static String doGet(String url) {
        String body = send("GET", url, null);
        // A failure becomes the text "error", which a caller cannot tell apart from a 2xx body
        // that reads "error".
        return body == null ? "error" : body;
    }

    //2xx 时返回响应内容, 否则返回 null
    private static String send(String method, String url, String json) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            if (json != null) {
                // Needed before getOutputStream, which otherwise refuses to open a body stream.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 304 and 404
            // give 3 and 4 and fail.
            if (status / 100 != 2) {
                logger.warn(method + " " + url + " answered " + status);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            logger.error(method + " " + url + " failed", e);
            return null;
        }
    }

}
