/*
 * Measures upload throughput over an HttpURLConnection. uploadLoop writes random-filled buffers to
 * the request stream, adds each write to uploadedBytes under the object lock and grows the buffer
 * as a ThroughputEstimator rate rises. Meanwhile the BarrierWaiter waits on startBarrier and then
 * runs sampleLoop, which adds SampleSource byte deltas to trafficBytes. In both loops the first
 * pass notifies the listener and schedules timerTask, and later passes, at most once per
 * sampleIntervalMs, push elapsed time and bytes into result. configureStreaming and
 * configureUploadHeaders pick fixed-length or chunked streaming from the concrete type of
 * testConfig and must run before the connection opens.
 */
package com.raltatia;

import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BandwidthTestTask extends TaskBase {
    /**
     * Set to true by uploadLoop only when shouldFinish(UPLOAD) holds and hasFinished does not;
     * that path ends the loop without scheduling timerTask.
     */
    public final AtomicBoolean finished;
    /**
     * The Runnable handed to a sampling thread; it runs sampleLoop only after startBarrier trips.
     */
    public final BarrierWaiter awaitRunnable;
    public final TelephonyContext sampler;
    /**
     * Elapsed-realtime of uploadLoop's last progress update, first set on the first write; a new
     * update needs more than sampleIntervalMs to have passed since this value.
     */
    public long lastSampleTime;
    public final UploadSpeedTask counter;
    public HttpRequester testConfig;
    /**
     * Used by configureUploadHeaders for PayloadSpec configs: 1 selects fixed-length streaming, 0
     * selects chunked streaming with chunkSize, and any other value leaves the connection
     * unchanged.
     */
    public final int requestStreamingMode;
    public final int chunkSize;
    /**
     * The same 1 and 0 choice, made for FixedLengthSpec configs in configureStreaming, with
     * chunkLength as the chunk size.
     */
    public final int streamingMode;
    public final int chunkLength;
    public final ThroughputConnectionHolder reporter;
    public final ThreadFactory threadFactory;

    // Waits for all test threads to be ready, then samples traffic
    class BarrierWaiter implements Runnable {
        BarrierWaiter() {
        }

        @Override
        public final void run() {
            try {
                // await blocks until every party of startBarrier arrives, so the baseline sample
                // in sampleLoop is taken only once all parties are ready.
                startBarrier.await();
                sampleLoop();
            } catch (InterruptedException | BrokenBarrierException e) {
                onError(e);
                // Catching InterruptedException clears the interrupt flag, so it is set again here
                // for callers up the stack; a broken barrier also sets it.
                Thread.currentThread().interrupt();
            }
        }
    }

    public BandwidthTestTask(long testDurationMs, int testParams, ScheduleConfig shouldStopCallback, TelephonyContext telephonyContext, int requestStreamingMode, int chunkSize, int streamingMode, int chunkLength, UploadSpeedTask uploadSpeedTask, ThroughputConnectionHolder connectionHolder, ThreadFactory threadFactory) {
        super(testDurationMs, testParams, shouldStopCallback);
        this.finished = new AtomicBoolean(false);
        this.awaitRunnable = new BarrierWaiter();
        this.sampler = telephonyContext;
        this.counter = uploadSpeedTask;
        // A single UploadTimerTask for the UPLOAD direction; both loops schedule this same object,
        // on the first sample and again on completion.
        this.timerTask = new UploadTimerTask(this, TransferDirection.UPLOAD);
        this.requestStreamingMode = requestStreamingMode;
        this.chunkSize = chunkSize;
        this.streamingMode = streamingMode;
        this.chunkLength = chunkLength;
        this.reporter = connectionHolder;
        this.threadFactory = threadFactory;
    }

    /**
     * Polls in a tight loop with no sleep until interrupted or stopped. A sample is taken only
     * when more than sampleIntervalMs has passed since lastSampleAt; because lastSampleAt starts
     * at 0, the first check passes as soon as elapsedRealtime exceeds the interval. Example: with
     * previous.totalBytes 10000 and current.totalBytes 160000, trafficBytes grows by 150000.
     */
    public final void sampleLoop() {
        if (this.sampleSource == null) {
            this.sampleSource = new SampleSource();
        }
        // Baseline sample, so the first delta counts only bytes moved after the loop began.
        Sample previous = this.sampleSource.takeSample();
        long lastSampleAt = 0;
        while (true) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (stopped) {
                return;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (elapsedRealtime > sampleIntervalMs + lastSampleAt) {
                if (this.sampleSource == null) {
                    this.sampleSource = new SampleSource();
                }
                Sample current = this.sampleSource.takeSample();
                long timestamp = previous.timestamp;
                long byteDelta = current.totalBytes - previous.totalBytes;
                // trafficBytes is updated under the same object lock that startThread and
                // uploadLoop use for the thread list and uploadedBytes.
                synchronized (this) {
                    this.trafficBytes += byteDelta;
                }
                // getAndSet returns the old flag, so the else branch runs once, on the first
                // sample taken while not stopped; every later sample updates result instead.
                if (this.samplingStarted.getAndSet(true) || stopped) {
                    this.lastReportTime = SystemClock.elapsedRealtime();
                    this.result.setTrafficElapsed(elapsedRealtime - this.samplingStartTime);
                    this.result.setTrafficBytes(this.trafficBytes);
                    // Progress is reported only once the computed throughput reaches 1, which
                    // suppresses zero-rate updates.
                    if (this.result.trafficThroughput >= 1) {
                        reportProgress();
                    }
                } else {
                    // Later setTrafficElapsed values are measured from this instant.
                    this.samplingStartTime = elapsedRealtime;
                    if (this.listener != null) {
                        ((ResultListener) this.listener).onTestStarted(this.result);
                    }
                    this.timer.schedule(this.timerTask, this.timerDelay);
                }
                // The current sample becomes the baseline for the next delta, and lastSampleAt
                // restarts the interval wait.
                previous = current;
                lastSampleAt = elapsedRealtime;
            }
        }
    }

    /**
     * Acts only when testConfig is a FixedLengthSpec. Mode 1 declares a body of Integer.MAX_VALUE
     * bytes so HttpURLConnection streams the body instead of buffering it; mode 0 uses chunked
     * streaming and also sets a Content-Length of 52428800, which is 50 × 1024 × 1024.
     * HttpURLConnection rejects these settings once connected, so this must run before
     * openOutputStream.
     */
    public final void configureStreaming(HttpURLConnection httpURLConnection) {
        if (this.testConfig instanceof FixedLengthSpec) {
            if (this.streamingMode == 1) {
                httpURLConnection.setFixedLengthStreamingMode(Integer.MAX_VALUE);
            }
            if (this.streamingMode == 0) {
                httpURLConnection.setChunkedStreamingMode(this.chunkLength);
                httpURLConnection.setRequestProperty("Content-Length", String.valueOf(52428800L));
            }
        }
    }

    /**
     * Same choice for PayloadSpec configs, driven by requestStreamingMode and chunkSize. In
     * chunked mode the Content-Length adds the header and footer string lengths to 52428800; for
     * example a 100-character header and a 40-character footer give 52428940.
     */
    public final void configureUploadHeaders(HttpURLConnection httpURLConnection) {
        if (this.testConfig instanceof PayloadSpec) {
            if (this.requestStreamingMode == 1) {
                httpURLConnection.setFixedLengthStreamingMode(Integer.MAX_VALUE);
            }
            if (this.requestStreamingMode == 0) {
                httpURLConnection.setChunkedStreamingMode(this.chunkSize);
                PayloadSpec payloadSpec = (PayloadSpec) this.testConfig;
                httpURLConnection.setRequestProperty("Content-Length", String.valueOf((long) payloadSpec.getHeader().length() + payloadSpec.getFooter().length() + 52428800L));
            }
        }
    }

    /**
     * The thread is named and added to threads under the object lock before start, so it is
     * already listed when it begins running.
     */
    public final void startThread(Runnable runnable, String name) {
        Thread newThread = this.threadFactory.newThread(runnable);
        newThread.setName(name);
        synchronized (this) {
            threads.add(newThread);
        }
        newThread.start();
    }

    /**
     * getOutputStream connects the request, so streaming mode and headers must be set beforehand;
     * connection failures propagate as IOException.
     */
    public static DataOutputStream openOutputStream(HttpURLConnection httpURLConnection) throws IOException, IllegalArgumentException {
        OutputStream outputStream = httpURLConnection.getOutputStream();
        return new DataOutputStream(outputStream);
    }

    /**
     * Writes only the PayloadSpec header, encoded with the platform default charset; other
     * requester types write nothing, and the footer is not written here.
     */
    public static void writePayload(HttpRequester requester, DataOutputStream dataOutputStream) throws IOException {
        if (requester instanceof PayloadSpec) {
            dataOutputStream.write(((PayloadSpec) requester).getHeader().getBytes());
        }
    }

    /**
     * Replaces any earlier streaming choice with chunked mode of the given size, but only for
     * StreamingSpec configs.
     */
    public final void setChunkSize(HttpURLConnection httpURLConnection, int size) {
        if (this.testConfig instanceof StreamingSpec) {
            httpURLConnection.setChunkedStreamingMode(size);
        }
    }

    // Reads and discards the whole response body
    public static void drainResponse(BandwidthTestTask task, HttpRequester requester, HttpURLConnection httpURLConnection) {
        // Only StreamingSpec requesters are drained. getResponseCode waits for the server's reply,
        // and any code other than 200 reads the error stream instead of the input stream. Any
        // exception goes to task.onError, and the reader is closed in finally whether or not
        // reading completed.
        if (requester instanceof StreamingSpec) {
            BufferedReader bufferedReader = null;
            try {
                BufferedInputStream bufferedInputStream;
                if (httpURLConnection.getResponseCode() != 200) {
                    bufferedInputStream = new BufferedInputStream(httpURLConnection.getErrorStream());
                } else {
                    bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                }
                httpURLConnection.getResponseMessage();
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
                // Lines are read and dropped until end of stream; the empty body only consumes
                // input.
                for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                }
            } catch (Exception e) {
                task.onError(e);
            } finally {
                IoUtil.closeQuietly(bufferedReader);
            }
        }
    }

    /**
     * Writes the buffer repeatedly until interrupted, stopped, or a finish check fires. The first
     * write records timeToFirstByte relative to startTime and starts the listener and timer; later
     * writes update result at most once per sampleIntervalMs. After each write the buffer may be
     * replaced by a larger random one chosen from the estimated rate.
     */
    public final void uploadLoop(DataOutputStream dataOutputStream, int bufferSize, ThroughputEstimator estimator) throws IOException {
        byte[] buffer = new byte[bufferSize];
        random.nextBytes(buffer);
        while (true) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (stopped) {
                return;
            }
            dataOutputStream.write(buffer);
            // A successful write sends the whole buffer, so its full length is counted; a failed
            // write throws before anything is counted.
            long length = buffer.length;
            synchronized (this) {
                this.uploadedBytes += length;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // getAndSet marks the upload as started, so this branch runs at most once; if stopped
            // is set at that moment the flag is still set and the start block is skipped.
            if (!this.uploadStarted.getAndSet(true) && !stopped) {
                this.result.timeToFirstByte = elapsedRealtime - this.startTime;
                this.uploadStartTime = elapsedRealtime;
                this.lastSampleTime = elapsedRealtime;
                // When isComplete already holds, the listener and timer are not started.
                if (!isComplete()) {
                    if (this.listener != null) {
                        ((ResultListener) this.listener).onTestStarted(this.result);
                    }
                    this.timer.schedule(this.timerTask, this.timerDelay);
                }
            } else if (elapsedRealtime - this.lastSampleTime > sampleIntervalMs && !stopped) {
                this.lastSampleTime = SystemClock.elapsedRealtime();
                this.result.setUploadElapsed(elapsedRealtime - this.uploadStartTime);
                this.result.setUploadBytes(this.uploadedBytes);
                // Progress is reported only with a throughput of at least 1 and while the test is
                // not complete.
                if (!(this.result.uploadThroughput < 1 || isComplete())) {
                    reportProgress();
                }
            }
            // Resizing is skipped once isComplete holds.
            if (!isComplete()) {
                // Estimate the current rate, -1 when there is not enough data yet
                long rate;
                // Both sources follow the same rule. The rate is -1 until more than 50 ms have
                // elapsed or while at most 3 samples exist; with 4 to 9 samples it is bytes times
                // 8 over elapsed milliseconds; with 10 or more it is the selected window's
                // averageRate times 8. Example: 5 samples with 125000 bytes over 1000 ms give
                // 125000 × 8 / 1000 = 1000.
                if (estimator.trafficSource == ThroughputEstimator.TrafficSource.OS_TRAFFIC) {
                    if (estimator.osElapsedMs <= 50) {
                        rate = -1;
                    } else if (estimator.osSamples.size() < 10) {
                        if (estimator.osSamples.size() > 3) {
                            rate = (estimator.osBytes * 8) / estimator.osElapsedMs;
                        } else {
                            rate = -1;
                        }
                    } else {
                        rate = Math.round(ThroughputEstimator.averageRate(ThroughputEstimator.selectSamples(estimator.osSamples, estimator.osSampleWindow), 10) * 8.0f);
                    }
                } else if (estimator.testElapsedMs <= 50) {
                    rate = -1;
                } else if (estimator.testSamples.size() < 10) {
                    if (estimator.testSamples.size() > 3) {
                        rate = (estimator.testBytes * 8) / estimator.testElapsedMs;
                    } else {
                        rate = -1;
                    }
                } else {
                    rate = Math.round(ThroughputEstimator.averageRate(ThroughputEstimator.selectSamples(estimator.testSamples, estimator.testSampleWindow), 10) * 8.0f);
                }
                // Grow the write buffer as the measured rate rises
                int newSize;
                // Above 10000 the buffer becomes 1048576 bytes; every lower tier applies only when
                // the buffer is still smaller, so a falling rate keeps a larger buffer. Example:
                // rate 600 with a 65536-byte buffer fails the 1000 tier and matches the 500 tier,
                // giving 262144. A rate of -1 matches no tier and keeps the size.
                if (rate > 10000) {
                    newSize = 1048576;
                } else if (rate > 1000 && bufferSize < 524288) {
                    newSize = 524288;
                } else if (rate > 500 && bufferSize < 262144) {
                    newSize = 262144;
                } else if (rate > 250 && bufferSize < 131072) {
                    newSize = 131072;
                } else if (rate > 125 && bufferSize < 65536) {
                    newSize = 65536;
                } else if (rate > 50 && bufferSize < 32768) {
                    newSize = 32768;
                } else if (rate > 10 && bufferSize < 16384) {
                    newSize = 16384;
                } else if (rate > 1 && bufferSize < 8192) {
                    newSize = 8192;
                } else {
                    newSize = bufferSize;
                }
                // A new random buffer is made only when the size changes; the next write uses it.
                if (bufferSize != newSize) {
                    buffer = new byte[newSize];
                    random.nextBytes(buffer);
                }
                bufferSize = newSize;
            }
            // On completion the transfer is finished and timerTask is run at once on a new Timer,
            // since a cancelled Timer accepts no more tasks.
            if (hasFinished(TransferDirection.UPLOAD)) {
                finishTransfer();
                if (this.timer != null) {
                    this.timer.cancel();
                }
                this.timer = new Timer();
                try {
                    this.timer.schedule(this.timerTask, 0);
                    return;
                } catch (IllegalStateException e) {
                    return;
                }
            } else if (shouldFinish(TransferDirection.UPLOAD)) {
                // Ends the loop with finished set and no timer scheduled.
                this.finished.set(true);
                return;
            }
        }
    }
}
