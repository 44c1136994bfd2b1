/*
 * Gives callers typed access to an inflated plan bullet row: the LinearLayout root and its single
 * required TextView. Both inflate overloads end in bind, which casts the result of ViewBindings.findChildViewById for the
 * text id and throws if it is null, so an instance never holds a null view.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braderio.monitoring.ResourceIds;

/** View binding for the plan bullet row layout. */
public final class IncludeBraderioPlanBulletBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView braderioPlanBulletText;

    private IncludeBraderioPlanBulletBinding(@NonNull final LinearLayout rootView,
            @NonNull final TextView braderioPlanBulletText) {
        this.rootView = rootView;
        this.braderioPlanBulletText = braderioPlanBulletText;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Passes a null parent, so no container supplies layout params for the root and the view is
     * never attached.
     */
    @NonNull
    public static IncludeBraderioPlanBulletBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeBraderioPlanBulletBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Handing parent to the inflater with attach set to false lets parent shape the root's
        // layout params without adding it; attaching happens below and only on request, and parent
        // must then be non-null because addView is called on it.
        final View root = inflater.inflate(ResourceIds.layout.include_braderio_plan_bullet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeBraderioPlanBulletBinding bind(@NonNull final View rootView) {
        final int id = ResourceIds.id.braderioPlanBulletText;
        final TextView braderioPlanBulletText = ViewBindings.findChildViewById(rootView, id);
        if (braderioPlanBulletText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // rootView must be a LinearLayout, or this cast throws ClassCastException.
        return new IncludeBraderioPlanBulletBinding((LinearLayout) rootView, braderioPlanBulletText);
    }
}
