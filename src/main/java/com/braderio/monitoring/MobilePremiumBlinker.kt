/*
 * Paints a banner with a rounded gradient that starts gold and then alternates red and gold every
 * six seconds, swapping the title and subtitle text and colours each time. Each container gets one
 * self-reposting main-thread callback. These are tracked in a map keyed by the container's
 * identity hash, so start replaces any earlier loop for that container and stop cancels it.
 * Without a call to stop, the callback keeps running.
 */
package com.braderio.monitoring

import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.view.isVisible

/**
 * Banner “Versão Premium”: fundo e textos alternam vermelho ↔ dourado (6 s).
 * Texto legível em ambos mediante paletas dedicadas.
 */
object MobilePremiumBlinker {
    private const val SWITCH_MS = 6_000L

    data class Palette(
        @ColorInt val start: Int,
        @ColorInt val center: Int,
        @ColorInt val end: Int,
        @StringRes val titleRes: Int,
        @StringRes val subtitleRes: Int,
        @ColorInt val titleColor: Int,
        @ColorInt val subtitleColor: Int,
    )

    /** Fundo dourado muito claro + textos escuros (contraste alto). */
    private val GOLD = Palette(
        start = 0xFFFFD978.toInt(),
        center = 0xFFFFC95A.toInt(),
        end = 0xFFFFAA33.toInt(),
        titleRes = R.string.mobile_premium_blink_gold_title,
        subtitleRes = R.string.mobile_premium_blink_gold_subtitle,
        titleColor = 0xFF3D2A00.toInt(),
        subtitleColor = 0xFF5C4100.toInt(),
    )

    /** Fundo vermelho médio + textos quase brancos. */
    private val RED = Palette(
        start = 0xFFF87171.toInt(),
        center = 0xFFEF4444.toInt(),
        end = 0xFFB91C1C.toInt(),
        titleRes = R.string.mobile_premium_blink_red_title,
        subtitleRes = R.string.mobile_premium_blink_red_subtitle,
        titleColor = 0xFFFFF5F5.toInt(),
        subtitleColor = 0xFFFFE2E2.toInt(),
    )

    data class Session(val handler: Handler, val runnable: Runnable)

    /**
     * Holds at most one session per container key; start overwrites the entry and stop removes it.
     */
    private val sessions = mutableMapOf<Int, Session>()

    fun start(container: View, title: TextView, subtitle: TextView) {
        /**
         * Cancels any loop already running on this container, so repeated starts never stack
         * callbacks.
         */
        stop(container)
        val key = System.identityHashCode(container)
        val handler = Handler(Looper.getMainLooper())
        /**
         * Corner radius of 10 dp in pixels, e.g. 27.5 px at density 2.75.
         */
        val radiusPx = container.resources.displayMetrics.density * 10f
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(GOLD.start, GOLD.center, GOLD.end),
        )
        gradient.cornerRadius = radiusPx
        gradient.shape = GradientDrawable.RECTANGLE
        container.background = gradient

        /**
         * Changing the colours of the same gradient updates the background in place rather than
         * assigning a new drawable.
         */
        fun applyPal(p: Palette) {
            gradient.colors = intArrayOf(p.start, p.center, p.end)
            title.setText(p.titleRes)
            subtitle.setText(p.subtitleRes)
            title.setTextColor(p.titleColor)
            subtitle.setTextColor(p.subtitleColor)
            title.isVisible = true
            subtitle.isVisible = true
        }

        applyPal(GOLD)
        /**
         * Gold is shown at once, so the first tick shows red and the flag then alternates: red at
         * 6 s, gold at 12 s, red at 18 s.
         */
        var nextIsGold = false
        val runnable = object : Runnable {
            override fun run() {
                applyPal(if (nextIsGold) GOLD else RED)
                nextIsGold = !nextIsGold
                // Reposting itself keeps the loop alive until stop removes the pending callback.
                handler.postDelayed(this, SWITCH_MS)
            }
        }
        handler.postDelayed(runnable, SWITCH_MS)
        sessions[key] = Session(handler, runnable)
    }

    fun stop(container: View) {
        val key = System.identityHashCode(container)
        sessions.remove(key)?.let { session -> session.handler.removeCallbacks(session.runnable) }
    }
}
