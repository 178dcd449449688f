/*
 * Returns the variable-column value history for a column physical name under
 * ELEM-VAR-COL-VAL-HIST. Returning inside try still runs finally, so the DAO is closed on every
 * path.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TelemvarcolvalhistDAO;

import java.util.HashMap;

/**
* 컬럼 물리명으로 가변컬럼 값 이력을 가져온다.
*/
public class ElemVarColValHistoryGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();                                      // 결과 HashMap

        TelemvarcolvalhistDAO dao = new TelemvarcolvalhistDAO();
        
        try {
            genOutputHash(outputHash, dao.findElemVarColValHistByColPhscNm(in), "ELEM-VAR-COL-VAL-HIST");

            return outputHash;
        } finally {
            dao.close();
        }
    }
}
