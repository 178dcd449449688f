/*
 * Test MailSender that writes sender and recipient details to standard output instead of
 * delivering mail. It also builds a gateway request URL from the sender, the recipient list and
 * the title, and only prints it.
 */
package com.ixdevia.mm.server.workflow;

import java.net.URL;

import jspeed.base.query.DBAssistant;

public class TestMailSender implements MailSender{
	DBAssistant dba;

	 public void sendMail(DBAssistant dba,String senderId,String senderName,
			 String senderEmail,String[][] to,String subject,String url) throws Exception{

		 System.out.println("Sender="+senderId+":"+senderName+":"+senderEmail);
		 this.dba=dba;
		 for(int i=0;i<to.length;i++){
			 System.out.println("to="+to[i][0]+":"+to[i][1]+":"+to[i][2]);
			 System.out.println("[MAIL SEND]"+to[i][0]+"->"+to[i][1]+"["+subject+"]");
		 }
		 StringBuffer toMail = new StringBuffer();
		 for(int i=0;i<to.length;i++){
			 if(toMail.length() > 0) toMail.append(",");
			 // Each recipient becomes name/id/suffix and entries are joined by commas, so two
			 // recipients give "A/a1/X,B/b2/X".
			 toMail.append(to[i][1]+"/"+to[i][0]+"/ACME");
		 }
		 sendMail(senderName+"/"+senderId+"/ACME", toMail.toString(), subject, url);
		 for(int i=0;i<to.length;i++){
			 String MailCnts = null;
			 MailCnts = senderName+"|"+subject+"|"+"\uba54\ud0c0\ub370\uc774\ud130\uad00\ub9ac\uc2dc\uc2a4\ud15c|\uba54\ud0c0\ub370\uc774\ud130\uc804\uc790\uacb0\uc7ac| ";
			 // The IP is printed only when the fourth column is non-null and non-empty.
			 if(to[i][3] != null && !"".equals(to[i][3])){
				 System.out.println("UserIp=====>"+to[i][3]);
			 }
		 }
	 }
	 public void sendMail(String sender,String to,String title,String contents) throws Exception{

		 String mailUrl = "http://mailgw.example/Gw/Forum/Survey0.nsf/etcmail";		 
		 String queryStr="OpenAgent&title="+title+"&sendto="+sender+"&Principal="+to;
		 // Constructing a URL only parses it and opens no connection, so nothing is sent.
		 URL url = new URL(mailUrl+"?"+queryStr);
		 System.out.println(url	);
		 
	 }
}
