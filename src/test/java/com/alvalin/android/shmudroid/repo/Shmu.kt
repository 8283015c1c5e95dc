package com.alvalin.android.shmudroid.repo

import com.alvalin.android.shmudroid.api.ShmuService
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.lang.reflect.Proxy

/** A ShmuService whose every call is answered by [answer] from the method name and its arguments. */
fun shmu(answer: (method: String, args: List<Any?>) -> Any?): ShmuService =
    Proxy.newProxyInstance(ShmuService::class.java.classLoader, arrayOf(ShmuService::class.java)) { _, method, args ->
        answer(method.name, args.orEmpty().toList())
    } as ShmuService

/** A 200 answer to a request for [path]. */
fun <T> found(body: T?, path: String = ""): Response<T> = Response.success(body, okhttp3.Response.Builder()
    .request(Request.Builder().url("http://127.0.0.1/$path").build())
    .protocol(Protocol.HTTP_1_1).code(200).message("OK").build())

/**
 * A failed answer with an empty body: 404 by default, standing for a run not yet published, and
 * 500 for a server error.
 */
fun <T> missing(code: Int = 404): Response<T> = Response.error(code, "".toResponseBody())
