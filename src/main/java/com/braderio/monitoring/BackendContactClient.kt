/*
 * Sends the trial request sheet's fields to the backend's contact endpoint (POST api/contact)
 * through the shared Retrofit service, by way of submitTrialRequest. The raw Retrofit response
 * comes back so the caller can check the status, the body and the error body; network errors
 * are thrown to the caller.
 */
package com.braderio.monitoring

import retrofit2.Response

/** Cliente do endpoint de contato do backend, usado pelo pedido de teste. */
object BackendContactClient {

    /**
     * The sender's name and e-mail become the contact body's name and email, and the message
     * is sent as it is.
     */
    suspend fun submitTrialRequest(
        sender: String,
        senderEmail: String,
        message: String,
    ): Response<Map<String, @JvmSuppressWildcards Any>> =
        com.braderio.monitoring.submitTrialRequest(sender, senderEmail, message)
}
