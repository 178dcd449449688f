/*
 * Runs one request through a new NewUTWRELWorkItem's addReq inside a DAO transaction: it commits
 * on success, rolls back and rethrows on any exception, and closes the DAO in every case.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.workflow.impl.NewUTWRELWorkItem;

import java.util.HashMap;

/**
 * 단어 연관관계 등록 요청
 */
public class UTWRelRequestAction extends MMAction {

    /**
     *
     * @param in Request parameter
     * @return Result parameter
     * @throws Exception Exception
     */
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();

        CommonDAO dao = new CommonDAO();
        try {
            dao.begin();

            NewUTWRELWorkItem item = new NewUTWRELWorkItem();

            HashMap[] result = item.addReq(in, dao.getDBAssistant());
            // A null result leaves the returned map empty; otherwise genOutputHash stores the rows
            // under the RETURN key.
            if (result != null) {
                genOutputHash(outputHash, result, "RETURN");
            }

            dao.commit();
        } catch (Exception e) {

            dao.rollback();
            e.printStackTrace();
            // Rethrowing after the rollback lets the caller see the failure rather than an empty
            // result.
            throw e;

        } finally {

            if (dao != null) {
                dao.close();
            }

        }

        return outputHash;
    }

}
