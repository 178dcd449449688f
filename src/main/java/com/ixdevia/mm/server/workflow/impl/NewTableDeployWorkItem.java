/*
 * Records, validates and deploys requests to deploy new tables, as a work item built on a
 * DBAssistant passed to the superclass. addReq takes parallel per-row arrays from a request map
 * and picks insert, update or delete for each row from its REQ_EDIT_TYPE. It runs the matching
 * check and writes through the request DAO only when that check passes, building one result map
 * per row. The DAOs are created lazily by getDAO and then shared by every method, so methods that
 * use them directly rely on an entry method having called it first. deploy and deployAdm read back
 * a stored request by its ID and request date, hand it to TableDeployMgr, and store the deploy
 * date it reports.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.ufw.TdeploymgtDAO;
import com.ixdevia.mm.dao.ufw.TdeploymgtreqDAO;
import com.ixdevia.mm.server.deploy.DeployModel;
import com.ixdevia.mm.server.deploy.TableDeployMgr;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * 신규 테이블 과 관련된 배포관리 요청정보를 등록 요청하는 워크아이템
 */
public class NewTableDeployWorkItem extends AbstractWorkItem {

    /**
     * Edit-type values matched against each row's REQ_EDIT_TYPE in addReq; UPDATE and DELETE
     * select updateReq and deleteReq, while a row with no type goes to insertReq.
     */
    public final static String REQ_INSERT = "";
    public final static String REQ_UPDATE = "UPDATE";
    public final static String REQ_DELETE = "DELETE";

    //Dao definition
    TdeploymgtDAO tdeploymgtDAO = null;
    /**
     * Both DAOs are built together by getDAO on first use and reused for the life of this object.
     */
    TdeploymgtreqDAO tdeploymgtreqDAO = null;

    /**
     * No DAO is created here; they are built on the first call that goes through getDAO.
     */
    public NewTableDeployWorkItem(DBAssistant dba, String tblName) throws Exception {
        super(dba, tblName);
    }

