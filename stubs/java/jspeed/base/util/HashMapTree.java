// Stand-in for the jspeed framework (jspeed.base.util), written from its callers in this project.
package jspeed.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A tree of HashMap nodes keyed by the pk column and linked by the parent-pk column. Nodes may be
 * added before their parent; the links are resolved by id when read.
 */
public class HashMapTree {
	private String pk = "ID";
	private String parentPK = "PARENT_ID";
	private String rootStr = "Root";
	private LinkedHashMap nodes = new LinkedHashMap();	// id -> node
	private HashMap children = new HashMap();			// parent id -> ArrayList of child ids, in add order

	public void setPK(String pk) { this.pk = pk; }

	public void setParentPK(String parentPK) { this.parentPK = parentPK; }

	public void setRootStr(String rootStr) { this.rootStr = rootStr; }

	/** Adds (or replaces) a node. */
	public void add(HashMap node) {
		String id = str(node.get(pk));
		HashMap old = (HashMap) nodes.get(id);
		if (old != null) {
			ArrayList sib = (ArrayList) children.get(str(old.get(parentPK)));
			if (sib != null) sib.remove(id);
		}
		nodes.put(id, node);
		String par = str(node.get(parentPK));
		if (par != null && !par.equals(id)) {
			ArrayList sib = (ArrayList) children.get(par);
			if (sib == null) children.put(par, sib = new ArrayList());
			sib.add(id);
		}
	}

	public HashMap get(String id) {
		return (HashMap) nodes.get(id);
	}

	/** The direct children's nodes. */
	public Enumeration getChildren(String id) {
		ArrayList list = new ArrayList();
		ArrayList ids = (ArrayList) children.get(id);
		for (int i = 0; ids != null && i < ids.size(); i++) {
			Object n = nodes.get(ids.get(i));
			if (n != null) list.add(n);
		}
		return Collections.enumeration(list);
	}

	public int getChildCount(String id) {
		ArrayList ids = (ArrayList) children.get(id);
		return ids == null ? 0 : ids.size();
	}

	/** Every node below id, depth first in add order; null when id has no children. */
	public Collection getDescendant(String id) {
		if (getChildCount(id) == 0) return null;
		ArrayList list = new ArrayList();
		collect(id, list, new java.util.HashSet());
		return list;
	}

	private void collect(String id, ArrayList list, java.util.HashSet seen) {
		ArrayList ids = (ArrayList) children.get(id);
		for (int i = 0; ids != null && i < ids.size(); i++) {
			String c = (String) ids.get(i);
			if (!seen.add(c) || nodes.get(c) == null) continue;
			list.add(nodes.get(c));
			collect(c, list, seen);
		}
	}

	/** The ids from the top of the tree (normally the root) down to id itself; empty for an unknown id. */
	public String[] getPKPath(String id) {
		ArrayList path = new ArrayList();
		String cur = id;
		while (cur != null && nodes.containsKey(cur) && !path.contains(cur)) {
			path.add(0, cur);
			if (cur.equals(rootStr)) break;
			cur = str(((HashMap) nodes.get(cur)).get(parentPK));
		}
		return (String[]) path.toArray(new String[path.size()]);
	}

	/** True when ancestorId lies on the path above id. */
	public boolean isAncestor(String ancestorId, String id) {
		String[] path = getPKPath(id);
		for (int i = 0; i < path.length - 1; i++) {
			if (path[i].equals(ancestorId)) return true;
		}
		return false;
	}

	private static String str(Object o) {
		return o == null ? null : o.toString();
	}
}
