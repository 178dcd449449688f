/*
 * Turns one table change request into DDL text, chosen by request type: a create for WFGB_I, a
 * drop for WFGB_D, and for WFGB_U one of three outputs. An update gets a PK-only alter, a
 * drop-and-recreate, or column-level ALTER pieces, depending on how the requested column rows
 * compare with the current ones. Each result goes to ddlObj.addDDL under a file name taken from
 * param, and tables that get a drop-and-recreate are also added to dropCreateTable.
 * getAlterTableDDL stores COLUMN_LIST and COMMENT_LIST into param before template substitution,
 * and both helpers rewind the shared result set with initRow because addTableDDL has already
 * walked it.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.server.structure.NamingCall;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UDBAlterDDLGen extends UDBDDLGen{

	HashMap FileNameMap;
	NamingCall call;
	
	public UDBAlterDDLGen(TeleminfoDAO dao, String dbType) throws Exception{
		super(dao,dbType);
	}
	
	/**
	 * Any request type other than WFGB_I, WFGB_U or WFGB_D adds no DDL.
	 */
	public void addTableDDL(String tableId,String reqTpCd,HashMap param)  throws Exception{
		
		if(reqTpCd.equals("WFGB_I")){
			ddlObj.addDDL("Table", (String)param.get("TB_FILE_NAME"), getCreateTableDDL(tableId, param));
		}else if(reqTpCd.equals("WFGB_U")){
			CacheResultSet rs = getCompareColumnInfo(tableId,(String)param.get("TABLE_NAMESPACE"));
			boolean isAlter = true;
			int sameCnt = 0;
			while(rs.next()){
				// A null, WFGB_I or WFGB_D column code means a column is added or removed, so the
				// table is dropped and recreated; codes other than WFGB_U are counted as unchanged
				// rows.
				if(rs.getString("REQ_TP_CD") == null || rs.getString("REQ_TP_CD").equals("WFGB_I") || rs.getString("REQ_TP_CD").equals("WFGB_D")){
					isAlter = false;
					break;	
				}else if(!rs.getString("REQ_TP_CD").equals("WFGB_U")){
					sameCnt++;
					continue;
				}
				 
				// Each check below sends the table to drop-and-recreate: a changed type, a smaller
				// size, nullable to not-null, any default change, a PK flag change or a moved
				// column.
				if(!rs.getString("REQ_TYPE_NAME").equals(rs.getString("TYPE_NAME"))){
					isAlter = false;
					break;
				}
				if(rs.getInt("REQ_COLUMN_SIZE") < rs.getInt("COLUMN_SIZE")) {
					isAlter = false;
					break;
				}
				if(rs.getInt("NULLABLE") == 1 && rs.getInt("REQ_NULLABLE") != 1) {
					isAlter = false;
					break;
				}
				if((rs.getString("REQ_COLUMN_DEF") != null && !rs.getString("REQ_COLUMN_DEF").equals(rs.getString("COLUMN_DEF")))
					|| (rs.getString("REQ_COLUMN_DEF") == null && rs.getString("COLUMN_DEF") != null)){
					isAlter = false;
					break;
				}
				if(rs.getString("REQ_PK_YN") != null && !rs.getString("REQ_PK_YN").equals(rs.getString("PK_YN"))){
					isAlter = false;
					break;
				}
				if(!rs.getString("REQ_ORDINAL_POSITION").equals(rs.getString("ORDINAL_POSITION"))){
					isAlter = false;
					break;
				}
			}
			// Zero rows also gives 0 == 0 and takes the PK path. With codes WFGB_S, WFGB_S, WFGB_U
			// and only a size change from 10 to 20, sameCnt is 2 of 3 and isAlter stays true, so
			// the alter path is taken.
			if(sameCnt == rs.getRowCount()){
				ddlObj.addDDL("Table", (String)param.get("TB_ALT_FILE_NAME"), getAlterPKDDL(tableId, param));
			}else{
				if(!isAlter){
					//dropCreate
					String ddl=getDropTableDDL(tableId, param)+"\n";
					ddl+=getCreateTableDDL(tableId, param);
					ddlObj.addDDL("Table", (String)param.get("TB_FILE_NAME"), ddl);
					dropCreateTable.add(tableId);
				}else{
					ddlObj.addDDL("Table", (String)param.get("TB_ALT_FILE_NAME"), getAlterTableDDL(tableId, rs, param));
				}
			}	
		}else if(reqTpCd.equals("WFGB_D")){
			ddlObj.addDDL("Table", (String)param.get("TB_FILE_NAME"), getDropTableDDL(tableId, param));
		}
	}
	
	// COMMENT ON COLUMN statements for every column that is neither deleted nor unchanged
	protected String getModifyColumnComment(CacheResultSet rs, HashMap param) throws Exception{
		StringBuffer sb=new StringBuffer();
		rs.initRow();
		int i=0;
		while(rs.next()){
			
			// Deleted and unchanged columns get no comment statement.
			if("WFGB_D".equals(rs.getString("REQ_TP_CD"))
				|| "WFGB_S".equals(rs.getString("REQ_TP_CD")))
				continue;

			// Statements are separated by ";\n" and the last one is closed the same way, so the
			// result is empty when no row qualifies.
			if(sb.length() > 0) sb.append(";\n");
			sb.append("COMMENT ON COLUMN ").append(param.get("TABLE_NAME"));
			sb.append(".").append(rs.getString("REQ_ELEM_PHSC_NAME"));
			// A null logical name becomes the text "null"; single quotes are doubled for the SQL
			// literal, so it's becomes 'it''s'.
			sb.append(" IS '").append(String.valueOf(rs.getString("REQ_ELEM_LGCL_NAME")).replace("'", "''"));
			sb.append("'");
			i++;
		}
		if(sb.length() > 0) sb.append(";\n");
		return sb.toString();
	}

	public String getAlterTableDDL(String tableId, CacheResultSet columnInfoRs, HashMap param) throws Exception{
		String returnStr = ALTER_TABLE_TEMPLET;
		// The rows are sorted on ORDINAL_POSITION before both helpers read them.
		columnInfoRs.sort("ORDINAL_POSITION", 1);
	
		// These keys stay in the caller's param map after the call.
		param.put("COLUMN_LIST",getModifyColumn(columnInfoRs,param));
		param.put("COMMENT_LIST",getModifyColumnComment(columnInfoRs,param));

		String result = replaceAllParam(returnStr,param);
		String pkResult = getAlterPKDDL(tableId, param);
		// The PK DDL is appended after a newline only when it is not null.
		if(pkResult != null){
			result +="\n"+ pkResult;
		}
		
		return result;
	}
	
	protected String getModifyColumn(CacheResultSet rs,HashMap param) throws Exception{
		StringBuffer sb=new StringBuffer();

		rs.initRow();
		int i=0;
		while(rs.next()){
			String kubun = rs.getString("REQ_TP_CD");
			// Only WFGB_U rows emit pieces, up to three per row; METHOD and ALTER_STR are
			// overwritten for each piece, so each template must be substituted at once.
			if(kubun.equals("WFGB_U")){
				param.put("COLUMN_NAME", rs.getString("ELEM_PHSC_NM"));
				// Only growth is emitted here, because addTableDDL already sends a shrink to
				// drop-and-recreate.
				if(rs.getInt("REQ_COLUMN_SIZE") > rs.getInt("COLUMN_SIZE")){
					param.put("METHOD", "ALTER COLUMN");
					param.put("ALTER_STR", " SET DATA TYPE "+rs.getString("REQ_TYPE_NAME_LEN"));
					sb.append(replaceAllParam(ALTER_TABLE_PIECE_TEMPLET, param)).append("\n");
				}
				
				// Through addTableDDL, the only difference that gets this far is not-null to
				// nullable, which is why DROP NOT NULL is emitted.
				if(rs.getInt("NULLABLE") != rs.getInt("REQ_NULLABLE")){
					param.put("METHOD", "ALTER COLUMN");
					param.put("ALTER_STR", " DROP NOT NULL");
					sb.append(replaceAllParam(ALTER_TABLE_PIECE_TEMPLET, param)).append("\n");
				}
				
				// When reached through addTableDDL, a differing requested default has already
				// forced drop-and-recreate.
				if(rs.getString("REQ_COLUMN_DEF") != null && !rs.getString("REQ_COLUMN_DEF").equals(rs.getString("COLUMN_DEF"))){
					param.put("METHOD", "ALTER COLUMN");
					param.put("ALTER_STR", " SET DEFAULT "+rs.getString("REQ_COLUMN_DEF"));
					sb.append(replaceAllParam(ALTER_TABLE_PIECE_TEMPLET, param)).append("\n");
				}
			}
			
			i++;
		}
		return sb.toString();
	}
}
