/*
 * Reads model exports saved as UTF-8 CSV text and serves them to the collector as a logical (L)
 * and a physical (P) model, with entities, attributes, primary keys, indexes, foreign keys,
 * subject areas, views and UDPs. The main file named by the connection string is loaded whole into
 * m_Rs at construction. getModel then loads the optional index, FK, subject-area and UDP files
 * into their own result sets and records logical-to-physical entity links in objectMap. getEntity
 * and getModelView fill entityIdx with the first row of each name, and getAttribute, getModelPK
 * and getModelViewAttribute start their scans from that row, so they must follow the matching
 * listing call. isOK filters the current row of the shared cursor for a model type and copies the
 * fields it needs into the row map, and afterProcess writes hierarchy relations and UDP exclusions
 * to the database after collection.
 */
package com.ixdevia.mm.server.collector.adapter.model.erwin;

import au.com.bytecode.opencsv.CSVReader;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapDAO;
import com.ixdevia.mm.dao.elem.TnotChkElemDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;
import com.ixdevia.mm.server.collector.adapter.Adapter;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;
import com.ixdevia.mm.server.structure.NamingCall;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

public class ERWinParsedTextAdapter extends Adapter {

	/**
	 * Treats connectStr as the path of the main CSV file; the whole file is read into m_Rs before
	 * the constructor returns, and the reader is closed in the finally block even when parsing
	 * fails.
	 */
	public ERWinParsedTextAdapter(String productName, String version, String connectStr, String userId, String userPwd) throws Exception {
		super(productName, version, connectStr, userId, userPwd);
		InputStreamReader iSreader = new InputStreamReader(new FileInputStream(connectStr), "utf-8");
		CSVReader reader = new CSVReader(iSreader);
		try{
			long today = System.currentTimeMillis();
			System.out.println(new Date() + " init start....");
			init(reader);
			System.out.println(new Date() + " init finish....("+(System.currentTimeMillis()-today)+")");
		}catch(Exception ee){
			throw ee;
		}finally{
			reader.close();
		}
	}

	//check기능 수행
	String[] attributeFields = {"PK_YN","DOMAIN","ORDINAL_POSITION","LOGICAL_ATTRIBUTE_NAME","PHYSICAL_ATTRIBUTE_NAME","TYPE_NAME","COLUMN_SIZE","DECIMAL_DIGITS"};
	/**
	 * Decides whether a field takes part in comparison. For Attribute, NULLABLE, DEFINITION and
	 * COLUMN_DEF count when their parsing flag is "Y" or the model is logical, which matches isOK:
	 * it fills those fields for L models always and for P models only under the same flags. Any
	 * other attribute field counts only if it is listed in attributeFields.
	 */
	@Override
	public boolean isComparableField(String elemType, ElementTypeColumn colObj, HashMap param) {
		String fieldName = colObj.getColumnName();
		if("Attribute".equals(elemType)){
			if("NULLABLE".equals(fieldName) && 
					("Y".equals(param.get("NULLABLE_PARSING_YN")) || "L".equals(param.get("MODEL_TYPE")))){
				return true;
			}else if("DEFINITION".equals(fieldName) && 
					("Y".equals(param.get("DESC_PARSING_YN")) || "L".equals(param.get("MODEL_TYPE")))){
				return true;
			}else if("COLUMN_DEF".equals(fieldName) && 
					("Y".equals(param.get("DEFAULT_PARSING_YN"))  || "L".equals(param.get("MODEL_TYPE")))){
				return true;
			}else{
				return StringHelper.indexOf(attributeFields,fieldName)>=0;
			}
		}else if("Entity".equals(elemType) && "DEFINITION".equals(fieldName)){
			if("Y".equals(param.get("DESC_PARSING_YN")) || "L".equals(param.get("MODEL_TYPE")))
				return true;				
			else
				return "P".equals(param.get("MODEL_TYPE"))?false:true;
		}else if("ModelPK".equals(elemType)) 
			return false;
		else if("ModelPKColumn".equals(elemType)) {
			// KEY_SEQ is compared whenever PK_KEY_SEQ_COMPARE_YN is anything but "N", including
			// unset; every other primary-key column field is not compared.
			if(!"N".equals(SysHandler.getInstance().getProperty("PK_KEY_SEQ_COMPARE_YN")) && "KEY_SEQ".equals(fieldName) )
				return true;
			return false;
		}else {
			// Any other element type compares every column whose sequence is zero or more.
			if(colObj.getSeq()<0) return false;
			return true;
		}
	}
	
	/**
	 * Column names for the main CSV, in file order; these 25 names are what isOK and every reader
	 * of m_Rs look up. isOK exposes ORDINAL_POSITION1 as ORDINAL_POSITION for physical models.
	 */
	String[] titles = {"LOGICAL_ENTITY_NAME","IS_LOGICAL_ENTITY","ENTITY_DEFINITION","LOGICAL_ATTRIBUTE_NAME","ORDINAL_POSITION","IS_PK","NULLABLE","IS_LOGICAL_ATTRIBUTE","DOMAIN",
			"INSTANCE_NAME","PHYSICAL_ENTITY_NAME","TABLE_DEFINITION","IS_PHYSICAL_ENTITY","PHYSICAL_ATTRIBUTE_NAME","ORDINAL_POSITION1","IS_PHYSICAL_ATTRIBUTE",
			"TYPE_NAME","COLUMN_SIZE","DECIMAL_DIGITS","NOTE1","NOTE2","NOTE3","ATTRIBUTE_DEFINITION","COLUMN_DEF","TABLE_TYPE"};
	/**
	 * Single cursor over the main file, shared by every scanning method; each of them repositions
	 * it before its loop.
	 */
	CacheResultSet m_Rs;
	HashMap domain;
	HashSet unique;
	/**
	 * Parses CSV held in a string instead of a file, replacing any rows loaded before.
	 */
	public void init(String text) throws Exception{
		init(new CSVReader(new StringReader(text)));
	}
	
