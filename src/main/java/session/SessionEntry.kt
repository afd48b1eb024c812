/*
 * Pairs an entry's key with its content, which may be null.
 */
package session

class SessionEntry(private val entryKey: String, private val entryContent: EntryContent?) {
    fun key(): String = entryKey

    fun content(): EntryContent? = entryContent
}
