/*
 * Records metamap logical-relation change requests for an approval workflow and later copies
 * approved requests into the live relation tables. addReq validates a relation group header and
 * writes or edits its group request. It then validates and writes each detail row taken from
 * parallel input arrays, and returns one status map per row. The check methods find source and
 * target object ids with SQL lookups chosen by system properties, and write those ids back into
 * the shared parameter map that insertReq and updateReq then read. All DAO fields start null and
 * are built by getDAO, which addReq, deploy and deployAdm call before any other DAO use.
 */
package com.ixdevia.mm.server.workflow.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpmapDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpmapreqDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelgrpreqDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelreqDAO;
import com.ixdevia.mm.dao.metamap.TrelobjDAO;
import com.ixdevia.mm.server.workflow.AbstractWorkItem;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;

/**
 * Workflow item for relation-group requests. The DAO fields below are bound to the inherited dba,
 * and the public check, insert, update and delete helpers read those fields, so they expect getDAO
 * to have run first, as addReq arranges.
 */
public class NewMetaMapWorkItem extends AbstractWorkItem {
	public static final String REQ_INSERT = "";
	/**
	 * Edit-type values compared against GRP_REQ_EDIT_TYPE and each row's REQ_EDIT_TYPE. A null or
	 * blank edit type selects the insert path instead, and any other value matches neither branch.
	 */
	public static final String REQ_UPDATE = "UPDATE";
	public static final String REQ_DELETE = "DELETE";
	
	/**
	 * These DAO instances stay null until getDAO creates all seven at once; listGetReq separately
	 * assigns only the two request DAOs it queries.
	 */
	TrelobjDAO trelobjDAO = null;
	TlgclrelDAO tlgclrelDAO = null;
	TlgclrelgrpmapDAO tlgclrelgrpmapDAO = null;
  TlgclrelgrpDAO tlgclrelgrpDAO = null;
  TlgclrelreqDAO tlgclrelreqDAO = null;
  TlgclrelgrpmapreqDAO tlgclrelgrpmapreqDAO = null;
  TlgclrelgrpreqDAO tlgclrelgrpreqDAO = null;
  
  /**
   * Hands the connection helper and table name to AbstractWorkItem. No DAO is created here, so the
   * first DAO-using call must go through getDAO or listGetReq.
   */
  public NewMetaMapWorkItem(DBAssistant dba, String tblName) throws Exception {
    super(dba, tblName);
  }
  
  @Override
  public HashMap[] addReq(String reqDate, HashMap info) throws Exception {
    // Delegates to the three-argument overload with the inherited dba; the DAOs that overload uses
    // are built by getDAO from that same field.
    return addReq(reqDate, info, dba);
  }
  
  @Override
  public HashMap listGetReq(HashMap info, String keyList) throws Exception
  {
  	// Holds RETURN_GRP, the group request looked up by REL_GRP_ID, and RETURN, the relation
  	// request rows filtered by keyList.
  	HashMap result = new HashMap();
  	// Creates the two request DAOs directly instead of calling getDAO, so the other five DAO
  	// fields are left as they were.
  	tlgclrelgrpreqDAO = new TlgclrelgrpreqDAO(dba);
  	tlgclrelreqDAO = new TlgclrelreqDAO(dba);
  	try {
	  	String langCd = (String)info.get("SESS_LANG_TYPE");
  		HashMap p = new HashMap();

  		// Writes LANG_CD and REL_GRP_ID into the caller's own info map, so the caller sees these
  		// added keys afterward; REL_GRP_ID is copied from TRG_ID.
  		info.put("LANG_CD",langCd);
  		info.put("REL_GRP_ID",(String)info.get("TRG_ID"));
  		info.put("REQ_DT",(String)info.get("REQ_DT"));

  		// The key list goes into a separate map that is handed to the row query alongside info,
  		// rather than into info itself.
  		p.put("LGCL_REL_KEY_LIST",keyList);

  		result.put("RETURN_GRP",tlgclrelgrpreqDAO.selectFromRelgrpid(info));
  		
  		// The DATAFLOW.SITE.NAME system property picks the row query: the value SMARTCARD selects
  		// the smartcard lookup, and any other value, including a missing property, uses the
  		// general one.
  		String dataflowSiteName = SysHandler.getInstance().getProperty("DATAFLOW.SITE.NAME");
  		
  		// 일반 mapping 과 smartcard 분리
  		if ("SMARTCARD".equals(dataflowSiteName))
  			result.put("RETURN",tlgclrelreqDAO.findAllByReqListForSmartcard(info,p));
  		else
  			result.put("RETURN",tlgclrelreqDAO.findAllByReqList(info,p));
  		
  		return result;
  	} catch (Exception e) {
  		// Rethrows the same exception unchanged; the try adds no handling of its own.
  		throw e;
  	}
  }
  
