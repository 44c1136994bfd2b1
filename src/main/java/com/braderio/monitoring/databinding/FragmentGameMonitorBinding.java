/*
 * Turns the inflated game-monitor layout into one object with a typed, final field for each
 * required view. Callers go through inflate, which inflates the layout resource and hands the root
 * to bind, or they call bind directly on a root they already have. bind fetches each child by
 * resource id through ViewBindings.findChildViewById in a fixed order and casts it. It stops at the first null result by
 * throwing NullPointerException with that id's resource name, so a binding is built only when
 * every view is present. The root itself must be a CoordinatorLayout.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braderio.monitoring.ResourceIds;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Java-accessible binding for {@code fragment_game_monitor.xml}.
 */
public final class FragmentGameMonitorBinding {

    /**
     * Kept private and exposed through getRootView and getRoot; it is the same view that was
     * passed to bind, cast to CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    // Time range
    public final Chip              chip12h;
    public final Chip              chip1h;
    public final Chip              chip24h;
    public final Chip              chip3d;
    public final Chip              chip3h;
    public final Chip              chip5d;
    public final Chip              chip7d;
    public final Chip              chip8h;
    public final CheckBox          detectorAllProbes;
    public final TextView          detectorEmptyText;
    public final LineChart         detectorLatencyChart;
    public final ProgressBar       detectorLoading;
    public final MaterialButton    detectorResetZoom;
    public final AutoCompleteTextView detectorServiceDropdown;
    public final TextInputLayout   detectorServiceLayout;
    public final ChipGroup         detectorTimeChipGroup;
    public final TextView          detectorZoomHint;
    public final SwipeRefreshLayout gameSwipeRefresh;
    public final MaterialToolbar   gameToolbar;

    /**
     * Private so that bind is the only way to build an instance, and bind calls it only after
     * every lookup returned non-null, so no public field of a binding is null; the fields are
     * final and keep pointing at the views from that one bind call.
     */
    private FragmentGameMonitorBinding(CoordinatorLayout rootView,
                                       Chip chip12h,
                                       Chip chip1h,
                                       Chip chip24h,
                                       Chip chip3d,
                                       Chip chip3h,
                                       Chip chip5d,
                                       Chip chip7d,
                                       Chip chip8h,
                                       CheckBox detectorAllProbes,
                                       TextView detectorEmptyText,
                                       LineChart detectorLatencyChart,
                                       ProgressBar detectorLoading,
                                       MaterialButton detectorResetZoom,
                                       AutoCompleteTextView detectorServiceDropdown,
                                       TextInputLayout detectorServiceLayout,
                                       ChipGroup detectorTimeChipGroup,
                                       TextView detectorZoomHint,
                                       SwipeRefreshLayout gameSwipeRefresh,
                                       MaterialToolbar gameToolbar) {
        this.rootView = rootView;
        this.chip12h = chip12h;
        this.chip1h = chip1h;
        this.chip24h = chip24h;
        this.chip3d = chip3d;
        this.chip3h = chip3h;
        this.chip5d = chip5d;
        this.chip7d = chip7d;
        this.chip8h = chip8h;
        this.detectorAllProbes = detectorAllProbes;
        this.detectorEmptyText = detectorEmptyText;
        this.detectorLatencyChart = detectorLatencyChart;
        this.detectorLoading = detectorLoading;
        this.detectorResetZoom = detectorResetZoom;
        this.detectorServiceDropdown = detectorServiceDropdown;
        this.detectorServiceLayout = detectorServiceLayout;
        this.detectorTimeChipGroup = detectorTimeChipGroup;
        this.detectorZoomHint = detectorZoomHint;
        this.gameSwipeRefresh = gameSwipeRefresh;
        this.gameToolbar = gameToolbar;
    }

    /**
     * Returns the same object as getRootView, typed as plain View for callers that need no
     * CoordinatorLayout methods.
     */
    public View getRoot() {
        return getRootView();
    }

