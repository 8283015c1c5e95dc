/*
 * Groups a Downloader and a ConnectionDetailsFetcher into one immutable holder.
 */
package com.raltatia

public class DownloadSources(
    public val downloader: Downloader,
    public val connectionDetailsFetcher: ConnectionDetailsFetcher
)
