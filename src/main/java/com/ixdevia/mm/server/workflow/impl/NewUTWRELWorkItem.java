/*
 * Turns a batch of relation-edit rows between a source item and a target item into per-row
 * database work and a per-row status. addReq splits the parallel arrays in info by index and
 * builds one parameter map per row. EDIT_TYPE then selects the path: a blank type is checked by
 * checkInsertValid and written by insertReq, DELETE goes to deleteReq, and UPDATE makes no
 * database call. A single TutwrelDAO, built from the caller's DBAssistant, is passed down to every
 * helper. A failing row is rolled back through that DAO and reported, and the loop goes on to the
 * next row.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.ufw.TufwrelDAO;
import com.ixdevia.mm.dao.utw.TutwrelDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

/**
 * Holds no instance state, so one instance can serve repeated addReq calls; all shared data is
 * passed in through the info map and the DAO.
 */
public class NewUTWRELWorkItem {



    public static final String REQ_INSERT = "";    //요청분류가 신규 !
    /**
     * addReq compares EDIT_TYPE against these values with equals, so a match must be exact and
     * case-sensitive.
     */
    public static final String REQ_UPDATE = "UPDATE";    //요청분류가 수정 !
    public static final String REQ_DELETE = "DELETE";    //요청분류가 삭제 !

    public NewUTWRELWorkItem() throws Exception {
    }

