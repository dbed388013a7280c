// 平台同名类的替身
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DistributeSessionlessCache {
    private final Map<String, Object[]> entries = new ConcurrentHashMap<>();

    public void put(String key, Object value, int seconds) {
        entries.put(key, new Object[] {value, System.currentTimeMillis() + seconds * 1000L});
    }

    public Object get(String key) {
        Object[] entry = entries.get(key);
        return entry == null || System.currentTimeMillis() >= (long) entry[1] ? null : entry[0];
    }

    public void remove(String key) {
        entries.remove(key);
    }
}
