// Stand-in for the jspeed framework (jspeed.base.jdbc), written from its callers in this project.
package jspeed.base.jdbc;

import java.sql.PreparedStatement;

public class PreparedParameterFactory {
	public static PreparedParameter createPreparedParameter(PreparedStatement ps) {
		return new PreparedParameter(ps);
	}
}
