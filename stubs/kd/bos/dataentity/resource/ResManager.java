// 平台同名类的替身：多语言查找，返回传入的默认语言文本
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
