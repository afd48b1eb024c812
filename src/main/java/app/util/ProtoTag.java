package app.util;

/**
 * Property type of a field's proto tag; ProtoTagValue holds the value.
 */
public interface ProtoTag {
}
