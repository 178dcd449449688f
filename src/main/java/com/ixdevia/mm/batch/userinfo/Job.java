package com.ixdevia.mm.batch.userinfo;

import java.io.File;

/**
 *  >>> 사용하는 디렉토리 정보.
 *  - APP_DIR/data     : 작업을 처리하는 대상이 되는 파일이 존재하는 디렉토리.
 *  - APP_DIR/pgm/bad  : sqlldr에서 로딩 처리 중 정상적으로 로딩되지 못한 Record를 bad파일 생성하는 디렉토리.
 *  - APP_DIR/pgm/ctl  : 실제 sqlldr을 수행할 수 있도록 생성된 ctl 파일이 있는 디렉토리. 
 *  - APP_DIR/pgm/log  : sqlldr 수행에 대한 로그 파일이 존재하는 디렉토리.
 *  - APP_DIR/pgm/sql  : sqlplus를 연결하여 수행할 sql 파일이 존재하는 디렉토리.
 *  - APP_DIR/complete : 년월별 완료 디렉토리의 상위 디렉토리.
 *  - APP_DIR/complete/년월 : 작업이 완료된 대상 파일이 이동되는 디렉토리.
 *   
 *  >>> 이 클래스를 수행하기 위한 사전 준비 사항 및 환경 설정.
 * - job.properties 존재.
 * - APP_DIR 정보를 job.properties 중 dir 키를 갖는 값으로 설정한다.
 * - ORACLE_BIN_DIR 정보를 job.properties 중 orabin 값으로 설정.
 * - db 접속 설정  : 예) user/password@sid
 * - Java실행 home 서버   
 * - oracle binaary Home
 * - java 경로 classpath 설정. 
 * - 개발,운영별로 환경설정.
 */
public class Job 
{
	/**
	 * Static fields initialize in textual order, so this must stay first: every configuration
	 * field below reads from it.
	 */
	static JobInit o = new JobInit(); 
	
	public static final String PROP_FILE_NAME = "job.properties";
	
	/**
	 * JobUser appends "sqlplus" or "sqlldr" directly to this value, so the configured orabin must
	 * end with a path separator.
	 */
	private static String ORACLE_BIN_DIR = o.getORACLE_BIN_DIR();
	private static String CONNECT_INFO   = o.getCONNECT_INFO();
	private static String APP_DIR        = o.getAPP_DIR();
	/**
	 * Ends with a space, so callers place the Oracle binary path straight after it.
	 */
	private static String SHELL_CMD      = o.getSHELL_CMD();	
	private static String DRIVER 		 = o.getDRIVER();
	
	/**
	 * Built once from APP_DIR at class load; setAPP_DIR later changes neither these paths nor the
	 * Files derived from them.
	 */
	private static String PGM_DIR    = APP_DIR +"/pgm";
	private static String DATA_DIR   = APP_DIR +"/data";
	 
	public static final String EXT_DAT     =".DAT";
	public static final String EXT_CTL     = ".ctl";
    public static final String EXT_BAT     = ".bat";
    public static final String EXT_SH      = ".sh";
    public static final String EXT_SQL     = ".sql";
    public static final String EXT_LOG     = ".log";
    public static final String EXT_BAD     = ".bad";
	
	/*  job 완료 처리 구분을 위한 파일 정보  */
	private static File FILE_JOB_START       = new File(DATA_DIR  +"/EDW_D_DU210_MWS.END");
	
	/*  대상 데이터 파일 정보  */
	private static File FILE_EDW_ORGZ        = new File(DATA_DIR   +"/EDW_D_DU126_MWS"+ EXT_DAT);
	private static File FILE_EDW_PERS        = new File(DATA_DIR   +"/EDW_D_DU210_MWS"+ EXT_DAT);
	private static File FILE_EDW_PPOS        = new File(DATA_DIR   +"/EDW_D_DU215_MWS"+ EXT_DAT);
	private static File FILE_EDW_FDIV        = new File(DATA_DIR   +"/EDW_D_DU222_MWS"+ EXT_DAT); 
	private static File FILE_EDW_OFDU        = new File(DATA_DIR   +"/EDW_D_DU214_MWS_2"+ EXT_DAT); 
	
	private static File FILE_PMS_PERS    	 = new File(DATA_DIR   +"/____"+ EXT_DAT);
	
	/*  erorr 파일 정보  */
	private static File FILE_SQLLDR_CTRL_ERROR= new File(PGM_DIR+"/SQLLDR_CTRL_ERROR");
	private static File FILE_SQLLDR_LOAD_ERROR= new File(PGM_DIR+"/SQLLDR_LOAD_ERROR");
	
