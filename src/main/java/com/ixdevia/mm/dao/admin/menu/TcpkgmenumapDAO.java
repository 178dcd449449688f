package com.ixdevia.mm.dao.admin.menu;

import com.ixdevia.mm.dao.CommonDAO;

import java.util.HashMap;

import jspeed.base.query.DBAssistant;

/**
 * 역할-메뉴 맵핑 TABLE(TCPKGMENUMAP) DAO
 */
public class TcpkgmenumapDAO extends CommonDAO{
	/**
	 * 생성자<br>
	 * @throws Exception 오류발생 시 발생Exception
	 */
	public TcpkgmenumapDAO() throws Exception{
			// Goes through CommonDAO, so the batch count is also read from mm.config here.
			super();
	}
	/**
	 * 생성자<br>
	 * @param dba DBAssistant객체
	 * @throws Exception 오류발생 시 발생Exception
	 */
	public TcpkgmenumapDAO(DBAssistant dba) throws Exception{
	  super(dba);
	}

	/**
	 * 역할-메뉴 맵핑 정보 생성 <br>
	 * @param param HashMap param
	 * @return  int 처리 결과  
	 * @throws Exception 오류발생 시 발생Exception
	 */
	public int insert(HashMap param) throws Exception{ 
		// The statement is looked up by this SQL id, so the id must match the query definition.
		return executeUpdate("mm.TcpkgmenumapDAO.insert", param);
		}
	
	
	/**
	 *역할-메뉴 맵핑 정보 삭제 <br>
	 * @param param HashMap param
	 * @return  int 처리 결과  
	 * @throws Exception 오류발생 시 발생Exception
	 */
	public int delete(HashMap param) throws Exception{ 
		return executeUpdate("mm.TcpkgmenumapDAO.delete", param);
		}

}
