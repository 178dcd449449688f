/*
 * Reads the database, directory, Oracle bin, shell and driver settings from properties once at
 * construction and exposes them through getters. It logs them with the connect-string password
 * masked and sets Job's application date to today.
 */
package com.ixdevia.mm.batch.userinfo;

public class JobInit {

	public static final String PROP_FILE_NAME = "job.properties";

	public JobInit(){
		this.CONNECT_INFO 	= JobUtil.getProperty("db");
		this.APP_DIR      	= JobUtil.getProperty("dir");
		this.ORACLE_BIN_DIR = JobUtil.getProperty("orabin");
		// The value ends with a space so callers can append a program path directly, and a missing
		// property appears in it as the text null.
		this.SHELL_CMD		= JobUtil.getProperty("shellcmd") +" "+ JobUtil.getProperty("shellopt") +" " ;
		this.DRIVER			= JobUtil.getProperty("driver");

		System.out.println("CONNECT_INFO="+ (this.CONNECT_INFO == null ? null : this.CONNECT_INFO.replaceFirst("/[^@]*", "/****")) );
		System.out.println("APP_DIR="+ this.APP_DIR);
		System.out.println("ORACLE_BIN_DIR="+ this.ORACLE_BIN_DIR);
		System.out.println("DRIVER="+ this.DRIVER);

		Job.setAPP_DATE(JobUtil.getToday());
	}
	
	/**
	 * Initializers run before the constructor body, so the constructor always replaces these empty
	 * defaults, possibly with null.
	 */
	private String ORACLE_BIN_DIR = "";
	private String CONNECT_INFO   = "";
	private String APP_DIR        = "";
	private String SHELL_CMD      = "";

	private String DRIVER 		  = "";

	public String getORACLE_BIN_DIR(){ return ORACLE_BIN_DIR;    }
	public String getCONNECT_INFO(){    return CONNECT_INFO;        }
	public String getAPP_DIR(){ 	    return APP_DIR;             }

	public String getSHELL_CMD(){ return SHELL_CMD; }
	public String getDRIVER(){	return DRIVER;             }

}
