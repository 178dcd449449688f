/*
 * Reads and writes model-to-requirement mapping rows by running named queries through the
 * inherited CommonDAO helpers, each keyed as mm.TmodelreqmapDAO plus the method name. The insert
 * path unpacks the rows listed under INFO into the shared parameter map one row at a time, so each
 * execution sees only the current row's values.
 */
package com.ixdevia.mm.dao.check;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TmodelreqmapDAO extends CommonDAO {

	public TmodelreqmapDAO() throws Exception {
		super();
	}

	public TmodelreqmapDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public CacheResultSet findModelReqMapListByDatStrcId(HashMap conditionInfo) throws Exception{
		return executeQuery("mm.TmodelreqmapDAO.findModelReqMapListByDatStrcId",conditionInfo);
	}	
	
	public String findDevProcIdByReqProcId(HashMap conditionInfo) throws Exception{
		CacheResultSet  rs = executeQuery("mm.TmodelreqmapDAO.findDevProcIdByReqProcId",conditionInfo);
		// Only the first row is read, and null is returned when the query finds nothing.
		if (rs.next()) return rs.getString("INST_ID");
		return null;
	}
	
	public int insert(HashMap addInfo) throws Exception{
		// INFO must be a list of lists holding the element info id, instance id and request date
		// at positions 0 to 2.
		ArrayList ids = (ArrayList)addInfo.get("INFO");
		for(int i = 0 ; i < ids.size() ; i++) {
			ArrayList temp = (ArrayList)ids.get(i); 
			// A row is skipped when it is empty or its first value is null or an empty string.
			if(temp.size()==0 || temp.get(0) == null || "".equals(temp.get(0))) {
				continue;
			} else { 
				// Each pass overwrites the same keys, so addInfo keeps the last inserted row's
				// values after the call.
				addInfo.put("ELEM_INFO_ID", temp.get(0));
				addInfo.put("INST_ID", temp.get(1)); 
				addInfo.put("REQ_DT", temp.get(2)); 
				executeRepeatUpdate("mm.TmodelreqmapDAO.insert",addInfo);
			}
		}
		// The count includes skipped rows, so three entries with one blank still return 3.
		return ids.size();
	}
	
	public int delete(HashMap removeInfo) throws Exception{
		return executeUpdate("mm.TmodelreqmapDAO.delete",removeInfo);
	}		

	/**
	 * 설명 : 지정한 DATA STRUCT의 진척도가 100%가 되었을 때 반하는 ELEMENT와
	 * 			연결된 REQUIREMENT LIST. 
	 */
	public CacheResultSet findModelReqMapWhenFinishByDatStrcId(HashMap conditionInfo) throws Exception{
		return executeQuery("mm.TmodelreqmapDAO.findModelReqMapWhenFinishByDatStrcId",conditionInfo);
	}
	
	/**
	 * 설명 : 지정한 DATA STRUCT의 진척도가 처음으로 100%가 되었을 때
	*  					해당 모델과 연결된 요청 테이블의 List가 반환된다. 
	 */
	public CacheResultSet findModelReqMapWhenWfstFListByDatStrcId(HashMap conditionInfo) throws Exception{
		return executeQuery("mm.TmodelreqmapDAO.findModelReqMapWhenWfstFListByDatStrcId",conditionInfo);
	}
	
	
	public CacheResultSet findModelReqMapList(HashMap conditionInfo) throws Exception{
		return executeQuery("mm.TmodelreqmapDAO.findModelReqMapList",conditionInfo);
	}
	
	    
}
