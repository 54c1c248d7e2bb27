package backend.routes;

import backend.ApiError;
import backend.Backend;
import backend.Request;
import backend.Routes;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (see {@link Backend}): a group's creator hands the group to
 * another member ({@code POST /conversations/{cid}/creator} with {@code {"new_creator": user id}}).
 * The members are the chat part's ({@link ChatRoutes#membersOf}, which lists the creator first);
 * the handovers are held here.
 */
public class GroupCreatorRoutes implements Routes {
    private final Map<String, String> creators = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("POST", "/conversations/{cid}/creator", this::transfer);
    }

    /** The group's creator now: the last member it was handed to, else the one who made it. */
    public String creatorOf(String cid) {
        List<String> members = backend.routes(ChatRoutes.class).membersOf(cid);
        String creator;
        synchronized (this) {
            creator = creators.get(cid);
        }
        if (creator != null && members.contains(creator)) {
            return creator;
        }
        return members.isEmpty() ? null : members.get(0);
    }

    private Object transfer(Request r) {
        String self = r.user();
        String cid = r.required("cid");
        String newCreator = r.required("new_creator");
        List<String> members = backend.routes(ChatRoutes.class).membersOf(cid);
        if (!members.contains(self)) throw new ApiError(404, "no such conversation", "no-conversation");
        if (!self.equals(creatorOf(cid))) throw new ApiError(403, "only the creator can hand the group on", "access-denied");
        if (!members.contains(newCreator)) throw ApiError.badRequest("not a member: " + newCreator);
        if (newCreator.equals(self)) throw ApiError.badRequest("already the creator");
        synchronized (this) {
            creators.put(cid, newCreator);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("conv", cid);
        answer.put("creator", newCreator);
        return answer;
    }
}
