/*
 * Pairs a field's proto tag number with the encoding used for its integer value.
 */
package app.util;

public final class ProtoTagValue implements ProtoTag {
    public final int tag;
    public final NumberEncoding intEncoding;

    public ProtoTagValue(int tag, NumberEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }
}