	NamingCall call = null;
	/**
	 * Builds the primary-key name from the structure's naming rule. The NamingCall is created
	 * once, from the DAT_STRC_ID of the first call, and is reused afterwards; its base info is
	 * merged into param, so the caller's map gains those keys.
	 */
	private String getPKName(HashMap param) throws Exception{
		if(call==null){ 
			call = new NamingCall((String)param.get("DAT_STRC_ID"));
		}
		param.putAll(call.getBaseInfo());
		return call.getNamingRuleObj().getPrimaryKey(param);
	}
	/**
	 * Resets domain and unique and loads every CSV line into m_Rs. The reader is not closed here;
	 * the constructor closes it in its finally block.
	 */
	public void init(CSVReader reader) throws Exception{
		domain = new HashMap();
		unique = new HashSet();
		List data = (List) reader.readAll();
		m_Rs = new CacheResultSet(titles,(ArrayList)data);
	}
	
	String[] indexFields={"ENTITY_NAME","LOGICAL_INDEX_NAME","PHYSICAL_INDEX_NAME","UNIQ_YN","LOGICAL_ATTRIBUTE_NAME","PHYSICAL_ATTRIBUTE_NAME","ASC_OR_DESC","ORDINAL_POSITION"};
	CacheResultSet m_IndexRs;
	/**
	 * Loads the index file into m_IndexRs with indexFields as its columns; parseSa, parseUdp and
	 * parseFK follow the same pattern for their own files and result sets.
	 */
	public void parseIndex(String fileName) throws Exception{
		InputStreamReader iSreader = new InputStreamReader(new FileInputStream(fileName), "utf-8");
		CSVReader reader = new CSVReader(iSreader);
		try{
			List data = (List) reader.readAll();
			m_IndexRs = new CacheResultSet(indexFields,(ArrayList)data);
		}catch(Exception ee){
			throw ee;
		}finally{
			reader.close();
		}
	}
	
	String[] saFields={"SUBJECTAREA_NAME","TABLE_NAME","ENTITY_NAME"};
	CacheResultSet m_saRs;
	public void parseSa(String fileName) throws Exception{
		InputStreamReader iSreader = new InputStreamReader(new FileInputStream(fileName), "utf-8");
		CSVReader reader = new CSVReader(iSreader);
		try{
			List data = (List) reader.readAll();
			m_saRs = new CacheResultSet(saFields,(ArrayList)data);
		}catch(Exception ee){
			throw ee;
		}finally{
			reader.close();
		}
	}
	
	/**
	 * addUdp matches ELEM_TP_TYPE against "Table", "Entity", "Column" or "Attribute", and
	 * ELEM_NAME holds either an entity name or entity.attribute.
	 */
	String[] udpFields={"ELEM_TP_TYPE","ELEM_NAME","UDP_NAME","UDP_VAL"};
	CacheResultSet m_udpRs;
	public void parseUdp(String fileName) throws Exception{
		InputStreamReader iSreader = new InputStreamReader(new FileInputStream(fileName), "utf-8");
		CSVReader reader = new CSVReader(iSreader);
		try{
			List data = (List) reader.readAll();
			m_udpRs = new CacheResultSet(udpFields,(ArrayList)data);
		}catch(Exception ee){
			throw ee;
		}finally{
			reader.close();
		}
	}
	
	String[] fkFields={"LOGICAL_ENTITY_NAME","PHYSICAL_ENTITY_NAME","LOGICAL_FK_NAME","PHYSICAL_FK_NAME","PK_TABLE_NAME","PK_ENTITY_NAME",
			"FK_LOGICAL_ATTRIBUTE_NAME","FK_PHYSICAL_ATTRIBUTE_NAME","PK_LOGICAL_ATTRIBUTE_NAME","PK_PHYSICAL_ATTRIBUTE_NAME","KEY_SEQ"};
	CacheResultSet m_FkRs;
	public void parseFK(String fileName) throws Exception{
		InputStreamReader iSreader = new InputStreamReader(new FileInputStream(fileName), "utf-8");
		CSVReader reader = new CSVReader(iSreader);
		try{
			List data = (List) reader.readAll();
			m_FkRs = new CacheResultSet(fkFields,(ArrayList)data);
		}catch(Exception ee){
			throw ee;
		}finally{
			reader.close();
		}
	}
	
