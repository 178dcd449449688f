/*
 * Delivery contract: one mail goes from a sender to recipient rows of id, name, email and IP, with
 * a subject and a content URL.
 */
package com.ixdevia.mm.server.workflow;

import jspeed.base.query.DBAssistant;

public interface MailSender {
	 public void sendMail(DBAssistant dba,String senderId,String senderName,
			 String senderEmail,String[][] id_name,String subject,String url) throws Exception;
}
