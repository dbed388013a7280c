/*
 * Shared helpers for developer-portal checks. They read the portal's application parameters, find
 * application ids and business numbers from request arguments, list the applications a user
 * created and build localized tip messages. getParameter supplies flags such as dev_permission and
 * dev_governance_mode, and returns null for missing parameters. Application lookups go through
 * cached loads of bos_formmeta and bos_devportal_bizapp.
 */
package kd.bos.devportal.business.util;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.param.AppParam;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.orm.query.QFilter;
import kd.bos.param.service.IParameterHelperService;
import kd.bos.service.ServiceSvcFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * 平台共用工具类
 * 目前包含应用参数和提示信息
 */
public class DevportalVerify {
    public static final Log logger = LogFactory.getLog(DevportalVerify.class);

    public final String RESULT = "result";
    public final String USERNAME = "username";

    // 系统组件名称，用于获取多语言的值
    private static final String BOS_DEVPORTAL_BUSINESS = "bos-devportal-business";
    // 表名
    private static final String BOS_DEVPORTAL_BIZAPP = "bos_devportal_bizapp";

    /**
     * Loads the whole parameter map on every call. It returns null both for an absent key and for
     * a key mapped to null, so callers cannot tell the two apart.
     */
    public static Object getParameter(String item) {
        // 获取应用参数并转为Map
        Map<String, Object> args = getSystemAppParameter();

        // 获取参数
        if (args.get(item) == null) {
            return null;
        } else {
            logger.info("DevportalVerify getParameter() param: " + item + " result: " + args.get(item));
            return args.get(item);
        }
    }

    /**
     * Loads the parameters of one fixed application at the root organization with view type 15. A
     * null result is replaced by an empty map, so getParameter can call get without a null check.
     */
    private static Map<String, Object> getSystemAppParameter() {
        // 设置参数
        AppParam param = new AppParam();
        param.setAppId("83bfebc800003dac");
        long rootOrgId = ((IParameterHelperService) ServiceSvcFactory.getService(IParameterHelperService.class)).getParamRootOrgId();
        param.setOrgId(rootOrgId);
        param.setViewType("15");

        // 获取应用参数，转换为Map
        Map<String, Object> map = SystemParamServiceHelper.loadAppParameterFromCache(param);
        if (map == null) {
            map = new HashMap<>(2);
        }
        return map;
    }

    public static boolean isApart() {
        String mode = (String)getParameter("dev_governance_mode");
        String apart = "apart";
        // Comparing from the literal makes a missing mode, which is null, give false instead of
        // throwing.
        if (apart.equals(mode)) {
            return true;
        }
        return false;
    }

    /**
     * 依次从参数的bizappid、appid中获取应用id
     * 都没有时按id从表单元数据中查询应用id
     * 查询不到返回null
     */
    public static String getBizAppId(JSONObject arg) {
        String bizAppId = arg.getString("bizappid");
        if(bizAppId == null) {
            bizAppId = arg.getString("appid");
            if (bizAppId == null) {
                String appId = arg.getString("id");
                QFilter qFilter = new QFilter("id", "=", appId);
                QFilter[] qFilters = {qFilter};
                // 获取应用标识
                DynamicObject appInfo = BusinessDataServiceHelper.loadSingleFromCache("bos_formmeta", qFilters);
                if (appInfo == null) {
                    return null;
                }
                return appInfo.getString("bizappid");
            }
        }
        // The metadata lookup path returns earlier, so only ids read directly from the argument
        // are logged here.
        logger.info("getBizAppId() appId: " + bizAppId);
        return bizAppId;
    }

    public static Set<String> getAppByUser(Long user) {
        Set<String> bizApp = new HashSet<>(16);
        // Collects only applications whose creater field equals the given user. A user with none
        // gets an empty set, not null.
        QFilter qFilter = new QFilter("creater", "=", user);
        QFilter[] qFilters = {qFilter};
        String select = "id";

        // 获取应用id信息
        Map<Object, DynamicObject> apps = BusinessDataServiceHelper.loadFromCache(BOS_DEVPORTAL_BIZAPP, select, qFilters);
        for (Map.Entry<Object, DynamicObject> app : apps.entrySet()) {
            DynamicObject appInfo = app.getValue();
            if (appInfo != null) {
                String id = appInfo.getString("id");
                // Null rows and null ids are skipped, so the set holds only actual ids.
                if (id != null) {
                    bizApp.add(id);
                }
            }
        }
        return bizApp;
    }

    /**
     * 获取业务标识号
     * 默认取参数中的biznumber
     * Git操作时按参数中的id查询元数据标识号
     */
    public static String getBizNumber(JSONObject arg, String item) {
        String bizNumber = arg.getString("biznumber");
        // For the gitoperate item, the metadata number looked up by id replaces any biznumber in
        // the argument, even one that is present.
        if(StringUtils.equals("gitoperate", item)) {
            String bizId = arg.getString("id");
            bizNumber = MetadataDao.getNumberById(bizId);
        }
        logger.info("getBizNumber() bizNumber: " + bizNumber);
        return bizNumber;
    }

    public static String getNoPermissionTip() {
        return ResManager.loadKDString("抱歉，您没有开发平台上该应用的权限，请联系管理员。", "DevportalVerify_0", BOS_DEVPORTAL_BUSINESS);
    }

    public static String getLockTip(String userName) {
        // The localized template's %s is filled with the locker's name. For example, admin gives a
        // message naming admin as the user who locked the page.
        return String.format(ResManager.loadKDString("该页面已被【%s】锁定。", "DevportalVerify_1", BOS_DEVPORTAL_BUSINESS), userName);
    }
}
