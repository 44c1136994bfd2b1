/*
 * Activity that shows the map layout, applies capture protection to its window, and attaches a
 * locale-adjusted base context.
 */
package com.braderio.monitoring;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class MapActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        BraderioWindowGuards.INSTANCE.applyCaptureProtection(this);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context with the selected locale when available.
        if (context != null) {
            Context wrapped = LanguageFabHelper.INSTANCE.applyLocale(context);
            // A null from applyLocale keeps the original context, so a null base is passed on only
            // when the incoming context was null.
            if (wrapped != null) {
                context = wrapped;
            }
        }
        super.attachBaseContext(context);
    }
}
