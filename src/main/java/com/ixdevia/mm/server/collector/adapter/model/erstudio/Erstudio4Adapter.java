/*
 * Loads a text export of a data model into in-memory result sets and answers catalog queries from
 * them: models, subject areas, entities, domains, attributes, and primary and foreign keys. The
 * export is split into sections by blank lines, and each section has a title line, a header line
 * and CSV rows. The constructor runs init, which reads the sections named in its tables array in
 * that fixed order and builds lookup maps for each table, from dotted key prefixes to row numbers.
 * The query methods position the shared result sets through those maps and resolve numeric name
 * ids through the SmallString table with getName. getModel's rows supply ModelId, MODEL_TYPE and
 * MODEL_NAME, getEntity copies its param and adds EntityId and ENTITY_NAME, and getAttribute,
 * getModelPK and getModelFK read these keys back from their param.
 */
package com.ixdevia.mm.server.collector.adapter.model.erstudio;

import com.ixdevia.mm.server.collector.CollectorUtil;
import com.ixdevia.mm.server.collector.adapter.Adapter;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.FTPUtil;
import jspeed.base.util.StringHelper;

public class Erstudio4Adapter extends Adapter  {
	/**
	 * Shared by init and readLine, so readLine can pull continuation lines out of the same stream
	 * that init is scanning; the constructor closes it once init returns or throws.
	 */
	LineNumberReader reader;
	/**
	 * Maps each table title to a CacheResultSet of its rows, with columns in the order given by
	 * init's columns array and not in the file's header order.
	 */
	HashMap result;
	/**
	 * Maps each table title to an array of HashMaps, one per key-prefix length in keys; each map
	 * goes from a dotted key to the list of row numbers that have it.
	 */
	HashMap indexes=null;

