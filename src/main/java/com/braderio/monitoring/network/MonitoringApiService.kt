/*
 * Declares the monitoring backend's HTTP endpoints as suspend calls for Retrofit. An HTTP error
 * status returns a Response whose isSuccessful is false instead of throwing, so callers must check
 * it, while connection failures throw.
 */
package com.braderio.monitoring.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface MonitoringApiService {

    @GET("api/v1/mobile/app-config")
    suspend fun getMobileAppConfig(): Response<MobileAppConfigResponse>

    /**
     * Calling without a limit sends limit=10 in the query string.
     */
    @GET("api/detector/top-services")
    suspend fun getDetectorTopServices(
        @Query("limit") limit: Int = 10,
    ): Response<DetectorTopServicesEnvelope>

    /**
     * The header value is sent exactly as passed, so callers supply the complete Authorization
     * string.
     */
    @GET("api/me")
    suspend fun getMe(
        @Header("Authorization") authorization: String,
    ): Response<MeResponse>

    @GET("api/me/payments")
    suspend fun getMePayments(
        @Header("Authorization") authorization: String,
    ): Response<List<MePaymentRow>>

    @GET("api/me/mobile-license-payments")
    suspend fun getMobileLicensePayments(
        @Header("Authorization") authorization: String,
    ): Response<MobileLicensePaymentsEnvelope>

    /**
     * Gson reads untyped JSON numbers into this map as Double, so a 5 arrives as 5.0.
     */
    @POST("auth/google")
    suspend fun googleLogin(
        @Body body: GoogleAuthBody,
    ): Response<Map<String, Any>>

    @POST("api/v1/auth/email/login-braderio-mobile")
    suspend fun braderioMobileOtpLogin(
        @Body body: BraderioMobileOtpLoginBody,
    ): Response<MonitoringLoginResponse>

    @POST("api/v1/auth/email/request")
    suspend fun requestEmailOtp(
        @Body body: OtpRequestBody,
    ): Response<Map<String, Any>>

    @POST("api/v1/checkout")
    suspend fun postLicenseCheckout(
        @Body body: LicenseCheckoutBody,
    ): Response<LicenseCheckoutResponse>

    /**
     * Takes the same body as the card checkout but expects a different response type.
     */
    @POST("api/v1/checkout-pix")
    suspend fun postLicenseCheckoutPix(
        @Body body: LicenseCheckoutBody,
    ): Response<LicensePixResponse>

    @POST("api/monitoring/register-fcm")
    suspend fun registerFcm(
        @Header("Authorization") authorization: String,
        @Body body: MonitoringFcmBody,
    ): Response<Map<String, Any>>

    @POST("api/contact")
    suspend fun submitContact(@Body body: MonitoringContactBody): Response<Map<String, Any>>
    /**
     * Shares its response type with the OTP login, so both flows yield the same token and user
     * shape.
     */
    @POST("login")
    suspend fun passwordLogin(
        @Body request: MonitoringLoginRequest
    ): Response<MonitoringLoginResponse>}
