/*
 * Handles column-domain requests for a workflow. addReq takes a batch of request rows from a map
 * of parallel arrays and validates each one through a DAO check, chosen by edit type or by request
 * type code. It then writes, rewrites or removes pending rows in the domain-group and
 * column-domain request tables. deploy and deployAdm later copy a request into the main tables
 * according to its type. The four DAOs are created lazily by getDAO on the constructor's
 * DBAssistant and shared by all methods. A failure inside one row's processing is reported in that
 * row's result map instead of being thrown.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.ufw.TcoldomDAO;
import com.ixdevia.mm.dao.ufw.TcoldomreqDAO;
import com.ixdevia.mm.dao.ufw.TdomgrpDAO;
import com.ixdevia.mm.dao.ufw.TdomgrpreqDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

 /******************************************************
  * 컬럼도매인 신청 Manager
 ******************************************************/
public class NewCOLDOMWorkItem extends AbstractWorkItem {

    public static final String REQ_INSERT = "";
    /**
     * Compared against each row's REQ_EDIT_TYPE in addReq to choose between rewriting and deleting
     * an existing request row.
     */
    public static final String REQ_UPDATE = "UPDATE";
    public static final String REQ_DELETE = "DELETE";

   /*---------------------------------------------------
	 * Constructor Method
	 *---------------------------------------------------*/
   public NewCOLDOMWorkItem(DBAssistant dba, String tblName) throws Exception {
        super(dba, tblName);
   }

    /**
     * These stay null until getDAO runs. The check and write methods below use them without
     * calling getDAO, so a caller must run addReq, listGetReq, deploy or deployAdm first, since
     * each of those calls getDAO.
     */
    TdomgrpDAO tdomgrpDAO = null;
    TcoldomDAO tcoldomDAO = null;
    TdomgrpreqDAO tdomgrpreqDAO = null;
    TcoldomreqDAO tcoldomreqDAO = null;

   /**
	 * 신청
	 *
 	 * @param info 신청정보
	 */
	@Override
	public HashMap[] addReq( String reqDate, HashMap info) throws Exception {
		// Delegates using the DBAssistant held by the superclass.
		return addReq(reqDate, info, dba);
	}

