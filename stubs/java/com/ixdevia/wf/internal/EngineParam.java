// Stand-in for the workflow engine (com.ixdevia.wf), written from its callers in this project.
package com.ixdevia.wf.internal;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.websvc.Action;
import jspeed.websvc.WSParam;

/** The WSParam the engine hands its applications: the same live request map, and it keeps their attributes and output tables. */
public class EngineParam extends WSParam {
	private HashMap attributes = new HashMap();
	private LinkedHashMap outputs = new LinkedHashMap();

	public EngineParam(HashMap params, Action action) {
		super(params, action);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String attribute(String name) {
		return (String) attributes.get(name);
	}

	public void clearAttributes() {
		attributes.clear();
	}

	/** Kept as given (null included) until the action renders them. */
	public void addOutputHash(String name, CacheResultSet rs) {
		outputs.put(name, rs);
	}

	/** name to CacheResultSet (or null), in the order added. */
	public LinkedHashMap outputs() {
		return outputs;
	}
}
