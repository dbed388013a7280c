// 平台同名类的替身
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    private static final Map<String, List<DynamicObject>> ROWS = new HashMap<>();

    public static void save(String entity, DynamicObject row) {
        ROWS.computeIfAbsent(entity, k -> new ArrayList<>()).add(row);
    }

    public static void clear() {
        ROWS.clear();
    }

    public static DynamicObject loadSingleFromCache(String entity, QFilter[] filters) {
        return loadFromCache(entity, null, filters).values().stream().findFirst().orElse(null);
    }

    /**
     * Ignores select and returns whole rows; the platform loads only the listed fields.
     */
    public static Map<Object, DynamicObject> loadFromCache(String entity, String select, QFilter[] filters) {
        Map<Object, DynamicObject> result = new LinkedHashMap<>();
        for (DynamicObject row : ROWS.getOrDefault(entity, new ArrayList<>())) {
            if (Arrays.stream(filters).allMatch(filter -> filter.matches(row))) {
                result.put(row.get("id"), row);
            }
        }
        return result;
    }
}
