// 平台同名类的替身
package kd.bos.servicehelper.permission;

import java.util.HashSet;
import java.util.Set;

public class PermissionServiceHelper {
    private static final Set<String> GRANTS = new HashSet<>();

    public static void grant(long userId, String appId, String entityNumber, String permItemId) {
        GRANTS.add(userId + "/" + appId + "/" + entityNumber + "/" + permItemId);
    }

    public static void clear() {
        GRANTS.clear();
    }

    public static boolean checkPermission(long userId, String appId, String entityNumber, String permItemId) {
        return GRANTS.contains(userId + "/" + appId + "/" + entityNumber + "/" + permItemId);
    }
}
