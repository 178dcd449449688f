// Stand-in for the jspeed framework (jspeed.websvc), written from its callers in this project.
package jspeed.websvc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jspeed.base.jdbc.CacheResultSet;

/**
 * The request parameters as the workflow apps see them: a live view of the action's `in` map
 * (String values, grids as ArrayList of ArrayList rows), plus result attributes and output tables.
 */
public class WSParam {
	private HashMap params;
	private Action action;
	private HttpServletRequest request = (HttpServletRequest) WebServiceServlet.SERVING.get();	// the request it is made in
	private HashMap attributes = new HashMap();
	private LinkedHashMap output = new LinkedHashMap();

	public WSParam(HashMap params) {
		this(params, null);
	}

	public WSParam(HashMap params, Action action) {
		this.params = params == null ? new HashMap() : params;
		this.action = action;
	}

	/** A single value: a String as is, the first cell of a grid, the text of anything else; null if absent. */
	public String getParameter(String name) {
		return first(params.get(name));
	}

	private static String first(Object v) {
		while (v instanceof ArrayList) v = ((ArrayList) v).isEmpty() ? null : ((ArrayList) v).get(0);
		if (v instanceof Object[]) v = ((Object[]) v).length == 0 ? null : ((Object[]) v)[0];
		return v == null ? null : Action.toText(v);
	}

	/** A grid: the ArrayList of rows; a single value or array becomes one row. */
	public ArrayList getParameterArrayList(String name) {
		Object v = params.get(name);
		if (v == null || v instanceof ArrayList) return (ArrayList) v;
		ArrayList row = v instanceof Object[] ? new ArrayList(Arrays.asList((Object[]) v)) : new ArrayList(Arrays.asList(new Object[] { v }));
		ArrayList grid = new ArrayList();
		grid.add(row);
		return grid;
	}

	/** Any value (String, String[], BigDecimal...), written into the live map. */
	public void setParameter(String name, Object value) {
		params.put(name, value);
	}

	/** The live parameter map. */
	public HashMap getHashMap() {
		return params;
	}

	/** A copy in which arrays are reduced to their first value; grids stay (the participant lists read TRG_IDS from it). */
	public HashMap toOneParameterMap() {
		HashMap m = new HashMap();
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			Object v = e.getValue();
			m.put(e.getKey(), v instanceof Object[] ? first(v) : v);
		}
		return m;
	}

	/** A result attribute for the engine, e.g. WORK_STATUS_CD. */
	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String getAttribute(String name) {
		return (String) attributes.get(name);
	}

	/** Adds a table to the reply, as the action's genOutputHash does. */
	public void addOutputHash(String name, CacheResultSet rs) throws Exception {
		if (rs == null) return; // apps pass null when there is nothing to show (no INST_ID yet)
		Action a = action != null ? action : new Action() {
			public HashMap execute(HashMap in) {
				return null;
			}
		};
		a.genOutputHash(output, rs, name);
	}

	/** The tables added with addOutputHash, by name. */
	public HashMap getOutputHash() {
		return output;
	}

	public Action getAction() {
		return action;
	}

	public HttpSession getSession() {
		return action != null ? action.getSession() : request == null ? null : request.getSession(false);
	}

	public HttpServletRequest getRequest() {
		return action != null ? action.getRequest() : request;
	}
}
