/*
 * Short name codes for the kinds of DDL and DML statements. Interface fields are implicitly public
 * static final, so they work as shared constants.
 */
package com.ixdevia.mm.server.structure.impl;

/**
 * DDL Naming 규칙 정의
 */
public interface DDLNamingConstraint
{
	String TABLESPACE_SEGMENT = "TS_S";
	String TABLESPACE_PART = "TS_P";
	String TABLE = "TB";
	String INDEX_SEGMENT = "IX_S";
	String INDEX_PART = "IX_P";
	String INDEX = "IX";
	String SYNONYM = "SYN";
	String TABLE_ALTER = "TB_ALT";
	String HOST_DCL = "DCL";
	/**
	 * The three DML keys are full names, unlike the short DDL codes above.
	 */
	String DML_INSERT = "TABLE_INFO_CREATE_DML";
	String DML_UPDATE = "TABLE_INFO_UPDATE_DML";
	String DML_DELETE = "TABLE_INFO_DELETE_DML";
}
