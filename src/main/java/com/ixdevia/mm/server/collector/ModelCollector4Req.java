/*
 * Writes collected model elements into request tables rather than applying them directly. Each
 * imported element becomes a request row tagged with a workflow code: WFGB_I for insert or
 * undelete, WFGB_U for update, WFGB_S for unchanged. Its column values and parent relations are
 * written alongside. runImport opens a transaction, runs the inherited runImport1, then flushes
 * and commits twice, with afterDataProcess in between. During import, sameMap and modelElemInfoId
 * collect ids that getChangedList turns into the set passed to updateChangeType. Index request
 * tables are rebuilt only when the link info has INDEX_PARSING_YN equal to Y.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexReqDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnReqDAO;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

public class ModelCollector4Req extends CommonCollector{
	/**
	 * These initializers run after super(info) has returned, so getDBAssistant is called on a
	 * fully constructed parent.
	 */
	TeleminfoReqDAO elemInfoReqDao = new TeleminfoReqDAO(this.getDBAssistant());
	TelemrelReqDAO elemRelReqDao = new TelemrelReqDAO(this.getDBAssistant());
	TelemvarcolmapReqDAO elemMapReqDao = new TelemvarcolmapReqDAO(this.getDBAssistant());
	/**
	 * Holds ids of unchanged elements that have child types and no PAR_ELEM_INFO_ID;
	 * getChangedList adds every one of them to the changed set.
	 */
	ArrayList modelElemInfoId;
	/**
	 * Compared with compareTo against LAST_MODIFIED_DT, which is a lexicographic string
	 * comparison, so both values need the same fixed-width format for it to order times correctly.
	 */
	String lastRunDt;
	public ModelCollector4Req(HashMap info) throws Exception{
		super(info);
		// LAST_DT must be present whenever source rows carry LAST_MODIFIED_DT, because importOne
		// calls compareTo on this value.
		lastRunDt = (String)info.get("LAST_DT");
		modelElemInfoId = new ArrayList();
	}
	
	/**
	 * Runs refMapping1 for each element type that references rootElem, flushing the element
	 * request batch after each type so one type's inserts execute before the next type starts.
	 */
	public void refMapping() throws Exception{
        ArrayList list = ElementTypeHandler.getInstance().getRefElementType(this.rootElem);
        for(int i = 0; i<list.size(); i++){
        	refMapping1((String)list.get(i));
        	this.elemInfoReqDao.executeBatchAll();
        }
	}
	protected void insertColumnAddBatch(HashMap params) throws Exception{
		elemInfoReqDao.insertColumnAddBatch(params);
	}    
    protected CacheResultSet findRefTarget(String[] otherKeyColumns) throws Exception{
    	return this.elemInfoReqDao.findRefTarget1(otherKeyColumns, lnkInfo);
    }
	public long getChangeCount() throws Exception {
		return this.elemInfoReqDao.getChangeCount(lnkInfo);
	}

	/**
	 * Copies the element, its children, its column mappings and its child relations into request
	 * tables from the existing data. It then adds an RLTP_P level-2 relation from id to info's
	 * ELEM_INFO_ID, which is the same id when called from importOne.
	 */
	protected void setSameElemInfoIncludeChild(String id, ElementType elementType, HashMap info) throws Exception{
		this.elemInfoReqDao.insertAddBatch(info);
		this.elemInfoReqDao.insertChildFromInfo(info);
		this.elemMapReqDao.insertFromMapIncludeChild(info);
		this.elemRelReqDao.insertAddBatch(id, (String)info.get("ELEM_INFO_ID"), 2, "RLTP_P", this.runDate);
		this.elemRelReqDao.insertChildFromRel(info);		
	}	
	/**
	 * Records the element as WFGB_S and then batches its column values. The column step sits
	 * outside the try, so its failures propagate without the log line.
	 */
	protected void setSameElemInfo(String id, ElementType elementType, HashMap info) throws Exception{
		try{
			info.put("ELEM_INFO_ID", id);
			info.put("REQ_TP_CD", "WFGB_S");//WorkFlow Gubun Same
			elemInfoReqDao.insertAddBatch(info);
			// Only element types that declare child types are tracked in sameMap.
			if(elementType.getChildrenTypeNames() != null && elementType.getChildrenTypeNames().size() > 0){
				if(info.get("PAR_ELEM_INFO_ID") == null){
					this.modelElemInfoId.add(id);
				}
				// The value stored is the parent id, or "root" when there is no parent;
				// getChangedList counts only entries whose value is WFGB_U.
				sameMap.put(id, StringHelper.nvl((String)info.get("PAR_ELEM_INFO_ID"), "root"));
			}
		}catch(Exception e){
			this.log(1, "[MM_ELEM_INFO_REQ setSameElemInfo] " + e.getMessage() + ": => " + info);
			throw e;
		}
		elemInfoReqDao.insertColumnAddBatch(elementType, info, true);
	}	
	protected void insertRefValue(String columnName, String otherType, String id, String namespace, int idx) throws Exception{
		this.elemInfoReqDao.insertRefValue1(columnName, otherType, id, namespace, this.lnkInfo, idx);
	}
	/**
	 * Skips large columns missing from newInfo, so later large columns are still
	 * processed when present.
	 */
	public void processLargeFields(ElementType elementType, HashMap newInfo, boolean isMoveElemInfo) throws Exception{
        ArrayList list = elementType.getLargeColumnList();
        for(int i = 0, length = list.size(); i < length; i++){
            ElementTypeColumn column = (ElementTypeColumn)list.get(i);
            // Only a null value skips a column; an empty string is still processed.
            if(newInfo.get(column.getColumnName()) != null){
                processLargeColumn(column.getColumnName(), newInfo);
            } else continue;
        }
	}
	
	protected String insertElemInfo(ElementType elementType, HashMap info, String namespace) throws Exception{
		String id;
		try{
			info.put("REQ_TP_CD", "WFGB_I");//WorkFlow Gubun Insert
			// The id is removed so insertAddBatch supplies a new one, which it returns.
			info.remove("ELEM_INFO_ID");//필수 삭제
			id = elemInfoReqDao.insertAddBatch(info);
			setParentChangedIfSame(info);
		}catch(Exception e){
			this.log(1, "[MM_ELEM_INFO_REQ insertElemInfo] " + e.getMessage() + ": => " + info);
			throw e;
		}
		// The new id is put back into info so the column values batched next are attached to it.
		info.put("ELEM_INFO_ID", id);
		elemInfoReqDao.insertColumnAddBatch(elementType, info, true);
		return id;
	}
	/**
	 * Returns -1 when the row is skipped and 0 otherwise. A row is skipped when it has no
	 * namespace, is a duplicate, or is unchanged since the last run. When isUpdate is set,
	 * getOldInfo fills oldInfoMap and returns the existing id, or null for a new element.
	 */
	protected int importOne(HashMap info, ElementType elementType) throws Exception{
		int result = 0;
		try{
			String namespace, id = null;
			HashMap oldInfoMap = null;
			// Clears any id carried by the source row, so the only id used comes from getOldInfo
			// or the insert.
			info.remove("ELEM_INFO_ID");//필수 삭제
			namespace = getPath(info, elementType);
			if(namespace == null)
				return -1;
			if(isDuplicate(elementType, namespace, info) == true)
				return -1;
			if(isUpdate == true){
				oldInfoMap = new HashMap();
				id = getOldInfo(info, elementType, oldInfoMap, namespace);
			}
			info.put("NAMESPACE", namespace); 
			info.put("UPD_DT", this.getRunDate());
			info.put("ELEM_LGCL_NM", info.get(elementType.getLogicalNameField()));
			info.put("ELEM_PHSC_NM", info.get(elementType.getPhysicalNameField()));
			info.put("LNK_INFO_ID", this.connectInfoId);

			info.put("ELEM_TP_ID", elementType.getElementType());

			// Only the large column named SRC is filled from the adapter; if fetching the source
			// fails, the error is logged and the import continues without it.
			ArrayList list = elementType.getLargeColumnList();
			for(int i = 0; i < list.size(); i++){
				ElementTypeColumn column = (ElementTypeColumn)list.get(i);
				if(column.getColumnName().equals("SRC")){
					try{
						info.put(column.getColumnName(), m_adapter.getSource(elementType.getElementType(), info));
					} catch(Exception e){
						e.printStackTrace();
						this.log(1, "[getSource] " + info, e);
					}
				}
			}
			if(id != null){
				info.put("ELEM_INFO_ID", id);
				boolean same = true;
				// oldInfoMap is non-null here because id is only set when isUpdate is true. If the
				// previous request was a delete, the element is re-requested as WFGB_I without
				// comparing fields.
				if("WFGB_D".equals(oldInfoMap.get("REQ_TP_CD"))){//UnDelete
					updateElemInfo(id, "WFGB_I", elementType, info);
				} else{
					// unchanged since the last run: copy the element with its children as-is
					if( info.get("LAST_MODIFIED_DT") != null &&
							lastRunDt.compareTo((String)info.get("LAST_MODIFIED_DT")) >= 0){
						setSameElemInfoIncludeChild(id, elementType, info);
						uniqueAdd(elementType.getElementType(), namespace, id);
						// The namespace is registered before returning -1, so a later row with the
						// same namespace can still see it.
						return -1;
					}
					same = compareFields(info, oldInfoMap, elementType);
					if(same == false)
						updateElemInfo(id, elementType, info);
					else
						setSameElemInfo(id, elementType, info);
				}
			} else{
				id = insertElemInfo(elementType, info, namespace);
			}
			// Records type, namespace and id for this run after any insert, update or same path.
			uniqueAdd(elementType.getElementType(), namespace, id);
			return result;
		} catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	protected void updateElemInfo(String id, ElementType elementType, HashMap info) throws Exception{
		updateElemInfo(id, "WFGB_U", elementType, info);
	}	
	/**
	 * Shared by ordinary updates (WFGB_U) and the undelete path (WFGB_I).
	 */
	private void updateElemInfo(String id, String reqType, ElementType elementType, HashMap info) throws Exception{
		try{
			info.put("ELEM_INFO_ID", id);
			info.put("REQ_TP_CD", reqType);
			elemInfoReqDao.insertAddBatch(info);
			setParentChangedIfSame(info);
		}catch(Exception e){
			this.log(1, "[MM_ELEM_INFO_REQ updateElemInfo] " + e.getMessage() + ": => " + info);
			throw e;
		}
		elemInfoReqDao.insertColumnAddBatch(elementType, info, true);
	}
	protected void copyHistorynSetUnDelete(HashMap newInfo) throws Exception{
	}

	public void setParentChildIngoreException(String parent, String child, int level, String relType) throws Exception{
		elemRelReqDao.insertRepeatIgnoreException(parent, child, level, relType, this.runDate);
	}

	/**
	 * Any exception from adding the relation is logged and not rethrown, so one bad relation does
	 * not stop the import.
	 */
	public void setParentChild(String parent, String child, int level, String relType) throws Exception{
		try{
			this.log(4, "relation add " + parent + ":" + child);
			elemRelReqDao.insertAddBatch(parent, child, level, relType, this.runDate);
		}catch(Exception e){
			this.log(1, "[setParentChild] ( parent = " +parent+ ", child=" + child +") ==> " + e.getMessage());
		}
	}
	/**
	 * Merges three sources into a HashSet, so an id found in more than one source appears once.
	 */
	protected Object[] getChangedList() throws Exception{
		HashSet changed = new HashSet();
		Iterator it = sameMap.keySet().iterator();
		while(it.hasNext()){
			String id = (String)it.next();
			if("WFGB_U".equals(sameMap.get(id)))
				changed.add(id);
		}
		// The result set is closed in finally even if reading a row fails.
		CacheResultSet rs = elemInfoReqDao.getColumnDeleted4Same(lnkInfo);
		try{
			while(rs.next()){
				System.out.println("getColumnDeleted4Same=" + rs.getString("ELEM_INFO_ID"));
				changed.add(rs.getString("ELEM_INFO_ID"));
			}
		}finally{
			if(rs != null)
				rs.close();
		}
		for(int i = 0; i < this.modelElemInfoId.size(); i++)
			changed.add(this.modelElemInfoId.get(i));
		return changed.toArray();	
	}
	public void afterDataProcess() throws Exception{
		this.log(4, "afterDataProcess");
		Object[] changed = getChangedList();
		System.out.println("updateChangeType's size="+changed.length);
		elemInfoReqDao.updateChangeType(changed, this.getRunDate());
		m_adapter.afterProcess(this.getDBAssistant(), lnkInfo);
		// The index steps run only when INDEX_PARSING_YN is exactly "Y"; null or any other value
		// skips them.
		if("Y".equals(lnkInfo.get("INDEX_PARSING_YN"))){
			TtableindexReqDAO indexReqDao = new TtableindexReqDAO(this.elemInfoDao.getDBAssistant());
			TtableindexcolumnReqDAO indexColReqDao = new TtableindexcolumnReqDAO(this.elemInfoDao.getDBAssistant());
			indexReqDao.insertFromElemReq(lnkInfo);
			indexColReqDao.insertFromElemReq(lnkInfo);
			indexColReqDao.insertPartFromInfoByLinkInfoId(lnkInfo);
			indexReqDao.insert4DeleteFromElemReq(lnkInfo);
			indexReqDao.setChangeEntityReq4Delete(lnkInfo);
		}
	}
	/**
	 * The second flush-and-commit round executes the batches that afterDataProcess adds. On any
	 * failure only the element request DAO is rolled back, and the exception is rethrown.
	 */
	public void runImport() throws Exception {
		try {
			elemInfoReqDao.begin();
			isUpdate = true;
			runImport1();
			elemInfoReqDao.executeBatchAll();
			elemRelReqDao.executeBatchAll();
			elemInfoReqDao.commit();
			elemRelReqDao.commit();
			afterDataProcess();
			elemInfoReqDao.executeBatchAll();
			elemRelReqDao.executeBatchAll();
			elemInfoReqDao.commit();
			elemRelReqDao.commit();
		} catch (Exception e) {
			e.printStackTrace();
			elemInfoReqDao.rollback();
			throw e;
		}
	}
	public void insertLagrgeColumnAddBatch(HashMap param, CharBuffer reader, boolean copyHistory) throws Exception{
		elemInfoReqDao.insertLagrgeColumnAddBatch(param, reader, copyHistory);
	}
	protected int moveLargeColumnHistory(HashMap param)throws Exception{
		return 0;
	}
}
