/*
 * Takes the player_response field out of a query-string-style body and hands it to
 * parsePlayerResponse; empty or null content yields an EmptyParseResult.
 */
package com.raltatia;

import android.net.Uri;
import android.text.TextUtils;

public final class PlayerResponseExtractor extends VideoInfoParser {

    public PlayerResponseExtractor(
        NetworkStateProvider networkStateProvider, RequestUrl requestUrl, String videoId, ParseOptions options, ParseCallback callback, ParseSettings parseSettings
    ) {
        super(networkStateProvider, requestUrl, videoId, options, callback, parseSettings);
    }

    @Override
    public ParseResult parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return new EmptyParseResult();
        }
        // The leading "?" lets Uri read the whole body as a query, so getQueryParameter decodes
        // the field.
        Uri uri = Uri.parse("?" + content);
        String rawPlayerResponse = uri.getQueryParameter("player_response");
        return parsePlayerResponse(rawPlayerResponse);
    }
}
