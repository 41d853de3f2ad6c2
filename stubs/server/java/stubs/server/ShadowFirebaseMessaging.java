/*
 * Stand-in for Firebase Cloud Messaging's token service, which needs Google Play services and Google's servers and
 * can't be had here: a Robolectric shadow of FirebaseMessaging.getToken, registered for the whole test run in
 * src/test/resources/robolectric.properties, so that the app's own code (MainActivity.registDeviceInfo,
 * RegistDeviceInfoDisposable) gets a token and registers the device. The rest of the real firebase-messaging library
 * runs as it is. Each FirebaseMessaging gets one token of its own, made at its first call, as an installation does.
 */
package stubs.server;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    private String token;

    @Implementation
    protected synchronized Task<String> getToken() {
        if (token == null) token = "fcm-" + UUID.randomUUID();
        return Tasks.forResult(token);
    }
}
