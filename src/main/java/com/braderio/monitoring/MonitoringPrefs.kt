/*
 * Wraps a private SharedPreferences file named "monitoring" in typed properties: each getter reads
 * its key with a fixed default, and each setter writes through an asynchronous apply(). Settings,
 * the session token, licence caches, detector state and App Locker data all live in this one file,
 * so any instance built from any Context sees the same values. Several setters normalise their
 * input before storing: blank strings remove the key, hex strings are trimmed and lowercased, and
 * numbers are clamped. Clearing authToken also resets the cached licence values that later
 * properties read.
 */
package com.braderio.monitoring

import android.content.Context
import android.content.SharedPreferences

class MonitoringPrefs(context: Context) {
    /**
     * Every instance opens the same named file, so a fresh MonitoringPrefs created per call reads
     * the same data as any other instance.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("monitoring", Context.MODE_PRIVATE)

    /** Idioma do app (padrão "pt"). */
    var appLanguage: String
        get() = prefs.getString("app_language", "pt") ?: "pt"
        set(v) = prefs.edit().putString("app_language", v).apply()

    /** Guia Bem-vindo concluído (não repetir ao reabrir o app). */
    var welcomeCompleted: Boolean
        get() = prefs.getBoolean("welcome_completed", false)
        set(v) = prefs.edit().putBoolean("welcome_completed", v).apply()

    /** Manter sessão ao reabrir. */
    var keepSignedIn: Boolean
        get() = prefs.getBoolean("keep_signed_in", true)
        set(v) = prefs.edit().putBoolean("keep_signed_in", v).apply()

    /** Padrão de ativação de alertas push (ligado por padrão). */
    var pushAlertsDefaultEnabled: Boolean
        get() = prefs.getBoolean("push_alerts_default", true)
        set(v) = prefs.edit().putBoolean("push_alerts_default", v).apply()

    var authToken: String?
        get() = prefs.getString("auth_token", null)
        set(value) {
            // The token and the cache resets share one editor and one apply(), so they are written
            // together. Passing null to putString removes the key, so the getter then returns
            // null.
            val ed = prefs.edit().putString("auth_token", value)
            // On logout (a null or blank token), the cached trial end, the Wi-Fi capture
            // permission and the Smart Privacy licence go back to their defaults, so a signed-out
            // device never reads stale licence state. A blank but non-null token is still stored
            // exactly as given.
            if (value.isNullOrBlank()) {
                ed.remove("cached_trial_ends_at")
                ed.putBoolean("cached_mobile_wifi_cap_allowed", false)
                ed.putBoolean("cached_smart_privacy_licensed", false)
            }
            ed.apply()
        }

    /** Fim do período de avaliação (ISO) em cache. */
    var cachedTrialEndsAtIso: String?
        get() = prefs.getString("cached_trial_ends_at", null)
        set(value) {
            // Blank input removes the key, so the getter returns null rather than an empty string.
            // Other values are stored trimmed, so a padded string comes back without its
            // surrounding spaces.
            if (value.isNullOrBlank()) {
                prefs.edit().remove("cached_trial_ends_at").apply()
            } else {
                prefs.edit().putString("cached_trial_ends_at", value.trim()).apply()
            }
        }

    /** Plano de monitoramento; "unset" enquanto não definido. */
    var monitoringPlanTier: String
        get() = prefs.getString("monitoring_plan_tier", "unset") ?: "unset"
        set(v) = prefs.edit().putString("monitoring_plan_tier", v).apply()

    /** Onboarding do plano de monitoramento concluído. */
    var monitoringPlanOnboardingDismissed: Boolean
        get() = prefs.getBoolean("monitoring_plan_onboarding_done", false)
        set(v) = prefs.edit().putBoolean("monitoring_plan_onboarding_done", v).apply()

    /** Versão dispensada pela última checagem de atualização. */
    var dismissedUpdateVersionCode: Int
        get() = prefs.getInt("dismissed_update_vc", 0)
        set(v) = prefs.edit().putInt("dismissed_update_vc", if (v < 0) 0 else v).apply()

    /** Cache local da permissão de captura de tela do Wi-Fi no mobile. */
    var cachedMobileWifiScreenCaptureAllowed: Boolean
        get() = prefs.getBoolean("cached_mobile_wifi_cap_allowed", false)
        set(v) = prefs.edit().putBoolean("cached_mobile_wifi_cap_allowed", v).apply()

