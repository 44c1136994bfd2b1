/*
 * Adds a small floating button that switches the app between English and Brazilian Portuguese, and
 * maps the stored language to a locale. attach puts the button into the activity's content frame
 * only once, then lifts it above the bottom navigation bar after layout. A click flips the stored
 * preference and passes the matching tags to AppCompatDelegate. applyLocale reads the same
 * preference to build a context set to that locale.
 */
package com.braderio.monitoring

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Locale

/** FAB compacto que alterna EN/PT-BR em qualquer tela da app. */
object LanguageFabHelper {

    /**
     * The bar must already be measured: a height of zero means it has not been laid out, and the
     * margin is left unchanged. With a 36 px margin and a 168 px bar, bottomMargin becomes 204.
     */
    private fun syncFabAboveBottomNav(
        activity: AppCompatActivity,
        fab: FloatingActionButton,
        marginPx: Int,
    ) {
        val nav = activity.findViewById<View>(R.id.mainBottomNav) ?: return
        val navHeight = nav.height
        if (navHeight <= 0) return
        val lp = fab.layoutParams as FrameLayout.LayoutParams
        lp.bottomMargin = marginPx + navHeight
        fab.layoutParams = lp
    }

    /** Aplica o locale salvo (en-US / pt-BR) ao contexto informado. */
    fun applyLocale(base: Context): Context {
        val lang = try {
            // A blank value or a failed read falls back to "pt".
            MonitoringPrefs(base).appLanguage.takeIf { !it.isNullOrBlank() } ?: "pt"
        } catch (_: Exception) { "pt" }
        // Only "en" and "en-US" give Locale.US; "pt" and any other value give pt-BR.
        val locale = when (lang) {
            "en", "en-US" -> Locale.US
            else -> Locale.forLanguageTag("pt-BR")
        }
        Locale.setDefault(locale)
        // Updates both the JVM default and the given context's resources in place, and also
        // returns a new context built from the same configuration.
        val config = android.content.res.Configuration(base.resources.configuration)
        config.setLocale(locale)
        base.resources.updateConfiguration(config, base.resources.displayMetrics)
        return base.createConfigurationContext(config)
    }

    /** Alterna EN/PT-BR no clique do FAB (BraderioRouterClick tipo 5). */
    @JvmStatic
    fun toggleLanguage(prefs: MonitoringPrefs, view: View) {
        // Any value other than exactly "en", null included, switches to English.
        val newLang = if (prefs.appLanguage == "en") "pt" else "en"
        prefs.appLanguage = newLang
        AppCompatDelegate.setApplicationLocales(
            LocaleListCompat.forLanguageTags(
                if (newLang == "en") "en-US" else "pt-BR",
            ),
        )
    }

    fun attach(activity: AppCompatActivity) {
        val root = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        // Returns early if the button is already present, so repeated calls add only one button.
        if (root.findViewById<View>(R.id.langFabGlobal) != null) return

        val prefs = MonitoringPrefs(activity)
        // This is 12 dp in pixels, for example 36 at density 3. It also serves as the left margin
        // and the base bottom margin.
        val marginPx = (12 * activity.resources.displayMetrics.density).toInt()
        val size = activity.resources.getDimensionPixelSize(R.dimen.braderio_mini_fab_size)
        val fab = FloatingActionButton(activity).apply {
            id = R.id.langFabGlobal
            customSize = size
            setImageResource(R.drawable.ic_language_24)
            setImageTintList(ColorStateList.valueOf(Color.WHITE))
            backgroundTintList = ColorStateList.valueOf(0xFF00B4FF.toInt())
            elevation = 6f
            compatElevation = 6f
            contentDescription = "PT \u00b7 EN"
            ViewCompat.setTooltipText(this, "PT \u00b7 EN")
            // Alterna o idioma e aplica imediatamente nesta sessão.
            setOnClickListener(BraderioRouterClick(5, prefs))
        }
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.START
            setMargins(marginPx, 0, 0, marginPx)
        }
        root.addView(fab, lp)
        // Posiciona o botão acima da barra inferior depois do layout.
        activity.findViewById<View?>(R.id.mainBottomNav)?.post {
            syncFabAboveBottomNav(activity, fab, marginPx)
        }
        fab.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is removed before syncing, so the relayout caused by the margin
                    // change does not run it again.
                    fab.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    syncFabAboveBottomNav(activity, fab, marginPx)
                }
            },
        )
    }
}
