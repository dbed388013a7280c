/*
 * Decides whether the current user may act on a developer-portal application. verify reads the
 * dev_permission parameter through DevportalVerify.getParameter. Only when that parameter is true
 * and hasPermission reports that the user lacks the isolation permission item does it fall back to
 * checkUserPermission. That method allows the ADDNEW and VIEW items and any application in the set
 * given to the constructor. Only the three-argument constructor loads those two item names by
 * calling init.
 */
package kd.bos.devportal.business;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.devportal.business.util.DevportalVerify;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

/**
 * 权限校验
 */
public class PermissionVerify {
    public static final Log logger = LogFactory.getLog(PermissionVerify.class);
    // 权限截取器中均为添加和查看等无需权限即可操作的按钮
    private List<String> appItems = new ArrayList<>(2);
    /**
     * Application ids the user may work on. checkUserPermission probes this set with add and then
     * removes the id again, so the set must be modifiable and is briefly changed during the check.
     */
    private Set<String> bizApps;
    private String item;
    private String bizAppId;

    public PermissionVerify() {
    }

    public PermissionVerify(Set<String> apps, String item, String bizAppId) {
        this.bizApps = apps;
        this.item = item;
        this.bizAppId = bizAppId;
        this.init();
    }

    /**
     * Each call appends both names again. The duplicates do not change the contains test in
     * checkUserPermission.
     */
    public final void init() {
        // 初始化添加和查看等无需权限即可操作的按钮(权限截取器中)
        appItems.add("ADDNEW");
        appItems.add("VIEW");
    }

    public boolean verify() {
        // 校验参数
        Object devPermission = DevportalVerify.getParameter("dev_permission");
        // An unset parameter means permission checking is off, so every request is allowed.
        if (devPermission == null) {
            return true;
        }

        // 校验是否开启权限，开启则校验无权限的应用
        if ((boolean) devPermission && !hasPermission()) {
            return checkUserPermission();
        } else {
            return true;
        }
    }

    public boolean checkUserPermission() {
        // 可查看的应用权限校验
        if (item != null && appItems.contains(item)) {
            return true;
        } else {
            if (bizAppId == null) {
                // 没有应用直接放行
                return true;
            }

            // 应用不在用户的应用集合中则无权限
            if (bizApps != null && bizApps.add(bizAppId)) {
                // 移除刚加入的应用，保持集合不变
                bizApps.remove(bizAppId);
                // add returning true means bizAppId was not already in the set, so the user has no
                // right to this application. For example, with the set {A, B}, bizAppId C is
                // refused and A is allowed. A null set allows every application.
                return false;
            } else {
                return true;
            }
        }
    }

    public String getBizAppId(String bizId) {
        QFilter qFilter = new QFilter("id", "=", bizId);
        QFilter[] qFilters = {qFilter};

        // 获取应用标识
        DynamicObject appInfo = BusinessDataServiceHelper.loadSingleFromCache("bos_formmeta", qFilters);
        // A missing form metadata record gives null, and checkUserPermission treats a null
        // application as allowed.
        if (appInfo == null) {
            return null;
        }
        return appInfo.getString("bizappid");
    }

    public boolean hasPermission() {
        long userId = RequestContext.get().getCurrUserId();
        RequestContext.get().getOrgId();

        String appId = "0MKR+6YKYTIV";
        String entityNumber = "bos_app_isolation";
        String permItemId = "2KWZJQMNT=PV";

        // The user, application, entity and permission item ids together name one permission
        // check. A true result skips the per-application check in verify.
        boolean isPermission = PermissionServiceHelper.checkPermission(userId, appId, entityNumber, permItemId);
        logger.info("PermissionVerify hasPermission() result: " + isPermission);
        return isPermission;
    }

    /**
     * Runs the same check as hasPermission(), but for an explicitly given user instead of the
     * request's current user.
     */
    public boolean hasPermission(long userId) {
        String appId = "0MKR+6YKYTIV";
        String entityNumber = "bos_app_isolation";
        String permItemId = "2KWZJQMNT=PV";

        boolean isPermission = PermissionServiceHelper.checkPermission(userId, appId, entityNumber, permItemId);
        logger.info("PermissionVerify hasPermission result : " + isPermission);
        return isPermission;
    }
}
