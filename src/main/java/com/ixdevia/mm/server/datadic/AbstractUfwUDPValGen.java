/*
 * Builds one map per name in the request's UFW_NM array, pairing each name with a value that
 * getFiledValue derives from the ABBR entry at the same index, stored under the key the caller
 * passes. Returns null when UFW_NM is not an array.
 */
package com.ixdevia.mm.server.datadic;

import com.ixdevia.mm.common.util.ArrayHelper;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstractUfwUDPValGen{
    
    public HashMap[] ufwUDPValGenerator( HashMap in, String filedNm)throws Exception{
        
        HashMap[] result=null;        
        ArrayList abbrArray 	= null;
                
        ArrayHelper ah= new ArrayHelper();     
        Object ufwNm	= null;
        Object[] ufwNmArray		= null;
        
        ufwNm=in.get("UFW_NM");

	    if(ah.isArray(ufwNm)){
	        ufwNmArray= ah.fetchArrayOfArray(ufwNm);
	        
	        result=new HashMap[ufwNmArray.length];	
	          
	        // ABBR must hold an ArrayList for each name, since entry i feeds result[i], so it
	        // needs at least as many entries as UFW_NM.
	        abbrArray = (in.get("ABBR")!=null)?(ArrayList)in.get("ABBR"):null;
	        
	       
	        System.out.println("AbstractUfwUDPValGen.ufwUDPValGenerator ufwNmArray==>"+ufwNmArray+"<==");
	        System.out.println("AbstractUfwUDPValGen.ufwUDPValGenerator ufwNmArray.length==>"+ufwNmArray.length+"<==");
	        
	        for(int i=0;i<ufwNmArray.length;i++){
	            result[i]= new HashMap();
	            System.out.println("AbstractUfwUDPValGen.ufwUDPValGenerator (String)ufwNmArray[i]==>"+((String)ufwNmArray[i])+"<==");
	            result[i].put("UFW_NM", ufwNmArray[i]);
	            result[i].put(filedNm, getFiledValue((ArrayList)abbrArray.get(i)));	                      
	        }        	        
	    }else{
	        return result;
	    }
        return result;


    }

    /**
     * Returns an empty string for any input; subclasses can override it to compute the value from
     * the ABBR list.
     */
    public String getFiledValue(ArrayList abbrArray)throws Exception{        
        String makeFiledNm  	= "";
        return makeFiledNm;    
    }
}
