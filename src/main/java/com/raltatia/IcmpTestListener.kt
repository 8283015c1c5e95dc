package com.raltatia

/** Receives the progress and the result of an ICMP test. */
interface IcmpTestListener
