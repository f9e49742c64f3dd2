/*
 * Empty subclass of FirebaseMessagingService that inherits all message handling unchanged.
 */
package india.meteorological.department.imd;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyfirebaseMessaging extends FirebaseMessagingService {
}
