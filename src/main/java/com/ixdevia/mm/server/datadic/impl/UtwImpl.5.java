package com.ixdevia.mm.server.datadic.impl;
import com.ixdevia.mm.common.util.AbbreviationException;
import com.ixdevia.mm.common.util.AbbreviationGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.ufw.TufwdicDAO;
import com.ixdevia.mm.dao.utw.TrstrDAO;
import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdDAO;
import com.ixdevia.mm.dao.utw.TutwdicDAO;
import com.ixdevia.mm.dao.utw.TutwlanginfoDAO;
import com.ixdevia.mm.dao.utw.TutwlangnmreqDAO;
import com.ixdevia.mm.dao.utw.TutwmeanDAO;
import com.ixdevia.mm.dao.utw.TutwmeanreqDAO;
import com.ixdevia.mm.dao.utw.TutwreqDAO;
import com.ixdevia.mm.dao.utw.TutwtpmapreqDAO;
import com.ixdevia.mm.server.datadic.IUtw;
import com.ixdevia.mm.server.datadic.UTWWorkItem;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

public class UtwImpl implements IUtw {

	/**
	 * 제한단어  정보
	 * @param in - RSTR_ID
	 * @return 제한단어  정보
	 * @throws Exception
	 **/
	public CacheResultSet utwRstrGet(HashMap in) throws Exception {
		TrstrDAO trstrDAO = null;
		try {
			trstrDAO = new TrstrDAO();

			return (CacheResultSet) trstrDAO.findByRstrid(in);
		} catch (Exception e) {
			throw e;
		} finally {
			trstrDAO.close();
		}
	}

