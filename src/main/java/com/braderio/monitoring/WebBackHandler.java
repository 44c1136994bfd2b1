/*
 * Lets an implementor claim the Back press before default navigation runs.
 */
package com.braderio.monitoring;

public interface WebBackHandler {

    /**
     * Called when the user triggers Back.
     *
     * @return true to consume the event; false to let navigation continue.
     */
    boolean handleWebBack();
}
