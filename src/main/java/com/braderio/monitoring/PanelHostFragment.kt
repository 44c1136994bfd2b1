/*
 * Hosts one child fragment in R.id.panelHost and keeps it matched to the session: a non-blank
 * stored auth token means the web panel, otherwise the login screen is shown. The child is mounted
 * once when the view is first created and re-checked on every resume. The two public calls swap it
 * directly after a login or a web logout. The resume check reads authToken from MonitoringPrefs,
 * so the token must already be saved when showWebPanelAfterLogin runs, or the next resume reverts
 * to login.
 */
package com.braderio.monitoring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Host do painel: alterna entre login e WebView conforme a sessão. */
class PanelHostFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_panel_host, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a configuration change the child manager restores the previous child, so mounting
        // only when the container is empty avoids replacing that restored child with a new one.
        if (childFragmentManager.findFragmentById(R.id.panelHost) == null) {
            mountChildForCurrentAuth()
        }
    }

    override fun onResume() {
        super.onResume()
        // This catches token changes made while the fragment was not resumed, such as a logout
        // elsewhere.
        syncChildWithAuth()
    }

    private fun mountChildForCurrentAuth() {
        val prefs = MonitoringPrefs(requireContext())
        val useWeb = !prefs.authToken.isNullOrBlank()
        val child = if (useWeb) MainWebFragment() else MonitoringLoginFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.panelHost, child)
            .commit()
    }

    private fun syncChildWithAuth() {
        val prefs = MonitoringPrefs(requireContext())
        val cur = childFragmentManager.findFragmentById(R.id.panelHost)
        val needWeb = !prefs.authToken.isNullOrBlank()
        // Only a mismatch triggers a replace. A matching child, or any other fragment type, is
        // left alone.
        when {
            !needWeb && cur is MainWebFragment -> {
                childFragmentManager.beginTransaction()
                    .replace(R.id.panelHost, MonitoringLoginFragment())
                    .commitAllowingStateLoss()
            }
            needWeb && cur is MonitoringLoginFragment -> {
                childFragmentManager.beginTransaction()
                    .replace(R.id.panelHost, MainWebFragment())
                    .commitAllowingStateLoss()
            }
        }
    }

    fun showWebPanelAfterLogin() {
        // Calls that arrive after detachment are ignored, because childFragmentManager throws when
        // the fragment is not attached. The login can end after the state was saved, so state loss
        // is allowed.
        if (!isAdded) return
        childFragmentManager.beginTransaction()
            .replace(R.id.panelHost, MainWebFragment())
            .commitAllowingStateLoss()
    }

    fun onLoggedOutFromWeb() {
        if (!isAdded) return
        childFragmentManager.beginTransaction()
            .replace(R.id.panelHost, MonitoringLoginFragment())
            .commitAllowingStateLoss()
    }
}