    /** Cache local do estado de licença Smart Privacy. */
    var cachedSmartPrivacyLicensed: Boolean
        get() = prefs.getBoolean("cached_smart_privacy_licensed", false)
        set(v) = prefs.edit().putBoolean("cached_smart_privacy_licensed", v).apply()

    /** Token FCM do dispositivo já registrado. */
    var fcmRegistered: Boolean
        get() = prefs.getBoolean("fcm_registered", false)
        set(v) = prefs.edit().putBoolean("fcm_registered", v).apply()

    /** Detector top 10: fingerprint do último resumo notificado. */
    var detectorTop10LastFingerprint: String?
        get() = prefs.getString("detector_top10_fp", null)
        set(value) {
            // This follows the same rule as the trial date, where blank removes the key, but the
            // fingerprint is stored untrimmed.
            if (value.isNullOrBlank()) {
                prefs.edit().remove("detector_top10_fp").apply()
            } else {
                prefs.edit().putString("detector_top10_fp", value).apply()
            }
        }

    /** Detector top 10: último envio da notificação periódica (epoch ms). */
    var detectorTop10LastPeriodicNotifyEpochMs: Long
        get() = prefs.getLong("detector_top10_last_digest_ms", 0L)
        set(v) = prefs.edit().putLong("detector_top10_last_digest_ms", v.coerceAtLeast(0L)).apply()

    /** Notificar quando a lista do detector mudar. */
    var detectorTop10NotifyOnChange: Boolean
        get() = prefs.getBoolean("detector_top10_on_change", true)
        set(v) = prefs.edit().putBoolean("detector_top10_on_change", v).apply()

    /** Detector top 10 ativado. */
    var detectorTop10Enabled: Boolean
        get() = prefs.getBoolean("detector_top10_enabled", false)
        set(v) = prefs.edit().putBoolean("detector_top10_enabled", v).apply()

    /** Intervalo da notificação periódica com o resumo, em minutos (0 a 1440). */
    var detectorTop10PeriodicMinutes: Int
        get() = prefs.getInt("detector_top10_periodic_min", 0).coerceIn(0, 1440)
        set(v) = prefs.edit().putInt("detector_top10_periodic_min", v.coerceIn(0, 1440)).apply()

    /** Última checagem da config do app mobile (epoch ms). */
    var lastMobileAppConfigCheckEpochMs: Long
        get() = prefs.getLong("last_mobile_app_config_ms", 0L)
        set(v) = prefs.edit().putLong("last_mobile_app_config_ms", v).apply()

    /** App Locker — pacotes bloqueados (CSV nos prefs). */
    var appLockerPackages: Set<String>
        get() {
            // All packages are stored as one comma-joined string. A missing key reads as "", which
            // splits to a single empty piece; the filter drops it, giving an empty set.
            val raw = prefs.getString("app_locker_pkgs_csv", "") ?: ""
            // Trimming and dropping empty pieces tolerates stray spaces and doubled commas, so "a,
            // ,b" gives {a, b}, and duplicates collapse in the set.
            return raw.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        }
        set(pkgs) {
            // Sorting makes the stored string identical for equal sets, whatever order the set
            // iterates in.
            prefs.edit().putString("app_locker_pkgs_csv", pkgs.sorted().joinToString(",")).apply()
        }

    /** SHA-256 do PIN local (hex, minúsculas). */
    var appLockerPinHashHex: String?
        get() = prefs.getString("app_locker_pin_sha256", null)
        set(value) {
            // Trimmed lowercase storage means "AB" and " ab" are saved identically. A blank value
            // clears the stored hash.
            if (value.isNullOrBlank()) prefs.edit().remove("app_locker_pin_sha256").apply()
            else prefs.edit().putString("app_locker_pin_sha256", value.trim().lowercase()).apply()
        }

    /** Salt (hex) do PIN local. */
    var appLockerSaltHex: String?
        get() = prefs.getString("app_locker_salt_hex", null)
        set(value) {
            // The salt is normalised the same way as the PIN hash. Clearing one never clears the
            // other.
            if (value.isNullOrBlank()) prefs.edit().remove("app_locker_salt_hex").apply()
            else prefs.edit().putString("app_locker_salt_hex", value.trim().lowercase()).apply()
        }

    /** Monitoramento do App Locker ativado. */
    var appLockerWatchEnabled: Boolean
        get() = prefs.getBoolean("app_locker_watch_enabled", false)
        set(value) = prefs.edit().putBoolean("app_locker_watch_enabled", value).apply()
}
