/*
 * Reads and writes element-info change-request data through named queries run by the inherited
 * CommonDAO helpers, which take either a parameter map, a positional array, or SQL text loaded
 * from QueryService and filled with fragments built here. Write paths start with insert or
 * insertAddBatch, which assign a UUID hex ELEM_INFO_ID when none is given. insertColumnAddBatch
 * then turns each attribute value into a column row and splits CLOB text into numbered line rows
 * through insertLagrgeColumnAddBatch. Queued rows sit in the superclass's batch state, which is
 * addressed by query id; insertRefValue, insertRefValue1 and updateChangeType flush it explicitly.
 * Read paths build select lists from ElementType field metadata, key-column joins from
 * otherKeyQueryMap, and id filters from setDynaSql, whose output decides whether
 * findEntityElemInfoReq runs at all.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.CharBufferUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;

import java.nio.CharBuffer;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;
import jspeed.base.util.StringHelper;

/**
 * Where a method takes both a param map and a p map, p only fills the SQL template through getSQL
 * and param only supplies bind values. Several methods also write keys into the caller's map, so
 * that map can reach later steps changed.
 */
public class TeleminfoReqDAO extends CommonDAO {

	/**
	 * Shared by insertColumnAddBatch, which uses it to turn String CLOB values into CharBuffers,
	 * and by insertLagrgeColumnAddBatch, which reads those buffers piece by piece.
	 */
	CharBufferUtil cbutil = new CharBufferUtil();
	/**
	 * @throws Exception
	 */
	public TeleminfoReqDAO() throws Exception {
		super();
	}

	/**
	 * @param dba
	 * @throws Exception
	 */
	public TeleminfoReqDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	/**삭제된  Entity 정보 삭제
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteModel4NotExistEntity(HashMap param) throws Exception{
		// Runs the named update with the map as bind source and returns the row count reported by
		// executeUpdate.
		return this.executeUpdate("mm.TeleminfoReqDAO.deleteModel4NotExistEntity",param);
	}
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findElemInfoLnkInfoByPrimaryKey( final HashMap param) throws Exception{
		// The whole map is offered for binding; the query picks the keys it needs.
		return this.executeQuery("mm.TeleminfoReqDAO.findElemInfoLnkInfoByPrimaryKey", param);
	}
		
	public CacheResultSet getColumnDeleted4Same(HashMap info) throws Exception {
		return executeQuery("mm.TeleminfoReqDAO.getColumnDeleted4Same",info);
	}	

	public CacheResultSet findLowerDetailListByType(ElementType elemType, final HashMap param) throws Exception
	{
		// Writes the element type id into the caller's map, so the same map carries it to the bind
		// step and to any later use by the caller.
		param.put("ELEM_TP_ID", elemType.getElementType());
		String sql= QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.getLowerElemInfoListByType");
		ArrayList fieldList= elemType.getFieldList();
		StringBuffer sb= new StringBuffer();
		// For each field of the element type, appends a select expression that starts with a comma
		// so it can follow a column already in the template; only "String" and "Number" fields
		// produce output, and any other type is dropped. Example: a String column NAME yields ",
		// FN_ELEMVARCOL_REQ(I.elem_info_id,'NAME',I.REQ_DT) as NAME", and a Number column SIZE
		// wraps the same call in FN_TO_NUMBER.
		for ( int i=0; i<fieldList.size(); i++) {
			ElementTypeColumn column= (ElementTypeColumn) fieldList.get(i);
			if  ( column.getDataType().equals("String") )
				sb.append(", FN_ELEMVARCOL_REQ(I.elem_info_id,'"+ column.getColumnName() +"',I.REQ_DT) as "+ column.getColumnName());
			else if  ( column.getDataType().equals("Number") )
				sb.append(", FN_TO_NUMBER(FN_ELEMVARCOL_REQ(I.elem_info_id,'"+ column.getColumnName() +"',I.REQ_DT)) as "+ column.getColumnName());
		}
		// Plain text substitution of the {fieldList} marker; with no String or Number fields the
		// marker becomes an empty string.
		sql= StringHelper.replaceStr(sql, "{fieldList}", sb.toString());

		// Passes the rebuilt SQL text explicitly, so the query runs with the type-specific column
		// list rather than the raw template.
		return executeQuery("mm.TeleminfoReqDAO.getLowerElemInfoListByType",sql, param);
	}

	/**
	 * @param langType
	 * @param connectInfo
	 * @param elemType
	 * @param namespace
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet getLastStatusByNamespace(String langType,String connectInfo, String elemType, String namespace) throws Exception{
		// The bind array puts namespace third and elemType fourth, the reverse of the parameter
		// list; keep this order if either the query or the signature changes.
		return executeQuery("mm.TeleminfoReqDAO.getLastStatusByNamespace", new String[]{langType, connectInfo , namespace , elemType});
	}

	/**
	 * @param connectInfo
	 * @param elemType
	 * @param namespace
	 * @param reqDt
	 * @return
	 * @throws Exception
	 */
	public String findIdByNameSpace(String connectInfo, String elemType, String namespace, String reqDt) throws Exception{
		ResultSet rs=null;
		try{
			// Binds connectInfo, elemType, namespace and reqDt in that order.
			rs= this.executeRepeatQuery("mm.TeleminfoReqDAO.findIdByNameSpace", new String[]{connectInfo, elemType, namespace , reqDt});
			// Only the first column of the first row is used; any further rows are ignored.
			if (rs.next()){
				return rs.getString(1);
			}else{//NOT FOUND
				// A miss prints the four keys to standard output and falls through to return null.
				System.out.println(connectInfo+":"+elemType+":"+namespace+": "+reqDt+":not found");
			}
		}
		finally{
			// Closes the result set on both the found and the not-found path.
			if (rs!=null)
				rs.close();
		}
		return null;
	}

	public CacheResultSet getLowerDetailVarColMapListByType(ElementType elemType, final HashMap param,  HashMap p) throws Exception
	{
		System.out.println("====>" + elemType.getElementType());
		param.put("ELEM_TP_ID", elemType.getElementType());
		String keyfield = null;
		// KEYFIELD counts only when present and non-empty; otherwise no ordering wrapper is added.
		if(param.get("KEYFIELD")!= null && !"".equals(param.get("KEYFIELD"))){
			keyfield = (String) param.get("KEYFIELD");
		}
		ArrayList fieldList= elemType.getFieldList();
		StringBuffer sb= new StringBuffer();
		// Builds the same column expressions as findLowerDetailListByType, but with I.ELEM_INFO_ID
		// in upper case, a newline after each, and a third case for "Object" columns read through
		// FN_ELEMVARCOL_REF_ID_REQ. Example: an Object column OWNER yields ",
		// FN_ELEMVARCOL_REF_ID_REQ(I.ELEM_INFO_ID,'OWNER',I.REQ_DT) as OWNER".
		for ( int i=0; i<fieldList.size(); i++) {
			ElementTypeColumn column= (ElementTypeColumn) fieldList.get(i);
			if  ( column.getDataType().equals("String") )
				sb.append(", FN_ELEMVARCOL_REQ(I.ELEM_INFO_ID,'"+ column.getColumnName() +"',I.REQ_DT) as "+ column.getColumnName()).append("\n");
			else if  ( column.getDataType().equals("Number") )
				sb.append(", FN_TO_NUMBER(FN_ELEMVARCOL_REQ(I.ELEM_INFO_ID,'"+ column.getColumnName() +"',I.REQ_DT)) as "+ column.getColumnName()).append("\n");
			else if  ( column.getDataType().equals("Object") )
				sb.append(", FN_ELEMVARCOL_REF_ID_REQ(I.ELEM_INFO_ID,'"+ column.getColumnName() +"',I.REQ_DT) as "+ column.getColumnName()).append("\n");
		}
		// The fragment goes into the caller's p map under "fieldList" and is substituted by getSQL
		// rather than by string replacement.
		p.put("fieldList", sb.toString());
		String sql= QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.getLowerDetailVarColMapListByType", p);
		// With KEYFIELD "COL_NM" the final text is "SELECT * FROM (<template>) ORDER BY COL_NM",
		// so rows are sorted by that output column of the inner query.
		if(keyfield != null && !keyfield.equals("")){
			sql = "SELECT * FROM (" 
				+ sql 
				+ ") ORDER BY " + keyfield;
		}
		// Runs under the query id of findLowerDetailListByType while supplying this method's own
		// SQL text.
		return executeQuery("mm.TeleminfoReqDAO.getLowerElemInfoListByType",sql, param);
	}
	
