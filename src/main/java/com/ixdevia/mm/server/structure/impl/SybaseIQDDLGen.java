/*
 * Turns one table change request into DDL text and registers it with the inherited ddlObj, under a
 * file name taken from param. A new table gets a CREATE script and a deleted one gets a DROP
 * script. A changed table is compared column by column with its current definition. If any updated
 * column changes type, size, default or position, the table is dropped and recreated. Otherwise
 * ALTER pieces and column comments are built from the same comparison rows, and the shared param
 * map is filled in place as each piece is generated.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class SybaseIQDDLGen extends SybaseDDLGen {

	public SybaseIQDDLGen(TeleminfoDAO dao, String dbType) throws Exception {
		super(dao, dbType);
	}

	/**
	 * reqTpCd selects the action: WFGB_I creates, WFGB_U compares and then alters or recreates,
	 * and WFGB_D drops; any other code adds nothing.
	 */
	public void addTableDDL(String tableId, String reqTpCd, HashMap param) throws Exception {
		if(reqTpCd.equals("WFGB_I")) {
			ddlObj.addDDL("Table", (String) param.get("TB_FILE_NAME"), getCreateTableDDL(tableId, param));
		} else if(reqTpCd.equals("WFGB_U")) {
			CacheResultSet rs = getCompareColumnInfo(tableId, (String) param.get("TABLE_NAMESPACE"));
			// isAlter starts true and is cleared by the first updated column whose change the
			// ALTER path cannot express; the loop then stops.
			boolean isAlter = true;
			int sameCnt = 0;
			boolean isLastInsertOnly = false;
			boolean isPKChange = false;
				// Rows marked WFGB_S are unchanged columns and are only counted.
				while(rs.next()) {
					if (rs.getString("REQ_TP_CD").equals("WFGB_S")){
						sameCnt++;
						continue;
					}
					
					if (rs.getString("REQ_TP_CD").equals("WFGB_I")) {
						// isLastInsertOnly turns true when an inserted column's row number equals
						// sameCnt + 1, stays true across the inserts that follow, and is reset by
						// any updated or deleted row.
						if(isLastInsertOnly || sameCnt + 1 == rs.getRow()) {
							isLastInsertOnly = true;
						} else {
							isLastInsertOnly = false;
						}
					} else {
						isLastInsertOnly = false;
					}
					
					if(rs.getString("REQ_TP_CD").equals("WFGB_U")) {
						if(!rs.getString("REQ_TYPE_NAME").equals(rs.getString("TYPE_NAME"))) {
							isAlter = false;
							break;
						}
						if(rs.getInt("REQ_COLUMN_SIZE") != rs.getInt("COLUMN_SIZE")) {
							isAlter = false;
							break;
						}
						// A requested default other than the current one (two nulls are the same)
						// also forces drop-and-recreate.
						if(!(rs.getString("REQ_COLUMN_DEF") == null ? rs.getString("COLUMN_DEF") == null : rs.getString("REQ_COLUMN_DEF").equals(rs.getString("COLUMN_DEF")))){
							isAlter = false;
							break;
						}								
						// A changed primary-key flag only sets isPKChange and skips the ordinal
						// check for that row, so on its own it does not force a recreate.
						if( (rs.getString("REQ_PK_YN") != null) && !rs.getString("REQ_PK_YN").equals(rs.getString("PK_YN"))) {
							isPKChange = true;
							continue;
						}		
						if(!rs.getString("REQ_ORDINAL_POSITION").equals(rs.getString("ORDINAL_POSITION"))) {
							isAlter = false;
							break;
						}
					}
				}
				// 변경대상일 경우
				if(sameCnt != rs.getRowCount()) {
					// Alter가 아닐 경우는 Drop 후 Create Table 작성.
					if(!isAlter) {
						// dropCreateTable에 등록.
						String ddl = getDropTableDDL(tableId, param) + "\n";
						ddl += getCreateTableDDL(tableId, param);
						ddlObj.addDDL("Table", (String) param.get("TB_FILE_NAME"), ddl);
						// dropCreateTable records the ids of tables rebuilt from scratch.
						dropCreateTable.add(tableId);
					} else { // Alter 로 반영.
						// The loop has already read through rs, so getAlterTableDDL re-sorts it
						// and getModifyColumn rewinds it before reading again.
						ddlObj.addDDL("Table", (String) param.get("TB_ALT_FILE_NAME"), getAlterTableDDL(tableId, rs, param));	
					} 	
				}
		} else if(reqTpCd.equals("WFGB_D")) {
			ddlObj.addDDL("Table", (String) param.get("TB_FILE_NAME"), getDropTableDDL(tableId, param));
		}				
	}

	/**
	 * Sorts the comparison rows by ORDINAL_POSITION and stores the generated column clauses and
	 * comment statements in param as COLUMN_LIST and COMMENT_LIST. It then fills
	 * ALTER_TABLE_TEMPLET from param, so param keeps those keys afterwards.
	 */
	public String getAlterTableDDL(String tableId, CacheResultSet columnInfoRs, HashMap param) throws Exception {
		String returnStr = ALTER_TABLE_TEMPLET;
		columnInfoRs.sort("ORDINAL_POSITION", 1);
		param.put("COLUMN_LIST", getModifyColumn(columnInfoRs, param));
		param.put("COMMENT_LIST", getModifyColumnComment(columnInfoRs, param));				
		
		return replaceAllParam(returnStr, param);
	}

	/**
	 * One COMMENT ON COLUMN per row, except deleted ones (getColumnCommentStatements).
	 */
	protected String getCreateColumnComment(CacheResultSet rs, HashMap param) throws Exception {
		return getColumnCommentStatements(rs, param, false, "ELEM_PHSC_NM", "ELEM_LGCL_NM");
	}

	protected String getAlterColumnComment(CacheResultSet rs, HashMap param) throws Exception {
		return getColumnCommentStatements(rs, param, true, "ELEM_PHSC_NM", "ELEM_LGCL_NM");
	}

	protected String getModifyColumnComment(CacheResultSet rs, HashMap param) throws Exception {
		// Same call as the alter variant, but the statements take the requested physical and
		// logical names instead of the current ones.
		return getColumnCommentStatements(rs, param, true, "REQ_ELEM_PHSC_NAME", "REQ_ELEM_LGCL_NAME");
	}

	/**
	 * Builds one ALTER_TABLE_PIECE_TEMPLET line per change and skips WFGB_S rows. An insert gives
	 * ADD, and any other code besides update gives DROP. An update gives MODIFY when nullability
	 * differs and ALTER COLUMN SET DEFAULT when a non-null requested default differs, so one row
	 * can yield zero, one or two lines.
	 */
	protected String getModifyColumn(CacheResultSet rs, HashMap param) throws Exception {
		StringBuffer sb = new StringBuffer();
		// The rewind is needed because addTableDDL already consumed these rows.
		rs.initRow();
		int i = 0;
		while (rs.next()) {		
			// 요청 구분
			String kubun = rs.getString("REQ_TP_CD");
			if(kubun.equals("WFGB_S")) {
				i++;
				continue;
			}
			// The statement targets the current physical name, not a requested one.
			param.put("COLUMN_NAME", rs.getString("ELEM_PHSC_NAME"));
			
			// The pieces are built from the requested values; a row without a default or
			// nullability gets none (param is shared across rows).
			param.put("COLUMN_DEF", "");
			param.put("NULLABLE", "");
			if(rs.getString("REQ_COLUMN_DEF") !=null && rs.getString("REQ_COLUMN_DEF").length() > 0) {
				param.put("COLUMN_DEF", " DEFAULT " + rs.getString("REQ_COLUMN_DEF"));
			}
			
			// "1" maps to NULL and "0" to NOT NULL.
			if ("1".equals(rs.getString("REQ_NULLABLE"))) {
				param.put("NULLABLE", " NULL");
			} else if ("0".equals(rs.getString("REQ_NULLABLE"))) {
				param.put("NULLABLE", " NOT NULL");
			}		

			if (kubun.equals("WFGB_I")) { // 추가				
				param.put("METHOD", "ADD");
				// Example: REQ_DATATYPE_LEN "VARCHAR(10)", REQ_NULLABLE "0" and REQ_COLUMN_DEF
				// "'A'" give "VARCHAR(10) NOT NULL DEFAULT 'A'".
				param.put("ALTER_STR", rs.getString("REQ_DATATYPE_LEN")
						+ param.get("NULLABLE")
						+ param.get("COLUMN_DEF"));
				sb.append(replaceAllParam(ALTER_TABLE_PIECE_TEMPLET, param))
						.append("\n");
			} else if (kubun.equals("WFGB_U")) { // 수정				
				// The comparison is made on the integer values, while the clause text comes from
				// the string check above.
				if (rs.getInt("NULLABLE") != rs.getInt("REQ_NULLABLE")) {
					param.put("METHOD", "MODIFY");
					param.put("ALTER_STR", param.get("NULLABLE"));
					sb.append(replaceAllParam(ALTER_TABLE_PIECE_TEMPLET, param))
							.append("\n");
				}
				if (rs.getString("REQ_COLUMN_DEF")!= null && !rs.getString("REQ_COLUMN_DEF").equals(rs.getString("COLUMN_DEF"))) {
					param.put("METHOD", "ALTER COLUMN");
					param.put("ALTER_STR", " SET DEFAULT " + rs.getString("REQ_COLUMN_DEF"));
					sb.append(replaceAllParam(ALTER_TABLE_PIECE_TEMPLET, param))
							.append("\n");
				}
			} else { // 삭제
				param.put("METHOD", "DROP");
				// DROP takes no trailing clause, so a single space fills ALTER_STR.
				param.put("ALTER_STR", " ");
				sb.append(replaceAllParam(ALTER_TABLE_PIECE_TEMPLET, param))
						.append("\n");
			}
			i++;
		}
		return sb.toString();
	}

}
