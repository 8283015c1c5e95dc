/*
 * Opens a named SQLite database at a caller-chosen version. Both the create and upgrade hooks do
 * nothing, so no tables are created or migrated through this helper.
 */
package com.raltatia

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class SdkDatabaseHelper(context: Context, version: Int, databaseName: String) : SQLiteOpenHelper(context, databaseName, null, version) {
    override fun onCreate(database: SQLiteDatabase) {
        // Nothing to create here
    }

    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Nothing to upgrade here
    }
}
