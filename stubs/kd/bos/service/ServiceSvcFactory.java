// 平台同名类的替身：交出平台的服务实现，根组织取自设置 kd.bos.rootOrgId
package kd.bos.service;

import kd.bos.param.service.IParameterHelperService;

public class ServiceSvcFactory {
    public static Object getService(Class<?> type) {
        if (type == IParameterHelperService.class) {
            return (IParameterHelperService) () -> Long.getLong("kd.bos.rootOrgId", 1L);
        }
        throw new IllegalArgumentException(type.getName());
    }
}
