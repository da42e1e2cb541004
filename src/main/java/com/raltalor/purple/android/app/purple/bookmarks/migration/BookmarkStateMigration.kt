/*
 * Moves the database from schema 20 to 21 by rebuilding the bookmarks table with state and
 * presenter columns, then filling state from rows of a separate states table. Each bookmark's
 * named state Bundles are merged into a map holding a current page and per-view engine settings.
 * That map is packed with MessagePack and written back to the bookmark's row. The table is
 * renamed, recreated and copied first. State conversion runs per bookmark, so one bad bookmark is
 * logged and keeps a null state instead of stopping the migration.
 */
package com.raltalor.purple.android.app.purple.bookmarks.migration

import android.content.ContentValues
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltalor.purple.android.h.util.AndroidUtils
import java.io.ByteArrayOutputStream
import java.util.HashMap
import org.msgpack.core.MessagePack

internal class BookmarkStateMigration : Migration(20, 21) {
    /**
     * KLogging supplies the lazy-message logger used in migrate.
     */
    companion object : mu.KLogging()

    /**
     * The "pkState:Magazine" bundle supplies only STATE_CURRENT_PAGE. Every other entry becomes a
     * view keyed by its name without "_zoomer", and only four known keys are copied, each under a
     * new name.
     */
    private fun convertToEngineState(bundles: Map<String, Bundle>): Map<String, Any> {
        val root = HashMap<String, Any>()
        val engineState = HashMap<String, Any>()

        for (entry in bundles) {
            if ("pkState:Magazine" == entry.key) {
                for (key in entry.value.keySet()) {
                    if ("pkState:Magazine:currentPage" == key) {
                        root["STATE_CURRENT_PAGE"] = entry.value.getInt(key)
                    }
                }
            } else {
                // For example, entries "v1" and "v1_zoomer" both map to view "v1". Whichever is
                // iterated second finds the first one's map through getOrCreateSubMap, so both
                // sets of keys end up in one map.
                val viewId = entry.key.removeSuffix("_zoomer")
                val viewState = entry.value
                val viewMap = getOrCreateSubMap(engineState, viewId)
                for (key in viewState.keySet()) {
                    // Null values and unrecognized keys are dropped. A view with no recognized key
                    // still gets an empty map.
                    viewState.get(key)?.let { viewValue ->
                        when {
                            ("stState:StageView:currentScene" == key) -> viewMap["currentScene"] =
                                viewValue

                            ("stState:Zoomer:customScale" == key) -> viewMap["customScale"] =
                                viewValue

                            ("stState:Zoomer:relativeX" == key) -> viewMap["scrollX"] =
                                viewValue

                            ("stState:Zoomer:relativeY" == key) -> viewMap["scrollY"] =
                                viewValue
                        }
                    }
                }
                engineState[viewId] = viewMap
            }
        }

        /**
         * When only the magazine bundle, or no bundle at all, was present, STATE_ENGINE is left
         * out. With no bundles the root map is empty.
         */
        if (engineState.isNotEmpty()) {
            root["STATE_ENGINE"] = engineState
        }
        return root
    }

    /**
     * Each entry is written as a key followed by its value, with no enclosing map header. Only
     * String, Int and Map values are written; other types are skipped. Closing the packer in use
     * flushes it into out before toByteArray runs.
     */
    private fun serializeState(map: Map<String, Any?>): ByteArray {
        val out = ByteArrayOutputStream()
        MessagePack.newDefaultPacker(out).use { packer ->
            for ((key, value) in map) {
                when (value) {
                    is String -> {
                        packer.packString(key).packString(value)
                    }
                    is Int -> {
                        packer.packString(key).packInt(value)
                    }
                    is Map<*, *> -> {
                        packer.packString(key)
                        val binarySerialized = serializeNestedState(value as Map<String, Any>)
                        // A nested map is written as extension type 66, with its length in the
                        // header and the bytes from serializeNestedState as the payload.
                        packer.packExtensionTypeHeader(66.toByte(), binarySerialized.size).writePayload(binarySerialized)
                    }
                }
            }
        }

        return out.toByteArray()
    }

