/*
 * Adds no statements of its own, so callers get only CommonDAO's operations, set up either by
 * default or around a supplied DBAssistant.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.dao.CommonDAO;

import jspeed.base.query.DBAssistant;

/**
 * DAO class for Table <nobr><b>TTSBASICINFO</b></nobr>
 */
public class TtsbasicinfoDAO extends CommonDAO
{
	
	public TtsbasicinfoDAO() throws Exception
	{
		super();
	}

	public TtsbasicinfoDAO(DBAssistant dba) throws Exception
	{
		super(dba);
	}

	
}
