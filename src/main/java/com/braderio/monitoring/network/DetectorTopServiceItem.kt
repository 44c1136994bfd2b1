/*
 * One ranked entry of a top-services list; position, name and service id may each be null.
 */
package com.braderio.monitoring.network

import com.google.gson.annotations.SerializedName

data class DetectorTopServiceItem(
    @SerializedName("position") val position: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("service_id") val serviceId: String? = null,
)
