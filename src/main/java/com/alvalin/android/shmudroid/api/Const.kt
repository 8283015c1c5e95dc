package com.alvalin.android.shmudroid.api

import java.util.TimeZone

object Const {
	const val BASE_URL = "https://www.shmu.sk"
	/** Host of every data request and image URL; a run or test sets it to a local stand-in server. */
	@JvmStatic var baseUrl: String = BASE_URL
	const val METEO_WARNING_INFO_URL = "https://www.shmu.sk/popups/meteo/vystrahy_legenda.php?page=987&lang=sk"
	const val ALADIN_INFO_URL = "https://www.shmu.sk/sk/?page=1016"
	const val ALAEF_URL = "https://www.shmu.sk/sk/?page=2431"
	const val EPSGRAM_INFO_URL = "https://www.shmu.sk/sk/?page=2858"
	const val RADARS_INFO_URL = "https://www.shmu.sk/sk/?page=1566"
	const val PRIVACY_POLICY_URL = "https://bit.ly/shmudroid-ishmu-privacy-policy"
	/**
	 * The Slovak zone follows daylight saving, unlike the fixed UTC zone below, so the offset
	 * between them is one or two hours depending on the season.
	 */
	val TIMEZONE_SK: TimeZone = TimeZone.getTimeZone("Europe/Bratislava")
	val TIMEZONE_UTC: TimeZone = TimeZone.getTimeZone("UTC")
}
