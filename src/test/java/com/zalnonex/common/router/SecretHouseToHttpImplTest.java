/*
 * Drives SecretHouseToHttpImpl's requestPost, requestGet and requestPut against a local backend
 * that is started and signed in as "u1" before each test and stopped after. Every call answers
 * asynchronously through a ResponseCallback. Each result is therefore handed over in an
 * AtomicReference, and the test blocks on TestBackend.await until it is set. The backend's
 * HouseRoutes are then read directly to confirm that the room really opened, closed or survived,
 * independent of what the callback reported.
 */
package com.zalnonex.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zalnonex.house.beans.HouseAndTokenBean;
import com.zalnonex.house.beans.HouseInfo;
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import backend.TestBackend;
import backend.routes.HouseRoutes;

/** The house's HTTP router target: GET, POST and the deleting PUT reach the backend as the house sends them. */
@RunWith(RobolectricTestRunner.class)
public class SecretHouseToHttpImplTest {
    /**
     * Fresh per test; setUp starts it and tearDown stops it, so no room outlives a test.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Requests go out as u1, so a room created without an explicit user_id is u1's, which lets
        // the later PUT succeed.
        TestBackend.saveSignIn(backend, "u1");
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    /**
     * Pairs consecutive varargs into key and value; for example ("group_id", "g1", "title", "t")
     * gives {group_id=g1, title=t}. An odd count throws on the missing value, and a repeated key
     * keeps its last value.
     */
    private static Map<Object, Object> params(Object... kv) {
        Map<Object, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void roomIsCreatedReadAndFinishedThroughTheRouterAndOnlyByItsHolder() throws Exception {
        SecretHouseToHttpImpl router = new SecretHouseToHttpImpl();
        AtomicReference<HouseAndTokenBean> created = new AtomicReference<>();
        router.requestPost("/house/v1/room", params("group_id", "g1", "title", "周会"), false, null,
                new ResponseCallback<HouseAndTokenBean>() {
                    @Override
                    public void onSuccess(HouseAndTokenBean result, String message) {
                        created.set(result);
                    }
                });
        // The callback overrides only onSuccess, so this wait ends only if the POST succeeded.
        TestBackend.await(() -> created.get() != null);
        // The room id comes from the backend's open room for the group rather than from the
        // callback's bean.
        String roomId = backend.routes(HouseRoutes.class).openRoomOfGroup("g1").id;
        assertEquals("周会", created.get().getHouseInfo().getTitle());

        AtomicReference<HouseInfo> read = new AtomicReference<>();
        router.requestGet("/house/v1/room", params("group_id", "g1"), false, null, new ResponseCallback<HouseInfo>() {
            @Override
            public void onSuccess(HouseInfo result, String message) {
                read.set(result);
            }
        });
        TestBackend.await(() -> read.get() != null);
        assertEquals("周会", read.get().getTitle());

        AtomicReference<String> done = new AtomicReference<>();
        // Both outcomes set the reference, so the wait always ends and the assertion shows which
        // branch ran, with the error code.
        router.requestPut("/house/v1/room", params("room_id", roomId), false, null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result, String message) {
                done.set("ok");
            }

            @Override
            public void onError(int code, String message) {
                done.set("error " + code);
            }
        });
        TestBackend.await(() -> done.get() != null);
        assertEquals("ok", done.get());
        // Once the PUT succeeds, the group has no open room left.
        assertNull(backend.routes(HouseRoutes.class).openRoomOfGroup("g1"));

        // Someone else's room: the backend refuses, and the refusal reaches onError with its code.
        AtomicReference<String> other = new AtomicReference<>();
        // The explicit user_id makes the room belong to another user; a String callback is enough
        // because only the arrival of a result matters.
        router.requestPost("/house/v1/room", params("group_id", "g2", "user_id", "someone-else"), false, null,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        other.set(result);
                    }
                });
        TestBackend.await(() -> other.get() != null);
        String otherRoom = backend.routes(HouseRoutes.class).openRoomOfGroup("g2").id;
        AtomicReference<Integer> error = new AtomicReference<>();
        // Only onError is overridden: a success would leave the reference null and the wait would
        // never be satisfied.
        router.requestPut("/house/v1/room", params("room_id", otherRoom), false, null, new ResponseCallback<String>() {
            @Override
            public void onError(int code, String message) {
                error.set(code);
            }
        });
        TestBackend.await(() -> error.get() != null);
        assertEquals(403, (int) error.get());
        // The refused PUT leaves the other user's room open.
        assertNotNull(backend.routes(HouseRoutes.class).openRoomOfGroup("g2"));
    }
}
