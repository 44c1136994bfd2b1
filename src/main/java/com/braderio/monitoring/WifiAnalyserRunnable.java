/*
 * Runnable posted by the Wi-Fi analyser to run one of five WifiAnalyserFragment tasks by type: 0
 * scan, 1 update, 2 list.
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
            // Type 3 handles scan results through the legacy scan receiver's handler.
            case 3:
                WifiAnalyserFragment$legacyScanReceiver$1.handleScanResults(this.fragment);
                return;
            // Any other type uses the scan callback's handler, so both scan-result paths share
            // this class.
            default:
                WifiAnalyserFragment$scanCallback$1.handleScanResults(this.fragment);
        }
    }

    public WifiAnalyserRunnable(WifiAnalyserFragment wifiAnalyserFragment, int type) {
        this.type = type;
        this.fragment = wifiAnalyserFragment;
    }

    public final int type;
    public final WifiAnalyserFragment fragment;
}
