/*
 * Applies requested column changes for one table element inside a single DAO transaction. For each
 * position in the parallel request arrays, it deletes the stored column row and queues an insert
 * carrying the requested values, then runs the batch. Columns whose request type code is WFGB_S
 * and whose default or nullable value differs from the current one are collected, together with
 * the parent ID when the parent's type code is also WFGB_S. Their change type is then updated and
 * the parent's dates are stamped before commit.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 테이블컬럼정보요청 Action
 */ 

public class TableColumnReqRegistAction extends MMAction {
	public HashMap execute(HashMap in) throws Exception {			
		HashMap outputHash		= new LinkedHashMap();
		
		//data acces control 
		TeleminfoReqDAO dao	= new TeleminfoReqDAO();

		try {
			// 테이블 컬럼 화면에 필요한 해쉬맵을 인자로 받아서 array 로 생성한다 배열데이터롤부터 값 빼기 
			ArrayHelper ah			= new ArrayHelper();

			HashMap params			= null;
			HashMap insertParams			= null;
			
			String parReqElemInfoId		= (in.get("PAR_REQ_ELEM_INFO_ID")== null) ? "" :  (String) in.get("PAR_REQ_ELEM_INFO_ID");
			String parReqTpCd		= (in.get("PAR_REQ_TP_CD")== null) ? "" : (String) in.get("PAR_REQ_TP_CD");
			// When ELEM_TP_ID is absent it defaults to "Attribute", which picks the element type
			// used by both the delete and the insert.
			String elemTpId				= (in.get("ELEM_TP_ID")== null) ? "Attribute" : (String) in.get("ELEM_TP_ID");
			String reqDt				= (in.get("REQ_DT")== null) ? "" : (String) in.get("REQ_DT");
			
			Object reqelemInfo	= null;
			Object reqTpCd	= null;

			//################# 테이블 컬럼 값  (처음 값을 담는다) ############		
			Object nullable    = null;
			Object reqnullable				= null;
			
			Object reqcolDef		= null;
			Object colDef			= null;
			
			Object reqdefinition	= null;
			
			// IDs collected here get their change type updated after the loop; it stays empty when
			// REQ_TP_CD is not an array, yet both update calls still run.
			ArrayList changed = new ArrayList();
				
			boolean chgEntityReqTp = false;

		    dao.begin();    
			//컬럼을 등록한다
			
		    
		    if (ah.isArray(in.get("REQ_TP_CD")))
		    {
			    // Both maps are reused across iterations, but every key is written on each pass,
			    // so no value carries over from the previous column.
			    params		= new HashMap();
			    insertParams		= new HashMap();
			    
			    // The arrays are parallel: index i in each one describes the same column, and an
			    // absent array yields "" for every column.
			    Object[] reqTpCdArray			= (in.get("REQ_TP_CD") != null) ? ah.fetchArrayOfArray(in.get("REQ_TP_CD")) : null;
			
		    	Object[] reqelemInfoIdArray		= (in.get("REQ_ELEM_INFO_ID") != null) ? ah.fetchArrayOfArray(in.get("REQ_ELEM_INFO_ID")) : null;
		    	Object[] reqnullableArray		= (in.get("REQ_NULLABLE") != null) ? ah.fetchArrayOfArray(in.get("REQ_NULLABLE")) : null;
		    	
		    	Object[] reqcolDefArray			= (in.get("REQ_COLUMN_DEF") != null) ? ah.fetchArrayOfArray(in.get("REQ_COLUMN_DEF")) : null;
		    	Object[] reqdefinitionArray	= (in.get("REQ_DEFINITION") != null) ? ah.fetchArrayOfArray(in.get("REQ_DEFINITION")) : null;
	
				Object[] nullableArray			= (in.get("NULLABLE") != null) ? ah.fetchArrayOfArray(in.get("NULLABLE")) : null;				
				Object[] colDefArray			= (in.get("COLUMN_DEF") != null) ? ah.fetchArrayOfArray(in.get("COLUMN_DEF")) : null;				
				

				for (int i=0; i<reqTpCdArray.length; i++) 
				{	
					reqelemInfo = (reqelemInfoIdArray != null && reqelemInfoIdArray[i] != null && reqelemInfoIdArray[i] != null) ? reqelemInfoIdArray[i] : "";
					reqTpCd = (reqTpCdArray != null && reqTpCdArray[i] != null && reqTpCdArray[i] != null) ? reqTpCdArray[i] : "";
					nullable = (nullableArray != null && nullableArray[i] != null && nullableArray[i] != null) ? nullableArray[i] : "";	
					
					reqnullable = (reqnullableArray != null && reqnullableArray[i] != null && reqnullableArray[i] != null) ? reqnullableArray[i] : "";				
					reqcolDef =(reqcolDefArray != null && reqcolDefArray[i] != null && reqcolDefArray[i] != null) ? reqcolDefArray[i] : "";
					colDef =(colDefArray != null && colDefArray[i] != null) ? colDefArray[i] : "";					
					reqdefinition = (reqdefinitionArray != null && reqdefinitionArray[i] != null && reqdefinitionArray[i] != null) ? reqdefinitionArray[i] : "";
							
					params.put("UPD_DT", reqDt);
					params.put("REQ_TP_CD", reqTpCd);
					params.put("REQ_ELEM_INFO_ID", reqelemInfo);
		
					params.put("NULLABLE", reqnullable);
					params.put("COLUMN_DEF", reqcolDef);
					params.put("DEFINITION", reqdefinition);
		
					insertParams.put("UPD_DT", reqDt);
					insertParams.put("REQ_TP_CD", reqTpCd);
					insertParams.put("ELEM_INFO_ID", reqelemInfo);
		
					insertParams.put("NULLABLE", reqnullable);
					insertParams.put("COLUMN_DEF", reqcolDef);
					insertParams.put("DEFINITION", reqdefinition);
		
					// The same ID goes under REQ_ELEM_INFO_ID for the delete but under
					// ELEM_INFO_ID for the insert, so each column row is replaced rather than
					// duplicated.
					dao.deleteColumn(ElementTypeHandler.getInstance().getElementType(elemTpId), params);
					dao.insertColumnAddBatch(ElementTypeHandler.getInstance().getElementType(elemTpId), insertParams, true);
	  			
		  			// Example: type WFGB_S with current COLUMN_DEF "0" and requested "1" is
		  			// recorded as changed; an equal default and nullable, or any other type, is
		  			// skipped.
		  			if ((!reqcolDef.equals(colDef) || !reqnullable.equals(nullable)) && "WFGB_S".equals(reqTpCd)) 
		  			{
		  				changed.add(reqelemInfo);
	
		  				if ("WFGB_S".equals(parReqTpCd)) chgEntityReqTp = true;					
		  			}
					
				}// Array for문 끝					

				// Sends the inserts queued by insertColumnAddBatch during the loop.
				dao.executeBatchAll();
		    }
		    
			// 영속유형값이 WFGB_S인 데이터는 상위 엔터티의 정보도 갱신해 주어야 함.
			if (chgEntityReqTp) changed.add(parReqElemInfoId);
			
			// 상위엔터티의 상태를 바꾼다.
			dao.updateChangeType(changed.toArray(), reqDt);
			 
			// The parent is stamped with the request date and today's date even when no column
			// changed.
			dao.updateWordDt(parReqElemInfoId, reqDt, DateUtil.getToday());			
		
			dao.commit();
			
			// 성공응답 
			outputHash.put("RESULT", "1");       

		} catch( Exception e ) {            
			// A failure during rollback is swallowed so that the original exception is the one
			// rethrown.
			try{dao.rollback();}catch(Exception e1){};
			throw (e);
		} finally {
			if( dao != null )
				dao.close();
		}		
		
		// RESULT is "1" only when the commit is reached; on failure the exception propagates
		// instead.
		return outputHash;
	}
}
