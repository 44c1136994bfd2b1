/*
 * Wraps the navigation header layout. Its LinearLayout root is the only view held, since bind
 * makes no ViewBindings.findChildViewById lookups and performs just a null check and a cast.
 */
package com.braderio.monitoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braderio.monitoring.ResourceIds;

/** View binding for the navigation header layout, which has no bound child views. */
public final class NavBraderioHubHeaderBinding {
    @NonNull
    private final LinearLayout rootView;

    private NavBraderioHubHeaderBinding(@NonNull final LinearLayout rootView) {
        this.rootView = rootView;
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
    public static NavBraderioHubHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavBraderioHubHeaderBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // A true attachToParent requires a non-null parent, since addView is then called on it.
        final View root = inflater.inflate(ResourceIds.layout.nav_braderio_hub_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavBraderioHubHeaderBinding bind(@NonNull final View rootView) {
        // Rejects a null root explicitly despite the annotation. The message is the parameter
        // name, not a resource name, because no id is involved.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Any LinearLayout root is accepted; a root of any other type throws ClassCastException.
        return new NavBraderioHubHeaderBinding((LinearLayout) rootView);
    }
}
