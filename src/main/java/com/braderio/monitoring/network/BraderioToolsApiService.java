/*
 * Declares the Retrofit POST endpoints for the traceroute tool: one runs a traceroute and another
 * enriches its result. Each takes a bearer token, sent as the Authorization header, and a request
 * body. The Continuation parameter lets coroutine callers suspend until the wrapped Response
 * arrives.
 */
package com.braderio.monitoring.network;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface BraderioToolsApiService {
    @POST("api/tools/traceroute")
    Object toolsTraceroute(@Header("Authorization") String bearerToken, @Body ToolsTracerouteRequest request, Continuation<? super Response<ToolsTracerouteResponse>> continuation);

    @POST("api/tools/traceroute/enrich")
    Object toolsTracerouteEnrich(@Header("Authorization") String bearerToken, @Body ToolsTracerouteEnrichRequest request, Continuation<? super Response<ToolsTracerouteEnrichResponse>> continuation);
}
