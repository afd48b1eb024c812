/*
 * withPrefix takes the value first: 7 with prefix "id" gives "id7".
 */
package common;

public abstract class StringConcat {
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }
}
