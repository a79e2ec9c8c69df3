package com.belrizo.castingcsv.typeadapter

/**
 * Converts the values of one field type to and from CSV text.
 */
interface TypeAdapter<T>
