/*
 * Empty subclass of FirebaseInstanceIdService that inherits its behavior with no overrides.
 */
package india.meteorological.department.imd;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class Myfirebaseidservice extends FirebaseInstanceIdService {
}
