// Stand-in for the jspeed framework (jspeed.base.jdbc), written from its callers in this project.
package jspeed.base.jdbc;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.sql.Types;

/** Binds one Java value, null included, to a statement position by its type. */
public class PreparedParameter {
	private final PreparedStatement ps;

	public PreparedParameter(PreparedStatement ps) {
		this.ps = ps;
	}

	public void set(int pos, Object value) throws Exception {
		bind(ps, pos, value);
	}

	/** Binds args at positions 1..n. */
	public static void bindAll(PreparedStatement ps, Object[] args) throws Exception {
		for (int i = 0; args != null && i < args.length; i++) bind(ps, i + 1, args[i]);
	}

	public static void bind(PreparedStatement ps, int pos, Object value) throws Exception {
		if (value == null) ps.setNull(pos, Types.VARCHAR);
		else if (value instanceof String) ps.setString(pos, (String) value);
		else if (value instanceof BigDecimal) ps.setBigDecimal(pos, (BigDecimal) value);
		else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) ps.setLong(pos, ((Number) value).longValue());
		else if (value instanceof Number) ps.setBigDecimal(pos, new BigDecimal(value.toString()));
		else if (value instanceof java.util.Date && !(value instanceof java.sql.Date) && !(value instanceof java.sql.Time) && !(value instanceof Timestamp))
			ps.setTimestamp(pos, new Timestamp(((java.util.Date) value).getTime()));
		else if (value instanceof byte[]) ps.setBytes(pos, (byte[]) value);
		else if (value instanceof Character || value instanceof StringBuffer) ps.setString(pos, value.toString());
		else ps.setObject(pos, value);
	}
}
