/*
 * Returns the element at an index of the wrapped JSONArray, cast to JSONObject; any other element
 * type makes the cast throw.
 */
package com.raltalor.purple.android.content.manager

import org.json.JSONArray
import org.json.JSONObject

internal class JsonObjectFunction(private val array: JSONArray) : (Int) -> JSONObject {
    override fun invoke(index: Int): JSONObject {
        return array[index] as JSONObject
    }
}
