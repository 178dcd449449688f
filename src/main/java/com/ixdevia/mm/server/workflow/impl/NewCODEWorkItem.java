/*
 * Turns submitted code domain rows into workflow request records, checks them against dictionary
 * rules, and later copies approved requests into the main tables. addReq walks the submitted rows
 * and builds one flat parameter map per row, including SQL condition fragments for that row's code
 * values. It runs the check method that fits the row and, unless the check failed, writes through
 * insertReq, updateReq or deleteReq, returning one status map per row. listGetReq reads stored
 * requests back with user-defined property columns added as subqueries, and deploy or deployAdm
 * replay a request into the main tables by its request type. All DAOs are created once by getDAO
 * on the dba inherited from AbstractWorkItem, and the check and write methods rely on that having
 * happened first.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.common.util.UDPHelper;
import com.ixdevia.mm.dao.metamap.TrelobjDAO;
import com.ixdevia.mm.dao.metamap.TrelobjreqDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpvalDAO;
import com.ixdevia.mm.dao.udp.TudpvalreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomDAO;
import com.ixdevia.mm.dao.ufw.TcodedomcmpdDAO;
import com.ixdevia.mm.dao.ufw.TcodedomcmpdreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomindivDAO;
import com.ixdevia.mm.dao.ufw.TcodedomindivreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalmapDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalmapreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalrelDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalrelreqDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalreqDAO;
import com.ixdevia.mm.dao.ufw.TcodevallanginfoDAO;
import com.ixdevia.mm.dao.ufw.TcodevallanginforeqDAO;
import com.ixdevia.mm.dao.ufw.TufwdicDAO;
import com.ixdevia.mm.server.datadic.AbstractValidationCheck;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

/**
 * One instance holds a single set of DAOs reused by every call. Two codes steer the work. The
 * request type WFGB_I, WFGB_U or WFGB_D says whether the code domain is added, changed or removed.
 * The edit type (null, REQ_UPDATE or REQ_DELETE) says whether a new request row is written or an
 * already stored request row is revised or flagged deleted.
 */
public class NewCODEWorkItem extends AbstractWorkItem {
  /**
   * Marks an addition at code value level; updateReq treats an empty VAL_REQ_EDIT_TYPE as a new
   * code value, comparing against an empty literal.
   */
  public static final String REQ_INSERT = "";
  /**
   * As REQ_EDIT_TYPE it sends a row through checkReqUpdateValid and updateReq. As
   * VAL_REQ_EDIT_TYPE it makes updateReq revise a stored code value with updateForCodevalid.
   */
  public static final String REQ_UPDATE = "UPDATE";
  /**
   * As REQ_EDIT_TYPE it skips the built-in checks and routes the row to deleteReq. As
   * VAL_REQ_EDIT_TYPE it makes updateReq delete the stored code value, and insertReq skip writing
   * it.
   */
  public static final String REQ_DELETE = "DELETE";

  /**
   * DAOs for the main code domain, value and value-map tables. deploy and deployAdm fill them from
   * the request tables.
   */
  TcodedomDAO tcodedomDAO = null;
  TcodedomvalDAO tcodedomvalDAO = null;
  TcodedomvalmapDAO tcodedomvalmapDAO = null;
  /**
   * Request-side DAOs written by insertReq and updateReq. tcodedomreqDAO also runs every
   * validation query and the multi-byte conversion, and getDAO tests it to decide whether the DAOs
   * already exist.
   */
  TcodedomreqDAO tcodedomreqDAO = null;
  TcodedomvalreqDAO tcodedomvalreqDAO = null;
  TcodedomvalmapreqDAO tcodedomvalmapreqDAO = null;
  /**
   * UDP value request and main tables, plus the UDP definitions that listGetReq reads to build
   * extra columns and that udpValGenerator receives.
   */
  TudpvalreqDAO tudpvalreqDAO = null;
  TudpvalDAO tudpvalDAO = null;
  TudpdefDAO tudpdefDAO = null;

  /**
   * Dictionary settings read by each check method: length limits, the host flag, the auto delete
   * and update flags and the message check switches.
   */
  TufwdicDAO tufwdicDAO = null;
  /**
   * Code value relation DAOs. insertReq and updateReq add relation rows when copying between
   * dictionaries, and deploy removes relation rows on update and delete.
   */
  TcodedomvalrelDAO tcodedomvalrelDAO = null;
  TcodedomvalrelreqDAO tcodedomvalrelreqDAO = null;

  /**
   * Composition, language info, related object and individual table DAOs. Each pair has a request
   * side, written by insertReq and updateReq, and a main side, filled by deploy.
   */
  TcodedomcmpdreqDAO tcodedomcmpdreqDAO = null;
  TcodedomcmpdDAO tcodedomcmpdDAO = null;
  TcodevallanginfoDAO tcodevallanginfoDAO = null;
  TcodevallanginforeqDAO tcodevallanginforeqDAO = null;
  TrelobjDAO trelobjDAO = null;
  TrelobjreqDAO trelobjreqDAO = null;
  TcodedomindivreqDAO tcodedomindivreqDAO = null;
  TcodedomindivDAO tcodedomindivDAO = null;

  /**
   * Only hands dba and the table name to AbstractWorkItem. The dba field that getDAO uses comes
   * from there, and no DAO is built yet.
   */
  public NewCODEWorkItem(DBAssistant dba, String tblName) throws Exception{
    super(dba, tblName);
  }

