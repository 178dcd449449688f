/*
 * Takes term registration requests through an approval workflow. addReq reads request data, which
 * may hold one row or many. For new requests it runs a duplicate-name check through sameUtw and
 * checkSameUtw, then writes each row with insertReq into the request tables for the main row, type
 * codes, language names and meanings. deny and inApproval re-read a request row and write it back
 * with a new approval status. lastApprove(id, dba) removes the current master term for update and
 * delete requests, copies the request rows into the master tables and marks the request WFST_A. In
 * addReq and lastApprove all DAOs share one DBAssistant, while deny, inApproval, isEditable and
 * the three-argument setApproveStatus open their own DAO and close it in finally.
 */
package com.ixdevia.mm.server.datadic;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdDAO;
import com.ixdevia.mm.dao.utw.TutwdicDAO;
import com.ixdevia.mm.dao.utw.TutwlangnmDAO;
import com.ixdevia.mm.dao.utw.TutwlangnmreqDAO;
import com.ixdevia.mm.dao.utw.TutwmeanDAO;
import com.ixdevia.mm.dao.utw.TutwmeanreqDAO;
import com.ixdevia.mm.dao.utw.TutwreqDAO;
import com.ixdevia.mm.dao.utw.TutwtpmapDAO;
import com.ixdevia.mm.dao.utw.TutwtpmapreqDAO;
import com.ixdevia.mm.dao.workflow.TapprinfoDAO;
import com.ixdevia.mm.server.workflow.IWorkItem;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * <pre>
 * UTW WorkItem Manager Class
 * </pre>
 */
public class UTWWorkItem implements IWorkItem {

