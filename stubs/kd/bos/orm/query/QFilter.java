// 平台同名类的替身：仅支持 "="
package kd.bos.orm.query;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final Object value;

    /**
     * Ignores cp and always tests equality; the platform QFilter applies the given operator.
     */
    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.value = value;
    }

    public boolean matches(DynamicObject row) {
        return Objects.equals(row.get(property), value);
    }
}
