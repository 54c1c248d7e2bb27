package backend;

/**
 * Stand-in for the app's backend (see {@link Backend}): one part's endpoints. Each class in the
 * package {@code backend.routes} that implements it is created once per started backend, holds
 * that part's data in its fields and adds its routes in {@link #register}.
 */
public interface Routes {
    void register(Backend backend);
}
