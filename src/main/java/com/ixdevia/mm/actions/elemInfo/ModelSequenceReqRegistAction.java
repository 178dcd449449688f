/*
 * Registers a model run request through the model sequence chosen for DAT_STRC_ID, and returns
 * RESULT 1 when registration completes. Errors are printed and rethrown.
 */
package com.ixdevia.mm.actions.elemInfo;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.structure.AbstractModelSequence;
import com.ixdevia.mm.server.structure.ModelSequenceRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
* 모델 수행 요청
*/
public class ModelSequenceReqRegistAction extends MMAction {
    public HashMap execute(HashMap in) throws Exception {
        HashMap outputHash = new LinkedHashMap();
        CommonDAO dao = new CommonDAO();
        try{
					// The runner picks the sequence from DAT_STRC_ID and works on this DAO's DB
					// assistant.
					AbstractModelSequence modelSequence = new ModelSequenceRunner((String)in.get("DAT_STRC_ID"), dao.getDBAssistant()).getModelSequence();
					modelSequence.registModelSequenceReq(in);
				
					outputHash.put("RESULT", new Integer("1"));
				}catch(Exception e){
						e.printStackTrace();
						throw e;
				}finally{
						// Errors from close are ignored, so they cannot hide the outcome of
						// registration.
						try{if(dao != null) dao.close();}catch(Exception e){}
				}	
        return outputHash;
    }
}
