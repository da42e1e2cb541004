/*
 * Models a publication on top of DisplayData's description, name and thumbnail, together with
 * mutable lists of its issues, subscriptions and properties. attributes and the JSON type are
 * derived from the properties list, and compareTo orders publications by sortIndex. fillValues
 * adds only this class's own columns after the base class writes its part. fromContentValues also
 * reads display_description, display_name and thumbnail_url and passes them to the DisplayData
 * constructor. tocSettings must be assigned before it is read.
 */
package com.raltalor.purple.android.kiosk.purple.model.database

import android.content.ContentValues
import com.raltalor.purple.android.kiosk.purple.model.Identifiable
import com.raltalor.purple.android.kiosk.purple.model.getBooleanOrDefault
import com.raltalor.purple.android.kiosk.purple.model.getIntOrDefault
import com.raltalor.purple.android.kiosk.purple.model.putStringOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Publication(
    override val id: String,
    sortIndex: Int,
    val currentIssueId: String,
    private val printSubscriptionEnabled: Boolean = false,
    private val freeConsumable: Boolean = false,
    private val hideInNativeKiosk: Boolean = false,
    displayDescription: String,
    displayName: String,
    thumbnailUrl: String
) : DisplayData(displayDescription, displayName, thumbnailUrl), Comparable<Publication>, Identifiable {

    var sortIndex: Int = sortIndex
        private set

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var tocSettings: TocSettings


    override val name: String
        get() = displayName

    /**
     * Maps each property's name to its value. With duplicate names, toMap keeps the last one:
     * properties channel=true and then channel=false give "false".
     */
    override val attributes: Map<String, String>
        get() = properties.map { it.name to it.value }.toMap()


    /**
     * These three lists start empty and are left out of fillValues, equals and hashCode.
     */
    val issues: MutableList<Issue> = ArrayList()

    val subscriptions: MutableList<Subscription> = ArrayList()

    val properties: MutableList<Property2> = ArrayList()


    fun isPrintSubscriptionEnabled(): Boolean {
        return printSubscriptionEnabled
    }

    fun isFreeConsumable(): Boolean {
        return freeConsumable
    }

    fun isHideInNativeKiosk(): Boolean {
        return hideInNativeKiosk
    }

    override fun fillValues(contentValues: ContentValues) {
        super.fillValues(contentValues)
        contentValues.put("id", id)
        contentValues.put("sort_index", sortIndex)
        contentValues.put("current_issue_id", currentIssueId)
        // The Boolean flags are stored as the integers 1 and 0.
        contentValues.put("print_subscription_enabled", if (printSubscriptionEnabled) 1 else 0)
        contentValues.put("free_consumable", if (freeConsumable) 1 else 0)
        contentValues.put("hide_in_native_kiosk", if (hideInNativeKiosk) 1 else 0)
    }

    /**
     * Sorts in ascending sortIndex order and returns only -1, 0 or 1. For example, 3 against 7
     * gives -1. Publications with the same sortIndex compare as 0 even when equals is false, so a
     * sorted set would keep only one of them.
     */
    override fun compareTo(other: Publication): Int {
        return if (sortIndex == other.sortIndex) {
            0
        } else {
            if (sortIndex > other.sortIndex) 1 else -1
        }
    }

    /**
     * Both the name and the value match without regard to case, so a property named "Channel" with
     * value "TRUE" satisfies hasProperty("channel", "true"). The loop returns on the first match
     * and returns false for an empty list.
     */
    fun hasProperty(key: String, value: String): Boolean {
        for (property in properties) {
            if (property.name.equals(key, ignoreCase = true) && property.value.equals(value, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Any JSONException is rethrown as a RuntimeException, so callers do not have to handle a
     * checked exception.
     */
    fun toJson(): JSONObject {
        try {
            val json = JSONObject()
            json.putStringOrNull("publicationId", id)
            json.putStringOrNull("displayName", displayName)
            json.putStringOrNull("displayDescription", displayDescription)
            json.put("index", sortIndex)

            // The type is CHANNEL when any property matches channel=true without regard to case;
            // otherwise it is KIOSK.
            val type = if (hasProperty("channel", "true")) "CHANNEL" else "KIOSK"
            json.putStringOrNull("type", type)

            // Each entry holds only the property's name and value, as produced by
            // Property2.toJson.
            val properties = JSONArray(properties.map { it.toJson() })
            json.put("properties", properties)

            // Thumbnails are keyed by kind, so with two entries of the same kind the later url
            // wins.
            val thumbnails = LinkedHashMap<String, String>()
            thumbnails.putAll(this.thumbnails.map { it.kind to it.url })
            val thumb = JSONObject(thumbnails.toMap())
            // Added after the per-kind entries, so a thumbnail whose kind is "default" is
            // overwritten by thumbnailUrl.
            thumb.put("default", thumbnailUrl)
            json.put("thumbnails", thumb)

            return json
        } catch (e: JSONException) {
            throw RuntimeException("Error converting publication to json", e)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The call to super.equals means the DisplayData fields must also match; tocSettings and
        // the lists are not compared.
        if (!super.equals(other)) return false

        other as Publication

        if (id != other.id) return false
        if (sortIndex != other.sortIndex) return false
        if (currentIssueId != other.currentIssueId) return false
        if (printSubscriptionEnabled != other.printSubscriptionEnabled) return false
        if (freeConsumable != other.freeConsumable) return false
        return hideInNativeKiosk == other.hideInNativeKiosk
    }

    override fun hashCode(): Int {
        // Starts from the DisplayData hash and adds the same fields equals checks, so equal
        // publications hash alike.
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + sortIndex
        result = 31 * result + currentIssueId.hashCode()
        result = 31 * result + printSubscriptionEnabled.hashCode()
        result = 31 * result + freeConsumable.hashCode()
        result = 31 * result + hideInNativeKiosk.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun fromContentValues(contentValues: ContentValues): Publication {
            val id = contentValues.getAsString("id")
            val sortIndex = contentValues.getIntOrDefault("sort_index", 0)
            val currentIssueId = contentValues.getAsString("current_issue_id")
            val printSubscriptionEnabled = contentValues.getBooleanOrDefault("print_subscription_enabled", false)
            val freeConsumable = contentValues.getBooleanOrDefault("free_consumable", false)
            val hideInNativeKiosk = contentValues.getBooleanOrDefault("hide_in_native_kiosk", false)
            val displayDescription = contentValues.getAsString("display_description")
            val displayName = contentValues.getAsString("display_name")
            val thumbnailUrl = contentValues.getAsString("thumbnail_url")
            return Publication(
                id, sortIndex, currentIssueId, printSubscriptionEnabled, freeConsumable, hideInNativeKiosk, displayDescription,
                displayName, thumbnailUrl
            )
        }
    }
}
