/*
 * Maps a subscription record to and from Android ContentValues rows and serializes it to JSON.
 * fillValues writes the ProductPublication columns through super and then adds its own, while
 * create reads its own and the base-class columns from one ContentValues and passes them to the
 * constructor. The publication link and the properties list are held only in memory: neither is
 * written by fillValues nor restored by create, and only toJson reads properties. equals and
 * hashCode cover the same persisted fields, including those of the base class.
 */
package com.raltalor.purple.android.kiosk.purple.model.database

import android.content.ContentValues
import com.raltalor.purple.android.kiosk.purple.model.SubscriptionPeriod
import com.raltalor.purple.android.kiosk.purple.model.getBooleanOrDefault
import com.raltalor.purple.android.kiosk.purple.model.getIntOrDefault
import com.raltalor.purple.android.kiosk.purple.model.putStringOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class Subscription(
    val id: String,
    val subscriptionPeriod: SubscriptionPeriod,
    val unlocksAllContentDuringPeriod: Boolean,
    val hidden: Boolean,
    val sortIndex: Int,
    private val publicationId: String,
    displayDescription: String,
    displayName: String,
    thumbnailUrl: String,
    productId: String
) : ProductPublication(
    displayDescription,
    displayName,
    thumbnailUrl,
    productId
) {
    /**
     * Neither create nor the constructor sets this, so it must be assigned before the first read,
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var publication: Publication

    /**
     * Starts empty for every instance, including those built by create, and is left out of equals
     * and hashCode, so two subscriptions holding different properties still compare equal.
     */
    val properties = mutableListOf<Property2>()

    /**
     * The base columns go in first, so a key that both write ends up with this class's value.
     */
    override fun fillValues(cv: ContentValues) {
        super.fillValues(cv)
        cv.put("id", id)
        cv.put("period", subscriptionPeriod.period)
        // Booleans are stored as 1 or 0 integers, which getBooleanOrDefault in create reads back.
        cv.put("unlocks_all_content_during_period", if (unlocksAllContentDuringPeriod) 1 else 0)
        cv.put("hidden", if (hidden) 1 else 0)
        cv.put("sort_index", sortIndex)
        cv.put("publication_id", publicationId)
    }

    companion object {
        /**
         * JvmStatic lets Java callers write Subscription.fromContentValues(cv) without going
         * through Companion.
         */
        @JvmStatic
        fun fromContentValues(cv: ContentValues): Subscription {
            return Subscription.create(cv)
        }

        /**
         * A missing boolean column becomes false and a missing sort_index becomes 0. The string
         * columns have no default, so an absent one yields null for a non-null constructor
         * parameter.
         */
        private fun create(cv: ContentValues): Subscription {
            val id = cv.getAsString("id")
            // The stored period string is handed to SubscriptionPeriod.fromValue, so it must
            // round-trip with subscriptionPeriod.period written by fillValues.
            val period = SubscriptionPeriod.fromValue(cv.getAsString("period"))
            val unlocksAllContentDuringPeriod =
                cv.getBooleanOrDefault("unlocks_all_content_during_period", false)
            val hidden = cv.getBooleanOrDefault("hidden", false)
            val sortIndex = cv.getIntOrDefault("sort_index", 0)
            val publicationId = cv.getAsString("publication_id")
            val productId = cv.getAsString("product_id")
            val displayDescription = cv.getAsString("display_description")
            val displayName = cv.getAsString("display_name")
            val thumbnailUrl = cv.getAsString("thumbnail_url")

            return Subscription(
                id,
                period,
                unlocksAllContentDuringPeriod,
                hidden,
                sortIndex,
                publicationId,
                displayDescription,
                displayName,
                thumbnailUrl,
                productId
            )
        }
    }

    /**
     * The JSON keys differ from the column names: display_name becomes name, period becomes
     * duration and sort_index becomes index. Any JSONException is rethrown as an unchecked
     * RuntimeException.
     */
    fun toJson(): JSONObject {
        try {
            val json = JSONObject()
            json.putStringOrNull("name", displayName)
            json.putStringOrNull("productId", productId)
            json.putStringOrNull("duration", subscriptionPeriod.period)
            json.put("hidden", hidden)
            json.put("unlocksAllContentDuringPeriod", unlocksAllContentDuringPeriod)
            json.put("index", sortIndex)

            // Each Property2 is converted by its own toJson, so an empty list produces an empty
            // properties array rather than a missing key.
            val properties = properties.map {
                it.toJson()
            }
            json.put("properties", JSONArray(properties))
            return json
        } catch (e: JSONException) {
            throw RuntimeException("Error converting subscription to json", e)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check demands the exact same runtime class, so an instance of a subclass of this
        // open class never equals a plain Subscription.
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as Subscription

        if (id != other.id) return false
        if (subscriptionPeriod != other.subscriptionPeriod) return false
        if (unlocksAllContentDuringPeriod != other.unlocksAllContentDuringPeriod) return false
        if (hidden != other.hidden) return false
        if (sortIndex != other.sortIndex) return false
        if (publicationId != other.publicationId) return false

        return true
    }

    /**
     * This mixes in the same fields that equals compares, so equal subscriptions always get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + subscriptionPeriod.hashCode()
        result = 31 * result + unlocksAllContentDuringPeriod.hashCode()
        result = 31 * result + hidden.hashCode()
        result = 31 * result + sortIndex.hashCode()
        result = 31 * result + publicationId.hashCode()
        return result
    }
}
