package collect

// A list that cannot be changed after it is built.
abstract class FrozenList : AbstractList<Any?>() {
    companion object {
        @JvmStatic
        fun copyOf(items: Collection<*>): FrozenList = ArrayFrozenList(items.toTypedArray())
    }
}
