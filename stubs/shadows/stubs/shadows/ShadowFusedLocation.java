/*
 * Stands in for Google Play services' fused location provider, which the phone here (Robolectric)
 * doesn't have: LocationServices.getFusedLocationProviderClient gives a client whose last and
 * current location are the newest fix that the phone's LocationManager holds (a run sets it, as a
 * phone would know it, through Robolectric's location shadow). Only the calls the app makes are
 * answered. Registered for every Robolectric run (src/test/resources/robolectric.properties).
 */
package stubs.shadows;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowFusedLocation {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager lm = context.getApplicationContext().getSystemService(LocationManager.class);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
            FusedLocationProviderClient.class.getClassLoader(),
            new Class<?>[] {FusedLocationProviderClient.class},
            (proxy, method, args) -> switch (method.getName()) {
                case "getLastLocation", "getCurrentLocation" -> Tasks.forResult(newestFix(lm));
                default -> throw new UnsupportedOperationException(method.getName());
            });
    }

    @SuppressWarnings("MissingPermission")
    private static Location newestFix(LocationManager lm) {
        Location newest = null;
        for (String provider : lm.getAllProviders()) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
        }
        return newest;
    }
}
