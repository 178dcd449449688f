/*
 * Builds DDL scripts for one table from text templates, loaded per database type, whose {KEY}
 * placeholders are filled by replaceAllParam from a shared parameter map. Each script is handed to
 * a DDLObj with a category and a file name. generateDDL is the main path: it loads the templates,
 * lets the subclass set the file names, and records the request date and link id. It then adds
 * tablespace, table, foreign key, index and subclass DDL in that order and returns the collected
 * result. Column, key and index metadata come from DAO queries, which switch to history queries
 * when ddlGenType is "C". Every step writes into the same param map, so later steps see keys set
 * by earlier ones.
 */
package com.ixdevia.mm.server.structure;

import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnReqDAO;
import com.ixdevia.mm.server.MMAppInit;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;
import java.util.HashSet;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import jspeed.base.util.FileHelper;

/**
 * Subclasses supply file naming, column comments and extra DDL, and can override any template,
 * formatter or query below, because the shared state lives in protected or package-private fields.
 */
public abstract class AbstractDDLGen
{

	/**
	 * Element DAO behind every metadata query; its DB assistant is also given to each request and
	 * index DAO this class creates.
	 */
	protected TeleminfoDAO	 				dao	= null;
	protected TeleminfoReqDAO	  			 reqDao = null;
	/**
	 * Map from setParam. ST_DT, ST_DT_HIST and SESS_LANG_TYPE are copied from it into each column,
	 * key and FK query, and in mode "C" it is passed whole to the index queries. It starts empty,
	 * so those keys are null until setParam runs.
	 */
	HashMap in = new HashMap();
	/**
	 * The templates are null until getTemplate fills them, so the DDL builders need getTemplate to
	 * have run first, as generateDDL and generateDropTableDDL do.
	 */
	protected String	  CREATE_TABLE_TEMPLET;
	protected Logger		  log;
	protected String	  INDEX_TEMPLET;
	/**
	 * Table ids for which addIndexDDL emits create DDL even for WFGB_S indexes; it starts empty,
	 * and this class never adds to it.
	 */
	protected HashSet		dropCreateTable;
	protected String	  ALTER_TABLE_TEMPLET;
	protected String	  ALTER_TABLE_PIECE_TEMPLET;

	protected String	  DROP_TABLE_TEMPLET;
	protected String	  DROP_INDEX_TEMPLET;
	protected String		 DROP_PK_TEMPLET;
	protected String		 ALTER_PK_TEMPLET;
	protected String		 ALTER_FK_TEMPLET;
	protected String		 DROP_FK_TEMPLET;

	/**
	 * Created once per instance; every addDDL call in this class goes to this same object.
	 */
	protected DDLObj		ddlObj;
	protected String		templateDir;
	/**
	 * Set by generateDDL and copied into each metadata query; it stays null until that runs, as
	 * lnkInfoId does.
	 */
	protected String		reqDt;

	protected TtableindexcolumnDAO	 indexColumnDao;
	protected TtableindexcolumnReqDAO  indexColumnreqDao;

	/**
	 * Set by getIndexInfo or getPartIndex when request-side index rows exist. While it is true,
	 * index columns and partitions are read from the request DAO with reqDt. Nothing in this class
	 * sets it back to false.
	 */
	boolean isIndexReqFind = false;

	protected String lnkInfoId;

	/**
	 * Only "C" is tested, and it sends lookups to the history queries; any other value, the
	 * default "M" included, uses the detail and index DAOs.
	 */
	protected String ddlGenType = "M";

	/**
	 * Example: with DDL_TMPL_DIR set to "tmpl" and dbType "ORA", templateDir ends in "/tmpl/ORA".
	 * A missing file there is handled later by getTemplate's defaults.
	 */
	public AbstractDDLGen(TeleminfoDAO dao, String dbType) throws Exception
	{
		super();
		this.dao = dao;
		// The request DAO shares the given DAO's DB assistant.
		reqDao = new TeleminfoReqDAO(dao.getDBAssistant());

		ddlObj = new DDLObj();

		templateDir = MMAppInit.WEB_INF_REAL_PATH + "/"
				+ SysHandler.getInstance().getProperty("DDL_TMPL_DIR")
				+ "/" + dbType;
		log = LogService.getInstance().getLogger();

		dropCreateTable = new HashSet();
	}

	/**
	 * Call this before generateDDL when history mode or the ST_DT keys are wanted, since the
	 * queries read both from these fields.
	 */
	public void setParam(HashMap in, String ddlGenType) throws Exception {
		this.in = in;
		this.ddlGenType = ddlGenType;
	}


	/**
	 * Implementations put the file names into param; addTableDDL and addFKDDL later read
	 * TB_FILE_NAME and TB_ALT_FILE_NAME from it.
	 */
	protected abstract void getFile_Job_Name(HashMap param);

	/**
	 * The naming rule's job and file names (TB_FILE_NAME, TB_ALT_FILE_NAME ...) of the structure, after its
	 * naming base info has filled the keys param lacks. Failures are only logged.
	 */
	protected void putNamingRuleNames(HashMap param) {
		try {
			NamingCall call = new NamingCall((String) param.get("DAT_STRC_ID"));
			HashMap baseInfo = call.getBaseInfo();
			for (Object key : baseInfo.keySet()) {
				// Only keys that param lacks are filled, so values the caller already put take
				// precedence over the base info.
				if (param.get(key) == null) param.put(key, baseInfo.get(key));
			}
			// The naming rule's names go in last and overwrite any key with the same name.
			param.putAll(call.getNamingRuleObj().getDdlScript(param));
		} catch (Exception e) {
			// On failure the names are not set, and param keeps whatever was put before the error;
			// the caller carries on without them.
			log.print(128, "NAMING NOT FOUND==" + e.getMessage());
		}
	}

	/**
	 * 테이블 DDL을 생성한다.
	 * 
	 * @param tableId
	 * @param reqTpCd
	 * @param param
	 * @throws Exception
	 */
	public void addTableDDL(String tableId, String reqTpCd, HashMap param) throws Exception
	{
		// reqTpCd must not be null, since equals is called on it. Codes other than I, U and D add
		// nothing. Create and drop scripts go under TB_FILE_NAME, the alter script under
		// TB_ALT_FILE_NAME.
		if (reqTpCd.equals("WFGB_I"))
		{
			ddlObj.addDDL("Table", (String)param.get("TB_FILE_NAME"), getCreateTableDDL(tableId, param));
		}
		else if (reqTpCd.equals("WFGB_U"))
		{
			ddlObj.addDDL("Table", (String)param.get("TB_ALT_FILE_NAME"),
					getAlterTableDDL(tableId, param));
		}
		else if (reqTpCd.equals("WFGB_D"))
		{
			ddlObj.addDDL("Table", (String)param.get("TB_FILE_NAME"), getDropTableDDL(tableId, param));
		}
	}

