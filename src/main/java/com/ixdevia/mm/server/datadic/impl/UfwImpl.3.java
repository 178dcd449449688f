package com.ixdevia.mm.server.datadic.impl;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.dao.ufw.TcoldomDAO;
import com.ixdevia.mm.dao.ufw.TdbmsdatatypemapDAO;
import com.ixdevia.mm.dao.ufw.TdomgrpDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.dao.ufw.TufwrelDAO;
import com.ixdevia.mm.dao.ufw.TufwreqDAO;
import com.ixdevia.mm.dao.utw.TutwcmpdDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UfwImpl implements IUfw
{	      
    
    public    CacheResultSet    ufwGet( HashMap    in )  
        throws Exception
    {
    	TufwDAO tudpdefDAO = null;
    	try {
    		tudpdefDAO  =   new  TufwDAO();
    		
    		StringBuffer    udpList = new StringBuffer();
    		
    		TudpdefDAO udpDAO = new  TudpdefDAO(tudpdefDAO.getDBAssistant());
    		
    		String ufwDicId   =   (String)in.get( "UFW_DIC_ID" );
    		String udpTrgTpCd =   "UDTP_UFW";
    		
    		in.put( "TRG_ID", ufwDicId );
    		in.put( "UDP_TRG_TP_CD", udpTrgTpCd );
    		in.put( "LANG_CD", in.get("SESS_LANG_TYPE") );
    		    		
    		CacheResultSet  rs  =   udpDAO.findByPrimaryKey( in ); 
    		
    		    		
    		while( rs.next() ) {
    			if ( "CLOB".equals( rs.getString( "FILED_INPUT_TP_CD" ) ) ) 
				{
    				udpList.append( ", (SELECT UDP_VAL_CLOB FROM MM_UDP_VAL WHERE UDP_ID = '" ).append( rs.getString( "UDP_ID" ) ).append( "' AND TRG_ID = A.UFW_ID) " ).append( rs.getString( "UDP_ID" ) );            				   				
    			} else {
    				udpList.append( ", (SELECT UDP_VAL FROM MM_UDP_VAL WHERE UDP_ID = '" ).append( rs.getString( "UDP_ID" ) ).append( "' AND TRG_ID = A.UFW_ID) " ).append( rs.getString( "UDP_ID" ) );
    			}
    		}
    		
    		HashMap p = new HashMap();
    		p.put( "UDP_LIST", udpList.toString() );
    		
    		return  tudpdefDAO.findByPrimaryKey( in, p );     		
    	} catch( Exception e ) {
    		throw e;
    	} finally{
    		tudpdefDAO.close();		
    	}
    }
    
    public CacheResultSet ufwCompositeUtwGet( HashMap in ) throws Exception
    {
    	TutwcmpdDAO tutwcmpdDAO = null;
    	
    	try {
    		tutwcmpdDAO = new TutwcmpdDAO();
    		String langCd = (String)in.get( "SESS_LANG_TYPE" );
    		String ufwId = (String)in.get( "UFW_ID" );
    		
    		HashMap param = new HashMap();
    		param.put( "LANG_CD", langCd );
    		param.put( "UFW_ID", ufwId );
    		
    		return tutwcmpdDAO.findByUfwId( param );
    	} catch( Exception e ) {
    		throw e;
    	} finally{
    		tutwcmpdDAO.close();		
    	}
    }
    
    public CacheResultSet ufwMappingListGet( HashMap in )
    		throws Exception
    {
    	TufwrelDAO tufwrelDAO = null;
    	
    	try{
    		tufwrelDAO = new TufwrelDAO();
    		return tufwrelDAO.findMappingUfw( in );
    	} catch( Exception e ) {
    		throw e;
    	} finally {
    		tufwrelDAO.close();		
    	}
    }
    
    public CacheResultSet ufwMappingListAllGet( HashMap in )
		throws Exception
    {
    	TufwrelDAO tufwrelDAO = null;
    	
    	try{
    			    		
    		/////////////대소문자를 구분한다면 yes로 ...
    		String caseSensitiveYn = (String)SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
    		
    		tufwrelDAO = new TufwrelDAO();
    		
    		String field        = (String)in.get( "FIELD" );
    		String keyword      = (String)in.get( "KEYWORD" );
    		StringBuffer whereUfwRel = new StringBuffer();
    		
    		// escape the LIKE wildcard '_' and single quotes
    		keyword     =   StringUtils.replace(keyword, "_", "$_");
    		keyword     =   StringUtils.replace(keyword, "'", "''");
    		
    		if ( "ALL".equals( field ) ) {
    			if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {    				
    				if("N".equals(caseSensitiveYn)) {
    					   					
    					whereUfwRel.append( " AND (" )
	    					.append( "UPPER(B.UFW_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' OR " )
	    					.append( "UPPER(F.UFW_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' OR " )
							.append( "UPPER(B.PHSC_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' OR " )
							.append( "UPPER(F.PHSC_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' " )
							.append( ") " );    					

    				} else {
    					    					
    					whereUfwRel.append( " AND (" )
	    					.append( "B.UFW_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
	    					.append( "F.UFW_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
							.append( "B.PHSC_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
							.append( "F.PHSC_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " )
							.append( ") " );
    				}					
    			}
    		} else if ( "UFW_NM".equals( field ) ) {
    			if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    				if("N".equals(caseSensitiveYn)) {    					
    					
    					whereUfwRel.append( " AND (" )
							.append( "UPPER(B.UFW_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' OR " )
							.append( "UPPER(F.UFW_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' " )
							.append( ") " );    					
    					
    				} else {
    					
    					whereUfwRel.append( " AND (" )
							.append( "B.UFW_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
							.append( "F.UFW_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " )
							.append( ") " );
    				}
    				
    				          			 
    			}
    		} else if ( "PHSC_NM".equals( field ) ) {
    			if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    				if("N".equals(caseSensitiveYn)) {   	
    					
    					whereUfwRel.append( " AND (" )
							.append( "UPPER(B.PHSC_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' OR " )
							.append( "UPPER(F.PHSC_NM) LIKE UPPER('" ).append( keyword ).append( "') ESCAPE '$' " )
							.append( ") " );    					
    				} else {
    					whereUfwRel.append( " AND (" )
						.append( "B.PHSC_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
						.append( "F.PHSC_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " )
						.append( ") " );
    				}
    				    		
    			}
    		}
    		
    		HashMap p = new HashMap();
    		p.put( "whereUfwRel", whereUfwRel.toString() );
    		return tufwrelDAO.findAllMappingUfw( in, p );
    	} catch( Exception e ) {
    		throw e;
    	} finally {
    		tufwrelDAO.close();		
    	}
    }
    
    public CacheResultSet ufwHistoryGet( HashMap in ) throws Exception
    {
    	TufwreqDAO tufwreqDAO = null;
    	try{
    		tufwreqDAO = new TufwreqDAO();
    		return tufwreqDAO.findUfwHistoryByUfwId( in );
    	} catch( Exception e ) {
    		throw e;
    	} finally {
    		tufwreqDAO.close();		
    	}
    }
    
    public CacheResultSet ufwHistory( HashMap in ) throws Exception
    {
    	TufwreqDAO tufwreqDAO = null;
    	try{
    		tufwreqDAO = new TufwreqDAO();
    		return tufwreqDAO.findUfwHistoryByUfwIdReqdt( in );
    	} catch( Exception e ) {
    		throw e;
    	} finally {
    		tufwreqDAO.close();		
    	}
    }
    
    /**
     * Retrieves the data type list of Mappings.
     *
     * @param      in           request data
     *
     * @return     CacheResultSet
     *
     * @exception  Exception
     */
    public CacheResultSet dbmsdatatypemapListGet(HashMap in)
                           throws Exception
    {
        TdbmsdatatypemapDAO tdbmsdatatypemapDAO = null;
        
        try
        {
            CacheResultSet		result       =   null;
            
            tdbmsdatatypemapDAO = new TdbmsdatatypemapDAO();
            result       =   tdbmsdatatypemapDAO.findAll(in);
            
            return  result;
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            tdbmsdatatypemapDAO.close();
        }
    }
    
    public CacheResultSet dbmsdatatypemapDistinctListGet(HashMap in)
    				throws Exception
    {
    	TdbmsdatatypemapDAO tdbmsdatatypemapDAO = null;
    	
    	try {
    		CacheResultSet  result = null;
    		tdbmsdatatypemapDAO = new TdbmsdatatypemapDAO();
    		result = tdbmsdatatypemapDAO.findAllByDistinct( in );
    		
    		return result;
    	} catch ( Exception e ) {
    		throw e;
    	} finally {
    		tdbmsdatatypemapDAO.close();
    	}
    }

    public CacheResultSet domgrpListGet( HashMap in ) throws Exception
    {
    	TdomgrpDAO tdomgrpDAO = null;
    	try {
    		String ufwDicId = (String)in.get( "UFW_DIC_ID" );
    		
    		CacheResultSet  result = null;
    		tdomgrpDAO = new TdomgrpDAO();
    		in.put( "UFW_DIC_ID", ufwDicId );
    		result = tdomgrpDAO.findByUfwdicid( in );
    		
    		return  result;
    	} catch( Exception e ) {
    		throw e;
    	} finally {
    		tdomgrpDAO.close();
    	}
    }
    
    public CacheResultSet colDomListGet(HashMap in)
    		throws Exception
    {
    	TcoldomDAO tcoldomDAO = null;
    	try {
    		CacheResultSet	result	=	null;
    		tcoldomDAO	=	new	TcoldomDAO();

    		String field        =   (String)in.get( "FIELD" );
    		String   domGrpNm	=	(String)in.get( "DOM_GRP_NM" );
    		
    		StringBuffer whereColdom = new StringBuffer();
    		
    		ArrayHelper ah  =   new  ArrayHelper();
    		Object      keyword =   in.get( "KEYWORD" );
    		
    		if(ah.isArray(keyword))
    		{
    			Object[] keywordArray =    ah.fetchArrayOfArray(keyword);
    		
    			for(int i=0;i<keywordArray.length;i++){
    				    				  
    				// escape the LIKE wildcard '_' and single quotes
    				keyword =   keywordArray !=null && keywordArray[i] !=null && !"".equals(keywordArray[i]) ? (String)keywordArray[i] : null;
    				keyword =   StringUtils.replace((String)keyword, "_", "$_");
    				keyword =   StringUtils.replace((String)keyword, "'", "''");

    				if(i == 0){
    					if ( "ALL".equals( field ) ) {
    						if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    							whereColdom.append( " AND (" )
    								.append( "(A.COL_DOM_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
    								.append( "A.DOMAIN_LGCL_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' ) " );
    						}
    					} else if ( "COL_DOM_NM".equals( field ) ) {
    						if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    							whereColdom.append( " AND (" )
									.append( "A.COL_DOM_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " );
    						}
    					} else if ( "DOMAIN_LGCL_NM".equals( field ) ) {
    						if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    							whereColdom.append( " AND (" )
									.append( "A.DOMAIN_LGCL_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " );
    						}
    					}
    				}    				
    				else{
    					if ( "ALL".equals( field ) ) {
    						if ( keyword != null && !"".equals( keyword ) && !"%%".equals( keyword ) ) {
    							whereColdom.append( "\n OR " )
    								.append( "(A.COL_DOM_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' OR " )
    								.append( "A.DOMAIN_LGCL_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' ) " );
    						}
    					} else if ( "COL_DOM_NM".equals( field ) ) {
    						whereColdom.append( "\n OR " )
    								.append( "A.COL_DOM_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " );    						
    					} else if ( "DOMAIN_LGCL_NM".equals( field ) ) {
    						whereColdom.append( "\n OR " )
    								.append( "A.DOMAIN_LGCL_NM LIKE '" ).append( keyword ).append( "' ESCAPE '$' " );
    					}
    				}    				    				  
    			}
    		
    			if(whereColdom.length() > 1)
    				whereColdom.append( " ) " );
    		}
    		
    		if ( domGrpNm != null && !"".equals( domGrpNm ) && !"%%".equals( domGrpNm ) ) {
    			whereColdom.append( "\n" )
    				.append( " AND B.DOM_GRP_NM = '" ).append( StringUtils.replace( domGrpNm, "'", "''" ) ).append( "' " );
    		}
    		
    		HashMap p = new HashMap();
    		p.put( "whereColdom", whereColdom.toString() );
    		result	=	tcoldomDAO.findByUfwdicid(in, p);
    		
    		return	result;
    	}
    	catch(Exception e)
    	{
    		throw	e;
    	}
    	finally
    	{
    		tcoldomDAO.close();
    	}
    }

}
