/*
 * Feeds the main pager three pages: position 0 is WifiAnalyserFragment, 1 is BraderioHubFragment,
 * and any other position is DetectorWebFragment.
 */
package com.braderio.monitoring

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> WifiAnalyserFragment()
        1 -> BraderioHubFragment()
        else -> DetectorWebFragment()
    }
}
