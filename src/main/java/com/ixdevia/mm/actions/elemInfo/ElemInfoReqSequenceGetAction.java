/*
 * Looks up one requirement sequence entry: a ModelSequenceRunner built from DAT_STRC_ID and the
 * DAO's DB assistant supplies the sequence handler, and that handler's getModelSequenceReq result
 * is returned under RESULT.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.structure.AbstractModelSequence;
import com.ixdevia.mm.server.structure.ModelSequenceRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 임시 요구사항 Sequence 목록 조회 (현재 또는 히스토리)
 * ElemInfoReqSequenceGetAction Action Class Description
 * 
 */

public class ElemInfoReqSequenceGetAction extends MMAction {

	public ElemInfoReqSequenceGetAction() {
	}

    public HashMap execute(HashMap in) throws Exception {
   		HashMap outputHashMap = new LinkedHashMap();
        CommonDAO dao = new CommonDAO();
        try { 
        	// The handler runs on the DAO's DB assistant, so dao must stay open until the query
        	// returns.
        	AbstractModelSequence modelSequence = (new ModelSequenceRunner((String)in.get("DAT_STRC_ID"), dao.getDBAssistant())).getModelSequence();
    		genOutputHash(outputHashMap, modelSequence.getModelSequenceReq(in), "RESULT");
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
        	// Close errors are swallowed so they cannot replace an exception already thrown from
        	// the try block.
        	try{if(dao    != null) dao.close();}catch(Exception ex){}
        }
        return outputHashMap;
    }

}
