package data.model;

import com.orm.SugarRecord;

/**
 * Sugar record base of the data models; Sugar gives each model its table, id, save() and getId().
 */
public class BaseModel extends SugarRecord {
}
