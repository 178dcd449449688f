/*
 * Imports UFW rows from uploaded Excel sheets into staging tables, checks the staged rows and
 * copies the valid ones into the UFW tables. execute runs the stages in order, starting at the one
 * picked by STEP: save the uploaded files, load the first sheet of each file into staging, flag
 * bad and duplicate rows, insert UFW rows with their request rows and UDP values, then split each
 * physical name into UTW parts. Each database stage opens its own DAO and transaction through the
 * shared dba and qHelper fields, commits its work and rolls back on an exception. Rows that fail a
 * check or an insert get an error flag and description on their staging SEQ rather than stopping
 * the run.
 */
package com.ixdevia.mm.action.admin.initdata;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.initdata.TinitCommonDAO;
import com.ixdevia.mm.dao.initdata.TinitUfwDAO;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.udp.TudpvalDAO;
import com.ixdevia.mm.dao.udp.TudpvalreqDAO;
import com.ixdevia.mm.server.MMAppInit;

import java.io.File;
import java.io.FileInputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Keeps per-run state across the stages. The POI fields are loadExcel's working cursor, and the
 * DAO, dba and qHelper fields are replaced by whichever database stage runs next.
 */
public class INITUfwLoadAction extends MMAction
{
	HSSFWorkbook workbook = null;
	HSSFSheet sheet = null;
	HSSFRow row = null;
	HSSFCell cell = null;
	TinitUfwDAO tinitUfwDAO = null;
	TinitCommonDAO tinitCommonDAO = null;
	TudpvalreqDAO udpvalreqDAO = null;
	TudpvalDAO udpvalDAO = null;
	TudpdefDAO udpdefDAO = null;
	
	DBAssistant dba = null;
	QueryHelper qHelper = null;
	
	/**
	 * First stage to run. It is 10 unless the request carries STEP.
	 */
	int step = 10;
	String reg_dt = null;
	
	String szFileName[] = null;
	/**
	 * Keys for the first seven sheet columns, in column order: column 0 is read into UFW_NM and
	 * column 6 into REQ_TEAM.
	 */
	String colName[] = 
	{ "UFW_NM",      "PHSC_NM", "INFOTYPE_NM",       "CODE_NM", "UFW_DEF",     "REQ_BIZ", "REQ_TEAM" };
	/**
	 * Holds colName followed by each UDP id. The sheet column at index n is stored under the nth
	 * entry, so UDP values sit in the columns after REQ_TEAM, in the order the ids were sent.
	 */
	ArrayList colNameList = new ArrayList();
	/**
	 * UDP ids from the request. It stays null when UDP_ID is not an array, and then no UDP columns
	 * are read or saved.
	 */
	Object udpIdArray[] = null;
    
	/**
	 * Language from SESS_LANG_TYPE, or ko-KR when that is absent. It is passed as LANG_CD to the
	 * language-dependent duplicate check.
	 */
	String sessLangType = null;
	