	public CacheResultSet findDetailElemInfoList(final HashMap param,  HashMap p) throws Exception
	{
		// p fills the template and param supplies the binds, so a key needed in both places must
		// be put in both maps.
		String sql= QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findDetailElemInfoList", p);
		return executeQuery("mm.TeleminfoReqDAO.findDetailElemInfoList",sql, param);
	}

	public int insertChildFromInfo(HashMap params) throws Exception {
		// Runs through executeRepeatUpdate and returns its count; insertIncludeChildFromInfo and
		// deleteIncludeChild follow the same pattern.
		return executeRepeatUpdate("mm.TeleminfoReqDAO.insertChildFromInfo", params);
	}

	public int insertIncludeChildFromInfo(HashMap params) throws Exception {
		return executeRepeatUpdate("mm.TeleminfoReqDAO.insertIncludeChildFromInfo", params);
	}

	/**
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public int deleteIncludeChild(HashMap params) throws Exception {
		return executeRepeatUpdate("mm.TeleminfoReqDAO.deleteIncludeChild", params);
	}
	/**
	 * @param reqDt
	 * @param attributeId
	 * @return
	 * @throws Exception
	 */
	public int deleteByAttributeRef(String reqDt, String attributeId) throws Exception {
		// Binds reqDt first, then attributeId.
		return executeRepeatUpdate("mm.TeleminfoReqDAO.deleteByAttributeRef", new String[]{reqDt, attributeId});
	}	
	
	/**
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public String insertAddBatch(HashMap params) throws Exception {
		String id=(String)params.get("ELEM_INFO_ID"); 
		// A missing or empty ELEM_INFO_ID is replaced by a new UUID hex id and written back into
		// params, so the queued row and the caller see the same id; a non-empty id is kept as
		// given.
		if ( id==null || "".equals(id) ) {
			UUIDHexGenerator idgen= new UUIDHexGenerator();
			id= idgen.generate().toString();
			params.put("ELEM_INFO_ID", id);
		}
		// Only queues the insert, with getDefaultBatchCount as the batch size argument; the row is
		// written when the batch is executed.
		addBatch("mm.TeleminfoReqDAO.insert", params,  this.getDefaultBatchCount());
		// Returns the id in both cases, so callers can attach column rows to it before the batch
		// runs.
		return id;
	}

	public void insertColumnAddBatch(HashMap params) throws Exception {
		// Queues one column row from the map exactly as given, without the column filtering and
		// type checks of the three-argument overload.
		addBatch("mm.TeleminfoReqDAO.insertColumn", params,  this.getDefaultBatchCount());
	}	

	public void insertLagrgeColumnAddBatch(HashMap param, CharBuffer reader, boolean copyHistory ) throws Exception {
		String line;
		// Rewinds to the start so the whole buffer is stored even if it was read earlier.
		reader.position(0);
		// SEQ numbers the rows from 1 in read order, so the stored pieces keep their original
		// sequence.
		int i=1;
		
		// Each piece returned by cbutil.readLine becomes one row, and the loop ends when it
		// returns null.
		while ( (line= cbutil.readLine(reader,4000)) != null ) {
			param.put("SEQ",  i+"");
			// Carriage returns are stripped, so text with CRLF line ends is stored the same way as
			// text with LF.
			line= line.replaceAll("\r", "");
			param.put("STR_VAL",  line);
			log.println(4,"insertLagrgeColumnAddBatch="+  param);
			// The same param map is reused for every row, so after the loop it still holds the
			// last SEQ and STR_VAL.
			addBatch("mm.TeleminfoReqDAO.insertLargeColumn", param,  this.getDefaultBatchCount());
			++i;
		}
	}
	

	public void insertColumnAddBatch(ElementType elemType, HashMap params, boolean moveLargeColumn) throws Exception {
		// info is one map reused for every column row: ELEM_INFO_ID, ELEM_TP_ID and UPD_DT stay
		// fixed, while COL_PHSC_NM, STR_VAL and REF_VAL_ID change for each field.
		HashMap info= new HashMap();
		info.put("ELEM_INFO_ID", params.get("ELEM_INFO_ID"));
		info.put("ELEM_TP_ID", elemType.getElementType());
		info.put("UPD_DT", params.get("UPD_DT"));
		// Every key of params is tried as a column name, including keys such as ELEM_INFO_ID; keys
		// that are neither a column of the element type nor a UDP field are skipped.
		Iterator it=params.keySet().iterator();
		while (it.hasNext()) {
			String field= (String)it.next();
			info.put("COL_PHSC_NM", field);
			
			boolean isUDP = CollectorUtil.isUDP(params, field);
			if ( elemType.getColumn(field) == null && !isUDP) // m_elem_var_col_map 에 없는 column 이면 SKIP
				continue;
			
			info.put("COL_PHSC_NM", field);
			// UDP fields have no column definition, so they are always stored as String.
			String type ="String";
			System.out.println("field===>"+field + ", isUDP===>"+isUDP);
			if(isUDP) type ="String";
			else type = elemType.getColumn(field).getDataType();
			// CLOB values become numbered line rows, and only when moveLargeColumn is true and the
			// value is non-null; otherwise nothing is written for that field.
			if (type.equals("CLOB")) {
				if(moveLargeColumn && params.get(field)!=null) { // 대용량 컬럼 입력
					CharBuffer cb;
					// A String value is wrapped into a CharBuffer; any other non-null value is
					// cast to CharBuffer.
					if(params.get(field) instanceof String)
						cb = cbutil.getCharBuffer((String)params.get(field));
					else
						cb = (CharBuffer)params.get(field);
					insertLagrgeColumnAddBatch(info, cb, false);
				}
			} 
			else {
				// Null or empty values produce no row, so an empty field leaves no stored value
				// for that column.
				if ( params.get(field)!=null && !"".equals(params.get(field))){
					// Object columns store the value as a reference id with an empty STR_VAL.
					if (type.equals("Object")) {
						info.put("STR_VAL", "");
						info.put("REF_VAL_ID", params.get(field));
					} else {
						if (type.equals("Number")) 
						{
							// Number values are checked by parsing with BigDecimal: "12.5" and
							// "-3E2" pass, while "1,000" fails and aborts the whole call with a
							// message naming NAMESPACE, the field and the value.
							try {
								new java.math.BigDecimal( params.get(field).toString());
							}catch(Exception e) {
								throw new Exception(params.get("NAMESPACE") +":"+ field+"( "+ params.get(field) +") IS NOT NUMBER FORMAT");
							}
						}
						// Non-Object values go to STR_VAL with an empty REF_VAL_ID, so each row
						// fills exactly one of the two.
						info.put("STR_VAL", params.get(field));
						info.put("REF_VAL_ID", "");
					}
					System.out.println(type+":"+field+"="+params.get(field)+"==>"+info);
					
					// If queuing fails, the type, field, value and row map are printed before the
					// exception is rethrown unchanged.
					try {
						addBatch("mm.TeleminfoReqDAO.insertColumn", info, this.getDefaultBatchCount());
					}catch(Exception e) {
						System.out.println(e.getMessage()+":"+type+":"+field+"="+params.get(field)+"==>"+info);
						throw e;
					}
				} // parames value empty check
			}
		}
	}

	public void deleteColumnAddBatch(ElementType elemType, HashMap params) throws Exception {
		HashMap info= new HashMap();
		// The target id comes from REQ_ELEM_INFO_ID, not ELEM_INFO_ID, and the request date comes
		// from REQ_DT.
		info.put("ELEM_INFO_ID", params.get("REQ_ELEM_INFO_ID"));
		info.put("ELEM_TP_ID", elemType.getElementType());
		info.put("REQ_DT", params.get("REQ_DT"));
		// Applies the same column filter as insertColumnAddBatch, but each matching field is
		// deleted at once through executeUpdate rather than queued.
		Iterator it=params.keySet().iterator();
		while (it.hasNext()) {
			String field= (String)it.next();
			info.put("COL_PHSC_NM", field);
			
			boolean isUDP = CollectorUtil.isUDP(params, field);
			if ( elemType.getColumn(field) == null && !isUDP ) // m_elem_var_col_map 에 없는 column 이면 SKIP
				continue;

			info.put("COL_PHSC_NM", field);
			String type ="String";
			if(!isUDP) type = elemType.getColumn(field).getDataType();
			// CLOB columns are deleted with the value query and all other types with the map
			// query; both ids belong to other DAOs.
			if (type.equals("CLOB")) {
				executeUpdate("mm.TelemvarcolvalReqDAO.delete",info);		
			} 
			else {
				executeUpdate("mm.TelemvarcolmapReqDAO.delete",info);
			}
		}
	}

	public void deleteColumn(ElementType elemType, HashMap params) throws Exception {
		HashMap info= new HashMap();
		// The request date is taken from UPD_DT here, unlike deleteColumnAddBatch, which reads
		// REQ_DT.
		info.put("ELEM_INFO_ID", params.get("REQ_ELEM_INFO_ID"));
		info.put("ELEM_TP_ID", elemType.getElementType());
		info.put("REQ_DT", params.get("UPD_DT"));
		
		// These keys are removed from the caller's map before the loop so they are never taken as
		// column names; the caller's map stays changed after the call.
		params.remove("UPD_DT");
		params.remove("REQ_TP_CD");
		params.remove("REQ_ELEM_INFO_ID");
		Iterator it=params.keySet().iterator();
		while (it.hasNext()) {
			String field= (String)it.next();
			info.put("COL_PHSC_NM", field);
			
			boolean isUDP = CollectorUtil.isUDP(params, field);
			if ( elemType.getColumn(field) == null && !isUDP ) // m_elem_var_col_map 에 없는 column 이면 SKIP
				continue;

			info.put("COL_PHSC_NM", field);
			String type ="String";
			if(!isUDP) type = elemType.getColumn(field).getDataType();
			// Chooses the delete query by column type, as in deleteColumnAddBatch, with UDP fields
			// treated as String.
			if (type.equals("CLOB")) {
				executeUpdate("mm.TelemvarcolvalReqDAO.delete",info);
			} else {
				//일반 값 삭제
				executeUpdate("mm.TelemvarcolmapReqDAO.delete",info);
			}
		}
	}
	
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int insert(HashMap param) throws Exception {
		String id=(String)param.get("ELEM_INFO_ID"); 
		// Applies the same id rule as insertAddBatch, but the row is written at once and the
		// update count is returned instead of the id; the id can be read back from param.
		if ( id==null || "".equals(id) ) {
			UUIDHexGenerator idgen= new UUIDHexGenerator();
			id= idgen.generate().toString();
			param.put("ELEM_INFO_ID", id);
		}
		return executeUpdate("mm.TeleminfoReqDAO.insert",param);
	}
	/**
	 * CONNECT_INFO_ID=? and ELEM_TP_CD = ? and REQ_DT = ?
	 */
	public ResultSet findByElemType_Date(String connectionId, String elemType, String runDate)  throws Exception 
	{
		// Returns the ResultSet from executeRepeatQuery without closing it, so the caller has to
		// close it.
		return executeRepeatQuery("mm.TeleminfDAO.findByElemType", new String[]{connectionId, elemType, runDate});
	}

