package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.ufw.TcodedomDAO;
import com.ixdevia.mm.dao.ufw.TcoldomDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.dao.ufw.TufwreqDAO;
import com.ixdevia.mm.dao.ufw.TufwsimilarufwmapDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdreqDAO;
import com.ixdevia.mm.server.datadic.IUfw;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * Each method opens its own DAO and closes it in the finally block, so every call runs on its own
 * DAO instance. Result sets are returned after that close, so callers read them once the DAO is
 * already closed.
 */
public class UfwImpl implements IUfw {


	/**
	 * 코드도메인을 조회한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet codeDomGet(HashMap in) throws Exception{
		
		TcodedomDAO tcodedomDAO = null;
		CacheResultSet rs = null;
		
		try{
			
			// Only CODE_DOM_ID is passed to the lookup. Any other keys in the input are ignored.
			String codeDomId = (String)in.get("CODE_DOM_ID");

			tcodedomDAO = new TcodedomDAO();
			
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("CODE_DOM_ID", codeDomId);	
			rs = tcodedomDAO.findConvertibleByPrimaryKey(param);
			
		} catch (Exception e){
			throw e;
		}finally {
			tcodedomDAO.close();
		}
		return rs;
	}
	
	
	/**
	 * 코드도메인을  삭제한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public int codeDomRemove(HashMap in) throws Exception{
		
		TcodedomDAO tcodedomDAO = null;
		int rtn = -1;
		
		try{
			
			tcodedomDAO = new TcodedomDAO();
			// Marks the row deleted by setting DEL_YN on the caller's own map. The map passed in
			// is changed as a side effect.
			in.put("DEL_YN", "Y");
			
			rtn = tcodedomDAO.setDelYn(in);
			
		} catch (Exception e){
			throw e;
		}finally {
			tcodedomDAO.close();
		}
		return rtn;
	}
	
	/**
	 * UFW의 코드 도메인ID를 기준으로 코드도메인을 참조하고 있는 UFW수량을 집계한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public long codeDomCountInUFW(HashMap in) throws Exception{
		
		TufwDAO tufwDAO = null;
		long cnt = 0;
		
		try{
			
			tufwDAO = new TufwDAO();
			String codeDomId = (String)in.get("CODE_DOM_ID");
			
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("CODE_DOM_ID", codeDomId);	
			
			cnt = tufwDAO.findUfwTotCntByCodeDomId(param);
		
		} catch (Exception e){
			throw e;
		}finally {
			tufwDAO.close();
		}
		return cnt;
	}	
	
	
	/**
	 * TCODEDOM 테이블의 ROW를 Update한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public int codeDomModify(HashMap in) throws Exception{
		
		int rtn = -1;
		TcodedomDAO tcodedomDAO = null;
		
		try{
			
			CacheResultSet rs = null;
			HashMap<String, Object> param = new HashMap<String, Object>();
			
			tcodedomDAO = new TcodedomDAO();
			
			param.put("CODE_DOM_ID", in.get("CODE_DOM_ID"));
			
			HashMap<String, Object> p = new HashMap<String, Object>();
			p.put("UDP_LIST", "");

			rs = tcodedomDAO.findByPrimaryKey(param, p);
			
			// A missing code domain raises SMSG_UF005 in the session language instead of updating
			// nothing.
			if(!rs.next()){				
				throw new Exception(MessageHandler.getInstance()
						.getMessage("SMSG_UF005", (String)in.get("SESS_LANG_TYPE")));
			} 
			
			// The parent id, management code, delete flag and creator fields are copied from the
			// stored row, so the caller cannot change them. The name, definition, precision, scale
			// and data type come from the input.
			param.put("PAR_CODE_DOM_ID", rs.getString("PAR_CODE_DOM_ID"));
			param.put("CODE_DOM_NM", in.get("CODE_DOM_NM"));
			param.put("CODE_DOM_MNGM_CD", rs.getString("CODE_DOM_MNGM_CD"));
			param.put("CODE_DOM_DEF", in.get("CODE_DOM_DEF"));
			param.put("PRCS", in.get("PRCS"));
			param.put("CODE_DOM_EN_NM", in.get("CODE_DOM_EN_NM"));
			param.put("SCAL", in.get("SCAL"));
			param.put("DATATYPE_TP_CD", in.get("DATATYPE_TP_CD"));
			// Hierarchy level and sequence are always written as null, so any stored values are
			// cleared on modification.
			param.put("HIER_LVL", null);
			param.put("HIER_SEQ", null);
			param.put("DEL_YN", rs.getString("DEL_YN"));			
			param.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));
			param.put("CRE_ID", rs.getString("CRE_ID"));
			param.put("CRE_DT", rs.getString("CRE_DT"));
			param.put("UPD_ID", in.get("SESS_USER_ID"));
			param.put("UPD_DT", DateUtil.getToday());
			
			rtn = tcodedomDAO.update(param);
			
		} catch (Exception e){
			throw e;
		}finally {
			tcodedomDAO.close();
		}
		return rtn;
	}
	
	/**
	 * TCOLDOM 테이블의 ROW를 INSERT한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public int colDomRegist(HashMap in) throws Exception{
				
		TcoldomDAO tcoldomDAO = null;
		UUIDHexGenerator gen = new UUIDHexGenerator();

		try{
			
			tcoldomDAO = new TcoldomDAO();			

			Object colDomNms = in.get("COL_DOM_NM");
			Object colDomDefs = in.get("COL_DOM_DEF");
			Object dataTypeTpCds = in.get("DATATYPE_TP_CD");
			Object prcses = in.get("PRCS");
			Object scals = in.get("SCAL");
			Object dfltVals = in.get("DFLT_VAL");
			Object hierLvls = in.get("HIER_LVL");
			Object hierSeqs = in.get("HIER_SEQ");
			String ufwDicId = (String)in.get("UFW_DIC_ID"); 			
			String creId = (String)in.get("SESS_USER_ID");
			String creDt = DateUtil.getToday();  
			
			ArrayHelper ah = new ArrayHelper();
			ArrayList paramList = new ArrayList();
			paramList.add(colDomNms);
			paramList.add(colDomDefs);
			paramList.add(dataTypeTpCds);
			paramList.add(prcses);
			paramList.add(scals);
			paramList.add(dfltVals);		
			paramList.add(hierLvls);
			paramList.add(hierSeqs);
			
	
			// The row-by-row path is taken only when the names are an array and validCntCheck
			// accepts all eight inputs. Every other array is indexed by the name index below, so
			// each must hold at least as many entries as the names.
			if(ah.isArray(colDomNms) && ah.validCntCheck(paramList)){

				Object[] colDomNmArray = (Object[])ah.fetchArrayOfArray(colDomNms);
				Object[] colDomDefArray= (Object[])ah.fetchArrayOfArray(colDomDefs);
				Object[] dataTypeTpCdArray= (Object[])ah.fetchArrayOfArray(dataTypeTpCds);
				Object[] prcsArray= (Object[])ah.fetchArrayOfArray(prcses);
				Object[] scalArray= (Object[])ah.fetchArrayOfArray(scals);
				Object[] dfltValArray= (Object[])ah.fetchArrayOfArray(dfltVals);
				Object[] hierLvlArray= (Object[])ah.fetchArrayOfArray(hierLvls);
				Object[] hierSeqArray= (Object[])ah.fetchArrayOfArray(hierSeqs);	
				
				for(int i=0; i < colDomNmArray.length;i++){
					
					HashMap<String, Object> param = new HashMap<String, Object>();
					
					// Each inserted row gets a freshly generated COL_DOM_ID. Two rows with the
					// same name therefore still receive distinct ids.
					String colDomId = gen.generate().toString();					
					param.put("COL_DOM_ID", colDomId);
					param.put("PAR_COL_DOM_ID", null);
					param.put("COL_DOM_NM", colDomNmArray[i]);
					param.put("COL_DOM_DEF", colDomDefArray[i]);
					param.put("DATATYPE_TP_CD", dataTypeTpCdArray[i]);
					param.put("PRCS", prcsArray[i]);
					param.put("SCAL", scalArray[i]);
					param.put("DFLT_VAL", dfltValArray[i]);
					param.put("HIER_LVL",hierLvlArray[i] );
					param.put("HIER_SEQ", hierSeqArray[i]);
					param.put("UFW_DIC_ID", ufwDicId);
					param.put("CRE_ID", creId);
					param.put("CRE_DT", creDt);
					param.put("UPD_ID", null);
					param.put("UPD_DT", null);						
					param.put("DEL_YN", "N");
					
					tcoldomDAO.insert(param);
				}
				
				// Returns 1 whatever the number of rows inserted, including when the name array is
				// empty.
				return 1;
				
			} else {
				
				// When the input is not an array, each value is stored as given, so one call with
				// scalar values inserts exactly one row.
				HashMap<String, Object> param = new HashMap<String, Object>();
				
				String colDomId = gen.generate().toString();					
				param.put("COL_DOM_ID", colDomId);
				param.put("PAR_COL_DOM_ID", null);
				param.put("COL_DOM_NM", colDomNms);
				param.put("COL_DOM_DEF", colDomDefs);
				param.put("DATATYPE_TP_CD", dataTypeTpCds);
				param.put("PRCS", prcses);
				param.put("SCAL", scals);
				param.put("DFLT_VAL", dfltVals);
				param.put("HIER_LVL",hierLvls );
				param.put("HIER_SEQ", hierSeqs);
				param.put("UFW_DIC_ID", ufwDicId);
				param.put("CRE_ID", creId);
				param.put("CRE_DT", creDt);
				param.put("UPD_ID", null);
				param.put("UPD_DT", null);						
				param.put("DEL_YN", "N");
				
				tcoldomDAO.insert(param);
			}
										
		} catch (Exception e){
			throw e;
		}finally {
			tcoldomDAO.close();			
		}		
		// Reached only from the single-row path. Both paths report success as 1.
		return 1;
	}
		


	/**
	 * TCOLDOM 테이블의 ROW를  DEL_YN=Y로 Update한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public int colDomRemove(HashMap in) throws Exception{
		
		TcoldomDAO tcoldomDAO = null;
		int rtn = -1;
		
		try{
			
			// Sets DEL_YN in the caller's map, so the map is changed as a side effect of this soft
			// delete.
			in.put("DEL_YN", "Y");
			
			tcoldomDAO = new TcoldomDAO();

			rtn = tcoldomDAO.setDelYn(in);
			
		} catch (Exception e){
			throw e;
		}finally {
			tcoldomDAO.close();
		}
		return rtn;
	}
	
	/**
	 * 컬럼도메인을 참조하는 UFW의 수량을 집계한다.
	 * @param in
	 * @return long Type의 개수
	 * @throws Exception
	 */
	public long colDomCountInUFW(HashMap in) throws Exception{
		
		TufwDAO tufwDAO = null;
		long cnt = 0;
		
		try{
		
			tufwDAO = new TufwDAO();
			String colDomId = (String)in.get("COL_DOM_ID");
			
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("COL_DOM_ID", colDomId);	
			
			cnt = tufwDAO.findUfwTotCntByColDomId(param);
		
		} catch (Exception e){
			throw e;
		}finally {
			tufwDAO.close();
		}
		return cnt;
	}	
	

