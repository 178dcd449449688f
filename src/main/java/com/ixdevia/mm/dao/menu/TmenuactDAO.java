/*
 * Reads and writes menu and action rows through named queries run by the inherited CommonDAO
 * helpers, and keeps the related code, code-name and access-grant rows in step. insert, update and
 * delete wrap their statements in begin/commit, and on an Exception they roll back and rethrow;
 * insert and update also call updateMenuName inside that span. changeOrder and changeParent read
 * the moved item's descendants, renumber the item, then renumber each descendant in turn. Access
 * checks use user-level grants first and fall back to role grants only when the user query returns
 * no row. Methods write derived keys into the caller's HashMap, so the map comes back changed.
 */
package com.ixdevia.mm.dao.menu;

import com.ixdevia.mm.common.util.DBUtil;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdDAO;
import com.ixdevia.mm.dao.mmcd.TmmcdnmDAO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class TmenuactDAO extends CommonDAO{
	/**
	 * ACT_DIV_CD values that tell menu rows from action rows; getAccessibleChild compares against
	 * MENU.
	 */
	public static final String MENU = "MATP_M";
	public static final String ACTION = "MATP_A";
	
	public TmenuactDAO() throws Exception { }

	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return executeQuery("mm.TmenuactDAO.findByPrimaryKey",pk);
	}

	public CacheResultSet findByParentId(HashMap pk) throws Exception {
		return executeQuery("mm.TmenuactDAO.findByParentId",pk);
	}
	
	public CacheResultSet findByAncestorId(HashMap pk) throws Exception {
		return executeQuery("mm.TmenuactDAO.findByAncestorId",pk);
	}

	public CacheResultSet findAll() throws Exception {
		return executeQuery("mm.TmenuactDAO.findAll");
	}
	
	/**
	 * Stores the name under code group "MENU", with MENU_ACT_ID as the code and SESS_LANG_TYPE as
	 * the language.
	 */
	public void updateMenuName(HashMap param) throws Exception {
		//update menu name
		TmmcdDAO cdDao = new TmmcdDAO(getDBAssistant());
		HashMap cdParam = new HashMap();
		cdParam.put("MM_CD_GRP_ID", "MENU");
		cdParam.put("MM_CD_DESC", param.get("MENU_ACT_DESC"));
		cdParam.put("MM_CD", param.get("MENU_ACT_ID"));
		
		// An exception from the code insert is swallowed, so an existing code row does not stop
		// the name step.
		try {
			cdDao.insert(cdParam);
		} catch (Exception ignore) {
			//do nothing
		}
		cdParam.put("LANG_CD", param.get("SESS_LANG_TYPE"));
		cdParam.put("MM_CD_NM", param.get("MENU_ACT_NM"));
		cdParam.put("DISPLAY_NM", param.get("MENU_ACT_NM"));
		TmmcdnmDAO cdNmDao = new TmmcdnmDAO(getDBAssistant());
		// If the name insert throws, the same map is sent to update instead; an exception from
		// that update propagates.
		try {
			cdNmDao.insert(cdParam);
		} catch (Exception ignore){
			cdNmDao.update(cdParam);
		}
		cdNmDao.close(); cdDao.close();
	}
	public int insert(HashMap param) throws Exception {
		// HIER_LVL is the parent's level plus one, as a String: PAR_HIER_LVL "2" gives "3". A
		// missing or non-numeric PAR_HIER_LVL throws here, before begin is called.
		param.put("HIER_SEQ", getNextHierSeq("MM_MENU_ACT", param));
		param.put("HIER_LVL", Integer.parseInt((String) param.get("PAR_HIER_LVL")) + 1 + "");

		try {
			begin();
			int row = executeUpdate("mm.TmenuactDAO.insert",param);
			// An exception here skips commit, so the menu insert above is rolled back too.
			updateMenuName(param);
			commit();

			return row;
		} catch(Exception e) {
			rollback();
			throw e;
		}
	}

	/**
	 * 메뉴 위치 변경
	 */
	public int changeOrder(HashMap param) throws Exception{
		// Descendants are read before the item's own row is changed.
		CacheResultSet rs = findByAncestorId(param);
		int row = 0;
		param.put("HIER_SEQ", getNextHierSeq("MM_MENU_ACT", param));

		row += executeUpdate("mm.TmenuactDAO.changeOrder",param);
		while(rs.next()){
			// Each descendant's sequence is generated with the previously written HIER_SEQ as
			// PAR_HIER_SEQ, so the row order from findByAncestorId decides the numbering.
			param.put("PAR_HIER_SEQ", param.get("HIER_SEQ"));
			param.put("MENU_ACT_ID", rs.getString("MENU_ACT_ID"));
			param.put("HIER_SEQ", getNextHierSeq("MM_MENU_ACT", param));
			row += executeUpdate("mm.TmenuactDAO.changeOrder",param);
		}

		return row;
	}

	/**
	 * 메뉴 상위메뉴 변경
	 */
	public int changeParent(HashMap param) throws Exception{
		CacheResultSet rs = findByAncestorId(param);
		int row = 0;
		param.put("HIER_SEQ", getNextHierSeq("MM_MENU_ACT", param));

		int newLvl = Integer.parseInt((String) param.get("PAR_HIER_LVL")) + 1;
		// Shift applied to every descendant level. For example, moving a level-2 item under a
		// level-3 parent gives newLvl 4 and lvlTerm 2, so a level-3 descendant becomes level 5.
		int lvlTerm = newLvl - Integer.parseInt((String) param.get("HIER_LVL"));
		
		param.put("HIER_LVL", newLvl + "");
		row += executeUpdate("mm.TmenuactDAO.changeParent",param);
		while(rs.next()){
			param.put("PAR_HIER_SEQ", param.get("HIER_SEQ"));
			param.put("MENU_ACT_ID", rs.getString("MENU_ACT_ID"));
			param.put("PAR_MEMU_ACT_ID", rs.getString("PAR_MEMU_ACT_ID"));
			param.put("HIER_LVL", rs.getInt("HIER_LVL") + lvlTerm + "");
			param.put("HIER_SEQ", getNextHierSeq("MM_MENU_ACT", param));
			// Descendants are written with the changeOrder statement, carrying their own
			// PAR_MEMU_ACT_ID and shifted HIER_LVL.
			row += executeUpdate("mm.TmenuactDAO.changeOrder",param);
		}
		return row;
	}
	
	public int update(HashMap param) throws Exception {
		try {
			begin();
			int row = executeUpdate("mm.TmenuactDAO.update",param);
			updateMenuName(param);
			commit();
			
			return row;
		} catch(Exception e) {
			rollback();
			throw e;
		}
	}

	/**
	 * Code-name rows, then code rows, then the menu row are removed in one transaction; only the
	 * last statement's count is returned.
	 */
	public int delete(HashMap param) throws Exception {
		try {
			begin();
			executeUpdate("mm.TmenuactDAO.delete.codeName",param);
			executeUpdate("mm.TmenuactDAO.delete.code",param);
			int row = executeUpdate("mm.TmenuactDAO.delete",param);
			commit();
			return row;
		} catch(Exception e){
			rollback();
			throw e;
		}
	}
	
	/**
	 * A user-level row decides alone: "Y" in its first column grants access, and any other value
	 * denies it, whatever the roles say. Only when no user row exists does any role row grant
	 * access.
	 */
	public boolean isAccessible(String userId, String menuActId) throws Exception {
		CacheResultSet rs = executeQuery("mm.TmenuactDAO.auth.byUser_MenuId", new String[]{menuActId, userId});
		if(rs.next()){
			if(rs.getString(1).equals("Y"))
				return true;
			else
				return false;
		} else {
			rs = executeQuery("mm.TmenuactDAO.auth.byRole_MenuId", new String[]{menuActId,userId});
			if(rs.next())
			return true;
			else
				return false;
		}
	}
	
	/**
	 * Returns matching child rows as maps. From user grants, only rows with ACCESS_YN "Y" are
	 * kept. The role query runs only when the user query returns no rows at all, and its rows are
	 * kept without that check. With isOnlyMenu set, only MENU rows are kept.
	 */
	public ArrayList getAccessibleChild(String userId, String menuId, boolean isOnlyMenu) throws Exception{
		ResultSet rs = executeRepeatQuery("mm.TmenuactDAO.auth.byUser", new String[]{menuId, userId});
		ArrayList result = new ArrayList();
		if(rs.next()){
			do {
				if("Y".equals(rs.getString("ACCESS_YN")) &&(! isOnlyMenu || MENU.equals(rs.getString("ACT_DIV_CD")))){
					result.add(DBUtil.toMap(new HashMap(), rs));
				}
			} while(rs.next());
		} else {
			rs = executeRepeatQuery("mm.TmenuactDAO.auth.byRole", new String[]{menuId, userId});
			if(rs.next()){
				do {
				if(! isOnlyMenu || MENU.equals(rs.getString("ACT_DIV_CD")))
					result.add(DBUtil.toMap(new HashMap(), rs));
				} while(rs.next());
			}
		}
		return result;
	}
	
	/**
	 * 역할에 대한 권한 추가
	 * param
	 * 	- INCL_SUB_YN (하위권한 포함 Y/N)
	 * @param paramList 역할ID목록
	 */
	public int insertRoleAuth(HashMap params, ArrayList paramList) throws Exception {
		int row = 0;
		// Each role ID overwrites ROLE_ID in the same map, so params ends holding the last ID.
		// INCL_SUB_YN "Y" picks the includeSub statement; any other value, null included, picks
		// the plain one. The return is the sum of rows affected.
		params.put("UPD_DT", DateUtil.getToday());
		for(int i = 0 ; i < paramList.size() ; i++) {
			params.put("ROLE_ID", (String)paramList.get(i));
			if("Y".equals(params.get("INCL_SUB_YN"))) {
				row += executeRepeatUpdate("mm.TmenuactDAO.auth.roleInsert.includeSub", params);
			} else {
				row += executeRepeatUpdate("mm.TmenuactDAO.auth.roleInsert", params);
			}
		}
		return row;
	}
	
	public int insertUserAuth(HashMap params, ArrayList paramList) throws Exception {
		int row = 0;
		// Same loop as insertRoleAuth, keyed by USER_ID.
		params.put("UPD_DT", DateUtil.getToday());
		for(int i = 0 ; i < paramList.size() ; i++) {
			params.put("USER_ID", (String)paramList.get(i));
			if("Y".equals(params.get("INCL_SUB_YN"))) {
				row += executeRepeatUpdate("mm.TmenuactDAO.auth.userInsert.includeSub", params);
			} else {
				row += executeRepeatUpdate("mm.TmenuactDAO.auth.userInsert", params);
			}
		}
		return row;
	}

	public int deleteRoleAuth(HashMap params, ArrayList paramList) throws Exception {
		// No UPD_DT is set for deletes; the INCL_SUB_YN choice matches the inserts.
		int row = 0;
		for(int i = 0 ; i < paramList.size() ; i++) {
			params.put("ROLE_ID", (String)paramList.get(i));
			if("Y".equals(params.get("INCL_SUB_YN"))) {
				row += executeRepeatUpdate("mm.TmenuactDAO.auth.roleDelete.includeSub", params);
			} else {
				row += executeRepeatUpdate("mm.TmenuactDAO.auth.roleDelete", params);
			}
		}
		return row;
	}
	
	/**
	 * Same loop as deleteRoleAuth, keyed by USER_ID.
	 */
	public int deleteUserAuth(HashMap params, ArrayList paramList) throws Exception {
		int row = 0;
		for(int i = 0 ; i < paramList.size() ; i++) {
			params.put("USER_ID", (String)paramList.get(i));
			if("Y".equals(params.get("INCL_SUB_YN"))) {
				row += executeRepeatUpdate("mm.TmenuactDAO.auth.userDelete.includeSub", params);
			} else {
				row += executeRepeatUpdate("mm.TmenuactDAO.auth.userDelete", params);
			}
		}
		return row;
	}
	
	public CacheResultSet findRoleAuth(HashMap params) throws Exception {
		return executeQuery("mm.TmenuactDAO.auth.roleList", params);
	}
	
	public CacheResultSet findUserAuth(HashMap params) throws Exception {
		return executeQuery("mm.TmenuactDAO.auth.userList", params);
	}
}
