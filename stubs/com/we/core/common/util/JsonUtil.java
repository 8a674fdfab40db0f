// Stand-in for JsonUtil of the maker's common library (com.we.core): hands on to fastjson.
package com.we.core.common.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    public static String toJson(Object o) {
        return JSON.toJSONString(o);
    }

}
