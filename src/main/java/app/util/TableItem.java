package app.util;

/**
 * One item of an ItemTable.
 */
public final class TableItem {
}
