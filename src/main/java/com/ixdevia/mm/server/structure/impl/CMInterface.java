/*
 * Implements IAppInterface with named queries and an HTTP fetch. Each query method opens its own
 * CommonDAO, runs one named query and closes the DAO in a finally block. The two-map methods build
 * SQL text from p with QueryService and bind param to it. getSource instead posts a source id to a
 * setup URL and returns the response body.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.structure.IAppInterface;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.QueryService;

public class CMInterface implements IAppInterface{
	
	
	/**
	 * 
	 * @see com.ixdevia.mm.server.structure.IAppInterface#getCRUDInfo(java.util.HashMap)
	 */
	public CacheResultSet getCRUDInfo(HashMap param) throws Exception
	{
        CommonDAO dao = new CommonDAO();
        try {
            // The query name alone picks the SQL, and param supplies its values.
            return dao.executeQuery("mm.appInterface.CM",param);
        }finally{
            dao.close();
        }
	}
	
    public CacheResultSet getCRUDInfoList(HashMap param, HashMap p) throws Exception{
        CommonDAO dao = new CommonDAO();
        try {
            // p shapes the SQL text, and param carries the values it runs with.
            String query = QueryService.getInstance().getSQL("mm.appInterface.CM.getCRUDList", p);
            return dao.executeQuery("mm.appInterface.CM.getCRUDList", query, param);
        }finally{
            dao.close();
        }
    }
    
    public CacheResultSet getCRUDInfoListByCol(HashMap param, HashMap p) throws Exception{
        CommonDAO dao = new CommonDAO();
        try {
            String query = QueryService.getInstance().getSQL("mm.appInterface.CM.getCRUDListByCol", p);
            return dao.executeQuery("mm.appInterface.CM.getCRUDListByCol", query, param);
        }finally{
            dao.close();
        }
    }
    
    public CacheResultSet getAgreeUser(HashMap param, HashMap p) throws Exception{
        CommonDAO dao = new CommonDAO();
        try {
            String query = QueryService.getInstance().getSQL("mm.appInterface.CM.getAgreeUser", p);
            return dao.executeQuery("mm.appInterface.CM.getAgreeUser", query, param);
        }finally{
            dao.close();
        }
    }

	public CacheResultSet getApplicationList(HashMap param) throws Exception{
        CommonDAO dao = new CommonDAO();
        try {
            return dao.executeQuery("mm.appInterface.CM.getApplicationList",param);
        }finally{
            dao.close();
        }
    }
    
	public CacheResultSet getApplicationDetail(HashMap param) throws Exception{
        CommonDAO dao = new CommonDAO();
        try {
            return dao.executeQuery("mm.appInterface.CM.getApplicationDetail",param);
        }finally{
            dao.close();
        }
    }
	
	public CacheResultSet findAllInterface(HashMap param) throws Exception{
	    CommonDAO dao = new CommonDAO();
        try {
            // No parameters are passed, so param has no effect here.
            return dao.executeQuery("mm.appInterface.CM.findAllInterface");
        }finally{
            dao.close();
        }
	}
	
	public String getSource(HashMap param) throws Exception{
        // The report page path is appended to the configured IA_SETUP_URL base.
        String url = SysHandler.getInstance().getProperty("IA_SETUP_URL");
        url += "/jsp/report/GetSrc.jsp";
        String contents="";

        String id = (String)param.get("SRC_ID");

         // A missing or empty SRC_ID fails before any connection is opened.
         if ( (id == null) || id.equals("")) {
                 throw new Exception("Source ID empty.");
         }
         StringBuffer query = new StringBuffer("srcId=");
         // The id is URL-encoded, so the body is ASCII and writeBytes sends it correctly.
         query.append(URLEncoder.encode(id, "UTF-8"));      

         BufferedReader dis = null;        
         DataOutputStream dos = null;

         try {     

                 URL u = new URL(url);
                 System.out.println(url);
                 URLConnection web = u.openConnection();
                 // Enabling output lets the query string be sent as the request body, which makes
                 // an HTTP request a POST.
                 web.setDoOutput(true);

                 web.setDoInput(true);
                 web.setAllowUserInteraction(false);

                 dos = new DataOutputStream(web.getOutputStream());
                 dos.writeBytes(query.toString());
                 // The output stream is closed before reading, so the request body is fully sent
                 // first.
                 dos.close();

                 //get Input
                 dis = new BufferedReader(new InputStreamReader(web.getInputStream()));
                 String nextline = null;
                 while ((nextline = dis.readLine()) != null) {
                 // Each line gets a newline, so a non-empty result always ends with one. An empty
                 // response gives "".
                 contents += (nextline + "\n");
                 }

                 //connection close
                 dis.close();

         } catch(MalformedURLException e) {
                 // On failure both streams are closed, with close errors ignored, and the original
                 // exception is rethrown.
                 try {
                         if (dis != null) dis.close();
                         if (dos != null) dos.close();
                 } catch (IOException ce) {}
                 throw e;
         } catch(IOException ee) {
                 try {
                         if (dis != null) dis.close();
                         if (dos != null) dos.close();
                 } catch (IOException ce) {}
                 throw ee;
         }
         System.out.println("getSource ==>"+contents);
         return contents;
	}
	
}
