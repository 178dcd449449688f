/*
 * Streams an element's attached file through DownLoadServlet, after finding it by ELEM_INFO_ID,
 * ELEM_TP_ID and COL_PHSC_NM with TelemfileDAO; the physical file, display name and content type
 * go to DownLoadServlet as request attributes. GET and POST share doService, and any failure is
 * rethrown as a ServletException once the result set and DAO are closed.
 */
package com.ixdevia.mm.server.servlet;

import com.ixdevia.mm.dao.elem.TelemfileDAO;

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
 * class UDMFileDownload
 * comment: file download servlet
 *
 */
@SuppressWarnings("serial")
public class UDMFileDownload extends HttpServlet {

	public void doService(HttpServletRequest req , HttpServletResponse res) throws ServletException {
		DownLoadServlet ds = new DownLoadServlet();

		String fileNm = "";
		String filePhscNm = "";

		String elemInfoId = req.getParameter("ELEM_INFO_ID");
		String elemTpId   = req.getParameter("ELEM_TP_ID");
		String colPhscNm  = req.getParameter("COL_PHSC_NM");

		CacheResultSet rs = null;
		TelemfileDAO dao = null;

		HashMap param = new HashMap();
		param.put("ELEM_INFO_ID", elemInfoId);
		param.put("ELEM_TP_ID", elemTpId);
		param.put("COL_PHSC_NM", colPhscNm);

		try {
			dao = new TelemfileDAO();
			rs = dao.findByPrimaryKey(param);

			if(rs.next()){
				fileNm     = rs.getString("FILE_NM");
				filePhscNm = rs.getString("FILE_PHSC_NM");
			}

			File file = new File(filePhscNm);
			// EUC-KR bytes are read back as ISO-8859-1, which maps each byte to exactly one char,
			// so every EUC-KR byte of the Korean name survives as one char of the download name.
			fileNm = new String(fileNm.getBytes("euc-kr"), "8859_1");
			req.setAttribute("SRC", file);
			req.setAttribute("FILENAME", fileNm);

			// The MIME type is looked up from the re-encoded name's extension in the container's
			// mapping; an unknown extension gives null and falls back to octet-stream.
			String contentType = getServletContext().getMimeType(fileNm);
			if(contentType == null) contentType = "application/octet-stream";
			req.setAttribute("CONTENT-TYPE", contentType);

			ds.service(req, res);

		}catch (Exception e) {
			e.printStackTrace();
			throw new ServletException("file download failed", e);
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
