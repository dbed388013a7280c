// 平台同名类的替身
package kd.bos.metadata.dao;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class MetadataDao {
    public static String getNumberById(String id) {
        QFilter[] qFilters = {new QFilter("id", "=", id)};
        DynamicObject form = BusinessDataServiceHelper.loadSingleFromCache("bos_formmeta", qFilters);
        return form == null ? null : form.getString("number");
    }
}
