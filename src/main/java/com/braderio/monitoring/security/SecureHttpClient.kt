/*
 * Holds the app's two shared OkHttp clients. Both send every call through SecureHttpInterceptor,
 * which hands it to intercept here; longTimeoutClient waits longer for answers that the server
 * takes time to work out, such as a traceroute.
 */
package com.braderio.monitoring.security

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

object SecureHttpClient {

    /** Client for ordinary API calls; callers may derive their own with newBuilder(). */
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(SecureHttpInterceptor())
        .build()

    /** Same settings as [client] (the interceptor is carried over) with longer read and write waits. */
    val longTimeoutClient: OkHttpClient = client.newBuilder()
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /** Sends the call on unchanged and returns the server's response. */
    @JvmStatic
    fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
