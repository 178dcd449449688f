/*
 * Runs the compliance (observance) check for one element and returns the grid header definition,
 * the check results and the element's not-check information. The input map is first merged with
 * the element's data structure row and its model type row. ELEM_TP_ID is then rewritten to View or
 * OBS for the header query, while the original type kept in elemTpId picks one of three result
 * paths: each child of a SubjectArea, a whole Model or Schema, or a single element. Every DAO is
 * built on the CheckDAO's DB assistant, and the CheckDAO is closed in the finally block.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;
import com.ixdevia.mm.dao.elem.TnotChkElemDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

public class ObservanceCheckAction extends MMAction {
   
	@Override
	public HashMap execute(HashMap in) throws Exception {
		
        HashMap outputHash = new HashMap();
        
        CheckDAO dao = new CheckDAO();		// 준수성 점검
        TscrcolinfoDAO scrDao=new TscrcolinfoDAO(dao.getDBAssistant());
        TnotChkElemDAO tnotChkElemDAO = new TnotChkElemDAO(dao.getDBAssistant());
        
        try {
            // 칼럼헤더

            // PART1
            // Json 화면ID  
            if(in.get("SCR_ID")==null)
                in.put("SCR_ID", "GRID_DS_0009_ML");
            // ------------------------------------------------------------------------            
            
            // 칼럼별 코드 매핑 설정
            HashMap codeMap = new HashMap();
            // Source and target data type columns both map to the DTTP code group, resolved in the
            // session language.
            codeMap.put("SRC_DATATYPE_TP_CD", "DTTP");//data 유형
            codeMap.put("TG_DATATYPE_TP_CD", "DTTP");//data 유형
            setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));
            
            CacheResultSet rs1 = this.getIdat().elemDatStrcGet(in);
            String dicId = (String) in.get("UFW_DIC_ID");
            // The merged row may carry its own UFW_DIC_ID, so the caller's value is put back when
            // one was given.
            if(rs1.next()) {
            	in.putAll(rs1.getMap());
            	if(dicId!=null){
            		in.put("UFW_DIC_ID", dicId);
            	}
            	System.out.println(in);
            }
            
            // 개체의 모델 유형 조회
            Map crsInfo = null;
        	CacheResultSet crs = dao.findModelTypeByElemInfoId(in);
        	String elemTpId ="";
        	if(crs.next()) {
        		elemTpId = crs.getString("ELEM_TP_ID");
        		crsInfo = crs.getMap();
        		in.putAll(crsInfo);
        	}
        	
            Map map  = null;
            // This overwrites the ELEM_TP_ID just merged from crsInfo, so the branches below must
            // test the local elemTpId rather than the map.
            if("View".equals(elemTpId) || "ModelView".equals(elemTpId)){
            	in.put("ELEM_TP_ID", "View");
            }else{
            	in.put("ELEM_TP_ID", "OBS");
            }           
       
            CacheResultSet scrRs = scrDao.findListByScrId(in);
            HashMap [] result = new HashMap[scrRs.getRowCount()];
            
            int i=0;
            while(scrRs.next()){
            	map = scrRs.getMap();
            	// Columns whose name starts with V are grouped under CHCK_UFW and all others under
            	// CHCK_TG; these GROUP_ID values are later translated through the CHCK code group.
            	if(scrRs.getString("COL_NM").substring(0, 1).equals("V")){
            		map.put("GROUP_ID","CHCK_UFW");
            	}else{
            		map.put("GROUP_ID","CHCK_TG");
            	}
            	result[i] = (HashMap)map;
            	i++;
            }            
            
            // 준수성 칼럼헤더 그루핑 구분    
            codeMap.put("GROUP_ID", "CHCK");//그루핑 구분
            setCodeMap(codeMap, (String)in.get("SESS_LANG_TYPE"));
            // ------------------------------------------------------------------------
            genOutputHash(outputHash, result, "HEADER_LIST");     
            
            ArrayList observances = new ArrayList();
            // 준수성 점검
            if(elemTpId!=null && "SubjectArea".equalsIgnoreCase(elemTpId)){
            	
            	// A SubjectArea is checked one child at a time. ELEM_INFO_ID in the input map is
            	// overwritten per child and then restored to the SubjectArea's own, which the
            	// findByPrimaryKey call at the end then uses.
            	Object parElemInfoId = in.get("ELEM_INFO_ID");
            	CacheResultSet reqrs = dao.findObservanceSubjectAreaByParElemInfoId(in);
            	in.put("MODEL_TYPE", in.get("T_MD_ATTR_TYPE"));
            	while (reqrs.next()) { 	  
	           	   String elemInfoId = reqrs.getString("ELEM_INFO_ID");
	           	   in.put("ELEM_INFO_ID", elemInfoId);
	               CacheResultSet obsrs = dao.observanceCheck(in);
	               while (obsrs.next()) {
	                    HashMap observance = new HashMap();
	                    // Result columns are 1-based, hence i1+1; each value is stored as its
	                    // string form under its column name.
	                    for ( int i1 = 0; i1 < obsrs.getColumnCount(); i1++ ) {
	                        observance.put(obsrs.getColumnName(i1+1), (String)obsrs.getString(i1+1));
	                    }
	                    observances.add(observance);
	               }
            	}
	            
            	in.put("ELEM_INFO_ID", parElemInfoId);
            	// Rows from all children are joined in query order into one RESULT array, and each
            	// row is a shallow copy of the collected map.
            	HashMap [] observanceRows = new HashMap[observances.size()];
        		for(int i1=0;i1<observances.size();i1++){
        			HashMap observance = (HashMap)observances.get(i1);
        			observanceRows[i1] = new HashMap();
        			observanceRows[i1] = (HashMap)observance.clone();
        		}
        		genOutputHash(outputHash, observanceRows, "RESULT"); 
            }
            //모델 준수성 결과 생성(ER모델)
            else if("Model".equals(elemTpId) || "Schema".equals(elemTpId)){
            	// Model and Schema checks take MODEL_TYPE from DIFF_TYPE, while the other paths
            	// take it from T_MD_ATTR_TYPE.
            	in.put("MODEL_TYPE", in.get("DIFF_TYPE"));
            	 genOutputHash(outputHash, dao.observanceCheckByModel(in), "RESULT");            	
            }
            else{	            
	            in.put("MODEL_TYPE", in.get("T_MD_ATTR_TYPE"));
	            TnotChkElemDAO notChkObjDao = new TnotChkElemDAO(dao.getDBAssistant()); 
	            // NOT_CHK_YN is attached to the element info row, which is output only when the
	            // model type query found the element.
	            boolean notChkObj = notChkObjDao.exist((String)in.get("ELEM_INFO_ID"));
	            genOutputHash(outputHash, dao.observanceCheck(in), "RESULT"); 
	            if(crsInfo != null){
	            	crsInfo.put("NOT_CHK_YN", notChkObj?"Y":"N");
	            	genOutputHash(outputHash, new HashMap[]{(HashMap)crsInfo}, "ELEM_INFO");
	            }       
            }
            
        	// Runs on every path, using ELEM_INFO_ID as restored after the SubjectArea loop.
        	genOutputHash(outputHash, tnotChkElemDAO.findByPrimaryKey(in), "MM_NOT_CHK_OBJ_INFO");
        	
        	
        	
            return outputHash;
            
        } finally {
            if (dao != null)
            	dao.close();
        }
	}
}
