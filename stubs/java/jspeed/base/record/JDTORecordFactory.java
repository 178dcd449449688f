// Stand-in for the jspeed framework (jspeed.base.record), written from its callers in this project.
package jspeed.base.record;

import java.util.HashMap;

public class JDTORecordFactory {
	private static final JDTORecordFactory INSTANCE = new JDTORecordFactory();

	public static JDTORecordFactory getInstance() {
		return INSTANCE;
	}

	public JDTORecord create(HashMap map) {
		return new JDTORecord(map);
	}
}
