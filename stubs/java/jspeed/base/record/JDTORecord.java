// Stand-in for the jspeed framework (jspeed.base.record), written from its callers in this project.
package jspeed.base.record;

import java.util.HashMap;

/** A map of named values handed to DBAssistant.executeUpdateUsingId(id, record). */
public class JDTORecord {
	private final HashMap map;

	public JDTORecord(HashMap map) {
		this.map = map == null ? new HashMap() : map;
	}

	public HashMap getMap() {
		return map;
	}

	public Object get(String name) {
		return map.get(name);
	}
}