  /**
   * Runs the whole submission: group check, group write, then a check and write for each row.
   * Returns one map per REQ_TP_CD element when rows are processed, otherwise a single map that
   * carries only the group outcome. A failure inside one row is caught and reported in that row's
   * map while later rows continue; a failure outside the row loop is printed and rethrown.
   */
  public HashMap[] addReq(String reqDate, HashMap info, DBAssistant dba) throws Exception {
  	System.out.println("@@@@@@@@@@@@@@@@@ NewMetaMapWorkItem.addReq  info ==> "+ info);
  	
  	String lgclRelId = null;
  	HashMap[] result = null;
  	
  	try {
      // Builds the DAOs on first use; every check and write method called below reads these
      // fields.
      getDAO();
      
      String relGrpId = (String)info.get("REL_GRP_ID");
      String grpReqDt = (String)info.get("GRP_REQ_DT");
      String relGrpTpCd = (String)info.get("REL_GRP_TP_CD");
      String relGrpNm = (String)info.get("REL_GRP_NM");
      String jobTpCd = (String)info.get("JOB_TP_CD");
      String relGrpDef = (String)info.get("REL_GRP_DEF");
      String relGrpDesc = (String)info.get("REL_GRP_DESC");
      String relGrpDtl = (String)info.get("REL_GRP_DTL");
      String grpReqTpCd = (String)info.get("GRP_REQ_TP_CD");
      String grpReqEditType = (String)info.get("GRP_REQ_EDIT_TYPE");
      
      // param is the single working map passed to every checker and writer. It starts with the
      // group fields and later gains each row's fields, check outcome and resolved object ids.
      HashMap param = new HashMap();
      param.put("REL_GRP_ID",relGrpId);
      param.put("GRP_REQ_DT",grpReqDt);
      param.put("REL_GRP_TP_CD",relGrpTpCd);
      param.put("REL_GRP_NM",relGrpNm);
      param.put("JOB_TP_CD",jobTpCd);
      param.put("REL_GRP_DEF",relGrpDef);
      param.put("REL_GRP_DESC",relGrpDesc);
      param.put("REL_GRP_DTL",relGrpDtl);
      param.put("GRP_REQ_TP_CD",grpReqTpCd);
      // Language goes in under both LANG_CD and SESS_LANG_TYPE because the group checkers read
      // SESS_LANG_TYPE while insertReq and updateReq read LANG_CD.
      param.put("LANG_CD",info.get("SESS_LANG_TYPE"));
      param.put("SESS_LANG_TYPE",info.get("SESS_LANG_TYPE"));
      // SESS_USER_ID must be present: calling toString on a missing value throws
      // NullPointerException, which the outer catch prints and rethrows before anything is
      // written.
      param.put("SESS_USER_ID",info.get("SESS_USER_ID").toString());
      param.put("SESS_DEPT_ID",info.get("SESS_DEPT_ID"));
      
	    ArrayHelper ah = new ArrayHelper();
	    // Only the first target data-structure name is kept for the group request, and a null or
	    // blank first element gives null. For example, TRG_DAT_STRC_NM of [DS_A, DS_B] sets
	    // DAT_STRC_NM to DS_A, which insertGrpReq then stores.
	    Object[] datStrcNmArray = info.get("TRG_DAT_STRC_NM")!=null?ah.fetchArrayOfArray(info.get("TRG_DAT_STRC_NM")):null;
	    param.put("DAT_STRC_NM",(datStrcNmArray!=null&&datStrcNmArray[0]!=null&&!"".equals(datStrcNmArray[0]))?datStrcNmArray[0]:null);

      HashMap chkGrpValid = null;
      System.out.println("@@@@@@@@@@@@@@@@@ NewMetaMapWorkItem.addReq  grpReqTpCd ==>"+ grpReqTpCd+"<==");
      System.out.println("@@@@@@@@@@@@@@@@@ NewMetaMapWorkItem.addReq  grpReqEditType ==>"+ grpReqEditType+"<==");

			// With no group edit type this is a fresh submission, so the check follows
			// GRP_REQ_TP_CD: WFGB_I, WFGB_U and WFGB_D each run their own group-request DAO query
			// with the group name and, except for WFGB_I, the group id.
			if (grpReqEditType == null || "".equals(grpReqEditType)) {
        if ("WFGB_I".equals(grpReqTpCd)) {
          chkGrpValid = checkGrpInsertValid(param);
        } else if ("WFGB_U".equals(grpReqTpCd)) {
          chkGrpValid = checkGrpUpdateValid(param);
        } else if ("WFGB_D".equals(grpReqTpCd)) {
          chkGrpValid = checkGrpDeleteValid(param);
        }
      } else {
        // With an edit type the group request already exists: UPDATE checks against the group
        // request table, and DELETE is given a passing result without any query.
        if (REQ_UPDATE.equals(grpReqEditType)) {
          chkGrpValid = checkGrpReqUpdateValid(param);	// group req 테이블에서 체크
        } else if (REQ_DELETE.equals(grpReqEditType)) {
          // 삭제인경우 현재는 reqID를 체크하지 않고 무조건 pass
          chkGrpValid = new HashMap();
          chkGrpValid.put("VALID_ID",null);
          chkGrpValid.put("ERROR_ID",null);
          chkGrpValid.put("ERROR_MSG",null);
          chkGrpValid.put("VALD_CHECK_SUCC_YN","Y");
        }
      }
	    // Copies the group outcome into param so insertGrpReq and updateGrpReq can store it as
	    // VALD_CHECK_SUCC_YN and ERROR_CD on the group request row.
	    param.put("GRP_ERROR_ID",chkGrpValid.get("ERROR_ID"));
	    param.put("GRP_ERROR_MSG",chkGrpValid.get("ERROR_MSG"));
	    param.put("GRP_VALD_CHECK_SUCC_YN",chkGrpValid.get("VALD_CHECK_SUCC_YN"));
	    System.out.println("@@@@@@@@@@@@@@@@@ NewMetaMapWorkItem.addReq  chkGrpValid ==> "+ chkGrpValid);
        
	    // Group Req. Valid 에서 실패인 경우 해당 상세에 대해서 처리를 하지 않음..
	    if (!"N".equals(chkGrpValid.get("VALD_CHECK_SUCC_YN"))) {
	      if (grpReqEditType == null || "".equals(grpReqEditType)) {
				  System.out.println("REQ_INSERT.equals(grpReqEditType)===>");
				  
				  // A new group request takes reqDate as its date. Overwriting GRP_REQ_DT here
				  // means insertReq links each row to this date and every result map reports it.
				  param.put("GRP_REQ_DT",reqDate);
	      	// insertGrpReq returns a freshly generated id for WFGB_I and the supplied REL_GRP_ID
	      	// otherwise; the returned id replaces relGrpId for all rows below.
	      	relGrpId = insertGrpReq(reqDate, param);
	      } else {
					if (REQ_UPDATE.equals(grpReqEditType)) {
					  System.out.println("REQ_UPDATE.equals(grpReqEditType)===>");
					  relGrpId = updateGrpReq(reqDate, param);
					} else if (REQ_DELETE.equals(grpReqEditType)) {
					  System.out.println("REQ_DELETE.equals(grpReqEditType)===>");
					  relGrpId = deleteGrpReq(reqDate, param);
					}
	      }
	    }
	    
	    // Rows must be linked to the id just written, so REL_GRP_ID is refreshed; when the group
	    // write was skipped, the submitted value stays.
	    param.put("REL_GRP_ID",relGrpId);
	    
      Object reqTpCd = info.get("REQ_TP_CD");
      // Rows are handled only when REQ_TP_CD arrives as an array and the group check returned
      // exactly Y. Otherwise control goes to the single-map branch at the end, and no row is
      // written.
      if (ah.isArray(reqTpCd)&&"Y".equals(chkGrpValid.get("VALD_CHECK_SUCC_YN"))) {
  			// Each column becomes an Object[] read by the same index as REQ_TP_CD, so the columns
  			// form parallel arrays with one row per index. An absent column stays null, and every
  			// row then sees null for that field.
  			Object[] reqTpCdArray = ah.fetchArrayOfArray(reqTpCd);
  			Object[] lineArray = info.get("LINE")!=null?ah.fetchArrayOfArray(info.get("LINE")):null;
  			Object[] reqEditTypeArray = info.get("REQ_EDIT_TYPE")!=null?ah.fetchArrayOfArray(info.get("REQ_EDIT_TYPE")):null;
  			Object[] relReqDtArray = info.get("REL_REQ_DT")!=null?ah.fetchArrayOfArray(info.get("REL_REQ_DT")):null;
  			Object[] lgclRelTpCdArray = info.get("LGCL_REL_TP_CD")!=null?ah.fetchArrayOfArray(info.get("LGCL_REL_TP_CD")):null;
  			Object[] trgDatStrcIdArray = info.get("TRG_DAT_STRC_ID")!=null?ah.fetchArrayOfArray(info.get("TRG_DAT_STRC_ID")):null;
  	    Object[] trgDatStrcNmArray = info.get("TRG_DAT_STRC_NM")!=null?ah.fetchArrayOfArray(info.get("TRG_DAT_STRC_NM")):null;
        Object[] trgParElemPhscNmArray = info.get("TRG_PAR_ELEM_PHSC_NM")!=null?ah.fetchArrayOfArray(info.get("TRG_PAR_ELEM_PHSC_NM")):null;
        Object[] trgElemPhscNmArray = info.get("TRG_ELEM_PHSC_NM")!=null?ah.fetchArrayOfArray(info.get("TRG_ELEM_PHSC_NM")):null;
  		  Object[] trgTypeLenArray = info.get("TRG_TYPE_LEN")!=null?ah.fetchArrayOfArray(info.get("TRG_TYPE_LEN")):null;
        Object[] trgMgtYnArray = info.get("TRG_MGT_YN")!=null?ah.fetchArrayOfArray(info.get("TRG_MGT_YN")):null;
  		  Object[] trgTpcdArray = info.get("TTRG_TP_CD")!=null?ah.fetchArrayOfArray(info.get("TTRG_TP_CD")):null;
        Object[] srcDatStrcIdArray = info.get("SRC_DAT_STRC_ID")!=null?ah.fetchArrayOfArray(info.get("SRC_DAT_STRC_ID")):null;
        Object[] srcDatStrcNmArray = info.get("SRC_DAT_STRC_NM")!=null?ah.fetchArrayOfArray(info.get("SRC_DAT_STRC_NM")):null;
        Object[] srcParElemPhscArray = info.get("SRC_PAR_ELEM_PHSC_NM")!=null?ah.fetchArrayOfArray(info.get("SRC_PAR_ELEM_PHSC_NM")):null;
  		  Object[] srcElemPhscNmArray = info.get("SRC_ELEM_PHSC_NM")!=null?ah.fetchArrayOfArray(info.get("SRC_ELEM_PHSC_NM")):null;
        Object[] srcTypeLenArray = info.get("SRC_TYPE_LEN")!=null?ah.fetchArrayOfArray(info.get("SRC_TYPE_LEN")):null;
  	    Object[] srcMgtYnArray = info.get("SRC_MGT_YN")!=null?ah.fetchArrayOfArray(info.get("SRC_MGT_YN")):null;
        Object[] srcTpcdArray = info.get("SRC_TP_CD")!=null?ah.fetchArrayOfArray(info.get("SRC_TP_CD")):null;
        Object[] lgclRelDtlArray = info.get("LGCL_REL_DTL")!=null?ah.fetchArrayOfArray(info.get("LGCL_REL_DTL")):null;
        Object[] lgclRelDescArray = info.get("LGCL_REL_DESC")!=null?ah.fetchArrayOfArray(info.get("LGCL_REL_DESC")):null;
  	    Object[] lgclRelDefArray = info.get("LGCL_REL_DEF")!=null?ah.fetchArrayOfArray(info.get("LGCL_REL_DEF")):null;
  	    Object[] lgclRelJobTpCdArray = info.get("LGCL_REL_JOB_TP_CD")!=null?ah.fetchArrayOfArray(info.get("LGCL_REL_JOB_TP_CD")):null;
  	    Object[] lgclRelArray = info.get("LGCL_REL_ID")!=null?ah.fetchArrayOfArray(info.get("LGCL_REL_ID")):null;
  	    
  	    Object[] srcObjIdArray = info.get("SRC_OBJ_ID")!=null?ah.fetchArrayOfArray(info.get("SRC_OBJ_ID")):null;
  	    Object[] trgObjIdArray = info.get("TRG_OBJ_ID")!=null?ah.fetchArrayOfArray(info.get("TRG_OBJ_ID")):null;

  			// One result map per row, in input order.
  			result = new HashMap[reqTpCdArray.length];
  			String reqEditType = null;
  			// param is reused across rows, and every row key is overwritten at the top of each
  			// pass, so nothing from the previous row leaks into the next. This indexing runs
  			// before the per-row try, so a column shorter than REQ_TP_CD throws
  			// ArrayIndexOutOfBoundsException to the outer catch and ends the whole call.
  			for (int i = 0 ; i < reqTpCdArray.length ; i++) {
  				param.put("REQ_TP_CD",reqTpCdArray[i]);
  				
  				param.put("LINE",lineArray != null ? lineArray[i] : null);

  				// A null or blank edit type is normalized to null, which later selects the insert
  				// path. Each column below follows the same rule of turning null or blank into
  				// null.
  				reqEditType = (reqEditTypeArray != null && reqEditTypeArray[i] != null && !"".equals(reqEditTypeArray[i]))?(String)reqEditTypeArray[i]:null;
  				param.put("REL_REQ_DT",(relReqDtArray!=null&&relReqDtArray[i]!=null&&!"".equals(relReqDtArray[i]))?relReqDtArray[i]:null);

  				param.put("LGCL_REL_TP_CD",(lgclRelTpCdArray!=null&&lgclRelTpCdArray[i]!=null&&!"".equals(lgclRelTpCdArray[i]))?lgclRelTpCdArray[i]:null);  			
  				param.put("TRG_DAT_STRC_ID",(trgDatStrcIdArray!=null&&trgDatStrcIdArray[i]!=null&&!"".equals(trgDatStrcIdArray[i]))?trgDatStrcIdArray[i]:null);
  		    param.put("TRG_DAT_STRC_NM",(trgDatStrcNmArray!=null&&trgDatStrcNmArray[i]!=null&&!"".equals(trgDatStrcNmArray[i]))?trgDatStrcNmArray[i]:null);
	        param.put("TRG_PAR_ELEM_PHSC_NM",(trgParElemPhscNmArray!=null&&trgParElemPhscNmArray[i]!=null&&!"".equals(trgParElemPhscNmArray[i]))?trgParElemPhscNmArray[i]:null);
	        param.put("TRG_ELEM_PHSC_NM",(trgElemPhscNmArray!=null&&trgElemPhscNmArray[i]!=null&&!"".equals(trgElemPhscNmArray[i]))?trgElemPhscNmArray[i]:null);	  			
  			  param.put("TRG_TYPE_LEN",(trgTypeLenArray!=null&&trgTypeLenArray[i]!=null&&!"".equals(trgTypeLenArray[i]))?trgTypeLenArray[i]:null);
	        param.put("TRG_MGT_YN",(trgMgtYnArray!=null&&trgMgtYnArray[i]!=null&&!"".equals(trgMgtYnArray[i]))?trgMgtYnArray[i]:null);	  			
  			  param.put("TRG_TP_CD",(trgTpcdArray!=null&&trgTpcdArray[i]!=null&&!"".equals(trgTpcdArray[i]))?trgTpcdArray[i]:null);
  				param.put("SRC_DAT_STRC_ID",(srcDatStrcIdArray!=null&&srcDatStrcIdArray[i]!=null&&!"".equals(srcDatStrcIdArray[i]))?srcDatStrcIdArray[i]:null);
  		    param.put("SRC_DAT_STRC_NM",(srcDatStrcNmArray!=null&&srcDatStrcNmArray[i]!=null&&!"".equals(srcDatStrcNmArray[i]))?srcDatStrcNmArray[i]:null);
	        param.put("SRC_PAR_ELEM_PHSC_NM",(srcParElemPhscArray!=null&&srcParElemPhscArray[i]!=null&&!"".equals(srcParElemPhscArray[i]))?srcParElemPhscArray[i]:null);
	        param.put("SRC_ELEM_PHSC_NM",(srcElemPhscNmArray!=null&&srcElemPhscNmArray[i]!=null&&!"".equals(srcElemPhscNmArray[i]))?srcElemPhscNmArray[i]:null);	  			
  			  param.put("SRC_TYPE_LEN",(srcTypeLenArray!=null&&srcTypeLenArray[i]!=null&&!"".equals(srcTypeLenArray[i]))?srcTypeLenArray[i]:null);
	        param.put("SRC_MGT_YN",(srcMgtYnArray!=null&&srcMgtYnArray[i]!=null&&!"".equals(srcMgtYnArray[i]))?srcMgtYnArray[i]:null);	  			
  			  param.put("SRC_TP_CD",(srcTpcdArray!=null&&srcTpcdArray[i]!=null&&!"".equals(srcTpcdArray[i]))?srcTpcdArray[i]:null);
  				param.put("LGCL_REL_DTL",(lgclRelDtlArray!=null&&lgclRelDtlArray[i]!=null&&!"".equals(lgclRelDtlArray[i]))?lgclRelDtlArray[i]:null);
  		    param.put("LGCL_REL_DESC",(lgclRelDescArray!=null&&lgclRelDescArray[i]!=null&&!"".equals(lgclRelDescArray[i]))?lgclRelDescArray[i]:null);
	        param.put("LGCL_REL_DEF",(lgclRelDefArray!=null&&lgclRelDefArray[i]!=null&&!"".equals(lgclRelDefArray[i]))?lgclRelDefArray[i]:null);	  			
  			  param.put("LGCL_REL_JOB_TP_CD",(lgclRelJobTpCdArray!=null&&lgclRelJobTpCdArray[i]!=null&&!"".equals(lgclRelJobTpCdArray[i]))?lgclRelJobTpCdArray[i]:null);
	        param.put("LGCL_REL_ID",(lgclRelArray!=null&&lgclRelArray[i]!=null&&!"".equals(lgclRelArray[i]))?lgclRelArray[i]:null);	  			

	        // The submitted object ids are only defaults: checkInsertValid and checkUpdateValid
	        // overwrite TRG_OBJ_ID and SRC_OBJ_ID in param with the ids their lookups find.
	        param.put("SRC_OBJ_ID",(srcObjIdArray!=null&&srcObjIdArray[i]!=null&&!"".equals(srcObjIdArray[i]))?srcObjIdArray[i]:null);
	        param.put("TRG_OBJ_ID",(trgObjIdArray!=null&&trgObjIdArray[i]!=null&&!"".equals(trgObjIdArray[i]))?trgObjIdArray[i]:null);
	        
					// Per-row try: any exception from a check or a write becomes a failed result
					// for this row only, and the loop continues. Writes already made for earlier
					// rows are not undone here.
					try {
						result[i] = new HashMap();
						// Reset so that a failed or skipped row never reports the previous row's
						// id.
						lgclRelId = null;
				  	// Starts empty, so a type code matching no branch leaves every outcome key
				  	// null rather than N.
				  	HashMap chkValid = new HashMap();
				    // New row: WFGB_I and WFGB_U resolve source and target ids through their
				    // lookups, and WFGB_D passes without a lookup.
				    if (reqEditType == null || "".equals(reqEditType)) {
				  		if ("WFGB_I".equals(reqTpCdArray[i])) {
				  	    chkValid = checkInsertValid(param);
				  	  } else if ("WFGB_U".equals(reqTpCdArray[i])) {
				  	    chkValid = checkUpdateValid(param);
				  	  } else if ("WFGB_D".equals(reqTpCdArray[i])) {
				  	    chkValid = checkDeleteValid(param);
				  	  }			  	  	
				    } else {
				  		// Editing an existing row request: WFGB_I and WFGB_U rows both go through
				  		// checkUpdateValid, while WFGB_D passes.
				  		if (REQ_UPDATE.equals(reqEditType)) {
					  		if ("WFGB_I".equals(reqTpCdArray[i])) {
					  	    chkValid = checkUpdateValid(param);
					  	  } else if ("WFGB_U".equals(reqTpCdArray[i])) {
					  	    chkValid = checkUpdateValid(param);
					  	  } else if ("WFGB_D".equals(reqTpCdArray[i])) {
					  	    chkValid = checkDeleteValid(param);
					  	  }
				  		} else if (REQ_DELETE.equals(reqEditType)) {
				  			// 삭제인경우 현재는 reqID를 체크하지 않고 무조건 pass
					      chkValid = new HashMap();
					      chkValid.put("VALID_ID",null);
					      chkValid.put("ERROR_ID",null);
					      chkValid.put("ERROR_MSG",null);
					      chkValid.put("VALD_CHECK_SUCC_YN","Y");
				  		}
				  	}

				  	// The outcome is copied into param because insertReq and updateReq save
				  	// VALD_CHECK_SUCC_YN and, as ERROR_CD, ERROR_ID. The failure path passes this
				  	// same map to updateFromRel.
				  	param.put("VALID_ID",chkValid.get("VALID_ID"));
				    param.put("ERROR_ID",chkValid.get("ERROR_ID"));
				    param.put("ERROR_MSG",chkValid.get("ERROR_MSG"));
				    param.put("VALD_CHECK_SUCC_YN",chkValid.get("VALD_CHECK_SUCC_YN"));

				    // A failed row writes no relation request of its own: only updateFromRel is
				    // called with the row data and error, and lgclRelId stays null.
				    if ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
				    	tlgclrelgrpreqDAO.updateFromRel(param);
				    } else if (reqEditType == null || "".equals(reqEditType)) {
				    	// Valid 성공 후 데이터 처리..
							System.out.println("REQ_INSERT.equals(reqEditType)===>");
	  			  	// insertReq also writes the group-map request row, so this one call both
	  			  	// records the relation request and links it to relGrpId.
	  			  	lgclRelId = insertReq(reqDate, param);
				    } else {
							if (REQ_UPDATE.equals(reqEditType)) {
							  System.out.println("REQ_UPDATE.equals(reqEditType)===>");
							  // updateReq keeps the row's existing LGCL_REL_ID, and deleteReq
							  // below marks that same row deleted.
							  lgclRelId = updateReq(reqDate, param);
							} else if (REQ_DELETE.equals(reqEditType)) {
							  System.out.println("REQ_DELETE.equals(reqEditType)===>");
							  lgclRelId = deleteReq(reqDate, param);
							}				    	
				    }
				    
						// Group
						result[i].put("GRP_REQ_TP_CD", grpReqTpCd);
						// GRP_REQ_DT is reqDate after a fresh group insert and the submitted date
						// for an edited group.
						result[i].put("GRP_REQ_DT", param.get("GRP_REQ_DT"));
						result[i].put("GRP_ID", relGrpId);
				    result[i].put("GRP_VALD_CHECK_SUCC_YN", chkGrpValid.get("VALD_CHECK_SUCC_YN"));
				    if ("N".equals(chkGrpValid.get("VALD_CHECK_SUCC_YN"))) {
							result[i].put("GRP_ERROR_ID", "EXCEPTION");
				    } else {
							result[i].put("GRP_ERROR_ID", chkGrpValid.get("ERROR_ID"));
				    }
				    result[i].put("GRP_ERROR_MSG", chkGrpValid.get("ERROR_MSG"));
				    
						// Rel
				    if (reqEditType == null || "".equals(reqEditType)) {
				    	// A newly inserted row is dated reqDate, and an edited row echoes the
				    	// REL_REQ_DT it was submitted with.
				    	result[i].put("REL_REQ_DT", reqDate);
				    
				    } else {
				    	result[i].put("REL_REQ_DT", param.get("REL_REQ_DT"));
				    }
				    // ID is the generated or existing relation id on success, and null when the
				    // row failed or matched no write branch.
				    result[i].put("ID", lgclRelId);
				    result[i].put("VALD_CHECK_SUCC_YN", chkValid.get("VALD_CHECK_SUCC_YN"));
				    result[i].put("VALID_ID", chkValid.get("VALID_ID"));
				    // On failure ERROR_ID is reported as EXCEPTION while ERROR_MSG keeps the
				    // checker's message. For example, a target lookup with no match puts
				    // SMSG_ME012 into param for the database, but this map shows EXCEPTION with
				    // the text of SMSG_ME012.
				    if ("N".equals(chkValid.get("VALD_CHECK_SUCC_YN"))) {
							result[i].put("ERROR_ID", "EXCEPTION");
				    } else {
							result[i].put("ERROR_ID", chkValid.get("ERROR_ID"));
				    }
						result[i].put("ERROR_MSG", chkValid.get("ERROR_MSG"));

						// LINE is echoed so the caller can match each result to its input row; a
						// blank value becomes null.
						result[i].put("LINE", (lineArray != null && lineArray[i] != null && !"".equals(lineArray[i]))?lineArray[i]:null);
						
						System.out.println("NewMetaMapWorkItem.addReq end...===>");		
					} catch (Exception e) {
						// i+1 is logged, so the first row prints as 1.
						System.out.println("NewMetaMapWorkItem.addReq.ERROR ==> "+ e.getMessage());
						System.out.println("NewMetaMapWorkItem.addReq.LINE ==> "+ (i+1));
						e.printStackTrace();

						// The group fields are filled exactly as on the success path, so a failed
						// row still reports which group it belongs to.
						result[i].put("GRP_REQ_TP_CD",grpReqTpCd);
						result[i].put("GRP_REQ_DT",param.get("GRP_REQ_DT"));
						result[i].put("GRP_ID",relGrpId);
						result[i].put("GRP_VALD_CHECK_SUCC_YN",chkGrpValid.get("VALD_CHECK_SUCC_YN"));
						if ("N".equals(chkGrpValid.get("VALD_CHECK_SUCC_YN"))) {
							result[i].put("GRP_ERROR_ID","EXCEPTION");
						} else {
							result[i].put("GRP_ERROR_ID",chkGrpValid.get("ERROR_ID"));
						}
						result[i].put("GRP_ERROR_MSG",chkGrpValid.get("ERROR_MSG"));
						
				    if (reqEditType == null || "".equals(reqEditType)) {
				    	result[i].put("REL_REQ_DT", reqDate);
				    
				    } else {
				    	result[i].put("REL_REQ_DT", param.get("REL_REQ_DT"));
				    }
						// Any exception, whether from a check query or a write, marks the row N
						// with ERROR_ID EXCEPTION and no id. The message is SMSG_ST011 in the
						// session language, not the exception text.
						result[i].put("ID",null);
						result[i].put("VALD_CHECK_SUCC_YN","N");
						result[i].put("VALID_ID",null);
						result[i].put("ERROR_ID","EXCEPTION");
						result[i].put("ERROR_MSG",MessageHandler.getInstance().getMessage("SMSG_ST011", (String)info.get("SESS_LANG_TYPE")));
						result[i].put("LINE", (lineArray != null && lineArray[i] != null && !"".equals(lineArray[i]))?lineArray[i]:null);
					}
	  		}
  		} else {
  			// Single-map branch, reached when the group check did not return Y or REQ_TP_CD is not
  			// an array. It reports the group outcome and id with every row field null, and a
  			// failed group shows GRP_ERROR_ID EXCEPTION.
  			result = new HashMap[1];
				result[0] = new HashMap();

				result[0].put("GRP_REQ_TP_CD",grpReqTpCd);
				result[0].put("GRP_REQ_DT",param.get("GRP_REQ_DT"));
				result[0].put("GRP_ID",relGrpId);
				result[0].put("GRP_VALD_CHECK_SUCC_YN",chkGrpValid.get("VALD_CHECK_SUCC_YN"));
				if ("N".equals(chkGrpValid.get("VALD_CHECK_SUCC_YN"))) {
					result[0].put("GRP_ERROR_ID","EXCEPTION");
				} else {
					result[0].put("GRP_ERROR_ID",chkGrpValid.get("ERROR_ID"));
				}
				result[0].put("GRP_ERROR_MSG",chkGrpValid.get("ERROR_MSG"));
				
				result[0].put("REL_REQ_DT", null);
				result[0].put("ID",null);
				result[0].put("VALD_CHECK_SUCC_YN",null);
				result[0].put("VALID_ID",null);
				result[0].put("ERROR_ID",null);
				result[0].put("ERROR_MSG",null);
				result[0].put("LINE", null);
  		}
      return result;
    } catch(Exception e) {
      e.printStackTrace();
      throw e;
    } 
  }
  
  
  /**
   * Looks for a clash with a new group name in the session language through tlgclrelgrpreqDAO,
   * which must already exist. Any returned row fails the check, and the first row supplies
   * VALID_ID, ERROR_ID and ERROR_MSG from REL_GRP_ID, MM_CD and MM_CD_MSG. No row gives Y with
   * null ids.
   */
  public HashMap checkGrpInsertValid(HashMap info) throws Exception {
    System.out.println("checkGrpInsertValid===> start..");
    HashMap param = new HashMap();

    param.put("LANG_CD",(String)info.get("SESS_LANG_TYPE"));
    param.put("REL_GRP_NM",(String)info.get("REL_GRP_NM"));
    
    CacheResultSet rs = tlgclrelgrpreqDAO.findByGrpInsertValidCheck(param);
    HashMap result = new HashMap();
    
    // The row count is only logged. A single next call means only the first row is read, even when
    // several rows match.
    System.out.println("checkGrpInsertValid.row cnt==="+rs.getRowCount());
    
    if (rs.next()) {
    	String relGrpId = rs.getString("REL_GRP_ID");
    	String mmCd = rs.getString("MM_CD");
    	String mmCdMsg = rs.getString("MM_CD_MSG");
      result.put("VALID_ID", relGrpId);
      result.put("ERROR_ID", mmCd);
      result.put("ERROR_MSG", mmCdMsg);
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
   * Same shape as checkGrpInsertValid but also passes REL_GRP_ID to findByGrpUpdateValidCheck. Any
   * returned row means failure and supplies the error fields; no row means Y.
   */
  public HashMap checkGrpUpdateValid(HashMap info) throws Exception {
    System.out.println("checkGrpUpdateValid===> start..");
    HashMap param = new HashMap();
    
    param.put("LANG_CD",(String)info.get("SESS_LANG_TYPE"));
    param.put("REL_GRP_NM",(String)info.get("REL_GRP_NM"));
    param.put("REL_GRP_ID",(String)info.get("REL_GRP_ID"));
      
    CacheResultSet rs = tlgclrelgrpreqDAO.findByGrpUpdateValidCheck(param);
    HashMap result = new HashMap();
    
    System.out.println("checkGrpUpdateValid.row cnt==="+rs.getRowCount());
    
    if (rs.next()) {
    	String relGrpId = rs.getString("REL_GRP_ID");
    	String mmCd = rs.getString("MM_CD");
    	String mmCdMsg = rs.getString("MM_CD_MSG");
      result.put("VALID_ID", relGrpId);
      result.put("ERROR_ID", mmCd);
      result.put("ERROR_MSG", mmCdMsg);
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
   * Used when GRP_REQ_EDIT_TYPE is UPDATE. It queries findByGrpReqUpdateValidCheck with the same
   * name, id and language, and reads the result exactly as the other group checks do.
   */
  public HashMap checkGrpReqUpdateValid(HashMap info) throws Exception {
    System.out.println("checkGrpReqUpdateValid===> start..");
    HashMap param = new HashMap();
    
    param.put("LANG_CD",(String)info.get("SESS_LANG_TYPE"));
    param.put("REL_GRP_NM",(String)info.get("REL_GRP_NM"));
    param.put("REL_GRP_ID",(String)info.get("REL_GRP_ID"));
      
    CacheResultSet rs = tlgclrelgrpreqDAO.findByGrpReqUpdateValidCheck(param);
    HashMap result = new HashMap();
    
    System.out.println("checkGrpReqUpdateValid.row cnt==="+rs.getRowCount());
    
    if (rs.next()) {
    	String relGrpId = rs.getString("REL_GRP_ID");
    	String mmCd = rs.getString("MM_CD");
    	String mmCdMsg = rs.getString("MM_CD_MSG");
      result.put("VALID_ID", relGrpId);
      result.put("ERROR_ID", mmCd);
      result.put("ERROR_MSG", mmCdMsg);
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
   * Used for WFGB_D group submissions. It passes name, id and language to
   * findByGrpDeleteValidCheck, and a returned row blocks the group write.
   */
  public HashMap checkGrpDeleteValid(HashMap info) throws Exception {
    System.out.println("checkGrpDeleteValid===> start..");
    HashMap param = new HashMap();
    
    param.put("LANG_CD",(String)info.get("SESS_LANG_TYPE"));
    param.put("REL_GRP_NM",(String)info.get("REL_GRP_NM"));
    param.put("REL_GRP_ID",(String)info.get("REL_GRP_ID"));
    
    CacheResultSet rs = tlgclrelgrpreqDAO.findByGrpDeleteValidCheck(param);
    HashMap result = new HashMap();
    
    System.out.println("checkGrpDeleteValid.row cnt==="+rs.getRowCount());
    
    if (rs.next()) {
    	String relGrpId = rs.getString("REL_GRP_ID");
    	String mmCd = rs.getString("MM_CD");
    	String mmCdMsg = rs.getString("MM_CD_MSG");
      result.put("VALID_ID", relGrpId);
      result.put("ERROR_ID", mmCd);
      result.put("ERROR_MSG", mmCdMsg);
      result.put("VALD_CHECK_SUCC_YN", "N");
    } else {
    	result.put("VALID_ID", null);
      result.put("ERROR_ID", null);
      result.put("ERROR_MSG", null);
      result.put("VALD_CHECK_SUCC_YN", "Y");
    }
    return result;
  }
  
  // Doubles single quotes so the value can be placed inside an SQL string literal
  private static String escapeSql(String value) {
    // Null passes through unchanged. For example A'B becomes A''B, which keeps the quote inside
    // the literal it is spliced into below.
    return value == null ? null : value.replace("'", "''");
  }
  
  /**
   * Resolves the target and then the source of a new relation row to exactly one object each,
   * using SQL text built from the row's names. It fails with SMSG_ME014 or SMSG_ME012 when the
   * target matches several or no objects, and with SMSG_ME015 or SMSG_ME013 for the source. The
   * target is checked first, so a bad target hides any source problem. On success the found ids
   * are written into info as TRG_OBJ_ID and SRC_OBJ_ID, which insertReq then stores.
   */
  public HashMap checkInsertValid(HashMap info) throws Exception {
    System.out.println("checkInsertValid===> start..");
    HashMap param = new HashMap();
    
    // Names spliced into SQL literals go through escapeSql; the type codes are only compared in
    // Java below and never placed in the SQL text.
    param.put("LANG_CD",escapeSql((String)info.get("SESS_LANG_TYPE")));
    param.put("SRC_DAT_STRC_NM",escapeSql((String)info.get("SRC_DAT_STRC_NM")));
    param.put("SRC_PAR_ELEM_PHSC_NM",escapeSql((String)info.get("SRC_PAR_ELEM_PHSC_NM")));
    param.put("SRC_ELEM_PHSC_NM",escapeSql((String)info.get("SRC_ELEM_PHSC_NM")));
    param.put("SRC_MGT_YN",(String)info.get("SRC_MGT_YN"));
    param.put("SRC_TP_CD",(String)info.get("SRC_TP_CD"));
    param.put("TRG_DAT_STRC_NM",escapeSql((String)info.get("TRG_DAT_STRC_NM")));
    param.put("TRG_PAR_ELEM_PHSC_NM",escapeSql((String)info.get("TRG_PAR_ELEM_PHSC_NM")));
    param.put("TRG_ELEM_PHSC_NM",escapeSql((String)info.get("TRG_ELEM_PHSC_NM")));
    param.put("TRG_MGT_YN",(String)info.get("TRG_MGT_YN"));
    param.put("TRG_TP_CD",(String)info.get("TRG_TP_CD"));
    param.put("LGCL_REL_TP_CD",(String)info.get("LGCL_REL_TP_CD"));

    System.out.println("checkInsertValid===> (String)info.get(SRC_TP_CD).."+ info.get("SRC_TP_CD"));
    System.out.println("checkInsertValid===> (String)info.get(TRG_TP_CD).."+ info.get("TRG_TP_CD"));
    
    HashMap p = new HashMap();

		String metamapFlowDefType = SysHandler.getInstance().getProperty("METAMAP_FLOW_DEF_TYPE");		// metamap flow build type [MANAGE/COLLEC/] MANAGE or COLLEC	 
		String metamapFlowRootDatstrcYn = SysHandler.getInstance().getProperty("METAMAP_FLOW_ROOT_DATSTRC_YN");		// metamap flow con root datstrc name [Y/N]

		String trgCondition = "";
		String srcCondition = "";
		String datStrcName = "";		//root datstrc or last datstrc
		// The data-structure name from the request is compared against TOP_DAT_STRC_NM when
		// METAMAP_FLOW_ROOT_DATSTRC_YN is Y, and against DAT_STRC_NAMESPACE otherwise, including
		// when the property is missing. Either way the column name is one of these two fixed
		// strings.
		if ("Y".equals(metamapFlowRootDatstrcYn)) {
			datStrcName = "TOP_DAT_STRC_NM";
		} else {
			datStrcName = "DAT_STRC_NAMESPACE";
		}
		
    // DFOT_STRC target: an element is matched by its own physical name, by the chosen
    // data-structure column, and by its parent's physical name from FN_GET_P_PHYSICAL_NAME.
    if ("DFOT_STRC".equals(param.get("TRG_TP_CD"))) {
			// MANAGE restricts the match to links with AUTO_COLLECT_YN N and COLLEC to Y. Both
			// also require the element namespace to begin with the GET_MMCD_NAME result for P and
			// LANG_CD wrapped in square brackets.
			if ("MANAGE".equals(metamapFlowDefType)) {
	    	trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
	                " FROM MM_ELEM_INFO A \n"+
	                "    , MM_LNK_INFO B \n"+
	                " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_ELEM_PHSC_NM") +"' \n"+
	                " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
	                " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
	                " AND B.AUTO_COLLECT_YN = 'N' \n"+
	                " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else if ("COLLEC".equals(metamapFlowDefType)) {
	    	trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
	                " FROM MM_ELEM_INFO A \n"+
	                "    , MM_LNK_INFO B \n"+
	                " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_ELEM_PHSC_NM") +"' \n"+
	                " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
	                " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
	                " AND B.AUTO_COLLECT_YN = 'Y' \n"+
	                " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else {
	    	// Any other flow type, including a missing property, requires AUTO_COLLECT_YN Y and a
	    	// parent of type Table or View, with no namespace filter.
	    	trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
	                " FROM MM_ELEM_INFO A \n"+
	                "    , MM_LNK_INFO B \n"+
	                " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_ELEM_PHSC_NM") +"' \n"+
	                " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
	                " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
	                " AND FN_GET_P_ELEM_TP_ID(A.ELEM_INFO_ID) IN ('Table', 'View') \n"+
	                " AND B.AUTO_COLLECT_YN = 'Y' \n";
			}
    } else if ("DFOT_STRC_T".equals(param.get("TRG_TP_CD"))) {
			// DFOT_STRC_T target matches the structure itself: TRG_PAR_ELEM_PHSC_NM is compared
			// with the element's own name, and TRG_ELEM_PHSC_NM is not used. MANAGE and COLLEC
			// accept ELEM_TP_ID Entity, and other flow types accept Table.
			if ("MANAGE".equals(metamapFlowDefType)) {
	    	trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
	                " FROM MM_ELEM_INFO A \n"+
	                "    , MM_LNK_INFO B \n"+
	                " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
	                " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
	                " AND B.AUTO_COLLECT_YN = 'N' \n"+
	                " AND A.ELEM_TP_ID = 'Entity' \n"+
	                " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else if ("COLLEC".equals(metamapFlowDefType)) {
	    	trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
	                " FROM MM_ELEM_INFO A \n"+
	                "    , MM_LNK_INFO B \n"+
	                " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
	                " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
	                " AND B.AUTO_COLLECT_YN = 'Y' \n"+
	                " AND A.ELEM_TP_ID = 'Entity' \n"+
	                " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else {
	    	trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
	                " FROM MM_ELEM_INFO A \n"+
	                "    , MM_LNK_INFO B \n"+
	                " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
	                " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
	                " AND A.ELEM_TP_ID = 'Table' \n"+
	                " AND B.AUTO_COLLECT_YN = 'Y' \n";
			}
    } else if ("DFOT_FILE".equals(param.get("TRG_TP_CD"))) {
    	// DFOT_FILE target: a file field of type IFFC_D, reached through its file object and data
    	// structure, where none of the three rows is flagged deleted. The parent name is the file
    	// object name and the element name is the field's English name.
    	trgCondition = " SELECT A.FILED_OBJ_ID TRG_OBJ_ID \n"+ 
               " FROM MM_FILE_FILED_OBJ A \n" + 
               "    , MM_REL_FILE_OBJ B \n" + 
               "    , MM_DAT_STRC C \n" + 
               " WHERE A.FILE_OBJ_ID = B.FILE_OBJ_ID \n" + 
               " AND   B.DAT_STRC_ID = C.DAT_STRC_ID \n" + 
               " AND   A.FILED_TP_CD = 'IFFC_D' \n" + 
               " AND   A.DEL_YN = 'N' \n" + 
               " AND   B.DEL_YN = 'N' \n" + 
               " AND   C.DEL_YN = 'N' \n" + 
               " AND   C."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+ 
               " AND   B.FILE_OBJ_NM = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n" + 
               " AND   A.FILED_OBJ_ENG_NM = '"+ param.get("TRG_ELEM_PHSC_NM") +"' \n";
    } else {
	      // Any other target type code searches MM_REL_OBJ: the parent name is the object name,
	      // and the element name must equal the display name of the object's type code in LANG_CD.
	      // The UNION ALL adds one extra row with DAT_STRC_ID dummy, so objects carrying that id
	      // can still join to B.
	      trgCondition = " SELECT A.OBJ_ID TRG_OBJ_ID \n"+
	                  " FROM MM_REL_OBJ A \n"+
	                  "    , (SELECT 'dummy' DAT_STRC_ID, '' DAT_STRC_NM, 'N' DEL_YN, '' TOP_DAT_STRC_NM, '' DAT_STRC_NAMESPACE \n"+
	                  " \t\tFROM DUAL \n"+
	                  " \t\tUNION ALL \n"+
	                  " \t\tSELECT DAT_STRC_ID, DAT_STRC_NM, DEL_YN, TOP_DAT_STRC_NM, DAT_STRC_NAMESPACE \n"+
	                  " \t\tFROM MM_DAT_STRC) B \n"+
	                  "    , MM_CD_NM C \n"+
	                  " WHERE A.DAT_STRC_ID = B.DAT_STRC_ID \n"+
	                  " AND   A.OBJ_TP_CD = C.MM_CD \n"+
	                  " AND   C.LANG_CD = '"+ param.get("LANG_CD") +"' \n"+
	                  " AND   A.DEL_YN = 'N' \n"+
	                  " AND   B.DEL_YN = 'N' \n"+
	                  " AND   C.DEL_YN = 'N' \n"+
	                  " AND   B."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
	                  " AND   A.OBJ_NM = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND   C.DISPLAY_NM = '"+ param.get("TRG_ELEM_PHSC_NM") +"' \n";
    }
    // The source query is built with the same rules as the target one, using the SRC_ values and
    // SRC_OBJ_ID as the result column.
    if ("DFOT_STRC".equals(param.get("SRC_TP_CD"))) {
			if ("MANAGE".equals(metamapFlowDefType)) {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND B.AUTO_COLLECT_YN = 'N' \n"+
	                  " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else if ("COLLEC".equals(metamapFlowDefType)) {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
					  " AND B.AUTO_COLLECT_YN = 'Y' \n"+
	                  " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND FN_GET_P_ELEM_TP_ID(A.ELEM_INFO_ID) IN ('Table', 'View') \n"+
	                  " AND B.AUTO_COLLECT_YN = 'Y' \n";
			}
    } else if ("DFOT_STRC_T".equals(param.get("SRC_TP_CD"))) {
			if ("MANAGE".equals(metamapFlowDefType)) {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND B.AUTO_COLLECT_YN = 'N' \n"+
	                  " AND A.ELEM_TP_ID = 'Entity' \n"+
	                  " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else if ("COLLEC".equals(metamapFlowDefType)) {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND B.AUTO_COLLECT_YN = 'Y' \n"+
	                  " AND A.ELEM_TP_ID = 'Entity' \n"+
	                  " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND A.ELEM_TP_ID = 'Table' \n"+
	                  " AND B.AUTO_COLLECT_YN = 'Y' \n";
			}
    } else if ("DFOT_FILE".equals(param.get("SRC_TP_CD"))) {
    	srcCondition = " SELECT A.FILED_OBJ_ID SRC_OBJ_ID \n"+ 
               " FROM MM_FILE_FILED_OBJ A \n" + 
               "    , MM_REL_FILE_OBJ B \n" + 
               "    , MM_DAT_STRC C \n" + 
               " WHERE A.FILE_OBJ_ID = B.FILE_OBJ_ID \n" + 
               " AND   B.DAT_STRC_ID = C.DAT_STRC_ID \n" + 
               " AND   A.FILED_TP_CD = 'IFFC_D' \n" + 
               " AND   A.DEL_YN = 'N' \n" + 
               " AND   B.DEL_YN = 'N' \n" + 
               " AND   C.DEL_YN = 'N' \n" + 
               " AND   C."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+ 
               " AND   B.FILE_OBJ_NM = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n" + 
               " AND   A.FILED_OBJ_ENG_NM = '"+ param.get("SRC_ELEM_PHSC_NM") +"' \n";
    } else {
	      srcCondition = " SELECT A.OBJ_ID SRC_OBJ_ID \n"+
	                  " FROM MM_REL_OBJ A \n"+
	                  "    , (SELECT 'dummy' DAT_STRC_ID, '' DAT_STRC_NM, 'N' DEL_YN, '' TOP_DAT_STRC_NM, '' DAT_STRC_NAMESPACE \n"+
	                  " \t\tFROM DUAL \n"+
	                  " \t\tUNION ALL \n"+
	                  " \t\tSELECT DAT_STRC_ID, DAT_STRC_NM, DEL_YN, TOP_DAT_STRC_NM, DAT_STRC_NAMESPACE \n"+
	                  " \t\tFROM MM_DAT_STRC) B \n"+
	                  "    , MM_CD_NM C \n"+
	                  " WHERE A.DAT_STRC_ID = B.DAT_STRC_ID \n"+
	                  " AND   A.OBJ_TP_CD = C.MM_CD \n"+
	                  " AND   C.LANG_CD = '"+ param.get("LANG_CD") +"' \n"+
	                  " AND   A.DEL_YN = 'N' \n"+
	                  " AND   B.DEL_YN = 'N' \n"+
	                  " AND   C.DEL_YN = 'N' \n"+
	                  " AND   B."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND   A.OBJ_NM = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND   C.DISPLAY_NM = '"+ param.get("SRC_ELEM_PHSC_NM") +"' \n";
    }
    
    p.put("TRG_CONDITION",trgCondition);
    p.put("SRC_CONDITION",srcCondition);
    
    // The built SQL text is run directly; only the row count and the first row are used.
    CacheResultSet rs = tlgclrelreqDAO.getCacheResultSet(trgCondition);
    HashMap result = new HashMap();
  
    System.out.println("checkInsertValid.row trg.cnt==="+rs.getRowCount());
    
    // More than one target match is ambiguous and fails at once with SMSG_ME014, before any row is
    // read.
    if (rs.getRowCount() > 1) {
    	result.put("VALID_ID", null);
      result.put("ERROR_ID", "SMSG_ME014");
      result.put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ME014", (String)info.get("SESS_LANG_TYPE")));
      result.put("VALD_CHECK_SUCC_YN", "N");
      return result;
    }
    
    // Exactly one match: its id is written into the caller's map so that the later insert or
    // update stores the resolved target id.
    if (rs.next()) {
    	info.put("TRG_OBJ_ID",rs.getString("TRG_OBJ_ID"));
    	result.put("VALID_ID", null);
      result.put("ERROR_ID", null);
      result.put("ERROR_MSG", null);
      result.put("VALD_CHECK_SUCC_YN", "Y");
    } else {
	    // No target match fails with SMSG_ME012 and skips the source lookup.
	    result.put("VALID_ID", null);
	    result.put("ERROR_ID", "SMSG_ME012");
	    result.put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ME012", (String)info.get("SESS_LANG_TYPE")));
	    result.put("VALD_CHECK_SUCC_YN", "N");
	    return result;
    }
    
    // The source is resolved only after the target succeeded. result is reused, and is either
    // overwritten with a source failure or left in the passing state.
    rs = tlgclrelreqDAO.getCacheResultSet(srcCondition);
    System.out.println("checkInsertValid.row src.cnt==="+rs.getRowCount());
    
    // Several source matches give SMSG_ME015.
    if (rs.getRowCount() > 1) {
    	result.put("VALID_ID", null);
      result.put("ERROR_ID", "SMSG_ME015");
      result.put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ME015", (String)info.get("SESS_LANG_TYPE")));
      result.put("VALD_CHECK_SUCC_YN", "N");
      return result;
    }
    
    // One source match stores SRC_OBJ_ID into info; zero matches give SMSG_ME013.
    if (rs.next()) {
    	info.put("SRC_OBJ_ID",rs.getString("SRC_OBJ_ID"));
    	result.put("VALID_ID", null);
      result.put("ERROR_ID", null);
      result.put("ERROR_MSG", null);
      result.put("VALD_CHECK_SUCC_YN", "Y");
    } else {
	    result.put("VALID_ID", null);
	    result.put("ERROR_ID", "SMSG_ME013");
	    result.put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ME013", (String)info.get("SESS_LANG_TYPE")));
	    result.put("VALD_CHECK_SUCC_YN", "N");
	    return result;
    }

    return result;
  }
  
  /**
   * Performs the same target and source resolution as checkInsertValid, with the same
   * property-driven query variants, error codes and write-back of TRG_OBJ_ID and SRC_OBJ_ID into
   * info. addReq calls it for WFGB_U rows and for WFGB_I rows edited with UPDATE.
   */
  public HashMap checkUpdateValid(HashMap info) throws Exception {
    System.out.println("checkUpdateValid===> start..");
    HashMap param = new HashMap();

    // As in checkInsertValid, names bound for SQL literals are escaped, and the codes stay in Java
    // comparisons.
    param.put("LANG_CD",escapeSql((String)info.get("SESS_LANG_TYPE")));
    param.put("SRC_DAT_STRC_NM",escapeSql((String)info.get("SRC_DAT_STRC_NM")));
    param.put("SRC_PAR_ELEM_PHSC_NM",escapeSql((String)info.get("SRC_PAR_ELEM_PHSC_NM")));
    param.put("SRC_ELEM_PHSC_NM",escapeSql((String)info.get("SRC_ELEM_PHSC_NM")));
    param.put("SRC_MGT_YN",(String)info.get("SRC_MGT_YN"));
    param.put("SRC_TP_CD",(String)info.get("SRC_TP_CD"));
    param.put("TRG_DAT_STRC_NM",escapeSql((String)info.get("TRG_DAT_STRC_NM")));
    param.put("TRG_PAR_ELEM_PHSC_NM",escapeSql((String)info.get("TRG_PAR_ELEM_PHSC_NM")));
    param.put("TRG_ELEM_PHSC_NM",escapeSql((String)info.get("TRG_ELEM_PHSC_NM")));
    param.put("TRG_MGT_YN",(String)info.get("TRG_MGT_YN"));
    param.put("TRG_TP_CD",(String)info.get("TRG_TP_CD"));
    param.put("LGCL_REL_TP_CD",(String)info.get("LGCL_REL_TP_CD"));
    param.put("LGCL_REL_ID",(String)info.get("LGCL_REL_ID"));
  
    HashMap p = new HashMap();
  
		String metamapFlowDefType = SysHandler.getInstance().getProperty("METAMAP_FLOW_DEF_TYPE");		// metamap flow build type [MANAGE/COLLEC/] MANAGE or COLLEC	 
		String metamapFlowRootDatstrcYn = SysHandler.getInstance().getProperty("METAMAP_FLOW_ROOT_DATSTRC_YN");		// metamap flow con root datstrc name [Y/N]

		String trgCondition = "";
		String srcCondition = "";
		String datStrcName = "";		//root datstrc or last datstrc
		// Same column choice as in checkInsertValid: Y selects TOP_DAT_STRC_NM, and anything else
		// selects DAT_STRC_NAMESPACE.
		if ("Y".equals(metamapFlowRootDatstrcYn)) {
			datStrcName = "TOP_DAT_STRC_NM";
		} else {
			datStrcName = "DAT_STRC_NAMESPACE";
		}

    // DFOT_STRC target matched by element name, structure column and parent physical name. MANAGE,
    // COLLEC and other flow types differ in AUTO_COLLECT_YN and in the namespace filter or the
    // Table/View parent filter.
    if ("DFOT_STRC".equals(param.get("TRG_TP_CD"))) {
			if ("MANAGE".equals(metamapFlowDefType)) {
	      trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
	                  " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND B.AUTO_COLLECT_YN = 'N' \n"+
	                  " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else if ("COLLEC".equals(metamapFlowDefType)) {
	      trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
	                  " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND B.AUTO_COLLECT_YN = 'Y' \n"+
	                  " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else {
	      trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
	                  " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND FN_GET_P_ELEM_TP_ID(A.ELEM_INFO_ID) IN ('Table', 'View') \n"+
	                  " AND B.AUTO_COLLECT_YN = 'Y' \n";
			}
    } else if ("DFOT_STRC_T".equals(param.get("TRG_TP_CD"))) {
			// DFOT_STRC_T target uses the parent name as the element's own name, with Entity for
			// MANAGE and COLLEC and Table otherwise.
			if ("MANAGE".equals(metamapFlowDefType)) {
	      trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
                    " FROM MM_ELEM_INFO A \n"+
                    "    , MM_LNK_INFO B \n"+
                    " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
                    " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
                    " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
                    " AND B.AUTO_COLLECT_YN = 'N' \n"+
                    " AND A.ELEM_TP_ID = 'Entity' \n"+
                    " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else if ("COLLEC".equals(metamapFlowDefType)) {
	      trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
                    " FROM MM_ELEM_INFO A \n"+
                    "    , MM_LNK_INFO B \n"+
                    " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
                    " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
                    " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
                    " AND B.AUTO_COLLECT_YN = 'Y' \n"+
                    " AND A.ELEM_TP_ID = 'Entity' \n"+
                    " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else {
	      trgCondition = " SELECT A.ELEM_INFO_ID TRG_OBJ_ID \n"+
                    " FROM MM_ELEM_INFO A \n"+
                    "    , MM_LNK_INFO B \n"+
                    " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
                    " AND A.ELEM_PHSC_NM = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
                    " AND A."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
                    " AND A.ELEM_TP_ID = 'Table' \n"+
                    " AND B.AUTO_COLLECT_YN = 'Y' \n";
	    }
    } else if ("DFOT_FILE".equals(param.get("TRG_TP_CD"))) {
      // DFOT_FILE target: an undeleted IFFC_D file field under the named file object and data
      // structure.
      trgCondition = " SELECT A.FILED_OBJ_ID TRG_OBJ_ID \n"+
                   " FROM MM_FILE_FILED_OBJ A \n" + 
                   "    , MM_REL_FILE_OBJ B \n" + 
                   "    , MM_DAT_STRC C \n" + 
                   " WHERE A.FILE_OBJ_ID = B.FILE_OBJ_ID \n" + 
                   " AND   B.DAT_STRC_ID = C.DAT_STRC_ID \n" + 
                   " AND   A.FILED_TP_CD = 'IFFC_D' \n" + 
                   " AND   A.DEL_YN = 'N' \n" + 
                   " AND   B.DEL_YN = 'N' \n" + 
                   " AND   C.DEL_YN = 'N' \n" + 
                   " AND   C."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+ 
                   " AND   B.FILE_OBJ_NM = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n" + 
                   " AND   A.FILED_OBJ_ENG_NM = '"+ param.get("TRG_ELEM_PHSC_NM") +"' \n";
    } else {
	      // Other target types: an MM_REL_OBJ object whose type-code display name in LANG_CD
	      // equals the element name.
	      trgCondition = " SELECT A.OBJ_ID TRG_OBJ_ID \n"+
	                  " FROM MM_REL_OBJ A \n"+
	                  "    , (SELECT 'dummy' DAT_STRC_ID, '' DAT_STRC_NM, 'N' DEL_YN, '' TOP_DAT_STRC_NM, '' DAT_STRC_NAMESPACE \n"+
	                  " \t\tFROM DUAL \n"+
	                  " \t\tUNION ALL \n"+
	                  " \t\tSELECT DAT_STRC_ID, DAT_STRC_NM, DEL_YN, TOP_DAT_STRC_NM, DAT_STRC_NAMESPACE \n"+
	                  " \t\tFROM MM_DAT_STRC) B \n"+
	                  "    , MM_CD_NM C \n"+
	                  " WHERE A.DAT_STRC_ID = B.DAT_STRC_ID \n"+
	                  " AND   A.OBJ_TP_CD = C.MM_CD \n"+
	                  " AND   C.LANG_CD = '"+ param.get("LANG_CD") +"' \n"+
	                  " AND   A.DEL_YN = 'N' \n"+
	                  " AND   B.DEL_YN = 'N' \n"+
	                  " AND   C.DEL_YN = 'N' \n"+
	                  " AND   B."+ datStrcName +" = '"+ param.get("TRG_DAT_STRC_NM") +"' \n"+
	                  " AND   A.OBJ_NM = '"+ param.get("TRG_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND   C.DISPLAY_NM = '"+ param.get("TRG_ELEM_PHSC_NM") +"' \n";
    }
    // The source lookups mirror the target ones, using the SRC_ values.
    if ("DFOT_STRC".equals(param.get("SRC_TP_CD"))) {
			if ("MANAGE".equals(metamapFlowDefType)) {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND B.AUTO_COLLECT_YN = 'N' \n"+
	                  " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else if ("COLLEC".equals(metamapFlowDefType)) {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND B.AUTO_COLLECT_YN = 'Y' \n"+
	                  " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND FN_GET_P_PHYSICAL_NAME(A.ELEM_INFO_ID) = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND FN_GET_P_ELEM_TP_ID(A.ELEM_INFO_ID) IN ('Table', 'View') \n"+
	                  " AND B.AUTO_COLLECT_YN = 'Y' \n";
			}
    } else if ("DFOT_STRC_T".equals(param.get("SRC_TP_CD"))) {
			if ("MANAGE".equals(metamapFlowDefType)) {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND B.AUTO_COLLECT_YN = 'N' \n"+
	                  " AND A.ELEM_TP_ID = 'Entity' \n"+
	                  " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else if ("COLLEC".equals(metamapFlowDefType)) {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND B.AUTO_COLLECT_YN = 'Y' \n"+
	                  " AND A.ELEM_TP_ID = 'Entity' \n"+
	                  " AND A.NAMESPACE LIKE '[' || GET_MMCD_NAME('P', '"+ param.get("LANG_CD") +"') || ']%' \n";
			} else {
	      srcCondition = " SELECT A.ELEM_INFO_ID SRC_OBJ_ID \n"+
	                  " FROM MM_ELEM_INFO A \n"+
	                  "    , MM_LNK_INFO B \n"+
	                  " WHERE A.LNK_INFO_ID = B.LNK_INFO_ID \n"+
	                  " AND A.ELEM_PHSC_NM = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND A."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND A.ELEM_TP_ID = 'Table' \n"+
	                  " AND B.AUTO_COLLECT_YN = 'Y' \n";
			}
    } else if ("DFOT_FILE".equals(param.get("SRC_TP_CD"))) {
      srcCondition = " SELECT A.FILED_OBJ_ID SRC_OBJ_ID \n"+ 
                     " FROM MM_FILE_FILED_OBJ A \n" + 
                     "    , MM_REL_FILE_OBJ B \n" + 
                     "    , MM_DAT_STRC C \n" + 
                     " WHERE A.FILE_OBJ_ID = B.FILE_OBJ_ID \n" + 
                     " AND   B.DAT_STRC_ID = C.DAT_STRC_ID \n" + 
                     " AND   A.FILED_TP_CD = 'IFFC_D' \n" + 
                     " AND   A.DEL_YN = 'N' \n" + 
                     " AND   B.DEL_YN = 'N' \n" + 
                     " AND   C.DEL_YN = 'N' \n" + 
                     " AND   C."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+ 
                     " AND   B.FILE_OBJ_NM = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n" + 
                     " AND   A.FILED_OBJ_ENG_NM = '"+ param.get("SRC_ELEM_PHSC_NM") +"' \n";
    } else {
	      srcCondition = " SELECT A.OBJ_ID SRC_OBJ_ID \n"+
	                  " FROM MM_REL_OBJ A \n"+
	                  "    , (SELECT 'dummy' DAT_STRC_ID, '' DAT_STRC_NM, 'N' DEL_YN, '' TOP_DAT_STRC_NM, '' DAT_STRC_NAMESPACE \n"+
	                  " \t\tFROM DUAL \n"+
	                  " \t\tUNION ALL \n"+
	                  " \t\tSELECT DAT_STRC_ID, DAT_STRC_NM, DEL_YN, TOP_DAT_STRC_NM, DAT_STRC_NAMESPACE \n"+
	                  " \t\tFROM MM_DAT_STRC) B \n"+
	                  "    , MM_CD_NM C \n"+
	                  " WHERE A.DAT_STRC_ID = B.DAT_STRC_ID \n"+
	                  " AND   A.OBJ_TP_CD = C.MM_CD \n"+
	                  " AND   C.LANG_CD = '"+ param.get("LANG_CD") +"' \n"+
	                  " AND   A.DEL_YN = 'N' \n"+
	                  " AND   B.DEL_YN = 'N' \n"+
	                  " AND   C.DEL_YN = 'N' \n"+
	                  " AND   B."+ datStrcName +" = '"+ param.get("SRC_DAT_STRC_NM") +"' \n"+
	                  " AND   A.OBJ_NM = '"+ param.get("SRC_PAR_ELEM_PHSC_NM") +"' \n"+
	                  " AND   C.DISPLAY_NM = '"+ param.get("SRC_ELEM_PHSC_NM") +"' \n";
    }
    
    p.put("TRG_CONDITION",trgCondition);
    p.put("SRC_CONDITION",srcCondition);
   
    // Runs the target query first; the source query runs only if exactly one target is found.
    CacheResultSet rs = tlgclrelreqDAO.getCacheResultSet(trgCondition);
    HashMap result = new HashMap();
  
    System.out.println("checkInsertValid.row trg.cnt==="+rs.getRowCount());
    
    // Several target matches fail with SMSG_ME014.
    if (rs.getRowCount() > 1) {
      result.put("VALID_ID", null);
      result.put("ERROR_ID", "SMSG_ME014");
      result.put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ME014", (String)info.get("SESS_LANG_TYPE")));
      result.put("VALD_CHECK_SUCC_YN", "N");
      return result;
    }
  
    // One match writes TRG_OBJ_ID back into info; no match fails with SMSG_ME012.
    if (rs.next()) {
    	info.put("TRG_OBJ_ID",rs.getString("TRG_OBJ_ID"));
      result.put("VALID_ID", null);
      result.put("ERROR_ID", null);
      result.put("ERROR_MSG", null);
      result.put("VALD_CHECK_SUCC_YN", "Y");
    } else {
    	result.put("VALID_ID", null);
      result.put("ERROR_ID", "SMSG_ME012");
      result.put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ME012", (String)info.get("SESS_LANG_TYPE")));
      result.put("VALD_CHECK_SUCC_YN", "N");
      return result;
    }
    
    rs = tlgclrelreqDAO.getCacheResultSet(srcCondition);
    System.out.println("checkInsertValid.row src.cnt==="+rs.getRowCount());
  
    // Several source matches fail with SMSG_ME015; no match, below, fails with SMSG_ME013.
    if (rs.getRowCount() > 1) {
      result.put("VALID_ID", null);
      result.put("ERROR_ID", "SMSG_ME015");
      result.put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ME015", (String)info.get("SESS_LANG_TYPE")));
      result.put("VALD_CHECK_SUCC_YN", "N");
      return result;
    }
    
    // One source match writes SRC_OBJ_ID into info and leaves the passing result.
    if (rs.next()) {
    	info.put("SRC_OBJ_ID",rs.getString("SRC_OBJ_ID"));
      result.put("VALID_ID", null);
      result.put("ERROR_ID", null);
      result.put("ERROR_MSG", null);
      result.put("VALD_CHECK_SUCC_YN", "Y");
    } else {
      result.put("VALID_ID", null);
      result.put("ERROR_ID", "SMSG_ME013");
      result.put("ERROR_MSG", MessageHandler.getInstance().getMessage("SMSG_ME013", (String)info.get("SESS_LANG_TYPE")));
      result.put("VALD_CHECK_SUCC_YN", "N");
      return result;
    }
    return result;
  }
  
  /**
   * Delete rows need no lookup. This always returns a passing result with null ids and leaves info
   * untouched, so deletion proceeds with the submitted object ids.
   */
  public HashMap checkDeleteValid(HashMap info) throws Exception {
    System.out.println("checkDeleteValid===> start..");
    HashMap result = new HashMap();
    result.put("VALID_ID", null);
    result.put("ERROR_ID", null);
    result.put("ERROR_MSG", null);
    result.put("VALD_CHECK_SUCC_YN", "Y");
    return result;
  }
  
  /**
   * Writes a new group request row through tlgclrelgrpreqDAO.insert and returns its group id. The
   * row starts with DEL_YN N and APPR_STAT_TP_CD WFST_B, is dated reqDate, has the session user as
   * creator and updater, and stores the group check outcome. Any exception is printed and
   * rethrown, so addReq's outer catch ends the call.
   */
  public String insertGrpReq(String reqDate, HashMap info) throws Exception {
    System.out.println("insertGrpReq===> start..");
  	String relGrpId = null;
  	
    try {
			UUIDHexGenerator gen = new UUIDHexGenerator();
			
			// Only WFGB_I gets a newly generated id; WFGB_U and WFGB_D requests reuse REL_GRP_ID
			// so the request refers to the existing group.
			if ("WFGB_I".equals(info.get("GRP_REQ_TP_CD"))) {
				relGrpId = gen.generate().toString();
			} else {
				relGrpId = (String)info.get("REL_GRP_ID");
			}
    	
      HashMap param = new HashMap();
      param.put("REL_GRP_ID", relGrpId);
      param.put("REQ_DT", reqDate);
      param.put("REL_GRP_TP_CD", (String)info.get("REL_GRP_TP_CD"));
      param.put("REL_GRP_NM", (String)info.get("REL_GRP_NM"));
      param.put("JOB_TP_CD", (String)info.get("JOB_TP_CD"));
      param.put("REL_GRP_DEF", (String)info.get("REL_GRP_DEF"));
      param.put("REL_GRP_DESC", (String)info.get("REL_GRP_DESC"));
      param.put("REL_GRP_DTL", (String)info.get("REL_GRP_DTL"));
      param.put("DEL_YN", "N");
      param.put("CRE_ID", (String)info.get("SESS_USER_ID"));
      // CRE_DT and UPD_DT come from two separate getToday calls.
      param.put("CRE_DT", DateUtil.getToday());
      param.put("UPD_ID", (String)info.get("SESS_USER_ID"));
      param.put("UPD_DT", DateUtil.getToday());
      param.put("APPR_STAT_TP_CD", "WFST_B");
      param.put("REQ_TP_CD", (String)info.get("GRP_REQ_TP_CD"));
      param.put("VALD_CHECK_SUCC_YN",(String)info.get("GRP_VALD_CHECK_SUCC_YN"));
	    param.put("ERROR_CD",(String)info.get("GRP_ERROR_ID"));
	    
	    // DAT_STRC_NM is the first target structure name that addReq picked, or null.
	    param.put("DAT_STRC_NM",(String)info.get("DAT_STRC_NM"));
	    
      tlgclrelgrpreqDAO.insert(param);
      
    } catch (Exception e) {
      System.out.println("NewMetaMapWorkItem.insertGrpReq.ERROR ==> "+ e.getMessage());
      e.printStackTrace();
      throw e;
    } 
    return relGrpId;
  }
  
  /**
   * Updates an existing group request identified by REL_GRP_ID and the date from GRP_REQ_DT in
   * info. It refreshes names, descriptions, updater and check outcome, but does not send
   * REL_GRP_TP_CD. Returns the id unchanged; exceptions are printed and rethrown.
   */
  public String updateGrpReq(String reqDate, HashMap info) throws Exception {
    System.out.println("updateGrpReq===> start..");
  	String relGrpId = (String)info.get("REL_GRP_ID");

    try {
			UUIDHexGenerator gen = new UUIDHexGenerator();
    	
      HashMap param = new HashMap();
      param.put("REL_GRP_ID", relGrpId);
      param.put("REQ_DT", (String)info.get("GRP_REQ_DT"));
      param.put("REL_GRP_NM", (String)info.get("REL_GRP_NM"));
      param.put("JOB_TP_CD", (String)info.get("JOB_TP_CD"));
      param.put("REL_GRP_DEF", (String)info.get("REL_GRP_DEF"));
      param.put("REL_GRP_DESC", (String)info.get("REL_GRP_DESC"));
      param.put("REL_GRP_DTL", (String)info.get("REL_GRP_DTL"));
      param.put("UPD_ID", (String)info.get("SESS_USER_ID"));
      param.put("UPD_DT", DateUtil.getToday());
      param.put("VALD_CHECK_SUCC_YN",(String)info.get("GRP_VALD_CHECK_SUCC_YN"));
	    param.put("ERROR_CD",(String)info.get("GRP_ERROR_ID"));
	    
      tlgclrelgrpreqDAO.update(param);
      
    } catch (Exception e) {
      System.out.println("NewMetaMapWorkItem.updateGrpReq.ERROR ==> "+ e.getMessage());
      e.printStackTrace();
      throw e;
    }
    return relGrpId;
  }
  
  /**
   * Marks an existing group request as deleted through updateDelYn, identified by REL_GRP_ID and
   * GRP_REQ_DT and stamped with the session user; returns the id it was given.
   */
  public String deleteGrpReq(String reqDate, HashMap info) throws Exception {
    System.out.println("deleteGrpReq===> start..");
  	
  	String relGrpId = (String)info.get("REL_GRP_ID");

    try {
      HashMap param = new HashMap();
      param.put("REL_GRP_ID", relGrpId);
      param.put("REQ_DT", (String)info.get("GRP_REQ_DT"));
      param.put("UPD_ID", (String)info.get("SESS_USER_ID"));

      tlgclrelgrpreqDAO.updateDelYn(param);
    } catch (Exception e) {
      System.out.println("NewMetaMapWorkItem.deleteGrpReq.ERROR ==> "+ e.getMessage());
      e.printStackTrace();
      throw e;
    } 
    return relGrpId;
  }
  
  /**
   * Writes one relation request row and then its group-map request row, and returns the relation
   * id. Both writes use the same param map, so the map row gets every relation field plus
   * REL_GRP_ID, GRP_REQ_DT and REL_REQ_DT. If the second insert throws, the exception is printed
   * and rethrown and addReq records the row as failed; the first insert is not reversed here.
   */
  public String insertReq(String reqDate, HashMap info) throws Exception {
    System.out.println("insertReq===> start..");
  	String lgclRelId = null;
    try {
      UUIDHexGenerator gen = new UUIDHexGenerator();
			
			// WFGB_I gets a newly generated relation id; WFGB_U and WFGB_D reuse LGCL_REL_ID from
			// the row.
			if ("WFGB_I".equals(info.get("REQ_TP_CD"))) {
				lgclRelId = gen.generate().toString();
			} else {
				lgclRelId = (String)info.get("LGCL_REL_ID");
			}
      
      HashMap param = new HashMap();
      param.put("LGCL_REL_ID", lgclRelId);
      param.put("REQ_DT", reqDate);
      // SRC_OBJ_ID and TRG_OBJ_ID are the ids that checkInsertValid or checkUpdateValid wrote into
      // info, or the submitted ones after a delete check.
      param.put("SRC_OBJ_ID", (String)info.get("SRC_OBJ_ID"));
      param.put("SRC_DAT_STRC_ID", (String)info.get("SRC_DAT_STRC_ID"));
      param.put("SRC_DAT_STRC_NM",(String)info.get("SRC_DAT_STRC_NM"));
      param.put("SRC_PAR_ELEM_PHSC_NM",(String)info.get("SRC_PAR_ELEM_PHSC_NM"));
      param.put("SRC_ELEM_PHSC_NM",(String)info.get("SRC_ELEM_PHSC_NM"));
      param.put("SRC_MGT_YN",(String)info.get("SRC_MGT_YN"));
      param.put("SRC_TP_CD",(String)info.get("SRC_TP_CD"));
      param.put("TRG_OBJ_ID", (String)info.get("TRG_OBJ_ID"));
      param.put("TRG_DAT_STRC_ID", (String)info.get("TRG_DAT_STRC_ID"));
      param.put("TRG_DAT_STRC_NM",(String)info.get("TRG_DAT_STRC_NM"));
      param.put("TRG_PAR_ELEM_PHSC_NM",(String)info.get("TRG_PAR_ELEM_PHSC_NM"));
      param.put("TRG_ELEM_PHSC_NM",(String)info.get("TRG_ELEM_PHSC_NM"));
      param.put("TRG_MGT_YN",(String)info.get("TRG_MGT_YN"));
      param.put("TRG_TP_CD",(String)info.get("TRG_TP_CD"));
      param.put("LGCL_REL_TP_CD",(String)info.get("LGCL_REL_TP_CD"));
      param.put("LGCL_REL_DEF",(String)info.get("LGCL_REL_DEF"));
      param.put("LGCL_REL_DESC",(String)info.get("LGCL_REL_DESC"));
      param.put("LGCL_REL_DTL",(String)info.get("LGCL_REL_DTL"));
      param.put("LGCL_REL_JOB_TP_CD",(String)info.get("LGCL_REL_JOB_TP_CD"));
      param.put("DEL_YN", "N");
      param.put("CRE_ID", (String)info.get("SESS_USER_ID"));
      param.put("CRE_DT", DateUtil.getToday());
      param.put("UPD_ID", (String)info.get("SESS_USER_ID"));
      param.put("UPD_DT", DateUtil.getToday());
      param.put("REQ_TP_CD", (String)info.get("REQ_TP_CD"));

      // The row's check outcome and error code are stored with the request, with ERROR_ID saved
      // under ERROR_CD.
      param.put("VALD_CHECK_SUCC_YN",(String)info.get("VALD_CHECK_SUCC_YN"));
	    param.put("ERROR_CD",(String)info.get("ERROR_ID"));
      // The submitted LINE becomes the display order.
      param.put("DISP_ODR",(String)info.get("LINE"));
      
      param.put("LANG_CD",(String)info.get("LANG_CD"));

      tlgclrelreqDAO.insertFrom(param);
      
      // The linking keys are added only after the relation insert, so the relation request itself
      // is written without them.
      param.put("REL_GRP_ID",(String)info.get("REL_GRP_ID"));
      param.put("GRP_REQ_DT",(String)info.get("GRP_REQ_DT"));
      // REL_REQ_DT is reqDate, the same date just given to the relation request as REQ_DT, which
      // ties the map row to it.
      param.put("REL_REQ_DT",reqDate);
      tlgclrelgrpmapreqDAO.insert(param);
      
    } catch (Exception e) {
      System.out.println("NewMetaMapWorkItem.insertReq.ERROR ==> "+ e.getMessage());
      e.printStackTrace();
      throw e;
    } 
    return lgclRelId;
  }
  
  /**
   * Rewrites an existing relation request identified by LGCL_REL_ID and the row's REL_REQ_DT,
   * using the current field values and check outcome. It does not send LGCL_REL_TP_CD and touches
   * no group-map row. Returns the id it was given; exceptions are printed and rethrown.
   */
  public String updateReq(String reqDate, HashMap info) throws Exception {
    System.out.println("updateReq===> start..");
  	String lgclRelId = (String)info.get("LGCL_REL_ID");
  	
    try {
			UUIDHexGenerator gen = new UUIDHexGenerator();

      HashMap param = new HashMap();
      param.put("LGCL_REL_ID", lgclRelId);
      param.put("REQ_DT", (String)info.get("REL_REQ_DT"));
      param.put("SRC_OBJ_ID", (String)info.get("SRC_OBJ_ID"));
      param.put("SRC_DAT_STRC_ID", (String)info.get("SRC_DAT_STRC_ID"));
      param.put("SRC_DAT_STRC_NM",(String)info.get("SRC_DAT_STRC_NM"));
      param.put("SRC_PAR_ELEM_PHSC_NM",(String)info.get("SRC_PAR_ELEM_PHSC_NM"));
      param.put("SRC_ELEM_PHSC_NM",(String)info.get("SRC_ELEM_PHSC_NM"));
      param.put("SRC_MGT_YN",(String)info.get("SRC_MGT_YN"));
      param.put("SRC_TP_CD",(String)info.get("SRC_TP_CD"));
      param.put("TRG_OBJ_ID", (String)info.get("TRG_OBJ_ID"));
      param.put("TRG_DAT_STRC_ID", (String)info.get("TRG_DAT_STRC_ID"));
      param.put("TRG_DAT_STRC_NM",(String)info.get("TRG_DAT_STRC_NM"));
      param.put("TRG_PAR_ELEM_PHSC_NM",(String)info.get("TRG_PAR_ELEM_PHSC_NM"));
      param.put("TRG_ELEM_PHSC_NM",(String)info.get("TRG_ELEM_PHSC_NM"));
      param.put("TRG_MGT_YN",(String)info.get("TRG_MGT_YN"));
      param.put("TRG_TP_CD",(String)info.get("TRG_TP_CD"));
      param.put("LGCL_REL_DEF",(String)info.get("LGCL_REL_DEF"));
      param.put("LGCL_REL_DESC",(String)info.get("LGCL_REL_DESC"));
      param.put("LGCL_REL_DTL",(String)info.get("LGCL_REL_DTL"));
      param.put("LGCL_REL_JOB_TP_CD",(String)info.get("LGCL_REL_JOB_TP_CD"));
      param.put("UPD_ID", (String)info.get("SESS_USER_ID"));
      param.put("UPD_DT", DateUtil.getToday());
      param.put("REQ_TP_CD", (String)info.get("REQ_TP_CD"));

      param.put("VALD_CHECK_SUCC_YN",(String)info.get("VALD_CHECK_SUCC_YN"));
	    param.put("ERROR_CD",(String)info.get("ERROR_ID"));

      param.put("DISP_ODR",(String)info.get("LINE"));
      
      param.put("LANG_CD",(String)info.get("LANG_CD"));

      tlgclrelreqDAO.update(param);
      
    } catch (Exception e) {
      System.out.println("NewMetaMapWorkItem.updateReq.ERROR ==> "+ e.getMessage());
      e.printStackTrace();
      throw e;
    } 
    return lgclRelId;
  }
  
  /**
   * Marks a relation request deleted through updateDelYn, identified by LGCL_REL_ID and REL_REQ_DT
   * and stamped with the session user; returns the id unchanged.
   */
  public String deleteReq(String reqDate, HashMap info) throws Exception {
    System.out.println("deleteReq===> start..");
  	String lgclRelId = (String)info.get("LGCL_REL_ID");
  	
    try {
			UUIDHexGenerator gen = new UUIDHexGenerator();

      HashMap param = new HashMap();
      param.put("LGCL_REL_ID", lgclRelId);
      param.put("REQ_DT", (String)info.get("REL_REQ_DT"));
      param.put("UPD_ID", (String)info.get("SESS_USER_ID"));

      tlgclrelreqDAO.updateDelYn(param);
      
    } catch (Exception e) {
      System.out.println("NewMetaMapWorkItem.deleteReq.ERROR ==> "+ e.getMessage());
      e.printStackTrace();
      throw e;
    } 
    return lgclRelId;
  }
  
  
  /**
   * Creates all seven DAOs on the shared dba the first time and reuses them on later calls. Only
   * tlgclrelgrpmapDAO is tested, and listGetReq never sets it, so the DAOs assigned there are
   * replaced by the next getDAO call.
   */
  private void getDAO() throws Exception {
    if( tlgclrelgrpmapDAO == null) {
    	trelobjDAO = new TrelobjDAO(dba);
      tlgclrelDAO = new TlgclrelDAO(dba);
      tlgclrelgrpmapDAO = new TlgclrelgrpmapDAO(dba);
      tlgclrelgrpDAO = new TlgclrelgrpDAO(dba);
      tlgclrelreqDAO = new TlgclrelreqDAO(dba);
      tlgclrelgrpmapreqDAO = new TlgclrelgrpmapreqDAO(dba);
      tlgclrelgrpreqDAO = new TlgclrelgrpreqDAO(dba);
    }
  }
  

  /*
   * approval 완료된 request 에 대해 request - table 복사
   */
  @Override
  public void deploy(String id, String reqDt,String reqType) throws Exception {
  	// Makes sure every DAO exists before the status update and the copy steps.
  	getDAO();
  	
    HashMap param = new HashMap();
    param.put("REL_GRP_ID",id);
    param.put("REQ_DT",reqDt);
    // deploy receives no session map, so LANG_CD comes from default.LangType in jspeed.properties.
    param.put("LANG_CD",PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType"));

    // Request status update..
    tlgclrelgrpreqDAO.updateApprstattpcd(param);
    
    // reqType must be non-null because equals is called on it, and a null throws only after the
    // status update above has run. A code other than WFGB_I, WFGB_U or WFGB_D performs only that
    // status update. For WFGB_I the group is copied before its relations and group map, and search
    // entries are added last.
    if (reqType.equals("WFGB_I")) {
    	System.out.println("***************************************************************************");
    	System.out.println("********************WFGB_I*************************");
    	System.out.println("***************************************************************************");
    	
			tlgclrelgrpDAO.insertFromReq(param);
			tlgclrelDAO.insertFromReq(param);
			tlgclrelgrpmapDAO.insertFromReq(param);

			tlgclrelDAO.insertForSearch(param);
    } else if (reqType.equals("WFGB_U")) {
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_U*************************");
			System.out.println("***************************************************************************");
			
    	// WFGB_U calls, in order, the group update, the relation insert, update and delete-flag
    	// copies, the request delete-flag update and the map insert. Search entries are then
    	// deleted before being inserted again.
    	tlgclrelgrpDAO.updateFromReq(param);
    	tlgclrelDAO.insertFromReq(param);
    	tlgclrelDAO.updateFromReq(param);

    	tlgclrelDAO.updateDelYnFromReq(param);
    	
    	tlgclrelreqDAO.updateDelYnFromReq(param);

    	tlgclrelgrpmapDAO.insertFromReq(param);

			tlgclrelDAO.deleteForSearch(param);
			tlgclrelDAO.insertForSearch(param);

    } else if (reqType.equals("WFGB_D")) {
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_D*************************");
			System.out.println("***************************************************************************");
    	
    	// WFGB_D calls only delete-flag updates for the group, its group requests, its relations
    	// and its relation requests, then deleteForSearch; no rows are inserted.
    	tlgclrelgrpDAO.updateDelYn(param);
    	tlgclrelgrpreqDAO.updateDelYnByRelGrpid(param);
    	tlgclrelDAO.updateDelYnFromReq(param);
    	tlgclrelreqDAO.updateDelYnFromReq(param);
    	tlgclrelDAO.deleteForSearch(param);
    }
	}
  
  
  
  /*
   * ADM 에서 approval 완료된 request 에 대해 request - table 복사
   */
  @Override
  public void deployAdm(HashMap info) throws Exception {
  	// Reads the group id, date and type from GRP_ID, GRP_REQ_DT and GRP_REQ_TP_CD, the same keys
  	// each addReq result map carries, then runs the same steps as deploy.
  	String id = (String)info.get("GRP_ID");
  	String reqDt = (String)info.get("GRP_REQ_DT");
  	String reqType = (String)info.get("GRP_REQ_TP_CD");
  	
  	getDAO();
  	
    HashMap param = new HashMap();
    param.put("REL_GRP_ID",id);
    param.put("REQ_DT",reqDt);
    // As in deploy, the language comes from the jspeed.properties default rather than from info.
    param.put("LANG_CD",PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType"));

    // Request status update..
    tlgclrelgrpreqDAO.updateApprstattpcd(param);
    
    // A missing GRP_REQ_TP_CD throws NullPointerException here, after the status update has
    // already run; an unknown code stops after that update.
    if (reqType.equals("WFGB_I")) {
    	System.out.println("***************************************************************************");
    	System.out.println("********************WFGB_I*************************");
    	System.out.println("***************************************************************************");
			tlgclrelgrpDAO.insertFromReq(param);
			tlgclrelDAO.insertFromReq(param);
			tlgclrelgrpmapDAO.insertFromReq(param);

			tlgclrelDAO.insertForSearch(param);
    } else if (reqType.equals("WFGB_U")) {
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_U*************************");
			System.out.println("***************************************************************************");
    	
    	// Same WFGB_U order as deploy: group update, relation copies, request delete flags, map
    	// insert, then the search entries are rebuilt.
    	tlgclrelgrpDAO.updateFromReq(param);
    	tlgclrelDAO.insertFromReq(param);
    	tlgclrelDAO.updateFromReq(param);

    	tlgclrelDAO.updateDelYnFromReq(param);
    	
    	tlgclrelreqDAO.updateDelYnFromReq(param);

    	tlgclrelgrpmapDAO.insertFromReq(param);

			tlgclrelDAO.deleteForSearch(param);
			tlgclrelDAO.insertForSearch(param);

    } else if (reqType.equals("WFGB_D")) {
			System.out.println("***************************************************************************");
			System.out.println("********************WFGB_D*************************");
			System.out.println("***************************************************************************");
      
    	// Same WFGB_D steps as deploy: delete-flag updates only, followed by deleteForSearch.
    	tlgclrelgrpDAO.updateDelYn(param);
    	tlgclrelgrpreqDAO.updateDelYnByRelGrpid(param);
    	tlgclrelDAO.updateDelYnFromReq(param);
    	tlgclrelreqDAO.updateDelYnFromReq(param);
    	tlgclrelDAO.deleteForSearch(param);
    }
	}

  
}
