/*
 * Builds a side-by-side comparison of an element's lower-level data at two reference points,
 * source and target. execute reads the screen's column definitions and labels each one as a source
 * (SRC_) or target (TG_) header. From those rows it derives two column lists with the prefixes
 * removed, and these drive the history queries. compareElemInfo runs one query per side, maps each
 * screen column to a query column through getColumnIdx, and merges both sides row by row into one
 * in-memory result. The header list and the merged result are returned in the output map under
 * HEADER_LIST and RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.sys.TscrcolinfoDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

/**
 * 
 *	기준시점 비교
 * 
 */
public class ElemCompareListHistGetAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHash = new LinkedHashMap();
		
		CacheResultSet scrRs = null;
		CacheResultSet srcRs = null;
		CacheResultSet trgRs = null;
		
		TeleminfoDAO dao = new TeleminfoDAO();
		TscrcolinfoDAO scrDao = new TscrcolinfoDAO(dao.getDBAssistant());
		
		try {
			scrRs = scrDao.findListByScrId(in);
			scrRs.initRow();
			
			// One header map per screen column, filled in screen order by the loop below.
			HashMap[] result = new HashMap[scrRs.getRowCount()];
			
			// srcRs and trgRs start as copies of the screen rows, and the loop cuts each one down
			// to a single side's columns with the prefix removed.
			srcRs  = new CacheResultSet(scrRs);
			trgRs  = new CacheResultSet(scrRs);
			
			boolean trgRemoved = false;
			boolean srcRemoved = false;
			
			int i = 0 ;
			
			HashMap codeMap = new HashMap();
			codeMap.put("GROUP_ID", "CHCK");
			setCodeMap(codeMap,  (String)in.get("SESS_LANG_TYPE"));
			
			while(scrRs.next()) {
						
				Map map = scrRs.getMap();
				
				// A copy is not advanced on the step right after a row was removed from it, so its
				// cursor stays matched to the current screen row.
				if(!trgRemoved) trgRs.next();
				if(!srcRemoved) srcRs.next();
				
				// Example: SRC_ELEM_NM stays in srcRs as ELEM_NM and is dropped from trgRs. Any
				// other name, such as TG_ELEM_NM, is taken as a target column: its first three
				// characters are cut to give ELEM_NM in trgRs, and it is dropped from srcRs.
				if(scrRs.getString("COL_NM").startsWith("SRC_")){
					map.put("GROUP_ID", "CHCK_SRC");
					trgRs.removeRow();
					srcRs.setObject("COL_NM", scrRs.getString("COL_NM").substring(4));
					
					trgRemoved = true;
					srcRemoved = false;	
				} else {
					map.put("GROUP_ID", "CHCK_TG");
					srcRs.removeRow();
					trgRs.setObject("COL_NM", scrRs.getString("COL_NM").substring(3));
					
					trgRemoved = false;	
					srcRemoved = true;
				}
				
				result[i] = (HashMap)map;
				i++;
		
			}
		
			// All three sets are rewound so that compareElemInfo and the DAO queries it calls read
			// them from the first row.
			srcRs.initRow();
			trgRs.initRow();
			
			scrRs.initRow();
			
	    	System.out.println(scrRs);
	    	
			String ufwDicId = null;
	    	// For attributes, the dictionary word id is looked up and placed in the input map
	    	// before the comparison queries run; it is null when no row is found.
	    	if(in.get("ELEM_TP_ID").equals("Attribute")){     //사전어 ID 가져오는 부분
	    		CacheResultSet rs1 = this.getIdat().elemDatStrcGet(in);
	    		if( rs1.next()) 
	    			ufwDicId = rs1.getString("UFW_DIC_ID");
	    		in.put("UFW_DIC_ID", ufwDicId);
	    	}
	    	
	    	genOutputHash(outputHash, this.compareElemInfo(in,dao,scrRs,srcRs,trgRs), "RESULT");
	    	genOutputHash(outputHash, result, "HEADER_LIST");
			
			return outputHash;
				        
		} catch(Exception e) {
			throw e;
		} finally {
			if( dao != null ) dao.close();
		}	
	}	
	
	
	/**
	 * Returns one row for each position up to the larger of the two query results, and each row
	 * has one slot per screen column.
	 */
	private CacheResultSet compareElemInfo(HashMap in,
			              TeleminfoDAO dao,
			              CacheResultSet scrRs,
			              CacheResultSet srcScrRs,
			              CacheResultSet trgScrRs
			              ) throws Exception {
		
		  CacheResultSet orgRs = null;
		  CacheResultSet trgRs = null;
		  
		  try {
			  
			int columnCount = scrRs.getRowCount();
			
			int rowCount = 0;
			
			// The same input map carries the date range for both queries. The source values are
			// set here and then overwritten by the target values below, so callers see the target
			// values afterwards.
			in.put("ST_DT", in.get("SRC_ST_DT"));
			in.put("END_DT", in.get("SRC_END_DT"));
			
			// Screen ids ending in MP or ML first try the request-based query at the given request
			// date. When that returns no rows, they fall back to the history query for the element
			// type.
			if(((String)in.get("SCR_ID")).endsWith("MP") || ((String)in.get("SCR_ID")).endsWith("ML")) {
				
				in.put("REQ_DT", in.get("SCR_REQ_DT"));
				
				orgRs = dao.getLowerElemInfoListByTypeReq(in);
				
				if(orgRs.getRowCount()<1)
			    	orgRs = dao.getLowerElemInfoListByTypeHistForM(ElementTypeHandler.getInstance()
								.getElementType((String)in.get("ELEM_TP_ID")), srcScrRs, in);
				
			} else {
				orgRs = dao.getLowerElemInfoListByTypeHist(ElementTypeHandler.getInstance()
						.getElementType((String)in.get("ELEM_TP_ID")), srcScrRs, in);	
			}

			in.put("ST_DT", in.get("TG_ST_DT"));
			in.put("END_DT", in.get("TG_END_DT"));
			
			if(((String)in.get("SCR_ID")).endsWith("MP") || ((String)in.get("SCR_ID")).endsWith("ML")) {
				
				in.put("REQ_DT", in.get("TG_REQ_DT"));
				
				trgRs = dao.getLowerElemInfoListByTypeReq(in);
				
				if(trgRs.getRowCount()<1)
			    	trgRs = dao.getLowerElemInfoListByTypeHistForM(ElementTypeHandler.getInstance()
								.getElementType((String)in.get("ELEM_TP_ID")), trgScrRs, in);	
				
			} else {				
				trgRs = dao.getLowerElemInfoListByTypeHist(ElementTypeHandler.getInstance()
									.getElementType((String)in.get("ELEM_TP_ID")), trgScrRs, in);	
			}
			
			// rowCount is the larger result size. For example, 3 source rows and 5 target rows
			// give 5 output rows, and the last two have empty source slots.
			if( orgRs.getRowCount() >= trgRs.getRowCount())  rowCount = orgRs.getRowCount();
			else rowCount = trgRs.getRowCount();
			
			scrRs.initRow();
			
			int[] colIdx = new int[columnCount];
			String[] fieldNames = new String[columnCount];
			ArrayList data = new ArrayList();
			
			
			int srcColumnCount = 0, trgColumnCount = 0;
			
			int i = 0;
			while(scrRs.next()){		
				// Field names keep the screen's prefixed names, e.g. SRC_ELEM_NM, so the source
				// and target values of one column stay distinct.
				fieldNames[i] = scrRs.getString("COL_NM");
				i++;
			}
			
			for(int i1 = 0 ; i1 < orgRs.getColumnCount(); i1++) {
				// colIdx maps a screen position to the 1-based column of orgRs or trgRs whose
				// name, with the side prefix added, matches that screen column.
				int idx = this.getColumnIdx("SRC", orgRs.getColumnName(i1+1), scrRs);
				if(idx >= 0) {
					colIdx[idx] = i1 + 1;
					srcColumnCount++;
				}
			}
			
			System.out.println("srcColumnCount ==> " + srcColumnCount);
			
			for(int i1 = 0 ; i1 < trgRs.getColumnCount(); i1++) {
				int idx = this.getColumnIdx("TG", trgRs.getColumnName(i1+1), scrRs);
				if(idx >= 0) {
					colIdx[idx] = i1 + 1;
					trgColumnCount++;
				}
			}
			
			for( int j = 0 ; j < rowCount ; j++){
				
				Object[] value = new Object[columnCount];
				
				if(orgRs.next()){
					// Source values fill positions 0 to srcColumnCount-1, and target values fill
					// the next trgColumnCount positions. The screen list must therefore hold all
					// matched SRC_ columns before the TG_ columns.
					for(int k = 0 ; k < srcColumnCount ; k++) {
						value[k] = orgRs.getString(colIdx[k]);
						System.out.println("orgRs.getString===>"+value[k]);
					}
				} else {
					for(int k = 0 ; k < srcColumnCount ; k++) value[k] = "";
				}
				
				if(trgRs.next()){
					for(int k = srcColumnCount ; k < trgColumnCount+srcColumnCount ; k++) {
						value[k] = trgRs.getString(colIdx[k]);
						System.out.println("trgRs.getString===>"+value[k]);
					}
				} else {
					for(int k = srcColumnCount ; k < trgColumnCount+srcColumnCount ; k++) value[k] = "";
				}

				data.add(value);
				
			}
			System.out.println("fieldNames===>"+fieldNames.length);
			CacheResultSet result = new CacheResultSet(fieldNames, data);
			result.initRow();
			return result;
						
			  
		  } finally {
			  if(orgRs!=null) orgRs.close();
			  if(trgRs!=null) trgRs.close();
		  }
	}
	
	
	/**
	 * Rewinds scrRs and returns the zero-based position of the first screen row named
	 * type_fieldName, or -1 if there is none; for example, TG and ELEM_NM match TG_ELEM_NM. Each
	 * call rescans from the start and leaves scrRs past its last row.
	 */
	private int getColumnIdx(String type, String fieldName, CacheResultSet scrRs) throws Exception  {
		scrRs.initRow();
		int i = 0;
		while(scrRs.next()){

			if(scrRs.getString("COL_NM").equals(type + "_" + fieldName))
				return i;
			i++;
		}		
		
		return -1;
	}	
	
}
