/*
 * Implemented by whatever host must react once mobile sign-in completes.
 */
package com.braderio.monitoring;

public interface BraderioAuthHost {

    /** Called after a successful mobile sign-in. */
    void onBraderioMobileAuthSuccess();
}
