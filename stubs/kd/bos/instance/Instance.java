// 平台同名类的替身：集群名取自设置 kd.bos.clusterName
package kd.bos.instance;

public class Instance {
    public static String getClusterName() {
        return System.getProperty("kd.bos.clusterName", "local");
    }
}
