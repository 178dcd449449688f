/*
 * Per-item workflow callbacks: they create request entries, check editability, and handle final
 * approval, denial and in-approval transitions for the given target arrays.
 */
package com.ixdevia.mm.server.workflow;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

public interface IWorkItem {
	
	public HashMap[] addReq(String trgId,HashMap derbyObj,DBAssistant dba) throws Exception;
	
	public boolean isEditable( String updId, HashMap parameters) throws Exception;
	
	public void lastApprove(String[][] target) throws Exception;
	public HashMap[] lastApprove (String[][] target,DBAssistant dba) throws Exception;
	public void deny(String[][] target) throws Exception;
	public void inApproval(String[][] target) throws Exception;

}
