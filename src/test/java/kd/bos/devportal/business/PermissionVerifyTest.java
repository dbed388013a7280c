/*
 * Tests how PermissionVerify combines the dev_permission app parameter with an isolation grant,
 * and which operations checkUserPermission lets through for apps outside the user's own set. Each
 * test starts from empty parameter and grant stores with user 1001 current.
 */
package kd.bos.devportal.business;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.devportal.business.util.DevportalVerifyTest;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class PermissionVerifyTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own one-element set.
     */
    private final Set<String> apps = new HashSet<>(Collections.singleton("appA"));

    @Before
    public void setUp() {
        SystemParamServiceHelper.clear();
        PermissionServiceHelper.clear();
        RequestContext.get().setCurrUserId(1001L);
    }

    @Test
    public void verifyFollowsDevPermissionAndIsolationPermission() {
        // No app parameters are stored yet, and verify is still expected to allow saving to an app
        // outside the set.
        assertTrue(new PermissionVerify(apps, "SAVE", "appB").verify());
        // The returned map is the one the stub keeps, so the puts below take effect without saving
        // again.
        Map<String, Object> values = DevportalVerifyTest.savePortalParameters();
        values.put("dev_permission", false);
        assertTrue(new PermissionVerify(apps, "SAVE", "appB").verify());
        values.put("dev_permission", true);
        assertFalse(new PermissionVerify(apps, "SAVE", "appB").verify());
        // The grant is for user 1001, the current user from setUp; user 2002 has no grant, so
        // hasPermission(2002L) stays false.
        PermissionServiceHelper.grant(1001L, "0MKR+6YKYTIV", "bos_app_isolation", "2KWZJQMNT=PV");
        assertTrue(new PermissionVerify(apps, "SAVE", "appB").verify());
        assertFalse(new PermissionVerify().hasPermission(2002L));
    }

    @Test
    public void checkUserPermissionAllowsFreeItemsAndOwnAppsOnly() {
        // ADDNEW, VIEW and SAVE with no app are expected to pass for any app, while SAVE passes
        // only for an app in the set.
        assertTrue(new PermissionVerify(apps, "ADDNEW", "appB").checkUserPermission());
        assertTrue(new PermissionVerify(apps, "VIEW", "appB").checkUserPermission());
        assertTrue(new PermissionVerify(apps, "SAVE", null).checkUserPermission());
        assertTrue(new PermissionVerify(apps, "SAVE", "appA").checkUserPermission());
        assertFalse(new PermissionVerify(apps, "SAVE", "appB").checkUserPermission());
        // The checks must leave the caller's set unchanged.
        assertEquals(Collections.singleton("appA"), apps);
    }
}
