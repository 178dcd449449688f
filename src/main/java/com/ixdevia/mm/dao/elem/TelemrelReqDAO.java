/*
 * Data access for relation rows tied to a request, keyed under mm.TelemrelReqDAO. Apart from
 * single keyed inserts, deletes, a copy and a lookup, rows are either queued with insertAddBatch
 * and sent by insertExecuteBatch, or written one at a time by insertRepeatIgnoreException after it
 * flushes the pending batch.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import java.sql.BatchUpdateException;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

public class TelemrelReqDAO extends CommonDAO {

    static long maxSeq = -1;

    public TelemrelReqDAO() throws Exception {
        super();
    }

    public TelemrelReqDAO(DBAssistant _dba) throws Exception {
        super(_dba);
    }

    public int insert(HashMap _p) throws Exception {
        return executeUpdate("mm.TelemrelReqDAO.insert", _p);
    }

    public int insertChildFromRel(HashMap _p) throws Exception {
        return executeUpdate("mm.TelemrelReqDAO.insertChildFromRel", _p);
    }

    public int insertIncludeChildFromRel(HashMap _p) throws Exception {
        return executeUpdate("mm.TelemrelReqDAO.insertIncludeChildFromRel", _p);
    }

    public int deleteByAttributeRef(String _reqId, String _ref) throws Exception {
        // Bind order is request id, then ref.
        return executeRepeatUpdate("mm.TelemrelReqDAO.deleteByAttributeRef",
                new String[]{_reqId, _ref});
    }

    public int deleteIncludeChild(HashMap _p) throws Exception {
        int row = executeRepeatUpdate("mm.TelemrelReqDAO.deleteIncludeChild", _p);

        return row;
    }

    public void insertAddBatch(String _parent, String _child, int _level, String _physicalYn,
                               String _time) throws Exception {
        try {
            // Five binds in the order child, parent (null becomes "0"), level, physicalYn, time.
            // There is no seq value, unlike TelemrelDAO.insertAddBatch.
            addBatch("mm.TelemrelReqDAO.insert", new String[] {
                    _child, StringHelper.nvl(_parent, "0"), new Integer(_level).toString(),
                    _physicalYn, _time,
            }, this.getDefaultBatchCount());
        } catch (BatchUpdateException e) {
            throw e;
        }
    }

    /**
     * No existence check is made before the insert. A failure of the pending batch is thrown, as
     * the rows queued before are lost with it; only a failure of this row's own insert is dropped
     * without logging.
     */
    public void insertRepeatIgnoreException(String _parent, String _child, int _level,
                                    String _physicalYn, String _time) throws Exception {
        // 대기 중인 배치를 먼저 실행한 뒤 이 행을 직접 추가한다.
        executeBatch("mm.TelemrelReqDAO.insert");
        try {
            // Uses the same key and bind order as insertAddBatch, so a row written here matches a
            // batched one.
            executeRepeatUpdate("mm.TelemrelReqDAO.insert",
                    new String[] {
                            _child, StringHelper.nvl(_parent, "0"), new Integer(_level).toString(),
                            _physicalYn, _time,
                    });
        } catch (Exception ignored) {
        }
    }

    public void insertExecuteBatch() throws Exception {
        // Sends any rows queued by insertAddBatch, so call it after the last of them.
        executeBatch("mm.TelemrelReqDAO.insert");
    }

    public int deleteByReqDt(HashMap _p) throws Exception {
        return executeUpdate("mm.TelemrelReqDAO.deleteByReqDt", _p);
    }

    public int deleteByReqDtEleminfoid(HashMap _p) throws Exception {
        return executeUpdate("mm.TelemrelReqDAO.deleteByReqDtEleminfoid", _p);
    }

    public int deleteByReqDtPareleminfoid(HashMap _p) throws Exception {
        return executeUpdate("mm.TelemrelReqDAO.deleteByReqDtPareleminfoid", _p);
    }

    public int deleteFromGrp(HashMap _p) throws Exception {
        return executeUpdate("mm.TelemrelReqDAO.deleteFromGrp", _p);
    }

    public CacheResultSet findAllByReqList(HashMap _p) throws Exception {
        return executeQuery("mm.TelemrelReqDAO.findAllByReqList", _p);
    }

    public int copyByelemtpid(HashMap _p) throws Exception {
        return executeUpdate("mm.TelemrelReqDAO.copyByelemtpid", _p);
    }
}
