/*
 * Loads three EDW extract files one after another. For each file, sqlldr fills a staging table
 * using a control file generated from a template, and then a stored procedure named after the
 * target table is called. loadData stores the per-load fields through setJobWorkVar, and
 * loadTmpTable and loadTgtTableProc read them, so these must run in that order. Each outcome of
 * loadTmpTable ends in jobEnd, which archives the data file under a timestamped name and writes
 * status files for the Y/N error flags.
 */
package com.ixdevia.mm.batch.userinfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class JobUser 
{
	private String appDate;
	private String appTime;
	private String endDate;
	private String endTime;

	private String dataFileName;
	private String tempTable;
	private String targetTable;
	private String workName;
	private String pgmID;

	private File dataFile;
	private File ctrlFile;
	private File ctrlFileBat;
	private File sqlFile;
	
	File dir;
	
	/**
	 * These are set to Y when the control template is missing or sqlldr fails, and jobEnd writes a
	 * status file for each flag that is Y. Nothing in this class sets them back to N, so once set
	 * they are written again at every later load.
	 */
	String SQLLDR_CTRL_ERROR = "N";
	String SQLLDR_LOAD_ERROR = "N";

	/* sqlldr을 실행하기 위한 파라미터 정보 */
	String SQLLDR_PARAMS = "";
	String ETC_ARGS = "";

	String READSIZE = "";

	File logFile;
	File badFile;

	public void execute() 
	{	 
		/* 실행일자, 실행시간 설정 */
		JobDateTime jdt = new JobDateTime();
		appDate = jdt.getCurDate();
		appTime = jdt.getCurTime();
		Job.setAPP_DATE(appDate);
		System.out.println("# 실행일자 : "+ appDate);
		System.out.println("# 실행시간 : "+ appTime);

		// The directories are created before any load because the log, bad and archive files are
		// written into them.
		mkDir(Job.getCOMPLETE_DIR());
		mkDir(Job.getCOMPLETE_DIR_YYMM());
		mkDir(Job.getSQL_LOG_DIR());
		mkDir(Job.getSQL_BAD_DIR());
		
		/* 임시테이블에  데이터를 로딩하고 대상 테이블에 반영하는 작업 */
		
		this.loadData(Job.getFILE_EDW_PPOS(),"EDW_D_DU215_MWS", "MM_INF_EDW_PPOS", "C_CD","ETL", "사용자 - 직원직위 정보");
		this.loadData(Job.getFILE_EDW_ORGZ(),"EDW_D_DU126_MWS","MM_INF_EDW_ORGZ","C_DEP_INFO","ETL", "사용자 - 조직 정보");
		this.loadData(Job.getFILE_EDW_PERS(),"EDW_D_DU210_MWS","MM_INF_EDW_PERS","C_USER","ETL", "사용자 - 직원인사 정보");
	}

	 
	/** 
	 * 실제 대상 테이블에  데이터를 전송하는 프로시저를 실행하는 작업 
	 * 
	 * 로딩된 임시테이블을 이용하여 대상테이블 로드를 숫행
	 * 
	 * */
	
	private void loadData(File f, String src, String tmp,String tgt, String job, String desc)
	{
		// The existence test uses f, but the file actually loaded and archived is built from src
		// in setJobWorkVar.
		if(f.exists()){    
			System.out.println("# ");
			System.out.println("# "+ desc);
			System.out.println("# 소스 데이터 : "+ src);
			System.out.println("# 임시 테이블 : "+ tmp);
			System.out.println("# 실제 테이블 : "+ tgt);
			System.out.println("# 작업명      : "+ job);
			System.out.println("# ");
			
			// This call must come first because it sets the fields both following steps read. The
			// merge procedure is called even when loadTmpTable ended with a control or load error.
			setJobWorkVar(src, tmp, tgt, job);
			loadTmpTable();
			loadTgtTableProc();
			
		}else {
			System.out.println("# "+ f.getAbsolutePath() +" is not found !!");
		}
	}
	
	/**
	 * call 프로시저를 실행한다.
	 * 
	 * 프로시저이름 규칙은 'PROC_IF_'+ targetTable + '_MERGE()'
	 */
	
	private void loadTgtTableProc()
	{
		Connection con = null;
		CallableStatement cs = null;
		
		try {
			Class.forName("oracle.jdbc.driver.OracleDriver");
			// The URL comes from Job's driver setting, and the account is fixed here instead of
			// taken from CONNECT_INFO.
			con = DriverManager.getConnection(Job.getDRIVER(), "meta", "<DB_PASSWORD>" );
			
			// For targetTable C_USER this calls PROC_IF_C_USER_MERGE().
			String proc = "PROC_IF_"+ targetTable +"_MERGE()";
			
			cs =  con.prepareCall("{call "+ proc + "}");
			cs.execute();
			con.commit();
		}catch(Exception e){
			// The exception is only printed, so a failed merge does not stop the next load.
			e.printStackTrace();
			System.out.println(e.getMessage());
		}finally{
			try { if (cs != null) cs.close(); } catch (SQLException e) {}
			try { if (con != null) con.close(); } catch (SQLException e) {}
		}
		
	}
		

	/**
	 * This runs the same merge another way: it writes an EXEC line to a script file and feeds that
	 * file to sqlplus through the shell.
	 */
	private void loadTgtTable() 
	{
		if(Job.getFILE_EXEC_PROC_QUERY().exists()){ 
			Job.getFILE_EXEC_PROC_QUERY().delete();
		}			
			
		JobUtil o = new JobUtil();

		String proc =  "EXEC PROC_IF_"+ targetTable+"_MERGE();";

		o.makeExecProcFile(Job.getFILE_EXEC_PROC_QUERY(), proc);

		String cmd = Job.getSHELL_CMD()+ Job.getORACLE_BIN_DIR() +"sqlplus "+ Job.getCONNECT_INFO() +" < "+ Job.getFILE_EXEC_PROC_QUERY().getPath();
		System.out.println("cmd+++>"+ cmd.replaceFirst("(sqlplus [^/ ]*)/[^@ ]*", "$1/****"));
		o.executeCommand(cmd);
	}

	/**
	 * sqlldr을 이용한 임시테이블 데이터 로딩
	 */
	private void loadTmpTable() 
	{	
		// Each load takes a fresh timestamp, so its log, bad and archive names differ from those
		// of the previous load.
		JobDateTime jdt = new JobDateTime();
		appDate = jdt.getCurDate();
		appTime = jdt.getCurTime();

		System.out.println("# ");
		System.out.println("# 시작일자 : "+ appDate);
		System.out.println("# 시작시간 : "+ appTime);
		System.out.println("# ");

		
		//1.이전 작업에서 성공되었는지에 대한 상태정보 파일을 삭제한다.
		if( Job.getFILE_SQLLDR_CTRL_ERROR().exists())  Job.getFILE_SQLLDR_CTRL_ERROR().delete(); // ERROR 파일 삭제.
		if( Job.getFILE_SQLLDR_LOAD_ERROR().exists())  Job.getFILE_SQLLDR_LOAD_ERROR().delete(); // ERROR 파일 삭제.
		// Removing it means only a control file generated for this load can exist at that path.
		if( ctrlFile.exists())        ctrlFile.delete();

		System.out.println("# CTRL_FILE_BAT : "+ ctrlFileBat.getName() );
		// Without the template, the data file is archived and the control error is recorded, and
		// sqlldr is not run.
		if( !ctrlFileBat.exists()){   
			jobSqlldrCtrlEnd();
			return;
		}else{
			JobUtil ctl = new JobUtil();
			System.out.println("# ---> "+ ctrlFileBat.getName() );
			System.out.println("# ---> "+ ctrlFile.getName() );
			System.out.println("# ---> "+ dataFile.getName() );
			System.out.println("# ---> "+ tempTable );
			System.out.println("# ");
			// Builds ctrlFile from the template, the data file and the staging table name.
			ctl.makeCtlFile(ctrlFileBat, ctrlFile, dataFile, tempTable);
		}

		// This must come before the parameter string, which reads the logFile, badFile and
		// ETC_ARGS values set here.
		setParamSqlldr();
		SQLLDR_PARAMS  = " userid="+ Job.getCONNECT_INFO();
		SQLLDR_PARAMS += " control='"+ ctrlFile.getPath()+"'";
		SQLLDR_PARAMS += " log='"+ logFile.getPath() +"'";
		SQLLDR_PARAMS += " bad='"+ badFile.getPath() +"'";
		SQLLDR_PARAMS += ETC_ARGS;

		System.out.println("# sqlldr param : "+ SQLLDR_PARAMS.replaceFirst("(userid=[^/ ]*)/[^@ ]*", "$1/****"));
		System.out.println("# ");
		/**	
		 * java에서 명령어를 수행하고 리턴받는 값에 따라서 수행여부를 판단한다.
		 */
		JobUtil o = new JobUtil();
		int errlevel = 0;
		String cmd = Job.getSHELL_CMD()+ Job.getORACLE_BIN_DIR() +"sqlldr "+ SQLLDR_PARAMS;
		System.out.println("# sqlldr cmd : "+ cmd.replaceFirst("(userid=[^/ ]*)/[^@ ]*", "$1/****"));

		errlevel = o.executeCommand(cmd); // sqlldr 실행.

		jdt = new JobDateTime();
		endDate = jdt.getCurDate();
		endTime = jdt.getCurTime();

		System.out.println("# 종료일자 : "+ endDate);
		System.out.println("# 종료시간 : "+ endTime);
		System.out.println("# ");

		System.out.println("SQLLDR_ERRORLEVEL : "+ errlevel);

		// A result of 0 archives normally, and any other value also sets the load error flag.
		if(errlevel ==0) {
			jobEnd();
		} else {
			jobSqlldrLoadEnd();
		}
	} 

	/**
	 * For source EDW_D_DU210_MWS with date D and time T, this gives EDW_D_DU210_MWS_D_T.log in the
	 * log directory and EDW_D_DU210_MWS_D_T.bad.log in the bad directory.
	 */
	private void setParamSqlldr()   
	{  
		logFile = new File(Job.getSQL_LOG_DIR() + "/" + dataFileName +"_"+ appDate +"_"+ appTime +".log");
		badFile = new File(Job.getSQL_BAD_DIR() + "/" + dataFileName +"_"+ appDate +"_"+ appTime +".bad"+ ".log" );

		// errors=3 lets sqlldr reject up to three rows before it stops, and skip=0 starts at the
		// first record.
		ETC_ARGS = " errors=3";
		ETC_ARGS += " skip=0"; // default
	}

	private void jobSqlldrLoadEnd() {
		System.out.println("##########:job_sqlldr_load_end");
		SQLLDR_LOAD_ERROR = "Y";
		jobEnd();
	}

	private void jobSqlldrCtrlEnd() {
		System.out.println("##########:job_sqlldr_ctrl_end");
		SQLLDR_CTRL_ERROR = "Y";
		jobEnd();
	}

	private void jobEnd() 
	{
		/** 
		 * 작업 대상 파일을 년월별 완료 디렉토리로 이동하고, 오류가 있으면 오류 상태 파일을 기록한다.  */

		if (dataFile.exists()) { 
			// The archived name keeps the load's start timestamp, for example EDW_D_DU210_MWS_D_T
			// followed by Job.EXT_DAT in the year-month directory. If the data file is already
			// gone, only the status files are written.
			moveFile( dataFile.getPath(), 
					Job.getCOMPLETE_DIR_YYMM()+ "/" + dataFileName +"_"+ appDate +"_"+ appTime+ Job.EXT_DAT);
		}		
		System.out.println(" MOVE "+ dataFileName );
		if (SQLLDR_CTRL_ERROR.equals("Y")){ 
			writeErr(Job.getFILE_SQLLDR_CTRL_ERROR(), SQLLDR_CTRL_ERROR);
		}
		if (SQLLDR_LOAD_ERROR.equals("Y")){ 
			writeErr(Job.getFILE_SQLLDR_LOAD_ERROR(), SQLLDR_LOAD_ERROR);
		}
	}

	/**
	 * Writes the flag value as the file's whole content. An IO failure ends the JVM with status 1,
	 * so the remaining loads do not run.
	 */
	private void writeErr (File f, String s) 
	{
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(f));
			out.write(s);
			out.close();
		}catch (IOException e) {
	          System.err.println(e);
	          System.exit(1);
	        }
	}

	/**
	 * 하나의 배치작업에 대한 작업환경을 구성.
	 * 관련  정보 : 데에터 파일, 컨트롤 파일, SQL파일 정보사용.
	 */

	private void setJobWorkVar(String dataFileName, String tempTable, String targetTable,
			String workName)
	{
		this.dataFileName = dataFileName;
		this.tempTable    = tempTable;
		this.targetTable  = targetTable;
		this.workName     = workName;
		this.pgmID        = targetTable +"";
		
		// For source EDW_D_DU210_MWS and staging table MM_INF_EDW_PERS, the paths are
		// DATA_DIR/EDW_D_DU210_MWS.DAT, the template PGM_DIR/MM_INF_EDW_PERS with no extension,
		// and the generated PGM_DIR/ctl/MM_INF_EDW_PERS.ctl. sqlFile is only printed.
		this.dataFile   = new File(Job.getDATA_DIR()   + "/"+ dataFileName + ".DAT"); //EDW데이터  파일.
		this.ctrlFile   = new File(Job.getPGM_DIR() +"/ctl/"  + tempTable + ".ctl"); 
		this.ctrlFileBat= new File(Job.getPGM_DIR() + "/"  + tempTable ); 
		this.sqlFile    = new File(Job.getPGM_DIR() +"/sql/" + tempTable + ".sql");

		System.out.println("# ");
		System.out.println("# PGM_ID     : "+ pgmID);
		System.out.println("# 데이터 파일     : "+ dataFile.getName() +"(" + dataFile.getPath()+")" );
		System.out.println("# CTRL생성파일 : "+ ctrlFileBat.getName() +"(" + ctrlFileBat.getPath()+")");
		System.out.println("# CTRL   파일  : "+ ctrlFile.getName() +"(" + ctrlFile.getPath()+")" );
		System.out.println("# SQL    파일  : "+ sqlFile.getName() +"(" + sqlFile.getPath()+")" );
		System.out.println("# ");
	}

	private void moveFile(String src, String dst)
	{
		// copyFile swallows IOException, so the source is deleted only if the copy has its full size.
		copyFile(src, dst);
		File f = new File(src);
		File d = new File(dst);
		if (d.exists() && d.length() == f.length()) f.delete();
	}

	/**
	 * The copy is done in one transferFrom call, and FileOutputStream creates or truncates dst.
	 * Errors are printed, not thrown.
	 */
	private void copyFile(String src, String dst)
	{
		FileChannel srcChannel = null;
		FileChannel dstChannel = null;
		try {
			System.out.println("src="+ src);
			System.out.println("dst="+ dst);

			srcChannel = new FileInputStream(src).getChannel();
			dstChannel = new FileOutputStream(dst).getChannel();
			dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try { if (srcChannel != null) srcChannel.close(); } catch (IOException e) {}
			try { if (dstChannel != null) dstChannel.close(); } catch (IOException e) {}
		}
	}

	/**
	 * mkdir creates only the last path element and its result is ignored, so a directory whose
	 * parent is missing is silently not created.
	 */
	private void mkDir(String d)
	{
		dir = new File(d);
		if(!dir.exists()){
			dir.mkdir();
		}
	}
}
