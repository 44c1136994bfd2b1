/*
 * Feeds the main pager four pages: position 0 is WifiAnalyserFragment, 1 is BraderioHubFragment
 * in the mobile flavor (BuildConfig.IS_BRADERIO_MOBILE) and PanelHostFragment otherwise, 3 is
 * GameMonitorFragment (the detector latency chart, bottom-nav item nav_game) and any other
 * position is DetectorWebFragment.
 */
package com.braderio.monitoring

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> WifiAnalyserFragment()
        1 -> if (BuildConfig.IS_BRADERIO_MOBILE) BraderioHubFragment() else PanelHostFragment()
        3 -> GameMonitorFragment()
        else -> DetectorWebFragment()
    }
}