	/**
	 * Logical-to-physical entity links built by getModel and handed out by getObjectMap; it stays
	 * null until getModel runs.
	 */
	ArrayList objectMap;
	/**
	 * Loads the optional side files named in param, then walks m_Rs once to find entity mappings.
	 * It returns the model headers: a logical one first, unless MNG_MODEL_L_PARSING_YN is "N", and
	 * always a physical one whose approval status is WFST_B. The FK file is read only when FK_URI
	 * is given and FK_PARSING_YN is "Y".
	 */
	public Iterator getModel(HashMap param) throws Exception{
		if(param.get("INDEX_URI")!=null){
			parseIndex((String)param.get("INDEX_URI"));
		}
		if(param.get("FK_URI")!=null){
			if("Y".equals(SysHandler.getInstance().getProperty("FK_PARSING_YN")))
				parseFK((String)param.get("FK_URI"));
		}
		
		if(param.get("SA_URI")!=null){
			parseSa((String)param.get("SA_URI"));
		}
		
		if(param.get("UDP_URI")!=null){
			parseUdp((String)param.get("UDP_URI"));
		}		
		objectMap = new ArrayList();
		ArrayList result = new ArrayList();
		String oldEntityName =null;
		String oldTableName =null;
		// True while no run of mappings is open. The first mapping in a run also records the
		// previous pair, so that pair is not lost, and a row that changes both names closes the
		// run.
		boolean prevObjectInsert = true;
		String modelName = (String)param.get("MODEL_NAME");
		String lgclParsingYn = SysHandler.getInstance().getProperty("MNG_MODEL_L_PARSING_YN");
		if(!"N".equals(lgclParsingYn)){
			while(m_Rs.next()){
				// Only rows whose (table, entity) pair differs from the previous pair are
				// examined. Example: rows (A,T1),(A,T1),(B,T1),(C,T2) add A→T1 and B→T1 as RLTP_R,
				// and then (C,T2) changes both names and resets prevObjectInsert.
				if(isDiff(oldTableName,oldEntityName,m_Rs.getString("PHYSICAL_ENTITY_NAME"),m_Rs.getString("LOGICAL_ENTITY_NAME"))){
					if(oldEntityName!=null && oldTableName!=null){
						if((!oldEntityName.equals(m_Rs.getString("LOGICAL_ENTITY_NAME"))) && oldTableName.equals(m_Rs.getString("PHYSICAL_ENTITY_NAME")) ){
							//논리엔티티 매핑형태(물리명 같음)
							if(prevObjectInsert){
								addObjectMap(modelName,oldEntityName,oldTableName,"RLTP_R");
								prevObjectInsert = false;
							}
							addObjectMap(modelName,m_Rs.getString("LOGICAL_ENTITY_NAME"),m_Rs.getString("PHYSICAL_ENTITY_NAME"),"RLTP_R");
						}else if(oldEntityName.equals(m_Rs.getString("LOGICAL_ENTITY_NAME")) && !(oldTableName.equals(m_Rs.getString("PHYSICAL_ENTITY_NAME"))) ){
							//물리엔티티 매핑형태(논리명 같음)
							if(prevObjectInsert){
								addObjectMap(modelName,oldEntityName,oldTableName,"RLTP_S");
								prevObjectInsert = false;
							}
							addObjectMap(modelName,m_Rs.getString("LOGICAL_ENTITY_NAME"),m_Rs.getString("PHYSICAL_ENTITY_NAME"),"RLTP_S");
						}else{
							prevObjectInsert = true;
						}
					}
					// The pair is remembered only when it changed, so isDiff skips the repeated
					// attribute rows of one entity.
					oldEntityName = m_Rs.getString("LOGICAL_ENTITY_NAME");
					oldTableName = m_Rs.getString("PHYSICAL_ENTITY_NAME");
				}
			}
			
			HashMap info = new HashMap();
			// Model names come from CollectorUtil.getModelName with the type prefix, the same
			// names addObjectMap uses for its paths.
			info.put("MODEL_NAME",CollectorUtil.getModelName("L",modelName));
			info.put("MODEL_TYPE","L");
			info.put("APPR_STAT_TP_CD","");
			result.add(info);
		}
		HashMap info = new HashMap();
		info.put("MODEL_NAME",CollectorUtil.getModelName("P",modelName));
		info.put("MODEL_TYPE","P");
		info.put("APPR_STAT_TP_CD","WFST_B");
		result.add(info);
		return result.iterator();
	}
	
