// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's applets backend: the applets (mini programs) that can be discovered, page
 * by page, and the applets each conversation has added ({@code /conversations/{cid}/apps}: GET
 * lists, a form POST adds, a JSON POST removes), in memory. An applet posts a notice into a
 * conversation that added it ({@code .../apps/{app}/notice}).
 */
public class AppletsRoutes implements Routes {
    public static final int PAGE_SIZE = 20;

    private final Map<String, Map<String, Object>> applets = new LinkedHashMap<>();
    private final Map<String, Set<String>> added = new LinkedHashMap<>();
    private Backend backend;

    public AppletsRoutes() {
        publish("a1b2c3d4e5f60001", "OTC", "场外交易：群成员之间的点对点数字币买卖。", "owner-otc");
        publish("a1b2c3d4e5f60002", "投票", "在群里发起投票并统计结果。", "owner-vote");
        publish("a1b2c3d4e5f60003", "签到", "群成员每日签到。", "owner-sign");
    }

    /** Adds an applet that users can then discover and add to their conversations. */
    public Map<String, Object> publish(String appId, String name, String brief, String owner) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("app_id", appId);
        a.put("app_name", name);
        a.put("app_icon", "/assets/images/pic_logo.png");
        a.put("app_url", "/index.html");
        // the package the app downloads and unpacks to show the page (a zip this backend makes)
        a.put("update_url", "/applets/" + appId + "/package.zip");
        a.put("load_model", 1);
        a.put("version", "1.0.0");
        a.put("brief", brief);
        a.put("intro", brief);
        a.put("owner", owner);
        a.put("index", applets.size() + 1);
        a.put("type", 0);
        applets.put(appId, a);
        return a;
    }

    /** The applet with the id, or null. */
    public Map<String, Object> applet(String appId) {
        return applets.get(appId);
    }

    /** The ids of the applets the conversation has added, in the order they were added. */
    public Set<String> addedTo(String cid) {
        return added.computeIfAbsent(cid, c -> new LinkedHashSet<>());
    }

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/conversations/allapps", this::allApps);
        backend.route("GET", "/conversations/{cid}/apps", this::conversationApps);
        backend.route("POST", "/conversations/{cid}/apps", this::changeConversationApps);
        backend.route("GET", "/applets/{app_id}/package.zip", this::appletPackage);
        backend.route("POST", "/conversations/{cid}/apps/{app}/notice", this::notice);
    }

    /** An applet's server posts a notice {text} into a conversation that added it. */
    private Object notice(Request r) {
        postNotice(r.param("cid"), r.param("app"), r.required("text"));
        return new LinkedHashMap<String, Object>();
    }

    /**
     * The applet posts a notice into the conversation (a group applet notice, msgType "20004", that
     * names the applet): the backend puts it in the members' chats in its own name.
     */
    public void postNotice(String cid, String appId, String text) {
        if (!addedTo(cid).contains(appId)) throw new ApiError(403, "the conversation has not added the applet", "access-denied");
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("app_id", appId);
        data.addProperty("conv", cid);
        data.addProperty("text", text);
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("msgType", "20004");
        json.add("msgData", data);
        // the app's generic message: messageId (1) and its TextJson (19) with the JSON text (1)
        byte[] content = field(1, json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        java.io.ByteArrayOutputStream msg = new java.io.ByteArrayOutputStream();
        msg.writeBytes(field(1, java.util.UUID.randomUUID().toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        msg.writeBytes(field(19, content));
        backend.routes(ChatRoutes.class).serverMessage(cid, java.util.Base64.getEncoder().encodeToString(msg.toByteArray()));
    }

    /** One length-delimited protobuf field. */
    private static byte[] field(int number, byte[] value) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (long v : new long[]{(number << 3) | 2, value.length}) {
            while (v >= 0x80) {
                out.write((int) (v & 0x7f) | 0x80);
                v >>>= 7;
            }
            out.write((int) v);
        }
        out.writeBytes(value);
        return out.toByteArray();
    }

    /**
     * The applet's package as the app unpacks it (AppletDownloadTask): a zip whose entries lie
     * under the applet's folder, its page at the applet's app_url, made from the applet's data.
     */
    private Object appletPackage(Request r) throws java.io.IOException {
        Map<String, Object> a = applets.get(r.pathVars.get("app_id"));
        if (a == null) {
            throw new ApiError(404, "no applet " + r.pathVars.get("app_id"), "applet-not-found");
        }
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + html(a.get("app_name")) + "</title></head>\n<body><h1>" + html(a.get("app_name")) + "</h1>\n<p>"
                + html(a.get("intro")) + "</p>\n<p>" + html("v" + a.get("version")) + "</p></body></html>\n";
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry(((String) a.get("app_url")).replaceFirst("^/", "")));
            zip.write(page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Backend.Raw(200, "application/zip", bytes.toByteArray());
    }

    private static String html(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private Object allApps(Request r) {
        r.user();
        String ids = r.param("app_ids");
        List<Object> list = new ArrayList<>();
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                if (applets.containsKey(id.trim())) {
                    list.add(answer(applets.get(id.trim())));
                }
            }
            return list;
        }
        int page = r.param("page") == null ? 0 : Integer.parseInt(r.param("page"));
        List<Map<String, Object>> all = new ArrayList<>(applets.values());
        for (int i = page * PAGE_SIZE; i >= 0 && i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
            list.add(answer(all.get(i)));
        }
        return list;
    }

    private Object conversationApps(Request r) {
        r.user();
        List<Object> list = new ArrayList<>();
        for (String id : addedTo(r.pathVars.get("cid"))) {
            Map<String, Object> a = answer(applets.get(id));
            a.put("added", true);
            list.add(a);
        }
        return list;
    }

    /** The applet as the app gets it: its icon as a full address on this backend. */
    private Map<String, Object> answer(Map<String, Object> applet) {
        Map<String, Object> a = new LinkedHashMap<>(applet);
        a.put("app_icon", backend.absolute((String) applet.get("app_icon")));
        a.put("update_url", backend.absolute((String) applet.get("update_url")));
        return a;
    }

    /** A form adds the applets app_ids, a JSON object removes them; the answer is {cid, app_ids now added}. */
    private Object changeConversationApps(Request r) {
        r.user();
        List<String> ids = Arrays.asList(r.required("app_ids").split(","));
        Set<String> set = addedTo(r.pathVars.get("cid"));
        boolean remove = r.json != null;
        for (String id : ids) {
            if (!applets.containsKey(id.trim())) {
                throw new ApiError(404, "no applet " + id, "applet-not-found");
            }
        }
        for (String id : ids) {
            if (remove) {
                set.remove(id.trim());
            } else {
                set.add(id.trim());
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", r.pathVars.get("cid"));
        m.put("app_ids", new ArrayList<>(set));
        return m;
    }
}
