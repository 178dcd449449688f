/*
 * Serves a stored board attachment as a download: it looks up the file row by BOARD_ID and
 * FILE_SEQ, re-encodes the user-facing file name between two configured charsets, and hands the
 * physical file, the name and a fixed octet-stream type to DownLoadServlet through request
 * attributes. GET and POST both run the same doService path.
 */
package com.ixdevia.mm.server.servlet;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.file.TfileDAO;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jspeed.base.http.DownLoadServlet;
import jspeed.base.jdbc.CacheResultSet;

/**
* file 다운로드를 위한 서블릿
*/

@SuppressWarnings("serial")
public class FileDownload extends HttpServlet{

	public void doService(HttpServletRequest req , HttpServletResponse res) throws ServletException{		
		DownLoadServlet ds = new DownLoadServlet();

		String file_nm ="";
		String file_path = "";
		
		String board_id = req.getParameter("BOARD_ID");
		String file_seq = req.getParameter("FILE_SEQ");
		
		CacheResultSet rs = null;
		TfileDAO dao = null;

		HashMap param = new HashMap();
		param.put("BOARD_ID", board_id);
		param.put("FILE_SEQ", file_seq);
		
		try{

			dao = new TfileDAO();
			// Only the first matching row is read; if none matches, both names stay empty strings
			// and the File below is built from an empty path.
			rs = dao.findByPrimaryKey(param);
			
			if(rs.next()){
				file_nm   = rs.getString("USER_FILE_NM");
				file_path = rs.getString("PHSC_FILE_NM");
			}
			
			File file = new File(file_path);
			System.out.println("file_nm==>"+file_nm);
			
			SysHandler sys = SysHandler.getInstance();
			String fcharset = sys.getProperty("FROM_CHARACTER_SET_TEXT"); 
			String tcharset = sys.getProperty("TO_CHARACTER_SET_TEXT");
			// The name's bytes in the FROM charset are read back as text in the TO charset, both
			// taken from SysHandler properties, so the download name is re-encoded before it is
			// handed on.
			file_nm = new String(file_nm.getBytes(fcharset),tcharset);
			System.out.println("file_nm==>"+file_nm);
			req.setAttribute("SRC", file);
			req.setAttribute("FILENAME", file_nm);
			req.setAttribute("CONTENT-TYPE", "application/octet-stream");
			ds.service(req, res);

		}catch (Exception e) { e.printStackTrace(); throw new ServletException(e);
		}finally{
			try{
				if(rs != null)  rs.close();
				if(dao != null) dao.close();
				
			}catch(Exception e1) {}
		}
	}
	
	public void doGet(HttpServletRequest req , HttpServletResponse res) throws ServletException , IOException {
		doService(req , res);
	}
	
	public void doPost(HttpServletRequest req , HttpServletResponse res) throws ServletException , IOException {	
		doService(req , res);
	}	
}
