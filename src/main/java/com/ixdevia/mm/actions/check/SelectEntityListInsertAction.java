/*
 * Replaces the session user's temporary table and column rows with rows built from the request's
 * COLUMN_INFO grid, all inside one transaction. HEADER_INFO gives the column names. Each grid row
 * is copied into a shared param map under those names, then passed to createEntity and
 * createAttribute. Consecutive rows with the same table and entity names share one entity id, and
 * a change in either name starts a new entity. On success it returns RETURN set to "1".
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.elem.TcoltempDAO;
import com.ixdevia.mm.dao.elem.TtbltempDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jspeed.base.query.DBAssistant;
import jspeed.base.util.DateHelper;

public class SelectEntityListInsertAction extends MMAction {
	
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		CommonDAO dao = new CommonDAO();
		dao.begin();
		
		DBAssistant dba = dao.getDBAssistant();
		TtbltempDAO  tbldao = null;
		TcoltempDAO  coldao = null;
		tbldao = new TtbltempDAO (dba);
    	coldao = new TcoltempDAO (dba);
    	String bftableNm ="";
    	String bfentityNm ="";
    	HashMap param = new HashMap();
    	
    	// The same 14-digit timestamp fills both REQ_DT and UPD_DT, so every row inserted by this
    	// request carries one value.
    	String reqDt =  DateHelper.format(new Date(), "yyyyMMddHHmmss" );
		param.put("REQ_DT" 	  , reqDt);
		param.put("UPD_DT" 	  , reqDt);
		// The session user id serves as both updater and INST_ID. INST_ID is the key the deletes
		// below remove by and the value stamped on new table rows.
		param.put("UPD_ID"    , in.get("SESS_USER_ID").toString());
		param.put("INST_ID"   , in.get("SESS_USER_ID").toString());
		param.put("REL_TP_CD" , "RLTP_A");
		param.put("DAT_STRC_ID"    , in.get("DAT_STRC_ID").toString());
		
		ArrayHelper ah = new ArrayHelper();
		
		// Position h in this array names column h of every COLUMN_INFO row.
		Object[] header = (in.get("HEADER_INFO") != null) ? ah.fetchArrayOfArray(in.get("HEADER_INFO")) : null;
		System.out.println(param);
		
		// Old rows for this INST_ID are deleted only when there is at least one new row, column
		// rows before table rows.
		if(((ArrayList)in.get("COLUMN_INFO")).size() > 0){
			coldao.deleteByInstId(param);
			tbldao.deleteByInstId(param);
		}
		
		try {
			
			ArrayList lst = new ArrayList();
			String entityID = "";
			String attId = "";
			for(int i =0; i<((ArrayList)in.get("COLUMN_INFO")).size(); i++){
				
				lst = (ArrayList)((ArrayList)in.get("COLUMN_INFO")).get(i);//LIST Data Setting
				System.out.println(lst);
				
				// Header names become keys in the shared param map, so each row overwrites the
				// previous row's values. Keys not in the header keep their base values.
				for (int h = 0; h < header.length; h++) {
					param.put(header[h], lst.get(h));
				}

				String tableNm = param.get("TABLE_NM").toString();
				String entityNm = param.get("ENTITY_NM").toString();

				//테이블생성
				if(!tableNm.equals(bftableNm) || !entityNm.equals(bfentityNm)){
					// Grouping only looks at the previous row. For rows T1/E1, T1/E1, T2/E1 it
					// creates two entities, the first with two attributes. A name that returns
					// after a different one gets a second entity.
					entityID = createEntity(tbldao, param);
					attId =createAttribute(coldao, entityID, param);
				}
				//속성생성
				else{
					// Reuses the entity id created for the previous row.
					attId =createAttribute(coldao, entityID, param);
				}
				bftableNm = tableNm;
				bfentityNm = entityNm;
			}
		
			// Commit happens only after every row succeeds. Any exception rolls back the
			// transaction begun above and is rethrown.
			dao.commit();
		} catch(Exception e) {
			dao.rollback();
			throw e;
		} finally {
			dao.close();
		}
		System.out.println(""+header.length+", header_info: "+header[0]);
		outputHash.put("RETURN", "1");
		return outputHash;
	}


	public String createId() {
		UUIDHexGenerator idgen = new UUIDHexGenerator();
		String id = idgen.generate().toString();
		return id;
	}

	/**
	 * Maps ENTITY_NM to TBL_LGCL_NM and TABLE_NM to TBL_PHSC_NM, inserts with an empty CHG_TP_ID,
	 * then calls updateChangeTypeId. A failure in either call is only printed and is rethrown as a
	 * duplicate-entity exception naming both names.
	 */
	public String createEntity(TtbltempDAO dao, HashMap in)
	throws Exception
	{
		String entityId = createId();
		System.out.println(in.get("INST_ID"));
		HashMap p = new HashMap();
		p.put("ELEM_INFO_ID", entityId);
		p.put("TBL_LGCL_NM", in.get("ENTITY_NM")); 
		p.put("TBL_PHSC_NM", in.get("TABLE_NM"));
		p.put("CHG_TP_ID", "");					
		p.put("UPD_DT", in.get("UPD_DT"));			
		p.put("UPD_ID", in.get("UPD_ID"));
		p.put("INST_ID", in.get("INST_ID"));			
		p.put("REQ_DT", in.get("REQ_DT"));	
		p.put("DAT_STRC_ID", in.get("DAT_STRC_ID"));
		System.out.println(p.get("TBL_LGCL_NM"));
		try {
			dao.insert(p);
			dao.updateChangeTypeId(p);
		} catch(Exception e) {
			e.printStackTrace();
			entityId = "";
			throw new Exception("에러 ==> 중복엔티티가  존재합니다.("+p.get("TBL_LGCL_NM")+":"+p.get("TBL_PHSC_NM")+")");
		}
		return entityId;
	}
	
	/**
	 * Renames input keys to column fields: PK_YN to PK_ODR, COL_LGCL_ODR to COL_ODR, INFOTYPE_NM
	 * to DOMAIN_NM, DFLT_SCAL to COL_SIZE and DFLT_PRCS to COL_DIGITS. It returns entityID
	 * unchanged. An insert failure becomes a duplicate-attribute exception naming the column's
	 * logical and physical names.
	 */
	public String createAttribute(TcoltempDAO dao, String entityID, HashMap in)
	throws Exception
	{
		HashMap p = new HashMap();


		p.put("ELEM_INFO_ID", entityID);
		p.put("COL_LGCL_NM", in.get("COL_LGCL_NM")); 
		p.put("COL_PHSC_NM", in.get("COL_PHSC_NM"));						
		p.put("PK_ODR", in.get("PK_YN"));			
		p.put("COL_ODR", in.get("COL_LGCL_ODR"));
		p.put("DOMAIN_NM", in.get("INFOTYPE_NM"));			
		p.put("COL_TP_NM", in.get("COL_TP_NM"));
		p.put("COL_SIZE", in.get("DFLT_SCAL"));			
		p.put("COL_DIGITS", in.get("DFLT_PRCS"));
		p.put("REQ_DT", in.get("REQ_DT"));
		
		try {
			dao.insert(p);
		} catch(Exception e) {
			e.printStackTrace();
			throw new Exception("에러 ==> 중복속성이  존재합니다.("+in.get("COL_LGCL_NM")+":"+in.get("COL_PHSC_NM")+")");
			
		}
		return entityID;
	}
	
}
