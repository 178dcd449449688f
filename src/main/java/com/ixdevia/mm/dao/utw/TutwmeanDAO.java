package com.ixdevia.mm.dao.utw;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.record.JDTORecordFactory;

public class TutwmeanDAO extends CommonDAO {
    public TutwmeanDAO() throws Exception {
        super();
    }

    public TutwmeanDAO(DBAssistant dba) throws Exception {
        super(dba);
    }

    public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
        return this.executeQuery("mm.TutwmeanDAO.findByPrimaryKey", pk);
    }

    public CacheResultSet findAll() throws Exception {
        return this.executeQuery("mm.TutwmeanDAO.findAll");
    }

    public int insert(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwmeanDAO.insert", param);
    }
  
    public int insert(DBAssistant dba, HashMap param) throws Exception{
      return dba.executeUpdateUsingId("mm.TutwmeanDAO.insert",JDTORecordFactory.getInstance().create(param));
    }    

    public int update(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwmeanDAO.update", param);
    }

    public int delete(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwmeanDAO.delete", param);
    }

    public CacheResultSet findByUtwDlgtIdAndMeanTpCd(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwmeanDAO.findByUtwDlgtIdAndMeanTpCd", param);
    }

    // UTW_ID 와 MEAN_TP_CD 를 받아서 해당 UTW 의 의미를 제공한다.
    public CacheResultSet findByUtwIdAndMeanTpCd(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwmeanDAO.findByUtwIdAndMeanTpCd", param);
    }

    // UTW 의 DIC_ID 를 기반으로 대표 용어 정보를 찾는다.
    public CacheResultSet findDlgtByUtwDicId(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwmeanDAO.findDlgtByUtwDicId", param);
    }

    public int deleteByUtwId(HashMap param) throws Exception {
        return this.executeUpdate("mm.TutwmeanDAO.deleteByUtwId", param);
    }
    
    // 대표용어가 삭제될 경우, 대표용어는 다른 용어가 될 수 있으므로 이 경우는 MEAN 값을 업데이트 해준다.
    public int deleteByUtwDlgtId(HashMap param) throws Exception {
      // Rows still pointing at the representative being removed. The first row's UTW_ID becomes
      // the new representative, so the pick follows the row order this query returns.
      CacheResultSet  rs = this.executeQuery("mm.TutwmeanDAO.findByUtwDlgtId", param);
      // Stays empty when the query returns no row, which skips the reassignment below.
      String nextUtwDlgtId = "";
      if (rs.next()) {
        nextUtwDlgtId = rs.getString("UTW_ID");
      }
      // Reassign only when more than one row came back; with zero or one row only the delete runs.
      // Example: 3 rows under A with B first gives UTW_DLGT_ID_1=B and UTW_DLGT_ID_2=A, then the
      // delete runs with param.
      if(!"".equals(nextUtwDlgtId) && rs.getRowCount() > 1) {
        HashMap newDlgt = new HashMap();
        newDlgt.put("UTW_DLGT_ID_1", nextUtwDlgtId);
        newDlgt.put("UTW_DLGT_ID_2", param.get("UTW_DLGT_ID"));
        // Must run before the delete. Its count is dropped: the method returns only the delete
        // count.
        this.executeUpdate("mm.TutwmeanDAO.updateByUtwDlgtId", newDlgt);
      }      
      return this.executeUpdate("mm.TutwmeanDAO.deleteByUtwDlgtId", param);
    }
    // UTW 의 DIC_ID 를 기반으로 동음이의어 UTW 의 대표 용어 정보와 함께 찾는다.
    public CacheResultSet findDlgtAndUtwByUtwDicId(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwmeanDAO.findDlgtAndUtwByUtwDicId", param);
    }
    // UTW 의 DIC_ID 를 기반으로 제한된 개수내 동음이의어 UTW 의 대표 용어 정보와 함께 찾는다.
    public CacheResultSet findDlgtAndRstrUtwByUtwDicId(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwmeanDAO.findDlgtAndRstrUtwByUtwDicId", param);
    }
    // UTW 의 ID 를 기반으로 대표 용어 정보를 찾는다.
    public CacheResultSet findDlgtByUtwId(HashMap param) throws Exception {
        return this.executeQuery("mm.TutwmeanDAO.findDlgtByUtwId", param);
    }
}
