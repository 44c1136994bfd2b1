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
            this.child.setVisibility(View.INVISIBLE);
            this.dependency.setAlpha(1.0f);
            this.dependency.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        if (this.expanded) {
            this.child.setVisibility(View.VISIBLE);
            // Alpha is zeroed as well as visibility, so a collapse must later restore it to 1, as
            // onAnimationEnd does.
            this.dependency.setAlpha(0.0f);
            this.dependency.setVisibility(View.INVISIBLE);
        }
    }

    public ExpandAnimatorListener(boolean expanded, View child, View dependency) {
        this.expanded = expanded;
        this.child = child;
        this.dependency = dependency;
    }

    public final boolean expanded;
    public final View child;
    public final View dependency;
}