	public Erstudio4Adapter(String productName, String version, String connectStr, String userId, String userPwd)
			throws Exception {
		super(productName, version, connectStr, userId, userPwd);
		long start=System.currentTimeMillis();
		System.out.println("open"+(System.currentTimeMillis()-start));
		start=System.currentTimeMillis();
		result=new HashMap();
		indexes=new HashMap();
		// The finally block closes the reader even when parsing throws, and the exception still
		// propagates out of the constructor.
		try {
			init();
		} finally {
			if(reader!=null) reader.close();
		}
		System.out.println("init"+(System.currentTimeMillis()-start));
		// This runs after parsing, and the type names are only needed by getDomain and
		// getAttribute.
		initDataMap();
	}
	HashMap dataMap;
	/**
	 * Maps a type code to a type name; for example, a SmallString value "VAR" becomes "VARCHAR",
	 * and a code missing from this map gives a null TYPE_NAME.
	 */
	private void initDataMap() {
		dataMap=new HashMap();
		dataMap.put("LIN","BIGINT");
		dataMap.put("BIN","BINARY");
		dataMap.put("BIT","BIT");
		dataMap.put("CNT","COUNTER");
		dataMap.put("D","DATE");
		dataMap.put("DT","DATETIME");
		dataMap.put("DTN","DATETIMN");
		dataMap.put("DC","DECIMAL");
		dataMap.put("DCN","DECIMALN");
		dataMap.put("DBL","DOUBLE PRECISION");
		dataMap.put("FLT","FLOAT");
		dataMap.put("FLN","FLOATN");
		dataMap.put("LBN","IMAGE/LONG BINARY");
		dataMap.put("INT","INTEGER");
		dataMap.put("ITV","INTERVAL");
		dataMap.put("ITN","INTN");
		dataMap.put("LVA","LONG VARCHAR");
		dataMap.put("MLS","MLSLABEL");
		dataMap.put("MN ","MONEY");
		dataMap.put("MNN","MONEYN");
		dataMap.put("CHN","NCHAR");
		dataMap.put("TX","NTEXT/LONG NVARCHAR");
		dataMap.put("NUM","NUMERIC");
		dataMap.put("NMN","NUMERICN");
		dataMap.put("VAN","NVARCHAR");
		dataMap.put("PIC","PICTURE");
		dataMap.put("SFL","REAL/SMALLFLOAT");
		dataMap.put("ROW","ROWID");
		dataMap.put("SER","SERIAL");
		dataMap.put("SDT","SMALLDATETIME");
		dataMap.put("SI","SMALLINT");
		dataMap.put("SMN","SMALLMONEY");
		dataMap.put("DTX","TEXT");
		dataMap.put("T","TIME");
		dataMap.put("TS","TIMESTAMP");
		dataMap.put("TI","TINYINT");
		dataMap.put("UID","UNIQUEID");
		dataMap.put("VBN","VARBINARY/BLOB");
		dataMap.put("VNT","VARIANT");
		dataMap.put("CH","CHAR");
		dataMap.put("VAR","VARCHAR");
	}
	private String getDataTypeName(String type) {
		return  (String)dataMap.get(type);
	}
	private void init() throws Exception {
		// The FTP stream is decoded as UTF-8, while the local file uses FileReader and so the
		// platform default charset.
		if(connectStr.startsWith("ftp://")) reader=new LineNumberReader(new InputStreamReader(FTPUtil.getFile(connectStr,userId,userPwd),"utf-8"));
		else reader=new LineNumberReader(new FileReader(new File(connectStr)));
		
		// Sections must appear in this order, because the loop compares each section title only
		// with the next expected entry.
		String[] tables={"Domain","Model","Submodel","Entity","Attribute","PrimaryKey","Indexes",
				"ForeignKey","ForeignKeyColumn","EntityDisplay","SmallString"};
		// Each inner array lists the columns kept for the table at the same position in tables;
		// every stored row is a String array in this order.
		String[][] columns={
				{"DomainId","Length","Scale","Nullable","DomainNameId","ColumnNameId","DatatypeId","Description_ID","Notes_ID"},
				{"ModelId","ModelType","ModelNameId"},{"ModelId","SubmodelId","SubmodelName"},{"ModelId","EntityId","EntityNameId","TableNameId","DefinitionId","NoteId"},
				{"ModelId","EntityId","AttributeId","DomainId","AttributeNameId","ColumnNameId","DefinitionId","NoteId","DatatypeId","Nullable",
						"Length","Scale","SequenceNo","DefaultTextId"},
				{"ModelId","EntityId","AttributeId","SequenceNo"},{"ModelId","EntityId","KeyType","IndexNameId"},
				{"ModelId","ChildEntityId","RelationshipId","RelationshipNameId","LogicalRelationshipNameId"},
				{"ModelId","ChildEntityId","RelationshipId","SequenceNo","ParentAttributeId","ParentEntityId","ChildAttributeId"},
				{"ModelId","SubmodelId","EntityId"},
				{"String_Id","Data"},{"String_Id","Data"}
		};
		// Each number is a key-prefix length over the reordered row. For Attribute, {2,3} builds
		// one index on "ModelId.EntityId" and a second on "ModelId.EntityId.AttributeId"; an empty
		// array, as for EntityDisplay, builds no index.
		int[][] keys={{1},{1},{1,2},{1,2},{2,3},{2},{3},{2,3},{2},{},{1},{1}};
		String line="";
		boolean isnewLine=false;
		boolean isFindTables=false;
		int idx=0;
		ArrayList curData=null;
		String[] temp=null;
		int[] colPos=null;
		String tableName=null;
		int[] keyColumn=null;
		// This is a small state machine: a blank line sets isnewLine, and the line after it
		// decides whether the rows that follow belong to a wanted table (isFindTables) or are
		// skipped.
		while((line=reader.readLine())!=null) {
			if(isnewLine) {
				// Only the next expected title matches here, so an unknown section, or a wanted
				// section out of order, is skipped until the next blank line.
				if(tables[idx].equals(line)) {
					isFindTables=true;
					// The table before this one is complete once the next title appears; curData
					// is null only when the first table is found.
					if(curData!=null) result.put(tables[idx-1],new CacheResultSet(columns[idx-1],curData));
					curData=new ArrayList();
					tableName=line;
					// The header line directly follows the title, and colPos maps each wanted
					// column to its position in that header.
					line=reader.readLine();
					temp=StringHelper.split(line);
					colPos=new int[columns[idx].length];
					for (int j = 0; j < columns[idx].length; j++) {
						colPos[j]=StringHelper.indexOf(temp,columns[idx][j]);
					}
					keyColumn=keys[idx];
					idx++;
				} else {
					// A blank line followed by any line that is not the next title ends row
					// collection, so a blank line inside a section also stops that table.
					isFindTables=false;
				}
				isnewLine=false;
				continue;
			}
			if(line.equals("")) {isnewLine=true;
				// Once all titles have been found, the next blank line ends reading, before
				// tables[idx] could be indexed past its end.
				if(tables.length<=idx) break;
			}
			else {
				if(isFindTables) {
					
					try {
						// readLine may consume further lines when a quoted value spans line
						// breaks, so the CSV is parsed only after the full record has been joined.
						temp=StringHelper.parseCSV(readLine(line));
						String[] values=new String[colPos.length];
						for (int j = 0; j < colPos.length; j++) {
							values[j]=temp[colPos[j]];
						}
						curData.add(values);
						// curData.size() after the add is this row's 1-based position, and that is
						// the number later passed to absolute.
						if(keyColumn!=null&&keyColumn.length>0) addIndexes(tableName,values,keyColumn,curData.size());
					} catch (Exception e) {
						// Prints the table title, a column list and the raw line for diagnosis,
						// then rethrows, so that parsing stops.
						System.out.println(tableName+":"+StringHelper.join(columns[idx])+":"+line);
						throw e;
					}
						
				}
			}
		}
		if(idx>0) result.put(tables[idx-1],new CacheResultSet(columns[idx-1],curData));		
		
	}
	
