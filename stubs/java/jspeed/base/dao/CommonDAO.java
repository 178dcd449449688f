// Stand-in for the jspeed framework (jspeed.base.dao), written from its callers in this project.
package jspeed.base.dao;

import java.math.BigDecimal;
import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.PreparedParameter;
import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import jspeed.base.query.DBAssistant;

/**
 * Runs catalogue queries by id on its DBAssistant. new XDAO() owns a new assistant; new XDAO(dba) shares one,
 * and then close() leaves the connection to the owner. A HashMap binds by the id's parameter names (a missing
 * name binds NULL), an Object[]/String[] by position. Where the caller gives no SQL text, the id's {NAME}
 * fragments are filled from the bind map (or left empty). A bind map with PAGE_NUM and FETCH_SIZE returns only that
 * page. Repeat and batch statements are cached per id on this DAO.
 */
public class CommonDAO {
	protected DBAssistant dba;
	protected Logger log = LogService.getInstance().getLogger();
	private boolean owner;
	/** id -> Stmt: the cached PreparedStatement of executeRepeat* and addBatch. */
	private final LinkedHashMap stmts = new LinkedHashMap();

	private static class Stmt {
		PreparedStatement ps;
		String sql;
		int pending;
	}

	public CommonDAO() throws Exception {
		dba = new DBAssistant(this);
		owner = true;
	}

	public CommonDAO(DBAssistant dba) throws Exception {
		if (dba == null) {
			this.dba = new DBAssistant(this);
			owner = true;
		} else {
			this.dba = dba;
		}
	}

	public DBAssistant getDBAssistant() {
		return dba;
	}

	public void begin() throws Exception {
		dba.getQueryHelper().begin();
	}

	/** Sends this DAO's pending batches, then commits. */
	public void commit() throws Exception {
		executeBatchAll();
		dba.getQueryHelper().commit();
	}

	/** Discards the pending batches (the statements stay open: a caller may still be reading a repeat query's rows). */
	public void rollback() throws Exception {
		for (Iterator it = stmts.values().iterator(); it.hasNext();) {
			Stmt st = (Stmt) it.next();
			if (st.pending > 0) {
				st.ps.clearBatch();
				st.pending = 0;
			}
		}
		dba.getQueryHelper().rollback();
	}

	/** Drops the cached statements (pending batches are discarded); the owner also releases the connection. */
	public void close() {
		dropStatements();
		if (owner) dba.close();
	}

	private void dropStatements() {
		for (Iterator it = stmts.values().iterator(); it.hasNext();) {
			try {
				((Stmt) it.next()).ps.close();
			} catch (Exception e) {
			}
		}
		stmts.clear();
	}

	// ---- queries

	public CacheResultSet executeQuery(String id) throws Exception {
		return query(id, DBAssistant.sqlOf(id, null), DBAssistant.createParam(id, null), 0, -1);
	}

	public CacheResultSet executeQuery(String id, HashMap params) throws Exception {
		return executeQuery(id, DBAssistant.sqlOf(id, params), params);
	}

	public CacheResultSet executeQuery(String id, Object[] params) throws Exception {
		return query(id, DBAssistant.sqlOf(id, null), params, 0, -1);
	}

	/** Runs sql (usually getSQL(id, fragments)) with the binds named by id, paged by PAGE_NUM/FETCH_SIZE. */
	public CacheResultSet executeQuery(String id, String sql, HashMap params) throws Exception {
		int start = 0, count = -1;
		int page = intOf(params == null ? null : params.get("PAGE_NUM"));
		int size = intOf(params == null ? null : params.get("FETCH_SIZE"));
		if (page > 0 && size > 0) {
			start = (page - 1) * size;
			count = size;
		}
		return query(id, sql, DBAssistant.createParam(id, params), start, count);
	}

	/** Skips start rows and returns at most count rows (count &lt; 0: all); PAGE_NUM/FETCH_SIZE are ignored. */
	public CacheResultSet executeQuery(String id, HashMap params, int start, int count) throws Exception {
		return query(id, DBAssistant.sqlOf(id, params), DBAssistant.createParam(id, params), start, count);
	}

	private static int intOf(Object v) {
		if (v == null) return -1;
		try {
			return new BigDecimal(v.toString().trim()).intValue();
		} catch (Exception e) {
			return -1;
		}
	}

