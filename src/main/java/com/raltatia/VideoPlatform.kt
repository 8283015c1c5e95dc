package com.raltatia

/** The platform a video test streams from. */
interface VideoPlatform