	/**
	 * 외래키 DDL을 설정한다.
	 * 
	 * @param tableId
	 * @param reqTpCd
	 * @param param
	 * @throws Exception
	 */
	public void addFKDDL(String tableId, String reqTpCd, HashMap param) throws Exception
	{
		String fkResult = "";
		String fkId = null;
		String fkNamespace = null;
		// This first next() only tests that at least one FK row exists. initRow then rewinds, so
		// the loop below starts from the first row again.
		CacheResultSet fkInfoRs = getFKInfo(tableId, (String)param.get("TABLE_NAMESPACE"));
		if (fkInfoRs.next())
		{
			// Unless FK_PARSING_YN is "Y", no FK DDL is produced at all.
			if ("Y".equals(SysHandler.getInstance().getProperty("FK_PARSING_YN")))
			{
				fkInfoRs.initRow();
				while (fkInfoRs.next())
				{
					// Each FK row's own code replaces the reqTpCd argument, so the table's request
					// type does not decide the FK statements.
					reqTpCd = fkInfoRs.getString("REQ_TP_CD");
					fkId = fkInfoRs.getString("ELEM_INFO_ID");
					fkNamespace = fkInfoRs.getString("NAMESPACE");
					// These keys stay in param after the loop and hold the last FK row's values.
					param.put("FKENTITY_NAME", fkInfoRs.getString("FKENTITY_NAME"));
					param.put("FK_NAME", fkInfoRs.getString("FK_NAME"));
					param.put("PKENTITY_NAME", fkInfoRs.getString("PKENTITY_NAME"));
					CacheResultSet fkColumnInfoRs = getFKColumn(fkId, fkNamespace);
					// Sorting by KEY_SEQ pairs the FK and PK lists position by position. For
					// example, FK columns A,B referencing X,Y give " A, B" and " X, Y".
					fkColumnInfoRs.sort("KEY_SEQ", 1);
					param.put("FK_COLUMN_LIST", getCreateFKColumn(fkColumnInfoRs, "FKATTRIBUTE_NAME"));
					param.put("PK_COLUMN_LIST", getCreateFKColumn(fkColumnInfoRs, "PKATTRIBUTE_NAME"));
					if (reqTpCd.equals("WFGB_I"))
					{
						fkResult = fkResult + replaceAllParam(ALTER_FK_TEMPLET, param) + "\n";
						System.out.println("addFKDDL.WFGB_I==>" + fkResult);
					}
					else if (reqTpCd.equals("WFGB_U"))
					{
						// For an update, the old constraint is dropped before the new one is
						// added.
						fkResult = fkResult + replaceAllParam(DROP_FK_TEMPLET, param) + "\n";
						fkResult = fkResult + replaceAllParam(ALTER_FK_TEMPLET, param) + "\n";
						System.out.println("addFKDDL.WFGB_U==>" + fkResult);
					}
					else if (reqTpCd.equals("WFGB_D"))
					{
						fkResult = fkResult + replaceAllParam(DROP_FK_TEMPLET, param) + "\n";
						System.out.println("addFKDDL.WFGB_D==>" + fkResult);
					}
				}
				// All FK statements go into one script named "FK_" plus TB_FILE_NAME. It is added
				// even when no row matched I, U or D, and is then empty.
				ddlObj.addDDL("Foreign Key", "FK_" + param.get("TB_FILE_NAME"), fkResult);
			}
		}
	}

	public abstract void addOtherDDL(String reqTpCd, HashMap param) throws Exception;

	public boolean createTableSpaceDDL(String tableId, HashMap param) throws Exception
	{
		// Does nothing here, and generateDDL ignores the result; a subclass can override it to
		// emit tablespace DDL.
		return true;
	}

	protected String getIndexFileName(HashMap param)
	{
		// INDEX_NM comes from the index row that addIndexDDL copied into param: "IX_A" gives
		// "IX_A.sql", and a missing name gives "null.sql".
		return param.get("INDEX_NM") + ".sql";
	}

	/**
	 * 테이블 DDL 중, DROP 문장을 생성한다.
	 * 
	 * @param tableId
	 * @param param
	 * @throws Exception
	 */
	public CacheResultSet generateDropTableDDL(String tableId, HashMap param) throws Exception
	{
		// This path skips generateDDL, so templates and names are loaded here; reqDt is not set,
		// and the drop template needs no query.
		getTemplate();
		getFile_Job_Name(param);
		ddlObj.addDDL("Table", (String)param.get("TB_FILE_NAME"), getDropTableDDL(tableId, param));
		return ddlObj.toCacheResultSet();
	}

