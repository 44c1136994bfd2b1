/*
 * Publishes the latest camera-busy map as one reference for other threads to read.
 */
package com.braderio.monitoring.wifi

/**
 * In-memory camera-busy map, replaced as a whole and read as a snapshot from any thread.
 */
object BraderioPrivacyRuntime {
    @Volatile
    private var cameraBusy: Map<String, Boolean?> = emptyMap()

    /**
     * The map is stored as given and is not copied.
     */
    fun setCameraBusyMap(map: Map<String, Boolean?>) {
        cameraBusy = map
    }

    fun snapshotCameraBusy(): Map<String, Boolean?> = cameraBusy
}