	public HashMap execute(HashMap in) throws Exception 
	{
		
		sessLangType=StringHelper.evl(in.get("SESS_LANG_TYPE"),"ko-KR");
		
		HashMap outputHashMap = new LinkedHashMap();
		
		try
		{
			ArrayHelper ah = new ArrayHelper();
			Object udpId = in.get("UDP_ID");
			
			// Only an array value is taken. Any other UDP_ID leaves udpIdArray unset.
			if (ah.isArray(udpId)) 
				udpIdArray = ah.fetchArrayOfArray(udpId);
			
			for (int i = 0; i < colName.length; i++) {
				colNameList.add(colName[i]);
			}
			
			for (int i = 0; udpIdArray != null && i < udpIdArray.length; i++) {
				colNameList.add(udpIdArray[i]);
			}
			
			
			// STEP must be a String holding an integer. Anything else throws, which the catch
			// below prints, and the result then has no RETURN entry.
			if (in.get("STEP") != null)
				step = Integer.parseInt((String)in.get("STEP"));
			
			// STEP picks the first stage to run, and every later stage runs too. The default 10
			// runs all five stages, 8 starts at the checks, and 6 runs only the composite step.
			// Stages share instance fields: loadExcel needs szFileName from uploadExcel, and
			// fillUfwCmpd uses reg_dt from fillUfw when that step ran.
			if (step>9)
			   uploadExcel(in);      // 0. file upload
			if (step>8)
			   loadExcel(in);        // 1. load excel data from file

			// When ONLY_LOAD is Y, the run stops after the staging load: rows stay unchecked and
			// nothing is written to the UFW tables.
			if (!"Y".equals(in.get("ONLY_LOAD")))
			{
				if (step>7)
				   checkLoadExcel();     // 2. mark invalid and duplicated rows
				if (step>6)
				   fillUfw(in);         // 3. final table UFW fill
				if (step>5)
				   fillUfwCmpd();        // 4. Composite Word Setting(UFW_CMPD)
				
			}
			
			// Set only when every selected stage ran without throwing. On failure the exception is
			// printed and the caller gets an empty map.
			outputHashMap.put("RETURN", "1");
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return outputHashMap;
	}
	
	
	/***********
	 * step 0
	 * @param in
	 * @throws Exception
	 */
	private void uploadExcel(HashMap in) throws Exception
	{
		System.out.println("uploadExcel start..====>");
		try
		{
			
			String filePos = null;
			ArrayHelper ah = new ArrayHelper();
			
			String localFileName = null;
			
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			
			System.out.println("dir====>" + dir);
			// The configured directory is taken relative to WEB_INF_REAL_PATH, with a slash added
			// when it is missing, so uploads and /uploads both end up under that path.
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/")? "" : "/") + dir;
			
			System.out.println("dir====>" + dir);
			Object fileList = in.get("FILES");
		
			if (ah.isArray(fileList))
			{
				Object fileArray[] = ah.fetchArrayOfArray(fileList);
				// One slot per submitted file, so the indexes match the FILES entries and the
				// attachment index passed to saveAttach.
				szFileName = new String[fileArray.length];
			
				for (int i = 0; i < fileArray.length; i++)
				{

					localFileName = (String)fileArray[i];
					System.out.println("localFileName====>" + localFileName);
					// A blank entry leaves a null slot, which loadExcel skips.
					if(localFileName != null && !"".equals(localFileName))
					{
						szFileName[i] = getFileNameOnly(localFileName);
						// The bare name goes to saveAttach with the same directory that loadExcel
						// builds, and loadExcel later opens dir/name.
						filePos = saveAttach(i, dir, getFileNameOnly(localFileName), true);
					}
					else
					{
						szFileName[i] = null;
					}
				}/* for 문 END */
			} /* if(ah.isArray(fileList)) End */
		
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}
	
    private String getFileNameOnly(String path){

        int pos = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/")); 

        if(pos >= 0)
            return path.substring(pos+1);
        else
            return path;
    }
		
	/******************
	 * step 4   
	 */
	private int fillUfwCmpd() throws Exception
	{
		// Like the other database stages, this builds its own DAO and transaction. Every insert
		// and delete below commits together at the end or is rolled back on any exception.
		tinitUfwDAO = new TinitUfwDAO();					
		dba = tinitUfwDAO.getDBAssistant();
		qHelper = tinitUfwDAO.getQueryHelper();
		qHelper.begin();
		
		String ufwId 	= "";
		String utwDicid = "";
		String phscNm 	= "";
		
		String seq = "0";
		String utwId = "" ;
		
		int findCount = 0;
		if (reg_dt == null) reg_dt = DateUtil.getToday();
		
		try
		{
			// Returns one row per UFW with its physical name and the UTW dictionary used to
			// resolve its parts.
			ResultSet rs 	= tinitUfwDAO.findPhscNmAll(); 
			
			while(rs.next())
			{
				findCount = 0;
				ufwId 	= rs.getString("UFW_ID");
				phscNm  = rs.getString("PHSC_NM");
				utwDicid= rs.getString("UTW_DIC_ID");
				
				if(phscNm != null)
				{
					// Each underscore-separated part must resolve to a UTW entry. CUST_PAY_TYPE
					// gives three parts, which are stored with SEQ 1, 2 and 3.
					String abbrTmp[] = phscNm.split("_");//CUST_PAY_TYPE
					CacheResultSet utwRs = null;
					
					for (int i=0; i<abbrTmp.length; i++)
					{
						HashMap in = new HashMap();
						in.put("UTW_DIC_ID"	 	, utwDicid);
						in.put("ABBR"		, abbrTmp[i]);
						utwRs = tinitUfwDAO.findUtwIdByUtwNm(in);
						
						int rsSize = 0;
						while(utwRs.next())
						{ 
							utwId = utwRs.getString("UTW_ID");
							rsSize++;
						}	
						// The loop stops at the first part that has no match or more than one
						// match. Parts before it have already been inserted.
						if(utwId.equals("") || rsSize != 1){break;}
							seq = Integer.toString(i+1);						
							HashMap param = new HashMap();
							param.put("SEQ"		, seq);
							param.put("UFW_ID"	, ufwId);
							param.put("UTW_ID"	, utwId);

							tinitUfwDAO.insertUfwCmpd(param);
							
							// reg_dt is set by fillUfw. When this step runs without step 3 in
							// the same call, it is today's date.
							param.put("REQ_DT", reg_dt);
							tinitUfwDAO.insertUfwCmpdReq(param);
							
							findCount++;
					}
					// A partial match is undone. For CUST_PAY_TYPE with PAY matching twice, CUST
					// is inserted, findCount is 1 against 3 parts, and the UFW's composite rows
					// and its composite request rows for reg_dt are deleted.
					if(abbrTmp.length != findCount)
					{
						HashMap param = new HashMap();
						param.put("UFW_ID"	, ufwId);
						
						tinitUfwDAO.deleteUfwCmpd(param);
						
						param.put("REQ_DT", reg_dt);
						tinitUfwDAO.deleteUfwCmpdReq(param);
					}
				}
			}
	
			qHelper.commit();
		}
		catch(Exception e)
		{
			// If the rollback fails, that failure is rethrown in place of the original error.
			try{ if( qHelper!=null && !qHelper.isClosed() ) qHelper.rollback(); }
			catch(Exception ex) {throw ex;}
			
			e.printStackTrace();
			
			throw e;
		}
		finally
		{
			// The DAO is closed before the query helper. A close failure thrown here replaces any
			// exception already in flight.
			tinitUfwDAO.close();

			try{ if( qHelper!=null && !qHelper.isClosed() ) qHelper.close(); }
			catch(Exception ex) {throw ex;}
		}		
		
		return 0 ;
	}	
	
	/******************
	 * step 3 
	 */
	private int fillUfw(HashMap in) throws Exception
	{
		tinitUfwDAO = new TinitUfwDAO();					
		dba = tinitUfwDAO.getDBAssistant();
		tinitCommonDAO = new TinitCommonDAO(dba);
		udpvalreqDAO = new TudpvalreqDAO(dba);
		udpvalDAO = new TudpvalDAO(dba);
		udpdefDAO = new TudpdefDAO(dba);
		qHelper = tinitUfwDAO.getQueryHelper();
		qHelper.begin();
		
		UUIDHexGenerator gen = new UUIDHexGenerator();
		String ufwId 	= "";
		String ufwDicId = "";
		String infotypeId 	= "";
		String codeDomId 	= "";
		String datStrcId 	= "";
		String ufwNm 	= "";
		String phscNm 	= "";
		String ufwDef   = "";
		String ufwDesc  = "";
		// The configured EDA_ROLE_ID is the updater id. It is also written into the caller's map
		// as SESS_USER_ID, so it is the user whose department is looked up below.
		String updId	= SysHandler.getInstance().getProperty("EDA_ROLE_ID");
		in.put("SESS_USER_ID", updId);
		
		String updDeptId= null;
		String updDt 	= DateUtil.getToday();
		String delYn 	= "N";
		String reqDt	= DateUtil.getToday();
		
		String seq = "";
		reg_dt = reqDt;
		
		try
		{
			updDeptId = tinitCommonDAO.findByCuserForDepid(in);
			ResultSet rs 	= tinitUfwDAO.findDistinctUfw(); 
			
			while(rs.next())
			{
				// Every staged row gets a fresh UFW_ID, which also becomes the TRG_ID of its UDP
				// values.
				ufwId 	= gen.generate().toString();
				ufwDicId= rs.getString("UFW_DIC_ID");
				// Null columns become empty strings so the equals checks below cannot throw.
				infotypeId	= rs.getString("INFOTYPE_ID")==null?"":rs.getString("INFOTYPE_ID");
				codeDomId 	= rs.getString("CODE_DOM_ID")==null?"":rs.getString("CODE_DOM_ID");
				ufwNm 	= rs.getString("UFW_NM");
				phscNm  = rs.getString("PHSC_NM")==null?"":rs.getString("PHSC_NM");
				ufwDef  = rs.getString("UFW_DEF")==null?"":rs.getString("UFW_DEF");
				
				seq		= rs.getString("SEQ");
				
				HashMap param = new HashMap();
				
				// Rows whose INFOTYPE_ID did not resolve are flagged and skipped, and nothing is
				// inserted for them.
				if(infotypeId.equals(""))
				{
					param.put("ERROR_YN", "Y");
					param.put("ERROR_DESC", "INFOTYPE_ID IS NOT MATCH");
					param.put("SEQ", seq);
					tinitUfwDAO.updateError(param);
					continue;
				}
				
				boolean phscOk=true;
				// An empty physical name is generated from the UFW name, using the dictionary's
				// logical and physical delimiter code values in the session language.
				if(phscNm.equals(""))
				{
					param.put("SESS_LANG_TYPE", in.get("SESS_LANG_TYPE"));
					param.put("UFW_DIC_ID", ufwDicId);
					param.put("DEL_YN"	  , delYn);
					param.put("UFW_NM"	  , ufwNm);
					param.put("LINE"	  , "1");
					
					CacheResultSet dicRs = getUfw().ufwDicGet(param);
					if(dicRs.next())
					{
						System.out.println("LGCL_DLMT_CD.getCodeValue==>" + CodeHandler.getInstance().getCodeValue("LDCD", dicRs.getString("LGCL_DLMT_CD"), (String)param.get("SESS_LANG_TYPE")));
						System.out.println("PHSC_DLMT_CD.getCodeValue==>" + CodeHandler.getInstance().getCodeValue("PDCD", dicRs.getString("PHSC_DLMT_CD"), (String)param.get("SESS_LANG_TYPE")));
						param.put("UTW_DIC_ID", dicRs.getString("UTW_DIC_ID"));
						param.put("LDCD"	  , CodeHandler.getInstance().getCodeValue("LDCD", dicRs.getString("LGCL_DLMT_CD"), (String)param.get("SESS_LANG_TYPE")));
						param.put("PDCD"	  , CodeHandler.getInstance().getCodeValue("PDCD", dicRs.getString("PHSC_DLMT_CD"), (String)param.get("SESS_LANG_TYPE")));
					}
					
					HashMap result[] = getIparser().ufwCmpdGenerate(param);
					
					if(result != null)
					{
						System.out.println(">>> >>> >>> " +  result[0]);
						String ufwNmTmp = (String)result[0].get("UFW_NM");
						String phscNmTmp = (String)result[0].get("PHSC_NM");
						// The generated name is compared with the loaded name minus its
						// underscores, and that stripped name is what gets inserted: CUST_NAME
						// must come back as CUSTNAME. A mismatch or an empty generated physical
						// name flags the row.
						ufwNm = (ufwNm.contains("_")? ufwNm.replace("_", ""):ufwNm);
						if(ufwNmTmp.equals(ufwNm) && phscNmTmp != null && !"".equals(phscNmTmp))
						{ phscNm = phscNmTmp;}
						else
						{ phscOk = false; }
					}
					else
					{ phscOk = false; }
				}
				
				if(phscOk)
				{
					param.put("UFW_ID", ufwId);
					param.put("UFW_DIC_ID", ufwDicId);
					param.put("INFOTYPE_ID", infotypeId);
					param.put("CODE_DOM_ID", codeDomId);
					param.put("DAT_STRC_ID", datStrcId);
					param.put("UFW_NM", ufwNm);
					param.put("PHSC_NM", phscNm);
					param.put("UFW_DEF", ufwDef);
					param.put("UFW_DESC", ufwDesc);
					param.put("UPD_DEPT_ID", updDeptId);
					param.put("UPD_ID", updId);
					param.put("UPD_DT", updDt);
					param.put("DEL_YN", delYn);
					param.put("REQ_DT", reqDt);

					// An insert failure is recorded on the staging row and processing continues,
					// so one bad word does not roll back the batch. The request row and UDP values
					// are then skipped for that word.
					try{
						tinitUfwDAO.insertUfw(param);
					}
					catch(Exception e){
						param.put("ERROR_YN", "Y");
						param.put("ERROR_DESC", e.getMessage());
						param.put("SEQ", seq);
						tinitUfwDAO.updateError(param);
						continue;
					}
					
					// The request row is written with fixed status and type codes and with the
					// validity check marked successful. Unlike a UFW insert failure, a failure
					// here is logged on the staging row but does not skip the UDP values.
					param.put("APPR_STAT_TP_CD"  , "WFST_P");
					param.put("REQ_TP_CD"  		 , "WFGB_I");
					param.put("END_DT"  		 , "");
					param.put("VALD_CHECK_SUCC_YN", "Y");
					param.put("ERROR_CD"  		 , "");
					param.put("VALD_CHECK_ID"  	 , "");
					
					try{
					tinitUfwDAO.insertUfwReq(param);
					}
					catch(Exception e){
						param.put("ERROR_YN", "Y");
						param.put("ERROR_DESC", e.getMessage());
						param.put("SEQ", seq);
						tinitUfwDAO.updateError(param);
					}
					
					// UDP lookup keys: dictionary and word name as loaded
					param.put("UFW_DIC_NM", rs.getString("UFW_DIC_NM"));
					param.put("UFW_NM", rs.getString("UFW_NM"));
					param.put("UDP_TRG_TP_CD", "UDTP_UFW");
					
					//save UDP
					String filedInputTpCd = "";
					// Only UDP ids that have a staged value for this dictionary and name are
					// saved; ids without one are skipped.
					for (int udpIdx = 0; udpIdArray != null && udpIdx < udpIdArray.length; udpIdx++)
					{		
						param.put("UDP_ID", udpIdArray[udpIdx]);		
						CacheResultSet udpValRs = tinitUfwDAO.findUdpval(param);
						
						if (udpValRs.next())
						{
							filedInputTpCd = "";
							CacheResultSet udpdefRs = udpdefDAO.findByUtwdicnm(param);
							if(udpdefRs.next())
								filedInputTpCd=udpdefRs.getString("FILED_INPUT_TP_CD");
							
							// The field type from the UDP definition picks the column. A CLOB type
							// goes to UDP_VAL_CLOB with UDP_VAL blank, every other type goes the
							// other way, and a missing definition counts as non-CLOB.
							if("CLOB".equals(filedInputTpCd))
							{
								param.put("UDP_VAL", "");
								param.put("UDP_VAL_CLOB", udpValRs.getString("UDP_VAL"));
							}
							else
							{
								param.put("UDP_VAL", udpValRs.getString("UDP_VAL"));
								param.put("UDP_VAL_CLOB", "");
							}
								
							param.put("TRG_ID", ufwId);
							param.put("REG_DT", reqDt); 
							// Each value is written to both the request table and the value table
							// from the same parameters.
							udpvalreqDAO.insertUdpVal(param);
							udpvalDAO.insert(param);
						}
					}
				}
				else
				{
					param.put("ERROR_YN", "Y");
					param.put("ERROR_DESC", "PHSC_NM IS NOT GENERATED");
					param.put("SEQ", seq);
					tinitUfwDAO.updateError(param);
				}
			}
	
			// After all rows, the apply date is set to today in one update, which commits together
			// with all the inserts.
			HashMap hm = new HashMap();
			String currDate = DateUtil.getToday();
			hm.put("APPLY_DT", currDate);
			tinitUfwDAO.updateApplydt(hm);
			
			qHelper.commit();
	
		}
		catch(Exception e)
		{
			try{ if( qHelper!=null && !qHelper.isClosed() ) qHelper.rollback(); }
			catch(Exception ex) {throw ex;}
			
			e.printStackTrace();
			
			throw e;
		}
		finally
		{
			tinitUfwDAO.close();

			try{ if( qHelper!=null && !qHelper.isClosed() ) qHelper.close(); }
			catch(Exception ex) {throw ex;}
			
		}		
		
		return 0 ;
	}	
	
	/**********
	 * Fills UFW dictionaries from the loaded dictionary names (not part of the step sequence)
	 * @return
	 * @throws Exception
	 */
	private int fillUfwDic() throws Exception
	{
		tinitUfwDAO = new TinitUfwDAO();					
		dba = tinitUfwDAO.getDBAssistant();
		qHelper = tinitUfwDAO.getQueryHelper();
		qHelper.begin();
		
		UUIDHexGenerator gen = new UUIDHexGenerator();
		String ufwDicId = "";
		String utwDicId = "";
		String lgclDlmtDc = "";
		String phscDlmtDc = "";
		String ufwDicNm = "";
		String ufwDicDef   = "";
		String ufwDicDesc  = "";
		String updId	= SysHandler.getInstance().getProperty("EDA_ROLE_ID");
		String updDt 	= DateUtil.getToday();
		String delYn 	= "N";
		String phscNmlen 	= "";
		String lgclNmlen 	= "";
		
		try
		{
			CacheResultSet rs	= tinitUfwDAO.findDistinctUfwDicNm();
			
			// Each distinct dictionary name gets one new dictionary with a generated id. The UTW
			// dictionary, the delimiter codes and the length settings are stored as empty strings.
			while(rs.next())
			{
				ufwDicId = gen.generate().toString();
				ufwDicNm = rs.getString("UFW_DIC_NM");
				
				HashMap param = new HashMap();
				param.put("UFW_DIC_ID", ufwDicId);
				param.put("UTW_DIC_ID", utwDicId);
				param.put("LGCL_DLMT_CD", lgclDlmtDc);
				param.put("PHSC_DLMT_CD", phscDlmtDc);
				param.put("UFW_DIC_NM", ufwDicNm);
				param.put("UFW_DIC_DEF", ufwDicDef);
				param.put("UFW_DIC_DESC", ufwDicDesc);
				param.put("UPD_ID", updId);
				param.put("UPD_DT", updDt);
				param.put("DEL_YN", delYn);
				param.put("PHSC_NM_LEN", phscNmlen);
				param.put("LGCL_NM_LEN", lgclNmlen);
	
				tinitUfwDAO.insertUfwDic(param);
			}
	
			qHelper.commit();
	
		}
		catch(Exception e)
		{
			try{ if( qHelper!=null && !qHelper.isClosed() ) qHelper.rollback(); }
			catch(Exception ex) {throw ex;}
			
			e.printStackTrace();
			
			throw e;
		}
		finally
		{
			tinitUfwDAO.close();

			try{ if( qHelper!=null && !qHelper.isClosed() ) qHelper.close(); }
			catch(Exception ex) {throw ex;}
		}		
		
		return 0 ;
	}	
	
	/**********
	 * step 2
	 * @return
	 * @throws Exception
	 */
	private int checkLoadExcel() throws Exception
	{
		tinitUfwDAO = new TinitUfwDAO();					
		dba = tinitUfwDAO.getDBAssistant();
		qHelper = tinitUfwDAO.getQueryHelper();
		qHelper.begin();
		
		String seq = "";
		String errYn = "";
		String errDesc = "";
		
		try	{
			
			// Trimming runs first so the null, duplicate and length checks below see trimmed
			// values.
			tinitUfwDAO.updateTrim(null);
			
			// Each finder returns the offending SEQ with the ERROR_YN and ERROR_DESC to write, and
			// every block below copies those onto the staging row through updateError.
			CacheResultSet rs = tinitUfwDAO.findNullData() ;
			
			while(rs.next()){
				
				seq		= rs.getString("SEQ");
				errYn	= rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitUfwDAO.updateError(param);
			}
			
			rs = tinitUfwDAO.finddupUfwNm();
			
			while(rs.next())
			{
				
				seq		= rs.getString("SEQ");
				errYn	= rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitUfwDAO.updateError(param);
			}

			rs = tinitUfwDAO.finddupPhscNm();
			
			while(rs.next())
			{
				
				seq		= rs.getString("SEQ");
				errYn	= rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitUfwDAO.updateError(param);
			}

			rs = tinitUfwDAO.findLengthOver();
			
			while(rs.next())
			{
				
				seq		= rs.getString("SEQ");
				errYn	= rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitUfwDAO.updateError(param);
			}

			rs = tinitUfwDAO.findInfotypeIsNull();
			
			while(rs.next())
			{
				
				seq		= rs.getString("SEQ");
				errYn	= rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitUfwDAO.updateError(param);
			}

			rs = tinitUfwDAO.findCodeIsNull();
			
			while(rs.next())
			{
				
				seq		= rs.getString("SEQ");
				errYn	= rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitUfwDAO.updateError(param);
			}

			HashMap inHash=new HashMap();
			inHash.put("LANG_CD", sessLangType);
			
			// This is the only check that depends on the session language.
			rs = tinitUfwDAO.findDuplicatedData(inHash);
			
			while(rs.next())
			{
				
				seq		= rs.getString("SEQ");
				errYn	= rs.getString("ERROR_YN");
				errDesc = rs.getString("ERROR_DESC");
				
				HashMap param = new HashMap();
				param.put("SEQ", seq);
				param.put("ERROR_YN", errYn);
				param.put("ERROR_DESC", errDesc);
				
				tinitUfwDAO.updateError(param);
			}

			// The flags from all seven checks commit together, and a failure rolls back the
			// trimming as well.
			qHelper.commit();

		}
		catch(Exception e)
		{
			try{ if( qHelper!=null && !qHelper.isClosed() ) qHelper.rollback(); }
			catch(Exception ex) {throw ex;}
			
			e.printStackTrace();
			
			throw e;
		}
		finally
		{
			tinitUfwDAO.close();
			
			try{ if( qHelper!=null && !qHelper.isClosed() ) qHelper.close(); }
			catch(Exception ex) {throw ex;}
		}		
		
		return 0 ;
	}
	
	
	/**********
	 * step 1
	 * @param in
	 * @throws Exception
	 */
	private void loadExcel(HashMap in) throws Exception
	{
		tinitUfwDAO = new TinitUfwDAO();					
		dba = tinitUfwDAO.getDBAssistant();
		qHelper = tinitUfwDAO.getQueryHelper();
		qHelper.begin();
		
		HashMap hm = new HashMap();
		
		try
		{
			String currDate = DateUtil.getToday();
			
			// Staging rows and staged UDP values from earlier runs are cleared first, inside the
			// same transaction as the new rows.
			tinitUfwDAO.deleteAll();
			
			tinitUfwDAO.deleteUDP();
			
			CacheResultSet seqRs = tinitUfwDAO.getMaxSeq();
			int seq = 0;
			if (seqRs.next()) {
				seq = seqRs.getInt(1);
			}
		
			String dir = PropertyService.getInstance().getProperty("mm.config", "initdata.uploadDir");
			
			System.out.println("dir====>" + dir);
			dir = MMAppInit.WEB_INF_REAL_PATH + (dir.startsWith("/")? "" : "/") + dir;
			
			System.out.println("dir====>" + dir);
			for (int j = 0; j < szFileName.length; j++)
			{
				if(szFileName[j] != null)
				{
					System.out.println("dir + FileName====>" + dir + "/" + szFileName[j]);
					// The stream can be closed as soon as the workbook is built, because
					// HSSFWorkbook reads the whole file into memory.
					FileInputStream fis = new FileInputStream(new File( dir + "/" + szFileName[j]));
					try
					{
						workbook = new HSSFWorkbook(fis);
					}
					finally
					{
						fis.close();
					}

					if ( workbook != null )
					{
						System.out.println("0 = start reading sheet ...");
			
						// Only the first sheet of each file is read.
						sheet = workbook.getSheetAt(0);
			
						System.out.println("1 =");
			
						if ( sheet != null ) 
						{
			
							// Row 0 is the header and is skipped. getLastRowNum is inclusive,
							// hence the <= below.
							int nRowStartIndex      = 1;
							int nRowEndIndex        = sheet.getLastRowNum();
							System.out.print(nRowEndIndex);
							int nColumnStartIndex   = 0;
							// As many columns are read as there are keys, so extra sheet columns
							// are ignored.
							int nColumnEndIndex     = colNameList.size();
			
							String szValue = "";
			
							dba = tinitUfwDAO.getDBAssistant();
							qHelper = tinitUfwDAO.getQueryHelper();
							qHelper.begin();
							for (int i = nRowStartIndex; i <= nRowEndIndex; i++) 
							{
								row = sheet.getRow(i);
								// With a positive max SEQ, numbering continues from that value, so
								// 50 gives 50, 51 and so on. Otherwise SEQ starts at the sheet row
								// index 1, and later rows and files continue from there.
								if(seq > 0)
								{
									hm.put("SEQ", seq + "");
									seq = seq + 1;
								}
								else
								{
									hm.put("SEQ", i + "");
									seq = i + 1;
								}
								hm.put("CRE_DT", currDate);
								hm.put("UFW_DIC_NM", in.get("UFW_DIC_NM"));
			
								System.out.print(i + " > ");
								// A missing row still gets a staging record holding only SEQ,
								// CRE_DT and UFW_DIC_NM, and a missing cell leaves its key absent.
								for (int i2 = nColumnStartIndex; row != null && i2 < nColumnEndIndex; i2++) 
								{
									cell = row.getCell((short) i2);
									
									if (cell != null) 
									{
										// Numeric cells are read as doubles, so 12 is stored as
										// 12.0. Other cells are read as strings.
										if (cell.getCellType()==HSSFCell.CELL_TYPE_NUMERIC) 
											szValue = String.valueOf(cell.getNumericCellValue());
										else
											szValue = cell.getStringCellValue();	
										
										if(szValue != null){
											szValue = szValue.trim();
										}
			
										hm.put(colNameList.get(i2), szValue);
										System.out.print(colNameList.get(i2) + "[" + szValue + "]");
										System.out.print("\t");
									}
								}
			
								// A row that fails to load, or whose UDP values fail to stage,
								// fails the whole load, which is then rolled back.
								try{
									tinitUfwDAO.load(hm);
									for (int udpIdx = 0; udpIdArray != null && udpIdx < udpIdArray.length; udpIdx++)
									{
										// A UDP value is staged only when its column had a cell on
										// this row. It is stored with the id as UDP_ID and the
										// cell text as UDP_VAL.
										if(hm.containsKey(udpIdArray[udpIdx]))
										{
											hm.put("UDP_ID", udpIdArray[udpIdx]);
											hm.put("UDP_VAL", hm.get(udpIdArray[udpIdx]));
											tinitUfwDAO.insertUDP(hm);
										}
									}
								}
								catch(Exception e){
									throw e;
								}
								// hm is reused for every row, so clearing it keeps one row's cells
								// and UDP keys out of the next row.
								hm.clear();
								System.out.println();
							}
							
							qHelper.commit();
							
						} else {
							System.out.println("Sheet is null!!");
						}
					} else {
						System.out.println("WorkBook is null!!");
					}
				}
			}

		}
		catch(Exception e)
		{
			try{ if( qHelper!=null && !qHelper.isClosed() ) qHelper.rollback(); }
			catch(Exception ex) {throw ex;}
			
			e.printStackTrace();
			
			throw e;
		}
		
		finally
		{
			tinitUfwDAO.close();
			
			try{ if( qHelper!=null && !qHelper.isClosed() ) qHelper.close(); }
			catch(Exception ex) {throw ex;}
		}		
	}
	

}
