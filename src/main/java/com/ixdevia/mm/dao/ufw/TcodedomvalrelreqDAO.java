/*
 * Reads and writes the TCODEDOMVALRELREQ request table. Each method passes its HashMap to the
 * executeUpdate or executeQuery helper inherited from CommonDAO, naming a statement of the form
 * mm.TcodedomvalrelreqDAO.<method>. Writes return the count that helper reports and reads return a
 * CacheResultSet without inspecting it. The two validation lookups only return rows, and nothing
 * here makes a write depend on them. findAllByReqList works differently from the rest: it first
 * gets SQL text from QueryService using one map, then runs that text with a second map.
 */
package com.ixdevia.mm.dao.ufw;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TcodedomvalrelreqDAO extends com.ixdevia.mm.dao.CommonDAO {

    /**
     * Leaves the choice of database access to CommonDAO's no-argument constructor.
     */
    public TcodedomvalrelreqDAO() throws Exception {
	super();
    }
    /**
     * Hands the given DBAssistant to CommonDAO unchanged, so every statement of this instance goes
     * through that object; giving several DAOs the same one makes them share it.
     */
    public TcodedomvalrelreqDAO (DBAssistant _dba)	throws Exception {
	super(_dba);
    }

    //-----------------------------------------------------
    // TCODEDOMVALREL에 대한 입력
    //-----------------------------------------------------
    public int insert(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TcodedomvalrelreqDAO.insert", param);
	return count;
    }

    //-----------------------------------------------------
    // TCODEDOMVALREL에 대한 삭제
    //-----------------------------------------------------
    public int insertForDelete(HashMap param) throws Exception {
	// Runs its own statement key, separate from delete below. The key string, not the method name,
	// picks the SQL, so the two are not interchangeable and renaming a method must leave its key
	// intact.
	int count = this.executeUpdate("mm.TcodedomvalrelreqDAO.insertForDelete", param);
	return count;
    }

    //-----------------------------------------------------
    // TCODEDOMVALREL에 대한 삭제
    //-----------------------------------------------------
    public int delete(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TcodedomvalrelreqDAO.delete", param);
	return count;
    }

    //-----------------------------------------------------
    // TCODEDOMVALREL에 대한 삭제 여부 업데이트
    //-----------------------------------------------------
    public int updateDelYn(HashMap param) throws Exception {
	// Uses the updateDelYn statement instead of delete, so the entries needed in param are those
	// of that statement.
	int count = this.executeUpdate("mm.TcodedomvalrelreqDAO.updateDelYn", param);
	return count;
    }

    //-----------------------------------------------------
    // TCODEDOMVALRELREQ table의 승인상태를 update
    //-----------------------------------------------------
    public int updateApprstattpcd(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TcodedomvalrelreqDAO.updateApprstattpcd", param);
	return count;
    }

    //-----------------------------------------------------
    // TCODEDOMVALRELREQ table의 입력시 Validation Check 검색
    //-----------------------------------------------------
    public CacheResultSet findByCoderelInsertValidCheck(HashMap parm) throws Exception {
	// Returns the result set as is; whether a returned row blocks the insert is for the caller to
	// decide.
	CacheResultSet crs = this.executeQuery("mm.TcodedomvalrelreqDAO.findByCoderelInsertValidCheck", parm);
	return crs;
    }

    //-----------------------------------------------------
    // TCODEDOMVALRELREQ table의 수정시 Validation Check 검색
    //-----------------------------------------------------
    public CacheResultSet findByCoderelUpdateValidCheck(HashMap parm) throws Exception {
	CacheResultSet crs = this.executeQuery("mm.TcodedomvalrelreqDAO.findByCoderelUpdateValidCheck", parm);
	return crs;
    }

    //-----------------------------------------------------
    // TCODEDOMVALRELREQ table LIST 검색
    //-----------------------------------------------------
    public CacheResultSet findAllByReqList(HashMap param, HashMap p) throws Exception {
	// p is used only to produce the SQL text, and param is used only when that text runs, so each
	// entry must be placed in the map whose role needs it.
	String query = QueryService.getInstance().getSQL("mm.TcodedomvalrelreqDAO.findAllByReqList", p);
	CacheResultSet crs = this.executeQuery("mm.TcodedomvalrelreqDAO.findAllByReqList", query, param);
	return crs;
    }

    //-----------------------------------------------------
    // 원본/대상 코드값 기준 삭제 (U)
    //-----------------------------------------------------
    public int deleteFromSrcTrgcodevalForU(HashMap param) throws Exception {
	// The U and D variants run different statements with the same kind of param map; the method
	// the caller picks decides which delete runs.
	int count = this.executeUpdate("mm.TcodedomvalrelreqDAO.deleteFromSrcTrgcodevalForU", param);
	return count;
    }

    //-----------------------------------------------------
    // 원본/대상 코드값 기준 삭제 (D)
    //-----------------------------------------------------
    public int deleteFromSrcTrgcodevalForD(HashMap param) throws Exception {
	int count = this.executeUpdate("mm.TcodedomvalrelreqDAO.deleteFromSrcTrgcodevalForD", param);
	return count;
    }
}
