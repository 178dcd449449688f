/*
 * Looks up model metadata with a named query for each element type, then wraps the rows in a
 * PowerResultSetIterator, which adds UDP values to each row as it is read. The model type names
 * are put into the shared info map before the query runs.
 */
package com.ixdevia.mm.server.collector.adapter.model;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.server.collector.CollectorUtil;
import com.ixdevia.mm.server.collector.adapter.DBAdapter;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.property.PropertyService;

public class PowerQueryAdapter extends DBAdapter {

	public PowerQueryAdapter(String productName, String version, String connectStr, String userId, String userPwd) throws Exception {
		super(productName, version, connectStr, userId, userPwd);
	}

	/**
	 * 모델 유형명을 채운 뒤 메타 정보를 조회하고, UDP를 붙여 주는 Iterator로 반환한다.
	 *
	 * @param elementType
	 * @param info
	 * @return
	 */
	@Override
	public Iterator getMetaInfo(String elementType, HashMap info) throws Exception {
		// Both names are set only when P_MODEL_TYPE_NAME is missing, so a caller's own value is
		// kept. Each is the display name of the LORP code in the default language.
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
		// The query id is the element type with a prefix, so "Entity" runs mm.adapter.Entity. A
		// null result set gives a null iterator.
		rs = this.fromDB.executeRepeatQuery("mm.adapter." + elementType, info);
		if(rs != null) {
			return new PowerResultSetIterator(this.fromDB, rs, (String)info.get("CHARSET"));
		} else {
			return null;
		}
	}
}
