package a8

object CollectionUtils {
    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)
}

object CollectionUtils2 {
    /** The size to start a copy of [items] with: its size, or 10 when that is not known. */
    fun sizeOrDefault(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10
}