  /**
   * <pre>
   * 용어 등록 요청 처리.
   * 신규(WFGB_I) 요청이면 동일 용어를 검사한 후 요청 테이블에 등록한다.
   * 복수건이면 행마다 결과(ID, ERROR, LINE)를 돌려준다.
   * </pre>
   */
  public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba)
      throws Exception {
    System.out.println( "@@@@@@@@@@@@@@@@@ UTWWorkItem.java  info ==> " + info ) ;

    TutwDAO             tutwDAO         = null ;
    TutwreqDAO          tutwreqDAO      = null ;
    TutwtpmapreqDAO     tutwtpmapreqDAO = null ; 
    TutwlangnmreqDAO    tutwlangnmreqDAO= null ;
    TutwmeanreqDAO      tutwmeanreqDAO  = null ;
    TutwcmpdDAO         tutwcmpdDAO     = null ;
    TutwdicDAO          tutwdicDAO      = null ;
    String              utwId           = null ;
    HashMap[]           result          = null ; 

    try {

      // All seven DAOs are built on the caller's DBAssistant, so every insert for every row goes
      // through that one assistant. Nothing in this method commits or closes it.
      tutwDAO           = new TutwDAO( dba ) ;
      tutwreqDAO        = new TutwreqDAO( dba ) ;
      tutwtpmapreqDAO   = new TutwtpmapreqDAO( dba ) ;
      tutwlangnmreqDAO  = new TutwlangnmreqDAO( dba ) ;
      tutwcmpdDAO       = new TutwcmpdDAO( dba ) ;
      tutwmeanreqDAO    = new TutwmeanreqDAO( dba ) ;
      tutwdicDAO        = new TutwdicDAO( dba ) ;

      // ------------------------------------------------------------------
      // 사전 준비, 기본언어 및 insert시 동일조건 검사
      // ------------------------------------------------------------------
      String langCd = this.getDefaultLangCd( info, tutwdicDAO ) ;
      ArrayHelper ah = new ArrayHelper() ;
      Object      enAbbrs   = info.get( "EN_ABBR" ) ;
      Object      utwIds    = null ;

      // TRG_ID takes precedence over UTW_ID as the source of target ids. When both are null or
      // empty, utwIds stays null and each row's TRG_ID stays null unless the duplicate check fills
      // it.
      if ( info.get( "TRG_ID") != null 
           && !"".equals( info.get( "TRG_ID" ) ) ) {
        utwIds = info.get( "TRG_ID" ) ;
      } else if ( info.get( "UTW_ID") != null 
           && !"".equals( info.get( "UTW_ID" ) ) ) {
        utwIds = info.get( "UTW_ID" ) ;
      }

      // ------------------------------------------------------------------
      // 복수건이면, 
      // ------------------------------------------------------------------
      if ( ah.isArray( enAbbrs ) ) {
        // One param map is reused for every row. Each iteration overwrites every key it uses, so
        // REQ_TP_CD, TRG_ID and the flags changed by the duplicate check for one row do not leak
        // into the next. It never carries UTW_ID, so insertReq uses TRG_ID when set and otherwise
        // generates a new id.
        HashMap     param        = new HashMap() ;
        Object[]    enAbbrArray  = ah.fetchArrayOfArray( enAbbrs ) ;
        Object[]    utwDescArray = ah.fetchArrayOfArray( info.get( "UTW_DESC" ) ) ; 
        Object[]    utwRstrYnArray = info.get( "UTW_RSTR_YN" ) == null ? null : ah.fetchArrayOfArray( info.get( "UTW_RSTR_YN" ) ) ; 
        Object[]    delYnArray   = info.get( "DEL_YN" ) == null ? null : ah.fetchArrayOfArray( info.get( "DEL_YN" ) ) ;
        Object[]    utwDefArray  = info.get( "UTW_DEF" ) == null ? null : ah.fetchArrayOfArray( info.get( "UTW_DEF" ) ) ;
        Object[]    utwTpCdArray = ah.fetchArrayOfArray( info.get( "UTW_TP_CD" ) ) ; 
        Object[]    utwNmArray   = ah.fetchArrayOfArray( info.get( "UTW_NM" ) ) ;
        Object[]    langCdArray  = ah.fetchArrayOfArray( info.get( "LANG_CD" ) ) ;
        System.out.println( "MEAN_TP_CD" );
        Object[]    meanTpCdArray = ah.fetchArrayOfArray( info.get( "MEAN_TP_CD" ) ) ;
        Object[]    utwDlgtIdArray = ah.fetchArrayOfArray( info.get( "UTW_DLGT_ID" ) ) ;
        Object[]    utwIdArray   = ah.fetchArrayOfArray( utwIds ) ;
        
        // One result slot per EN_ABBR entry, filled in row order.
        result            = new HashMap[ enAbbrArray.length ] ;
        
        // ------------------------------------------------------------------
        // insertReq시 동일기록이 있다면, 메세지 리턴
        // ------------------------------------------------------------------      
        for ( int i = 0 ; i < enAbbrArray.length ; i++ ) {
          param.put( "EN_ABBR", enAbbrArray[ i ] ) ;
          param.put( "REQ_TP_CD", info.get( "REQ_TP_CD" ) ) ;
          param.put( "UTW_DESC", utwDescArray[ i ] ) ;
          param.put( "UTW_DIC_ID", info.get( "UTW_DIC_ID" ) ) ;
          // The Y/N flags default to "N" when the row's value is missing, null or empty. UTW_DEF
          // and TRG_ID default to null instead.
          param.put( "UTW_RSTR_YN", utwRstrYnArray != null 
                                      && utwRstrYnArray[ i ] != null 
                                      && !"".equals( utwRstrYnArray[ i ] ) ?
                                          utwRstrYnArray[ i ] : "N" ) ;
          param.put( "DEL_YN", delYnArray != null 
                                  && delYnArray[ i ] != null 
                                  && !"".equals( delYnArray[ i ] ) ?
                                      delYnArray[ i ] : "N" ) ;
          param.put( "UTW_DEF", utwDefArray != null 
                                  && utwDefArray[ i ] != null  
                                  && !"".equals( utwDefArray[ i ] ) ?
                                      utwDefArray[ i ] : null  ) ;
          param.put( "UTW_TP_CD", utwTpCdArray[ i ] ) ;
          param.put( "UTW_NM", utwNmArray[ i ] );
          
          param.put( "LANG_CD", langCdArray[ i ] ) ;
          param.put( "MEAN_TP_CD",  meanTpCdArray == null ? 
                                                   null    :  meanTpCdArray[ i ] ) ;
          param.put( "UTW_DLGT_ID", utwDlgtIdArray == null ? 
                                                        null   : utwDlgtIdArray[ i ] ) ;
          param.put( "TRG_ID", utwIdArray != null 
                                    && utwIdArray[ i ] != null 
                                    && !"".equals( utwIdArray[ i ] ) ?
                                        utwIdArray[ i ] : null );
          param.put( "CRE_ID", info.get("SESS_USER_ID" ) ) ;
          param.put( "SESS_LANG_TYPE", info.get( "SESS_LANG_TYPE" ) ) ;

          try {
            result[ i ]      = new HashMap() ;

            // Only new requests (WFGB_I) are duplicate-checked. A non-empty ERROR from sameUtw
            // means a deleted or restricted term with this name exists. The row is then turned
            // into an update (WFGB_U) of that term's ID. Example: the name matches a term with
            // DEL_YN Y. ERROR gets the restore message, REQ_TP_CD becomes WFGB_U, and TRG_ID
            // becomes the existing UTW_ID. insertReq then files the request under that id. An
            // active duplicate makes checkSameUtw throw, which is caught below.
            if ( "WFGB_I".equals( param.get( "REQ_TP_CD" ) ) ) {
              HashMap   chk    = sameUtw( param, tutwDAO, langCd ) ;    // 동일한 단어가 있는지 체크
              result[ i ].put( "ERROR", chk.get("ERROR") ) ;
              param.put( "REQ_TP_CD", (chk.get("ERROR") != null && !"".equals(chk.get("ERROR")) ) ? "WFGB_U" : param.get( "REQ_TP_CD" ) ) ;
              param.put( "TRG_ID",    (chk.get("ERROR") != null && !"".equals(chk.get("ERROR")) ) ? chk.get("ID")    : param.get( "TRG_ID" ) ) ;
            }

            utwId      = insertReq ( reqDate, param, tutwDAO, tutwreqDAO,
                                     tutwtpmapreqDAO, tutwlangnmreqDAO, tutwmeanreqDAO,
                                     tutwcmpdDAO ) ;
            result[ i ].put( "ID",  utwId ) ;

            // An empty ERROR is turned into null. A success has a null ERROR. A restore notice has
            // a non-null ERROR and a non-null ID. A failure has a non-null ERROR and a null ID.
            result[ i ].put( "ERROR", (result[ i ].get("ERROR") != null && !"".equals(result[ i ].get("ERROR")) ) ? result[ i ].get("ERROR") : null ) ;
            // LINE is the zero-based row index as a string, while the single-row path always
            // reports "1".
            result[ i ].put("LINE", i+"") ;
          } catch ( Exception e ) {
            System.out.println( "UTWWorkItem.addReq.ERROR ==> " + e.getMessage() ) ;
            System.out.println( "UTWWorkItem.addReq.LINE ==> " + i ) ;
            e.printStackTrace() ;
            result[ i ].put( "ID",  null ) ;
            result[ i ].put( "ERROR", e.getMessage() ) ;
            result[ i ].put("LINE", i+"") ;
          }
        }
        return result ;
      }
      
      // ---------------------------------------------------------------
      // 단건일때
      // ---------------------------------------------------------------
      result            = new HashMap[ 1 ] ;
      result[ 0 ]       = new HashMap() ;
      try {
        if ( "WFGB_I".equals( info.get( "REQ_TP_CD")  ) ) {
          HashMap   chk   = sameUtw( info, tutwDAO, langCd ) ;    // 동일한 단어가 있는지 체크
          result[ 0 ].put( "ERROR", chk.get("ERROR") ) ;						// 단건일때, 에러메세지 넘김
          info.put( "REQ_TP_CD", (chk.get("ERROR") != null && !"".equals(chk.get("ERROR")) ) ? "WFGB_U" : info.get( "REQ_TP_CD" ) ) ;
          info.put( "TRG_ID",       (chk.get("ERROR") != null && !"".equals(chk.get("ERROR")) ) ? chk.get("ID")     : info.get( "TRG_ID" ) ) ;
        }
        utwId   = insertReq ( reqDate, info, tutwDAO, tutwreqDAO,
                                    tutwtpmapreqDAO, tutwlangnmreqDAO, tutwmeanreqDAO,
                                    tutwcmpdDAO ) ;
        result[ 0 ].put( "ID",  utwId ) ;
        result[ 0 ].put( "ERROR", (result[ 0 ].get("ERROR") != null && !"".equals(result[ 0 ].get("ERROR")) ) ? result[ 0 ].get("ERROR") : null ) ;
        result[ 0 ].put( "LINE", "1" ) ;
      } catch (Exception e ) {
        result[ 0 ].put( "ID",  null ) ;
        result[ 0 ].put( "ERROR", e.getMessage() ) ;
        result[ 0 ].put( "LINE", "1" ) ;
      }
      return result ;
    } catch ( Exception e ) {
      throw e ;
    }
  }
  
  // ---------------------------------------------------------------
  // GET DEFAULT LANGUAGE CODE
  // ---------------------------------------------------------------
  private String getDefaultLangCd( HashMap param, TutwdicDAO tutwdicDAO )
    throws Exception {
    // info is used directly as the key map for the dictionary lookup. The first row's LANG_CD is
    // returned, or "" when nothing matches. With "", the multi-language branch of sameUtw matches
    // no entry and returns an empty map, which addReq treats as no duplicate.
    CacheResultSet rs     = tutwdicDAO.findByPrimaryKey( param ) ;
    String         langCd = "" ;
    
    if ( rs.next() ) {
      langCd = rs.getString( "LANG_CD" ) ;
    }
    return langCd ;
  }
  
  // ---------------------------------------------------------------
  // CHECK SAME WORD
  // ---------------------------------------------------------------
  /**
   * <pre>
   * SAME UTW
   * 
   * 다국어로 넘어온 경우 기본언어에 해당하는 용어명으로 동일 용어를 검사한다.
   * 리턴되는 POJO의 ERROR 항목 체크하여 특정 행위 취함.
   * </pre>
   * @param info
   * @param utwDAO
   * @param langCd
   * @return
   * @throws Exception
   */
  private HashMap sameUtw( HashMap info, TutwDAO utwDAO, String langCd )
      throws Exception {
                        
    // When UTW_NM is an array, only entries whose LANG_CD equals the dictionary's default language
    // are checked. Example: names [A, B] with languages [L1, L2] and default L1 means only A is
    // checked. If several entries match, the result of the last one is returned. If none match,
    // the map is empty and has no ERROR key.
    Object           utwNms     = info.get( "UTW_NM" ) ;
    ArrayHelper      ah         = new ArrayHelper() ;
    HashMap          result     = new HashMap() ;
    
    try {
      // ---------------------------------------------------------------------
      // 다국어로 get된경우...
      // ---------------------------------------------------------------------
      if ( ah.isArray( utwNms ) ) {
        Object[]    utwNmArray    = ah.fetchArrayOfArray( utwNms ) ;
        Object[]    langCdArray   = ah.fetchArrayOfArray( info.get( "LANG_CD" ) ) ;

        // -------------------------------------------------------------------
        // 기본언어에 해당하면, 변경 메세지..
        // -------------------------------------------------------------------
        for ( int i = 0 ; 
              utwNmArray != null && i < utwNmArray.length ; 
              i++ ) {
          // langCdArray is indexed with the name index, so it must be at least as long as the name
          // array.
          if ( langCd.equals( langCdArray[ i ] ) ) {
            HashMap   checkParam  = new HashMap() ;
            checkParam.put( "UTW_NM",      utwNmArray[ i ] ) ;
            checkParam.put( "EN_ABBR",     info.get( "EN_ABBR" ) ) ;
            checkParam.put( "UTW_DIC_ID",  info.get( "UTW_DIC_ID") ) ;
            checkParam.put( "SESS_LANG_TYPE", info.get( "SESS_LANG_TYPE" ) ) ;
            // Flag resets made by checkSameUtw land in checkParam, not in info.
            result = checkSameUtw( checkParam, utwDAO ) ;
          }
        }
      // ---------------------------------------------------------------------
      // default 언어만 get된경우....
      // ---------------------------------------------------------------------
      } else {
        // A single name checks info itself, so the flag resets made by checkSameUtw land directly
        // in the request map that insertReq will write.
        result   = checkSameUtw( info, utwDAO ) ;
      }
      return result ;
    } catch ( Exception e ) {
      throw e ;
    }
  }
  
  /**
   * <pre>
   * usage on sameUtw Method
   * 동일 용어가 삭제 또는 사용제한 상태이면 복구 메세지를 ERROR 항목으로 넘기고,
   * 그렇지 않은 동일 용어가 있으면 예외를 던진다.
   * </pre>
   * 
   * @param param
   * @param utwDAO
   * @return
   * @throws Exception
   */        
  private HashMap checkSameUtw( HashMap param, TutwDAO utwDAO )
    throws Exception {
    
    // Only the first row of the name and abbreviation lookup is examined. With no row, ERROR is ""
    // and no ID is set. A restricted term gives SMSG_UT008. A deleted term gives SMSG_UT007; this
    // check runs second, so it wins when both flags are Y. A match with neither flag throws
    // SMSG_UT009.
    CacheResultSet  rs        = utwDAO.findByUtwNmAndEnFullNm( param ) ;
    String          msg       = "" ;
    HashMap         result    = new HashMap() ;
    
    System.out.println( "row cnt===" + rs.getRowCount() ) ;
    if ( rs.next() ) {
      
      String  utwId     = rs.getString( "UTW_ID" );
      String  utwNm     = rs.getString( "UTW_NM" );
      String  enAbbr    = rs.getString( "EN_ABBR" );
      String  delYn     = rs.getString( "DEL_YN" ) ;
      String  utwRstrYn = rs.getString( "UTW_RSTR_YN" ) ;
      
      // The message argument is the stored name followed by the abbreviation in parentheses, for
      // example NAME(ABBR), or NAME() when the abbreviation is null.
      String  mParam[] = { utwNm + "(" + (enAbbr == null ? "" : enAbbr) + ")" } ;
      System.out.println( "ERROR===" + utwId ) ;
      if ( "Y".equals( utwRstrYn ) ) {
        msg = MessageHandler.getInstance().getMessage( "SMSG_UT008", 
                              (String)param.get("SESS_LANG_TYPE"), mParam ) ;
        // Resetting the flag in param means a restored term is requested as active again, but only
        // when param is the map later passed to insertReq.
        param.put( "UTW_RSTR_YN", "N" ) ;
      }
      if ( "Y".equals( delYn ) ) {
        msg = MessageHandler.getInstance().getMessage( "SMSG_UT007", 
                              (String)param.get("SESS_LANG_TYPE"), mParam ) ;
        param.put( "DEL_YN", "N" ) ;
      }
      
      System.out.println( "UTWWorkItem.checkSameUtw ==> " +
            MessageHandler.getInstance().getMessage( "SMSG_UT009", 
                    (String)param.get("SESS_LANG_TYPE"), mParam ) ) ;
      
      if ( "".equals(msg) ) {
        throw new Exception( 
               MessageHandler.getInstance().getMessage( "SMSG_UT009", 
                  (String)param.get("SESS_LANG_TYPE"), mParam ) ) ;
      }
      // ID is set only on the restore path, because the active-duplicate path has already thrown.
      // ERROR is always set, with "" meaning no match.
      result.put( "ID", utwId ) ;
    }
    result.put( "ERROR", msg ) ;
    return result ;
  }
  
  /** 
   * <pre>
   * add word into reqTable
   * </pre>
   * 
   * @param reqDate
   * @param info
   * @param utwDAO
   * @param utwreqDAO
   * @param utwtpmapreqDAO
   * @param utwlangnmreqDAO
   * @param utwmeanreqDAO
   * @param utwcmpdDAO
   * @return
   * @throws Exception
   */
  public String insertReq(String reqDate, HashMap info, TutwDAO utwDAO,
                        TutwreqDAO utwreqDAO, TutwtpmapreqDAO utwtpmapreqDAO,
                        TutwlangnmreqDAO utwlangnmreqDAO, TutwmeanreqDAO utwmeanreqDAO,
                        TutwcmpdDAO utwcmpdDAO
                        )
      throws Exception {
                                        
    String            utwId      = null ;

    try {

      UUIDHexGenerator  gen       = new UUIDHexGenerator() ;

      // The id is chosen in order: TRG_ID, then UTW_ID, then a freshly generated hex UUID string
      // for a brand-new term.
      if ( info.get( "TRG_ID") != null 
           && !"".equals( info.get( "TRG_ID" ) ) ) {
        utwId = (String)info.get( "TRG_ID" ) ;
      } else if ( info.get( "UTW_ID") != null 
           && !"".equals( info.get( "UTW_ID" ) ) ) {
        utwId = (String)info.get( "UTW_ID" ) ;
      } else {
        utwId = gen.generate().toString() ;
      }
      
      HashMap   param    = null ;

      // ---------------------------------------------------------------------
      // INSERT TUTWREQ
      // ---------------------------------------------------------------------
      int  mapCmpdCnt  = this.getMapCmpdCnt( utwId, utwcmpdDAO ) ;
      String[]        isExistUtw = null ;
      
      // A term that has compound rows (count above 0) is guarded. A delete request is rejected
      // with SMSG_UT002. An update must keep the stored EN_ABBR or fail with SMSG_UT003.
      // getExistUtw also supplies the stored name and language for the rename check further down.
      // New requests are not guarded here, and isExistUtw stays null for them.
      if ( mapCmpdCnt > 0 ) {
        if ( "WFGB_U".equals( info.get( "REQ_TP_CD" ) ) 
             || "WFGB_D".equals( info.get( "REQ_TP_CD" ) ) ) {
          isExistUtw = getExistUtw( utwId, utwDAO ) ;
          
          if ( "WFGB_D".equals( info.get( "REQ_TP_CD" ) ) ) {
            throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_UT002",
                                   (String)info.get( "SESS_LANG_TYPE" ) ) ) ;
          } else if ( !isExistUtw[ 0 ].equals( info.get("EN_ABBR") ) ) {
            throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_UT003",
                                   (String)info.get( "SESS_LANG_TYPE" ) ) ) ;
          }
        }
      }
      
      // This builds the request row. CRE_ID prefers SESS_USER_ID over CRE_ID. CRE_DT and REQ_DT
      // both take reqDate. The status starts as WFST_B and END_DT as null. UTW_RSTR_YN becomes "N"
      // only when null, while DEL_YN becomes "N" when null or empty.
      param           = new HashMap() ;
      param.put( "EN_ABBR", info.get( "EN_ABBR" ) ) ;
      param.put( "REQ_TP_CD", info.get( "REQ_TP_CD" ) ) ;
      param.put( "UTW_DESC", info.get( "UTW_DESC" ) ) ;
      param.put( "CRE_ID", info.get( "SESS_USER_ID" ) == null ? info.get( "CRE_ID" )  : info.get( "SESS_USER_ID" ) ) ;
      param.put( "CRE_DT", reqDate ) ;
      param.put( "UTW_DIC_ID", info.get( "UTW_DIC_ID" ) ) ;
      param.put( "UTW_RSTR_YN", info.get( "UTW_RSTR_YN") == null ? "N" : info.get( "UTW_RSTR_YN" ) ) ;
      param.put( "END_DT", null ) ;
      param.put( "REQ_DT", reqDate ) ;
      param.put( "APPR_STAT_TP_CD", "WFST_B" ) ;
      param.put( "UTW_ID", utwId ) ;
      param.put( "DEL_YN", (info.get( "DEL_YN") != null 
                            && !"".equals(info.get( "DEL_YN") ) ) ? info.get( "DEL_YN") : "N" ) ;
      param.put( "UTW_DEF", info.get( "UTW_DEF") ) ;
      // UTW_ID with REQ_DT is the pair that deny, inApproval and lastApprove later use to find
      // this request.
      utwreqDAO.insert( param ) ;
      
      
      // ---------------------------------------------------------------------
      // INSERT TUTWTPMAP
      // ---------------------------------------------------------------------
      Object  utwTpCds  = info.get( "UTW_TP_CD" ) ;

      // The type codes are inserted before the names and meanings. If a later step throws, these
      // rows and the main request row have already gone through the shared DAOs.
      this.registUtwTpMap( utwId, reqDate, utwTpCds, utwtpmapreqDAO ) ; 


      // ---------------------------------------------------------------------
      // INSERT TUTWLANGNM
      // ---------------------------------------------------------------------
      Object     utwNms    = info.get( "UTW_NM" ) ;
      Object     langCds   = info.get( "LANG_CD" ) ;
      
      // Updates to a term with compound rows use the overload that forbids changing the name in
      // the stored language. Every other request uses the plain overload.
      if ( mapCmpdCnt > 0
           && ( "WFGB_U".equals( info.get( "REQ_TP_CD" ) ) 
                || "WFGB_D".equals( info.get( "REQ_TP_CD" ) ) ) ) {
        if ( "WFGB_D".equals( info.get( "REQ_TP_CD" ) ) ) {
          throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_UT002",
                                 (String)info.get( "SESS_LANG_TYPE" ) ) ) ;
        } else {
          this.registUtwNmLang( utwId, reqDate, langCds, utwNms, 
                            utwlangnmreqDAO, isExistUtw ) ;
        }
      } else {
        this.registUtwNmLang( utwId, reqDate, langCds, utwNms, utwlangnmreqDAO ) ;
      }

      // ---------------------------------------------------------------------
      // REGIST TUTWMEANREQ
      // ---------------------------------------------------------------------
      Object     meanTpCds   = info.get( "MEAN_TP_CD" ) ;
      Object     utwDlgtIds  = info.get( "UTW_DLGT_ID" ) ;
      
      ArrayHelper ah =  new ArrayHelper() ;
      
      // Meanings are inserted per entry only when both values are arrays and pass validCntCheck.
      // Entries with a null or empty delegate id are skipped. Example: MEAN_TP_CD [M1, M2] with
      // UTW_DLGT_ID [D1, ""] inserts only (M1, D1). Otherwise both are treated as single values,
      // and a row is inserted only when UTW_DLGT_ID is non-empty.
      if ( ah.isArray( meanTpCds )
           && ah.isArray( utwDlgtIds ) 
           && ah.validCntCheck( meanTpCds ) 
           && ah.validCntCheck( utwDlgtIds )
           ) {
        Object[]    meanTpCdArray  = ah.fetchArrayOfArray( meanTpCds ) ;
        Object[]    utwDlgtIdArray = ah.fetchArrayOfArray( utwDlgtIds ) ;
        
        for ( int i = 0 ; i < meanTpCdArray.length ; i++ ) {
          // Both arrays are walked by the meaning-type length and cast to String, so UTW_DLGT_ID
          // must have at least as many entries.
          String  utwDlgtId   = (String)utwDlgtIdArray[ i ] ;
          String  meanTpCd    = (String)meanTpCdArray[ i ] ;

          if ( utwDlgtId != null && !"".equals( utwDlgtId ) )  {
            param    = new HashMap() ;
            param.put( "MEAN_TP_CD", meanTpCd ) ;
            param.put( "UTW_DLGT_ID", utwDlgtId ) ;
            param.put( "UTW_ID", utwId ) ;
            param.put( "REQ_DT", reqDate ) ;
            this.registUtwMeanReq( param, utwmeanreqDAO ) ;
          }
        }
      } else {
        // 단건일때
        if ( utwDlgtIds != null && !"".equals( utwDlgtIds ) )  {
          param =  new HashMap() ;
          param.put( "MEAN_TP_CD", meanTpCds ) ;
          param.put( "UTW_DLGT_ID", utwDlgtIds ) ;
          param.put( "UTW_ID", utwId ) ;
          param.put( "REQ_DT", reqDate ) ;
          this.registUtwMeanReq( param, utwmeanreqDAO ) ;
        }
      }
      return utwId ;
    } catch ( Exception e ) {
      throw e ;
    }
  }
  
  /**
   * Returns a three-element array: EN_ABBR, UTW_NM and LANG_CD, taken from the first row of the
   * term joined with its language names. A missing term throws SMSG_UT004.
   */
  private String[] getExistUtw( String utwId, TutwDAO utwDAO )
      throws Exception {
    HashMap   pk        = new HashMap() ;
    pk.put( "UTW_ID", utwId ) ;
    CacheResultSet  rs  = utwDAO.findWithLangNmByPrimaryKey( pk ) ;
    String[]  result    = new String[ 3 ] ;
    
    if ( rs.next() ) {
      result[ 0 ] = rs.getString( "EN_ABBR" ) ;
      result[ 1 ] = rs.getString( "UTW_NM" ) ;
      result[ 2 ] = rs.getString( "LANG_CD" ) ;
    } else {
      throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_UT004", "ko-KR" ) ) ;
    }
    return result ;
  }

  /**
   * <pre>
   * 반려처리
   * </pre>
   */
  public void deny(String[][] id) throws Exception {
    // Each id entry is a [UTW_ID, REQ_DT] pair. The stored request is re-read and written back
    // with APPR_STAT_TP_CD WFST_D, and its other columns are copied into the update map. A missing
    // request throws SMSG_WF001 and stops the loop. Pairs already processed stay updated.
    TutwreqDAO     tutwreqDAO = null ;
    try {
      tutwreqDAO  = new TutwreqDAO() ;

      for ( int i = 0 ; i < id.length ; i++ ) {
        String      utwId   = id[ i ][ 0 ] ;
        String      reqDt   = id[ i ][ 1 ] ;
        HashMap     param   = new HashMap() ;
        
        param.put( "UTW_ID", utwId ) ;
        param.put( "REQ_DT", reqDt ) ;
        
        CacheResultSet  result = tutwreqDAO.findByPrimaryKey( param ) ;
        
        if ( result.next() ) {
          param.put( "REQ_TP_CD", result.getString( "REQ_TP_CD" ) ) ;
          param.put( "EN_ABBR", result.getString( "EN_ABBR" ) ) ;
          param.put( "UTW_DESC", result.getString( "UTW_DESC" ) ) ;
          param.put( "CRE_ID", result.getString( "CRE_ID" ) ) ;
          param.put( "CRE_DT", result.getString( "CRE_DT" ) ) ;
          param.put( "UTW_RSTR_YN", result.getString( "UTW_RSTR_YN" ) ) ;
          param.put( "APPR_STAT_TP_CD", "WFST_D" ) ;
          param.put( "UTW_DIC_ID", result.getString( "UTW_DIC_ID" ) ) ;
          param.put( "END_DT", result.getString( "END_DT") ) ;
          param.put( "DEL_YN", result.getString( "DEL_YN") ) ;
          param.put( "UTW_DEF", result.getString( "UTW_DEF") ) ;
          tutwreqDAO.update( param ) ;
        } else {
          throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_WF001", "ko-KR" ) ) ;
        }
      }
    } catch ( Exception e ) {
      throw e ;
    } finally {
      tutwreqDAO.close() ;
    }
  }

  /**
   * <pre>
   * 결재중 처리
   * You must finish to LastApprove
   * </pre>
   */
  public void inApproval(String[][] id) throws Exception {
    // Same flow as deny, but the status written is WFST_I. The DAO is created here and closed in
    // finally.
    TutwreqDAO     tutwreqDAO = null ;
    try {
      tutwreqDAO  = new TutwreqDAO() ;

      for ( int i = 0 ; i < id.length ; i++ ) {
        String      utwId   = id[ i ][ 0 ] ;
        String      reqDt   = id[ i ][ 1 ] ;
        HashMap     param   = new HashMap() ;
        
        param.put( "UTW_ID", utwId ) ;
        param.put( "REQ_DT", reqDt ) ;
        
        CacheResultSet  result = tutwreqDAO.findByPrimaryKey( param ) ;
        
        if ( result.next() ) {
          param.put( "REQ_TP_CD", result.getString( "REQ_TP_CD" ) ) ;
          param.put( "EN_ABBR", result.getString( "EN_ABBR" ) ) ;
          param.put( "UTW_DESC", result.getString( "UTW_DESC" ) ) ;
          param.put( "CRE_ID", result.getString( "CRE_ID" ) ) ;
          param.put( "CRE_DT", result.getString( "CRE_DT" ) ) ;
          param.put( "UTW_RSTR_YN", result.getString( "UTW_RSTR_YN" ) ) ;
          param.put( "APPR_STAT_TP_CD", "WFST_I" ) ;
          param.put( "UTW_DIC_ID", result.getString( "UTW_DIC_ID" ) ) ;
          param.put( "END_DT", result.getString( "END_DT") ) ;
          param.put( "DEL_YN", result.getString( "DEL_YN") ) ;
          tutwreqDAO.update( param ) ;
        } else {
          throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_WF001", "ko-KR" ) ) ;
        }
      }
    } catch ( Exception e ) {
      throw e ;
    } finally {
      tutwreqDAO.close() ;
    }
  }
  
  /**
   * 비어 있음. 최종 승인은 DBAssistant 를 받는 lastApprove 에서 처리한다.
   */
  public void lastApprove(String[][] id) throws Exception {
  }
  
  /**
   * <pre>
   * 최종 승인처리
   * </pre>
   */
  public HashMap[] lastApprove( String[][] id, DBAssistant dba ) 
      throws Exception {
    TutwreqDAO      tutwreqDAO = null ;
    TutwDAO         tutwDAO    = null ;
    TutwlangnmDAO   tutwlangnmDAO = null ;
    TutwtpmapDAO    tutwtpmapDAO  = null ;
    TutwmeanDAO     tutwmeanDAO   = null ;
    TutwmeanreqDAO  tutwmeanreqDAO   = null ;
    HashMap[]       result        = null ;
    
    try {
      // The request DAO's DBAssistant is read back and handed to the other DAOs. Removal, copying
      // and the status update for each id therefore all go through one assistant.
      tutwreqDAO  = new TutwreqDAO( dba ) ;
      
      dba = tutwreqDAO.getDBAssistant() ; 	// 여기서 dba를 받아온 후 나머지 DAO 설정
      tutwDAO         = new TutwDAO( dba ) ;
      tutwlangnmDAO   = new TutwlangnmDAO( dba ) ;
      tutwtpmapDAO    = new TutwtpmapDAO( dba ) ;
      tutwmeanDAO     = new TutwmeanDAO( dba ) ;
      tutwmeanreqDAO  = new TutwmeanreqDAO( dba ) ;
      
      // A null id gives an empty result array instead of an exception.
      result          = new HashMap[ id != null ? id.length : 0 ] ;

      for ( int i = 0 ; id != null && i < id.length ; i++ ) {
        String      utwId         = id[ i ][ 0 ] ;
        String      reqDt         = id[ i ][ 1 ] ;
        
        // The status becomes WFST_A only at the end, once the rows are migrated.
        HashMap     reqPK  = new HashMap() ;
        reqPK.put( "UTW_ID", utwId ) ;
        reqPK.put( "REQ_DT", reqDt ) ;
        result[ i ]           = new HashMap() ;
        CacheResultSet      reqIdList   = tutwreqDAO.findByPrimaryKey( reqPK ) ;
        
        // WFGB_I only copies the request rows. WFGB_U and WFGB_D first remove the current master
        // term, and a delete request then runs the same copy steps. Other types get SMSG_WF003 and
        // are skipped. Any failing step records ERROR and ID and the loop continues; steps already
        // run for that id are not undone here. A successful id leaves an empty map.
        if ( reqIdList.next() ) {
          try {
            String      reqTpCd     = reqIdList.getString( "REQ_TP_CD" ) ;
            if ( "WFGB_I".equals( reqTpCd ) ) {
              // 신규 등록은 기존 용어를 지우지 않음
            } else if ( "WFGB_U".equals( reqTpCd ) ||
                        "WFGB_D".equals( reqTpCd ) ) {
              removeAsIsUtw( utwId, reqDt, tutwDAO, tutwreqDAO, tutwtpmapDAO, 
                          tutwlangnmDAO, tutwmeanDAO ) ;
            } else {
              String      msg             = MessageHandler.getInstance().getMessage( "SMSG_WF003", "ko-KR" ) ;
              result[ i ].put( "ERROR", msg ) ;
              result[ i ].put( "ID", utwId ) ;
              continue ;
            }
            // The copies run in a fixed order: main row, type map, names, meanings. Only after all
            // four succeed is the request marked WFST_A, so a failed id keeps its previous status.
            migUtwReqToMaster( utwId, reqDt, tutwDAO ) ;
            migUtwTpMapReqToMaster( utwId, reqDt, tutwtpmapDAO ) ;
            migUtwLangNmReqToMaster( utwId, reqDt, tutwlangnmDAO ) ;
            migUtwMeanReqToMaster( utwId, reqDt, tutwmeanreqDAO, tutwmeanDAO ) ;
            setApproveStatus( utwId, reqDt, "WFST_A", tutwreqDAO ) ;
          } catch ( Exception ee ) {
          	System.out.println( "error message == " + ee.getMessage() ) ;
            result[ i ].put( "ERROR", ee.getMessage() ) ;
            result[ i ].put( "ID", utwId ) ;
          }
        } else {
          String      msg             = MessageHandler.getInstance().getMessage( "SMSG_WF001", "ko-KR" ) ;
          System.out.println( "error message == " + msg ) ;
          result[ i ].put( "ERROR", msg ) ;
          result[ i ].put( "ID", utwId ) ;
        }
      }
      return result ;
    } catch ( Exception e ) {
      throw e ;
    }
  }
  /**
   * <pre>
   * get COMPOUND 
   * if no compound word, return 0
   * </pre>
   * 
   * @param utwId
   * @param utwcmpdDAO
   * @return
   * @throws Exception
   */      
  private int getMapCmpdCnt( String utwId, TutwcmpdDAO utwcmpdDAO) throws Exception {
    // The count is the number of compound-table rows for UTW_ID, read from the cached result's row
    // count. Zero means the term appears in no compound.
    HashMap         param = new HashMap() ;
    param.put( "UTW_ID", utwId ) ;
    CacheResultSet  rs    = utwcmpdDAO.findByUtwId( param ) ;
    return rs.getRowCount() ;
  }

  /**
   * 결재자가 해당 결제에 대하여 수정 가능한지의 유무를 결재 상태로 판별함.
   */
  public boolean isEditable(String loginUserId, HashMap info)
      throws Exception {

    // Looks up this approver's entry by REQ_DT, TRG_ID, TRG_TP_CD and APPR_ID. Editing is allowed
    // only while its status is WFST_B. A missing entry throws SMSG_WF004. The final true is
    // reached only when the status check passes.
    TapprinfoDAO      tapprinfoDAO  = null ;

    try {
      tapprinfoDAO  = new TapprinfoDAO() ;
      HashMap         param         = new HashMap() ;
      
      param.put( "REQ_DT", info.get( "REQ_DT" ) ) ;
      param.put( "TRG_ID", info.get( "TRG_ID" ) ) ;
      param.put( "TRG_TP_CD", info.get( "TRG_TP_CD" ) ) ;
      param.put( "APPR_ID", loginUserId ) ;

      CacheResultSet  rs  = tapprinfoDAO.findByPrimaryKey( param ) ;
      
      if ( rs.next() ) {
        String       apprStatTpCd     = rs.getString( "APPR_STAT_TP_CD" ) ;
        if ( !"WFST_B".equals( apprStatTpCd ) ) {
          return false ;
        }
      } else {
        throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_WF004", "ko-KR" ) ) ;
      }
    } catch ( Exception e ) {
      throw e ;
    } finally {
      tapprinfoDAO.close() ;
    }
    return true ;
  }
  
  /**
   * This overload opens and closes its own request DAO, separate from any DBAssistant a caller
   * holds.
   */
  private void setApproveStatus( String utwId, String reqDt, String apprStatTpCd )
      throws Exception {
    TutwreqDAO     tutwreqDAO = null ;
    try {
      tutwreqDAO  = new TutwreqDAO() ;
      HashMap     param    = new HashMap() ;
      param.put( "UTW_ID", utwId ) ;
      param.put( "REQ_DT", reqDt ) ;
      param.put( "APPR_STAT_TP_CD", apprStatTpCd ) ;
      tutwreqDAO.updateApproveStatus( param ) ;
    } catch ( Exception e ) {
      throw e ;
    } finally {
      tutwreqDAO.close() ;
    }
  }
  
  /**
   * This overload uses the caller's DAO and leaves closing it to the caller. lastApprove uses it
   * so the status update shares its assistant.
   */
  private void setApproveStatus( String utwId, String reqDt, String apprStatTpCd, TutwreqDAO tutwreqDAO )
      throws Exception {
    try {
      HashMap     param     = new HashMap() ;
      param.put( "UTW_ID", utwId ) ;
      param.put( "REQ_DT", reqDt ) ;
      param.put( "APPR_STAT_TP_CD", apprStatTpCd ) ;
      tutwreqDAO.updateApproveStatus( param ) ;
    } catch ( Exception e ) {
      throw e ;
    }
  }
  
  /**
   * The master term's CRE_DT is read first, and a missing term throws SMSG_UT004. Then its type
   * map, names and meanings are deleted, along with meanings where it is the delegate, and finally
   * the master row. CRE_DT serves as the REQ_DT of the request that produced the current version,
   * and that request gets END_DT set to the approving reqDt. Example: a version created from
   * request D1, replaced by request D2, leaves request (id, D1) with END_DT D2.
   */
  public void removeAsIsUtw( String utwId, String reqDt, TutwDAO utwDAO,
                            TutwreqDAO utwreqDAO, TutwtpmapDAO utwtpmapDAO,
                            TutwlangnmDAO utwlangnmDAO, TutwmeanDAO utwmeanDAO )
      throws Exception {
    try {
      HashMap           param   = new HashMap() ;
      param.put( "UTW_ID", utwId ) ;
      
      CacheResultSet    result  = utwDAO.findByPrimaryKey( param ) ;
      String            creDt   = null ;
      if ( result.next() ) {
        creDt   = result.getString( "CRE_DT" ) ;
      } else {
        throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_UT004", "ko-KR" ) ) ;
      }
      utwtpmapDAO.deleteByUtwId( param ) ;
      utwlangnmDAO.deleteByUtwId( param ) ;
      utwmeanDAO.deleteByUtwId( param ) ;
      // UTW_ID stays in param with the same value, so the delegate delete receives both keys.
      param.put( "UTW_DLGT_ID", utwId ) ;
      utwmeanDAO.deleteByUtwDlgtId( param ) ;
      utwDAO.delete( param ) ;
      // Reusing param keeps UTW_ID and adds REQ_DT to build the key of the earlier request.
      param.put( "REQ_DT", creDt ) ;
      result    = utwreqDAO.findByPrimaryKey( param ) ;
      if ( result.next() ) {
        param.put( "UTW_ID", result.getString( "UTW_ID" ) ) ;
        param.put( "REQ_TP_CD", result.getString( "REQ_TP_CD" ) ) ;
        param.put( "EN_ABBR", result.getString( "EN_ABBR" ) ) ;
        param.put( "UTW_DESC", result.getString( "UTW_DESC" ) ) ;
        param.put( "CRE_ID", result.getString( "CRE_ID" ) ) ;
        param.put( "CRE_DT", result.getString( "CRE_DT" ) ) ;
        param.put( "UTW_RSTR_YN", result.getString( "UTW_RSTR_YN" ) ) ;
        param.put( "APPR_STAT_TP_CD", result.getString( "APPR_STAT_TP_CD" ) ) ;
        param.put( "UTW_DIC_ID", result.getString( "UTW_DIC_ID" ) ) ;
        // Only END_DT changes. Every other column is copied back from the stored request,
        // including its own APPR_STAT_TP_CD.
        param.put( "END_DT", reqDt ) ;
        param.put( "DEL_YN", result.getString( "DEL_YN") ) ;
        param.put( "UTW_DEF", result.getString( "UTW_DEF" ) ) ;
        utwreqDAO.update( param ) ;
      } else {
        throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_WF001", "ko-KR" ) ) ;
      }
    } catch ( Exception e ) {
      e.printStackTrace() ;
      throw e ;
    }
  }
  
  /**
   * Copies the request's main row for (UTW_ID, REQ_DT) into the master table through
   * insertFromReq.
   */
  public void migUtwReqToMaster( String utwId, String reqDt, TutwDAO utwDAO )
      throws Exception {
    try {
      HashMap         param   = new HashMap() ;
      param.put( "UTW_ID", utwId ) ;
      param.put( "REQ_DT", reqDt ) ;
      utwDAO.insertFromReq( param ) ;
    } catch ( Exception e ) {
      throw e ;
    }
  }
  
  /**
   * Copies the type-code rows of the request into the master type map.
   */
  public void migUtwTpMapReqToMaster( String utwId, String reqDt, TutwtpmapDAO utwtpmapDAO )
      throws Exception {
    try {
      HashMap         param   = new HashMap() ;
      param.put( "UTW_ID", utwId ) ;
      param.put( "REQ_DT", reqDt ) ;
      utwtpmapDAO.insertFromReq( param ) ;
    } catch ( Exception e ) {
      throw e ;
    }
  }
  
  /**
   * Copies the language-name rows of the request into the master name table.
   */
  public void migUtwLangNmReqToMaster( String utwId, String reqDt, TutwlangnmDAO utwlangnmDAO )
      throws Exception {
    try {
      HashMap         param   = new HashMap() ;
      param.put( "UTW_ID", utwId ) ;
      param.put( "REQ_DT", reqDt ) ;
      utwlangnmDAO.insertFromReq( param ) ;
    } catch ( Exception e ) {
      throw e ;
    }
  }
  
  /**
   * For each requested meaning, checks whether the delegate term already has a meaning of the same
   * type. If it does, the new row points to that meaning's delegate, which collapses one level of
   * delegation. Example: request (T, D, M) where D already has type M with delegate E inserts (T,
   * E, M). Otherwise (T, D, M) is inserted.
   */
  public void migUtwMeanReqToMaster( String utwId, String reqDt, TutwmeanreqDAO utwmeanreqDAO,
                                           TutwmeanDAO utwmeanDAO )
      throws Exception {
    try {
      HashMap           param   = new HashMap() ;
      param.put( "UTW_ID", utwId ) ;
      param.put( "REQ_DT", reqDt ) ;
      
      CacheResultSet    result  = utwmeanreqDAO.findByUtwIdAndReqDt( param ) ;
      
      while ( result.next() ) {
        // A fresh map is used per row. The request rows were already fetched, so replacing param
        // does not affect the loop.
        param = new HashMap() ;
        String  utwDlgtId = result.getString( "UTW_DLGT_ID" ) ;
        String  meanTpCd = result.getString( "MEAN_TP_CD" ) ;
        
        param.put( "UTW_ID", utwDlgtId ) ;
        param.put( "MEAN_TP_CD", meanTpCd ) ;
        
        CacheResultSet    dlgtMean    = utwmeanDAO.findByUtwIdAndMeanTpCd( param ) ;
  
        if ( !dlgtMean.next() ) {
          param.put( "UTW_ID", utwId ) ;
          param.put( "UTW_DLGT_ID", utwDlgtId ) ;
          param.put( "MEAN_TP_CD", meanTpCd ) ;
        } else {
          param.put( "UTW_DLGT_ID", dlgtMean.getString( "UTW_DLGT_ID" ) ) ;
          param.put( "UTW_ID", utwId ) ;
          param.put( "MEAN_TP_CD", meanTpCd ) ;
        }
        utwmeanDAO.insert( param ) ;
      }
    } catch ( Exception e ) {
      throw e ;
    }
  }

  // ---------------------------------------------------------------
  // REGIST TUTWTPMAPREQ
  // ---------------------------------------------------------------
  private void registUtwTpMap( String utwId, String reqDt, Object utwTpCds, TutwtpmapreqDAO utwtpmapreqDAO )
      throws Exception {
    ArrayHelper     ah            = new ArrayHelper() ;
    Object[]        utwTpCdArray  = null ;

    // A non-array value is wrapped as a one-element array. A single null code therefore still
    // inserts one row with a null UTW_TP_CD.
    if ( ah.isArray( utwTpCds ) ) {
      System.out.println( "UTW_TP_CD_ARRAY IS ARRAY" ) ;
      utwTpCdArray    = ah.fetchArrayOfArray( utwTpCds ) ;
    } else {
      utwTpCdArray    = new Object[ 1 ] ;
      utwTpCdArray[ 0 ] = utwTpCds ;
    }
    System.out.println( "UTW_TP_CD_ARRAY length ==" + utwTpCdArray.length ) ;

    for ( int i = 0 ; utwTpCdArray != null && i < utwTpCdArray.length ; i++ ) {
      System.out.println( "UTW_TP_CD_ARRAY==" + i + " : " + utwTpCdArray[ i ] ) ;
      HashMap   param   = new HashMap() ;
      param.put( "UTW_ID", utwId ) ;
      param.put( "REQ_DT", reqDt ) ;
      param.put( "UTW_TP_CD", utwTpCdArray[ i ] ) ;
      utwtpmapreqDAO.insert( param ) ;
    }
  }

  // ---------------------------------------------------------------
  // REGIST TUTWLANGNMREQ
  // ---------------------------------------------------------------
  private void registUtwNmLang( String utwId, String reqDt, Object langCds, Object utwNms,
                                TutwlangnmreqDAO utwnmlangDAO )
      throws Exception {
    // Names are paired with languages by index. Array mode needs both values to be arrays;
    // otherwise both are wrapped as single values. The name array must be at least as long as the
    // language array.
    ArrayHelper     ah            = new ArrayHelper() ;
    Object[]        langCdArray   = null ;
    Object[]        utwNmArray    = null ;

    if ( ah.isArray( utwNms ) && ah.isArray( langCds ) ) {
      // As in the overload below, the count error is raised when either array fails validCntCheck.
      if ( !ah.validCntCheck( langCds ) || !ah.validCntCheck( utwNms ) ) {
        throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_UT005", "ko-KR" ) ) ;
      }
      langCdArray     = ah.fetchArrayOfArray( langCds ) ;
      utwNmArray      = ah.fetchArrayOfArray( utwNms ) ;
    } else {
      langCdArray     = new Object[ 1 ] ;
      langCdArray[ 0 ] = langCds ;
      utwNmArray      = new Object[ 1 ] ;
      utwNmArray[ 0 ] = utwNms ;
    }

    for ( int i = 0 ; langCdArray != null && i < langCdArray.length ; i++ ) {
      HashMap   param   = new HashMap() ;
      param.put( "UTW_ID", utwId ) ;
      param.put( "REQ_DT", reqDt ) ;
      param.put( "LANG_CD", langCdArray[ i ] ) ;
      param.put( "UTW_NM", utwNmArray[ i ] ) ;
      utwnmlangDAO.insert( param ) ;
    }
  }

  // ---------------------------------------------------------------
  // REGIST TUTWLANGNMREQ ( 합성단어가 있는 용어 : 기존 용어명 변경 불가 )
  // ---------------------------------------------------------------
  private void registUtwNmLang( String utwId, String reqDt, Object langCds, Object utwNms,
                                TutwlangnmreqDAO utwnmlangDAO, String[] isExistUtw )
      throws Exception {
    // Rejects with SMSG_UT006 any entry in the stored language whose name differs from the stored
    // name, while other languages may change freely. Example: stored (N, L) and submitted (N2, L)
    // throws, but (X, L2) is inserted. Entries before the offending one are already inserted.
    ArrayHelper     ah            = new ArrayHelper() ;
    Object[]        langCdArray   = null ;
    Object[]        utwNmArray    = null ;

    if ( ah.isArray( utwNms ) && ah.isArray( langCds ) ) {
      if ( !ah.validCntCheck( langCds ) || !ah.validCntCheck( utwNms ) ) {
        throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_UT005", "ko-KR" ) ) ;
      }
      langCdArray     = ah.fetchArrayOfArray( langCds ) ;
      utwNmArray      = ah.fetchArrayOfArray( utwNms ) ;
    } else {
      langCdArray     = new Object[ 1 ] ;
      langCdArray[ 0 ] = langCds ;
      utwNmArray      = new Object[ 1 ] ;
      utwNmArray[ 0 ] = utwNms ;
    }

    for ( int i = 0 ; langCdArray != null && i < langCdArray.length ; i++ ) {
      HashMap   param   = new HashMap() ;
      if ( isExistUtw[ 2 ].equals( langCdArray[ i ] ) 
           && !isExistUtw[ 1 ].equals( utwNmArray[ i ] ) ) {
        throw new Exception( MessageHandler.getInstance().getMessage( "SMSG_UT006", "ko-KR" ) ) ;
      }
      param.put( "UTW_ID", utwId ) ;
      param.put( "REQ_DT", reqDt ) ;
      param.put( "LANG_CD", langCdArray[ i ] ) ;
      param.put( "UTW_NM", utwNmArray[ i ] ) ;
      utwnmlangDAO.insert( param ) ;
    }
  }

  /**
   * Inserts a single meaning row. Callers have already skipped entries without a delegate id.
   */
  private void registUtwMeanReq( HashMap param, TutwmeanreqDAO utwmeanreqDAO )
      throws Exception {
    utwmeanreqDAO.insert( param ) ;
  }
  
  /**
   * <pre>
   * 구현되지 않음. 항상 null 을 돌려준다.
   * </pre>
   * 
   * @param reqDate
   * @param info
   * @return
   * @throws Exception
   */
  public String addReq(String reqDate, HashMap info)
      throws Exception {
    return null ;
  }

  /**
   * <pre>
   * 반려된 용어정보 수정. 구현되지 않음.
   * </pre>
   */
  public void trgModify(HashMap in) throws Exception {
  }
  
  /**
   * <pre>
   * 처리건의 단어 정보를 가져오는 메소드
   * 반려건의 정보를 가져옴
   * </pre>
   * 
   * @param in
   * @return
   * @throws Exception
   */
  public ArrayList trgToModifyGet(HashMap in) throws Exception {
    
    TutwreqDAO            tutwreqDAO            = null;
    TutwtpmapreqDAO       tutwtpmapreqDAO       = null;
    TutwlangnmreqDAO      tutwlangnmreqDAO      = null;
    TutwmeanreqDAO  		  tutwmeanreqDAO        = null;

    DBAssistant           dba                   = null ;
    
    try {
      // Builds the request key from TRG_ID and REQ_DT, but the method still returns null.
      String  utwId     = (String)in.get( "TRG_ID" ) ;
      String  reqDt     = (String)in.get( "REQ_DT" ) ;
      
      HashMap   param = new HashMap() ;
      param.put( "UTW_ID", utwId ) ;
      param.put( "REQ_DT", reqDt ) ; 
      tutwreqDAO            = new TutwreqDAO();
      dba                   = tutwreqDAO.getDBAssistant() ;
      // 신청내용 로드는 구현되지 않음
    } catch ( Exception e ) {
      throw e ;
    } finally {
      // The null check covers a constructor failure before tutwreqDAO is assigned.
      if ( tutwreqDAO != null ) {
        tutwreqDAO.close() ;
      }
    }
    return null ;
  }
}
