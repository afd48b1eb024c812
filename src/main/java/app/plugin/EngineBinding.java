package app.plugin;

/**
 * What the engine hands a plug-in when it attaches it.
 */
public interface EngineBinding {
}