	/**
	 * DDL을 생성한다.
	 * 
	 * @param tableId
	 * @param reqDt
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet generateDDL(String tableId, String reqDt, String lnkInfoId, HashMap param) throws Exception
	{
		// Templates are reread on every call, so an edited template file is picked up by the next
		// generation.
		getTemplate();
		getFile_Job_Name(param);

		String kubun = (String)param.get("REQ_TP_CD");
		// reqDt and lnkInfoId must be stored before the steps below, because every metadata query
		// reads them from these fields.
		this.reqDt = reqDt;

		this.lnkInfoId = lnkInfoId;

		param.put("REQ_DT", reqDt);

		// The order matters: addTableDDL and addFKDDL put keys into param that later steps and
		// addOtherDDL can see, and addIndexDDL overwrites param with each index row.
		createTableSpaceDDL(tableId, param);
		addTableDDL(tableId, kubun, param);
		addFKDDL(tableId, kubun, param);
		addIndexDDL(tableId, param);
		addOtherDDL(kubun, param);
		return ddlObj.toCacheResultSet();
	}

	protected void addIndexDDL(String tableId, HashMap param) throws Exception
	{
		// getIndexInfo may set isIndexReqFind, which then decides where getCreateIndexDDL reads
		// the index columns.
		CacheResultSet indexRs = getIndexInfo(tableId);
		while (indexRs.next())
		{
			// The whole index row is copied into param, so templates see INDEX_NM and its other
			// fields. A key from an earlier row remains when a later row lacks it.
			param.putAll(indexRs.getMap());
			// Only "N" gives a plain index; any other value, null included, gives UNIQUE.
			if ("N".equals(indexRs.getString("UNIQ_YN")))
			{
				param.put("UNIQ_YN_NM", "");
			}
			else
			{
				param.put("UNIQ_YN_NM", "UNIQUE");
			}
			System.out.println(dropCreateTable + ":" + tableId);
			// For tables in dropCreateTable, every index that is not deleted gets create DDL,
			// unchanged ones included.
			if (dropCreateTable.contains(tableId))
			{
				// Drop scripts are added with a null file name, unlike creates, which use
				// getIndexFileName.
				if ("WFGB_D".equals(indexRs.getString("REQ_TP_CD")))
					ddlObj.addDDL("Index", null,
							getDropIndexDDL(tableId, indexRs.getString("INDEX_ID"), param));
				else
					createIndexDDL(tableId, indexRs, param, false);

			}
			else
			{
				if ("WFGB_S".equals(indexRs.getString("REQ_TP_CD")))
				{
					// 변경 없는 인덱스는 건너뛴다.
				}
				else
				{
					if ("WFGB_D".equals(indexRs.getString("REQ_TP_CD")))
						ddlObj.addDDL("Index", null,
								getDropIndexDDL(tableId, indexRs.getString("INDEX_ID"), param));
					else
						createIndexDDL(tableId, indexRs, param, false);
				}
			}
		}
	}

	protected void createIndexDDL(String tableId, CacheResultSet indexRs, HashMap param, boolean hasDrop)
			throws Exception
	{
		// The create script is built first. For a row that is not I, the drop statement is put in
		// front when hasDrop is set or the row is U, so an update becomes drop, newline, create.
		// addIndexDDL always passes false, so a WFGB_S row gets create only.
		String ddl = getCreateIndexDDL(tableId, indexRs.getString("INDEX_ID"), param);
		if (!"WFGB_I".equals(indexRs.getString("REQ_TP_CD")))
			if (hasDrop || "WFGB_U".equals(indexRs.getString("REQ_TP_CD")))
				ddl = getDropIndexDDL(tableId, indexRs.getString("INDEX_ID"), param)
						+ "\n" + ddl;

		ddlObj.addDDL("Index", getIndexFileName(param), ddl);
	}

	/**
	 * CREATE TABLE DDL 스크립트.
	 * 
	 * @param tableId
	 * @param param
	 * @return
	 */
	public String getCreateTableDDL(String tableId, HashMap param) throws Exception
	{
		String returnStr = CREATE_TABLE_TEMPLET;
		CacheResultSet columnInfoRs = getColumnInfo(tableId, (String)param.get("TABLE_NAMESPACE"));
		// Columns are ordered by ORDINAL_POSITION before getCreateColumn, which leaves out deleted
		// ones; the column and comment lists reach the template through param.
		columnInfoRs.sort("ORDINAL_POSITION", 1);
		param.put("COLUMN_LIST", getCreateColumn(columnInfoRs));
		param.put("COMMENT_LIST", getCreateColumnComment(columnInfoRs, param));

		return replaceAllParam(returnStr, param);
	}

	/**
	 * ALTER TABLE DDL 스크립트.
	 * 
	 * @param tableId
	 * @param param
	 * @return
	 */
	public String getAlterTableDDL(String tableId, HashMap param) throws Exception
	{
		String returnStr = ALTER_TABLE_TEMPLET;
		String result = "";

		CacheResultSet columnInfoRs = getColumnInfo(tableId, (String)param.get("TABLE_NAMESPACE"));
		// The PK drop comes before the column changes and the PK add after them. The script
		// therefore drops a changed or deleted key, alters the columns, then adds the new or
		// updated key over the altered columns.
		String pkResult = getAlterPKDDLByUD(tableId, param);

		columnInfoRs.sort("ORDINAL_POSITION", 1);
		param.put("COLUMN_LIST", getModifyColumn(columnInfoRs, param));
		param.put("COMMENT_LIST", getAlterColumnComment(columnInfoRs, param));
		// pkResult is null when no PK row is U or D, and then the script starts with the column
		// changes.
		if (pkResult != null)
			result = pkResult + "\n" + replaceAllParam(returnStr, param);
		else
			result = replaceAllParam(returnStr, param);

		pkResult = getAlterPKDDLByUI(tableId, param);
		if (pkResult != null)
			result += "\n" + pkResult;

		return result;
	}

	protected String getAlterColumnComment(CacheResultSet rs, HashMap param) throws Exception
	{
		// Reuses the create comments by default; a subclass can override this when alter scripts
		// need other comment statements.
		return getCreateColumnComment(rs, param);
	}

	/**
	 * modify column / add column 문장.
	 * 
	 * @param rs
	 * @return
	 */
	protected String getModifyColumn(CacheResultSet rs, HashMap param) throws Exception
	{
		StringBuffer sb = new StringBuffer();
		rs.initRow();
		int i = 0;
		String kubun;
		while (rs.next())
		{
			kubun = rs.getString("REQ_TP_CD");

			// These keys are cleared for every row so that an earlier column's values do not leak
			// into this one; a DROP COLUMN row, for example, carries no TYPE_NAME.
			param.remove("COLUMN_DEF");
			param.remove("TYPE_NAME");
			param.remove("NULLABLE");

			// kubun must not be null. Rows with other codes, such as WFGB_S, add nothing.
			if (kubun.equals("WFGB_I"))
			{ // Insert
				param.put("METHOD", "ADD");
				param.put("COLUMN_NAME", rs.getString("ELEM_PHSC_NM"));
				param.put("TYPE_NAME", getType(rs.getString("TYPE_NAME"), rs.getString("COLUMN_SIZE"),
						rs.getString("DECIMAL_DIGITS")));

				if (rs.getString("COLUMN_DEF") != null && rs.getString("COLUMN_DEF").length() > 0)
				{
					param.put("COLUMN_DEF", " DEFAULT " + rs.getString("COLUMN_DEF"));
				}
				if ("1".equals(rs.getString("NULLABLE")))
				{
					param.put("NULLABLE", " NULL");
				}
				else if ("0".equals(rs.getString("NULLABLE")))
				{
					param.put("NULLABLE", " NOT NULL");
				}
				sb.append(replaceAllParam(ALTER_TABLE_PIECE_TEMPLET, param)).append("\n");
			}
			else if (kubun.equals("WFGB_U"))
			{ // Update
				// An update row is skipped only when all five compare flags are "Y"; a single "N"
				// or a null flag yields a MODIFY.
				if ("Y".equals(rs.getString("NULLABLE_COMP_SAME_YN"))
						&& "Y".equals(rs.getString("TYPE_NAME_COMP_SAME_YN"))
						&& "Y".equals(rs.getString("COLUMN_SIZE_COMP_SAME_YN"))
						&& "Y".equals(rs.getString("DECIMAL_DIGITS_COMP_SAME_YN"))
						&& "Y".equals(rs.getString("COLUMN_DEF_COMP_SAME_YN")))
				{
				}
				else
				{
					param.put("METHOD", "MODIFY");
					param.put("COLUMN_NAME", rs.getString("ELEM_PHSC_NM"));
					param.put("TYPE_NAME", getType(rs.getString("TYPE_NAME"),
							rs.getString("COLUMN_SIZE"), rs.getString("DECIMAL_DIGITS")));

					if (rs.getString("COLUMN_DEF") != null && rs.getString("COLUMN_DEF").length() > 0)
					{
						param.put("COLUMN_DEF", " DEFAULT " + rs.getString("COLUMN_DEF"));
					}

						// NULL or NOT NULL is written only when nullability differs. For example,
						// a size change alone to 20 on a NUMBER column gives MODIFY with
						// "NUMBER(20)" and no nullability clause.
						if ("N".equals(rs.getString("NULLABLE_COMP_SAME_YN")))
						{
							if ("1".equals(rs.getString("NULLABLE")))
							{
								param.put("NULLABLE", " NULL");
							}
							else if ("0".equals(rs.getString("NULLABLE")))
							{
								param.put("NULLABLE", " NOT NULL");
							}
						}

					sb.append(replaceAllParam(ALTER_TABLE_PIECE_TEMPLET, param)).append("\n");
				}

			}
			else if (kubun.equals("WFGB_D"))
			{ // Delete
				// A drop needs only the column name, since TYPE_NAME, COLUMN_DEF and NULLABLE were
				// removed above.
				param.put("METHOD", "DROP COLUMN");
				param.put("COLUMN_NAME", rs.getString("ELEM_PHSC_NM"));
				sb.append(replaceAllParam(ALTER_TABLE_PIECE_TEMPLET, param)).append("\n");
			}
			i++;
		}
		// Each statement is followed by "\n"; the result is empty when no row needs a change.
		return sb.toString();
	}

