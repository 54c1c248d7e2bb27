/*
 * Keeps one static list of callback registrations, each pairing a message type and a tag with an
 * order value and a callback. Registering first removes any entry with the same type and tag. It
 * then inserts the new entry before the first entry of its type, or appends it, and re-sorts the
 * list. Lookup and removal match by type, by tag or by both, depending on which argument is null.
 */
package com.cydelor.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class MessageTypePlus {
    /**
     * Callback contract for a registration; this class only stores instances and never calls
     * either method.
     */
    public interface WebSocketMessageTypePlusCallBack {
        void onWebsocketMessageTypePlusCallBack(String msgType, JSONObject payloadData);
        boolean shouldInterceptMessageType(String msgType);
    }
    public static class WebSocketMessageTypePlus {
        public String msgType;
        public String tag;
        public int order;
        public WebSocketMessageTypePlusCallBack cb;

        public WebSocketMessageTypePlus(String msgType, String tag, int order, WebSocketMessageTypePlusCallBack cb) {
            this.msgType = msgType;
            this.tag = tag;
            this.order = order;
            this.cb = cb;
        }
    }

    /**
     * Shared registry, guarded by the class-level synchronized methods; put replaces an earlier
     * entry with the same msgType and tag rather than adding a second one.
     */
    private static List<WebSocketMessageTypePlus> webSocketMessageTypePluses = new ArrayList<>();

    /**
     * Registers with order 0.
     */
    public synchronized static void putWebSocketMessageTypePlusCallBack(String msgType, String tag, WebSocketMessageTypePlusCallBack cb) {
        putWebSocketMessageTypePlusCallBack(msgType, tag, 0, cb);
    }

    public synchronized static void putWebSocketMessageTypePlusCallBack(String msgType, String tag, int order, WebSocketMessageTypePlusCallBack cb) {
        // Removing the old registration first makes re-registering a type and tag a replacement,
        // not a duplicate.
        removeWebSocketMessageTypePlusCallBack(msgType, tag);

        int msgTypeIndex = 0;
        for (; msgTypeIndex < webSocketMessageTypePluses.size(); msgTypeIndex++) {
            if (webSocketMessageTypePluses.get(msgTypeIndex).msgType.equals(msgType)) {
                break;
            }
        }
        // If the type is new, the entry is appended; otherwise it goes just ahead of the first
        // entry of that type, keeping same-type entries next to each other.
        if (msgTypeIndex == webSocketMessageTypePluses.size()) {
            webSocketMessageTypePluses.add(new WebSocketMessageTypePlus(msgType, tag, order, cb));
        } else {
            webSocketMessageTypePluses.add(msgTypeIndex, new WebSocketMessageTypePlus(msgType, tag, order, cb));
        }

        WebSocketMessageTypePlus[] webSocketMessageTypePlusArray = new WebSocketMessageTypePlus[webSocketMessageTypePluses.size()];
        List<WebSocketMessageTypePlus> webSocketMessageTypePlusList = new ArrayList<WebSocketMessageTypePlus>();
        webSocketMessageTypePlusList.addAll(webSocketMessageTypePluses);
        webSocketMessageTypePlusList.toArray(webSocketMessageTypePlusArray);
        // The list is sorted as a copy and then refilled; the comparator treats entries of
        // different types as equal and only ranks entries that share a type.
        Arrays.sort(webSocketMessageTypePlusArray, new SortWebSocketMessageTypePlus());
        webSocketMessageTypePluses.clear();
        webSocketMessageTypePluses.addAll(Arrays.asList(webSocketMessageTypePlusArray));
    }

    private static final class SortWebSocketMessageTypePlus implements Comparator<WebSocketMessageTypePlus> {

        @Override
        public int compare(WebSocketMessageTypePlus webSocketMessageTypePlus, WebSocketMessageTypePlus webSocketMessageTypePlus2) {
            // A higher order comes first within a type: orders 5 and 2 give 2 - 5 = -3, so the
            // order-5 entry sorts ahead.
            if(webSocketMessageTypePlus.msgType.equals(webSocketMessageTypePlus2.msgType)) {
                return webSocketMessageTypePlus2.order - webSocketMessageTypePlus.order;
            }else{
                return 0;
            }
        }
    }

    public synchronized static void removeWebSocketMessageTypePlusCallBack(String msgType, String tag) {
        List<WebSocketMessageTypePlus> exists = getExist(msgType, tag);
        if (null != exists && exists.size() > 0) {
            webSocketMessageTypePluses.removeAll(exists);
        }

    }

    /**
     * A null msgType matches on tag alone, a null tag matches on type alone, and otherwise both
     * must match; results keep list order.
     */
    private static synchronized List<WebSocketMessageTypePlus> getExist(String msgType, String tag) {
        List<WebSocketMessageTypePlus> ret = new ArrayList<>();
        for (int i = 0; i < webSocketMessageTypePluses.size(); i++) {
            WebSocketMessageTypePlus m = webSocketMessageTypePluses.get(i);
            if (null == msgType) {
                if (m.tag.equals(tag)) {
                    ret.add(m);
                }
            } else if (null == tag) {
                if (m.msgType.equals(msgType)) {
                    ret.add(m);
                }
            } else {
                if (m.msgType.equals(msgType) && m.tag.equals(tag)) {
                    ret.add(m);
                }
            }

        }
        return ret;
    }

    /**
     * Returns the backing list itself, so callers see later registrations and any change they make
     * alters the registry.
     */
    public synchronized static List<WebSocketMessageTypePlus> getWebSocketMessageTypePluses() {
        return webSocketMessageTypePluses;
    }
}
