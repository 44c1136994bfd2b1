/*
 * Resolves a string through a two-level map: the URI's string form selects an inner map, and a key
 * built from key selects the value within it.
 */
package com.google.android.gms.internal.auth;

import android.net.Uri;

import androidx.collection.SimpleArrayMap;

import javax.annotation.Nullable;

public final class zzci {
    private final SimpleArrayMap zza;

    public zzci(SimpleArrayMap map) {
        this.zza = map;
    }

    @Nullable
    public final String zza(@Nullable Uri uri, @Nullable String str, @Nullable String str2, String key) {
        // A null URI or a missing outer entry returns null instead of throwing; key must be
        // non-null, because its length is read.
        SimpleArrayMap innerMap = uri != null ? (SimpleArrayMap) this.zza.getOrDefault(uri.toString(), null) : null;
        if (innerMap == null) {
            return null;
        }
        return (String) innerMap.getOrDefault(key.length() != 0 ? "".concat(key) : new String(""), null);
    }
}
