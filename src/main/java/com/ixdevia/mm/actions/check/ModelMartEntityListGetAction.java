/*
 * Reads entity and attribute metadata straight from a model's linked source. execute first looks
 * up the model's link row; only when AUTO_COLLECT_YN is Y does it keep the product code, version,
 * URI and link credentials, then opens a MetaFromDB with them and runs two named queries whose
 * rows go under ENTITY and ATTRIBUTE.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.structure.TdatstrcDAO;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;

import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * <pre>
 * 모델연계 정보를 조회한다.
 *
 * </pre>
 */
public class ModelMartEntityListGetAction extends MMAction {

	/**
	 * Replaced on each call that gets past the link check, so it holds the adapter built by the
	 * latest such call.
	 */
	protected MetaFromDB fromDB;


	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash  = new HashMap();
		HashMap param 		= new HashMap();
		TdatstrcDAO	tdatstrcDAO	= null;
		CacheResultSet lnkcrs = null;
		String collectYn = "";

		//모델에 대한 연결정보 조회
		try
		{
			tdatstrcDAO = new TdatstrcDAO();
			// Only the first link row is read; an exception in the lookup is printed and leaves
			// collectYn empty, so the check below throws.
			lnkcrs = tdatstrcDAO.findLnkInfoByDatStrcId(in);
			if(lnkcrs.next())
			{
				collectYn = lnkcrs.getString("AUTO_COLLECT_YN").toString();
				if(collectYn.equals("Y")) {
					param.put("PRDT_CD", lnkcrs.getString("PRDT_CD"));
					param.put("PRDT_VER", lnkcrs.getString("PRDT_VER"));
					param.put("URI", lnkcrs.getString("URI"));
					param.put("LNK_USER", lnkcrs.getString("LNK_USER"));
					param.put("LNK_USER_PWD", lnkcrs.getString("LNK_USER_PWD"));
				}
			}
		}catch(Exception e)
		{
    		e.printStackTrace();
		}finally
		{
			if(tdatstrcDAO!=null)
			{
				tdatstrcDAO.close();
			}
			if(lnkcrs!=null)
			{
				lnkcrs.close();
			}
		}

		if(!collectYn.equals("Y")) {
			throw new Exception("연결정보가 없습니다.");
		}
		fromDB = new MetaFromDB( (String)param.get("PRDT_CD")
                ,   (String)param.get("PRDT_VER")
                ,   (String)param.get("URI")
                ,   (String)param.get("LNK_USER")
                ,   (String)param.get("LNK_USER_PWD"));

		// 엔터티 조회
		ResultSet rsEntity  = fromDB.executeQuery("mm.adapter.Entity.all", param);
		genOutputHash(outputHash, rsEntity, "ENTITY");

		// 속성 조회
		ResultSet rsAttribute  = fromDB.executeQuery("mm.adapter.Attribute.all", param);
		genOutputHash(outputHash, rsAttribute, "ATTRIBUTE");

		return outputHash;
	}
}
