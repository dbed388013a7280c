// 平台同名类的替身：交给 commons-lang3
package kd.bos.dataentity.utils;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