    /**
     * Returns one status map per element of LINE, each with ERROR_ID, ERROR_MSG and LINE, or null
     * when LINE is not an array. Exceptions raised outside the per-row try are logged and
     * rethrown, which aborts the whole batch.
     */
    public HashMap[]  addReq(HashMap info, DBAssistant dba) throws Exception {

        TutwrelDAO tutwrelDAO     = null;

        String val_rel_id  = null;
        HashMap result[]        = null;

        try {

            System.out.println("@@@@@@@@@@@@@@@@@ NewUTWRELWorkItem.addReq  tutwrelDAO ==> " + tutwrelDAO );
            // Created once per call and shared by every row, so the rollback on a failed row acts
            // on this same DAO.
            tutwrelDAO = new TutwrelDAO(dba);
            System.out.println("@@@@@@@@@@@@@@@@@ NewUTWRELWorkItem.addReq  tutwrelDAO ==> " + tutwrelDAO );

            ArrayHelper ah = new ArrayHelper();
            Object line = info.get("LINE");
            // When LINE is missing or is not an array, no row is processed and result stays null.
            if( ah.isArray(line) ) {
                // This one map is reused for every row. Each key is rewritten on each iteration
                // before use, so no value from an earlier row reaches the DAO.
                HashMap param   = new HashMap();

                Object[] lineArray        = ah.fetchArrayOfArray(line);
                // A missing column leaves its array null, and every row then gets null for that
                // key. A column that is present must be at least as long as LINE, because it is
                // indexed by i outside the per-row try, so a short array aborts the whole call.
                Object[] edit_typeArray   = (info.get("EDIT_TYPE") != null) ? ah.fetchArrayOfArray(info.get("EDIT_TYPE")) : null;

                Object[] srcUtwIdArray   = (info.get("SRC_UTW_ID") != null) ? ah.fetchArrayOfArray(info.get("SRC_UTW_ID")) : null;
                Object[] srcUtwNmArray   = (info.get("SRC_UTW_NM") != null) ? ah.fetchArrayOfArray(info.get("SRC_UTW_NM")) : null;
                Object[] srcUtwDicNmArray   = (info.get("SRC_UTW_DIC_NM") != null) ? ah.fetchArrayOfArray(info.get("SRC_UTW_DIC_NM")) : null;
                Object[] srcAbbrId     = (info.get("SRC_ABBR") != null) ? ah.fetchArrayOfArray(info.get("SRC_ABBR")) : null;
                Object[] srcEnNmArray   = (info.get("SRC_EN_NM") != null) ? ah.fetchArrayOfArray(info.get("SRC_EN_NM")) : null;

                Object[] trgUtwIdArray   = (info.get("TRG_UTW_ID") != null) ? ah.fetchArrayOfArray(info.get("TRG_UTW_ID")) : null;
                Object[] trgUtwNmArray   = (info.get("TRG_UTW_NM") != null) ? ah.fetchArrayOfArray(info.get("TRG_UTW_NM")) : null;
                Object[] trgUtwDicNmArray   = (info.get("TRG_UTW_DIC_NM") != null) ? ah.fetchArrayOfArray(info.get("TRG_UTW_DIC_NM")) : null;
                Object[] trgAbbrId     = (info.get("TRG_ABBR") != null) ? ah.fetchArrayOfArray(info.get("TRG_ABBR")) : null;
                Object[] trgEnNmArray   = (info.get("TRG_EN_NM") != null) ? ah.fetchArrayOfArray(info.get("TRG_EN_NM")) : null;

                // Indexed in step with lineArray, so result[i] always describes LINE element i.
                result =  new HashMap[lineArray.length];
                String edit_type  =null;
                for( int i = 0; i < lineArray.length ; i++ ) {

                     // A null or blank edit type becomes null, and that value later selects the
                     // new-insert path.
                     edit_type   = (edit_typeArray != null && edit_typeArray[i]!= null && !("".equals(edit_typeArray[i]))) ? (String)edit_typeArray[i] : null;

                     // The relation type is a single value from info shared by all rows, unlike
                     // the per-row source and target columns.
                     param.put("UTW_REL_TP_CD", info.get("UTW_REL_TP_CD"));

                     param.put("SRC_UTW_ID",   (srcUtwIdArray != null && srcUtwIdArray[i]!= null && !("".equals(srcUtwIdArray[i]))) ? srcUtwIdArray[i] : null);
                     param.put("SRC_UTW_NM",   (srcUtwNmArray != null && srcUtwNmArray[i]!= null && !("".equals(srcUtwNmArray[i]))) ? srcUtwNmArray[i] : null);
                     param.put("SRC_UTW_DIC_NM",   (srcUtwDicNmArray != null && srcUtwDicNmArray[i]!= null && !("".equals(srcUtwDicNmArray[i]))) ? srcUtwDicNmArray[i] : null);
                     param.put("SRC_ABBR",   (srcAbbrId != null && srcAbbrId[i]!= null && !("".equals(srcAbbrId[i]))) ? srcAbbrId[i] : null);
                     param.put("SRC_EN_NM",   (srcEnNmArray != null && srcEnNmArray[i]!= null && !("".equals(srcEnNmArray[i]))) ? srcEnNmArray[i] : null);

                     param.put("TRG_UTW_ID",   (trgUtwIdArray != null && trgUtwIdArray[i]!= null && !("".equals(trgUtwIdArray[i]))) ? trgUtwIdArray[i] : null);
                     param.put("TRG_UTW_NM",   (trgUtwNmArray != null && trgUtwNmArray[i]!= null && !("".equals(trgUtwNmArray[i]))) ? trgUtwNmArray[i] : null);
                     param.put("TRG_UTW_DIC_NM",   (trgUtwDicNmArray != null && trgUtwDicNmArray[i]!= null && !("".equals(trgUtwDicNmArray[i]))) ? trgUtwDicNmArray[i] : null);
                     param.put("TRG_ABBR",   (trgAbbrId != null && trgAbbrId[i]!= null && !("".equals(trgAbbrId[i]))) ? trgAbbrId[i] : null);
                     param.put("TRG_EN_NM",   (trgEnNmArray != null && trgEnNmArray[i]!= null && !("".equals(trgEnNmArray[i]))) ? trgEnNmArray[i] : null);


                     param.put("LANG_CD",  info.get("SESS_LANG_TYPE") );
                     param.put("SESS_LANG_TYPE",  info.get("SESS_LANG_TYPE") );
                     // Calling toString throws a NullPointerException when SESS_USER_ID is absent.
                     // This happens before the per-row try, so the outer catch rethrows it for the
                     // whole batch.
                     param.put("SESS_USER_ID",  info.get("SESS_USER_ID").toString() );
                     param.put("SESS_DEPT_ID",  info.get("SESS_DEPT_ID") );

                     try {
                          // Created first inside the try, so the catch block below can always
                          // write into result[i].
                          result[i] =  new HashMap();

                          HashMap chkValid = null;	//유효성 검증 결과

                          System.out.println("@@@@@@@@@@@@@@@@@ NewUTWRELWorkItem.addReq  info ==> 15[" + edit_type +"]");

                          System.out.println("@@@@@@@@@@@@@@@@@ NewUTWRELWorkItem.addReq  info ==> 15[]");

                          if(edit_type != null && !("".equals(edit_type)) ) { //수정 혹은 삭제
                            if( REQ_UPDATE.equals(edit_type) ){//수정 ;

                              chkValid = new HashMap();
                              chkValid.put("ERROR_ID" , null);
                              chkValid.put("ERROR_MSG" , null);

                            } else if( REQ_DELETE.equals(edit_type) ) { //삭제
                                chkValid = new HashMap();
                                chkValid.put("ERROR_ID" , null);
                                chkValid.put("ERROR_MSG" , null);
                            }

                          } else {  // 신규추가
                            System.out.println("@@@@@@@@@@@@@@@@@ NewUTWRELWorkItem.addReq  info ==> 16" + tutwrelDAO );
                              // Only new rows are checked against the database; the UPDATE and
                              // DELETE branches build a map with null errors and no
                              // VALD_CHECK_SUCC_YN key.
                              chkValid = checkInsertValid(param,tutwrelDAO);
                            System.out.println("@@@@@@@@@@@@@@@@@ NewUTWRELWorkItem.addReq  info ==> 17" + tutwrelDAO );
                          }


                          // Copies the check outcome into param so that the row's map carries it
                          // alongside the data passed to insertReq or deleteReq.
                          param.put("ERROR_ID" , chkValid.get("ERROR_ID"));
                          param.put("ERROR_MSG" , chkValid.get("ERROR_MSG"));
                          // Success is tested as "not N", so the UPDATE and DELETE maps, which
                          // lack the key, count as passed.
                          if(! ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN") ) ) ){ //유효성 검증에 성공한 경우
                              if(edit_type != null && !("".equals(edit_type)) ) { //수정 혹은 삭제 ;
                                  if(REQ_UPDATE.equals(edit_type)) {
                                  }else if(REQ_DELETE.equals(edit_type)) {
                                      val_rel_id = deleteReq(param,tutwrelDAO);
                                  }
                              } else {  // 신규추가
                                  System.out.println("@@@@@@@@@@@@@@@@@ NewUTWRELWorkItem.addReq  editType ==> 3 ");
                                  val_rel_id = insertReq(param,tutwrelDAO);
                              }
                          }
                          // Example: a new row whose check query returns MM_CD "E1" with message
                          // "dup" is not inserted. Its result gets ERROR_ID "EXCEPTION", ERROR_MSG
                          // "dup" and its LINE value, and param keeps "E1".
                          if ( "N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))  ) {
                               result[i].put("ERROR_ID" , "EXCEPTION");
                          } else {
                               result[i].put("ERROR_ID" , chkValid.get("ERROR_ID"));
                          }
                          result[i].put("ERROR_MSG" , chkValid.get("ERROR_MSG"));
                          result[i].put("LINE" , (lineArray != null && lineArray[i]!= null && !("".equals(lineArray[i]))) ? lineArray[i] : null );
                     }  catch( Exception e ) {
                            System.out.println("@@@@@@@@@@@@@@@@@ NewUTWRELWorkItem.addReq  info ==> 16" + tutwrelDAO );
                            // Undoes this row's DAO work before the row is reported, so one failed
                            // row does not stop the loop.
                            tutwrelDAO.rollback();
                            System.out.println("NewUTWRELWorkItem.addReq.ERROR ==> " + e.getMessage());
                            System.out.println("NewUTWRELWorkItem.addReq.LINE ==> " + (i+1) );
                            e.printStackTrace();
                            result[i].put("ERROR_ID" , "EXCEPTION");
                            // The text comes from MessageHandler under key SMSG_ST011 in the
                            // session language, replacing the exception's own message in the
                            // result.
                            result[i].put("ERROR_MSG" , MessageHandler.getInstance().getMessage("SMSG_ST011" , (String)info.get("SESS_LANG_TYPE")));
                            result[i].put("LINE" , (lineArray != null && lineArray[i]!= null && !("".equals(lineArray[i]))) ? lineArray[i] : null );
                     }
                }
            }
        } catch (Exception e) {
            // Reached only for failures outside the per-row try, such as array indexing or a
            // missing SESS_USER_ID; results built so far are lost because the exception is
            // rethrown.
            e.printStackTrace();
            throw e;
        }
        return result;
    }


