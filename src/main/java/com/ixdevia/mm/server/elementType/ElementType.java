/*
 * Holds the metadata of one element type, filled from database rows. setDTO reads the type's own
 * row and must run before addColumn, because it creates the ordered name list and the
 * name-to-column map that addColumn fills. The list keeps columns in the order they were added,
 * and the map gives lookup by column name. Derived views (CLOB columns, key names, code groups,
 * ordered columns) are built on first request and cached. Columns added after such a request are
 * not reflected in that view.
 */
package com.ixdevia.mm.server.elementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

public class ElementType {

    String logicalNameField = null;
    String physicalNameField = null;

    String parentElementType = null;
    String elementType;
    /**
     * Column names in the order addColumn received them; a repeated name appears twice here but
     * only once in fieldMap, where the later column wins.
     */
    ArrayList fieldList;
    HashMap fieldMap;
    ArrayList children;
    String name;
    int level;
    String rootElem;
    /**
     * The four caches below stay null until their getter first runs and are never rebuilt.
     */
    String[] realKeyFieldArr;
    ArrayList largeColumnList;
    ArrayList fieldList1;
    HashMap codeMap;
	
    /**
     * Creates the collections only when they are missing, so calling it again keeps the columns
     * already added.
     */
    public void setDTO(CacheResultSet rs) throws Exception {
        if(fieldList==null) {
            fieldList = new ArrayList();
            fieldMap = new HashMap();
        }

        setLevel(rs.getInt("HIER_LVL"));
        setElementType(rs.getString("ELEM_TP_ID"));

        setLogicalNameField(rs.getString("USE_LGCL_COL_NM"));
        setPhysicalNameField(rs.getString("USE_PHSC_COL_NM"));

        setParentElementType(rs.getString("PAR_ELEM_TP_ID"));
        setName(rs.getString("ELEM_TP_NM"));
	}

    /*
     * 필수 항목이 들어있는 ArrayList를 리턴한다. 
     * 
     * @return
     */
    public ArrayList getNotNullCheckColumnList() {
        // Walks the map values, so the result follows HashMap order, not column order.
        Iterator list = fieldMap.values().iterator();
        ArrayList target = new ArrayList();
        while(list.hasNext()) {
            ElementTypeColumn column = (ElementTypeColumn)list.next();
            if(column.isNotNullCheck()) {
                target.add(column);
            }
        }
        return target;
    }
    
    
    /**
     * @return getLargeColumnList를 돌려줍니다.
     */
    public ArrayList getLargeColumnList() {
        // Built once from the columns present at the first call; only columns whose data type is
        // exactly "CLOB" are kept.
        if(largeColumnList==null) {
            Iterator list = fieldMap.values().iterator();
            largeColumnList = new ArrayList();
            while(list.hasNext()) {
                ElementTypeColumn column = (ElementTypeColumn)list.next();
                if(column.getDataType().equals("CLOB")) {
                    largeColumnList.add(column);
                }
            }
        }
        return largeColumnList;
    }

    public ElementType(String elementType) {
        this.elementType = elementType;
    }

    public ArrayList getChildrenTypeNames() {
        return this.children;
    }

    /**
     * children holds child type ids and stays null until the first child, so getChildrenTypeNames
     * returns null for a leaf type.
     */
    public void addChild(String elementType) {
        if(children==null) children = new ArrayList();
        this.children.add(elementType);
    }

    public String[] getAllFieldNames() {
        // Names come out in the order they were added.
        String[] vars = new String[fieldList.size()];
        fieldList.toArray(vars);
        return vars;
    }
    public Map getColumnCodeMap() {
        int i;
        if(codeMap==null) {
            codeMap = new HashMap();
            // Walks in column order and keeps only columns with a code group, keyed by column
            // name; an empty map is cached when none have one.
            for(i=0;i<fieldList.size(); i++) {
                ElementTypeColumn col = (ElementTypeColumn) fieldMap.get(fieldList.get(i));
                if(col.getCodeGroup()!=null) {
                    codeMap.put(col.getColumnName(), col.getCodeGroup());
                }
            } // for
        } 
        return codeMap;
    } 
	public ElementTypeColumn getColumn(String fieldName) {
        return (ElementTypeColumn)fieldMap.get(fieldName);

	}

