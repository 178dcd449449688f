/*
 * Writes, batches, deletes and reads request UDP values through named queries in the
 * mm.TudpvalreqDAO group. The two batch helpers copy request-side keys into a fresh map, turning
 * REQ_ELEM_INFO_ID into TRG_ID and REQ_DT into REG_DT, so the caller's map is not changed. Rows
 * reach the insertUdpVal query either through the batch helper or directly through insertUdpVal.
 */
package com.ixdevia.mm.dao.udp;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TudpvalreqDAO extends CommonDAO {
	
	/**
	 * Default Constructor
	 */
	public TudpvalreqDAO() throws Exception {
		super();
	}

	/**
	 * Constructor
	 */
	public TudpvalreqDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	/**
	 * Adds no behaviour; it returns CommonDAO's helper from a public method.
	 */
	@Override
	public QueryHelper getQueryHelper() throws Exception {
		return super.getQueryHelper();
	}
	
    /**
 	 * <pre>
 	 * insert
 	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TudpvalreqDAO.insert", param);
    }
    
	/**
	 * <pre>
	 * update
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.TudpvalreqDAO.update", param);
    }
    
    /*==============================================================================
     *  - Batch 실행 
     *=============================================================================*/	
	/**
	 * <pre>
	 * 요청 UDP 값을 mm.TudpvalreqDAO.insertUdpVal 배치에 추가한다.
	 * </pre>
	 * 
	 * @param params
	 */
    public void insertUdpValAddBatch(HashMap params) throws Exception {
        
    	// A new map is built so that only these six keys go to the batch. A key missing from
    	// params is stored as null rather than skipped.
    	HashMap paramMap = new HashMap();
    	
		paramMap.put("TRG_ID", params.get("REQ_ELEM_INFO_ID"));
		paramMap.put("REG_DT", params.get("REQ_DT"));
		paramMap.put("ELEM_TP_ID", params.get("ELEM_TP_ID"));
		paramMap.put("UDP_ID", params.get("UDP_ID"));
		paramMap.put("UDP_VAL", params.get("UDP_VAL"));
		paramMap.put("UDP_VAL_CLOB", params.get("UDP_VAL_CLOB"));
        
		// Hands the row to addBatch with getDefaultBatchCount() instead of calling executeUpdate
		// directly.
		addBatch("mm.TudpvalreqDAO.insertUdpVal", paramMap, getDefaultBatchCount());		

    }
 
	/**
	 * 요청 UDP 값을 반복 실행으로 삭제한다.
	 */
	public void deleteUdpValAddBatch(HashMap params) throws Exception {
		
		HashMap paramMap = new HashMap();
		        
		paramMap.put("TRG_ID", params.get("REQ_ELEM_INFO_ID"));               // 요청 대상ID
		paramMap.put("REG_DT", params.get("REQ_DT"));
        paramMap.put("ELEM_TP_ID",params.get("ELEM_TP_ID"));
		paramMap.put("UDP_ID", params.get("UDP_ID"));                   // UDP ID 
			
		// Despite the AddBatch name, this uses executeRepeatUpdate with the same keys minus
		// UDP_VAL and UDP_VAL_CLOB.
		executeRepeatUpdate("mm.TudpvalreqDAO.deleteUdpValAddBatch", paramMap);
	}
    
	/**
	 * <pre>
	 * Primary key로 검색 
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findByPrimaryKey(HashMap param, HashMap p) throws Exception {
        // p fills the SQL text fetched from QueryService, and param then goes with that text to
        // executeQuery.
        String query = QueryService.getInstance().getSQL("mm.TudpvalreqDAO.findByPrimaryKey", p);
        return executeQuery("mm.TudpvalreqDAO.findByPrimaryKey", query, param);
    }

    public CacheResultSet findByValidateModel(HashMap param) throws Exception {
        return executeQuery("mm.TudpvalreqDAO.findByValidateModel", param);
    }

	/**
	 * <pre>
	 * 코드 키로 검색 
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findByCodeKey(HashMap param, HashMap p) throws Exception {
		// Uses the same two-map pattern as findByPrimaryKey.
		String query = QueryService.getInstance().getSQL("mm.TudpvalreqDAO.findByCodeKey", p);
		return executeQuery("mm.TudpvalreqDAO.findByCodeKey", query, param);
	}

	/**
	 * Uses the caller's map as given, so its keys must already be TRG_ID and REG_DT rather than
	 * the request names.
	 */
	public int insertUdpVal(HashMap param) throws Exception{
		return executeUpdate("mm.TudpvalreqDAO.insertUdpVal", param);
	}
}
