/*
 * Measures network quality in three ways: a UDP round trip in which UdpSender sends numbered
 * datagrams and a ReceiveTask thread collects replies, an external ping process whose text output
 * is parsed, and a hop-by-hop traceroute. For UDP, the sender writes its index into byte 0 of each
 * payload and records an elapsed-realtime nanosecond send time, then passes both back through
 * ResultHolder into the shared payloads and receiveTimes fields. receivePackets turns the replies
 * into a Bundle of arrival times and sequence bytes, and computeStats pairs those with the send
 * times. Ping and traceroute share PingRunner's static stopped, timedOut and process state with a
 * delayed timeout runnable posted on a Handler. Values that could not be measured are reported as
 * -32768.
 */
package com.raltatia;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkTestRunner {

  /**
   * Shared by host selection in runPing, the TTL marking interval in UdpSender and the random
   * payload bytes.
   */
  public static final Random random = new Random();

  /**
   * Handed to receivePackets by ReceiveTask; if it is still null there, the receive call throws,
   * the general catch takes it, and the status becomes ERROR.
   */
  public DatagramSocket socket = null;
  /**
   * Non-null while a receive thread is registered; startReceive does nothing while it is set, and
   * stopReceive clears it.
   */
  public Thread receiveThread;
  /**
   * Written from the sender's thread through ResultHolder; receiveTimes is given the sender's
   * send-time array, not arrival times.
   */
  public volatile ArrayList<byte[]> payloads;
  public volatile long[] receiveTimes;
  /**
   * Replaced by each ReceiveTask run with the Bundle built by receivePackets.
   */
  public Bundle result;
  /**
   * True when the first arrival time in result is non-zero, i.e. at least one datagram came back.
   */
  public boolean receivedReply = false;

  /**
   * Loop ends on the first of: maxPackets reads, the deadline passing, the final sequence number
   * arriving, or a socket exception. The deadline is only checked between receives, so a blocking
   * receive is bounded by the socket's own timeout, not by deadlineRealtime.
   */
  public static Bundle receivePackets(NetworkTestRunner runner, DatagramSocket datagramSocket, int numExpected, long deadlineRealtime, int packetSize) {

    // Caps reads at twice the expected count; for example, 10 expected allows at most 20 reads
    // even if duplicates keep arriving.
    int maxPackets = numExpected * 2;
    Bundle result = new Bundle();
    int testStatus = TestStatus.COMPLETED.getCode();
    byte packetNum;
    // One buffer is reused for every receive, so each payload is copied out at the received length
    // before the next receive overwrites it.
    byte[] bArray = new byte[packetSize];
    DatagramPacket datagramPacket = new DatagramPacket(bArray, packetSize);
    ArrayList<Long> list = new ArrayList<>();
    ArrayList<Byte> arrayList2 = new ArrayList<Byte>();
    ArrayList<byte[]> returnedPayloads = new ArrayList<byte[]>();
    int i = 0;

    long realtimeMillis = SystemClock.elapsedRealtime();
    // deadlineRealtime arrives as a duration in milliseconds and becomes an absolute
    // elapsedRealtime; for example, 5000 at a current time of 1,000,000 gives 1,005,000.
    deadlineRealtime += realtimeMillis;

    while (i < maxPackets && SystemClock.elapsedRealtime() < deadlineRealtime) {

      try {

        // Socket receive blocks until a packet is received or times out
        datagramSocket.receive(datagramPacket);
        // Arrival times are in nanoseconds, the same clock UdpSender.sendNext uses for send times,
        // so computeStats can subtract them directly.
        realtimeMillis = SystemClock.elapsedRealtimeNanos();

        list.add(i, realtimeMillis);
        // The sender writes its sequence number into byte 0; it is kept as a signed byte here and
        // masked to 0-255 when the Bundle is built.
        packetNum = bArray[0];
        arrayList2.add(i, packetNum);

        returnedPayloads.add(i, Arrays.copyOf(bArray, datagramPacket.getLength()));
        Arrays.toString(datagramPacket.getData());

        // Ends once at least numExpected packets are in and the latest carries the last sequence
        // number; for example, with numExpected 10 it stops on a packet whose byte 0 is 9. The
        // masked byte never exceeds 255, so this check cannot match when more than 256 packets are
        // expected.
        if (arrayList2.size() >= numExpected && (bArray[0] & 0xff) == numExpected - 1) {
          break;
        }

        i++;

      } catch (SocketTimeoutException e) {
        testStatus = TestStatus.READ_PACKET_TIMEOUT.getCode();
        break;
      } catch (IOException e) {
        testStatus = TestStatus.READ_PACKET_ERROR.getCode();
        break;
      } catch (Exception exc2) {
        testStatus = TestStatus.ERROR.getCode();
        break;
      }
    }

    long[] arrayTargetFromList = new long[list.size()];
    if (list.size() <= 0) {
      // With no packets, a single 0 is stored; ReceiveTask treats element 0 being 0 as no reply.
      arrayTargetFromList = new long[]{0L};
    } else {
      int counter = 0;
      Iterator<Long> it = list.iterator();
      while (counter < arrayTargetFromList.length) {
        arrayTargetFromList[counter] = it.next();
        counter++;
      }
    }

    int[] iArr = new int[arrayList2.size()];

    if (arrayList2.size() <= 0) {
      iArr = new int[]{0};
    } else {
      Iterator<Byte> it = arrayList2.iterator();
      int counter = 0;
      while (counter < iArr.length) {
        // Masking turns the signed byte into 0-255; for example, byte -1 becomes 255.
        iArr[counter] = it.next() & 0xff;
        counter++;
      }
    }

    // These keys match the ones computeStats uses for its own intermediate Bundle.
    result.putLongArray("srtest_2", arrayTargetFromList);
    result.putIntArray("srtest_3", iArr);
    result.putInt("srtest_5", testStatus);
    result.putSerializable("srtest_6", returnedPayloads);
    return result;
  }

  /**
   * Removes invalid and duplicate replies, takes half of each round trip as the one-way time,
   * measures jitter between replies with consecutive sequence numbers, and counts lost and
   * out-of-order packets. receivedPingTimes and receivedPingSeqNumbers are read in parallel by
   * index, and each sequence number indexes sentPingTimes.
   */
  public static void computeStats(ServerResponseTestConfig config, long[] receivedPingTimes, long[] sentPingTimes, int[] receivedPingSeqNumbers, StatsResult statsResult) {

    long dCurrentPong;
    long dPreviousPong = 0;
    boolean errorsCaught = false;
    int dupesCount = 0;

    ArrayList seqNumbersList = new ArrayList();
    ArrayList realSeqNumbersList = new ArrayList();
    ArrayList realReceivedPingTimesList = new ArrayList();
    int pongTimesIndex = 0;

    // Stops when the sequence array is longer than the time array, so extra sequence numbers
    // without a time are dropped.
    for (int sentPongSeqNum : receivedPingSeqNumbers) {
      if (pongTimesIndex >= receivedPingTimes.length) {
        break;
      }
      // Sequence numbers that match no sent packet are ignored
      if (sentPongSeqNum < 0 || sentPongSeqNum >= sentPingTimes.length) {
        // The index still advances, so later times stay aligned with their sequence numbers.
        pongTimesIndex++;
        continue;
      }
      // Only the first reply for a sequence number is kept; later copies only raise dupesCount.
      if (seqNumbersList.contains(sentPongSeqNum)) {
        dupesCount++;
      } else {
        seqNumbersList.add(sentPongSeqNum);

        realSeqNumbersList.add(sentPongSeqNum);
        realReceivedPingTimesList.add(receivedPingTimes[pongTimesIndex]);
      }
      pongTimesIndex++;
    }

    Bundle bundle = new Bundle();

    long[] arrayTarget = new long[realReceivedPingTimesList.size()];

    // Convert array list to array
    if (realReceivedPingTimesList.size() <= 0) {
      // With no valid replies, time 0 is paired with sequence 0; the loop below then computes 0
      // minus sentPingTimes[0], which is negative for a positive send time, and the stats become
      // invalid.
      arrayTarget = new long[]{0L};
    } else {
      int counter = 0;
      Iterator<Long> it = realReceivedPingTimesList.iterator();
      while (counter < arrayTarget.length) {
        arrayTarget[counter] = it.next();
        counter++;
      }
    }

    bundle.putLongArray("srtest_2", arrayTarget);

    int[] arrayTarget3 = new int[realSeqNumbersList.size()];

    // Convert array list to array
    if (realSeqNumbersList.size() <= 0) {
      arrayTarget3 = new int[]{0};
    } else {
      int counter = 0;
      Iterator<Integer> it = realSeqNumbersList.iterator();
      while (counter < arrayTarget3.length) {
        arrayTarget3[counter] = it.next();
        counter++;
      }
    }
    bundle.putIntArray("srtest_3", arrayTarget3);
    bundle.putInt("srtest_4", dupesCount);

    long[] longArray = bundle.getLongArray("srtest_2");
    int[] intArray = bundle.getIntArray("srtest_3");

    if (longArray != null && intArray != null) {
      // -32768 marks a figure that was never computed.
      double targetMaxOneWay = -32768.0d;
      double targetAvgOneWay = -32768.0d;
      double targetMinOneWay = -32768.0d;
      double targetAvgJitter = -32768.0d;
      double targetMaxJitter = -32768.0d;
      double targetMinJitter = -32768.0d;

      int numReceivedPackets = 0;
      long sumOneWay = 0;
      long maxOneWay = 0;
      long minOneWay = 0;
      long minDst = 0;
      long maxDst = 0;
      long sumDst = 0;
      int numReceivedSequenceErrors = 0;
      int errorThreshold = 0;
      long dCurrentPong2 = 0;

      for (int cntCurrentResult = 0; cntCurrentResult < longArray.length; cntCurrentResult++) {

        long currentPongTime = longArray[cntCurrentResult];
        long dCurrentPong3 = sentPingTimes[intArray[cntCurrentResult]];

        // Halves the round trip in nanoseconds with integer division; for example, sent at
        // 1,000,000 and received at 41,000,000 gives 20,000,000 ns one way.
        dCurrentPong2 = (currentPongTime - dCurrentPong3) / 2;

        // A reply earlier than its request makes the whole result invalid
        if (dCurrentPong2 < 0) {
          errorsCaught = true;
          break;
        }

        sumOneWay = dCurrentPong2 + sumOneWay;
        numReceivedPackets++;

        // The first accepted packet seeds the minimum, because minOneWay starts at 0 and would
        // otherwise never be replaced.
        if (numReceivedPackets == 1 || dCurrentPong2 < minOneWay) {
          minOneWay = dCurrentPong2;
        }

        if (dCurrentPong2 > maxOneWay) {
          maxOneWay = dCurrentPong2;
        }

        int s = cntCurrentResult;

        // Jitter is taken only between neighbours whose sequence numbers differ by exactly 1; for
        // sequences 3, 4, 6 the pair (3,4) gives one jitter sample and (4,6) counts one sequence
        // error.
        if (s > 0) {
          int dPreviousSequenceNumber = intArray[s - 1];
          int dExpectedSequenceNumber = dPreviousSequenceNumber + 1;
          int dCurrentSequenceNumber = intArray[s];
          if (dCurrentSequenceNumber == dExpectedSequenceNumber) {
            dCurrentPong = dPreviousPong - dCurrentPong2;

            dCurrentPong = Math.abs(dCurrentPong);

            sumDst = dCurrentPong + sumDst;

            // Counts jitter samples; it is the divisor for the average and seeds minDst on its
            // first value.
            errorThreshold++;

            if (errorThreshold == 1 || dCurrentPong < minDst) {
              minDst = dCurrentPong;
            }

            if (dCurrentPong > maxDst) {
              maxDst = dCurrentPong;
            }
          } else {
            numReceivedSequenceErrors++;
          }
        }

        // Updated for every packet, including those after a sequence gap, so the next consecutive
        // pair compares with the latest one-way time.
        dPreviousPong = dCurrentPong2;
      }

      int numSentPackets = config.packetCount;
      double errorsAll;
      int errorsAll2 = -32768;
      int errorsWithSequence = -32768;
      double percentOfErrors2 = -32768.0d;
      boolean statsValid;

      if (!errorsCaught) {

        if (errorThreshold != 0) {
          // Long division happens before the conversion from ns to ms, so the average is truncated
          // to whole nanoseconds; for example, 7,500,000 over 2 samples gives 3.75 ms.
          targetAvgJitter = (sumDst / errorThreshold) / 1E6;
          targetMaxJitter = maxDst / 1E6;
          targetMinJitter = minDst / 1E6;
        }

        if (numReceivedPackets != 0) {
          targetAvgOneWay = (sumOneWay / numReceivedPackets) / 1E6;
          targetMaxOneWay = maxOneWay / 1E6;
          targetMinOneWay = minOneWay / 1E6;
        }

        // Loss is the configured send count minus unique valid replies; for example, 10 sent and 8
        // received gives 2 lost and 20.0%, and one sequence error raises this to 3 and 30.0%.
        errorsAll2 = numSentPackets - numReceivedPackets;
        errorsAll = errorsAll2 * 100 / (double) numSentPackets;
        errorsWithSequence = errorsAll2 + numReceivedSequenceErrors;
        double numErrorsAll = errorsWithSequence * 100 / (double) numSentPackets;
        statsValid = true;
        percentOfErrors2 = numErrorsAll;
      } else {
        targetAvgJitter = -32768.0d;
        targetMinJitter = -32768.0d;
        targetMaxJitter = -32768.0d;
        targetAvgOneWay = -32768.0d;
        targetMaxOneWay = -32768.0d;
        targetMinOneWay = -32768.0d;
        errorsAll = -32768.0d;
        statsValid = false;
      }

      // statsResult is filled only inside this branch; packetsSent is copied from the config in
      // both outcomes.
      statsResult.success = statsValid;
      statsResult.avgJitter = targetAvgJitter;
      statsResult.maxJitter = targetMaxJitter;
      statsResult.minJitter = targetMinJitter;
      statsResult.avgOneWay = targetAvgOneWay;
      statsResult.maxOneWay = targetMaxOneWay;
      statsResult.minOneWay = targetMinOneWay;
      statsResult.packetsLost = errorsAll2;
      statsResult.packetsLostPercent = errorsAll;
      statsResult.packetsLostOrOutOfOrder = errorsWithSequence;
      statsResult.packetsLostOrOutOfOrderPercent = percentOfErrors2;
      statsResult.packetsSent = numSentPackets;
    }

  }

  /**
   * The three arguments reach receivePackets through ReceiveTask in order, as the expected packet
   * count, the deadline duration in ms and the receive buffer size.
   */
  public final void startReceive(int packetsToReceive, long timeoutMs, int packetSize, ThreadFactoryProvider threadFactory) {

    try {
      if (receiveThread == null) {
        receiveThread = threadFactory.newThread(new ReceiveTask(packetsToReceive, timeoutMs, packetSize));

        receiveThread.setName("TURec-t-0");
        receiveThread.start();
      }
    } catch (InternalError | OutOfMemoryError e2) {

      return;
    }

  }

  public final void stopReceive() {

    try {
      if (receiveThread != null) {
        receiveThread.interrupt();
        // Clearing the reference lets a later startReceive create a new thread.
        receiveThread = null;
      }
    } catch (Exception e0) {

      return;
    }

  }

  /**
   * Picks a host, resolves it except on API level 28, runs the system ping binary under a
   * Handler-posted timeout, and parses latency, loss, address and packet size from the captured
   * text. The result's status is COMPLETED only if the min/avg/max summary line is parsed.
   */
  public static PingResult runPing(PingParams params, ServiceHolder service, TestListener testEventListener) {

    PingResult result = new PingResult(params.pingCount, params.pingPacketSize, params.pingInterval, params.pingDeadline);

    String hostname = params.host;
    Double[] tmp1 = null;

    // A non-empty host list overrides params.host with a random entry.
    if (params.hosts.size() > 0) {
      int index = random.nextInt(params.hosts.size());
      hostname = params.hosts.get(index);
    }

    result.hostname = hostname;

    boolean isIpv6 = false;
    String ipAddress = null;

    // On API level 28 no lookup is done: the hostname goes to ping unchanged, isIpv6 stays false,
    // and the IP address is later read from ping's output.
    if (Build.VERSION.SDK_INT != 28) {
      try {

        InetAddress hostnameAsInetAddress = InetAddress.getByName(hostname);

        ipAddress = hostnameAsInetAddress.getHostAddress();
        isIpv6 = hostnameAsInetAddress instanceof Inet6Address;
      } catch (Exception e) {
        result.status = TestStatus.DNS_ERROR.getCode();
        if (testEventListener != null) {
          testEventListener.onError(e, new EventParams.EventPair[]{new EventParams.EventPair("PING_TEST_STATUS", result)});
        }
        return result;
      }
    }

    String targetToPing = Build.VERSION.SDK_INT != 28 ? ipAddress : hostname;

    // Cleared here because the read loop and the final status below test these shared flags.
    PingRunner.stopped = false;
    PingRunner.timedOut = false;

    TracerouteCommand.CommandBuilder builder = new TracerouteCommand.CommandBuilder();
    // IPv6 targets use the ping6 binary.
    builder.command.binary = "/system/bin/ping" + (isIpv6 ? "6" : "");
    // The leading space separates the target from the option text before it in the concatenated
    // command.
    builder.command.target = " " + targetToPing;

    TracerouteCommand command = builder.applyParams(params).command;
    String interfaceOption = command.interfaceOption;
    // A null interface option is left out rather than appended as the text "null".
    String cmdString = command.binary + command.countOption + command.intervalOption + command.sizeOption
        + (interfaceOption != null ? interfaceOption : "") + command.deadlineOption + command.target;

    BufferedReader processReader = null;
    Handler handler = null;
    String pingOutput = null;

    try {
      // LooperHolder is initialised first because the Handler below is built on its handler's
      // looper.
      LooperHolder.init(service);

      Handler looperHandler = LooperHolder.handler;
      handler = new Handler(looperHandler != null ? looperHandler.getLooper() : null);

      // The timeout is posted before the process starts, so process start-up counts against
      // pingTimeoutMs.
      handler.postDelayed(PingRunner.timeoutRunnable, params.pingTimeoutMs);
      PingRunner.process = Runtime.getRuntime().exec(cmdString);

      processReader = new BufferedReader(new InputStreamReader(PingRunner.process.getInputStream(), "UTF-8"));

      char[] buffer = new char[4096];
      StringBuffer output = new StringBuffer();
      while (true) {
        // read returns -1 at end of stream; the stopped flag is checked after every chunk so a
        // timeout ends reading.
        int read = processReader.read(buffer);
        if (read > 0) {
          output.append(new String(buffer, 0, read));
          if (PingRunner.stopped) {
            break;
          }
        } else if (PingRunner.stopped) {
          break;
        } else {
          // The output only counts when the process ended before the timeout stopped it
          PingRunner.stopped = true;
          pingOutput = output.toString();
          break;
        }
      }
    } catch (Exception e3) {
    } finally {
      try {

        if (handler != null) {
          // Removing the callback keeps the timeout runnable from firing after this run has ended.
          handler.removeCallbacks(PingRunner.timeoutRunnable);
        }

        if (PingRunner.process != null) {
          // The process is destroyed on every path, including normal exit.
          PingRunner.process.destroy();
        }
      } catch (Exception e4) {
      }

      if (processReader != null) {
        try {
          processReader.close();
        } catch (Exception e5) {
        }
      }
    }

    if (pingOutput != null) {
      try {
        // Captures min, avg and max from the summary line and halves each; for example,
        // "min/avg/max/mdev = 10.2/20.4/30.6/1.1" gives 5.1, 10.2 and 15.3.
        Matcher parsedSummaryValues = Pattern.compile("min/avg/max/mdev\\s=\\s([^/]*)/([^/]*)/([^/]*)/").matcher(pingOutput);

        if (parsedSummaryValues.find()) {
          tmp1 = new Double[3];

          for (int i = 0; i < parsedSummaryValues.groupCount(); i++) {
            try {
              double value = Double.parseDouble(parsedSummaryValues.group(i + 1)) / 2.0d;

              // A zero latency is stored as -32768.
              if (value == 0) {
                value = -32768;
              }

              tmp1[i] = value;

            } catch (Exception e2) {
              tmp1[i] = -32768.0d;
            }
          }
        }
      } catch (Exception e6) {
      }
    }

    int numPacketsTransmitted = -32768;
    int numPacketsLost = -32768;
    int percentLoss = -32768;

    if (pingOutput != null) {
      try {
        // These read the packet-count summary, such as "10 packets transmitted, 7 received, 30%
        // packet loss".
        Matcher transmittedMatch = Pattern.compile("(\\d+)\\spackets\\stransmitted").matcher(pingOutput);
        if (transmittedMatch.find()) {
          numPacketsTransmitted = Integer.parseInt(transmittedMatch.group(1));
        }

        int numPacketsReceived = 0;
        Matcher receivedMatch = Pattern.compile("(\\d+)\\sreceived").matcher(pingOutput);
        if (receivedMatch.find()) {
          numPacketsReceived = Integer.parseInt(receivedMatch.group(1));
        }

        Matcher lossMatch = Pattern.compile("([0-9]+)%\\spacket\\sloss").matcher(pingOutput);
        if (lossMatch.find()) {
          percentLoss = Integer.parseInt(lossMatch.group(1));
        }

        // Lost is computed only when a positive transmitted count was found; received defaults to
        // 0, so 10 transmitted and 7 received gives 3.
        numPacketsLost = (numPacketsTransmitted > 0 && numPacketsReceived >= 0) ? numPacketsTransmitted - numPacketsReceived : -32768;
      } catch (Exception e7) {
        numPacketsLost = -32768;
        percentLoss = -32768;
      }

    }

    int[] receivedPackets = {numPacketsTransmitted, numPacketsLost, percentLoss};

    // Status comes from the parsed summary; without it, the shared timeout flag picks TIMEOUT over
    // ERROR.
    if (tmp1 != null && tmp1.length == 3) {
      result.status = TestStatus.COMPLETED.getCode();

      // tmp1 holds the captured groups in pattern order: index 0 min, 1 avg, 2 max.
      double max = tmp1[2].doubleValue();
      result.maxLatency = max;
      double min = tmp1[0].doubleValue();
      result.minLatency = min;
      double avg = tmp1[1].doubleValue();
      result.avgLatency = avg;

      if (params.subnetCheckEnabled) {
        PermissionChecker.hasPermission(Permission.required);

        // The outcome of these comparisons is not used
        if (params.subnetCheckCount > 0) {
          if (isIpv6) {
            "/128".equals(params.ipv6Prefix);
          } else {
            "255.255.255.255".equals(params.ipv4Netmask);
          }
        }
      }

    } else {
      if (PingRunner.timedOut) {
        result.status = TestStatus.TIMEOUT.getCode();
      } else {
        result.status = TestStatus.ERROR.getCode();
      }
    }

    // Stays at the sentinel when no address is found in the output on API level 28.
    String str4 = "-32768";

    if (Build.VERSION.SDK_INT == 28) {
      if (pingOutput != null) {
        try {

          // Takes the text inside the first pair of parentheses in the output, which is where ping
          // prints the resolved address.
          Matcher destIpMatcher = Pattern.compile("[^(]*\\(([^)]*)\\)").matcher(pingOutput);
          if (destIpMatcher.find()) {
            str4 = destIpMatcher.group(1);
          }
        } catch (Exception e8) {
        }
      }
    } else {
      // Elsewhere the address from the earlier lookup is used.
      str4 = ipAddress;
    }

    result.ipAddress = str4;

    if (pingOutput != null) {
      try {

        Matcher currentTtlMatcher = Pattern.compile("ttl=(\\d+)\\s").matcher(pingOutput);
        if (currentTtlMatcher.find()) {
          Integer.parseInt(currentTtlMatcher.group(1));
        }
      } catch (Exception e9) {
      }

    }

    int packetSizeInt = -32768;

    if (pingOutput != null) {

      try {

        // IPv4 output takes the number in parentheses before "bytes of", so "56(84) bytes of"
        // gives 84; IPv6 takes the number before "data bytes" and adds 48, so 56 becomes 104.
        Matcher packetSizeMatcher = Pattern.compile(isIpv6 ? ".(\\d+)\\sdata\\sbytes" : "\\d+\\((\\d+)\\)\\sbytes\\sof").matcher(pingOutput);
        if (packetSizeMatcher.find()) {
          packetSizeInt = Integer.parseInt(packetSizeMatcher.group(1));
          if (isIpv6) {
            packetSizeInt += 48;
          }
        }
      } catch (Exception e10) {
      }
    }

    result.packetSize = packetSizeInt;
    // Loss figures are copied from the -32768-defaulted ints, so missing ones stay at the
    // sentinel.
    result.packetsSent = (double) receivedPackets[0];
    result.packetsLost = (double) receivedPackets[1];
    result.packetLossPercent = (double) receivedPackets[2];

    return result;
  }

  /**
   * Probes hops through PingRunner.probeHop from a starting hop up to params.maxHops, stopping
   * when a hop's address equals hostAddr, when the same address repeats (unless continuing is
   * allowed), or on timeout. Returns a Bundle with the status, the hops as JSON and the final hop
   * number; a failed lookup returns only the status.
   */
  public static Bundle runTraceroute(PingParams params, String hostAddr, String hostName, TestListener testListener) {
    Bundle data = new Bundle();
    boolean isIpv6;

    if (Build.VERSION.SDK_INT != 28) {
      try {
        isIpv6 = InetAddress.getByName(hostAddr) instanceof Inet6Address;
      } catch (Exception e) {
        int stat = TestStatus.DNS_ERROR.getCode();
        data.putInt("ttqos_9", stat);
        if (testListener != null) {
          testListener.onError(e, new EventParams.EventPair[]{new EventParams.EventPair("TRACEROUTE_TEST_STATUS", Integer.valueOf(stat))});
        }
        return data;
      }
    } else {
      // On API level 28 no lookup is done and IPv4 is assumed.
      isIpv6 = false;
    }

    ArrayList<TraceHop> traceMap = new ArrayList<>();
    boolean status = false;
    boolean duplicateFound = false;
    int hopNumber = 1;

    try {
      boolean isIpv4Mode = params.traceToIpAddress;
      boolean continueOnDuplicate = params.continueOnDuplicateHop;
      Boolean traceFlag;

      // The permission result chooses both the flag passed to probeHop and the first hop number.
      if (PermissionChecker.hasPermission(Permission.required)) {
        traceFlag = params.permittedTraceFlag;
        hopNumber = params.permittedFirstHop;
      } else {
        traceFlag = params.defaultTraceFlag;
        hopNumber = params.defaultFirstHop;
      }

      // traceToIpAddress chooses the resolved address over the host name as the probe target.
      String theAddress = isIpv4Mode ? hostAddr : hostName;

      Handler looperHandler = LooperHolder.handler;
      Handler handler2 = new Handler(looperHandler != null ? looperHandler.getLooper() : null);
      handler2.postDelayed(PingRunner.timeoutRunnable, params.tracerouteTimeoutMs);

      if (testListener != null) {
        testListener.onEvent("TRACEROUTE_TEST_STARTED", null);
      }

      // The sentinel means no hop has been recorded yet.
      String lastHopIp = "-32768";

      try {
        while (hopNumber <= params.maxHops) {
          TraceHop currentHop = PingRunner.probeHop(theAddress, isIpv6, params, hopNumber, traceFlag.booleanValue());
          if (currentHop != null) {
            // Two consecutive hops with the same address: without continueOnDuplicate, hopNumber
            // steps back to the repeated hop and the trace counts as complete; with it, the
            // duplicate is recorded and probing goes on.
            if (!lastHopIp.equals("-32768") && lastHopIp.equals(currentHop.address)) {
              if (!continueOnDuplicate) {
                hopNumber--;
                status = true;
                break;
              }
              duplicateFound = true;
            }
            traceMap.add(currentHop);
            lastHopIp = currentHop.address;
            // Reaching hostAddr ends the trace as completed, comparing with the address even when
            // the name was probed.
            if (hostAddr.equals(lastHopIp)) {
              status = true;
              break;
            }
          }
          // A null hop is not recorded, but the hop number still advances.
          if (PingRunner.timedOut) {
            break;
          }
          hopNumber++;
        }

        handler2.removeCallbacks(PingRunner.timeoutRunnable);
      } catch (Exception e2) {
      }
    } catch (Exception e3) {
      // A failure outside the hop loop reports hop 1.
      hopNumber = 1;
    }

    int resultStatus;

    // Checked in order: timeout, then running past maxHops without completing, then completed,
    // else error; for example, with maxHops 30 and no match, hopNumber ends at 31 and gives
    // TTL_EXCEEDED.
    if (PingRunner.timedOut) {
      resultStatus = TestStatus.TIMEOUT.getCode();
    } else if (!status && hopNumber > params.maxHops) {
      resultStatus = duplicateFound ? TestStatus.TRACEROUTE_DUPLICATE_NODE_TTL_EXCEEDED.getCode() : TestStatus.TRACEROUTE_TTL_EXCEEDED.getCode();
    } else if (status) {
      resultStatus = duplicateFound ? TestStatus.TRACEROUTE_DUPLICATE_NODE_COMPLETED.getCode() : TestStatus.COMPLETED.getCode();
    } else {
      resultStatus = TestStatus.ERROR.getCode();
    }
    data.putInt("ttqos_9", resultStatus);

    JSONArray traceMapJSON = new JSONArray();
    try {
      // Each recorded hop becomes one JSON object; a JSON failure stops adding hops but keeps
      // those already added.
      for (TraceHop hop : traceMap) {
        JSONObject jsonHop = new JSONObject();
        jsonHop.put("hop_number", hop.hopNumber);
        jsonHop.put("ip_address", hop.ipAddressForJson());
        jsonHop.put("packet_count", hop.packetCount);
        traceMapJSON.put(jsonHop);
      }
    } catch (JSONException e4) {
    }
    data.putString("ttqos_8", traceMapJSON.toString());
    // After a duplicate stop this is the repeated hop's number, not the probe that found the
    // repeat.
    data.putInt("ttqos_7", hopNumber);
    if (testListener != null) {
      testListener.onEvent("TRACEROUTE_TEST_COMPLETED", null);
    }

    return data;
  }

  /**
   * Inner class, so the writes land on the enclosing runner's fields; a UdpSender calls it once
   * sending ends or fails.
   */
  public final class ResultHolder {

    // Hands the send times and payloads back to the outer test runner
    void setSendResults(long[] sendTimes, ArrayList<byte[]> sentPayloads) {
      NetworkTestRunner.this.receiveTimes = sendTimes;
      NetworkTestRunner.this.payloads = sentPayloads;
    }
  }

  /**
   * Builds every payload up front, then sends them either all at once in start when the interval
   * is zero, or one per run on a single-thread scheduled executor. Each sent payload carries its
   * index in byte 0 and each send time goes into sendTimes at that index.
   */
  public static final class UdpSender implements Runnable {

    public final ScheduledExecutorService executor;
    public final DatagramSocket socket;
    public final ArrayList<byte[]> payloads;
    public final int packetCount;
    public final long[] sendTimes;
    public final InetAddress address;
    public final int port;
    public boolean finished = false;
    public int sentCount = 0;
    /**
     * Computed as intervalMillis times 1,000,000 in int arithmetic, so intervals above 2147 ms
     * overflow.
     */
    public final int intervalNanos;
    public final ResultHolder holder;
    public final Integer ttl;
    public final Integer ttlStart;
    public final Integer ttlStep;

    public UdpSender(DatagramSocket socket, InetAddress address, int packetCount, int packetSize, int intervalMillis, int port, boolean testReceivesExpected, Integer ttl_, Integer ttlStart_, Integer ttlStep_, ResultHolder resultHolder, ThreadFactoryProvider threadFactory) {
      this.payloads = new ArrayList<>();
      // Thrown before anything but payloads is assigned, so a failed sender has no socket or
      // executor.
      if (packetCount < 1) {
        throw new IllegalArgumentException("Must send more than 0 packets");
      }
      this.socket = socket;
      this.address = address;
      this.port = port;
      this.packetCount = packetCount;
      this.intervalNanos = intervalMillis * 1000000;
      this.sendTimes = new long[packetCount];
      this.holder = resultHolder;
      this.ttl = ttl_;
      this.ttlStart = ttlStart_;
      this.ttlStep = ttlStep_;
      // Created even when the interval is zero and the executor is never used.
      this.executor = Executors.newScheduledThreadPool(1, threadFactory);

      // TTL marking applies only when ttl is 2, ttlStart is positive and ttlStep is non-zero.
      boolean serverDetailsCheck = ttl_ != null
          && ttl_ == 2
          && ttlStart_ != null
          && ttlStart_ > 0
          && ttlStep_ != null
          && ttlStep_ != 0;

      int ttlSetCount = 0;

      for (int i = 0; i < this.packetCount; i++) {

        boolean isPacketIndexEligible = false;

        // At most ttlStart payloads are marked; an index is marked when it divides evenly by the
        // interval, so a step of 3 with ttlStart 2 marks indices 0 and 3.
        if (serverDetailsCheck && ttlSetCount < ttlStart) {

          // A negative step picks a random interval between 1 and its absolute value
          int randomInterval;

          if (ttlStep < 0) {
            // Yields 1 to the absolute step, drawn anew for each index.
            randomInterval = random.nextInt(Math.abs(ttlStep)) + 1;
          } else {
            randomInterval = ttlStep;
          }

          if (i % randomInterval == 0) {
            isPacketIndexEligible = true;
          }

          if (isPacketIndexEligible) {
            ttlSetCount++;
          }
        }

        // Byte 0 of each payload later holds the sequence number.
        byte[] payload = new byte[packetSize];

        // This branch and the marking below write index 25, so packetSize must be at least 26 when
        // either applies.
        if (testReceivesExpected) {
          // Random payload with bytes 6, 7, 24 and 25 cleared
          random.nextBytes(payload);

          payload[6] = 0;
          payload[7] = 0;

          payload[24] = 0;
          payload[25] = 0;
        } else {
          Arrays.fill(payload, (byte) 0);
        }

        // Marked packets carry the ttl value in byte 25
        if (isPacketIndexEligible && ttl != null) {
          // Overwrites the cleared byte 25 with the ttl value, which the check above fixes at 2.
          payload[25] = ttl.byteValue();
        }

        payloads.add(payload);
      }

      payloads.size();
    }

    public final ScheduledFuture<?> start() {
      // If no packets are delayed, don't use an executor service, just send them immediately.
      // Error code and send time are reported in the same way as for asynchronously sent
      // packets.
      if (intervalNanos < 0) {
        throw new IllegalArgumentException("Attempted to start sending UDP with negative packet delay");
      } else if (intervalNanos == 0) {

        try {

          while (sentCount < packetCount) {
            sendNext();
          }

        } catch (IOException e2) {
          // Both failure markers overwrite sendTimes[0], and the results are still handed over;
          // this path returns null instead of a future.
          sendTimes[0] = -32768;
        } catch (Exception e2) {
          sendTimes[0] = -1;
        }
        holder.setSendResults(sendTimes, payloads);
        return null;
      } else {
        // Fires every intervalNanos with no initial delay; run keeps being called after finished
        // and returns at once.
        return executor.scheduleAtFixedRate(this, 0, intervalNanos, TimeUnit.NANOSECONDS);
      }
    }

    @Override
    public final void run() {
      if (finished) {
        return;
      }
      try {
        // Check if we have to delay sending this packet
        if (sentCount > 0) {
          // The next due time is measured from the previous actual send; for example, a send at
          // 5,000,000 ns with a 20,000,000 ns interval waits until 25,000,000 ns.
          long nextTime = sendTimes[sentCount - 1] + intervalNanos;
          while (SystemClock.elapsedRealtimeNanos() < nextTime) {

            // Wait in short steps until the next send time
            Thread.sleep(0L, 100000);
          }
        }
        sendNext();
        if (sentCount == packetCount) {
          finished = true;
        }
      } catch (IOException e) {
        // Store an invalid entry to mark the sending as failed.
        sendTimes[0] = -32768;
        // finished stops later runs from sending more after a failure.
        finished = true;
      } catch (Exception e) {
        sendTimes[0] = -1;
        finished = true;
      }

      // Report the results once sending has ended.
      if (finished) {
        holder.setSendResults(sendTimes, payloads);
      }
    }

    /**
     * Sends the payload at sentCount and advances the count only after socket.send returns, so a
     * failed send leaves sentCount and that send time unchanged.
     */
    public final void sendNext() throws IOException {
      byte[] payloadWithSeqNumber = payloads.get(sentCount);

      // Put the sequence number at the correct offset in the payload.
      payloadWithSeqNumber[0] = (byte) sentCount;
      DatagramPacket outgoing = new DatagramPacket(payloadWithSeqNumber, payloadWithSeqNumber.length, address, port);

      // Taken just before sending, on the same nanosecond clock receivePackets uses for arrivals.
      long timeSent = SystemClock.elapsedRealtimeNanos();

      socket.send(outgoing);

      sendTimes[sentCount] = timeSent;

      Arrays.toString(outgoing.getData());
      sentCount++;
    }
  }

  /**
   * The constructor values are passed to receivePackets in order as the expected packet count, the
   * deadline duration in ms and the buffer size.
   */
  public final class ReceiveTask implements Runnable {
    public final int ttl;
    public final long startTime;
    public final int packetCount;

    public ReceiveTask(int ttl, long startTime, int packetCount) {
      this.ttl = ttl;
      this.startTime = startTime;
      this.packetCount = packetCount;
    }

    @Override
    public final void run() {

      // Reads the enclosing runner's socket field and replaces its result Bundle.
      result = NetworkTestRunner.receivePackets(NetworkTestRunner.this, socket, ttl, startTime, packetCount);

      long[] tmpResult = result.getLongArray("srtest_2");

      // A single 0 is receivePackets' placeholder for an empty receive, so it counts as no reply.
      if (tmpResult == null || tmpResult[0] == 0) {
        receivedReply = false;
      } else {
        receivedReply = true;
      }

    }
  }
}
