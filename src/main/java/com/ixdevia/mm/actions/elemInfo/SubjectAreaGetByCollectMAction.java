package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * <pre>
 * 주제영역데이터를 Parameter로 전달받더라도 테이블에 해당존재유무체크
 * </pre>
 */
public class SubjectAreaGetByCollectMAction extends MMAction {
  
  
  /**
   * 생성자...
   */
  public SubjectAreaGetByCollectMAction() {
  
  }

  /**
   * 헤더 정보와 주제영역 목록을 조회한다.
   * 
   * 
   * @param in
   * @return HashMap
   * @exception Exception
   */
  public HashMap execute(HashMap in) throws Exception {
    
    HashMap outputHash = new HashMap();
    TeleminfoDAO dao = new TeleminfoDAO();
    TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
    
    try {
      
      /* 헤더 데이터 쿼리*/
      CacheResultSet scrRs = scrDao.findListByScrId(in);
      genOutputHash(outputHash, scrRs, "HEADER_LIST");
      
      genOutputHash(outputHash, dao.findSubjectAreaWithYn(in), "RESULT");

      return outputHash;
    } finally {
      dao.close();
    }
  }
}
