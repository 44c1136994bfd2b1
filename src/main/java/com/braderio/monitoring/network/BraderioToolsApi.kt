/*
 * Builds one shared service lazily: the first read of service initializes retrofit with the
 * long-timeout client and a Gson converter, and later reads reuse both.
 */
package com.braderio.monitoring.network

import com.braderio.monitoring.BuildConfig
import com.braderio.monitoring.security.SecureHttpClient
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Ponto único de acesso ao [BraderioToolsApiService].
 */
object BraderioToolsApi {

    /**
     * Cliente Retrofit criado sob demanda, usando o cliente de timeout longo
     * de [SecureHttpClient] e um conversor Gson.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder().apply {
            baseUrl(BuildConfig.API_BASE_URL)
            client(SecureHttpClient.longTimeoutClient)
            addConverterFactory(GsonConverterFactory.create(Gson()))
        }.build()
    }

    /** Serviço criado sob demanda a partir de [retrofit]. */
    val service: BraderioToolsApiService by lazy { retrofit.create(BraderioToolsApiService::class.java) }

}
