// Stands in for a plug-in's preferences holder: c is its store.
package ya

import androidx.datastore.core.DataStore

class b_2(@JvmField val c: DataStore<g2.b_2>)
