package com.raltatia

/**
 *  A set of parameters to use when running the job
 */
internal data class ServerResponseTestConfig(
    // an array of servers to run the job against
    val testServers: ArrayList<TestServer>,
    // The size of each packet
    val packetSizeBytes: Int,
    // The number of packets to send
    val packetCount: Int,
    // The time after which a packet is considered lost
    val timeoutMs: Long,
    // The delay between each packet
    val packetDelayMs: Int,
    // The destination port for each packet
    val port: Int,
    // The default test server if the rest fail to load
    val testServerDefault: String,
    // Set to true to generate a random payload to send to the test server
    val randomizePayload: Boolean,
    // Version of Verification to run
    val verificationVersion: Int?,
    // Number of packets to send for PASS/FAIL packet loss metric
    val verificationPacketsToSend: Int?,
  // The delay (in ms) between individual verification echo requests
  val verificationPacketsSpacing: Int?,
  // The encryption to use for verification packets
  val verificationPacketEncryption : Int?
)
