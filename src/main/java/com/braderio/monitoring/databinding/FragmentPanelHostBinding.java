/*
 * Wraps the panel-host layout, whose root FrameLayout is its only bound view. inflate inflates the
 * layout and passes the root to bind, which checks for null, casts the root and stores it twice,
 * as rootView and as panelHost.
 */
package com.braderio.monitoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braderio.monitoring.ResourceIds;

/**
 * Java-accessible binding for {@code fragment_panel_host.xml}.
 */
public final class FragmentPanelHostBinding {

    private final FrameLayout rootView;

    public final FrameLayout panelHost;

    private FragmentPanelHostBinding(FrameLayout rootView, FrameLayout panelHost) {
        this.rootView = rootView;
        this.panelHost = panelHost;
    }

    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static FragmentPanelHostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPanelHostBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.layout.fragment_panel_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookup happens here: a null root throws NullPointerException with the message
     * rootView, and a root of another type fails with ClassCastException at the cast.
     */
    public static FragmentPanelHostBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root frame itself is the panel host.
        FrameLayout panelHost = (FrameLayout) rootView;
        // Both fields get the same instance, so panelHost and getRootView() are one view.
        return new FragmentPanelHostBinding(panelHost, panelHost);
    }
}
