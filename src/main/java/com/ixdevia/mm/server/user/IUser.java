/*
 * Service contract for administering users, groups and roles, with every operation taking its
 * arguments in a HashMap. Register, modify and remove return an int, and list and get lookups
 * return CacheResultSet rows. The duplicate checks return a boolean, and userLoginInfoGet returns
 * a map.
 */
package com.ixdevia.mm.server.user;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public interface IUser {

	public int userRegist(HashMap in)throws Exception;
	public CacheResultSet userListGet(HashMap in)throws Exception;
	public CacheResultSet userGet(HashMap in)throws Exception;
	public CacheResultSet userGroupRoleGet(HashMap in)throws Exception;
	public int userModify(HashMap in)throws Exception;
	public int userRemove(HashMap in)throws Exception;
	public boolean duplicateCheckUser(HashMap in)throws Exception;
	
	public HashMap  userLoginInfoGet(HashMap in) throws Exception;
	
	
	public int groupRegist(HashMap in)throws Exception;
	public CacheResultSet groupListGet(HashMap in)throws Exception;
	public CacheResultSet groupGet(HashMap in)throws Exception;
	public int groupModify(HashMap in)throws Exception;
	public int groupRemove(HashMap in)throws Exception;
	
	public int roleRegist(HashMap in)throws Exception;
	public CacheResultSet roleListGet(HashMap in)throws Exception;
	public CacheResultSet roleGet(HashMap in)throws Exception;
	public int roleModify(HashMap in)throws Exception;
	public int roleRemove(HashMap in)throws Exception;
	
	public boolean duplicateCheckUserGroupRole(HashMap in)throws Exception;

}
