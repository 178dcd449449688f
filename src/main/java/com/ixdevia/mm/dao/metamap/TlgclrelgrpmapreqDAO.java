package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.common.util.DBUtil;
import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TlgclrelgrpmapreqDAO extends CommonDAO {

    public TlgclrelgrpmapreqDAO() throws Exception {
    }
    
    public TlgclrelgrpmapreqDAO(DBAssistant _dba) throws Exception {
        super(_dba);
    }

    /**
     *	To create Tlgclrelgrpmapreq
     *
     * @param param
     * @return
     */
    public int insert(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpmapreqDAO.insert", param);
    }

    /**
     *	To create Tlgclrelgrpmapreq
     *
     * @param param
     * @return
     */
    public int insertFromInit(HashMap param) throws Exception {
        String sqlId = DBUtil.getQueryId((String)param.get("ROOT_ELEM_TP_ID"), "mm.TlgclrelgrpmapreqDAO.insertFromInit");
        return executeUpdate(sqlId, param);
    }

    /**
     *	To retrieve the Tlgclrelgrpmapreq by primary key
     *
     * @param pk
     * @return
     */
    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return executeQuery("mm.TlgclrelgrpmapreqDAO.findByPrimaryKey", pk);
    }

    /**
     *	To retrieve the all Tlgclrelgrpmapreq
     *
     * @return
     */
    public CacheResultSet findAll() throws Exception {
        return executeQuery("mm.TlgclrelgrpmapreqDAO.findAll");
    }

    /**
     *	To modify the Tlgclrelgrpmapreq
     *
     * @param param
     * @return
     */
    public int update(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpmapreqDAO.update", param);
    }

    /**
     *	To delete the Tlgclrelgrpmapreq
     *
     * @param param
     * @return
     */
    public int delete(HashMap param) throws Exception {
        return executeUpdate("mm.TlgclrelgrpmapreqDAO.delete", param);
    }
}
