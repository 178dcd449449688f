/*
 * Turns an entered standard name into its dictionary words, a compound word ID and a physical
 * name. ufwCmpdGenerate splits a single or array input into one request per name and hands each to
 * getUfwCmpdGenerate. That method gets candidate words from getUtwList, which loads positioned
 * word rows through ufwCmpdGenGet and links rows from position 1 to the name's last position with
 * GetNextUtwId. getUfwCmpdGenerate then joins every ordering of the candidates and keeps the one
 * whose joined name equals the input. ufwCmpdGenGet writes the dictionary's LDCD, PDCD and
 * UTW_DIC_ID into the request map, and the later joins read them from that same map.
 */
package com.ixdevia.mm.server.datadic.impl;

import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.ufw.TufwdicDAO;
import com.ixdevia.mm.dao.utw.TutwDAO;
import com.ixdevia.mm.server.datadic.IUfwParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * UFW_DIC_ID별 하위 UTW DIC ID 속성 설정을 위한 Override 가능한 메소드 제공 클래스입니다.
 */
public class UfwParserImpl implements IUfwParser{

	/**
	 * Builds one result map per input name. UFW_NM may be a single value or an array, and a single
	 * value is wrapped in a one-element array so both cases share the loop below. LINE is handled
	 * the same way and read by the same index. A null UFW_NM returns null instead of an array.
	 */
	@Override
	public HashMap[] ufwCmpdGenerate(HashMap in)throws Exception{
		HashMap[] utwMap = null;
		try{
			String utwDicId = (String)in.get("UTW_DIC_ID");
			HashMap param = new HashMap();
			ArrayHelper ah = new ArrayHelper();

			Object ufwNm = in.get("UFW_NM");
			Object [] ufwNmArray = null;
			Object [] lineArray = null;

			//--UFW_NM 배열 처리

			if(ufwNm != null){
				if(ah.isArray(ufwNm)){
					ufwNmArray = ah.fetchArrayOfArray(ufwNm);
					lineArray = (in.get("LINE") != null)?ah.fetchArrayOfArray(in.get("LINE")):null;
				}else{
					ArrayList sUfwnm = new ArrayList();
					sUfwnm.add(ufwNm);
					ufwNmArray = sUfwnm.toArray();

					//--LINE 배열 처리
					ArrayList sLine = new ArrayList();
					sLine.add((in.get("LINE")));
					lineArray = (in.get("LINE") != null)?sLine.toArray():null;		
				}
			}else{
				return utwMap;
			}
			// The param map is reused for every name, so each key is put again on every pass. This
			// matters because the lookup inside getUfwCmpdGenerate overwrites LDCD, PDCD and
			// UTW_DIC_ID in this map, and the caller's values must be restored before the next
			// name.
			utwMap = new HashMap[ufwNmArray.length];
			for(int i=0;i<ufwNmArray.length;i++){
				param.put("UTW_DIC_ID",utwDicId);
				// Underscores are removed before matching, so "CUST_NM" is searched as "CUSTNM". A
				// null or empty entry becomes the empty string.
				param.put("UFW_NM", (ufwNmArray[i] == null || "".equals(ufwNmArray[i]))?"":((String)ufwNmArray[i]).replaceAll("_",""));
				param.put("LDCD",  in.get("LDCD"));
				param.put("PDCD",  in.get("PDCD"));
				param.put("SESS_LANG_TYPE", in.get("SESS_LANG_TYPE"));
				param.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));
				// A null or empty LINE entry is passed as null, and the line value is only copied
				// into the returned row.
				utwMap[i] = getUfwCmpdGenerate(param, (lineArray == null || lineArray[i] == null || "".equals(lineArray[i]) )?null:(String)lineArray[i]);
			}
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}		
		return utwMap;
	}

	/**
	 * Resolves one name to a single row. The TufwdicDAO is built on the TutwDAO's DBAssistant, so
	 * both work through one assistant, and only the TutwDAO is closed in finally. On a match the
	 * row holds the compound UTW_ID, the joined name as UFW_NM and the joined abbreviations as
	 * PHSC_NM. Otherwise it holds empty UTW_ID and PHSC_NM and the input name.
	 */
	@Override
	public  HashMap getUfwCmpdGenerate(HashMap in, String line)throws Exception{
		TutwDAO tutwDAO = null;
		HashMap row = null;
		TufwdicDAO tufwdicDAO = null;
		DBAssistant dba = null;

		try{
			String utwDicId = (String)in.get("UTW_DIC_ID");
			String ufwNm = (String)in.get("UFW_NM");
			tutwDAO = new TutwDAO();
			dba = tutwDAO.getDBAssistant();
			tufwdicDAO = new TufwdicDAO(dba);

			char []ufwNmArray = ufwNm.toCharArray();

			HashMap param = new HashMap();
			param.put("UTW_DIC_ID",utwDicId);

			ArrayList utwIdList =new ArrayList();	
			ArrayList utwNmList =new ArrayList();
			ArrayList enAbbrList =new ArrayList();
			
			ArrayList allUtwIdList = new ArrayList();
			ArrayList allUtwNmList =new ArrayList();
			ArrayList allEnAbbrList =new ArrayList();

			// getUtwList appends to the three lists together, so index k in each describes the
			// same word. It also replaces LDCD and PDCD in `in` with the dictionary's separator
			// code values, which the joins below read.
			ArrayList alGenList = getUtwList(in, utwNmList, utwIdList, enAbbrList, tufwdicDAO);
			
			// Candidates are combined only when exactly one generated name matched. Zero or
			// several matches fall to the row with empty UTW_ID in the else branch.
			if(alGenList.size()==1){
				
				// Each call returns every length-n sequence over its n-element list. Because the
				// three lists have equal length, all three come out in the same order, so the i-th
				// ID, name and abbreviation sequences line up. With 3 candidates each call gives
				// 27 sequences.
				allUtwIdList = fetchAssigned( new ArrayList(), utwIdList ,allUtwIdList, 0);	
				allUtwNmList = fetchAssigned( new ArrayList(), utwNmList ,allUtwNmList, 0);
				allEnAbbrList = fetchAssigned(new ArrayList() ,enAbbrList ,allEnAbbrList, 0);
				
			
				for(int i=0; i < allUtwIdList.size() ; i++){
					List utwIds = (List)allUtwIdList.get(i);
					List utwNms = (List)allUtwNmList.get(i);
					List enAbbrs = (List)allEnAbbrList.get(i);	
					String utwIdCmpd = "";
					String utwNmCmpd = "";
					String utwEnAbbrCmpd = "";
					
					for(int j = 0; j<utwIds.size();j++){
						System.out.print("\n tmp ="+j+utwIds.get(j));
						System.out.println(" ,  tmp2 ="+j+utwNms.get(j));
						System.out.println(" ,  tmp3 ="+j+enAbbrs.get(j));
						// IDs are joined with "_", names with the logical separator and
						// abbreviations with the physical separator, and a null separator joins
						// with nothing. Example: names "A" and "B" with LDCD "-" give "A-B".
						utwIdCmpd+=utwIds.get(j);
						utwNmCmpd += utwNms.get(j);
						utwEnAbbrCmpd += enAbbrs.get(j);		
						if(j<utwIds.size()-1){
							System.out.println("HELLO==" + in.get("LDCD"));
							utwIdCmpd += "_";
							utwNmCmpd += in.get("LDCD")==null?"":(String)in.get("LDCD");
							utwEnAbbrCmpd += in.get("PDCD")==null?"":(String)in.get("PDCD");
						}
					}
				
					String [] utwIdArray = utwIdCmpd.split("_");		
						System.out.println("\n-------"+ufwNm+"===="+utwNmCmpd);		
						// The test is an exact, case-sensitive String comparison with the input
						// name. A later matching sequence overwrites the row built by an earlier
						// one, so the last match wins.
						if(ufwNm.equals(utwNmCmpd)){
						
							String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");					
							
							if("N".equals(caseSensitiveYn)){
								String ufwNmToUpper = ufwNm.toUpperCase();								
								String utwNmCmpdToUpper = utwNmCmpd.toUpperCase();								
								System.out.println("\n------------- utwNmCmpd --------------" + utwNmCmpd);					
								System.out.println("\n------------- utwEnAbbrCmpd --------------" + utwEnAbbrCmpd);					
									row = new HashMap();			
									row.put("UTW_ID", utwIdCmpd);					
									row.put("LINE", line);
									row.put("UFW_NM", utwNmCmpd); //Gerneration UFW_NM					
									row.put("PHSC_NM", utwEnAbbrCmpd);		
									row.put("LDCD", in.get("LDCD")); //Logical separator														
									row.put("PDCD", in.get("PDCD")); //Physical separator										
							}else{
								System.out.println("\n------------- utwNmCmpd --------------" + utwNmCmpd);					
								System.out.println("\n------------- utwEnAbbrCmpd --------------" + utwEnAbbrCmpd);					
								row = new HashMap();			
								row.put("UTW_ID", utwIdCmpd);					
								row.put("LINE", line);
								row.put("UFW_NM", utwNmCmpd); //Gerneration UFW_NM					
								row.put("PHSC_NM", utwEnAbbrCmpd);		
								row.put("LDCD", in.get("LDCD")); //Logical separator														
								row.put("PDCD", in.get("PDCD")); //Physical separator												
							}						
						}				
						System.out.println("\n------------- ID boundary --------------");				
						// If no sequence has matched by the last one, a row with the input name
						// and empty UTW_ID and PHSC_NM is returned.
						if(row == null && i == allUtwIdList.size()-1){
							row = new HashMap();			
							row.put("UTW_ID", "");					
							row.put("LINE", line);
							row.put("UFW_NM", ufwNm);					
							row.put("PHSC_NM", "");		
							row.put("LDCD", in.get("LDCD")); //Logical separator														
							row.put("PDCD", in.get("PDCD")); //Physical separator						
						}	
				}
			}
			else{
				row = new HashMap();			
				row.put("UTW_ID", "");					
				row.put("LINE", line);
				row.put("UFW_NM", ufwNm);					
				row.put("PHSC_NM", "");		
				row.put("LDCD", in.get("LDCD")); //Logical separator														
				row.put("PDCD", in.get("PDCD")); //Physical separator			

			}
			System.out.println("------------- THEN END --------------");
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			
			tutwDAO.close();
		}	
		return row;
	}
	
	/**
	 * Returns true when findByUfwDicId gives a count above zero for the request's UFW_DIC_ID. The
	 * result depends only on UFW_DIC_ID, so it is the same for every word checked in one request.
	 * When it is true, a word ending at the last position is accepted only if its type name is
	 * 도메인.
	 */
	private boolean isDomainEnd(String utwId,TufwdicDAO tufwdicDAO,  HashMap in)throws Exception{
		HashMap param = new HashMap();
		param.put("UFW_DIC_ID", in.get("UFW_DIC_ID"));
		if(tufwdicDAO.findByUfwDicId(param)>0) return true;
		return false;
	}
	
	
	/**
	 * Recursively builds all sequences with repetition. Each level prepends every value to every
	 * sequence from the previous level, and `result` collects only the current level. When index
	 * reaches values.size(), the sequences built so far are returned. Example with [A,B]: level 0
	 * gives [A],[B], level 1 gives [A,A],[A,B],[B,A],[B,B], and at index 2 those four are
	 * returned. An empty list yields no sequences.
	 */
	private ArrayList fetchAssigned(ArrayList combinations , ArrayList values ,ArrayList result, int index) {
		if (index == values.size()) {
			System.out.println("result size=="+combinations.size());
			return combinations;
		}

		for (int i = 0; i < values.size(); i++) {
			System.out.println("index==="+index+", i==="+i+", value=="+values.get(i));

			if(combinations.size()!=0){
				for(int j = 0;j<combinations.size();j++){
					ArrayList elem = (ArrayList)combinations.get(j);
					ArrayList layer = new ArrayList();
					layer.add(values.get(i));
					for(int k= 0;k<elem.size();k++){
						layer.add(elem.get(k));
					}
					result.add(layer);
				}
			}else{
				ArrayList layer = new ArrayList();
				layer.add(values.get(i));
				result.add(layer);
				
			}

		}
		result = fetchAssigned(result,values ,new ArrayList(), index + 1);
		return result;
	}

	


	/**
	 * Each query row is reduced to [id, name, abbreviation, start, end, type], taken from columns
	 * 0, 5, 10, 14, 15 and 18. Words that belong to an accepted chain are appended to the three
	 * output lists. The returned list holds the generated full names.
	 */
	public ArrayList getUtwList(HashMap in, ArrayList utwNmGenParam, ArrayList utwIdGenParam, ArrayList utwAbbrGenParam, TufwdicDAO tufwdicDAO)throws Exception{		
		CacheResultSet rslist = ufwCmpdGenGet(in);     
		ArrayList allObj = new ArrayList();		
		ArrayList utwNmGen = new ArrayList();
		ArrayList utwIdGen = new ArrayList(); 
		ArrayList utwAbbrGen = new ArrayList();

		ArrayList endPosList = new ArrayList();
		
		while(rslist.next()){
			ArrayList objList = new ArrayList();
			System.out.println(rslist.getObjectArr());
			Object[] objArr  =  rslist.getObjectArr();     
			objList.add(objArr[0]);		
			objList.add(objArr[5]);	

			objList.add(objArr[10]);
			objList.add(objArr[14]);
			objList.add(objArr[15]);
			objList.add(objArr[18]);
			endPosList.add(objArr[15]);
			allObj.add(objList);
			System.out.println(allObj);

		}
		
		System.out.println(allObj);
		String ufwnm = (String)in.get("UFW_NM");

		//마지막 포지션 가져오기
		int lastPos = getLastPos(ufwnm); 

		ArrayList alGen =  new ArrayList(); //생성된 명칭		
		String strNextNm = null;	
		ArrayList objRow = new ArrayList(); 	
		for(int i = 0; i <allObj.size();i++){	//	전체 확인		
			objRow = (ArrayList)allObj.get(i);
			System.out.println(objRow);

			String tpNm = (String)objRow.get(5);	
			String startPos = String.valueOf(objRow.get(3));
			String endPos =  String.valueOf(objRow.get(4));
			String utwnm = (String)objRow.get(1);//생성명칭
			String utwid = (String)objRow.get(0);//생성ID
			String abbr = (String)objRow.get(2);			
			String LastPos = Integer.toString(lastPos);

			// Only rows starting at position 1 begin a chain. Positions are compared as strings,
			// so a column value must print exactly like the integer last position, which is 0 when
			// that query finds nothing.
			if(startPos.equals("1")){ //시작이 1이 들어가는지 확인
				if(endPos.equals(LastPos)){ //마지막 위치일때 -> 생성명칭
					strNextNm = utwnm; //현재 짝을 이루는 명칭 ex) 단어		
					// When isDomainEnd is false, a word covering the whole name is added to alGen
					// without comparing it to the input. When it is true, the word must be of type
					// 도메인 and equal the input name.
					if(isDomainEnd(utwid,tufwdicDAO, in)){ //도메인마지막이면
						if(tpNm.equals("도메인") && strNextNm.equals(ufwnm)){
							alGen.add(strNextNm);
							utwNmGen.add(utwnm);
							utwIdGen.add(utwid);
							utwAbbrGen.add(abbr);
						}
					}else{
						alGen.add(strNextNm);
						utwNmGen.add(utwnm);		
						utwIdGen.add(utwid);
						utwAbbrGen.add(abbr);
					}
					
				}else{  // 마지막 위치 아닐때 -> ID					
					// For a word that stops short of the end, GetNextUtwId searches later rows
					// that start where this word ends. If any chain completes, this word is
					// appended to the lists after its continuations. A chain's joined name enters
					// alGen only if it equals the input. Example: A at 1–3 and B at 3–5, with last
					// position 5 and LDCD "-", give "A-B".
					ArrayList strArray = GetNextUtwId(i+1, allObj, endPos, utwNmGen, utwIdGen, utwAbbrGen,lastPos, tufwdicDAO, in);
					System.out.println("strArray : "+strArray.size()); //배열갯수들을 결과로 가져옴
					if(strArray.size()>0){ 				
						utwNmGen.add(utwnm);		
						utwIdGen.add(utwid);
						utwAbbrGen.add(abbr);
						for(int j =0 ; j<strArray.size();j++){
							strNextNm = utwnm+(in.get("LDCD")==null?"":(String)in.get("LDCD"))+(String)strArray.get(j);							
							if(strNextNm.equals(ufwnm)){
								alGen.add(strNextNm);
							}
						}
					}
				}
			}
		}
		System.out.println(alGen);

		// The caller's lists are appended to, so any entries already in them stay in front of
		// these.
		utwNmGenParam.addAll(utwNmGen);
		utwIdGenParam.addAll(utwIdGen);
		utwAbbrGenParam.addAll(utwAbbrGen);	
		return alGen; 
	}

	/**
	 * Passes a one-row SELECT ... FROM DUAL fragment as UFW_NM_LIST to findUfwLastPos and reads
	 * LASTPOSITION from the first row. It returns 0 when there is no row. The DAO is opened and
	 * closed within this call.
	 */
	private int getLastPos(String ufwnm) throws Exception{
		TutwDAO tutwDAO = null;
		try{
			tutwDAO = new TutwDAO();
			HashMap p = new HashMap();
			StringBuffer  ufwNmList = new StringBuffer();
			int lastPos = 0;

			//SQL 문자열 리터럴에 들어가므로 작은따옴표를 이스케이프
			String safeUfwnm = (ufwnm == null) ? null : ufwnm.replace("'", "''");
			ufwNmList.append(" SELECT '"+safeUfwnm+"' AS NAME, "+1+" AS GROUPNO FROM DUAL ");
			p.put("UFW_NM_LIST",ufwNmList.toString());

			CacheResultSet rs = tutwDAO.findUfwLastPos(p);
			if(rs.next())  lastPos = rs.getInt("LASTPOSITION");

			return  lastPos;    

		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			tutwDAO.close();
		}	       
	}

	//utw ID에서 다음 ID
	private ArrayList GetNextUtwId(int iIndex, ArrayList allObj, String strStartPos, 
			ArrayList utwNmGen, ArrayList utwIdGen, ArrayList utwAbbrGen, int lastPos, TufwdicDAO tufwdicDAO, HashMap in)throws Exception{
		// Returns every name suffix that carries a chain from strStartPos to lastPos, each part
		// joined with LDCD. Only rows from iIndex onward are scanned, so a continuation must come
		// later in query order than the word before it. Each word of a completed chain is appended
		// to the shared output lists, and a word reached from several earlier words can be
		// appended more than once.
		System.out.println(allObj);
		ArrayList utwNms = new ArrayList();  
		//명칭
		ArrayList objRow = new ArrayList(); 
		int listSize = allObj.size();
		for(int i=iIndex;i < listSize;i++){		    
			objRow = (ArrayList)allObj.get(i);	
			System.out.println(objRow);

			String tpNm = (String)objRow.get(5);	
			String startPos = String.valueOf(objRow.get(3));
			String EndPos = String.valueOf(objRow.get(4));

			String utwNm = (String)objRow.get(1);
			String utwid = (String)objRow.get(0);
			String abbr = (String)objRow.get(2);


			if(startPos.equals(strStartPos)){
				String LPos = Integer.toString(lastPos);
				//끝의 스타트가 같은 UTW_ID를 검색				

				//마지막 위치인가?
				if(EndPos.equals(LPos)){
					// At the last position the same 도메인 rule as in getUtwList applies, but the
					// name is not compared to the input here. getUtwList compares the fully joined
					// name.
					if(isDomainEnd(utwid,tufwdicDAO, in)){
						if(tpNm.equals("도메인")){
							utwNms.add(utwNm);
							
							utwNmGen.add(utwNm);
							utwIdGen.add(utwid);
							utwAbbrGen.add(abbr);
						}
					}else{
						utwNms.add(utwNm);
						
						utwNmGen.add(utwNm);
						utwIdGen.add(utwid);
						utwAbbrGen.add(abbr);
					}
				}else{
					//마지막위치가 아니다.
					ArrayList strNextNm = GetNextUtwId(i+1, allObj, EndPos,utwNmGen, utwIdGen, utwAbbrGen,lastPos,tufwdicDAO, in);
					if(strNextNm.size()>0){
						
						utwNmGen.add(utwNm);
						utwIdGen.add(utwid);
						utwAbbrGen.add(abbr);
						
						for(int j =0 ; j< strNextNm.size();j++){
							String nextUtw = (String)strNextNm.get(j);
							System.out.println(nextUtw);
							utwNms.add(utwNm+(in.get("LDCD")==null?"":(String)in.get("LDCD"))+nextUtw);
						}
					}
				}
			}
		}
		System.out.println(utwNms);
		return utwNms;
	}
	
	/**
	 * @param in
	 *            : UFW_DIC_ID, UFW_NM, SESS_LANG_TYPE
	 * @return CacheResultSet : UFW_NM에 대한 리스트
	 * @throws Exception
	 * @description 사전 설정에 따라 UFW_NM을 구성할 수 있는 단어들을 조회하는 기능.
	 */
	private CacheResultSet ufwCmpdGenGet(HashMap in) throws Exception{  

		// Reads the dictionary row for `in` after forcing DEL_YN_1 and DEL_YN_2 to "N". It copies
		// that row's UTW_DIC_ID, and the LDCD and PDCD code values resolved for SESS_LANG_TYPE,
		// into `in`, and callers rely on these writes. If no row is found, `in` keeps its own
		// values and UTW_CPS_ITEM stays empty. Both DAOs are closed in finally.
		TutwDAO tutwDAO = null;
		TufwdicDAO tufwdicDAO = null;  
		String pStr = "";

		StringBuffer  ufwNmList = new StringBuffer();
		StringBuffer  whereUfwDelimiterParsing = new StringBuffer();
		StringBuffer  utwCpsItemAbbr = new StringBuffer();
		StringBuffer  utwCpsItemEnNm = new StringBuffer();
		StringBuffer  utwCpsItemUtwNm = new StringBuffer();
		StringBuffer  utwCpsItemPhscNm = new StringBuffer();

		try{       
			tufwdicDAO = new TufwdicDAO();
			tutwDAO = new TutwDAO();
			//단어 조합 생성된 단어가 대쇼분자 유무를 구분
			String caseSensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
			String tempUfwDelimiterParsingYn = SysHandler.getInstance().getProperty("UFW_DELIMITER_PARSING_YN");

			in.put("DEL_YN_1", "N");
			in.put("DEL_YN_2", "N");

			CacheResultSet rs = tufwdicDAO.findByPrimaryKey(in);
			String utwCpsItem = "";

			if(rs.next()) {
				System.out.println("LGCL_DLMT_CD.getCodeValue==>" + CodeHandler.getInstance().getCodeValue("LDCD", rs.getString("LGCL_DLMT_CD") , (String)in.get("SESS_LANG_TYPE")));
				System.out.println("PHSC_DLMT_CD.getCodeValue==>" + CodeHandler.getInstance().getCodeValue("PDCD", rs.getString("PHSC_DLMT_CD") , (String)in.get("SESS_LANG_TYPE")));				
				
				in.put("UTW_DIC_ID", rs.getString("UTW_DIC_ID"));
				in.put("LDCD",CodeHandler.getInstance().getCodeValue("LDCD", rs.getString("LGCL_DLMT_CD") , (String)in.get("SESS_LANG_TYPE"))); 
				in.put("PDCD",CodeHandler.getInstance().getCodeValue("PDCD", rs.getString("PHSC_DLMT_CD") , (String)in.get("SESS_LANG_TYPE")));
				utwCpsItem = rs.getString("UTW_CPS_ITEM");
			}
            ArrayHelper ah = new ArrayHelper(); 
            String ufwNm = (String)in.get("UFW_NM");//화면에서 입력한 표준명칭

			String delimiter = ((in.get("LDCD")!= null) && !"".equals((String)in.get("LDCD")))?(String)in.get("LDCD"):" ";

			//SQL 문자열 리터럴에 들어가므로 작은따옴표를 이스케이프
			String safeUfwNm = (ufwNm == null) ? null : ufwNm.replace("'", "''");
			ufwNmList.append(" SELECT '"+safeUfwNm+"' AS NAME, "+1+" AS GROUPNO FROM DUAL ");


			//UTW_CPS_ITEM에 따른 조건

			//UTW_CPS_ITEM 설정 값 = 약어    
			if(utwCpsItem.indexOf("ABBR")>-1){
				utwCpsItemAbbr.append(" AND 1 = 1 ");
			}
			else{
				utwCpsItemAbbr.append(" AND 1 <> 1 ");
			}


			//UTW_CPS_ITEM 설정 값 = 영문명칭
			if(utwCpsItem.indexOf("EN_NM")>-1){
				utwCpsItemEnNm.append(" AND 1 = 1 ");
			}
			else{
				utwCpsItemEnNm.append(" AND 1 <> 1 ");
			}

			//UTW_CPS_ITEM 설정 값 = 단어명칭(한글)
			if(utwCpsItem.indexOf("UTW_NM")>-1){
				utwCpsItemUtwNm.append(" AND 1 = 1 ");
			}
			else{
				utwCpsItemUtwNm.append(" AND 1 <> 1 ");
			}

			//UTW_CPS_ITEM 설정 값 = 물리명칭
			if(utwCpsItem.indexOf("PHSC_NM")>-1){
				utwCpsItemPhscNm.append(" AND 1 = 1 ");
			}
			else{
				utwCpsItemPhscNm.append(" AND 1 <> 1 ");
			}

			HashMap p = new HashMap();



			// When SET_CASESENSITIVE_YN is "N", the fragments " UPPER(" and ") " are supplied so
			// the query can compare in upper case. Any other value, including null, supplies empty
			// fragments.
			if("N".equals(caseSensitiveYn)){
				p.put("UPPERCASE_ST", " UPPER(");    
				p.put("UPPERCASE_END", ") ");
			}else{
				p.put("UPPERCASE_ST", "");    
				p.put("UPPERCASE_END", "");
			}

			p.put("UFW_NM_LIST",ufwNmList.toString());
			p.put("WHERE_UFW_DELIMITER_PARSING",whereUfwDelimiterParsing.toString());
			p.put("UTW_CPS_ITEM_ABBR", utwCpsItemAbbr.toString());
			p.put("UTW_CPS_ITEM_EN_NM", utwCpsItemEnNm.toString());
			p.put("UTW_CPS_ITEM_UTW_NM", utwCpsItemUtwNm.toString());
			p.put("UTW_CPS_ITEM_PHSC_NM", utwCpsItemPhscNm.toString());      

			return tutwDAO.findUfwCmpdList(in, p);

		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			tutwDAO.close();
			tufwdicDAO.close();      
		}      
	}

	/**
	 * Appends to target a new list holding source's elements cast to String. A non-String element
	 * throws ClassCastException.
	 */
	private void assign(List target,List source){
		ArrayList copy = new ArrayList();
		for(int i=0; i < source.size() ; i++){
			copy.add((String)source.get(i));
		}
		target.add(copy);
	}
}
