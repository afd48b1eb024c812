/*
 * Integer encodings for a field; DEFAULT is the only one.
 */
package app.util;

public enum NumberEncoding {
    DEFAULT
}
