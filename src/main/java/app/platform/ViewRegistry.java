package app.platform;

/**
 * The registry of the platform views that a plug-in shows.
 */
public interface ViewRegistry {
}
