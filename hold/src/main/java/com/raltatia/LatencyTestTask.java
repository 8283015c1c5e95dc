/*
 * Measures connection latency, with each ProbeWorker probing one target pingCount times. HTTPS
 * targets get a timed bare TCP connect and other targets a timed HTTP HEAD connect. Each attempt,
 * failed or not, appends one millisecond sample to the target's latency list. When a worker ends
 * it calls the class-wide synchronized scheduleNextRound. That method counts down the remaining
 * threads and, after the last one, replaces the timer and queues either another round or a stop.
 */
package com.raltatia;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.channels.IllegalBlockingModeException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LatencyTestTask extends TaskBase {

    public final NanoClock clock;
    public final int pingCount;
    public final long intervalMillis;
    public final ArrayList samples = new ArrayList();
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final ThroughputConnectionHolder tracer;
    public final ThreadFactory threadFactory;
    public final ArrayList endpoints;
    /**
     * Connect timeout in milliseconds for both branches; the HTTP read timeout is fixed at 1000 ms
     * instead.
     */
    public final int timeoutMillis;
    /**
     * If this is null when the last worker finishes, scheduleNextRound queues nothing.
     */
    public Timer timer;
    public int attempts = 0;

    public LatencyTestTask(
        long timeoutMs, int framesLimit, ScheduleConfig scheduleConfig, NanoClock clock, ThroughputConnectionHolder tracer, ThreadFactory threadFactory
    ) {
        super(timeoutMs, framesLimit, scheduleConfig);
        this.endpoints = scheduleConfig.latencyEndpoints;
        this.pingCount = scheduleConfig.latencyPingCount;
        this.intervalMillis = scheduleConfig.latencyIntervalMillis;
        this.timeoutMillis = scheduleConfig.latencyTimeoutMillis;
        this.clock = clock;
        this.tracer = tracer;
        this.threadFactory = threadFactory;
    }

    public final class ProbeWorker implements Runnable {
        public final TestResult.ProbeTarget request;

        public ProbeWorker(TestResult.ProbeTarget request) {
            this.request = request;
        }

        @Override
        public void run() {
            final String threadName = Thread.currentThread().getName();
            final EventParams.EventPair threadEvent =
                new EventParams.EventPair("THREAD_NAME", threadName);
            final EventParams.EventPair urlEvent =
                new EventParams.EventPair("IP_HOST_URL", request.endpoint.url);
            final EventParams.EventPair[] threadInfo =
                new EventParams.EventPair[]{threadEvent, urlEvent};
            logEvent("THREAD_STARTED", threadInfo);

            int index = 0;

            // The loop ends after pingCount attempts, on stop, or on interrupt. sleepQuietly
            // re-sets the interrupt flag, so an interrupt during the pause ends the loop at the
            // next check.
            while(!Thread.currentThread().isInterrupted() && !stopped && index < pingCount) {
                String strUrl = request.endpoint.url;
                // A URL that fails to parse is reported and leaves url null, which routes the
                // attempt to the HTTP branch. There openHeadConnection fails again and the sample
                // stays -1.
                URL url = null;
                try {
                    url = new URL(strUrl);
                } catch (MalformedURLException ex) {
                    reportError(ex);
                } catch (Exception ex) {
                    reportError(ex);
                }

                // Stays -1 when the attempt fails, so a failure is still recorded as a sample.
                long delta = -1;

                // HTTPS: only the TCP connect is timed
                if (url != null && url.getProtocol().equals("https")) {
                    Socket cPort = new Socket();
                    try {
                        tracer.tag(Thread.currentThread());
                        final URL secureUrl = new URL(strUrl);
                        // The InetSocketAddress is built after this read, so its host-name lookup
                        // falls inside the timed span along with the connect.
                        long nx = clock.elapsedNanos();
                        cPort.connect(new InetSocketAddress(secureUrl.getHost(), portOf(secureUrl)), timeoutMillis);
                        long rx = clock.elapsedNanos();
                        delta = (rx - nx);

                    } catch (MalformedURLException bEx) {
                        reportError(bEx);
                    } catch (UnknownHostException uEx) {
                        reportError(uEx);
                    } catch (IllegalArgumentException aEx) {
                        reportError(aEx);
                    } catch (IllegalBlockingModeException aEx) {
                        reportError(aEx);
                    } catch (IOException e) {
                        reportError(e);
                    } catch (SecurityException e) {
                        reportError(e);
                    } catch (Exception ex) {
                        reportError(ex);
                    } finally {
                        // Untagging and closing run on every outcome, so a failed connect neither
                        // leaves the thread tagged nor leaves the socket open.
                        tracer.untag(Thread.currentThread());
                        try {
                            cPort.close();
                        } catch (IOException e) {
                            // NO-OP
                        }
                    }
                    // HTTP
                } else {
                    HttpURLConnection connection = null;
                    try {
                        tracer.tag(Thread.currentThread());
                        connection = openHeadConnection(strUrl);
                        long nx = clock.elapsedNanos();
                        // Only connect is timed. The sample is kept only when getResponseCode is
                        // not -1, which HttpURLConnection returns when no valid HTTP response was
                        // read.
                        connection.connect();
                        long rx = clock.elapsedNanos();
                        if (connection.getResponseCode() != -1) {
                            delta = (rx - nx);
                        }
                    } catch(IOException ex) {
                        reportError(ex);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        reportError(ex);
                    } catch (IllegalArgumentException ex) {
                        reportError(ex);
                    } catch(IllegalStateException ex) {
                        reportError(ex);
                    } catch (Exception ex) {
                        reportError(ex);
                    } finally {
                        tracer.untag(Thread.currentThread());
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                // Converts nanoseconds to milliseconds: 23500000 gives 23.5, and a failure's -1
                // gives -0.000001.
                float floatDelta = delta / 1000000.0f;
                request.latencies.add(floatDelta);
                index++;
                reportProgress();
                SleepHelper.sleepQuietly(intervalMillis);
            }

            final String endpointName = request.endpoint.name;

            // A single run counts itself down here only after all pings while not stopped, then
            // reports LATENCY completion; a repeated run counts down once below.
            if (!config.repeated && index == pingCount && !stopped) {
                scheduleNextRound(LatencyTestTask.this);
            }

            logEvent("THREAD_FINISHED", threadInfo);
            if (config.repeated) scheduleNextRound(LatencyTestTask.this);
            else onComplete(TransferDirection.LATENCY);
        }
    }

    // Acts only once the last probe thread has finished
    public static synchronized void scheduleNextRound(LatencyTestTask test) {
        // Static synchronized locks the class, so one decrement-and-test runs at a time across all
        // workers.
        test.remainingThreads--;
        if (test.remainingThreads == 0) {
            if (test.timer != null) {
                // A cancelled Timer accepts no new tasks, so a fresh Timer gets the zero-delay
                // follow-up. That follow-up is another LATENCY round when repeated, otherwise a
                // stop.
                test.timer.cancel();
                test.timer = new Timer();
                try {
                    if (test.config.repeated) {
                        test.timer.schedule(new UploadTimerTask(test, TransferDirection.LATENCY), 0L);
                    }
                    else {
                        test.timer.schedule(new StopTimerTask(test), 0L);
                    }
                } catch (Exception ignored) {
                    // NO-OP
                }
            }
        }
    }

    /**
     * Returns an unconnected HEAD request that asks the server to close the connection and does
     * not follow redirects, so a 3xx counts as the response.
     */
    public HttpURLConnection openHeadConnection(String strUrl) throws IOException {
        URL httpUrl = new URL(strUrl);
        HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
        connection.setRequestProperty("User-Agent",
            "Android Application:");
        connection.setRequestMethod("HEAD");
        connection.setRequestProperty("Connection", "close");
        connection.setConnectTimeout(this.timeoutMillis);
        connection.setReadTimeout(1000);
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    public static int portOf(URL url) {
        int port = url.getPort();
        if (port != -1) return port;
        if (url.getProtocol().equals("https")) {
            return 443;
        }
        return 80;
    }
}
