/*
 * Builds one shared service lazily: the first read of service initializes retrofit with the
 * long-timeout client and a Gson converter, and later reads reuse both.
 */
package com.braderio.monitoring.network

import V2.T_2
import V2.U_2

import com.braderio.monitoring.security.SecureHttpClient
import com.google.gson.Gson

import java.util.Objects

/**
 * Ponto único de acesso ao [BraderioToolsApiService].
 */
object BraderioToolsApi {

    /**
     * Cliente Retrofit criado sob demanda, usando o cliente de timeout longo
     * de [SecureHttpClient] e um conversor Gson.
     */
    private val retrofit: U_2 by lazy {
        T_2().apply {
            a()
            val longTimeoutClient = SecureHttpClient.longTimeoutClient
            // If the shared client is null, this throws a NullPointerException with the message
            // "client == null" before any assignment happens.
            Objects.requireNonNull(longTimeoutClient, "client == null")
            a = longTimeoutClient
            val gson = Gson()
            c.add(W2.a_2(gson))
        }.b()
    }

    /** Serviço criado sob demanda a partir de [retrofit]. */
    val service: BraderioToolsApiService by lazy { retrofit.b(BraderioToolsApiService::class.java) }

}
