package backend;

/**
 * Stand-in for the app's backend (see {@link Backend}): a failed request, answered with the HTTP
 * status and the body {@code {"code", "message", "label"}}.
 */
public class ApiError extends RuntimeException {
    public final int status;
    public final int code;
    public final String label;

    public ApiError(int status, int code, String message, String label) {
        super(message);
        this.status = status;
        this.code = code;
        this.label = label;
    }

    public ApiError(int status, String message, String label) {
        this(status, status, message, label);
    }

    public static ApiError badRequest(String message) {
        return new ApiError(400, message, "bad-request");
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, message, "not-found");
    }
}