	/**
	 * 컬럼 도메인을 수정한다. TCOLDOM 테이블의 ROW를 Update한다.
	 * @param in
	 * @return Update된 ROW의 수
	 * @throws Exception
	 */
	public int colDomModify(HashMap in) throws Exception{
		
		int rtn = -1;
		TcoldomDAO tcoldomDAO = null;
		
		try{
			
			CacheResultSet rs = null;
			HashMap<String, Object> param = new HashMap<String, Object>();
			
			tcoldomDAO = new TcoldomDAO();
			
			param.put("COL_DOM_ID", in.get("COL_DOM_ID"));
			
			rs = tcoldomDAO.findByPrimaryKey(param);
			
			// A missing column domain raises SMSG_UF006 in the session language.
			if(!rs.next()){				
				throw new Exception(MessageHandler.getInstance()
						.getMessage("SMSG_UF006", (String)in.get("SESS_LANG_TYPE")));
			} 
			
			param.put("PAR_COL_DOM_ID", rs.getString("PAR_COL_DOM_ID"));
			param.put("COL_DOM_NM", in.get("COL_DOM_NM"));				
			param.put("COL_DOM_DEF", in.get("COL_DOM_DEF"));
			param.put("DATATYPE_TP_CD", in.get("DATATYPE_TP_CD"));
			param.put("PRCS", in.get("PRCS"));
			param.put("SCAL", in.get("SCAL"));
			param.put("DFLT_VAL", in.get("DFLT_VAL"));
			// As with code domains, hierarchy level and sequence are cleared on every
			// modification.
			param.put("HIER_LVL", null);
			param.put("HIER_SEQ", null);
			param.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));
			param.put("CRE_ID", rs.getString("CRE_ID"));
			param.put("CRE_DT", rs.getString("CRE_DT"));
			param.put("UPD_ID", in.get("SESS_USER_ID"));
			param.put("UPD_DT", DateUtil.getToday());			
			// The delete flag and creator fields are kept from the stored row. Modifying a
			// soft-deleted column domain therefore leaves it deleted.
			param.put("DEL_YN", rs.getString("DEL_YN"));
			