        /******************************************************
         * <B>INSERT 요청에 대한 validation 체크</B>
         * @param info HashMap
         * @return HashMap
         * @throws Exception
         ******************************************************/

        public HashMap checkInsertValid(HashMap info, TutwrelDAO tutwrelDAO ) throws Exception {

            // Reads every value with a String cast, so a non-String entry in info throws
            // ClassCastException here and addReq reports the row as EXCEPTION.
            String lang_cd         	 =  (String)info.get("SESS_LANG_TYPE");

            String utw_rel_tp_cd      =  (String)info.get("UTW_REL_TP_CD");
            String trgUtwId            =  (String)info.get("TRG_UTW_ID");
            String trgUtwNm            =  (String)info.get("TRG_UTW_NM");
            String trgUtwDicNm         =  (String)info.get("TRG_UTW_DIC_NM");
            String trgAbbr            =  (String)info.get("TRG_ABBR");
            String trgEnNm            =  (String)info.get("TRG_EN_NM");
            String srcUtwId            =  (String)info.get("SRC_UTW_ID");
            String srcUtwNm            =  (String)info.get("SRC_UTW_NM");
            String srcUtwDicNm         =  (String)info.get("SRC_UTW_DIC_NM");
            String srcAbbr            =  (String)info.get("SRC_ABBR");
            String srcEnNm            =  (String)info.get("SRC_EN_NM");

            // A fresh map is built so the DAO query sees only these keys, with SESS_LANG_TYPE
            // passed under the name LANG_CD.
            HashMap param = new HashMap();

            param.put("LANG_CD" , lang_cd );
            param.put("UTW_REL_TP_CD" , utw_rel_tp_cd );
            param.put("TRG_UTW_ID" , trgUtwId );
            param.put("TRG_UTW_NM" , trgUtwNm );
            param.put("TRG_UTW_DIC_NM" , trgUtwDicNm );
            param.put("TRG_ABBR" , trgAbbr );
            param.put("TRG_EN_NM" , trgEnNm );
            param.put("SRC_UTW_ID" , srcUtwId );
            param.put("SRC_UTW_NM" , srcUtwNm );
            param.put("SRC_UTW_DIC_NM" , srcUtwDicNm );
            param.put("SRC_ABBR" , srcAbbr );
            param.put("SRC_EN_NM" , srcEnNm );

            System.out.println("@@@@@@@@@@@@@@@@@ NewUTWRELWorkItem.addReq  info ==> 20" + tutwrelDAO );
            CacheResultSet rs = null;

            // The ID-based check runs only when StringHelper.isNull reports neither the target id
            // nor the source id as null. Otherwise the name-based check runs, for example when
            // only one of the two ids was supplied.
            if(!StringHelper.isNull(trgUtwId) && !StringHelper.isNull(srcUtwId)){//ID기준 버전
                rs = tutwrelDAO.findByUtwrelInsertValidCheckByUtwId(param);
            }else{//이름기준 버전: 기존 버전
                rs = tutwrelDAO.findByUtwrelInsertValidCheck(param);
            }
            System.out.println("@@@@@@@@@@@@@@@@@ NewUTWRELWorkItem.addReq  info ==> 21" + tutwrelDAO );
            HashMap result = new HashMap();
            System.out.println("row cnt==="+rs.getRowCount());
            // Any returned row means the insert is rejected. Only the first row's MM_CD and
            // MM_CD_MSG are used, and VALD_CHECK_SUCC_YN is set to "N".
            if( rs.next() ) {
                 String mmCd                = rs.getString("MM_CD");
                 String mmCdMsg            = rs.getString("MM_CD_MSG");
                 result.put("ERROR_ID" , mmCd);
                 result.put("ERROR_MSG" , mmCdMsg );
                 result.put("VALD_CHECK_SUCC_YN" , "N" );
            } else {
                 result.put("ERROR_ID" , null );
                 result.put("ERROR_MSG" , null );
                 result.put("VALD_CHECK_SUCC_YN" , "Y" );
            }

            // ** UTW REL 추가 필수 key나 정보들이다. 결과 Payload에 포함시켜줘라.   ** 아래 정보들은 item Add시 필수로 들어가야 하는 key Infomation
            result.put("UTW_REL_TP_CD" , utw_rel_tp_cd);
            // Echoes the relation type and the source and target names into the result next to the
            // check outcome.
            result.put("TRG_UTW_NM" , trgUtwNm);
            result.put("TRG_UTW_DIC_NM" , trgUtwDicNm);
            result.put("SRC_UTW_NM" , srcUtwNm);
            result.put("SRC_UTW_DIC_NM" , srcUtwDicNm);

            return result;
        }


