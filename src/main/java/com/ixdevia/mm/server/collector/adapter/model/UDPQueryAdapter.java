/*
 * Runs the metadata query for each element type and wraps its rows in a UDPResultSetIterator.
 * After collection, afterProcess rebuilds the hierarchy relations for one link. It deletes the
 * link's RELT_HIER relations and reads each Entity's RELT_HIER UDP value, then splits that value
 * on commas. For each name, it finds the element with that namespace and inserts a relation with
 * that element as the parent.
 */
package com.ixdevia.mm.server.collector.adapter.model;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;
import com.ixdevia.mm.server.collector.adapter.DBAdapter;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

public class UDPQueryAdapter extends DBAdapter {

	public UDPQueryAdapter(String productName, String version, String connectStr, String userId, String userPwd) throws Exception {
		super(productName, version, connectStr, userId, userPwd);
	}

	/**
	 * 모델 유형명을 채운 뒤 메타 정보를 조회하고, UDPResultSetIterator로 반환한다.
	 *
	 * @param elementType
	 * @param info
	 * @return
	 */
	@Override
	public Iterator getMetaInfo(String elementType, HashMap info) throws Exception {
		// Both model type names are filled only when P_MODEL_TYPE_NAME is absent. They are display
		// names of the LORP code in the default language.
		if (info.get("P_MODEL_TYPE_NAME") == null) {
			info.put("P_MODEL_TYPE_NAME", CodeHandler
					.getInstance()
					.getDisplayNm(
							"LORP",
							"P",
							PropertyService.getInstance().getProperty(
									"jspeed.properties", "default.LangType")));
			info.put("L_MODEL_TYPE_NAME", CodeHandler
					.getInstance()
					.getDisplayNm(
							"LORP",
							"L",
							PropertyService.getInstance().getProperty(
									"jspeed.properties", "default.LangType")));
		}
		CollectorUtil.removeUDP(info);

		ResultSet rs = null;
		// The query id is "mm.adapter." plus the element type, and a null result set gives a null
		// iterator.
		rs = this.fromDB.executeRepeatQuery("mm.adapter." + elementType, info);
		if(rs != null) {
			return new UDPResultSetIterator(this.fromDB, rs, (String)info.get("CHARSET"));
		} else {
			return null;
		}
	}

	/**
	 * 수집 후 Entity의 UDP(RELT_HIER) 값으로 계층 관계를 생성한다.
	 *
	 * @param dba MM DB정보
	 * @param info 연계정보 Parameter (LNK_INFO_ID 사용)
	 * @return void
	 */
	@Override
	public void afterProcess(DBAssistant dba, HashMap info) {
		System.out.println("afterProcess.info[\n" + info + "\n]" );
		TeleminfoDAO elemInfoDao = null;
		TelemrelDAO elemRelDao = null;
		TelemvarcolmapDAO elemMapDao = null;
		try {
			elemInfoDao = new TeleminfoDAO(dba);
			elemRelDao = new TelemrelDAO(dba);
			elemMapDao = new TelemvarcolmapDAO(dba);

			//- ENTITY 타입의 UDP : TELEMVARCOLMAP(ELEM_TP_ID, COL_PHSC_NM) = (Entity, RELT_HIER)
			//- 이중 STR_VAL 로 TELEMINFO에서 이름(NameSpace) 조회해서 관계 생성
			HashMap p = new HashMap();
			p.put("ELEM_TP_ID", "Entity");
			p.put("COL_PHSC_NM", "RELT_HIER");
			p.put("LNK_INFO_ID", info.get("LNK_INFO_ID"));
			p.put("LANG_CD", PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType"));
			elemRelDao.deleteByLnkinfoidForHier(p);

			//- Entity 중 RELT_HIER UDP 값을 가진 것을 조회한다.
			CacheResultSet elemMapRs = elemMapDao.findByElemtpidColphscnm(p);
			String strVal = "";
			String[] strValArray = null;		//- STR_VAL 은 , 로 구분된 값
			p.put("AUTO_COLLECT_YN", "Y");
			while(elemMapRs.next()) {
				strVal = elemMapRs.getString("STR_VAL");
				p.put("ELEM_INFO_ID", elemMapRs.getString("ELEM_INFO_ID"));
				strValArray = StringHelper.split(strVal, ',', true, true);
				for(int i=0; i < strValArray.length; i++) {
					// The namespace is the LORP "L" display name in brackets followed by the name,
					// so display name X and value A give "[X]A".
					p.put("NAMESPACE", "["+CodeHandler.getInstance().getDisplayNm("LORP", "L", 
							PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType"))+"]"+strValArray[i]);
					CacheResultSet elemInfoRs = elemInfoDao.findByNameSpaceForHier(p);
					// Only the first matching element becomes the parent, and its relation is
					// inserted with level and sequence 0.
					if(elemInfoRs.next()) {
						p.put("PAR_ELEM_INFO_ID", elemInfoRs.getString("ELEM_INFO_ID"));
						p.put("HIER_LVL", "0");
						p.put("HIER_SEQ", "0");
						p.put("REL_TP_CD", "RELT_HIER");
						elemRelDao.insert(p);
					} else {
						//- 이름이 없는 경우 로그만 남기고 통과.
						getLogger().println("Not Find Namespace.. p = " + p);
					}
				}
			}
		} catch(Exception e) {
			// Errors are printed and logged but not rethrown, so afterProcess returns normally
			// even when the relations were only partly rebuilt.
			e.printStackTrace();
			getLogger().println("afterProcess Error.." + e.toString() );
		}
	}
}
