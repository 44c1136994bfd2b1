/*
 * Runnable posted by the Wi-Fi analyser to run one of its WifiAnalyserFragment tasks by type: 0
 * scan, 1 update, 2 list, 3 and above scan results.
 */
package com.braderio.monitoring;

public final class WifiAnalyserRunnable implements Runnable {
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                WifiAnalyserFragment.runScanTask(this.fragment);
                return;
            case 1:
                WifiAnalyserFragment.runUpdateTask(this.fragment);
                return;
            case 2:
                WifiAnalyserFragment.runListTask(this.fragment);
                return;
            // Type 3 (posted by the scan-results receiver) and any other type handle fresh scan
            // results through the same handler.
            case 3:
            default:
                WifiAnalyserFragment.handleScanResults(this.fragment);
        }
    }

    public WifiAnalyserRunnable(WifiAnalyserFragment wifiAnalyserFragment, int type) {
        this.type = type;
        this.fragment = wifiAnalyserFragment;
    }

    public final int type;
    public final WifiAnalyserFragment fragment;
}