	/**
	 * Checks whether the current m_Rs row belongs to the requested model type and element. When it
	 * does, the type's names and fields are copied into param; every false return comes before any
	 * write, so param changes only on true.
	 */
	boolean isOK(String modelType,String entityName,HashMap param,HashMap inParam,String elemType) throws Exception{
		// A null name rejects the row. getEntity and getModelView pass an empty string, since
		// their element types skip the name check.
		if(entityName==null) return false;
		// Entities and views are told apart by TABLE_TYPE, which must equal the element type
		// exactly.
		if(elemType.equals("Entity") || elemType.equals("ModelView")){
			if(m_Rs.getString("TABLE_TYPE").equals(elemType)){
				//그대로 수행
			}else{
				return false;
			}
		}
		// Rows marked physical-only are left out of the logical model, and logical-only rows out
		// of the physical model; flag values other than "0" and "1" pass.
		if(modelType.equals("L") && "1".equals(m_Rs.getString("IS_PHYSICAL_ENTITY")) && "0".equals(m_Rs.getString("IS_LOGICAL_ENTITY")) ){
			return false;
		}
		if(modelType.equals("P") && "1".equals(m_Rs.getString("IS_LOGICAL_ENTITY")) && "0".equals(m_Rs.getString("IS_PHYSICAL_ENTITY")) ){
			return false;
		}
		
		// Attribute rows must also belong to the requested entity, by the entity name on the
		// model's side. This check matches only "Attribute", so getModelViewAttribute uses
		// isNowEntity for the same purpose.
		if(modelType.equals("L") && elemType.equals("Attribute") && ( ("1".equals(m_Rs.getString("IS_PHYSICAL_ATTRIBUTE")) && "0".equals(m_Rs.getString("IS_LOGICAL_ATTRIBUTE")))||
				(!entityName.equals(m_Rs.getString("LOGICAL_ENTITY_NAME"))))){
			return false;
		}
		if(modelType.equals("P") && elemType.equals("Attribute") && ( ("1".equals(m_Rs.getString("IS_LOGICAL_ATTRIBUTE")) && "0".equals(m_Rs.getString("IS_PHYSICAL_ATTRIBUTE")))||
				(!entityName.equals(m_Rs.getString("PHYSICAL_ENTITY_NAME"))))){
			return false;
		}
		// endsWith covers both Attribute and ModelViewAttribute. PK_ODR takes ORDINAL_POSITION for
		// both model types; non-key rows get empty strings, and getModelPK uses that to drop them.
		if(modelType.equals("L") && elemType.endsWith("Attribute")){
			if(m_Rs.getString("IS_PK").equals("1")){
				param.put("PK_ODR",m_Rs.getString("ORDINAL_POSITION"));
				param.put("PK_YN","Y");
			}
			else {
				param.put("PK_ODR","");
				param.put("PK_YN","");
			}
			param.put("ATTRIBUTE_NAME",m_Rs.getString("LOGICAL_ATTRIBUTE_NAME"));
			
			/////L,P 동일 처리
			param.put("NULLABLE",m_Rs.getString("NULLABLE"));
			param.put("COLUMN_DEF",m_Rs.getString("COLUMN_DEF"));
			param.put("DEFINITION",m_Rs.getString("ATTRIBUTE_DEFINITION"));
		}
		if(modelType.equals("P") && elemType.endsWith("Attribute")){
			if(m_Rs.getString("IS_PK").equals("1")){
				param.put("PK_ODR",m_Rs.getString("ORDINAL_POSITION"));
				param.put("PK_YN","Y");
			}
			else {
				param.put("PK_ODR","");
				param.put("PK_YN","");
			}
			
			// Physical models keep NULLABLE, COLUMN_DEF and DEFINITION only under their parsing
			// flags in inParam and blank them otherwise; these are the same flags
			// isComparableField checks.
			if("Y".equals(inParam.get("NULLABLE_PARSING_YN"))){
				param.put("NULLABLE",m_Rs.getString("NULLABLE"));
			}else{
				param.put("NULLABLE","");
			}
			
			if("Y".equals(inParam.get("DEFAULT_PARSING_YN"))){
				param.put("COLUMN_DEF",m_Rs.getString("COLUMN_DEF"));
			}else{
				param.put("COLUMN_DEF","");
			}
			
			if("Y".equals(inParam.get("DESC_PARSING_YN"))){
				param.put("DEFINITION",m_Rs.getString("ATTRIBUTE_DEFINITION"));
			}else{
				param.put("DEFINITION","");
			}
			
			param.put("ATTRIBUTE_NAME",m_Rs.getString("PHYSICAL_ATTRIBUTE_NAME"));
			// The physical position replaces ORDINAL_POSITION in the row map.
			param.put("ORDINAL_POSITION",m_Rs.getString("ORDINAL_POSITION1"));
		}
		
		// ENTITY_NAME becomes the logical or the physical name; getEntity uses it as its key, and
		// later calls pass it back in model.
		if(modelType.equals("L") && (elemType.equals("Entity") || elemType.equals("ModelView") )){
			param.put("DEFINITION",m_Rs.getString("ENTITY_DEFINITION"));
			
			param.put("ENTITY_NAME",m_Rs.getString("LOGICAL_ENTITY_NAME"));
		}
		if(modelType.equals("P") && (elemType.equals("Entity") || elemType.equals("ModelView") )){
			if("Y".equals(inParam.get("DESC_PARSING_YN"))){
				param.put("DEFINITION",m_Rs.getString("ENTITY_DEFINITION"));
			}else{
				param.put("DEFINITION","");
			}
			param.put("ENTITY_NAME",m_Rs.getString("PHYSICAL_ENTITY_NAME"));
		}
		return true;
	}

	
	/**
	 * Records one link from an entity in the logical model to a table in the physical model; e.g.
	 * model "M" with parent "A" and child "T1" gives the paths getModelName("L","M")+".A" and
	 * getModelName("P","M")+".T1".
	 */
	private void addObjectMap(String modelName, String parent, String child, String relType) {
		HashMap info = new HashMap();		
		info.put("PARENT_PATH",CollectorUtil.getModelName("L",modelName)+"."+parent);
		info.put("CHILD_PATH",CollectorUtil.getModelName("P",modelName)+"."+child);
		info.put("PAR_ELEM_TP_ID","Entity");
		info.put("ELEM_TP_ID","Entity");
		info.put("REL_TP_CD",relType);
		objectMap.add(info);
	}

	
	@Override
	public Iterator getObjectMap() throws Exception{
		return objectMap.iterator();
	}
	
	/**
	 * Adds to info every UDP row whose type and element name both match; it does nothing when no
	 * UDP file was loaded. The whole UDP set is rescanned for each element.
	 */
	protected void addUdp(String type, String name,HashMap info) throws Exception{
		if(m_udpRs==null) return;
		m_udpRs.initRow();
		while(m_udpRs.next()){
			if(m_udpRs.getString("ELEM_TP_TYPE").equals(type)){
				if(m_udpRs.getString("ELEM_NAME").equals(name)){
					CollectorUtil.addUDP(info,m_udpRs.getString("UDP_NAME"),m_udpRs.getString("UDP_VAL"));
				}
			}
		}
	}
	
