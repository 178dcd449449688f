/*
 * Builds two outputs. FIELD-INFO holds the definition rows that TudpdefDAO reads for the target,
 * each given a LIST_VAL string. MAIN_RESULT holds the stored values turned into a single row keyed
 * by field name. The DAO also supplies the query helper for list lookups and is closed in finally.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.wf.def.table.FieldUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

/**
 * @Todo : 사용자 정의 세부코드 목록 조회
 * @SET OUT Parameters : FIELD-INFO, MAIN_RESULT
 */

public class CODEUdpValListGetAction extends MMAction
{
	public HashMap execute( HashMap in ) throws Exception
	{
		HashMap outputHashMap = new LinkedHashMap();
		TudpdefDAO dao = new TudpdefDAO();

		try
		{
			CacheResultSet crs1 = dao.findUdpDefListByTgtId(in);
			int length = crs1.getRowCount();

			FieldUtil fUtil = new FieldUtil();
			// Sized from getRowCount so each definition row fills one slot, in read order.
			HashMap[] rHash = new HashMap[length];
			int i = 0;
			while ( crs1.next() )
			{
				Map rMap = crs1.getMap();
				// only list-type inputs carry selectable values
				if( crs1.getString("INS_TP_CD").equals("select") ||
					crs1.getString("INS_TP_CD").equals("radio") ||
					crs1.getString("INS_TP_CD").equals("checkbox") )
					rMap.put("LIST_VAL", FieldUtil.joinListValues(fUtil.getListValue(dao.getQueryHelper(), crs1.getString("INS_ATTR"), null)) );
				else
					rMap.put("LIST_VAL", "");
				
				// Non-list inputs were given an empty LIST_VAL above, so every entry carries that
				// key.
				rHash[i] = (HashMap)rMap;
				i++;
			}
			this.genOutputHash( outputHashMap, rHash, "FIELD-INFO");

			CacheResultSet crs2 = this.getUfw().codeUdpMainResultListGet(in);
			// MAIN_RESULT is added only when value rows exist; with none, the output holds just
			// FIELD-INFO.
			if( crs2.getRowCount() > 0 )
			{
				String[] fieldArr = new String[crs2.getRowCount()];
				String[] valArr = new String[crs2.getRowCount()];
				int j = 0;
				while ( crs2.next() )
				{
					// The CLOB column is used when it is non-null; otherwise the plain UDP_VAL is
					// taken.
					if(crs2.getString("UDP_VAL_CLOB") != null)
					{
						fieldArr[j] = crs2.getString("FILED_NM");
						valArr[j] = crs2.getString("UDP_VAL_CLOB");
					}
					else
					{
						fieldArr[j] = crs2.getString("FILED_NM");
						valArr[j] = crs2.getString("UDP_VAL");
					}
					j++;
				}
				ArrayList list = new ArrayList();
				list.add(valArr);
				// Field names become the columns and the values form a single row, so rows (A,1)
				// and (B,2) yield columns A and B with one row of 1 and 2.
				CacheResultSet crs = new CacheResultSet(fieldArr, list);
				this.genOutputHash(outputHashMap, crs, "MAIN_RESULT");
			}
		}
		catch ( Exception e )
		{
			throw e;
		}
		finally
		{
			if( dao != null )
				dao.close();
		}
		return outputHashMap;
	}
}
