/*
 * Renders each element with toString and returns the bracketed, comma-separated text. For example,
 * listOf(1, "a") gives "[1, a]", and an empty list gives "[]".
 */
package com.raltatia

class ListToStringMapper : Mapper<List<Any>, String> {
    override fun map(input: List<Any>): String {
        val strings: ArrayList<String> = arrayListOf()
        input.forEach { any ->
            strings.add(any.toString())
        }
        return strings.toString()
    }
}
