/*
 * Collects mail recipients as four-element arrays of id, name, email and IP, then sends one mail
 * through the factory's MailSender. The title's placeholders are filled from the request
 * parameters, and a content link is built from the request URL. Recipients come from a result set
 * or from id lookups, and a lookup throws for an unknown id. The sender fields start null until
 * setSenderInfo, setSenderToMe or setSenderId fills them before send.
 */
package com.ixdevia.mm.server.workflow;

import com.ixdevia.mm.common.MMClassFactory;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.server.acl.MMSessionHelper;

import java.sql.ResultSet;
import java.util.ArrayList;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class MailSendRunner {
	MailSender mail = MMClassFactory.getInstance().getMailSender();
	ArrayList toInfo ;
	String senderId;
	String senderName;
	String senderEmail;
	WSParam params;
	String contentUrl;
	DBAssistant dba;
	public MailSendRunner(DBAssistant dba , WSParam params) throws Exception {
		this.params = params;
		this.dba=dba;
		
		toInfo = new ArrayList();
	}
	/**
	 * Rows are appended to toInfo; earlier recipients are kept.
	 */
	public void setToInfo(CacheResultSet rs) throws Exception{
		while(rs.next()){
			String[] toId_Name = new String[4];
			toId_Name[0] = rs.getString("USER_ID");
			toId_Name[1] = rs.getString("USER_NM");
			toId_Name[2] = rs.getString("EMAIL");
			toId_Name[3] = rs.getString("USER_IP");
		    toInfo.add(toId_Name);
		}
	}
	public void addToId(String id) throws Exception{
		toInfo.add(getNameEmail(id));
	}
	/**
	 * An unknown id throws partway, leaving the ids before it already added.
	 */
	public void setToInfo( Object[] ids) throws Exception{
		for(int i=0;i<ids.length;i++){
			toInfo.add(getNameEmail(ids[i].toString()));
		}
	}
	
	public void send(String title) throws Exception{
		// The list is copied into a two-dimensional array, and each recipient name is printed to
		// the console.
		String[][] toId_Name = new String[toInfo.size()][4];
		for(int i=0;i<toInfo.size();i++){
			String[] recipient =(String[])toInfo.get(i);
			System.out.println("UserName====>" + recipient[1]);
			toId_Name[i][0] = recipient[0];
			toId_Name[i][1] = recipient[1];
			toId_Name[i][2] = recipient[2];
			toId_Name[i][3] = recipient[3];
		}
		
		title = StringUtils.replaceAllParam(title,params.toOneParameterMap());
		mail.sendMail(dba,this.senderId,senderName,senderEmail,toId_Name,title,getContentUrl());
	}
	public void setSenderInfo(String id,String name,String email) {
		this.senderEmail = email;
		this.senderId = id;
		this.senderName = name;
	}
	public void setSenderToMe() {
		MMSessionHelper helper =  new MMSessionHelper(params.getSession());
		setSenderInfo(helper.getLoginId().toString(),helper.getUserName(),helper.getEmail());
	}
	public String getContentUrl() {
		// The URL is built on the first call and reused afterwards.
		if(contentUrl == null){
			StringBuffer url = params.getRequest().getRequestURL();
			// cut the request URL down to scheme://host[:port]
			int pos = url.indexOf("/",10);
			url.setLength(pos);
			contentUrl = url.toString() +SysHandler.getInstance().getProperty("MAIL_CONTENT_PATH")
			+"?INST_ID=" +params.getParameter("INST_ID");
		}
		return contentUrl;
	}
	/**
	 * Sets the sender id, and the name and email looked up for it.
	 */
	public void setSenderId(String id) throws Exception{
		String[] nameEmail = getNameEmail(id);
		this.senderId = id;
		this.senderName = nameEmail[1];
		this.senderEmail = nameEmail[2];
	}
	private String[] getNameEmail(String id) throws Exception{
		String[] result = new String[4];
		// The lookup is by session language and id; the result set is closed on both paths, and a
		// missing user throws USER NOT FOUND with the id.
		ResultSet rs1 = dba.executeQueryUsingId("common.CuserDAO.findByPrimaryKey",
				new Object[]{params.getParameter("SESS_LANG_TYPE"),id});	
		if(rs1.next()){
			result[0] = id;
			result[1] = rs1.getString("USER_NM");
			result[2] = rs1.getString("EMAIL");
			result[3] = rs1.getString("USER_IP");
			rs1.close();
		}else {
			rs1.close();
			throw new Exception("USER NOT FOUND["+id+"]");
		}
		return result;

	}
}
