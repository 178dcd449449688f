package com.ixdevia.mm.dao.udp;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;
import jspeed.base.util.StringHelper;

public class TudpdefDAO extends CommonDAO {
	
	/**
	 * Default Constructor
	 */
	public TudpdefDAO() throws Exception {
		super();
	}

	/**
	 * Constructor
	 */
	public TudpdefDAO(DBAssistant _dba) throws Exception {
		super(_dba);
	}
	
	/**
	 * <pre>
	 * transfer objecet type 에 여당되는 UDB 리스트 조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findUdpDefListByTgtId(HashMap param) throws Exception {
    	return executeQuery("mm.TudpdefDAO.findUdpDefListByTgtId", param);
    }
    
	/**
	 * <pre>
	 * 입력된 columnInfoId 해당되는 UDB 리스트 조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findUdpListByElemInfoId(HashMap param) throws Exception {
    	return executeQuery("mm.TudbdefDAO.findUdpListByElemInfoId", param);
    }
    
	/**
	 * <pre>
	 * Primary key로 조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findByPrimaryKey(HashMap param) throws Exception {
    	return executeQuery("mm.TudpdefDAO.findByPrimaryKey", param);
    }
    
	/**
	 * <pre>
	 * 논리명으로 조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findByKey(HashMap param) throws Exception {
    	return executeQuery("mm.TudpdefDAO.findByKey", param);
    }
    
	/**
	 * <pre>
	 * 분류로 조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findByClass(HashMap param) throws Exception {
    	return executeQuery("mm.TudpdefDAO.findByClass", param);
    }
    
	/**
	 * <pre>
	 * 대상유형코드로 key값 조회
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findKeyByudptrgtpcd(HashMap param) throws Exception {
    	return executeQuery("mm.TudpdefDAO.findKeyByudptrgtpcd", param);
    }

	/**
	 * <pre>
	 * insert
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.TudpdefDAO.insert", param);
	}

	/**
	 * <pre>
	 * update
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.TudpdefDAO.update", param);
	}

	/**
	 * <pre>
	 * delete
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.TudpdefDAO.delete", param);
	}

	/**
	 * <pre>
	 * delete
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int deleteFromUdptrgtpcd(HashMap param) throws Exception {
		// Deletes by target type code instead of by primary key, so it can remove several
		// definitions at once. Returns the deleted row count.
		return executeUpdate("mm.TudpdefDAO.deleteFromUdptrgtpcd", param);
	}
	
	/**
	 * <pre>
	 * selectTag 
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public String findSearchStr(HashMap param) throws Exception {
        
        StringBuffer searchListTable = new StringBuffer();
        StringBuffer str = null;
        HashMap p = new HashMap();

        // FILED_INPUT_ATTR is a comma-separated list of KEY|VALUE pairs, for example "A|x,B|y".
        String filedInputAttr = (String)param.get("FILED_INPUT_ATTR");
        String[] filedInputAttrArray = StringHelper.split(filedInputAttr,',', false);
        
        // This fixed first row keeps the union valid when the list is empty, so the generated
        // table always has at least the no_search_str row.
        searchListTable.append(
                "\n SELECT 'no_search_str' KEY, 'no_search_str' VALUE FROM DUAL");

        // For "A|x,B|y" two UNION ALL rows are appended, giving three rows in all.
        for (int i = 0 ; i < filedInputAttrArray.length ; i++) {
            // If an entry splits into fewer than two parts, index [1] throws and the catch skips
            // only that entry. str is appended to searchListTable only after both parts are built,
            // so a failed entry leaves no partial row.
            try {
	            str = new StringBuffer();
	            
	            // 작은따옴표는 SQL 리터럴 안에서 이스케이프한다
	            str.append("\n UNION ALL SELECT '").append(StringHelper.split(filedInputAttrArray[i],'|', false)[0].replace("'", "''"))
	               .append("' KEY, '").append(StringHelper.split(filedInputAttrArray[i],'|', false)[1].replace("'", "''"))
	               .append("' VALUE FROM DUAL");
	            searchListTable.append(str.toString());
            } 
            catch(Exception e) {
            	e.printStackTrace();
            }
        }
        
        // The built SQL text is substituted into the findSearchStr template through p, while the
        // original param still supplies the bind values.
        p.put("SEARCH_LIST_TABLE", searchListTable.toString());

        String query = QueryService.getInstance().getSQL("mm.TudpdefDAO.findSearchStr", p);
        
        CacheResultSet rs = executeQuery("mm.TudpdefDAO.findSearchStr", query, param);

        // The result always starts with 'Search_Key', and each returned KEY is appended in quotes.
        // For example, keys A and B give 'Search_Key','A','B'.
        String retStr = "'Search_Key'";
        
       	while(rs.next()){
          retStr = retStr + ",'" + rs.getString("KEY") + "'" ;
        }
        
        return retStr;
    }

	/**
	 * <pre>
	 * findByPKForClass
	 * </pre>
	 * @param param
	 * @return
	 * @throws Exception
	 */
    public CacheResultSet findByPKForClass(HashMap param) throws Exception {
    	return executeQuery("mm.TudpdefDAO.findByPKForClass", param);
    }
    
    /**
     * 대상유형을 파라미터로 받아 속성물리명 조회
     * @param param
     * @return
     * @throws Exception
     */
    public CacheResultSet findByUdptrgtpcdForS(HashMap param) throws Exception {
    	return executeQuery("mm.TudpdefDAO.findByUdptrgtpcdForS", param);
    }
    
    public CacheResultSet findByUdptrgtpcdForD(HashMap param) throws Exception {
    	return executeQuery("mm.TudpdefDAO.findByUdptrgtpcdForD", param);
    }    
       
    
    /**
     * PK, 대상유형을 파라미터로 받아 엔티티논리명을 조회
     * @param param
     * @return
     * @throws Exception
     */
	public CacheResultSet findByPKForS(HashMap param) throws Exception {
		return executeQuery("mm.TudpdefDAO.findByPKForS", param);
	}
	

    public CacheResultSet findByPKForD(HashMap param) throws Exception {
    	return executeQuery("mm.TudpdefDAO.findByPKForD", param);
    }	
	
	public CacheResultSet findByUtwdicnm(HashMap param) throws Exception {
		return executeQuery("mm.TudpdefDAO.findByUtwdicnm", param);
	}
	
	public CacheResultSet findByUfwdicnm(HashMap param) throws Exception {
		return executeQuery("mm.TudpdefDAO.findByUfwdicnm", param);
	}
}
