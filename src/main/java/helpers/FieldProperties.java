/*
 * Properties are built in two steps: of starts a mutable map with one type-to-property entry, more
 * entries can be put into it, and build freezes the result.
 */
package helpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The properties of one encoded field, keyed by property type (such as app.util.ProtoTag).
 */
public final class FieldProperties {
    public final Map<Class<?>, Object> properties;

    private FieldProperties(Map<Class<?>, Object> properties) {
        this.properties = properties;
    }

    public static Map<Class<?>, Object> of(Class<?> type, Object property) {
        Map<Class<?>, Object> properties = new HashMap<>();
        properties.put(type, property);
        return properties;
    }

    public static FieldProperties build(Map<Class<?>, Object> properties) {
        // Copying before wrapping means later changes to the map given to build never reach the
        // FieldProperties.
        return new FieldProperties(Collections.unmodifiableMap(new HashMap<>(properties)));
    }
}
