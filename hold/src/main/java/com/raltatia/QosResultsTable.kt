/*
 * Maps QosResult objects to and from rows of the qos_results SQLite table: fromCursor rebuilds a
 * result from the current cursor row, toContentValues builds the column values for a write, and
 * createTableSql gives the schema both rely on. Column names are repeated as literals in all three
 * methods, so renaming one means changing it in each. When reading, a null measurement becomes
 * -1.0, a null lat or lng becomes 0.0, and a status column missing from the cursor becomes
 * NOT_PERFORMED.
 */
package com.raltatia

import android.content.ContentValues
import android.database.Cursor

internal class QosResultsTable : BaseTableDao() {

    /**
     * Shared by getTableName and createTableSql so the schema and the DAO name the same table.
     */
    private val tableName: String = "qos_results"

    override fun getTableName(): String {
        return tableName
    }

    override fun fromCursor(cursor: Cursor): QosResult {
        val id = getLong("id", cursor)
        // The column is NOT NULL in the schema, but a null read still falls back to an empty
        // string instead of failing.
        val taskName = getString("task_name", cursor) ?: ""
        return QosResult(
            id,
            taskName,
            getLong("execution_date", cursor),
            BaseTableDao.getInt("connection_type", cursor),
            getDouble("download", cursor)?.toDouble() ?: -1.0,
            cursor.getColumnIndex("download_test_status").let {
                // getColumnIndex returns -1 when the cursor's projection lacks the column, so rows
                // read through such a projection report NOT_PERFORMED instead of throwing.
                if (it >= 0) cursor.getInt(it) else ConnectionEvent.NOT_PERFORMED.value()
            },
            getDouble("upload", cursor)?.toDouble() ?: -1.0,
            cursor.getColumnIndex("upload_test_status").let {
                if (it >= 0) cursor.getInt(it) else ConnectionEvent.NOT_PERFORMED.value()
            },
            getDouble("latency", cursor)?.toDouble() ?: -1.0,
            cursor.getColumnIndex("latency_test_status").let {
                if (it >= 0) cursor.getInt(it) else ConnectionEvent.NOT_PERFORMED.value()
            },
            getDouble("jitter", cursor)?.toDouble() ?: -1.0,
            getDouble("packet_discard", cursor)?.toDouble() ?: -1.0,
            getDouble("icmp", cursor)?.toDouble() ?: -1.0,
            cursor.getColumnIndex("icmp_test_status").let {
                if (it >= 0) cursor.getInt(it) else ConnectionEvent.NOT_PERFORMED.value()
            },
            BaseTableDao.getInt("rssi", cursor),
            getDouble("lat", cursor)?.toDouble() ?: 0.0,
            getDouble("lng", cursor)?.toDouble() ?: 0.0,
            BaseTableDao.getInt("test_type", cursor)
        )
    }

    override fun toContentValues(o: Any): ContentValues {
        // The cast throws ClassCastException for anything that is not a QosResult; after it, o is
        // smart-cast for the puts below.
        o as QosResult
        val contentValues = ContentValues()
        // id is never put, so an insert gets its key from AUTOINCREMENT.
        contentValues.put("task_name", o.taskName)
        contentValues.put("connection_type", Integer.valueOf(o.connectionType))
        contentValues.put("execution_date", java.lang.Long.valueOf(o.executionDate))
        contentValues.put("test_type", Integer.valueOf(o.testType))
        contentValues.put("download", java.lang.Double.valueOf(o.download))
        contentValues.put("download_test_status", Integer.valueOf(o.downloadTestStatus))
        contentValues.put("upload", java.lang.Double.valueOf(o.upload))
        contentValues.put("upload_test_status", Integer.valueOf(o.uploadTestStatus))
        contentValues.put("latency", java.lang.Double.valueOf(o.latency))
        contentValues.put("latency_test_status", Integer.valueOf(o.latencyTestStatus))
        contentValues.put("jitter", java.lang.Double.valueOf(o.jitter))
        contentValues.put("packet_discard", java.lang.Double.valueOf(o.packetDiscard))
        contentValues.put("icmp", java.lang.Double.valueOf(o.icmp))
        contentValues.put("icmp_test_status", Integer.valueOf(o.icmpTestStatus))
        contentValues.put("rssi", Integer.valueOf(o.rssi))
        contentValues.put("lat", java.lang.Double.valueOf(o.lat))
        contentValues.put("lng", java.lang.Double.valueOf(o.lng))
        return contentValues
    }

    override fun createTableSql(): String {
        // "if not exists" makes the statement do nothing when the table already exists, so columns
        // added here later will not reach an existing table through this call.
        return "create table if not exists $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, task_name TEXT" +
                " NOT NULL, connection_type INTEGER, execution_date INTEGER, test_type INTEGER, download REAL," +
                " download_test_status INTEGER, upload REAL, upload_test_status INTEGER, latency REAL, latency_test_status" +
                " INTEGER, jitter REAL, packet_discard REAL, icmp REAL, icmp_test_status INTEGER, rssi INTEGER," +
                "lat REAL DEFAULT 0,lng REAL DEFAULT 0);"
    }
}
