package com.ixdevia.mm.common.util;

import com.ixdevia.mm.batch.userinfo.JobUtil;

/**
 * Date helper for the UPD_DT/REQ_DT/START_DT/END_DT columns.
 */
public class DateUtil {

	/**
	 * 현재시간 (yyyyMMddHHmmss)
	 */
	public static String getToday() {
		return JobUtil.getToday();
	}
}
