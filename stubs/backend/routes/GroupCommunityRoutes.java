// Part of the stand-in for the app's own HTTP backend (see stubs/backend/Backend.java).
package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Routes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the backend's tie between a group and its community: the group's conversation JSON
 * names the community as "forumid" (ChatRoutes), and the group's community page shows that
 * community's posts (CircleRoutes). The app itself never makes the tie; the backend holds it.
 */
public class GroupCommunityRoutes implements Routes {
    private final Map<String, Long> communities = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
    }

    /** Ties the group to a community that CircleRoutes holds. */
    public void tie(String conv, long communityId) {
        if (backend.routes(CircleRoutes.class).membersOf(communityId).isEmpty()) {
            throw ApiError.badRequest("no community " + communityId);
        }
        synchronized (this) {
            communities.put(conv, communityId);
        }
    }

    /** The id of the group's community as the conversation JSON carries it, or null when it has none. */
    public synchronized String communityOf(String conv) {
        Long id = communities.get(conv);
        return id == null ? null : String.valueOf(id);
    }
}
