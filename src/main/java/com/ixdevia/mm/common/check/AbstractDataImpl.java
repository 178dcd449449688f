/*
 * Base for row classes that describe their own columns: subclasses fill lists with DataFieldInfo
 * entries in init(), and the checks read each described property through MethodUtil.get using
 * "get" plus the field name. Rows passed to append collect in results.
 */
package com.ixdevia.mm.common.check;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDataImpl implements DataImpl {
	protected List lists;
	protected List names;
	protected List results;

	/**
	 * The lists must exist before a subclass constructor calls init(), which adds to them.
	 */
	protected AbstractDataImpl() {
		super();
		lists = new ArrayList();
		names = new ArrayList();
		results = new ArrayList();
	}

	public void append(DataImpl o) {
		results.add(o);
	}

	public List getArrays() {
		return results;
	}

	/**
	 * Exact, case-sensitive match where the first matching entry wins; a null or blank name
	 * returns null.
	 */
	public DataFieldInfo getFieldInfo(String fieldname) {
		if (fieldname == null || fieldname.trim().length() == 0)
			return null;
		DataFieldInfo field = null;
		for (int i = 0; i < lists.size(); i++) {
			field = (DataFieldInfo) lists.get(i);
			if (field.getFieldName().equals(fieldname))
				return field;
		}
		return null;
	}

	public DataFieldInfo getFieldInfo(int cellnum) {
		if (cellnum < 0 || cellnum > lists.size() - 1)
			return null;
		return (DataFieldInfo) lists.get(cellnum);
	}

	public List getFieldNames() {
		return names;
	}

	public List getFields() {
		return lists;
	}

	public int size() {
		if (lists == null)
			return 0;
		return lists.size();
	}

	public abstract void init();

	/**
	 * True if any one described property is null or "", not only when all are; with no descriptors
	 * it returns false.
	 */
	public boolean isEmpty() {
		DataFieldInfo field = null;
		Object o = null;
		for (int i = 0; i < lists.size(); i++) {
			field = (DataFieldInfo) lists.get(i);
			o = MethodUtil.get(this, "get" + field.getFieldName());
			if (o == null || o.toString().length() == 0)
				return true;
		}
		return false;
	}

	/**
	 * Same as isEmpty, but entries whose isNullable() is true are skipped.
	 */
	public boolean isKeyEmpty() {
		DataFieldInfo field = null;
		Object o = null;
		for (int i = 0; i < lists.size(); i++) {
			field = (DataFieldInfo) lists.get(i);
			if (field.isNullable())
				continue;
			o = MethodUtil.get(this, "get" + field.getFieldName());
			if (o == null || o.toString().length() == 0)
				return true;
		}
		return false;
	}
}
