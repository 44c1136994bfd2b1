/*
 * Runnable that runs one of eight MainWebFragment tasks, chosen by an integer type fixed at
 * construction, so one class can be posted for each kind of deferred work. Types 0 and 1 run the
 * fragment's deferred update and reload. Types 2 through 6 run the page-start, page-finish,
 * progress, error and retry tasks of MainWebFragment$onViewCreated$8.
 */
package com.braderio.monitoring;

public final class MainWebRunnable implements Runnable {
    public final int type;
    public final MainWebFragment fragment;

    public MainWebRunnable(MainWebFragment mainWebFragment, int type) {
        this.type = type;
        this.fragment = mainWebFragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                MainWebFragment.runDeferredUpdate(this.fragment);
                return;
            case 1:
                MainWebFragment.runDeferredReload(this.fragment);
                return;
            case 2:
                MainWebFragment$onViewCreated$8.runPageStartTask(this.fragment);
                return;
            case 3:
                MainWebFragment$onViewCreated$8.runPageFinishTask(this.fragment);
                return;
            case 4:
                MainWebFragment$onViewCreated$8.runProgressTask(this.fragment);
                return;
            case 5:
                MainWebFragment$onViewCreated$8.runErrorTask(this.fragment);
                return;
            case 6:
                MainWebFragment$onViewCreated$8.runRetryTask(this.fragment);
                return;
            // Any type outside 0 to 6, negatives included, falls through to the reset task.
            default:
                MainWebFragment$onViewCreated$8.runResetTask(this.fragment);
                return;
        }
    }
}
