package com.ixdevia.mm.server.user.impl;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.jobdir.TgrouprolebizauthmngDAO;
import com.ixdevia.mm.dao.user.TgroupDAO;
import com.ixdevia.mm.dao.user.TroleDAO;
import com.ixdevia.mm.dao.user.TuserDAO;
import com.ixdevia.mm.dao.user.TusergrouproleDAO;
import com.ixdevia.mm.server.user.IUser;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;

/**
 * <pre>
 * 프로그램 개요
 * 1) 프로그램명 : 사용자 관리 구현 클래스(서버)
 * 2) 메뉴명 : 사용자관리 > 사용자 리스트, 그룹 관리, 역할 관리
 * 3) 서브 메뉴명 : 사용자 리스트(사용자 등록, 사용자 수정, 사용자 삭제)
 * 			   그룹 관리(그룹 등록, 그룹 수정, 그룹 삭제)
 * 			   역할 관리(역할 등록, 역할 수정, 역할 삭제)
 * 4) 파라메터 : HashMap 으로 받음
 * 5) 기능 설명 : 사용자와 관련된 모든 처리 구현 클래스
 * </pre>
 *
 */
public class UserImpl implements IUser {

	/**
	 * 사용자 정보를 반환하는 메서드 <br>
	 * 
	 * @param in (USER_ID)사용자 아이디
	 * 
	 * @return 해당 사용자의 정보
	 */
	public CacheResultSet userGet(HashMap in) throws Exception {
		TuserDAO tuserDAO = null;
		try {
			tuserDAO = new TuserDAO();
			
			return tuserDAO.findByPrimaryKey(in);
		} catch (Exception e) {
			throw e;
		} finally {
			tuserDAO.close();
		}	
	}
	
	/**
	 * 사용자가 그룹 관리자일 경우 자신이 속한 그룹ID, 그룹역할ID 를 가져오는 메서드 <br>
	 * 
	 * @param in (USER_ID)사용자 아이디
	 * 
	 * @return (GROUP_ID)그룹아이디, (ROLE_ID)역할아이디
	 */
	public CacheResultSet userGroupRoleGet(HashMap in) throws Exception {
		TusergrouproleDAO tusergrouproleDAO = null;
		try {
			tusergrouproleDAO = new TusergrouproleDAO();
			return tusergrouproleDAO.findByUserId(in);
		} catch (Exception e) {
			throw e;
		} finally {
			tusergrouproleDAO.close();
		}
	}
	
	/**
	 * 사용자 리스트를 반환하는 메서드 <br>
	 * 
	 * @param in (USER_NM)사용자 명, (DEL_YN)삭제 여부, (GROUP_ID)그룹ID, (ROLE_ID)역할ID, (ACTIVE_YN)사용여부
	 * 
	 * @return 해당 사용자 정보를 ResultSet 형태로 반환
	 */
	public CacheResultSet userListGet(HashMap in) throws Exception {
		TuserDAO tuserDAO = null;
		
		try {
			tuserDAO = new TuserDAO();
			
			String groupId = (String) in.get("GROUP_ID");
			String roleId = (String) in.get("ROLE_ID");
			String delYn = (String) in.get("DEL_YN");
			String activeYn = (String) in.get("ACTIVE_YN");
			String userNm = in.get("USER_NM") == null || "".equals(in.get("USER_NM")) ? "%%" : "%" + in.get("USER_NM") + "%";
			
			CacheResultSet result = null;
			HashMap param = new HashMap();
			
			// "A" 는 Y/N 모두 조회, 값이 없거나 잘못된 경우 N 으로 조회
			if(delYn == null || "".equals(delYn) || !("A".equals(delYn) || "Y".equals(delYn) || "N".equals(delYn))) {
				param.put("DEL_YN_1", "N");
				param.put("DEL_YN_2", "N");
			} else {
				if(delYn.equals("A")) {
					param.put("DEL_YN_1", "Y");
					param.put("DEL_YN_2", "N");
				} else {
					param.put("DEL_YN_1", delYn);
					param.put("DEL_YN_2", delYn);
				}
			}
			
			if(activeYn == null || "".equals(activeYn) || !("A".equals(activeYn) || "Y".equals(activeYn) || "N".equals(activeYn))) {
				param.put("ACTIVE_YN_1", "N");
				param.put("ACTIVE_YN_2", "N");
			} else {
				if(activeYn.equals("A")) {
					param.put("ACTIVE_YN_1", "Y");
					param.put("ACTIVE_YN_2", "N");
				} else {
					param.put("ACTIVE_YN_1", activeYn);
					param.put("ACTIVE_YN_2", activeYn);
				}
			}
			
			param.put("USER_NM", userNm);
			
			if(groupId != null && !"".equals(groupId)) {
				param.put("GROUP_ID", groupId);
				result = tuserDAO.findByGroup(param);
			} else if(roleId != null && !"".equals(roleId)) {
				param.put("ROLE_ID", roleId);
				result = tuserDAO.findByRole(param);
			} else {
				result = tuserDAO.findByUserNm(param);
			}
			
			return result;
		} catch (Exception e) {
			throw e;
		} finally {
			tuserDAO.close();
		}
		
	}
	
