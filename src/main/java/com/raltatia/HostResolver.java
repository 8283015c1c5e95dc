/*
 * Resolves a URL's host to an address and canonical name on AsyncTask's shared pool. Listener
 * callbacks run on that background thread: onStarted first, then onResolved or onError.
 */
package com.raltatia;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public final class HostResolver {

    public static void resolveHost(String url, HostResolver.ResolveListener listener) {
        new HostResolver.ResolveTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    // Holds the listener weakly so a pending lookup does not keep it alive
    public static final class ResolveTask extends AsyncTask<String, Object, Object> {

        public final WeakReference<ResolveListener> callbackRef;

        public ResolveTask(ResolveListener listener) {
            callbackRef = new WeakReference<>(listener);
        }

        @Override
        public Object doInBackground(String[] urls) {
            // Only the first argument is read; resolveHost passes exactly one.
            String url = urls[0];

            // Read once, so a listener present here gets every later callback of this run, and a
            // collected one gets none.
            ResolveListener listener = callbackRef.get();
            if (listener != null) {
                listener.onStarted(new EventParams.EventPair[]{new EventParams.EventPair("IP_HOST_URL", url)});
            }

            // A null URL still gets onStarted, then an error pair whose value is null.
            if (url == null) {
                if (listener != null) {
                    listener.onError(new EventParams.EventPair[]{new EventParams.EventPair("IP_HOST_EMPTY_URL", url)});
                }
                return null;
            }

            try {
                URL urlObj = new URL(url);
                String host = urlObj.getHost();
                InetAddress inetaddr = java.net.InetAddress.getByName(host);
                String hostAddr = inetaddr.getHostAddress();
                // Reverse lookup that returns the address text when no name is found.
                String hostName = inetaddr.getCanonicalHostName();

                if (listener != null) {
                    listener.onResolved(hostAddr, hostName, url);
                }
            } catch (UnknownHostException | SecurityException | MalformedURLException ex) {
                // Parse, lookup and permission failures become an error carrying the exception
                // message.
                EventParams.EventPair urlEvent = new EventParams.EventPair("IP_HOST_URL", url);
                EventParams.EventPair exEvent = new EventParams.EventPair("IP_HOST_EXCEPTION",
                    ex.getMessage());
                EventParams.EventPair[] events = {exEvent, urlEvent};
                if (listener != null) {
                    listener.onError(events);
                }
            }
            return null;
        }
    }

    public interface ResolveListener {
        void onError(EventParams.EventPair[] errors);
        void onResolved(String hostAddress, String hostname, String url);
        void onStarted(EventParams.EventPair[] params);
    }
}