        /**
         * Reads the UFW-prefixed keys, not the UTW keys that addReq puts in its param map. It
         * always returns null ERROR_ID and ERROR_MSG and never sets VALD_CHECK_SUCC_YN, so a "not
         * N" test treats its result as passed.
         */
        public HashMap checkUpdateValid(HashMap info, TufwrelDAO tufwrelDAO ) throws Exception {

            String lang_cd         	=  (String)info.get("SESS_LANG_TYPE");

            String ufw_rel_tp_cd    =  (String)info.get("UFW_REL_TP_CD");
            String trgCodeValId         =  (String)info.get("TRG_CODE_VAL_ID");
            String srcCodeValId         =  (String)info.get("SRC_CODE_VAL_ID");

            HashMap result = new HashMap();

            result.put("ERROR_ID" , null );
            result.put("ERROR_MSG" , null );

            result.put("UFW_REL_TP_CD" , ufw_rel_tp_cd);
            result.put("TRG_CODE_VAL_ID" , trgCodeValId);
            result.put("SRC_CODE_VAL_ID" , srcCodeValId);

            return result;
        }

        /**
         * Builds the same map as checkUpdateValid: null errors, the UFW relation type and the two
         * code value ids echoed back, and no VALD_CHECK_SUCC_YN key.
         */
        public HashMap checkDeleteValid(HashMap info, TufwrelDAO tufwrelDAO ) throws Exception {

            String lang_cd         	=  (String)info.get("SESS_LANG_TYPE");

            String ufw_rel_tp_cd    =  (String)info.get("UFW_REL_TP_CD");
            String trgCodeValId         =  (String)info.get("TRG_CODE_VAL_ID");
            String srcCodeValId         =  (String)info.get("SRC_CODE_VAL_ID");

            HashMap result = new HashMap();

            result.put("ERROR_ID" , null );
            result.put("ERROR_MSG" , null );

            result.put("UFW_REL_TP_CD" , ufw_rel_tp_cd);
            result.put("TRG_CODE_VAL_ID" , trgCodeValId);
            result.put("SRC_CODE_VAL_ID" , srcCodeValId);

            return result;
        }


