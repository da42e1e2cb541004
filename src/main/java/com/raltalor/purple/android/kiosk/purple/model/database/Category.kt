/*
 * Holds a category node that can nest child categories and carry properties. It writes its four
 * scalar fields into database columns and renders itself, with all its children, as JSON. Equality
 * and hashing cover only the scalar fields.
 */
package com.raltalor.purple.android.kiosk.purple.model.database

import android.content.ContentValues
import com.raltalor.purple.android.kiosk.purple.model.putStringOrNull
import org.json.JSONArray
import org.json.JSONObject

class Category @JvmOverloads constructor(
    val id: String,
    val name: String,
    val thumbnailURL: String,
    var parentId: String? = null
) : ContentRecord() {
    /**
     * Children and properties are filled after construction and are neither stored by fillValues
     * nor compared by equals.
     */
    val categories = mutableListOf<Category>()
    val properties = mutableListOf<Property2>()

    override fun fillValues(contentValues: ContentValues) {
        super.fillValues(contentValues)
        contentValues.put("id", id)
        contentValues.put("name", name)
        contentValues.put("thumbnail_url", thumbnailURL)
        contentValues.put("parent_id", parentId)
    }

    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.putStringOrNull("id", id)
        jsonObject.putStringOrNull("id", id)
        jsonObject.putStringOrNull("name", name)
        // The JSON leaves out parentId, and its keys differ from the snake_case column names that
        // fillValues uses.
        jsonObject.putStringOrNull("thumbnailURL", thumbnailURL)
        // The recursion renders the whole subtree below this category.
        val categoriesJson = categories.map { it.toJson() }
        jsonObject.put("categories", JSONArray(categoriesJson))
        // Properties collapse into one object keyed by name; if two share a name, associate keeps
        // the later value.
        val propertiesJson = properties.associate { it.name to it.value }
        jsonObject.put("properties", JSONObject(propertiesJson))
        return jsonObject
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Category
        if (id != other.id) return false
        if (name != other.name) return false
        if (thumbnailURL != other.thumbnailURL) return false
        return parentId == other.parentId
    }

    /**
     * Uses the same four fields as equals, so equal categories hash alike; a null parentId
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + thumbnailURL.hashCode()
        result = 31 * result + (parentId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Category{" +
                "mId='" + id + '\''.toString() +
                ", mName='" + name + '\''.toString() +
                ", mThumbnailURL='" + thumbnailURL + '\''.toString() +
                ", mParentId='" + parentId + '\''.toString() +
                ", mCategories=" + categories +
                ", mProperties=" + properties +
                '}'.toString()
    }
}
