/*
 * Adds a lazy Sequence view over a JSONArray's elements as Strings, reading the array by index on
 * each next() call.
 */
@file:JvmName("JsonArrayKt")

package com.raltalor.purple.android.app.purple.feedback

import org.json.JSONArray

fun JSONArray.asSequence() : Sequence<String> {
    return object : Sequence<String> {
        override fun iterator(): Iterator<String> {
            return object : Iterator<String> {
                private val indices = (0 until length()).iterator()

                override fun next(): String {
                    // A non-String element throws ClassCastException when reached. The index range
                    // is fixed when the iterator is created.
                    return get(indices.nextInt()) as String
                }

                override fun hasNext(): Boolean {
                    return indices.hasNext()
                }
            }
        }
    }
}
