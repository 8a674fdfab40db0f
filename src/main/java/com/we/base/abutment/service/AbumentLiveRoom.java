/*
 * Wraps the live room server's REST room endpoints for create, update, delete and status. Each
 * method appends a fixed path to the configured live room base URL. It delegates the HTTP verb to
 * `LiveRoomHttpClientUtil`. Create and update send the caller's map as a JSON body, while delete
 * and status put the session id in the path.
 */
package com.we.base.abutment.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.we.base.abutment.config.CloudAbutmentConfig;
import com.we.base.abutment.util.LiveRoomHttpClientUtil;
import com.we.core.common.util.JsonUtil;
import com.we.core.common.util.Util;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("bumentLiveRoom")
public class AbumentLiveRoom {

    private static final Logger logger = LoggerFactory.getLogger(AbumentLiveRoom.class);

    @Autowired
    private CloudAbutmentConfig cloudAbutmentConfig;

    //直播室
    //直播室-新增
    private static final String createRoom = "/user/rest_zhl/rooms";
    //直播室-修改
    private static final String updateRoom = "/user/rest_zhl/rooms";
    //直播室-删除 /user/rest_zhl/rooms/{sessionId}
    private static final String deleteRoom = "/user/rest_zhl/rooms/";
    //直播室-查询 /user/rest_zhl/rooms/{sessionId}/status
    private static final String getRoom = "/user/rest_zhl/rooms/";


    /**
     * 直播室-新增
     *
     * @param vars
     */
    public boolean createRoom(Map<String, Object> vars) {
        // The map is serialized to JSON and POSTed as-is, so its keys must already match what the
        // server expects; the boolean comes straight from `doPost`.
        String url = cloudAbutmentConfig.getLiveRoomServerUrl() + createRoom;
        return LiveRoomHttpClientUtil.doPost(url, JsonUtil.toJson(vars));
    }

    /**
     * 直播室-修改
     *
     * @param vars
     */
    public boolean updateRoom(Map<String, Object> vars) {
        // Uses the same collection path as create but with PUT, so the room being changed must be
        // identified inside the JSON body.
        String url = cloudAbutmentConfig.getLiveRoomServerUrl() + updateRoom;
        return LiveRoomHttpClientUtil.doPut(url, JsonUtil.toJson(vars));
    }

    /**
     * 直播室-删除
     *
     * @param sessionId
     */
    public boolean deleteRoom(long sessionId) {
        // The session id is appended after the trailing slash, e.g. 42 gives
        // ".../user/rest_zhl/rooms/42".
        String url = cloudAbutmentConfig.getLiveRoomServerUrl() + deleteRoom + sessionId;
        return LiveRoomHttpClientUtil.doDelete(url);
    }

    /**
     * 直播室-查询
     *
     * @param sessionId
     */
    public int getRoomStatus(long sessionId) {
        String url = cloudAbutmentConfig.getLiveRoomServerUrl() + getRoom + sessionId + "/status";
        // Zero is returned both for a failed request and for a server status of 0, so callers
        // cannot tell these apart.
        int status = 0;
        String s = LiveRoomHttpClientUtil.doGet(url);
        // `doGet` signals failure with an empty result or the literal text "error", and both
        // return 0 without any JSON parsing.
        if (Util.isEmpty(s) || "error".equals(s)) {
            return status;
        }
        JSONObject jsonObject = JSON.parseObject(s);
        Object value = jsonObject.get("value");
        // The "value" field is read as text and parsed, so {"value":2} gives 2. A missing field
        // becomes "null", which `Integer.parseInt` rejects with a `NumberFormatException`.
        status = Integer.parseInt(String.valueOf(value));
        return status;
    }

}