	/**
	 * CREATE INDEX DDL 스크립트생성.
	 * 
	 * @param tableId
	 * @param indexId
	 * @return
	 */
	public String getCreateIndexDDL(String tableId, String indexId, HashMap param) throws Exception
	{
		// Columns are ordered by INDEX_ODR. INDEX_NM and the other index placeholders come from
		// the row that addIndexDDL already copied into param.
		String returnStr = INDEX_TEMPLET;
		CacheResultSet columnInfoRs = getIndexColumnInfo(tableId, indexId);
		columnInfoRs.sort("INDEX_ODR", 1);

		param.put("INDEX_COLUMN_LIST", getCreateIndexColumn(columnInfoRs));

		return replaceAllParam(returnStr, param);
	}

	/**
	 * DROP INDEX DDL 스크립트생성.
	 * 
	 * @param tableId
	 * @param indexId
	 * @return
	 */
	public String getDropIndexDDL(String tableId, String indexId, HashMap param) throws Exception
	{
		String returnStr = DROP_INDEX_TEMPLET;

		// tableId and indexId are not used here; the index name comes from param.
		return replaceAllParam(returnStr, param);
	}

	/**
	 * DROP TABLE DDL 스크립트생성.
	 * 
	 * @param tableId
	 * @return
	 */
	public String getDropTableDDL(String tableId, HashMap param) throws Exception
	{
		String returnStr = DROP_TABLE_TEMPLET;

		// tableId is not used here; the names come from param.
		return replaceAllParam(returnStr, param);
	}

	protected String replaceAllParam(String content, HashMap param)
	{
		return StringUtils.replaceAllParam(content, param);
	}

	/**
	 * 해당 데이터베이스에 맞는 템플릿를 가져온다.
	 * 
	 * @throws Exception
	 */
	protected void getTemplate() throws Exception
	{
		// Each template is read from its own file in templateDir. An exception on any read falls
		// back to the built-in default for that template only, so a directory missing some files
		// still yields a full set.
		try
		{
			CREATE_TABLE_TEMPLET = new String(FileHelper.getFileContent(templateDir
					+ "/createTable.txt"));
		}
		catch (Exception e)
		{
			CREATE_TABLE_TEMPLET = "CREATE TABLE {OWNER}.{TABLE_NAME} ( {COLUMN_LIST} );";
		}

		try
		{
			ALTER_TABLE_TEMPLET = new String(FileHelper
					.getFileContent(templateDir + "/alterTable.txt"));
		}
		catch (Exception e)
		{
			ALTER_TABLE_TEMPLET = "ALTER TABLE {OWNER}.{TABLE_NAME} {COLUMN_LIST}; ";
		}

		try
		{
			INDEX_TEMPLET = new String(FileHelper.getFileContent(templateDir + "/createIndex.txt"));
		}
		catch (Exception e)
		{
			INDEX_TEMPLET = "CREATE        INDEX {OWNER}.{INDEX_NM}  ON  {OWNER}.{TABLE_NAME}  ( {INDEX_COLUMN_LIST}  ) ;";
		}

		try
		{
			DROP_INDEX_TEMPLET = new String(FileHelper.getFileContent(templateDir + "/dropIndex.txt"));
		}
		catch (Exception e)
		{
			DROP_INDEX_TEMPLET = "DROP        INDEX {OWNER}.{INDEX_NM}  ;   ";
		}

		try
		{
			DROP_TABLE_TEMPLET = new String(FileHelper.getFileContent(templateDir + "/dropTable.txt"));
		}
		catch (Exception e)
		{
			DROP_TABLE_TEMPLET = "DROP        TABLE {OWNER}.{TABLE_NAME}  ;  ";
		}

		try
		{
			ALTER_TABLE_PIECE_TEMPLET = new String(FileHelper.getFileContent(templateDir
					+ "/alterTable_piece.txt"));
		}
		catch (Exception e)
		{
			// This default prefixes the table with TABLE_SCHEMA, while the others use OWNER, so
			// param needs TABLE_SCHEMA for this piece.
			ALTER_TABLE_PIECE_TEMPLET = "ALTER TABLE {TABLE_SCHEMA}.{TABLE_NAME} {METHOD} {COLUMN_NAME} {TYPE_NAME} {COLUMN_DEF} {NULLABLE};    ";
		}

		try
		{
			ALTER_PK_TEMPLET = new String(FileHelper.getFileContent(templateDir + "/alterPK.txt"));
		}
		catch (Exception e)
		{
			ALTER_PK_TEMPLET = "ALTER TABLE {OWNER}.{TABLE_NAME} ADD CONSTRAINT {PK_NAME} PRIMARY KEY ( {PK_COLUMN_LIST} );    ";
		}

		try
		{
			DROP_PK_TEMPLET = new String(FileHelper.getFileContent(templateDir + "/dropPK.txt"));
		}
		catch (Exception e)
		{
			DROP_PK_TEMPLET = "ALTER TABLE {OWNER}.{TABLE_NAME} DROP CONSTRAINT {PK_NAME};\n ";
		}

		try
		{
			ALTER_FK_TEMPLET = new String(FileHelper.getFileContent(templateDir + "/alterFK.txt"));
		}
		catch (Exception e)
		{
			ALTER_FK_TEMPLET = "ALTER TABLE {OWNER}.{FKENTITY_NAME} ADD CONSTRAINT {FK_NAME} \nFOREIGN KEY ({FK_COLUMN_LIST}) REFERENCES {OWNER}.{PKENTITY_NAME} ({PK_COLUMN_LIST});  \n";
		}
		try
		{
			DROP_FK_TEMPLET = new String(FileHelper.getFileContent(templateDir + "/dropFK.txt"));
		}
		catch (Exception e)
		{
			DROP_FK_TEMPLET = "ALTER TABLE {OWNER}.{FKENTITY_NAME} DROP CONSTRAINT {FK_NAME};\n ";
		}
	}