	public Iterator getModel(HashMap param) throws Exception {
		ArrayList models=new ArrayList();
		HashMap info=null;
		CacheResultSet model=(CacheResultSet)result.get("Model");
		while(model.next()) {
			info=new HashMap();
			info.put("ModelId",model.getString("ModelId"));
			// A ModelType of "1" means a logical model ("L"); any other value is treated as
			// physical ("P").
			info.put("MODEL_TYPE",model.getString("ModelType").equals("1")?"L":"P");
			info.put("MODEL_NAME",CollectorUtil.getModelName((String)info.get("MODEL_TYPE"),getSmallString(model.getString("ModelNameId"))));
			models.add(info);
		}
		return models.iterator();
	}
	public Iterator getSubjectArea(HashMap param) throws Exception {
		ArrayList data=new ArrayList();
		HashMap modelInfo=null;
		CacheResultSet entity=(CacheResultSet)result.get("Submodel");
		// Uses the first Submodel index, keyed by ModelId alone; when the model has no submodels,
		// the list is null and an empty iterator is returned.
		ArrayList index=(ArrayList)((HashMap[]) indexes.get("Submodel"))[0].get(param.get("ModelId"));
		for (int i = 0; index!=null&&i < index.size(); i++) {
			entity.absolute((Integer)index.get(i));
			modelInfo=new HashMap();
			modelInfo.putAll(param);
			modelInfo.put("SUBJECTAREA_NAME",entity.getString("SubmodelName"));
			data.add(modelInfo);
		}
		return data.iterator();
	}
	public Iterator getSubjectArea_Entity(HashMap param) throws Exception {
		ArrayList data=new ArrayList();
		HashMap info=null;
		CacheResultSet entity=(CacheResultSet)result.get("EntityDisplay");
		// EntityDisplay has no index, so every call rewinds to before the first row and scans all
		// rows, keeping those of param's ModelId.
		entity.absolute(0);
		while(entity.next()) {
			if(!entity.getString("ModelId").equals(param.get("ModelId"))) continue;
			info=new HashMap();
				// PARENT_PATH and CHILD_PATH both have the form model name, a dot, then a subject
				// area name or an entity name, which are looked up through the Model, Submodel and
				// Entity indexes.
				info.put("PARENT_PATH",getModelName(entity.getString("ModelId"))+"."+getSubjectAreaName(entity.getString("ModelId"),entity.getString("SubmodelId")));
				info.put("CHILD_PATH",getModelName(entity.getString("ModelId"))+"."+getEntityName(getModelType(entity.getString("ModelId")),entity.getString("ModelId"),entity.getString("EntityId")));
				data.add(info);
		}
		return data.iterator();
	}
	private String getModelType(String id) throws Exception {
		// A ModelId of "0" makes getName return "", which maps to "P".
		return (getName("Model", 0, "ModelType", id ,false).equals("1")?"L":"P");
	}
	private String getModelName(String id) throws Exception {
		return CollectorUtil.getModelName(getModelType(id),getName("Model", 0, "ModelNameId", id ,true));
	}
	public Iterator getEntity(HashMap param) throws Exception {
		ArrayList data= new ArrayList();
		HashMap modelInfo=null;
		CacheResultSet entity=(CacheResultSet)result.get("Entity");
		// Entity's first index is keyed by ModelId, so this lists every entity of the model; each
		// result copies param and adds EntityId, which getAttribute, getModelPK and getModelFK use
		// as part of their keys.
		ArrayList index=(ArrayList)((HashMap[]) indexes.get("Entity"))[0].get(param.get("ModelId"));
		for (int i = 0; index!=null&&i < index.size(); i++) {
			entity.absolute((Integer)index.get(i));
			modelInfo=new HashMap();
			modelInfo.putAll(param);
			modelInfo.put("LOGICAL_ENTITY_NAME",getSmallString(entity.getString("EntityNameId")));
			modelInfo.put("PHYSICAL_ENTITY_NAME",getSmallString(entity.getString("TableNameId")));
			// Physical models show table names and all other models show entity names; the same
			// rule picks the attribute and foreign key names.
			if("P".equals(modelInfo.get("MODEL_TYPE"))) modelInfo.put("ENTITY_NAME",modelInfo.get("PHYSICAL_ENTITY_NAME"));
			else modelInfo.put("ENTITY_NAME",modelInfo.get("LOGICAL_ENTITY_NAME"));
			modelInfo.put("DEFINITION",getSmallString(entity.getString("DefinitionId")));
			modelInfo.put("NOTE",getSmallString(entity.getString("NoteId")));
			modelInfo.put("EntityId",entity.getString("EntityId"));
			data.add(modelInfo);
			
		}
		return data.iterator();
	}
	public Iterator getDomain(HashMap param) throws Exception {
		ArrayList data= new ArrayList();
		HashMap info=null;
		CacheResultSet domain=(CacheResultSet)result.get("Domain");
		// Rewinds before scanning, because the Domain cursor is also moved by getDomain(String)
		// through getName.
		domain.absolute(0);
		while (domain.next()) {
			info = new HashMap();
			info.putAll(param);
			// A Length or Scale of "-1" means no value, so COLUMN_SIZE or DECIMAL_DIGITS is left
			// out of the map rather than set to "-1".
			if(!"-1".equals(domain.getString("Length"))) info.put("COLUMN_SIZE", domain.getString("Length"));
			if(!"-1".equals(domain.getString("Scale"))) info.put("DECIMAL_DIGITS", domain.getString("Scale"));
			info.put("DEFINITION", getSmallString(domain.getString("Description_ID")));
			info.put("NOTE", getSmallString(domain.getString("Notes_ID")));
			info.put("DOMAIN_NAME", getSmallString(domain.getString("DomainNameId")));
			info.put("LOGICAL_DOMAIN_NAME", getSmallString(domain.getString("DomainNameId")));
			info.put("PHYSICAL_DOMAIN_NAME", getSmallString(domain.getString("DomainNameId")));
			// DatatypeId is first resolved to a type code through SmallString, and that code is
			// then mapped to a name through dataMap.
			info.put("TYPE_NAME",getDataTypeName(getSmallString(domain.getString("DatatypeId"))));
			data.add(info);
		}
		return data.iterator();
	}

