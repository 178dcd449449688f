/*
 * Detects a control break on one field. endOfPoint chooses the field, then isEndOfData receives
 * successive values and reports when the value changes.
 */
package com.ixdevia.mm.common.check;

public class DataBottom implements Layout {
	private int rownum;
    private boolean isEOD;

    private String fieldname;
    private String fieldvalue;

	public DataBottom() {
		super();
	}
    public int getRownum() {
        return rownum;
    }
    public void setRownum(int rownum) {
        this.rownum = rownum;
    }
    public boolean isEOD() {
        return isEOD;
    }
    public void setEOD(boolean isEOD) {
        this.isEOD = isEOD;
    }
    public void endOfPoint(DataImpl impl, String fieldname){
    	this.fieldname=fieldname;
    }

	/**
	 * endOfPoint must be called first, because fieldname is read here. For the values A, A, B on
	 * the watched field, the calls return false, false, true. A null on either side returns false,
	 * and the new value is stored in every case.
	 */
	public boolean isEndOfData(DataImpl impl, String fieldname, String value) {
        boolean isendofpoint=false;

		if (this.fieldname.equals(fieldname)){
			if (fieldvalue != null && value != null)
				if (fieldvalue.trim().equals(value.trim()))
					isendofpoint=false;
				else
					isendofpoint=true;
			fieldvalue=value;
			return (isendofpoint);
		}else
			return (false); //when control level is not same,return false.
	}
	public String getFieldname() {
		return fieldname;
	}
	public String getFieldvalue() {
		return fieldvalue;
	}
}