	/**
	 * Example: a row A of type VARCHAR2, size 10, NULLABLE "0" and COLUMN_DEF 'X' gives " A
	 * VARCHAR2(10) NOT NULL  DEFAULT 'X'"; rows are joined by ",\n".
	 */
	protected String getCreateColumn(CacheResultSet rs) throws Exception
	{
		StringBuffer sb = new StringBuffer();
		rs.initRow();
		int i = 0;
		while (rs.next())
		{
			// Deleted columns are left out of a create script.
			if (!"WFGB_D".equals(rs.getString("REQ_TP_CD")))
			{
				// The separator goes before every column except the first, so no trailing comma is
				// left.
				if (sb.length() > 0)
				{
					sb.append(",\n");
				}

				sb.append(" ").append(rs.getString("ELEM_PHSC_NM")).append("  ")
						.append(
								getType(rs.getString("TYPE_NAME"), rs.getString("COLUMN_SIZE"), rs
										.getString("DECIMAL_DIGITS")));

				// A NULLABLE value other than "0", "1" or "3" emits no nullability clause.
				if ("1".equals(rs.getString("NULLABLE")))
				{
					sb.append(" NULL ");
				}
				else if ("0".equals(rs.getString("NULLABLE")))
				{
					sb.append(" NOT NULL ");
				}
				else if ("3".equals(rs.getString("NULLABLE")))
				{
					sb.append(" NOT NULL WITH DEFAULT ");
				}

				if (rs.getString("COLUMN_DEF") != null && rs.getString("COLUMN_DEF").length() > 0)
				{
					// With "3", the default value follows "NOT NULL WITH DEFAULT" directly,
					// without a DEFAULT keyword.
					if ("3".equals(rs.getString("NULLABLE")))
					{
						sb.append(rs.getString("COLUMN_DEF"));
					}
					else
					{
						sb.append(" DEFAULT ").append(rs.getString("COLUMN_DEF"));
					}
				}
			}
			i++;
		}
		return sb.toString();
	}

	protected String getCreateIndexColumn(CacheResultSet rs) throws Exception
	{
		// Each entry is the column name and its INDEX_SORT value, joined by ",\n", in the order
		// the caller sorted the rows.
		StringBuffer sb = new StringBuffer();
		rs.initRow();
		int i = 0;
		while (rs.next())
		{
			if (sb.length() > 0)
			{
				sb.append(",\n");
			}

			sb.append(" ").append(rs.getString("ELEM_PHSC_NM")).append(" ").append(
					rs.getString("INDEX_SORT"));

			i++;
		}

		return sb.toString();
	}

	protected abstract String getCreateColumnComment(CacheResultSet rs, HashMap param) throws Exception;

	/**
	 * One COMMENT ON COLUMN per row, except deleted ones and, with skipUnchanged, unchanged
	 * (WFGB_S) ones. Each is followed by ";\n", and with no qualifying rows the result is empty.
	 * initRow rewinds so earlier passes over rs do not matter. The owner prefix is added only when
	 * OWNER is non-empty. The column name and comment are read from nameColumn and commentColumn.
	 * Example: columns A and B of O.T give
	 * "COMMENT ON COLUMN O.T.A IS '..';\nCOMMENT ON COLUMN O.T.B IS '..';\n".
	 */
	protected String getColumnCommentStatements(CacheResultSet rs, HashMap param, boolean skipUnchanged, String nameColumn,
			String commentColumn) throws Exception {
		StringBuffer sb = new StringBuffer();
		rs.initRow();
		while (rs.next()) {		
			// && binds tighter than ||, so deleted rows are always skipped and WFGB_S rows only
			// when skipUnchanged is set.
			if ("WFGB_D".equals(rs.getString("REQ_TP_CD")) || skipUnchanged && "WFGB_S".equals(rs.getString("REQ_TP_CD"))) {
				continue;
			}
			// The separator goes before every statement but the first; the last one is closed
			// after the loop.
			if (sb.length() > 0) {
				sb.append(";\n");
			}
			
			sb.append("COMMENT ON COLUMN ");
			if (param.get("OWNER") != null && !"".equals(param.get("OWNER"))) {
				sb.append(param.get("OWNER")).append(".");
			}
			sb.append(param.get("TABLE_NAME")).append(".")
					.append(rs.getString(nameColumn))
					.append(" IS '")
					.append(String.valueOf(rs.getString(commentColumn)).replace("'", "''")).append("'");
		}
		if (sb.length() > 0) {
			sb.append(";\n");
		}
		return sb.toString();
	}

	protected CacheResultSet getIndexColumnInfo(String tableId, String indexId) throws Exception
	{
		// In mode "C" the query uses the shared in map, and tableId and indexId are not passed.
		if ("C".equals(ddlGenType))
		{
			return dao.getLowerElemInfoListByTypeHistddl(ElementTypeHandler.getInstance()
					.getElementType("ModelIndexColumn"), in);
		}
		else if (!isIndexReqFind)
		{
			// Both DAOs are created on first use and reused for later indexes.
			if (indexColumnDao == null)
				indexColumnDao = new TtableindexcolumnDAO(dao.getDBAssistant());

			return indexColumnDao.findIndexColumn(tableId, indexId);
		}
		else
		{
			if (indexColumnreqDao == null)
				indexColumnreqDao = new TtableindexcolumnReqDAO(dao.getDBAssistant());

			return indexColumnreqDao.findIndexColumn(tableId, indexId, reqDt);
		}
	}

