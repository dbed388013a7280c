/*
 * Seeds the stub stores with one form and two apps, sets the shared request context, then runs the
 * developer-portal checks and prints their results without asserting them. The `portal` map is
 * registered once as the app parameters and then changed in place. The stub
 * SystemParamServiceHelper keeps that very map, so each later put changes what parameter lookups
 * see. The permission checks run four times under different dev_permission values, with a grant
 * added in the last pass. The credential cache runs last, switching accounts and waiting past a
 * one-second lifetime.
 */
package kd.bos.devportal.business;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.devportal.business.git.UserCacheInfo;
import kd.bos.devportal.business.util.DevportalVerify;
import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

// 示例：代替平台放入数据，调用各项功能并打印结果
public class DevportalExample {
    /**
     * Arrays.toString puts all values on one line as "[a, b, c]" and prints null as "null".
     */
    private static void print(Object... values) {
        System.out.println(Arrays.toString(values));
    }

    public static void main(String[] args) throws InterruptedException {
        // The stub RequestContext is one static instance, so the user and account set here hold
        // for every later call until changed.
        RequestContext.get().setCurrUserId(1001L);
        RequestContext.get().setAccountId("acct1");
        // Form f1 belongs to appA, and DevportalVerifyTest expects getBizAppId to reach appA
        // through this row when only the form id is given.
        BusinessDataServiceHelper.save("bos_formmeta", new DynamicObject().set("id", "f1").set("number", "pur_order").set("bizappid", "appA"));
        BusinessDataServiceHelper.save("bos_devportal_bizapp", new DynamicObject().set("id", "appA").set("creater", 1001L));
        BusinessDataServiceHelper.save("bos_devportal_bizapp", new DynamicObject().set("id", "appB").set("creater", 2002L));
        // DevportalVerifyTest expects only appA for user 1001, since appB was created by user
        // 2002.
        Set<String> apps = DevportalVerify.getAppByUser(1001L);
        print("apps of 1001, 2002", apps, DevportalVerify.getAppByUser(2002L));

        Map<String, Object> portal = new HashMap<>();
        AppParam param = new AppParam();
        param.setAppId("83bfebc800003dac");
        // The stored key joins app id, org id and view type; the org comes from property
        // kd.bos.rootOrgId with default 1, the same source the stub ServiceSvcFactory gives as
        // root org.
        param.setOrgId(Long.getLong("kd.bos.rootOrgId", 1L));
        param.setViewType("15");
        SystemParamServiceHelper.saveAppParameter(param, portal);
        // null stores the key with no value, while false and true switch it; the two true passes
        // differ only by the grant added before the fourth check, which is never removed.
        Boolean[] modes = {null, false, true, true};
        for (int i = 0; i < modes.length; i++) {
            portal.put("dev_permission", modes[i]);
            if (i == 3) {
                PermissionServiceHelper.grant(1001L, "0MKR+6YKYTIV", "bos_app_isolation", "2KWZJQMNT=PV");
            }
            print("dev_permission, isolation", modes[i], new PermissionVerify().hasPermission(),
                    "SAVE appA/appB, VIEW appB, SAVE no app", new PermissionVerify(apps, "SAVE", "appA").verify(),
                    new PermissionVerify(apps, "SAVE", "appB").verify(), new PermissionVerify(apps, "VIEW", "appB").verify(),
                    new PermissionVerify(apps, "SAVE", null).verify(), apps);
        }
        // Only user 1001 received the grant, so PermissionVerifyTest expects user 2002 to lack
        // isolation permission.
        print("user 2002 isolation", new PermissionVerify().hasPermission(2002L), "form f1 app", new PermissionVerify().getBizAppId("f1"));
        // The inputs cover, in order, an explicit bizappid, an appid, a known form id and an
        // unknown one; DevportalVerifyTest expects appX, appY, appA and null.
        for (String json : new String[] {"{bizappid:'appX'}", "{appid:'appY'}", "{id:'f1'}", "{id:'fx'}"}) {
            print("getBizAppId", json, DevportalVerify.getBizAppId(JSONObject.parseObject(json)));
        }
        JSONObject arg = JSONObject.parseObject("{biznumber:'bd_material',id:'f1'}");
        print("bizNumber, gitoperate", DevportalVerify.getBizNumber(arg, "save"), DevportalVerify.getBizNumber(arg, "gitoperate"));
        // Read before dev_governance_mode is set, so the print shows the result both without and
        // with the apart mode.
        boolean apart = DevportalVerify.isApart();
        portal.put("dev_governance_mode", "apart");
        print("isApart, mode, isApart", apart, DevportalVerify.getParameter("dev_governance_mode"), DevportalVerify.isApart());
        print(DevportalVerify.getNoPermissionTip(), DevportalVerify.getLockTip("张三"));

        // UserCacheInfoTest expects entries to be found per session id within one account, which
        // is why the account is switched and restored before removal.
        UserCacheInfo info = new UserCacheInfo("git-user", "secret");
        info.saveUserInfo("s1");
        info.saveUserInfo("s2", 1);
        JSONObject saved = info.getUserInfo("s1");
        RequestContext.get().setAccountId("acct2");
        print("s1, from acct2", saved, info.getUserInfo("s1"));
        RequestContext.get().setAccountId("acct1");
        info.removeUserInfo("s1");
        // Waits past the one-second lifetime given to s2, so UserCacheInfoTest expects both
        // lookups below to give null.
        Thread.sleep(1100);
        print("s1 removed, s2 after 1s", info.getUserInfo("s1"), info.getUserInfo("s2"));
    }
}
