// 平台同名类的替身
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.param.AppParam;

public class SystemParamServiceHelper {
    private static final Map<String, Map<String, Object>> PARAMS = new HashMap<>();

    public static void saveAppParameter(AppParam param, Map<String, Object> values) {
        PARAMS.put(param.toString(), values);
    }

    public static void clear() {
        PARAMS.clear();
    }

    public static Map<String, Object> loadAppParameterFromCache(AppParam param) {
        return PARAMS.get(param.toString());
    }
}
