// Stand-in for the jspeed framework (jspeed.base.dao), written from its callers in this project.
package jspeed.base.dao;

import java.io.Serializable;

/** Base of the project's value models; no member of it is used, ScheduleModel goes into a Quartz JobDataMap. */
public class BaseModel implements Serializable {
	public BaseModel() {
	}
}
