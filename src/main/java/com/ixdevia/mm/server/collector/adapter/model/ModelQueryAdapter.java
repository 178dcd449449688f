/*
 * Model adapter built on QueryAdapter: fills in the physical and logical model type display names
 * before running the inherited metadata query, and reads the object map through the
 * mm.adapter.ObjectMap query.
 */
package com.ixdevia.mm.server.collector.adapter.model;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.server.collector.adapter.QueryAdapter;

import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.property.PropertyService;

public class ModelQueryAdapter extends QueryAdapter {
	public ModelQueryAdapter(String productName, String version,
			String connectStr, String userId, String userPwd) throws Exception {
		super(productName, version, connectStr, userId, userPwd);
	}

	public Iterator getMetaInfo(String elementType, HashMap info)
			throws Exception {
		// Both names come from code group LORP (codes P and L) in the default language. They are
		// filled only when P_MODEL_TYPE_NAME is absent, so a caller that supplies P but not L
		// leaves L unset.
		if (info.get("P_MODEL_TYPE_NAME") == null) {
			info.put("P_MODEL_TYPE_NAME", CodeHandler.getInstance()
					.getDisplayNm("LORP", "P",
							PropertyService.getInstance().getProperty(
									"jspeed.properties", "default.LangType")));
			info.put("L_MODEL_TYPE_NAME", CodeHandler.getInstance()
					.getDisplayNm("LORP", "L",
							PropertyService.getInstance().getProperty(
									"jspeed.properties", "default.LangType")));
		}
		return super.getMetaInfo(elementType, info);
	}

	public Iterator getObjectMap() throws Exception {
		try {
			// The query runs with an empty parameter map. Any failure is printed and the method
			// returns null.
			return new ResultSetIterator(fromDB.executeQuery("mm.adapter.ObjectMap", new HashMap()));
		} catch(Exception ignore) {
			ignore.printStackTrace();
		}

		return null;
	}
}
