package collect

class FrozenListBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?): FrozenListBuilder {
        items.add(item)
        return this
    }

    fun build(): ArrayFrozenList = ArrayFrozenList(items.toTypedArray())
}
