/*
 * Decides which implementation classes the server uses by looking up class names in configuration
 * and creating them by reflection through one shared factory. Most lookups read the mm.className
 * group of PropertyService, try the most specific key first and move to a broader key whenever the
 * result is null. getWorkFlow, getMenuAcl and the two collector lookups fall back to a built-in
 * class on any exception. The other methods that create objects let the exception reach the
 * caller.
 */
package com.ixdevia.mm.common;

import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.server.acl.IJobDirAcl;
import com.ixdevia.mm.server.acl.IMenuAcl;
import com.ixdevia.mm.server.acl.impl.MMJobDirAcl;
import com.ixdevia.mm.server.acl.impl.MMMenuAcl;
import com.ixdevia.mm.server.collector.CommonCollector;
import com.ixdevia.mm.server.datadic.IMMUpDownDialect;
import com.ixdevia.mm.server.workflow.IWorkFlow;
import com.ixdevia.mm.server.workflow.IWorkItem;
import com.ixdevia.mm.server.workflow.MailSender;
import com.ixdevia.mm.server.workflow.impl.MMWorkFlow;

import jspeed.base.property.PropertyService;

public class MMClassFactory {
	private static MMClassFactory instance = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance; the private
	 * constructor makes this the only way to get one.
	 */
	public static synchronized MMClassFactory getInstance() {
		if (instance == null) {
			instance = new MMClassFactory();
		}
		return instance;
	} 
	
	public IWorkFlow getWorkFlow() throws Exception{
		try {
			// Any failure, including an unset key or a class that is missing or is not an
			// IWorkFlow, yields a new MMWorkFlow instead.
			return (IWorkFlow)Class.forName(PropertyService.getInstance().getProperty("mm.className", "WorkFlow")).newInstance();
		} catch (Exception e){
			return new MMWorkFlow();
		}
	}
	
	public IMenuAcl getMenuAcl() throws Exception{
		try {
			return (IMenuAcl)Class.forName(PropertyService.getInstance().getProperty("mm.className", "MenuAcl")).newInstance();
		} catch (Exception e){
			return new MMMenuAcl();
		}
	}
	
	public IWorkItem getWorkItem(String kubun) throws Exception{
		// The key is WorkItemClass. followed by kubun, so a kubun of A reads WorkItemClass.A;
		// there is no default class.
		return (IWorkItem)Class.forName(PropertyService.getInstance().getProperty("mm.className", "WorkItemClass."+kubun)).newInstance();
	}

	public IJobDirAcl getJobDirAcl() throws Exception{
		// Always returns an MMJobDirAcl and reads no configuration.
		return (IJobDirAcl)MMJobDirAcl.class.newInstance();
	}
	
	public MailSender getMailSender() throws Exception {
		String className = SysHandler.getInstance().getProperty("MAIL_SENDER_CLASS");
		return (MailSender)Class.forName(className).newInstance();
	}
	
	public IMMUpDownDialect getMMUpDownDialect(String kubun) throws Exception{
		return (IMMUpDownDialect)Class.forName(PropertyService.getInstance().getProperty("mm.className", "MMUpDownDialect."+kubun)).newInstance();
	}
	
	public String getAdapterClassName(String rootElem, String productName, String version){
		// For product P, version 2 and root R, the keys tried are P.2, then P, then R.default; the
		// result can still be null.
		String result = PropertyService.getInstance().getProperty("mm.adapter.AdapterClassName", productName+"."+version);
		if (result==null){
			result = PropertyService.getInstance().getProperty("mm.adapter.AdapterClassName", productName);
		}
		if (result==null){
			result = PropertyService.getInstance().getProperty("mm.adapter.AdapterClassName", rootElem+".default");
		}
		System.out.println("MMClassFactory.getAdapterClassName.result==>"+result);
		return result;
	}

	/**
	 * 주어진 정보로 DB driver name을 리턴한다.  
	 * 접속 URL의 두 번째 항목, product.version, product 순으로 찾고 없으면 null을 리턴한다.
	 * @param productName tool이름
	 * @param version tool version
	 * @param connectStr 접속 URL String
	 * @return 드라이버 이름
	 */
	public String getDBDriverName(String productName, String version, String connectStr){	    
	    String result = null;
	    
	    // connectStr must not be null. For jdbc:abc:rest, the first colon is at 4 and the second
	    // at 8, so the key is abc. A colon at index 0, or no second colon, goes straight to the
	    // product keys.
	    int pos = connectStr.indexOf(":");
	    if (pos > 0){
	        int pos1 = connectStr.indexOf(":", pos+1);
	        if (pos1 > pos){
	            String key = connectStr.substring(pos+1, pos1);
	            result = PropertyService.getInstance().getProperty("mm.db.DriverClassName", key); 
	        }
	    }
	    
		if (result==null){
			result = PropertyService.getInstance().getProperty("mm.db.DriverClassName", productName+"."+version);
		}
	    
		if (result==null){
			result = PropertyService.getInstance().getProperty("mm.db.DriverClassName", productName);
		}
		
		return result;
	}
	
	
	public Class getMetaInfoCollectorClass(String rootElem, String adapterName, String adapterVersion){
		Class cls;
		String className;
		try {
			// For adapter A, version 1 and root R, the keys tried are collectorClassName.A.1,
			// collectorClassName.A and collectorClassName.R, and then the CommonCollector name.
			className = PropertyService.getInstance().getProperty("mm.className", "collectorClassName."+adapterName+"."+adapterVersion);
			if (className==null){
				className = PropertyService.getInstance().getProperty("mm.className", "collectorClassName."+adapterName);
			}
			if (className==null){
				className = PropertyService.getInstance().getProperty("mm.className", "collectorClassName."+rootElem);
			}
			
			if (className==null){
				className = "com.ixdevia.mm.server.collector.CommonCollector";
			}
			System.out.println("MMClassFactory.getMetaInfoCollectorClass.className==>"+className);
			cls = Class.forName(className);
			return cls;
		} catch (Exception e){
			// A Class.forName failure, such as an unknown configured name, also ends in
			// CommonCollector.
			return CommonCollector.class;
		}
	}

	public Class getChangeCollectorClass(String rootElem, String adapterName, String adapterVersion){
		Class cls;
		String className;
		try {
			// Uses the same key order as getMetaInfoCollectorClass with a change. prefix and
			// defaults to the ChangeCollector name; any exception returns CommonCollector.class.
			className = PropertyService.getInstance().getProperty("mm.className", "change.collectorClassName."+adapterName+"."+adapterVersion);
			if (className==null){
				className = PropertyService.getInstance().getProperty("mm.className", "change.collectorClassName."+adapterName);
			}
			if (className==null){
				className = PropertyService.getInstance().getProperty("mm.className", "change.collectorClassName."+rootElem);
			}
			
			if (className==null){
				className = "com.ixdevia.mm.server.collector.ChangeCollector";
			}
			System.out.println("MMClassFactory.getChangeCollectorClass.className==>"+className);
			cls = Class.forName(className);
			return cls;
		} catch (Exception e){
			return CommonCollector.class;
		}
	}
	private MMClassFactory(){};
}
