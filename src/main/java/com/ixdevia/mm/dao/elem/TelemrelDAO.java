/*
 * Data access for element relation rows: each method names a query key under mm.TelemrelDAO and
 * passes either a parameter map or a positional String array to the inherited execute, batch and
 * repeat helpers. Single-row inserts are queued through insertAddBatch, directly or via the
 * existence check in insertRepeatIgnoreException, and are sent by insertExecuteBatch. Several
 * methods run a fixed series of keyed statements, a temp or history insert followed by deletes,
 * and their order matters. Some methods first render SQL text through QueryService from one map
 * and then run it with a map. getMaxSeq hands out numbers from one counter shared by all
 * instances.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.BatchUpdateException;
import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;
import jspeed.base.util.StringHelper;

public class TelemrelDAO extends CommonDAO {
	
	/**
	 * Shared by every instance and guarded by the TelemrelDAO class lock in getMaxSeq; -1 means
	 * not yet loaded from the database.
	 */
	static long maxSeq = -1;
	
	public TelemrelDAO() throws Exception {
		super();
	}


	public TelemrelDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}


	public CacheResultSet findByPrimaryKey(HashMap _p) throws Exception {
		return executeQuery("mm.TelemrelDAO.findByPrimaryKey", _p);
	}


	public CacheResultSet findAll() throws Exception {
		return executeQuery("mm.TelemrelDAO.findAll");
	}


	public int insert(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.insert", _p);
	}


	public int update(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.update", _p);
	}


	public int delete(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.delete", _p);
	}

	public void insertAddBatch(String _parent, String _child, int _level, String _physicalYn)
		throws Exception {
		try {
			double seq = 0;
			// Bind order is child, parent (null becomes "0"), level, seq, physicalYn; seq is the
			// double 0 turned into text, so "0.0" is always bound.
			addBatch("mm.TelemrelDAO.insert",
				new String[] {_child, StringHelper.nvl(_parent,"0"), new Integer(_level).toString(), seq+"", _physicalYn} ,
				this.getDefaultBatchCount());

		} catch (BatchUpdateException e) {
			throw e;
		}
	}
	
	public void insertRepeatIgnoreException(String parent, String child, int level, String physicalYn) {
		try {
			HashMap param = new HashMap();
			// Parent is defaulted before building the map, so the lookup checks the same "0"
			// parent that insertAddBatch would store.
			parent = StringHelper.nvl(parent,"0");
			param.put("PAR_ELEM_INFO_ID",parent);
			param.put("ELEM_INFO_ID",child);
			ResultSet rs = executeRepeatQuery("mm.TelemrelDAO.findByPrimary", param);
			// An insert is queued only when the lookup returns no row; an existing pair is left as
			// is.
			if (!rs.next()) {
				// if none
				insertAddBatch(parent, child, level,physicalYn);
			}
			rs.close();						
		} catch (Exception ignore) {
			// Any failure, from the lookup or from queuing, is logged and swallowed, so callers
			// never see an exception from this method.
			log.println(128, "[ERR] insertRepeatIgnoreException" + ignore.getMessage());
		}
	}


	public void insertExecuteBatch()
		throws Exception {
		// Sends any rows still queued under the insert key by insertAddBatch or
		// insertRepeatIgnoreException, so call it after the last of them.
		executeBatch("mm.TelemrelDAO.insert");
	}


	public void moveToTempByLinkInfoId(HashMap _p) throws Exception {
		
		// Order matters: the temp rows are cleared, the current rows are copied into temp, and
		// only then are they deleted. Deleting first would leave nothing to copy. All three
		// statements use the same map.
		executeUpdate("mm.TelemrelDAO.deleteTemp", _p);
		executeUpdate("mm.TelemrelDAO.insertTempByLinkInfoId", _p);
		executeUpdate("mm.TelemrelDAO.deleteByLinkInfoId", _p);
	}
	
	public void putFindElemIdsByParElemInfoIdSql(HashMap param) throws Exception {
		// Stores the rendered SQL text, not its results, under ELEM_INFO_IDS, and changes the
		// caller's map in place.
		String elemInfoSql = QueryService.getInstance().getSQL("mm.TelemrelDAO.findElemIdsByParElemInfoId", param);
		param.put("ELEM_INFO_IDS",elemInfoSql);
	}
	
	public void moveToTempByParElemInfoId(HashMap param) throws Exception {
		// Each statement is rendered from param just before it runs. A value put earlier by
		// putFindElemIdsByParElemInfoIdSql on the same map is therefore present when the text is
		// built. The clear, copy and delete order is the same as in moveToTempByLinkInfoId.
		String sql = QueryService.getInstance().getSQL("mm.TelemrelDAO.deleteTempByParElemInfoId", param);
		executeUpdate("mm.TelemrelDAO.deleteTempByParElemInfoId", sql ,param);
		sql = QueryService.getInstance().getSQL("mm.TelemrelDAO.insertTempByParElemInfoId", param);
		executeUpdate("mm.TelemrelDAO.insertTempByParElemInfoId", sql, param);
		sql = QueryService.getInstance().getSQL("mm.TelemrelDAO.deleteByParElemInfoId", param);
		executeUpdate("mm.TelemrelDAO.deleteByParElemInfoId",sql, param);

	}
	

	public long getMaxSeq() throws Exception {
		// The load and the increment run under one class-wide lock, so two callers never receive
		// the same number from this JVM.
		synchronized (TelemrelDAO.class) {
		// The database is read only on the first call. For example, if the query returns 41, that
		// call returns 42 and the next returns 43. With no row the counter starts from 0, so the
		// first value is 1.
		if (maxSeq==-1) {
			CacheResultSet rs = executeQuery("mm.TelemrelDAO.getMaxSeq");
			if (rs.next()) {
				// Later calls trust the in-memory counter and do not re-read the maximum.
				maxSeq = rs.getLong(1);
			} else {
				maxSeq = 0;
			}
		}
		maxSeq ++;
		return maxSeq;
		}
	}


	public double getMaxHierSeqById(String elemId, int level) throws Exception {
		// Binds elemId and level as text and returns the first column of the first row as a
		// double.
		CacheResultSet rs = executeQuery("mm.TelemrelDAO.getMaxHierSeqById",
			new String[] {elemId, new Integer(level).toString()});
		rs.next();
		return rs.getDouble(1);
	}


	public void moveTempToHistoryByLinkInfoId(HashMap _p)  throws Exception {
		executeUpdate("mm.TelemrelDAO.insertHistoryFromTemp", _p);
	}


	public void moveHistoryByLinkInfoId4Delete(HashMap _p) throws Exception {
		// The history copy runs before the two deletes, so the rows are recorded before they are
		// removed.
		executeUpdate("mm.TelemrelDAO.insertHistory4Delete", _p);
		executeUpdate("mm.TelemrelDAO.delete4Delete", _p);
		executeUpdate("mm.TelemrelDAO.deleteParent4Delete", _p);
	}



	public void copyHistoryFromReqByLinkInfoId(HashMap _p) throws Exception {

		String sql = QueryService.getInstance().getSQL("mm.TelemrelDAO.moveToHistoryFromReqByLinkInfoId", _p);
		// The SQL is rendered from _p and then run with the same map.
		executeUpdate("mm.TelemrelDAO.moveToHistoryFromReqByLinkInfoId",sql,  _p);

	}
	
    /**
     * LINK_INFO_ID로 삭제
     * 
     * @param lnkInfoId
     * @return 수행Count  
     * @throws Exception
     */	
	public int deleteByLinkInfoId(String lnkInfoId) throws Exception {

		// One positional bind: the link info id.
		return executeUpdate("mm.TelemrelDAO.deleteByLinkInfoId",new String[]{lnkInfoId});
		
	}

    /**
     * LINK_INFO_ID, 관계유형, 네임스페이스로 삭제
     * 
     * @param lnkInfoId
     * @param relCd
     * @param esId
     * @return 수행Count  
     * @throws Exception
     */	
	public int deleteByLinkInfoIdRelType(String lnkInfoId, String relCd, String esId) throws Exception {
		// Bind order is relCd, lnkInfoId, esId, esId; the namespace id is bound twice.
		return executeUpdate("mm.TelemrelDAO.deleteByLinkInfoIdRelType",new String[]{relCd, lnkInfoId, esId, esId});
	}
	
	/**
	 * 관계유형, 네임스페이스로 삭제 (부모가 lnkInfoId 의 요소인 관계만)
	 * @param lnkInfoId
	 * @param relCd
	 * @param namespaceId
	 * @return 수행Count  
     * @throws Exception
	 */
	public int deleteByRelTypeNamespace (String lnkInfoId, String relCd, String namespaceId) throws Exception {
		// Bind order is relCd, lnkInfoId, namespaceId, namespaceId.
		return executeUpdate("mm.TelemrelDAO.deleteByRelTypeNamespace",new String[]{relCd, lnkInfoId, namespaceId,namespaceId});
	}
	
	public int deleteByLinkInfoIdReqDt(HashMap _p) throws Exception {
		// The SQL is rendered from _p and then run with the same map.
		return executeUpdate("mm.TelemrelDAO.deleteByLinkInfoIdReqDt",QueryService.getInstance().getSQL("mm.TelemrelDAO.deleteByLinkInfoIdReqDt", _p), _p);
	}

	/**
	 * 요청(REQ)의 관계를 LNK_INFO_ID, REQ_DT (+ NAMESPACE_LIKE) 범위로 다시 등록
	 */
	public int insertFromReqByLinkInfoId(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.insertFromReqByLinkInfoId",QueryService.getInstance().getSQL("mm.TelemrelDAO.insertFromReqByLinkInfoId", _p), _p);
	}

	public void copyElemRel (HashMap _p) throws Exception {
		// The update count is discarded.
		executeRepeatUpdate("mm.TelemrelDAO.copyElemRel", _p);
	}

	public int deleteByTmpCeg (HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.deleteByTmpCeg",_p);
	}
	
	
	public int  deleteModelAllByLnkInfo(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.deleteModelAllByLnkInfo",_p);
	}
	
	public void insertFromReqAddBatch(HashMap _p) throws Exception {
		// Queued under its own key, which is separate from the batch for "mm.TelemrelDAO.insert"
		// that insertExecuteBatch sends.
		addBatch("mm.TelemrelDAO.insertFromReqAddBatch", _p, this.getDefaultBatchCount());
	}
 
	public int copyHistory (String userSessionId, String reqId, String reqdt)
	throws Exception {
		try {
			// Bind order is userSessionId, reqId, reqdt.
			addBatch("mm.TelemrelDAO.copyHistory", new String[]{userSessionId, reqId, reqdt},  getDefaultBatchCount());
			// Returns 1 once the row is queued, not a count of updated rows.
			return 1;
		} catch(Exception e) {
			throw e;
		}
	}
	
	public int deleteFromReqByElemInfoId(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.deleteFromReqByElemInfoId", _p);
	}
	
	public CacheResultSet findByLnkinfoid(HashMap _p) throws Exception {
		return executeQuery("mm.TelemrelDAO.findByLnkinfoid", _p);
	}

	public int insertHistory4DeleteBykey(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.insertHistory4DeleteBykey", _p);
	}
	
	public int delete4DeleteBykey(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.delete4DeleteBykey", _p);
	}
	
	public int insertHistory4DeleteByPareleminfoid(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.insertHistory4DeleteByPareleminfoid", _p);
	}
	
	public int delete4DeleteByPareleminfoid(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.delete4DeleteByPareleminfoid", _p);
	}

	public int insertFromReq(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.insertFromReq", _p);
	}
	
	public int deleteFromReq(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.deleteFromReq", _p);
	}
	
	public CacheResultSet findAllByGrpSearch(HashMap _p) throws Exception {
		return executeQuery("mm.TelemrelDAO.findAllByGrpSearch", _p);
	}
	
	public CacheResultSet findAllByRelSearch(HashMap _map, HashMap _p) throws Exception {
		// The SQL text is built from _p, while the statement runs with _map, so the two maps play
		// different roles. The same split holds for the find methods below that take two maps.
		String query = QueryService.getInstance().getSQL("mm.TelemrelDAO.findAllByRelSearch", _p);		
		
		return executeQuery("mm.TelemrelDAO.findAllByRelSearch", query, _map);
	}
	
	public CacheResultSet findAllByRelSearchForObj(HashMap _map, HashMap _p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemrelDAO.findAllByRelSearchForObj", _p);		
			
		return executeQuery("mm.TelemrelDAO.findAllByRelSearchForObj", query, _map);
	}
	
	public CacheResultSet findNodeByUdmSrcTrg(HashMap _map, HashMap _p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemrelDAO.findNodeByUdmSrcTrg", _p);		
		
		return executeQuery("mm.TelemrelDAO.findNodeByUdmSrcTrg", query, _map);
	}
	
	public CacheResultSet findRelByUdmSrcTrg(HashMap _map, HashMap _p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemrelDAO.findRelByUdmSrcTrg", _p);		
		
		return executeQuery("mm.TelemrelDAO.findRelByUdmSrcTrg", query, _map);
	}
	
	public CacheResultSet findExpSearchForUdm(HashMap _map, HashMap _p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemrelDAO.findExpSearchForUdm", _p);
		
		return executeQuery("mm.TelemrelDAO.findExpSearchForUdm", query, _map);
	}
	
	public CacheResultSet findTrgExpForUdm(HashMap _map, HashMap _p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemrelDAO.findTrgExpForUdm", _p);
		
		return executeQuery("mm.TelemrelDAO.findTrgExpForUdm", query, _map);
	}
	
	public CacheResultSet findTrgExpRelForUdm(HashMap _map, HashMap _p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemrelDAO.findTrgExpRelForUdm", _p);
		
		return executeQuery("mm.TelemrelDAO.findTrgExpRelForUdm", query, _map);
	}
	
	public CacheResultSet findSrcExpForUdm(HashMap _map, HashMap _p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemrelDAO.findSrcExpForUdm", _p);
		
		return executeQuery("mm.TelemrelDAO.findSrcExpForUdm", query, _map);
	}
	
	public CacheResultSet findSrcExpRelForUdm(HashMap _map, HashMap _p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemrelDAO.findSrcExpRelForUdm", _p);
		
		return executeQuery("mm.TelemrelDAO.findSrcExpRelForUdm", query, _map);
	}
	
	public CacheResultSet findHierExpYN(HashMap _map, HashMap _p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemrelDAO.findHierExpYN", _p);
		return executeQuery("mm.TelemrelDAO.findHierExpYN", query, _map);
	}
	
	public CacheResultSet findHierTrgSearch(HashMap _p) throws Exception {
		return executeQuery("mm.TelemrelDAO.findHierTrgSearch", _p);
	}
	
	public CacheResultSet findHierSrcSearch(HashMap _p) throws Exception {
		return executeQuery("mm.TelemrelDAO.findHierSrcSearch", _p);
	}
	
	public CacheResultSet findHierTrgSearchNode(HashMap _p) throws Exception {
		return executeQuery("mm.TelemrelDAO.findHierTrgSearchNode", _p);
	}
	
	public CacheResultSet findHierTrgSearchRel(HashMap _p) throws Exception {
		return executeQuery("mm.TelemrelDAO.findHierTrgSearchRel", _p);
	}
	
	public CacheResultSet findHierSrcSearchNode(HashMap _p) throws Exception {
		return executeQuery("mm.TelemrelDAO.findHierSrcSearchNode", _p);
	}
	
	public CacheResultSet findHierSrcSearchRel(HashMap _p) throws Exception {
		return executeQuery("mm.TelemrelDAO.findHierSrcSearchRel", _p);
	}
	
	public int insertFromReqForUserdef(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.insertFromReqForUserdef", _p);
	}


	public int deleteByeleminfoid(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.deleteByeleminfoid", _p);
	}
	
	public int deleteByLnkinfoidForHier(HashMap _p) throws Exception {
		return executeUpdate("mm.TelemrelDAO.deleteByLnkinfoidForHier", _p);
	}
	public CacheResultSet findPareleminfoid(HashMap _p) throws Exception {
		return executeQuery("mm.TelemrelDAO.findPareleminfoid", _p);
	}

}
