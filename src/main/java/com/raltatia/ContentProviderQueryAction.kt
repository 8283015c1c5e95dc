/*
 * A function object that queries the given client sorted by "id" and passes the cursor to
 * rowCallback once per row, in cursor order.
 */
package com.raltatia

import android.content.ContentProviderClient
import android.database.Cursor
import android.net.Uri

class ContentProviderQueryAction(val uri: Uri,
        val projection: Array<String>,
        val selection: String,
        val selectionArgs: Array<String>,
        val rowCallback: (Cursor) -> Unit
) : (ContentProviderClient?) -> Unit? {
    override fun invoke(contentProvider: ContentProviderClient?): Unit? {
        // Returns null when the client is null or the query yields no cursor; use closes the
        // cursor even if rowCallback throws.
        return (contentProvider ?: return null)
            .query(
                uri, projection, selection, selectionArgs,
                "id")
            ?.use {
                // An empty cursor fails moveToFirst, so the callback is never invoked.
                if (it.moveToFirst()) {
                    do {
                        rowCallback(it)
                    } while (it.moveToNext())
                }
            }
    }
}