	/**
	 * Maps each listed entity or view name to the m_Rs row where it first appeared. getEntity and
	 * getModelView each replace this map, so attribute and PK lookups see only the names from the
	 * latest listing.
	 */
	HashMap entityIdx;
	/**
	 * Lists each entity once, keyed by ENTITY_NAME, and keeps the first qualifying row and its row
	 * number. UDPs are looked up as "Table" for physical models and as "Entity" for logical ones.
	 */
	public Iterator getEntity(HashMap model) throws Exception{
		HashMap result = new HashMap();
		m_Rs.initRow();
		String modelType = (String) model.get("MODEL_TYPE");
		entityIdx = new HashMap();
		while(m_Rs.next()){
			HashMap entity = (HashMap) m_Rs.getMap();
			entity.put("APPR_STAT_TP_CD", "");
			if(isOK(modelType,"",entity,model,"Entity")){
				if(result.containsKey(entity.get("ENTITY_NAME")))
					continue;
				result.put(entity.get("ENTITY_NAME"),entity);
				entityIdx.put(entity.get("ENTITY_NAME"),new Long(m_Rs.getRow()));
				//udp 처리
				if("P".equals(modelType)){
					addUdp("Table",(String)entity.get("ENTITY_NAME"),entity);
				}else{
					addUdp("Entity",(String)entity.get("ENTITY_NAME"),entity);
				}
			}
		}
		System.out.println("Entity size="+result.size());
		return result.values().iterator();
	}
	
	/**
	 * Reports whether a row starts a new (table, entity) pair. Two null table names or two null
	 * entity names count as no change; e.g. (T1,A) followed by (T1,A) gives false, and (T1,A)
	 * followed by (T1,B) gives true.
	 */
	private boolean isDiff(String oldTableName, String oldEntityName, String tableName, String entityName) {
		if(oldTableName==null && tableName==null) return false;
		if(oldEntityName==null && entityName==null) return false;
		if(oldTableName != null && oldTableName.equals(tableName) && oldEntityName != null  && oldEntityName.equals(entityName)) return false;
		return true;
	}

	/**
	 * Returns null for an entity that getEntity did not record.
	 */
	public Iterator getAttribute(HashMap model) throws Exception{
		HashMap result = new HashMap();
		Long entityRow = (Long)entityIdx.get(model.get("ENTITY_NAME"));
		if( entityRow==null){
			return null;
		}
		// Moving to the row before the recorded one lets the loop's first next() read the entity's
		// first row; for row 1 the cursor is reset to the start instead.
		if(entityRow.intValue()>1){
			m_Rs.absolute(entityRow.intValue()-1);
		}else{
			m_Rs.initRow();
		}
		String modelType = (String) model.get("MODEL_TYPE");
		while(m_Rs.next()){
			if(m_Rs.getString("TABLE_TYPE").equals("Entity") ){
				//그대로 수행
			}else{
				continue;
			}
			// 물리명 or 논리명이 없을 경우 건너뜀
			if("P".equals(modelType) && (m_Rs.getString("PHYSICAL_ENTITY_NAME")==null || "".equals(m_Rs.getString("PHYSICAL_ENTITY_NAME"))) ){
				continue;
			}
			if("L".equals(modelType) && (m_Rs.getString("LOGICAL_ENTITY_NAME")==null || "".equals(m_Rs.getString("LOGICAL_ENTITY_NAME"))) ){
				continue;
			}
			HashMap entity = (HashMap) m_Rs.getMap();
			entity.put("APPR_STAT_TP_CD", "");
			// Attributes are keyed by ATTRIBUTE_NAME, so a repeated name keeps only its first row.
			if(isOK(modelType,(String)model.get("ENTITY_NAME"),entity,model,"Attribute")){
				if(result.containsKey(entity.get("ATTRIBUTE_NAME")))
					continue;
				// The map is stored before its DOMAIN is rewritten from "<default>" to
				// "<unknown>", and the rewrite still shows in the result because the same map is
				// held.
				result.put(entity.get("ATTRIBUTE_NAME"),entity);
				// 지정되지 않은 도메인이 있을 경우 표시.
				if(((String)entity.get("DOMAIN")).equals("<default>")) entity.put("DOMAIN", "<unknown>");
				// udp 처리
				if("P".equals(modelType)){
					// Column and attribute UDPs are matched by "entity.attribute", e.g. "T1.COL1".
					addUdp("Column",model.get("ENTITY_NAME")+"."+entity.get("ATTRIBUTE_NAME"),entity);
				}else{
					addUdp("Attribute",model.get("ENTITY_NAME")+"."+entity.get("ATTRIBUTE_NAME"),entity);
				}
			}else{
				//ommitted
				if(model.get("ENTITY_NAME").equals(m_Rs.getString("PHYSICAL_ENTITY_NAME")) 
						|| model.get("ENTITY_NAME").equals(m_Rs.getString("LOGICAL_ENTITY_NAME"))){
					// Rows of the requested entity that isOK rejected are only logged.
					System.out.println("ommited="+entity);
				}else{
					// Once at least one attribute has been collected, the first row of another
					// entity ends the scan, which relies on an entity's rows being contiguous.
					// Rows of other entities met before any result are skipped.
					if(result.size()>0 &&
							!(model.get("ENTITY_NAME").equals(m_Rs.getString("PHYSICAL_ENTITY_NAME"))) 
							&& !(model.get("ENTITY_NAME").equals(m_Rs.getString("LOGICAL_ENTITY_NAME"))) ){
						break;
					}
				}
			}
		}
		return result.values().iterator();
	}
	
