/*
 * Runs an import whose loading work is done by an adapter built reflectively from the param map,
 * with a logger for hook failures. runImport opens a TinitrelDAO session and calls the adapter's
 * beforeProcess hook with that session's DBAssistant. It then passes the adapter's own object and
 * change iterators back to its loadObjectInfo and loadChangeInfo, runs InterfaceLgclRelETL on
 * param and calls afterProcess. The ETL check count becomes the value of getChangeCount. The
 * finally block commits, then closes the DAO and the adapter.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.common.MMClassFactory;
import com.ixdevia.mm.common.util.DatstrcSysHandler;
import com.ixdevia.mm.dao.metamap.TinitrelDAO;
import com.ixdevia.mm.server.collector.adapter.Adapter;
import com.ixdevia.mm.server.schedule.impl.InterfaceLgclRelETL;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import jspeed.base.query.DBAssistant;

public class ETLCollector implements ICollector {
	Adapter m_adapter;
	HashMap param;
	HashMap modelInfo;
	/**
	 * Set only at the end of a successful runImport from the ETL check count. It stays 0 before
	 * that and is returned by getChangeCount.
	 */
	int totalCount;
	boolean isInterrupted;

	HashMap entityInfo;
	HashMap filterMap;
	HashSet unique;
	//===============
	String adaperClass;
	String productName;
	String version;
	String connectStr;
	String userId;
	String userPwd;

	String rootElem;
	
	Logger errlog;
	
	public ETLCollector(HashMap param) throws Exception {
		this.param = param;
		
		productName = (String) param.get("PRDT_CD");
		version = (String) param.get("PRDT_VER");
		connectStr = (String) param.get("URI");
		userId = (String) param.get("LNK_USER");
		userPwd = (String) param.get("LNK_USER_PWD");
		rootElem = (String) param.get("ROOT_ELEM_TP_ID");
		

		// adaperClass has no initializer, so the name here always comes from MMClassFactory and is
		// also stored in param as ADAPTER_CLASS_NAME.
		if(adaperClass == null) {
			adaperClass = MMClassFactory.getInstance().getAdapterClassName(rootElem, productName, version);
			param.put("ADAPTER_CLASS_NAME", adaperClass);
		}

		System.out.println(adaperClass + " initialize...");

		if(adaperClass != null) {
			m_adapter = (Adapter)Class.forName(adaperClass).getConstructor(new Class[]{
					String.class , String.class, String.class, String.class, String.class
			}).newInstance(new Object[]{productName, version, connectStr, userId, userPwd});
		}
		// Failures of the beforeProcess and afterProcess hooks are written to this logger rather
		// than ending the import.
		errlog = LogService.getInstance().getLogger("mm.collector.err");

		
	}


	/**
	 * @return Returns the m_adapter.
	 */
	public Adapter getAdapter() {
		return m_adapter;
	}

	public void close() {
		try {
			if(m_adapter != null)
				m_adapter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getChangeCount() throws Exception {
		return (long) totalCount ;
	}

	public void interrupt() {
		isInterrupted = true;
	}

	public void runImport() throws Exception {
		InterfaceLgclRelETL interfaceLgclRelETL = new InterfaceLgclRelETL();
		TinitrelDAO tinitrelDAO = new TinitrelDAO();
		DBAssistant dba = tinitrelDAO.getDBAssistant();
		CacheResultSet rs = null;


		try {
			tinitrelDAO.begin();
			
			//--DatstrcSysHandler reload
			DatstrcSysHandler.getInstance().reload();
			
			// A beforeProcess failure rolls back the hook's writes, is logged to mm.collector.err
			// and the import goes on. The commit here runs only when the hook succeeds.
			try{
				m_adapter.beforeProcess(dba, param);
				
				tinitrelDAO.commit();
			}catch(Exception e) {
				tinitrelDAO.rollback();
				// A new transaction is begun after the rollback so that the load steps below still
				// run inside one.
				tinitrelDAO.begin();
				errlog.print( adaperClass + " ==> m_adapter.beforeProcess ERROR.." );
			}
			
			if(m_adapter != null){
				Iterator it = m_adapter.getObjectInfo(param);
				// The adapter both produces and consumes the iterator, so this collector itself
				// writes no rows.
				m_adapter.loadObjectInfo(it);
			}
			if(m_adapter != null){
				Iterator it = m_adapter.getChangeInfo(param);
				m_adapter.loadChangeInfo(it);
			}
			
			interfaceLgclRelETL.run(param);
			
			try{
				// afterProcess gets the same DBAssistant. A failure here is only logged, and any
				// writes it made fall under the commit in the finally block.
				m_adapter.afterProcess(dba, param);
			}catch(Exception e) {
				errlog.print( adaperClass + " ==> m_adapter.afterProcess ERROR.." );
			}
			
			totalCount = (int) interfaceLgclRelETL.getCheckCount();
			
		} catch (Exception e) {
			tinitrelDAO.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			// The commit runs both on success and after a rolled-back failure. The inner finally
			// makes sure the result set, the DAO and the adapter are closed even if that commit
			// throws.
			try {
				tinitrelDAO.commit();
			} finally {
				if(rs != null) rs.close();
				if(tinitrelDAO != null) tinitrelDAO.close();
				close();
			}
		}

	}
}
