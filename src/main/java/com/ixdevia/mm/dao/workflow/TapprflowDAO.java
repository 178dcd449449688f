/*
 * Keeps, for each user, the rows naming that user's next approvers. delete_insert replaces that
 * whole set in one call: it removes the user's rows, then inserts one row per next approver id,
 * reusing the same map for every insert.
 */
package com.ixdevia.mm.dao.workflow;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class TapprflowDAO extends CommonDAO {
	public TapprflowDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	public QueryHelper getQueryHelper() throws Exception{
		return getDBAssistant().getQueryHelperBySqlId("mm.TapprflowDAO.findByPrimaryKey");
	}
	
	public TapprflowDAO()throws Exception{}
	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return 	executeQuery("mm.TapprflowDAO.findByPrimaryKey", pk);
	}
	public CacheResultSet findByPrimaryKey(String userId) throws Exception {
		// Binds the user id as the only positional parameter of the primary-key query.
		return 	executeQuery("mm.TapprflowDAO.findByPrimaryKey", new String[]{userId});
	}
	/**
	 * 전체 결재자 정보 조회
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet findAll(HashMap param) throws Exception {
		return 	executeQuery("mm.TapprflowDAO.findAll", param);
	}
	public int insert(HashMap param) throws Exception {
		return executeRepeatUpdate("mm.TapprflowDAO.insert", param);
	}
	/**
	 * 결재순환 테이블 업데이트
	 * @param in 정보
	 * @param nextId 다음결재자 ID
	 * @return
	 * @throws Exception
	 */
	public int delete_insert(HashMap in, Object[] nextId) throws Exception{
		// UPD_DT is set before the delete, so the delete and every insert see the same date value.
		in.put("UPD_DT", DateUtil.getToday());
		this.deleteByUserId(in);
		
		// Each pass overwrites NEXT_APPR_ID, so the map ends up holding the last id. The result is
		// the number of ids, which is 0 for an empty array, and 1 when nextId is null even though
		// only the delete runs then.
		if(nextId != null){
			for(int i=0;i<nextId.length;i++){
				in.put("NEXT_APPR_ID", nextId[i]);
				insert(in);
			}
			return nextId.length;
		}else{ return 1; }
	}
	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TapprflowDAO.update", param);
	}
	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TapprflowDAO.delete", param);
	}
	public CacheResultSet findByUserId(HashMap param) throws Exception {
		return executeQuery("mm.TapprflowDAO.findByUserId", param);
	}
	public int deleteByUserId(HashMap param) throws Exception {
		return executeUpdate("mm.TapprflowDAO.deleteByUserId", param);
	}

}
