/*
 * Contract for a data object whose fields are looked up by position or name, which can also create
 * new instances and report emptiness.
 */
package com.ixdevia.mm.common.check;

import java.util.List;

public interface DataImpl {

	public void init();
	public int size();
	public DataFieldInfo getFieldInfo(int pos);
	public DataFieldInfo getFieldInfo(String fieldname);
	public List getFieldNames();
	public List getFields();
	public DataImpl newInstance();
	public boolean isEmpty();
	public boolean isKeyEmpty();
}
