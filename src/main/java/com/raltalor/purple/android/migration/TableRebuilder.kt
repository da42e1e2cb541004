/*
 * Rebuilds one SQLite table through SupportSQLiteDatabase when its schema must change. The builder
 * methods only record changes: column overrides, new columns, removed columns and forced NOT NULL.
 * Nothing touches the database until migrate runs. migrate reads the old schema and index SQL,
 * then creates a temporary table from the merged column definitions. It copies rows with one
 * INSERT ... SELECT built from each column's copy expression, swaps the tables and finally replays
 * the saved index statements.
 */
package com.raltalor.purple.android.migration

import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Locale

/**
 * Name prefix of the temporary table, which holds the new schema until the old table is dropped
 * and it is renamed back.
 */
private const val TMP_PREFIX = "__new_"

/**
 * Rebuilds a table with a changed schema: a new table is created, the data is copied,
 * the old table is replaced and its indices are recreated.
 */
class TableRebuilder(private val tableName: String) {

    /**
     * Explicit primary key column names; while null, createNewTable derives the key from each
     * column's primaryKeyPosition.
     */
    private var primaryKeyColumns: List<String>? = null
    /**
     * When true, every column without an entry in notNullOverrides is treated as if passed to
     * notNull, so it becomes NOT NULL.
     */
    private var missingAsFalse = false
    /**
     * Lowercased names of columns left out of the new table; indices on them are not recreated.
     */
    private val removedColumns: MutableSet<String> = HashSet()
    /**
     * Replacement definitions for existing columns, keyed by lowercased name; an entry whose name
     * is not a column of the old table is never read.
     */
    private val columnsByName: MutableMap<String, ColumnDefinition> = HashMap()
    /**
     * Keyed by lowercased column name, with an inverted value: false makes the column NOT NULL and
     * true makes it nullable.
     */
    private val notNullOverrides: MutableMap<String, Boolean> = HashMap()
    private val addedColumns: MutableList<ColumnDefinition> = ArrayList()
    /**
     * Lowercased index names that are neither replayed nor required to have SQL in sqlite_master.
     */
    private val skippedIndexNames: MutableSet<String> = HashSet()
    /**
     * Replacement CREATE INDEX statements keyed by lowercased index name; each suppresses the old
     * index of that name and runs after all old indices.
     */
    private val indexSqlByName: MutableMap<String, String> = HashMap()
    /**
     * Maps a lowercased old index name to the name written when its statement is replayed.
     */
    private val renamedIndexNames: Map<String, String> = HashMap()

    /**
     * Appends a column the old table lacks, placed after all kept columns. defaultValue is a
     * SELECT expression over the old table that fills it, not a SQL DEFAULT; with null the column
     * is left out of the INSERT.
     */
    fun addColumn(
        columnName: String,
        datatype: String,
        notNull: Boolean,
        primaryKeyPosition: Int,
        defaultValue: String?
    ): TableRebuilder {
        addedColumns.add(
            ColumnDefinition(
                columnName,
                datatype,
                notNull,
                primaryKeyPosition,
                defaultValue
            )
        )
        return this
    }

    /**
     * Overrides an existing column's definition. The default copy expression is the quoted old
     * column, so values move unchanged; notNull overrides still apply on top.
     */
    fun putColumn(
        columnName: String,
        datatype: String,
        notNull: Boolean,
        primaryKeyPosition: Int,
        defaultValue: String? = "`$columnName`"
    ): TableRebuilder {
        columnsByName[columnName.lowercase(Locale.US)] =
            ColumnDefinition(columnName, datatype, notNull, primaryKeyPosition, defaultValue)
        return this
    }

    /**
     * Index SQL is read before DROP TABLE because dropping a table also drops its indices. Indices
     * are replayed only after the rename, so they attach to the final table name.
     */
    fun migrate(database: SupportSQLiteDatabase) {
        // get the table info before replacing the table
        val info = TableInfo.read(database, tableName)
        // read the create statements for the indices of this table
        val indexSqlStatements = readIndexSql(database, tableName).filterKeys { name ->
            // indices on removed columns cannot be recreated on the new table
            info.indices?.none { index ->
                index.name == name && index.columns.any { removedColumns.contains(it.lowercase(Locale.US)) }
            } ?: true
        }
        // recreate the table and move all data
        val addedColumns = createNewTable(database, info)
        // This addedColumns is the merged list returned by createNewTable, kept columns plus new
        // ones, not the field of the same name.
        copyData(database, addedColumns)
        // drop the old table and rename the new table to the old name
        database.execSQL("DROP TABLE `$tableName`")
        database.execSQL("ALTER TABLE `$TMP_PREFIX$tableName` RENAME TO `$tableName`")
        // recreate indices
        recreateIndexes(database, indexSqlStatements)
    }