	/**
	 * 사용자 정보를 T_USER 테이블과 T_USERGROUPROLE 테이블에 저장하는 메서드(회원가입 및 자동 사용자 등록) <br>
	 * 
	 * @param in (USER_ID)사용자 아이디, (USER_PWD)사용자 비밀번호, (PHONE)전화번호, (EMAIL)이메일, (USER_NM)사용자 명, (ACTIVE_YN)사용여부, (DEL_YN)삭제 여부
	 * 			 GROUP_ID, ROLE_ID, IS_MANAGER, SESS_USER_ID 
	 * 
	 * @return 등록된 사용자 수
	 */
	public int userRegist(HashMap in) throws Exception {
		TuserDAO tuserDAO = null;
		TusergrouproleDAO tusergrouproleDAO = null;
		TgrouprolebizauthmngDAO tgrouprolebizauthmngDAO = null;
		
		// 커밋, 롤백 처리용
		DBAssistant dba = null;
		QueryHelper qHelper = null;
		
		int result = 0;			// 등록된 사용자 수
		
		try {
			// 배열, 단일 값 여부를 판별하기 위한 변수
			Object userIds = in.get("USER_ID");
			Object userNms = in.get("USER_NM");
			Object groupIds = in.get("GROUP_ID");
			Object activeYns = in.get("ACTIVE_YN");
			Object delYns = in.get("DEL_YN");
			Object roleIds = in.get("ROLE_ID");
			Object userPwds = in.get("USER_PWD");
			Object phones = in.get("PHONE");
			Object emails = in.get("EMAIL");
			
			String creId = (String)in.get("SESS_USER_ID");
			String creDt = DateUtil.getToday();
			String updId = null;
			String updDt = null;
			
			String isManager = (String) in.get("IS_MANAGER");
			
			ArrayHelper ah = new ArrayHelper();
			
			tuserDAO = new TuserDAO();
			dba = tuserDAO.getDBAssistant();
			tusergrouproleDAO = new TusergrouproleDAO(dba);
			tgrouprolebizauthmngDAO = new TgrouprolebizauthmngDAO(dba);
			qHelper = tuserDAO.getQueryHelper();
			
			qHelper.begin();
			
			// 사용자 관리에서 넘어온 경우
			if(ah.isArray(userIds) && ah.validCntCheck(userIds) && ah.validCntCheck(userNms)) {
				Object[] userIdArray = ah.fetchArrayOfArray(userIds);
				Object[] userNmArray = ah.fetchArrayOfArray(userNms);
				Object[] groupIdArray = ah.fetchArrayOfArray(groupIds);
				Object[] activeYnArray = ah.fetchArrayOfArray(activeYns);
				Object[] delYnArray = ah.fetchArrayOfArray(delYns);
				Object[] roleIdArray = ah.fetchArrayOfArray(roleIds);
				Object[] userPwdArray = ah.fetchArrayOfArray(userPwds);
				Object[] phoneArray = ah.fetchArrayOfArray(phones);
				Object[] emailArray = ah.fetchArrayOfArray(emails);
					
				for(int i=0; userIdArray != null && i<userIdArray.length; i++) {
					String userId = (String) userIdArray[i];
					String userNm = (String) userNmArray[i];
					String groupId = groupIdArray == null || groupIdArray[i] == null ? null : (String) groupIdArray[i];
					String activeYn = activeYnArray == null || activeYnArray[i] == null ? "N" : (String) activeYnArray[i];
					String delYn = delYnArray == null || delYnArray[i] == null ? "N" : (String) delYnArray[i];
					String roleId = roleIdArray == null || roleIdArray[i] == null ? null : (String) roleIdArray[i];
					String userPwd = (String) userPwdArray[i];
					String phone = (String) phoneArray[i];
					String email = (String) emailArray[i];

					HashMap userRow = new HashMap();
					HashMap userGroupRole = new HashMap();
					
					userRow.put("USER_ID", userId);
					userRow.put("DEL_YN", delYn);
					userRow.put("ACTIVE_YN", activeYn);
					userRow.put("USER_NM", userNm);
					userRow.put("CRE_ID", creId);
					userRow.put("CRE_DT", creDt);
					userRow.put("UPD_ID", updId);
					userRow.put("UPD_DT", updDt);
					userRow.put("USER_PWD", userPwd);
					userRow.put("PHONE", phone);
					userRow.put("EMAIL", email);
					
					userGroupRole.put("USER_ID", userId);
					userGroupRole.put("GROUP_ID", groupId);
					userGroupRole.put("ROLE_ID", roleId);

					tuserDAO.insert(userRow);
					
					// 관리자가 등록한 경우에만 지정한 그룹, 역할로 매핑
					if(isManager.equals("Y")) {
						registByManager(tusergrouproleDAO, userGroupRole);
					}
					result++;
				}
			} else {
				// 회원가입 페이지에서 넘어온 경우
				HashMap userRow = new HashMap();
				HashMap userGroupRole = new HashMap();
				
				userRow.put("USER_ID", userIds);
				userRow.put("USER_NM", userNms);
				userRow.put("DEL_YN", delYns != null && !"".equals(delYns) ? delYns : "N");		// NULL 일 경우 DEFAULT 값
				userRow.put("ACTIVE_YN", activeYns != null && !"".equals(activeYns) ? activeYns : "Y");
				userRow.put("CRE_ID", creId);
				userRow.put("CRE_DT", creDt);
				userRow.put("UPD_ID", updId);
				userRow.put("UPD_DT", updDt);
				userRow.put("USER_PWD", userPwds);
				userRow.put("PHONE", phones);
				userRow.put("EMAIL", emails);
				tuserDAO.insert(userRow);
				
				userGroupRole.put("USER_ID", userIds);
				// 시스템 관리자 사용자 등록 시 권한, 그룹을 직접 지정
				if(!isManager.equals("Y")) {
					// 사용자가 등록하는 경우 시스템관리자가 설정한 그룹역할이 일반 사용자에게 자동 매핑
					// 다중 그룹 선택 시
					if(ah.isArray(groupIds) && ah.isArray(groupIds)) {
						Object[] groupIdArray = ah.fetchArrayOfArray(groupIds);
						
						// 그룹에 따라서 역할 정보를 가져오기 위한 쿼리  (반복문)
						for(int i=0; i<groupIdArray.length; i++) {
							HashMap group = new HashMap();
							group.put("GROUP_ID", groupIdArray[i]);
							
							CacheResultSet rs = tgrouprolebizauthmngDAO.findByGroupId(group);
							
							// 그룹역할관계 테이블에 자동매핑 처리
							while(rs.next()) {
								String existedRoleId = rs.getString("ROLE_ID");
								
								group = new HashMap();
								group.put("USER_ID", userIds);
								group.put("GROUP_ID", groupIdArray[i]);
								group.put("ROLE_ID", existedRoleId);
								registByManager(tusergrouproleDAO, group);
							}
						}
					}
					// 단일 그룹 선택
					else {
						HashMap group = new HashMap();
						group.put("GROUP_ID", groupIds);		
						
						CacheResultSet rs = tgrouprolebizauthmngDAO.findByGroupId(group);
						
						// 그룹역할관계 테이블에 자동매핑 처리
						while(rs.next()) {
							String existedRoleId = rs.getString("ROLE_ID");
							
							group = new HashMap();
							group.put("USER_ID", userIds);
							group.put("GROUP_ID", groupIds);
							group.put("ROLE_ID", existedRoleId);
							registByManager(tusergrouproleDAO, group);
						}
					}
				} else {	// 관리자가 사용자를 등록할 때는 사용자에게 그룹 및 역할을 정하도록 처리
					
					// 다중 그룹 및 다중 역할
					if(ah.isArray(groupIds) && ah.isArray(roleIds) && ah.validCntCheck(groupIds) && ah.validCntCheck(roleIds)) {
						Object[] groupIdArray = ah.fetchArrayOfArray(groupIds);
						Object[] roleIdArray = ah.fetchArrayOfArray(roleIds);
						
						for(int i=0; i<groupIdArray.length; i++) {
							String groupId = (String) groupIdArray[i];
							String roleId = (String) roleIdArray[i];
							
							userGroupRole.put("GROUP_ID", groupId);
							userGroupRole.put("ROLE_ID", roleId);
							
							registByManager(tusergrouproleDAO, userGroupRole);
						}
					} else if(groupIds != null && roleIds != null) {
						// 단일 그룹 및 단일 역할
						userGroupRole.put("GROUP_ID", groupIds);
						userGroupRole.put("ROLE_ID", roleIds);
						registByManager(tusergrouproleDAO, userGroupRole);
					}
				}

				result++;
			}
			
			qHelper.commit();
		} catch (Exception e) {
			e.printStackTrace();
			
			try {
				if(qHelper != null && !qHelper.isClosed()) {
					qHelper.rollback();
				}
			} catch (Exception ee) {}
			
			throw e;
		} finally {
			qHelper.close();
			dba.close();
			tuserDAO.close();
			tusergrouproleDAO.close();
		}
		
		return result;
	}

