package com.ixdevia.mm.server.datadic.impl;
import com.ixdevia.mm.dao.ufw.TinfotypeDAO;
import com.ixdevia.mm.dao.ufw.TinfotypedbmsmapDAO;
import com.ixdevia.mm.dao.ufw.TinfotypedbmsmapreqDAO;
import com.ixdevia.mm.dao.ufw.TinfotypereqDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Each method opens its own DAO and closes it in finally, so no DAO is kept between calls.
 */
public class UfwImpl implements IUfw {

	public CacheResultSet infotypeGet(HashMap in) throws Exception {
		
		TinfotypeDAO infotypeDAO = null;
		try {
			CacheResultSet result = null;
			
			infotypeDAO = new TinfotypeDAO();
			result = infotypeDAO.findByPrimaryKey(in);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			infotypeDAO.close();
		}
	}
	
	public CacheResultSet infotypeDbmsMapListGet(HashMap in) throws Exception {
		
		TinfotypedbmsmapDAO infotypedbmsmapDAO = null;
		try {
			CacheResultSet result = null;
			
			infotypedbmsmapDAO = new TinfotypedbmsmapDAO();
			result = infotypedbmsmapDAO.findByInfotypeId(in);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			infotypedbmsmapDAO.close();
		}
	}
	
	public CacheResultSet infotypeDbmsMapReqListGet(HashMap in) throws Exception {
		
		TinfotypedbmsmapreqDAO infotypedbmsmapreqDAO = null;
		try {
			CacheResultSet result = null;
			
			infotypedbmsmapreqDAO = new TinfotypedbmsmapreqDAO();
			result = infotypedbmsmapreqDAO.findByInfotypeIdReqdt(in);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			infotypedbmsmapreqDAO.close();
		}
	}
	
	public CacheResultSet infotypeEffectUfw(HashMap in) throws Exception {
		
		TufwDAO tufwDAO = null;
		try {
			String delYn = (String)in.get("DEL_YN");
			CacheResultSet result = null;
			
			tufwDAO = new TufwDAO();
			// DEL_YN is turned into two filter values, DEL_YN_1 and DEL_YN_2, written back into
			// the caller's map. "A" sets them to Y and N so both flags match; any other non-empty
			// value is used for both; null or empty defaults both to N.
			if(delYn!=null && !"".equals(delYn)){
				if("A".equals(delYn)){	//All 인경우
					in.put("DEL_YN_1","Y");
					in.put("DEL_YN_2","N");
				}else{
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
				}
			}else{
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			}
			
			result = tufwDAO.findByInfotypeid(in);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			tufwDAO.close();
		}
	}
	
	public CacheResultSet infotypeHistoryGet(HashMap in) throws Exception {
		
		TinfotypereqDAO tinfotypereqDAO = null;
		try {
			String infotypeId = (String)in.get("INFOTYPE_ID");
			CacheResultSet result = null;
			
			tinfotypereqDAO = new TinfotypereqDAO();
			
			// Only INFOTYPE_ID is copied into a fresh map, so other keys in the input never reach
			// the query, and a missing id is passed on as null.
			HashMap param = new HashMap();
			
			param.put("INFOTYPE_ID",infotypeId);
			result = tinfotypereqDAO.findByInfotypeId(param);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			tinfotypereqDAO.close();
		}
	}
	
	public CacheResultSet infotypeHistory(HashMap in) throws Exception {
		
		TinfotypereqDAO tinfotypereqDAO = null;
		try {
			CacheResultSet result = null;
			
			tinfotypereqDAO = new TinfotypereqDAO();
			result = tinfotypereqDAO.findByInfotypeIdReqdt(in);
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			tinfotypereqDAO.close();
		}
	}
}