    public CoordinatorLayout getRootView() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the root's layout parameters from the XML are not
     * resolved against any parent, and the caller must attach the root itself.
     */
    public static FragmentGameMonitorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGameMonitorBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root rather than
        // the parent, and that root is what bind receives; the parent, when given, only supplies
        // LayoutParams, and attaching is done separately below.
        View root = inflater.inflate(ResourceIds.layout.fragment_game_monitor, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; with a null parent this
            // call throws NullPointerException before any binding happens.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGameMonitorBinding bind(View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names exactly the
        // view that was missing.
        int id;
        // Labeled block: every failed check breaks out to the throw after the block, and the only
        // normal way out is the return at its end.
        missingId: {
            id = ResourceIds.id.chip12h;
            // Lookups run in a fixed order and stop at the first null, so the order decides which
            // id is reported: if chip3d and gameToolbar are both absent, chip3d is checked fourth
            // and gameToolbar last, and the exception names chip3d only.
            Chip chip12h = ViewBindings.findChildViewById(rootView, id);
            if (chip12h == null) break missingId;

            id = ResourceIds.id.chip1h;
            Chip chip1h = ViewBindings.findChildViewById(rootView, id);
            if (chip1h == null) break missingId;

            id = ResourceIds.id.chip24h;
            Chip chip24h = ViewBindings.findChildViewById(rootView, id);
            if (chip24h == null) break missingId;

            id = ResourceIds.id.chip3d;
            Chip chip3d = ViewBindings.findChildViewById(rootView, id);
            if (chip3d == null) break missingId;

            id = ResourceIds.id.chip3h;
            Chip chip3h = ViewBindings.findChildViewById(rootView, id);
            if (chip3h == null) break missingId;

            id = ResourceIds.id.chip5d;
            Chip chip5d = ViewBindings.findChildViewById(rootView, id);
            if (chip5d == null) break missingId;

            id = ResourceIds.id.chip7d;
            Chip chip7d = ViewBindings.findChildViewById(rootView, id);
            if (chip7d == null) break missingId;

            id = ResourceIds.id.chip8h;
            Chip chip8h = ViewBindings.findChildViewById(rootView, id);
            if (chip8h == null) break missingId;

            // The casts assume each id sits on a view of the declared type; a view of another type
            // raises ClassCastException here rather than the missing-view exception.
            id = ResourceIds.id.detectorAllProbes;
            CheckBox detectorAllProbes = ViewBindings.findChildViewById(rootView, id);
            if (detectorAllProbes == null) break missingId;

            id = ResourceIds.id.detectorEmptyText;
            TextView detectorEmptyText = ViewBindings.findChildViewById(rootView, id);
            if (detectorEmptyText == null) break missingId;

            id = ResourceIds.id.detectorLatencyChart;
            LineChart detectorLatencyChart = ViewBindings.findChildViewById(rootView, id);
            if (detectorLatencyChart == null) break missingId;

            id = ResourceIds.id.detectorLoading;
            ProgressBar detectorLoading = ViewBindings.findChildViewById(rootView, id);
            if (detectorLoading == null) break missingId;

            id = ResourceIds.id.detectorResetZoom;
            MaterialButton detectorResetZoom =
                ViewBindings.findChildViewById(rootView, id);
            if (detectorResetZoom == null) break missingId;

            id = ResourceIds.id.detectorServiceDropdown;
            AutoCompleteTextView detectorServiceDropdown =
                ViewBindings.findChildViewById(rootView, id);
            if (detectorServiceDropdown == null) break missingId;

            id = ResourceIds.id.detectorServiceLayout;
            TextInputLayout detectorServiceLayout =
                ViewBindings.findChildViewById(rootView, id);
            if (detectorServiceLayout == null) break missingId;

            id = ResourceIds.id.detectorTimeChipGroup;
            ChipGroup detectorTimeChipGroup =
                ViewBindings.findChildViewById(rootView, id);
            if (detectorTimeChipGroup == null) break missingId;

            id = ResourceIds.id.detectorZoomHint;
            TextView detectorZoomHint = ViewBindings.findChildViewById(rootView, id);
            if (detectorZoomHint == null) break missingId;

            id = ResourceIds.id.gameSwipeRefresh;
            SwipeRefreshLayout gameSwipeRefresh =
                ViewBindings.findChildViewById(rootView, id);
            if (gameSwipeRefresh == null) break missingId;

            id = ResourceIds.id.gameToolbar;
            MaterialToolbar gameToolbar =
                ViewBindings.findChildViewById(rootView, id);
            if (gameToolbar == null) break missingId;

            // The root is cast, not looked up, so a layout whose top element is not a
            // CoordinatorLayout fails here with ClassCastException even when all nineteen children
            // were found.
            return new FragmentGameMonitorBinding(
                (CoordinatorLayout) rootView,
                chip12h, chip1h, chip24h, chip3d, chip3h, chip5d, chip7d, chip8h,
                detectorAllProbes, detectorEmptyText, detectorLatencyChart, detectorLoading,
                detectorResetZoom, detectorServiceDropdown, detectorServiceLayout,
                detectorTimeChipGroup, detectorZoomHint, gameSwipeRefresh, gameToolbar);
        }
        // Reached only by a break; getResourceName turns the int id into its package:type/entry
        // name so the message is readable.
        String missingIdName = rootView.getResources().getResourceName(id);
        // Because this throws instead of returning null, inflate and bind never hand back a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
