/*
 * Contract for the work a scheduled job runs, stops and reports a count for.
 */
package com.ixdevia.mm.server.schedule;

public interface IMMJobNode{
	public void run(ScheduleModel info) throws Exception; 
	public void interrupt();
	public long getCheckCount();
}
