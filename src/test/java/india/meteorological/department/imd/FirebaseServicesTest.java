/*
 * Checks, through Robolectric's package manager, that the manifest sends Firebase's messaging and
 * instance-ID intents to the app's own service classes and that both services can be created and
 * bound. It also checks that the package declares its C2D_MESSAGE permission at signature level
 * and requests it too. Each test reads the merged manifest through the application context.
 */
package india.meteorological.department.imd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Resolves an intent limited to this package; if the manifest has no matching service,
     * resolveService gives null and the next line throws, which fails the test.
     */
    private String serviceFor(String action) {
        ResolveInfo info = context.getPackageManager()
                .resolveService(new Intent(action).setPackage(context.getPackageName()), 0);
        return info.serviceInfo.name;
    }

    @Test
    public void firebaseEventsReachTheAppsServices() {
        assertEquals(MyfirebaseMessaging.class.getName(), serviceFor("com.google.firebase.MESSAGING_EVENT"));
        assertEquals(Myfirebaseidservice.class.getName(), serviceFor("com.google.firebase.INSTANCE_ID_EVENT"));
        // bind() runs onBind, which gives a null binder in the stubbed base classes, so only the
        // service instance itself is checked for null.
        assertNotNull(Robolectric.buildService(MyfirebaseMessaging.class).create().bind().get());
        assertNotNull(Robolectric.buildService(Myfirebaseidservice.class).create().bind().get());
    }

    @Test
    public void packageDeclaresAndRequestsItsMessagePermission() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // Reads index 0, so this relies on C2D_MESSAGE being the first permission the manifest
        // declares.
        PermissionInfo declared = info.permissions[0];
        assertEquals(Manifest.permission.C2D_MESSAGE, declared.name);
        // getProtection() masks off the flag bits, so only the base signature level is compared.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, declared.getProtection());
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }
}
