/*
 * The entry contents by key; Session.refresh copies this map into its snapshot.
 */
package session

class SessionStore {
    @JvmField val items = HashMap<String, EntryContent>()
}