    /**
     * Returns the map already stored under viewId, or a new HashMap that is not stored here; the
     * caller puts it back.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getOrCreateSubMap(map: Map<String, Any?>, viewId: String): MutableMap<String, Any> =
        map[viewId] as? MutableMap<String, Any> ?: HashMap()

    /**
     * Uses the same pair layout recursively but accepts more scalar types. Values of any other
     * type are dropped, as are nulls.
     */
    private fun serializeNestedState(map: Map<String, Any?>): ByteArray {
        val out = ByteArrayOutputStream()
        MessagePack.newDefaultPacker(out)
            .use { packer ->
                for ((key, value) in map) {
                    when (value) {
                        is Int -> {
                            packer.packString(key).packInt(value)
                        }
                        is Long -> {
                            packer.packString(key).packLong(value)
                        }
                        is Float -> {
                            packer.packString(key).packFloat(value)
                        }
                        is Double -> {
                            packer.packString(key).packDouble(value)
                        }
                        is String -> {
                            packer.packString(key).packString(value)
                        }
                        is Boolean -> {
                            packer.packString(key).packBoolean(value)
                        }
                        is Map<*, *> -> {
                            packer.packString(key)
                            val binarySerialized = serializeNestedState(value as Map<String, Any>)
                            packer.packExtensionTypeHeader(66.toByte(), binarySerialized.size).writePayload(binarySerialized)
                        }
                    }
                }
            }

        return out.toByteArray()
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        try {
            // temporarily disable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=OFF;")

            // rename table to temp table
            db.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_old2;")

            // create new table
            db.execSQL(StringBuilder().apply {
                // The copy below fills neither presenter nor state, so both start null; state is
                // then set per bookmark.
                appendLine("create table bookmarks")
                appendLine("(")
                appendLine("\tcontent_id VARCHAR,")
                appendLine("\tcontent_name VARCHAR,")
                appendLine("\tid INTEGER")
                appendLine("\t\tprimary key,")
                appendLine("\tnote VARCHAR,")
                appendLine("\tpage INTEGER,")
                appendLine("\tpage_label VARCHAR,")
                appendLine("\tpresenter VARCHAR,")
                appendLine("\tsection VARCHAR,")
                appendLine("\tstate BLOB,")
                appendLine("\tthumbnail_path VARCHAR,")
                appendLine("\ttitle VARCHAR")
                append(")")
            }.toString())

            // copy data from temp table
            db.execSQL(
                """
                INSERT INTO bookmarks(`id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`)
                SELECT `id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`
                FROM bookmarks_old2;
                """
            )

            // The INTEGER id is read as a string so it can be bound as the argument of the states
            // query.
            db.query("SELECT * FROM bookmarks", emptyArray<String>()).use { cursor ->
                while (cursor.moveToNext()) {
                    val bookmarkId = cursor.getString(cursor.getColumnIndex("id"))

                    // get states for bookmark
                    try {
                        // Each states row becomes one Bundle keyed by state_name; a repeated name
                        // overwrites the earlier Bundle.
                        db.query("SELECT * FROM states WHERE `bookmark_id` = ?", arrayOf(bookmarkId))
                            .use { stateCursor ->
                                val bundles = HashMap<String, Bundle>()

                                while (stateCursor.moveToNext()) {
                                    val stateName = stateCursor.getString(stateCursor.getColumnIndex("state_name"))
                                    val stateValue = stateCursor.getString(stateCursor.getColumnIndex("state_value"))
                                    // A null result throws here. The catch below logs it, and that
                                    // bookmark keeps a null state. A bookmark with no state rows
                                    // gets an empty map, which packs to a zero-length blob.
                                    val deserializedStateBundle = AndroidUtils.deserializeBundle(stateValue)!!

                                    bundles[stateName] = deserializedStateBundle
                                }

                                // update state in bookmarks for bookmark
                                val state = serializeState(convertToEngineState(bundles))

                                val cv = ContentValues().apply {
                                    put("state", state)
                                }

                                // The row is matched by id. Any affected count other than one
                                // passes without a log line.
                                val affectedRows = db.update(
                                    "bookmarks",
                                    SQLiteDatabase.CONFLICT_REPLACE,
                                    cv,
                                    "`id` = ?",
                                    arrayOf(bookmarkId)
                                )

                                if (affectedRows == 1) {
                                    logger.debug { "Migrated bookmark with id $bookmarkId" }
                                }
                            }
                    } catch (e: Exception) {
                        logger.warn(e) { "Could not migrate state for bookmark with id $bookmarkId" }
                    }
                }
            }
        } catch (e: SQLException) {
            // Wrapping makes the migration fail outright. Errors inside one bookmark's state
            // conversion are caught in the loop and never reach here.
            throw RuntimeException(e)
        } catch (e: java.sql.SQLException) {
            throw RuntimeException(e)
        } finally {
            // enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;")
        }
    }
}
