package com.ixdevia.mm.server.elementType;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

/**
 * One column of an element type, filled from a result set row or through the setters.
 */
public class ElementTypeColumn {

    int seq;
    String columnName = null;
	String codeGroup = null;
    boolean isVirtual = false; 
    int displayOrder;
    boolean isKey = false;
    boolean isOtherMap = false;
    String dataType;

    String otherMappingElementType = null;
    String[] otherKeyColumn;
	String elementType = null;
    boolean notNullCheck = false;
    
    String selectName4Alignment;
    boolean hasAs4Alignment = false;
    
	public boolean hasAs4Alignment() {
        return hasAs4Alignment;
    }
    /**
     * Parses an optional "expr AS alias" and a "::" key marker. For "T.COL_A as ::COL_A", the
     * alias search finds index 7, so the select name is "T.COL_A", the column name is "COL_A" and
     * the key flag is set.
     */
    public void setColumnName(String columnName) {
        selectName4Alignment = columnName;
        int idx = selectName4Alignment.toUpperCase().indexOf(" AS ");
        hasAs4Alignment = false;
        // Only idx greater than 0 splits, so text that starts with " AS " is kept whole.
        if(idx>0) {
            selectName4Alignment = selectName4Alignment.substring(0, idx);
            // idx+4 skips " AS ". The search ignores case, but the alias keeps its original case.
            columnName = columnName.substring(idx+4);
            hasAs4Alignment = true;
        } 
        
        
        // This local isKey shadows the field. Without "::" the key flag is left as it was, not
        // cleared.
        int isKey = columnName.indexOf("::");
        if(isKey>=0) {
            columnName = columnName.substring(isKey+2);
            setKey(true);
        }
        this.columnName = columnName;
        
    }
    public String getSelectName4Alignment() {
        return selectName4Alignment;
    }
    public HashMap toHashMap() {
        HashMap map = new HashMap();
        map.put("COL_PHSC_NM", getColumnName());
        map.put("DISP_SEQ", getDisplayOrder()+"");
        map.put("COL_TP", getDataType());
        return map;
    }
    
	public void setDTO(CacheResultSet rs)  throws Exception {
        seq = rs.getInt("COL_SEQ");
        elementType = rs.getString("ELEM_TP_ID");

	    codeGroup = rs.getString("VAR_COL_VAL_CD");
		displayOrder = rs.getInt("DISP_SEQ");
	    // Only an exact "Y" counts as true, so null or "y" gives false. The same rule applies to
	    // NOTNULL_CHECK_YN.
	    isKey = "Y".equals(rs.getString("KEY_YN")); 
	    String refElemPhscNmMap = rs.getString("REF_ELEM_PHSC_NM_MAP");
        dataType = rs.getString("COL_TP");
        // Assigned directly, so no AS or "::" parsing happens, and selectName4Alignment and
        // hasAs4Alignment are left untouched.
        columnName = rs.getString("COL_PHSC_NM");
        notNullCheck = "Y".equals(rs.getString("NOTNULL_CHECK_YN"));
        
        // With no reference mapping, isOtherMap stays as it was, and otherKeyColumn and
        // otherMappingElementType are not set.
        if(refElemPhscNmMap!=null) {
            isOtherMap = true;
            otherKeyColumn = StringHelper.split(refElemPhscNmMap, ',', true, true);
            otherMappingElementType = rs.getString("REF_ELEM_TP_CD");
        }
	}
	/**
	 * @return Returns the codeGroup.
	 */
	public String getCodeGroup() {
		return codeGroup;
	}
	/**
	 * @param codeGroup The codeGroup to set.
	 */
	public void setCodeGroup(String codeGroup) {
		this.codeGroup = codeGroup;
	}
	/**
	 * @return Returns the columnName.
	 */
	public String getColumnName() {
		return columnName;
	}
	/**
	 * @return Returns the displayOrder.
	 */
	public int getDisplayOrder() {
		return displayOrder;
	}
	/**
	 * @param displayOrder The displayOrder to set.
	 */
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}
	/**
	 * @return Returns the isKey.
	 */
	public boolean isKey() {
		return isKey;
	}
	/**
	 * @param isKey The isKey to set.
	 */
	public void setKey(boolean isKey) {
		this.isKey = isKey;
	}
	/**
	 * @return Returns the isOtherMap.
	 */
	public boolean isOtherMap() {
		return isOtherMap;
	}
	/**
	 * @param isOtherMap The isOtherMap to set.
	 */
	public void setOtherMap(boolean isOtherMap) {
		this.isOtherMap = isOtherMap;
	}
	/**
	 * @return Returns the otherKeyColumn.
	 */
	public String[] getOtherKeyColumn() {
		return otherKeyColumn;
	}
	/**
	 * @param otherKeyColumn The otherKeyColumn to set.
	 */
	public void setOtherKeyColumn(String[] otherKeyColumn) {
		this.otherKeyColumn = otherKeyColumn;
	}
	/**
	 * @return Returns the otherMappingElementType.
	 */
	public String getOtherMappingElementType() {
		return otherMappingElementType;
	}
	/**
	 * @param otherMappingElementType The otherMappingElementType to set.
	 */
	public void setOtherMappingElementType(String otherMappingElementType) {
		this.otherMappingElementType = otherMappingElementType;
	}
	/**
	 * @return Returns the seq.
	 */
	public int getSeq() {
		return seq;
	}
	/**
	 * @param seq The seq to set.
	 */
	public void setSeq(int seq) {
		this.seq = seq;
	}
	/**
	 * @return Returns the elementType.
	 */
	public String getElementType() {
		return elementType;
	}
	/**
	 * @param elementType The elementType to set.
	 */
	public void setElementType(String elementType) {
		this.elementType = elementType;
	}
	/**
	 * @return Returns the dataType.
	 */
	public String getDataType() {
		return dataType;
	}
	/**
	 * @param dataType The dataType to set.
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	/**
	 * @return Returns the notNullCheck.
	 */
	public boolean isNotNullCheck() {
		return notNullCheck;
	}
	/**
	 * @param nullCheck The notNullCheck to set.
	 */
	public void setNotNullCheck(boolean nullCheck) {
		this.notNullCheck = nullCheck;
	}
	/**
	 * @return Returns the isVirtual.
	 */
	public boolean isVirtual() {
		return isVirtual;
	}
	/**
	 * @param isVirtual The isVirtual to set.
	 */
	public void setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}
	
}
