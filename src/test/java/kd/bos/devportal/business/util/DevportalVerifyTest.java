/*
 * Tests DevportalVerify lookups over the stub stores: the app id taken from request JSON or form
 * metadata, the apps a user created, the number used for git operations, portal parameters with
 * the governance mode, and message texts. Each test starts with empty stores plus one form row f1
 * of appA.
 */
package kd.bos.devportal.business.util;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.devportal.business.PermissionVerify;
import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

public class DevportalVerifyTest {
    /**
     * Registers an empty parameter map under the portal app key and returns it; because the stub
     * keeps this exact map, callers change parameters by putting into it, which
     * PermissionVerifyTest also relies on.
     */
    public static Map<String, Object> savePortalParameters() {
        AppParam param = new AppParam();
        param.setAppId("83bfebc800003dac");
        param.setOrgId(Long.getLong("kd.bos.rootOrgId", 1L));
        param.setViewType("15");
        Map<String, Object> values = new HashMap<>();
        SystemParamServiceHelper.saveAppParameter(param, values);
        return values;
    }

    @Before
    public void setUp() {
        BusinessDataServiceHelper.clear();
        SystemParamServiceHelper.clear();
        // Seeded for every test because the fallback and git-operation cases read form f1 by id.
        BusinessDataServiceHelper.save("bos_formmeta", new DynamicObject().set("id", "f1").set("number", "pur_order").set("bizappid", "appA"));
    }

    @Test
    public void getBizAppIdFallsBackFromBizAppIdToAppIdToForm() {
        // bizappid wins over appid, appid wins over the form row, and an unknown form id gives
        // null.
        assertEquals("appX", DevportalVerify.getBizAppId(JSONObject.parseObject("{bizappid:'appX',appid:'appY',id:'f1'}")));
        assertEquals("appY", DevportalVerify.getBizAppId(JSONObject.parseObject("{appid:'appY',id:'f1'}")));
        assertEquals("appA", DevportalVerify.getBizAppId(JSONObject.parseObject("{id:'f1'}")));
        assertNull(DevportalVerify.getBizAppId(JSONObject.parseObject("{id:'fx'}")));
        assertEquals("appA", new PermissionVerify().getBizAppId("f1"));
        assertNull(new PermissionVerify().getBizAppId("fx"));
    }

    @Test
    public void getAppByUser() {
        BusinessDataServiceHelper.save("bos_devportal_bizapp", new DynamicObject().set("id", "appA").set("creater", 1001L));
        BusinessDataServiceHelper.save("bos_devportal_bizapp", new DynamicObject().set("id", "appB").set("creater", 2002L));
        // appB is left out because its creater is user 2002.
        assertEquals(Collections.singleton("appA"), DevportalVerify.getAppByUser(1001L));
    }

    @Test
    public void getBizNumberReadsFormNumberForGitOperate() {
        JSONObject arg = JSONObject.parseObject("{biznumber:'bd_material',id:'f1'}");
        assertEquals("bd_material", DevportalVerify.getBizNumber(arg, "save"));
        // For gitoperate the value comes from the number of form f1 rather than the biznumber
        // field.
        assertEquals("pur_order", DevportalVerify.getBizNumber(arg, "gitoperate"));
    }

    @Test
    public void parametersAndApartMode() {
        // Nothing has been saved for the portal yet, so the parameter is expected to be null.
        assertNull(DevportalVerify.getParameter("dev_governance_mode"));
        Map<String, Object> values = savePortalParameters();
        values.put("dev_governance_mode", "apart");
        assertTrue(DevportalVerify.isApart());
        // Any mode other than "apart" is expected to give false.
        values.put("dev_governance_mode", "together");
        assertFalse(DevportalVerify.isApart());
    }

    @Test
    public void messages() {
        // The stub ResManager returns the given default text, so these compare the
        // default-language strings.
        assertEquals("抱歉，您没有开发平台上该应用的权限，请联系管理员。", DevportalVerify.getNoPermissionTip());
        assertEquals("该页面已被【张三】锁定。", DevportalVerify.getLockTip("张三"));
    }
}