	/**
	 * Returns null when no index file was loaded or when INDEX_PARSING_YN in model is not "Y". The
	 * entity's rows are keyed by index name and attribute name on the model's side, so a later
	 * duplicate replaces an earlier one.
	 */
	public Iterator getModelIndex(HashMap model) throws Exception{
		if(m_IndexRs==null){
			return null;
		}
		if("Y".equals((String)model.get("INDEX_PARSING_YN"))){
			m_IndexRs.initRow();
			String modelType = (String) model.get("MODEL_TYPE");
			HashMap result = new HashMap();
			while(m_IndexRs.next()){
				if(m_IndexRs.getString("ENTITY_NAME").equals(model.get("ENTITY_NAME"))){
					HashMap entity = (HashMap) m_IndexRs.getMap();
					if(modelType.equals("P")){
						entity.put("INDEX_NAME",m_IndexRs.getString("PHYSICAL_INDEX_NAME"));
						entity.put("ATTRIBUTE_NAME",m_IndexRs.getString("PHYSICAL_ATTRIBUTE_NAME"));
					}else{
						entity.put("INDEX_NAME",m_IndexRs.getString("LOGICAL_INDEX_NAME"));
						entity.put("ATTRIBUTE_NAME",m_IndexRs.getString("LOGICAL_ATTRIBUTE_NAME"));
					}
					result.put(entity.get("INDEX_NAME")+"."+entity.get("ATTRIBUTE_NAME"),entity);
				}
			}
			return result.values().iterator();
		}else{
			return null;
		}
	}
	
	/**
	 * Reuses getModelIndex with the index map itself, so that map must also carry ENTITY_NAME,
	 * MODEL_TYPE and INDEX_PARSING_YN; a null result yields an empty iterator.
	 */
	public Iterator getModelIndexColumn(HashMap index) throws Exception{
		ArrayList result = new ArrayList();
		Iterator it = getModelIndex(index);
		while(it != null && it.hasNext()){
			HashMap col = (HashMap) it.next();
			if(col.get("INDEX_NAME").equals(index.get("INDEX_NAME"))) result.add(col);
		}
		return result.iterator();
	}

	/**
	 * Scans from the entity's first row to the end of m_Rs and keeps the key attributes of the
	 * requested entity; unlike getAttribute, it never stops early.
	 */
	public Iterator getModelPK(HashMap model) throws Exception{
		HashMap result = new HashMap();
		Long entityRow = (Long)entityIdx.get(model.get("ENTITY_NAME"));
		if( entityRow==null){
			System.out.println(model.get("ENTITY_NAME")+":"+entityIdx);
			return null;
		}
		if(entityRow.intValue()>1){
			m_Rs.absolute(entityRow.intValue()-1);
		}else{
			m_Rs.initRow();
		}
		String modelType = (String) model.get("MODEL_TYPE");
		while(m_Rs.next()){
			HashMap entity = (HashMap) m_Rs.getMap();
			entity.put("APPR_STAT_TP_CD", "");
			if(isOK(modelType,(String)model.get("ENTITY_NAME"),entity,model,"Attribute")){
				if(result.containsKey(entity.get("ATTRIBUTE_NAME")))
					continue;
				// KEY_SEQ reuses PK_ODR, the ordinal position that isOK set.
				if(entity.get("PK_YN").equals("Y")){
					entity.put("KEY_SEQ",entity.get("PK_ODR"));
				}else{
					continue;
				}
				//파라미터 정보로 명명규칙에 따른 PK명 생성
				try{
					entity.put("PK_NAME",getPKName(model));
				}catch(Exception e){
					e.printStackTrace();
					// If the naming rule fails, the name falls back to the entity name plus "_PK",
					// e.g. "CUSTOMER_PK".
					entity.put("PK_NAME",model.get("ENTITY_NAME")+"_PK");
				}
				// The name is filed under the key for the model's side, and the other side's key
				// is removed.
				if("P".equals(model.get("MODEL_TYPE"))) {
					entity.put("PHYSICAL_PK_NAME",entity.get("PK_NAME"));
					entity.remove("LOGICAL_PK_NAME");					
				}else {
					entity.put("LOGICAL_PK_NAME",entity.get("PK_NAME"));
					entity.remove("PHYSICAL_PK_NAME");
				}
				result.put(entity.get("ATTRIBUTE_NAME"),entity);
			}
		}
		return result.values().iterator();
	}
	
	/**
	 * Compares entityName with the physical name for "P" and with the logical name for any other
	 * model type.
	 */
	private boolean isNowEntity(String modelType, String entityName, String physicalEntity, String logicalEntity)throws Exception{
		if(modelType.equals("P")){
			return entityName.equals(physicalEntity);
		}
		return (entityName.equals(logicalEntity));
	}
	
	/**
	 * Returns null unless an FK file was loaded. FKENTITY_NAME is read from the model map's
	 * PHYSICAL_ENTITY_NAME or LOGICAL_ENTITY_NAME rather than ENTITY_NAME, both model names are
	 * set to the current model, and results are keyed by FK name and FK attribute.
	 */
	public Iterator getModelFK(HashMap model) throws Exception{
		if(m_FkRs==null) return null;
		m_FkRs.initRow();
		String modelType = (String) model.get("MODEL_TYPE");
		HashMap result = new HashMap();
		while(m_FkRs.next()){
			if(isNowEntity(modelType,(String)model.get("ENTITY_NAME"),m_FkRs.getString("PHYSICAL_ENTITY_NAME"),m_FkRs.getString("LOGICAL_ENTITY_NAME"))){
				HashMap entity = (HashMap) m_FkRs.getMap();
				entity.put("PKMODEL_NAME",model.get("MODEL_NAME"));
				entity.put("FKMODEL_NAME",model.get("MODEL_NAME"));
				if(modelType.equals("P")){
					entity.put("FK_NAME",m_FkRs.getString("PHYSICAL_FK_NAME"));
					entity.put("FKENTITY_NAME",(String)model.get("PHYSICAL_ENTITY_NAME"));
					entity.put("PKENTITY_NAME",m_FkRs.getString("PK_TABLE_NAME"));
					entity.put("FKATTRIBUTE_NAME",m_FkRs.getString("FK_PHYSICAL_ATTRIBUTE_NAME"));
					entity.put("PKATTRIBUTE_NAME",m_FkRs.getString("PK_PHYSICAL_ATTRIBUTE_NAME"));
				}else{
					entity.put("FK_NAME",m_FkRs.getString("LOGICAL_FK_NAME"));
					entity.put("FKENTITY_NAME",(String)model.get("LOGICAL_ENTITY_NAME"));
					entity.put("PKENTITY_NAME",m_FkRs.getString("PK_ENTITY_NAME"));
					entity.put("FKATTRIBUTE_NAME",m_FkRs.getString("FK_LOGICAL_ATTRIBUTE_NAME"));
					entity.put("PKATTRIBUTE_NAME",m_FkRs.getString("PK_LOGICAL_ATTRIBUTE_NAME"));
				}
				result.put(entity.get("FK_NAME")+"."+entity.get("FKATTRIBUTE_NAME"),entity);
			}
		}
		return result.values().iterator();
	}
	
