/*
 * Base holder that pairs a KParameter with a type adapter and exposes the parameter's type and
 * name, where the name can be null as KParameter allows.
 */
package com.belrizo.castingcsv.utils

import com.belrizo.castingcsv.typeadapter.TypeAdapter
import kotlin.reflect.KParameter

internal abstract class FieldInfo(val parameter: KParameter, val typeAdapter: TypeAdapter<*>) {

    val type = parameter.type
    val name = parameter.name
}
