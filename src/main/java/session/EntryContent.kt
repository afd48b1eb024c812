/*
 * The text of one entry, held by value: equal texts make equal contents.
 */
package session

data class EntryContent(val text: String)
