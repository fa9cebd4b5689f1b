package unnamed;

/**
 * Marks the tasks that load data for a screen in the background.
 */
public interface LoadTask {
}
