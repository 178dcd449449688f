package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

/**
 * DAO class for Table <nobr><b>TTBLTEMP</b></nobr>
 */
public class TtbltempDAO extends CommonDAO
{

    public TtbltempDAO() throws Exception
    {
        super();
    }

    public TtbltempDAO(DBAssistant _dba) throws Exception
    {
        super(_dba);
    }

    /**
     * Insert-Row by param
     */
    public int insert(HashMap param) throws Exception
    {
        return executeUpdate("mm.TtbltempDAO.insert", param);
    }

    /**
     * update-Row by param
     */
    public int updateChangeTypeId(HashMap param) throws Exception
    {
        return executeUpdate("mm.TtbltempDAO.updateChangeTypeId", param);
    }
    
    /**
     * findTblsAndColsByTblLgclNm by param
     */
    public CacheResultSet findTblsAndColsByTblLgclNm(HashMap param) throws Exception{
        return executeQuery("mm.TtbltempDAO.findTblsAndColsByTblLgclNm", param);
    }
    
    public int deleteByInstId(HashMap param) throws Exception
    {
    	return executeUpdate("mm.TtbltempDAO.deleteByInstId", param);
    }
    
    /**
     * 구버전 스키마간 Entity 비교 화면에서 동일 ELEM_INFO_ID 기준으로 전수 비교  
     * @param param
     * @return
     * @throws Exception
     */
    public CacheResultSet findCompareAllTablesByElemInfoId(HashMap param) throws Exception {
    	return executeQuery("mm.TtbltempDAO.findCompareAllTablesByElemInfoId", param);
    }
    
    /**
     * Entity의 column 개수 파악하는 쿼리
     * 정합성 check시 유의성 있는 Data 개수 판단
     * @param param
     * @return
     * @throws Exception
     */
    public CacheResultSet findEntityColumnCount(HashMap param) throws Exception {
    	return executeQuery("mm.TtbltempDAO.findEntityColumnCount", param);
    }
    
    /**
     * Entity에서 연관엔티티 관계에 있는 FK속성에 대한
     * 해당 Human_Nm referencing data 추출하는 쿼리
     * @param param
     * @return
     * @throws Exception
     */
    public ResultSet findSimilarColumnByTable(HashMap param) throws Exception {
        // The statement is registered under mm.CheckDAO, not this DAO, and comes back as a
        // ResultSet from executeRepeatQuery instead of a CacheResultSet.
        return executeRepeatQuery("mm.CheckDAO.findSimilarColumn", param);
    }

    /**
     * Returns true when no undeleted Entity in the model's namespace already has BIZ_NUM in its
     * physical name, so true means the number is free.
     */
    public boolean checkTableBizNumDuplicate(HashMap param) throws Exception {
        String sql = 
                "SELECT ELEM_PHSC_NM "+
                "FROM MM_ELEM_INFO " +
                "WHERE LNK_INFO_ID=? AND NAMESPACE LIKE '[' || ? || ']%' ";
        // In LIKE, _ matches any single character, so '%_' || '01' || '_%' needs at least one
        // character on each side, e.g. "AB01CD" matches for BIZ_NUM "01".
        sql += " AND DEL_YN='N' AND ELEM_TP_ID='Entity' AND ELEM_PHSC_NM LIKE '%_' || ? || '_%' ";
        QueryHelper qHelper = new QueryHelper();
        ResultSet rs = null;
        try {
            // The three values bind in placeholder order: LNK_INFO_ID, then P_MODEL_TYPE_NAME
            // inside the '[...]' namespace prefix, then BIZ_NUM.
            rs = qHelper.executeQuery(sql, new Object[] {param.get("LNK_INFO_ID"), param.get("P_MODEL_TYPE_NAME"), param.get("BIZ_NUM")});
            // No matching row means no duplicate.
            if(!rs.next()) return true;
        }catch(Exception e){
            throw e;
        }finally{
            // The finally block runs on both returns and on a thrown exception, so the helper is
            // closed in every case.
            if(qHelper != null) qHelper.close();
            if(rs != null) rs.close();
        }
        return false;
    }
}
