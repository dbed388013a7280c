// 平台同名接口的替身
package kd.bos.param.service;

public interface IParameterHelperService {
    long getParamRootOrgId();
}