	/**
	 * 약어 생성
	 * @param in  영문명(EN_NM), 시스템 환경 변수의 UTW_ABBR_UPPERCASE_YN로 대문자, 소문자 구분
	 * @return [ {ABBR:키 값}, ...]
	 * @throws Exception
	 */
	public HashMap[] utwAbbrGenerator(HashMap in) throws Exception {
		HashMap[] result = null;
		TutwDAO tutwDAO = null;
		AbbreviationGenerator generator = null;
		CacheResultSet rs = null ;
		ArrayList abbrList = null;

		try {
			generator = new AbbreviationGenerator();

			tutwDAO = new TutwDAO();
			rs = (CacheResultSet) tutwDAO
					.findWithAbbrByUtwdicid(in);

			abbrList = new ArrayList();
			while (rs.next()) {
				abbrList.add(rs.getString("ABBR"));
			}
			// 이미 등록된 약어
			generator.setRegisteredWords(abbrList);

			ArrayHelper ah = new ArrayHelper();
			String addAbbr = null;
			Object enNm = in.get("EN_NM");
			
			System.out.println("UtwImpl.utwAbbrGenerator.ERROR ==> "+enNm);
			
			if(ah.isArray(enNm)){//영문명 배열인경우
				Object[] enNmArray = ah.fetchArrayOfArray(enNm);
				Object[] lineArray = ah.fetchArrayOfArray(in.get("LINE"));
				result = new HashMap[enNmArray.length];
				
				System.out.println("UtwImpl.utwAbbrGenerator.enNmArray.length ==> "+enNmArray.length);
				
				//동일한 약어가 두번 이상 생성될 수 있는 문제 해결을 위해 루프 안에서 약어생성 수행
				for(int i=0; i<enNmArray.length; i++){
                    System.out.println("UtwImpl.utwAbbrGenerator.start ==> "+i);
                    result[i] = new HashMap();
                    System.out.println("###############################################");
                    System.out.println((String) enNmArray[i]+" : ");
                    System.out.println("###############################################");

                    System.out.println("UtwImpl.utwAbbrGenerator.addAbbr ==> "+addAbbr);
                    
                    try{
                        addAbbr = generator.Genenrate((String)enNmArray[i], 2, 2);
                        result[i].put("ERROR_MSG", null);
                    }catch(AbbreviationException e){
                        e.printStackTrace();
                        addAbbr = null;
                        result[i].put("ERROR_MSG", e.getMessage());
                    }
                    
                    /* 약어 첫글자가 숫자 일때 앞에 N붙여줌.
                     * 1, 10, 100는 각각 "N1", "N10", "N100"으로 변환*/
                    if(addAbbr!=null && !"".equals(addAbbr) && generator.IsNumbericWord(addAbbr.substring(0,1))){
                        addAbbr = "N"+addAbbr;
                    }
                    
                    System.out.println("UtwImpl.utwAbbrGenerator.addAbbr ==> "+addAbbr);
                    
                    //대문자 컨버전 : UTW_ABBR_UPPERCASE_YN
                    String uppercaseYn = (String) SysHandler.getInstance().getProperty("UTW_ABBR_UPPERCASE_YN");
                    System.out.println("UtwImpl.utwAbbrGenerator.uppercaseYn ==> "+uppercaseYn);
                    result[i].put("EN_NM", enNmArray[i]);
                    if("Y".equals(uppercaseYn)){
                        result[i].put("ABBR", addAbbr==null?null:addAbbr.toUpperCase().toString());
                    }else if("N".equals(uppercaseYn)){
                        result[i].put("ABBR", addAbbr==null?null:addAbbr.toLowerCase().toString());
                    }else{
                        result[i].put("ABBR", addAbbr);
                    }
                    result[i].put("LINE", lineArray[i]);
                    
                    generator.addRegisteredWord(addAbbr);
                }
				
				return result;
			}else{//단일 영문명인 경우
				result = new HashMap[1];
				result[0] = new HashMap();
				addAbbr = generator.Genenrate((String)enNm, 2, 2);
				result[0].put("EN_NM", (String)enNm);
                result[0].put("ABBR", addAbbr);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			tutwDAO.close();
		}

		return result;
	}
	

	/**
	 * 일반 텍스트 사전 조합 이름 생성
	 * @param in - SESS_LANG_TYPE,UFW_NM
	 * @return 조합명 목록
	 * @throws Exception
	 */
	public CacheResultSet ufwCmpdGenGet(HashMap in)
			throws Exception {
		TutwDAO tutwDAO = null;
        TufwdicDAO tufwdicDAO = null;
        StringBuffer ufwNmList = new StringBuffer(); 
        StringBuffer whereUfwDelimiterParsing = new StringBuffer();
        StringBuffer utwCpsItemAbbr = new StringBuffer();
        StringBuffer utwCpsItemEnNm = new StringBuffer();
        StringBuffer utwCpsItemUtwNm = new StringBuffer();
        StringBuffer utwCpsItemPhscNm = new StringBuffer();

        try {
            tufwdicDAO = new TufwdicDAO();
            tutwDAO = new TutwDAO();
            String caseSensitiveYn = (String) SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
            String ufwDelimiterParsingYn =  (String) SysHandler.getInstance().getProperty("UFW_DELIMITER_PARSING_YN");
            in.put("DEL_YN_1", "N");
            in.put("DEL_YN_2", "N");
            
            CacheResultSet rs = (CacheResultSet) tufwdicDAO.findByPrimaryKey(in);
            
            String utwCpsItem = "";
            
            if(rs.next()){
                System.out.println("LGCL_DLMT_CD.getCodeValue==>"+CodeHandler.getInstance().getCodeValue("LDCD", rs.getString("LGCL_DLMT_CD"), (String) in.get("SESS_LANG_TYPE")));
                System.out.println("PHSC_DLMT_CD.getCodeValue==>"+CodeHandler.getInstance().getCodeValue("PDCD", rs.getString("PHSC_DLMT_CD"), (String) in.get("SESS_LANG_TYPE")));
                
                
                in.put("UTW_DIC_ID", rs.getString("UTW_DIC_ID"));
                in.put("LDCD", CodeHandler.getInstance().getCodeValue("LDCD", rs.getString("LGCL_DLMT_CD"), (String) in.get("SESS_LANG_TYPE")));//논리구분자
                in.put("PDCD", CodeHandler.getInstance().getCodeValue("PDCD", rs.getString("PHSC_DLMT_CD"), (String) in.get("SESS_LANG_TYPE")));//물리구분자
                utwCpsItem = rs.getString("UTW_CPS_ITEM");
            }
            
            ArrayHelper ah = new ArrayHelper();
            Object ufwNm = in.get("UFW_NM");
            String delimiter = (in.get("LDCD")!=null && !"".equals((String)in.get("LDCD")))?(String)in.get("LDCD"):" ";
            String pStr = "";
            if(ah.isArray(ufwNm)){
                Object[] ufwNmArray = ah.fetchArrayOfArray(ufwNm);
                for(int i=0; i<ufwNmArray.length; i++){
                   // SQL 문자열 리터럴용 작은따옴표 이스케이프
                   String escapedUfwNm = String.valueOf(ufwNmArray[i]).replace("'", "''");
                   if(ufwNmList.length()<1){
                       ufwNmList.append(" SELECT '"+escapedUfwNm+"' AS NAME, "+(i+1)+" AS GROUPNO FROM DUAL " );
                   }else{
                       ufwNmList.append(" UNION ALL "+" SELECT '"+escapedUfwNm+"' AS NAME, "+(i+1)+" AS GROUPNO FROM DUAL ");
                   }
                   if("Y".equals(ufwDelimiterParsingYn)){
                        String[] ufwCmpdNmArray = StringHelper.split((String)ufwNmArray[i], delimiter);
                        for(int a=0; a<ufwCmpdNmArray.length; a++){
                            for(int b=a; b<ufwCmpdNmArray.length; b++){
                                for(int c=a; c<b+1; c++){
                                    pStr += delimiter +ufwCmpdNmArray[c];
                                }
                                if(whereUfwDelimiterParsing.length()<1){
                                    whereUfwDelimiterParsing.append(" WHERE (GROUPNO = "+(i+1)+" AND UTW_UPPER_NM = UPPER('"+pStr.trim().replace("'", "''")+"') ) ");
                                }else{
                                    whereUfwDelimiterParsing.append("\n OR (GROUPNO = "+(i+1)+" AND UTW_UPPER_NM = UPPER('"+pStr.trim().replace("'", "''")+"') ) ");
                                }
                                
                                System.out.println("pStr==>"+pStr+"<==");
                                
                                pStr = "";
                            }
                            
                        }
                    }
                }
            }


            if(utwCpsItem.indexOf("ABBR")>-1){
                utwCpsItemAbbr.append(" AND 1 = 1 ");
            }else{
                utwCpsItemAbbr.append(" AND 1 <> 1 ");
            }

            if(utwCpsItem.indexOf("EN_NM")>-1){
                utwCpsItemEnNm.append(" AND 1 = 1 ");
            }else{
                utwCpsItemEnNm.append(" AND 1 <> 1 ");
            }
            
            if(utwCpsItem.indexOf("UTW_NM")>-1){
                utwCpsItemUtwNm.append(" AND 1 = 1 ");
            }else{
                utwCpsItemUtwNm.append(" AND 1 <> 1 ");
            }
            
            if(utwCpsItem.indexOf("PHSC_NM")>-1){
                utwCpsItemPhscNm.append(" AND 1 = 1 ");
            }else{
                utwCpsItemPhscNm.append(" AND 1 <> 1 ");
            }
            
            HashMap p = new HashMap();
            
            if("N".equals(caseSensitiveYn)){
                p.put("UPPERCASE_ST", " UPPER(");
                p.put("UPPERCASE_END", ") ");
            }else{
                p.put("UPPERCASE_ST", "");
                p.put("UPPERCASE_END", "");
            }


            p.put("UFW_NM_LIST", ufwNmList.toString());
            p.put("WHERE_UFW_DELIMITER_PARSING", whereUfwDelimiterParsing.toString());
            p.put("UTW_CPS_ITEM_ABBR", utwCpsItemAbbr.toString());
            p.put("UTW_CPS_ITEM_EN_NM", utwCpsItemEnNm.toString());
            p.put("UTW_CPS_ITEM_UTW_NM", utwCpsItemUtwNm.toString());
            p.put("UTW_CPS_ITEM_PHSC_NM", utwCpsItemPhscNm.toString());
            
            return (CacheResultSet) tutwDAO.findUfwCmpdList(in, p);
        } catch (Exception e) {
             e.printStackTrace();
            throw e;
        } finally {
            tutwDAO.close();
            tufwdicDAO.close();
        }
    }
	
	
	/**
	 * 다중 언어 정보 목록 조회 
	 * @param in - SESS_LANG_TYPE,UTW_ID,UTW_ITEM_TP_CD
	 * @return 다국어 정보 목록 조회
	 * @throws Exception
	 **/
	public CacheResultSet utwLangInfoListGet(HashMap in)
	throws Exception {
		TutwlanginfoDAO tutwlanginfoDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {
			ArrayHelper ah = new ArrayHelper();
			Object utwItemTpCd = in.get("UTW_ITEM_TP_CD");
			Object utwId = in.get("UTW_ID");
			if(ah.isArray(utwId)){
				Object[] utwIdArray = ah.fetchArrayOfArray(utwId);
				// SQL 문자열 리터럴용 작은따옴표 이스케이프
				String escapedTpCd = String.valueOf(utwItemTpCd).replace("'", "''");
				for(int i=0; i<utwIdArray.length; i++){
					String escapedUtwId = String.valueOf(utwIdArray[i]).replace("'", "''");
					if(keyList.length()<1){
						keyList.append(" AND ((UTW_ID = '"+escapedUtwId+"' AND UTW_ITEM_TP_CD = '"+escapedTpCd+"') ");
					}else{
						keyList.append(" OR (UTW_ID = '"+escapedUtwId+"' AND UTW_ITEM_TP_CD = '"+escapedTpCd+"') ");
					}
				}
				if(keyList.length()<1){
					keyList.append(" AND 1 <> 1 ");
				}else{
					keyList.append(") ");
				}
			}
			
			tutwlanginfoDAO = new TutwlanginfoDAO();
			HashMap p = new HashMap();
			p.put("UTW_KEY_LIST", keyList.toString());
			return (CacheResultSet) tutwlanginfoDAO.findAllByUtwid(in, p);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			tutwlanginfoDAO.close();
		}
	}

	/**
	 * 단일 의미 검색
	 * @param in - 검색 조건
	 * @return 의미 검색 결과 목록
	 * @throws Exception
	 */
    public CacheResultSet meanUTWListGet(HashMap in)
            throws Exception {
        TutwDAO tutwDAO = null;
        try {
            tutwDAO = new TutwDAO();
            String caseSensitiveYn = (String) SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
            HashMap p = new HashMap();
            if("N".equals(caseSensitiveYn)){
                p.put("UPPERCASE_ST", " UPPER(");
                p.put("UPPERCASE_END", ") ");
            }else{
                p.put("UPPERCASE_ST", "");
                p.put("UPPERCASE_END", "");
            }
            
            return (CacheResultSet) tutwDAO.findMeanSearchByUfw(in, p);
        } catch (Exception e) {
             e.printStackTrace();
            throw e;
        } finally {
            tutwDAO.close();
        }
    }

	/**
	 * 단일 의미 열람
	 * @param in - 조회 조건
	 * @return 의미 목록
	 * @throws Exception
	 */
	public CacheResultSet utwsMeanListGet(HashMap in)
	throws Exception {
		TutwDAO tutwDAO = null;
		try {
			tutwDAO = new TutwDAO();
			return (CacheResultSet) tutwDAO.findAllByMean(in);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			tutwDAO.close();
		}
	}

	/**
	 * 텍스트 사전의 대표 의미 목록 조회
	 * @param in - UTW_DIC_ID
	 * @return 대표 의미 목록
	 * @throws Exception
	 **/
	public CacheResultSet utwMeanDlgtListGet(HashMap in) throws Exception {
		TutwmeanDAO tutwmeanDAO = null;

		try {
			tutwmeanDAO = new TutwmeanDAO();

			String utwDicId = (String) in.get("UTW_DIC_ID");
			HashMap param = new HashMap();
			param.put("UTW_DIC_ID", utwDicId);

			return (CacheResultSet) tutwmeanDAO.findDlgtByUtwDicId(param);
		} catch (Exception e) {
			throw e;
		} finally {
			tutwmeanDAO.close();
		}
	}

	/**
	 * 텍스트 사전 제거 (DEL_YN = 'Y')
	 * @param in - UTW_DIC_ID
	 * @return  갱신 건수
	 * @throws Exception
	 **/
	public int utwDicRemove(HashMap in) throws Exception {
		TutwdicDAO tutwdicDAO = null;

		try {
			tutwdicDAO = new TutwdicDAO();

			String utwDicId = (String) in.get("UTW_DIC_ID");
			String delYn = "Y"; // Constant
			HashMap param = new HashMap();
			param.put("UTW_DIC_ID", utwDicId);
			param.put("DEL_YN", delYn);

			return tutwdicDAO.updateDelYn(param);
		} catch (Exception e) {
			throw e;
		} finally {
			tutwdicDAO.close();
		}
	}

	/**
	 * 작업 요청, 수정 또는 등록 된 텍스트 사전의 요청 정보
     * 리턴 : Row가 포함 된 ArrayList
	 * @param in - REQ_DT,UTW_ID
	 * @throws Exception
	 **/
	public ArrayList utwReqGet(HashMap in) throws Exception {
		TutwreqDAO tutwreqDAO = null;
		TutwlangnmreqDAO tutwlangnmreqDAO = null;
		TutwtpmapreqDAO tutwtpmapreqDAO = null;
		TutwmeanreqDAO tutwmeanreqDAO = null;
		DBAssistant dba = null;
		ArrayList result = new ArrayList();

		try {
			tutwreqDAO = new TutwreqDAO();
			dba = tutwreqDAO.getDBAssistant();
			tutwlangnmreqDAO = new TutwlangnmreqDAO(dba);
			tutwtpmapreqDAO = new TutwtpmapreqDAO(dba);
			tutwmeanreqDAO = new TutwmeanreqDAO(dba);

			HashMap param = new HashMap();
			param.put("UTW_ID", in.get("UTW_ID"));
			param.put("REQ_DT", in.get("REQ_DT"));

			result.add(tutwreqDAO.findByPrimaryKey(param));
			result.add(tutwlangnmreqDAO.findByUtwIdAndReqDt(param));
			result.add(tutwtpmapreqDAO.findByUtwIdAndReqDt(param));
			result.add(tutwmeanreqDAO.findByUtwIdAndReqDt(param));

			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			tutwreqDAO.close();
			tutwlangnmreqDAO.close();
			tutwtpmapreqDAO.close();
			tutwmeanreqDAO.close();
		}
	}

	/**
	 * 텍스트 사전 작업 요청 수정 (기존 요청 삭제 후 재등록)
	 * @param in - REQ_DT,UTW_ID,SESS_LANG_TYPE
	 * @return UTW_ID
	 * @throws Exception
	 **/
	public String utwReqModify(HashMap in) throws Exception {
		TutwreqDAO tutwreqDAO = null;
		TutwlangnmreqDAO tutwlangnmreqDAO = null;
		TutwtpmapreqDAO tutwtpmapreqDAO = null;
		TutwmeanreqDAO tutwmeanreqDAO = null;
		TutwDAO tutwDAO = null;
		TutwcmpdDAO tutwcmpdDAO = null;
		DBAssistant dba = null;
		String utwId = null;

		try {
			tutwreqDAO = new TutwreqDAO();
			dba = tutwreqDAO.getDBAssistant();
			tutwlangnmreqDAO = new TutwlangnmreqDAO(dba);
			tutwtpmapreqDAO = new TutwtpmapreqDAO(dba);
			tutwmeanreqDAO = new TutwmeanreqDAO(dba);
			tutwDAO = new TutwDAO(dba);
			tutwcmpdDAO = new TutwcmpdDAO(dba);

			tutwreqDAO.begin();

			// 관련 요청 정보 삭제 후 tutwreq 마스터 삭제, 재등록
			HashMap param = new HashMap();
			param.put("REQ_DT", in.get("REQ_DT"));
			param.put("UTW_ID", in.get("UTW_ID"));

			// Related record delete...
			int c = removeUtwReq(param, tutwlangnmreqDAO, tutwtpmapreqDAO,
					tutwmeanreqDAO);

			if (c != 1) {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_UT004", (String) in.get("SESS_LANG_TYPE")));
			}

			// 기존 요청 마스터 정보 조회
			CacheResultSet rs = (CacheResultSet) tutwreqDAO
					.findByPrimaryKey(param);

			if (!rs.next()) {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_WF001", (String) in.get("SESS_LANG_TYPE")));
			}

			// 정보 삭제할 마스터 DAO
			tutwreqDAO.delete(param);
			in.put("CRE_ID", rs.getString("CRE_ID"));
			in.put("CRE_DT", rs.getString("CRE_DT"));
			in.put("REQ_TP_CD", rs.getString("REQ_TP_CD"));
			in.put("UTW_RSTR_YN", rs.getString("UTW_RSTR_YN"));
			in.put("APPR_STAT_TP_CD", rs.getString("APPR_STAT_TP_CD"));
			in.put("UTW_DIC_ID", rs.getString("UTW_DIC_ID"));
			in.put("END_DT", rs.getString("END_DT"));
			in.put("DEL_YN", rs.getString("DEL_YN"));

			// Reuse in.. Insert new work
			UTWWorkItem work = new UTWWorkItem();
			utwId = work.insertReq((String)in.get("REQ_DT"), in, tutwDAO, tutwreqDAO,
					tutwtpmapreqDAO, tutwlangnmreqDAO,
					tutwmeanreqDAO, tutwcmpdDAO);

			tutwreqDAO.commit();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (tutwreqDAO != null) {
					tutwreqDAO.rollback();
				}
				System.out.println("rollback");
			} catch (Exception ie) {
			}
			throw e;
		} finally {
			tutwreqDAO.close();
			tutwlangnmreqDAO.close();
			tutwtpmapreqDAO.close();
			tutwmeanreqDAO.close();
			tutwDAO.close();
			tutwcmpdDAO.close();
		}

		return utwId;
	}

	private int removeUtwReq(HashMap param, TutwlangnmreqDAO tutwlangnmreqDAO,
			TutwtpmapreqDAO tutwtpmapreqDAO, TutwmeanreqDAO tutwmeanreqDAO)
			throws Exception {
		// Remove each related DAOs
		tutwlangnmreqDAO.deleteByUtwIdAndReqDt(param);
		tutwtpmapreqDAO.deleteByUtwIdAndReqDt(param);
		tutwmeanreqDAO.deleteByUtwIdAndReqDt(param);

		return 1;
	}
}
