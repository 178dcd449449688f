/*
 * Captures one moment when the object is built and formats that same moment as a yyyyMMdd date or
 * an HHmmss time, so both getters on one instance agree.
 */
package com.ixdevia.mm.batch.userinfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JobDateTime 

{
    SimpleDateFormat formatter;
    Date curDateTime;
    String curDate;
    String curTime;

    public JobDateTime(){
	curDateTime = new Date();
    }    

    public String getCurDate(){		
	formatter = new SimpleDateFormat("yyyyMMdd");
	curDate = formatter.format(curDateTime);
	return curDate;
    }

    public String getCurTime(){		
	formatter = new SimpleDateFormat("HHmmss");
	curTime = formatter.format(curDateTime);
	return curTime;
    }

    public static void main (String[] args) {
    }
}
