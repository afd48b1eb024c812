// Stands in for a plug-in's preferences holder: c is its store.
package ya

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class b_2(@JvmField val c: DataStore<Preferences>)
