/*
 * An empty token yields NeedLogin without consulting the license helper; otherwise the helper
 * decides using the fragment's context.
 */
package com.braderio.monitoring

suspend fun resolveExportGate(fragment: BraderioStatusFragment, token: String): BraderioLicenseHelper.ExportGate =
    if (token.isEmpty()) {
        BraderioLicenseHelper.ExportGate.NeedLogin
    } else {
        BraderioLicenseHelper.checkExportGate(fragment.requireContext())
    }
