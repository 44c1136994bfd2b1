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
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing right after the launch drops this activity, so Back does not return to it.
        finish();
    }
}