    /**
     * 배포요청정보 등록을 요청한다.<br>
     *
     * @param reqDate 요청일자
     * @param info    요청정보
     * @return HashMap[]  ID - 요청한 배포관리 ID  VALD_CHECK_SUCC_YN - validation check 결과
     * @throws Exception
     */
    @Override
    public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
        // Delegates using the dba field handed to the superclass in the constructor.
        return addReq(reqDate, info, dba);
    }

    /**
     * List 조회화면.<br>
     *
     * @param info    요청정보
     * @param keyList Key 목록
     * @return HashMap  RETURN_TABLE - 조회 결과
     * @throws Exception
     */
    @Override
    public HashMap listGetReq(HashMap info, String keyList) throws Exception {
        HashMap hm = new HashMap();
        // Ensures the request DAO exists before the query below.
        getDAO();
        try {
            HashMap param = new HashMap();
            // The key list is passed as one value under TABLE_KEY_LIST alongside the caller's info
            // map, and the DAO's result is returned as is under RETURN_TABLE.
            param.put("TABLE_KEY_LIST", keyList);
            hm.put("RETURN_TABLE", tdeploymgtreqDAO.findAllByTableReqList(info,param));
            return hm;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 신규 테이블 저장을 요청한다.<br>
     *
     * @param reqDate 요청일자
     * @param info    요청정보
     * @return HashMap[]  ID - 요청한 배포관리 ID  VALD_CHECK_SUCC_YN - validation check 결과
     * @throws Exception
     */
    public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
        System.out.println("@@@@@@@@@@@@@@@@@ NewTableDeployWorkItem.addReq  info ==> " + info);

        String deployMgtId = null;
        HashMap result[] = null;
        try {
            getDAO();
            ArrayHelper ah = new ArrayHelper();

            Object reqEditTypeObj = info.get("REQ_EDIT_TYPE");
            // Only an array-valued REQ_EDIT_TYPE is processed; otherwise result is still null and
            // the else branch returns null.
            if (ah.isArray(reqEditTypeObj)) {
                // One param map is reused for every row; each iteration overwrites every key it
                // later reads, so values from one row do not carry into the next.
                HashMap param = new HashMap();
                // LINE, REQ_DT and DEPLOY_MGT_ID are optional and stay null arrays when absent;
                // the other four are required and indexed by i directly, so each must hold at
                // least as many entries as REQ_EDIT_TYPE.
                Object lineArray[] = (info.get("LINE")!=null) ? ah.fetchArrayOfArray(info.get("LINE")) : null;
                Object reqEditTypeArray[] = ah.fetchArrayOfArray(reqEditTypeObj);
                Object reqDtArray[] = (info.get("REQ_DT")!=null) ? ah.fetchArrayOfArray(info.get("REQ_DT")) : null;
                Object deployMgtIdArray[] = (info.get("DEPLOY_MGT_ID")!=null) ? ah.fetchArrayOfArray(info.get("DEPLOY_MGT_ID")) : null;
                Object deployObjIdArray[] = ah.fetchArrayOfArray(info.get("DEPLOY_OBJ_ID"));
                Object deployObjReqDtArray[] = ah.fetchArrayOfArray(info.get("DEPLOY_OBJ_REQ_DT"));
                Object deployTpCdArray[] = ah.fetchArrayOfArray(info.get("DEPLOY_TP_CD"));
                Object deployTrgCdArray[] = ah.fetchArrayOfArray(info.get("DEPLOY_TRG_CD"));

                // One result map per REQ_EDIT_TYPE entry, in the same order as the input rows.
                result = new HashMap[reqEditTypeArray.length];
                String reqEditType = null;

                for (int i = 0; i < reqEditTypeArray.length; i++) {
                    // Blank entries in the optional columns become null, so an empty edit type is
                    // handled the same as a missing one.
                    reqEditType = ((reqEditTypeArray!=null) && (reqEditTypeArray[i] != null) && !"".equals(reqEditTypeArray[i])) ? (String)reqEditTypeArray[i] : null;
                    param.put("REQ_DT", ((reqDtArray!=null) && (reqDtArray[i] != null) && !"".equals(reqDtArray[i])) ? reqDtArray[i] : null);
                    param.put("DEPLOY_MGT_ID",((deployMgtIdArray!=null) && (deployMgtIdArray[i] != null) && !"".equals(deployMgtIdArray[i])) ? deployMgtIdArray[i] : null);

                    param.put("DEPLOY_OBJ_ID", deployObjIdArray[i]);
                    param.put("DEPLOY_OBJ_REQ_DT", deployObjReqDtArray[i]);
                    param.put("DEPLOY_TP_CD", deployTpCdArray[i]);
                    param.put("DEPLOY_TRG_CD", deployTrgCdArray[i]);
                    param.put("DAT_STRC_ID", info.get("DAT_STRC_ID"));
                    param.put("LANG_CD", info.get("SESS_LANG_TYPE"));  // 메시지 처리용
                    param.put("SESS_LANG_TYPE", info.get("SESS_LANG_TYPE"));
                    // SESS_USER_ID must be present, since toString is called on it.
                    param.put("SESS_USER_ID", info.get("SESS_USER_ID").toString());
                    param.put("SESS_DEPT_ID", info.get("SESS_DEPT_ID"));

                    try {
                        result[i] = new HashMap();

                        //validation check
                        HashMap chkValid = null;
                        // Example: a row with no edit type runs checkInsertValid against the
                        // database, while UPDATE and DELETE rows run checks that always pass.
                        if ((reqEditType == null) || "".equals(reqEditType)) {
                            chkValid = checkInsertValid(param);
                        } else if (NewTableDeployWorkItem.REQ_UPDATE.equals(reqEditType)) {
                            chkValid = checkUpdateValid(param);
                        } else if (NewTableDeployWorkItem.REQ_DELETE.equals(reqEditType)) {
                            chkValid = checkDeleteValid(param);
                        }

                        // The check outcome is copied into param so insertReq and updateReq store
                        // VALD_CHECK_SUCC_YN and ERROR_ID with the row.
                        param.put("VALID_ID", chkValid.get("VALID_ID"));
                        param.put("ERROR_ID", chkValid.get("ERROR_ID"));
                        param.put("ERROR_MSG", chkValid.get("ERROR_MSG"));
                        param.put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));

                        // A failed check writes nothing; the reported ID is then the row's
                        // incoming DEPLOY_MGT_ID, which is null for a new row that sent none.
                        if ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
                            deployMgtId = (String) param.get("DEPLOY_MGT_ID");
                        } else {
                            // Insert returns a newly generated ID; update and delete return the
                            // DEPLOY_MGT_ID the row supplied.
                            if ((reqEditType == null) || "".equals(reqEditType)) {
                                deployMgtId = insertReq(reqDate, param);
                            } else if (NewTableDeployWorkItem.REQ_UPDATE.equals(reqEditType)) {
                                deployMgtId = updateReq(reqDate, param);    // UPDATE
                            } else if (NewTableDeployWorkItem.REQ_DELETE.equals(reqEditType)) {
                                deployMgtId = deleteReq(reqDate, param);    // DELETE
                            }
                        }

                        // reqEditType is null for inserts, so a new row reports the reqDate it was
                        // stored under, while update and delete rows report their own REQ_DT.
                        if (reqEditType == null) {
                            result[i].put("REQ_DT", reqDate);
                        } else {
                            result[i].put("REQ_DT", param.get("REQ_DT"));
                        }
                        result[i].put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));
                        result[i].put("ID", deployMgtId);
                        result[i].put("VALID_ID", chkValid.get("VALID_ID"));
                        // On a failed check ERROR_ID is replaced with EXCEPTION, but ERROR_MSG
                        // still carries the checker's message.
                        if ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
                            result[i].put("ERROR_ID", "EXCEPTION"); // 메시지 처리용
                        } else {
                            result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));
                        }
                        result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));
                        // Echoes the caller's LINE value for this row, or null when it is blank or
                        // absent.
                        result[i].put("LINE", (lineArray != null && (lineArray[i] != null) && !"".equals(lineArray[i])) ? lineArray[i] : null);

                    } catch (Exception e) {
                        tdeploymgtreqDAO.rollback(); // 지금까지 저장 작업 다 Rollback
                        // Earlier rows written in this call were undone too, so they are reported
                        // as failed.
                        failWrittenRows(result, i, (String)info.get("SESS_LANG_TYPE"));
                        System.out.println("NewTableDeployWorkItem.addReq.ERROR ==> " + e.getMessage());
                        System.out.println("NewTableDeployWorkItem.addReq.LINE ==> " + (i + 1));
                        e.printStackTrace();
                        // The row that threw is reported as failed with a generic message looked
                        // up in the session language, and the loop then continues with the next
                        // row.
                        if (reqEditType == null) {
                            result[i].put("REQ_DT", reqDate);
                        } else {
                            result[i].put("REQ_DT", param.get("REQ_DT"));
                        }
                        result[i].put("VALD_CHECK_SUCC_YN", "N");
                        result[i].put("ID", null);
                        result[i].put("VALID_ID", null);
                        result[i].put("ERROR_ID", "EXCEPTION");
                        result[i].put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));
                        result[i].put("LINE", (lineArray != null && (lineArray[i] != null) && !"".equals(lineArray[i])) ? lineArray[i] : null);
                    }
                }
                return result;
            } else {
                return result;
            }
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Validation Check
     *
     * @param info 체크정보
     */
    public HashMap checkInsertValid(HashMap info) throws Exception {
        //Find..
        CacheResultSet rs = tdeploymgtreqDAO.findByTableDeployInsertValidCheck(info);
        HashMap result = new HashMap();

        System.out.println("row cnt===" + rs.getRowCount());

        // Any row returned by the insert check query fails the check; only the first row is read,
        // supplying the existing DEPLOY_MGT_ID and the MM_CD code and message. No row means the
        // check passes with every error field null.
        if (rs.next()) {
            result.put("VALID_ID", rs.getString("DEPLOY_MGT_ID"));
            result.put("ERROR_ID", rs.getString("MM_CD"));
            result.put("ERROR_MSG", rs.getString("MM_CD_MSG"));
            result.put("VALD_CHECK_SUCC_YN", "N");
        } else {
            result.put("VALID_ID", null);
            result.put("ERROR_ID", null);
            result.put("ERROR_MSG", null);
            result.put("VALD_CHECK_SUCC_YN", "Y");
        }
        return result;
    }

    /**
     * Validation Check
     *
     * @param info 체크정보
     */
    public HashMap checkUpdateValid(HashMap info) throws Exception {
        // Update requests are not checked; success with empty error fields is always reported, so
        // addReq always goes on to updateReq.
        HashMap result = new HashMap();

        result.put("VALID_ID", null);
        result.put("ERROR_ID", null);
        result.put("ERROR_MSG", null);
        result.put("VALD_CHECK_SUCC_YN", "Y");
        return result;
    }

    /**
     * Validation Check
     *
     * @param info 체크정보
     */
    public HashMap checkDeleteValid(HashMap info) throws Exception {
        // Delete requests are not checked either, so addReq always goes on to deleteReq.
        HashMap result = new HashMap();
        result.put("VALID_ID", null);
        result.put("ERROR_ID", null);
        result.put("ERROR_MSG", null);
        result.put("VALD_CHECK_SUCC_YN", "Y");
        return result;
    }

    /**
     * 테이블 배포요청정보를 등록요청한다.
     *
     * @param reqDate  요청일자
     * @param info     배포요청정보
     * @return 요청한 ID
     * @throws Exception
     */
    public String insertReq(String reqDate, HashMap info) throws Exception {
        String deployMgtId = null;
        try {
            // Each insert gets a fresh hex ID from UUIDHexGenerator, which addReq returns to the
            // caller as the row's ID.
            UUIDHexGenerator gen = new UUIDHexGenerator();
            deployMgtId = gen.generate().toString();
            //insert

            HashMap param = new HashMap();
            // The request is stored under the caller's reqDate, not the row's REQ_DT, and with an
            // empty DEPLOY_DT that deploy and deployAdm fill in later through updateDeploydt.
            param.put("REQ_DT", reqDate);
            param.put("DEPLOY_MGT_ID", deployMgtId);
            param.put("DEPLOY_OBJ_REQ_DT", (String) info.get("DEPLOY_OBJ_REQ_DT"));
            param.put("DEPLOY_OBJ_ID", (String) info.get("DEPLOY_OBJ_ID"));
            param.put("DEPLOY_DT", "");
            param.put("DEPLOY_TP_CD", (String) info.get("DEPLOY_TP_CD"));  //배포유형코드
            param.put("DEPLOY_TRG_CD", (String) info.get("DEPLOY_TRG_CD"));  //배포대상코드
            param.put("CRE_ID", (String) info.get("SESS_USER_ID"));
            // Creation and update stamps both take the current date from DateUtil.
            param.put("CRE_DT", DateUtil.getToday());
            param.put("UPD_ID", (String) info.get("SESS_USER_ID"));
            param.put("UPD_DT", DateUtil.getToday());
            // Fixed codes for approval status and request type are stored with every new request.
            param.put("APPR_STAT_TP_CD", "WFST_B");

            param.put("REQ_TP_CD", "WFGB_I");
            // Validation outcome as copied into info by addReq, so a stored request records
            // whether its check passed.
            param.put("VALD_CHECK_SUCC_YN", (String) info.get("VALD_CHECK_SUCC_YN"));
            param.put("ERROR_CD", (String) info.get("ERROR_ID"));
            param.put("DAT_STRC_ID", (String) info.get("DAT_STRC_ID"));
            tdeploymgtreqDAO.insert(param);

            return deployMgtId;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Updates the request keyed by REQ_DT and DEPLOY_MGT_ID from info; reqDate is not read. Only
     * the updater, update date and validation fields are written.
     */
    public String updateReq(String reqDate, HashMap info) throws Exception {
        String deployMgtId = null;
        try {

            deployMgtId = (String) info.get("DEPLOY_MGT_ID");
            HashMap param = new HashMap();

            param.put("REQ_DT", (String) info.get("REQ_DT"));
            param.put("DEPLOY_MGT_ID", deployMgtId);
            param.put("UPD_ID", (String) info.get("SESS_USER_ID"));
            param.put("UPD_DT", DateUtil.getToday());

            param.put("VALD_CHECK_SUCC_YN", (String) info.get("VALD_CHECK_SUCC_YN"));
            param.put("ERROR_CD", (String) info.get("ERROR_ID"));
            tdeploymgtreqDAO.update(param);

            return deployMgtId;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Deletes the request keyed by REQ_DT and DEPLOY_MGT_ID from info and returns that ID; reqDate
     * is not read.
     */
    public String deleteReq(String reqDate, HashMap info) throws Exception {
        String deployMgtId = null;
        try {
            deployMgtId = (String) info.get("DEPLOY_MGT_ID");
            HashMap param = new HashMap();
            param.put("REQ_DT", (String) info.get("REQ_DT"));
            param.put("DEPLOY_MGT_ID", deployMgtId);
            tdeploymgtreqDAO.delete(param);
            return deployMgtId;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * dao definition.<br>
     * DAO가 아직 없으면 생성한다.
     */
    private void getDAO() throws Exception {
        // Only the request DAO is tested, since both are created together here; later calls reuse
        // the existing pair.
        if (tdeploymgtreqDAO == null) {
            tdeploymgtDAO = new TdeploymgtDAO(dba);
            tdeploymgtreqDAO = new TdeploymgtreqDAO(dba);
        }
    }

    /*
     * 상위 application 요청처리를 위한 method(non-Javadoc)
     */
    @Override
    public void deploy(String id, String reqDt, String reqType) throws Exception {
        // Reads back the stored request, rewraps its object ID and object request date as nested
        // lists, runs the table deployment, then records the deploy date it produced.
        getDAO();
        HashMap param = new HashMap();
        param.put("DEPLOY_MGT_ID", id);
        param.put("REQ_DT", reqDt);
        CacheResultSet rs = tdeploymgtreqDAO.findByPrimarykey(param);
        HashMap in = new HashMap();
        // If no request matches, an empty map is still handed to TableDeployMgr.
        if (rs.next()) {
            in = (HashMap) rs.getMap();
            // REQ_DT is overwritten with the wrapped DEPLOY_OBJ_REQ_DT, so the deploy manager
            // receives the object's request date rather than the request's own.
            in.put("DEPLOY_OBJ_ID", getArrayOfArray((String) in.get("DEPLOY_OBJ_ID")));
            in.put("REQ_DT", getArrayOfArray((String) in.get("DEPLOY_OBJ_REQ_DT")));
        }
        TableDeployMgr tableDeployMgr = new TableDeployMgr();
        tableDeployMgr.tableDeploy(in);
        DeployModel deployModel = tableDeployMgr.getDeployModel();

        // The deploy date is written as both DEPLOY_DT and UPD_DT, keyed by the DEPLOY_MGT_ID and
        // REQ_DT already in param.
        param.put("DEPLOY_DT", deployModel.getDeployDt());
        param.put("UPD_DT", deployModel.getDeployDt());
        tdeploymgtreqDAO.updateDeploydt(param);
    }

    /*
     * 상위 application 요청처리를 위한 method(non-Javadoc)
     * 배포 후 배포일자와 결재상태를 갱신한다.
     */
    @Override
    public void deployAdm(HashMap info) throws Exception {
        // Same flow as deploy, but the key comes from info's ID and REQ_DT, and the approval
        // status is updated after the deploy date.
        getDAO();
        HashMap param = new HashMap();
        param.put("DEPLOY_MGT_ID", (String) info.get("ID"));
        param.put("REQ_DT", (String) info.get("REQ_DT"));

        CacheResultSet rs = tdeploymgtreqDAO.findByPrimarykey(param);
        HashMap in = new HashMap();
        if (rs.next()) {
            in = (HashMap) rs.getMap();
            in.put("DEPLOY_OBJ_ID", getArrayOfArray((String) in.get("DEPLOY_OBJ_ID")));
            in.put("REQ_DT", getArrayOfArray((String) in.get("DEPLOY_OBJ_REQ_DT")));
        }
        TableDeployMgr tableDeployMgr = new TableDeployMgr();
        tableDeployMgr.tableDeploy(in);
        DeployModel deployModel = tableDeployMgr.getDeployModel();

        param.put("DEPLOY_DT", deployModel.getDeployDt());
        param.put("UPD_DT", deployModel.getDeployDt());
        tdeploymgtreqDAO.updateDeploydt(param);
        // Runs after updateDeploydt with the same param, which by now also holds DEPLOY_DT and
        // UPD_DT.
        tdeploymgtreqDAO.updateApprstattpcd(param);
    }

    /**
     * Wraps one value as a list holding a one-element list, e.g. "T1" becomes [["T1"]], the
     * array-of-arrays shape used for the deploy input.
     */
    private ArrayList getArrayOfArray(String value) {
        ArrayList tempArr = new ArrayList();
        tempArr.add(value);
        ArrayList retArr = new ArrayList();
        retArr.add(tempArr);
        return retArr;
    }

}
