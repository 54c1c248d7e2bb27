// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's moments and communities backend ({@code /moments/...},
 * {@code /community/...}, {@code /location/search}), in memory: posts with their files, likes,
 * comments and forwards, the notifications these give their authors (told to their devices as
 * "user.moment-update" events), "don't see" lists, and
 * communities with their members, settings, rankings and posts.
 *
 * The user is the request's {@code uid} parameter (else the signed-in user). Moments are listed newest
 * first, 10 a page ({@code op} "1" or {@code page_flag} "1": older than {@code mid}/{@code last_mid});
 * photo grids 30 a page. A moment's {@code state}: 0 everyone, 1 only its author, 2 friends (every
 * other user here), 4 anonymous. A community's settings ({@code /community/set/publish} type):
 * 4 join permit (1: nobody may join), 6 join reply text, 7 join reply flag, 8 comment permit
 * (1: no comments), 9 search permit (1: not found by name), 10 members permit, 15 view permit,
 * 16 share permit.
 */
public class CircleRoutes implements Routes {
    public static final int PAGE = 10;
    public static final int PHOTO_PAGE = 30;

    private Backend backend;
    private long nextId = 1000;
    private final Map<Long, Map<String, Object>> moments = new LinkedHashMap<>();
    private final Map<Long, Set<String>> likes = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> comments = new LinkedHashMap<>();
    private final Map<Long, Set<String>> commentLikes = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> files = new LinkedHashMap<>();
    private final Map<Long, byte[]> fileBytes = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> messages = new LinkedHashMap<>();
    private final Map<String, Set<String>> notSeeUsers = new LinkedHashMap<>();
    private final Map<String, Set<Long>> notSeeMoments = new LinkedHashMap<>();
    private final Set<Long> reported = new LinkedHashSet<>();
    private final Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> communities = new LinkedHashMap<>();
    /** community id -> member uid -> membership (role, top, rank, join_time) */
    private final Map<Long, Map<String, Map<String, Object>>> members = new LinkedHashMap<>();
    private final List<Map<String, Object>> places = new ArrayList<>();

    public CircleRoutes() {
        place("天安门广场", "北京市东城区东长安街", "39.9087", "116.3975");
        place("北京南站", "北京市丰台区永外大街车站路12号", "39.8652", "116.3786");
        place("上海虹桥站", "上海市闵行区申贵路1500号", "31.1941", "121.3205");
        place("外滩", "上海市黄浦区中山东一路", "31.2400", "121.4900");
        place("广州塔", "广州市海珠区阅江西路222号", "23.1066", "113.3245");
        place("深圳湾公园", "深圳市南山区滨海大道", "22.5186", "113.9446");
    }

    @Override
    public void register(Backend b) {
        backend = b;
        b.route("GET", "/moments/file/auth", this::fileAuth);
        b.route("POST", "/moments/file/upload", this::upload);
        b.route("GET", "/moments/file/{fid}", this::fileContent);
        b.route("POST", "/moments/post", r -> post(r, 0));
        b.route("GET", "/moments/list", this::friendList);
        b.route("GET", "/moments/main", this::mainList);
        b.route("GET", "/moments/photos", r -> photos(r, false));
        b.route("GET", "/moments/delete", this::delete);
        b.route("POST", "/moments/comment/add", this::addComment);
        b.route("GET", "/moments/comment/del", this::deleteComment);
        b.route("POST", "/moments/opinion/add", r -> opinion(r, true));
        b.route("GET", "/moments/opinion/del", r -> opinion(r, false));
        b.route("POST", "/moments/comment/like", r -> likeComment(r, "0".equals(r.param("action"))));
        b.route("GET", "/moments/report/spam", this::report);
        b.route("GET", "/moments/comment/query", this::commentQuery);
        b.route("GET", "/moments/query", this::momentQuery);
        b.route("GET", "/moments/messages", this::messages);
        b.route("GET", "/moments/video", this::videos);
        b.route("GET", "/moments/not_sees", this::notSees);
        b.route("POST", "/moments/not_see", this::notSee);
        b.route("GET", "/location/search", this::searchPlaces);

        b.route("POST", "/community/create", this::createCommunity);
        b.route("POST", "/community/eidtwithfile", this::editCommunity);
        b.route("POST", "/community/query", this::communityQuery);
        b.route("POST", "/community/join", this::join);
        b.route("POST", "/community/quit", this::quit);
        b.route("GET", "/community/listmcbyrank", this::joinedList);
        b.route("GET", "/community/listmycbname", this::joinedByName);
        b.route("GET", "/community/listcbname", this::searchCommunities);
        b.route("POST", "/community/ranklist", r -> ranking(false));
        b.route("POST", "/community/hotranklist", r -> ranking(true));
        b.route("GET", "/community/member/query", this::memberQuery);
        b.route("POST", "/community/set/transfer", this::transfer);
        b.route("POST", "/community/memberset", this::memberSet);
        b.route("POST", "/community/set/publish", this::setPermission);
        b.route("GET", "/community/file/auth", this::fileAuth);
        b.route("POST", "/community/file/upload", this::upload);
        b.route("POST", "/community/post", r -> post(r, communityId(r)));
        b.route("GET", "/community/list", this::communityList);
        b.route("GET", "/community/m/hot", this::hotMoments);
        b.route("GET", "/community/m/query", this::momentQuery);
        b.route("GET", "/community/m/photos", r -> photos(r, true));
        b.route("GET", "/community/video", this::communityVideos);
        b.route("GET", "/community/delete", this::delete);
        b.route("POST", "/community/opinion/add", r -> opinion(r, true));
        b.route("GET", "/community/opinion/del", r -> opinion(r, false));
        b.route("GET", "/community/comment/like", r -> likeComment(r, "1".equals(r.param("opinion"))));
        b.route("GET", "/community/comment/query", this::commentQuery);
        b.route("POST", "/community/comment/add", this::addComment);
        b.route("GET", "/community/comment/del", this::deleteComment);
    }

