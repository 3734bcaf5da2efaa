/*
 * Builds read-only maps from pair arrays or from other maps, returning an empty, singleton or
 * insertion-ordered LinkedHashMap result depending on the entry count. The pair-based builders
 * size the LinkedHashMap up front with mapCapacity and fill it through toMapTo and putAllPairs,
 * where a repeated key keeps its last value.
 */
package app.maps

// Capacity for a hash map that should hold expectedSize entries without growing.
inline fun mapCapacity(expectedSize: Int): Int = if (expectedSize < 3) expectedSize + 1 else if (expectedSize < 1073741824) expectedSize + expectedSize / 3 else Int.MAX_VALUE

@Suppress("UNCHECKED_CAST")
public inline fun <K, V> emptyMap(): Map<K, V> = java.util.Collections.emptyMap<K, V>()

/**
 * Three pairs give a capacity of 3 + 3 / 3 = 4; with no pairs the shared empty map is returned and
 * nothing is allocated.
 */
public fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = if (pairs.size > 0) pairs.toMapTo(LinkedHashMap(mapCapacity(pairs.size))) else emptyMap()

public inline fun <K, V, M: MutableMap<in K, in V>> Array<out Pair<K,V>>.toMapTo(destination: M): M {
    destination.putAllPairs(this)
    return destination
}

public inline fun <K, V> MutableMap<in K, in V>.putAllPairs(pairs: Array<out Pair<K, V>>) {
    for ((k, v) in pairs)
        put(k, v)
}

public inline fun <K, V> Map<out K, V>.toMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> entries.first().let { java.util.Collections.singletonMap<K, V>(it.key, it.value) }
        else -> copyToLinkedMap()
    }
}

public inline fun <K, V> linkedMapOf(vararg pairs: Pair<K, V>): Map<K, V> = pairs.toMapTo(LinkedHashMap<K, V>(mapCapacity(pairs.size)))

public fun <K, V> Map<out K, V>.copyToLinkedMap(): Map<K, V> {
    return LinkedHashMap(this)
}
