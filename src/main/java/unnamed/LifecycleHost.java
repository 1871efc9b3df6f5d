package unnamed;

/**
 * Marks an activity that hosts an ActivityStoreDialog and hands it its lifecycle.
 */
public interface LifecycleHost {
}