    // ------------------------------------------------------------------ data access for tests

    /** Sets the name and avatar others see for a user. */
    public synchronized void profile(String uid, String nickname, String avatar) {
        Map<String, Object> p = profileOf(uid);
        p.put("nickname", nickname);
        p.put("avatar", avatar);
    }

    /** A moment as stored (null when there is none or it was deleted). */
    public synchronized Map<String, Object> moment(long mid) {
        return moments.get(mid);
    }

    /** The moments posted by the user, newest first. */
    public synchronized List<Map<String, Object>> momentsBy(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : newestFirst()) {
            if (uid.equals(m.get("uid"))) list.add(m);
        }
        return list;
    }

    /** A community as stored, by name (null when there is none). */
    public synchronized Map<String, Object> communityNamed(String name) {
        for (Map<String, Object> c : communities.values()) {
            if (name.equals(c.get("name"))) return c;
        }
        return null;
    }

    /** The uids of a community's members. */
    public synchronized Set<String> membersOf(long cid) {
        Map<String, Map<String, Object>> m = members.get(cid);
        return m == null ? Collections.<String>emptySet() : new LinkedHashSet<>(m.keySet());
    }

    /** Creates a community owned by the user, as /community/create does, and returns it. */
    public synchronized Map<String, Object> addCommunity(String owner, String name, String intro) {
        Map<String, Object> c = new LinkedHashMap<>();
        long id = ++nextId;
        c.put("id", id);
        c.put("name", name);
        c.put("intro", intro);
        c.put("avatar", "");
        c.put("owner", owner);
        for (String k : new String[]{"join_permit", "join_reply_flag", "publish_permit", "search_permit", "members_permit", "view_permit", "share_permit"}) {
            c.put(k, 0);
        }
        c.put("join_fee", "0");
        c.put("join_reply_msg", "");
        c.put("share_link", "");
        c.put("benefits_num", "0");
        c.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        communities.put(id, c);
        members.put(id, new LinkedHashMap<>());
        addMember(id, owner, 2);
        return c;
    }

    // ------------------------------------------------------------------ helpers

    private synchronized long newId() {
        return ++nextId;
    }

    private static long longParam(Request r, String name) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) return 0;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("bad " + name);
        }
    }

    private static int intParam(Request r, String name, int otherwise) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) return otherwise;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("bad " + name);
        }
    }

    /** The user: the uid parameter the app sends, else the signed-in user of the request. */
    private static String uid(Request r) {
        String uid = r.param("uid");
        return uid != null && !uid.isEmpty() ? uid : r.user();
    }

    /** The community: community_id, or cid where the app names it so. */
    private static long communityId(Request r) {
        return r.param("community_id") != null ? longParam(r, "community_id") : longParam(r, "cid");
    }

    private Map<String, Object> profileOf(String uid) {
        return profiles.computeIfAbsent(uid, u -> {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("nickname", "用户" + (u.length() > 4 ? u.substring(u.length() - 4) : u));
            p.put("avatar", "");
            return p;
        });
    }

    private void place(String name, String address, String lat, String lng) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("name", name);
        p.put("address", address);
        Map<String, Object> loc = new LinkedHashMap<>();
        loc.put("lat", lat);
        loc.put("lng", lng);
        p.put("location", loc);
        places.add(p);
    }

    private List<Map<String, Object>> newestFirst() {
        List<Map<String, Object>> list = new ArrayList<>(moments.values());
        Collections.reverse(list);
        return list;
    }

    private Map<String, Object> storedMoment(long mid) {
        Map<String, Object> m = moments.get(mid);
        if (m == null) throw new ApiError(404, 404, "no moment " + mid, "moment-not-found");
        return m;
    }

    private boolean visibleTo(Map<String, Object> m, String viewer) {
        String author = (String) m.get("uid");
        if (author.equals(viewer)) return true;
        if (((Number) m.get("state")).intValue() == 1) return false;
        if (notSeeUsers.getOrDefault(viewer, Collections.<String>emptySet()).contains(author)) return false;
        return !notSeeMoments.getOrDefault(viewer, Collections.<Long>emptySet()).contains((Long) m.get("mid"));
    }

    /** The moment as the viewer gets it: counts, the viewer's like, names, files, likes. */
    private Map<String, Object> view(Map<String, Object> m, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>(m);
        long mid = (Long) m.get("mid");
        Set<String> liked = likes.getOrDefault(mid, Collections.<String>emptySet());
        v.put("like_cnt", liked.size());
        v.put("like_flag", liked.contains(viewer) ? 1 : 0);
        int count = 0;
        for (Map<String, Object> c : comments.values()) {
            if (((Long) c.get("mid")) == mid) count++;
        }
        v.put("comment_cnt", count);
        Map<String, Object> p = profileOf((String) m.get("uid"));
        boolean anonymous = ((Number) m.get("state")).intValue() == 4;
        v.put("nickname", anonymous ? "" : p.get("nickname"));
        v.put("avatar", anonymous ? "" : p.get("avatar"));
        List<Object> fileList = new ArrayList<>();
        for (Object fid : (List<?>) m.get("fid_list")) {
            Map<String, Object> f = files.get(((Number) fid).longValue());
            if (f != null) fileList.add(f);
        }
        v.remove("fid_list");
        v.put("files", fileList);
        List<Object> opinions = new ArrayList<>();
        for (String u : liked) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("uid", u);
            o.put("nickname", profileOf(u).get("nickname"));
            o.put("avatar", profileOf(u).get("avatar"));
            opinions.add(o);
        }
        v.put("opinions", opinions);
        long cid = (Long) m.get("cid");
        if (cid != 0 && communities.containsKey(cid)) v.put("community_name", communities.get(cid).get("name"));
        return v;
    }

    /** A page of moments from the newest down, or of those older than {@code before} when it is not 0. */
    private Map<String, Object> page(List<Map<String, Object>> newestFirst, long before, String viewer) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : newestFirst) {
            if (before != 0 && (Long) m.get("mid") >= before) continue;
            list.add(view(m, viewer));
            if (list.size() == PAGE) break;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("moments", list);
        return out;
    }

    /**
     * A notification as the app's list reads it: type 0 comment or reply (reply_cid "0" for a
     * comment), 1 like, 2 forward; the same plus 10 for a community's moment.
     */
    private void notify(String to, String from, int type, long mid, long cid, String text, String replyUid, long replyCid) {
        if (to.equals(from)) return;
        if (cid != 0) type += 10;
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", type);
        content.put("mid", mid);
        content.put("cid", cid == 0 ? null : String.valueOf(cid));
        content.put("uid", from);
        content.put("post_uid", from);
        content.put("avatar", profileOf(from).get("avatar"));
        content.put("nickname", profileOf(from).get("nickname"));
        content.put("text", text);
        // The quoted words the list shows: the comment's or the forward's text.
        content.put("content", text);
        content.put("reply_uid", replyUid);
        content.put("reply_cid", String.valueOf(replyCid));
        content.put("event_time", System.currentTimeMillis() / 1000);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("nid", newId());
        msg.put("uid", to);
        msg.put("type", type);
        msg.put("content", content);
        messages.computeIfAbsent(to, u -> new ArrayList<>()).add(0, msg);
        // the user's devices are told; its type: 1 a friends' moment, 2 a public community's, 3 a private one's
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("uid", to);
        body.put("nid", msg.get("nid"));
        body.put("type", cid == 0 ? 1 : ((Number) communities.get(cid).get("view_permit")).intValue() == 0 ? 2 : 3);
        body.put("notify_type", type % 10);
        backend.routes(ChatRoutes.class).momentUpdate(to, body);
    }

    // ------------------------------------------------------------------ files

    private synchronized Object fileAuth(Request r) {
        uid(r);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("uuid", UUID.randomUUID().toString());
        out.put("pic_num", 9);
        out.put("text_length", 2000);
        out.put("audio_duration", 60);
        out.put("video_duration", 15);
        return out;
    }

    private synchronized Object upload(Request r) {
        uid(r);
        byte[] content = r.files.get("file");
        if (content == null) throw ApiError.badRequest("missing file");
        long fid = newId();
        fileBytes.put(fid, content);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("fid", fid);
        f.put("index", intParam(r, "index", 0));
        f.put("uuid", r.param("uuid"));
        f.put("url", backend.url() + "/moments/file/" + fid);
        byte[] attach = r.files.get("attach_file");
        if (attach != null) {
            long tid = newId();
            fileBytes.put(tid, attach);
            f.put("thumbnail", backend.url() + "/moments/file/" + tid);
        } else {
            f.put("thumbnail", f.get("url"));
        }
        f.put("md5", r.param("md5"));
        f.put("image_size", r.param("image_size"));
        f.put("thumbnail_size", r.param("thumbnail_size"));
        files.put(fid, f);
        return f;
    }

    private synchronized Object fileContent(Request r) {
        byte[] bytes = fileBytes.get(longParam(r, "fid"));
        if (bytes == null) throw ApiError.notFound("no file");
        return new Backend.Raw(200, "application/octet-stream", bytes);
    }

    // ------------------------------------------------------------------ moments

    /** A new post, or a forward (forward_mid given: the original's type plus 4, its files and their length); cid is the community, 0 for the moments feed. */
    private synchronized Object post(Request r, long cid) {
        String uid = uid(r);
        long forwardMid = longParam(r, "forward_mid");
        String text = r.param("text") == null ? "" : r.param("text");
        List<Long> fidList = new ArrayList<>();
        String fids = r.param("fids");
        if (fids != null) {
            for (String f : fids.split(",")) {
                if (f.trim().isEmpty()) continue;
                long fid = Long.parseLong(f.trim());
                if (!files.containsKey(fid)) throw ApiError.badRequest("unknown file " + fid);
                fidList.add(fid);
            }
        }
        if (cid != 0) {
            Map<String, Map<String, Object>> ms = members.get(cid);
            if (ms == null) throw new ApiError(404, 404, "no community " + cid, "community-not-found");
            if (!ms.containsKey(uid)) throw new ApiError(403, 403, "not a member", "not-member");
        }
        Map<String, Object> forwarded = forwardMid != 0 ? storedMoment(forwardMid) : null;
        if (forwarded == null && text.trim().isEmpty() && fidList.isEmpty()) {
            throw ApiError.badRequest("empty post");
        }
        long mid = newId();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mid", mid);
        m.put("uuid", r.param("uuid"));
        m.put("uid", uid);
        m.put("cid", cid);
        m.put("text", text);
        m.put("type", intParam(r, "type", fidList.isEmpty() ? 0 : 1));
        m.put("cnt", fidList.size());
        m.put("state", intParam(r, "state", 0));
        m.put("media_time", longParam(r, "media_time"));
        m.put("samples", r.param("samples"));
        m.put("fids", fids);
        m.put("fid_list", fidList);
        m.put("client_time", r.param("client_time"));
        m.put("location_name", r.param("location_name"));
        m.put("location_gps", r.param("location_gps"));
        m.put("post_time", System.currentTimeMillis() / 1000);
        m.put("forward_cnt", 0);
        if (forwarded != null) {
            m.put("forward_mid", forwardMid);
            m.put("type", ((Number) forwarded.get("type")).intValue() + 4);
            m.put("forward_uid", forwarded.get("uid"));
            m.put("forward_text", forwarded.get("text"));
            m.put("forward_nickname", profileOf((String) forwarded.get("uid")).get("nickname"));
            m.put("forward_avatar", profileOf((String) forwarded.get("uid")).get("avatar"));
            m.put("fid_list", forwarded.get("fid_list"));
            m.put("media_time", forwarded.get("media_time"));
            m.put("samples", forwarded.get("samples"));
            m.put("forward_info", r.param("forward_info"));
            forwarded.put("forward_cnt", ((Number) forwarded.get("forward_cnt")).intValue() + 1);
            notify((String) forwarded.get("uid"), uid, 2, forwardMid, cid, text, null, 0);
        }
        moments.put(mid, m);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("mid", mid);
        out.put("uuid", m.get("uuid"));
        out.put("client_time", m.get("client_time"));
        out.put("post_time", m.get("post_time"));
        return out;
    }

    private synchronized Object friendList(Request r) {
        String uid = uid(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : newestFirst()) {
            if ((Long) m.get("cid") == 0 && visibleTo(m, uid)) list.add(m);
        }
        return page(list, "1".equals(r.param("op")) ? longParam(r, "mid") : 0, uid);
    }

    private synchronized Object mainList(Request r) {
        String uid = uid(r);
        String main = r.required("main_uid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : newestFirst()) {
            if ((Long) m.get("cid") == 0 && main.equals(m.get("uid")) && visibleTo(m, uid)
                    && (main.equals(uid) || ((Number) m.get("state")).intValue() != 4)) {
                list.add(m);
            }
        }
        return page(list, "1".equals(r.param("op")) ? longParam(r, "mid") : 0, uid);
    }

    /** One cell per file of the user's visible moments (feed or communities), newest first, 30 after file {@code fid}. */
    private synchronized Object photos(Request r, boolean inCommunities) {
        String uid = uid(r);
        String main = r.required("main_uid");
        long after = longParam(r, "fid");
        boolean started = after == 0;
        List<Object> cells = new ArrayList<>();
        for (Map<String, Object> m : newestFirst()) {
            if (!main.equals(m.get("uid")) || !visibleTo(m, uid) || m.get("forward_mid") != null) continue;
            if (((Long) m.get("cid") != 0) != inCommunities) continue;
            for (Object fid : (List<?>) m.get("fid_list")) {
                long id = ((Number) fid).longValue();
                if (!started) {
                    started = id == after;
                    continue;
                }
                Map<String, Object> f = files.get(id);
                Map<String, Object> cell = new LinkedHashMap<>();
                cell.put("mid", m.get("mid"));
                cell.put("fid", id);
                cell.put("url", f.get("url"));
                cell.put("thumbnail", f.get("thumbnail"));
                cell.put("type", m.get("type"));
                cell.put("state", m.get("state"));
                cell.put("post_time", m.get("post_time"));
                cells.add(cell);
                if (cells.size() == PHOTO_PAGE) break;
            }
            if (cells.size() == PHOTO_PAGE) break;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("photos", cells);
        return out;
    }

    /** The author deletes a moment; in a community its owner may too. */
    private synchronized Object delete(Request r) {
        String uid = uid(r);
        long mid = longParam(r, "mid");
        Map<String, Object> m = storedMoment(mid);
        long cid = (Long) m.get("cid");
        boolean owner = cid != 0 && communities.containsKey(cid) && uid.equals(communities.get(cid).get("owner"));
        if (!uid.equals(m.get("uid")) && !owner) throw new ApiError(403, 403, "not your moment", "forbidden");
        moments.remove(mid);
        likes.remove(mid);
        comments.values().removeIf(c -> (Long) c.get("mid") == mid);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("mid", String.valueOf(mid));
        out.put("client_time", m.get("client_time"));
        return out;
    }

    private synchronized Object momentQuery(Request r) {
        String uid = uid(r);
        Map<String, Object> m = storedMoment(longParam(r, "mid"));
        if (!visibleTo(m, uid)) throw new ApiError(403, 403, "not visible", "forbidden");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("moment", view(m, uid));
        return out;
    }

    private synchronized Object opinion(Request r, boolean add) {
        String uid = uid(r);
        long mid = longParam(r, "mid");
        Map<String, Object> m = storedMoment(mid);
        Set<String> set = likes.computeIfAbsent(mid, k -> new LinkedHashSet<>());
        if (add && set.add(uid)) notify((String) m.get("uid"), uid, 1, mid, (Long) m.get("cid"), null, null, 0);
        if (!add) set.remove(uid);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("mid", mid);
        out.put("like_cnt", set.size());
        out.put("like_flag", set.contains(uid) ? 1 : 0);
        return out;
    }

    private synchronized Object report(Request r) {
        uid(r);
        long mid = longParam(r, "mid");
        storedMoment(mid);
        reported.add(mid);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("mid", mid);
        return out;
    }

    // ------------------------------------------------------------------ comments

    private synchronized Object addComment(Request r) {
        String uid = uid(r);
        long mid = longParam(r, "mid");
        Map<String, Object> m = storedMoment(mid);
        String text = r.param("text");
        if (text == null || text.trim().isEmpty()) throw ApiError.badRequest("empty comment");
        long cid = (Long) m.get("cid");
        if (cid != 0 && communities.containsKey(cid)) {
            Map<String, Object> c = communities.get(cid);
            if (((Number) c.get("publish_permit")).intValue() == 1 && !uid.equals(c.get("owner"))) {
                throw new ApiError(403, 403, "comments are closed", "comments-closed");
            }
        }
        long replyCid = longParam(r, "reply_cid");
        Map<String, Object> answered = replyCid != 0 ? comments.get(replyCid) : null;
        if (replyCid != 0 && answered == null) throw new ApiError(404, 404, "no comment " + replyCid, "comment-not-found");
        long commentId = newId();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("cid", commentId);
        c.put("mid", mid);
        c.put("uid", uid);
        c.put("text", text);
        c.put("reply_cid", replyCid);
        c.put("reply_uid", answered == null ? null : answered.get("uid"));
        c.put("comment_time", System.currentTimeMillis() / 1000);
        comments.put(commentId, c);
        notify((String) m.get("uid"), uid, 0, mid, cid, text, answered == null ? null : (String) answered.get("uid"), replyCid);
        if (answered != null && !answered.get("uid").equals(m.get("uid"))) notify((String) answered.get("uid"), uid, 0, mid, cid, text, (String) answered.get("uid"), replyCid);
        return commentView(c, uid);
    }

    private Map<String, Object> commentView(Map<String, Object> c, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.remove("mid");
        Set<String> liked = commentLikes.getOrDefault((Long) c.get("cid"), Collections.<String>emptySet());
        v.put("like_cnt", liked.size());
        v.put("like_flag", liked.contains(viewer) ? 1 : 0);
        v.put("nickname", profileOf((String) c.get("uid")).get("nickname"));
        v.put("avatar", profileOf((String) c.get("uid")).get("avatar"));
        if (c.get("reply_uid") != null) v.put("reply_nickname", profileOf((String) c.get("reply_uid")).get("nickname"));
        return v;
    }

    /** The comment's author, or the moment's author, deletes it with its replies. */
    private synchronized Object deleteComment(Request r) {
        String uid = uid(r);
        long mid = longParam(r, "mid");
        Map<String, Object> m = storedMoment(mid);
        long commentId = r.param("comment_id") != null ? longParam(r, "comment_id") : longParam(r, "cid");
        Map<String, Object> c = comments.get(commentId);
        if (c == null || (Long) c.get("mid") != mid) throw new ApiError(404, 404, "no comment " + commentId, "comment-not-found");
        if (!uid.equals(c.get("uid")) && !uid.equals(m.get("uid"))) throw new ApiError(403, 403, "not your comment", "forbidden");
        Set<Long> gone = new LinkedHashSet<>();
        gone.add(commentId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Map<String, Object> o : comments.values()) {
                if (gone.contains((Long) o.get("reply_cid")) && gone.add((Long) o.get("cid"))) grew = true;
            }
        }
        comments.keySet().removeAll(gone);
        int count = 0;
        for (Map<String, Object> o : comments.values()) {
            if ((Long) o.get("mid") == mid) count++;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cid", commentId);
        out.put("comment_cnt", count);
        return out;
    }

    private synchronized Object likeComment(Request r, boolean like) {
        String uid = uid(r);
        long commentId = r.param("comment_id") != null ? longParam(r, "comment_id") : longParam(r, "cid");
        Map<String, Object> c = comments.get(commentId);
        if (c == null) throw new ApiError(404, 404, "no comment " + commentId, "comment-not-found");
        Set<String> set = commentLikes.computeIfAbsent(commentId, k -> new LinkedHashSet<>());
        if (like) set.add(uid);
        else set.remove(uid);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cid", commentId);
        out.put("like_cnt", set.size());
        out.put("like_flag", set.contains(uid) ? 1 : 0);
        return out;
    }

    /** The comments in order, each reply under the top-level comment it belongs to; and the likes. */
    private synchronized Object commentQuery(Request r) {
        String uid = uid(r);
        long mid = longParam(r, "mid");
        Map<String, Object> m = storedMoment(mid);
        List<Map<String, Object>> top = new ArrayList<>();
        Map<Long, Map<String, Object>> byId = new LinkedHashMap<>();
        for (Map<String, Object> c : comments.values()) {
            if ((Long) c.get("mid") != mid) continue;
            Map<String, Object> v = commentView(c, uid);
            byId.put((Long) c.get("cid"), v);
            if ((Long) c.get("reply_cid") == 0) {
                v.put("child_comments", new ArrayList<>());
                top.add(v);
            }
        }
        for (Map<String, Object> v : byId.values()) {
            long parent = (Long) v.get("reply_cid");
            while (parent != 0 && byId.containsKey(parent) && (Long) byId.get(parent).get("reply_cid") != 0) {
                parent = (Long) byId.get(parent).get("reply_cid");
            }
            if (parent != 0 && byId.containsKey(parent)) {
                @SuppressWarnings("unchecked")
                List<Object> children = (List<Object>) byId.get(parent).get("child_comments");
                children.add(v);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("comments", top);
        out.put("opinions", view(m, uid).get("opinions"));
        return out;
    }

    // ------------------------------------------------------------------ notifications, videos, not-see, places

    /** The user's notifications, newest first, 20 after notification {@code nid}. */
    private synchronized Object messages(Request r) {
        String uid = uid(r);
        long after = longParam(r, "nid");
        List<Object> list = new ArrayList<>();
        boolean started = after == 0;
        for (Map<String, Object> msg : messages.getOrDefault(uid, Collections.<Map<String, Object>>emptyList())) {
            if (!started) {
                started = ((Number) msg.get("nid")).longValue() == after;
                continue;
            }
            list.add(msg);
            if (list.size() == 20) break;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("messages", list);
        return out;
    }

    private List<Map<String, Object>> videosOf(List<Map<String, Object>> newestFirst) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : newestFirst) {
            int type = ((Number) m.get("type")).intValue();
            if (type == 2 || type == 6) list.add(m);
        }
        return list;
    }

    private synchronized Object videos(Request r) {
        String uid = uid(r);
        List<Map<String, Object>> visible = new ArrayList<>();
        for (Map<String, Object> m : newestFirst()) {
            if ((Long) m.get("cid") == 0 && visibleTo(m, uid)) visible.add(m);
        }
        return page(videosOf(visible), "1".equals(r.param("op")) ? longParam(r, "mid") : 0, uid);
    }

    /** Community videos after {@code mid}; and whether the community ranking is offered ({@code show}: there are communities to rank). */
    private synchronized Object communityVideos(Request r) {
        String uid = r.param("uid") == null ? "" : r.param("uid");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : newestFirst()) {
            if ((Long) m.get("cid") != 0 && visibleTo(m, uid)) all.add(m);
        }
        List<Map<String, Object>> videos = videosOf(all);
        Map<String, Object> out = page(videos, "1".equals(r.param("op")) ? longParam(r, "mid") : 0, uid);
        out.put("show", !communities.isEmpty());
        return out;
    }

    private synchronized Object notSees(Request r) {
        String uid = uid(r);
        List<Object> list = new ArrayList<>();
        for (String u : notSeeUsers.getOrDefault(uid, Collections.<String>emptySet())) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", u);
            item.put("nickname", profileOf(u).get("nickname"));
            item.put("avatar", profileOf(u).get("avatar"));
            list.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("not_see_users", list);
        return out;
    }

    /** state 1 hides the user's (or one moment's) posts from the caller, 0 shows them again. */
    private synchronized Object notSee(Request r) {
        String uid = uid(r);
        int state = intParam(r, "state", 1);
        String other = r.param("not_see_uid");
        if (other != null && !other.isEmpty()) {
            Set<String> set = notSeeUsers.computeIfAbsent(uid, u -> new LinkedHashSet<>());
            if (state == 1) set.add(other);
            else set.remove(other);
        } else {
            long mid = longParam(r, "not_see_mid");
            storedMoment(mid);
            Set<Long> set = notSeeMoments.computeIfAbsent(uid, u -> new LinkedHashSet<>());
            if (state == 1) set.add(mid);
            else set.remove(mid);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("state", state);
        return out;
    }

    /** The places whose name or address holds the query. */
    private synchronized Object searchPlaces(Request r) {
        String query = r.required("query").toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> p : places) {
            if (((String) p.get("name")).toLowerCase(Locale.ROOT).contains(query)
                    || ((String) p.get("address")).toLowerCase(Locale.ROOT).contains(query)) {
                found.add(p);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", found);
        return out;
    }

    // ------------------------------------------------------------------ communities

    private Map<String, Object> storedCommunity(long cid) {
        Map<String, Object> c = communities.get(cid);
        if (c == null) throw new ApiError(404, 404, "no community " + cid, "community-not-found");
        return c;
    }

    private void addMember(long cid, String uid, int role) {
        Map<String, Object> ms = new LinkedHashMap<>();
        ms.put("role", role);
        ms.put("top", 0);
        ms.put("rank", System.nanoTime() / 1000);
        ms.put("join_time", System.currentTimeMillis() / 1000);
        members.get(cid).put(uid, ms);
    }

    private int momentCount(long cid) {
        int n = 0;
        for (Map<String, Object> m : moments.values()) {
            if ((Long) m.get("cid") == cid) n++;
        }
        return n;
    }

    /** The community as the user sees it in lists (with the user's top and rank when a member). */
    private Map<String, Object> communityView(Map<String, Object> c, String uid) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        long cid = (Long) c.get("id");
        Map<String, Map<String, Object>> ms = members.get(cid);
        v.put("members_num", ms.size());
        v.put("moments_num", momentCount(cid));
        v.put("avatar", c.get("avatar"));
        Map<String, Object> mine = uid == null ? null : ms.get(uid);
        v.put("top", mine == null ? 0 : mine.get("top"));
        v.put("rank", mine == null ? 0 : mine.get("rank"));
        v.put("join_time", mine == null ? 0 : mine.get("join_time"));
        v.put("roleplus1", mine == null ? 0 : ((Number) mine.get("role")).intValue() + 1);
        v.put("ownername", profileOf((String) c.get("owner")).get("nickname"));
        return v;
    }

    private Map<String, Object> created(Map<String, Object> c, String uid, int duplicate) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", c == null ? 0 : c.get("id"));
        out.put("nameduplicate", duplicate);
        out.put("create_time", c == null ? null : c.get("create_time"));
        out.put("avatar_url", c == null ? null : c.get("avatar"));
        out.put("communityinfo", c == null ? null : communityView(c, uid));
        return out;
    }

    private String saveAvatar(Request r) {
        byte[] icon = null;
        for (byte[] f : r.files.values()) {
            icon = f;
            break;
        }
        if (icon == null) return null;
        long fid = newId();
        fileBytes.put(fid, icon);
        return backend.url() + "/moments/file/" + fid;
    }

    /** A name already taken answers nameduplicate 1 and creates nothing. */
    private synchronized Object createCommunity(Request r) {
        String uid = uid(r);
        String name = r.param("name") == null ? "" : r.param("name").trim();
        if (name.isEmpty()) throw ApiError.badRequest("missing name");
        if (communityNamed(name) != null) return created(null, uid, 1);
        Map<String, Object> c = addCommunity(uid, name, r.param("intro") == null ? "" : r.param("intro"));
        String avatar = saveAvatar(r);
        if (avatar != null) c.put("avatar", avatar);
        return created(c, uid, 0);
    }

    private synchronized Object editCommunity(Request r) {
        String uid = uid(r);
        Map<String, Object> c = storedCommunity(communityId(r));
        if (!uid.equals(c.get("owner"))) throw new ApiError(403, 403, "only the owner edits", "forbidden");
        if (r.param("intro") != null) c.put("intro", r.param("intro"));
        String avatar = saveAvatar(r);
        if (avatar != null) c.put("avatar", avatar);
        return created(c, uid, 0);
    }

    private synchronized Object communityQuery(Request r) {
        String uid = uid(r);
        Map<String, Object> c = storedCommunity(communityId(r));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("communityinfo", communityView(c, uid));
        return out;
    }

    private synchronized Object join(Request r) {
        String uid = uid(r);
        long cid = communityId(r);
        Map<String, Object> c = storedCommunity(cid);
        Map<String, Map<String, Object>> ms = members.get(cid);
        if (!ms.containsKey(uid)) {
            if (((Number) c.get("join_permit")).intValue() == 1) {
                throw new ApiError(403, 403, "the owner does not let anyone join", "join-closed");
            }
            addMember(cid, uid, 0);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cid", cid);
        out.put("rank", ms.get(uid).get("rank"));
        out.put("top", ms.get(uid).get("top"));
        return out;
    }

    private synchronized Object quit(Request r) {
        String uid = uid(r);
        long cid = communityId(r);
        Map<String, Object> c = storedCommunity(cid);
        if (uid.equals(c.get("owner"))) throw new ApiError(403, 403, "the owner cannot quit", "owner-cannot-quit");
        if (members.get(cid).remove(uid) == null) throw new ApiError(404, 404, "not a member", "not-member");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("msg", "quit");
        return out;
    }

    private List<Map<String, Object>> joinedSorted(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : communities.values()) {
            if (members.get((Long) c.get("id")).containsKey(uid)) list.add(communityView(c, uid));
        }
        list.sort(Comparator.<Map<String, Object>>comparingInt(v -> ((Number) v.get("top")).intValue())
                .thenComparingLong(v -> ((Number) v.get("rank")).longValue()).reversed());
        return list;
    }

    private static Map<String, Object> communityList(List<?> list) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("commmunitys", list);
        return out;
    }

    /** The joined communities, pinned first then by rank; with load_more "1" those after (top, rank). */
    private synchronized Object joinedList(Request r) {
        String uid = uid(r);
        List<Map<String, Object>> all = joinedSorted(uid);
        List<Object> page = new ArrayList<>();
        boolean more = "1".equals(r.param("load_more"));
        long top = longParam(r, "top");
        long rank = longParam(r, "rank");
        for (Map<String, Object> v : all) {
            long t = ((Number) v.get("top")).longValue();
            long k = ((Number) v.get("rank")).longValue();
            if (more && (t > top || (t == top && k >= rank))) continue;
            page.add(v);
            if (page.size() == 20) break;
        }
        return communityList(page);
    }

    private synchronized Object joinedByName(Request r) {
        String uid = uid(r);
        String keyword = r.param("keyword") == null ? "" : r.param("keyword");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> v : joinedSorted(uid)) {
            if (((String) v.get("name")).contains(keyword)) list.add(v);
        }
        return communityList(list);
    }

    /** Communities whose name holds the keyword and that let themselves be found, 20 after last_id. */
    private synchronized Object searchCommunities(Request r) {
        String keyword = r.required("keyword");
        String uid = r.param("uid");
        long after = "1".equals(r.param("load_type")) ? longParam(r, "last_id") : 0;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : communities.values()) {
            if (after != 0 && (Long) c.get("id") <= after) continue;
            if (((Number) c.get("search_permit")).intValue() == 1) continue;
            if (!((String) c.get("name")).contains(keyword)) continue;
            list.add(communityView(c, uid));
            if (list.size() == 20) break;
        }
        return communityList(list);
    }

    /** The top 100 by members and posts, or (hot) by posts only. */
    private synchronized Object ranking(boolean hot) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : communities.values()) {
            Map<String, Object> v = communityView(c, null);
            int membersNum = ((Number) v.get("members_num")).intValue();
            int momentsNum = ((Number) v.get("moments_num")).intValue();
            v.put("weight", (float) (hot ? momentsNum : membersNum * 2 + momentsNum));
            list.add(v);
        }
        list.sort(Comparator.<Map<String, Object>>comparingDouble(v -> ((Number) v.get("weight")).doubleValue()).reversed());
        return communityList(list.subList(0, Math.min(100, list.size())));
    }

    private synchronized Object memberQuery(Request r) {
        long cid = communityId(r);
        storedCommunity(cid);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : members.get(cid).entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", e.getKey());
            m.put("name", profileOf(e.getKey()).get("nickname"));
            m.put("avator", profileOf(e.getKey()).get("avatar"));
            m.put("role", e.getValue().get("role"));
            m.put("join_time", e.getValue().get("join_time"));
            list.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("community_members", list);
        return out;
    }

    private synchronized Object transfer(Request r) {
        String uid = r.param("owner_uid") != null ? r.param("owner_uid") : uid(r);
        long cid = communityId(r);
        Map<String, Object> c = storedCommunity(cid);
        String to = r.required("new_owner_uid");
        if (!uid.equals(c.get("owner"))) throw new ApiError(403, 403, "only the owner hands over", "forbidden");
        Map<String, Map<String, Object>> ms = members.get(cid);
        if (!ms.containsKey(to)) throw new ApiError(404, 404, "not a member", "not-member");
        ms.get(uid).put("role", 0);
        ms.get(to).put("role", 2);
        c.put("owner", to);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("msg", "transferred");
        return out;
    }

    /** top 1 pins the community in the member's list, top 0 unpins it. */
    private synchronized Object memberSet(Request r) {
        String uid = uid(r);
        long cid = communityId(r);
        storedCommunity(cid);
        Map<String, Object> mine = members.get(cid).get(uid);
        if (mine == null) throw new ApiError(404, 404, "not a member", "not-member");
        mine.put("top", intParam(r, "top", 0));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("res", 0);
        out.put("rank", mine.get("rank"));
        out.put("top", mine.get("top"));
        return out;
    }

    private synchronized Object setPermission(Request r) {
        String uid = uid(r);
        Map<String, Object> c = storedCommunity(communityId(r));
        if (!uid.equals(c.get("owner"))) throw new ApiError(403, 403, "only the owner changes settings", "forbidden");
        int type = intParam(r, "type", -1);
        String value = r.param("value");
        switch (type) {
            case 4: c.put("join_permit", Integer.parseInt(value)); break;
            case 6: c.put("join_reply_msg", value); break;
            case 7: c.put("join_reply_flag", Integer.parseInt(value)); break;
            case 8: c.put("publish_permit", Integer.parseInt(value)); break;
            case 9: c.put("search_permit", Integer.parseInt(value)); break;
            case 10: c.put("members_permit", Integer.parseInt(value)); break;
            case 15: c.put("view_permit", Integer.parseInt(value)); break;
            case 16: c.put("share_permit", Integer.parseInt(value)); break;
            default: throw ApiError.badRequest("unknown setting " + type);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("msg", "set");
        return out;
    }

    /** The community's moments, newest first; with page_flag "1" those before last_mid. */
    private synchronized Object communityList(Request r) {
        String uid = uid(r);
        long cid = communityId(r);
        Map<String, Object> c = storedCommunity(cid);
        if (((Number) c.get("view_permit")).intValue() == 1 && !members.get(cid).containsKey(uid)) {
            throw new ApiError(403, 403, "only members see the posts", "members-only");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : newestFirst()) {
            if ((Long) m.get("cid") == cid && visibleTo(m, uid)) list.add(m);
        }
        Map<String, Object> out = page(list, "1".equals(r.param("page_flag")) ? longParam(r, "last_mid") : 0, uid);
        // no more moments: answered without a list, which the community pages read as the empty state
        if (((List<?>) out.get("moments")).isEmpty()) out.remove("moments");
        return out;
    }

    /** Community moments with the most likes first (newer first on a tie), 10 of them. */
    private synchronized Object hotMoments(Request r) {
        String uid = uid(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : newestFirst()) {
            long cid = (Long) m.get("cid");
            if (cid != 0 && communities.containsKey(cid) && ((Number) communities.get(cid).get("view_permit")).intValue() == 0
                    && visibleTo(m, uid)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingInt(m -> -likes.getOrDefault((Long) m.get("mid"), Collections.<String>emptySet()).size()));
        return page(list, 0, uid);
    }
}
