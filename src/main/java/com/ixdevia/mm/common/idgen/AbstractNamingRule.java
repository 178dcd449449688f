package com.ixdevia.mm.common.idgen;

import java.util.HashMap;

/**
 * 데이터베이스 객체 Naming Rule 모델
 *
 * 값 검증 성공 시 : true
 *         검증 실패 시 : false
 */
public abstract class AbstractNamingRule {

	/**
	 * Database 명 검증 함수
	 * @param map
	 * @return boolean
	 */
	public abstract boolean database( HashMap map ) throws Exception;

	/**
	 * Tablespace 명 검증 함수
	 * @param map
	 * @return boolean
	 */
	public abstract boolean tablespace( HashMap map ) throws Exception;

	/**
	 * Table 명 검증 함수
	 * @param map
	 * @return boolean
	 */
	public abstract boolean table( HashMap map ) throws Exception;

	/**
	 * Index 명 검증 함수
	 * @param map
	 * @return boolean
	 */
	public abstract boolean index( HashMap map ) throws Exception;

	/**
	 * Primary Key 명 검증 함수
	 * @param map
	 * @return boolean
	 */
	public abstract boolean primarykey( HashMap map ) throws Exception;

	/**
	 * Foreign Key 명 검증 함수
	 * @param map
	 * @return boolean
	 */
	public abstract boolean foreignkey( HashMap map ) throws Exception;

	/**
	 * View 명 검증 함수
	 * @param map
	 * @return boolean
	 */
	public abstract boolean view( HashMap map ) throws Exception;

	/**
	 * PL/SQL Procedure 명 검증 함수
	 * @param map
	 * @return boolean
	 */
	public abstract boolean storedprocedure( HashMap map ) throws Exception;

	/**
	 * PL/SQL Function 명 검증 함수
	 * @param map
	 * @return boolean
	 */
	public abstract boolean function( HashMap map ) throws Exception;

	/**
	 * Trigger 명 검증 함수
	 * @param map
	 * @return boolean
	 */
	public abstract boolean trigger( HashMap map ) throws Exception;

	/**
	 * DDL Scripter
	 *
	 * 생성된 스크립트를 HashMap에 담아 리턴
	 *
	 * @param map
	 * @return HashMap
	 */
	public abstract HashMap getDdlScript( HashMap map ) throws Exception;

	//==========================================
	// DB Object별 명칭 구성
	//==========================================

	/**
	 * Database 명 생성자
	 * @param map
	 * @return String
	 */
	public abstract String getDatabase( HashMap map ) throws Exception;

	/**
	 * Tablespace 명 생성자
	 * @param map
	 * @return String
	 */
	public abstract String getTablespace( HashMap map ) throws Exception;

	/**
	 * Table 명 생성자
	 * @param map
	 * @return String
	 */
	public abstract String getTable( HashMap map ) throws Exception;

	/**
	 * Index 명 생성자
	 * @param map
	 * @return String
	 */
	public abstract String getIndex( HashMap map ) throws Exception;

	/**
	 * Primary Key 명 생성자
	 * @param map
	 * @return String
	 */
	public abstract String getPrimaryKey( HashMap map ) throws Exception;

	/**
	 * Foreign Key 명 생성자
	 * @param map
	 * @return String
	 */
	public abstract String getForeignKey( HashMap map ) throws Exception;

	/**
	 * View 명 생성자
	 * @param map
	 * @return String
	 */
	public abstract String getView( HashMap map ) throws Exception;

	/**
	 * PL/SQL Procedure 명 생성자
	 * @param map
	 * @return String
	 */
	public abstract String getStoredProcedure( HashMap map ) throws Exception;

	/**
	 * PL/SQL Function 명 생성자
	 * @param map
	 * @return String
	 */
	public abstract String getFunction( HashMap map ) throws Exception;

	/**
	 * Trigger 명 생성자
	 * @param map
	 * @return String
	 */
	public abstract String getTrigger( HashMap map ) throws Exception;

}
