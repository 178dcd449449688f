/*
 * Reads each row of a result set into a HashMap keyed by upper-case column name. It then runs the
 * mm.adapter.UDP query with that row as its parameters and adds each returned name and value as a
 * UDP. The fromDB given at construction serves these per-row queries, so it has to stay usable
 * while iterating. A UDP row with two or more columns gives the name and value directly, while a
 * one-column row holds a packed list that parseUDP splits.
 */
package com.ixdevia.mm.server.collector.adapter.model;

import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.server.collector.CollectorUtil;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;

import java.io.BufferedReader;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import jspeed.base.util.StringHelper;

public class PowerResultSetIterator extends ResultSetIterator {
	MetaFromDB fromDB;
	Logger log;

	public PowerResultSetIterator(MetaFromDB fromDB, ResultSet rs, String charSet) throws Exception {
		super(rs, charSet);

		this.fromDB = fromDB;
		log = LogService.getInstance().getLogger("mm.debug.log");
	}

	/**
	 * Returns null when no row is left, or when an exception escapes after its stack trace is
	 * printed. A failure in the UDP query alone is only logged, and the row is still returned.
	 */
	public Object next() {
		try {
			if( hasNext ) {
				runNext = false;
				HashMap info = new HashMap();
				for(int i = 0 ; i < meta.getColumnCount(); i++) {
					String field = meta.getColumnName(i + 1).toUpperCase();
					// When a column name repeats, its later non-null values are added to the first
					// entry through appendValue rather than replacing it.
					if( info.containsKey(field) ) {
						if(rs.getObject(i+1) != null)
							appendValue(info, field, rs.getObject(i + 1));
					} else {

						if( meta.getColumnType(i + 1) == Types.LONGVARCHAR || meta.getColumnType(i + 1) == Types.VARCHAR)
							info.put(field, getValue(rs.getString(i + 1)));
						else if (meta.getColumnType(i + 1) == Types.CLOB){
							// A CLOB is read line by line with a newline after each line, so lines
							// "a" and "b" become "a\nb\n". A null CLOB becomes an empty string.
							StringBuffer s = new StringBuffer();
							if(rs.getObject(i + 1) != null){
								BufferedReader br = new BufferedReader(((Clob)rs.getObject(i + 1)).getCharacterStream());
								String ts = "";
								while( (ts = br.readLine()) != null ){
									s.append(ts+"\n");
								}
								br.close();
							}
							info.put(field, getValue(s.toString()));
						}else
							info.put(field, getValue(rs.getObject(i + 1)));
					}
				}

				// Each changeField entry copies a non-null value to a second key and leaves the
				// original key in place.
				if( changeField != null) {
					Iterator it = changeField.keySet().iterator();
					while(it.hasNext()) {
						String field = (String)it.next();
						if( info.get(field) != null )
							info.put( changeField.get(field), info.get(field));
					}
				}


				// Inside this block, the local rs and meta hide the inherited fields of the same
				// names.
				ResultSet rs = null;
				try {
					CollectorUtil.removeUDP(info);
					rs = this.fromDB.executeRepeatQuery("mm.adapter.UDP", info);
					while(rs.next()) {
						ResultSetMetaData meta = rs.getMetaData();
						if(meta.getColumnCount() >= 2){
							System.out.println("Add UDP " + rs.getString(1) + "=" +rs.getString(2));
							CollectorUtil.addUDP(info, rs.getString(1), rs.getString(2));
						}else{
							this.parseUDP(info,rs.getString(1));
						}
					}
				} catch(Exception e) {
					log.println(128, "PowerResultSetIterator.convertMap Error=" + e.getMessage());
				} finally {
					if(rs != null) {
						rs.close();
					}
				}
				info.put("DEFINITION", StringUtils.rtfConvert2String( (String)info.get("DEFINITION")));
				info.put("NOTE", (String)info.get("NOTE"));
				return info;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Applies the same UDP lookup to the map built by the base class's convertMap. An error in the
	 * lookup is logged at level 128, and the map is returned with whatever UDPs were added before
	 * it.
	 */
	protected HashMap convertMap() throws Exception {
		HashMap result  = super.convertMap();
		ResultSet rs = null;
		try {
			CollectorUtil.removeUDP(result);
			rs = this.fromDB.executeRepeatQuery("mm.adapter.UDP", result);
			while(rs.next()) {
				ResultSetMetaData meta = rs.getMetaData();
				if(meta.getColumnCount() >= 2){
					CollectorUtil.addUDP(result, rs.getString(1), rs.getString(2));
				}else{
					this.parseUDP(result,rs.getString(1));
				}
			}
		} catch(Exception e) {
			log.println(128, "PowerResultSetIterator.convertMap Error=" + e.getMessage());
		} finally {
			if(rs != null) {
				rs.close();
			}
		}
		return result;
	}

	/**
	 * Each entry is split at its first "=" into name and value; an entry without "=" is skipped.
	 * For example, "A=1", a 0x01 byte, then "B=x=2" adds A=1 and B=x=2.
	 */
	protected void parseUDP(HashMap result, String str) throws Exception {
        // 0x01 문자로 구분된 "이름=값" 목록
        String[] objs = StringHelper.split(str, new String(new byte[]{(byte)1 }));
        String[] temp;
        for(int i = 0 ; i < objs.length; i++) {
        	temp = objs[i].split("=", 2);
        	if(temp.length < 2)
        		continue;
            System.out.println("add UDP " + temp[0]+ "=" + temp[1]);
            CollectorUtil.addUDP(result, temp[0], temp[1]);
        }
    }
}
