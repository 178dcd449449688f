/*
 * Chooses and creates the table-index implementation for a data structure's DBMS type. It looks up
 * the property TABLEINDEX_CLASS.<type> and falls back to TableIndexOracle. It then sets the
 * instance's index-parsing flag from the same row before callers get it from getTableIndexObj.
 */
package com.ixdevia.mm.server.structure;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class TableIndexRunner 
{
    String dbType;
    
    AbstractTableIndex tableindex;
   
    
    
	public TableIndexRunner(String datStrcId, DBAssistant dba) throws Exception 
	{
		String className = null; 
		TdatstrcelemmapDAO dao = null;
		HashMap param = new HashMap();
		try 
		{
			dao = new TdatstrcelemmapDAO(dba);
			param.put("DAT_STRC_ID", datStrcId);

			CacheResultSet rs = dao.findModelElemInfoDetailByDatStrcId(param);
			// Defaults to "N" so that a structure with no row gets index parsing turned off.
			String idxParsing = "N";
			if(rs.next())
			{
			    this.dbType = rs.getString("DBMS_TP_CD");
			    idxParsing = rs.getString("INDEX_PARSING_YN");
			}
			
			className = SysHandler.getInstance().getProperty("TABLEINDEX_CLASS."+this.dbType);
			if(className == null)
			{
				className = "com.ixdevia.mm.server.structure.impl.TableIndexOracle";
			}
			
			tableindex = (AbstractTableIndex)Class.forName(className).newInstance(); 
			
			// Only the exact value "Y" turns parsing on. A null value or any other value leaves it
			// off.
			tableindex.isIndexParsing = "Y".equals(idxParsing);
			
		}catch(Exception ex){
			throw ex;
		}finally{
			if(dao != null) dao.close();
		}
	}
	
	public AbstractTableIndex getTableIndexObj()
	{
		return this.tableindex;
	}
}
