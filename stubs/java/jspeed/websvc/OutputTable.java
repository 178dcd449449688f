// Stand-in for the jspeed framework (jspeed.websvc), written from its callers in this project.
package jspeed.websvc;

import java.util.ArrayList;

/**
 * A table made by Action.genOutputHash: a list of rows (LinkedHashMap column -> String or null)
 * that also knows its column names, display (_DNM) columns included.
 */
public class OutputTable extends ArrayList {
	private static final long serialVersionUID = 1L;
	private ArrayList columns = new ArrayList();

	public String[] getColumns() {
		return (String[]) columns.toArray(new String[columns.size()]);
	}

	void addColumn(String name) {
		if (!columns.contains(name)) columns.add(name);
	}
}