	public Iterator getModelPK(HashMap param) throws Exception {
		
		ArrayList data=new ArrayList();
		HashMap info=null;
		CacheResultSet pk=(CacheResultSet)result.get("PrimaryKey");
		// The PrimaryKey index is keyed by "ModelId.EntityId", giving one row per key column with
		// its SequenceNo.
		ArrayList index=(ArrayList)((HashMap[]) indexes.get("PrimaryKey"))[0].get(param.get("ModelId")+"."+param.get("EntityId"));
		for (int i = 0; index!=null&&i < index.size(); i++) {
			pk.absolute((Integer)index.get(i));
			info=new HashMap();
			info.putAll(param);
			// The primary key name comes from the Indexes row keyed "ModelId.EntityId.P", so the
			// logical, physical and plain names are the same.
			String pkName = getPKName((String)param.get("ModelId"),(String)param.get("EntityId"));
			info.put("LOGICAL_PK_NAME",pkName);
			info.put("PHYSICAL_PK_NAME",pkName);
			info.put("PK_NAME",pkName);
			info.put("ATTRIBUTE_NAME",getAttributeName((String)param.get("MODEL_TYPE"),(String)param.get("ModelId"),(String)param.get("EntityId"),pk.getString("AttributeId")));
			info.put("KEY_SEQ",pk.getString("SequenceNo"));
			data.add(info);
		}
		return data.iterator();
	}
	

