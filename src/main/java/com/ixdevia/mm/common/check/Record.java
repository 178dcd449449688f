package com.ixdevia.mm.common.check;

/**
 * One row of a RecordResult: the entity bean and whether it opens (first) or closes (last) its
 * group. This own class also keeps the name from binding to java.lang.Record on Java 16+.
 */
public class Record {
	private Object entity;
	private boolean first = false;
	private boolean last = false;

	public Record(Object entity) {
		this.entity = entity;
	}

	public Object getEntity() {
		return entity;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}
}