	/*  완료디렉토리에 대한 처리 정보  */
	private static String APP_DATE           = JobUtil.getToday();
	/**
	 * setCOMPLETE_DIR replaces only this string; COMPLETE_DIR_YYMM keeps the value built here.
	 */
	private static String COMPLETE_DIR       = APP_DIR +"/complete"; // 년월별 완료 디렉토리의 상위 디렉토리.
	
	/**
	 * The first six characters of the yyyyMMdd date give yyyyMM. This is fixed at class load, so
	 * setAPP_DATE later does not move it.
	 */
	private static String COMPLETE_DIR_YYMM  = COMPLETE_DIR   +"/"+ APP_DATE.substring(0, 6); // 작업완료대상데이터 파일이 이동되는 디렉토리.
	
	/* sqlplus 언어 및 sqlldr 문자셋 정보 */
	public static final String SQL_PLUS_LENG = "KO";
	public static final String SQLLDR_CHARSET = "CHARACTERSET KO16MSWIN949";
	
	/* sqlldr 작업을 위한 기본 정보  */
	public static final String DELIM       = "^|";
	public static final String MPNO        = "";
	public static final String SQLLDR_MODE = "REPLACE"; 

	/* 로그 디렉토리 */
	private static String SQL_LOG_DIR     = PGM_DIR + "/log"; 
	private static String SQL_BAD_DIR	  = PGM_DIR + "/bad"; 
	
	private static String SQLLDR_LOG_QUERY= PGM_DIR + "/sqlldr_log_query"; 
	private static String EXEC_PROC_QUERY= PGM_DIR + "/sql_exec_proc.sql "; 

	private static File FILE_EXEC_PROC_QUERY = new File( EXEC_PROC_QUERY);
	private static File FILE_SQLLDR_LOG_QUERY = new File(SQLLDR_LOG_QUERY);

	/*  Getter, Setter  */
	public static String getCONNECT_INFO(){	return CONNECT_INFO;		}
	public static String getAPP_DIR(){		return APP_DIR;             }
	public static String getORACLE_BIN_DIR(){ return ORACLE_BIN_DIR;    }

	public static File getFILE_JOB_START(){ return FILE_JOB_START;      }
	public static File getFILE_EDW_ORGZ(){  return FILE_EDW_ORGZ;     }
	public static File getFILE_SQLLDR_LOG_QUERY(){  return FILE_SQLLDR_LOG_QUERY;     }
	/**
	 * Replaces the File returned by the getter; SQLLDR_LOG_QUERY, the path string, stays
	 * unchanged.
	 */
	public static void setFILE_SQLLDR_LOG_QUERY(File file){   FILE_SQLLDR_LOG_QUERY = file; } 

	public static File getFILE_EDW_PERS(){  return FILE_EDW_PERS;       }
	public static File getFILE_EDW_PPOS(){  return FILE_EDW_PPOS;       }
	public static File getFILE_PMS_PERS(){  return FILE_PMS_PERS;       }
	public static File getFILE_SQLLDR_CTRL_ERROR(){ return FILE_SQLLDR_CTRL_ERROR;  }
	public static File getFILE_SQLLDR_LOAD_ERROR(){ return FILE_SQLLDR_LOAD_ERROR;  }
	public static File getFILE_EXEC_PROC_QUERY(){ return FILE_EXEC_PROC_QUERY;  }   
	public static File getFILE_EDW_FDIV() {     return FILE_EDW_FDIV;             }
	public static File getFILE_EDW_OFDU() {     return FILE_EDW_OFDU;             }

	public static String getCOMPLETE_DIR_YYMM(){	return COMPLETE_DIR_YYMM; 	}

	public static String getSQL_LOG_DIR(){	return SQL_LOG_DIR; 	}
	public static String getSQL_BAD_DIR(){	return SQL_BAD_DIR; 	}
	
	public static String getAPP_DATE(){     return APP_DATE;            }
	/**
	 * Changes only what getAPP_DATE returns; COMPLETE_DIR_YYMM is not recomputed.
	 */
	public static void   setAPP_DATE(String appDate){      APP_DATE = appDate;            }

	public static String getCOMPLETE_DIR() {return COMPLETE_DIR;        }
	public static void setCOMPLETE_DIR(String completeDir) {COMPLETE_DIR = completeDir;        }

	public static String getPGM_DIR(){      return PGM_DIR;             }
	public static String getDATA_DIR(){      return DATA_DIR;           }

	public static String getSHELL_CMD() {	return SHELL_CMD;		}
	public static String getDRIVER(){	return DRIVER;             }

	/**
	 * Only APP_DIR changes; PGM_DIR, DATA_DIR and every File above keep the old base directory.
	 */
	public static void setAPP_DIR(String dir){	APP_DIR = dir;             }

}