	/**
	 * @param otherKeyColumns
	 * @param elemType
	 * @param isInsert
	 * @return
	 */
	private HashMap otherKeyQueryMap(String[] otherKeyColumns, String elemType, boolean isInsert)
	{
		// The four buffers grow in step: each key column gets its own alias M0, M1, ... of
		// MM_ELEM_VAR_COL_MAP, joined to i.ELEM_INFO_ID and limited to that column name and
		// element type.
		StringBuffer fieldList= new StringBuffer();
		StringBuffer tableList= new StringBuffer();
		StringBuffer where= new StringBuffer();
		StringBuffer namespace= new StringBuffer();
		// Example with columns {"A","B"}, type "T" and isInsert false: FIELD_LIST is "M0.STR_VAL
		// AS A,M1.STR_VAL AS B", TABLE_LIST is ",MM_ELEM_VAR_COL_MAP M0,MM_ELEM_VAR_COL_MAP M1",
		// NAMESPACE is "A || '.' || B", and WHERE holds one block per column.
		for (int i=0; i<otherKeyColumns.length; i++) {
			if (i> 0) {
				fieldList.append(",");
				namespace.append(" || '.' || ");
			}
			where.append("  M" + i + ".COL_PHSC_NM="+ toSqlLiteral(otherKeyColumns[i])+ " AND M"+ i+ ".ELEM_TP_ID=" + toSqlLiteral(elemType) + " AND ");
			where.append("  M" + i + ".ELEM_INFO_ID= i.ELEM_INFO_ID AND");
			namespace.append(otherKeyColumns[i]);
			// With isInsert each column adds a "Mi.STR_VAL=?" placeholder instead of a select
			// entry, so callers must bind one value per key column, in column order.
			if (isInsert)
				where.append(" M"+ i+ ".STR_VAL=? AND ");
			else 
				fieldList.append("M"+ i+ ".STR_VAL AS "+ otherKeyColumns[i]);
				
			// TABLE_LIST starts with a comma so it can follow a table already named in the
			// template's FROM clause.
			tableList.append(",MM_ELEM_VAR_COL_MAP M"+ i);
		}
		HashMap p=new HashMap();
		p.put("FIELD_LIST",  fieldList.toString());
		p.put("TABLE_LIST", tableList.toString());
		// For a non-empty column array WHERE always ends in AND, so the template must place
		// another condition after it; an empty array leaves every fragment empty.
		p.put("WHERE", where.toString());
		p.put("NAMESPACE", namespace.toString());
		return p;
	}

