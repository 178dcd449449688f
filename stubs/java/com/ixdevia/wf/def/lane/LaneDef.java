// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.def.lane;

import com.ixdevia.wf.internal.WfDB;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.websvc.WSParam;

/** Resolves a lane's participants for a request. */
public class LaneDef {

	/** The user ids (Strings, no duplicates) of the lane for these request values; SQL lanes run on a connection of their own. */
	public ArrayList getParticipants(WflaneModel lane, WSParam param) throws Exception {
		QueryHelper qh = new QueryHelper();
		try {
			return getParticipants(lane, param, qh);
		} finally {
			qh.close();
		}
	}

	public ArrayList getParticipants(WflaneModel lane, WSParam param, QueryHelper qh) throws Exception {
		ArrayList users = new ArrayList();
		if (lane == null) return users;
		String type = lane.getPtcptpcd(), def = lane.getPtcpdef();
		HashMap values = param == null ? new HashMap() : param.getHashMap();
		ArrayList found = new ArrayList();
		if ("USER".equals(type)) {
			found = WfDB.list(def);
		} else if ("PARAM".equals(type)) {
			ArrayList names = WfDB.list(def);
			for (int i = 0; i < names.size(); i++) found.addAll(WfDB.list(values.get(names.get(i))));
		} else if ("SQL".equals(type)) {
			CacheResultSet rs = WfDB.queryNamed(qh, def, values);
			while (rs.next()) found.add(rs.getString(1));
		} else {
			throw new Exception("WF: lane " + lane.getLaneid() + " has an unknown participant type " + type);
		}
		for (int i = 0; i < found.size(); i++) {
			Object u = found.get(i);
			if (u != null && !users.contains(u)) users.add(u);
		}
		return users;
	}
}
