/*
 * Trampoline activity that sets up its window, opens MainActivity and finishes itself at once.
 */
package com.braderio.monitoring;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class MonitoringLoginActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BraderioWindowGuardsKt.applyInsetsPreferenceForApi30(getWindow(), true);
        startActivity(new Intent(this, MainActivity.class).addFlags(335544320));
        // Finishing right after the launch drops this activity, so Back does not return to it.
        finish();
    }
}
