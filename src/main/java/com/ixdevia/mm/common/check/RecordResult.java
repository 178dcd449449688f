/*
 * Collects Records in order and flags group boundaries through their first and last markers.
 */
package com.ixdevia.mm.common.check;

import java.util.ArrayList;

/**
 * Record의 List를 가져옴.
 */
public class RecordResult {

	private ArrayList rs = new ArrayList();
	private String keyname;

	/**
	 * ending marks the record last. endofpoint marks it first and, unless it already was first,
	 * marks the previously appended record last, so the list must then be non-empty.
	 */
	public void append(Record record, boolean endofpoint, boolean ending) {
		String name = ((DataEntityMart)record.getEntity()).getElemInfoId();
		if(this.keyname==null) {this.keyname=name;}

		if(ending) {
			record.setLast(true);
		}

		if (endofpoint) {
			if (!record.isFirst()) {
				int lastindex = this.rs.size();
				Record rec = (Record) this.rs.get(lastindex - 1);
				rec.setLast(true);
				this.rs.set(lastindex - 1, rec);
			}
			record.setFirst(true);
		}
		rs.add(record);

		this.keyname = name;

	}

	public int size() {
		return this.rs.size();
	}

	public Record get(int index) {
		return (Record) this.rs.get(index);
	}

	public ArrayList getRecords() {
		return rs;
	}
}
