/*
 * Reply to a card checkout: the address of the payment page to open, null when the key is absent.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class LicenseCheckoutResponse(
    @SerializedName("checkout_url") val checkoutUrl: String? = null,
)
