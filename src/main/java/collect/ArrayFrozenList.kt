package collect

class ArrayFrozenList(private val items: Array<Any?>) : FrozenList() {
    override val size: Int
        get() = items.size

    override fun get(index: Int): Any? = items[index]
}
