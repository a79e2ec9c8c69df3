/*
 * Shared helpers: a non-nullable String KType, and a list check that finds the first repeated
 * item.
 */
package com.belrizo.castingcsv.utils

import kotlin.reflect.KType
import kotlin.reflect.full.createType

internal val TYPE_STRING: KType = String::class.createType()

internal fun <T> List<T>.findDuplicate(): T? {
    val unique = LinkedHashSet<T>()
    for (item in this) {
        // add returns false for an item already in the set, so the first item seen a second time
        // is returned; an empty or repeat-free list gives null.
        if (!unique.add(item)) {
            return item
        }
    }
    return null
}
