/*
 * Ties a parameter and its type adapter, held by FieldInfo, to a column index.
 */
package com.belrizo.castingcsv.utils

import com.belrizo.castingcsv.typeadapter.TypeAdapter
import kotlin.reflect.KParameter

internal class DeserializableField(parameter: KParameter, val columnIndex: Int, typeAdapter: TypeAdapter<*>) : FieldInfo(parameter, typeAdapter)
