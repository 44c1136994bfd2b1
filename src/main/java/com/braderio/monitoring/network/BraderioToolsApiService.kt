/*
 * Declares the Retrofit POST endpoints for the traceroute tool: one runs a traceroute and another
 * enriches its result. Each takes a bearer token, sent as the Authorization header, and a request
 * body. Both are suspend calls, so coroutine callers suspend until the wrapped Response arrives.
 */
package com.braderio.monitoring.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BraderioToolsApiService {
    @POST("api/tools/traceroute")
    suspend fun toolsTraceroute(@Header("Authorization") bearerToken: String, @Body request: ToolsTracerouteRequest): Response<ToolsTracerouteResponse>

    @POST("api/tools/traceroute/enrich")
    suspend fun toolsTracerouteEnrich(@Header("Authorization") bearerToken: String, @Body request: ToolsTracerouteEnrichRequest): Response<ToolsTracerouteEnrichResponse>
}
