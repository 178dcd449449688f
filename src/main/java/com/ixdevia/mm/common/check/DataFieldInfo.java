package com.ixdevia.mm.common.check;

/**
 * One field of an Excel sheet / data bean (DataEntityMart, DataAttrMart).
 * cellNum is the 1-based Excel cell (0 or 1: not read from the sheet); the bean property is
 * reached through "get"/"set" + fieldName.
 */
public class DataFieldInfo {
	private int cellNum;
	private String fieldName;
	private String fieldHName;	// 한글명
	private int sqlType;		// java.sql.Types
	private boolean nullable;
	private String columnKey;	// DB 컬럼명 (없으면 null)

	public DataFieldInfo(int cellNum, String fieldName, String fieldHName, int sqlType, boolean nullable, String columnKey) {
		this.cellNum = cellNum;
		this.fieldName = fieldName;
		this.fieldHName = fieldHName;
		this.sqlType = sqlType;
		this.nullable = nullable;
		this.columnKey = columnKey;
	}

	public int getCellNum() {
		return cellNum;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getFieldHName() {
		return fieldHName;
	}

	public boolean isNullable() {
		return nullable;
	}
}