	private HashMap otherKeyQueryMap1(String[] otherKeyColumns, String elemType, boolean isInsert)
	{
		// Builds the same joins as otherKeyQueryMap, but concatenates the selected values into one
		// NAMESPACE expression and gives no per-column FIELD_LIST: columns {"A","B"} with isInsert
		// false give "M0.STR_VAL || '.' || M1.STR_VAL".
		StringBuffer fieldList= new StringBuffer();
		StringBuffer tableList= new StringBuffer();
		StringBuffer where= new StringBuffer();
		for (int i=0; i<otherKeyColumns.length; i++) {
			if (i> 0) {
				fieldList.append(" || '.' || ");
			}
			where.append("  M" + i + ".COL_PHSC_NM="+ toSqlLiteral(otherKeyColumns[i])+ " AND M"+ i+ ".ELEM_TP_ID=" + toSqlLiteral(elemType) + " AND ");
			where.append("  M" + i + ".ELEM_INFO_ID= i.ELEM_INFO_ID AND");
			if (isInsert)
				where.append(" M"+ i+ ".STR_VAL=? AND ");
			else 
				fieldList.append("M"+ i+ ".STR_VAL");
				
			tableList.append(",MM_ELEM_VAR_COL_MAP M"+ i);
		}
		HashMap p=new HashMap();
		p.put("NAMESPACE",  fieldList.toString());
		p.put("TABLE_LIST", tableList.toString());
		p.put("WHERE", where.toString());
		return p;
	}
	/**
	 * 
	 * @param otherKeyColumns
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findRefTarget(String[] otherKeyColumns, HashMap param) throws Exception {
		// Uses the read form of the fragments; FIELD_LIST1 adds the bare column names joined by
		// StringHelper.join.
		HashMap p = otherKeyQueryMap( otherKeyColumns, (String)param.get("ELEM_TP_ID"), false);
		p.put("FIELD_LIST1",  StringHelper.join(otherKeyColumns));
		String query= QueryService.getInstance().getSQL("mm.TeleminfDAO.findRefTarget", p);
		return executeQuery("mm.TeleminfDAO.findRefTarget", query, param);
	}	


	/**
	 * 
	 * @param otherKeyColumns
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findRefTarget1(String[] otherKeyColumns, HashMap param) throws Exception {
		// Selects the key values as one concatenated namespace expression from otherKeyQueryMap1
		// instead of separate columns.
		HashMap p = otherKeyQueryMap1( otherKeyColumns, (String)param.get("ELEM_TP_ID"), false);
		String query= QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findRefTarget1", p);
		return executeQuery("mm.TeleminfoReqDAO.findRefTarget1", query, param);
	}	

	/**
	 * 
	 * @param otherKeyColumns
	 * @param columnName
	 * @param refVal
	 * @param param
	 * @param values
	 * @param idx
	 * @throws Exception
	 */
	public void insertRefValue(String[] otherKeyColumns, String columnName, String refVal, HashMap param, String[] values, int idx) throws Exception {
		// Uses the insert form of the fragments, with one "?" per key column.
		HashMap p = otherKeyQueryMap( otherKeyColumns, (String)param.get("ELEM_TP_ID"), true);
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.insertRefValue", p);
		// Six fixed binds come first, then one per key value: with two key columns the array holds
		// 8 entries, and ELEM_TP_ID fills the first and sixth positions.
		Object[] obj= new Object[6+ values.length];
		int i=0;
		obj[i++]=param.get("ELEM_TP_ID");
		obj[i++]=columnName;
		obj[i++]=refVal;
		obj[i++]=param.get("LNK_INFO_ID"); 
		obj[i++]=param.get("UPD_DT");
		obj[i++]=param.get("ELEM_TP_ID");
		for (int j=0; j<values.length; j++) {
			obj[i++]=values[j];
		}
		// the statement text depends on otherKeyColumns, so flush and drop the old statement on the first row
		if ( idx == 0) {
			this.executeBatch("mm.TeleminfoReqDAO.insertRefValue");
			this.removePstmt("mm.TeleminfoReqDAO.insertRefValue");
		}
		// Uses a batch size of 10000 instead of the default, and passes the SQL text explicitly.
		addBatch("mm.TeleminfoReqDAO.insertRefValue",query, obj, 10000);
	}

	/**
	 * 
	 * @param columnName
	 * @param otherType
	 * @param orgId
	 * @param namespace
	 * @param param
	 * @param idx
	 * @throws Exception
	 */
	public void insertRefValue1(String  columnName, String otherType, String orgId, String namespace, HashMap param, int idx) throws Exception {
		// Loads a fixed template with no fragments; the seven binds follow in the order set below.
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.insertRefValue1");
		Object[] obj= new Object[7];
		int i=0;
		obj[i++]=orgId;
		obj[i++]=param.get("ELEM_TP_ID");
		obj[i++]=columnName;
		obj[i++]=param.get("LNK_INFO_ID"); 
		obj[i++]=param.get("UPD_DT");
		obj[i++]=otherType;
		obj[i++]=namespace;
		// As in insertRefValue, the first row flushes and drops any statement already held under
		// this id before queuing.
		if ( idx == 0) {
			this.executeBatch("mm.TeleminfoReqDAO.insertRefValue1");
			this.removePstmt("mm.TeleminfoReqDAO.insertRefValue1");
		}
		addBatch("mm.TeleminfoReqDAO.insertRefValue1",query, obj, 10000);
	}

