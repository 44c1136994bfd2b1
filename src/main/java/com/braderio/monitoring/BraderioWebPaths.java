/*
 * Singleton holding the relative web paths the app opens, with the post-login landing resolved to
 * the desktop home.
 */
package com.braderio.monitoring;

public final class BraderioWebPaths {

    public static final BraderioWebPaths INSTANCE = new BraderioWebPaths();

    public static final String CONTROLLER_HOME = "/controller";
    /** Painel web principal. */
    public static final String DASHBOARD = "/dashboard";

    /** Home dedicada do modo desktop. */
    public static final String DESKTOP_HOME = "/braderio-desktop?v=10";
    /** Destino após autenticação. */
    public static final String BRADERIO_DESKTOP = DESKTOP_HOME;

    /** Alias explícito pós-login — mesma URL da home desktop. */
    public static String postAuthLandingPath() {
        // Returns the same string as DESKTOP_HOME, query parameter included, so changing
        // DESKTOP_HOME moves the post-login landing too.
        return BRADERIO_DESKTOP;
    }

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private BraderioWebPaths() {}
}
