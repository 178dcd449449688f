package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TlgclrelgrpmapDAO extends CommonDAO {

    public TlgclrelgrpmapDAO() throws Exception {
    }
    
    public TlgclrelgrpmapDAO(DBAssistant _dba) throws Exception {
        super(_dba);
    }

    /**
     *	To create Tlgclrelgrpmap
     *
     * @param param
     * @return
     */
    public int insertFromReq(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpmapDAO.insertFromReq", param);
    }

    /**
     *	To create Tlgclrelgrpmap
     *
     * @param param
     * @return
     */
    public int insertFromInit(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpmapDAO.insertFromInit", param);
    }

    /**
     *	To retrieve the Tlgclrelgrpmap by primary key
     *
     * @param pk
     * @return
     */
    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return executeQuery("mm.TlgclrelgrpmapDAO.findByPrimaryKey", pk);
    }

    /**
     *	To retrieve the all Tlgclrelgrpmap
     *
     * @return
     */
    public CacheResultSet findAll() throws Exception {
        return executeQuery("mm.TlgclrelgrpmapDAO.findAll");
    }

    /**
     *	To create Tlgclrelgrpmap
     *
     * @param param
     * @return
     */
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpmapDAO.insert", param);
    }

    /**
     *	To modify the Tlgclrelgrpmap
     *
     * @param param
     * @return
     */
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpmapDAO.update", param);
    }

    /**
     *	To delete the Tlgclrelgrpmap
     *
     * @param param
     * @return
     */
    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpmapDAO.delete", param);
    }
}
