package app.components

/** The key of a component: its type and the qualifier that tells components of one type apart. */
data class QualifiedKey(val qualifier: String, val type: Class<*>)
