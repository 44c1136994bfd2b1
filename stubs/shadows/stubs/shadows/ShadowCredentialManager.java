/*
 * Stands in for the phone's Credential Manager service and its Google account provider (Google Play
 * services), which the phone here (Robolectric) doesn't have. A request with a Google ID token
 * option shows a plain chooser of the Google accounts on the phone (AccountManager, type
 * com.google; a run adds them as a user signs in on a phone). Choosing one returns a Google ID
 * token credential for that account: a JWT (RS256) for the requesting server client id, signed with
 * the key of the stand-in server's TLS key pair (target/stub-tls/keystore.p12), which only the
 * stand-ins hold and the backend stand-in verifies. Cancelling answers "user cancelled"; no Google
 * account or no Google option answers "no credential". Registered for every Robolectric run
 * (src/test/resources/robolectric.properties).
 */
package stubs.shadows;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.credentials.Credential;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.time.Instant;
import java.util.Base64;
import java.util.Locale;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(android.credentials.CredentialManager.class)
public class ShadowCredentialManager {

    private static final String KEYSTORE = "target/stub-tls/keystore.p12";

    @Implementation
    protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancel,
            Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
        String clientId = null;
        for (CredentialOption option : request.getCredentialOptions()) {
            if (option.getType().equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL)) {
                clientId = GetGoogleIdOption.createFrom(option.getCredentialRetrievalData()).getServerClientId();
            }
        }
        Account[] accounts = AccountManager.get(context.getApplicationContext()).getAccountsByType("com.google");
        if (clientId == null || accounts.length == 0) {
            executor.execute(() -> callback.onError(
                new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No Google account on this phone")));
            return;
        }
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) names[i] = accounts[i].name;
        String audience = clientId;
        new AlertDialog.Builder(context)
            .setTitle("Choose an account")
            .setItems(names, (dialog, which) -> {
                GoogleIdTokenCredential google = new GoogleIdTokenCredential(
                    names[which], idToken(names[which], audience), names[which], null, null, null, null);
                Credential credential = new Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, google.getData());
                executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
            })
            .setOnCancelListener(dialog -> executor.execute(() -> callback.onError(
                new GetCredentialException(GetCredentialException.TYPE_USER_CANCELED, "The user cancelled the sign-in"))))
            .show();
    }

    private static String idToken(String email, String audience) {
        long now = Instant.now().getEpochSecond();
        String header = "{\"alg\":\"RS256\",\"typ\":\"JWT\"}";
        String claims = String.format(Locale.ROOT,
            "{\"iss\":\"https://accounts.google.com\",\"aud\":\"%s\",\"sub\":\"%d\",\"email\":\"%s\","
                + "\"email_verified\":true,\"iat\":%d,\"exp\":%d}",
            audience, email.hashCode() & 0x7fffffffL, email, now, now + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString(header.getBytes(StandardCharsets.UTF_8)) + "."
            + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, "changeit".toCharArray());
            Signature rs256 = Signature.getInstance("SHA256withRSA");
            rs256.initSign((PrivateKey) ks.getKey("stub", "changeit".toCharArray()));
            rs256.update(signed.getBytes(StandardCharsets.US_ASCII));
            return signed + "." + b64.encodeToString(rs256.sign());
        } catch (Exception e) {
            throw new IllegalStateException("the stand-ins' key pair (" + KEYSTORE + ") can't be read", e);
        }
    }
}
