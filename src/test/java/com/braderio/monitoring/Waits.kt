package com.braderio.monitoring

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, 50 ms of its clock at a time (for animations), until the app's calls on
 * Dispatchers.IO and OkHttp threads have come back and the condition holds.
 */
fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    waitForValue(timeoutMs) { if (condition()) true else null }
}

/** The same wait, for a value that is there once the work is done. */
fun <T : Any> waitForValue(timeoutMs: Long = 15_000, value: () -> T?): T {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        value()?.let { return it }
        check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/**
 * WorkManager keeps its instance in statics that outlive each test's Application; starting from
 * none, as a new process does, binds it to the current test's app.
 */
fun forgetWorkManager() {
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/**
 * Material's SnackbarManager is one static for the process: a snackbar left current by an earlier
 * test, whose timeout went with that test's looper queue, would hold back the next one for good.
 */
fun forgetSnackbars() {
    Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
        .apply { isAccessible = true }.set(null, null)
}

/**
 * FileProvider keeps its roots in a static map for the whole process, while each Robolectric test
 * has its own data folder: a test that shares a file through it clears the map first.
 */
fun clearFileProviderRoots() {
    val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        .apply { isAccessible = true }.get(null) as HashMap<*, *>
    synchronized(cache) { cache.clear() }
}

/**
 * Runs block and returns what reached the main thread's uncaught-exception handler meanwhile: on a
 * phone, a crash of the app (an exception left by a coroutine on the main thread ends there).
 */
fun crashesDuring(block: () -> Unit): List<Throwable> {
    val thread = Thread.currentThread()
    val before = thread.uncaughtExceptionHandler
    val crashes = mutableListOf<Throwable>()
    thread.setUncaughtExceptionHandler { _, e -> crashes += e }
    try {
        block()
    } finally {
        thread.uncaughtExceptionHandler = before
    }
    return crashes
}
