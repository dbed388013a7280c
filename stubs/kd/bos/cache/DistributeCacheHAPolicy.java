// 平台同名类的替身
package kd.bos.cache;

public class DistributeCacheHAPolicy {
}
