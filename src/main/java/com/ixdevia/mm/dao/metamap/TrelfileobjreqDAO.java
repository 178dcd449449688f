/*
 * Runs request-row writes and reads for related file objects by passing statement ids of the form
 * mm.TrelfileobjreqDAO.<name> to helpers inherited from CommonDAO. Most methods hand the caller's
 * HashMap straight through. The two Clob methods instead unpack the map into positional arrays and
 * send FILE_OBJ_DESC separately as LOB data through the inherited dba. Queries return a
 * CacheResultSet and updates return the helper's int result.
 */
package com.ixdevia.mm.dao.metamap;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TrelfileobjreqDAO extends CommonDAO {
  public TrelfileobjreqDAO() throws Exception {}
  /**
   * The DBAssistant is handed to CommonDAO, which supplies the dba field used by the Clob methods.
   */
  public TrelfileobjreqDAO(DBAssistant _dba) throws Exception {super(_dba); }


  /** 관련파일객체 저장 Clob용 */
  public int insertFromClob(HashMap param) throws Exception {
    // Values are bound by position, so this order must match the insert statement's placeholders.
    // A key missing from the map gives null from HashMap.get and is passed on as null.
    Object[] exeParams = {param.get("FILE_OBJ_ID")
                                     , param.get("REQ_DT")
                                     , param.get("FILE_OBJ_NM")
                                     , param.get("FILE_OBJ_POS")
                                     , param.get("FILE_OBJ_TOT_LEN")
                                     , param.get("DAT_STRC_ID")
                                     , param.get("DEL_YN")
                                     , param.get("CRE_ID")
                                     , param.get("CRE_DT")
                                     , param.get("UPD_ID")
                                     , param.get("UPD_DT")
                                     , param.get("APPR_STAT_TP_CD")
                                     , param.get("REQ_TP_CD")
                                     , param.get("VALD_CHECK_SUCC_YN")
                                     , param.get("ERROR_CD")
                                     };
    // FILE_OBJ_ID and REQ_DT are the values for the accompanying selectFromClob statement;
    // updateFromClob sends the same pair.
    Object[] selParams = {param.get("FILE_OBJ_ID"), param.get("REQ_DT")};
    // FILE_OBJ_DESC is kept out of exeParams and travels only in this one-element LOB array.
    Object[] lobData = {param.get("FILE_OBJ_DESC")};

    // Both statement ids, both value arrays and the LOB data go to the dba in one call, and its
    // int result is returned unchanged.
    return dba.executeUpdateLOBUsingId("mm.TrelfileobjreqDAO.insertFromClob", exeParams, "mm.TrelfileobjreqDAO.selectFromClob", selParams, lobData);
  }

  /** 관련파일객체 수정 Clob용 */
  public int updateFromClob(HashMap param) throws Exception {
    // Unlike the insert, the changed values come first and FILE_OBJ_ID and REQ_DT come last, so
    // the update statement's placeholders must follow this order. DEL_YN, the CRE_ fields and the
    // approval and request type codes are not sent.
    Object[] exeParams = {   param.get("FILE_OBJ_NM")
                                     , param.get("FILE_OBJ_POS")
                                     , param.get("FILE_OBJ_TOT_LEN")
                                     , param.get("DAT_STRC_ID")
                                     , param.get("UPD_ID")
                                     , param.get("UPD_DT")
                                     , param.get("VALD_CHECK_SUCC_YN")
                                     , param.get("ERROR_CD")
                                     , param.get("FILE_OBJ_ID")
                                     , param.get("REQ_DT")
                                    };

    Object[] selParams = {param.get("FILE_OBJ_ID"), param.get("REQ_DT")};
    Object[] lobData = {param.get("FILE_OBJ_DESC")};

    // This call shares the selectFromClob id and key pair with insertFromClob, so a change to that
    // statement affects both methods.
    return dba.executeUpdateLOBUsingId("mm.TrelfileobjreqDAO.updateFromClob", exeParams, "mm.TrelfileobjreqDAO.selectFromClob", selParams, lobData);
  }

  /** 관련파일객체 저장 */
  public int insert(HashMap param) throws Exception {
    // From here on each method passes the whole map to the inherited helper, and the named
    // statement decides which keys it reads.
    return executeUpdate("mm.TrelfileobjreqDAO.insert", param);
  }

  /** 관련파일객체 수정 */
  public int update(HashMap param) throws Exception {
    return executeUpdate("mm.TrelfileobjreqDAO.update", param);
  }

  /** 관련파일객체 삭제 */
  public int updateDelYn(HashMap param) throws Exception {
    return executeUpdate("mm.TrelfileobjreqDAO.updateDelYn", param);
  }

  /** 선행작업으로 만들어진 데이터 전송 */
  public int updateFromRel(HashMap param) throws Exception {
    return executeUpdate("mm.TrelfileobjreqDAO.updateFromRel", param);
  }
  public int updateApprstattpcd(HashMap param) throws Exception {
    return executeUpdate("mm.TrelfileobjreqDAO.updateApprstattpcd", param);
  }
  public int updateDelYnByFileobjid(HashMap param) throws Exception {
    return executeUpdate("mm.TrelfileobjreqDAO.updateDelYnByFileobjid", param);
  }
  /** 관련파일객체 valid 조회 */
  public CacheResultSet findByFileInsertValidCheck(HashMap param) throws Exception {
    return executeQuery("mm.TrelfileobjreqDAO.findByFileInsertValidCheck", param);
  }

  /** 관련파일객체 valid 조회 */
  public CacheResultSet findByFileUpdateValidCheck(HashMap param) throws Exception {
    return executeQuery("mm.TrelfileobjreqDAO.findByFileUpdateValidCheck", param);
  }

  /** 관련파일객체 valid 조회 */
  public CacheResultSet findByFileReqUpdateValidCheck(HashMap param) throws Exception {
    return executeQuery("mm.TrelfileobjreqDAO.findByFileReqUpdateValidCheck", param);
  }

  /** 관련파일객체 valid 조회 */
  public CacheResultSet findByFileDeleteValidCheck(HashMap param) throws Exception {
    return executeQuery("mm.TrelfileobjreqDAO.findByFileDeleteValidCheck", param);
  }

  /** 초기 대기중인 버젼이 insert된 경우 relgrpid 리스트 조회 */
  public CacheResultSet selectFromRelgrpid(HashMap param) throws Exception {
    return executeQuery("mm.TrelfileobjreqDAO.selectFromRelgrpid", param);
  }

  /** 초기 데이터 insert */
  public int insertFromInit(HashMap param) throws Exception {
    return executeUpdate("mm.TrelfileobjreqDAO.insertFromInit", param);
  }

  /** 파일객체 이력 조회 */
  public CacheResultSet findHistoryByFileObjId(HashMap param) throws Exception {
    return executeQuery("mm.TrelfileobjreqDAO.findHistoryByFileObjId", param);
  }

} //class
