/*
 * Result of a local ping/traceroute run: the tool's text, or the marker that no Wi‑Fi network was
 * found, so the screen can show its own message instead of output.
 */
package com.braderio.monitoring.wifi

/** Saída das ferramentas locais (ping / traceroute). */
sealed class LocalToolOutput {
    /** Texto da ferramenta (saída, fallback ou mensagem de erro). */
    data class Text(val text: String) : LocalToolOutput()

    /** Sem rede Wi‑Fi: nenhum comando foi executado. */
    data object WifiDisconnected : LocalToolOutput()
}
