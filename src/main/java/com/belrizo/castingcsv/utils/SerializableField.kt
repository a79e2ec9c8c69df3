/*
 * Links a parameter and its type adapter to a KProperty1 of E, so that the field's value can be
 * read from an E instance.
 */
package com.belrizo.castingcsv.utils

import com.belrizo.castingcsv.typeadapter.TypeAdapter
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1

internal class SerializableField<E>(
    parameter: KParameter,
    val property: KProperty1<E, *>,
    typeAdapter: TypeAdapter<*>
) : FieldInfo(parameter, typeAdapter)