	/**
	 * Uses the second ForeignKey index, "ModelId.ChildEntityId.RelationshipId", and returns the
	 * row number of the first match.
	 */
	private int getFKNameIdx(String model,String entity,String fkId) {
		return getFirstIndex(((HashMap[]) indexes.get("ForeignKey"))[1].get(model+"."+entity+"."+fkId));
	}
	
	public Iterator getModelFK(HashMap param) throws Exception {
		ArrayList data=new ArrayList();
		HashMap info=null;
		CacheResultSet fk=(CacheResultSet)result.get("ForeignKeyColumn");
		CacheResultSet fkNameRs=(CacheResultSet)result.get("ForeignKey");
		// ForeignKeyColumn is keyed by "ModelId.ChildEntityId", so param's entity is the child
		// side, and each row is one column pair of a relationship.
		ArrayList index=(ArrayList)((HashMap[]) indexes.get("ForeignKeyColumn"))[0].get(param.get("ModelId")+"."+param.get("EntityId"));
		for (int i = 0; index!=null&&i < index.size(); i++) {
			fk.absolute((Integer)index.get(i));
			info=new HashMap();
			info.putAll(param);
			// Both ends are reported in the current model, because the parent entity is looked up
			// with param's ModelId.
			info.put("PKMODEL_NAME",param.get("MODEL_NAME"));
			info.put("FKMODEL_NAME",param.get("MODEL_NAME"));
			info.put("FKENTITY_NAME", getEntityName((String)param.get("MODEL_TYPE"),(String)param.get("ModelId"),fk.getString("ChildEntityId")));
			info.put("PKENTITY_NAME", getEntityName((String)param.get("MODEL_TYPE"),(String)param.get("ModelId"),fk.getString("ParentEntityId")));
			info.put("KEY_SEQ", fk.getString("SequenceNo"));
			info.put("FKATTRIBUTE_NAME", getAttributeName((String)param.get("MODEL_TYPE"),(String)param.get("ModelId"),(String)param.get("EntityId"),fk.getString("ChildAttributeId")));
			info.put("PKATTRIBUTE_NAME", getAttributeName((String)param.get("MODEL_TYPE"),(String)param.get("ModelId"),fk.getString("ParentEntityId"),fk.getString("ParentAttributeId")));
			int fkIdx=getFKNameIdx((String)param.get("ModelId"),(String)param.get("EntityId"),fk.getString("RelationshipId"));
			fkNameRs.absolute(fkIdx);
			// Used when a name id is "0": for example, ENTITY_NAME "ORDERS" with RelationshipId
			// "7" gives "ORDERS_FK7".
			String defaultFk=param.get("ENTITY_NAME")+"_FK"+fk.getString("RelationshipId");
			info.put("LOGICAL_FK_NAME",fkNameRs.getString("LogicalRelationshipNameId").equals("0")?defaultFk:getSmallString(fkNameRs.getString("LogicalRelationshipNameId")));
			info.put("PHYSICAL_FK_NAME",fkNameRs.getString("RelationshipNameId").equals("0")?defaultFk:getSmallString(fkNameRs.getString("RelationshipNameId")));
			if("P".equals(param.get("MODEL_TYPE"))) info.put("FK_NAME",info.get("PHYSICAL_FK_NAME"));
			else info.put("FK_NAME",info.get("LOGICAL_FK_NAME"));
			
			data.add(info);
		}
		return data.iterator();
	}
	public Iterator getAttribute(HashMap param) throws Exception {
		ArrayList data= new ArrayList();
		HashMap modelInfo=null;
		CacheResultSet entity=(CacheResultSet)result.get("Attribute");
		// Rows are found through "ModelId.EntityId"; unlike the other query methods, param is not
		// copied into each result.
		ArrayList index=(ArrayList)((HashMap[]) indexes.get("Attribute"))[0].get(param.get("ModelId")+"."+param.get("EntityId"));
		for (int i = 0; index!=null&&i < index.size(); i++) {
			entity.absolute((Integer)index.get(i));
			modelInfo=new HashMap();
			modelInfo.put("LOGICAL_ATTRIBUTE_NAME", getSmallString(entity.getString("AttributeNameId")));
			modelInfo.put("PHYSICAL_ATTRIBUTE_NAME", getSmallString(entity.getString("ColumnNameId")));
			if("P".equals(param.get("MODEL_TYPE"))) modelInfo.put("ATTRIBUTE_NAME",modelInfo.get("PHYSICAL_ATTRIBUTE_NAME"));
			else modelInfo.put("ATTRIBUTE_NAME",modelInfo.get("LOGICAL_ATTRIBUTE_NAME"));
			modelInfo.put("DEFINITION",getSmallString(entity.getString("DefinitionId")));
			modelInfo.put("NOTE",getSmallString(entity.getString("NoteId")));
			if(!"-1".equals(entity.getString("Length"))) modelInfo.put("COLUMN_SIZE",entity.getString("Length"));
			if(!"-1".equals(entity.getString("Scale"))) modelInfo.put("DECIMAL_DIGITS",entity.getString("Scale"));
			modelInfo.put("DOMAIN",getDomain(entity.getString("DomainId")));
			// Nullable "1" gives "YES" and any other value "NO", while NULLABLE keeps the raw
			// value.
			modelInfo.put("IS_NULLABLE",entity.getString("Nullable").equals("1")?"YES":"NO");
			modelInfo.put("NULLABLE",entity.getString("Nullable"));
			modelInfo.put("ORDINAL_POSITION",entity.getString("SequenceNo"));
			modelInfo.put("TYPE_NAME",getDataTypeName(getSmallString(entity.getString("DatatypeId"))));
			modelInfo.put("COLUMN_DEF",getSmallString(entity.getString("DefaultTextId")));
			data.add(modelInfo);
		}

		return data.iterator();
	}
	/**
	 * An id of "0" means unset and yields "" without a lookup. Otherwise the table's cursor is
	 * moved to the first row with that key in index[indexKey], and an id with no entry makes this
	 * throw. When isNameId is true, the column holds a SmallString id that is resolved again.
	 */
	private String getName(String tableName,int indexKey,String nameKey,String id,boolean isNameId) throws Exception {
		if(id.equals("0")) return "";
		CacheResultSet rs=(CacheResultSet)result.get(tableName);
		HashMap[] index=(HashMap[]) indexes.get(tableName);
		// Moves the shared cursor of tableName, so a caller must read any values it needs from
		// that same table before calling this.
		rs.absolute(getFirstIndex(index[indexKey].get(id)));
		if(isNameId) return getSmallString(rs.getString(nameKey));
		else return rs.getString(nameKey);
	}
	private String getPKName(String model,String entity) throws Exception {
		// The Indexes table is keyed by "ModelId.EntityId.KeyType", and KeyType "P" selects the
		// primary key index.
		return getName("Indexes", 0, "IndexNameId" , model+"."+entity+".P"  ,true);
	}
	private String getDomain(String id) throws Exception {
		return getName("Domain", 0, "DomainNameId", id  ,true);
	}
	private String getSmallString(String id) throws Exception {
		return getName("SmallString", 0, "Data", id  ,false);
	}
	private String getSubjectAreaName(String modelId,String subjectAreaId) throws Exception {
		return getName("Submodel", 1, "SubmodelName", modelId+"."+subjectAreaId  ,false);
	}
	private int getFirstIndex(Object temp) {
		// When a key occurs in several rows, the row read first in the file wins.
		return((Integer)((ArrayList)temp).get(0)).intValue();
	}
	private String getEntityName(String modelType,String modelId,String entityId) throws Exception {
		if("P".equals(modelType)) {
			// Entity's second index is "ModelId.EntityId"; physical models give the table name and
			// others give the entity name.
			return getName("Entity", 1, "TableNameId", modelId+"."+entityId  ,true);
		} else {
			return getName("Entity", 1, "EntityNameId", modelId+"."+entityId  ,true);
		}
	}
	private String getAttributeName(String modelType,String modelId,String entityId,String attributeId) throws Exception {
		if("P".equals(modelType)) {
			return getName("Attribute", 1, "ColumnNameId", modelId+"."+entityId+"."+attributeId  ,true);
		} else {
			return getName("Attribute", 1, "AttributeNameId", modelId+"."+entityId+"."+attributeId  ,true);
		}
	}
	// joins following lines while a quoted CSV value is still open
	private String readLine(String line) throws IOException {
		// Only a line with a quote after its first character is checked; an even number of quotes
		// means every quoted value closes on this line.
		if(line.indexOf("\"")>0) {
			int count=StringHelper.countDelimeter(line,'"');
			if(count%2==0) return line;
			else {
				StringBuffer sb=new StringBuffer();
				sb.append(line+"\n");
				// For example, '1,"abc' has one quote, and the next line 'def",2' has one quote
				// and ends the join, giving '1,"abc' + newline + 'def",2'; the line breaks are
				// kept inside the value.
				while((line=reader.readLine())!=null) {
					sb.append(line);
					count=StringHelper.countDelimeter(line,'"');
					if(count%2==1) break;
					sb.append("\n");
				}
				return sb.toString();
			}
		}
		return line;
	}
	private void addIndexes(String tableName,String[] values,int[] keySize,int rowNum) {
		HashMap[] tableIndexes=(HashMap[])indexes.get(tableName);
		// Index maps are created on a table's first row, so a table with no rows has no entry in
		// indexes.
		if(tableIndexes==null) {
			tableIndexes=new HashMap[keySize.length];
			for (int i = 0; i < tableIndexes.length; i++) {
				tableIndexes[i]=new HashMap();				
			}
			indexes.put(tableName, tableIndexes);
		}
		for (int i = 0; i < keySize.length; i++) {
			addIndex(tableIndexes[i],getIndexPath(values,keySize[i]),rowNum);
		}
	}
	/**
	 * Joins the first idx values with dots; for example, values {"3","12","5"} with idx 2 give
	 * "3.12", and idx 0 gives "".
	 */
	private String getIndexPath(String[] values,int idx) {
		String temp="";
		for (int i=0; i<idx; i++){
			if(i>0) temp+=".";
			temp+=values[i];
		}
		return temp;
	}
	/**
	 * Duplicate keys append to the list in file order instead of replacing, so getFirstIndex sees
	 * the earliest row.
	 */
	private void addIndex(HashMap map,String id,int rowNum) {
		ArrayList list=(ArrayList)map.get(id);
		if(list==null) {
			list=new ArrayList();
			map.put(id,list);
		}
		list.add(new Integer(rowNum));
	}
}
