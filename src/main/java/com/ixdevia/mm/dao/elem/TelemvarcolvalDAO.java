/*
 * Maintains variable-column value rows through fixed statement keys on the inherited helpers.
 * Deletes and inserts by request, ColPhscNm, element info id or history run through executeUpdate
 * with the caller's map. copyElemVarColVal uses executeRepeatUpdate, and insertFromReqAddBatch and
 * copyHistory queue work with addBatch. findNoticeUserList first fetches its SQL from
 * QueryService.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TelemvarcolvalDAO extends CommonDAO {
	public TelemvarcolvalDAO() throws Exception {
		super();
	}

	public TelemvarcolvalDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public CacheResultSet findElemVarColValByColPhscNm(HashMap param) throws Exception {
		return this.executeQuery("mm.TelemvarcolvalDAO.findElemVarColValByColPhscNm", param);
	}

	public int delete(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolvalDAO.delete", param);
	}

	public int insertHistoryFromReq(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolvalDAO.insertHistoryFromReq", param);
	}

	public int deleteFromReq(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolvalDAO.deleteFromReq", param);
	}

	public int insertFromReq(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolvalDAO.insertFromReq", param);
	}

	public int deleteFromReqByColPhscNm(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolvalDAO.deleteFromReqByColPhscNm", param);
	}

    public int insertFromReqByColPhscNm(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolvalDAO.insertFromReqByColPhscNm", param);
	}

	/**
	 * Discards the count from executeRepeatUpdate, so callers get no row total.
	 */
	public void copyElemVarColVal(HashMap param) throws Exception {
		this.executeRepeatUpdate("mm.TelemvarcolvalDAO.copyElemVarColVal", param);
	}

    public int deleteByTmpCeg(HashMap param) throws Exception {
        return this.executeUpdate("mm.TelemvarcolvalDAO.deleteByTmpCeg", param);
    }

	public int deleteModelAllByLnkInfo(HashMap param) throws Exception {
        return this.executeUpdate("mm.TelemvarcolvalDAO.deleteModelAllByLnkInfo", param);
    }

	/**
	 * Queues the insert rather than running it, passing getDefaultBatchCount as the batch
	 * argument; nothing is returned.
	 */
	public void insertFromReqAddBatch(HashMap param) throws Exception {
        this.addBatch("mm.TelemvarcolvalDAO.insertFromReqAddBatch", param, this.getDefaultBatchCount());
    }

	/**
	 * Queues one history copy, binding updateTime and id by position in that order. The 1 is
	 * returned whenever addBatch returns normally and is not a row count. Any exception from
	 * addBatch reaches the caller unchanged.
	 */
	public int copyHistory(String updateTime, String id) throws Exception {
		try {
			this.addBatch("mm.TelemvarcolvalDAO.copyHistory", new String[] {updateTime, id}, this.getDefaultBatchCount());
		} catch (Exception e) {
			throw e;
		}

		return 1;
	}
	
	public int deleteFromReqByElemInfoId(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolvalDAO.deleteFromReqByElemInfoId", param);
	}
	
	public int insert(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolvalDAO.insert", param);
	}
	
	/**
	 * p only feeds the QueryService lookup that produces the SQL text; param alone carries the
	 * bind values for executeQuery.
	 */
	public CacheResultSet findNoticeUserList(HashMap param, HashMap p) throws Exception {
		String query = QueryService.getInstance().getSQL("mm.TelemvarcolvalDAO.findNoticeUserList", p);
		return this.executeQuery("mm.TelemvarcolvalDAO.findNoticeUserList", query, param);
	}
    public int insertFromReqForUserdef(HashMap param) throws Exception {
		return executeUpdate("mm.TelemvarcolvalDAO.insertFromReqForUserdef", param);
	}
    public int deleteByeleminfoid(HashMap param) throws Exception {
        return this.executeUpdate("mm.TelemvarcolvalDAO.deleteByeleminfoid", param);
    }
}
