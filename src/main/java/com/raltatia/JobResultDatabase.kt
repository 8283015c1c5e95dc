/*
 * Gives job results their own database type. All its behaviour comes from BaseDatabase over the
 * given SQLiteOpenHelper.
 */
package com.raltatia

import android.database.sqlite.SQLiteOpenHelper

class JobResultDatabase(databaseHelper: SQLiteOpenHelper) :
    BaseDatabase(databaseHelper)
