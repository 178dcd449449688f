/*
 * Carries the cause plus the target type and id of the approval detail whose processing failed.
 */
package com.ixdevia.mm.server.workflow;

public class WorkItemException extends Exception {
	String type;
	String id;
	public WorkItemException(String type, String id, Exception e){
		super(e);
		this.type = type;
		this.id = id;
	}
	public String getTrgType() {
		return type;
	}
	public String getTrgId() {
		return id;
	}
}
