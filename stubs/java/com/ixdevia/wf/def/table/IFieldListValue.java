// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.def.table;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.websvc.WSParam;

/**
 * A form field's option list computed by a class (INS_ATTR "CLASS:&lt;name&gt;"): column 1 is the value,
 * column 2 (if any) the label. It runs on the caller's connection.
 */
public interface IFieldListValue {
	public CacheResultSet getFieldList(QueryHelper qh, WSParam param) throws Exception;
}
