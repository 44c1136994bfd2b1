/*
 * One-shot pre-draw hook that syncs an ExpandableBehavior's child view with the expanded state of
 * its FloatingActionButton dependency just before a draw. It unregisters itself first. Then, only
 * if the behavior's f still equals the state recorded at construction, it calls w with the
 * dependency, the child, the button's expanded flag and false.
 */
package app.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableView;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        View view = this.child;
        // Removing the listener first makes it fire once, even when the state check below fails.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior expandableBehavior = this.behavior;
        if (expandableBehavior.f == this.expectedState) {
            ExpandableView widget = this.dependency;
            // The dependency must be a FloatingActionButton; any other ExpandableView fails this
            // cast.
            boolean expanded = ((FloatingActionButton) widget).t.expanded;
            expandableBehavior.w((View) widget, view, expanded, false);
        }
        // Returning false cancels the current draw pass, so the next frame draws the updated
        // views.
        return false;
    }

    public ExpandPreDrawListener(ExpandableBehavior expandableBehavior, View view, int expectedState, ExpandableView dependency) {
        this.behavior = expandableBehavior;
        this.child = view;
        this.expectedState = expectedState;
        this.dependency = dependency;
    }

    public final ExpandableBehavior behavior;
    public final View child;
    public final int expectedState;
    public final ExpandableView dependency;
}