	/**
	 * Always returns an empty iterator; no domains are produced.
	 */
	public Iterator getDomain(HashMap model) throws Exception{
		return new ArrayList().iterator();
	}
	/**
	 * Gives one entry per distinct subject-area name, each tagged with the current model name;
	 * with no file loaded it returns an empty iterator.
	 */
	public Iterator getSubjectArea(HashMap model) throws Exception{
		if(m_saRs==null) return new ArrayList().iterator();
		m_saRs.initRow();
		HashMap result = new HashMap();
		String modelType = (String) model.get("MODEL_TYPE");
		String modelName = (String) model.get("MODEL_NAME");
		while(m_saRs.next()){
			if(result.get(m_saRs.getString("SUBJECTAREA_NAME"))==null){
				HashMap map = new HashMap();
				map.put("MODEL_NAME",modelName);
				map.put("SUBJECTAREA_NAME",m_saRs.getString("SUBJECTAREA_NAME"));
				result.put(m_saRs.getString("SUBJECTAREA_NAME"),map);
			}
		}
		return result.values().iterator();
	}
	
	/**
	 * Emits one parent-child path pair per row whose member name StringHelper.isNull does not
	 * reject, using table names for physical models and entity names for logical ones; repeated
	 * rows are not merged.
	 */
	public Iterator getSubjectArea_Entity(HashMap model) throws Exception{
System.out.println("getSubjectArea_Entity");
		if(m_saRs==null) return new ArrayList().iterator();
		m_saRs.initRow();
		String modelType = (String) model.get("MODEL_TYPE");
		String modelName = (String) model.get("MODEL_NAME");
		ArrayList result = new ArrayList();

		while(m_saRs.next()){
			String entity = null;
			if("P".equals(modelType)){
				entity = m_saRs.getString("TABLE_NAME");
			}else{
				entity = m_saRs.getString("ENTITY_NAME");
			}
			if(!StringHelper.isNull(entity)){
				HashMap map = new HashMap();
				map.put("CHILD_PATH", modelName+"."+entity);
				map.put("PARENT_PATH", modelName+"."+m_saRs.getString("SUBJECTAREA_NAME"));
				result.add(map);
			}
		}
		return result.iterator();
	}
	
	/**
	 * Same listing as getEntity for rows whose TABLE_TYPE is "ModelView", without UDPs. It
	 * replaces entityIdx, so getAttribute and getModelPK for entities must run before it.
	 */
	public Iterator getModelView(HashMap model) throws Exception{
		HashMap result = new HashMap();
		m_Rs.initRow();
		String modelType = (String) model.get("MODEL_TYPE");
		entityIdx = new HashMap();
		while(m_Rs.next()){
			HashMap entity = (HashMap) m_Rs.getMap();
			entity.put("APPR_STAT_TP_CD", "");
			if(isOK(modelType,"",entity,model,"ModelView")){
				if(result.containsKey(entity.get("ENTITY_NAME")))
					continue;
				result.put(entity.get("ENTITY_NAME"),entity);						
				entityIdx.put(entity.get("ENTITY_NAME"),new Long(m_Rs.getRow()));
			}
		}
		System.out.println("ModelView size="+result.size());
		return result.values().iterator();
	}
	
	/**
	 * Mirror of getAttribute for views: Entity rows are skipped, and isNowEntity supplies the
	 * entity check that isOK applies only to plain attributes.
	 */
	public Iterator getModelViewAttribute(HashMap model) throws Exception{
		HashMap result = new HashMap();
		Long entityRow = (Long)entityIdx.get(model.get("ENTITY_NAME"));
		if( entityRow==null){
			return null;
		}
		if(entityRow.intValue()>1){
			m_Rs.absolute(entityRow.intValue()-1);
		}else{
			m_Rs.initRow();
		}
		String modelType = (String) model.get("MODEL_TYPE");
		while(m_Rs.next()){
			if(m_Rs.getString("TABLE_TYPE").equals("Entity") ){
				continue;
			}
			// 물리명 or 논리명이 없을 경우 건너뜀
			if("P".equals(modelType) && (m_Rs.getString("PHYSICAL_ENTITY_NAME")==null || "".equals(m_Rs.getString("PHYSICAL_ENTITY_NAME"))) ){
				continue;
			}
			if("L".equals(modelType) && (m_Rs.getString("LOGICAL_ENTITY_NAME")==null || "".equals(m_Rs.getString("LOGICAL_ENTITY_NAME"))) ){
				continue;
			}
			HashMap entity = (HashMap) m_Rs.getMap();
			entity.put("APPR_STAT_TP_CD", "");
			if(isNowEntity(modelType,(String)model.get("ENTITY_NAME"),m_Rs.getString("PHYSICAL_ENTITY_NAME"),m_Rs.getString("LOGICAL_ENTITY_NAME"))
					&& isOK(modelType,(String)model.get("ENTITY_NAME"),entity,model,"ModelViewAttribute")){
				if(result.containsKey(entity.get("ATTRIBUTE_NAME")))
					continue;
				result.put(entity.get("ATTRIBUTE_NAME"),entity);		
				if(((String)entity.get("DOMAIN")).equals("<default>")) entity.put("DOMAIN", "<unknown>");
			}else{
				//ommitted
				if(model.get("ENTITY_NAME").equals(m_Rs.getString("PHYSICAL_ENTITY_NAME")) 
						|| model.get("ENTITY_NAME").equals(m_Rs.getString("LOGICAL_ENTITY_NAME"))){
					System.out.println("ommited="+entity);
				}else{
					if(result.size()>0 &&
							!(model.get("ENTITY_NAME").equals(m_Rs.getString("PHYSICAL_ENTITY_NAME"))) 
							&& !(model.get("ENTITY_NAME").equals(m_Rs.getString("LOGICAL_ENTITY_NAME"))) ){
						break;
					}
				}
			}
		}
		return result.values().iterator();
	}
	

