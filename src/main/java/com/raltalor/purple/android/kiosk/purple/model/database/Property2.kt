/*
 * Holds a name/value property that can be linked to an issue, publication, subscription or
 * category through four nullable id fields. id, name and value are set once through the
 * constructor, with id defaulting to a new random UUID. The link ids are assigned afterwards
 * through their public setters. The record is written to and read from ContentValues under shared
 * column names, and toJson serialises only the name and value.
 */
package com.raltalor.purple.android.kiosk.purple.model.database

import android.content.ContentValues
import com.raltalor.purple.android.kiosk.purple.model.putStringOrNull
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class Property2 @JvmOverloads constructor(
    id: String = UUID.randomUUID().toString(),
    name: String,
    value: String
    ) : ContentRecord() {

    /**
     * The private setter means only this class can change the id after construction; in the code
     * shown it is assigned only in init.
     */
    var id: String
    private set

    var name: String
    private set

    var value: String
    private set

    /**
     * The four link ids start null and are written to their columns even when still null.
     */
    var issueId: String? = null

    var publicationId: String? = null

    var subscriptionId: String? = null

    var categoryId: String? = null

    /**
     * Copies the constructor arguments into the properties, which have private setters and so
     * cannot be declared in the constructor with public getters.
     */
    init {
        this.id = id
        this.name = name
        this.value = value
    }

    override fun fillValues(contentValues: ContentValues) {
        super.fillValues(contentValues)
        contentValues.put("id", id)
        contentValues.put("name", name)
        contentValues.put("value", value)
        contentValues.put("issue_id", issueId)
        contentValues.put("publication_id", publicationId)
        contentValues.put("subscription_id", subscriptionId)
        contentValues.put("category_id", categoryId)
    }

    fun bindDocument(category: Category) {}
    fun bindIssue(issue: Issue) {}
    fun bindPublication(publication: Publication) {}
    fun bindTocEntry(tocEntry: Subscription) {}

    /**
     * The id and link ids are left out, so properties attached to different owners can produce
     * identical JSON.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.putStringOrNull("name", name)
        json.putStringOrNull("value", value)
        return json
    }

    /**
     * Includes id, so two properties created with the same name and value but separate random
     * UUIDs are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Property2

        if (id != other.id) return false
        if (name != other.name) return false
        if (value != other.value) return false
        if (issueId != other.issueId) return false
        if (publicationId != other.publicationId) return false
        if (subscriptionId != other.subscriptionId) return false
        return categoryId == other.categoryId
    }

    /**
     * Hashes the same seven fields equals compares; null link ids contribute 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (issueId?.hashCode() ?: 0)
        result = 31 * result + (publicationId?.hashCode() ?: 0)
        result = 31 * result + (subscriptionId?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        return result
    }

    /**
     * String.format renders null link ids as the text "null".
     */
    override fun toString(): String {
        return String.format(
            "Property{mId='%s', mName='%s', mValue='%s', mIssueId='%s', mPublicationId='%s', mSubscriptionId='%s', mCategoryId='%s'}",
            id,
            name,
            value,
            issueId,
            publicationId,
            subscriptionId,
            categoryId
        )
    }

    companion object {

        @JvmStatic
        fun fromContentValues(contentValues: ContentValues): Property2 {
            val id = contentValues.getAsString("id")
            val name = contentValues.getAsString("name")
            val value = contentValues.getAsString("value")
            val property = Property2(id, name, value)
            property.issueId = contentValues.getAsString("issue_id")
            property.publicationId = contentValues.getAsString("publication_id")
            property.subscriptionId = contentValues.getAsString("subscription_id")
            property.categoryId = contentValues.getAsString("category_id")
            return property
        }
    }
}
