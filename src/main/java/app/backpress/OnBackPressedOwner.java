/*
 * Contract for an owner that exposes its BackPressedDispatcher to callers.
 */
package app.backpress;

public interface OnBackPressedOwner extends androidx.lifecycle.v_2 {
    BackPressedDispatcher getOnBackPressedDispatcher();
}
