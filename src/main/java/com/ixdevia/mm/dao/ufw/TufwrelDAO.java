package com.ixdevia.mm.dao.ufw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

/**
 * findMappingUfw and findAllMappingUfw return the same kind of list. Only the paged one takes p,
 * so only its SQL can be shaped per call.
 */
public class TufwrelDAO extends CommonDAO {

	public TufwrelDAO(DBAssistant _dba) throws Exception{
		super(_dba);
	}

	public TufwrelDAO() throws Exception {
		
	}

	//해당 domainId, infotypeId, colDomId, codeDomId 에 매핑되어있는 ufw 리스트 리턴
	public CacheResultSet findMappingUfw(HashMap parm) throws Exception {

		return executeQuery("mm.TufwrelDAO.findMappingUfw", parm);
	}

	//해당 domainId, infotypeId, colDomId, codeDomId 에 매핑되어있는 ufw 리스트 리턴(페이징 사용시)
	public CacheResultSet findAllMappingUfw(HashMap param, HashMap p) throws Exception {

		String queryID = "mm.TufwrelDAO.findAllMappingUfw";
		String query = QueryService.getInstance().getSQL(queryID, p);
		return executeQuery(queryID, query, param);
	}

	// 이전 버전의 매핑값을 복사해서 insert 한다.
	public int insertForCopy(HashMap param) throws Exception {
		// Copies rows with a single statement. Which earlier rows are copied depends only on what
		// param holds.
		return executeUpdate("mm.TufwrelDAO.insertForCopy", param);
	}

	//ufw 영역 외부 업무영역 매핑 삭제
	public int delete(HashMap param) throws Exception{
		String queryID = "mm.TufwrelDAO.delete";
		return executeUpdate(queryID, param);
	}

	//ufw 영역 외부 업무영역 매핑 정보 insert시
	public int insert(HashMap param) throws Exception{

		String queryID = "mm.TufwrelDAO.insert";
		return executeUpdate(queryID, param);
	}

	//ufw 영역 외부 업무영역 매핑 정보 update시
	public int update(HashMap param) throws Exception{

		String queryID = "mm.TufwrelDAO.update";
		return executeUpdate(queryID, param);
	}

	//ufwrel Insert Valid Check
	public CacheResultSet findByUfwrelInsertValidCheck(HashMap parm) throws Exception {
		// Returns raw rows, and this DAO draws no verdict from them.
		return executeQuery("mm.TufwrelDAO.findByUfwrelInsertValidCheck", parm);
	}

}
