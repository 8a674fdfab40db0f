/*
 * Integration tests for the resource, discussion and live-room services. The Spring context is
 * loaded once, one stub server is started on the port of the configured resource file server URL,
 * and each test checks the parsed replies. The stub builds its replies from the request itself, so
 * the expected values follow from the arguments. It keeps live rooms in static memory for the
 * whole run.
 */
package com.we.base.abutment;

import com.sun.net.httpserver.HttpServer;
import com.we.base.abutment.config.CloudAbutmentConfig;
import com.we.base.abutment.entity.ChapterInfo;
import com.we.base.abutment.entity.QuoteAssetInfo;
import com.we.base.abutment.entity.QuoteDiscussInfo;
import com.we.base.abutment.entity.ResourceInfo;
import com.we.base.abutment.service.AbumentDiscuss;
import com.we.base.abutment.service.AbumentLiveRoom;
import com.we.base.abutment.service.AbumentResource;
import com.we.base.abutment.util.SignUtil;
import stub.CloudServers;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import static org.junit.Assert.*;

public class AbutmentTest {

    /**
     * Shared by every test; built once in start and torn down in stop.
     */
    private static ClassPathXmlApplicationContext context;
    private static HttpServer server;
    private static AbumentResource resource;

    @BeforeClass
    public static void start() throws Exception {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        // Only one stub server runs, so each service reaches it only if its configured URL uses
        // this same port. A URL without a port gives -1, which the socket address rejects.
        server = CloudServers.start(URI.create(context.getBean(CloudAbutmentConfig.class).getResourcesFileServerUrl()).getPort());
        resource = context.getBean(AbumentResource.class);
    }

    @AfterClass
    public static void stop() {
        // A delay of 0 closes the server at once, without waiting for exchanges that are still
        // running.
        server.stop(0);
        context.close();
    }

    @Test
    public void quoteAsset() {
        List<QuoteAssetInfo> data = resource.quoteAsset(1, 2, "11,12", "n1").getData();
        assertEquals(2, data.size());
        for (int i = 0; i < 2; i++) {
            // The stub answers one item per comma-separated id, in order, so "11,12" gives old ids
            // 11 then 12.
            assertEquals(11 + i, data.get(i).getOldAssetId());
            // New ids come from the stub's counter, which starts above 1000, so they cannot match
            // 11 or 12.
            assertNotEquals(data.get(i).getOldAssetId(), data.get(i).getNewAssetId());
        }
    }

    @Test
    public void nodes() {
        List<ChapterInfo> data = resource.nodes("123,456").getData();
        assertEquals(2, data.size());
        assertEquals("123", data.get(0).getTfcode());
        assertEquals("456", data.get(1).getTfcode());
    }

    @Test
    public void resNameSize() {
        List<ResourceInfo> data = resource.getResNameSize("5,6", "1,1").getData();
        assertEquals(2, data.size());
        assertEquals(5, data.get(0).getId());
        assertEquals(6, data.get(1).getId());
    }

    @Test
    public void quoteDiscussion() {
        AbumentDiscuss discuss = context.getBean(AbumentDiscuss.class);
        List<QuoteDiscussInfo> data = discuss.quoteDiscussion(1, Arrays.asList(7L, 8L), "t").getData();
        assertEquals(2, data.size());
        assertEquals(7, data.get(0).getOldId());
        assertEquals(8, data.get(1).getOldId());
        assertNotEquals(7, data.get(0).getNewId());
        // An empty id list is expected to give null rather than an empty result.
        assertNull(discuss.quoteDiscussion(1, Collections.emptyList(), "t"));
    }

    @Test
    public void liveRoom() {
        AbumentLiveRoom liveRoom = context.getBean(AbumentLiveRoom.class);
        Map<String, Object> room = new HashMap<>();
        room.put("sessionId", 9L);
        room.put("status", 1);
        // These steps depend on each other: the room must exist before the update. After deletion
        // the status reads 0 and a second delete fails, because the stub then answers 404.
        assertTrue(liveRoom.createRoom(room));
        assertEquals(1, liveRoom.getRoomStatus(9));
        room.put("status", 2);
        assertTrue(liveRoom.updateRoom(room));
        assertEquals(2, liveRoom.getRoomStatus(9));
        assertTrue(liveRoom.deleteRoom(9));
        assertEquals(0, liveRoom.getRoomStatus(9));
        assertFalse(liveRoom.deleteRoom(9));
    }

    @Test
    public void sign() {
        Map<String, String> ab = new LinkedHashMap<>();
        ab.put("a", "1");
        ab.put("b", "2");
        Map<String, String> ba = new LinkedHashMap<>();
        ba.put("b", "2");
        ba.put("a", "1");
        // MD5 of "a=1&b=2&key=k"
        assertEquals("F8F06AFA2E241A36469B9DAC959B3474", SignUtil.createSign(ab, "k"));
        // The same pairs inserted in a different order must sign alike, because signing sorts them
        // by name.
        assertEquals(SignUtil.createSign(ab, "k"), SignUtil.createSign(ba, "k"));
        assertNotEquals(SignUtil.createSign(ab, "k"), SignUtil.createSign(ab, "j"));
    }

}
