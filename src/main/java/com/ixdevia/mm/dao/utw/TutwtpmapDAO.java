/*
 * Maintains UTW type-mapping rows through statements under mm.TutwtpmapDAO ids, with CommonDAO
 * running them. It offers FromReq writes for applying request data, plain key-based access,
 * deletion and lookup by UTW id, and a domain count. The count method reads only the first row's
 * DOMAIN_CNT and turns an empty result into -1. Callers can therefore tell no row apart from a
 * count of zero.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.base.record.JDTORecordFactory;

public class  TutwtpmapDAO extends CommonDAO{
	
	public TutwtpmapDAO() throws Exception {
		super();
	}
	
	public TutwtpmapDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	/**
	 * Makes the inherited helper public and returns it unchanged.
	 */
	public QueryHelper getQueryHelper() throws Exception {
        return super.getQueryHelper();
    }

	/**
	 * UTW의 OBJECT TYPE 을 적용 한다.
	 */
	public int insertFromReq(HashMap param) throws Exception {
		return this.executeUpdate("mm.TutwtpmapDAO.insertFromReq", param);
	}
	
	/**
	 * 기존의 UTW 정보를 수정한다.
	 */
	public int updateFromReq(HashMap param) throws Exception {
		return this.executeUpdate("mm.TutwtpmapDAO.updateFromReq", param);
	}
	
	/**
	 * 기존의 UTW 정보를 삭제한다.
	 */
	public int deleteFromReq(HashMap param) throws Exception {
		return this.executeUpdate("mm.TutwtpmapDAO.deleteFromReq", param);
	}
	
    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return this.executeQuery("mm.TutwtpmapDAO.findByPrimaryKey", pk);
    }

    public CacheResultSet findAll() throws Exception {
        return this.executeQuery("mm.TutwtpmapDAO.findAll");
    }

    public int insert(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwtpmapDAO.insert",param);
    }
    
    /**
     * Turns the map into a record with JDTORecordFactory and writes it through
     * executeUpdateUsingId on dba. The assistant held by this DAO is bypassed.
     */
    public int insert(DBAssistant dba, HashMap param) throws Exception {
        return dba.executeUpdateUsingId("mm.TutwtpmapDAO.insert", JDTORecordFactory.getInstance().create(param));
    }    

    public int update(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwtpmapDAO.update", param);
    }

    public int delete(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwtpmapDAO.delete", param);
    }

    /**
     * Unlike delete, this selects by UTW id and can clear every mapping row that statement matches
     * in one call.
     */
    public int deleteByUtwId(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwtpmapDAO.deleteByUtwId", param);
    }

    public CacheResultSet findByUtwId(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwtpmapDAO.findByUtwId", param);
    }

    /**
     * 해당 UTW 에 등록되어 있는 도메인 개수를 반환한다. 결과가 없으면 -1 을 반환한다.
     */
    public int findDomainCntByUtwId(HashMap param) throws Exception {
        // Only the first row is read; any later rows are ignored.
        CacheResultSet rs = this.executeQuery("mm.TutwtpmapDAO.findDomainCntByUtwId", param);
        // A first row with DOMAIN_CNT 3 returns 3, and a row with 0 returns 0. An empty result
        // skips this branch and returns -1.
        if (rs.next()) {
            return rs.getInt("DOMAIN_CNT");
        }
        return -1;
    }
}