    /**
     * Force the given columns to NOT NULL.
     * NULL values will be replaced with a default value.
     */
    fun notNull(vararg columnNames: String): TableRebuilder {
        for (column in columnNames) {
            // Stores false, which createNewTable negates to NOT NULL; the copy expression then
            // turns NULLs into '' or 0.
            notNullOverrides[column.lowercase(Locale.US)] = false
        }
        return this
    }

    /**
     * Remove a column from the schema.
     */
    fun removeColumn(columnName: String): TableRebuilder {
        removedColumns.add(columnName.lowercase(Locale.US))
        return this
    }

    /**
     * Copy old data to the new table. Only columns with a value expression are filled from
     * the old table, all other columns are left out of the insert.
     */
    private fun copyData(database: SupportSQLiteDatabase, addedColumns: List<ColumnDefinition>) {
        // Example: column id (copy `id`) plus a TEXT column name forced NOT NULL yield INSERT INTO
        // `__new_t`(id, name) SELECT `id`, coalesce(`name`, '') FROM t.
        val insertColumnNames = StringBuilder()
        val insertValues = StringBuilder()
        insertColumnNames.append("INSERT INTO `$TMP_PREFIX$tableName`(")
        var first = true
        for (column in addedColumns) {
            // A column with a null expression gets no value from the old table; its definition
            // carries no DEFAULT clause.
            if (column.defaultValue != null) {
                if (!first) {
                    insertColumnNames.append(", ")
                    insertValues.append(", ")
                }
                first = false
                insertColumnNames.append(column.name)
                insertValues.append(column.defaultValue)
            }
        }
        database.execSQL("$insertColumnNames) SELECT $insertValues FROM $tableName")
    }

    /**
     * Recreate the indices with the SQL code from the old table.
     * Index names listed in renamedIndexNames are replaced with their new name.
     * @see renamedIndexNames
     */
    private fun recreateIndexes(database: SupportSQLiteDatabase, indexSqlStatements: Map<String, String>) {
        for ((name, sql) in indexSqlStatements) {
            // Skipped names and names with a replacement statement are not replayed here; the
            // replacements run in the second loop.
            if (skippedIndexNames.contains(name.lowercase(Locale.US))) continue
            if (indexSqlByName.containsKey(name.lowercase(Locale.US))) continue
            var newSql = sql
            // The case-insensitive regex swaps only the name after CREATE [UNIQUE] INDEX. For
            // example, CREATE INDEX idx_a ON t(a) with a mapping to idx_b becomes CREATE INDEX
            // `idx_b` ON t(a).
            renamedIndexNames[name.lowercase(Locale.US)]?.run {
                // get index name
                val regex = Regex("(?i)^(CREATE\\s+(?:UNIQUE\\s+)?INDEX\\s+)[`']?[_\\w]+[`']?\\b")
                // replace with new index name
                newSql = regex.replace(newSql, "$1`$this`")
            }

            database.execSQL(newSql)
        }
        // Replacement statements run last, after every old index has been recreated.
        for (newSql in indexSqlByName.values) {
            database.execSQL(newSql)
        }
    }

    /**
     * Create the new table.
     *
     * This function uses the table info of the old table to create the new table.
     */
    private fun createNewTable(database: SupportSQLiteDatabase, info: TableInfo): List<ColumnDefinition> {
        // Columns are written without inline key clauses; the key follows all columns as one table
        // constraint.
        var first = true
        val addedColumns: MutableList<ColumnDefinition> = ArrayList()
        val newTableSql = StringBuilder()
        newTableSql.append("CREATE TABLE `$TMP_PREFIX$tableName` (")

        // copy existing columns
        for (existingColumn in info.columns.values) {
            val columnName = existingColumn.name.lowercase(Locale.US)
            if (removedColumns.contains(columnName)) continue
            if (!first) {
                newTableSql.append(", ")
            }
            // A column without a putColumn override keeps its old type, nullability and key
            // position, and is copied from itself.
            var columnDefinition = columnsByName[columnName]
            if (columnDefinition == null) {
                columnDefinition = ColumnDefinition(
                    existingColumn.name,
                    existingColumn.type,
                    existingColumn.notNull,
                    existingColumn.primaryKeyPosition,
                    "`${existingColumn.name}`"
                )
            }

            // apply notNull override for this column
            var notNull = notNullOverrides[existingColumn.name.lowercase(Locale.US)]
            // notNull holds the inverted flag from notNullOverrides; a missing entry counts as
            // false only when missingAsFalse is set.
            if (notNull == null && missingAsFalse) {
                notNull = false
            }
            if (notNull != null) {
                // Negating yields the real NOT NULL flag; copyWithNotNull also wraps the copy
                // expression in coalesce when the result is NOT NULL.
                columnDefinition = columnDefinition.copyWithNotNull(!notNull)
            }
            newTableSql.append(columnDefinition.toDefinitionSql())
            addedColumns.add(columnDefinition)
            first = false
        }

        // add new columns
        for (addedColumn in this.addedColumns) {
            if (!first) {
                newTableSql.append(", ")
            }
            // New columns are used exactly as given; notNullOverrides and missingAsFalse are not
            // applied to them.
            newTableSql.append(addedColumn.toDefinitionSql())
            addedColumns.add(addedColumn)
            first = false
        }

        // add primary key
        val primaryKeyColumns = primaryKeyColumns ?: run {
            // Key order follows primaryKeyPosition, and 0 means not in the key. Columns a (2), b
            // (1) and c (0) give PRIMARY KEY (`b`,`a`).
            val keyColumns = ArrayList<ColumnDefinition>()
            addedColumns.filter {
                it.primaryKeyPosition != 0
            }.forEach {
                keyColumns.add(it)
            }
            keyColumns.sortWith { x, y -> x.primaryKeyPosition.compareTo(y.primaryKeyPosition) }
            keyColumns.map { it.name }
        }
        // No key clause is written when every column has position 0.
        if (primaryKeyColumns.isNotEmpty()) {
            newTableSql
                .append(", PRIMARY KEY (")
                .append(primaryKeyColumns.joinToString(",") { "`$it`" })
                .append(')')
        }

        // add foreign keys
        for (foreignKey in info.foreignKeys) {
            // Foreign keys are copied as read from the old table; ON DELETE and ON UPDATE reuse
            // the action text that TableInfo reports.
            val referencedTable = foreignKey.referenceTable
            val columns =
                foreignKey.columnNames.joinToString(separator = ",") { return@joinToString "`$it`" }
            val referencedColumns =
                foreignKey.referenceColumnNames.joinToString(separator = ",") { return@joinToString "`$it`" }
            val onDelete = foreignKey.onDelete
            val onUpdate = foreignKey.onUpdate
            newTableSql.append(
                ", FOREIGN KEY ($columns) REFERENCES $referencedTable($referencedColumns) ON DELETE $onDelete ON UPDATE $onUpdate"
            )
        }
        newTableSql.append(')')
        database.execSQL(newTableSql.toString())
        return addedColumns
    }

