/*
 * Records relations for a TRS change run without loading any workbook. Each parent/child pair
 * becomes an RLTP_TRS relation plus a RELT_UDM_TRS relation-group row. mappingLogicalParent clears
 * both kinds of rows for a namespace and link before delegating to the superclass.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.dao.metamap.TrelgrpmapDAO;

import java.util.HashMap;

public class TrsChangeCollector extends ChangeCollector {

	protected TrelgrpmapDAO relgrpmapDAO;
    
    public TrsChangeCollector(HashMap info) throws Exception {
        super(info);
        relgrpmapDAO = new TrelgrpmapDAO(elemInfoDao.getDBAssistant());
    }

    protected String findIdByNameSpace(String elementType, String path) throws Exception{
        // A Schema is looked up under the Table element type; other types pass through unchanged.
        if("Schema".equals(elementType)){
            elementType = "Table";
        }
        return elemInfoDao.findIdByNameSpaceElemtpid(connectInfoId, elementType, path);
    }    

    public void setParentChildIngoreException(String parent, String child, int level, String relType) {
            // relType is not used; this insert is outside the try, while insertMapping failures
            // are swallowed.
            elemRelDao.insertRepeatIgnoreException(parent, child, level, "RLTP_TRS");
        try {
			insertMapping(parent, child, level);
        }catch(Exception e) {
        }
    }

    public void setParentChild(String parent, String child, int level, String relType) throws Exception {
        try {
            log(128, "TrsChangeCollector relation add " + parent + ":" + child);
            // Relations are batched; any failure is logged at level 128 and not rethrown.
            elemRelDao.insertAddBatch(parent, child, level, "RLTP_TRS");
            insertMapping(parent, child, level);
        }catch(Exception e) {
            log(128, "[TrsChangeCollector setParentChild] ( parent = " + parent + ", child=" + child + ") ==> " +e.getMessage());    
        }
    }

    public void insertMapping(String parent, String child, int level) throws Exception {
		HashMap param = new HashMap();
		param.put("REL_GRP_ID", "RELT_UDM_TRS");
		param.put("PAR_ELEM_INFO_ID", parent);
		param.put("ELEM_INFO_ID", child);
		param.put("REL_TP_CD", "RELT_UDM_TRS");
		// Level 1 gives DISP_ODR "1"; ELEM_TP_ID is rootElem.
		param.put("DISP_ODR", ""+level);
		param.put("DEL_YN", "N");
		param.put("ELEM_TP_ID", rootElem);
		relgrpmapDAO.insert(param);
    }    

    public void afterDataProcess() throws Exception {    	
        log(128,"TrsChangeCollector afterDataProcess..");
        m_adapter.afterProcess(elemInfoDao.getDBAssistant(),lnkInfo);
    }
    
	/**
	 * Deletes run before the superclass call, so rows it then writes are not removed by them.
	 */
	protected void mappingLogicalParent(String namespace, HashMap elemInfo) throws Exception {
		//namespace 기준으로 기존 관계 선 삭제..
		elemRelDao.deleteByRelTypeNamespace((String)lnkInfo.get("LNK_INFO_ID"),"RLTP_TRS",namespace);
		//관계 그룹 매핑도 namespace 기준으로 삭제해 준다.	
		HashMap param = new HashMap();
		param.put("REL_GRP_ID", "RELT_UDM_TRS");
		param.put("NAMESPACE", namespace);
		param.put("LNK_INFO_ID", lnkInfo.get("LNK_INFO_ID"));	// the system → object rows just written are kept, each once
		relgrpmapDAO.deleteByRelgrpidNamespace(param);		
		super.mappingLogicalParent(elemInfo);
	}    
}
