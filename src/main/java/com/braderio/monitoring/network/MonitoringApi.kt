/*
 * Builds one Retrofit instance on first use from the configured base URL, the shared HTTP client
 * and Gson, and exposes a single generated service proxy.
 */
package com.braderio.monitoring.network

import com.braderio.monitoring.BuildConfig
import com.braderio.monitoring.security.SecureHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Entrada HTTP da API de monitoramento para o app.
 */
object MonitoringApi {

    /** Instância única do cliente Retrofit. */
    private val retrofit: Retrofit by lazy {
        // The base URL must end in a slash or build throws, and each relative endpoint path is
        // appended to it.
        Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .client(SecureHttpClient.client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Created lazily from the same Retrofit instance, so every caller shares one proxy.
     */
    val api: MonitoringApiService by lazy {
        retrofit.create(MonitoringApiService::class.java)
    }
}
