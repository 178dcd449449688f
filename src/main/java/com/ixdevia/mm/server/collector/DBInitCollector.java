/*
 * Reads schemas, views, tables, columns, keys, indexes and procedures from a source database
 * through MetaFromDB and queues each as an element row plus a parent-child relation row,
 * committing all of them in one transaction. The constructor begins the DAO transaction and runs
 * init, which loads the filters; runImport then walks the schemas via insertSchema, flushes both
 * batches, commits and closes. Every step shares the mutable param map: each result row is merged
 * into it, given a type, names, id and namespace, then handed to insertDB. Tables and views record
 * their ids in entityInfo and columns in columnId, so later key and index steps can find their
 * parents.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.structure.TlnkinfofilterDAO;
import com.ixdevia.mm.dao.ufw.TdbmsdatatypemapDAO;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.websvc.WebServiceConfig;

public class DBInitCollector implements ICollector {
	/**
	 * Runs the adapter queries and fetches view and procedure source text; released in close.
	 */
	protected MetaFromDB fromDB;

	/**
	 * Holds the link settings given to the constructor plus the fields of the row being processed.
	 * Keys left over from an earlier row stay until overwritten or removed, which is why several
	 * steps remove TABLE_NAME or ELEM_LGCL_NM before reading rows.
	 */
	HashMap param;

	/**
	 * Owns the transaction; relDao is built on its DB assistant so relation rows are queued
	 * alongside the element rows.
	 */
	TeleminfoDAO dao;
	
	TelemrelDAO relDao;

	ArrayList schemaInfo;

	/**
	 * Incremented once per insertDB call and reported by getChangeCount.
	 */
	int totalCount;

	/**
	 * Volatile so a flag set by interrupt on another thread is seen by the collecting thread at
	 * its next insertDB.
	 */
	volatile boolean isInterrupted;

	/**
	 * Maps "SCHEMA.NAME" of each collected table or view to its element id; insertTable starts a
	 * fresh map.
	 */
	HashMap entityInfo;

	/**
	 * Element type id to an ordered list of {INCLUDE_YN, FILTER_STR} pairs, where FILTER_STR is a
	 * regular expression.
	 */
	HashMap filterMap;

	/**
	 * FK column ids already flagged IS_FK, so a column in several foreign keys is flagged once per
	 * run.
	 */
	HashSet unique;

	/**
	 * Key is the table element id directly followed by the column name, with no separator, e.g.
	 * "T1" and "ID" give "T1ID".
	 */
	HashMap columnId;

	String prefix;

	String charSet = null;

	String productName;
	
	/**
	 * Loaded on first use in touchValue: upper-cased DBMS type name to {SCAL_YN, PRCS_YN}.
	 */
	Map dataTypeMap;

	/**
	 * Upper-cased DBMS type name to the upper-cased type it is converted to.
	 */
	Map cvtDataTypeMap;

	/**
	 * The transaction is begun before init runs; if init fails it is rolled back, and close runs
	 * in finally so connections are released even when the rollback throws, then the original
	 * error is rethrown.
	 */
	public DBInitCollector(HashMap param) throws Exception {
		this.param = param;
		this.productName = (String) param.get("PRDT_CD");
		String lnkInfoId = (String) param.get("LNK_INFO_ID");
		this.charSet = (String) param.get("CHARSET");
		// prefix: the part of the link id between the first '/' after index 20 and the last '/'
		int pos = lnkInfoId.indexOf("/", 20);
		int pos1 = lnkInfoId.lastIndexOf("/");
		// If no '/' exists at or after index 20, pos is -1 and the prefix starts at index 0.
		prefix = lnkInfoId.substring(pos + 1, pos1);
		fromDB = new MetaFromDB((String) param.get("PRDT_CD"),
				(String) param.get("PRDT_VER"), (String) param
						.get("URI"), (String) param
						.get("LNK_USER"),
				(String) param.get("LNK_USER_PWD"));
		dao = new TeleminfoDAO();
		dao.begin();
		relDao = new TelemrelDAO(dao.getDBAssistant());
		try {
			init();
		} catch (Exception e) {
			try {
				dao.rollback();
			} finally {
				close();
			}
			throw e;
		}
	}

	/**
	 * Applies only to Column, Attribute and ViewColumn rows. Both type maps are read once per
	 * instance on the first such row. TYPE_NAME is replaced only when its exact value is a key;
	 * keys are upper-cased, so a lower-case type name is left unconverted.
	 */
	protected void touchValue(String elemType, HashMap info) throws Exception {
		if (elemType.equals("Column")
				|| elemType.equals("Attribute")
				|| elemType.equals("ViewColumn")) {
			if (this.dataTypeMap == null) {
				this.dataTypeMap = new HashMap();
				TdbmsdatatypemapDAO dataTypeDao = new TdbmsdatatypemapDAO();
				CacheResultSet rs = dataTypeDao.findByDBType(this.productName);
				while (rs.next()) {
					dataTypeMap.put(rs.getString("DBMS_DATATYPE").toUpperCase(),
							new String[] { rs.getString("SCAL_YN"),
									rs.getString("PRCS_YN") });
				}
				cvtDataTypeMap = new HashMap();
				rs = dataTypeDao.findCvtDBDataType(productName);
				while (rs.next()) {
					cvtDataTypeMap.put(rs.getString("DBMS_DATATYPE").toUpperCase(),
							rs.getString("CVT_DBMS_DATATYPE").toUpperCase());
				}
				dataTypeDao.close();
			}
			Object typeName = info.get("TYPE_NAME");
			if(typeName != null && cvtDataTypeMap.get(typeName)!=null){
				info.put("TYPE_NAME", cvtDataTypeMap.get(typeName));
			}
			CollectorUtil.removeScaleSize(dataTypeMap, info);
		}
	}

	/**
	 * Strings are re-encoded when a charset is set: bytes in that charset are decoded with the
	 * server charset, or the platform default when none is configured; on an encoding error the
	 * original string is kept. Without a charset the string is only trimmed. The result is then
	 * cut to fieldMaxSize characters, e.g. a 150-character remark with a limit of 100 keeps its
	 * first 100.
	 */
	private Object getValue(Object obj) {
		if (obj != null && obj instanceof String) {
			String result;
			if (this.charSet != null && this.charSet.length() > 0) {
				try {
					String svrCharSet = WebServiceConfig.db_convert_charset;
					if (svrCharSet == null) {
						result = new String(((String) obj).getBytes(this.charSet));
					} else {
						result = new String(((String) obj).getBytes(this.charSet),
								svrCharSet);
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = (String) obj;
				}
			} else {
				result = ((String) obj).trim();
			}

			if (result.length() > this.fieldMaxSize) {
				result = result.substring(0, this.fieldMaxSize);
			}
			return result;
		} else {
			return obj;
		}
	}

	/**
	 * Groups filter rows by element type, keeping query order, which isAvailElem depends on. A
	 * link with no filter rows at all makes init, and so the constructor, fail.
	 */
	protected void setFilterMap() throws Exception {
		TlnkinfofilterDAO filterDao = new TlnkinfofilterDAO();
		CacheResultSet rs = filterDao.findByLinkInfo(param);
		filterMap = new HashMap();
		while (rs.next()) {
			String elemTpId = rs.getString("ELEM_TP_ID");
			ArrayList list = (ArrayList) filterMap.get(elemTpId);
			if (list == null) {
				list = new ArrayList();
			}
			list.add(new String[] { rs.getString("INCLUDE_YN"),
					rs.getString("FILTER_STR") }); // Y, filter

			filterMap.put(elemTpId, list);
		}
		filterDao.close();
		if (filterMap.size() == 0) {
			throw new Exception(" no filter ..");
		}
	}

	/**
	 * Elements are flushed before relations and a single commit covers both; any failure rolls
	 * back everything. close always runs, so an instance serves a single import.
	 */
	public void runImport() throws Exception {
		try {
			insertSchema();
			dao.executeBatchAll();
			relDao.executeBatchAll();
			dao.commit();
		} catch (Exception e) {
			dao.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			close();
		}
	}

	/**
	 * Set from ELEM_INFO.FIELD_MAX_SIZE in init; getValue truncates strings to it.
	 */
	int fieldMaxSize = -1;

	/**
	 * A missing or non-numeric FIELD_MAX_SIZE property makes parseInt throw. UPD_DT and REQ_DT are
	 * set once here, so every element of the run carries the same date.
	 */
	public void init() throws Exception {
		unique = new HashSet();
		fieldMaxSize = Integer.parseInt(SysHandler.getInstance().getProperty(
				"ELEM_INFO.FIELD_MAX_SIZE"));
		columnId = new HashMap();
		isInterrupted = false;
		totalCount = 0;
		String today = DateUtil.getToday();

		param.put("UPD_DT", today);
		param.put("REQ_DT", today);

		schemaInfo = new ArrayList();
		entityInfo = new HashMap();
		setFilterMap();
	}

	HashMap except = new HashMap();

	/**
	 * A type without filters, or a row without a physical name, is included. Otherwise patterns
	 * are tried in order with String.matches, which must match the whole name: a matching include
	 * returns true, a matching exclude returns false, and a non-matching exclude sets true. With
	 * [N "TMP_.*", Y "EMP.*"], "TMP_A" is rejected and "DEPT" accepted; with only [Y "EMP.*"],
	 * "DEPT" is rejected.
	 */
	protected boolean isAvailElem(ElementType elemType, HashMap elemInfo)
			throws Exception {
		String value = "";
		value = (String) elemInfo.get(elemType.getPhysicalNameField());

		ArrayList filterArr = (ArrayList) filterMap.get(elemType
				.getElementType());
		if (filterArr == null || value == null) {
			return true;
		} else {
			boolean result = false;
			// filter arr로 체크
			for (int i = 0; i < filterArr.size(); i++) {
				String[] temp = (String[]) filterArr.get(i);
				if (temp[0].equals("Y") && value.matches(temp[1])) {
					// 인클루드 꺼부터 하나라도 등록되면 된다.
					result = true;
					break;
				} else if (temp[0].equals("N")) { // 뒤에 하나라도 제외가 등록되면
					// 하지 않는다.
					if (value.matches(temp[1])) {
						result = false;
						break;
					}
					result = true; // 맨 뒤에 제외만 하면 포함된다.
				}
			}
			return result;
		}
	}

	/**
	 * Copies every column of the current row into result under its column name, passing values
	 * through getValue; keys absent from the row keep their old values.
	 */
	private HashMap toMap(HashMap result, ResultSet rs) throws Exception {
		ResultSetMetaData meta = rs.getMetaData();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			result.put(meta.getColumnName(i).toString(), getValue(rs
					.getObject(i)));
		}
		return result;
	}

	/**
	 * Schema names are read fully and their result set closed before the nested queries start.
	 * Each accepted schema gets id prefix plus schema name, under parent "0" at level 1. The order
	 * matters: columns need tables in entityInfo, and PK, FK and index columns need ids from
	 * columnId.
	 */
	public void insertSchema() throws Exception {
		ResultSet rs1 = fromDB.executeQuery(
				"mm.adapter.Schema",
				param);

		ArrayList schemas = new ArrayList();
		while (rs1.next()) {
			schemas.add(rs1.getString("TABLE_SCHEM"));
		}
		rs1.close();

		for (int i = 0; i < schemas.size(); i++) {
			// 테이블, 뷰, 프로시저, 값, 키 가져오기
			param.put("TABLE_SCHEM", schemas.get(i));
			if (isAvailElem(ElementTypeHandler.getInstance().getElementType(
					"Schema"), param)) {
				param.put("ELEM_INFO_ID", prefix + param.get("TABLE_SCHEM"));
				param.put("NAMESPACE", param.get("TABLE_SCHEM"));
				param.put("ELEM_PHSC_NM", param.get("TABLE_SCHEM"));
				param.put("ELEM_LGCL_NM", param.get("TABLE_SCHEM"));
				param.put("ELEM_TP_ID", "Schema");
				insertDB("0", 1);
				insertView();
				insertTable();
				insertColumn();
				insertPK();
				insertFK();
				insertSQLIndex();
				insertProcedure();
			}
		}
	}

	/**
	 * Each table's parent is prefix plus TABLE_SCHEM, the same id insertSchema gave the schema
	 * element.
	 */
	public void insertTable() throws Exception {
		ResultSet rs = fromDB.executeQuery(
				"mm.adapter.Table", param);
		try {
			entityInfo = new HashMap();
			while (rs.next()) {
				toMap(param, rs);
				if (isAvailElem(ElementTypeHandler.getInstance().getElementType(
						"Table"), param)) {
					param.put("ELEM_TP_ID", "Table");
					param.put("ELEM_PHSC_NM", param.get("TABLE_NAME"));
					param.put("ELEM_LGCL_NM", param.get("REMARKS"));
					param.put("ELEM_INFO_ID", prefix + param.get("OBJECT_ID"));

					String namespace = param.get("TABLE_SCHEM") + "."
										+ param.get("TABLE_NAME");
					entityInfo.put(namespace, param
							.get("ELEM_INFO_ID"));
					param.put("NAMESPACE", namespace);
					insertDB(prefix + param.get("TABLE_SCHEM"), 1);
				}
			}
		} finally {
			rs.close();
		}
	}

	/**
	 * Uses PROCEDURE_SCHEM rather than TABLE_SCHEM for namespace and parent. The source text goes
	 * through getValue, so it is charset-converted and truncated like any other field.
	 */
	public void insertProcedure() throws Exception {
		ResultSet rs = fromDB.executeQuery(
				"mm.adapter.Procedure",
				param);
		try {
			while (rs.next()) {
				toMap(param, rs);
				if (isAvailElem(ElementTypeHandler.getInstance().getElementType(
						"Procedure"), param)) {
					param.put("ELEM_TP_ID", "Procedure");
					param.put("ELEM_PHSC_NM", param.get("PROCEDURE_NAME"));
					param.put("ELEM_LGCL_NM", param.get("REMARKS"));
					param.put("ELEM_INFO_ID", prefix + param.get("OBJECT_ID"));

					String namespace = param.get("PROCEDURE_SCHEM") + "."
										+ param.get("PROCEDURE_NAME");
					param.put("NAMESPACE", namespace);
					param.put("SRC", getValue(fromDB.getSource(
							"Procedure", param)));
					insertDB(prefix + param.get("PROCEDURE_SCHEM"), 1);
				}
			}
		} finally {
			rs.close();
		}
	}

	/**
	 * Views register in entityInfo like tables and store their source text in SRC.
	 */
	public void insertView() throws Exception {
		ResultSet rs = fromDB.executeQuery(
				"mm.adapter.View",
				param);
		try {
			while (rs.next()) {
				toMap(param, rs);
				if (isAvailElem(ElementTypeHandler.getInstance().getElementType(
						"View"), param)) {
					param.put("ELEM_TP_ID", "View");
					param.put("ELEM_PHSC_NM", param.get("TABLE_NAME"));
					param.put("ELEM_LGCL_NM", param.get("REMARKS"));
					param.put("ELEM_INFO_ID", prefix + param.get("OBJECT_ID"));

					String namespace = param.get("TABLE_SCHEM") + "."
										+ param.get("TABLE_NAME");
					entityInfo.put(namespace, param
							.get("ELEM_INFO_ID"));
					param.put("NAMESPACE", namespace);
					param.put("SRC", getValue(fromDB.getSource("View",
							 param)));
					insertDB(prefix + param.get("TABLE_SCHEM"), 1);
				}
			}
		} finally {
			rs.close();
		}
	}

	/**
	 * The interrupt check throws before anything is queued, which makes runImport roll back the
	 * whole run. The element row and its type's column values are queued, then a relation to
	 * parentId at the given level (1 under a schema, 2 under a table, 3 under a key or index); a
	 * null parentId queues no relation. On failure the current param is printed before rethrowing.
	 */
	private void insertDB(String parentId, int level) throws Exception {
		try {
			if (isInterrupted) {
				throw new Exception("Interrupted");
			}
			totalCount++;
			dao.insertAddBatch(param);
			dao.insertColumnAddBatch(ElementTypeHandler.getInstance()
					.getElementType((String) param.get("ELEM_TP_ID")),
					param, true);
			if (parentId != null) {
				relDao.insertAddBatch(parentId, (String) param.get("ELEM_INFO_ID"), level,
						"RLTP_P");
			}
		} catch (Exception e) {
			System.out.println(param);
			throw e;
		}
	}

	/**
	 * Uses its own map so the shared param is untouched; column and value are paired by index.
	 * Queues only attribute values for an existing element id, with no element or relation row.
	 */
	private void insertColumnValue(String id, String elemType, String[] column,
			Object[] value) throws Exception {
		HashMap newParam = new HashMap();
		for(int i=0;i<column.length;i++){
			newParam.put(column[i], value[i]);
		}
		newParam.put("ELEM_TP_ID", elemType);
		newParam.put("ELEM_INFO_ID", id);
		dao.insertColumnAddBatch(ElementTypeHandler.getInstance()
				.getElementType(elemType), newParam, true);
	}

	/**
	 * TABLE_NAME left from the last table row is removed before param is passed to the query.
	 * Columns of tables not in entityInfo are skipped with a message; each kept column gets a
	 * generated id, is registered in columnId for the key steps, and has its type normalised
	 * before insertion under its table.
	 */
	public void insertColumn() throws Exception {
		param.remove("TABLE_NAME");
		ResultSet rs = fromDB.executeQuery(
				"mm.adapter.Column",
				param);
		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();

			while (rs.next()) {
				toMap(param, rs);
				param.put("ELEM_TP_ID", "Column");
				param.put("ELEM_PHSC_NM", param.get("COLUMN_NAME"));
				param.put("ELEM_LGCL_NM", param.get("REMARKS"));
				Object tableId = entityInfo.get(param.get("TABLE_SCHEM") + "."
						+ param.get("TABLE_NAME"));
				if (tableId == null) {
					System.out.println(param.get("TABLE_SCHEM") + "."
							+ param.get("TABLE_NAME") + " not found");
					continue;
				}
				param.put("ELEM_INFO_ID", gen.generate());

				String namespace = param.get("TABLE_SCHEM") + "."
						+ param.get("TABLE_NAME") + "."
						+ param.get("COLUMN_NAME");

				columnId.put((String) tableId + param.get("COLUMN_NAME"),
						param.get("ELEM_INFO_ID"));
				param.put("NAMESPACE", namespace);
				touchValue("Column", param);
				insertDB((String) tableId, 2);
			}
		} finally {
			rs.close();
		}
	}

	/**
	 * Same as insertColumn for ViewColumn rows, without registering ids in columnId.
	 */
	public void insertViewColumn() throws Exception {
		param.remove("TABLE_NAME");
		ResultSet rs = fromDB.executeQuery(
				"mm.adapter.ViewColumn",
				param);
		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();
			while (rs.next()) {
				toMap(param, rs);
				param.put("ELEM_TP_ID", "ViewColumn");
				param.put("ELEM_PHSC_NM", param.get("COLUMN_NAME"));
				param.put("ELEM_LGCL_NM", param.get("REMARKS"));
				Object tableId = entityInfo.get(param.get("TABLE_SCHEM") + "."
						+ param.get("TABLE_NAME"));
				if (tableId == null) {
					System.out.println(param.get("TABLE_SCHEM") + "."
							+ param.get("TABLE_NAME") + " not found");
					continue;
				}
				param.put("ELEM_INFO_ID", gen.generate());

				String namespace = param.get("TABLE_SCHEM") + "."
						+ param.get("TABLE_NAME") + "."
						+ param.get("COLUMN_NAME");
				param.put("NAMESPACE", namespace);
				touchValue("ViewColumn", param);
				insertDB((String) tableId, 2);
			}
		} finally {
			rs.close();
		}
	}

	/**
	 * Returns null when the column was not registered by insertColumn.
	 */
	private String getColumnId(String tableId, String columnName) {
		return (String) columnId.get(tableId + columnName);
	}

	/**
	 * Rows of one foreign key must arrive together with KEY_SEQ 1 first: that row creates the FK
	 * element and its id is kept in pkId as parent for the FKColumn rows that follow. A two-column
	 * key thus yields one FK and two FKColumn elements. ELEM_LGCL_NM is removed so an FK does not
	 * inherit the previous element's logical name.
	 */
	public void insertFK() throws Exception {
		param.remove("TABLE_NAME");
		ResultSet rs = fromDB.executeQuery(
				"mm.adapter.FK", param);
		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();
			String pkId = null;
			while (rs.next()) {
				param.remove("ELEM_LGCL_NM");
				toMap(param, rs);

				Object tableId = entityInfo.get(param.get("FKTABLE_SCHEM")
						+ "." + param.get("FKTABLE_NAME"));
				if (tableId == null) {
					System.out.println(param.get("FKTABLE_SCHEM") + "."
							+ param.get("FKTABLE_NAME") + " not found");
					continue;
				}
				// Can be null when the referenced table was not collected; the PK column lookup
				// then finds no id.
				Object pkTableId = entityInfo.get(param.get("PKTABLE_SCHEM")
						+ "." + param.get("PKTABLE_NAME"));

				if (rs.getInt("KEY_SEQ") == 1) {
					param.put("ELEM_TP_ID", "FK");
					param.put("ELEM_PHSC_NM", param.get("FK_NAME"));
					String namespace = param.get("FKTABLE_SCHEM") + "."
										+ param.get("FKTABLE_NAME") + "."
										+ param.get("FK_NAME");
					param.put("NAMESPACE", namespace);
					pkId = gen.generate().toString();
					param.put("ELEM_INFO_ID", pkId);
					param.put("FKTABLE_ID", tableId);
					param.put("PKTABLE_ID", pkTableId);
					insertDB((String) tableId, 2);
				}
				param.put("ELEM_TP_ID", "FKColumn");
				param.put("ELEM_PHSC_NM", param.get("FKCOLUMN_NAME"));
				
				Object columnId = gen.generate();
				param.put("FKCOLUMN_ID", this.getColumnId(
						(String) tableId, (String) param.get("FKCOLUMN_NAME")));
				param.put("PKCOLUMN_ID", this
						.getColumnId((String) pkTableId, (String) param
								.get("PKCOLUMN_NAME")));
				param.put("ELEM_INFO_ID", columnId);

				String namespace = param.get("FKTABLE_SCHEM") + "."
						+ param.get("FKTABLE_NAME") + "."
						+ param.get("FK_NAME") + "." + param.get("FKCOLUMN_NAME");
				param.put("NAMESPACE", namespace);
				insertDB(pkId, 3);
				// Flags the referencing table column IS_FK only the first time it is seen.
				if(!unique.contains((String)param.get("FKCOLUMN_ID"))){
					insertColumnValue((String)param.get("FKCOLUMN_ID"), "Column", new String[]{"IS_FK"}, new Object[]{"Y"});
					unique.add(param.get("FKCOLUMN_ID"));
				}
			}
		} finally {
			rs.close();
		}
	}

	/**
	 * Unlike the other key steps, an unknown table is detected inside the KEY_SEQ 1 branch and
	 * again afterwards, so every column row of that key is skipped. Each PK column also gets PK_YN
	 * set to Y on its table column.
	 */
	public void insertPK() throws Exception {
		param.remove("TABLE_NAME");
		ResultSet rs = fromDB.executeQuery(
				"mm.adapter.PK", param);
		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();
			String pkId = null;
			while (rs.next()) {
				param.remove("ELEM_LGCL_NM");
				toMap(param, rs);
				Object tableId = entityInfo.get(param.get("TABLE_SCHEM") + "."
						+ param.get("TABLE_NAME"));
				if (rs.getInt("KEY_SEQ") == 1) {
					param.put("ELEM_TP_ID", "PK");
					param.put("ELEM_PHSC_NM", param.get("PK_NAME"));
					String namespace = param.get("TABLE_SCHEM") + "."
										+ param.get("TABLE_NAME") + "."
										+ param.get("PK_NAME");
					if (tableId == null) {
						System.out.println(param.get("TABLE_SCHEM") + "."
								+ param.get("TABLE_NAME") + " not found");
						continue;
					}
					pkId = gen.generate().toString();
					param.put("NAMESPACE", namespace);
					param.put("ELEM_INFO_ID", pkId);
					param.put("TABLE_ID", tableId);
					insertDB((String) tableId, 2);
				}
				if (tableId == null) {
					continue;
				}
				param.put("ELEM_TP_ID", "PKColumn");
				param.put("ELEM_PHSC_NM", param.get("COLUMN_NAME"));
				param.put("COLUMN_ID", this
						.getColumnId((String) tableId, (String) param
								.get("COLUMN_NAME")));

				Object columnId = gen.generate();
				param.put("ELEM_INFO_ID", columnId);

				String namespace = param.get("TABLE_SCHEM") + "."
						+ param.get("TABLE_NAME") + "."
						+ param.get("PK_NAME") + "." + param.get("COLUMN_NAME");
				param.put("NAMESPACE", namespace);
				insertDB(pkId, 3);
				insertColumnValue((String)param.get("COLUMN_ID"), "Column", new String[]{"PK_YN"}, new Object[]{"Y"});
			}
		} finally {
			rs.close();
		}
	}

	/**
	 * A row with ORDINAL_POSITION 1 starts a new index whose id parents the SQLIndexColumn rows
	 * that follow; index columns refer to table columns through COLUMN_ID.
	 */
	public void insertSQLIndex() throws Exception {
		param.remove("TABLE_NAME");
		ResultSet rs = fromDB.executeQuery(
				"mm.adapter.SQLIndex",
				param);

		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();
			String pkId = null;
			while (rs.next()) {
				param.remove("ELEM_LGCL_NM");
				toMap(param, rs);
				Object tableId = entityInfo.get(param.get("TABLE_SCHEM") + "."
						+ param.get("TABLE_NAME"));
				if (tableId == null) {
					System.out.println(param.get("TABLE_SCHEM") + "."
							+ param.get("TABLE_NAME") + " not found");
					continue;
				}

				if (rs.getInt("ORDINAL_POSITION") == 1) {
					param.put("ELEM_TP_ID", "SQLIndex");
					param.put("ELEM_PHSC_NM", param.get("INDEX_NAME"));
					String namespace = param.get("TABLE_SCHEM") + "."
										+ param.get("TABLE_NAME") + "."
										+ param.get("INDEX_NAME");
					pkId = gen.generate().toString();
					param.put("NAMESPACE", namespace);
					param.put("ELEM_INFO_ID", pkId);
					insertDB((String) tableId, 2);
				}
				// column
				param.put("ELEM_TP_ID",
						"SQLIndexColumn");
				param.put("ELEM_PHSC_NM", param.get("COLUMN_NAME"));
				param.put("COLUMN_ID", this
						.getColumnId((String) tableId, (String) param
								.get("COLUMN_NAME")));

				Object columnId = gen.generate();
				param.put("ELEM_INFO_ID", columnId);
				String namespace = param.get("TABLE_SCHEM") + "."
						+ param.get("TABLE_NAME") + "."
						+ param.get("INDEX_NAME") + "." + param.get("COLUMN_NAME");
				param.put("NAMESPACE", namespace);
				insertDB(pkId, 3);
			}
		} finally {
			rs.close();
		}
	}

	/**
	 * Closes the element DAO first, then the source connection.
	 */
	public void close() {
		dao.close();
		
		fromDB.close();
	}

	/**
	 * Counts elements queued by insertDB, not rows committed; values added by insertColumnValue
	 * are not counted.
	 */
	public long getChangeCount() throws Exception {
		return totalCount;
	}

	/**
	 * Only sets the flag; collection stops at the next insertDB, which throws.
	 */
	public void interrupt() {
		isInterrupted = true;
	}
}
