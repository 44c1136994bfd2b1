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
        if (!listening()) launch(ProcessBuilder.Redirect.to(log))
    }

    /**
     * Restarts the stand-in that this JVM started with extra arguments (such as "--app-release",
     * "47.0.0:47000000"); without arguments it runs as [start] runs it. Its accounts and sessions
     * start empty again.
     */
    fun restart(vararg args: String) {
        val running = ProcessHandle.current().children()
            .filter { it.info().commandLine().orElse("").contains("stubs.server.StubServer") }
            .findFirst().orElse(null)
        checkNotNull(running) { "the stand-in on 127.0.0.1:443 was not started by this JVM" }
        running.destroy()
        running.onExit().get()
        launch(ProcessBuilder.Redirect.appendTo(log), *args)
    }

    private fun launch(output: ProcessBuilder.Redirect, vararg args: String) {
        val java = File(System.getProperty("java.home"), "bin/java").path
        // The class path goes in the environment, so the command line that restart looks for stays short.
        val builder = ProcessBuilder(java, "stubs.server.StubServer", "--keystore", "target/stub-tls/keystore.p12", *args)
        builder.environment()["CLASSPATH"] = System.getProperty("java.class.path")
        val started = builder.redirectErrorStream(true).redirectOutput(output).start()
        Runtime.getRuntime().addShutdownHook(Thread { started.destroy() })
        val deadline = System.currentTimeMillis() + 20_000
        while (!listening()) {
            check(started.isAlive && System.currentTimeMillis() < deadline) { "stand-in did not start: " + log.readText() }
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