			// Returns the number of rows the DAO reports as updated.
			rtn = tcoldomDAO.update(param);
			
		} catch (Exception e){
			throw e;
		}finally {
			tcoldomDAO.close();
		}
		return rtn;
	}				
	
	/**
	 * 컬럼 도메인 중복체크를 수행한다.
	 * @param in
	 * @return 중복된 컬럼 도메인이 존재하지 않으면 true, 1개라도 존재하면 false	 
	 * @throws Exception
	 */	
	public boolean colDomDupChk(HashMap in) throws Exception{
		
		TcoldomDAO tcoldomDAO = null;
		boolean rtn = false;
		
		try{
			
			tcoldomDAO = new TcoldomDAO();
			long cnt = tcoldomDAO.findTotCntByUfwDicIdAndColDomNm(in);
			
			// True means the name is free: a count of zero within the dictionary.
			if(cnt > 0) rtn = false;
			else rtn = true;
			
		} catch (Exception e){
			throw e;
		} finally{
			tcoldomDAO.close();
		}
		return rtn;
	}
	
	
	
	
	
	/**
	 * 코드 도메인 중복체크를 수행한다.
	 * @param in
	 * @return 중복된 코드 도메인이 존재하지 않으면 true, 1개라도 존재하면 false	 
	 * @throws Exception
	 */	
	public boolean codeDomDupChk(HashMap in) throws Exception{
		
		TcodedomDAO tcodedomDAO = null;
		boolean rtn = false;
		
		try{
			
			tcodedomDAO = new TcodedomDAO();
			long cnt = tcodedomDAO.findTotCntByUfwDicIdAndCodeDomNm(in);
			// True means no code domain in the dictionary already uses the name.
			if(cnt > 0) rtn = false;
			else rtn = true;
			
		} catch (Exception e){
			throw e;
		} finally {
			tcodedomDAO.close();
		}
		return rtn;
	}
	
	
	
	
	
	/**
	 * UFW 요청 정보를 조회한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet ufwReqGet(HashMap in) throws Exception{
		
		TufwreqDAO tufwreqDAO = null;
		CacheResultSet rs = null;
		
		try{
			
			tufwreqDAO = new TufwreqDAO();
			
			// Unlike the code-domain lookup, the whole input map is passed through to the DAO as
			// the key.
			rs = tufwreqDAO.findConvertibleByPrimaryKey(in);
			
		} catch (Exception e){
			throw e;
		}finally {
			tufwreqDAO.close();
		}
		return rs;
	}

	/**
	 * UTW 요청과 연결된 UFW인지를 검색한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet utwCmpdReqGet(HashMap in) throws Exception{
		
		TutwcmpdreqDAO tutwcmpdreqDAO = null;
		CacheResultSet rs = null;
		
		try{
			
			tutwcmpdreqDAO = new TutwcmpdreqDAO();
			HashMap<String, Object> param = new HashMap<String, Object>();
			
			param.put("UFW_ID", in.get("UFW_ID"));
			param.put("REQ_DT", in.get("REQ_DT"));
			rs = tutwcmpdreqDAO.findByUtwDeleteValidCheck(param);			
			
		} catch (Exception e){
			throw e;
		}finally {
			tutwcmpdreqDAO.close();
		}
		return rs;
	}
	
	
	/**
	 * UFW 정보를 수정한다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public String ufwReqModify(HashMap in) throws Exception{
		
		DBAssistant dba = null;
		TufwreqDAO tufwreqDAO = null;
		TutwcmpdreqDAO tutwcmpdreqDAO = null;
		
		try{
			
			tufwreqDAO = new TufwreqDAO();
			
			// The link-check DAO is built on the same DBAssistant as the request DAO. Both queries
			// therefore go through one assistant, under the begin and commit issued on tufwreqDAO.
			dba = tufwreqDAO.getDBAssistant();
			
			tutwcmpdreqDAO = new TutwcmpdreqDAO(dba);
		
			tufwreqDAO.begin();
			
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("UFW_ID", in.get("UFW_ID"));
			param.put("REQ_DT", in.get("REQ_DT"));
			/*UTW 연계여부 체크*/
			CacheResultSet rs = tutwcmpdreqDAO.findByUtwDeleteValidCheck(param);
			
			/*UFW 정보 조회*/		
			rs = tufwreqDAO.findByPrimaryKey(param);
			
			// If no request row matches UFW_ID and REQ_DT, this throws. The catch block then rolls
			// back before rethrowing.
			if(!rs.next()){				
				throw new Exception(MessageHandler.getInstance()
						.getMessage("SMSG_WF001", (String)in.get("SESS_LANG_TYPE")));
			} 
			
			// REQ_DT is replaced by the value from the stored row, so the update is keyed on the
			// request date actually found rather than the one the caller sent.
			param.put("REQ_DT", rs.getString("REQ_DT"));
			param.put("REQ_TP_CD", in.get("REQ_TP_CD"));
			// Every modification resets the approval status to WFST_B, whatever status the request
			// had before.
			param.put("APPR_STAT_TP_CD", "WFST_B");
			param.put("UFW_NM", in.get("UFW_NM"));
			param.put("UFW_DEF", in.get("UFW_DEF"));
			param.put("CRE_ID", rs.getString("CRE_ID"));
			param.put("CRE_DT", rs.getString("CRE_DT"));
			param.put("PRCS", in.get("PRCS"));		
			param.put("SCAL", in.get("SCAL"));				
			param.put("DOM_TP_CD", in.get("DOM_TP_CD"));
			param.put("COL_DOM_ID", in.get("COL_DOM_ID"));
			param.put("CODE_DOM_ID", in.get("CODE_DOM_ID"));
			param.put("DATATYPE_TP_CD", in.get("DATATYPE_TP_CD"));			
			param.put("UFW_ID", in.get("UFW_ID"));
			param.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));			
			param.put("END_DT", null);
			param.put("PHSC_NM", in.get("PHSC_NM"));
			// DEL_YN defaults to "N" when the caller sends null or an empty string; any other
			// value is passed through unchanged.
			param.put("DEL_YN", (in.get("DEL_YN") == null || "".equals(in.get("DEL_YN")))? "N" : in.get("DEL_YN"));
			param.put("UFW_DESC", in.get("UFW_DESC"));
			
			tufwreqDAO.update(param);
			tufwreqDAO.commit();
			
			
		} catch (Exception e){
			
			// A failure inside rollback is swallowed so that the original exception is the one
			// rethrown to the caller.
			try{
				if(tufwreqDAO != null) tufwreqDAO.rollback();
			}catch (Exception e1){}
			
			throw e;
			
		} finally {
			
			tufwreqDAO.close();
			tutwcmpdreqDAO.close();			
		}
		
		// Returns the caller's UFW_ID, not a value read back from the database.
		return (String)in.get("UFW_ID");
	}
	
	
	
	/**
	 * UFW 간의 유사UFW를 매핑한다.
	 * @param in
	 * @return 1
	 * @throws Exception
	 */
	public int ufwSimilarMappingRegist(HashMap in) throws Exception{
		
		TufwsimilarufwmapDAO similarUfwMapDAO = null;		
		
		try{
			
			similarUfwMapDAO = new TufwsimilarufwmapDAO();
			
			Object parentUfwId = (Object)in.get("P_UFW_ID");
			Object similarUfwIds = (Object)in.get("C_UFW_ID");
			
			/**
			 * 기존의 유사UFW 매핑기록을 삭제한다.
			 */
			HashMap<String, Object> delParam = new HashMap<String, Object>();
			delParam.put("P_UFW_ID", parentUfwId);
			
			// All existing mappings for the parent are deleted before the new ones are inserted,
			// so the call replaces the whole set. If C_UFW_ID is missing or not an array, the
			// parent is left with no mappings.
			similarUfwMapDAO.deleteParentUfwId(delParam);
			
			ArrayHelper ah = new ArrayHelper();
			
			if(ah.isArray(similarUfwIds)){	
				
				Object[] similarUfwIdsArray = (Object[])ah.fetchArrayOfArray(similarUfwIds);
				/**
				 * 배열에 ufwId가 들어 있는 경우에만 Insert 수행  
				 */
				if(similarUfwIdsArray != null){
					
					for(int i=0; i < similarUfwIdsArray.length;i++){
						
						HashMap<String, Object> param = new HashMap<String, Object>();				
						param.put("P_UFW_ID", parentUfwId);
						param.put("C_UFW_ID", similarUfwIdsArray[i]);				
						
						similarUfwMapDAO.insert(param);				
					}					
				}				
			}						
			
		} catch (Exception e){
			throw e;
		}finally {
			similarUfwMapDAO.close();
		}		
		// Always returns 1 on success, regardless of how many mappings were written.
		return 1;
	}
	
	
	/**
	 * 지정된 UFW와 유사한 UFW를 검색해 온다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet getSimilarUfw(HashMap in) throws Exception{
		
		TufwsimilarufwmapDAO tufwsimilarufwmapDAO = null;
		
		CacheResultSet rs = null;
		
		try{

			tufwsimilarufwmapDAO = new TufwsimilarufwmapDAO();
		
			String parentUfwId = (String)in.get("P_UFW_ID");
			
			HashMap<String, String> param = new HashMap<String, String>();
			
			param.put("P_UFW_ID",parentUfwId);
			rs = tufwsimilarufwmapDAO.getSimilarUfw(param);
			
		} catch (Exception e){
			throw e;
		}finally {
			tufwsimilarufwmapDAO.close();
		}		
		return rs;
	}

	
	/**
	 * TUFWSIMILARUFWMAP 테이블의 Row를 검색해 온다.
	 * @param in
	 * @return
	 */
	public CacheResultSet getUfwMappingList(HashMap in) throws Exception{
		
		TufwsimilarufwmapDAO tufwsimilarufwmapDAO = null;
		
		CacheResultSet rs = null;
		
		try{
			tufwsimilarufwmapDAO = new TufwsimilarufwmapDAO();			
			rs = tufwsimilarufwmapDAO.getUfwMappingList(in);
		} catch (Exception e){
			throw e;
		}finally {
			tufwsimilarufwmapDAO.close();
		}		
		
		return rs;
	}

	/**
	 * 사전ID 기준으로 유사UFW 매핑 전체를 검색해 온다.
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public CacheResultSet getSimilarAllByDicId(HashMap in) throws Exception{
		
		TufwsimilarufwmapDAO tufwsimilarufwmapDAO = null;
		
		CacheResultSet rs  = null;		

		try{			
			tufwsimilarufwmapDAO = new TufwsimilarufwmapDAO();
			rs = tufwsimilarufwmapDAO.getSimilarAllByDicId(in);
			
		} catch (Exception e){
			throw e;
		}finally {
			tufwsimilarufwmapDAO.close();
		}
		
		return rs;
	}
}
