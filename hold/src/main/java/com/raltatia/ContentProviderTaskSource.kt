/*
 * Implements DataSource2 on top of a content provider: each operation maps the BaseTableDao to a
 * Uri through sdkProviderUris, builds a selection string, and runs one provider call inside
 * executeWithClient. executeWithClient acquires a ContentProviderClient per call, hands it
 * (possibly null) to a lambda or action object, reports any exception to crashReporter and
 * releases the client in finally. Failures therefore come back as 0, null or a partly filled list
 * rather than being thrown. Equality filters use "?" placeholders with the values as selection
 * args, while IN filters are written inline by buildInClause.
 */
package com.raltatia

import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

internal class ContentProviderTaskSource(
    private val contentResolver: ContentResolver,
    private val sdkProviderUris: SdkProviderUris,
    private val deviceSdk: SdkChecker,
    private val crashReporter: CrashReporter
) : DataSource2 {
    override fun <T> query(databaseTable: BaseTableDao<T>, columnNames: List<String>, columnValues: List<String>): ArrayList<T?> {
        val list = arrayListOf<T?>()
        val uriFor = sdkProviderUris.uriFor(databaseTable)
        // columnNames and columnValues must line up one to one and in the same order, since the
        // clause gets one "?" per name and the values become the selection args in order.
        val whereClause = buildWhereClause(columnNames, columnValues)
        val selectionArgs = columnValues.toTypedArray()
        // QueryRowsAction gets the list to fill; if the call fails, the list is returned with
        // whatever it already holds, possibly empty.
        executeWithClient(contentResolver, uriFor, QueryRowsAction(uriFor, whereClause, selectionArgs, this, databaseTable, list))
        return list
    }

    override fun insert(databaseTable: BaseTableDao<*>, contentValues: ContentValues) {
        val uri = sdkProviderUris.uriFor(databaseTable)
        executeWithClient(contentResolver, uri, InsertAction(uri, contentValues))
    }

    override fun update(databaseTable: BaseTableDao<*>, contentValues: ContentValues, id: Long): Long {
        val uri = sdkProviderUris.uriFor(databaseTable)
        val selectionArgs = arrayOf("$id")
        // A null client gives 0 rows, and an exception makes executeWithClient return null, which
        // also becomes 0L.
        return (executeWithClient(contentResolver, uri) {
            val updatedRows = it?.update(uri, contentValues, "id=?", selectionArgs) ?: 0
            updatedRows.toLong()
        } ?: 0L)
    }

    override fun deleteByIds(databaseTable: BaseTableDao<*>, ids: List<Long>): Int {
        // This early return is required because buildInClause reads items[0], and it runs outside
        // executeWithClient's catch.
        if (ids.isEmpty()) {
            return 0
        }
        val uri = sdkProviderUris.uriFor(databaseTable)
        // The ids are written into the clause itself, so delete gets null selection args.
        val localWhereClause = buildInClause("id", ids)
        return executeWithClient(contentResolver, uri) {
            val rowsDeleted = it?.delete(uri, localWhereClause, null) ?: 0
            rowsDeleted
        } ?: 0
    }

    override fun deleteWhereIn(
        databaseTable: BaseTableDao<*>,
        columnName: String,
        names: List<String>
    ): Int {
        // This guard is needed for the same reason as in deleteByIds: buildInClause fails on an
        // empty list.
        if (names.isEmpty()) {
            return 0
        }
        val uri = sdkProviderUris.uriFor(databaseTable)
        val whereClause = buildInClause(columnName, names)
        return executeWithClient(contentResolver, uri) {
            val rowsDeleted = it?.delete(uri, whereClause, null) ?: 0
            rowsDeleted
        } ?: 0
    }

    override fun <T> getById(databaseTable: BaseTableDao<T>, id: Long): T? {
        val uri = sdkProviderUris.uriFor(databaseTable)
        return (executeWithClient(contentResolver, uri) {
            // A null projection asks for all columns, and use closes the cursor. Only the first
            // matching row is mapped; no row, a null client or an exception all give null.
            it?.query(uri, null, "id=?", arrayOf("$id"), null)?.use { cursor ->
                if (cursor.moveToFirst()) databaseTable.fromCursor(cursor) else null
            }
        }) as T?
    }

    override fun queryTaskNames(databaseTable: BaseTableDao<*>): ArrayList<String?> {
        val list = arrayListOf<String?>()
        val taskNameCollector = QueryTaskNamesAction(databaseTable, list)
        // No where fields or values are passed, so this reads every distinct task_name in the
        // table.
        queryDistinct(databaseTable, "task_name", emptyList(), emptyList(), taskNameCollector)
        return list
    }

    override fun queryTaskIds(
        databaseTable: BaseTableDao<*>,
        whereFields: List<String>,
        whereValues: List<String>
    ): ArrayList<Long> {
        val taskIds = arrayListOf<Long>()
        queryDistinct(databaseTable, "task_id", whereFields, whereValues, TaskIdCursorCollector(databaseTable, taskIds))
        return taskIds
    }

    private fun queryDistinct(
            table: BaseTableDao<*>,
            distinctField: String,
            sourceWhereFields: List<String>,
            sourceWhereValues: List<String>,
            mapper: ((Cursor) -> Unit)
    ): ArrayList<Long> {
        val result = arrayListOf<Long>()
        val uri = sdkProviderUris.uriFor(table)
        // The DISTINCT keyword is passed inside the projection column string, so the provider
        // receives "DISTINCT task_name" as one column.
        val projection = listOf("DISTINCT $distinctField").toTypedArray()
        val whereClause = buildWhereClause(sourceWhereFields, sourceWhereValues)
        val selectionArgs = sourceWhereValues.toTypedArray()
        executeWithClient(contentResolver, uri, ContentProviderQueryAction(uri, projection, whereClause, selectionArgs, mapper))
        return result
    }

    /**
     * Example: ("id", [3, 7]) gives "id IN (3, 7)", and ("name", ["a", "b'c"]) gives "name IN
     * ('a', 'b''c')". The first element decides the format for all elements, and the list must not
     * be empty.
     */
    fun buildInClause(columnName: String, items: List<*>): String {
        // String values are quoted as SQL literals, other values are written as they are
        if (items[0] is String) {
            return items.joinToString(prefix = "$columnName IN (", postfix = ")") {
                "'${it.toString().replace("'", "''")}'"
            }
        }
        return items.joinToString(prefix = "$columnName IN (", postfix = ")")
    }

    /**
     * This returns null, meaning no filter, unless both lists are non-empty.
     */
    private fun buildWhereClause(whereFields: List<String>, sourceWhereValues: List<String>): String? {
        var localWhereClause: String? = null
        if (whereFields.isNotEmpty() && sourceWhereValues.isNotEmpty()) {
            // Conditions on different fields are combined with AND, conditions on one repeated field with OR
            val useAND = whereFields.any { it != whereFields.first() }
            val whereClauseBuilder = StringBuilder()
            whereFields.forEachIndexed { index, whereField ->
                whereClauseBuilder.append("$whereField = ?")
                if (index < whereFields.size - 1) {
                    if (useAND) whereClauseBuilder.append(" AND ")
                    else whereClauseBuilder.append(" OR ")
                }
            }
            localWhereClause = whereClauseBuilder.toString()
        }
        return localWhereClause
    }

    override fun deleteOlderThan(databaseTable: BaseTableDao<*>, timestamp: Long): Int {
        val uri = sdkProviderUris.uriFor(databaseTable)
        return executeWithClient(contentResolver, uri) {
            // The comparison is strict, so rows whose time_in_millis equals timestamp are kept.
            val rowsDeleted = it?.delete(uri, "time_in_millis<?", arrayOf("$timestamp")) ?: 0
            rowsDeleted
        } ?: 0
    }

    private fun <T> executeWithClient(resolver: ContentResolver, uri: Uri, function: ((ContentProviderClient?) -> T)): T? {
        var block: T? = null
        var client: ContentProviderClient? = null
        try {
            // acquireContentProviderClient can return null, for example when no provider matches
            // the Uri. The null is passed on, and every caller maps it to 0 or no result.
            client = resolver.acquireContentProviderClient(uri)
            block = function.invoke(client)
        } catch (ex: Exception) {
            crashReporter.report(ex, "Exception when executing transaction in ContentProviderDataBaseSource")
        } finally {
            // The client is released in finally so it is freed after success, after a caught
            // exception, or when acquire itself failed.
            releaseClient(client)
        }
        return block
    }

    private fun releaseClient(client: ContentProviderClient?) {
        if (client == null) return
        // close() is used where deviceSdk reports support for it, and release() otherwise.
        if (deviceSdk.supportsAutoClose()) {
            client.close()
        } else {
            client.release()
        }
    }
}
