/*
 * Normalizes the request map's KEYWORD entry in place: an array value becomes a list whose blank
 * or null items are null, and that list is wrapped in an outer list before being stored back.
 */
package com.ixdevia.mm.server.datadic;

import com.ixdevia.mm.common.util.ArrayHelper;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstractSearchParamGet{
    
    public void searchParamGet(HashMap in)throws Exception{
        ArrayHelper ah= new ArrayHelper();     
        Object keyword=in.get("KEYWORD");
        
        String  s=null;        
        
        ArrayList array= new ArrayList();
        ArrayList arrayToArray = new ArrayList();

        // empty keywords become null entries
	    if(ah.isArray(keyword)){
	        Object[] keywordArray= ah.fetchArrayOfArray(keyword);	
	        for(int i=0;i<keywordArray.length;i++){
	            s =(keywordArray!=null && keywordArray[i]!=null && !"".equals(keywordArray[i]))?(String)keywordArray[i]:null;
	            array.add(s);	            
	        }        	        
	    }        
	    // This runs even when KEYWORD is not an array, so that case stores a list holding one
	    // empty list.
	    arrayToArray.add(array);
	    in.put("KEYWORD", arrayToArray);	
    }
}
