/*
 * Subclasses the Firebase instance-ID service; when its a() hook runs, it calls e() on the
 * FirebaseInstanceId from a() and does not use the result.
 */
package my.android.ezbiz.scheduling;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class EzbizFirebaseInstanceIDService extends FirebaseInstanceIdService {

    // Requests the current InstanceID token.
    @Override
    public void a() {
        FirebaseInstanceId.a().e();
    }

}
