/*
 * Scheduled job that collects metadata for one link. It loads the link row named by the model's
 * target id and adds timing values. It then builds a collector through MMClassFactory from the
 * root element, product code and version, using a single-HashMap constructor. A change collector
 * is chosen only when change collecting is enabled, a last collect date exists, the product has
 * its own change query, and the root element is neither ETL nor EAI. After runImport, the
 * collector's change count is kept for getCheckCount.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.common.MMClassFactory;
import com.ixdevia.mm.common.util.DBUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TlnkinfoDAO;
import com.ixdevia.mm.server.schedule.IMMJobNode;
import com.ixdevia.mm.server.schedule.ScheduleModel;

import java.util.Date;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.util.DateHelper;

/**
 *MetaInfo Collector
 *
 */
public class MetaInfoCollectorRunner implements IMMJobNode {

	ICollector collector;
	/**
	 * When false, a full metadata collector is always used, even if an earlier collect date
	 * exists.
	 */
	boolean isChangeCollectEnable = true;

	public boolean isChangeCollectEnable() {
		return isChangeCollectEnable;
	}

	public void setChangeCollectEnable(boolean isChangeCollectEnable) {
		this.isChangeCollectEnable = isChangeCollectEnable;
	}

	public ICollector getCollector() {
		return collector;
	}

	public void setCollector(ICollector collector) {
		this.collector = collector;
	}

	/**
	 * Stays -1 until a run completes; a failed run leaves the previous value.
	 */
	long changeCount = -1;

	public void interrupt() {
		if( collector != null)
			collector.interrupt();
	}

	public void run(ScheduleModel model) throws Exception {
		TlnkinfoDAO dao = new TlnkinfoDAO();

		HashMap info = new HashMap();
		try {
			// ADAPTER시작
			String langType = PropertyService.getInstance().getProperty("jspeed.properties", "default.LangType");
			info.put("LNK_INFO_ID", model.getTrgid());
			CacheResultSet rs = dao.findByPrimaryKey(info);
			if(rs.next()) {
				// The row's column map replaces the map holding LNK_INFO_ID, so that map is what
				// the collector receives.
				info = (HashMap)rs.getMap();
				info.put("ERD_ORDER_PARSING_KIJUN", SysHandler.getInstance().getProperty("ERD_ORDER_PARSING_KIJUN"));
			}
			else {
				// A missing link row aborts the run with a message from MessageHandler in the
				// configured language.
				throw new Exception( MessageHandler.getInstance().getMessage("100004", langType) );
			}
			String rootElem = (String)info.get("ROOT_ELEM_TP_ID");
			// UPD_DT is the model's last start when there is one; otherwise it is the current time
			// as yyyyMMddHHmmss, e.g. 20240102030405 for 2024-01-02 03:04:05.
			if(model.getLaststartdt() != null && model.getLaststartdt().length() != 0) {
				info.put("UPD_DT", model.getLaststartdt());
			}else  {
				info.put("UPD_DT", DateHelper.format(new Date(), "yyyyMMddHHmmss"));
			}
			String lastCollectDate = dao.getLastCollectDate(info);

			if(isChangeCollectEnable && lastCollectDate != null){
				//ChanegeInfo Query가 없을경우는 수집할수 없도록 제한.
				//RootElemType가 ETL, EAI 인 경우는 제외
			
				String chgQueryId = DBUtil.getQueryId((String)info.get("PRDT_CD"), (String)info.get("PRDT_VER"), "mm.adapter.changeInfo");
				// A product-specific query id, which differs from the plain default id, is
				// required before change collection is allowed.
				if(!chgQueryId.equals("mm.adapter.changeInfo") && (!rootElem.equals("ETL") && !rootElem.equals("EAI"))) {
					info.put("LAST_DT", lastCollectDate);
					collector = (ICollector) MMClassFactory.getInstance().getChangeCollectorClass(
								rootElem, 
								(String)info.get("PRDT_CD"), 
								(String)info.get("PRDT_VER")
					).getConstructor(new Class[]{HashMap.class}).newInstance(new Object[]{info});
				}else{
					info.put("LAST_DT", lastCollectDate);
					collector = (ICollector) MMClassFactory.getInstance().getMetaInfoCollectorClass(rootElem, (String)info.get("PRDT_CD"), (String)info.get("PRDT_VER")).
						getConstructor(new Class[]{HashMap.class}).newInstance(new Object[]{info});
				}
			}else {
				// In this path LAST_DT is not set, so the collector does a full collection.
				collector = (ICollector) MMClassFactory.getInstance().getMetaInfoCollectorClass(rootElem, (String)info.get("PRDT_CD"), (String)info.get("PRDT_VER")).
							getConstructor(new Class[]{HashMap.class}).newInstance(new Object[]{info});
			}

			System.out.println(  collector.getClass().getName() + " start..." );

			collector.runImport();
			changeCount = collector.getChangeCount();
		} catch (Exception e) {
			System.out.println("ERR");
			e.printStackTrace(System.err);
			throw e;
		} finally {
			// Closing here follows the collector's own close in runImport; the field keeps the
			// instance, so interrupt can still reach it.
			if(collector != null) collector.close();
			dao.close();
		}
	}
	
	/**
	 * 체인지 수집건수를 리턴한다.
	 */
    public long getCheckCount() {        
        try{
            return changeCount;
        }catch(Exception e){
            return -1;
        }
    }

}
