/*
 * Returns fidelity-check error counts taken from the check log for a data structure, under
 * FIDELITY-COUNT. When no START_DT is given, it defaults to the last recorded start of the check.
 */
package com.ixdevia.mm.actions.check;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.check.CheckDAO;

import java.util.HashMap;

/**
 * <pre>
 * 요소타입별 정합성 체크 오류(로그) 건수
 *
 * </pre>
 */
public class FidelityTargetTypeFromLogGetAction extends MMAction {
    public java.util.HashMap execute(java.util.HashMap in) throws Exception {
        java.util.HashMap outputHash = new java.util.HashMap();
        CheckDAO dao = new CheckDAO();

        try {
        // START_DT - null시 마지막 수행일시로
            if(in.get("START_DT")==null) {
                // This fills in START_DT only when the key is absent, so the log count below
                // always has a start date to filter on.
                in.put("START_DT", dao.getLastStartDateFidelityCheckByDatStrId(in));
            }

            genOutputHash(outputHash, dao.countFidelityCheckFromLogByDatStrId(in), "FIDELITY-COUNT");
        } finally {
        	dao.close();
        }
        return outputHash;
    }
}
