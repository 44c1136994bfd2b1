/*
 * Wraps an inflated gold plan bullet row, which exposes the same single TextView id as the plain
 * bullet row but loads a different layout resource. inflate loads that layout and passes the root
 * to bind, which casts the ViewBindings.findChildViewById result for the text id and throws a NullPointerException with the
 * resource name when it is null. This means every binding returned holds a non-null root and text
 * view.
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

/** View binding for the gold plan bullet row layout. */
public final class IncludeBraderioPlanBulletGoldBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView braderioPlanBulletText;

    private IncludeBraderioPlanBulletGoldBinding(@NonNull final LinearLayout rootView,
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

    @NonNull
    public static IncludeBraderioPlanBulletGoldBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeBraderioPlanBulletGoldBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // parent only contributes layout params here, because attachment is left to the explicit
        // addView below. A true attachToParent therefore requires a non-null parent.
        final View root = inflater.inflate(ResourceIds.layout.include_braderio_plan_bullet_gold, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeBraderioPlanBulletGoldBinding bind(@NonNull final View rootView) {
        final int id = ResourceIds.id.braderioPlanBulletText;
        final TextView braderioPlanBulletText = ViewBindings.findChildViewById(rootView, id);
        // The message uses getResourceName so the failure names the id as written in resources
        // instead of its raw integer.
        if (braderioPlanBulletText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The root of this layout must be a LinearLayout for this cast to succeed.
        return new IncludeBraderioPlanBulletGoldBinding((LinearLayout) rootView, braderioPlanBulletText);
    }
}
