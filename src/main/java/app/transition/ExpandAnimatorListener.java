/*
 * Swaps visibility between a child view and its dependency around an expand or collapse animation.
 * When expanding, the start callback shows the child and hides the dependency by making it
 * transparent and invisible. When collapsing, the end callback hides the child and brings the
 * dependency back to full alpha and visible. Each direction acts in only one callback.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ExpandAnimatorListener extends AnimatorListenerAdapter {
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        if (!this.expanded) {
            // 4 is View.INVISIBLE, so the child keeps its layout space; the 0 below is
            // View.VISIBLE.
            this.child.setVisibility(4);
            View view = this.dependency;
            view.setAlpha(1.0f);
            view.setVisibility(0);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        if (this.expanded) {
            this.child.setVisibility(0);
            View view = this.dependency;
            // Alpha is zeroed as well as visibility, so a collapse must later restore it to 1, as
            // onAnimationEnd does.
            view.setAlpha(0.0f);
            view.setVisibility(4);
        }
    }

    public ExpandAnimatorListener(boolean z, View view, View view2) {
        this.expanded = z;
        this.child = view;
        this.dependency = view2;
    }

    public final boolean expanded;
    public final View child;
    public final View dependency;
}
