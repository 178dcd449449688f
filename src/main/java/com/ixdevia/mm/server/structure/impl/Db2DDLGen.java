/*
 * Builds DB2 DDL and DML text by passing a text template and the shared param map to
 * replaceAllParam, then hands each result to ddlObj under a kind ("Table", "TableSpace",
 * "HOST_SCRIPT" or "DML") and a file name read from param. getTemplate must run before the
 * generators, because every template field starts out null. The generators write partial results
 * such as COLUMN_LIST, COMMENT_LIST, INDEX_COLUMN_LIST and the partition lists into the caller's
 * map before rendering, so values stay in that map from one call to the next. The request codes
 * WFGB_I, WFGB_U and WFGB_D choose between create, drop-and-recreate, alter and drop.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.tablespace.TtsAddinfoReqDAO;
import com.ixdevia.mm.dao.tablespace.TtsaddinfoDAO;
import com.ixdevia.mm.dao.tablespace.TtsbasicinfoDAO;
import com.ixdevia.mm.dao.tablespace.TtsbasicinfoReqDAO;
import com.ixdevia.mm.server.structure.AbstractDDLGen;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.FileHelper;
import jspeed.base.util.StringHelper;

public class Db2DDLGen extends AbstractDDLGen {

	String TABLESPACE_TEMPLET_SEG = null;
	String TABLESPACE_TEMPLET_PART_SEQ = null;
	String TABLESPACE_TEMPLET_PART = null;
	String INDEX_TEMPLET_SEG = null;
	String INDEX_TEMPLET_PART = null;
	String INDEX_TEMPLET_PART_SEQ = null;
	String HOST_SCRIPT = null;
	String TABLE_INFO_CREATE_DML = null;
	String TABLE_INFO_UPDATE_DML = null;
	String TABLE_INFO_DELETE_DML = null;
	
	HashMap FileNameMap;
	
	public Db2DDLGen(TeleminfoDAO dao, String dbType) throws Exception{
		super(dao, dbType);
	}

	protected void getTemplate() throws Exception{
		// The superclass loads its templates first; CREATE_TABLE_TEMPLET and
		// ALTER_TABLE_PIECE_TEMPLET, used below, are not set in this class. A failure on any of
		// the reads that follow stops the whole load with an exception.
		super.getTemplate();
		INDEX_TEMPLET_SEG = new String(FileHelper.getFileContent(templateDir+"/createIndex_Seg.txt"));
		INDEX_TEMPLET_PART = new String(FileHelper.getFileContent(templateDir+"/createIndex_Part.txt"));
		TABLESPACE_TEMPLET_PART = new String(FileHelper.getFileContent(templateDir+"/createTableSpace_Part.txt"));
		TABLESPACE_TEMPLET_SEG = new String(FileHelper.getFileContent(templateDir+"/createTableSpace_Seg.txt"));
		TABLESPACE_TEMPLET_PART = new String(FileHelper.getFileContent(templateDir+"/createTableSpace_Part.txt"));
		INDEX_TEMPLET_PART_SEQ = new String(FileHelper.getFileContent(templateDir+"/createIndex_Part_Seq.txt"));
		TABLESPACE_TEMPLET_PART_SEQ = new String(FileHelper.getFileContent(templateDir+"/createTableSpace_Part_Seq.txt"));
		// The host script is optional: a missing file is logged, HOST_SCRIPT stays null, and
		// addOtherDDL then skips that output.
		try{
		HOST_SCRIPT = new String(FileHelper.getFileContent(templateDir+"/hostScript.txt"));
		}catch (Exception ignore){
			log.print(128, "HOST_SCRIPT NOT FOUND="+ignore.getMessage());
		}
		
		// The three DML reads share one try, so if one read fails, the templates after it in this
		// block stay null while the ones already read are kept.
		try{
			TABLE_INFO_CREATE_DML = new String(FileHelper.getFileContent(templateDir+"/insertTableInfo.txt"));
			TABLE_INFO_UPDATE_DML = new String(FileHelper.getFileContent(templateDir+"/updateTableInfo.txt"));
			TABLE_INFO_DELETE_DML = new String(FileHelper.getFileContent(templateDir+"/deleteTableInfo.txt"));
		}catch (Exception ignore){
			log.print(128, "TABLE_DML NOT FOUND="+ignore.getMessage());
		}
	}
	/**
	 * Merges naming base info into param and then adds the names from the naming rule (putNamingRuleNames).
	 */
	protected void getFile_Job_Name(HashMap param)
	{
		putNamingRuleNames(param);
	}
	/**
	 * Adds the optional host script and then exactly one DML entry; any kubun other than WFGB_I or
	 * WFGB_D, null included, selects the update DML.
	 */
	public void addOtherDDL(String kubun, HashMap param) throws Exception{
		String result = HOST_SCRIPT;
		String MAINOWNER_PHONE;
		
		if(result!=null) {
			param.put("TABLENAME",StringHelper.replaceStr((String)param.get("TABLE_NAME"),"_",""));
			ddlObj.addDDL("HOST_SCRIPT", (String)param.get("DCL_FILE_NAME"),replaceAllParam(result,param));
		}
		// The phone value is cut down to its last four characters, so "01012345678" becomes
		// "5678", while shorter values are left as they are. This runs after the host script is
		// rendered, so only the DML sees the shortened value.
		MAINOWNER_PHONE = (String)param.get("MAINOWNER_PHONE");
		if(MAINOWNER_PHONE != null && MAINOWNER_PHONE.length() >= 4 ){
		param.put("MAINOWNER_PHONE", MAINOWNER_PHONE.substring(MAINOWNER_PHONE.length() - 4));
		}
		if("WFGB_I".equals(kubun)){
			result = TABLE_INFO_CREATE_DML;
			ddlObj.addDDL("DML", (String)param.get("TABLE_INFO_CREATE_DML_FILE_NAME"),replaceAllParam(result,param));
		}else if("WFGB_D".equals(kubun)){
			result = TABLE_INFO_DELETE_DML;
			ddlObj.addDDL("DML", (String)param.get("TABLE_INFO_DELETE_DML_FILE_NAME"),replaceAllParam(result,param));
		}else{
			result = TABLE_INFO_UPDATE_DML;
			ddlObj.addDDL("DML", (String)param.get("TABLE_INFO_UPDATE_DML_FILE_NAME"),replaceAllParam(result,param));
		}
	}
	/**
	 * Request codes other than the three checked here add nothing, and a null reqTpCd throws a
	 * NullPointerException.
	 */
	public void addTableDDL(String tableId, String reqTpCd, HashMap param) throws Exception{
		if(reqTpCd.equals("WFGB_I")){
			ddlObj.addDDL("Table", (String)param.get("TB_FILE_NAME"),getCreateTableDDL(tableId, param));
		}else if(reqTpCd.equals("WFGB_U")){
			CacheResultSet rs = getColumnInfo(tableId,(String)param.get("TABLE_NAMESPACE"));
			boolean isOnlyAddColumn = false;
			boolean hasInsert = false;
			while(rs.next()){
				if(rs.getString("REQ_TP_CD").equals("WFGB_I")) {
					hasInsert = true;
					isOnlyAddColumn = true;
				}
				if(rs.getString("REQ_TP_CD").equals("WFGB_U") || rs.getString("REQ_TP_CD").equals("WFGB_D")) {
					isOnlyAddColumn = false;
					break;
				}
				if(hasInsert && rs.getString("REQ_TP_CD").equals("WFGB_S")) {
					isOnlyAddColumn = false;
					break;
				}
			}
			// A recreate writes the drop and the create into one TB_FILE_NAME entry and records
			// the table in dropCreateTable. A table that only gains columns gets ALTER statements
			// under TB_ALT_FILE_NAME instead.
			if(!isOnlyAddColumn){
				String ddl = getDropTableDDL(tableId, param)+"\n";
				ddl+=getCreateTableDDL(tableId, param);
				ddlObj.addDDL("Table", (String)param.get("TB_FILE_NAME"),ddl);
				dropCreateTable.add(tableId);
			}else{
				ddlObj.addDDL("Table", (String)param.get("TB_ALT_FILE_NAME"),getAlterTableDDL(tableId, param));
			}
		}else if(reqTpCd.equals("WFGB_D")){
			ddlObj.addDDL("Table", (String)param.get("TB_FILE_NAME"),getDropTableDDL(tableId, param));
		}
	}
	public String getCreateTableDDL(String tableId, HashMap param) throws Exception{
		String returnStr = CREATE_TABLE_TEMPLET;
		
		CacheResultSet columnInfoRs = getColumnInfo(tableId,(String)param.get("TABLE_NAMESPACE"));
		// The rows are sorted before both lists are built, so the column list and the comment list
		// come out in the same order.
		columnInfoRs.sort("ORDINAL_POSITION",1);
		
		// COLUMN_LIST and COMMENT_LIST overwrite any earlier values in the caller's map.
		param.put("COLUMN_LIST", getCreateColumn(columnInfoRs));
		param.put("COMMENT_LIST", getCreateColumnComment(columnInfoRs,param));
		
		return replaceAllParam(returnStr, param);
	}
	protected String getCreateColumn(CacheResultSet rs) throws Exception{
		StringBuffer sb = new StringBuffer();
		// The cursor is reset first because getCreateColumnComment reads this same result set
		// right after this method.
		rs.initRow();
		int i =0;
		while(rs.next()){
			// Rows marked WFGB_D are left out of the CREATE statement; each later entry is
			// preceded by ",\n".
			if(!"WFGB_D".equals(rs.getString("REQ_TP_CD"))){
				if(sb.length()>0)sb.append(",\n");
				sb.append(" ").append(rs.getString("ELEM_PHSC_NM")).append("  ").append(getType(rs.getString("TYPE_NAME"), rs.getString("COLUMN_SIZE"), rs.getString("DECIMAL_DIGITS"))).append("\n");
				// NULLABLE "0" gives NOT NULL and "3" gives NOT NULL WITH DEFAULT; any other value
				// adds no null clause.
				if("0".equals(rs.getString("NULLABLE"))){
					sb.append(" NOT NULL ");
				}else if("3".equals(rs.getString("NULLABLE"))){
					sb.append(" NOT NULL WITH DEFAULT ");
				}
				
				// A non-empty COLUMN_DEF is appended unless NULLABLE is "3". Text that already
				// contains "WITH DEFAULT" (in any case) goes in as it is, and anything else gets a
				// " DEFAULT " prefix, so NULLABLE "0" with COLUMN_DEF "0" yields " NOT NULL
				// DEFAULT 0".
				if(rs.getString("COLUMN_DEF")!=null && rs.getString("COLUMN_DEF").length()>0 && !"3".equals(rs.getString("NULLABLE"))){
				if(rs.getString("COLUMN_DEF").toUpperCase().indexOf("WITH DEFAULT")>=0){
					sb.append(rs.getString("COLUMN_DEF"));
				}else{
					sb.append(" DEFAULT ").append(rs.getString("COLUMN_DEF"));
					}
				}
			}
			i++;
		}
		return sb.toString();
	}
	//Alter Table Column: rows other than added columns are removed from the result set
	protected String getModifyColumn(CacheResultSet rs,HashMap param) throws Exception{
	
		StringBuffer sb = new StringBuffer();
		rs.initRow();
		// The first row is read without checking the result of next, so the result set is expected
		// to hold at least one row.
		rs.next();
		int i =0;
		while(true)
		{
			String kubun = rs.getString("REQ_TP_CD");
			
			if(kubun.equals("WFGB_I"))
			{
				// Values left in param by the previous column are cleared, so a column with no
				// default or null rule does not inherit one.
				param.remove("COLUMN_DEF");
				param.remove("NULLABLE");
				param.put("METHOD","ADD");
				param.put("COLUMN_NAME",rs.getString("ELEM_PHSC_NM"));
				param.put("TYPE_NAME",getType(rs.getString("TYPE_NAME"), rs.getString("COLUMN_SIZE"), rs.getString("DECIMAL_DIGITS")));
				if(!"1".equals(rs.getString("NULLABLE"))){
					if("0".equals(rs.getString("NULLABLE"))){
						param.put("NULLABLE"," NOT NULL");
					}else if("3".equals(rs.getString("NULLABLE"))){
						param.put("NULLABLE"," NOT NULL WITH DEFAULT ");
					}
				}
				// This reverses getCreateColumn: with NULLABLE "3", COLUMN_DEF goes in raw after
				// the NOT NULL WITH DEFAULT clause, and otherwise it gets a " DEFAULT " prefix.
				if(rs.getString("COLUMN_DEF")!=null && rs.getString("COLUMN_DEF").length()>0){
					if("3".equals(rs.getString("NULLABLE"))){
						param.put("COLUMN_DEF",rs.getString("COLUMN_DEF"));
					}else{
						param.put("COLUMN_DEF"," DEFAULT "+rs.getString("COLUMN_DEF"));
					}
				}	
			
				sb.append(replaceAllParam(ALTER_TABLE_PIECE_TEMPLET,param)).append("\n");
				if(!rs.next()){
					break;
				}
			}
			else
			{
				// This branch does not call next; the loop ends once getRow is past getRowCount.
				rs.removeRow();
	
		        if(rs.getRowCount()< rs.getRow()){
		        	break;
		        }
			}
			i++;
		}
		return sb.toString();
	}
	public String getCreateIndexDDL(String tableId, String indexId, HashMap param) throws Exception{
		
		CacheResultSet columnInfoRs = getIndexColumnInfo(tableId, indexId);			
		param.put("INDEX_COLUMN_LIST", getCreateIndexColumn(columnInfoRs));
		
		CacheResultSet partInfoRs = getIndexPartInfo(tableId, indexId);
		String result = null;
		// PART_CNT is parsed from its text form here, so it must be present and hold integer text,
		// unlike in getPartNum.
		int partNum = Integer.parseInt(param.get("PART_CNT").toString());
		// A count of 0 uses the segment template with only the first part-info row merged into
		// param; any other count builds __INDEX_SPACE_PART__ from all the rows.
		if(partNum == 0) {
			result = INDEX_TEMPLET_SEG;
			if(partInfoRs.next()){
				param.putAll(partInfoRs.getMap());
			}
		} else {
			result = INDEX_TEMPLET_PART;
			getIndexTableSpacePart(partNum, param, partInfoRs);
		}
		return replaceAllParam(result, param);
	}
	private int getPartNum(HashMap param){
		// A null or "" PART_CNT means 0. Any other value is cast to BigDecimal, so BigDecimal 4
		// gives 4 and a value of another type throws ClassCastException.
		return (param.get("PART_CNT")!=null&&!"".equals(param.get("PART_CNT"))?((BigDecimal)param.get("PART_CNT")).intValue():0);
	}
	/**
	 * Returns false when no tablespace info exists or when any step throws, and returns true once
	 * one TableSpace entry has been added.
	 */
	public boolean createTableSpaceDDL(String tableId, HashMap param) throws Exception{
		try{
			TtsbasicinfoReqDAO tsReqDao = new TtsbasicinfoReqDAO(this.dao.getDBAssistant());
			// REQ_ELEM_INFO_ID is written into the caller's map and stays there after the call.
			param.put("REQ_ELEM_INFO_ID",tableId);
	
			Map tsMap = tsReqDao.findAllTablespaceBasicInfoReq(param);
			CacheResultSet addInfo;
			// Request-side tablespace info takes priority. A null or empty map falls back to the
			// registered tables, and if those have no row either, nothing is generated.
			if(tsMap!=null && tsMap.size()>0){
				param.putAll(tsMap);
				TtsAddinfoReqDAO tsAddReqDao = new TtsAddinfoReqDAO(this.dao.getDBAssistant());
				addInfo = tsAddReqDao.findAllTablespaceAddInfoReq(param);
			}else{
				TtsbasicinfoDAO tsDao = new TtsbasicinfoDAO(this.dao.getDBAssistant());
				CacheResultSet tsInfo = tsDao.findAllTablespaceBasicInfo(tableId);
				if(tsInfo.next()){
					param.putAll(tsInfo.getMap());
				}else{
					return false;
				}
				TtsaddinfoDAO tsAddDao = new TtsaddinfoDAO(this.dao.getDBAssistant());
				addInfo = tsAddDao.findAllTablespaceAddInfo(tableId);
			}
			int partNum = getPartNum(param);
			String result = null;
			String fileName = null;
			// A count of 0 writes the segment template to TS_S_FILE_NAME with the first add-info
			// row merged. Otherwise the partitioned template goes to TS_P_FILE_NAME.
			if(partNum == 0) {
				result = TABLESPACE_TEMPLET_SEG;
				fileName = (String)param.get("TS_S_FILE_NAME");
				if(addInfo.next()){
					param.putAll(addInfo.getMap());
				}
			} else {
				result = TABLESPACE_TEMPLET_PART;
				fileName = (String)param.get("TS_P_FILE_NAME");
				getTableSpacePart(partNum, param, addInfo);
			}
			String ddl = replaceAllParam(result,param); 
			ddlObj.addDDL("TableSpace", fileName,ddl);
			return true;
		}catch (Exception e){
			log.print(128, "TABLESPACE INFO NOT FOUND==>"+e.getMessage());
			e.printStackTrace();
			return false;
		}
	}
	protected String getCreateColumnComment(CacheResultSet rs, HashMap param) throws Exception{
		StringBuffer sb = new StringBuffer();
		rs.initRow();
		int i=0;
		while(rs.next()){
			// This uses the same skip rule and the same separator as getCreateColumn, so comments
			// line up with columns. String.valueOf turns a null logical name into the text "null".
			if(!"WFGB_D".equals(rs.getString("REQ_TP_CD"))){
				if(sb.length()>0)sb.append(",\n");
				// ELEM_LGCL_NM is placed between single quotes, with each single quote in it doubled.
				sb.append(" ").append(rs.getString("ELEM_PHSC_NM")).append(" IS ").append("'").append(String.valueOf(rs.getString("ELEM_LGCL_NM")).replace("'", "''")).append("'");
			}
			i++;
		}
		return sb.toString();
	}
	private void getTableSpacePart(int partNum, Map param, CacheResultSet addInfo) throws Exception{
		StringBuffer result = new StringBuffer();
		int i = 0;
		// Every row is merged into param, so after the loop the map holds the last row's values.
		// PART_SEQ counts from 1, and the pieces are joined with "\n,\n"; no rows give an empty
		// string.
		while(addInfo.next()){
			if(i >0) result.append("\n,\n");
			param.putAll(addInfo.getMap());
			param.put("PART_SEQ",StringHelper.format(i+1,"000"));
			result.append(replaceAllParam(TABLESPACE_TEMPLET_PART_SEQ,(HashMap)param));
			i++;
		}
		param.put("__TABLE_SPACE_PART__",result.toString());
	}
	private void getIndexTableSpacePart(int partNum, Map param, CacheResultSet partInfo) throws Exception{
		StringBuffer result = new StringBuffer();
		int i = 0;

		// Works like getTableSpacePart, but joins the pieces with ",\n" and stores the result
		// under __INDEX_SPACE_PART__.
		while(partInfo.next()){
			if(i >0) result.append(",\n");
			param.putAll(partInfo.getMap());
			param.put("PART_SEQ",StringHelper.format(i+1,"000"));
			result.append(replaceAllParam(INDEX_TEMPLET_PART_SEQ,(HashMap)param));
			i++;
		}
		param.put("__INDEX_SPACE_PART__",result.toString());
	}
}
