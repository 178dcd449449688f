package com.ixdevia.mm.dao.structure;

import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TlnkinfoDAO extends CommonDAO {
    
    /**
     * 생성자
     */
    public TlnkinfoDAO() throws Exception {
        super();
    }
    
    /**
     * 생성자
     */
    public TlnkinfoDAO(DBAssistant _dba) throws Exception {
        super(_dba);
    }
    
    /**
     * Primary Key 조회
     */
    public CacheResultSet findByPrimaryKey(java.util.HashMap pk) throws Exception {
        return executeQuery("mm.TlnkinfoDAO.findByPrimaryKey", pk);
    }
    
    /**
     * 전체 목록을 조회
     */
    public CacheResultSet findAll() throws Exception {
        return executeQuery("mm.TlnkinfoDAO.findAll");
    }
    
    /**
     * 수집대상 전체 목록을 조회하는 query
     */
    public CacheResultSet findAllByAutoCollectYn(HashMap param) throws Exception {
        return executeQuery("mm.TlnkinfoDAO.findAllByAutoCollectYn", param);
    }
    
    /**
     * 해당 링크정보에 대한 수집 작업의 시작을 스케줄 로그로 남긴다.
     */
     public void startJob(HashMap param) throws Exception {
         // The job-start log is written through TscheduleDAO, which shares this DAO's DBAssistant.
         TscheduleDAO sDao = new TscheduleDAO(getDBAssistant());
         // Target type and ID are written into the caller's map before delegating, so param comes
         // back changed. TRG_ID is copied from LNK_INFO_ID.
         param.put("TRG_TP_CD",TscheduleDAO.TG_TYPE_LINKINFO);
         param.put("TRG_ID", param.get("LNK_INFO_ID"));
         sDao.startJob(param);    	 
     }
     
    /**
     * 데이터 입력
     */
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TlnkinfoDAO.insert", param);
    }
    
    /**
     * 데이터 수정
     */
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.TlnkinfoDAO.update", param);
    }    
    
    /**
     * 수집대상 삭제 <br>
     * 단, 실제 테이블에서 삭제가 되는것이 아니라 DEL_YN이 Y로 세팅됩니다.
     */
     public int delete(HashMap param) throws Exception {
    	 // Soft delete: DEL_YN is set to "Y" on the caller's map and the updateDelYn statement
    	 // runs, so the row stays in the table.
    	 param.put("DEL_YN", "Y");        
         return executeUpdate("mm.TlnkinfoDAO.updateDelYn", param);        
     }
     
    /**
     * 수집대상 복원 <br>
     * 삭제된 대상을 복원하는 query
     */
     public int recover(HashMap param) throws Exception {
    	 // Restore uses the same statement as delete with DEL_YN "N". It also stamps UPD_DT with
    	 // today's date, which delete does not.
    	 param.put("UPD_DT", DateUtil.getToday());
    	 param.put("DEL_YN", "N");
         return executeUpdate("mm.TlnkinfoDAO.updateDelYn", param);        
     }
     
    /**
     * 신규 데이터스트럭처를 기존에 사용중인 일반 데이터스트럭처로 변환시 리스트를 조회한다. 
     */
    public CacheResultSet findAllConvertible(HashMap param, HashMap p) throws Exception {
        // The SQL text is built from p, and the bind values come from param.
        String query = QueryService.getInstance().getSQL("mm.TlnkinfoDAO.findAllConvertible", p);

        return executeQuery("mm.TlnkinfoDAO.findAllConvertible", query, param);
    }    
    
    /**
     * LOG 이력을 조회합니다.
     */
    public CacheResultSet findLogByLinkInfoId( HashMap param ) throws Exception {
    	TscheduleDAO sDao = new TscheduleDAO(getDBAssistant());
    	// Reads the schedule log using the same TRG_TP_CD and TRG_ID pair that startJob writes.
    	param.put("TRG_TP_CD", TscheduleDAO.TG_TYPE_LINKINFO);
    	param.put("TRG_ID", param.get("LNK_INFO_ID"));
    	return sDao.findLogByTrgId(param);
    }
    
    /**
     * 최종 수집일자를 조회합니다.
     */
    public String getLastCollectDate( HashMap param ) throws Exception {
    	CacheResultSet result = executeQuery("mm.TlnkinfoDAO.getLastCollectDate", param);
    	if( result.next() ) {
    		// Only START_DT from the first row is returned. The result is null when no row exists.
    		return result.getString("START_DT");
    	}
		return null;
    }    
    
    /**
     * 루트 엘리먼트 유형으로 해당 링크정보 리스트를 가지고 옵니다.
     */
    public CacheResultSet findByRootelemtpid(HashMap param) throws Exception {
        return executeQuery("mm.TlnkinfoDAO.findByRootelemtpid", param);
    }
}
