/*
 * Click listener that pairs a WelcomeActivity with a link string and forwards both with the view:
 * type 0 to onUrlLinkClick, any other type to onSiteLinkClick.
 */
package com.braderio.monitoring;

import android.view.View;

public final class WelcomeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                WelcomeActivity.onUrlLinkClick(this.activity, this.link, view);
                return;
            default:
                WelcomeActivity.onSiteLinkClick(this.activity, this.link, view);
        }
    }

    public WelcomeClickListener(WelcomeActivity welcomeActivity, int type, String str) {
        this.type = type;
        this.activity = welcomeActivity;
        // The link is stored as given and read only on click.
        this.link = str;
    }

    public final String link;
    public final int type;
    public final WelcomeActivity activity;
}
