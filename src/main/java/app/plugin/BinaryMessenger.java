package app.plugin;

import prefs.PreferenceProvider;

/** The engine's messenger, as the plug-ins name it. */
public interface BinaryMessenger extends PreferenceProvider {
}
