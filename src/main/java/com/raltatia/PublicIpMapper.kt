/*
 * Maps public IP info to a string map. The map holds only a PUBLIC_IP entry, or is empty when
 * publicIp is null, so callers must treat the key as optional.
 */
package com.raltatia

class PublicIpMapper : Mapper<PublicIpInfo, Map<String, String>> {

    override fun map(input: PublicIpInfo): Map<String, String> {

        val data: MutableMap<String, String> = mutableMapOf<String, String>().also { map ->
            input.let { pi ->
                pi.publicIp?.let { ip ->
                    map["PUBLIC_IP"] = ip
                }
            }
        }
        return data
    }
}
