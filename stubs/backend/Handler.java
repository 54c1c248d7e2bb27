package backend;

/**
 * Stand-in for the app's backend (see {@link Backend}): answers one route. What it returns is
 * sent as the answer's data ({@code {"code": 200, "msg": "success", "data": ...}}), a
 * {@link Backend.Raw} as it is; an {@link ApiError} it throws is sent as the error.
 */
public interface Handler {
    Object handle(Request request) throws Exception;
}
