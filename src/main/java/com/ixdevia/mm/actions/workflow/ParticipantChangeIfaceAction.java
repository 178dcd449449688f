/*
 * Answers a participant-change call with a fixed result: RETURN is always the Integer 1, whatever
 * the input holds, and nothing is read or stored.
 */
package com.ixdevia.mm.actions.workflow;

import com.ixdevia.mm.actions.MMAction;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ParticipantChangeIfaceAction extends MMAction {

	public HashMap execute(HashMap in) throws Exception {
		
		HashMap outputHashMap = new LinkedHashMap();
    	
        try {
        	
        	outputHashMap.put("RETURN", new Integer("1"));
        	
            return outputHashMap;
        } catch (Exception e) {
            throw e;
        }
        
	}
}
