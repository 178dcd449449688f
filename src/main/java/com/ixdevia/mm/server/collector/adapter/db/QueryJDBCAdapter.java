/*
 * Gets metadata from named SQL queries first and falls back to the JDBC DatabaseMetaData lookup of
 * JDBCAdapter when a query throws. afterProcess then uses the "Table_View" query to delete and
 * rebuild the stored table-to-view relations for one link. It works through the link's
 * LNK_INFO_ID.
 */
package com.ixdevia.mm.server.collector.adapter.db;

import com.ixdevia.mm.common.util.ResultSetIterator;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.metamap.TlgclrelDAO;

import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.query.DBAssistant;

/**
 * query를 사용하여 정보를 조회하고, 실패하면 JDBC DatabaseMetaData를 사용하는 adapter
 *
 */
public class QueryJDBCAdapter extends JDBCAdapter {
	public QueryJDBCAdapter( String productName, String version, String connectStr, String userId, String userPwd )throws Exception{
		super(productName, version, connectStr, userId, userPwd);
	}
	
	public Iterator getMetaInfo(String elementType, HashMap info) throws Exception{
		try{
			// The query key is built from the element type, so "Table_View" runs
			// "mm.adapter.Table_View"; the CHARSET value from info is passed to the iterator.
			return new ResultSetIterator(fromDB.executeRepeatQuery("mm.adapter."+elementType, info), (String)info.get("CHARSET"));
		}catch(Exception e){
			getLogger().println(128, "query [ "+productName+"."+version+".mm.adapter."+elementType+"] ", e);
			// Any exception while running the query falls back to the parent's metadata lookup for
			// the same element type.
			return super.getMetaInfo(elementType, info);
		}
	}
	
	/**
	 * Table_View 쿼리 결과를 사용하여 table과 view의 관계 정보를 다시 생성한다.
	 */
	public void afterProcess(DBAssistant dba, HashMap info) {		
		getLogger().println(128, "query [ "+productName+"."+version+".afterProcess...] ");
		TeleminfoDAO elemInfoDao = null;
		TlgclrelDAO lgclrelDAO = null;
		
		try {
			elemInfoDao = new TeleminfoDAO();
			lgclrelDAO = new TlgclrelDAO(elemInfoDao.getDBAssistant());
			
			Iterator it = getMetaInfo("Table_View", info);
			HashMap param = new HashMap();
			// The link ID names the data structure whose relations are rebuilt, and this one map
			// is reused for every insert below.
			param.put("DAT_STRC_ID", info.get("LNK_INFO_ID"));

			//지우고 다시 생성한다.
			lgclrelDAO.deleteForTableviewrel(param);
				
			if(it != null){
				HashMap in;
				while(it.hasNext()){				
					in = (HashMap)it.next();
					
					getLogger().println(128, "afterProcess Table_View Mapping = "+in.get("PARENT_PATH")+":"+in.get("CHILD_PATH"));
					
					String parentId = null;
					String childId = null;
					
					// Both ends are looked up by name path within the same link, the parent as a
					// Table and the child as a View.
					parentId = elemInfoDao.findIdByNameSpace((String) info.get("LNK_INFO_ID"), "Table", (String)in.get("PARENT_PATH"));
			    	childId = elemInfoDao.findIdByNameSpace((String) info.get("LNK_INFO_ID"), "View", (String)in.get("CHILD_PATH"));
					// Rows whose table or view is not found are skipped silently.
					if(parentId != null && childId != null){
						param.put("SRC_OBJ_ID", parentId);
						param.put("TRG_OBJ_ID", childId);
					
						try {
							// A failed insert is logged as a duplicate and the loop goes on with
							// the next row.
							lgclrelDAO.insertForTableviewrel(param);
						} catch (Exception e) {
							getLogger().println(128, "afterProcess Table_View Mapping duplicated = "+in.get("PARENT_PATH")+":"+in.get("CHILD_PATH"));
						}
					}
				}
			}
			
		} catch (Exception e) {
			getLogger().println(128, "Table_View not found..", e);
		}finally{
			// lgclrelDAO shares elemInfoDao's DBAssistant, so closing elemInfoDao here is the only
			// cleanup.
			if (elemInfoDao != null) elemInfoDao.close();
		}
	}
}
