/*
 * Binds the main-web layout to a typed object whose final fields reference its required views.
 * inflate inflates the layout resource and passes the root to bind, and bind can also be used on
 * an existing root. bind resolves each child with ViewBindings.findChildViewById in a fixed order and throws
 * NullPointerException naming the first id that yields null. The root must be a
 * SwipeRefreshLayout, and that same object is stored both as the root and as the swipeRefresh
 * field.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentMainWebBinding {

    /**
     * Holds the same object as the public swipeRefresh field, because bind passes one reference
     * for both.
     */
    private final SwipeRefreshLayout rootView;

    public final MaterialButton btnNativeGoogleSignIn;
    public final MaterialCardView mobilePremiumExpiredCard;
    public final LinearLayout mobilePremiumExpiredInner;
    public final TextView mobilePremiumExpiredSubtitle;
    public final TextView mobilePremiumExpiredTitle;
    public final LinearLayout nativeGoogleBar;
    public final TextView nativeGoogleHint;
    public final MaterialCardView planCardFree;
    public final MaterialCardView planCardTrial;
    public final MaterialCardView planOnboardingCard;
    public final SwipeRefreshLayout swipeRefresh;
    public final ExtendedFloatingActionButton upgradeFab;
    public final ProgressBar webProgress;
    public final WebView webView;

    /**
     * Only bind calls this, after thirteen lookups succeeded and the root was cast, so no field of
     * a built binding is null.
     */
    private FragmentMainWebBinding(SwipeRefreshLayout rootView,
            MaterialButton btnNativeGoogleSignIn,
            MaterialCardView mobilePremiumExpiredCard,
            LinearLayout mobilePremiumExpiredInner,
            TextView mobilePremiumExpiredSubtitle,
            TextView mobilePremiumExpiredTitle,
            LinearLayout nativeGoogleBar,
            TextView nativeGoogleHint,
            MaterialCardView planCardFree,
            MaterialCardView planCardTrial,
            MaterialCardView planOnboardingCard,
            SwipeRefreshLayout swipeRefresh,
            ExtendedFloatingActionButton upgradeFab,
            ProgressBar webProgress,
            WebView webView) {
        this.rootView = rootView;
        this.btnNativeGoogleSignIn = btnNativeGoogleSignIn;
        this.mobilePremiumExpiredCard = mobilePremiumExpiredCard;
        this.mobilePremiumExpiredInner = mobilePremiumExpiredInner;
        this.mobilePremiumExpiredSubtitle = mobilePremiumExpiredSubtitle;
        this.mobilePremiumExpiredTitle = mobilePremiumExpiredTitle;
        this.nativeGoogleBar = nativeGoogleBar;
        this.nativeGoogleHint = nativeGoogleHint;
        this.planCardFree = planCardFree;
        this.planCardTrial = planCardTrial;
        this.planOnboardingCard = planOnboardingCard;
        this.swipeRefresh = swipeRefresh;
        this.upgradeFab = upgradeFab;
        this.webProgress = webProgress;
        this.webView = webView;
    }

    /**
     * Returns the same object as getRootView, typed as View.
     */
    public View getRoot() {
        return getRootView();
    }

    public SwipeRefreshLayout getRootView() {
        return rootView;
    }

    /**
     * No parent is given, so the root's XML layout parameters are not resolved and the caller
     * attaches the view itself.
     */
    public static FragmentMainWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMainWebBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root; attaching, if
        // asked for, happens on the next lines, which need a non-null parent.
        View root = inflater.inflate(ResourceIds.layout.fragment_main_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view makes bind throw, so inflate either returns a complete binding or
        // throws; with attachToParent true, the root has already been added to the parent by that
        // point.
        return FragmentMainWebBinding.bind(root);
    }

    public static FragmentMainWebBinding bind(View rootView) {
        // id is set before the block and reassigned before every lookup, so when the throw below
        // is reached it names the lookup that ran last.
        int id = ResourceIds.id.btnNativeGoogleSignIn;

        missingId:
        {
            // A null from ViewBindings.findChildViewById ends the block and later views are not fetched, so only the first
            // missing id in this order is reported.
            MaterialButton btnNativeGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
            if (btnNativeGoogleSignIn == null) {
                break missingId;
            }
            id = ResourceIds.id.mobilePremiumExpiredCard;

            MaterialCardView mobilePremiumExpiredCard = ViewBindings.findChildViewById(rootView, id);
            if (mobilePremiumExpiredCard == null) {
                break missingId;
            }
            id = ResourceIds.id.mobilePremiumExpiredInner;

            LinearLayout mobilePremiumExpiredInner = ViewBindings.findChildViewById(rootView, id);
            if (mobilePremiumExpiredInner == null) {
                break missingId;
            }
            id = ResourceIds.id.mobilePremiumExpiredSubtitle;

            TextView mobilePremiumExpiredSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (mobilePremiumExpiredSubtitle == null) {
                break missingId;
            }
            id = ResourceIds.id.mobilePremiumExpiredTitle;

            TextView mobilePremiumExpiredTitle = ViewBindings.findChildViewById(rootView, id);
            if (mobilePremiumExpiredTitle == null) {
                break missingId;
            }
            id = ResourceIds.id.nativeGoogleBar;

            LinearLayout nativeGoogleBar = ViewBindings.findChildViewById(rootView, id);
            if (nativeGoogleBar == null) {
                break missingId;
            }
            id = ResourceIds.id.nativeGoogleHint;

            TextView nativeGoogleHint = ViewBindings.findChildViewById(rootView, id);
            if (nativeGoogleHint == null) {
                break missingId;
            }
            id = ResourceIds.id.planCardFree;

            MaterialCardView planCardFree = ViewBindings.findChildViewById(rootView, id);
            if (planCardFree == null) {
                break missingId;
            }
            id = ResourceIds.id.planCardTrial;

            MaterialCardView planCardTrial = ViewBindings.findChildViewById(rootView, id);
            if (planCardTrial == null) {
                break missingId;
            }
            id = ResourceIds.id.planOnboardingCard;

            MaterialCardView planOnboardingCard = ViewBindings.findChildViewById(rootView, id);
            if (planOnboardingCard == null) {
                break missingId;
            }

            // Not looked up: the root itself is taken as the swipeRefresh view. The cast runs
            // before the upgradeFab, webProgress and webView checks, so a root of another type
            // throws ClassCastException even if those views are missing.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

            id = ResourceIds.id.upgradeFab;

            ExtendedFloatingActionButton upgradeFab = ViewBindings.findChildViewById(rootView, id);
            if (upgradeFab == null) {
                break missingId;
            }
            id = ResourceIds.id.webProgress;

            ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
            if (webProgress == null) {
                break missingId;
            }
            id = ResourceIds.id.webView;

            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // swipeRefresh is passed twice, as the root and as the public field, so getRootView()
            // and swipeRefresh return the same instance.
            return new FragmentMainWebBinding(swipeRefresh,
                    btnNativeGoogleSignIn,
                    mobilePremiumExpiredCard,
                    mobilePremiumExpiredInner,
                    mobilePremiumExpiredSubtitle,
                    mobilePremiumExpiredTitle,
                    nativeGoogleBar,
                    nativeGoogleHint,
                    planCardFree,
                    planCardTrial,
                    planOnboardingCard,
                    swipeRefresh,
                    upgradeFab,
                    webProgress,
                    webView);
        }
        // Reached only through a break; getResourceName converts the numeric id into its
        // package:type/entry name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
