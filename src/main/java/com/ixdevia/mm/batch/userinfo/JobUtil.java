/*
 * Helpers for a batch job: writing a script file, building an Oracle SQL*Loader control file from
 * a column list, running external commands while echoing their output, and reading settings and
 * the clock. The instance methods print exceptions instead of throwing them, so callers learn of a
 * failure only through a return value or a missing file. Both command runners drain the child's
 * stdout and stderr on separate StreamCmd threads.
 */
package com.ixdevia.mm.batch.userinfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class JobUtil {

	/**
	 * Overwrites f with strJob in the platform default encoding; the close in finally only matters
	 * when write threw before the first close.
	 */
	public void makeExecProcFile(File f, String strJob) {
		FileWriter fw = null;
		try {
			fw = new FileWriter(f);
			fw.write(strJob);
			fw.close();
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if (fw != null) {
				try { fw.close(); } catch ( IOException e ) { }
			}
		}

	}

	/**
	 * The control file loads datF into tempTable, replacing its existing rows, splits fields on
	 * "^|" and treats missing trailing fields as null; colF's contents go verbatim between the
	 * parentheses, so colF must already hold the field specs.
	 */
	public void makeCtlFile(File colF, File ctlF, File datF, String tempTable) {
		FileInputStream in = null;
		FileWriter fw = null;
		int nbRead = 0;
		byte[] buf = new byte[1024];
		StringBuffer sb = new StringBuffer();
		try {
			sb.append("Load DATA \n" );
			sb.append("CHARACTERSET KO16MSWIN949 \n" );				
			sb.append("INFILE '").append(datF.getPath()).append("' \n" );				
			sb.append("REPLACE \n");
			sb.append("INTO TABLE ").append(tempTable).append(" \n");
			sb.append("FIELDS TERMINATED BY \"^|\" \n" );				
			sb.append("TRAILING NULLCOLS \n" );
			sb.append("( \n" );
			in = new FileInputStream(colF);
			while ( ( nbRead = in.read(buf)) >= 0 ) {
				sb.append(new String(buf, 0, nbRead));
			}
			sb.append("\n) \n" );
			fw = new FileWriter(ctlF);
			fw.write(sb.toString());
			in.close();
			fw.close();
			System.out.println("# ");
			System.out.println("# control file ->");
			System.out.print(sb.toString());
			System.out.println("# ");
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try { in.close(); } catch ( IOException e ) { }
			}
			if (fw != null) {
				try { fw.close(); } catch ( IOException e ) { }
			}
		}
	}

	public void makeLdlFile() {    	

	}

	/**
	 * Prints stderr and stdout while the command runs, draining both so the child cannot stall.
	 * Returns 0 if an exception occurs.
	 */
	public int getExecuteCommand(String cmd) {
		Process p = null;
		int rtn = 0;
		try {
			// Runtime.exec(String) splits cmd on whitespace, so an argument containing spaces
			// cannot be passed whole.
			p = Runtime.getRuntime().exec(cmd);
			StreamCmd errGobbler = new StreamCmd(p.getErrorStream(), "ERR");
			StreamCmd outGobbler = new StreamCmd(p.getInputStream(), "O K");
			errGobbler.start();
			outGobbler.start();
			// Joining the readers after waitFor ensures every output line is printed before the
			// exit code is returned.
			p.waitFor();
			errGobbler.join();
			outGobbler.join();
			rtn = p.exitValue(); 
		} catch ( IOException e ) {
			e.printStackTrace();
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if (p != null) {
				p.destroy();
			}
			p = null;
		}
		return rtn;
	}

	public int executeCommand(String cmd) {
		int rtn = 0;
		try {
			Runtime rt = Runtime.getRuntime();

			Process proc = rt.exec(cmd);
			StreamCmd errorGobbler = new StreamCmd(proc.getErrorStream(),"ERROR");
			StreamCmd outputGobbler = new StreamCmd(proc.getInputStream(),"OUTPUT");

			// kick them off
			errorGobbler.start();
			outputGobbler.start();

			// The reader threads are not joined here, so their lines may still be printing after
			// this method returns.
			int exitVal = proc.waitFor();
			System.out.println("ExitValue: " + exitVal);  
			rtn = proc.exitValue(); 
		} catch ( Throwable t ) {
			t.printStackTrace();
			rtn = -1; // the command could not be run: not a success
		}
		return rtn;
	}

	public static boolean isWindows() {
		boolean blnRtn = false;
		Properties properties = System.getProperties();
		String osname = properties.getProperty("os.name");
		System.out.println("# OS = ["+osname+"]");
		if (osname.indexOf("Windows") > -1 ) {
			blnRtn = true;
		}
		return blnRtn;
	}

	/**
	 * Rereads job.properties from the working directory on every call; returns "" when the file
	 * cannot be opened or loaded, and null when it loads but lacks the key.
	 */
	public static String getProperty(String key) {
		String value = "";

		Properties props = new Properties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream("job.properties");
			props.load(fis);
			value = props.getProperty(key);
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			if (fis != null) {
				try { fis.close(); } catch (IOException e) { }
			}
		}

		return value;
	}
	
	/**
	 * Copies one child stream to stdout line by line, prefixed with type and ">", for example
	 * "ERR>message", until the child closes the stream.
	 */
	class StreamCmd extends Thread {
		InputStream is;
		String type;

		StreamCmd(InputStream is, String type) {
			this.is = is;
			this.type = type;
		}

		public void run() {
			try {
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				while ((line = br.readLine()) != null) {
					System.out.println(type + ">" + line);
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Local time as 14 digits, year first down to seconds; building the formatter per call avoids
	 * sharing a SimpleDateFormat, which is not thread-safe.
	 */
	public static String getToday() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}

}
