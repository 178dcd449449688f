/*
 * Decides whether a user may reach a menu action and lists the menu actions beneath it, using the
 * EDA_YN, SESS_USER_ID and MENU_ACT_ID entries of the input map. When EDA_YN is "Y", per-user
 * checks are skipped: access is granted and the child and descendant lists take every row from the
 * DAO's parent or ancestor lookup. Other users go through TmenuactDAO's per-user queries, and
 * descendants are gathered by recursing over accessible children. Each public method opens its own
 * TmenuactDAO and closes it in finally.
 */
package com.ixdevia.mm.server.acl.impl;

import com.ixdevia.mm.dao.menu.TmenuactDAO;
import com.ixdevia.mm.server.acl.IMenuAcl;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMMenuAcl implements IMenuAcl {
    public boolean accessible(HashMap in) throws Exception {
        // Only the exact string "Y" grants the bypass; a missing key or any other value falls
        // through to the per-user lookup.
        if ("Y".equals(in.get("EDA_YN"))) {
            return true;
        }
        else {
            TmenuactDAO dao = new TmenuactDAO();
            try {
                return dao.isAccessible((String) in.get("SESS_USER_ID"),
                                        (String) in.get("MENU_ACT_ID"));
            }
            finally {
                dao.close();
            }
        }
    }

    public HashMap[] getAccessibleChild(HashMap in) throws Exception {
        TmenuactDAO dao = new TmenuactDAO();
        try {
            ArrayList list;
            if ("Y".equals(in.get("EDA_YN"))) {
                CacheResultSet rs = dao.findByParentId(in);
                list = new ArrayList();
                while (rs.next()) {
                    list.add(rs.getMap());
                }
            }
            else {
                // False is passed here, while the recursive descendant walk passes true to the
                // same DAO method.
                list =
                        dao.getAccessibleChild( (String) in.get("SESS_USER_ID"),
                                               (String) in.get("MENU_ACT_ID"),
                                               false);
            }
            // With the array sized to the list, toArray fills it in place, so an empty list yields
            // an empty array.
            HashMap[] result = new HashMap[list.size()];
            list.toArray(result);
            return result;
        }
        finally {
            dao.close();
        }
    }

    private ArrayList getAccessibleDescendant(TmenuactDAO dao,
                                              String userId, String menuId) throws
            Exception {
        ArrayList child = dao.getAccessibleChild(userId, menuId, true);
        // only the direct children are expanded; added descendants are already complete
        int childCount = child.size();
        // For menu A with accessible children B and C, where B has child D, the list grows from
        // [B, C] to [B, C, D], so all direct children come before any deeper entries.
        for (int i = 0; i < childCount; i++) {
            HashMap info = (HashMap) child.get(i);
            child.addAll(this.getAccessibleDescendant(dao,
                    userId, (String) info.get("MENU_ACT_ID")));
        }
        return child;
    }

    public HashMap[] getAccessibleDescendant(HashMap in) throws Exception {
        TmenuactDAO dao = new TmenuactDAO();
        try {
            ArrayList list;
            if ("Y".equals(in.get("EDA_YN"))) {
                CacheResultSet rs = dao.findByAncestorId(in);
                list = new ArrayList();
                while (rs.next()) {
                    list.add(rs.getMap());
                }
            }
            else {
                // The same DAO is shared by every recursive call and is closed once, in the finally below.
                list = this.getAccessibleDescendant(dao,
                        (String) in.get("SESS_USER_ID"),
                        (String) in.get("MENU_ACT_ID"));
            }
            HashMap[] result = new HashMap[list.size()];
            list.toArray(result);
            return result;
        }
        finally {
            dao.close();
        }
    }
}
