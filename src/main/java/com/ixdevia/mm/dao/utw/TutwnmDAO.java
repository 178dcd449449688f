/*
 * Writes UTW name rows from request data through three FromReq statements under mm.TutwnmDAO ids,
 * each run by CommonDAO's executeUpdate. There are no read methods of its own; callers read
 * through the query helper.
 */
package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class TutwnmDAO extends CommonDAO {
    public TutwnmDAO() throws Exception {
        super();
    }

    public TutwnmDAO(DBAssistant dba) throws Exception {
        super(dba);
    }

    /**
     * Makes the inherited helper public and returns it unchanged.
     */
    public QueryHelper getQueryHelper() throws Exception {
        return super.getQueryHelper();
    }

    /**
     * 기존의 UTW 정보를 적용한다.
     */
    public int insertFromReq(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwnmDAO.insertFromReq", param);
    }

    /**
     * 기존의 UTW 정보를 수정한다.
     */
    public int updateFromReq(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwnmDAO.updateFromReq", param);
    }

    /**
     * 기존의 UTW 정보를 삭제한다.
     */
    public int deleteFromReq(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwnmDAO.deleteFromReq", param);
    }

}
