package app.webview;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/** Gives each object shared with the Dart side an identifier that stays the same both ways. */
public final class InstanceManager {
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();
    private final Map<Long, Object> instances = new HashMap<>();
    private long nextIdentifier;

    /** The object's identifier; an object not yet known gets the next free one. */
    public synchronized long addInstance(Object instance) {
        Long identifier = identifiers.get(instance);
        if (identifier == null) {
            identifier = nextIdentifier++;
            identifiers.put(instance, identifier);
            instances.put(identifier, instance);
        }
        return identifier;
    }

    public synchronized boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    public synchronized Object getInstance(long identifier) {
        return instances.get(identifier);
    }
}