	protected CacheResultSet getIndexPartInfo(String tableId, String indexId) throws Exception
	{
		// Follows the same isIndexReqFind switch as getIndexColumnInfo, so partitions and columns
		// come from the same side.
		if (!isIndexReqFind)
		{
			if (indexColumnDao == null)
				indexColumnDao = new TtableindexcolumnDAO(dao.getDBAssistant());
			return indexColumnDao.findIndexPart(tableId, indexId);
		}
		else
		{
			if (indexColumnreqDao == null)
				indexColumnreqDao = new TtableindexcolumnReqDAO(dao.getDBAssistant());

			return indexColumnreqDao.findIndexPart(tableId, indexId, reqDt);
		}
	}

	protected CacheResultSet getColumnInfo(String id, String namespace) throws Exception
	{
		// The query map combines the element id and namespace, the stored reqDt and lnkInfoId, and
		// three keys from the setParam map.
		HashMap in = new HashMap();
		in.put("ELEM_INFO_ID", id);
		in.put("REQ_DT", reqDt);
		in.put("NAMESPACE", namespace);
		in.put("LNK_INFO_ID", lnkInfoId);
		in.put("ST_DT", this.in.get("ST_DT"));
		in.put("ST_DT_HIST", this.in.get("ST_DT_HIST"));
		in.put("SESS_LANG_TYPE", this.in.get("SESS_LANG_TYPE"));

		CacheResultSet rs = null;
		if ("C".equals(ddlGenType)) {
			rs = dao.getLowerElemInfoListByTypeHistddl(ElementTypeHandler.getInstance().getElementType("Attribute"), in);
		} else {
			rs = dao.findLowerDetailListByType(ElementTypeHandler.getInstance().getElementType("Attribute"), in);
		}

		// Sorted here by ORDINAL_POSITION, and the callers in this class sort again by the same
		// key.
		rs.sort("ORDINAL_POSITION", 1);
		return rs;
	}

	protected CacheResultSet getCompareColumnInfo(String id, String namespace) throws Exception
	{
		HashMap in = new HashMap();
		// The same id is used for both the request and the element key; only reqDt is added,
		// without namespace or link id.
		in.put("REQ_ELEM_INFO_ID", id);
		in.put("ELEM_INFO_ID", id);
		in.put("REQ_DT", reqDt);

		CacheResultSet rs = reqDao.findAttributeCompareElemInfoReq(in);
		rs.sort("ORDINAL_POSITION", 1);
		return rs;
	}

	protected CacheResultSet getIndexInfo(String tableId) throws Exception
	{

		if ("C".equals(ddlGenType)) {
			return dao.getLowerElemInfoListByTypeHistddl(ElementTypeHandler.getInstance().getElementType("ModelIndex"), in);
		} else {
			// Request rows for this table and reqDt take precedence. Only when there are none do
			// the current table index rows apply, with isIndexReqFind left as it was.
			TtableindexReqDAO indexReqDao = new TtableindexReqDAO(dao.getDBAssistant());
			HashMap param = new HashMap();
			param.put("REQ_ELEM_INFO_ID", tableId);
			param.put("REQ_DT", reqDt);
			CacheResultSet rs = indexReqDao.findAllTableindexReq(param);
			if (rs.getRowCount() > 0) {
				isIndexReqFind = true;
				return rs;
			}
			TtableindexDAO indexDao = new TtableindexDAO(dao.getDBAssistant());
			return indexDao.findAllTableindex(tableId);
		}
	}

	protected String getPartIndex(String tableId, HashMap param) throws Exception
	{

		StringBuffer sb = new StringBuffer();

		TtableindexReqDAO indexReqDao = new TtableindexReqDAO(dao.getDBAssistant());
		TtableindexDAO indexDao = new TtableindexDAO(dao.getDBAssistant());
		HashMap in = new HashMap();
		in.put("REQ_ELEM_INFO_ID", tableId);
		in.put("REQ_DT", reqDt);
		CacheResultSet rs = null;

		// Same precedence as getIndexInfo: request partition indexes first, then the table's
		// current ones. Setting the flag here makes the column and partition lookups below use the
		// request DAO.
		rs = indexReqDao.findExistPartIndexReq(in);
		if (rs.getRowCount() > 0)
		{
			isIndexReqFind = true;
		}
		else
		{
			rs = indexDao.findExistPartIndex(tableId);
		}

		// Only the first partitioned index found is used.
		if (rs.next())
		{
			sb.append("PARTITION BY RANGE (");
			// Output looks like "PARTITION BY RANGE (C1,C2 NULLS LAST)", then "(", one PARTITION
			// line per partition joined by ",\n", then ")".
			CacheResultSet columnRs = getIndexColumnInfo(tableId, rs.getString("INDEX_ID"));
			int i = 0;
			while (columnRs.next())
			{
				if (i > 0)
					sb.append(",");
				sb.append(columnRs.getString("ELEM_PHSC_NM"));
				i++;
				i++;
			}
			sb.append(" NULLS LAST)").append("\n");
			sb.append("(");
			sb.append("\n");
			CacheResultSet partRs = getIndexPartInfo(tableId, rs.getString("INDEX_ID"));
			int i1 = 0;
			while (partRs.next())
			{
				if (i1 > 0)
					sb.append(",\n");
				// Each partition reads as "PARTITION P1 STARTING FROM (v1) INCLUSIVE ENDING AT
				// (v2) INCLUSIVE IN" followed by the TABLESPACE value from param.
				sb.append("PARTITION").append(" ").append(partRs.getString("PART_NM")).append(" ")
						.append("STARTING FROM").append(" (").append(partRs.getString("PART_VAL"))
						.append(") ").append("INCLUSIVE ENDING AT").append(" (").append(
								partRs.getString("PART_VAL_2")).append(") ").append("INCLUSIVE IN")
						.append(" ").append(param.get("TABLESPACE"));
				i1++;
				i1++;
			}
			sb.append("\n");
			sb.append(")");
		}
		return sb.toString();
	}

	protected String getCreatePKColumn(CacheResultSet rs) throws Exception
	{
		// Example: key columns A and B give " A,\n B"; deleted columns are left out.
		StringBuffer sb = new StringBuffer();
		rs.initRow();
		int i = 0;
		while (rs.next())
		{
			if (!"WFGB_D".equals(rs.getString("REQ_TP_CD")))
			{
				if (sb.length() > 0)
					sb.append(",\n");
				sb.append(" ").append(rs.getString("ELEM_PHSC_NM"));
			}
			i++;
		}
		return sb.toString();
	}

