// 平台同名接口的替身
package kd.bos.logging;

public interface Log {
    void info(String message);
}
