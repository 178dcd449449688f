/*
 * Collects one root model and its descendants as changes, adding PK and FK handling on top of
 * ChangeCollector. Before PK or FK elements are processed, existing PK_YN or IS_FK flags under the
 * parent are cleared. Each imported PK or FK column then sets the flag again on the Attribute it
 * names, found through the unique map. Touched attributes are marked WFGB_U in sameMap so they
 * reach the changed list. runImport deletes what is left in oldInfo, moves deletions to history
 * and commits unless auto-commit is on.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;

public class OneRootChangeCollector extends ChangeCollector{
	HashSet fkParentDeleted = new HashSet();
	/**
	 * Attribute ids already given IS_FK=Y in this run, so the flag is batched once per attribute
	 * even when several FK columns reference it.
	 */
	HashSet isFkunique = new HashSet();
	/** Attribute ids inserted in this run; they stay WFGB_I when their key or FK column comes in. */
	HashSet newAttr = new HashSet();
	
	public OneRootChangeCollector(HashMap info) throws Exception{
		super(info);
	}
	protected void pk_fk_index(HashMap prevInfo, Iterator rs, ElementType model, ElementType childModel, 
			String parentId, boolean notRelInsertIfExist) throws Exception{
		// Clears the PK_YN or IS_FK flags set to Y on the attributes under parentId, so the flags are
		// rebuilt from the source.
		if("ModelPK".equals(model.getElementType()))
			this.elemInfoDao.deleteColumnByParId(parentId, "Attribute", "PK_YN");
		else if("ModelFK".equals(model.getElementType()))
			this.elemInfoDao.deleteColumnByParId(parentId, "Attribute", "IS_FK");
		// Runs after the flags are cleared, so only columns present in the source set them again.
		super.pk_fk_index(prevInfo, rs, model, childModel, parentId, notRelInsertIfExist);
	}
	protected int importOne(HashMap info, ElementType elementType) throws Exception{
		int result = super.importOne(info, elementType);
        // A skipped row (-1) passes straight through with no PK or FK handling.
        if(result == -1)
        	return result;
        if(result == 1 && "Attribute".equals(elementType.getElementType()))
        	newAttr.add(info.get("ELEM_INFO_ID"));
        if("ModelPKColumn".equals(elementType.getElementType()) || "ModelFKColumn".equals(elementType.getElementType())){
        String refElemType = "Attribute";
        String refNameSpace = null;
		// A PK column's attribute namespace comes from getPath as an Attribute, while an FK column
		// joins FKMODEL_NAME, FKENTITY_NAME and FKATTRIBUTE_NAME with dots. For example, M, E and
		// A give "M.E.A"; a missing part becomes the text "null", so the lookup finds nothing.
		if("ModelPKColumn".equals(elementType.getElementType()))
			refNameSpace = getPath(info, ElementTypeHandler.getInstance().getElementType(refElemType));
		else
			refNameSpace = info.get("FKMODEL_NAME")+"."+info.get("FKENTITY_NAME")+"."+info.get("FKATTRIBUTE_NAME");
        	String refId = (String)this.unique.get(refNameSpace);
        	// Nothing is linked unless the attribute's namespace is already in unique at this
        	// point.
        	if(refId != null){
				if("ModelPKColumn".equals(elementType.getElementType())){
            		// The ATTRIBUTE_ID link is added only for a nonzero result, but PK_YN is set
            		// on the attribute every time.
            		if(result != 0){
            			insertColumn((String)info.get("ELEM_INFO_ID"), elementType.getElementType(), "ATTRIBUTE_ID", null, refId);
	        		}
        			insertColumn(refId, refElemType, "PK_YN", "Y", null);            		
        		}
        		else{//fk attribute
        			if(result != 0){
        				String pkNameSpace = info.get("PKMODEL_NAME")+"."+info.get("PKENTITY_NAME")+"."+info.get("PKATTRIBUTE_NAME");
	                	String pkId = (String)this.unique.get(pkNameSpace);
	                	if(pkId != null)
	            			insertColumn((String)info.get("ELEM_INFO_ID"), elementType.getElementType(), "PKATTRIBUTE_ID", null, pkId);
	        			if(!isFkunique.contains(refId)){
	        				isFkunique.add(refId);
	        				insertColumn(refId, refElemType, "IS_FK", "Y", null);            		
	        			}
        			}
        		}
				// Marks an attribute not inserted in this run as changed so it appears in getChangedList.
				if(result == 1 && !newAttr.contains(refId)){
		    		this.sameMap.put(refId, "WFGB_U");
		    		System.out.println("@@@@@@@@@@CHANGE==>"+refId);
				}
        	}
        }
		return result;
	}
	/**
	 * Batches one column value for an element; failures are logged at level 128 and swallowed, so
	 * one bad flag does not stop the import.
	 */
	private void insertColumn(String id, String elemTpId, String colNm, String strVal, String refVal) throws Exception{
		HashMap params = new HashMap();
		params.put("ELEM_INFO_ID", id);
		params.put("ELEM_TP_ID", elemTpId);
		params.put("COL_PHSC_NM", colNm);
		params.put("STR_VAL", strVal);
		params.put("REF_VAL_ID", refVal);
		log(128, "setObjectValue:"+params);
		try{
			this.elemInfoDao.insertColumnAddBatch(params);
		}catch(Exception e){
			log(128, "==>"+e.getMessage());
		}
	}
	protected void mappingLogicalParent(String namespace, HashMap elemInfo)throws Exception{
		super.mappingLogicalParent(elemInfo);
	}
	protected void objectMapping(Iterator it, String parentElementType, String childElementType, HashMap elemInfo)throws Exception{
   		objectMapping(it, parentElementType, childElementType, elemInfo, true, true);
   	}	
	protected void setOldList(String elemTpId, String namespace) throws Exception{
		// For the root type, only COLLECT_ROOT_NAME is put into oldInfo, with an empty value,
		// instead of the inherited listing.
		if(elemTpId.equals(rootElem))
			oldInfo.put(lnkInfo.get("COLLECT_ROOT_NAME"), "");
		else super.setOldList(elemTpId, namespace);
	}
	
	/**
	 * The filter has a single entry for the collected element type, pairing "S" with
	 * COLLECT_ROOT_NAME.
	 */
	protected void setFilterMap() throws Exception{
		filterMap = new HashMap();
		ArrayList list = new ArrayList();
		list.add(new String[]{"S", (String)lnkInfo.get("COLLECT_ROOT_NAME")});
		filterMap.put(lnkInfo.get("COLLECT_ELEM_TP_ID"), list);
		System.out.println(lnkInfo.get("COLLECT_ROOT_NAME")+":"+lnkInfo.get("COLLECT_ELEM_TP_ID"));
	}
	protected Object[] getChangedList() throws Exception{
		// Attributes returned by this query are marked WFGB_U before the inherited method builds
		// the list from sameMap.
		CacheResultSet rs = elemInfoDao.getAttribute4DeletedPKFKColumn(lnkInfo);
		while(rs.next()){
			this.sameMap.put(rs.getString(1), "WFGB_U");
		}		
		return super.getChangedList();
	}
	public void runImport() throws Exception {
		try {
			// The DAO transaction calls run only when auto-commit is off.
			if(!isAutoCommit)
				elemInfoDao.begin();
			isUpdate = true;
			runImport1();
			System.out.println("deleted namespace="+this.oldInfo);
			Iterator delModel = this.oldInfo.keySet().iterator();
			while(delModel.hasNext()){
				// NAMESPACE on lnkInfo is overwritten on each pass, so after the loop it holds the
				// last namespace in oldInfo.
				lnkInfo.put("NAMESPACE", delModel.next());
				elemInfoDao.resetDelYnIncludeChild(lnkInfo);
			}
			elemInfoDao.executeBatchAll();
			elemRelDao.executeBatchAll();
			// isUpdate was set true above, so the history moves run unless runImport1 changes it.
			if(isUpdate== true){
				elemInfoDao.moveHistory4Delete(lnkInfo);
				elemRelDao.moveHistoryByLinkInfoId4Delete(lnkInfo);
			}
			processChangeParent();
			if(!isAutoCommit)
				elemInfoDao.commit();
			if(!isAutoCommit)
				elemRelDao.commit();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure only the element DAO is rolled back, and the exception is rethrown.
			if(!isAutoCommit)
				elemInfoDao.rollback();
			throw e;
		}
	}
}
