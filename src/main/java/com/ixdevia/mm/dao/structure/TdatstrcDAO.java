/*
 * Reads and writes hierarchical structure rows through named queries run by the executeQuery and
 * executeUpdate inherited from CommonDAO. Most methods pass the caller's HashMap as bind values
 * and return the result unchanged. insert and update first write HIER_SEQ and HIER_LVL into the
 * caller's map, deriving the level from PAR_HIER_LVL, so the map is changed in place before the
 * statement runs. findRootDatStrcMetaMap and findDatStrcMetaMap build their SQL from a filter map
 * before binding param.
 */
package com.ixdevia.mm.dao.structure;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;

public class TdatstrcDAO extends CommonDAO {
	
	public TdatstrcDAO() throws Exception {
		super();
	}

	public TdatstrcDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	/**
	 * Only delegates to CommonDAO and adds no behaviour; it is declared public here.
	 */
	@Override
	public QueryHelper getQueryHelper() throws Exception {
		return super.getQueryHelper();
	}

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findByPrimaryKey", pk);
	}

	/**
	 * findAll and findAllBy both take a map but run different query ids; neither checks the map's
	 * contents before the query runs.
	 */
	public CacheResultSet findAll(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findAll", param);
	}

	public CacheResultSet findAllBy(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findAllBy", param);
	}

	// hierarchy level is one below the parent's level
	public int insert(HashMap param) throws Exception {
		
		// HIER_SEQ comes from getNextHierSeq for "MM_DAT_STRC" and this map, and it overwrites any
		// HIER_SEQ the caller put in. Because param itself is changed, the caller sees both added
		// keys after the call.
		param.put("HIER_SEQ", getNextHierSeq("MM_DAT_STRC", param));
		// PAR_HIER_LVL must be a String holding an integer; a missing key (a root) counts as 0.
		// Non-numeric text makes parseInt throw NumberFormatException, and a non-String value throws
		// ClassCastException. For example, "2" gives HIER_LVL "3", stored back as a String.
		param.put("HIER_LVL",String.valueOf((param.get("PAR_HIER_LVL") == null ? 0 : Integer.parseInt((String)param.get("PAR_HIER_LVL")))+1));
		return executeUpdate("mm.TdatstrcDAO.insert", param);
	}

	public int update(HashMap param) throws Exception {
		// Overwrites any HIER_SEQ already in the map with the value getNextHierSeq gives, the same
		// call insert makes, so a caller cannot pass its own sequence through update.
		param.put("HIER_SEQ", getNextHierSeq("MM_DAT_STRC", param));
		// Same rule as insert: the level is the parent's level plus one, e.g. PAR_HIER_LVL "0"
		// gives "1", and a missing PAR_HIER_LVL too. The same exceptions apply if it is not numeric.
		param.put("HIER_LVL",String.valueOf((param.get("PAR_HIER_LVL") == null ? 0 : Integer.parseInt((String)param.get("PAR_HIER_LVL")))+1));	
		return executeUpdate("mm.TdatstrcDAO.update", param);
	}
	
	public int updateDisplayOrder(HashMap param) throws Exception {
		return executeUpdate("mm.TdatstrcDAO.updateDisplayOrder", param);
	}
	
	public int updateCBizDisplayOrder(HashMap param) throws Exception {
		return executeUpdate("mm.TdatstrcDAO.updateCBizDisplayOrder", param);
	}	

	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TdatstrcDAO.delete", param);
	}
	
	public CacheResultSet findConvertibleByPrimaryKey(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findConvertibleByPrimaryKey", param);
	}

	/**
	 * Runs with no bind map, as do findRootDatStrc and findAllChild below.
	 */
	public CacheResultSet findAllOrderedHier() throws Exception {
		return executeQuery("mm.TdatstrcDAO.findAllOrderedHier");
	}
	
	public CacheResultSet findRootDatStrc() throws Exception {
		return executeQuery("mm.TdatstrcDAO.findRootDatStrc");
	}
	
	/**
	 * Unlike findRootDatStrc, this finder takes a map of bind values for its query.
	 */
	public CacheResultSet findRootDatStrcInElemType(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findRootDatStrcInElemType", param);
	}	
	
	public CacheResultSet findChild(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findChild",param);
	}
	
	public CacheResultSet findAllChild() throws Exception {
		return executeQuery("mm.TdatstrcDAO.findAllChild");
	}

	public CacheResultSet findElemSubListPerEachType(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findElemSubListPerEachType",param);
	}
	
	public CacheResultSet findElemSubAllList(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findElemSubAllList",param);
	}
	
	public CacheResultSet findLnkInfoByDatStrcId(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findLnkInfoByDatStrcId",param);
	}
	
	public CacheResultSet findByElemInfoId(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findByElemInfoId",param);
	}
	
	public CacheResultSet findByElemInfoIdReq(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findByElemInfoIdReq", param);
	}
	
	/**
	 * From here on, the finders forward param unchanged as bind values. Which keys must be present
	 * is decided by each query's text, not checked here.
	 */
	public CacheResultSet findDatStrcListByUserId(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcListByUserId",param);
	}
	
	public CacheResultSet findDatStrcBizList(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcBizList",param);
	}

	public CacheResultSet findDatStrcBizListByUserId(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcBizListByUserId",param);
	}
	
	public CacheResultSet findDatStrcBizListByUserIdStandard(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcBizListByUserIdStandard",param);
	}
	
	public CacheResultSet findDatStrcBizListByUserIdWriteAuth(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcBizListByUserIdWriteAuth",param);
	}
	
	public CacheResultSet findDatStrcElemBizListByUserId(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcElemBizListByUserId",param);
	}

	public CacheResultSet findRootDatStrcByDatStrcId(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findRootDatStrcByDatStrcId",param);
	}
	
	public CacheResultSet findDatStrcListByStrcId(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcListByStrcId",param);
	}

	public CacheResultSet findRootDatStrcMetaMap(HashMap param, HashMap filterMap) throws Exception {
		// Two steps: QueryService turns the query id and filterMap into SQL text, then that text
		// runs under the same id with param as bind values, so filterMap and param may hold
		// different keys.
		String query = QueryService.getInstance().getSQL("mm.TdatstrcDAO.findRootDatStrcMetaMap", filterMap);
		return executeQuery("mm.TdatstrcDAO.findRootDatStrcMetaMap", query, param);
	}
	
	public CacheResultSet findDatStrcMetaMap(HashMap param, HashMap filterMap) throws Exception {
		// Same two-step build as findRootDatStrcMetaMap, with its own query id.
		String query = QueryService.getInstance().getSQL("mm.TdatstrcDAO.findDatStrcMetaMap", filterMap);
		return executeQuery("mm.TdatstrcDAO.findDatStrcMetaMap", query, param);		
	}	
	
	public CacheResultSet findDatStrcElemInfoListAllByAdmin(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcElemInfoListAllByAdmin",param);	
	}
	
	public CacheResultSet findDatStrcElemInfoListChildByAdmin(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcElemInfoListChildByAdmin",param);	
	}
	
	public CacheResultSet findDatStrcElemInfoListAllByUser(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcElemInfoListAllByUser",param);	
	}
	
	public CacheResultSet findDatStrcElemInfoListChildByUser(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcElemInfoListChildByUser",param);	
	}
	
	public CacheResultSet findDatStrcListByUserRole(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDatStrcListByUserRole",param);	
	}
	
	public CacheResultSet findAllByOrderDispOdr(HashMap param) throws Exception {
		return executeQuery("mm.TdatstrcDAO.findAllByOrderDispOdr",param);	
	}
    
    /** 
     * @MethodInfo.   : TdatstrcDAO.findDatStrcListRootAndChildByAdmin
     * @return        : CacheResultSet
     * @param         : HashMap
     * @throws Exception
     */
    public CacheResultSet findDatStrcListRootAndChildByAdmin(HashMap param) throws Exception {
        return executeQuery("mm.TdatstrcDAO.findDatStrcListRootAndChildByAdmin",param);
    }
    
    /**
     * @MethodInfo.   : TdatstrcDAO.findDatStrcListRootAndChildByUserId
     * @return        : CacheResultSet
     * @param         : HashMap
     * @throws Exception
     */
    public CacheResultSet findDatStrcListRootAndChildByUserId(HashMap param) throws Exception {
        return executeQuery("mm.TdatstrcDAO.findDatStrcListRootAndChildByUserId",param);
    }
    
    public CacheResultSet findDQManageReportByDQInterface(HashMap param)  throws Exception {
		return executeQuery("mm.TdatstrcDAO.findDQManageReportByDQInterface",param);
    }
    
    public CacheResultSet findRootDatStrcid(HashMap param)  throws Exception {
        return executeQuery("mm.TdatstrcDAO.findRootDatStrcid",param);
    }  
    
    public CacheResultSet findAllByRootDatStrcid(HashMap param)  throws Exception {
        return executeQuery("mm.TdatstrcDAO.findAllByRootDatStrcid",param);
    }
    
    public CacheResultSet findByStrcInfo(HashMap param)  throws Exception {
        return executeQuery("mm.TdatstrcDAO.findByStrcInfo",param);
    }
    
    /**
     * findDatstrcForUserdefByEDA and findDatstrcForUserdefByUser are separate query ids taking the
     * same kind of map; nothing here picks between them, the caller does.
     */
    public CacheResultSet findDatstrcForUserdefByEDA(HashMap param)  throws Exception {
        return executeQuery("mm.TdatstrcDAO.findDatstrcForUserdefByEDA",param);
    }
    public CacheResultSet findDatstrcForUserdefByUser(HashMap param)  throws Exception {
        return executeQuery("mm.TdatstrcDAO.findDatstrcForUserdefByUser",param);
    }
    // param is not passed on; the query runs without bind values
    public CacheResultSet findBySubjareamappingyn(HashMap param)  throws Exception {
        // The empty Object array selects an executeQuery form taking positional values, so the
        // query text must need none.
        return executeQuery("mm.TdatstrcDAO.findBySubjareamappingyn", new Object[0]);
    }
}