	private CacheResultSet query(String id, String sql, Object[] args, int start, int count) throws Exception {
		log.println(128, id + ": " + sql);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = dba.getQueryHelper().getConnection().prepareStatement(sql);
			PreparedParameter.bindAll(ps, args);
			rs = ps.executeQuery();
			return new CacheResultSet(rs, Math.max(start, 0), count);
		} catch (SQLException e) {
			throw wrap(id, e);
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}
	}

	// ---- updates

	public int executeUpdate(String id) throws Exception {
		return update(id, DBAssistant.sqlOf(id, null), DBAssistant.createParam(id, null));
	}

	public int executeUpdate(String id, HashMap params) throws Exception {
		return update(id, DBAssistant.sqlOf(id, params), DBAssistant.createParam(id, params));
	}

	public int executeUpdate(String id, Object[] params) throws Exception {
		return update(id, DBAssistant.sqlOf(id, null), params);
	}

	public int executeUpdate(String id, String sql, HashMap params) throws Exception {
		return update(id, sql, DBAssistant.createParam(id, params));
	}

	private int update(String id, String sql, Object[] args) throws Exception {
		log.println(128, id + ": " + sql);
		PreparedStatement ps = dba.getQueryHelper().getConnection().prepareStatement(sql);
		try {
			PreparedParameter.bindAll(ps, args);
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw wrap(id, e);
		} finally {
			ps.close();
		}
	}

	// ---- repeat statements

	/** The cached statement of id for sql; a different text (or a closed statement) prepares it anew. */
	private Stmt stmt(String id, String sql) throws Exception {
		Stmt s = (Stmt) stmts.get(id);
		if (s != null && (!s.sql.equals(sql) || s.ps.isClosed())) {
			if (s.pending > 0 && !s.ps.isClosed()) executeBatch(id);
			removePstmt(id);
			s = null;
		}
		if (s == null) {
			s = new Stmt();
			s.sql = sql;
			s.ps = dba.getQueryHelper().getConnection().prepareStatement(sql);
			stmts.put(id, s);
		}
		return s;
	}

	/** A live ResultSet that the caller reads before the same id runs again, then closes. */
	public ResultSet executeRepeatQuery(String id, HashMap params) throws Exception {
		return repeatQuery(id, DBAssistant.sqlOf(id, params), DBAssistant.createParam(id, params));
	}

	public ResultSet executeRepeatQuery(String id, Object[] params) throws Exception {
		return repeatQuery(id, DBAssistant.sqlOf(id, null), params);
	}

	private ResultSet repeatQuery(String id, String sql, Object[] args) throws Exception {
		Stmt s = stmt(id, sql);
		try {
			s.ps.clearParameters();
			PreparedParameter.bindAll(s.ps, args);
			return s.ps.executeQuery();
		} catch (SQLException e) {
			throw wrap(id, e);
		}
	}

	public int executeRepeatUpdate(String id, HashMap params) throws Exception {
		return repeatUpdate(id, DBAssistant.sqlOf(id, params), DBAssistant.createParam(id, params));
	}

	public int executeRepeatUpdate(String id, Object[] params) throws Exception {
		return repeatUpdate(id, DBAssistant.sqlOf(id, null), params);
	}

	private int repeatUpdate(String id, String sql, Object[] args) throws Exception {
		Stmt s = stmt(id, sql);
		if (s.pending > 0) executeBatch(id);
		try {
			s.ps.clearParameters();
			PreparedParameter.bindAll(s.ps, args);
			return s.ps.executeUpdate();
		} catch (SQLException e) {
			throw wrap(id, e);
		}
	}

	/** Drops id's cached statement (its pending batch is discarded). */
	public void removePstmt(String id) throws Exception {
		Stmt s = (Stmt) stmts.remove(id);
		if (s != null) s.ps.close();
	}

	// ---- batches

	public void addBatch(String id, HashMap params, int batchCount) throws Exception {
		batch(id, DBAssistant.sqlOf(id, params), DBAssistant.createParam(id, params), batchCount);
	}

	public void addBatch(String id, Object[] params, int batchCount) throws Exception {
		batch(id, DBAssistant.sqlOf(id, null), params, batchCount);
	}

	public void addBatch(String id, String sql, Object[] params, int batchCount) throws Exception {
		batch(id, sql, params, batchCount);
	}

	/** Queues one statement; the batch of id is sent when batchCount statements are pending. */
	private void batch(String id, String sql, Object[] args, int batchCount) throws Exception {
		Stmt s = stmt(id, sql);
		PreparedParameter.bindAll(s.ps, args);
		s.ps.addBatch();
		s.pending++;
		if (batchCount > 0 && s.pending >= batchCount) executeBatch(id);
	}

	/** Sends the pending batch of id; nothing pending is harmless. */
	public void executeBatch(String id) throws Exception {
		Stmt s = (Stmt) stmts.get(id);
		if (s == null || s.pending == 0) return;
		s.pending = 0;
		try {
			s.ps.executeBatch();
		} catch (SQLException e) {
			throw wrap(id, e);
		} finally {
			try {
				s.ps.clearBatch();
			} catch (Exception e) {
			}
		}
	}

	/** Sends every pending batch of this DAO, in the order the ids were first used. */
	public void executeBatchAll() throws Exception {
		ArrayList ids = new ArrayList(stmts.keySet());
		for (int i = 0; i < ids.size(); i++) executeBatch((String) ids.get(i));
	}

	/** The same kind of exception with the query id in front of the message. */
	private static SQLException wrap(String id, SQLException e) {
		String msg = "[" + id + "] " + e.getMessage();
		if (e instanceof BatchUpdateException) {
			return new BatchUpdateException(msg, e.getSQLState(), e.getErrorCode(), ((BatchUpdateException) e).getUpdateCounts(), e);
		}
		return new SQLException(msg, e.getSQLState(), e.getErrorCode(), e);
	}
}
