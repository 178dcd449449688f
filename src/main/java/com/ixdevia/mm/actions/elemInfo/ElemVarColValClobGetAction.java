/*
 * Looks up variable-column values by the column physical name in the input map and returns them as
 * RESULT; the DAO is closed in finally even when the query fails.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.elem.TelemvarcolvalDAO;

import java.util.HashMap;

/**
* 컬럼 물리명으로 가변컬럼 값을 가져온다.
*/
public class ElemVarColValClobGetAction extends MMAction {

    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new HashMap();                                      // 결과 HashMap

        TelemvarcolvalDAO dao = new TelemvarcolvalDAO();

        try {
            genOutputHash(outputHash, dao.findElemVarColValByColPhscNm(in), "RESULT");

            return outputHash;
        } finally {
            dao.close();
        }
    }
}
