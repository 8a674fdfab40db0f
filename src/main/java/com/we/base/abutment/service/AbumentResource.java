/*
 * Calls the resource center over GET using two authentication schemes. Quote-asset and node
 * lookups add an `appId` and a `sign` parameter, which `getSecretValue` computes over the query
 * pairs with the app key. The resource name-and-size lookup goes through `sendRequest` instead,
 * which prefixes a current timestamp and an MD5 digest of it. Every call builds its URL on the
 * configured resource server base URL and maps the JSON reply onto a generic result type through
 * fastjson.
 */
package com.we.base.abutment.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tfedu.fileserver.util.MD5;
import com.we.base.abutment.config.CloudAbutmentConfig;
import com.we.base.abutment.entity.ChapterInfo;
import com.we.base.abutment.entity.DataResult;
import com.we.base.abutment.entity.QuoteAssetInfo;
import com.we.base.abutment.entity.ResourceInfo;
import com.we.base.abutment.entity.ResourceResult;
import com.we.base.abutment.util.SignUtil;
import com.we.core.common.util.HttpConnect;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Component;

@Component("bumentResource")
public class AbumentResource {

    private static final Logger logger = LoggerFactory.getLogger(AbumentResource.class);

    @Autowired
    private CloudAbutmentConfig cloudAbutmentConfig;

    /**
     * The app id is sent as a query parameter, while the app key is only fed into the signature
     * and never appears in the URL.
     */
    private static final String resourceCenterAppId = "<app-id>";
    private static final String resourceCenterAppKey = "<app-key>";
    //获取资源名称及大小
    private static final String resNameSize = "/cloudData_resNameSize.action";
    //根据三级tfcode  获取资源中心三级id
    private static final String nodes = "/baseData/resource/v1.0/nodes";
    //发布复制资源
    private static final String quoteAsset = "/baseData/resource/v1.0/quote-asset";

    //云端-发布时 需要将原资源id 复制一份到资源中心
    public DataResult<QuoteAssetInfo> quoteAsset(long userId, long subjectId, String assetIds, String navigationCodes) {
        StringBuffer param = new StringBuffer();
        // `assetIds` and `navigationCodes` are appended verbatim, so any list format they use must
        // already be what the server expects.
        param.append("userId=").append(userId).append("&subjectId=").append(subjectId)
                .append("&assetIds=").append(assetIds).append("&navigationCodes=").append(navigationCodes)
                .append("&appId=").append(resourceCenterAppId);
        // Signing happens after `appId` is added, so `appId` is part of the signed pairs.
        String url = cloudAbutmentConfig.resourcesFileServerUrl + quoteAsset + "?" + getSecretValue(param.toString());
        logger.info("resourceRequest:" + url);
        String resourcesJson = HttpConnect.sendHttpGet(url);
        return JSON.parseObject(resourcesJson, new TypeReference<DataResult<QuoteAssetInfo>>() {
        });
    }

    public DataResult<ChapterInfo> nodes(String codes) {
        StringBuffer param = new StringBuffer();
        // Looks up resource center node ids for the given tfcodes; the codes string is signed
        // together with `appId`.
        param.append("codes=").append(codes)
                .append("&appId=").append(resourceCenterAppId);
        String url = cloudAbutmentConfig.resourcesFileServerUrl + nodes + "?" + getSecretValue(param.toString());
        logger.info("resourceRequest:" + url);
        String resourcesJson = HttpConnect.sendHttpGet(url);
        return JSON.parseObject(resourcesJson, new TypeReference<DataResult<ChapterInfo>>() {
        });
    }

    public String getSecretValue(String params) {
        // Splits "a=1&b=2" into pairs and maps each key to its value for `SignUtil`. The original
        // string is kept, and only "&sign=..." is appended to it.
        String[] pairs = params.split("&");
        Map<String, String> map = new HashMap<>();
        Arrays.stream(pairs).forEach(p -> {
            String[] keyValue = p.split("=");
            // A repeated key overwrites the earlier one in the map, so only the last value is
            // signed while the URL still carries all of them.
            map.put(keyValue[0], keyValue[1]);
        });
        params += "&sign=" + SignUtil.createSign(map, resourceCenterAppKey);
        return params;
    }


    public ResourceResult<ResourceInfo> getResNameSize(String ids, String fromFlags) {
        StringBuffer param = new StringBuffer();
        // This path uses the timestamp/MD5 scheme of `sendRequest`, not the app-id signature, and
        // the parameter name is lower-case `fromflags`.
        param.append("ids=").append(ids).append("&fromflags=").append(fromFlags);
        String resourcesJson = sendRequest(resNameSize, param.toString());
        return JSON.parseObject(resourcesJson, new TypeReference<ResourceResult<ResourceInfo>>() {
        });
    }

    private String sendRequest(String method, String param) {
        // The timestamp is in milliseconds since the epoch, and the same number is sent as
        // `nowdate` and hashed with the fixed salt into `mdStr`, so both must come from one value.
        Long newdate = new Date().getTime();
        param = "nowdate=" + newdate + "&mdStr=" + MD5.getResourcesMd5(newdate + "<md5-salt>", 1, 1) + "&" + param;
        String url = cloudAbutmentConfig.resourcesFileServerUrl + method + "?" + param;
        logger.info("resourceRequest:" + url);
        return HttpConnect.sendHttpGet(url);
    }

    public static void main(String[] args) {
        // Starts a full Spring context from `applicationContext.xml` to get the configured bean,
        // then prints a sample nodes lookup for code "123".
        AbumentResource resource = new ClassPathXmlApplicationContext("applicationContext.xml").getBean(AbumentResource.class);
        System.out.println(resource.nodes("123"));
    }

}
