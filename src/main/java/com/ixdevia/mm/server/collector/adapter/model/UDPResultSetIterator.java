/*
 * Turns each row of a JDBC result set into a HashMap keyed by upper-cased column names, then adds
 * extra name/value entries found by running the "mm.adapter.UDP" repeat query through MetaFromDB
 * with that map. next() builds the row map itself, while convertMap() starts from the map the
 * superclass builds. Each row of the extra query holds either one name and value in two columns,
 * or one text column that parseUDP splits into many pairs.
 */
package com.ixdevia.mm.server.collector.adapter.model;

import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.server.collector.CollectorUtil;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import jspeed.base.util.StringHelper;

public class UDPResultSetIterator extends ResultSetIterator {
	MetaFromDB fromDB;
	Logger log;
	public UDPResultSetIterator(MetaFromDB fromDB, ResultSet rs, String charSet) throws Exception {
		super(rs, charSet);
		this.fromDB = fromDB;
		log = LogService.getInstance().getLogger("mm.debug.log");
	}
	
	@Override
	public Object next() {
		try {
			// When the inherited hasNext flag is false, null is returned to mark the end of the
			// rows.
			if(hasNext) {
				runNext = false;
				
				HashMap info = new HashMap();
				String field;
				// JDBC columns are 1-based, hence i+1 throughout.
				for(int i = 0; i < meta.getColumnCount();i++) {
					field = meta.getColumnName(i+1).toUpperCase();
					// Columns whose names match after upper-casing, such as "Name" and "NAME",
					// share one key, so later non-null values go through appendValue instead of
					// replacing the first.
					if (info.containsKey(field)) {
						if (rs.getObject(i+1) != null) 
							appendValue(info, field, rs.getObject(i+1));
					} else {
						// VARCHAR and LONGVARCHAR columns are read with getString and all other
						// types with getObject, and both pass through getValue.
						if (meta.getColumnType(i+1)!=Types.LONGVARCHAR && meta.getColumnType(i+1)!=Types.VARCHAR)
							info.put(field, getValue(rs.getObject(i+1)));
						else
							info.put(field, getValue(rs.getString(i+1)));
					}
				}
				
				// Each non-null value is also copied under its mapped key, and the original key is
				// kept.
				if (changeField != null) {
					Iterator it = changeField.keySet().iterator();
					while(it.hasNext()){
						field = (String)it.next();
						if (info.get(field) != null)
							info.put(changeField.get(field), info.get(field));
					}
				}
				
				// This local rs hides the inherited one, so the finally block closes only the
				// extra query's result and not the rows being iterated.
				ResultSet rs = null;
				try {
					CollectorUtil.removeUDP(info);
					rs = fromDB.executeRepeatQuery("mm.adapter.UDP", info);
					
					while(rs.next()) {
						ResultSetMetaData meta = rs.getMetaData();
						if (meta.getColumnCount() >= 2) {
							System.out.println("Add UDP "+rs.getString(1)+"="+rs.getString(2));
							CollectorUtil.addUDP(info, rs.getString(1),rs.getString(2));
						} else
							parseUDP(info, rs.getString(1));
					}
				}
				catch(Exception e){
					// A failed extra query is only logged, and the row is still returned without
					// the extra entries.
					log.println(128,"UDPResultSetIterator.convertMap Error="+e.getMessage());
				} finally {if(rs!=null) rs.close();}
					
				
				return info;
			} else {
				return null;
			}
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}    	
	}

	@Override
	protected HashMap convertMap() throws Exception {
		HashMap result = super.convertMap();
		ResultSet rs = null;
		
		try {
			CollectorUtil.removeUDP(result);
			rs = fromDB.executeRepeatQuery("mm.adapter.UDP", result);
			while(rs.next()) {
				ResultSetMetaData meta = rs.getMetaData();
				if (meta.getColumnCount() >= 2)
					CollectorUtil.addUDP(result, rs.getString(1),rs.getString(2));
				else
					parseUDP(result, rs.getString(1));
			}
		}
		catch(Exception e){
			log.println(128,"UDPResultSetIterator.convertMap Error="+e.getMessage());
		} finally {if(rs!=null) rs.close();}
			
			
		return result;
	}
	
	// entries are separated by the 0x01 byte, each as name=value
	protected void parseUDP(HashMap result, String udpText) throws Exception {
		String[] objs = StringHelper.split(udpText, new String(new byte[]{0x01}));
		String[] temp;
		for (int i = 0; i < objs.length;i++) {
			// The limit of 2 keeps later '=' signs in the value, so "a=b=c" gives name "a" and
			// value "b=c". Entries with no '=' are skipped.
			temp = objs[i].split("=", 2);
			if (temp.length < 2) continue;
			System.out.println("add UDP "+temp[0]+"="+temp[1]);
			CollectorUtil.addUDP(result, temp[0], temp[1]);
		}
	}
}