	/** 수집 후 계층관계 등록 및 UDP 제외 대상 처리
	 * 
	 * @param dba
	 * @param info
	 */
	@Override
	public void afterProcess(DBAssistant dba, HashMap info) {
		System.out.println("ERWinParsedTextAdapter afterProcess.info["+'\n'+info+'\n'+']');
		TeleminfoDAO elemInfoDao = null;
		TelemrelReqDAO elemRelreqDao = null;
		TelemvarcolmapDAO elemMapDao = null;
			
		// Runs two independent steps against the database: hierarchy relations from each entity's
		// RELT_HIER value, then UDP-based exclusions. A failure in the first step is logged and
		// does not stop the second.
		try {
			elemInfoDao = new TeleminfoDAO(dba);
			elemRelreqDao = new TelemrelReqDAO(dba);
			elemMapDao = new TelemvarcolmapDAO(dba);
			
			HashMap p = new HashMap();
			p.put("ELEM_TP_ID", "Entity");
			p.put("COL_PHSC_NM", "RELT_HIER");
			p.put("LNK_INFO_ID", info.get("LNK_INFO_ID"));
			p.put("REQ_DT", info.get("REQ_DT"));
			p.put("LANG_CD", PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType"));
			CacheResultSet elemMapRs = elemMapDao.findByElemtpidColphscnm(p);
			
			String strVal = "";
			String[] strValArray = null;
			p.put("AUTO_COLLECT_YN", "N");
			while(elemMapRs.next()) {
				strVal = elemMapRs.getString("STR_VAL");
				p.put("ELEM_INFO_ID", elemMapRs.getString("ELEM_INFO_ID"));
				
				// RELT_HIER holds a comma-separated list; e.g. "A,B" produces two namespace
				// lookups and up to two relation rows.
				strValArray = StringHelper.split(strVal, ',', true, true);

				for(int i = 0; i < strValArray.length; i++) {
					// The namespace is the display name of code L in group LORP for the default
					// language, in brackets, followed by the value.
					p.put("NAMESPACE", "["+CodeHandler.getInstance().getDisplayNm( "LORP", "L", 
							PropertyService.getInstance().getProperty( "jspeed.properties", 
							"default.LangType" ))+"]"+strValArray[i] );
					CacheResultSet elemInfoRs = elemInfoDao.findByNameSpaceForHier(p);
					// Only the first matching element becomes the parent, and a missing one is
					// logged and skipped. The shared map p carries the current child ELEM_INFO_ID
					// into every insert.
					if(elemInfoRs.next()) {
						p.put("PAR_ELEM_INFO_ID", elemInfoRs.getString("ELEM_INFO_ID"));
						p.put("HIER_LVL", "0");
						p.put("HIER_SEQ", "0");
						p.put("REL_TP_CD", "RELT_HIER");
						elemRelreqDao.insert(p);
					}else {
						getLogger().println("Not Find Namespace.. p = "+p);
					}
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			getLogger().println("ERWinParsedTextAdapter afterProcess Error RI.."+e.toString());
		}
		
		
		String columnExceptYn = SysHandler.getInstance().getProperty("UDP_FIELD.COLUMN.EXCEPT_YN");
		String tableExceptYn = SysHandler.getInstance().getProperty("UDP_FIELD.TABLE.EXCEPT_YN");
		// When neither UDP exception property is set, exclusions are left as they are.
		if( (columnExceptYn==null||columnExceptYn.length()<=0) 
				&& (tableExceptYn==null||tableExceptYn.length()<=0)){
			return;
		}
		
		TnotChkElemDAO notChkElemDAO = null;
		try{
			notChkElemDAO = new TnotChkElemDAO(dba);
			// Existing UDP exclusions are deleted and then reinserted, and physical counterparts
			// are added row by row; a failing insert is logged as a duplicate and the loop goes
			// on.
			notChkElemDAO.deleteByUDP(info);
			notChkElemDAO.insertByUDP(info);
			
			CacheResultSet notChkElemRs = notChkElemDAO.findByUDPForPhsc(info);
			HashMap pMap = new HashMap();
			while(notChkElemRs.next()){
				pMap = (HashMap) notChkElemRs.getMap();
				try {
					notChkElemDAO.insert(pMap);
				}catch(Exception e1) {
					getLogger().println("ERWinParsedTextAdapter afterProcess UDP Except insertByUDPForPhsc DUP..");
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			getLogger().println("ERWinParsedTextAdapter afterProcess Error UDP Except.."+e.toString());
		}
	}
}
