// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (see {@link Backend}): finding users by name or payment-code extid
 * ({@code GET /users/search?q=text}, a list of {id, name}) and a member adding users to a group
 * ({@code POST /conversations/{cid}/members} with {@code {"users": [user ids]}}). The users,
 * groups and members are the chat part's ({@link ChatRoutes}), which tells the members.
 */
public class GroupMembersRoutes implements Routes {
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("GET", "/users/search", this::search);
        backend.route("POST", "/conversations/{cid}/members", this::addMembers);
    }

    private Object search(Request r) {
        r.user();
        String q = r.required("q");
        List<Map<String, Object>> found = backend.routes(ChatRoutes.class).usersNamed(q);
        // a payment code's extid (SelfRoutes) finds its owner too: the wallet's scan pays them
        SelfRoutes self = backend.routes(SelfRoutes.class);
        String owner = self == null ? null : self.userWithExtid(q);
        for (Map<String, Object> u : backend.routes(ChatRoutes.class).usersNamed("")) {
            if (u.get("id").equals(owner)) {
                Map<String, Object> withCode = new java.util.LinkedHashMap<>(u);
                withCode.put("extid", q);
                found.add(withCode);
            }
        }
        return found;
    }

    private Object addMembers(Request r) {
        String self = r.user();
        String cid = r.required("cid");
        ChatRoutes chat = backend.routes(ChatRoutes.class);
        List<String> members = chat.membersOf(cid);
        if (!members.contains(self)) throw new ApiError(404, "no such conversation", "no-conversation");
        JsonElement given = r.jsonObject().get("users");
        if (given == null || !given.isJsonArray() || given.getAsJsonArray().size() == 0) throw ApiError.badRequest("missing users");
        List<String> known = new ArrayList<>();
        for (Map<String, Object> u : chat.usersNamed("")) known.add((String) u.get("id"));
        List<String> users = new ArrayList<>();
        for (JsonElement e : given.getAsJsonArray()) {
            String user = e.getAsString();
            if (!known.contains(user)) throw ApiError.badRequest("no such user: " + user);
            if (members.contains(user)) throw ApiError.badRequest("already a member: " + user);
            users.add(user);
        }
        chat.addMembers(self, cid, users);
        return chat.membersOf(cid);
    }
}