	/*
	 * 사용자-그룹-역할 관계의 중복 여부를 검사한 후 T_USERGROUPROLE 테이블에 등록
	 */
	private void registByManager(TusergrouproleDAO tusergrouproleDAO, HashMap userGroupRole) throws Exception {
		
		// 그룹역할관계 중복 여부 검사
		if(!duplicateCheckUserGroupRole(userGroupRole))
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_UM002", "ko-KR"));

		try {
			tusergrouproleDAO.insert(userGroupRole);
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 각 사용자별 수정된 정보를 T_USER 및 T_USERGROUPROLE 테이블에 적용하는 메서드<br>
	 * in(매개변수)에 USER_ID 가 없는 경우 예외 처리 필요<br>
	 * 
	 * @param in (USER_ID)사용자 아이디, (USER_NM)사용자 명, (USER_PWD)사용자 비밀번호, (ACTIVE_YN)사용여부, (DEL_YN)삭제 여부, (GROUP_ID)그룹ID, (ROLE_ID)역할ID
	 * 			 (PHONE)전화번호, (EMAIL)이메일, (SESS_USER_ID)세션 아이디
	 * 
	 * @return 성공 1 (오류 시 롤백 후 예외를 던짐)
	 */
	public int userModify(HashMap in) throws Exception {
		TuserDAO tuserDAO = null;
		TusergrouproleDAO tusergrouproleDAO = null;
		
		// 롤백 처리용
		DBAssistant dba = null;
		QueryHelper qHelper = null;
		
		try {
			tuserDAO = new TuserDAO();
			dba = tuserDAO.getDBAssistant();
			tusergrouproleDAO = new TusergrouproleDAO(dba);
			
			qHelper = tuserDAO.getQueryHelper();
			
			qHelper.begin();
			
			String userId = (String) in.get("USER_ID");
			String userPwd = (String) in.get("USER_PWD");
			String delYn = in.get("DEL_YN") == null ? "N" : (String) in.get("DEL_YN");
			String activeYn = in.get("ACTIVE_YN") == null ? "Y" : (String) in.get("ACTIVE_YN");
			String updId = (String) in.get("SESS_USER_ID");
			String updDt = DateUtil.getToday();
			String phone = (String) in.get("PHONE");
			String email = (String) in.get("EMAIL");
			String userNm = (String) in.get("USER_NM");
			
			CacheResultSet rs = null;
			HashMap param;
			param = new HashMap();
			
			param.put("USER_ID", userId);
			
			rs = tuserDAO.findByPrimaryKey(param);
			
			if(rs.next()) {
				param.put("USER_NM", userNm);
				param.put("USER_PWD", userPwd);
				param.put("DEL_YN", delYn);
				param.put("ACTIVE_YN", activeYn);
				param.put("UPD_ID", updId);
				param.put("UPD_DT", updDt);
				param.put("PHONE", phone);
				param.put("EMAIL", email);
				param.put("CRE_ID", rs.getString("CRE_ID"));
				param.put("CRE_DT", rs.getString("CRE_DT"));
				
				tuserDAO.update(param);
			}
			
			
			Object groupIds = in.get("GROUP_ID");
			Object roleIds = in.get("ROLE_ID");
			
			if(groupIds != null && roleIds != null) {
				// 기존 그룹, 역할, 사용자 관계에서 넘어온 사용자 정보 삭제 후 새로 UPDATE
				tusergrouproleDAO.deleteByUserId(param);
				
				ArrayHelper ah = new ArrayHelper();
				
				if(ah.isArray(groupIds) && ah.isArray(roleIds) && ah.validCntCheck(groupIds) && ah.validCntCheck(roleIds)) {
					Object[] groupIdArray = ah.fetchArrayOfArray(groupIds);
					Object[] roleIdArray = ah.fetchArrayOfArray(roleIds);
					
					for(int i=0; groupIdArray != null && roleIdArray != null && i<groupIdArray.length; i++) {
						String groupId = (String) groupIdArray[i];
						String roleId = (String) roleIdArray[i];
						
						param = new HashMap();
						param.put("USER_ID", userId);		
						param.put("GROUP_ID", groupId);
						param.put("ROLE_ID", roleId);
						
						 tusergrouproleDAO.insert(param);
					}
				} else if(groupIds != null && roleIds != null) {
					param = new HashMap();
					param.put("GROUP_ID", groupIds);
					param.put("ROLE_ID", roleIds);
					param.put("USER_ID", userId);
					
					tusergrouproleDAO.insert(param);
				}
	        }
			
			qHelper.commit();
			
		} catch (Exception e) {
			e.printStackTrace();
			
			try {
				if(qHelper != null && !qHelper.isClosed()) {
					qHelper.rollback();
				}
			} catch (Exception ee) {}
			
			throw e;
		} finally {
			try {
				if(qHelper != null && !qHelper.isClosed()) {
					qHelper.close();
				}
			} catch (Exception e) {}
			tuserDAO.close();
			tusergrouproleDAO.close();
		}
		
		return 1;
	}
	
	/**
	 * 사용자 KEY LIST를 받아서 삭제 처리(실제 삭제가 아닌 Flag를 이용한 삭제)를 하는 메서드(T_USER 테이블)
	 * 
	 * @param in ARRAY USER_ID[], DEL_YN
	 * 
	 * @return 성공 1
	 */
	public int userRemove(HashMap in) throws Exception {
		
		TuserDAO tuserDAO = null;
		
		try {
			tuserDAO = new TuserDAO();
			
			ArrayHelper ah = new ArrayHelper();
			
			// 배열 형태로 받아온 사용자 ID를 가져오기 위한 변수
			Object userIds = in.get("USER_ID");
			HashMap param = new HashMap();
			
			param.put("DEL_YN", in.get("DEL_YN"));
			
			if(ah.isArray(userIds)) {
				try {
					tuserDAO.begin();
					Object[] userIdArray = ah.fetchArrayOfArray(userIds);
					
					for(int i=0; userIdArray != null && i<userIdArray.length; i++) {
						String userId = (String) userIdArray[i];
						
						param.put("USER_ID", userId);
					
						tuserDAO.updateDelYnByUserId(param);
					}
					
					tuserDAO.commit();
				} catch(Exception e) {
					try {
						tuserDAO.rollback();
					} catch (Exception ee) {}
					
					throw e;
				}
			} else {
				tuserDAO.updateDelYnByUserId(in);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			tuserDAO.close();
		}
	
		return 1;
	}

	/**
	 * userRegist 메서드 실행 전 중복된 사용자 ID 가 있는지 검사하는 메서드 <br>
	 * 회원가입 페이지 및 사용자 등록 페이지 둘 다 사용 <br>
	 * 
	 * @param in (USER_ID)사용자 아이디
	 * 
	 * @return 중복되지 않았으면 true, 중복되었으면 false
	 */
	public boolean duplicateCheckUser(HashMap in) throws Exception {
		TuserDAO tuserDAO = null;
		
		try {
			tuserDAO = new TuserDAO();
			
			CacheResultSet rs = tuserDAO.findByPrimaryKey(in);
	
			// 중복이면 false 반환
			if(rs.getRowCount() != 0) {	
				return false;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			tuserDAO.close();
		}
	
		// 중복되는 값이 없으므로 true 반환
		return true;
	}	
	
	/**
	 * 로그인 시 사용자 정보를 확인하고 세션에 등록할 사용자 정보를 반환하는 메서드 <br>
	 * 
	 * @param in (USER_ID)사용자 아이디, (USER_PWD)사용자 비밀번호, (LANG_TYPE)언어
	 * 
	 * @return SESS_USER_ID, SESS_LANG_TYPE, SESS_USER_NM, ADMIN_YN
	 * @throws Exception 사용자 정보 불일치, 없는 아이디(존재하지 않는 아이디 문구 따로 처리 필요), 비활성화된 사용자
	 */
	public HashMap userLoginInfoGet(HashMap in) throws Exception {
		TuserDAO tuserDAO = null;
		TusergrouproleDAO tusergrouproleDAO = null;
		
		HashMap userInfo = new HashMap();
		
		try {
			tuserDAO = new TuserDAO();
			tusergrouproleDAO = new TusergrouproleDAO(tuserDAO.getDBAssistant());
			
			String userId = (String) in.get("USER_ID");
			String userPwd = (String) in.get("USER_PWD");
			String langType = (String) in.get("LANG_TYPE");
			
			HashMap param = new HashMap();
			
			param.put("USER_ID", userId);
			
			
			CacheResultSet rs = tuserDAO.findByPrimaryKey(param);
			
			if(!rs.next()) {	// 존재하지 않는 아이디
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_UM004", langType));
			}  
			
			String pwd = rs.getString("USER_PWD");
			
			if(!userPwd.equals(pwd)) {	// 비밀번호 불일치
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_UM003", langType));
			} 
			
			String delYn = rs.getString("DEL_YN");
			
			if(delYn.equals("Y")) {		// 삭제된 사용자 처리
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_UM004", langType));
			}
			
			String activeYn = rs.getString("ACTIVE_YN");
			
			if(activeYn.equals("N")) {	// 비활성화된 사용자 처리
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_UM005", langType));
			}
			
			userInfo.put("SESS_USER_ID", userId);
			userInfo.put("SESS_LANG_TYPE", langType);
			userInfo.put("SESS_USER_NM", rs.getString("USER_NM"));
			
			rs = tusergrouproleDAO.findByUserId(param);
			
			String adminRole = PropertyService.getInstance().getProperty("mm.config", "mm.adminRoleId");	
			// 시스템 관리자 여부를 로그인 시 결정하고 userInfo 라는 세션에 등록 후 이 값을 이용해 관리자 여부 판단
			userInfo.put("ADMIN_YN", "N");
			
			while(rs.next()) {
				String roleId = rs.getString("ROLE_ID");
				if(adminRole.equals(roleId)) {
					userInfo.put("ADMIN_YN", "Y");
				}
			}

		} catch (Exception e) {
			throw e;
		} finally {
			tuserDAO.close();
			tusergrouproleDAO.close();
		}
		
		return userInfo;
	}
	
	/**
	 * 그룹 KEY를 받아서 해당 정보를 반환하는 메서드
	 * 
	 * @param in (GROUP_ID)그룹아이디
	 * 
	 * @return 해당 그룹 정보를 ResultSet 형태로 반환
	 */
	public CacheResultSet groupGet(HashMap in) throws Exception {
		TgroupDAO tgroupDAO = null;
		
		try {
			tgroupDAO = new TgroupDAO();
			
			return tgroupDAO.findByPrimaryKey(in);
		} catch (Exception e) {
			throw e;
		} finally {
			tgroupDAO.close();
		}
	}
	
	/**
	 * 그룹 정보를 테이블 형태로 반환하는 메서드
	 * 
	 * @param in (GROUP_NM) 그룹 명 
	 * 
	 * @return 해당 그룹 정보를 ResultSet 형태로 반환
	 */
	public CacheResultSet groupListGet(HashMap in) throws Exception {
		TgroupDAO tgroupDAO = null;
		
		try {
			tgroupDAO = new TgroupDAO();
			
			String groupNm = in.get("GROUP_NM") == null || "".equals(in.get("GROUP_NM")) ? "%%" : "%" + in.get("GROUP_NM") + "%";
			HashMap param = new HashMap();
			
			param.put("GROUP_NM", groupNm);
			
			return tgroupDAO.findAllBy(param);
		} catch (Exception e) {
			throw e;
		} finally {
			tgroupDAO.close();
		}
	}
	
	/**
	 * 선택한 그룹 정보를 수정하는 메서드
	 * 
	 * @param in (GROUP_ID)그룹아이디, (GROUP_NM)그룹 명, (GROUP_DESC)그룹 설명 
	 * 
	 * @return 성공 1
	 */
	public int groupModify(HashMap in) throws Exception {
		TgroupDAO tgroupDAO = null;
		
		try {
			tgroupDAO = new TgroupDAO();
			
			String groupId = (String) in.get("GROUP_ID");
			String groupNm = (String) in.get("GROUP_NM");
			String groupDesc = (String) in.get("GROUP_DESC");
			
			HashMap param = new HashMap();
			
			param.put("GROUP_ID", groupId);
			
			CacheResultSet rs = tgroupDAO.findByPrimaryKey(param);
			
			if(rs.next()) {
				param.put("GROUP_NM", groupNm);
				param.put("GROUP_DESC", groupDesc);
				param.put("CRE_ID", rs.getString("CRE_ID"));
				param.put("CRE_DT", rs.getString("CRE_DT"));
				param.put("UPD_ID", in.get("SESS_USER_ID"));
				param.put("UPD_DT", DateUtil.getToday());
				
				tgroupDAO.update(param);
			} else {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_UM006", (String)in.get("SESS_LANG_TYPE")));
			}
			
		} catch (Exception e) {
			throw e;
		} finally {
			tgroupDAO.close();
		}
		
		return 1;
	}
	
	/**
	 * 선택한 그룹 정보를 삭제하는 메서드
	 * 
	 * @param in (GROUP_ID)그룹아이디
	 * 
	 * @return 성공 1
	 */
	public int groupRemove(HashMap in) throws Exception {
		TgroupDAO tgroupDAO = null;
		TusergrouproleDAO tusergrouproleDAO = null;		// 삭제할 그룹에 매핑된 사용자, 역할 관계를 삭제하기 위한 DAO 변수
		TgrouprolebizauthmngDAO tgDAO = null;			// 삭제할 그룹에 매핑된 권한을 삭제하기 위한 DAO 변수 
		
		try {
			tgroupDAO = new TgroupDAO();
			tusergrouproleDAO = new TusergrouproleDAO(tgroupDAO.getDBAssistant());
			tgDAO = new TgrouprolebizauthmngDAO(tgroupDAO.getDBAssistant());
			
			tgroupDAO.begin();
			

			tusergrouproleDAO.deleteByGroupId(in);
			tgDAO.deleteByGroupId(in);
			tgroupDAO.delete(in);
			
			tgroupDAO.commit();
		} catch (Exception e) {
			tgroupDAO.rollback();
			
			throw e;
		} finally {
			tgroupDAO.close();
			tusergrouproleDAO.close();
			tgDAO.close();
		}
		
		return 1;
	}
	
	/**
	 * 그룹을 등록하는 메서드
	 * 
	 * @param in (GROUP_NM)그룹 명, (GROUP_DESC)그룹 설명
	 * 
	 * @return insert 결과
	 */
	public int groupRegist(HashMap in) throws Exception {
		TgroupDAO tgroupDAO = null;
		
		try {
			// 자동키 생성기 
			UUIDHexGenerator gen = new UUIDHexGenerator();
			tgroupDAO = new TgroupDAO();
			
			HashMap param = new HashMap();
			
			param.put("GROUP_ID", gen.generate().toString());
			
			param.put("GROUP_NM", in.get("GROUP_NM"));
			param.put("GROUP_DESC", in.get("GROUP_DESC"));
			param.put("CRE_ID", in.get("SESS_USER_ID"));
			param.put("CRE_DT", DateUtil.getToday());
			param.put("UPD_ID", null);
			param.put("UPD_DT", null);
			
			return tgroupDAO.insert(param);
		} catch (Exception e) {
			throw e;
		} finally {
			tgroupDAO.close();
		}
	}
	
	/**
	 * 역할을 반환하는 메서드
	 * 
	 * @param in (ROLE_ID)역할아이디
	 * 
	 * @return 해당 역할 정보를 ResultSet 형태로 반환
	 */
	public CacheResultSet roleGet(HashMap in) throws Exception {
		TroleDAO troleDAO = null;
		
		try {
			troleDAO = new TroleDAO();
			
			return troleDAO.findByPrimaryKey(in);
		} catch (Exception e) {
			throw e;
		} finally {
			troleDAO.close();
		}
	}
	
	/**
	 * 역할 정보를 테이블 형태로 반환하는 메서드
	 * 
	 * @param in (ROLE_NM) 역할 명 
	 * 
	 * @return 해당 역할 정보를 ResultSet 형태로 반환
	 */
	public CacheResultSet roleListGet(HashMap in) throws Exception {
		TroleDAO troleDAO = null;
		
		try {
			troleDAO = new TroleDAO();
			
			String roleNm = in.get("ROLE_NM") == null || "".equals(in.get("ROLE_NM")) ? "%%" : "%" + in.get("ROLE_NM") + "%";
			HashMap param = new HashMap();
			
			param.put("ROLE_NM", roleNm);
			
			return troleDAO.findAllBy(param);
		} catch (Exception e) {
			throw e;
		} finally {
			troleDAO.close();
		}
	}
	
	/**
	 * 선택한 역할 정보를 수정하는 메서드
	 * 
	 * @param in (ROLE_ID)역할아이디, (ROLE_NM)역할 명, (ROLE_DESC)역할 설명 
	 * 
	 * @return 성공 1
	 */
	public int roleModify(HashMap in) throws Exception {
		TroleDAO troleDAO = null;
		
		try {
			troleDAO = new TroleDAO();
			
			in.put("UPD_ID", in.get("SESS_USER_ID"));
			in.put("UPD_DT", DateUtil.getToday());
			
			HashMap param = new HashMap();
			
			param.put("ROLE_ID", in.get("ROLE_ID"));
			
			CacheResultSet rs = troleDAO.findByPrimaryKey(param);
			
			if(rs.next()) {
				in.put("CRE_ID", rs.getString("CRE_ID"));
				in.put("CRE_DT", rs.getString("CRE_DT"));
				troleDAO.update(in);
			} else {
				throw new Exception(MessageHandler.getInstance().getMessage("SMSG_UM006", (String) in.get("SESS_LANG_TYPE")));
			}
		} catch (Exception e) {
			throw e;
		} finally {
			troleDAO.close();
		}
		
		return 1;
	}
	
	/**
	 * 역할을 등록하는 메서드
	 * 
	 * @param in (ROLE_NM)역할 명, (ROLE_DESC)역할 설명
	 * 
	 * @return insert 결과
	 */
	public int roleRegist(HashMap in) throws Exception {
		TroleDAO troleDAO = null;
		
		try {
			// 자동키 생성기 
			UUIDHexGenerator gen = new UUIDHexGenerator();
			troleDAO = new TroleDAO();
			
			HashMap param = new HashMap();
			
			param.put("ROLE_ID", gen.generate().toString());
			
			param.put("ROLE_NM", in.get("ROLE_NM"));
			param.put("ROLE_DESC", in.get("ROLE_DESC"));
			param.put("CRE_ID", in.get("SESS_USER_ID"));
			param.put("CRE_DT", DateUtil.getToday());
			param.put("UPD_ID", null);
			param.put("UPD_DT", null);
			
			return troleDAO.insert(param);
		} catch (Exception e) {
			throw e;
		} finally {
			troleDAO.close();
		}
	}

	/**
	 * 선택한 역할 정보를 삭제하는 메서드
	 * 
	 * @param in (ROLE_ID)역할아이디
	 * 
	 * @return 성공 1
	 */
	public int roleRemove(HashMap in) throws Exception {
		TroleDAO troleDAO = null;
		TusergrouproleDAO tusergrouproleDAO = null;		// 삭제할 역할에 매핑된 사용자, 그룹 관계를 삭제하기 위한 DAO 변수
		TgrouprolebizauthmngDAO tgDAO = null;			// 삭제할 역할에 매핑된 그룹, 권한을 삭제하기 위한 DAO 변수 
			
		try {
			troleDAO = new TroleDAO();
			tusergrouproleDAO = new TusergrouproleDAO(troleDAO.getDBAssistant());
			tgDAO = new TgrouprolebizauthmngDAO(troleDAO.getDBAssistant());
			
			troleDAO.begin();
			tusergrouproleDAO.deleteByRoleId(in);
			tgDAO.deleteByRoleId(in);
			troleDAO.delete(in);
			troleDAO.commit();
		} catch (Exception e) {
			troleDAO.rollback();
			
			throw e;
		} finally {
			troleDAO.close();
			tusergrouproleDAO.close();
			tgDAO.close();
		}
		
		return 1;
	}
	
	/**
	 * 사용자와 그룹, 역할 관계가 중복되었는지 확인하는 메서드 <br>
	 * userRegist 메서드에서 수행 <br>
	 * 
	 * @param in (USER_ID)사용자, (GROUP_ID)그룹, (ROLE_ID)역할
	 * 
	 * @return 중복되었으면 false, 중복되지 않았으면 true
	 */
	public boolean duplicateCheckUserGroupRole(HashMap in) throws Exception {
		TusergrouproleDAO tusergrouproleDAO = null;
		
		try {
			tusergrouproleDAO = new TusergrouproleDAO();
			
			CacheResultSet rs = tusergrouproleDAO.findByPrimaryKey(in);
			
			if(!rs.next()) {
				return true;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			tusergrouproleDAO.close();
		}
		return false;
	}
}
