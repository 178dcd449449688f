/*
 * Keeps an in-memory map of element types, keyed by type id, and answers hierarchy questions about
 * them. The constructor runs initialize, which reads every type row, attaches its columns, links
 * it under its parent, and then reads extra logical parent-child pairs into otherParentChildList.
 * getDescendantElementType walks the child links recursively, and the reference, logical and
 * column queries build on its result. getInstance keeps building a new instance until one finishes
 * loading.
 */
package com.ixdevia.mm.server.elementType;

import com.ixdevia.mm.dao.elem.TelemtypeDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;

public class ElementTypeHandler {

    HashMap types;

    private static ElementTypeHandler chndler;

    public synchronized static ElementTypeHandler getInstance() {
        // A new handler is created on the first call and again after any load that threw, so
        // callers can get a fresh, reloading instance.
        if(chndler==null || !chndler.loaded) {
            chndler = new ElementTypeHandler();
        }
        return chndler;
    }

    ArrayList otherParentChildList = new ArrayList();
    private boolean loaded;
    private ElementTypeHandler() {
        super();
        types = new HashMap();

        // A load failure is only printed. The instance is returned holding whatever types were
        // loaded before the error, and the next getInstance call loads again.
        try {
            initialize();
            loaded = true;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public ElementType getElementType(String code) {
        return (ElementType)types.get(code);
    }

    /**
     * Logical pairs are matched only against typeName itself, not its descendants; a pair
     * (typeName, X) adds X followed by X's own descendants, and no duplicate check is made.
     */
    public ArrayList getDescendantElementTypeIncludeLogical(String typeName) {
        ArrayList list = getDescendantElementType(typeName);
        ArrayList logicalPairs = getOtherParentChildList();
        int i;
        for(i=0;i<logicalPairs.size(); i++) {
            String[] s = (String[])logicalPairs.get(i);
            if(s[0].equals(typeName)) {
                list.add(s[1]);
                list.addAll(getDescendantElementType(s[1]));
            } 
        }
        return list;
    }
    
    /**
     * Returns the direct children first, then each child's subtree in turn, without typeName
     * itself; with A having children B and C, and B having D, the result for A is [B, C, D]; an
     * unknown type gives an empty list.
     */
    public ArrayList getDescendantElementType(String typeName) {
        ElementType et = getElementType(typeName);
        ArrayList list = new ArrayList();
        if(et==null) return list;
        ArrayList children = et.getChildrenTypeNames();
        int i;
        if(children!=null) {
            list.addAll(children);
            for(i=0;i<children.size(); i++) {
                String child = (String)children.get(i);
                list.addAll(getDescendantElementType(child));
            }
            // for
            return list;
        } else return list;
    } // getDescendantElementType

    /**
     * Only descendants are scanned, so typeName's own columns are never included; each column
     * whose reference mapping was set by setDTO is collected.
     */
    public ArrayList getRefElementTypeColumn(String typeName) {
        ArrayList target = new ArrayList();
        ArrayList children = getDescendantElementType(typeName);
        int i, j;
        for(i=0;i<children.size(); i++){
            String child = (String)children.get(i);
            ElementType type = getElementType(child);
            ArrayList list = type.getFieldList();
            for(j=0;j<list.size(); j++) {
                ElementTypeColumn column = (ElementTypeColumn)list.get(j);
                if(column.isOtherMap()) {
                    target.add(column);
                }
            }
        }
        return target;
    }

    public ArrayList getRefElementType(String typeName) {
        ArrayList target = new ArrayList();
        ArrayList children = getDescendantElementType(typeName);
        int i, j;
        for(i=0;i<children.size(); i++){
            String child = (String)children.get(i);
            ElementType type = getElementType(child);
            ArrayList list = type.getFieldList();
            for(j=0;j<list.size(); j++) {
                ElementTypeColumn column = (ElementTypeColumn)list.get(j);
                // Stop at the first referencing column, so each descendant is listed at most once.
                if(column.isOtherMap()) {
                    target.add(child);
                    break;
                }
            }
        }
        return target;
    }

	/**
	 * @return otherParentChildList를 돌려줍니다.
	 */
	public ArrayList getOtherParentChildList() {
		return otherParentChildList;
	}
    /**
     * @return 필수 항목이 있는 요소 타입 목록을 돌려줍니다.
     */
    public ArrayList getFidelityElementType() {
        // The values come from a HashMap, so the returned order is not defined.
        Iterator entries = types.values().iterator();
        ArrayList list = new ArrayList();
        while(entries.hasNext()) {
            ElementType type = (ElementType)entries.next();
            ArrayList fieldList = type.getNotNullCheckColumnList();
            if(fieldList.size()>0) {
                list.add(type);
            }
        }
        return list;
    }

    private void addChild(String parent, ElementType type) {
        // The parent must already be in types, which relies on findAll returning every parent row
        // before its children.
        ElementType parentType = getElementType(parent);
        parentType.addChild(type.getElementType());
    } 

    public void initialize() throws Exception {
        // Types are replaced with a fresh map, while otherParentChildList keeps its entries.
        this.types = new HashMap();
        TelemtypeDAO dao = new TelemtypeDAO();
        try {
        CacheResultSet rs = dao.findAll();
        ElementType type;
        String rootElem = "";
        while(rs.next()) {
            type = new ElementType(rs.getString("ELEM_TP_ID"));
            type.setDTO(rs);
            // Each type takes the most recent level "0" row seen before it as its root, so this
            // also depends on the row order from findAll.
            if(rs.getString("HIER_LVL").equals("0")) {
                rootElem = rs.getString("ELEM_TP_ID");
            } 
            type.setRootElem(rootElem);
            CacheResultSet columnRs = dao.findColumnByTypeId(type.getElementType());
            while(columnRs.next()) {
                type.addColumn(columnRs);
            } 
            if(type.getParentElementType()!=null)
                addChild(type.getParentElementType(), type);

            this.types.put(type.getElementType(), type);
        } // while
        rs = dao.findLogicalRel();
        while(rs.next()) {
            otherParentChildList.add(new String[] { rs.getString("PAR_ELEM_TP_ID") , rs.getString("ELEM_TP_ID") });
        }
        } finally {
            dao.close();
        }
    }
}