    private fun readIndexSql(database: SupportSQLiteDatabase, tableName: String): Map<String, String> =
        database.query(
            "SELECT name, sql FROM sqlite_master WHERE type='index' AND tbl_name = ?",
            arrayOf(tableName)
        )
            .use {
                when (it.count) {
                    // An empty result returns early; otherwise the LinkedHashMap keeps the query's
                    // row order, and recreateIndexes replays in that order.
                    0 -> emptyMap()
                    else -> LinkedHashMap<String, String>(it.count).apply {
                        if (it.moveToFirst()) {
                            do {
                                val name = it.getString(0)
                                val sql = it.getString(1)
                                // sqlite_autoindex_ entries belong to UNIQUE and PRIMARY KEY
                                // constraints and have no SQL; SQLite recreates them with the
                                // constraint.
                                if (name.startsWith("sqlite_autoindex_"))
                                    // In a Kotlin do-while, continue jumps to the moveToNext
                                    // condition, so skipping a row still advances the cursor.
                                    continue

                                if (sql == null) {
                                    if (skippedIndexNames.contains(name.lowercase(Locale.US))) continue
                                    // Any other index without stored SQL cannot be replayed. The
                                    // exception comes before createNewTable, so the database is
                                    // left unchanged.
                                    throw UnsupportedOperationException("Could not get index sql for $name")
                                } else {
                                    this[name] = sql
                                }
                            } while (it.moveToNext())
                        }
                    }
                }
            }


    /**
     * defaultValue is the SELECT expression that copies data into this column, not a SQL DEFAULT,
     * and toDefinitionSql never writes it.
     */
    private class ColumnDefinition(
        val name: String,
        private val type: String,
        private val notNull: Boolean,
        val primaryKeyPosition: Int,
        val defaultValue: String?
    ) {
        fun copyWithNotNull(notNull: Boolean): ColumnDefinition {
            var newDefaultValue = defaultValue
            // Only a NOT NULL result with a copy expression is wrapped: type TEXT in any case
            // falls back to '', and every other type falls back to 0. For example, INTEGER `count`
            // becomes coalesce(`count`, 0). A nullable result keeps the expression.
            if (notNull && defaultValue != null) {
                val defaultValueByType: String = if (type.equals("text", ignoreCase = true)) {
                    "''"
                } else {
                    "0"
                }
                newDefaultValue = "coalesce($defaultValue, $defaultValueByType)"
            }
            return ColumnDefinition(name, type, notNull, primaryKeyPosition, newDefaultValue)
        }

        /**
         * Produces, for example, `name` TEXT NOT NULL; createNewTable adds the key and foreign key
         * clauses.
         */
        fun toDefinitionSql() = StringBuilder()
            .append('`')
            .append(name)
            .append("` ")
            .append(type)
            .append(if (notNull) " NOT NULL" else "")
            .toString()
    }

    companion object Factory {
        /**
         * Equivalent to calling the constructor directly.
         */
        fun create(tablename: String): TableRebuilder {
            return TableRebuilder(
                tablename
            )
        }
    }
}
