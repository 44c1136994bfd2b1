/*
 * Stands in for Firebase Cloud Messaging's client on the phone, which needs a Firebase project and
 * Google's servers that can't be had here: FirebaseMessaging.getInstance() answers without a
 * FirebaseApp, and getToken() gives this install's registration token, made once at random and
 * kept in the app's own storage (so a new install gets a new one). Registered for every
 * Robolectric run (src/test/resources/robolectric.properties).
 */
package stubs.shadows;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.HexFormat;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {

    /** An instance that no constructor has wired: the stand-in needs none of Firebase's components. */
    @Implementation
    protected static FirebaseMessaging getInstance() {
        try {
            Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            Object u = unsafe.get(null);
            Object instance = u.getClass().getMethod("allocateInstance", Class.class).invoke(u, FirebaseMessaging.class);
            // Robolectric's instrumentation attaches this shadow to the instance.
            Method attach = FirebaseMessaging.class.getDeclaredMethod("$$robo$init");
            attach.setAccessible(true);
            attach.invoke(instance);
            return (FirebaseMessaging) instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected Task<String> getToken() {
        SharedPreferences store = RuntimeEnvironment.getApplication()
            .getSharedPreferences("stub_fcm_registration", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            byte[] raw = new byte[32];
            new SecureRandom().nextBytes(raw);
            token = "fcm-" + HexFormat.of().formatHex(raw);
            store.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }
}
