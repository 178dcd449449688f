package com.ixdevia.mm.dao.admin.menu;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

/**
 * 사용자 메뉴표시 TABLE(TCMENUDISPLAY) DAO
 */
public class TcmenudisplayDAO extends CommonDAO{
	/**
	 * 생성자<br>
	 * @throws Exception 오류발생 시 발생Exception
	 */
	public TcmenudisplayDAO() throws Exception{
			// Goes through CommonDAO, so the batch count is also read from mm.config here.
			super();
	}
	/**
	 * 생성자<br>
	 * @param dba DBAssistant객체
	 * @throws Exception 오류발생 시 발생Exception
	 */
	public TcmenudisplayDAO(DBAssistant dba) throws Exception{
	  super(dba);
	}

	/**
	 * Key로 조회 <br>
	 * @param param HashMap param
	 * @return  CacheResultSet 값
	 * @throws Exception 오류발생 시 발생Exception
	 */
	public CacheResultSet findByMenuactid(HashMap param) throws Exception{ 
		// The statement is looked up by this SQL id, so the id must match the query definition.
		return executeQuery("mm.TcmenudisplayDAO.findByMenuactid", param);
		}
	
	/**
	 * 사용자 메뉴 표시 정보 추가 <br>
	 * @param param HashMap param
	 * @return  int 처리 결과  
	 * @throws Exception 오류발생 시 발생Exception
	 */
	public int insert(HashMap param) throws Exception{ 
		return executeUpdate("mm.TcmenudisplayDAO.insert", param);
	}
	/**
	 * 사용자 메뉴 표시 정보 수정
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int update(HashMap param) throws Exception{ 
		// The update statement is found by its SQL id, like insert and delete. Renaming the method
		// does not change which query runs.
		return executeUpdate("mm.TcmenudisplayDAO.update", param);
	}
	
	/**
	 * 사용자  메뉴 표시 정보 삭제 <br>
	 * @param param HashMap param
	 * @return  int 처리 결과  
	 * @throws Exception 오류발생 시 발생Exception
	 */
	public int delete(HashMap param) throws Exception{ 
		return executeUpdate("mm.TcmenudisplayDAO.delete", param);
		}

}
