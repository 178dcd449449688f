/*
 * Maintains variable-column map rows through fixed statement keys on the inherited CommonDAO
 * helpers. Most methods hand the caller's HashMap straight to executeUpdate or executeQuery. The
 * deleteFromReq/insertFromReq pair first fetches SQL text from QueryService and passes it with the
 * key. Two methods queue work through addBatch with the default batch count, and copyElemVarColMap
 * goes through executeRepeatUpdate and drops its count.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TelemvarcolmapDAO extends CommonDAO {
	public TelemvarcolmapDAO() throws Exception {
		super();
	}

	public TelemvarcolmapDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		CacheResultSet cs = this.executeQuery("mm.TelemvarcolmapDAO.findByPrimaryKey", pk);
		return cs;
	}

	/**
	 * Gets the SQL text for the key from QueryService using the same map that then supplies the
	 * bind values, so one map shapes both the statement and its parameters.
	 */
	public int deleteFromReq(HashMap param) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TelemvarcolmapDAO.deleteFromReq", param);
		return executeUpdate("mm.TelemvarcolmapDAO.deleteFromReq", sql, param);
	}

	public int insertFromReq(HashMap param) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.TelemvarcolmapDAO.insertFromReq", param);
        // Writes the generated SQL to standard output on every call, before it runs.
        System.out.println(sql);
		return executeUpdate("mm.TelemvarcolmapDAO.insertFromReq", sql, param);
	}

	/**
	 * Uses its own key, separate from deleteFromReq, and skips the QueryService lookup, passing
	 * only the key and the map.
	 */
	public int deleteFromReqByColPhscNm(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolmapDAO.deleteFromReqByColPhscNm", param);
	}

    public int insertFromReqByColPhscNm(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolmapDAO.insertFromReqByColPhscNm", param);
	}

	public CacheResultSet findAll() throws Exception {
		CacheResultSet cs = this.executeQuery("mm.TelemvarcolmapDAO.findAll");
		return cs;
	}

	public int insert(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolmapDAO.insert", param);
	}

	public int update(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolmapDAO.update", param);
	}

	public int delete(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolmapDAO.delete", param);
	}
	
	public int insertTableId(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolmapDAO.insertTableId", param);
	}

    public int deleteTableId(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolmapDAO.deleteTableId", param);
	}

	/**
	 * Returns nothing, so callers cannot see how many rows executeRepeatUpdate touched.
	 */
	public void copyElemVarColMap(HashMap param) throws Exception {
		this.executeRepeatUpdate("mm.TelemvarcolmapDAO.copyElemVarColMap", param);
	}

    public int deleteByTmpCeg(HashMap param) throws Exception {
        return this.executeUpdate("mm.TelemvarcolmapDAO.deleteByTmpCeg", param);
    }

	public int deleteModelAllByLnkInfo(HashMap param) throws Exception {
        return executeUpdate("mm.TelemvarcolmapDAO.deleteModelAllByLnkInfo", param);
    }

	public int insertAddBatchTableOwner(HashMap param) throws Exception {
        return executeUpdate("mm.TelemvarcolmapDAO.insertAddBatchTableOwner", param);
    }

	/**
	 * Queues the insert with addBatch instead of running it at once, passing getDefaultBatchCount
	 * as the third argument; no count comes back.
	 */
	public void insertFromReqAddBatch(HashMap param) throws Exception {
        this.addBatch("mm.TelemvarcolmapDAO.insertFromReqAddBatch", param, this.getDefaultBatchCount());
    }

	public int deleteFromReqByElemInfoId(HashMap param) throws Exception {
		return this.executeUpdate("mm.TelemvarcolmapDAO.deleteFromReqByElemInfoId", param);
	}
    public CacheResultSet findByElemtpidColphscnm(HashMap pkC) throws Exception {
    	CacheResultSet cs = this.executeQuery("mm.TelemvarcolmapDAO.findByElemtpidColphscnm", pkC);
		return cs;
    }
    public int insertFromReqForUserdef(HashMap param) throws Exception {
		return executeUpdate("mm.TelemvarcolmapDAO.insertFromReqForUserdef", param);
	}
    public int deleteByeleminfoid(HashMap param) throws Exception {
        return this.executeUpdate("mm.TelemvarcolmapDAO.deleteByeleminfoid", param);
    }
}