	public void addColumn(CacheResultSet rs) throws Exception {
		ElementTypeColumn ft = new ElementTypeColumn();
		ft.setDTO(rs);
        fieldList.add(ft.getColumnName());
        fieldMap.put(ft.getColumnName(), ft);
	}

	public String[] realKeyFields() {
        if(realKeyFieldArr==null) {
            // The map size is an upper bound on the key count; only the first idx slots are
            // filled, and the array is then trimmed to that length. For example, with 5 columns
            // where the 2nd and 4th are keys, idx ends at 2 and the result holds those two names
            // in column order.
            String[] vars = new String[this.fieldMap.size()];
            int i, idx=0;
            for(i=0;i<fieldList.size();i++) {
                ElementTypeColumn col = (ElementTypeColumn)fieldMap.get(fieldList.get(i));
                if(col.isKey()) {
                    vars[idx++] = col.getColumnName();
                }
            } // for
            realKeyFieldArr = new String[idx];
            System.arraycopy(vars, 0, realKeyFieldArr, 0, idx);
        } // if(realKeyFieldArr==null)
        return realKeyFieldArr;
	}

	/**
	 * @return 다른 요소를 참조하는 컬럼 목록을 돌려줍니다.
	 */
	public ArrayList mapFields() {
		// Reads the field directly, with no getter; the result is in HashMap order.
		Iterator iter = fieldMap.values().iterator();
		ArrayList list = new ArrayList();
		while(iter.hasNext()) {
			ElementTypeColumn field = (ElementTypeColumn)iter.next();
			if(field.isOtherMap) {
				list.add(field);
			}
		}
		return list;
	}

	/**
	 * @return parentElementType를 돌려줍니다.
	 */
	public String getParentElementType() {
		return parentElementType;
	}
	/**
	 * @param parentElementType 설정할 parentElementType.
	 */
	public void setParentElementType(String parentElementType) {
		this.parentElementType = parentElementType;
	}
	/**
	 * @return elementType를 돌려줍니다.
	 */
	public String getElementType() {
		return elementType;
	}
	/**
	 * @param elementType 설정할 elementType.
	 */
	public void setElementType(String elementType) {
		this.elementType = elementType;
	}
	/**
	 * @return fieldList를 돌려줍니다.
	 */
	public ArrayList getFieldList() {
        // Resolves each name through fieldMap, giving the column objects in the order they were
        // added.
        if(fieldList1==null) {
            fieldList1 = new ArrayList();
            for(int i=0; i<this.fieldList.size(); i++) {
                this.fieldList1.add(this.fieldMap.get((String)fieldList.get(i)));
            }
        }
        return fieldList1;
    }

	/**
	 * @return physicalNameField를 돌려줍니다.
	 */
	public String getPhysicalNameField() {
		return physicalNameField;
	}
	/**
	 * @param physicalNameField 설정할 physicalNameField.
	 */
	public void setPhysicalNameField(String physicalNameField) {
		this.physicalNameField = physicalNameField;
	}
	/**
	 * @return logicalNameField를 돌려줍니다.
	 */
	public String getLogicalNameField() {
		return logicalNameField;
	}
	/**
	 * @param logicalNameField 설정할 logicalNameField.
	 */
	public void setLogicalNameField(String logicalNameField) {
		this.logicalNameField = logicalNameField;
	}
	/**
	 * @return level를 돌려줍니다.
	 */
	public int getLevel() {
		return level;
	}
	/**
	 * @param level 설정할 level.
	 */
	public void setLevel(int level) {
		this.level = level;
	}
    /**
     * @return Returns the root element.
     */
    public String getRootElem() {
        return rootElem;
    }
    /**
     * @param rootElem The root element to set.
     */
    public void setRootElem(String rootElem) {
        
        // Writes the type id and root to standard output on every call.
        System.out.println(this.elementType+"s root="+rootElem);
        this.rootElem = rootElem;
    }
    /**
     * @return name를 돌려줍니다.
     */
    public String getName() {
        return name;
    }
    /**
     * @param name 설정할 name.
     */
    public void setName(String name) {
        this.name = name;
    }
}
