/*
 * Resolves a raw network type to a generation through ConnectionTypeResolver and returns
 * TestConfig's value for that generation. The when expression is exhaustive, so adding a
 * generation requires a branch here.
 */
package com.raltatia

import com.raltatia.ConnectionTypeResolver.NetworkGeneration

object TestConfigSelector {
    fun getConfigForConnectionType(networkType: Int, testConfig: TestConfig): Int =
        when (ConnectionTypeResolver.resolve(networkType)) {
            NetworkGeneration.UNKNOWN -> testConfig.unknown
            NetworkGeneration.TWO_G -> testConfig.twoG
            NetworkGeneration.TWO_G_P -> testConfig.twoGPlus
            NetworkGeneration.THREE_G -> testConfig.threeG
            NetworkGeneration.THREE_G_P -> testConfig.threeGPlus
            NetworkGeneration.FOUR_G -> testConfig.fourG
        }
}
