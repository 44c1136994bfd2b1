/*
 * Reports whether a CancellationSignal has been cancelled, and logs a line under the
 * PlayServicesImpl tag when the signal is cancelled or absent.
 */
package app.signal;

import android.os.CancellationSignal;
import android.util.Log;

public final class CancellationHelper {
    public static boolean checkCancelled(CancellationSignal cancellationSignal) {
        if (cancellationSignal != null) {
            if (cancellationSignal.isCanceled()) {
                Log.i("PlayServicesImpl", "the flow has been canceled");
                return true;
            }
        } else {
            Log.i("PlayServicesImpl", "No cancellationSignal found");
        }
        // A null signal counts as not cancelled, so callers carry on with their flow.
        return false;
    }
}