        /**
         * Inserts one relation through the shared DAO and returns the source name, or null when
         * SRC_UTW_NM was absent. It does not commit or roll back; on failure it logs and rethrows,
         * and addReq then rolls back.
         */
        public String insertReq(HashMap info, TutwrelDAO tutwrelDAO ) throws Exception {

            String trgUtwId = null;
            String trgUtwNm = null;
            String trgUtwDicNm = null;
            String srcUtwId = null;
            String srcUtwNm = null;
            String srcUtwDicNm = null;
            
            try {
                  trgUtwId = (String)info.get("TRG_UTW_ID");
                  trgUtwNm = (String)info.get("TRG_UTW_NM");
                  trgUtwDicNm = (String)info.get("TRG_UTW_DIC_NM");
                  srcUtwId = (String)info.get("SRC_UTW_ID");
                  srcUtwNm = (String)info.get("SRC_UTW_NM");
                  srcUtwDicNm = (String)info.get("SRC_UTW_DIC_NM");

                  
                  // The abbreviation and English-name columns are not copied, so only ids, names,
                  // dictionary names and the relation type reach the insert.
                  HashMap param = new HashMap();
                  
                  param.put("TRG_UTW_ID" , trgUtwId);
                  param.put("TRG_UTW_DIC_NM" , trgUtwDicNm);
                  param.put("TRG_UTW_NM" , trgUtwNm);
                  
                  param.put("SRC_UTW_ID" , srcUtwId);
                  param.put("SRC_UTW_DIC_NM" , srcUtwDicNm);
                  param.put("SRC_UTW_NM" , srcUtwNm);                  
                  param.put("UTW_REL_TP_CD" , info.get("UTW_REL_TP_CD"));
                 
            	// Uses the same rule as checkInsertValid, so a row checked by id is also inserted
            	// by id, and a row checked by name is inserted by name.
            	if(!StringHelper.isNull(trgUtwId) && !StringHelper.isNull(srcUtwId)){//ID기준 버전
                	tutwrelDAO.insertByUtwId(param);
            	}else{//이름기준 버전: 기존 버전
                	tutwrelDAO.insert(param);
            	}

                  return srcUtwNm;

            } catch (Exception e) {
                  System.out.println("NewUTWRELWorkItem.insertReq.ERROR ==> " + e.getMessage());
                  e.printStackTrace();
                  throw e;
            }
        }


        /**
         * Deletes the relation identified by source id, target id and relation type, and returns
         * the source id. Names play no part in choosing the row to delete.
         */
        public String deleteReq(HashMap info, TutwrelDAO tutwrelDAO ) throws Exception {

            String srcUtwId = null;
            String trgUtwId = null;
            try {

                  HashMap param = new HashMap();
                  srcUtwId = (String)info.get("SRC_UTW_ID");
                  trgUtwId = (String)info.get("TRG_UTW_ID");

                  param.put("SRC_UTW_ID" , srcUtwId);
                  param.put("TRG_UTW_ID" , trgUtwId);                  
                  param.put("UTW_REL_TP_CD" , info.get("UTW_REL_TP_CD"));

                  // Runs without any prior check query. Any exception is rethrown to addReq, which
                  // rolls back and marks the row as EXCEPTION.
                  tutwrelDAO.delete(param);

                  return srcUtwId;

            } catch (Exception e) {
                  System.out.println("NewUTWRELWorkItem.updateReq.ERROR ==> " + e.getMessage());
                  e.printStackTrace();
                  throw e;
            }
        }

}
