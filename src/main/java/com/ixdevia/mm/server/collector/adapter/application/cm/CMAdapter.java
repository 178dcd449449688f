package com.ixdevia.mm.server.collector.adapter.application.cm;

import com.ixdevia.mm.server.collector.adapter.QueryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.query.DBAssistant;

/**
 * Element별 get 메쏘드가 있으면 이를 사용하고, 없으면 query를 사용하여 정보를 조회하는 adapter.
 * 
 */
public class CMAdapter extends QueryAdapter {

	public CMAdapter(String productName, String version, String connectStr,	String userId, String userPwd) throws Exception {
		super(productName, version, connectStr, userId, userPwd);
	}
	
	/**
	 * Application 정보를 반환한다.
	 * @param info Application 정보
	 * @return APPLICATION를 위한 iterator
	 */
	public Iterator getApplication(HashMap info) throws Exception {
		
		// Product name and version are joined without a separator, e.g. "CM" and "1.0" give
		// "CM1.0". info is changed in place and returned as the only element.
		String productName = this.productName + version;
		if(info == null) info = new HashMap();
		info.put("APPLICATION_NAME", productName);
		
		ArrayList result = new ArrayList();
		result.add(info);		
		return result.iterator();
	}
	
	/**
	 * 상위 Meta Object 정보를 반환한다.
	 * 
	 */
	public Iterator getUserDefMeta(HashMap info) throws Exception{
		String productName = this.productName + version;
		if(info == null) info = new HashMap();
		info.put("OBJECT_NAME", productName);
		
		ArrayList result = new ArrayList();
		result.add(info);		
  	    return result.iterator();
	}
	
	/**
	 * 후처리를 수행하지 않는다.
	 * @param dba - after process를 수행하기 위한 DBAssistant
	 * @param info  defaultParam
	 */
	public void afterProcess(DBAssistant dba, HashMap info) {
	}
	
	/**
	 * getMetaInfo()를 customizing한다.
	 * 입력 속성에 따라 각 Element별 문제 사항을 별도로 customizing
	 * 일반 정보를 사용하고자 할 경우 
	 * Adapter Class에서 getMetaInfo()를 사용하기 위해 Method를 Override해서는 안된다.
	 * @param elementType	Meta Information 종류
	 * @param info 			information
	 * @throws Exception
	 */
	public Iterator getMetaInfo(String elementType, HashMap info)throws Exception{
		try{
			
			// Element별로 Rule에 맞춰서 getMetaInfo() 할 수 있다.
			// 이름이 같은 함수가 있으면 해당 Element의 Data를 Customizing
			getLogger().print(128,info);
			// Looks up a public method named "get" plus elementType that takes a HashMap, e.g.
			// "Application" calls getApplication. Exceptions thrown inside that method arrive
			// wrapped and are rethrown. Only a missing method falls back to the query.
			return (Iterator)getClass().getMethod("get"+elementType, HashMap.class).invoke(this,info);		
		}catch(NoSuchMethodException e){
			// 이름이 같은 함수가 없는 일반적인 Element에 대해 직접 Query를 사용하여 정보를 조회
			
			if(info == null) info = new HashMap();
			try{
				// Query errors are printed here and end as a null result.
				return super.getMetaInfo(elementType,info);
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		return null;	
	}
}
