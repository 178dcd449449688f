/*
 * Collects TRS metadata through CommonCollector, storing every parent/child link as an RLTP_TRS
 * relation and a RELT_UDM_TRS group row. Schema lookups resolve to Table, and after collection the
 * adapter's post-processing runs.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.dao.metamap.TrelgrpmapDAO;

import java.util.HashMap;

public class TrsCollector extends CommonCollector {

	protected TrelgrpmapDAO relgrpmapDAO;
    
    public TrsCollector(HashMap info) throws Exception {
        super(info);
        relgrpmapDAO = new TrelgrpmapDAO(elemInfoDao.getDBAssistant());
    }

    protected String findIdByNameSpace(String elementType, String path) throws Exception{
        // Schema maps to the Table element type; other types are looked up unchanged.
        if("Schema".equals(elementType)){
            elementType = "Table";
        }
        return elemInfoDao.findIdByNameSpaceElemtpid(connectInfoId, elementType, path);
    }    

    public void setParentChildIngoreException(String parent, String child, int level, String relType) {
        // Both inserts are inside the try, so any failure is dropped and a failed relation insert
        // skips the mapping.
        try {
            elemRelDao.insertRepeatIgnoreException(parent, child, level, "RLTP_TRS");
            insertMapping(parent, child, level);
        }catch(Exception e) {
        }
    }

    public void setParentChild(String parent, String child, int level, String relType) throws Exception {
        try {
            log(128, "TrsCollector relation add " + parent + ":" + child);
            // Errors are logged at level 128 and not rethrown, so the throws clause never fires
            // from this body.
            elemRelDao.insertRepeatIgnoreException(parent, child, level, "RLTP_TRS");
            insertMapping(parent, child, level);
        }catch(Exception e) {
            log(128, "[TrsCollector setParentChild] ( parent = " + parent + ", child=" + child + ") ==> " +e.getMessage());    
        }
    }

    public void insertMapping(String parent, String child, int level) throws Exception {
		HashMap param = new HashMap();
		param.put("REL_GRP_ID", "RELT_UDM_TRS");
		param.put("PAR_ELEM_INFO_ID", parent);
		param.put("ELEM_INFO_ID", child);
		param.put("REL_TP_CD", "RELT_UDM_TRS");
		// A level of 1 is stored as display order "1", with the root element as the element type.
		param.put("DISP_ODR", ""+level);
		param.put("DEL_YN", "N");
		param.put("ELEM_TP_ID", rootElem);
		relgrpmapDAO.insert(param);
    }    

    public void afterDataProcess() throws Exception {    	
        log(128,"TrsCollector afterDataProcess..");
        m_adapter.afterProcess(elemInfoDao.getDBAssistant(),lnkInfo);
    }    
}
