/*
 * Decides whether an export may go ahead by fetching the account profile with the stored bearer
 * token and mapping the HTTP status and licence fields to an ExportGate result. Every profile it
 * receives also writes derived flags into MonitoringPrefs: the trial end, Wi-Fi screen capture and
 * Smart Privacy. The synchronous getters then read those flags without any network call. Those
 * cached values stay as they are until a gate check refreshes them.
 */
package com.braderio.monitoring

import android.content.Context
import com.braderio.monitoring.network.MeResponse
import com.braderio.monitoring.network.MonitoringApi
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BraderioLicenseHelper {

    sealed class ExportGate {
        data object Allowed : ExportGate()
        data object NeedLogin : ExportGate()
        data object Expired : ExportGate()
        data object NetworkError : ExportGate()
    }

    /**
     * Runs on the IO dispatcher because the profile request and the preference reads block.
     */
    suspend fun checkExportGate(context: Context): ExportGate = withContext(Dispatchers.IO) {
        checkExportGateMobile(context)
    }

    private suspend fun checkExportGateMobile(context: Context): ExportGate {
        // A missing or whitespace-only token returns NeedLogin without any network call.
        val token = MonitoringPrefs(context).authToken.orEmpty().trim()
        if (token.isEmpty()) return ExportGate.NeedLogin
        return try {
            val res = MonitoringApi.api.getMe("Bearer ${token}")
            when {
                // This check must come before isSuccessful, because 401 and 403 are unsuccessful
                // too and would otherwise become NetworkError.
                res.code() == 401 || res.code() == 403 -> ExportGate.NeedLogin
                !res.isSuccessful -> ExportGate.NetworkError
                else -> {
                    // A null body counts as a network error. The profile is persisted before the
                    // decision, so the caches follow it even when the result is Expired.
                    val me = res.body() ?: return ExportGate.NetworkError
                    persistMeForLocalGates(context, me)
                    when {
                        me.isDemo == true -> ExportGate.Allowed
                        // When clientSuite is present, isExpired is ignored: only the licence or
                        // an active free trial allows export.
                        me.clientSuite != null -> {
                            if (me.clientSuite.licensed == true) ExportGate.Allowed
                            else if (isActiveFreeTrial(me)) ExportGate.Allowed
                            else ExportGate.Expired
                        }
                        else -> checkExportGateMonitoringCloud(context)
                    }
                }
            }
        } catch (_: Exception) {
            ExportGate.NetworkError
        }
    }

    /** /me 응답으로 WiFi 탭 화면 캡처 허용 여부 계산: 데모·라이선스·무료 trial이면 true, clientSuite가 없으면 만료되지 않은 경우도 true. */
    private fun computeMobileWifiScreenCaptureAllowed(me: MeResponse): Boolean {
        if (me.isDemo == true) return true
        val cs = me.clientSuite
        return when {
            // Example: with no clientSuite, plan "pro" and isExpired false, this returns true.
            // With isExpired null and no active trial, it returns false.
            cs != null -> cs.licensed == true || isActiveFreeTrial(me)
            else -> isActiveFreeTrial(me) || me.isExpired == false
        }
    }

    private suspend fun checkExportGateMonitoringCloud(context: Context): ExportGate {
        val token = MonitoringPrefs(context).authToken.orEmpty().trim()
        if (token.isEmpty()) return ExportGate.NeedLogin
        return try {
            val res = MonitoringApi.api.getMe("Bearer ${token}")
            when {
                res.code() == 401 || res.code() == 403 -> ExportGate.NeedLogin
                !res.isSuccessful -> ExportGate.NetworkError
                else -> {
                    val me = res.body() ?: return ExportGate.NetworkError
                    persistMeForLocalGates(context, me)
                    when {
                        me.isDemo == true -> ExportGate.Allowed
                        isActiveFreeTrial(me) -> ExportGate.Allowed
                        me.isExpired == true -> ExportGate.Expired
                        // An unknown expiry state is reported as NetworkError rather than Allowed.
                        me.isExpired == null -> ExportGate.NetworkError
                        else -> ExportGate.Allowed
                    }
                }
            }
        } catch (_: Exception) {
            ExportGate.NetworkError
        }
    }

    /** 로그인 토큰이 있을 때만 캐시된 WiFi 탭 화면 캡처 허용 값을 사용. */
    fun allowsWifiTabScreenCapture(context: Context): Boolean {
        val prefs = MonitoringPrefs(context)
        val token = prefs.authToken
        // A blank token yields false even when the cached flag is true, so logging out hides
        // capture without clearing the cache.
        if (token.isNullOrBlank()) return false
        return prefs.cachedMobileWifiScreenCaptureAllowed
    }

    /** 캐시된 Smart Privacy 라이선스 여부 (데모 또는 clientSuite 라이선스). */
    fun allowsSmartPrivacyControls(context: Context): Boolean =
        MonitoringPrefs(context).cachedSmartPrivacyLicensed

    fun persistMeForLocalGates(context: Context, body: MeResponse) {
        val prefs = MonitoringPrefs(context)
        // A blank or whitespace trialEndsAt is stored as null.
        prefs.cachedTrialEndsAtIso = body.trialEndsAt?.trim().orEmpty().ifEmpty { null }
        prefs.cachedMobileWifiScreenCaptureAllowed = computeMobileWifiScreenCaptureAllowed(body)
        // A free trial alone never enables Smart Privacy, unlike Wi-Fi capture.
        val smartPrivacyOk = body.isDemo == true || body.clientSuite?.licensed == true
        prefs.cachedSmartPrivacyLicensed = smartPrivacyOk
    }

    /** trial 사용 중이고 종료 시각이 아직 지나지 않았는지 */
    private fun isActiveFreeTrial(me: MeResponse): Boolean {
        val plan = me.plan?.trim()?.lowercase().orEmpty()
        // The plan is trimmed and lowercased, so " Free " matches.
        if (plan != "free") return false
        val raw = me.trialEndsAt?.trim().orEmpty()
        // Values shorter than four characters are rejected without parsing.
        if (raw.length < 4) return false
        val now = Instant.now()
        return trialEndsAfter(raw, now)
    }

    /** 오프셋 날짜시간 또는 Instant 형식으로 파싱해 now 이후인지 확인; 파싱 실패 시 false. */
    private fun trialEndsAfter(raw: String, now: Instant): Boolean {
        return try {
            // A date-only value such as "2030-01-01" fails both parsers and yields false.
            OffsetDateTime.parse(raw).toInstant().isAfter(now)
        } catch (_: Exception) {
            try {
                Instant.parse(raw).isAfter(now)
            } catch (_: Exception) {
                false
            }
        }
    }

    /** WiFi 내보내기 PDF 안내: 남은 일수 등 (캐시된 trialEndsAt 기준). */
    fun trialDaysHint(context: Context): String? {
        val prefs = MonitoringPrefs(context)
        val raw = prefs.cachedTrialEndsAtIso?.trim().orEmpty()
        // Only the first ten characters are read as an ISO date. For "2030-01-05T09:00:00+09:00"
        // that is 2030-01-05, and the time and offset are dropped.
        if (raw.length < 10) return null
        val endDate = try {
            LocalDate.parse(raw.take(10))
        } catch (_: DateTimeParseException) {
            return null
        }
        val today = LocalDate.now()
        // Counts from the device's local date. Today 2030-01-03 and an end of 2030-01-05 give 2,
        // the days hint. A past end gives a negative value and null.
        val days = ChronoUnit.DAYS.between(today, endDate)
        return when {
            days > 1 -> context.getString(R.string.wifi_export_pdf_trial_hint_days, days)
            days == 1L -> context.getString(R.string.wifi_export_pdf_trial_hint_one_day)
            days == 0L -> context.getString(R.string.wifi_export_pdf_trial_hint_today)
            else -> null
        }
    }
}
