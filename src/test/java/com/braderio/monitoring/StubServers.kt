package com.braderio.monitoring

import java.io.File
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Starts the stand-in servers of stubs/ (stubs.server.StubServer on 127.0.0.1:443) once for the test
 * JVM, as the README's command does, unless one is already listening. Its output, with the login
 * codes that the e-mail stand-in prints, goes to target/stub-server.log.
 */
object StubServers {
    val log = File("target/stub-server.log")

    fun start() {
        if (listening()) return
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(
            java, "-cp", System.getProperty("java.class.path"), "stubs.server.StubServer",
            "--keystore", "target/stub-tls/keystore.p12",
        ).redirectErrorStream(true).redirectOutput(log).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 20_000
        while (!listening()) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "stand-in did not start: " + log.readText() }
            Thread.sleep(100)
        }
    }

    /** The last login code that the e-mail stand-in printed for this address. */
    fun lastLoginCode(email: String): String =
        Regex("login code for ${Regex.escape(email)} .*: (\\w+)").findAll(log.readText()).last().groupValues[1]

    private fun listening(): Boolean = try {
        Socket().use { it.connect(InetSocketAddress("127.0.0.1", 443), 300) }
        true
    } catch (_: Exception) {
        false
    }
}
