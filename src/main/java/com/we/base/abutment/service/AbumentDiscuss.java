/*
 * Asks the discussion server to copy a teacher's discussions during course continuation. It sends
 * one GET request whose query string carries the token, the user and the ids. The JSON reply is
 * mapped to a `DataResult` of old-to-new id pairs. The server base URL comes from
 * `CloudAbutmentConfig`.
 */
package com.we.base.abutment.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.we.base.abutment.config.CloudAbutmentConfig;
import com.we.base.abutment.entity.DataResult;
import com.we.base.abutment.entity.QuoteDiscussInfo;
import com.we.core.common.util.HttpConnect;
import com.we.core.common.util.Util;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AbumentDiscuss {

    private static final Logger logger = LoggerFactory.getLogger(AbumentDiscuss.class);

    @Autowired
    private CloudAbutmentConfig cloudAbutmentConfig;

    //续课
    private static final String quoteDiscussion = "/teacher/discussion/quote-discussion";


    //云端-续课时 需要调用续课
    public DataResult<QuoteDiscussInfo> quoteDiscussion(long userId, List<Long> ids, String token) {
        // A null or empty id list sends no request and returns null, so callers must check for
        // null as well as for the result content.
        if (Util.isEmpty(ids)) {
            return null;
        }
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token).append("&userId=").append(userId);
        // Each id becomes its own repeated `ids` parameter, e.g. ids [3, 5] with userId 7 give
        // "token=...&userId=7&ids=3&ids=5".
        for (Long id : ids) {
            param.append("&ids=").append(id);
        }
        String url = cloudAbutmentConfig.discussServerUrl + quoteDiscussion + "?" + param.toString();
        // the token is left out of the log
        logger.info("resourceRequest:" + cloudAbutmentConfig.discussServerUrl + quoteDiscussion + "?userId=" + userId);
        String resourcesJson = HttpConnect.sendHttpGet(url);
        // The anonymous `TypeReference` keeps the generic type, so fastjson builds
        // `QuoteDiscussInfo` elements rather than plain JSON objects.
        return JSON.parseObject(resourcesJson, new TypeReference<DataResult<QuoteDiscussInfo>>() {
        });
    }

}