  /**
   * Delegates to the three-argument form with the inherited dba.
   */
  @Override
  public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
    return addReq(reqDate, info, dba);
  }

  /**
   * Reads back the stored requests selected by keyList and returns six result sets, each under a
   * RETURN_ key. keyList is a ready SQL condition text naming REQ_DT and CODE_DOM_ID unqualified.
   * info must carry SESS_LANG_TYPE and UFW_DIC_ID, and the method writes LANG_CD, TRG_ID and
   * UDP_TRG_TP_CD back into the caller's map.
   */
  @Override
  public HashMap listGetReq(HashMap info, String keyList) throws Exception {
    HashMap result = new HashMap();
    // DAOs are created here on first use, before any of the lookups below.
    this.getDAO();
    StringBuffer udpList = new StringBuffer();
    StringBuffer codeValUdpList = new StringBuffer();

    try{
      String langCd = (String) info.get("SESS_LANG_TYPE");
      String ufwDicId = (String) info.get("UFW_DIC_ID");
      String udpTrgTpCd = "UDTP_CODE_DOM";

      HashMap p = new HashMap();

      // These puts change the caller's map. After return, TRG_ID holds the dictionary id and
      // UDP_TRG_TP_CD holds UDTP_CODE_DOM_VAL.
      info.put("LANG_CD", langCd);

      info.put("UFW_DIC_ID", ufwDicId);
      info.put("TRG_ID", ufwDicId);
      info.put("UDP_TRG_TP_CD", udpTrgTpCd);
      // Loads the UDP definitions for code domains in this dictionary. Each one adds a correlated
      // subquery column aliased by its own UDP_ID. For example, a non-CLOB definition U1 adds ",
      // (SELECT UDP_VAL FROM MM_UDP_VAL_REQ WHERE UDP_ID = 'U1' AND TRG_ID = CODE_DOM_ID AND
      // REG_DT = REQ_DT) U1". CLOB definitions read UDP_VAL_CLOB instead.
      CacheResultSet rs = tudpdefDAO.findByPrimaryKey(info);
      while(rs.next()){
        if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))){
          udpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL_REQ WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = CODE_DOM_ID AND REG_DT = REQ_DT) " + rs.getString("UDP_ID"));
        }else{
          udpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL_REQ WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = CODE_DOM_ID AND REG_DT = REQ_DT) " + rs.getString("UDP_ID"));
        }
      }
      p.put("UDP_LIST", udpList.toString());

      // Same build for code value definitions, but the subqueries correlate on CODE_VAL_ID, so
      // each value row gets its own property columns.
      udpTrgTpCd = "UDTP_CODE_DOM_VAL";
      info.put("TRG_ID", ufwDicId);
      info.put("UDP_TRG_TP_CD", udpTrgTpCd);
      rs = tudpdefDAO.findByPrimaryKey(info);
      while(rs.next()){
        if("CLOB".equals(rs.getString("FILED_INPUT_TP_CD"))){
          codeValUdpList.append(", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL_REQ WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = CODE_VAL_ID AND REG_DT = REQ_DT) " + rs.getString("UDP_ID"));
        }else{
          codeValUdpList.append(", (SELECT UDP_VAL FROM MM_UDP_VAL_REQ WHERE UDP_ID = '" + rs.getString("UDP_ID") + "' AND TRG_ID = CODE_VAL_ID AND REG_DT = REQ_DT) " + rs.getString("UDP_ID"));
        }
      }

      // p2 pairs the unqualified key list with the value-level columns and is used only by the
      // code value query.
      HashMap p2 = new HashMap();
      p2.put("CODE_DOM_KEY_LIST", keyList.toString());
      p2.put("UDP_LIST", codeValUdpList.toString());

      // The domain, value and language queries get the key list unqualified. p carries the
      // domain-level UDP columns, which the language query also receives.
      p.put("CODE_DOM_KEY_LIST", keyList);
      result.put("RETURN_CODE_DOM", this.tcodedomreqDAO.findAllByReqList(info, p));
      result.put("RETURN_CODE_DOM_VAL", this.tcodedomvalreqDAO.findAllByReqList(info, p2));
      result.put("RETURN_CODE_VAL_LANG", this.tcodevallanginforeqDAO.findAllByReqList(info, p));


      // Qualifies REQ_DT and CODE_DOM_ID with alias A for the last three queries. replaceAll
      // rewrites every occurrence, so "REQ_DT = 'x' AND CODE_DOM_ID = 'y'" becomes "A.REQ_DT = 'x'
      // AND A.CODE_DOM_ID = 'y'". This must come after the three calls above, which need the
      // unqualified form; the names contain no regex metacharacters.
      p.put("CODE_DOM_KEY_LIST", keyList.replaceAll("REQ_DT", "A.REQ_DT").replaceAll("CODE_DOM_ID", "A.CODE_DOM_ID"));
      result.put("RETURN_CODE_DOM_VAL_MAP", this.tcodedomvalmapreqDAO.findAllByReqList(info, p));
      result.put("RETURN_CODE_DOM_CMPD", this.tcodedomcmpdreqDAO.findAllByReqList(info, p));
      result.put("RETURN_CODE_DOM_VAL_INDIV", this.tcodedomindivreqDAO.findAllByReqList(info, p));

      return result;
    }catch (Exception e) {
      throw e;
    }
  }

  /**
   * 요청을 추가하고 정합성 검사를 합니다.
   */
  public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
    // Returns one status map per REQ_TP_CD entry, holding REQ_DT, REQ_TP_CD, VALD_CHECK_SUCC_YN,
    // ID, VALID_ID, ERROR_ID, ERROR_MSG and LINE. It returns null when REQ_TP_CD is not an array.
    // Every other row-level key is a parallel array or list read at the same position. List
    // entries such as CODE_VAL_ID hold, for each row, that row's whole list of code values.
    System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  info ==> "+info);

    // Holds the domain id reported as ID for the current row. It is assigned by whichever write or
    // failure branch runs for that row.
    String reqCodeDomId = null;
    HashMap[] result = null;
    try {
      this.getDAO();
      HashMap param = null;

      ArrayHelper ah = new ArrayHelper();

      Object reqTpCd = info.get("REQ_TP_CD");

      // Only array input is processed. Any other REQ_TP_CD goes to the else branch, which returns
      // the still-null result.
      if (ah.isArray(reqTpCd)) {
        // A single map is reused for every row, and each row overwrites its keys before the checks
        // read them.
        param = new HashMap();
        Object[] reqTpCdArray = ah.fetchArrayOfArray(reqTpCd);
        Object[] reqEditTypeArray = (info.get("REQ_EDIT_TYPE")!=null)?ah.fetchArrayOfArray(info.get("REQ_EDIT_TYPE")):null;//null 허용
        Object[] reqDtArray = (info.get("REQ_DT")!=null)?ah.fetchArrayOfArray(info.get("REQ_DT")):null;//null 허용
        Object[] codeDomIdArray = (info.get("CODE_DOM_ID")!=null)?ah.fetchArrayOfArray(info.get("CODE_DOM_ID")):null;//null 허용
        // MNGM_ID, CODE_DOM_NM, MAX_VAL, MIN_VAL, CODE_TP_CD and CODE_VAL_LEN are fetched without
        // the null guard the optional keys get, and each is indexed for every row. The caller must
        // send them with at least as many entries as REQ_TP_CD.
        Object[] mngmIdArray = ah.fetchArrayOfArray(info.get("MNGM_ID"));//null 비허용
        Object[] bizCdArray = (info.get("BIZ_CD")!=null)?ah.fetchArrayOfArray(info.get("BIZ_CD")):null;//null 허용
        Object[] codeDomNmArray = ah.fetchArrayOfArray(info.get("CODE_DOM_NM"));//null 비허용
        Object[] codeDomPhscNmArray = (info.get("CODE_DOM_PHSC_NM")!=null)?ah.fetchArrayOfArray(info.get("CODE_DOM_PHSC_NM")):null;//null 허용
        Object[] codeDomDefArray = (info.get("CODE_DOM_DEF")!=null)?ah.fetchArrayOfArray(info.get("CODE_DOM_DEF")):null;//null 허용
        Object[] codeDomDescArray = (info.get("CODE_DOM_DESC")!=null)?ah.fetchArrayOfArray(info.get("CODE_DOM_DESC")):null;//null 허용
        Object[] maxValArray = ah.fetchArrayOfArray(info.get("MAX_VAL"));// null 비허용
        Object[] minValArray = ah.fetchArrayOfArray(info.get("MIN_VAL"));//null 비허용
        Object[] codeTpCdArray = ah.fetchArrayOfArray(info.get("CODE_TP_CD"));//null 비허용
        Object[] codeValLenArray = ah.fetchArrayOfArray(info.get("CODE_VAL_LEN"));//null 비허용
        // These entries are cast straight to ArrayList. Element i is row i's list of code value
        // items, which the inner loops and insertReq or updateReq read by value position.
        ArrayList codeValIdArray = (info.get("CODE_VAL_ID")!=null)?(ArrayList)info.get("CODE_VAL_ID"):null;//null 허용
        ArrayList codeValArray = (info.get("CODE_VAL")!=null)?(ArrayList)info.get("CODE_VAL"):null;//null 허용
        ArrayList codeValNmArray = (info.get("CODE_VAL_NM")!=null)?(ArrayList)info.get("CODE_VAL_NM"):null;//null 허용
        ArrayList codeValDefArray = (info.get("CODE_VAL_DEF")!=null)?(ArrayList)info.get("CODE_VAL_DEF"):null;//null 허용
        ArrayList valEditTypeArray = (info.get("VAL_EDIT_TYPE")!=null)?(ArrayList)info.get("VAL_EDIT_TYPE"):null;//null 허용
        ArrayList dispOdrArray = (info.get("DISP_ODR")!=null)?(ArrayList)info.get("DISP_ODR"):null;//null 허용
        ArrayList valReqEditTypeArray = (info.get("VAL_REQ_EDIT_TYPE")!=null)?(ArrayList)info.get("VAL_REQ_EDIT_TYPE"):null;//null 허용
        Object[] lineArray = (info.get("LINE")!=null)?ah.fetchArrayOfArray(info.get("LINE")):null;//null 허용
        Object[] errorIdArray = (info.get("ERROR_ID")!=null)?ah.fetchArrayOfArray(info.get("ERROR_ID")):null;//null 허용


        // Domain-level UDP ids, values and input types. Element i holds row i's list, and
        // checkInsertValid scans the id list for CODE_DOM_SET_YN.
        ArrayList udpIdArray = (info.get("UDP_ID")!=null)?(ArrayList)info.get("UDP_ID"):null;//null 허용
        ArrayList udpValArray = (info.get("UDP_VAL")!=null)?(ArrayList)info.get("UDP_VAL"):null;//null 허용
        ArrayList filedInputTpCdArray = (info.get("FILED_INPUT_TP_CD")!=null)?(ArrayList)info.get("FILED_INPUT_TP_CD"):null;

        // Value-level UDP data. Element i holds row i's list of backtick-joined strings, one
        // string per code value.
        ArrayList codeValUdpIdArray = (info.get("CODE_VAL_UDP_ID")!=null)?(ArrayList)info.get("CODE_VAL_UDP_ID"):null;//null 허용
        ArrayList codeValUdpValArray = (info.get("CODE_VAL_UDP_VAL")!=null)?(ArrayList)info.get("CODE_VAL_UDP_VAL"):null;//null 허용
        ArrayList codeValFiledInputTpCdArray = (info.get("CODE_VAL_FILED_INPUT_TP_CD")!=null)?(ArrayList)info.get("CODE_VAL_FILED_INPUT_TP_CD"):null;

        // CODE 사전 복사 대상 사전
        Object[] trgUfwDicIdArray =  (info.get("TRG_UFW_DIC_ID")!=null)?ah.fetchArrayOfArray(info.get("TRG_UFW_DIC_ID")):null;//null 허용
        Object[] trgUfwDicNmArray =  (info.get("TRG_UFW_DIC_NM")!=null)?ah.fetchArrayOfArray(info.get("TRG_UFW_DIC_NM")):null;//null 허용

        // 사용자가 선택한 사전에 대한 CODE ID 자동생성 여부
        Object[] trgCdIdAutoYnArray =  (info.get("TRG_CD_ID_AUTO_YN")!=null)?ah.fetchArrayOfArray(info.get("TRG_CD_ID_AUTO_YN")):null;//null 허용

        // CODE 사전 복사 시 원본 CODE 도메인 NM
        Object[] srcCodeDomNmArray =  (info.get("SRC_CODE_DOM_NM")!=null)?ah.fetchArrayOfArray(info.get("SRC_CODE_DOM_NM")):null;//null 허용

        // Composition ids, names, lengths and types. Element i holds row i's list, indexed
        // together by position in insertReq and updateReq.
        ArrayList codeDomCpsIdArray = (info.get("CODE_DOM_CPS_ID")!=null)?(ArrayList)info.get("CODE_DOM_CPS_ID"):null;//null 허용
        ArrayList cdCpsNmArray = (info.get("CD_CPS_NM")!=null)?(ArrayList)info.get("CD_CPS_NM"):null;//null 허용
        ArrayList cdCpsLenArray = (info.get("CD_CPS_LEN")!=null)?(ArrayList)info.get("CD_CPS_LEN"):null;//null 허용
        ArrayList cdCpsTpCdArray = (info.get("CD_CPS_TP_CD")!=null)?(ArrayList)info.get("CD_CPS_TP_CD"):null;//null 허용

        // Language info per code value. Element i holds row i's list of backtick-joined strings,
        // which insertReq and updateReq split into one language row per part.
        ArrayList cdValItemTpCdArray = (info.get("CD_VAL_ITEM_TP_CD")!=null)?(ArrayList)info.get("CD_VAL_ITEM_TP_CD"):null;//null 허용
        ArrayList cdValLangCdArray = (info.get("CD_VAL_LANG_CD")!=null)?(ArrayList)info.get("CD_VAL_LANG_CD"):null;//null 허용
        ArrayList cdValItemTpValArray = (info.get("CD_VAL_ITEM_TP_VAL")!=null)?(ArrayList)info.get("CD_VAL_ITEM_TP_VAL"):null;//null 허용

        ArrayList langReqTpCdArray = (info.get("LANG_REQ_TP_CD")!=null)?(ArrayList)info.get("LANG_REQ_TP_CD"):null;//null 허용
        ArrayList langReqEditTypeArray = (info.get("LANG_REQ_EDIT_TYPE")!=null)?(ArrayList)info.get("LANG_REQ_EDIT_TYPE"):null;//null 허용

        // Linked table data used only for CDTP_IND domains. Element i holds row i's list.
        ArrayList lnkInfoIdArray = (info.get("LNK_INFO_ID")!=null)?(ArrayList)info.get("LNK_INFO_ID"):null;//null 허용
        ArrayList tblSchemaNmArray = (info.get("TBL_SCHEMA_NM")!=null)?(ArrayList)info.get("TBL_SCHEMA_NM"):null;//null 허용
        ArrayList tblPhscNmArray = (info.get("TBL_PHSC_NM")!=null)?(ArrayList)info.get("TBL_PHSC_NM"):null;//null 허용
        ArrayList tblLgclNmArray = (info.get("TBL_LGCL_NM")!=null)?(ArrayList)info.get("TBL_LGCL_NM"):null;//null 허용

        System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  codeValIdArray.size() ==> "+((codeValIdArray !=null)?codeValIdArray.size():0));
        System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  codeValArray.size() ==> "+((codeValArray !=null)?codeValArray.size():0));
        System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  codeValNmArray.size() ==> "+((codeValNmArray !=null)?codeValNmArray.size():0));
        //최대 루프수는 reqTpCdArray 기준이므로 다른 array들은 사이즈 체크를 돌려줘야함
        result = new HashMap[reqTpCdArray.length];
        String reqEditType = null;
        for (int i = 0; i < reqTpCdArray.length; i++) {
          // An empty REQ_EDIT_TYPE is turned into null, same as a missing one, so both select the
          // new-request path below.
          reqEditType =  ((reqEditTypeArray !=null) && (reqEditTypeArray[i] != null) &&  !"".equals(reqEditTypeArray[i]))?(String)reqEditTypeArray[i] : null;

          param.put("REQ_EDIT_TYPE",  reqEditType);
          // The guarded pattern used here and below yields null for a missing array, a missing
          // element or an empty string, and passes any other element unchanged.
          param.put("REQ_DT", ((reqDtArray !=null) && (reqDtArray[i] != null) &&  !"".equals(reqDtArray[i]))? reqDtArray[i] : null);
          param.put("CODE_DOM_ID",  ((codeDomIdArray !=null) && (codeDomIdArray[i] != null) &&  !"".equals(codeDomIdArray[i]))?codeDomIdArray[i] : null);
          // The dictionary and data structure ids apply to the whole request, not to one row.
          param.put("UFW_DIC_ID", info.get("UFW_DIC_ID"));
          param.put("DAT_STRC_ID", info.get("DAT_STRC_ID"));
          param.put("MNGM_ID", mngmIdArray[i]);
          param.put("BIZ_CD", ((bizCdArray !=null) && (bizCdArray[i] != null) &&  !"".equals(bizCdArray[i]))?bizCdArray[i] : null);
          param.put("CODE_DOM_NM", codeDomNmArray[i]);
          // Byte length of the name as reported by StringUtils.getEbcdicByteLen, stored as text
          // for the check query. The check methods recompute it when the domain is set-type.
          param.put("CODE_DOM_NM_LEN", ""+StringUtils.getEbcdicByteLen((String)param.get("CODE_DOM_NM")));
          param.put("CODE_DOM_PHSC_NM", ((codeDomPhscNmArray !=null) && (codeDomPhscNmArray[i] != null) &&  !"".equals(codeDomPhscNmArray[i]))?codeDomPhscNmArray[i] : null);
          param.put("CODE_DOM_DEF", ((codeDomDefArray !=null) && (codeDomDefArray[i] != null) &&  !"".equals(codeDomDefArray[i]))?codeDomDefArray[i] : null);
          param.put("CODE_DOM_DEF_LEN", ""+StringUtils.getEbcdicByteLen((String)param.get("CODE_DOM_DEF")));
          param.put("CODE_DOM_DESC", ((codeDomDescArray !=null) && (codeDomDescArray[i] != null) &&  !"".equals(codeDomDescArray[i]))?codeDomDescArray[i] : null);
          param.put("MAX_VAL", ((maxValArray !=null) && (maxValArray[i] != null) &&  !"".equals(maxValArray[i]))?maxValArray[i] : null);
          param.put("MIN_VAL", ((minValArray !=null) && (minValArray[i] != null) &&  !"".equals(minValArray[i]))?minValArray[i] : null);
          param.put("CODE_TP_CD", codeTpCdArray[i]);
          param.put("CODE_VAL_LEN", ((codeValLenArray !=null) && (codeValLenArray[i] != null) &&  !"".equals(codeValLenArray[i]))?codeValLenArray[i] : null);

          // For these per-row lists, get(i) returns row i's whole list. An ArrayList never equals
          // "", so only a missing list becomes null.
          param.put("CODE_VAL_ID", ((codeValIdArray !=null) && (codeValIdArray.get(i) != null) &&  !"".equals(codeValIdArray.get(i)))?codeValIdArray.get(i) : null);
          param.put("CODE_VAL", ((codeValArray !=null) && (codeValArray.get(i) != null) &&  !"".equals(codeValArray.get(i)))?codeValArray.get(i) : null);
          param.put("CODE_VAL_NM", ((codeValNmArray !=null) && (codeValNmArray.get(i) != null) &&  !"".equals(codeValNmArray.get(i)))?codeValNmArray.get(i) : null);
          param.put("CODE_VAL_DEF", ((codeValDefArray !=null) && (codeValDefArray.get(i) != null) &&  !"".equals(codeValDefArray.get(i)))?codeValDefArray.get(i) : null);
          param.put("VAL_EDIT_TYPE", ((valEditTypeArray !=null) && (valEditTypeArray.get(i) != null) && !"".equals(valEditTypeArray.get(i)))?valEditTypeArray.get(i) : null);
          param.put("DISP_ODR", ((dispOdrArray !=null) && (dispOdrArray.get(i) != null) &&  !"".equals(dispOdrArray.get(i)))?dispOdrArray.get(i) : null);
          param.put("VAL_REQ_EDIT_TYPE", ((valReqEditTypeArray !=null) && (valReqEditTypeArray.get(i) != null) &&  !"".equals(valReqEditTypeArray.get(i)))?valReqEditTypeArray.get(i) : null);


          // REQ_TP_CD is copied as given. insertReq and the check dispatch compare it against
          // WFGB_I, WFGB_U and WFGB_D.
          param.put("REQ_TP_CD", reqTpCdArray[i]);
          param.put("DEL_YN", "N");
          param.put("LANG_CD", info.get("SESS_LANG_TYPE"));
          param.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));

          // SESS_USER_ID is required. A missing value throws here, before the per-row try, so the
          // exception leaves addReq through the outer catch instead of becoming a row error.
          param.put("SESS_USER_ID", info.get("SESS_USER_ID").toString());
          param.put("SESS_DEPT_ID" , info.get("SESS_DEPT_ID"));


          param.put("UDP_ID",  ((udpIdArray !=null) && (udpIdArray.get(i) != null) &&  !"".equals(udpIdArray.get(i)))?udpIdArray.get(i) : null);
          param.put("UDP_VAL",  ((udpValArray !=null) && (udpValArray.get(i) != null) &&  !"".equals(udpValArray.get(i)))?udpValArray.get(i) : null);
          param.put("FILED_INPUT_TP_CD",  ((filedInputTpCdArray !=null) && (filedInputTpCdArray.get(i) != null) &&  !"".equals(filedInputTpCdArray.get(i)))?filedInputTpCdArray.get(i) : null);


          param.put("CODE_VAL_UDP_ID",  ((codeValUdpIdArray !=null) && (codeValUdpIdArray.get(i) != null) &&  !"".equals(codeValUdpIdArray.get(i)))?codeValUdpIdArray.get(i) : null);
          param.put("CODE_VAL_UDP_VAL",  ((codeValUdpValArray !=null) && (codeValUdpValArray.get(i) != null) &&  !"".equals(codeValUdpValArray.get(i)))?codeValUdpValArray.get(i) : null);
          param.put("CODE_VAL_FILED_INPUT_TP_CD",  ((codeValFiledInputTpCdArray !=null) && (codeValFiledInputTpCdArray.get(i) != null) &&  !"".equals(codeValFiledInputTpCdArray.get(i)))?codeValFiledInputTpCdArray.get(i) : null);

          String errorId = (errorIdArray !=null) && (errorIdArray[i] != null)  &&  !"".equals(errorIdArray[i])?(String)errorIdArray[i]:null;



          //CODE 사전 복사 기능을 위한 값
          param.put("DIC_COPY_YN", info.get("DIC_COPY_YN"));
          // Copy target dictionary, its name and the source domain name, per row. The check
          // methods look up the target dictionary's rules when DIC_COPY_YN is Y.
          param.put("TRG_UFW_DIC_ID",  ((trgUfwDicIdArray !=null) && (trgUfwDicIdArray[i] != null) &&  !"".equals(trgUfwDicIdArray[i]))?trgUfwDicIdArray[i] : null);
          param.put("TRG_UFW_DIC_NM",  ((trgUfwDicNmArray !=null) && (trgUfwDicNmArray[i] != null) &&  !"".equals(trgUfwDicNmArray[i]))?trgUfwDicNmArray[i] : null);
          param.put("SRC_CODE_DOM_NM",  ((srcCodeDomNmArray !=null) && (srcCodeDomNmArray[i] != null) &&  !"".equals(srcCodeDomNmArray[i]))?srcCodeDomNmArray[i] : null);

          // CD_ID_AUTO_YN applies to the whole request. TRG_CD_ID_AUTO_YN is per row and governs
          // MNGM_ID handling when copying.
          param.put("CD_ID_AUTO_YN", info.get("CD_ID_AUTO_YN"));
          param.put("TRG_CD_ID_AUTO_YN", ((trgCdIdAutoYnArray !=null) && (trgCdIdAutoYnArray[i] != null)  && !"".equals(trgCdIdAutoYnArray[i]))?trgCdIdAutoYnArray[i] : null);

          param.put("CODE_DOM_CPS_ID",  ((codeDomCpsIdArray !=null) && (codeDomCpsIdArray.get(i) != null) &&  !"".equals(codeDomCpsIdArray.get(i)))?codeDomCpsIdArray.get(i) : null );
          param.put("CD_CPS_NM",  ((cdCpsNmArray !=null) && (cdCpsNmArray.get(i) != null) &&  !"".equals(cdCpsNmArray.get(i)))?cdCpsNmArray.get(i) : null );
          param.put("CD_CPS_LEN",  ((cdCpsLenArray !=null) && (cdCpsLenArray.get(i) != null) &&  !"".equals(cdCpsLenArray.get(i)))?cdCpsLenArray.get(i) : null );
          param.put("CD_CPS_TP_CD",  ((cdCpsTpCdArray !=null) && (cdCpsTpCdArray.get(i) != null) &&  !"".equals(cdCpsTpCdArray.get(i)))?cdCpsTpCdArray.get(i) : null );


          param.put("CD_VAL_ITEM_TP_CD",  ((cdValItemTpCdArray !=null) && (cdValItemTpCdArray.get(i) != null) &&  !"".equals(cdValItemTpCdArray.get(i)))?cdValItemTpCdArray.get(i) : null );
          param.put("CD_VAL_LANG_CD",  ((cdValLangCdArray !=null) && (cdValLangCdArray.get(i) != null) &&  !"".equals(cdValLangCdArray.get(i)))?cdValLangCdArray.get(i) : null );
          param.put("CD_VAL_ITEM_TP_VAL",  ((cdValItemTpValArray !=null) && (cdValItemTpValArray.get(i) != null) &&  !"".equals(cdValItemTpValArray.get(i)))?cdValItemTpValArray.get(i) : null );


          param.put("LANG_REQ_TP_CD",  ((langReqTpCdArray !=null) && (langReqTpCdArray.get(i) != null) &&  !"".equals(langReqTpCdArray.get(i)))?langReqTpCdArray.get(i) : null );
          param.put("LANG_REQ_EDIT_TYPE",  ((langReqEditTypeArray !=null) && (langReqEditTypeArray.get(i) != null) &&  !"".equals(langReqEditTypeArray.get(i)))?langReqEditTypeArray.get(i) : null );

          param.put("LNK_INFO_ID",  ((lnkInfoIdArray !=null) && (lnkInfoIdArray.get(i) != null) &&  !"".equals(lnkInfoIdArray.get(i)))?lnkInfoIdArray.get(i) : null );
          param.put("TBL_SCHEMA_NM",  ((tblSchemaNmArray !=null) && (tblSchemaNmArray.get(i) != null) &&  !"".equals(tblSchemaNmArray.get(i)))?tblSchemaNmArray.get(i) : null );
          param.put("TBL_PHSC_NM",  ((tblPhscNmArray !=null) && (tblPhscNmArray.get(i) != null) &&  !"".equals(tblPhscNmArray.get(i)))?tblPhscNmArray.get(i) : null );
          param.put("TBL_LGCL_NM",  ((tblLgclNmArray !=null) && (tblLgclNmArray.get(i) != null) &&  !"".equals(tblLgclNmArray.get(i)))?tblLgclNmArray.get(i) : null );

          // Everything from here to the end of the row is guarded. A failure marks only this row
          // as failed and the loop goes on to the next row.
          try {
            result[i] = new HashMap();

            HashMap chkValid = new HashMap();

            // Collects the WHERE clause that finds relations touching deleted values, on either
            // the source or the target side.
            StringBuffer codeValIdKeyList = new StringBuffer();

            StringBuffer delCodeValId = new StringBuffer();
            StringBuffer delSrcCodeValId = new StringBuffer();
            StringBuffer delTrgCodeValId = new StringBuffer();
            StringBuffer updateCodeValId = new StringBuffer();
            StringBuffer updateSrcCodeValId = new StringBuffer();
            StringBuffer updateTrgCodeValId = new StringBuffer();


            // Each group starts with a placeholder comparison, so every later term can begin with
            // OR and the group is still well-formed when no ids are added.
            delCodeValId.append(" (CODE_VAL_ID = 'NONE' ");
            delSrcCodeValId.append(" (SRC_CODE_VAL_ID = 'NONE' ");
            delTrgCodeValId.append(" (TRG_CODE_VAL_ID = 'NONE' ");
            updateCodeValId.append(" (CODE_VAL_ID = 'NONE' ");
            updateSrcCodeValId.append(" (SRC_CODE_VAL_ID = 'NONE' ");
            updateTrgCodeValId.append(" (TRG_CODE_VAL_ID = 'NONE' ");
            // Row i's code value ids and value edit types, read together by position j.
            ArrayList codeValIdArrayList = (ArrayList)param.get("CODE_VAL_ID");
            ArrayList valEditTypeArrayList = (ArrayList)param.get("VAL_EDIT_TYPE");
            // The loop body runs once per code value and includes the request-type branches
            // further down; the brace after the WFGB_U branch closes this loop, which is why j is
            // still in scope there.
            for (int j = 0; (valEditTypeArrayList!=null) && (j < valEditTypeArrayList.size()); j++) {

              System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  WorkFlowApplication.DELETE ==> WFGB_D");
              System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  valEditTypeArrayList.get(j) ==> "+valEditTypeArrayList.get(j));
              // Deleted values build the relation condition. For values a and b this gives " WHERE
              // SRC_CODE_VAL_ID = 'a' OR TRG_CODE_VAL_ID = 'a'  OR SRC_CODE_VAL_ID = 'b' OR
              // TRG_CODE_VAL_ID = 'b' ".
              if ("WFGB_D".equals(valEditTypeArrayList.get(j))) {
                if (codeValIdKeyList.length() < 1 ) {
                  codeValIdKeyList.append(" WHERE SRC_CODE_VAL_ID = '");
                  codeValIdKeyList.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
                  codeValIdKeyList.append("' OR TRG_CODE_VAL_ID = '");
                  codeValIdKeyList.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
                  codeValIdKeyList.append("' ");
                } else {
                  codeValIdKeyList.append(" OR SRC_CODE_VAL_ID = '");
                  codeValIdKeyList.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
                  codeValIdKeyList.append("' OR TRG_CODE_VAL_ID = '");
                  codeValIdKeyList.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
                  codeValIdKeyList.append("' ");
                }
              }

            // A whole-domain delete request adds every code value of the row to the three delete
            // groups, whatever that value's own edit type.
            if ("WFGB_D".equals(reqTpCdArray[i])) {
              delCodeValId.append(" OR CODE_VAL_ID = '");
              delCodeValId.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
              delCodeValId.append("' ");

              delSrcCodeValId.append(" OR SRC_CODE_VAL_ID = '");
              delSrcCodeValId.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
              delSrcCodeValId.append("' ");

              delTrgCodeValId.append(" OR TRG_CODE_VAL_ID = '");
              delTrgCodeValId.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
              delTrgCodeValId.append("' ");

            } else if ("WFGB_U".equals(reqTpCdArray[i])) {
              if ("WFGB_D".equals(valEditTypeArrayList.get(j))) {
                delCodeValId.append(" OR CODE_VAL_ID = '");
                delCodeValId.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
                delCodeValId.append("' ");

                delSrcCodeValId.append(" OR SRC_CODE_VAL_ID = '");
                delSrcCodeValId.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
                delSrcCodeValId.append("' ");

                delTrgCodeValId.append(" OR TRG_CODE_VAL_ID = '");
                delTrgCodeValId.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
                delTrgCodeValId.append("' ");
              } else if ("WFGB_U".equals(valEditTypeArrayList.get(j))) {
                updateCodeValId.append(" OR CODE_VAL_ID = '");
                updateCodeValId.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
                updateCodeValId.append("' ");

                updateSrcCodeValId.append(" OR SRC_CODE_VAL_ID = '");
                updateSrcCodeValId.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
                updateSrcCodeValId.append("' ");

                updateTrgCodeValId.append(" OR TRG_CODE_VAL_ID = '");
                updateTrgCodeValId.append(escapeSqlLiteral(codeValIdArrayList.get(j)));
                updateTrgCodeValId.append("' ");
              }
            }
            }


            // " WHERE 1 <> 1 " is false for every row, so when no value is deleted the query using
            // this list matches nothing and stays syntactically complete.
            if (codeValIdKeyList.length() < 1 ) {
              codeValIdKeyList.append(" WHERE 1 <> 1 ");
            }


            param.put("CODE_VAL_ID_KEY_LIST",codeValIdKeyList.toString());

            // Closes each group. For an update request deleting only value a, the delete group
            // reads " (CODE_VAL_ID = 'NONE'  OR CODE_VAL_ID = 'a'  ) ".
            delCodeValId.append(" ) ");
            delSrcCodeValId.append(" ) ");
            delTrgCodeValId.append(" ) ");
            updateCodeValId.append(" ) ");
            updateSrcCodeValId.append(" ) ");
            updateTrgCodeValId.append(" ) ");
            // The check methods pass these six fragments on to the DAO validation queries
            // unchanged.
            param.put("DEL_CODE_VAL_ID",delCodeValId.toString());
            param.put("DEL_SRC_CODE_VAL_ID",delSrcCodeValId.toString());
            param.put("DEL_TRG_CODE_VAL_ID",delTrgCodeValId.toString());
            param.put("UPDATE_CODE_VAL_ID",updateCodeValId.toString());
            param.put("UPDATE_SRC_CODE_VAL_ID",updateSrcCodeValId.toString());
            param.put("UPDATE_TRG_CODE_VAL_ID",updateTrgCodeValId.toString());

            System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  reqEditType ==>"+reqEditType+"<==");
            System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  reqTpCdArray[i] ==>"+reqTpCdArray[i]+"<==");
            // Chooses the built-in check by edit type first, then by request type. With no edit
            // type, WFGB_I, WFGB_U and WFGB_D map to the insert, update and delete checks.
            if (reqEditType == null) {
          //C = 추가만 진행됨.
          if ("WFGB_I".equals(reqTpCdArray[i])) {
            chkValid = checkInsertValid(param);
          } else if ("WFGB_U".equals(reqTpCdArray[i])) {
            chkValid = checkUpdateValid(param);
          } else if ("WFGB_D".equals(reqTpCdArray[i])) {
            chkValid = checkDeleteValid(param);
          }
        } else if ("".equals(reqEditType)) {
          //CU = 추가후 자동수정으로 진행됨.
          if ("WFGB_I".equals(reqTpCdArray[i])) {
            chkValid = checkInsertValid(param);
          } else if ("WFGB_U".equals(reqTpCdArray[i])) {
            chkValid = checkUpdateValid(param);
          } else if ("WFGB_D".equals(reqTpCdArray[i])) {
            chkValid = checkDeleteValid(param);
          }
        } else if (REQ_UPDATE.equals(reqEditType)) {
          //U = 수정만 진행됨.
            chkValid = checkReqUpdateValid(param);
          } else if (REQ_DELETE.equals(reqEditType)) {
            //D = 삭제만 진행됨.
            chkValid = new HashMap();
            // A delete-only edit gets a ready success result without any query.
            chkValid.put("VALID_ID", null);
            chkValid.put("ERROR_ID", null);
            chkValid.put("ERROR_MSG", null);
            chkValid.put("VALD_CHECK_SUCC_YN", "Y");
          }

          // The configurable check runs only after the built-in check succeeded.
          if ("Y".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
              HashMap chkUserDefinedValid = new HashMap();
              String className = null;
              // The class comes from the CODE.VALIDATION.CLASS property. When that property is
              // missing, DefaultValidationCheck is used.
              className = SysHandler.getInstance().getProperty("CODE.VALIDATION.CLASS");
              if (className == null) className = "com.ixdevia.mm.server.datadic.impl.DefaultValidationCheck";

              System.out.println("@@@@@@@@@@@@@@@@@ NewCODEWorkItem.addReq  className ==>"+className+"<==");
              // The configurable check is chosen by request type, not edit type, and a fresh
              // instance is created reflectively for each call. The class must extend
              // AbstractValidationCheck and have an accessible no-argument constructor.
              if ("WFGB_I".equals(reqTpCdArray[i])) {
                chkUserDefinedValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkInsertValid(param);
              } else if ("WFGB_U".equals(reqTpCdArray[i])) {
                chkUserDefinedValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkUpdateValid(param);
              } else if ("WFGB_D".equals(reqTpCdArray[i])) {
                chkUserDefinedValid = ((AbstractValidationCheck)Class.forName(className).newInstance()).checkDeleteValid(param);
              }

              // The custom result replaces the built-in one only when it carries a non-empty
              // ERROR_MSG. Without a message the built-in success stands, whatever other keys the
              // custom check set.
              if (chkUserDefinedValid.get("ERROR_MSG")!= null && !"".equals(chkUserDefinedValid.get("ERROR_MSG"))) {
                chkValid.put("VALID_ID", chkUserDefinedValid.get("VALID_ID"));
                chkValid.put("ERROR_ID", chkUserDefinedValid.get("ERROR_ID"));
                chkValid.put("ERROR_MSG", chkUserDefinedValid.get("ERROR_MSG"));
                chkValid.put("VALD_CHECK_SUCC_YN", chkUserDefinedValid.get("VALD_CHECK_SUCC_YN"));
              }
          }

          // Copied into param so the write methods can store VALD_CHECK_SUCC_YN and pass ERROR_ID
          // on as ERROR_CD.
          param.put("VALID_ID", chkValid.get("VALID_ID"));
          param.put("ERROR_ID", chkValid.get("ERROR_ID"));
          param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));
          param.put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));

          // A failed check writes nothing. ID then reports the row's CODE_DOM_ID, which is null
          // for a new domain.
          if ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
            reqCodeDomId = (String)param.get("CODE_DOM_ID");
          } else {
            // No edit type means a new request row through insertReq, even for WFGB_U and WFGB_D
            // request types. REQ_UPDATE revises the stored row and REQ_DELETE flags it deleted.
            if (reqEditType == null) {
              //C = 추가만 진행됨.
              reqCodeDomId = insertReq(reqDate, param);
            } else if ("".equals(reqEditType)) {
              //CU = 추가후 자동수정으로 진행됨.
              reqCodeDomId = insertReq(reqDate, param);
            } else if (REQ_UPDATE.equals(reqEditType)) {
              //U = 수정만 진행됨.
              reqCodeDomId = updateReq(reqDate, param);
            } else if (REQ_DELETE.equals(reqEditType)) {
              //D = 삭제만 진행됨.
              reqCodeDomId = deleteReq(reqDate, param);
            }
          }

          // New requests are stamped with the caller's reqDate. Revisions keep the REQ_DT of the
          // request they change, so the result points at the stored row.
          if (reqEditType == null) {
            //C = 추가만 진행됨.
            result[i].put("REQ_DT", reqDate);
          } else {
            result[i].put("REQ_DT", param.get("REQ_DT"));
          }
          result[i].put("REQ_TP_CD",reqTpCdArray[i]);
          result[i].put("VALD_CHECK_SUCC_YN",chkValid.get("VALD_CHECK_SUCC_YN"));
          result[i].put("ID",reqCodeDomId);
          result[i].put("VALID_ID",chkValid.get("VALID_ID"));
          // A failed check always reports ERROR_ID as EXCEPTION, while ERROR_MSG keeps the text
          // gathered by the checks.
          if ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
            result[i].put("ERROR_ID","EXCEPTION");
          } else {
            result[i].put("ERROR_ID",chkValid.get("ERROR_ID"));
          }
          result[i].put("ERROR_MSG",chkValid.get("ERROR_MSG"));
          // LINE is echoed from the input so the caller can match each status to its source line.
          result[i].put("LINE",((lineArray !=null) && (lineArray[i] != null)  &&  !"".equals(lineArray[i]))?lineArray[i]:null);
          } catch (Exception e) {
            // Rolls back through the three domain, value and value-map request DAOs before
            // reporting the row.
            tcodedomvalreqDAO.rollback();
            tcodedomvalmapreqDAO.rollback();
            tcodedomreqDAO.rollback();
            // failWrittenRows gets the result array, the failing index and the session language
            // before this row's own status is filled in.
            failWrittenRows(result, i, (String)info.get("SESS_LANG_TYPE"));

            System.out.println("NewCODEWorkItem.addReq.ERROR ==> "+e.getMessage());
            System.out.println("NewCODEWorkItem.addReq.LINE ==> "+(i+1));
            e.printStackTrace();
            // Same REQ_DT rule as the success path.
            if (reqEditType == null) {
              //C = 추가만 진행됨.
              result[i].put("REQ_DT", reqDate);
            } else {
              result[i].put("REQ_DT", param.get("REQ_DT"));
            }

            result[i].put("REQ_TP_CD",reqTpCdArray[i]);
            result[i].put("VALD_CHECK_SUCC_YN","N");
            result[i].put("VALD_CHECK_SUCC_YN","N");
            result[i].put("ID",null);
            result[i].put("VALID_ID",null);
            result[i].put("ERROR_ID","EXCEPTION");
            // The row message is SMSG_ST011 in the session language. The exception text goes only
            // to standard output.
            result[i].put("ERROR_MSG",MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));
            result[i].put("LINE",((lineArray !=null) && (lineArray[i] != null)  &&  !"".equals(lineArray[i]))?lineArray[i]:null);
          }
        }

      } else {
        // Reached only when REQ_TP_CD is not an array; result is still null here.
        return result;
      }

    } catch (Exception e) {
      throw e;
    }
    return result;
  }

  public HashMap[] utwValidCheck(HashMap info)  throws Exception{
    HashMap[] result = null;
    return result;
  }

  /**
   * HashMap 형식으로, 리턴합니다.
   *  VALID_ID : 검증에 실패한 객체의 key
   *  ERROR_ID : 검증에 실패한 에러코드
   *  ERROR_MSG : 에러 메시지
   *  VALD_CHECK_SUCC_YN : 검증체크에 성공 여부. Y or N,
   */
  public HashMap checkInsertValid(HashMap info)  throws Exception{
    // Insert check for one row map built by addReq. It reads the dictionary limits, runs
    // findByCodeInsertValidCheck and folds its rows into one status map. For host dictionaries it
    // then checks each code value's name and definition lengths. It returns the four status keys
    // plus CODE_DOM_NM and CODE_DOM_PHSC_NM, but addReq copies only the status keys.
    HashMap result = new HashMap();
    try {

      String langCd = (String)info.get("SESS_LANG_TYPE");

      // 화면상의 값들...
      String codeDomNm = (String)info.get("CODE_DOM_NM");
      String codeDomPhscNm = (String)info.get("CODE_DOM_PHSC_NM");

      String ufwDicId = (String)info.get("UFW_DIC_ID");
      // 사전copy flag
      String dicCopyYn = (String)info.get("DIC_COPY_YN");
      // 사전copy 대상 사전
      String trgUfwDicId = (String)info.get("TRG_UFW_DIC_ID");

      // Starts empty, so with no dictionary row the host checks are skipped and every limit stays
      // 0.
      String hostYn = "";

      // 사전에서의 값들..
      int codeValLen = 0;
      int lgclNmLen = 0;
      int phsclNmLen = 0;
      int ufwDefLen = 0;
      int codeSetLen = 0;

      // 화면에서의 값들...
      String codeDomNmLen = (String)info.get("CODE_DOM_NM_LEN");
      String codeDomDefLen = (String)info.get("CODE_DOM_DEF_LEN");




      HashMap param = new HashMap();

      param.put("MNGM_ID", (String)info.get("MNGM_ID"));
      param.put("LANG_CD", langCd);

      // 화면상의 값들...
      param.put("CODE_DOM_NM", codeDomNm);
      param.put("CODE_DOM_PHSC_NM", codeDomPhscNm);



      // 사전에서의 값들..
      if("Y".equals(dicCopyYn)) {
        param.put("UFW_DIC_ID", trgUfwDicId);
      } else {
        param.put("UFW_DIC_ID", ufwDicId);
      }



      param.put("DEL_YN_1", "N");
      param.put("DEL_YN_2", "N");
      CacheResultSet dicRs = tufwdicDAO.findByPrimaryKey(param);

      // Only the first dictionary row is read. codeValLen starts from LGCL_NM_LEN, the same limit
      // as logical names, and set-type domains replace it with CODE_SET_LEN below.
      if (dicRs.next()) {
        codeValLen = dicRs.getInt("LGCL_NM_LEN");
        lgclNmLen = dicRs.getInt("LGCL_NM_LEN");
        phsclNmLen = dicRs.getInt("PHSC_NM_LEN");
        ufwDefLen = dicRs.getInt("UFW_DEF_LEN");

        codeSetLen = dicRs.getInt("CODE_SET_LEN");
        hostYn = dicRs.getString("HOST_YN");
      }

      // The limits travel to the check query as text.
      param.put("LGCL_NM_LEN", String.valueOf(lgclNmLen));
      param.put("PHSC_NM_LEN", String.valueOf(phsclNmLen));
      param.put("UFW_DEF_LEN", String.valueOf(ufwDefLen));
      param.put("HOST_YN", hostYn);



      ArrayList udpIdArray = (ArrayList)info.get("UDP_ID");
      ArrayList udpValArray = (ArrayList)info.get("UDP_VAL");
      boolean isSetYn = false;

      // Looks for a domain UDP CODE_DOM_SET_YN with value Y. The first match converts the name
      // through findByMultiByte when that returns a row, recomputes its byte length and switches
      // the value limit to CODE_SET_LEN. For example, CODE_SET_LEN 4 makes 4 the cap used in the
      // host check.
      for (int i = 0; (udpIdArray !=null) && (i < udpIdArray.size()); i++) {
        System.out.println("NewCODEWorkItem.checkInsertValid udpIdArray ==>"+udpIdArray.get(i) +"<==");
        System.out.println("NewCODEWorkItem.checkInsertValid udpValArray ==>"+udpValArray.get(i) +"<==");
        if ("CODE_DOM_SET_YN".equals(udpIdArray.get(i))) {
          if ("Y".equals(udpValArray.get(i))) {
            isSetYn = true;

            HashMap paramMulti = new HashMap();
            paramMulti.put("STR_PARAM", codeDomNm);
            CacheResultSet rsMulti = tcodedomreqDAO.findByMultiByte(paramMulti);
            if (rsMulti.next()) codeDomNm = rsMulti.getString("MULTI_STR");
            codeDomNmLen = ""+StringUtils.getEbcdicByteLen(codeDomNm);

            codeValLen = codeSetLen;
            break;
          }
        }
      }

      // Uses the recomputed name length for set-type domains, otherwise the length addReq
      // computed.
      param.put("CODE_DOM_NM_LEN", codeDomNmLen);
      param.put("CODE_DOM_DEF_LEN", codeDomDefLen);

      // When SET_CASESENSITIVE_YN is N, the query gets " UPPER(" and ") " as UPPERCASE_ST and
      // UPPERCASE_END. Any other value, including a missing one, gives empty strings.
      String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");


      HashMap p = new HashMap();
      // The language code is passed as a quoted SQL literal, for example ko becomes 'ko', with
      // inner quotes doubled by escapeSqlLiteral.
      p.put("LANG_CD", "'" + escapeSqlLiteral(info.get("SESS_LANG_TYPE")) + "'");

      if ("N".equals(caseSensitiveYn)) {
        p.put("UPPERCASE_ST", " UPPER(");
        p.put("UPPERCASE_END", ") ");
      } else {
        p.put("UPPERCASE_ST", "");
        p.put("UPPERCASE_END", "");
      }


      CacheResultSet rs = tcodedomreqDAO.findByCodeInsertValidCheck(param,p);


      System.out.println("row cnt===" + rs.getRowCount());
      String errMsg = "";

      int index = 0;
      // Each returned row is one check outcome. VALID_ID and ERROR_ID end up holding the last
      // row's values, any row with N turns the overall flag to N for good, and all messages are
      // joined. For rows (msgA, Y) and (msgB, N) the result is N with ERROR_MSG "msgA\nmsgB".
      if (rs.getRowCount() > 0) {
        result.put("VALD_CHECK_SUCC_YN","Y");
        while (rs.next()) {
          result.put("VALID_ID",rs.getString("CODE_DOM_ID"));
          result.put("ERROR_ID",rs.getString("MM_CD"));
          result.put("ERROR_MSG",rs.getString("MM_CD_MSG"));
          if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
            result.put("VALD_CHECK_SUCC_YN",rs.getString("VALD_CHECK_SUCC_YN"));
          }

          if (index == 0) {
            errMsg = rs.getString("MM_CD_MSG");
          } else {
            errMsg = errMsg + "\n" + rs.getString("MM_CD_MSG");
          }
          index++;

          System.out.println("NewCODEWorkItem.checkInsertValid.ERROR_ID ==> "+rs.getString("MM_CD"));
          System.out.println("NewCODEWorkItem.checkInsertValid.ERROR_MSG ==> "+rs.getString("MM_CD_MSG"));
        }
        result.put("ERROR_MSG",errMsg);
      } else{
        // No rows from the check query means the domain passed.
        result.put("VALID_ID",null);
        result.put("ERROR_ID",null);
        result.put("ERROR_MSG",null);
        result.put("VALD_CHECK_SUCC_YN","Y");
      }

      //HOST_YN 이 Y 인경우에만 체크
      //코드값의 길이 체크
      ArrayList codeValNmArray = (ArrayList)info.get("CODE_VAL_NM");
      ArrayList codeValDefArray = (ArrayList)info.get("CODE_VAL_DEF");
      ArrayList valEditTypeArray = (ArrayList)info.get("VAL_EDIT_TYPE");

      String codeValNm = null;
      String codeValDef = null;
      // Host length checks run only for dictionaries with HOST_YN Y, and only while nothing has
      // failed yet.
      if (("Y".equals(hostYn)) && ("Y".equals(result.get("VALD_CHECK_SUCC_YN")))) {
        // The loop is bounded by the names list. The definition and edit type lists are read at
        // the same index and must be at least as long.
        for (int i = 0; (codeValNmArray !=null) && (i < codeValNmArray.size()); i++) {
          codeValNm =((codeValNmArray !=null) && (codeValNmArray.get(i) != null) &&  !"".equals(codeValNmArray.get(i)))?(String)codeValNmArray.get(i) : null;
          codeValDef =((codeValDefArray !=null) && (codeValDefArray.get(i) != null) &&  !"".equals(codeValDefArray.get(i)))?(String)codeValDefArray.get(i) : null;

          // Set-type domains convert both the name and the definition before measuring, each only
          // when findByMultiByte returns a row.
          if (isSetYn) {
            HashMap paramMulti = new HashMap();
            paramMulti.put("STR_PARAM", codeValNm);
            CacheResultSet rsMulti = tcodedomreqDAO.findByMultiByte(paramMulti);
            if (rsMulti.next()) codeValNm = rsMulti.getString("MULTI_STR");
            paramMulti.put("STR_PARAM", codeValDef);
            rsMulti = tcodedomreqDAO.findByMultiByte(paramMulti);
            if (rsMulti.next()) codeValDef = rsMulti.getString("MULTI_STR");
          }

          int codeValNmLen = StringUtils.getEbcdicByteLen(codeValNm);

          // Values marked WFGB_D are exempt. With codeValLen 10 and a name measuring 12, the
          // method returns at once with SMSG_CD015 and "10" substituted for %1, and no later value
          // is checked.
          if (!"WFGB_D".equals(valEditTypeArray.get(i)) && (codeValNmLen > codeValLen)) {
            // 코드값의 길이가 사전에 지정된 길이를 초과할수 없습니다.
            result.put("VALID_ID","");
            result.put("ERROR_ID","SMSG_CD015");
            result.put("ERROR_MSG",StringUtils.replace(MessageHandler.getInstance().getMessage("SMSG_CD015", langCd),"%1",String.valueOf(codeValLen)));
            result.put("VALD_CHECK_SUCC_YN","N");
            return result;
          }

          int codeValDefLen = StringUtils.getEbcdicByteLen(codeValDef);

          // The definition is checked against UFW_DEF_LEN in the same way, failing with
          // SMSG_CD021.
          if (!"WFGB_D".equals(valEditTypeArray.get(i)) && (codeValDefLen > ufwDefLen)) {
            // 코드값의 정의 길이가 사전에 지정된 길이를 초과할수 없습니다.
            result.put("VALID_ID","");
            result.put("ERROR_ID","SMSG_CD021");
            result.put("ERROR_MSG",StringUtils.replace(MessageHandler.getInstance().getMessage("SMSG_CD021", langCd),"%1",String.valueOf(ufwDefLen)));
            result.put("VALD_CHECK_SUCC_YN","N");
            return result;
          }
        }
      }

      // Returns the name after any set-type conversion.
      result.put("CODE_DOM_NM", codeDomNm);
      result.put("CODE_DOM_PHSC_NM", codeDomPhscNm);


    }catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return result;
  }

  /**
   * HashMap 형식으로, 리턴합니다.
   *  VALID_ID : 검증에 실패한 객체의 key
   *  ERROR_ID : 검증에 실패한 에러코드
   *  ERROR_MSG : 에러 메시지
   *  VALD_CHECK_SUCC_YN : 검증체크에 성공 여부. Y or N,
   */
  public HashMap checkUpdateValid(HashMap info)  throws Exception{
    // Update check for a row with an existing CODE_DOM_ID. It uses the same dictionary lookup,
    // set-type handling, result folding and host length checks as checkInsertValid, but runs
    // findByCodeUpdateValidCheck. It also passes the dictionary's auto delete and update flags,
    // the CD016 and CD024 switches and the six code value fragments built in addReq. Exceptions
    // propagate unchanged.
    String langCd = (String)info.get("SESS_LANG_TYPE");

    // 화면의 값들...
    String codeDomId = (String)info.get("CODE_DOM_ID");
    String codeDomNm = (String)info.get("CODE_DOM_NM");
    String codeDomPhscNm = (String)info.get("CODE_DOM_PHSC_NM");
    String ufwDicId = (String)info.get("UFW_DIC_ID");
    String hostYn = "";
    String comboCdAutoDelYn = "";
    String relCdAutoDelYn = "";
    String comboCdAutoUpdYn = "";
    String relCdAutoUpdYn = "";
    String codeTpCd = (String)info.get("CODE_TP_CD");
    // The relation condition that addReq built from this row's deleted values, or the always-false
    // " WHERE 1 <> 1 ".
    String codeValIdKeyList = (String)info.get("CODE_VAL_ID_KEY_LIST");

    // 사전copy flag
    String dicCopyYn = (String)info.get("DIC_COPY_YN");
    // 사전copy 대상 사전
    String trgUfwDicId = (String)info.get("TRG_UFW_DIC_ID");





    // 사전에서의 값들...
    int codeValLen = 0;
    int lgclNmLen = 0;
    int phsclNmLen = 0;
    int ufwDefLen = 0;
    int codeSetLen = 0;

    // 화면상의 값들...
    String codeDomNmLen = (String)info.get("CODE_DOM_NM_LEN");
    String codeDomDefLen = (String)info.get("CODE_DOM_DEF_LEN");


    HashMap result = new HashMap();
    HashMap param = new HashMap();

    param.put("MNGM_ID", (String)info.get("MNGM_ID"));
    param.put("LANG_CD", langCd);
    param.put("CODE_DOM_ID", codeDomId);

    // 화면의 값들...
    param.put("CODE_DOM_NM", codeDomNm);
    param.put("CODE_DOM_PHSC_NM", codeDomPhscNm);
    param.put("CODE_TP_CD", codeTpCd);

    if ("Y".equals(dicCopyYn)) {
      param.put("UFW_DIC_ID", trgUfwDicId);
    } else {
      param.put("UFW_DIC_ID", ufwDicId);
    }





    // 사전에서의 값들...
    param.put("DEL_YN_1", "N");
    param.put("DEL_YN_2", "N");
    CacheResultSet dicRs = tufwdicDAO.findByPrimaryKey(param);
    // Both switches stay empty when no dictionary row exists, which sends the mappings below to
    // their defaults.
    String checkSMSG_CD016 = "";
    String checkSMSG_CD024 = "";
    // Beyond the limits, the auto delete and update flags and the two message switches are read
    // from the first dictionary row.
    if (dicRs.next()) {
      codeValLen = dicRs.getInt("LGCL_NM_LEN");
      lgclNmLen = dicRs.getInt("LGCL_NM_LEN");
      phsclNmLen = dicRs.getInt("PHSC_NM_LEN");
      ufwDefLen = dicRs.getInt("UFW_DEF_LEN");

      codeSetLen = dicRs.getInt("CODE_SET_LEN");
      hostYn = dicRs.getString("HOST_YN");
      comboCdAutoDelYn = dicRs.getString("COMBO_CD_AUTO_DEL_YN");
      relCdAutoDelYn = dicRs.getString("REL_CD_AUTO_DEL_YN");
      comboCdAutoUpdYn = dicRs.getString("COMBO_CD_AUTO_UPD_YN");
      relCdAutoUpdYn = dicRs.getString("REL_CD_AUTO_UPD_YN");
      checkSMSG_CD016 = dicRs.getString("CHECK_SMSG_CD016");
      checkSMSG_CD024 = dicRs.getString("CHECK_SMSG_CD024");
    }

    param.put("LGCL_NM_LEN", String.valueOf(lgclNmLen));
    param.put("PHSC_NM_LEN", String.valueOf(phsclNmLen));
    param.put("UFW_DEF_LEN", String.valueOf(ufwDefLen));
    param.put("HOST_YN", hostYn);


    ArrayList udpIdArray = (ArrayList)info.get("UDP_ID");
    ArrayList udpValArray = (ArrayList)info.get("UDP_VAL");
    boolean isSetYn = false;
    // Same set-type detection as the insert check: the first CODE_DOM_SET_YN entry with Y converts
    // the name and switches the value limit to CODE_SET_LEN.
    for (int i = 0; (udpIdArray !=null) && (i < udpIdArray.size()); i++) {
      System.out.println("NewCODEWorkItem.checkUpdateValid udpIdArray ==>"+udpIdArray.get(i) +"<==");
      System.out.println("NewCODEWorkItem.checkUpdateValid udpValArray ==>"+udpValArray.get(i) +"<==");
      if ("CODE_DOM_SET_YN".equals(udpIdArray.get(i))) {
        if ("Y".equals(udpValArray.get(i))) {
          isSetYn = true;

          HashMap paramMulti = new HashMap();
          paramMulti.put("STR_PARAM", codeDomNm);
          CacheResultSet rsMulti = tcodedomreqDAO.findByMultiByte(paramMulti);
          if (rsMulti.next()) codeDomNm = rsMulti.getString("MULTI_STR");
          codeDomNmLen = ""+StringUtils.getEbcdicByteLen(codeDomNm);

          codeValLen = codeSetLen;
          break;
        }
      }
    }

    param.put("CODE_DOM_NM_LEN", codeDomNmLen);
    param.put("CODE_DOM_DEF_LEN", codeDomDefLen);



    HashMap p = new HashMap();
    p.put("LANG_CD", "'" + escapeSqlLiteral(info.get("SESS_LANG_TYPE")) + "'");
    p.put("CODE_VAL_ID_KEY_LIST",codeValIdKeyList);

    String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");

    if ("N".equals(caseSensitiveYn)) {
      p.put("UPPERCASE_ST", " UPPER(");
      p.put("UPPERCASE_END", ") ");
    } else {
      p.put("UPPERCASE_ST", "");
      p.put("UPPERCASE_END", "");
    }

    // This switch is inverted. A dictionary value Y becomes 'N', and anything else, including no
    // dictionary row, becomes 'Y'.
    if ("Y".equals(checkSMSG_CD016)) {
      p.put("CHECK_SMSG_CD016", "'N'");
    } else {
      p.put("CHECK_SMSG_CD016", "'Y'");
    }

    // Stays true unless some code value carries edit type WFGB_I, WFGB_U or WFGB_D.
    boolean isNotCodeValModify = true;
    ArrayList valEditTypeArray = (ArrayList)info.get("VAL_EDIT_TYPE");

    String valEditType = "";
    for (int i = 0; (valEditTypeArray !=null) && (i < valEditTypeArray.size()); i++) {
      valEditType = (String)valEditTypeArray.get(i);
      if ("WFGB_I".equals(valEditType) || "WFGB_U".equals(valEditType) || "WFGB_D".equals(valEditType)) {
        isNotCodeValModify = false;
        break;
      }
    }

    // CD024 is forced to 'Y' when copying or when no code value changed. Otherwise it follows the
    // dictionary: Y gives 'Y' and anything else gives 'N'. For example, with no copy, one WFGB_U
    // value and a dictionary value N, the query gets 'N'.
    if (("Y".equals(dicCopyYn))|| (isNotCodeValModify)) {
      p.put("CHECK_SMSG_CD024", "'Y'");
    } else {
      if ("Y".equals(checkSMSG_CD024)) {
        p.put("CHECK_SMSG_CD024", "'Y'");
      } else {
        p.put("CHECK_SMSG_CD024", "'N'");
      }
    }


    // Each auto flag maps only an explicit N to 'N'. Y, empty or null all become 'Y'. The values
    // are passed already quoted as SQL literals.
    if ("N".equals(comboCdAutoDelYn)) {
      p.put("COMBO_CD_AUTO_DEL_YN", "'N'");
    } else {
      p.put("COMBO_CD_AUTO_DEL_YN", "'Y'");
    }

    if ("N".equals(relCdAutoDelYn)) {
      p.put("REL_CD_AUTO_DEL_YN", "'N'");
    } else {
      p.put("REL_CD_AUTO_DEL_YN", "'Y'");
    }

    if ("N".equals(comboCdAutoUpdYn)) {
      p.put("COMBO_CD_AUTO_UPD_YN", "'N'");
    } else {
      p.put("COMBO_CD_AUTO_UPD_YN", "'Y'");
    }

    if ("N".equals(relCdAutoUpdYn)) {
      p.put("REL_CD_AUTO_UPD_YN", "'N'");
    } else {
      p.put("REL_CD_AUTO_UPD_YN", "'Y'");
    }

    // The delete and update condition groups from addReq go to the query unchanged.
    p.put("DEL_CODE_VAL_ID",info.get("DEL_CODE_VAL_ID"));
    p.put("DEL_SRC_CODE_VAL_ID",info.get("DEL_SRC_CODE_VAL_ID"));
    p.put("DEL_TRG_CODE_VAL_ID",info.get("DEL_TRG_CODE_VAL_ID"));
    p.put("UPDATE_CODE_VAL_ID",info.get("UPDATE_CODE_VAL_ID"));
    p.put("UPDATE_SRC_CODE_VAL_ID",info.get("UPDATE_SRC_CODE_VAL_ID"));
    p.put("UPDATE_TRG_CODE_VAL_ID",info.get("UPDATE_TRG_CODE_VAL_ID"));

    CacheResultSet rs = tcodedomreqDAO.findByCodeUpdateValidCheck(param,p);


    System.out.println("row cnt===" + rs.getRowCount());
    String errMsg = "";

    int index = 0;
    // Same folding as the insert check: the last row's VALID_ID and ERROR_ID, N if any row says N,
    // and messages joined by newlines.
    if (rs.getRowCount() > 0) {
      result.put("VALD_CHECK_SUCC_YN","Y");
      while (rs.next()) {
        result.put("VALID_ID",rs.getString("CODE_DOM_ID"));
        result.put("ERROR_ID",rs.getString("MM_CD"));
        result.put("ERROR_MSG",rs.getString("MM_CD_MSG"));
        if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
          result.put("VALD_CHECK_SUCC_YN",rs.getString("VALD_CHECK_SUCC_YN"));
        }

        if (index == 0) {
          errMsg = rs.getString("MM_CD_MSG");
        } else {
          errMsg = errMsg + "\n" + rs.getString("MM_CD_MSG");
        }
        index++;

        System.out.println("NewCODEWorkItem.checkInsertValid.ERROR_ID ==> "+rs.getString("MM_CD"));
        System.out.println("NewCODEWorkItem.checkInsertValid.ERROR_MSG ==> "+rs.getString("MM_CD_MSG"));
      }
      result.put("ERROR_MSG",errMsg);
    } else{
      result.put("VALID_ID",null);
      result.put("ERROR_ID",null);
      result.put("ERROR_MSG",null);
      result.put("VALD_CHECK_SUCC_YN","Y");
    }

    //HOST_YN 이 Y 인경우에만 체크
    //코드값의 길이 체크
    ArrayList codeValNmArray = (ArrayList)info.get("CODE_VAL_NM");
    ArrayList codeValDefArray = (ArrayList)info.get("CODE_VAL_DEF");
    valEditTypeArray = (ArrayList)info.get("VAL_EDIT_TYPE");

    String codeValNm = null;
    String codeValDef = null;
    // Same host length checks as the insert check, with the same first-failure return.
    if (("Y".equals(hostYn)) && ("Y".equals(result.get("VALD_CHECK_SUCC_YN")))) {
      for (int i = 0; (codeValNmArray !=null) && (i < codeValNmArray.size()); i++) {
        codeValNm =((codeValNmArray !=null) && (codeValNmArray.get(i) != null) &&  !"".equals(codeValNmArray.get(i)))?(String)codeValNmArray.get(i) : null;
        codeValDef =((codeValDefArray !=null) && (codeValDefArray.get(i) != null) &&  !"".equals(codeValDefArray.get(i)))?(String)codeValDefArray.get(i) : null;

        if (isSetYn) {
          HashMap paramMulti = new HashMap();
          paramMulti.put("STR_PARAM", codeValNm);
          CacheResultSet rsMulti = tcodedomreqDAO.findByMultiByte(paramMulti);
          if (rsMulti.next()) codeValNm = rsMulti.getString("MULTI_STR");
          paramMulti.put("STR_PARAM", codeValDef);
          rsMulti = tcodedomreqDAO.findByMultiByte(paramMulti);
          if (rsMulti.next()) codeValDef = rsMulti.getString("MULTI_STR");
        }

        int codeValNmLen = StringUtils.getEbcdicByteLen(codeValNm);

        if (!"WFGB_D".equals(valEditTypeArray.get(i)) && (codeValNmLen > codeValLen)) {
          // 코드값의 길이가 사전에 지정된 길이를 초과할수 없습니다.
          result.put("VALID_ID","");
          result.put("ERROR_ID","SMSG_CD015");
          result.put("ERROR_MSG",StringUtils.replace(MessageHandler.getInstance().getMessage("SMSG_CD015", langCd),"%1",String.valueOf(codeValLen)));
          result.put("VALD_CHECK_SUCC_YN","N");
          return result;
        }

        int codeValDefLen = StringUtils.getEbcdicByteLen(codeValDef);

        if (!"WFGB_D".equals(valEditTypeArray.get(i)) && (codeValDefLen > ufwDefLen)) {
          // 코드값의 정의 길이가 사전에 지정된 길이를 초과할수 없습니다.
          result.put("VALID_ID","");
          result.put("ERROR_ID","SMSG_CD021");
          result.put("ERROR_MSG",StringUtils.replace(MessageHandler.getInstance().getMessage("SMSG_CD021", langCd),"%1",String.valueOf(ufwDefLen)));
          result.put("VALD_CHECK_SUCC_YN","N");
          return result;
        }
      }
    }

    result.put("CODE_DOM_NM", codeDomNm);
    result.put("CODE_DOM_PHSC_NM", codeDomPhscNm);


    return result;
  }

  /**
   * HashMap 형식으로, 리턴합니다.
   *  VALID_ID : 검증에 실패한 객체의 key
   *  ERROR_ID : 검증에 실패한 에러코드
   *  ERROR_MSG : 에러 메시지
   *  VALD_CHECK_SUCC_YN : 검증체크에 성공 여부. Y or N,
   */
  public HashMap checkReqUpdateValid(HashMap info)  throws Exception{
    // Mirrors checkUpdateValid step for step and differs only in calling
    // findByCodeReqUpdateValidCheck. addReq uses it for rows whose edit type is REQ_UPDATE, which
    // revise a request that is already stored.
    String langCd = (String)info.get("SESS_LANG_TYPE");

    // 화면의 값들...
    String codeDomId = (String)info.get("CODE_DOM_ID");
    String codeDomNm = (String)info.get("CODE_DOM_NM");
    String codeDomPhscNm = (String)info.get("CODE_DOM_PHSC_NM");
    String ufwDicId = (String)info.get("UFW_DIC_ID");
    String hostYn = "";
    String codeTpCd = (String)info.get("CODE_TP_CD");

    String comboCdAutoDelYn = "";
    String relCdAutoDelYn = "";
    String comboCdAutoUpdYn = "";
    String relCdAutoUpdYn = "";
    String codeValIdKeyList = (String)info.get("CODE_VAL_ID_KEY_LIST");
    // 사전copy flag
    String dicCopyYn = (String)info.get("DIC_COPY_YN");
    // 사전copy 대상 사전
    String trgUfwDicId = (String)info.get("TRG_UFW_DIC_ID");


    // 사전에서의 값들...
    int codeValLen = 0;
    int lgclNmLen = 0;
    int phsclNmLen = 0;
    int ufwDefLen = 0;
    int codeSetLen = 0;


    // 화면상의 값들...
    String codeDomNmLen = (String)info.get("CODE_DOM_NM_LEN");
    String codeDomDefLen = (String)info.get("CODE_DOM_DEF_LEN");


    HashMap result = new HashMap();
    HashMap param = new HashMap();

    param.put("MNGM_ID", (String)info.get("MNGM_ID"));
    param.put("LANG_CD", langCd);
    param.put("CODE_DOM_ID", codeDomId);

    // 화면의 값들...
    param.put("CODE_DOM_NM", codeDomNm);
    param.put("CODE_DOM_PHSC_NM", codeDomPhscNm);
    param.put("CODE_TP_CD", codeTpCd);

    if("Y".equals(dicCopyYn)) {
      param.put("UFW_DIC_ID", trgUfwDicId);
    } else {
      param.put("UFW_DIC_ID", ufwDicId);
    }





    // 사전에서의 값들...
    param.put("DEL_YN_1", "N");
    param.put("DEL_YN_2", "N");
    CacheResultSet dicRs = tufwdicDAO.findByPrimaryKey(param);
    String checkSMSG_CD016 = "";
    String checkSMSG_CD024 = "";
    // Reads the same dictionary values as the update check; with no dictionary row every limit
    // stays 0 and every switch stays empty.
    if (dicRs.next()) {
      codeValLen = dicRs.getInt("LGCL_NM_LEN");
      lgclNmLen = dicRs.getInt("LGCL_NM_LEN");
      phsclNmLen = dicRs.getInt("PHSC_NM_LEN");
      ufwDefLen = dicRs.getInt("UFW_DEF_LEN");

      codeSetLen = dicRs.getInt("CODE_SET_LEN");
      hostYn = dicRs.getString("HOST_YN");
      comboCdAutoDelYn = dicRs.getString("COMBO_CD_AUTO_DEL_YN");
      relCdAutoDelYn = dicRs.getString("REL_CD_AUTO_DEL_YN");
      comboCdAutoUpdYn = dicRs.getString("COMBO_CD_AUTO_UPD_YN");
      relCdAutoUpdYn = dicRs.getString("REL_CD_AUTO_UPD_YN");
      checkSMSG_CD016 = dicRs.getString("CHECK_SMSG_CD016");
      checkSMSG_CD024 = dicRs.getString("CHECK_SMSG_CD024");

    }

    param.put("LGCL_NM_LEN", String.valueOf(lgclNmLen));
    param.put("PHSC_NM_LEN", String.valueOf(phsclNmLen));
    param.put("UFW_DEF_LEN", String.valueOf(ufwDefLen));
    param.put("HOST_YN", hostYn);

    ArrayList udpIdArray = (ArrayList)info.get("UDP_ID");
    ArrayList udpValArray = (ArrayList)info.get("UDP_VAL");
    boolean isSetYn = false;
    // Set-type detection identical to the other two checks.
    for (int i = 0; (udpIdArray !=null) && (i < udpIdArray.size()); i++) {
      System.out.println("NewCODEWorkItem.checkReqUpdateValid udpIdArray ==>"+udpIdArray.get(i) +"<==");
      System.out.println("NewCODEWorkItem.checkReqUpdateValid udpValArray ==>"+udpValArray.get(i) +"<==");
      if ("CODE_DOM_SET_YN".equals(udpIdArray.get(i))) {
        if ("Y".equals(udpValArray.get(i))) {
          isSetYn = true;

          HashMap paramMulti = new HashMap();
          paramMulti.put("STR_PARAM", codeDomNm);
          CacheResultSet rsMulti = tcodedomreqDAO.findByMultiByte(paramMulti);
          if (rsMulti.next()) codeDomNm = rsMulti.getString("MULTI_STR");
          codeDomNmLen = ""+StringUtils.getEbcdicByteLen(codeDomNm);

          codeValLen = codeSetLen;
          break;
        }
      }
    }


    param.put("CODE_DOM_NM_LEN", codeDomNmLen);
    param.put("CODE_DOM_DEF_LEN", codeDomDefLen);


    // Quoted language code, relation condition and case handling prepared as in checkUpdateValid.
    HashMap p = new HashMap();
    p.put("LANG_CD", "'" + escapeSqlLiteral(info.get("SESS_LANG_TYPE")) + "'");
    p.put("CODE_VAL_ID_KEY_LIST",codeValIdKeyList);
    String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");

    if ("N".equals(caseSensitiveYn)) {
      p.put("UPPERCASE_ST", " UPPER(");
      p.put("UPPERCASE_END", ") ");
    } else {
      p.put("UPPERCASE_ST", "");
      p.put("UPPERCASE_END", "");
    }

    // Inverted, as in checkUpdateValid: dictionary Y becomes 'N', anything else becomes 'Y'.
    if ("Y".equals(checkSMSG_CD016)) {
      p.put("CHECK_SMSG_CD016", "'N'");
    } else {
      p.put("CHECK_SMSG_CD016", "'Y'");
    }

    boolean isNotCodeValModify = true;
    ArrayList valEditTypeArray = (ArrayList)info.get("VAL_EDIT_TYPE");

    String valEditType = "";
    for (int i = 0; (valEditTypeArray !=null) && (i < valEditTypeArray.size()); i++) {
      valEditType = (String)valEditTypeArray.get(i);
      if ("WFGB_I".equals(valEditType) || "WFGB_U".equals(valEditType) || "WFGB_D".equals(valEditType)) {
        isNotCodeValModify = false;
        break;
      }
    }

    // Forced 'Y' when copying or when no code value changed; otherwise the dictionary value Y
    // gives 'Y' and anything else gives 'N'.
    if (("Y".equals(dicCopyYn))|| (isNotCodeValModify)) {
      p.put("CHECK_SMSG_CD024", "'Y'");
    } else {
      if ("Y".equals(checkSMSG_CD024)) {
        p.put("CHECK_SMSG_CD024", "'Y'");
      } else {
        p.put("CHECK_SMSG_CD024", "'N'");
      }
    }

    // Only an explicit N maps to 'N' for each auto flag; every other value becomes 'Y'.
    if ("N".equals(comboCdAutoDelYn)) {
      p.put("COMBO_CD_AUTO_DEL_YN", "'N'");
    } else {
      p.put("COMBO_CD_AUTO_DEL_YN", "'Y'");
    }

    if ("N".equals(relCdAutoDelYn)) {
      p.put("REL_CD_AUTO_DEL_YN", "'N'");
    } else {
      p.put("REL_CD_AUTO_DEL_YN", "'Y'");
    }

    if ("N".equals(comboCdAutoUpdYn)) {
      p.put("COMBO_CD_AUTO_UPD_YN", "'N'");
    } else {
      p.put("COMBO_CD_AUTO_UPD_YN", "'Y'");
    }

    if ("N".equals(relCdAutoUpdYn)) {
      p.put("REL_CD_AUTO_UPD_YN", "'N'");
    } else {
      p.put("REL_CD_AUTO_UPD_YN", "'Y'");
    }
    p.put("DEL_CODE_VAL_ID",info.get("DEL_CODE_VAL_ID"));
    p.put("DEL_SRC_CODE_VAL_ID",info.get("DEL_SRC_CODE_VAL_ID"));
    p.put("DEL_TRG_CODE_VAL_ID",info.get("DEL_TRG_CODE_VAL_ID"));
    p.put("UPDATE_CODE_VAL_ID",info.get("UPDATE_CODE_VAL_ID"));
    p.put("UPDATE_SRC_CODE_VAL_ID",info.get("UPDATE_SRC_CODE_VAL_ID"));
    p.put("UPDATE_TRG_CODE_VAL_ID",info.get("UPDATE_TRG_CODE_VAL_ID"));

    CacheResultSet rs = tcodedomreqDAO.findByCodeReqUpdateValidCheck(param,p);


    System.out.println("row cnt===" + rs.getRowCount());
    String errMsg = "";

    int index = 0;
    // Folds the query rows exactly as the other checks do.
    if (rs.getRowCount() > 0) {
      result.put("VALD_CHECK_SUCC_YN","Y");
      while (rs.next()) {
        result.put("VALID_ID",rs.getString("CODE_DOM_ID"));
        result.put("ERROR_ID",rs.getString("MM_CD"));
        result.put("ERROR_MSG",rs.getString("MM_CD_MSG"));
        if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
          result.put("VALD_CHECK_SUCC_YN",rs.getString("VALD_CHECK_SUCC_YN"));
        }

        if (index == 0) {
          errMsg = rs.getString("MM_CD_MSG");
        } else {
          errMsg = errMsg + "\n" + rs.getString("MM_CD_MSG");
        }
        index++;

        System.out.println("NewCODEWorkItem.checkInsertValid.ERROR_ID ==> "+rs.getString("MM_CD"));
        System.out.println("NewCODEWorkItem.checkInsertValid.ERROR_MSG ==> "+rs.getString("MM_CD_MSG"));
      }
      result.put("ERROR_MSG",errMsg);
    } else{
      result.put("VALID_ID",null);
      result.put("ERROR_ID",null);
      result.put("ERROR_MSG",null);
      result.put("VALD_CHECK_SUCC_YN","Y");
    }

    //HOST_YN 이 Y 인경우에만 체크
    //코드값의 길이 체크
    ArrayList codeValNmArray = (ArrayList)info.get("CODE_VAL_NM");
    ArrayList codeValDefArray = (ArrayList)info.get("CODE_VAL_DEF");
    valEditTypeArray = (ArrayList)info.get("VAL_EDIT_TYPE");

    String codeValNm = null;
    String codeValDef = null;
    // Host length checks with the same limits, exemptions and first-failure return.
    if (("Y".equals(hostYn)) && ("Y".equals(result.get("VALD_CHECK_SUCC_YN")))) {
      for (int i = 0; (codeValNmArray !=null) && (i < codeValNmArray.size()); i++) {
        codeValNm =((codeValNmArray !=null) && (codeValNmArray.get(i) != null) &&  !"".equals(codeValNmArray.get(i)))?(String)codeValNmArray.get(i) : null;
        codeValDef =((codeValDefArray !=null) && (codeValDefArray.get(i) != null) &&  !"".equals(codeValDefArray.get(i)))?(String)codeValDefArray.get(i) : null;

        if (isSetYn) {
          HashMap paramMulti = new HashMap();
          paramMulti.put("STR_PARAM", codeValNm);
          CacheResultSet rsMulti = tcodedomreqDAO.findByMultiByte(paramMulti);
          if (rsMulti.next()) codeValNm = rsMulti.getString("MULTI_STR");
          paramMulti.put("STR_PARAM", codeValDef);
          rsMulti = tcodedomreqDAO.findByMultiByte(paramMulti);
          if (rsMulti.next()) codeValDef = rsMulti.getString("MULTI_STR");
        }


        int codeValNmLen = StringUtils.getEbcdicByteLen(codeValNm);

        if (!"WFGB_D".equals(valEditTypeArray.get(i)) && (codeValNmLen > codeValLen)) {
          // 코드값의 길이가 사전에 지정된 길이를 초과할수 없습니다.
          result.put("VALID_ID","");
          result.put("ERROR_ID","SMSG_CD015");
          result.put("ERROR_MSG",StringUtils.replace(MessageHandler.getInstance().getMessage("SMSG_CD015", langCd),"%1",String.valueOf(codeValLen)));
          result.put("VALD_CHECK_SUCC_YN","N");
          return result;
        }

        int codeValDefLen = StringUtils.getEbcdicByteLen(codeValDef);

        if (!"WFGB_D".equals(valEditTypeArray.get(i)) && (codeValDefLen > ufwDefLen)) {
          // 코드값의 정의 길이가 사전에 지정된 길이를 초과할수 없습니다.
          result.put("VALID_ID","");
          result.put("ERROR_ID","SMSG_CD021");
          result.put("ERROR_MSG",StringUtils.replace(MessageHandler.getInstance().getMessage("SMSG_CD021", langCd),"%1",String.valueOf(ufwDefLen)));
          result.put("VALD_CHECK_SUCC_YN","N");
          return result;
        }
      }
    }

    result.put("CODE_DOM_NM", codeDomNm);
    result.put("CODE_DOM_PHSC_NM", codeDomPhscNm);


    return result;
  }

  /**
   * 삭제 요청에 대한 정합성 검사를 수행합니다.
   */
  public HashMap checkDeleteValid(HashMap info)  throws Exception{

    // Delete check. It does no length or set-type work and reads only the dictionary's auto delete
    // flags and CHECK_SMSG_CD017, then lets findByCodeDeleteValidCheck decide. MNGM_ID is not
    // passed to the query, and the result always carries CODE_DOM_NM and CODE_DOM_PHSC_NM
    // unchanged.
    String langCd = (String)info.get("SESS_LANG_TYPE");


    // 화면상의 값들...
    String codeDomId = (String)info.get("CODE_DOM_ID");
    String codeDomNm = (String)info.get("CODE_DOM_NM");
    String codeDomPhscNm = (String)info.get("CODE_DOM_PHSC_NM");
    String codeTpCd = (String)info.get("CODE_TP_CD");
    String ufwDicId = (String)info.get("UFW_DIC_ID");
    String comboCdAutoDelYn = "";
    String relCdAutoDelYn = "";

    // 사전copy flag
    String dicCopyYn = (String)info.get("DIC_COPY_YN");
    // 사전copy 대상 사전
    String trgUfwDicId = (String)info.get("TRG_UFW_DIC_ID");
    String codeValIdKeyList = (String)info.get("CODE_VAL_ID_KEY_LIST");


    HashMap param = new HashMap();
    param.put("LANG_CD", langCd);
    param.put("CODE_DOM_ID", codeDomId);
    // 화면의 값들...
    param.put("CODE_DOM_NM", codeDomNm);
    param.put("CODE_DOM_PHSC_NM", codeDomPhscNm);
    param.put("CODE_TP_CD", codeTpCd);

    HashMap p = new HashMap();
    p.put("LANG_CD", "'" + escapeSqlLiteral(info.get("SESS_LANG_TYPE")) + "'");
    p.put("CODE_VAL_ID_KEY_LIST",codeValIdKeyList);
    // When copying, the target dictionary's flags are read.
    if("Y".equals(dicCopyYn)){
      param.put("UFW_DIC_ID", trgUfwDicId);
    } else {
      param.put("UFW_DIC_ID", ufwDicId);
    }


    // 사전에서의 값들...
    param.put("DEL_YN_1", "N");
    param.put("DEL_YN_2", "N");

    CacheResultSet dicRs = tufwdicDAO.findByPrimaryKey(param);
    String checkSMSG_CD017 = "";
    // With no dictionary row both flags stay empty and map to 'Y' below.
    if (dicRs.next()) {
      comboCdAutoDelYn = dicRs.getString("COMBO_CD_AUTO_DEL_YN");
      relCdAutoDelYn = dicRs.getString("REL_CD_AUTO_DEL_YN");
      checkSMSG_CD017 = dicRs.getString("CHECK_SMSG_CD017");
    }

    if ("N".equals(comboCdAutoDelYn)) {
      p.put("COMBO_CD_AUTO_DEL_YN", "'N'");
    } else {
      p.put("COMBO_CD_AUTO_DEL_YN", "'Y'");
    }

    if ("N".equals(relCdAutoDelYn)) {
      p.put("REL_CD_AUTO_DEL_YN", "'N'");
    } else {
      p.put("REL_CD_AUTO_DEL_YN", "'Y'");
    }

    // Inverted like the CD016 switch: a dictionary value Y becomes 'N', anything else becomes 'Y'.
    if ("Y".equals(checkSMSG_CD017)) {
      p.put("CHECK_SMSG_CD017", "'N'");
    } else {
      p.put("CHECK_SMSG_CD017", "'Y'");
    }

    // All six fragments are passed, although a delete request fills only the delete groups in
    // addReq.
    p.put("DEL_CODE_VAL_ID",info.get("DEL_CODE_VAL_ID"));
    p.put("DEL_SRC_CODE_VAL_ID",info.get("DEL_SRC_CODE_VAL_ID"));
    p.put("DEL_TRG_CODE_VAL_ID",info.get("DEL_TRG_CODE_VAL_ID"));
    p.put("UPDATE_CODE_VAL_ID",info.get("UPDATE_CODE_VAL_ID"));
    p.put("UPDATE_SRC_CODE_VAL_ID",info.get("UPDATE_SRC_CODE_VAL_ID"));
    p.put("UPDATE_TRG_CODE_VAL_ID",info.get("UPDATE_TRG_CODE_VAL_ID"));

    CacheResultSet rs = tcodedomreqDAO.findByCodeDeleteValidCheck(param,p);
    HashMap result = new HashMap();
    System.out.println("row cnt===" + rs.getRowCount());
    String errMsg = "";

    int index = 0;
    // Same folding as the other checks: the last row's ids, N if any row says N, and messages
    // joined by newlines.
    if (rs.getRowCount() > 0) {
      result.put("VALD_CHECK_SUCC_YN","Y");
      while (rs.next()) {
        result.put("VALID_ID",rs.getString("CODE_DOM_ID"));
        result.put("ERROR_ID",rs.getString("MM_CD"));
        result.put("ERROR_MSG",rs.getString("MM_CD_MSG"));
        if ("N".equals(rs.getString("VALD_CHECK_SUCC_YN"))) {
          result.put("VALD_CHECK_SUCC_YN",rs.getString("VALD_CHECK_SUCC_YN"));
        }

        if (index == 0) {
          errMsg = rs.getString("MM_CD_MSG");
        } else {
          errMsg = errMsg + "\n" + rs.getString("MM_CD_MSG");
        }
        index++;

        System.out.println("NewCODEWorkItem.checkInsertValid.ERROR_ID ==> "+rs.getString("MM_CD"));
        System.out.println("NewCODEWorkItem.checkInsertValid.ERROR_MSG ==> "+rs.getString("MM_CD_MSG"));
      }
      result.put("ERROR_MSG",errMsg);
    } else{
      result.put("VALID_ID",null);
      result.put("ERROR_ID",null);
      result.put("ERROR_MSG",null);
      result.put("VALD_CHECK_SUCC_YN","Y");
    }

    result.put("CODE_DOM_NM", codeDomNm);
    result.put("CODE_DOM_PHSC_NM", codeDomPhscNm);


    return result;
  }

  /**
   * 추가 요청 내용을 저장합니다.
   */
  public String insertReq(String reqDate, HashMap info) throws Exception {
    // Writes one domain request and its children from a row map. It writes the domain request row,
    // then composition rows (plus related objects for CCPS_UDF), then, by CODE_TP_CD, value map
    // rows, table link rows or code values with their language and UDP rows, and finally the
    // domain UDP rows. It returns the domain id it used, which addReq reports as ID.
    String codeDomId = null;
    String ufwDicId = null;
    String mngmId = null;
    String bizCd = null;
    String codeDomPhscNm = null;
    String codeTpCd = null;
    String codeValLen = null;

    String apprStatTpCd = null;
    String reqTpCd = null;
    String datStrcId = null;
    String valdCheckId = null;

    String codeDomNm = null;
    String codeDomDef = null;
    String codeDomDesc = null;
    String maxVal = null;
    String minVal = null;
    String reqDeptId = null;
    String updId = null;

    String updDt = null;
    String endDt = null;
    String delYn = null;

    String valdCheckSuccYn = null;

    String trgId = null;

    // 사전copy flag
    String dicCopyYn = null;
    // 사전copy 대상 사전
    String trgUfwDicId = null;



    // code id 자동생성 여부
    String cdIdAutoYn = null;
    String trgCdIdAutoYn = null;

    try {
      UUIDHexGenerator gen = new UUIDHexGenerator();

      //code_id 는 UUID 값
      if ("WFGB_I".equals(info.get("REQ_TP_CD"))) {
        // Only additions get a fresh UUID; changes and deletions keep the submitted id. Any other
        // request type leaves the id null.
        codeDomId = gen.generate().toString();
      } else if ("WFGB_U".equals(info.get("REQ_TP_CD"))) {
        codeDomId = (String)info.get("CODE_DOM_ID");
      } else if ("WFGB_D".equals(info.get("REQ_TP_CD"))) {
        codeDomId = (String)info.get("CODE_DOM_ID");
      }

      ufwDicId = (String)info.get("UFW_DIC_ID");
      datStrcId = (String)info.get("DAT_STRC_ID");

      // New requests always start in approval state WFST_B.
      apprStatTpCd = "WFST_B";

      reqTpCd = (String)info.get("REQ_TP_CD");

      // Each call gets its own check id.
      valdCheckId = gen.generate().toString();

      mngmId = (String)info.get("MNGM_ID");
      bizCd = (String)info.get("BIZ_CD");
      codeDomNm = (String)info.get("CODE_DOM_NM");
      codeDomPhscNm = (String)info.get("CODE_DOM_PHSC_NM");
      codeDomDef = (String)info.get("CODE_DOM_DEF");
      codeDomDesc = (String)info.get("CODE_DOM_DESC");
      maxVal = (String)info.get("MAX_VAL");
      minVal = (String)info.get("MIN_VAL");
      reqDeptId = (String)info.get("SESS_DEPT_ID");
      updId = (String)info.get("SESS_USER_ID");

      updDt = DateUtil.getToday();
      endDt = null;
      delYn = "N";

      valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");
      codeTpCd = (String)info.get("CODE_TP_CD");
      codeValLen =  (String)info.get("CODE_VAL_LEN");

      trgId =  (String)info.get("TRG_ID");

      dicCopyYn = (String)info.get("DIC_COPY_YN");
      cdIdAutoYn = (String)info.get("CD_ID_AUTO_YN");
      trgUfwDicId = (String)info.get("TRG_UFW_DIC_ID");
      trgCdIdAutoYn = (String)info.get("TRG_CD_ID_AUTO_YN");

      HashMap param = new HashMap();

      param.put("REQ_DT", reqDate);
      param.put("CODE_DOM_ID", codeDomId);
      param.put("DAT_STRC_ID", datStrcId);
      param.put("APPR_STAT_TP_CD", apprStatTpCd);
      param.put("REQ_TP_CD", reqTpCd);
      param.put("VALD_CHECK_ID", valdCheckId);

      // When copying, the row goes into the target dictionary and the target's auto-ID flag
      // decides MNGM_ID; otherwise the request's own CD_ID_AUTO_YN decides.
      if(("Y").equals(dicCopyYn)) {
        param.put("UFW_DIC_ID", trgUfwDicId);
        // TRG_CD_ID_AUTO_YN(사용자가 선택한 사전에 대한 자동생성여부)와 입력 타입에 따라 처리 (bizCd:default, manual)
        if(("Y").equals(trgCdIdAutoYn)) {
          // With the auto flag Y, an addition takes BIZ_CD as MNGM_ID when it is given and an
          // empty string when not, and other request types keep the submitted MNGM_ID. For
          // example, WFGB_I with BIZ_CD FIN gives MNGM_ID FIN.
          if("WFGB_I".equals(info.get("REQ_TP_CD")) && bizCd != null && !"".equals(bizCd)) {
            param.put("MNGM_ID", bizCd);
          } else if("WFGB_I".equals(info.get("REQ_TP_CD"))) {
            param.put("MNGM_ID", "");
          } else {
            param.put("MNGM_ID", mngmId);
          }
        } else {
          param.put("MNGM_ID", mngmId);
        }
      } else {
        param.put("UFW_DIC_ID", ufwDicId);
        // CD_ID_AUTO_YN(사전복사가 아닌 경우)와 입력 타입에 따라 처리(bizCd:default, manual)
        if(("Y").equals(cdIdAutoYn)) {
          //bizCd
          if("WFGB_I".equals(info.get("REQ_TP_CD")) && bizCd != null && !"".equals(bizCd)) {
            param.put("MNGM_ID", bizCd);
          } else if("WFGB_I".equals(info.get("REQ_TP_CD"))) {
            param.put("MNGM_ID", "");
          } else {
            param.put("MNGM_ID", mngmId);
          }
        } else {
          //manual
          param.put("MNGM_ID", mngmId);
        }
      }
      System.out.println(cdIdAutoYn + " NewCODEWorkItem.insertReq param.get(MNGM_ID) ==> " + param.get("MNGM_ID"));
      System.out.println(trgCdIdAutoYn + " NewCODEWorkItem.insertReq param.get(MNGM_ID) ==> " + param.get("MNGM_ID"));
      param.put("DIC_COPY_YN", dicCopyYn);
      param.put("BIZ_CD", bizCd);
      // Prefix pattern for a LIKE comparison; BIZ_CD FIN becomes FIN%.
      param.put("BIZ_CD_LIKE", bizCd + "%");
      param.put("CODE_DOM_NM", codeDomNm);
      param.put("CODE_DOM_PHSC_NM", codeDomPhscNm);
      param.put("CODE_DOM_DEF", codeDomDef);
      param.put("CODE_DOM_DESC", codeDomDesc);
      param.put("MAX_VAL", maxVal);
      param.put("MIN_VAL", minVal);
      param.put("REQ_DEPT_ID", reqDeptId);
      param.put("UPD_ID", updId);
      param.put("UPD_DT", updDt);
      param.put("END_DT", endDt);
      param.put("DEL_YN", delYn);
      param.put("VALD_CHECK_SUCC_YN", valdCheckSuccYn);
      param.put("CODE_TP_CD", codeTpCd);
      param.put("CODE_VAL_LEN", codeValLen);
      // The check's error id is stored as ERROR_CD beside VALD_CHECK_SUCC_YN.
      param.put("ERROR_CD", info.get("ERROR_ID"));

      // The domain row goes first; every child row below is keyed by the same CODE_DOM_ID and
      // REQ_DT.
      this.tcodedomreqDAO.insert(param);

      System.out.println("NewCODEWorkItem.insertReq CODE_TP_CD ==> "+codeTpCd);


      HashMap param4 = new HashMap();

      ArrayList codeDomCpsIdArray = (ArrayList)info.get("CODE_DOM_CPS_ID");
      ArrayList cdCpsNmArray = (ArrayList)info.get("CD_CPS_NM");
      ArrayList cdCpsLenArray = (ArrayList)info.get("CD_CPS_LEN");
      ArrayList cdCpsTpCdArray = (ArrayList)info.get("CD_CPS_TP_CD");

      param4.put("CODE_DOM_ID", codeDomId);
      param4.put("REQ_DT", reqDate);

      // The loop is bounded by the composition id list. Names, lengths and types are read at the
      // same index.
      for (int i = 0; (codeDomCpsIdArray !=null) && (i < codeDomCpsIdArray.size()); i++) {
        System.out.println("NewCODEWorkItem.insertReq codeDomCpsIdArray ==> "+codeDomCpsIdArray.get(i));
        // SEQ is the 1-based position of the composition in the submitted list.
        param4.put("SEQ", String.valueOf(i+1));
        param4.put("CD_CPS_TP_CD", ((cdCpsTpCdArray !=null) && (cdCpsTpCdArray.get(i) != null) &&  !"".equals(cdCpsTpCdArray.get(i)))?cdCpsTpCdArray.get(i) : null );

        // A CCPS_UDF composition also becomes a related object. Its OBJ_TP_CD is the type code
        // itself, OBJ_NM comes from CD_CPS_NM and OBJ_DEF from CD_CPS_LEN.
        if ("CCPS_UDF".equals(param4.get("CD_CPS_TP_CD"))) {
          param4.put("OBJ_TP_CD", ((cdCpsTpCdArray !=null) && (cdCpsTpCdArray.get(i) != null) &&  !"".equals(cdCpsTpCdArray.get(i)))?cdCpsTpCdArray.get(i) : null );
          param4.put("OBJ_NM", ((cdCpsNmArray !=null) && (cdCpsNmArray.get(i) != null) &&  !"".equals(cdCpsNmArray.get(i)))?cdCpsNmArray.get(i) : null );
          param4.put("OBJ_DEF", ((cdCpsLenArray !=null) && (cdCpsLenArray.get(i) != null) &&  !"".equals(cdCpsLenArray.get(i)))?cdCpsLenArray.get(i) : null );
          param4.put("OBJ_DESC", "");
          param4.put("OBJ_DTL", "");
          param4.put("SYMBOL_CD", "");
          param4.put("DEL_YN", "N");
          param4.put("CRE_ID", updId);
          param4.put("CRE_DT", updDt);
          param4.put("UPD_ID", updId);
          param4.put("UPD_DT", updDt);
          param4.put("APPR_STAT_TP_CD", "");
          param4.put("REQ_TP_CD", "");
          param4.put("VALD_CHECK_SUCC_YN", "Y");
          param4.put("ERROR_CD", "");

          // 추가시에는 NULL로 넘어옴.. 그래서 UUID사용함.
          if ((codeDomCpsIdArray !=null) && (codeDomCpsIdArray.get(i) != null) &&  !"".equals(codeDomCpsIdArray.get(i))) {
            param4.put("CODE_DOM_CPS_ID", ((codeDomCpsIdArray !=null) && (codeDomCpsIdArray.get(i) != null) &&  !"".equals(codeDomCpsIdArray.get(i)))?codeDomCpsIdArray.get(i) : null );
            param4.put("OBJ_ID", param4.get("CODE_DOM_CPS_ID"));
          } else {
            param4.put("CODE_DOM_CPS_ID", gen.generate().toString() );
            param4.put("OBJ_ID", param4.get("CODE_DOM_CPS_ID"));
          }
          trelobjreqDAO.insert(param4);

        } else {
          // Other composition types keep the submitted id, which may be null. param4 is reused, so
          // OBJ_ and audit keys from an earlier CCPS_UDF entry stay in the map.
          param4.put("CODE_DOM_CPS_ID", ((codeDomCpsIdArray !=null) && (codeDomCpsIdArray.get(i) != null) &&  !"".equals(codeDomCpsIdArray.get(i)))?codeDomCpsIdArray.get(i) : null );
        }
        //코드 설정값 추가
        tcodedomcmpdreqDAO.insert(param4);

      }


      //CODE_TP_CD가 "CDTP_COB" 인경우, 즉 복합형인 경우 매핑테이블에 데이터 추가.
      String codeValId = null;
      if ("CDTP_COB".equals(codeTpCd)) {


        HashMap param1 = new HashMap();

        param1.put("CODE_DOM_ID", codeDomId);
        param1.put("REQ_DT", reqDate);

        ArrayList codeValIdArray = (ArrayList)info.get("CODE_VAL_ID");
        ArrayList valEditTypeArray = (ArrayList)info.get("VAL_EDIT_TYPE");

        System.out.println("NewCODEWorkItem.insertReq codeValIdArray ==> "+codeValIdArray);
        System.out.println("NewCODEWorkItem.insertReq valEditTypeArray ==> "+valEditTypeArray);

        // Only entries with a non-empty value id become map rows, each carrying that value's edit
        // type from the same position.
        for (int i = 0; (codeValIdArray !=null) && (i < codeValIdArray.size()); i++) {
          System.out.println("NewCODEWorkItem.insertReq codeValNmArray ==> "+codeValIdArray.get(i));
          if ((codeValIdArray !=null) && (codeValIdArray.get(i) != null) &&  !"".equals(codeValIdArray.get(i))) {
            param1.put("CODE_VAL_ID", ((codeValIdArray !=null) && (codeValIdArray.get(i) != null) &&  !"".equals(codeValIdArray.get(i)))?codeValIdArray.get(i) : null );
            param1.put("VAL_EDIT_TYPE", valEditTypeArray.get(i));

            this.tcodedomvalmapreqDAO.insert(param1);
          }
        }

      } //CODE_TP_CD가 "CDTP_IND" 인경우, 즉 직접형인 경우
        else if ("CDTP_IND".equals(codeTpCd)) {



          // Table links are keyed by domain and request date, and the rows for that key are
          // cleared before the submitted ones are added.
          HashMap param1 = new HashMap();

          param1.put("CODE_DOM_ID", codeDomId);
          param1.put("REQ_DT", reqDate);

          ArrayList lnkInfoIdArray = (ArrayList)info.get("LNK_INFO_ID");
          ArrayList tblSchemaNmArray = (ArrayList)info.get("TBL_SCHEMA_NM");
          ArrayList tblPhscNmArray = (ArrayList)info.get("TBL_PHSC_NM");
          ArrayList tblLgclNmArray = (ArrayList)info.get("TBL_LGCL_NM");

          System.out.println("NewCODEWorkItem.insertReq lnkInfoIdArray ==> "+lnkInfoIdArray);
          System.out.println("NewCODEWorkItem.insertReq tblSchemaNmArray ==> "+tblSchemaNmArray);
          System.out.println("NewCODEWorkItem.insertReq tblPhscNmArray ==> "+tblPhscNmArray);
          System.out.println("NewCODEWorkItem.insertReq tblLgclNmArray ==> "+tblLgclNmArray);

          //삭제 후 추가
          tcodedomindivreqDAO.delete(param1);

          // Entries with an empty TBL_PHSC_NM are skipped. The link id, schema and logical name
          // lists are read at the same index.
          for (int i = 0; (tblPhscNmArray !=null) && (i < tblPhscNmArray.size()); i++) {

            System.out.println("NewCODEWorkItem.insertReq tblPhscNmArray ==> "+tblPhscNmArray.get(i));
            if ((tblPhscNmArray !=null) && (tblPhscNmArray.get(i) != null) &&  !"".equals(tblPhscNmArray.get(i))) {
              param1.put("LNK_INFO_ID", lnkInfoIdArray.get(i));
              param1.put("TBL_SCHEMA_NM", tblSchemaNmArray.get(i));
              param1.put("TBL_PHSC_NM", tblPhscNmArray.get(i));
              param1.put("TBL_LGCL_NM", tblLgclNmArray.get(i));

              tcodedomindivreqDAO.insert(param1);
            }
          }
        } //CODE_TP_CD가 "CDTP_GEN" 인경우, 즉 일반인경우
          else if ("CDTP_GEN".equals(codeTpCd)) {

            // General domains store their own code values, with language and UDP rows per value.
            HashMap param1 = new HashMap();
            param1.put("CODE_DOM_ID", codeDomId);
            param1.put("REQ_DT", reqDate);

            System.out.println("NewCODEWorkItem.insertReq param.get(CODE_VAL) ==> "+info.get("CODE_VAL"));
            System.out.println("NewCODEWorkItem.insertReq (ArrayList)param.get(CODE_VAL) ==> "+(ArrayList)info.get("CODE_VAL"));
            ArrayList codeValArray = (ArrayList)info.get("CODE_VAL");
            ArrayList codeValNmArray = (ArrayList)info.get("CODE_VAL_NM");
            ArrayList codeValDefArray = (ArrayList)info.get("CODE_VAL_DEF");
            ArrayList codeValIdArray = (ArrayList)info.get("CODE_VAL_ID");
            ArrayList valEditTypeArray = (ArrayList)info.get("VAL_EDIT_TYPE");
            ArrayList dispOdrArray = (ArrayList)info.get("DISP_ODR");
            ArrayList valReqEditTypeArray = (ArrayList)info.get("VAL_REQ_EDIT_TYPE");
            ArrayList cdValItemTpCdArray = (ArrayList)info.get("CD_VAL_ITEM_TP_CD");
            ArrayList cdValLangCdArray = (ArrayList)info.get("CD_VAL_LANG_CD");
            ArrayList cdValItemTpValArray = (ArrayList)info.get("CD_VAL_ITEM_TP_VAL");
            ArrayList langReqTpCdArray = (ArrayList)info.get("LANG_REQ_TP_CD");
            ArrayList langReqEditTypeArray = (ArrayList)info.get("LANG_REQ_EDIT_TYPE");


            System.out.println("NewCODEWorkItem.insertReq cdValItemTpCdArray ==>"+cdValItemTpCdArray+"<==");
            System.out.println("NewCODEWorkItem.insertReq cdValLangCdArray ==>"+cdValLangCdArray+"<==");
            System.out.println("NewCODEWorkItem.insertReq cdValItemTpValArray ==>"+cdValItemTpValArray+"<==");
            System.out.println("NewCODEWorkItem.insertReq langReqTpCdArray ==>"+langReqTpCdArray+"<==");
            System.out.println("NewCODEWorkItem.insertReq langReqEditTypeArray ==>"+langReqEditTypeArray+"<==");


            // 코드값 UDP 요청 값
            ArrayList codeValUdpIdArray = (ArrayList)info.get("CODE_VAL_UDP_ID");
            ArrayList codeValUdpValArray = (ArrayList)info.get("CODE_VAL_UDP_VAL");
            ArrayList codeValFiledInputTpCdArray = (ArrayList)info.get("CODE_VAL_FILED_INPUT_TP_CD");

            System.out.println("NewCODEWorkItem.insertReq codeValUdpIdArray ==>"+codeValUdpIdArray+"<==");
            System.out.println("NewCODEWorkItem.insertReq codeValUdpValArray ==>"+codeValUdpValArray+"<==");

            System.out.println("NewCODEWorkItem.insertReq codeValArray ==> "+codeValArray);
            System.out.println("NewCODEWorkItem.insertReq codeValNmArray ==> "+codeValNmArray);
            System.out.println("NewCODEWorkItem.insertReq codeValDefArray ==> "+codeValDefArray);
            System.out.println("NewCODEWorkItem.insertReq valEditTypeArray ==> "+valEditTypeArray);
            System.out.println("NewCODEWorkItem.insertReq valReqEditTypeArray ==> "+valReqEditTypeArray);
            System.out.println("NewCODEWorkItem.insertReq codeValIdArray ==> "+codeValIdArray);
            System.out.println("NewCODEWorkItem.insertReq dispOdrArray ==> "+dispOdrArray);

            System.out.println("NewCODEWorkItem.insertReq codeValNmArray.size() ==> "+((codeValNmArray !=null)?codeValNmArray.size():0));

            // The loop is bounded by the names list. Values, definitions, edit types, display
            // orders and request edit types are read at the same index.
            for (int i = 0; (codeValNmArray !=null) && (i < codeValNmArray.size()); i++) {
              System.out.println("NewCODEWorkItem.insertReq.ERROR ==> 시작"+i);
              System.out.println("NewCODEWorkItem.insertReq codeValArray ==>"+codeValArray.get(i)+"<==");
              System.out.println("NewCODEWorkItem.insertReq codeValNmArray ==>"+codeValNmArray.get(i)+"<==");


              // The fields are set for every entry, but only entries with both CODE_VAL and
              // CODE_VAL_NM non-empty are written.
              param1.put("CODE_VAL", ((codeValArray !=null) && (codeValArray.get(i) != null) &&  !"".equals(codeValArray.get(i)))?codeValArray.get(i) : null );
              param1.put("CODE_VAL_NM", ((codeValNmArray !=null) && (codeValNmArray.get(i) != null) &&  !"".equals(codeValNmArray.get(i)))?codeValNmArray.get(i) : null );
              param1.put("CODE_VAL_DEF", ((codeValDefArray !=null) && (codeValDefArray.get(i) != null) &&  !"".equals(codeValDefArray.get(i)))?codeValDefArray.get(i) : null );
              param1.put("VAL_EDIT_TYPE", valEditTypeArray.get(i));

              param1.put("DISP_ODR", dispOdrArray.get(i));

              if ((codeValArray !=null) && (codeValArray.get(i) != null) &&  !"".equals(codeValArray.get(i))
                  && (codeValNmArray !=null) && (codeValNmArray.get(i) != null) &&  !"".equals(codeValNmArray.get(i))
                  ) {

                System.out.println("NewCODEWorkItem.insertReq valEditTypeArray.get(i) ==>"+valEditTypeArray.get(i)+"<==");
                //코드값이 추가요청인경우
                if ("WFGB_I".equals(valEditTypeArray.get(i))) {
                  // A WFGB_I value gets a new UUID. Every other value keeps its submitted id,
                  // which also keys its language and UDP rows.
                  codeValId = gen.generate().toString();
                  param1.put("CODE_VAL_ID", codeValId );

                  if ("Y".equals(dicCopyYn)) {
                    System.out.println("<== 사전간 복사일때 코드값 자동 매핑 시작 ==>");
                    //사전간을 복사하는 경우이므로, 코드값의 매핑관계를 생성한다.
                    //MM_CODE_VAL_REL
                    HashMap param2 = new HashMap();
                    // The relation uses the request's own UFW_DIC_ID and SRC_CODE_DOM_NM to find
                    // the source value with the same CODE_VAL, and links it to the newly generated
                    // target id.
                    param2.put("UFW_DIC_ID", ufwDicId);
                    param2.put("CODE_DOM_NM", (String)info.get("SRC_CODE_DOM_NM"));
                    param2.put("CODE_VAL", param1.get("CODE_VAL"));
                    param2.put("TRG_CODE_VAL_ID", param1.get("CODE_VAL_ID"));

                    this.tcodedomvalrelDAO.insertForCopy(param2);
                  }

                } else {
                  codeValId = (String)codeValIdArray.get(i);
                  param1.put("CODE_VAL_ID", codeValId );
                }


                System.out.println("NewCODEWorkItem.insertReq.valReqEditTypeArray.get(i) ==>"+valReqEditTypeArray.get(i)+"<==");
                // A DELETE request edit type only skips the value row. The language and UDP rows
                // below are still processed for that value.
                if("DELETE".equals(valReqEditTypeArray.get(i))) {//삭제요청이면 추가X
                  System.out.println("NewCODEWorkItem.insertReq.valReqEditTypeArray.get(i) ==>"+valReqEditTypeArray.get(i));
                } else {
                  // Both insert and update are issued with the same map, one after the other.
                  tcodedomvalreqDAO.insert(param1);
                  tcodedomvalreqDAO.update(param1);
                }




                // 각 CODE 언어 정보 저장
                char delimiter = '`';

                // Language rows are keyed by the value id and the new request date.
                HashMap param5 = new HashMap();

                param5.put("CODE_VAL_ID", param1.get("CODE_VAL_ID"));
                param5.put("REQ_DT", reqDate);

                String cdValItemTpCdStr = ((cdValItemTpCdArray !=null) && (cdValItemTpCdArray.get(i) != null) &&  !"".equals(cdValItemTpCdArray.get(i)))?(String)cdValItemTpCdArray.get(i) : null;
                String cdValLangCdStr = ((cdValLangCdArray !=null) && (cdValLangCdArray.get(i) != null) &&  !"".equals(cdValLangCdArray.get(i)))?(String)cdValLangCdArray.get(i) : null;
                String cdValItemTpValStr = ((cdValItemTpValArray !=null) && (cdValItemTpValArray.get(i) != null) &&  !"".equals(cdValItemTpValArray.get(i)))?(String)cdValItemTpValArray.get(i) : null;
                String langReqTpCdStr = ((langReqTpCdArray !=null) && (langReqTpCdArray.get(i) != null) &&  !"".equals(langReqTpCdArray.get(i)))?(String)langReqTpCdArray.get(i) : null;
                String langReqEditTypeStr = ((langReqEditTypeArray !=null) && (langReqEditTypeArray.get(i) != null) &&  !"".equals(langReqEditTypeArray.get(i)))?(String)langReqEditTypeArray.get(i) : null;


                // Each string is split on the backtick. For example, CD_VAL_ITEM_TP_CD "A`B" with
                // CD_VAL_LANG_CD "ko`en" yields two language rows, (A, ko) and (B, en).
                String[] cdValItemTpCdStrArray = StringHelper.split(cdValItemTpCdStr,delimiter,false);
                String[] cdValLangCdStrArray = StringHelper.split(cdValLangCdStr,delimiter,false);
                String[] cdValItemTpValStrArray = StringHelper.split(cdValItemTpValStr,delimiter,false);
                String[] langReqTpCdStrArray = StringHelper.split(langReqTpCdStr,delimiter,false);
                String[] langReqEditTypeStrArray = StringHelper.split(langReqEditTypeStr,delimiter,false);

                // The item type parts bound the loop. The other split arrays are read at the same
                // index, and a null array yields null for its field.
                for (int j = 0; (cdValItemTpCdStrArray !=null) && (j < cdValItemTpCdStrArray.length); j++) {
                  param5.put("CD_VAL_ITEM_TP_CD", (cdValItemTpCdStrArray==null)?null:cdValItemTpCdStrArray[j]);
                  param5.put("LANG_CD", (cdValLangCdStrArray==null)?null:cdValLangCdStrArray[j]);
                  param5.put("CD_VAL_ITEM_TP_VAL", (cdValItemTpValStrArray==null)?null:cdValItemTpValStrArray[j]);
                  param5.put("REQ_TP_CD", (langReqTpCdStrArray==null)?null:langReqTpCdStrArray[j]);
                  param5.put("LANG_REQ_EDIT_TYPE", (langReqEditTypeStrArray==null)?null:langReqEditTypeStrArray[j]);

                  // Parts whose LANG_REQ_EDIT_TYPE is DELETE are not written.
                  if(!"DELETE".equals(param5.get("LANG_REQ_EDIT_TYPE"))) {
                    tcodevallanginforeqDAO.insert(param5);
                  }
                }

                // Value UDP rows are keyed by the value id and request date.
                HashMap param7 = new HashMap();

                param7.put("TRG_ID", codeValId);
                param7.put("REQ_DT", reqDate);

                String codeValUdpIdStr = ((codeValUdpIdArray !=null) && (codeValUdpIdArray.get(i) != null) &&  !"".equals(codeValUdpIdArray.get(i)))?(String)codeValUdpIdArray.get(i) : null;
                String codeValUdpValStr = ((codeValUdpValArray !=null) && (codeValUdpValArray.get(i) != null) &&  !"".equals(codeValUdpValArray.get(i)))?(String)codeValUdpValArray.get(i) : null;
                String codeValFiledInputTpCdStr = ((codeValFiledInputTpCdArray !=null) && (codeValFiledInputTpCdArray.get(i) != null) &&  !"".equals(codeValFiledInputTpCdArray.get(i)))?(String)codeValFiledInputTpCdArray.get(i) : null;

                String[] codeValUdpIdStrArray = StringHelper.split(codeValUdpIdStr,delimiter,false);
                String[] codeValUdpValStrArray = StringHelper.split(codeValUdpValStr,delimiter,false);
                String[] codeValFiledInputTpCdStrArray = StringHelper.split(codeValFiledInputTpCdStr,delimiter,false);

                System.out.println("NewCODEWorkItem.insertReq codeValUdpValStrArray 1 ==>"+codeValUdpValStrArray+"<==");
                // One UDP row per backtick-separated id. The input type decides whether the value
                // goes to UDP_VAL or UDP_VAL_CLOB, and the other field is set to an empty string.
                for (int k = 0; (codeValUdpIdStrArray !=null) && (k < codeValUdpIdStrArray.length); k++) {
                  System.out.println("NewCODEWorkItem.insertReq codeValUdpIdStrArray ==>"+codeValUdpIdStrArray[k]+"<==");
                  System.out.println("NewCODEWorkItem.insertReq codeValUdpValStrArray 3 ==>"+((codeValUdpValStrArray==null)?null:codeValUdpValStrArray[k])+"<==");

                  param7.put("UDP_ID", (codeValUdpIdStrArray==null)?null:codeValUdpIdStrArray[k]);
                  // CLOB 처리
                  if("CLOB".equals(codeValFiledInputTpCdStrArray[k])) {
                    param7.put("UDP_VAL", "");
                    param7.put("UDP_VAL_CLOB", (codeValUdpValStrArray==null)?null:codeValUdpValStrArray[k]);
                  } else {
                    param7.put("UDP_VAL", (codeValUdpValStrArray==null)?null:codeValUdpValStrArray[k]);
                    param7.put("UDP_VAL_CLOB", "");
                  }

                  //UDP_VAl Generate
                  UDPHelper udpHelper = new UDPHelper();
                  // UDP_VAL is replaced with what UDPHelper.udpValGenerator returns for this
                  // definition under UDTP_CODE_DOM_VAL and the request's dictionary. A CLOB entry
                  // hands it the empty UDP_VAL.
                  param7.put("UDP_VAL", udpHelper.udpValGenerator(info, this.tudpdefDAO 
                      , (String)param7.get("UDP_ID") , (String)param7.get("UDP_VAL") , "UDTP_CODE_DOM_VAL" , (String)info.get("UFW_DIC_ID") ));

                  // Only parts with a non-empty UDP id are stored.
                  if ((codeValUdpIdStrArray !=null) && (codeValUdpIdStrArray[k] != null) &&  !"".equals(codeValUdpIdStrArray[k])) {

                    this.tudpvalreqDAO.insert(param7);
                  }
                }

              }
              System.out.println("NewCODEWorkItem.insertReq.ERROR ==> 끝"+i);
            }
          }

          ////////////////////////////////////////////////////////////////////////////////////////////////////////
          // CODE 사전에 대한 UDP 요청내용 DB저장
          HashMap param2 = new HashMap();

          // Domain UDP rows are keyed by the domain id and request date, whatever the code type.
          param2.put("TRG_ID", codeDomId);
          param2.put("REQ_DT", reqDate);

          ArrayList udpIdArray = (ArrayList)info.get("UDP_ID");
          ArrayList udpValArray = (ArrayList)info.get("UDP_VAL");
          ArrayList filedInputTpCdArray = (ArrayList)info.get("FILED_INPUT_TP_CD");

          // The loop is bounded by the id list. Values and input types are read at the same index,
          // and CLOB handling matches the value-level rows.
          for (int i = 0; (udpIdArray !=null) && (i < udpIdArray.size()); i++) {
            System.out.println("NewCODEWorkItem.insertReq udpIdArray ==>"+udpIdArray.get(i) +"<==");
            System.out.println(("NewCODEWorkItem.insertReq udpValArray ==>"+udpValArray) != null && (udpValArray.get(i) != null) && !"".equals(udpValArray.get(i)) ? udpValArray.get(i)+"<==" : null);
            param2.put("UDP_ID", (udpIdArray !=null) && (udpIdArray.get(i) != null) &&  !"".equals(udpIdArray.get(i))?udpIdArray.get(i) : null );

            // CLOB 처리
            if("CLOB".equals(filedInputTpCdArray.get(i))) {
              param2.put("UDP_VAL", "");
              param2.put("UDP_VAL_CLOB", (udpValArray !=null) && (udpValArray.get(i) != null) &&  !"".equals(udpValArray.get(i))?udpValArray.get(i) : null );
            } else {
              param2.put("UDP_VAL", (udpValArray !=null) && (udpValArray.get(i) != null) &&  !"".equals(udpValArray.get(i))?udpValArray.get(i) : null );
              param2.put("UDP_VAL_CLOB", "");
            }

            //UDP_VAl Generate
            UDPHelper udpHelper = new UDPHelper();
            // Generated under UDTP_CODE_DOM, using the request's own UFW_DIC_ID even when copying.
            param2.put("UDP_VAL", udpHelper.udpValGenerator(info, this.tudpdefDAO 
                , (String)param2.get("UDP_ID") , (String)param2.get("UDP_VAL") , "UDTP_CODE_DOM" , (String)info.get("UFW_DIC_ID") ));

            // Rows with an empty UDP id are skipped.
            if ((udpIdArray !=null) && (udpIdArray.get(i) != null) &&  !"".equals(udpIdArray.get(i)))
              this.tudpvalreqDAO.insert(param2);
          }
          ////////////////////////////////////////////////////////////////////////////////////////////////////////

        } catch (Exception e) {
          // Logs and rethrows, so addReq marks the row failed.
          System.out.println("NewCODEWorkItem.insertReq.ERROR ==> "+ e.getMessage());
          e.printStackTrace();
          throw e;
        }

        return codeDomId;
      }

      /** 업데이트 요청. */
      public String updateReq(String reqDate, HashMap info) throws Exception {
        // Revises a request that is already stored. Every write is keyed by the row's own REQ_DT
        // and CODE_DOM_ID, so the existing request rows are changed in place and no new request is
        // created. Returns the domain id.
        String reqDt = null;

        String codeDomId = null;
        String mngmId = null;
        String bizCd = null;
        String codeDomPhscNm = null;

        String codeTpCd = null;
        String codeValLen = null;

        String codeDomNm = null;
        String codeDomDef = null;
        String codeDomDesc = null;
        String maxVal = null;
        String minVal = null;

        String updId = null;

        String updDt = null;

        String valdCheckSuccYn = null;

        // 사전copy flag
        String dicCopyYn = null;
        String ufwDicId = null;
        // code id 자동생성 여부
        String cdIdAutoYn = null;
        String trgCdIdAutoYn = null;

        try {
          UUIDHexGenerator gen = new UUIDHexGenerator();

          // REQ_DT comes from the submitted row and identifies the stored request.
          reqDt = (String)info.get("REQ_DT");


          codeDomId = (String)info.get("CODE_DOM_ID");
          mngmId = (String)info.get("MNGM_ID");
          bizCd = (String)info.get("BIZ_CD");
          codeDomNm = (String)info.get("CODE_DOM_NM");
          codeDomPhscNm = (String)info.get("CODE_DOM_PHSC_NM");
          codeDomDef = (String)info.get("CODE_DOM_DEF");
          codeDomDesc = (String)info.get("CODE_DOM_DESC");
          maxVal = (String)info.get("MAX_VAL");
          minVal = (String)info.get("MIN_VAL");

          updId = (String)info.get("SESS_USER_ID");
          updDt = DateUtil.getToday();

          valdCheckSuccYn = (String)info.get("VALD_CHECK_SUCC_YN");
          codeTpCd = (String)info.get("CODE_TP_CD");
          codeValLen =  (String)info.get("CODE_VAL_LEN");

          ufwDicId = (String)info.get("UFW_DIC_ID");
          dicCopyYn = (String)info.get("DIC_COPY_YN");
          cdIdAutoYn = (String)info.get("CD_ID_AUTO_YN");
          trgCdIdAutoYn = (String)info.get("TRG_CD_ID_AUTO_YN");

          HashMap param = new HashMap();

          param.put("REQ_DT", reqDt);
          param.put("CODE_DOM_ID", codeDomId);
          param.put("MNGM_ID", mngmId);
          param.put("CODE_DOM_NM", codeDomNm);
          param.put("CODE_DOM_PHSC_NM", codeDomPhscNm);
          param.put("CODE_DOM_DEF", codeDomDef);
          param.put("CODE_DOM_DESC", codeDomDesc);
          param.put("MAX_VAL", maxVal);
          param.put("MIN_VAL", minVal);
          param.put("UPD_DT", updDt);
          param.put("VALD_CHECK_SUCC_YN", valdCheckSuccYn);
          param.put("CODE_TP_CD", codeTpCd);
          param.put("CODE_VAL_LEN", codeValLen);
          param.put("ERROR_CD", info.get("ERROR_ID"));

          // The auto-ID flag of the receiving dictionary decides: the target's flag when copying,
          // otherwise the request's own. Y calls update and anything else calls updateForManual,
          // both with the same map.
          if ("Y".equals(dicCopyYn)) {
            //CODE 사전 복사인 경우
            // 사전 복사일 때 선택한 사전이 자동생성대상인 경우
            if("Y".equals(trgCdIdAutoYn)) {
              //update 처리
              this.tcodedomreqDAO.update(param);
            } else {
              this.tcodedomreqDAO.updateForManual(param);
            }
          } else {
            //CODE 사전 복사가 아닌 경우
            // 자동생성대상인 경우
            if("Y".equals(cdIdAutoYn)) {
              //update 처리
              this.tcodedomreqDAO.update(param);
            } else {
              this.tcodedomreqDAO.updateForManual(param);
            }
          }

          // Compositions are replaced wholesale. Everything for this domain and date is deleted,
          // then the submitted list is inserted again, so omitted entries disappear.
          HashMap param4 = new HashMap();

          ArrayList codeDomCpsIdArray = (ArrayList)info.get("CODE_DOM_CPS_ID");
          ArrayList cdCpsNmArray = (ArrayList)info.get("CD_CPS_NM");
          ArrayList cdCpsLenArray = (ArrayList)info.get("CD_CPS_LEN");
          ArrayList cdCpsTpCdArray = (ArrayList)info.get("CD_CPS_TP_CD");

          param4.put("CODE_DOM_ID", codeDomId);
          param4.put("REQ_DT", reqDt);

          // 기존 Code Composition 삭제 후 새로 Insert
          this.tcodedomcmpdreqDAO.delete(param4);

          for (int i = 0; (codeDomCpsIdArray !=null) && (i < codeDomCpsIdArray.size()); i++) {
            System.out.println("NewCODEWorkItem.updateReq codeDomCpsIdArray ==> "+codeDomCpsIdArray.get(i));
            param4.put("SEQ", String.valueOf(i+1));
            param4.put("CD_CPS_TP_CD", ((cdCpsTpCdArray !=null) && (cdCpsTpCdArray.get(i) != null) &&  !"".equals(cdCpsTpCdArray.get(i)))?cdCpsTpCdArray.get(i) : null );

            // An existing CCPS_UDF related object is updated under its id; one without an id gets
            // a UUID and is inserted.
            if ("CCPS_UDF".equals(param4.get("CD_CPS_TP_CD"))) {
              param4.put("OBJ_TP_CD", ((cdCpsTpCdArray !=null) && (cdCpsTpCdArray.get(i) != null) &&  !"".equals(cdCpsTpCdArray.get(i)))?cdCpsTpCdArray.get(i) : null );

              param4.put("OBJ_NM", ((cdCpsNmArray !=null) && (cdCpsNmArray.get(i) != null) &&  !"".equals(cdCpsNmArray.get(i)))?cdCpsNmArray.get(i) : null );
              param4.put("OBJ_DEF", ((cdCpsLenArray !=null) && (cdCpsLenArray.get(i) != null) &&  !"".equals(cdCpsLenArray.get(i)))?cdCpsLenArray.get(i) : null );

              param4.put("OBJ_DESC", "");
              param4.put("OBJ_DTL", "");
              param4.put("SYMBOL_CD", "");

              param4.put("DEL_YN", "N");
              param4.put("CRE_ID", updId);
              param4.put("CRE_DT", updDt);
              param4.put("UPD_ID", updId);
              param4.put("UPD_DT", updDt);

              param4.put("APPR_STAT_TP_CD", "");
              param4.put("REQ_TP_CD", "");
              param4.put("VALD_CHECK_SUCC_YN", "Y");
              param4.put("ERROR_CD", "");



              if ((codeDomCpsIdArray !=null) && (codeDomCpsIdArray.get(i) != null) &&  !"".equals(codeDomCpsIdArray.get(i))) {
                param4.put("CODE_DOM_CPS_ID", ((codeDomCpsIdArray !=null) && (codeDomCpsIdArray.get(i) != null) &&  !"".equals(codeDomCpsIdArray.get(i)))?codeDomCpsIdArray.get(i) : null );
                param4.put("OBJ_ID", param4.get("CODE_DOM_CPS_ID"));
                this.trelobjreqDAO.update(param4);
              } else { //신규 추가인경우
                param4.put("CODE_DOM_CPS_ID", gen.generate().toString() );
                param4.put("OBJ_ID", param4.get("CODE_DOM_CPS_ID"));
                this.trelobjreqDAO.insert(param4);
              }

            } else {
              // Non-UDF compositions keep the submitted id. As in insertReq, param4 keeps OBJ_
              // keys set by earlier entries.
              param4.put("CODE_DOM_CPS_ID", ((codeDomCpsIdArray !=null) && (codeDomCpsIdArray.get(i) != null) &&  !"".equals(codeDomCpsIdArray.get(i)))?codeDomCpsIdArray.get(i) : null );
            }

            this.tcodedomcmpdreqDAO.insert(param4);
          }


          //CODE_TP_CD가 "CDTP_COB" 인경우, 즉 복합형인 경우 매핑테이블에 데이터 추가.
          String codeValId = null;
          // Value mappings are also replaced: delete for the domain and date, then insert the
          // entries with non-empty ids.
          if ("CDTP_COB".equals(codeTpCd)) {
            HashMap param1 = new HashMap();

            // 기존 매핑은 지우고 새로 Insert
            param1.put("CODE_DOM_ID", codeDomId);
            param1.put("REQ_DT", reqDt);
            this.tcodedomvalmapreqDAO.delete(param1);

            ArrayList codeValIdArray = (ArrayList)info.get("CODE_VAL_ID");
            ArrayList valEditTypeArray = (ArrayList)info.get("VAL_EDIT_TYPE");


            System.out.println("NewCODEWorkItem.updateReq codeValIdArray ==> "+codeValIdArray);
            System.out.println("NewCODEWorkItem.updateReq valEditTypeArray ==> "+valEditTypeArray);

            for (int i = 0; (codeValIdArray !=null) && (i < codeValIdArray.size()); i++) {
              System.out.println("NewCODEWorkItem.updateReq codeValNmArray ==> "+codeValIdArray.get(i));
              if ((codeValIdArray !=null) && (codeValIdArray.get(i) != null) &&  !"".equals(codeValIdArray.get(i))) {
                param1.put("CODE_VAL_ID", ((codeValIdArray !=null) && (codeValIdArray.get(i) != null) &&  !"".equals(codeValIdArray.get(i)))?codeValIdArray.get(i) : null );
                param1.put("VAL_EDIT_TYPE", valEditTypeArray.get(i));

                this.tcodedomvalmapreqDAO.insert(param1);
              }
            }


          } //CODE_TP_CD가 "CDTP_IND" 인경우, 즉 직접형인 경우
            else if ("CDTP_IND".equals(codeTpCd)) {


              // Table links are replaced the same way as in insertReq.
              HashMap param1 = new HashMap();
              param1.put("CODE_DOM_ID", codeDomId);
              param1.put("REQ_DT", reqDt);

              ArrayList lnkInfoIdArray = (ArrayList)info.get("LNK_INFO_ID");
              ArrayList tblSchemaNmArray = (ArrayList)info.get("TBL_SCHEMA_NM");
              ArrayList tblPhscNmArray = (ArrayList)info.get("TBL_PHSC_NM");
              ArrayList tblLgclNmArray = (ArrayList)info.get("TBL_LGCL_NM");

              System.out.println("NewCODEWorkItem.insertReq lnkInfoIdArray ==> "+lnkInfoIdArray);
              System.out.println("NewCODEWorkItem.insertReq tblSchemaNmArray ==> "+tblSchemaNmArray);
              System.out.println("NewCODEWorkItem.insertReq tblPhscNmArray ==> "+tblPhscNmArray);
              System.out.println("NewCODEWorkItem.insertReq tblLgclNmArray ==> "+tblLgclNmArray);

              //삭제 후 추가
              tcodedomindivreqDAO.delete(param1);

              for (int i = 0; (tblPhscNmArray !=null) && (i < tblPhscNmArray.size()); i++) {

                System.out.println("NewCODEWorkItem.insertReq tblPhscNmArray ==> "+tblPhscNmArray.get(i));
                if ((tblPhscNmArray !=null) && (tblPhscNmArray.get(i) != null) &&  !"".equals(tblPhscNmArray.get(i))) {
                  param1.put("LNK_INFO_ID", lnkInfoIdArray.get(i));
                  param1.put("TBL_SCHEMA_NM", tblSchemaNmArray.get(i));
                  param1.put("TBL_PHSC_NM", tblPhscNmArray.get(i));
                  param1.put("TBL_LGCL_NM", tblLgclNmArray.get(i));

                  tcodedomindivreqDAO.insert(param1);
                }
              }
          } //CODE_TP_CD가 "CDTP_GEN" 인경우, 즉 일반인경우
            else if ("CDTP_GEN".equals(codeTpCd)) {

              // Code values are revised one by one according to each value's request edit type.
              HashMap param1 = new HashMap();

              param1.put("CODE_DOM_ID", codeDomId);
              param1.put("REQ_DT", reqDt);

              System.out.println("NewCODEWorkItem.updateReq param.get(CODE_VAL) ==> "+info.get("CODE_VAL"));
              System.out.println("NewCODEWorkItem.updateReq (ArrayList)param.get(CODE_VAL) ==> "+(ArrayList)info.get("CODE_VAL"));
              ArrayList codeValArray = (ArrayList)info.get("CODE_VAL");
              ArrayList codeValNmArray = (ArrayList)info.get("CODE_VAL_NM");
              ArrayList codeValDefArray = (ArrayList)info.get("CODE_VAL_DEF");
              ArrayList codeValIdArray = (ArrayList)info.get("CODE_VAL_ID");
              ArrayList valEditTypeArray = (ArrayList)info.get("VAL_EDIT_TYPE");
              ArrayList dispOdrArray = (ArrayList)info.get("DISP_ODR");
              ArrayList valReqEditTypeArray = (ArrayList)info.get("VAL_REQ_EDIT_TYPE");

              ArrayList cdValItemTpCdArray = (ArrayList)info.get("CD_VAL_ITEM_TP_CD");
              ArrayList cdValLangCdArray = (ArrayList)info.get("CD_VAL_LANG_CD");
              ArrayList cdValItemTpValArray = (ArrayList)info.get("CD_VAL_ITEM_TP_VAL");
              ArrayList langReqTpCdArray = (ArrayList)info.get("LANG_REQ_TP_CD");
              ArrayList langReqEditTypeArray = (ArrayList)info.get("LANG_REQ_EDIT_TYPE");


              System.out.println("NewCODEWorkItem.updateReq cdValItemTpCdArray ==>"+cdValItemTpCdArray+"<==");
              System.out.println("NewCODEWorkItem.updateReq cdValLangCdArray ==>"+cdValLangCdArray+"<==");
              System.out.println("NewCODEWorkItem.updateReq cdValItemTpValArray ==>"+cdValItemTpValArray+"<==");
              System.out.println("NewCODEWorkItem.updateReq langReqTpCdArray ==>"+langReqTpCdArray+"<==");
              System.out.println("NewCODEWorkItem.updateReq langReqEditTypeArray ==>"+langReqEditTypeArray+"<==");

              ////////////////////////////////////////////////////////////////////////////////////////////////////
              // 코드값 UDP 요청 정보
              ArrayList codeValUdpIdArray = (ArrayList)info.get("CODE_VAL_UDP_ID");
              ArrayList codeValUdpValArray = (ArrayList)info.get("CODE_VAL_UDP_VAL");
              ArrayList codeValFiledInputTpCdArray = (ArrayList)info.get("CODE_VAL_FILED_INPUT_TP_CD");

              System.out.println("NewCODEWorkItem.insertReq codeValUdpIdArray ==>"+codeValUdpIdArray+"<==");
              System.out.println("NewCODEWorkItem.insertReq codeValUdpValArray ==>"+codeValUdpValArray+"<==");
              ////////////////////////////////////////////////////////////////////////////////////////////////////

              System.out.println("NewCODEWorkItem.updateReq codeValArray ==> "+codeValArray);
              System.out.println("NewCODEWorkItem.updateReq codeValNmArray ==> "+codeValNmArray);
              System.out.println("NewCODEWorkItem.updateReq codeValDefArray ==> "+codeValDefArray);
              System.out.println("NewCODEWorkItem.updateReq valEditTypeArray ==> "+valEditTypeArray);
              System.out.println("NewCODEWorkItem.updateReq valReqEditTypeArray ==> "+valReqEditTypeArray);
              System.out.println("NewCODEWorkItem.updateReq codeValIdArray ==> "+codeValIdArray);
              System.out.println("NewCODEWorkItem.updateReq dispOdrArray ==> "+dispOdrArray);

              System.out.println("NewCODEWorkItem.updateReq codeValNmArray.size() ==> "+((codeValNmArray !=null)?codeValNmArray.size():0));

              // The loop is bounded by the names list, and the parallel lists are read at the same
              // index.
              for (int i = 0; (codeValNmArray !=null) && (i < codeValNmArray.size()); i++) {
                System.out.println("NewCODEWorkItem.updateReq.ERROR ==> 시작"+i);
                System.out.println("NewCODEWorkItem.updateReq codeValArray ==> "+codeValArray.get(i));
                System.out.println("NewCODEWorkItem.updateReq codeValNmArray ==> "+codeValNmArray.get(i));

                param1.put("CODE_VAL", ((codeValArray !=null) && (codeValArray.get(i) != null) &&  !"".equals(codeValArray.get(i)))?codeValArray.get(i) : null );
                param1.put("CODE_VAL_NM", ((codeValNmArray !=null) && (codeValNmArray.get(i) != null) &&  !"".equals(codeValNmArray.get(i)))?codeValNmArray.get(i) : null );
                param1.put("CODE_VAL_DEF", ((codeValDefArray !=null) && (codeValDefArray.get(i) != null) &&  !"".equals(codeValDefArray.get(i)))?codeValDefArray.get(i) : null );
                param1.put("VAL_EDIT_TYPE", valEditTypeArray.get(i));

                param1.put("DISP_ODR", dispOdrArray.get(i));

                // Only entries with both a value and a name are processed; the fields above are
                // still set for skipped entries.
                if ((codeValArray !=null) && (codeValArray.get(i) != null) &&  !"".equals(codeValArray.get(i))
                    && (codeValNmArray !=null) && (codeValNmArray.get(i) != null) &&  !"".equals(codeValNmArray.get(i))
                    ) {

                  //코드값이 추가(수정-추가)요청인경우
                  if ("".equals(valReqEditTypeArray.get(i))) {
                    // An empty request edit type means a value new to this request: it gets a UUID
                    // and, when copying, a relation to the matching source value. Unlike
                    // insertReq, which keys on VAL_EDIT_TYPE WFGB_I, this branch keys on
                    // VAL_REQ_EDIT_TYPE.
                    codeValId = gen.generate().toString();
                    param1.put("CODE_VAL_ID", codeValId );

                    if ("Y".equals(dicCopyYn)) {
                      System.out.println("<== 사전간 복사일때 코드값 자동 매핑 시작 ==>");
                      //사전간을 복사하는 경우이므로, 코드값의 매핑관계를 생성한다.
                      //MM_CODE_VAL_REL
                      HashMap param2 = new HashMap();
                      param2.put("UFW_DIC_ID", ufwDicId);
                      param2.put("CODE_DOM_NM", (String)info.get("SRC_CODE_DOM_NM"));
                      param2.put("CODE_VAL", param1.get("CODE_VAL"));
                      param2.put("TRG_CODE_VAL_ID", param1.get("CODE_VAL_ID"));

                      this.tcodedomvalrelDAO.insertForCopy(param2);
                    }
                  } else {
                    // Other values keep their submitted id.
                    codeValId = (String)codeValIdArray.get(i);
                    param1.put("CODE_VAL_ID", codeValId );
                  }

                  System.out.println("NewCODEWorkItem.updateReq.valReqEditTypeArray.get(i) ==>"+valReqEditTypeArray.get(i)+"<==");
                  System.out.println("NewCODEWorkItem.updateReq.tcodedomvalreqDAO ==>"+codeValIdArray.get(i));

                  // An empty edit type inserts, UPDATE revises with updateForCodevalid and DELETE
                  // removes the value row. Any other edit type writes no value row, but the
                  // language and UDP rows below still run.
                  if("".equals(valReqEditTypeArray.get(i))) {//추가요청
                    tcodedomvalreqDAO.insert(param1);
                  } else if(REQ_UPDATE.equals(valReqEditTypeArray.get(i))) {//수정요청
                    tcodedomvalreqDAO.updateForCodevalid(param1);
                  } else if(REQ_DELETE.equals(valReqEditTypeArray.get(i))) {//삭제요청
                    tcodedomvalreqDAO.delete(param1);
                  }

                  // 각 CODE 언어 정보 저장
                  char delimiter = '`';

                  // Language rows are keyed by the value id and the stored request date.
                  HashMap param5 = new HashMap();

                  param5.put("CODE_VAL_ID", param1.get("CODE_VAL_ID"));
                  param5.put("REQ_DT", reqDt);

                  String cdValItemTpCdStr = ((cdValItemTpCdArray !=null) && (cdValItemTpCdArray.get(i) != null) &&  !"".equals(cdValItemTpCdArray.get(i)))?(String)cdValItemTpCdArray.get(i) : null;
                  String cdValLangCdStr = ((cdValLangCdArray !=null) && (cdValLangCdArray.get(i) != null) &&  !"".equals(cdValLangCdArray.get(i)))?(String)cdValLangCdArray.get(i) : null;
                  String cdValItemTpValStr = ((cdValItemTpValArray !=null) && (cdValItemTpValArray.get(i) != null) &&  !"".equals(cdValItemTpValArray.get(i)))?(String)cdValItemTpValArray.get(i) : null;
                  String langReqTpCdStr = ((langReqTpCdArray !=null) && (langReqTpCdArray.get(i) != null) &&  !"".equals(langReqTpCdArray.get(i)))?(String)langReqTpCdArray.get(i) : null;
                  String langReqEditTypeStr = ((langReqEditTypeArray !=null) && (langReqEditTypeArray.get(i) != null) &&  !"".equals(langReqEditTypeArray.get(i)))?(String)langReqEditTypeArray.get(i) : null;

                  String[] cdValItemTpCdStrArray = StringHelper.split(cdValItemTpCdStr,delimiter,false);
                  String[] cdValLangCdStrArray = StringHelper.split(cdValLangCdStr,delimiter,false);
                  String[] cdValItemTpValStrArray = StringHelper.split(cdValItemTpValStr,delimiter,false);
                  String[] langReqTpCdStrArray = StringHelper.split(langReqTpCdStr,delimiter,false);
                  String[] langReqEditTypeStrArray = StringHelper.split(langReqEditTypeStr,delimiter,false);

                  // Same backtick split and index rules as in insertReq. Parts marked DELETE are
                  // skipped.
                  for (int j = 0; (cdValItemTpCdStrArray !=null) && (j < cdValItemTpCdStrArray.length); j++) {
                    param5.put("CD_VAL_ITEM_TP_CD", (cdValItemTpCdStrArray==null)?null:cdValItemTpCdStrArray[j]);
                    param5.put("LANG_CD", (cdValLangCdStrArray==null)?null:cdValLangCdStrArray[j]);
                    param5.put("CD_VAL_ITEM_TP_VAL", (cdValItemTpValStrArray==null)?null:cdValItemTpValStrArray[j]);
                    param5.put("REQ_TP_CD", (langReqTpCdStrArray==null)?null:langReqTpCdStrArray[j]);
                    param5.put("LANG_REQ_EDIT_TYPE", (langReqEditTypeStrArray==null)?null:langReqEditTypeStrArray[j]);

                    if(!"DELETE".equals(param5.get("LANG_REQ_EDIT_TYPE"))) {
                      this.tcodevallanginforeqDAO.insert(param5); //없으면 추가
                      this.tcodevallanginforeqDAO.update(param5); //있으면 수정(동일 데이터 존재 시 수정하는 로직)
                    }
                  }



                  ////////////////////////////////////////////////////////////////////////////////////////////////////
                  // 코드값 UDP 요청내용 DB저장
                  HashMap param7 = new HashMap();

                  // Value UDP rows are keyed by the value id and the stored request date.
                  param7.put("TRG_ID", codeValId);
                  param7.put("REQ_DT", reqDt);

                  String codeValUdpIdStr = ((codeValUdpIdArray !=null) && (codeValUdpIdArray.get(i) != null) &&  !"".equals(codeValUdpIdArray.get(i)))?(String)codeValUdpIdArray.get(i) : null;
                  String codeValUdpValStr = ((codeValUdpValArray !=null) && (codeValUdpValArray.get(i) != null) &&  !"".equals(codeValUdpValArray.get(i)))?(String)codeValUdpValArray.get(i) : null;
                  String codeValFiledInputTpCdStr = ((codeValFiledInputTpCdArray !=null) && (codeValFiledInputTpCdArray.get(i) != null) &&  !"".equals(codeValFiledInputTpCdArray.get(i)))?(String)codeValFiledInputTpCdArray.get(i) : null;

                  String[] codeValUdpIdStrArray = StringHelper.split(codeValUdpIdStr,delimiter,false);
                  String[] codeValUdpValStrArray = StringHelper.split(codeValUdpValStr,delimiter,false);
                  String[] codeValFiledInputTpCdStrArray = StringHelper.split(codeValFiledInputTpCdStr,delimiter,false);

                  // Each part is inserted and then updated with the same map. The value is stored
                  // as given, without udpValGenerator, and no empty-id guard applies here.
                  for (int k = 0; (codeValUdpIdStrArray !=null) && (k < codeValUdpIdStrArray.length); k++) {
                    System.out.println("NewCODEWorkItem.insertReq codeValUdpIdStrArray ==>"+codeValUdpIdStrArray[k]+"<==");
                    System.out.println("NewCODEWorkItem.insertReq codeValUdpValStrArray 3 ==>"+((codeValUdpValStrArray==null)?null:codeValUdpValStrArray[k])+"<==");
                    param7.put("UDP_ID", (codeValUdpIdStrArray==null)?null:codeValUdpIdStrArray[k]);

                    // CLOB 처리
                    if("CLOB".equals(codeValFiledInputTpCdStrArray[k])) {
                      param7.put("UDP_VAL", "");
                      param7.put("UDP_VAL_CLOB", (codeValUdpValStrArray==null)?null:codeValUdpValStrArray[k]);
                    } else {
                      param7.put("UDP_VAL", (codeValUdpValStrArray==null)?null:codeValUdpValStrArray[k]);
                      param7.put("UDP_VAL_CLOB", "");
                    }

                    this.tudpvalreqDAO.insert(param7);
                    this.tudpvalreqDAO.update(param7);
                  }
                  ////////////////////////////////////////////////////////////////////////////////////////////////////


                }

                System.out.println("NewCODEWorkItem.updateReq.ERROR ==> 끝"+i);
              }

            }

            ////////////////////////////////////////////////////////////////////////////////////////////////////
            // CODE 사전에 대한 UDP 요청내용 DB저장
            HashMap param2 = new HashMap();

            // Domain UDP rows are revised under the domain id and stored request date, whatever
            // the code type.
            param2.put("TRG_ID", codeDomId);
            param2.put("REQ_DT", reqDt);

            ArrayList udpIdArray = (ArrayList)info.get("UDP_ID");
            ArrayList udpValArray = (ArrayList)info.get("UDP_VAL");
            ArrayList filedInputTpCdArray = (ArrayList)info.get("FILED_INPUT_TP_CD");

            for (int i = 0; (udpIdArray !=null) && (i < udpIdArray.size()); i++) {
              System.out.println("NewCODEWorkItem.updateReq udpIdArray ==>"+udpIdArray.get(i) +"<==");
              System.out.println(("NewCODEWorkItem.updateReq udpValArray ==>"+udpValArray) != null && (udpValArray.get(i) != null) && !"".equals(udpValArray.get(i)) ? udpValArray.get(i)+"<==" : null);
              param2.put("UDP_ID", (udpIdArray !=null) && (udpIdArray.get(i) != null) &&  !"".equals(udpIdArray.get(i))?udpIdArray.get(i) : null );

              // CLOB 처리
              if("CLOB".equals(filedInputTpCdArray.get(i))) {
                param2.put("UDP_VAL", "");
                param2.put("UDP_VAL_CLOB", (udpValArray !=null) && (udpValArray.get(i) != null) &&  !"".equals(udpValArray.get(i))?udpValArray.get(i) : null );
              } else {
                param2.put("UDP_VAL", (udpValArray !=null) && (udpValArray.get(i) != null) &&  !"".equals(udpValArray.get(i))?udpValArray.get(i) : null );
                param2.put("UDP_VAL_CLOB", "");
              }

              //UDP_VAl Generate
              UDPHelper udpHelper = new UDPHelper();
              // Domain values pass through udpValGenerator under UDTP_CODE_DOM, as in insertReq.
              param2.put("UDP_VAL", udpHelper.udpValGenerator(info, this.tudpdefDAO 
                  , (String)param2.get("UDP_ID") , (String)param2.get("UDP_VAL") , "UDTP_CODE_DOM" , (String)info.get("UFW_DIC_ID") ));

              // Only non-empty ids are written, with insert and then update.
              if ((udpIdArray !=null) && (udpIdArray.get(i) != null) &&  !"".equals(udpIdArray.get(i))) {
                this.tudpvalreqDAO.insert(param2);
                this.tudpvalreqDAO.update(param2);
              }
            }
            ////////////////////////////////////////////////////////////////////////////////////////////////////

          } catch (Exception e) {
            throw e;
          }

          return codeDomId;
        }

        /** 삭제 요청. */
        public String deleteReq(String reqDate, HashMap info) throws Exception {
          // Flags the stored request row deleted through updateDelYn, keyed by the row's REQ_DT
          // and CODE_DOM_ID with CODE_TP_CD passed along. No other table is touched here. Returns
          // the domain id.
          String codeDomId = null;
          String reqDt = null;
          String codeTpCd = null;


          try {
            codeTpCd =(String)info.get("CODE_TP_CD");
            reqDt =(String)info.get("REQ_DT");
            codeDomId = (String)info.get("CODE_DOM_ID");

            HashMap param = new HashMap();
            param.put("REQ_DT", reqDt);
            param.put("CODE_DOM_ID", codeDomId);
            param.put("CODE_TP_CD", codeTpCd);

            this.tcodedomreqDAO.updateDelYn(param);

            return codeDomId;
          }
          catch (Exception e) {
            throw e;
          }
        }


        /**
         * Creates every DAO on the inherited dba the first time it runs. tcodedomreqDAO being null
         * is the only test, so all fields are set together. The check and write methods use the
         * fields directly and depend on an earlier call through addReq, listGetReq, deploy or
         * deployAdm.
         */
        private void getDAO() throws Exception {
          if (this.tcodedomreqDAO == null) {
            tcodedomDAO = new TcodedomDAO(dba);
            tcodedomvalDAO = new TcodedomvalDAO(dba);
            tcodedomvalmapDAO = new TcodedomvalmapDAO(dba);

            tcodedomreqDAO = new TcodedomreqDAO(dba);
            tcodedomvalreqDAO = new TcodedomvalreqDAO(dba);
            tcodedomvalmapreqDAO = new TcodedomvalmapreqDAO(dba);

            //UDP 관련 DAO
            tudpvalreqDAO = new TudpvalreqDAO(dba);
            tudpvalDAO = new TudpvalDAO(dba);
            tudpdefDAO = new TudpdefDAO(dba);


            tufwdicDAO = new TufwdicDAO(dba);

            //코드값 매핑 관련 DAO
            tcodedomvalrelDAO = new TcodedomvalrelDAO(dba);
            tcodedomvalrelreqDAO = new TcodedomvalrelreqDAO(dba);


            tcodedomcmpdreqDAO = new TcodedomcmpdreqDAO(dba);
            tcodedomcmpdDAO = new TcodedomcmpdDAO(dba);
            tcodevallanginfoDAO = new TcodevallanginfoDAO(dba);
            tcodevallanginforeqDAO = new TcodevallanginforeqDAO(dba);
            trelobjDAO = new TrelobjDAO(dba);
            trelobjreqDAO = new TrelobjreqDAO(dba);
            tcodedomindivreqDAO = new TcodedomindivreqDAO(dba);
            tcodedomindivDAO = new TcodedomindivDAO(dba);


          }
        }

        /**
         * 요청 내용을 본 테이블에 배포합니다.
         */
        @Override
        public void deploy(String id, String reqDt, String reqType) throws Exception {
          // Copies one request, identified by id and reqDt, into the main tables, with END_DT set
          // to today. updatePrevEndDate runs first for every request type. reqType then picks a
          // branch; any other value does only that first step, and a null reqType throws. Unlike
          // deployAdm, no approval state is changed here.
          this.getDAO();

          //배포용 param
          HashMap param = new HashMap();
          // CODE_DOM_ID serves the domain tables and TRG_ID the UDP tables; both hold the same id.
          param.put("CODE_DOM_ID", id);
          param.put("TRG_ID", id);
          param.put("REQ_DT", reqDt);
          param.put("END_DT", DateUtil.getToday());

          //이전 데이터 END_DT 적용
          this.tcodedomreqDAO.updatePrevEndDate(param);

          // For an addition, MNGM_ID is taken from selectForMngmid and put into param before the
          // domain insert, and updatemMngmid later writes it back to the request row.
          if (reqType.equals("WFGB_I")) {//추가인 경우
            //[MM_CODE_DOM] INSERT
            param.put("MNGM_ID", this.tcodedomDAO.selectForMngmid(param));
            this.tcodedomDAO.insertFromReq(param);
            //[MM_CODE_DOM_VAL] INSERT
            this.tcodedomvalDAO.insertFromReq(param);
            //[MM_CODE_DOM_VAL_MAP] INSERT
            this.tcodedomvalmapDAO.insertFromReq(param);
            //[MM_UDP_VAL] INSERT
            this.tudpvalDAO.insertFromReq(param);
            // Code value UDP rows are copied separately from the domain UDP rows.
            this.tudpvalDAO.insertFromReqForCodeVal(param);
            //[MM_CODE_DOM_REQ] MNGM_ID UPDATE
            this.tcodedomreqDAO.updatemMngmid(param);

            //[MM_REL_OBJ] INSERT
            this.trelobjDAO.insertFromReq(param);
            //[MM_CODE_DOM_CMPD] INSERT
            this.tcodedomcmpdDAO.insertFromReq(param);
            //[MM_CODE_VAL_LANG_INFO] INSERT
            this.tcodevallanginfoDAO.insertFromReq(param);
            // Language rows are inserted and then updated from the request.
            this.tcodevallanginfoDAO.updateFromReq(param);
            //[MM_CODE_DOM_INDIV] INSERT
            this.tcodedomindivDAO.insertFromReq(param);

          } else if (reqType.equals("WFGB_U")) {//업데이트인 경우

            //[MM_CODE_DOM_VAL] 삭제
            this.tcodedomvalDAO.deleteByChangeCodetpcd(param);

            //[MM_CODE_DOM] UPDATE
            this.tcodedomDAO.updateFromReq(param);

            //[MM_CODE_DOM_VAL_REL] 삭제
            this.tcodedomvalrelreqDAO.deleteFromSrcTrgcodevalForU(param);
            // Relation rows are removed from the request table and from both source and target
            // sides of the main table before the value rows are rewritten below.
            this.tcodedomvalrelDAO.deleteFromSrccodevalForU(param);
            this.tcodedomvalrelDAO.deleteFromTrgcodevalForU(param);

            //[MM_CODE_DOM_VAL] INSERT
            this.tcodedomvalDAO.insertFromReq(param);
            //[MM_CODE_DOM_VAL] UPDATE
            this.tcodedomvalDAO.updateFromReq(param);
            //[MM_CODE_DOM_VAL] DELETE
            this.tcodedomvalDAO.deleteFromReq(param);

            //[MM_CODE_DOM_VAL_MAP] DELETE
            this.tcodedomvalmapDAO.deleteFromReq(param);
            //[MM_CODE_DOM_VAL_MAP] INSERT
            this.tcodedomvalmapDAO.insertFromReq(param);

            //[MM_UDP_VAL] DELETE
            this.tudpvalDAO.deleteFromReq(param);
            //[MM_UDP_VAL] INSERT
            this.tudpvalDAO.insertFromReq(param);
            //[MM_UDP_VAL] DELETE - 코드값
            this.tudpvalDAO.deleteFromReqForCodeVal(param);
            //[MM_UDP_VAL] INSERT - 코드값
            this.tudpvalDAO.insertFromReqForCodeVal(param);
            //[MM_REL_OBJ] DELETE
            this.trelobjDAO.deleteFromReq(param);
            //[MM_REL_OBJ] INSERT
            this.trelobjDAO.insertFromReq(param);

            //[MM_CODE_DOM_CMPD] DELETE
            this.tcodedomcmpdDAO.deleteFromReq(param);
            //[MM_CODE_DOM_CMPD] INSERT
            this.tcodedomcmpdDAO.insertFromReq(param);
            //[MM_CODE_VAL_LANG_INFO] INSERT
            this.tcodevallanginfoDAO.insertFromReq(param);
            //[MM_CODE_VAL_LANG_INFO] UPDATE
            this.tcodevallanginfoDAO.updateFromReq(param);
            //[MM_CODE_DOM_INDIV] DELETE
            this.tcodedomindivDAO.deleteFromReq(param);
            //[MM_CODE_DOM_INDIV] INSERT
            this.tcodedomindivDAO.insertFromReq(param);

          } else if (reqType.equals("WFGB_D")) {//삭제인 경우
            //[MM_CODE_DOM] UPDATE
            this.tcodedomDAO.updateDelYn(param);
            //[MM_CODE_DOM_REQ] UPDATE
            this.tcodedomreqDAO.updateDelYnByCodedomid(param);

            //[MM_CODE_DOM_VAL_MAP] DELETE
            this.tcodedomvalmapDAO.deleteFromReq(param);

            //[MM_CODE_DOM_VAL_REL_REQ] DELETE
            this.tcodedomvalrelreqDAO.deleteFromSrcTrgcodevalForD(param);
            // Deletion marks the domain and its requests deleted, drops value mappings and
            // relations on both sides. Value, UDP and language rows are not touched in this
            // branch.
            this.tcodedomvalrelDAO.deleteFromSrccodevalForD(param);
            this.tcodedomvalrelDAO.deleteFromTrgcodevalForD(param);

          }


        }

    /**
     * 요청 정보(ID, REQ_DT, REQ_TP_CD)로 요청 상태를 변경한 뒤 본 테이블에 배포합니다.
     *
     * @param info 요청 HashMap
     * @throws Exception
     */
    @Override
    public void deployAdm(HashMap info) throws Exception {
      // Same flow as deploy, with id, date and type read from info under ID, REQ_DT and REQ_TP_CD.
      // It also calls updateApprstattpcd right after the END_DT step, and on updates uses
      // updateFromReqAdm for the domain row.
      String id = (String)info.get("ID");
      String reqDt = (String)info.get("REQ_DT");
      String reqType = (String)info.get("REQ_TP_CD");
      this.getDAO();

      //배포용 param
      HashMap param = new HashMap();
      param.put("CODE_DOM_ID", id);
      param.put("TRG_ID", id);
      param.put("REQ_DT", reqDt);
      param.put("END_DT", DateUtil.getToday());

      //이전 데이터 END_DT 적용
      this.tcodedomreqDAO.updatePrevEndDate(param);
      // Runs for every request type, before the type branch, right after the previous END_DT step.
      this.tcodedomreqDAO.updateApprstattpcd(param);

      // The addition path matches deploy: MNGM_ID is chosen first, then every main table is filled
      // from the request.
      if (reqType.equals("WFGB_I")) {//추가인 경우
        //[MM_CODE_DOM] INSERT
        param.put("MNGM_ID", this.tcodedomDAO.selectForMngmid(param));
        this.tcodedomDAO.insertFromReq(param);
        //[MM_CODE_DOM_VAL] INSERT
        this.tcodedomvalDAO.insertFromReq(param);
        //[MM_CODE_DOM_VAL_MAP] INSERT
        this.tcodedomvalmapDAO.insertFromReq(param);
        //[MM_UDP_VAL] INSERT
        this.tudpvalDAO.insertFromReq(param);
        // Code value UDP rows are copied apart from the domain UDP rows.
        this.tudpvalDAO.insertFromReqForCodeVal(param);
        //[MM_CODE_DOM_REQ] MNGM_ID UPDATE
        this.tcodedomreqDAO.updatemMngmid(param);

        //[MM_REL_OBJ] INSERT
        this.trelobjDAO.insertFromReq(param);
        //[MM_CODE_DOM_CMPD] INSERT
        this.tcodedomcmpdDAO.insertFromReq(param);
        //[MM_CODE_VAL_LANG_INFO] INSERT
        this.tcodevallanginfoDAO.insertFromReq(param);
        // Language rows are inserted and then updated, as in deploy.
        this.tcodevallanginfoDAO.updateFromReq(param);
        //[MM_CODE_DOM_INDIV] INSERT
        this.tcodedomindivDAO.insertFromReq(param);

      } else if (reqType.equals("WFGB_U")) {//업데이트인 경우

        //[MM_CODE_DOM_VAL] 삭제
        this.tcodedomvalDAO.deleteByChangeCodetpcd(param);

        //[MM_CODE_DOM] UPDATE
        this.tcodedomDAO.updateFromReqAdm(param);

        //[MM_CODE_DOM_VAL_REL] 삭제
        this.tcodedomvalrelreqDAO.deleteFromSrcTrgcodevalForU(param);
        // Relations are cleared on both sides before the value rows change, in the same order as
        // deploy.
        this.tcodedomvalrelDAO.deleteFromSrccodevalForU(param);
        this.tcodedomvalrelDAO.deleteFromTrgcodevalForU(param);

        //[MM_CODE_DOM_VAL] INSERT
        this.tcodedomvalDAO.insertFromReq(param);
        //[MM_CODE_DOM_VAL] UPDATE
        this.tcodedomvalDAO.updateFromReq(param);
        //[MM_CODE_DOM_VAL] DELETE
        this.tcodedomvalDAO.deleteFromReq(param);

        //[MM_CODE_DOM_VAL_MAP] DELETE
        this.tcodedomvalmapDAO.deleteFromReq(param);
        //[MM_CODE_DOM_VAL_MAP] INSERT
        this.tcodedomvalmapDAO.insertFromReq(param);

        //[MM_UDP_VAL] DELETE
        this.tudpvalDAO.deleteFromReq(param);
        //[MM_UDP_VAL] INSERT
        this.tudpvalDAO.insertFromReq(param);
        //[MM_UDP_VAL] DELETE - 코드값
        this.tudpvalDAO.deleteFromReqForCodeVal(param);
        //[MM_UDP_VAL] INSERT - 코드값
        this.tudpvalDAO.insertFromReqForCodeVal(param);

        //[MM_REL_OBJ] DELETE
        this.trelobjDAO.deleteFromReq(param);
        //[MM_REL_OBJ] INSERT
        this.trelobjDAO.insertFromReq(param);

        //[MM_CODE_DOM_CMPD] DELETE
        this.tcodedomcmpdDAO.deleteFromReq(param);
        //[MM_CODE_DOM_CMPD] INSERT
        this.tcodedomcmpdDAO.insertFromReq(param);
        //[MM_CODE_VAL_LANG_INFO] INSERT
        this.tcodevallanginfoDAO.insertFromReq(param);
        //[MM_CODE_VAL_LANG_INFO] UPDATE
        this.tcodevallanginfoDAO.updateFromReq(param);
        //[MM_CODE_DOM_INDIV] DELETE
        this.tcodedomindivDAO.deleteFromReq(param);
        //[MM_CODE_DOM_INDIV] INSERT
        this.tcodedomindivDAO.insertFromReq(param);

      } else if (reqType.equals("WFGB_D")) {//삭제인 경우
        //[MM_CODE_DOM] UPDATE
        this.tcodedomDAO.updateDelYn(param);
        //[MM_CODE_DOM_REQ] UPDATE
        this.tcodedomreqDAO.updateDelYnByCodedomid(param);

        //[MM_CODE_DOM_VAL_MAP] DELETE
        this.tcodedomvalmapDAO.deleteFromReq(param);

        //[MM_CODE_DOM_VAL_REL_REQ] DELETE
        this.tcodedomvalrelreqDAO.deleteFromSrcTrgcodevalForD(param);
        // Deletion flags rows and removes mappings and relations exactly as deploy does.
        this.tcodedomvalrelDAO.deleteFromSrccodevalForD(param);
        this.tcodedomvalrelDAO.deleteFromTrgcodevalForD(param);

      }


    }

    // SQL 조건 문자열에 넣을 값의 작은따옴표를 이스케이프
    private static String escapeSqlLiteral(Object value) {
      // Doubles each single quote so the value can sit inside a quoted SQL literal: a'b becomes
      // a''b. String.valueOf turns null into the text null.
      return String.valueOf(value).replace("'", "''");
    }
  }