	@Override
	public HashMap listGetReq(HashMap info, String keyList) throws Exception {
		HashMap result = new HashMap();
		getDAO();
		try {
			String langCd = (String)info.get("SESS_LANG_TYPE");
			String ufwDicId = (String)info.get("UFW_DIC_ID");
			HashMap p = new HashMap();
			// This writes LANG_CD into the caller's own info map, and that map is then handed
			// whole to the DAO query.
			info.put("LANG_CD", langCd);
			info.put("UFW_DIC_ID", ufwDicId);
			// The key list travels in a separate map, so the query receives the session values and
			// the key list as two arguments.
			p.put("COLDOM_KEY_LIST", keyList);
			result.put("RETURN_COLDOM", tcoldomreqDAO.findAllByReqList(info, p));
			return result;
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * 신청
	 *
 	 * @param info 신청정보
	 */

	public HashMap[] addReq( String reqDate, HashMap info, DBAssistant dba) throws Exception {

		String colDomId = null;
		HashMap[] result = null;

		try {
			getDAO();
			ArrayHelper ah = new ArrayHelper();

			Object reqTpCd = info.get("REQ_TP_CD");
			// Only an array-valued REQ_TP_CD is processed. For any other value the loop is skipped
			// and null is returned.
			if (ah.isArray(reqTpCd)) {
				// One param map is reused for every row. Each key is overwritten on every
				// iteration, so no values leak from the previous row.
				HashMap param = new HashMap();

				Object[] reqTpCdArray = ah.fetchArrayOfArray(reqTpCd);
				// Each optional field arrives as an array parallel to REQ_TP_CD. A missing key
				// gives a null array, and every row then gets null for that field. A present array
				// shorter than REQ_TP_CD throws at its index outside the per-row try, which aborts
				// the whole batch through the outer catch.
				Object[] editTypeArray = info.get("REQ_EDIT_TYPE") != null ? ah.fetchArrayOfArray(info.get("REQ_EDIT_TYPE")) : null;
				Object[] reqDtArray = info.get("REQ_DT") != null ? ah.fetchArrayOfArray(info.get("REQ_DT")) : null;
				Object[] domGrpNmArray = info.get("DOM_GRP_NM") != null ? ah.fetchArrayOfArray(info.get("DOM_GRP_NM")) : null;
				Object[] colDomNmArray = info.get("COL_DOM_NM") != null ? ah.fetchArrayOfArray(info.get("COL_DOM_NM")) : null;
				Object[] domGrpLgclNmArray = info.get("DOMAIN_GRP_LGCL_NM") != null ? ah.fetchArrayOfArray(info.get("DOMAIN_GRP_LGCL_NM")) : null;
				Object[] colDomLgclNmArray = info.get("DOMAIN_LGCL_NM") != null ? ah.fetchArrayOfArray(info.get("DOMAIN_LGCL_NM")) : null;
				Object[] domGrpIdArray = info.get("DOM_GRP_ID") != null ? ah.fetchArrayOfArray(info.get("DOM_GRP_ID")) : null;
				Object[] colDomIdArray = info.get("COL_DOM_ID") != null ? ah.fetchArrayOfArray(info.get("COL_DOM_ID")) : null;
				Object[] colDomDescArray = info.get("COL_DOM_DESC") != null ? ah.fetchArrayOfArray(info.get("COL_DOM_DESC")) : null;
				Object[] lineArray = info.get("LINE") != null ? ah.fetchArrayOfArray(info.get("LINE")) : null;
				Object[] errorIdArray = info.get("ERROR_ID") != null ? ah.fetchArrayOfArray(info.get("ERROR_ID")) : null;

				result = new HashMap[reqTpCdArray.length];

				String editType = null;

				for (int i=0;i<reqTpCdArray.length;i++) {
					// Blank strings are normalised to null, so an edit type of "" is treated the
					// same as an absent one. That lets the editType == null test further down
					// identify new requests.
					editType = editTypeArray != null && editTypeArray[i] != null && !"".equals(editTypeArray[i]) ? (String)editTypeArray[i] : null;
					param.put("REQ_DT", reqDtArray != null && reqDtArray[i] != null && !"".equals(reqDtArray[i]) ? reqDtArray[i] : null);
					param.put("DAT_STRC_ID", info.get("DAT_STRC_ID"));
					param.put("UFW_DIC_ID", info.get("UFW_DIC_ID"));
					param.put("DOM_GRP_NM", domGrpNmArray != null && domGrpNmArray[i] != null && !"".equals(domGrpNmArray[i]) ? domGrpNmArray[i] : null);
					param.put("COL_DOM_NM", colDomNmArray != null && colDomNmArray[i] != null && !"".equals(colDomNmArray[i]) ? colDomNmArray[i] : null);
					param.put("DOMAIN_GRP_LGCL_NM", domGrpLgclNmArray != null && domGrpLgclNmArray[i] != null && !"".equals(domGrpLgclNmArray[i]) ? domGrpLgclNmArray[i] : null);
					param.put("DOMAIN_LGCL_NM", colDomLgclNmArray != null && colDomLgclNmArray[i] != null && !"".equals(colDomLgclNmArray[i])  ? colDomLgclNmArray[i] : null);
					param.put("DOM_GRP_ID", domGrpIdArray != null && domGrpIdArray[i] != null && !"".equals(domGrpIdArray[i])  ? domGrpIdArray[i] : null);
					param.put("COL_DOM_ID", colDomIdArray != null && colDomIdArray[i] != null && !"".equals(colDomIdArray[i])  ? colDomIdArray[i] : null);
					param.put("COL_DOM_DESC", colDomDescArray != null && colDomDescArray[i] != null && !"".equals(colDomDescArray[i])  ? colDomDescArray[i] : null);
					param.put("REQ_TP_CD", reqTpCdArray[i]);
					param.put("DEL_YN", "N");
				param.put("LANG_CD", info.get("SESS_LANG_TYPE"));
	            param.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));
	            // A missing SESS_USER_ID throws here, outside the per-row try, so the whole call
	            // fails instead of a single row.
	            param.put("SESS_USER_ID", info.get("SESS_USER_ID").toString());
	            param.put("SESS_DEPT_ID", info.get("SESS_DEPT_ID"));

					String errorId = errorIdArray != null && errorIdArray[i] != null && !"".equals(errorIdArray[i]) ? (String)errorIdArray[i] : null;

					try {
						result[i] = new HashMap();

						HashMap chkValid = null;

						System.out.println("@@@@@@@@@@@@@@@@@ NewCOLDOMWorkItem.addReq  info ==> [" + editType + "]");

						// When an edit type is present, the row is re-editing an existing request.
						// UPDATE runs the request-update check, and DELETE skips validation and is
						// marked as passed. Without an edit type, REQ_TP_CD selects the insert,
						// update or delete check for a new request.
						if( editType != null && !"".equals(editType) ){
							if( REQ_UPDATE.equals(editType)){
								chkValid = checkReqUpdateValid(param);
							}else if( REQ_DELETE.equals(editType)){
                                chkValid = new HashMap();
                                chkValid.put("VALID_ID", null);
                                chkValid.put("ERROR_ID", null);
                                chkValid.put("ERROR_MSG", null);
                                chkValid.put("VALD_CHECK_SUCC_YN", "Y");
							}
						}else{
							if( "WFGB_I".equals(reqTpCdArray[i])){
								chkValid = checkInsertValid(param);
							}else if( "WFGB_U".equals(reqTpCdArray[i])){
								chkValid = checkUpdateValid(param);
							}else if( "WFGB_D".equals(reqTpCdArray[i])){
                                chkValid = checkDeleteValid(param);
                            }
						}

                        // The validation outcome is copied into param because insertReq stores
                        // VALD_CHECK_SUCC_YN and ERROR_ID in the new request row.
                        param.put("VALID_ID", chkValid.get("VALID_ID"));
							param.put("ERROR_ID", chkValid.get("ERROR_ID"));
                            param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));
                            param.put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));

						// A failed check writes nothing. The row's ID simply echoes the incoming
						// COL_DOM_ID, which can be null for a new domain.
						if( "N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
							colDomId = (String)param.get("COL_DOM_ID");
						}else{
							// For example, a row with no edit type and REQ_TP_CD WFGB_I passes its
							// check and goes to insertReq, which returns a freshly generated id.
							if( editType != null && !"".equals(editType) ){
								if( REQ_UPDATE.equals(editType))
									colDomId = updateReq(reqDate, param);
								else if( REQ_DELETE.equals(editType))
									colDomId = deleteReq(reqDate, param);
							}else{
								colDomId = insertReq(reqDate, param);
							}
						}

						// New requests report the reqDate passed in, because that is the date
						// insertReq writes. Re-edited rows report their own REQ_DT.
						if(editType == null)
							result[i].put("REQ_DT", reqDate);
						else
							result[i].put("REQ_DT", param.get("REQ_DT"));

						result[i].put("REQ_TP_CD", reqTpCdArray[i]);
						result[i].put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));
						result[i].put("ID", colDomId);
						result[i].put("VALID_ID", chkValid.get("VALID_ID"));
						// Any failed check is reported with ERROR_ID "EXCEPTION", while ERROR_MSG
						// still carries the message returned by the check.
						if( "N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))){
							result[i].put("ERROR_ID", "EXCEPTION");
						}else{
							result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));
						}
						result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));
						result[i].put("LINE", lineArray != null && lineArray[i] != null && !"".equals(lineArray[i]) ? lineArray[i] : null );
					} catch (Exception e) {
						// If anything fails while processing row i, the main-table DAOs are rolled
						// back and the earlier result entries are handed to failWrittenRows. Row i
						// is then overwritten as a failure carrying the localized SMSG_ST011
						// message, and the loop goes on to the next row.
						tdomgrpDAO.rollback();
						tcoldomDAO.rollback();
						failWrittenRows(result, i, (String)info.get("SESS_LANG_TYPE"));
						System.out.println("NewCOLDOMWorkItem.addReq.ERROR ==> " + e.getMessage());
						System.out.println("NewCOLDOMWorkItem.addReq.LINE ==> " + (i+1));
						e.printStackTrace();

						if(editType == null)
							result[i].put("REQ_DT", reqDate);
						else
							result[i].put("REQ_DT", param.get("REQ_DT"));

						result[i].put("REQ_TP_CD",reqTpCdArray[i]);
						result[i].put("VALD_CHECK_SUCC_YN", "N");
						result[i].put("ID", null);
						result[i].put("VALID_ID", null);
						result[i].put("ERROR_ID", "EXCEPTION");
						result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));
						result[i].put("LINE", lineArray != null && lineArray[i] != null && !"".equals(lineArray[i]) ? lineArray[i] : null );
					}
				}
			}
			// Holds one map per input row, in input order. LINE echoes the caller's line number so
			// each outcome can be matched to its source row.
			return result;

		} catch( Exception e ) {
			e.printStackTrace();
			throw e;
		}
	}


    /**
     * 신청 유효성 체크
     *
     * @param info 신청정보
     */
    public HashMap checkInsertValid( HashMap info) throws Exception {

        // Any row returned by the query is a rule violation. Its MM_CD and message become the
        // error. An empty result means the check passed. This check never sets VALID_ID, so addReq
        // copies null for it.
        CacheResultSet rs = tcoldomreqDAO.findByInsertValidCheck(info);

        HashMap result = new HashMap();
        if (rs.next()) {
            String mmCd = rs.getString("MM_CD");
            String mmCdMsg = rs.getString("MM_CD_MSG");

            result.put("ERROR_ID", mmCd);
            result.put("ERROR_MSG", mmCdMsg);
            result.put("VALD_CHECK_SUCC_YN", "N");
        } else {
            result.put("ERROR_ID", null);
            result.put("ERROR_MSG", null);
            result.put("VALD_CHECK_SUCC_YN", "Y");
        }

        return result;
    }

    /**
     * Unlike the insert check, a returned row here carries its own VALD_CHECK_SUCC_YN, so a match
     * can still pass. VALID_ID comes from the row's COL_DOM_ID.
     */
    public HashMap checkUpdateValid( HashMap info) throws Exception {

        CacheResultSet rs = tcoldomreqDAO.findByUpdateValidCheck(info);

        HashMap result = new HashMap();
        if (rs.next()) {
            result.put("VALID_ID", rs.getString("COL_DOM_ID"));
            result.put("ERROR_ID", rs.getString("MM_CD"));
            result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
            result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));
        } else {
            result.put("VALID_ID", null);
            result.put("ERROR_ID", null);
            result.put("ERROR_MSG", null);
            result.put("VALD_CHECK_SUCC_YN", "Y");
        }

        return result;
    }

  /**
   * Same result shape as checkUpdateValid. It queries the request-update check used for rows whose
   * edit type is UPDATE.
   */
  public HashMap checkReqUpdateValid( HashMap info) throws Exception {

      CacheResultSet rs = tcoldomreqDAO.findByReqUpdateValidCheck(info);

      HashMap result = new HashMap();
      if (rs.next()) {
          result.put("VALID_ID", rs.getString("COL_DOM_ID"));
          result.put("ERROR_ID", rs.getString("MM_CD"));
          result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
          result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));
      } else {
          result.put("VALID_ID", null);
          result.put("ERROR_ID", null);
          result.put("ERROR_MSG", null);
          result.put("VALD_CHECK_SUCC_YN", "Y");
      }

      return result;
  }

  /**
   * Same result shape as checkUpdateValid, using the delete check for new WFGB_D requests.
   */
  public HashMap checkDeleteValid( HashMap info) throws Exception {

      CacheResultSet rs = tcoldomreqDAO.findByDeleteValidCheck(info);

      HashMap result = new HashMap();
      if (rs.next()) {
          result.put("VALID_ID", rs.getString("COL_DOM_ID"));
          result.put("ERROR_ID", rs.getString("MM_CD"));
          result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
          result.put("VALD_CHECK_SUCC_YN", rs.getString("VALD_CHECK_SUCC_YN"));
      } else {
          result.put("VALID_ID", null);
          result.put("ERROR_ID", null);
          result.put("ERROR_MSG", null);
          result.put("VALD_CHECK_SUCC_YN", "Y");
      }

      return result;
  }
	/**
	 * 신청
	 *
 	 * @param info 신청정보
	 */

	public String insertReq( String reqDate, HashMap info) throws Exception {
		String domGrpId = null;
		String colDomId = null;
		String updId = null;
		String updDt = null;

		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();

			// Inserts get a fresh UUID hex id, while update and delete requests target the
			// existing COL_DOM_ID. Any other type code leaves the id null.
			if( "WFGB_I".equals(info.get("REQ_TP_CD"))){
				colDomId = gen.generate().toString();
			}else if( "WFGB_U".equals(info.get("REQ_TP_CD"))){
				colDomId = (String)info.get("COL_DOM_ID");
			}else if( "WFGB_D".equals(info.get("REQ_TP_CD"))){
				colDomId = (String)info.get("COL_DOM_ID");
			}
			updId = (String)info.get("SESS_USER_ID");
			// One timestamp is shared by the group row and the domain row written below.
			updDt = DateUtil.getToday();

			HashMap param = new HashMap();
			param.put("REQ_DT", reqDate);
			param.put("UFW_DIC_ID", (String)info.get("UFW_DIC_ID"));
			param.put("DOM_GRP_NM", (String)info.get("DOM_GRP_NM"));
			param.put("DOMAIN_GRP_LGCL_NM", (String)info.get("DOMAIN_GRP_LGCL_NM"));
			param.put("DOM_DEF", "");
			param.put("UPD_ID", updId);
			param.put("UPD_DT", updDt);
			CacheResultSet rs = null;
			// The group is looked up through the name-bearing param. If it is found, its
			// DOM_GRP_ID is reused. Otherwise a new id is generated and the group is flagged as
			// new.
			rs = tdomgrpreqDAO.findByDomgrpnm(param);
			boolean newGrp = false;
			if( rs.next()){
				domGrpId = rs.getString("DOM_GRP_ID");
			}else{
			domGrpId = gen.generate().toString();
			newGrp = true;
			}
			param.put("DOM_GRP_ID", domGrpId);
			// a failed insert of an already existing domain group is ignored
			try{
			tdomgrpreqDAO.insert(param);
			}catch(Exception e){
				if (newGrp) throw e;
			}

			// The same param map carries on, so UFW_DIC_ID and DOM_GRP_ID from the group step are
			// also written into the column-domain request row.
			param.put("REQ_DT", reqDate);
			param.put("COL_DOM_ID", colDomId);
			param.put("COL_DOM_NM", (String)info.get("COL_DOM_NM"));
			param.put("DOMAIN_LGCL_NM", (String)info.get("DOMAIN_LGCL_NM"));
			param.put("UPD_ID", updId);
			param.put("UPD_DT", updDt);
			param.put("COL_DOM_DEF", "");
			param.put("COL_DOM_DESC", (String)info.get("COL_DOM_DESC"));

			// Every new request row starts with approval status WFST_B.
			param.put("APPR_STAT_TP_CD", "WFST_B");
			param.put("REQ_TP_CD", (String)info.get("REQ_TP_CD"));
            param.put("VALD_CHECK_SUCC_YN", (String)info.get("VALD_CHECK_SUCC_YN"));
            // The validation error id from addReq is stored under the column name ERROR_CD.
            param.put("ERROR_CD", info.get("ERROR_ID"));
            param.put("DAT_STRC_ID", (String)info.get("DAT_STRC_ID"));
			tcoldomreqDAO.insert(param);

			// addReq reports this id as the row's ID, and deploy later receives it as both
			// COL_DOM_ID and TRG_ID.
			return colDomId;
		} catch (Exception e) {
			System.out.println("NewCOLDOMWorkItem.insertReq.ERROR ==> " + e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

    public String updateReq( String reqDate, HashMap info) throws Exception {
		String domGrpId = null;
		String colDomId = null;
		String updId = null;
		String updDt = null;

		try {
			UUIDHexGenerator gen = new UUIDHexGenerator();

			// The caller's DOM_GRP_ID is only a starting value. It is replaced by the id found for
			// the group name, or by a new one, so renaming the group re-points the request.
			domGrpId = (String)info.get("DOM_GRP_ID");
			colDomId = (String)info.get("COL_DOM_ID");


			updId = (String)info.get("SESS_USER_ID");
			updDt = DateUtil.getToday();

			HashMap param = new HashMap();
			// The row's own REQ_DT is used instead of the reqDate argument, because an existing
			// request row is being changed.
			param.put("REQ_DT", (String)info.get("REQ_DT"));
			param.put("DOM_GRP_ID", domGrpId);
			param.put("UFW_DIC_ID", (String)info.get("UFW_DIC_ID"));
			param.put("DOM_GRP_NM", (String)info.get("DOM_GRP_NM"));
			param.put("DOMAIN_GRP_LGCL_NM", (String)info.get("DOMAIN_GRP_LGCL_NM"));
			param.put("DOM_DEF", "");
			param.put("UPD_ID", updId);
			param.put("UPD_DT", updDt);
			CacheResultSet rs = null;
			rs = tdomgrpreqDAO.findByDomgrpnm(param);
			if( rs.next()){
				domGrpId = rs.getString("DOM_GRP_ID");
				param.put("DOM_GRP_ID", domGrpId);
			}else{
			domGrpId = gen.generate().toString();
			param.put("DOM_GRP_ID", domGrpId);
			// Unlike insertReq, a failure inserting a new group here is not swallowed. It
			// propagates to addReq's per-row catch.
			tdomgrpreqDAO.insert(param);
			}
			param.put("COL_DOM_ID", colDomId);
			param.put("COL_DOM_NM", (String)info.get("COL_DOM_NM"));
			param.put("DOMAIN_LGCL_NM", (String)info.get("DOMAIN_LGCL_NM"));
			param.put("UPD_ID", updId);
			param.put("UPD_DT", updDt);
			param.put("COL_DOM_DEF", "");
			param.put("COL_DOM_DESC", (String)info.get("COL_DOM_DESC"));

			tcoldomreqDAO.update(param);

			return colDomId;
		} catch (Exception e) {
			System.out.println("NewCOLDOMWorkItem.updateReq.ERROR ==> " + e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}
	/**
   	 * 신청 삭제
   	 *
    	 * @param info 신청정보
   	 */

  	public String deleteReq( String reqDate, HashMap info) throws Exception {
		String domGrpId = null;
		String colDomId = null;

		try {
			domGrpId = (String)info.get("DOM_GRP_ID");
			colDomId = (String)info.get("COL_DOM_ID");

			HashMap param = new HashMap();
			param.put("REQ_DT", (String)info.get("REQ_DT"));
			param.put("COL_DOM_ID", colDomId);
			param.put("DOM_GRP_ID", domGrpId);
			 // The column-domain request row is removed before the group request row, using the
			 // same REQ_DT, COL_DOM_ID and DOM_GRP_ID.
			 tcoldomreqDAO.delete(param);
			 tdomgrpreqDAO.delete(param);
			return colDomId;
		} catch (Exception e) {
			System.out.println("NewCOLDOMWorkItem.deleteReq.ERROR ==> " + e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 신청 반영
	 */
	@Override
	public void deploy( String id, String reqDt, String reqType) throws Exception {
		// Builds the DAOs, because deploy can be the first call on this instance.
		getDAO();
		HashMap param = new HashMap();
		// The same id is passed under both key names the DAO queries read.
		param.put("COL_DOM_ID", id);
		param.put("TRG_ID", id);
		param.put("REQ_DT", reqDt);
		param.put("END_DT", DateUtil.getToday());
		System.out.println("NewCOLDOMWorkItem.deploy.id ==> " + id);
		System.out.println("NewCOLDOMWorkItem.deploy.id ==> " + reqDt);
		System.out.println("NewCOLDOMWorkItem.deploy.id ==> " + reqType);

		// WFGB_I copies the group and then the domain from the request tables. WFGB_U copies the
		// group, then deletes and re-inserts the domain. WFGB_D removes only the domain. Any other
		// code changes nothing, and a null reqType throws.
		if (reqType.equals("WFGB_I")){
			tdomgrpDAO.insertFromReq(param);
			tcoldomDAO.insertFromReq(param);
		} else if (reqType.equals("WFGB_U")) {
			tdomgrpDAO.insertFromReq(param);
			tcoldomDAO.deleteFromReq(param);
			tcoldomDAO.insertFromReq(param);
		} else if (reqType.equals("WFGB_D")) {
			tcoldomDAO.deleteFromReq(param);
		}
	}

	/**
	 * 신청 반영
	 *
	 * @param info 신청정보
	 */
	@Override
	public void deployAdm( HashMap info) throws Exception {
		// Takes the same values as deploy, but from a map.
		String id = (String)info.get("ID");
		String reqDt = (String)info.get("REQ_DT");
		String reqType = (String)info.get("REQ_TP_CD");
		getDAO();
		HashMap param = new HashMap();
		param.put("COL_DOM_ID", id);
		param.put("TRG_ID", id);
		param.put("REQ_DT", reqDt);
		param.put("END_DT", DateUtil.getToday());
		System.out.println("NewCOLDOMWorkItem.deploy.id ==> " + id);
		System.out.println("NewCOLDOMWorkItem.deploy.id ==> " + reqDt);
		System.out.println("NewCOLDOMWorkItem.deploy.id ==> " + reqType);
		// The request row's approval status is updated first, and then the same type-specific copy
		// as in deploy is performed.
		tcoldomreqDAO.updateApprstattpcd(param);

		if (reqType.equals("WFGB_I")){
			tdomgrpDAO.insertFromReq(param);
			tcoldomDAO.insertFromReq(param);
		} else if (reqType.equals("WFGB_U")) {
			tdomgrpDAO.insertFromReq(param);
			tcoldomDAO.deleteFromReq(param);
			tcoldomDAO.insertFromReq(param);
		} else if (reqType.equals("WFGB_D")) {
			tcoldomDAO.deleteFromReq(param);
		}
	}

   	/*-------------------------------------------------------------------------------
	 * ReqArea DAO
     *-------------------------------------------------------------------------------*/

    private void getDAO() throws Exception {
        // tcoldomDAO acts as the marker for all four, because they are always created together.
        // They are built once per instance on the DBAssistant given to the constructor.
        if (tcoldomDAO == null) {
            tdomgrpDAO = new TdomgrpDAO(dba);
            tcoldomDAO = new TcoldomDAO(dba);
            tdomgrpreqDAO = new TdomgrpreqDAO(dba);
            tcoldomreqDAO = new TcoldomreqDAO(dba);
        }
    }
}
