/*
 * Holds String constants used as keys for kinds of DDL and DML output; as interface fields they
 * are implicitly public static final, so an implementing class can use them unqualified.
 */
package com.ixdevia.mm.server.structure;

public interface DDLNamingConstraint {

	public final String TABLESPACE_SEGMENT = "TS_S";
	public final String TABLESPACE_PART = "TS_P";
	public final String TABLE = "TB";
	public final String INDEX_SEGMENT = "IX_S";
	public final String INDEX_PART = "IX_P";
	public final String INDEX = "IX";
	public final String SYNONYM = "SYN";
    public final String TABLE_ALTER = "TB_ALT";
    public final String HOST_DCL = "DCL";
    public final String DML_INSERT = "TABLE_INFO_CREATE_DML";
    public final String DML_UPDATE = "TABLE_INFO_UPDATE_DML";
    public final String DML_DELETE = "TABLE_INFO_DELETE_DML";
	
}
