/*
 * Interface that opens an HttpURLConnection and exposes its URL and response body text.
 */
package com.raltatia;

import java.net.HttpURLConnection;

public interface HttpRequester {
    HttpURLConnection openConnection();

    String getUrl();

    String getResponseBody();
}