	public void afterDataProcess(HashMap param) throws Exception{
		// The property holds comma-separated query ids: "q1,q2" runs q1 and then q2, each with the
		// same param map; a null split result runs nothing.
		String[] queryId=StringHelper.split(PropertyService.getInstance().getProperty("mm.config", "collector.req.afterDataProcess.query"),',',true,true);
		for ( int i=0; queryId!=null && i<queryId.length; i++){
			executeUpdate(queryId[i], param);
		}
	}

	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TeleminfoReqDAO.update",param);
	}
	
	/**
	 * @param params
	 * @throws Exception
	 */
	public void updateAddBatch(HashMap params) throws Exception {
		// Queues the same update that update runs at once, using the default batch size.
		addBatch("mm.TeleminfoReqDAO.update", params, this.getDefaultBatchCount());
	}

	/**
	 * @param ids
	 * @param reqDt
	 * @throws Exception
	 */
	public void updateChangeType(Object[] ids, String reqDt) throws Exception 
	{
		// Each id is queued with "WFGB_U" in the first bind, the slot that updateREQ_TP_CD fills
		// with its reqType argument.
		for ( int i=0; i<ids.length; i++)
			addBatch("mm.TeleminfoReqDAO.updateChangeType", new Object[]{"WFGB_U", ids[i],reqDt}, this.getDefaultBatchCount());
		// Flushes all queued batches, so these updates are sent before returning even when fewer
		// rows than the batch size are queued; an empty array only triggers this flush.
		executeBatchAll();
	}	
	
	/**
	 * @param id
	 * @param reqDt
	 * @param reqType
	 * @throws Exception
	 */
	public int updateREQ_TP_CD(String id, String  reqDt, String  reqType) throws Exception 
	{
		// Runs the same query as updateChangeType at once, with a type chosen by the caller, and
		// returns the update count.
		return executeRepeatUpdate("mm.TeleminfoReqDAO.updateChangeType", new Object[]{reqType, id,reqDt});
	}	
	
	public void updateCHG_TP_CD(String id, String reqDt) throws Exception 
	{
		// Binds the fixed "WFGB_U" first, then the id and the request date, and discards the
		// update count.
		executeUpdate("mm.TeleminfoReqDAO.updateCHG_TP_CD", new Object[]{"WFGB_U",id,reqDt});
	}

	public void updateWordDt(String eleminfoId, String  reqDt, String  regDt) throws Exception 
	{
		// Binds regDt first, then the element id and the request date.
		executeRepeatUpdate("mm.TeleminfoReqDAO.updateWordDt", new Object[]{regDt, eleminfoId, reqDt});
	}

	/**
	 * @param info
	 * @return
	 * @throws Exception
	 */
	public long getChangeCount( HashMap info) throws Exception{
		CacheResultSet rs= this.executeQuery("mm.TeleminfoReqDAO.getChangeCount", info);
		// Reads the first column of the first row as a long, so the query is used as a
		// single-value count.
		rs.next();
		return rs.getLong(1);
	}

	
	/**
	 * @param pk
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findChangedByElemInfoId(HashMap pk) throws Exception{
		
		System.out.println("====mm.TeleminfoReqDAO.findChangedByElemInfoId======"+pk);
		// The pk map serves both as the substitution source for the template and as the bind
		// source.
		String sql= QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findChangedByElemInfoId", pk);
		return this.executeQuery("mm.TeleminfoReqDAO.findChangedByElemInfoId", sql, pk);
	}
	
	public ResultSet findChangedByElemInfoIdOnlyChild(HashMap pk)  throws Exception 
	{
		System.out.println("====mm.TeleminfoReqDAO.findChangedByElemInfoIdOnlyChild======");
		// The returned ResultSet is not closed here; that is left to the caller.
		return this.executeRepeatQuery("mm.TeleminfoReqDAO.findChangedByElemInfoIdOnlyChild", pk);
	}
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteByReqDt(HashMap param) throws Exception{
		// Deletes by the keys in param and returns the row count; deleteByReqDtEleminfoid works
		// the same way with its own query.
		return executeUpdate("mm.TeleminfoReqDAO.deleteByReqDt",param);
	}	

	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteByReqDtEleminfoid(HashMap param) throws Exception{
		return executeUpdate("mm.TeleminfoReqDAO.deleteByReqDtEleminfoid",param);
	}
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findEntityElemInfoReq( HashMap param) throws Exception{
		HashMap dyna= new HashMap();
		// Fills ELEM_INFO_IDS and ELEM_INFO_REQ_WHERE from either INST_ID or TRG_IDS.
		this.setDynaSql(dyna,  param);
		// ELEM_INFO_IDS is empty only when there is no INST_ID and TRG_IDS is absent, not an
		// ArrayList, or empty; then no query runs and null is returned, which callers must check
		// for.
		if (!"".equals(dyna.get("ELEM_INFO_IDS"))) {
			String sql = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findEntityElemInfoReq", dyna);
			return this.executeQuery("mm.TeleminfoReqDAO.findEntityElemInfoReq",sql, param);
		}
		return null;
	}		
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findEntityElemInfoReq4Etc(HashMap param) throws Exception{
		HashMap dyna= new HashMap();
		// Copies LNK_INFO_ID into COLLECT_LNK_INFO_ID in the caller's map before binding.
		param.put("COLLECT_LNK_INFO_ID", param.get("LNK_INFO_ID"));
		// Reuses the findEntityElemInfoReq template with a request-date filter in place of the id
		// list: REQ_DT "X" gives "Y.REQ_DT='X'", and a missing REQ_DT gives "Y.REQ_DT='null'".
		dyna.put("ELEM_INFO_REQ_WHERE", "Y.REQ_DT=" + toSqlLiteral(param.get("REQ_DT")));
		String sql= QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findEntityElemInfoReq", dyna);
		return this.executeQuery("mm.TeleminfoReqDAO.findEntityElemInfoReq",sql, param);
	}		

	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findEntityCompareElemInfoReq( HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findEntityCompareElemInfoReq",param);
	}	
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAttributeCompareElemInfoReq( HashMap param) throws Exception{
		HashMap p = new HashMap();
		// Only these three keys are offered to template substitution; the whole of param is still
		// used for binding.
		p.put("REQ_ELEM_INFO_ID", param.get("REQ_ELEM_INFO_ID"));
		p.put("REQ_DT", param.get("REQ_DT"));
		p.put("ELEM_INFO_ID", param.get("ELEM_INFO_ID"));
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findAttributeCompareElemInfoReqP", p);
		
		// Runs under the id ending in "P", the same id used to load the template.
		return this.executeQuery("mm.TeleminfoReqDAO.findAttributeCompareElemInfoReqP",query, param);
	}	
	/**
	 * JLOB 이상 컬럼의 값 가져오기
	 *
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public StringBuffer getLargeColumnValue(HashMap param) throws Exception {
		ResultSet rs = null;
		StringBuffer result = new StringBuffer();
		try {
			// executeRepeatQuery returns a plain ResultSet, which the finally block closes.
			rs= this.executeRepeatQuery("mm.TeleminforeqDAO.getLargeColumnValue", param);
			
			// Appends each row's first column with a trailing newline, and a null as an empty
			// line: rows "ab", null, "c" give "ab\n\nc\n". An empty result gives an empty buffer,
			// not null.
			while (rs.next()) {
				result.append(StringHelper.nvl(	rs.getString(1),"")+"\n");
			}
			return result;
		}
		finally {
			if (rs != null)
				rs.close();
		}
	}

	/**
	 * VARCHAR 일반 컬럼 가져오기
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public String getColumnValue(HashMap param) throws Exception {
		CacheResultSet rs= null;
		String result = null;
		try {
			rs= this.executeQuery("mm.TeleminforeqDAO.getColumnValue", param);
			// Overwrites result on every row, so with several rows the last row's value wins; no
			// rows give null, and a null column gives "".
			while (rs.next()) {
				result= StringHelper.nvl(rs.getString(1),"");
			}
			
			return result;
		}
		finally {
			if (rs != null)
				rs.close();
		}
	}

	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public String getOwnerNm(HashMap param) throws Exception
	{
		CacheResultSet rs= null;
		String result = null;
		try{
			// A missing or empty USER_ID is set to "0" in the caller's map before the lookup.
			if(param.get("USER_ID") == null || "".equals(param.get("USER_ID")))
				param.put("USER_ID", "0");
			// Uses the common user DAO's primary-key query; the result is USER_NM of the first
			// row, "" when that column is null, or null when no row matches.
			rs= this.executeQuery("common.CuserDAO.findByPrimaryKey", param);
			if (rs.next())
				result= StringHelper.nvl(rs.getString("USER_NM"),"");
			
			return result;
		}
		finally{
			if (rs!=null)
				rs.close();
		}
	}
	

	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findBaseElemInfoDetailByPrimaryKey( final HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findBaseElemInfoDetailByPrimaryKey", param);
	}

	
	/**
	 * 모델 변화요구 등록 초기화면
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findModelReqHeaderInfo( HashMap in) throws Exception {
		return this.executeQuery("mm.TeleminfoReqDAO.findModelReqHeaderInfo", in);
	}

	/**
	 * 모두 합친 후, 유사 column의 List를 return함
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ResultSet findSimilarColumnByTable( final HashMap param) throws Exception {
		System.out.println(param);
		// Prints the whole parameter map before running, and returns the open ResultSet for the
		// caller to close.
		return this.executeRepeatQuery("mm.TeleminfoReqDAO.findSimilarColumnByTable", param);
	}		

	/**
	 * Insert Entity 결재요청시 Attribute 등록 유무 체크
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findInsertEntityColumnCount( final HashMap param) throws Exception {
		return this.executeQuery("mm.TeleminfoReqDAO.findInsertEntityColumnCount", param);
	}
		
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findInsertEntityColumnCountByEntityIds( final HashMap param) throws Exception {
		HashMap dyna= new HashMap();
		this.setDynaSql(dyna,  param);
		String sql= QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findInsertEntityColumnCountByEntityIds", dyna);
		return this.executeQuery("mm.TeleminfoReqDAO.findInsertEntityColumnCountByEntityIds",sql, param);
	}

	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findElemInfoReqList( final HashMap param) throws Exception {
		return this.executeQuery("mm.TeleminfoReqDAO.findElemInfoReqList", param);
	}	
	
	/**모델 검증 후, 같은 테이블 여부 체크
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findCompareAllTablesByElemInfoId( final HashMap param) throws Exception {
		return this.executeQuery("mm.TeleminfoReqDAO.findCompareAllTablesByElemInfoId", param);
	}		
	
	/** 모델 검증 성공여부를 update
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int updateModelReqValdCheckSuccYn(HashMap param) throws Exception{
		return executeUpdate("mm.TeleminfoReqDAO.updateModelReqValdCheckSuccYn", param);
	}
	
	/** 모델 검증 성공여부를 update
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int updateModelReqValdCheckSuccYnByEntityIds(HashMap param) throws Exception{
		return executeRepeatUpdate("mm.TeleminfoReqDAO.updateModelReqValdCheckSuccYnByEntityIds", param);
	}
	
	/**모델변화요구 화면
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAttributeElemInfoByEntityInfoId( HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findAttributeElemInfoByEntityInfoId", param);
	}	
	
    /**
     * 1. 개체 변화 요구가 진행중인지 여부를 체크
     * @param eleminfoid
     * @return
     * @throws Exception
     */
	public boolean existIngModelWorkProcess(String eleminfoid) throws Exception {
		// Returns true as soon as one row exists; rows are not counted.
		CacheResultSet rs = this.executeQuery("mm.TeleminfoReqDAO.existIngModelWorkProcess", new String[]{eleminfoid});
		if (rs.next())
			return true;
		return false;
	}
	
	/**
	 * 결재후 검증모델 변경
	 * @return
	 * @throws Exception 
	 */
	public int updateValdCheckSuccYnByElemInfoIdAndReqDt(ArrayList lists) throws Exception {
		// Runs each map as its own executeRepeatUpdate call.
		for(int i=0;i<lists.size();i++) {
			HashMap param = (HashMap)lists.get(i);
			executeRepeatUpdate("mm.TeleminfoReqDAO.updateValdCheckSuccYnByElemInfoIdAndReqDt", param);
		}
		// Returns the number of maps processed, not the number of rows changed; an empty list
		// returns 0.
		return lists.size();
	}	
	
	/**
	 * 공용 승인자 ,  Entity 개체 정보
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAllByReqAgreeUser( HashMap param) throws Exception{
		HashMap dyna= new HashMap();
		// AGREE_ESSEN_ROLE_ID from SysHandler takes priority; when it is null, the DW_ROLE_ID
		// value is put under the same key instead.
		String roleIds = SysHandler.getInstance().getProperty("AGREE_ESSEN_ROLE_ID");
		if(roleIds==null) 
			dyna.put("AGREE_ESSEN_ROLE_ID", SysHandler.getInstance().getProperty("DW_ROLE_ID"));
		else 	
			dyna.put("AGREE_ESSEN_ROLE_ID", SysHandler.getInstance().getProperty("AGREE_ESSEN_ROLE_ID"));
		
		String sql= QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findAllByReqAgreeUser", dyna);
		return this.executeQuery("mm.TeleminfoReqDAO.findAllByReqAgreeUser",sql, param);
	}		
	
	/**
	 * 공용 승인자 ,  Entity 개체 정보
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAllByReqAgreeUserByEntityIds( HashMap param) throws Exception{
		HashMap dyna= new HashMap();
		// The template is filled from the setDynaSql fragments, while param supplies the binds.
		this.setDynaSql(dyna,  param);
		String sql = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findAllByReqAgreeUserByEntityIds", dyna);
		return this.executeQuery("mm.TeleminfoReqDAO.findAllByReqAgreeUserByEntityIds",sql, param);
	}	
	
	/**
	 * 공용 승인자 ,  Entity 개체 정보
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAllByReqAgreeUserNonCheck( HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findAllByReqAgreeUserNonCheck", param);
	}	
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByPrimaryKey( final HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findByPrimaryKey", param);
	}

	
	/**
	 * Entity 변화요구에 속한 속성 목록 조회
	 * @param param  ENTITY_ELEM_INFO_ID, REQ_DT 조회키 List
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet getAttributeListByEntityReq( HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.getAttributeListByEntityReq", param);
	}	
	
	/**
	 * 전송시 전제조건 검사
	 * @param param
	 * @param item
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet getCheckEntityAndAttributeAddInfoReq(HashMap param, HashMap item) throws Exception{
		HashMap p= new HashMap();
		// Only presence is tested, so any non-null MAINOWNER or TBL_DEF value counts as set. Both
		// set gives "WHERE 'X'='Y'", which matches no row; MAINOWNER alone checks for a missing
		// table definition, TBL_DEF alone checks for a missing owner, and neither checks both.
		if (item.get("MAINOWNER")!=null && item.get("TBL_DEF")!=null ) {
			p.put("TBL_WHERE", "WHERE 'X'='Y'");
		} else if ( item.get("MAINOWNER")!=null ) {
			p.put("TBL_WHERE", "WHERE TBL_DEFINITION IS NULL");
		} else if ( item.get("TBL_DEF")!=null ) {
			p.put("TBL_WHERE", "WHERE MAINOWNER_ID IS NULL");
		} else {
			p.put("TBL_WHERE", "WHERE MAINOWNER_ID IS NULL OR TBL_DEFINITION IS NULL");
		} 
		// COL_DEF set drops the column-definition condition, otherwise "OR COL_DEFINITION IS NULL"
		// is added. Example: an item holding only MAINOWNER gives "WHERE TBL_DEFINITION IS NULL"
		// and "OR COL_DEFINITION IS NULL".
		if ( item.get("COL_DEF")!=null) {
			p.put("COL_WHERE", "");
		}else {
			p.put("COL_WHERE", "OR COL_DEFINITION IS NULL");
		}
		String sql= QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.getCheckEntityAndAttributeAddInfoReq",p);
		return this.executeQuery("mm.TeleminfoReqDAO.getCheckEntityAndAttributeAddInfoReq",sql, param);
	}				
	
	/**
	 * 전송시 전제조건 검사
	 * @param param
	 * @param item
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet getCheckEntityAndAttributeAddInfoReqByEntityIds(HashMap param, HashMap item) throws Exception{
		HashMap p= new HashMap();
		// Applies the same TBL_WHERE and COL_WHERE rules as getCheckEntityAndAttributeAddInfoReq.
		if (item.get("MAINOWNER")!=null && item.get("TBL_DEF")!=null ) {
			p.put("TBL_WHERE", "WHERE 'X'='Y'");
		} else if ( item.get("MAINOWNER")!=null ) {
			p.put("TBL_WHERE", "WHERE TBL_DEFINITION IS NULL");
		} else if ( item.get("TBL_DEF")!=null ) {
			p.put("TBL_WHERE", "WHERE MAINOWNER_ID IS NULL");
		} else {
			p.put("TBL_WHERE", "WHERE MAINOWNER_ID IS NULL OR TBL_DEFINITION IS NULL");
		} 
		if ( item.get("COL_DEF")!=null) {
			p.put("COL_WHERE", "");
		}else {
			p.put("COL_WHERE", "OR COL_DEFINITION IS NULL");
		}
		// Adds the ELEM_INFO_REQ_WHERE and ELEM_INFO_IDS fragments to the same substitution map;
		// this can throw when a TRG_IDS entry is too short.
		setDynaSql(p,  param);
		String sql = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.getCheckEntityAndAttributeAddInfoReqByEntityIds", p);
		return this.executeQuery("mm.TeleminfoReqDAO.getCheckEntityAndAttributeAddInfoReqByEntityIds",sql, param);
	}	

	/**변화요구 목록 화면에서, 담당자 및 요청자 정보 조회
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet getUserInfoByElemInfoReq(final HashMap param) throws Exception
	{
		return this.executeQuery("mm.TeleminfoReqDAO.getUserInfoByElemInfoReq", param);
	}		

    /**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public String getErdFilePathByDatStrcId(HashMap param) throws Exception {
		CacheResultSet rs = null;
		String result = null;
		try {
			rs= this.executeQuery("mm.TeleminfoReqDAO.getErdFilePathByDatStrcId", param);
			// Returns FILE_POS of the first row, or null when nothing matches.
			if ( rs.next())
				result= rs.getString("FILE_POS") ;

			return result;
		}
		finally {
			if (rs != null)
				rs.close();
		}
	}	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByViewInsertValidCheck( final HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findByViewInsertValidCheck", param);
	}
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByViewUpdateValidCheck( final HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findByViewUpdateValidCheck", param);
	}
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByViewDeleteValidCheck( final HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findByViewDeleteValidCheck", param);
	}		

	/**
	 * view by elem_tp_id & req_dt  같은 뷰 타입 조회 by elem_info_id & req_dt
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAppImpactElemInfoReq( final HashMap param) throws Exception {
		return this.executeQuery("mm.TeleminfoReqDAO.findAppImpactElemInfoReq", param);
	}	
	

	/**
	 * View 테이블 승인단계 삭제 변화요구 시 삭제될 테이블 List
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findChangeDeleteAttributeList( final HashMap param) throws Exception {
		return this.executeQuery("mm.TeleminfoReqDAO.findChangeDeleteAttributeList", param);
	}
	/**
	 * View 테이블 승인단계 삭제 변화요구 시 삭제될 테이블 List
	 * @param param
	 * @param p
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findChangeDeleteAttributeList2( final HashMap param, HashMap p ) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findChangeDeleteAttributeList2",p);
		// p fills the template and param supplies the binds, as in the other two-map methods.
		return this.executeQuery("mm.TeleminfoReqDAO.findChangeDeleteAttributeList2", query, param);
	}	
	
	/**
	 * @param dyna
	 * @param param
	 * @throws Exception
	 */
	public static void setDynaSql(HashMap dyna, HashMap param) throws Exception {
		// A non-empty INST_ID takes priority over TRG_IDS; both fragments then select the targets
		// listed for that instance in MM_APPR_REQ_DETAIL, with the id quoted by toSqlLiteral.
		if ( param.get("INST_ID")!=null && !"".equals(param.get("INST_ID"))  ) {
			dyna.put("ELEM_INFO_REQ_WHERE", " ( Y.ELEM_INFO_ID, Y.REQ_DT ) IN (SELECT TRG_ID,REQ_DT FROM MM_APPR_REQ_DETAIL WHERE INST_ID=" + toSqlLiteral(param.get("INST_ID")) + ")");
			dyna.put("ELEM_INFO_IDS", "SELECT TRG_ID  FROM MM_APPR_REQ_DETAIL WHERE INST_ID=" +  toSqlLiteral(param.get("INST_ID")));
		}
		else {
			StringBuffer sql= new StringBuffer();
			ArrayList selTarget= null;
			// TRG_IDS counts only when it is an ArrayList; any other type is treated as absent.
			if (param.get("TRG_IDS") != null && param.get("TRG_IDS") instanceof ArrayList)
				selTarget=(ArrayList)param.get("TRG_IDS");
	
			if ( selTarget != null && selTarget.size() > 0) {
				for (int i =0 ; i< selTarget.size(); i++) {
					// Each entry must be a list whose second element is the target id; an entry
					// with fewer than two elements stops the build with the SMSG_WF007 message in
					// the SESS_LANG_TYPE language.
					ArrayList trg= (ArrayList)selTarget.get(i);
					if (trg.size() < 2)
						throw new Exception( MessageHandler.getInstance().getMessage("SMSG_WF007",(String)param.get("SESS_LANG_TYPE")) );
					if (i> 0)
						sql.append(" , ");
					// Example: entries [x,"A"] and [y,"B'C"] give "'A' , 'B''C'", so
					// ELEM_INFO_REQ_WHERE becomes " Y.ELEM_INFO_ID IN ('A' , 'B''C') AND
					// Y.APPR_STAT_TP_CD IN ('WFST_B', 'WFST_D')".
					sql.append( toSqlLiteral(trg.get(1)));
				}
			}
			// With no targets the list is empty, giving "IN ()" here and "" for ELEM_INFO_IDS,
			// which findEntityElemInfoReq tests before running.
			dyna.put("ELEM_INFO_REQ_WHERE", " Y.ELEM_INFO_ID IN (" +  sql.toString() + ") AND Y.APPR_STAT_TP_CD IN ('WFST_B', 'WFST_D')");
			dyna.put("ELEM_INFO_IDS",  sql.toString());
		}
	}	

	private static String toSqlLiteral(Object value) {
		// Doubles each single quote and wraps the text in quotes: "O'Neil" becomes "'O''Neil'",
		// and null becomes "'null'" through String.valueOf.
		return "'" + StringHelper.replaceStr(String.valueOf(value), "'", "''") + "'";
	}

	/**
	 * Entity삭제 변화 요구 시 상세목록의 속성들을 조회
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findChangeDeleteAttributeListByEntityIds( HashMap param) throws Exception {
		HashMap dyna= new HashMap();
		// Calls the static setDynaSql, so the same TRG_IDS length check applies here.
		this.setDynaSql(dyna,  param);
		String sql= QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findChangeDeleteAttributeListByEntityIds", dyna);
		return this.executeQuery("mm.TeleminfoReqDAO.findChangeDeleteAttributeListByEntityIds", sql, param);
	}	

	
	/**수정삭제 중지
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findeEleminfoByInstid( final HashMap param) 	throws Exception {
		return this.executeQuery("mm.TeleminforeqDAO.findeEleminfoByInstid", param);
	}


	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findeChangeEntity( final HashMap param) 	throws Exception{
		return this.executeQuery("mm.TeleminforeqDAO.findeChangeEntity", param);
	}


	/** 영향 분석.. 결재 완료시...
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findEntityForFlowEffect(HashMap param) throws Exception {		
		return this.executeQuery("mm.TeleminfoReqDAO.findEntityForFlowEffect", param);
	}	
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findSequenceCompareElemInfoReq(HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findSequenceCompareElemInfoReq",param);
	}
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findSequenceCompareDetail(HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findSequenceCompareDetail",param);
	}	

	/**
	 * @function copy 기능
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int copyByelemtpid(HashMap param) throws Exception{
		return executeUpdate("mm.TeleminfoReqDAO.copyByelemtpid",param);
	}	

	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByparInfo(HashMap param) throws Exception
	{
		return this.executeQuery("mm.TeleminfoReqDAO.findByparInfo", param);
	}	

	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findFKCompareElemInfoReq( HashMap param) throws Exception
	{
		HashMap p = new HashMap();
		p.put("REQ_ELEM_INFO_ID", param.get("REQ_ELEM_INFO_ID"));
		p.put("REQ_DT", param.get("REQ_DT"));
		p.put("ELEM_INFO_ID", param.get("ELEM_INFO_ID"));
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findFKCompareElemInfoReqP", p);
		
		// Like findAttributeCompareElemInfoReq, only the three request keys reach the template,
		// while the full param map is bound.
		return this.executeQuery("mm.TeleminfoReqDAO.findFKCompareElemInfoReqP",query, param);
	}	

	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findPKCompareElemInfoReq( HashMap param) throws Exception
	{
		HashMap p = new HashMap();
		p.put("REQ_ELEM_INFO_ID", param.get("REQ_ELEM_INFO_ID"));
		p.put("REQ_DT", param.get("REQ_DT"));
		p.put("ELEM_INFO_ID", param.get("ELEM_INFO_ID"));
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findPKCompareElemInfoReqP", p);
		// Loads and runs under the same "P" id, with the same three-key substitution.
		return this.executeQuery("mm.TeleminfoReqDAO.findPKCompareElemInfoReqP",query, param);
	}	

	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findEntityCompareOneElemInfoReq( HashMap param) throws Exception
	{
		HashMap p = new HashMap();
		p.put("REQ_ELEM_INFO_ID", param.get("REQ_ELEM_INFO_ID"));
		p.put("REQ_DT", param.get("REQ_DT"));
		p.put("ELEM_INFO_ID", param.get("ELEM_INFO_ID"));
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findEntityCompareOneElemInfoReqP", p);
		// Follows the same three-key substitution pattern, under its own "P" id.
		return this.executeQuery("mm.TeleminfoReqDAO.findEntityCompareOneElemInfoReqP",query, param);
	}	
	
	/** 영향 분석.. 결재 완료시...
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findeChangeByReqdt(HashMap param) throws Exception {
		return this.executeQuery("mm.TeleminforeqDAO.findeChangeByReqdt", param);
	}		

	/**
	 * @function 변화요구처리 기능
	 * @param param
	 * @param p
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findeUserByLoginid(final HashMap param,  HashMap p) throws Exception{
		
		String query = QueryService.getInstance().getSQL("mm.TeleminforeqDAO.findeUserByLoginid",p);
		return this.executeQuery("mm.TeleminforeqDAO.findeUserByLoginid", query, param);
	}	
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByUpdateValidCheck( final HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminforeqDAO.findByUpdateValidCheck", param);
	}
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByDeleteValidCheck( final HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminforeqDAO.findByDeleteValidCheck", param);
	}	
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int updateForuserdifinedMeta(HashMap param) throws Exception{
		return executeUpdate("mm.TeleminfoReqDAO.updateForuserdifinedMeta",param);
	}	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int delete(HashMap param) throws Exception{
		return this.executeUpdate("mm.TeleminfoReqDAO.delete",param);
	}

	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int updateApprstattpcd(HashMap param) throws Exception{
		return this.executeUpdate("mm.TeleminfoReqDAO.updateApprstattpcd",param);
	}

	/**
	 * @function 적용대상 List
	 * @param param , p
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAllByReqList( final HashMap param, HashMap p) throws Exception{
		String query= QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findAllByReqList", p);
		return this.executeQuery("mm.TeleminfoReqDAO.findAllByReqList",query, param);
	}
	
	/**
	 * @param param(elem_info_id req_dt)
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findUDPListByElemInfoId( final HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findUDPListByElemInfoId", param);
	}
	
	/**
	 * @param param(elem_info_id req_dt)
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findUDPListByElemInfoIdBycollect( final HashMap param) throws Exception{
		return this.executeQuery("mm.TeleminfoReqDAO.findUDPListByElemInfoIdBycollect", param);
	}

	/**
	 * @function 변화요구 이력
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findHistoryDateForM(HashMap param) throws Exception{
		return executeQuery("mm.TeleminfoReqDAO.findHistoryDateForM",  param);
	}
	public CacheResultSet findHistoryDateForC(HashMap param) throws Exception{
		return executeQuery("mm.TeleminfoReqDAO.findHistoryDateForC",  param);
	}

	/**
	 *  number : 조회된 로우 수 return
	 * @param param
	 * @return number
	 * @throws Exception
	 */
	public long findHistoryCountForM(final HashMap param)  throws Exception
	{
		CacheResultSet rs = null;
		// Reads the first column of the first row as a long; the trailing 0 and -1 arguments go to
		// the superclass's executeQuery overload.
		rs= executeQuery("mm.TeleminfoReqDAO.findHistoryCountForM",  param, 0,-1);
		rs.next();
		return rs.getLong(1);
	}
	
	/**
	 *  number : 조회된 로우 수 return
	 * @param param
	 * @return number
	 * @throws Exception
	 */
	public long findHistoryCountForC(final HashMap param)  throws Exception
	{
		CacheResultSet rs = null;
		// Counts with the same paging arguments and first-row read as findHistoryCountForM.
		rs= executeQuery("mm.TeleminfoReqDAO.findHistoryCountForC",  param, 0,-1);
		rs.next();
		return rs.getLong(1);
	}
	
	/**
	 * @param param
	 * @param p
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findHistoryListForM(final HashMap param, HashMap p)  throws Exception
	{
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findHistoryListForM", p);
		// p fills the history template and param supplies its binds; findHistoryListForC does the
		// same with its own query.
		return executeQuery("mm.TeleminfoReqDAO.findHistoryListForM",  query, param);
	}
	
	/**
	 * @param param
	 * @param p
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findHistoryListForC(final HashMap param, HashMap p)  throws Exception
	{
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findHistoryListForC", p);
		return executeQuery("mm.TeleminfoReqDAO.findHistoryListForC",  query, param);
	}

	/**
	 * @param param
	 * @param p
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByReqdtElemtpid(final HashMap param,  HashMap p) throws Exception{
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findByReqdtElemtpid",p);
		// p fills the template and param supplies the binds, as in findeEleminfoidByEffect below.
		return this.executeQuery("mm.TeleminfoReqDAO.findByReqdtElemtpid", query, param);
	}	

	/**
	 * @param param
	 * @param p
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findeEleminfoidByEffect(final HashMap param,  HashMap p) throws Exception{
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findeEleminfoidByEffect",p);
		return this.executeQuery("mm.TeleminfoReqDAO.findeEleminfoidByEffect", query, param);
	}
	
	/**
	 * Entity 변화요구 결재자 화면에서만 사용
	 * @param param MM_ELEM_INFO_REQ 로부터 복사
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAttributeElemInfoByWFST_P( HashMap param) throws Exception {
		// Runs the approver-screen variant; findAttributeElemInfoByWFST_P_INIT is the
		// registration-screen counterpart.
		return this.executeQuery("mm.TeleminfoReqDAO.findAttributeElemInfoByWFST_P", param);
	}	
		
	/**
	 * Entity 변화요구 등록 화면에서만 사용
	 * @param param MM_ELEM_INFO 로부터 복사
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAttributeElemInfoByWFST_P_INIT( HashMap param) throws Exception {
		return this.executeQuery("mm.TeleminfoReqDAO.findAttributeElemInfoByWFST_P_INIT", param);
	}
	
	/**
	 * 변화요구 결재시 이용 : MM_ELEM_PK_INFO_REQ 테이블 TBL_ENT_ELEM_INFO_ID 가 기록되어 있음
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findPKCompareElemInfoByWFST_P( HashMap param) throws Exception {
		return this.executeQuery("mm.TeleminfoReqDAO.findPKCompareElemInfoByWFST_P", param);
	}
	
	/**
	 * 변화요구 등록시 이용 : MM_ELEM_PK_INFO 테이블 TBL_ENT_ELEM_INFO_ID 가 기록되어 있음
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findPKCompareElemInfoByWFST_P_INIT( HashMap param) throws Exception {
		return this.executeQuery("mm.TeleminfoReqDAO.findPKCompareElemInfoByWFST_P_INIT", param);
	}
		
	/**
	 * ERD->변화 요구 실행 (Crow's Foot)
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findFKCompareElemInfoByWFST_P( HashMap param) throws Exception {
		return this.executeQuery("mm.TeleminfoReqDAO.findFKCompareElemInfoByWFST_P", param);
	}
	
	/**
	 * ERD->변화 요구 실행 INITIALIZED (Crow's Foot)
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findFKCompareElemInfoByWFST_P_INIT( HashMap param) throws Exception {
		return this.executeQuery("mm.TeleminfoReqDAO.findFKCompareElemInfoByWFST_P_INIT", param);
	}
	
	/**
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAttributeCompareElemInfo_ERD( HashMap param) throws Exception{
		HashMap p = new HashMap();
		p.put("REQ_ELEM_INFO_ID", param.get("REQ_ELEM_INFO_ID"));
		p.put("REQ_DT", param.get("REQ_DT"));
		p.put("ELEM_INFO_ID", param.get("ELEM_INFO_ID"));
		// Only the three request keys fill the ERD template, while param supplies all binds.
		String query = QueryService.getInstance().getSQL("mm.TeleminfoReqDAO.findAttributeCompareElemInfo_ERD", p);
		
		return this.executeQuery("mm.TeleminfoReqDAO.findAttributeCompareElemInfo_ERD",query, param);
	}	
	

}
