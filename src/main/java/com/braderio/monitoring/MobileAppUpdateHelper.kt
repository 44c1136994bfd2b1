/*
 * Decides whether to offer an update by comparing the server's advertised Android version code
 * against the built-in code and against a remembered dismissal. It then builds the dialog text and
 * the download link. Choosing Later stores the remote code, so that version is not offered again,
 * but a newer one still is.
 */
package com.braderio.monitoring

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.braderio.monitoring.network.MobileAppConfigResponse
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Diálogo de atualização quando o servidor anuncia uma versão Android mais recente que esta build. */
object MobileAppUpdateHelper {
    const val BUILT_VERSION_CODE = BuildConfig.VERSION_CODE

    fun resolveDownloadUrl(baseUrl: String, apkUrl: String?): String? {
        val raw = apkUrl?.trim().orEmpty()
        if (raw.isEmpty()) return null
        if (raw.startsWith("http://", true) || raw.startsWith("https://", true)) return raw
        val base = baseUrl.trimEnd('/')
        val path = raw.trimStart('/')
        return "$base/$path"
    }

    fun showIfNeeded(activity: AppCompatActivity, cfg: MobileAppConfigResponse) {
        val remote = cfg.latestVersionCodeAndroid ?: return
        if (remote <= BUILT_VERSION_CODE) return
        val prefs = MonitoringPrefs(activity)
        // Skips when the user already dismissed this version or a later one.
        if (prefs.dismissedUpdateVersionCode >= remote) return

        // Falls back to the numeric code when no version name is sent.
        val versionShown = cfg.latestVersionAndroid?.trim().orEmpty().ifEmpty { remote.toString() }
        val push = cfg.messagePt?.trim().orEmpty()
        val body = buildString {
            if (push.isNotEmpty()) {
                append(push)
                append("\n\n")
            }
            append(activity.getString(R.string.mobile_update_dialog_body, versionShown))
        }.trim()

        val apiBase = "https://app.example/"
        val siteUrl = resolveDownloadUrl(apiBase, cfg.apkUrl) ?: "https://app.example/download-mobile-apk"
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.mobile_update_dialog_title)
            .setMessage(body)
            .setPositiveButton(R.string.mobile_update_open_site, DialogClickRouter(0, siteUrl, activity))
            .setNegativeButton(R.string.mobile_update_later) { _, _ ->
                prefs.dismissedUpdateVersionCode = remote
            }
            .show()
    }

    /** "Abrir site": abre a página de download no navegador. */
    @JvmStatic
    fun onUpdateDialogClick(siteUrl: String, activity: AppCompatActivity, dialog: DialogInterface, which: Int) {
        runCatching {
            // runCatching stops a missing browser or unusable URI from crashing the
            // activity.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl)))
        }
    }
}