	protected String getCreateFKColumn(CacheResultSet rs, String type) throws Exception
	{
		// type names the column to read, FKATTRIBUTE_NAME or PKATTRIBUTE_NAME. Rows A and B give "
		// A, B", and deleted rows are left out.
		StringBuffer sb = new StringBuffer();
		rs.initRow();
		int i = 0;
		while (rs.next())
		{
			if (!"WFGB_D".equals(rs.getString("REQ_TP_CD")))
			{
				if (sb.length() > 0)
					sb.append(",");
				sb.append(" ").append(rs.getString(type));
			}
			i++;
		}
		return sb.toString();
	}

	protected String getAlterPKDDL(String tableId, HashMap param) throws Exception
	{
		String returnStr = "";
		// Only the first PK row decides the result; null means no PK row at all or an unchanged
		// (WFGB_S) key.
		CacheResultSet pkInfoRs = getPKInfo(tableId, (String)param.get("TABLE_NAMESPACE"));
		String pkId;
		String pkNamespace;

		if (pkInfoRs.next())
		{
			if (pkInfoRs.getString("REQ_TP_CD").equals("WFGB_S"))
			{
				return null;
			}
			pkId = pkInfoRs.getString("ELEM_INFO_ID");
			pkNamespace = pkInfoRs.getString("NAMESPACE");
			// PK_NAME is needed by both the add and the drop template, so it is set before
			// choosing between them.
			param.put("PK_NAME", pkInfoRs.getString("PK_NAME"));

			if (!"WFGB_D".equals(pkInfoRs.getString("REQ_TP_CD")))
			{
				CacheResultSet pkColumnInfoRs = getPKColumn(pkId, pkNamespace);
				pkColumnInfoRs.sort("KEY_SEQ", 1);
				param.put("PK_COLUMN_LIST", getCreatePKColumn(pkColumnInfoRs));
				returnStr = replaceAllParam(ALTER_PK_TEMPLET, param);
			}
			else
			{
				returnStr = replaceAllParam(DROP_PK_TEMPLET, param);
			}
		}
		else
		{
			return null;
		}

		return returnStr;
	}

	protected String getAlterPKDDLByUD(String tableId, HashMap param) throws Exception
	{
		CacheResultSet pkInfoRs = getPKInfo(tableId, (String)param.get("TABLE_NAMESPACE"));
		String pkId;
		String pkNamespace;

		// Returns the drop for the first PK row coded U or D, otherwise null. PK_NAME is set from
		// every row scanned, so it keeps the last scanned name.
		while (pkInfoRs.next())
		{
			pkId = pkInfoRs.getString("ELEM_INFO_ID");
			pkNamespace = pkInfoRs.getString("NAMESPACE");
			param.put("PK_NAME", pkInfoRs.getString("PK_NAME"));

			if (pkInfoRs.getString("REQ_TP_CD").equals("WFGB_U")
					|| pkInfoRs.getString("REQ_TP_CD").equals("WFGB_D"))
			{
				return replaceAllParam(DROP_PK_TEMPLET, param);
			}
		}
		return null;
	}

	protected String getAlterPKDDLByUI(String tableId, HashMap param) throws Exception
	{
		CacheResultSet pkInfoRs = getPKInfo(tableId, (String)param.get("TABLE_NAMESPACE"));
		String pkId;
		String pkNamespace;

		// Returns the add for the first PK row coded U or I, with its columns ordered by KEY_SEQ,
		// otherwise null.
		while (pkInfoRs.next())
		{
			pkId = pkInfoRs.getString("ELEM_INFO_ID");
			pkNamespace = pkInfoRs.getString("NAMESPACE");
			param.put("PK_NAME", pkInfoRs.getString("PK_NAME"));

			if ("WFGB_U".equals(pkInfoRs.getString("REQ_TP_CD"))
					|| "WFGB_I".equals(pkInfoRs.getString("REQ_TP_CD")))
			{
				CacheResultSet pkColumnInfoRs = getPKColumn(pkId, pkNamespace);
				pkColumnInfoRs.sort("KEY_SEQ", 1);
				param.put("PK_COLUMN_LIST", getCreatePKColumn(pkColumnInfoRs));

				return replaceAllParam(ALTER_PK_TEMPLET, param);
			}
		}
		return null;
	}

	protected String getAlterFKDDLByUD(String tableId, HashMap param) throws Exception
	{
		CacheResultSet fkInfoRs = getFKInfo(tableId, (String)param.get("TABLE_NAMESPACE"));
		String reqTpCd = "";
		String fkId = "";
		String fkNamespace = "";
		String fkResult = null;
		while (fkInfoRs.next())
		{
			reqTpCd = fkInfoRs.getString("REQ_TP_CD");
			fkId = fkInfoRs.getString("ELEM_INFO_ID");
			fkNamespace = fkInfoRs.getString("NAMESPACE");
			param.put("FKENTITY_NAME", fkInfoRs.getString("FKENTITY_NAME"));
			param.put("FK_NAME", fkInfoRs.getString("FK_NAME"));
			param.put("PKENTITY_NAME", fkInfoRs.getString("PKENTITY_NAME"));
			CacheResultSet fkColumnInfoRs = getFKColumn(fkId, fkNamespace);
			param.put("FK_COLUMN_LIST", getCreateFKColumn(fkColumnInfoRs, "FKATTRIBUTE_NAME"));
			param.put("PK_COLUMN_LIST", getCreateFKColumn(fkColumnInfoRs, "PKATTRIBUTE_NAME"));
			if (reqTpCd.equals("WFGB_U") || reqTpCd.equals("WFGB_D"))
			{
				// Statements build up, each followed by "\n". The result stays null when no FK is
				// U or D, so a caller can tell "nothing" from text.
				fkResult = (fkResult == null ? "" : fkResult) + replaceAllParam(DROP_FK_TEMPLET, param) + "\n";
			}
		}

		return fkResult;
	}

	protected String getAlterFKDDLByUI(String tableId, HashMap param) throws Exception
	{
		CacheResultSet fkInfoRs = getFKInfo(tableId, (String)param.get("TABLE_NAMESPACE"));
		String reqTpCd = "";
		String fkId = "";
		String fkNamespace = "";
		String fkResult = null;
		while (fkInfoRs.next())
		{
			reqTpCd = fkInfoRs.getString("REQ_TP_CD");
			fkId = fkInfoRs.getString("ELEM_INFO_ID");
			fkNamespace = fkInfoRs.getString("NAMESPACE");
			param.put("FKENTITY_NAME", fkInfoRs.getString("FKENTITY_NAME"));
			param.put("FK_NAME", fkInfoRs.getString("FK_NAME"));
			param.put("PKENTITY_NAME", fkInfoRs.getString("PKENTITY_NAME"));
			CacheResultSet fkColumnInfoRs = getFKColumn(fkId, fkNamespace);
			param.put("FK_COLUMN_LIST", getCreateFKColumn(fkColumnInfoRs, "FKATTRIBUTE_NAME"));
			param.put("PK_COLUMN_LIST", getCreateFKColumn(fkColumnInfoRs, "PKATTRIBUTE_NAME"));
			if (reqTpCd.equals("WFGB_U") || reqTpCd.equals("WFGB_I"))
			{
				// Same build-up as getAlterFKDDLByUD, for added or updated FKs through the add
				// template.
				fkResult = (fkResult == null ? "" : fkResult) + replaceAllParam(ALTER_FK_TEMPLET, param) + "\n";
			}
		}
		return fkResult;
	}

	protected CacheResultSet getPKInfo(String id, String namespace) throws Exception
	{
		HashMap in = new HashMap();
		in.put("ELEM_INFO_ID", id);
		in.put("REQ_DT", reqDt);
		in.put("NAMESPACE", namespace);
		in.put("LNK_INFO_ID", lnkInfoId);

		in.put("ST_DT", this.in.get("ST_DT"));
		in.put("ST_DT_HIST", this.in.get("ST_DT_HIST"));
		in.put("SESS_LANG_TYPE", this.in.get("SESS_LANG_TYPE"));

		CacheResultSet rs = null;
		// The same query map and "C" switch are used by getPKColumn, getFKInfo and getFKColumn,
		// which differ only in the element type requested.
		if ("C".equals(ddlGenType)) {
			rs = dao.getLowerElemInfoListByTypeHistddl(ElementTypeHandler.getInstance().getElementType("ModelPK"), in);
		} else {
			rs = dao.findLowerDetailListByType(ElementTypeHandler.getInstance().getElementType("ModelPK"), in);
		}
		return rs;
	}

	protected CacheResultSet getPKColumn(String id, String namespace) throws Exception
	{
		HashMap in = new HashMap();
		in.put("ELEM_INFO_ID", id);
		in.put("REQ_DT", reqDt);
		in.put("NAMESPACE", namespace);
		in.put("LNK_INFO_ID", lnkInfoId);

		in.put("ST_DT", this.in.get("ST_DT"));
		in.put("ST_DT_HIST", this.in.get("ST_DT_HIST"));
		in.put("SESS_LANG_TYPE", this.in.get("SESS_LANG_TYPE"));

		CacheResultSet rs = null;
		if ("C".equals(ddlGenType)) {
			rs = dao.getLowerElemInfoListByTypeHistddl(ElementTypeHandler.getInstance().getElementType("ModelPKColumn"), in);
		} else {
			rs = dao.findLowerDetailListByType(ElementTypeHandler.getInstance().getElementType("ModelPKColumn"), in);
		}
		return rs;
	}

	protected CacheResultSet getFKInfo(String id, String namespace) throws Exception
	{
		HashMap in = new HashMap();
		in.put("ELEM_INFO_ID", id);
		in.put("REQ_DT", reqDt);
		in.put("NAMESPACE", namespace);
		in.put("LNK_INFO_ID", lnkInfoId);

		in.put("ST_DT", this.in.get("ST_DT"));
		in.put("ST_DT_HIST", this.in.get("ST_DT_HIST"));
		in.put("SESS_LANG_TYPE", this.in.get("SESS_LANG_TYPE"));

		CacheResultSet rs = null;
		if ("C".equals(ddlGenType)) {
			rs = dao.getLowerElemInfoListByTypeHistddl(ElementTypeHandler.getInstance().getElementType("ModelFK"), in);
		} else {
			rs = dao.findLowerDetailListByType(ElementTypeHandler.getInstance().getElementType("ModelFK"), in);
		}
		return rs;
	}

	protected CacheResultSet getFKColumn(String id, String namespace) throws Exception
	{
		HashMap in = new HashMap();
		in.put("ELEM_INFO_ID", id);
		in.put("REQ_DT", reqDt);
		in.put("NAMESPACE", namespace);
		in.put("LNK_INFO_ID", lnkInfoId);
		in.put("ST_DT", this.in.get("ST_DT"));
		in.put("ST_DT_HIST", this.in.get("ST_DT_HIST"));
		in.put("SESS_LANG_TYPE", this.in.get("SESS_LANG_TYPE"));

		CacheResultSet rs = null;
		if ("C".equals(ddlGenType)) {
			rs = dao.getLowerElemInfoListByTypeHistddl(ElementTypeHandler.getInstance().getElementType("ModelFKColumn"), in);
		} else {
			rs = dao.findLowerDetailListByType(ElementTypeHandler.getInstance().getElementType("ModelFKColumn"), in);
		}
		return rs;
	}

	/**
	 * DROP CONSTRAINT ~ 문장. 하나의 구문만 가져온다.
	 * 
	 * @param constraintName
	 * @param tableName
	 * @return
	 */
	public String getDropConstraintDDL(String constraintName, String tableName) throws Exception
	{
		StringBuffer sb = new StringBuffer();

		// Example: ("PK_T", "O.T") gives "ALTER TABLE O.T DROP CONSTRAINT PK_T", with no semicolon
		// and no owner added.
		sb.append("ALTER TABLE ").append(tableName);
		sb.append(" DROP CONSTRAINT ").append(constraintName);

		return sb.toString();
	}

	/**
	 * TYPE 이름을 반환한다.
	 * 
	 * @param typeName
	 * @param COLUMN_SIZE
	 * @param DECIMAL_DIGITS
	 * @return
	 */
	protected String getType(String typeName, String COLUMN_SIZE, String DECIMAL_DIGITS)
	{
		// A null size returns the bare name even when digits are given. ("VARCHAR2","20",null)
		// gives "VARCHAR2(20)".
		if (COLUMN_SIZE == null)
		{
			return typeName;
		}
		else if (DECIMAL_DIGITS == null)
		{
			return typeName + "(" + COLUMN_SIZE + ")";
		}
		else
		{
			// Example: ("NUMBER","10","2") gives "NUMBER(10,2)".
			return typeName + "(" + COLUMN_SIZE + "," + DECIMAL_DIGITS + ")";
		}
	}

}
