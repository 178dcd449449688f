/*
 * Reads and writes element metadata held as one header row per element plus one value row per
 * column, with long text stored as numbered chunk rows. Most methods either forward a parameter
 * map to a named query run by the inherited CommonDAO helpers, or first build SQL fragments from
 * an ElementType field list or a screen column result set. Those fragments go into
 * QueryService.getSQL as template values, and the resulting text runs with the map's bind values.
 * Writes are either queued with addBatch or run at once. Several builders consume the column
 * cursor they receive, so later steps rewind it with initRow before reading it again.
 */
package com.ixdevia.mm.dao.elem;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.CharBufferUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.server.collector.CollectorUtil;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.io.BufferedReader;
import java.math.BigDecimal;
import java.nio.CharBuffer;
import java.sql.Clob;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;
import jspeed.base.query.QueryServiceException;
import jspeed.base.util.StringHelper;

/**
 * Data access object whose methods all go through inherited CommonDAO helpers (executeQuery,
 * executeUpdate, addBatch, executeRepeatQuery/Update) or the inherited dba. Most query ids start
 * with "mm.TeleminfoDAO", but a few use "mm.TeleminfDAO" or "common.CuserDAO", and each id must
 * match the template registry exactly as written.
 */
public class TeleminfoDAO extends CommonDAO
{
	/**
	 * One CharBufferUtil per DAO instance, shared by the CLOB path. insertColumnAddBatch uses it
	 * to wrap text into a CharBuffer, and insertLagrgeColumnAddBatch uses it to read that buffer
	 * back in chunks of at most maxLen characters.
	 */
	CharBufferUtil cbutil = new CharBufferUtil();	
	
    /**
     *  Constructor
     */
    public TeleminfoDAO( ) throws Exception
    {
        
    }
    
    /**
     * Hands the DBAssistant to CommonDAO. The inherited dba field that the diff queries and the
     * model/schema comparison inserts call directly comes from this path.
     */
    public TeleminfoDAO( DBAssistant dba ) throws Exception
    {
        super(dba);
    }
    
    /* MM_ELEM_INFO_GAP */
    public void insertMM_ELEM_INFO_GAP(HashMap param) throws Exception {
        // Uses a fixed batch size argument of 10000 here, whereas most other batch writers in this
        // class pass getDefaultBatchCount().
        addBatch("mm.TeleminfoDAO.insert.MM_ELEM_INFO_GAP", param, 10000);

    }
    public CacheResultSet findListByLinkInfo(HashMap param) throws Exception {
        return executeQuery("mm.TeleminfoDAO.findListByLinkInfo", param );

    }    
    public CacheResultSet findListByLinkInfoForJp1(HashMap param) throws Exception {
        return executeQuery("mm.TeleminfoDAO.findListByLinkInfoForJp1", param );

    }
    public CacheResultSet findElemInfoListByLinkInfoAndPhscName(HashMap param) throws Exception {
        return executeQuery("mm.TeleminfoDAO.findElemInfoListByLinkInfoAndPhscName", param );

    }    

    /**
     * Only checks whether the query returns any row and reads no columns. An empty result gives
     * false.
     */
    public boolean existDataByLinkInfo(HashMap param) throws Exception {
        CacheResultSet rs =  executeQuery("mm.TeleminfoDAO.existDataByLinkInfo", param );
        if(rs.next()) return true;
        else return false;
    }     
    
    
    /**
     * Runs the ".count" variant with 0 and -1 as the extra arguments and reads column 1 of the
     * first row. The result of next() is not checked, so the count query has to return exactly one
     * row.
     */
    public long countLowerListByType(HashMap param) throws Exception {
        CacheResultSet rs =  executeQuery("mm.TeleminfoDAO.findLowerListByType.count", param ,0,-1);
        rs.next();
        return rs.getLong(1);
    }    
    public CacheResultSet findLowerListByType(HashMap param) throws Exception {
        return executeQuery("mm.TeleminfoDAO.findLowerListByType", param );

    }
    public CacheResultSet findLowerDetailListByType( ElementType elemType, HashMap param ) throws Exception {
        param.put("ELEM_TP_ID", elemType.getElementType() );
        ArrayList  fieldList = elemType.getFieldList() ;
        StringBuffer sb = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        
        for(int i=0; i< fieldList.size(); i++){
            ElementTypeColumn column = (ElementTypeColumn)fieldList.get(i);
            
			// For "Attribute", only COLUMN_DEF and NULLABLE get a fallback expression. Every other
			// Attribute field takes the request-dated value alone, and every field of this type
			// gets a typed NULL in the second list.
			if( elemType.getElementType().equals("Attribute") ){
				//Attribute만 아래와 같이 처리
                if( column.getColumnName().equals("COLUMN_DEF") || column.getColumnName().equals("NULLABLE") ){
	                if( column.getDataType().equals("String") ){
	                    // For both COLUMN_DEF and NULLABLE, the CASE tests the request value of
	                    // NULLABLE, not the column's own. When NULLABLE has no request value dated
	                    // R.REQ_DT, both columns fall back to FN_ELEMVARCOL. For COLUMN_DEF the
	                    // output is ", CASE WHEN FN_ELEMVARCOL_REQ(R.elem_info_id,'NULLABLE',
	                    // R.REQ_DT) IS NULL THEN FN_ELEMVARCOL(R.elem_info_id,'COLUMN_DEF') ELSE
	                    // FN_ELEMVARCOL_REQ(R.elem_info_id,'COLUMN_DEF', R.REQ_DT) END as
	                    // COLUMN_DEF".
	                    sb.append(", CASE WHEN FN_ELEMVARCOL_REQ(R.elem_info_id,'NULLABLE', R.REQ_DT) IS NULL THEN FN_ELEMVARCOL(R.elem_info_id,'"+column.getColumnName()+"') ELSE FN_ELEMVARCOL_REQ(R.elem_info_id,'"+column.getColumnName()+"', R.REQ_DT) END as "+column.getColumnName() );
	                    // Casts to varchar(1) or integer so that empty_fieldList keeps the same
	                    // column names and types as fieldList, in the same order.
	                    sb1.append(", cast( null as varchar(1)) as "+column.getColumnName() ); 	
	                }else if( column.getDataType().equals("Number") ){
	                    sb.append(", CASE WHEN FN_TO_NUMBER(FN_ELEMVARCOL_REQ(R.elem_info_id,'NULLABLE', R.REQ_DT)) IS NULL THEN FN_TO_NUMBER(FN_ELEMVARCOL(R.elem_info_id,'"+column.getColumnName()+"')) ELSE FN_TO_NUMBER(FN_ELEMVARCOL_REQ(R.elem_info_id,'"+column.getColumnName()+"', R.REQ_DT)) END as "+column.getColumnName() );
	                    sb1.append(", cast( null as integer) as "+column.getColumnName() ); 	
	                }
	            }else{
	                // Other Attribute fields have no fallback here: when no request value exists
	                // for R.REQ_DT, the column comes out NULL.
	                if( column.getDataType().equals("String") ){
	                    sb.append(",  FN_ELEMVARCOL_REQ(R.elem_info_id,'"+column.getColumnName()+"', R.REQ_DT)    as "+column.getColumnName() );
	                    sb1.append(", cast( null as varchar(1)) as "+column.getColumnName() );  
	                }else if( column.getDataType().equals("Number") ){
	                    sb.append(",  FN_TO_NUMBER(FN_ELEMVARCOL_REQ(R.elem_info_id,'"+column.getColumnName()+"', R.REQ_DT)) as "+column.getColumnName() );
	                    sb1.append(", cast( null as integer) as "+column.getColumnName() );     
	                }
	            }
            }else{
	            // For every type other than Attribute, each column prefers the value dated
	            // R.REQ_DT and falls back to the current value, tested on the column itself.
	            // Number columns apply FN_TO_NUMBER on both sides of the test and on the result.
	            if( column.getDataType().equals("String") ){
	                sb.append(", CASE WHEN FN_ELEMVARCOL_REQ(R.elem_info_id,'"+column.getColumnName()+"', R.REQ_DT) IS NULL THEN FN_ELEMVARCOL(R.elem_info_id,'"+column.getColumnName()+"') ELSE FN_ELEMVARCOL_REQ(R.elem_info_id,'"+column.getColumnName()+"', R.REQ_DT) END as "+column.getColumnName() );
	                // The second list reads the current value through I.ELEM_INFO_ID instead of
	                // emitting NULLs, unlike the Attribute branch.
	                sb1.append(", FN_ELEMVARCOL(I.ELEM_INFO_ID, '"+column.getColumnName()+"') as "+column.getColumnName() ); 	
	            }else if( column.getDataType().equals("Number") ){
	                sb.append(", CASE WHEN FN_TO_NUMBER(FN_ELEMVARCOL_REQ(R.elem_info_id,'"+column.getColumnName()+"', R.REQ_DT)) IS NULL THEN FN_TO_NUMBER(FN_ELEMVARCOL(R.elem_info_id,'"+column.getColumnName()+"')) ELSE FN_TO_NUMBER(FN_ELEMVARCOL_REQ(R.elem_info_id,'"+column.getColumnName()+"', R.REQ_DT)) END as "+column.getColumnName() );
	                sb1.append(", FN_TO_NUMBER(FN_ELEMVARCOL(I.ELEM_INFO_ID, '"+column.getColumnName()+"')) as "+column.getColumnName() );     
	            }
	        }
        }
        
        // The select lists go into a separate map used only for template substitution. The
        // caller's param, which now also holds ELEM_TP_ID, supplies the bind values. The query id
        // contains a double dot and is used with the same spelling for both the template lookup
        // and execution.
        HashMap p = new HashMap();
        p.put("fieldList", sb.toString() );
        p.put("empty_fieldList", sb1.toString() );
        // query string data
        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO..getLowerElemInfoListByType.includeReq", p );
        return executeQuery( "mm.TeleminfoDAO..getLowerElemInfoListByType.includeReq", sql ,param);

    }
    
    /**
     * Builds the fragments for a template that pairs current values (alias A side) with history
     * values as of I.END_DT (alias B side). The fragments are fieldList, fieldListHist,
     * fieldListResult, REQ_TP_CD_COND and TYPE_SAME_YN. Only "String" and "Number" fields take
     * part in the lists and the equality condition. ELEM_TP_ID is put into the caller's map before
     * execution.
     */
    public CacheResultSet getLowerElemInfoListByTypeHistddl( ElementType elemType, HashMap param ) throws Exception {
    	
        param.put("ELEM_TP_ID", elemType.getElementType() );
        ArrayList elemTypeList = elemType.getFieldList();
        
        StringBuffer fieldList     	    = new StringBuffer();
        StringBuffer fieldListHist 		= new StringBuffer();
        StringBuffer fieldListResult 	= new StringBuffer();
        StringBuffer reqTpCdCond     	= new StringBuffer();
        StringBuffer typeSameYn         = new StringBuffer();
        
        // The " 1 = 1" seed lets every compared column append " AND FN_IS_SAME(...) = 1" the same
        // way. With no String or Number fields the condition stays " 1 = 1".
        reqTpCdCond.append(" 1 = 1");
        
        for( int i = 0; i < elemTypeList.size(); i++ ){
        	
            ElementTypeColumn column = (ElementTypeColumn)elemTypeList.get(i);
 
            if( column.getDataType().equals("String") ){
                fieldList  			.append("\n\t\t\t, FN_ELEMVARCOL(I.ELEM_INFO_ID, '"+column.getColumnName()+"') AS " + column.getColumnName() );
                fieldListHist		.append("\n\t\t\t, FN_ELEMVARCOL_HIST(I.ELEM_INFO_ID, '"+column.getColumnName()+"', I.END_DT) AS " + column.getColumnName() );
                // The merged column takes A's value unless A has no row (A.ELEM_INFO_ID IS NULL),
                // in which case it takes B's. For TYPE_NAME this gives "CASE WHEN A.ELEM_INFO_ID
                // IS NULL THEN B.TYPE_NAME ELSE A.TYPE_NAME END AS TYPE_NAME".
                fieldListResult 	.append("\n\t\t\t, CASE WHEN A.ELEM_INFO_ID IS NULL THEN B." + column.getColumnName() +" ELSE A."+column.getColumnName() + " END AS "+column.getColumnName());
            }else if( column.getDataType().equals("Number") ){
                fieldList       	.append("\n\t\t\t, FN_TO_NUMBER(FN_ELEMVARCOL(I.ELEM_INFO_ID,'"+column.getColumnName()+"')) AS " + column.getColumnName() );                          
                fieldListHist   	.append("\n\t\t\t, FN_TO_NUMBER(FN_ELEMVARCOL_HIST(I.ELEM_INFO_ID,'"+column.getColumnName()+"', I.END_DT)) AS " + column.getColumnName() );  
                fieldListResult 	.append("\n\t\t\t, CASE WHEN A.ELEM_INFO_ID IS NULL THEN B." + column.getColumnName() +" ELSE A."+column.getColumnName() + " END AS "+column.getColumnName());
            } 
            
            // Each String or Number field adds one conjunct, so REQ_TP_CD_COND holds only when
            // FN_IS_SAME returns 1 for every compared column.
            if( column.getDataType().equals("String") || column.getDataType().equals("Number") ){            	
            	reqTpCdCond.append(" AND FN_IS_SAME(A." + column.getColumnName() +", B."+column.getColumnName( ) + ") = 1 ");            	
            }
        }
        
        // Index-related types get extra key columns in both the current and the history lists
        // only. They are not added to fieldListResult or to the equality condition, so the
        // template has to handle INDEX_ID, INDEX_ODR and INDEX_SORT itself.
        if( elemType.getElementType().equals("ModelIndex") ){
        	fieldList     .append("\n\t\t\t, I.ELEM_INFO_ID AS INDEX_ID");
        	fieldListHist .append("\n\t\t\t, I.ELEM_INFO_ID AS INDEX_ID");	
        }else if( elemType.getElementType().equals("ModelIndexColumn") ){
        	fieldList     .append("\n\t\t\t, FN_ELEMVARCOL(I.ELEM_INFO_ID, 'ORDINAL_POSITION') AS INDEX_ODR");
        	fieldListHist .append("\n\t\t\t, FN_ELEMVARCOL_HIST(I.ELEM_INFO_ID, 'ORDINAL_POSITION', I.END_DT) AS INDEX_ODR");
        	
        	fieldList     .append("\n\t\t\t, FN_ELEMVARCOL(I.ELEM_INFO_ID, 'ASC_OR_DESC') AS INDEX_SORT");
        	fieldListHist .append("\n\t\t\t, FN_ELEMVARCOL_HIST(I.ELEM_INFO_ID, 'ASC_OR_DESC', I.END_DT) AS INDEX_SORT");
        }
     

        // For Attribute, six per-property Y/N flags are built from FN_IS_SAME between A and B. The
        // else branch emits the same six aliases as empty strings, so the template's column set is
        // the same whatever the element type.
        if( elemType.getElementType().equals("Attribute") ){
        	//Attribute일 경우, 속성별 동일 여부 체크
	        typeSameYn.append("\n\t\t\t, CASE WHEN FN_IS_SAME(A.LOGICAL_ATTRIBUTE_NAME, B.LOGICAL_ATTRIBUTE_NAME) = 1 THEN 'Y' ELSE 'N' END AS LOGICAL_ATTRIBUTE_NAME_SAME_YN ");                                                                                                                                                                                                                                                                                                                                                                         
	        typeSameYn.append("\n\t\t\t, CASE WHEN FN_IS_SAME(A.NULLABLE, B.NULLABLE) = 1 THEN 'Y' ELSE 'N' END AS NULLABLE_COMP_SAME_YN ");                       
	        typeSameYn.append("\n\t\t\t, CASE WHEN FN_IS_SAME(A.TYPE_NAME, B.TYPE_NAME) = 1 THEN 'Y' ELSE 'N' END AS TYPE_NAME_COMP_SAME_YN ");                                                                                                                                                                                                                                                                                                                                                                                                            
	        typeSameYn.append("\n\t\t\t, CASE WHEN FN_IS_SAME(A.COLUMN_SIZE, B.COLUMN_SIZE) = 1 THEN 'Y' ELSE 'N' END AS COLUMN_SIZE_COMP_SAME_YN "); 
	        typeSameYn.append("\n\t\t\t, CASE WHEN FN_IS_SAME(A.DECIMAL_DIGITS, B.DECIMAL_DIGITS) = 1 THEN 'Y' ELSE 'N' END AS DECIMAL_DIGITS_COMP_SAME_YN "); 
	        typeSameYn.append("\n\t\t\t, CASE WHEN FN_IS_SAME(A.COLUMN_DEF, B.COLUMN_DEF) = 1 THEN 'Y' ELSE 'N' END AS COLUMN_DEF_COMP_SAME_YN ");
        }else{
        	typeSameYn.append("\n\t\t\t, '' AS LOGICAL_ATTRIBUTE_NAME_SAME_YN ");
        	typeSameYn.append("\n\t\t\t, '' AS NULLABLE_COMP_SAME_YN ");  
        	typeSameYn.append("\n\t\t\t, '' AS TYPE_NAME_COMP_SAME_YN ");
        	typeSameYn.append("\n\t\t\t, '' AS COLUMN_SIZE_COMP_SAME_YN "); 
        	typeSameYn.append("\n\t\t\t, '' AS DECIMAL_DIGITS_COMP_SAME_YN "); 
        	typeSameYn.append("\n\t\t\t, '' AS COLUMN_DEF_COMP_SAME_YN ");
        }
        
        HashMap p = new HashMap();
        p.put("fieldList"      , fieldList.toString() );
        p.put("fieldListHist"  , fieldListHist.toString() );
        p.put("fieldListResult", fieldListResult.toString() );
        p.put("REQ_TP_CD_COND" , reqTpCdCond.toString()   );    
        p.put("TYPE_SAME_YN"   , typeSameYn.toString()    );    
        
        // The template id here is ".ddl", not the ".includeReq" id used above, and the same id is
        // passed to execution.
        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.getLowerElemInfoListByTypeHist.ddl", p);
        return executeQuery( "mm.TeleminfoDAO.getLowerElemInfoListByTypeHist.ddl", sql ,param);
    }
    
    /**
     * Builds one select expression per field: "String" reads FN_ELEMVARCOL, "Number" wraps it in
     * FN_TO_NUMBER, and "Object" reads FN_ELEMVARCOL_REF_ID. Each expression ends with a newline.
     * Fields of any other data type are skipped.
     */
    public CacheResultSet getLowerDetailVarColMapListByType( ElementType elemType, HashMap param ) throws Exception {
        param.put("ELEM_TP_ID", elemType.getElementType() );
        // A missing or empty KEYFIELD becomes null, which means no ORDER BY. Any other value must
        // pass checkIdentifier. "ELEM_PHSC_NM" is returned unchanged, while "NAME DESC" throws
        // IllegalArgumentException because a space is not allowed.
        String keyfield = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
        ArrayList  fieldList = elemType.getFieldList() ;
        StringBuffer sb = new StringBuffer();
        
        for(int i=0; i< fieldList.size(); i++){
            ElementTypeColumn column = (ElementTypeColumn)fieldList.get(i);
            
            if( column.getDataType().equals("String") ){
                sb.append(", FN_ELEMVARCOL(I.ELEM_INFO_ID,'"+column.getColumnName()+"') as "+column.getColumnName() ).append("\n");
            }else if( column.getDataType().equals("Number") ){
                sb.append(", FN_TO_NUMBER(FN_ELEMVARCOL(I.ELEM_INFO_ID,'"+column.getColumnName()+"')) as "+column.getColumnName() ).append("\n");              
            } else if( column.getDataType().equals("Object") ){
                sb.append(", FN_ELEMVARCOL_REF_ID(I.ELEM_INFO_ID,'"+column.getColumnName()+"') as "+column.getColumnName() ).append("\n");              
            }
            
        }
       
        HashMap p = new HashMap();
        p.put("fieldList",  sb.toString() );
        // query string data
        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.getLowerDetailVarColMapListByType",p );
        if( keyfield != null ) {
            // Wraps the template in a derived table so that ORDER BY can name an output alias of
            // the select list.
            sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").append(" ORDER BY ").append(keyfield).toString();
        }
        return executeQuery( "mm.TeleminfoDAO.getLowerDetailVarColMapListByType", sql ,param);
    }    
    
    public CacheResultSet findHistoryListByDate(HashMap param) throws Exception {
        return executeQuery("mm.TeleminfoDAO.findHistoryListByDate", param );
    }
    
    /**
     * Fills the {fieldList} and {histFieldList} placeholders by plain string replacement, not
     * through a substitution map. Rows with REF_COL_YN "Y" are skipped, and equals is called on
     * REF_COL_YN, so that value must be non-null for every row. CLOB columns use the clob function
     * variants, while columns the element type does not define take the plain path. The cursor is
     * read to its end and is not rewound.
     */
    public CacheResultSet findHistoryDetailListById( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception{
        // query string data
        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findHistoryDetailListById" );
        
        StringBuffer sb = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        
        while( scrColmList.next() ){
            ElementTypeColumn column = elemType.getColumn( scrColmList.getString("COL_NM") );
            if( ! scrColmList.getString("REF_COL_YN").equals("Y") ){
                if( column != null && column.getDataType().equals("CLOB") ){
                	sb.append(", fn_elemvarcol_clob_hist( elem_info_id,'"+scrColmList.getString("COL_NM")+"', end_dt) as " + scrColmList.getString("COL_NM") ).append("\n");
                	sb1.append(", fn_elemvarcol_clob( elem_info_id,'"+scrColmList.getString("COL_NM")+"') as " + scrColmList.getString("COL_NM") ).append("\n");
                }else{
	            	sb.append(", fn_elemvarcol_hist( elem_info_id,'"+scrColmList.getString("COL_NM")+"' , end_dt) as " + scrColmList.getString("COL_NM") ).append("\n");
	                sb1.append(", fn_elemvarcol( elem_info_id,'"+scrColmList.getString("COL_NM")+"' ) as " + scrColmList.getString("COL_NM") ).append("\n");
                }
            }
        }
        
        // The current-value list goes into {fieldList} and the list read as of end_dt goes into
        // {histFieldList}. Swapping them would swap the two sides of the history comparison.
        sql = StringHelper.replaceStr( sql, "{fieldList}", sb1.toString() );
        sql = StringHelper.replaceStr( sql, "{histFieldList}", sb.toString() );
        
        return executeQuery( "mm.TeleminfoDAO.findHistoryDetailListById", sql ,param);
    }
    
    /**
     * Convenience overload that wraps the id as ELEM_INFO_ID in a fresh map.
     */
    public CacheResultSet findByPrimaryKey( String pk ) throws Exception {
        HashMap param = new HashMap();
        param.put("ELEM_INFO_ID", pk);
        return findByPrimaryKey(param);
    }
    
    public CacheResultSet findByPrimaryKey( HashMap pk ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.findByPrimaryKey", pk ) ;
    }
    
    /**
     * Searches the database for an element using it's primary key, returning the
     * object if found.
     */
    public CacheResultSet findWithParElemInfoByPrimaryKey( HashMap pk ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.findWithParElemInfoByPrimaryKey", pk ) ;
    }
    
    /**
     * Searches the database for an element using it's primary key, returning the 
     * object if found.
     */
    public Map findDetailByPrimaryKey( HashMap info ) throws Exception {
        // Assembles a full element map in three steps: the header row from findByPrimaryKey, then
        // one entry per value row from findColumnById keyed by COL_PHSC_NM, then the large columns
        // of the element's type. Returns null when there is no header row, and in that case no
        // column query runs.
        CacheResultSet rs = executeQuery( "mm.TeleminfoDAO.findByPrimaryKey", info ) ;
        // The copy lets USER_ID be set for the owner lookups without changing the caller's map.
        // The same copy is reused for every owner column, so USER_ID always holds the most recent
        // value.
        HashMap param = new HashMap();    
        param.putAll(info);
        if( rs.next() ) {
            Map result = rs.getMap() ;
            // column list 
            String strValue =null;
            String refValue = null;
            CacheResultSet rs1 = executeQuery( "mm.TeleminfoDAO.findColumnById", info ) ;
            while( rs1.next() ){
            	strValue = rs1.getString("STR_VAL");
            	refValue = rs1.getString("REF_VAL_ID");
            	// STR_VAL is passed with REF_VAL_ID as the StringHelper.nvl fallback, so one map
            	// entry covers both plain values and reference ids.
            	result.put( rs1.getString("COL_PHSC_NM"),  StringHelper.nvl( strValue, refValue ) );
            	
            	// get owner name for all element types
            	if( "MAINOWNER_ID".equals( rs1.getString("COL_PHSC_NM") ) ){
            		// Each of the four owner-id columns also adds a display-name entry from
            		// getOwnerNm, keyed by the column name plus "_NM" (MAINOWNER_ID gives
            		// MAINOWNER_NM). The USER_ID passed is the row's STR_VAL.
            		param.put( "USER_ID", strValue );
            		result.put( "MAINOWNER_NM", getOwnerNm(param) );
            	}else if( "SUBOWNER_ID".equals( rs1.getString("COL_PHSC_NM") ) ){
            		param.put( "USER_ID", strValue );
            		result.put( "SUBOWNER_NM", getOwnerNm(param) );
				}else if( "OWNER_ID_1".equals( rs1.getString("COL_PHSC_NM") ) ){
            		param.put( "USER_ID", strValue );
            		result.put( "OWNER_ID_1_NM", getOwnerNm(param) );
            	}else if( "OWNER_ID_2".equals( rs1.getString("COL_PHSC_NM") ) ){
            		param.put( "USER_ID", strValue );
            		result.put( "OWNER_ID_2_NM", getOwnerNm(param) );
            	}
            }
            
            // The element type comes from ELEM_TP_ID in the header row, not from the caller. Each
            // large column's chunks are joined by getLargeColumnValue and stored as a
            // StringBuffer, not a String, which overwrites any value-row entry of the same name.
            ElementType elementType = ElementTypeHandler.getInstance().getElementType((String) result.get("ELEM_TP_ID"));
            ArrayList list = elementType.getLargeColumnList();
            HashMap temp = new HashMap();
            temp.put("ELEM_TP_ID", result.get("ELEM_TP_ID"));
            temp.put("ELEM_INFO_ID", info.get("ELEM_INFO_ID"));
            // bean에 문자열 put
            for (int i = 0; i < list.size(); i++){
            	ElementTypeColumn column = ((ElementTypeColumn) list.get(i));
            	temp.put("COL_PHSC_NM", column.getColumnName() );
            	result.put(column.getColumnName(), getLargeColumnValue( temp ));
            }
            return result ;
        }
        return null ;
    }
    
    /**
     * Generates a UUID hex id only when ELEM_INFO_ID is null, since an empty string is kept as the
     * id. The id is written back into params, so a later insertColumnAddBatch given the same map
     * writes its value rows under the same element.
     */
    public String insertAddBatch( HashMap params ) throws Exception {
        String id = (String)params.get("ELEM_INFO_ID");
        if( id == null ){
            UUIDHexGenerator idgen = new UUIDHexGenerator();
            id = idgen.generate().toString();
            params.put("ELEM_INFO_ID", id);
        }
        log.println(4, "insertAddBatch="+params.get("ELEM_TP_ID")+":"+params.get("NAMESPACE") );
        addBatch("mm.TeleminfoDAO.insert", params, getDefaultBatchCount());
        return id;
    }
    
    /**
     * Convenience method to persist an object's state into the database using the 
     * conventional insert sql map.
     */
    public String insertRepeat( HashMap params ) throws Exception {
        String id = (String)params.get("ELEM_INFO_ID");
        if( id == null ){
            UUIDHexGenerator idgen = new UUIDHexGenerator();
            id = idgen.generate().toString();
            params.put("ELEM_INFO_ID", id);
        }
        executeRepeatUpdate("mm.TeleminfoDAO.insert", params) ;
        return id;
    }

    public void updateAddBatch( HashMap params ) throws Exception {
        // Defaults REQ_TP_CD to "WFGB_U" only when the key is absent, and writes that default into
        // the caller's map.
        if( params.get("REQ_TP_CD") == null ) params.put("REQ_TP_CD","WFGB_U");
        addBatch("mm.TeleminfoDAO.update", params, getDefaultBatchCount());
    }
    
    /**
     * Object-typed columns are skipped by this overload because isObjectInclude is false.
     */
    public void insertColumnAddBatch( ElementType elemType, HashMap params, boolean moveLargeColumn ) throws Exception{
        insertColumnAddBatch(elemType, params, moveLargeColumn, false);
    }
    
    /**
     * Turns a flat field map into one queued value row per field. One info map is reused for every
     * field: ELEM_INFO_ID and ELEM_TP_ID stay fixed, while COL_PHSC_NM, STR_VAL and REF_VAL_ID are
     * overwritten for each field. Fields are visited in the map's key order.
     */
    public void insertColumnAddBatch( ElementType elemType, HashMap params, boolean moveLargeColumn, boolean isObjectInclude ) throws Exception{
    	Iterator       it     = params.keySet().iterator();
    	HashMap        info   = new HashMap() ;
    	
    	
    	info.put( "ELEM_INFO_ID", params.get("ELEM_INFO_ID") );          
    	info.put( "ELEM_TP_ID",   elemType.getElementType() );            
    	while( it.hasNext() ){   
    		String field = (String)it.next();   
    		// Null and empty values produce no value row at all, so an empty input map queues
    		// nothing.
    		if( params.get(field) == null || "".equals( params.get(field) ) ) continue;
    		info.put( "COL_PHSC_NM", field );   
    		// A key is written only if the element type defines it or CollectorUtil.isUDP accepts
    		// it. Other keys, such as ELEM_INFO_ID itself when it is not a column, are ignored
    		// without error. UDP fields are always treated as "String".
    		boolean isUDP = CollectorUtil.isUDP(params,field);
    		if( elemType.getColumn(field) != null || isUDP){           
    			info.put( "COL_PHSC_NM", field );
    			String type = "String";
    			if( !isUDP )type = elemType.getColumn(field).getDataType() ;
    			
    			// CLOB values are written only when moveLargeColumn is true, and otherwise they
    			// are dropped. A String is wrapped directly, and a Clob is read line by line with
    			// "\n" after each line, so "a\r\nb" becomes "a\nb\n". Any other type is cast to
    			// CharBuffer, which throws ClassCastException for other classes.
    			if (type.equals("CLOB")) {        
    				if (moveLargeColumn && params.get(field) != null) {
	 					CharBuffer cb;
	 					if(params.get(field) instanceof String){
	 						cb = cbutil.getCharBuffer((String)params.get(field));
	 					}else if(params.get(field) instanceof Clob){
	 						StringBuffer s = new StringBuffer();
	 						BufferedReader br = new BufferedReader(((Clob)params.get(field)).getCharacterStream());
	 						String ts="";
	 						while (( ts = br.readLine()) != null) {
	 							s.append(ts + "\n");
	 						}
	 						br.close();
	 						cb = cbutil.getCharBuffer(s.toString());
	 					}else
	 						cb = (CharBuffer)params.get(field);
	 					   // Passes copyHistory false, so existing chunk rows are not moved to
	 					   // history by this call.
	 					   insertLagrgeColumnAddBatch( info, cb, false);
	 	                }
	 	            }else{
	 	                if( params.get(field) != null && ! "".equals(params.get(field))){   
	 	                	// Object values are stored as a reference: REF_VAL_ID holds the value
	 	                	// and STR_VAL is empty. When isObjectInclude is false, continue skips
	 	                	// the field before anything is queued.
	 	                	if( type.equals("Object") ){
	 	                		
	 	                		// COLLECTOR ONLY 
	 	                		// OBJECT TYPE
	 	                		if( isObjectInclude ){
		 	                		info.put("STR_VAL", "");   
		 	                		info.put("REF_VAL_ID", params.get(field) );  
	 	                		}else{
	 	                			continue;
	 	                		}
	 	                	}else{
	 	                		
	 		 	                //숫자형태의 값 검사 
	 		 	                if( type.equals("Number") ){
	 		 	                	// Number fields are checked by parsing the trimmed text as
	 		 	                	// BigDecimal. "12.5" passes, while "1,000" stops the whole
	 		 	                	// call with "<NAMESPACE>:<field>( 1,000) IS NOT NUMBER
	 		 	                	// FORMAT". Rows for fields handled earlier in this call have
	 		 	                	// already been passed to addBatch. The stored STR_VAL is the
	 		 	                	// untrimmed toString().
	 		 	                	try{
	 		 	                		new BigDecimal( params.get(field).toString().trim() );
	 		 	                	}catch(Exception e){
	 		 	                		throw new Exception(params.get("NAMESPACE")+":"+ field + "( " +params.get(field)+ ") IS NOT NUMBER FORMAT" );
	 		 	                	}
	 		 	                }		 		 	                		 			            
	 		 	                
	 		                	info.put("STR_VAL", params.get(field).toString() );         
			 					info.put("REF_VAL_ID", "" );     
	 	                	}
	 	                		                	
			 						log.println( 128, ("$$$$$$$$$$$$$$$"+ info.get("ELEM_INFO_ID")+","+info.get("ELEM_TP_ID")+","+info.get("COL_PHSC_NM")) );                       
	                    		addBatch("mm.TeleminfoDAO.insertColumn", info, getDefaultBatchCount());   
		               }    
		            }     
	 		}    
	 	}
    }
    
    /**
     * Writes a CharBuffer as numbered chunk rows under the keys already in param (element id, type
     * and column name). When copyHistory is true, existing chunks are first moved by
     * moveLargeColumnHistory. SEQ is a string starting at "1", so three chunks give "1", "2" and
     * "3". After the call, param still holds the last chunk's SEQ and STR_VAL.
     */
    public void insertLagrgeColumnAddBatch( HashMap param, CharBuffer reader, boolean copyHistory ) throws Exception {
        // 기존데이터 있으면 이력으로 이동
        if( copyHistory ){
            moveLargeColumnHistory( param ); //update , delete
        }
        
        // Rewinds the buffer so that a buffer already read elsewhere is still stored from its
        // first character.
        reader.position(0);
        String line ;
        int maxLen = 4000;
        try{
        	// Chunk length comes from the MM_ELEM_VAR_COL_VAL_MAX_LEN property. If it is missing
        	// or not an integer, parseInt throws, the exception is ignored, and 4000 stays in
        	// effect.
        	maxLen = Integer.parseInt(SysHandler.getInstance().getProperty("MM_ELEM_VAR_COL_VAL_MAX_LEN"));
        }catch(Exception e){
        	// 설정값이 없으면 기본값 사용
        }
        int i = 1;
        while ( ( line = cbutil.readLine(reader,maxLen) ) != null) {
            param.put("SEQ", i +"" ); 
            param.put("STR_VAL", line );
            log.println(4, "insertLagrgeColumnAddBatch="+param );
            addBatch("mm.TeleminfoDAO.insertLargeColumn", param, getDefaultBatchCount());
            i++;
        }
    }
    
    public int setDeleteFromReqWFGB_D( HashMap param ) throws Exception{
        return executeUpdate("mm.TeleminfoDAO.setDeleteFromReqWFGB_D", param);
    }    
    
    /**
     * nameSpaceLike is inserted into the template text as NAMESPACE, not bound, while param
     * supplies the bind values.
     */
    public int setDeleteFromReq( HashMap param, String nameSpaceLike ) throws Exception{
        HashMap info = new HashMap();
        info.put("NAMESPACE", nameSpaceLike); 
        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.setDeleteFromReq", info );
        return executeUpdate("mm.TeleminfoDAO.setDeleteFromReq", sql, param);
    }
    
    /**
     * Deletes chunk rows only when the copy affected at least one row, so nothing is removed if
     * nothing was copied to history.
     */
    public int moveLargeColumnHistory( HashMap param ) throws Exception {
        int row =  executeRepeatUpdate("mm.TeleminfoDAO.copyLargeColumnHistory",param);
        if( row > 0 ) executeRepeatUpdate("mm.TeleminfoDAO.deleteLargeColumn",param);
        return row;
    }   
    
    /**
     * Rebuilds a large column by appending each chunk's first column plus "\n" in the order the
     * query returns them. A null chunk adds only "\n", so chunks "ab", null and "c" give
     * "ab\n\nc\n". No rows give an empty buffer. The result set is closed in finally.
     */
    public StringBuffer getLargeColumnValue( HashMap param ) throws Exception {
        ResultSet rs = null;
        StringBuffer result = new StringBuffer();
        try{
            rs = executeRepeatQuery( "mm.TeleminfoDAO.getLargeColumnValue", param );
            while( rs.next() ){
                result.append( StringHelper.nvl( rs.getString(1), "" ) + "\n"  );
            }
            return result ;
        }finally{
            if( rs != null ) rs.close();
        }
    }
    
    /**
     * Keeps the value of the last row only. A null value becomes "", while no rows at all return
     * null, so callers can tell a missing value row from an empty one.
     */
    public String getColumnValue( HashMap param ) throws Exception {
        CacheResultSet rs = null;
        String result  = null;
        try{
            rs = executeQuery( "mm.TeleminfoDAO.getColumnValue", param );
            while( rs.next() ){
            	result =  StringHelper.nvl( rs.getString(1), "" ) ;
            }
            return result ;
        }finally{
            if( rs != null ) rs.close();
        }
    }
    
    /**
     * Returns the open result set. The caller owns it and must close it.
     */
    public ResultSet getLargeColumnValueRs( HashMap param ) throws Exception {
        return executeRepeatQuery( "mm.TeleminfoDAO.getLargeColumnValue", param );
    }    
    
    /**
     * Same chunk joining as getLargeColumnValue, but reads the history query.
     */
    public StringBuffer getHistoryLargeColumnValue( HashMap param ) throws Exception {
        ResultSet rs = null;
        StringBuffer result = new StringBuffer();
        try{
            rs = executeRepeatQuery( "mm.TeleminfoDAO.history.getLargeColumnValue", param );
            while( rs.next() ){
                result.append( StringHelper.nvl( rs.getString(1), "" ) + "\n"  );
            }
            return result ;
        }finally{
            if( rs != null ) rs.close();
        }
    }     

    /**
     * Queues an already prepared value-row map as is, with none of the type checks done by the
     * typed overload.
     */
    public void insertColumnAddBatch( HashMap params ) throws Exception{
        addBatch("mm.TeleminfoDAO.insertColumn", params, getDefaultBatchCount());
    }
    
    public void insertColumnRepeat( HashMap params ) throws Exception{
        log.println(128, ("$$$$$$$$$$$$$$$"+ params.get("ELEM_INFO_ID")+","+params.get("ELEM_TP_ID")+","+params.get("COL_PHSC_NM")) );
        executeRepeatUpdate("mm.TeleminfoDAO.insertColumn", params);
    }
    
    /**
     * Searches the database for all objects, returning a List.
     */
    public CacheResultSet findAll(  ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.findAll" ) ;
    }
    
    /**
     * Convenience method to persist an object's state into the database using the 
     * conventional insert sql map.  Calls <code>executeUpdate("insert", obj)</code>
     */
    public int insert( HashMap param ) throws Exception {
        UUIDHexGenerator idgen = new UUIDHexGenerator();
        String id = idgen.generate().toString();
        param.put( "ELEM_INFO_ID", id );
        return executeUpdate("mm.TeleminfoDAO.insert", param) ;
    }
    
    /**
     * Bind order is connection id, element type, run date. The query id is spelled "TeleminfDAO".
     */
    public ResultSet findByElemType_Date( String connectionId, String elemType, String runDate ) throws Exception {
        return executeRepeatQuery( "mm.TeleminfDAO.findByElemType", new String[]{ connectionId,elemType,runDate } );
    }
    
    /* 해당 타입에 대한 NAMESPACE용 Extra 생성 파라메터 생성 */
    private HashMap otherKeyQueryMap( String[] otherKeyColumns, String elemType, boolean isInsert ) {
        StringBuffer fieldList  = new StringBuffer(); 
        StringBuffer tableList = new StringBuffer(); 
        StringBuffer where = new StringBuffer();
        StringBuffer namespace = new StringBuffer(); 
        for( int i = 0; i < otherKeyColumns.length; i++ ) {
            if( i > 0 ) { 
                fieldList.append(",");
                namespace.append(" || '.' || ");
            }
            where.append("  M").append(i).append(".COL_PHSC_NM='").append(otherKeyColumns[i]).append("' AND M").append(i).append(".ELEM_TP_ID='").append(elemType).append("' AND ");
            where.append("  M").append(i).append(".ELEM_INFO_ID= i.ELEM_INFO_ID AND");
            namespace.append( otherKeyColumns[i] );
            // Insert mode instead adds one "Mi.STR_VAL=?" placeholder per key column, in key
            // order. This is why insertRefValue appends the key values last and in the same order.
            if( isInsert ) {
                where.append(" M").append(i).append(".STR_VAL=? AND ");
            }else {
                fieldList.append("M").append(i).append(".STR_VAL AS ").append(otherKeyColumns[i]);
            }
            tableList.append(",MM_ELEM_VAR_COL_MAP M").append(i);
        }
        HashMap p = new HashMap();
        p.put("FIELD_LIST", fieldList.toString() );
        p.put("TABLE_LIST", tableList.toString() );
        p.put("WHERE", where.toString() );
        p.put("NAMESPACE", namespace.toString() );
        return p;
    }

    /* 해당 타입에 대한 NAMESPACE용 Extra 생성 파라메터 생성 */
    private HashMap otherKeyQueryMap1( String[] otherKeyColumns, String elemType, boolean isInsert ) {
        StringBuffer fieldList  = new StringBuffer(); 
        StringBuffer tableList = new StringBuffer(); 
        StringBuffer where = new StringBuffer();
        for( int i = 0; i < otherKeyColumns.length; i++ ) {
            if( i > 0 ) { 
                fieldList.append(" || '.' || ");
            }
            where.append("  M").append(i).append(".COL_PHSC_NM='").append(otherKeyColumns[i]).append("' AND M").append(i).append(".ELEM_TP_ID='").append(elemType).append("' AND ");
            where.append("  M").append(i).append(".ELEM_INFO_ID= i.ELEM_INFO_ID AND");
            if( isInsert ) {
                where.append(" M").append(i).append(".STR_VAL=? AND ");
            }else {
                fieldList.append("M").append(i).append(".STR_VAL");
            }
            tableList.append(",MM_ELEM_VAR_COL_MAP M").append(i);
        }
        HashMap p = new HashMap();
        p.put("NAMESPACE", fieldList.toString() );
        p.put("TABLE_LIST", tableList.toString() );
        p.put("WHERE", where.toString() );
        return p;
    }
    
    /**
     * Adds FIELD_LIST1, the key column names joined by StringHelper.join, to the select-mode
     * template values. The caller's map supplies ELEM_TP_ID and the binds.
     */
    public CacheResultSet findRefTarget( String[] otherKeyColumns, HashMap param ) throws Exception {
        HashMap p = otherKeyQueryMap( otherKeyColumns, (String)param.get("ELEM_TP_ID"), false );
        p.put("FIELD_LIST1", StringHelper.join( otherKeyColumns ) ); 
        String query = QueryService.getInstance().getSQL( "mm.TeleminfDAO.findRefTarget", p );
        return executeQuery( "mm.TeleminfDAO.findRefTarget", query, param );
    }
    
    public CacheResultSet findRefTarget1( String[] otherKeyColumns, HashMap param ) throws Exception {
        HashMap p = otherKeyQueryMap1( otherKeyColumns, (String)param.get("ELEM_TP_ID"), false );
        String query = QueryService.getInstance().getSQL( "mm.TeleminfDAO.findRefTarget1", p );
        return executeQuery( "mm.TeleminfDAO.findRefTarget1", query, param );
    }
    
    /**
     * Bind array: ELEM_TP_ID, columnName, refVal, LNK_INFO_ID, UPD_DT and ELEM_TP_ID again,
     * followed by values in key order to fill the STR_VAL placeholders. So values.length must
     * equal otherKeyColumns.length.
     */
    public void insertRefValue( String[] otherKeyColumns, String columnName, String refVal, HashMap param, String[] values, int idx ) throws Exception {
        HashMap p = otherKeyQueryMap( otherKeyColumns, (String)param.get("ELEM_TP_ID"), true );
        String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.insertRefValue", p );
        Object[] obj = new Object[6+values.length];
        
        int i = 0; 
        obj[i++] = param.get("ELEM_TP_ID");
        obj[i++] = columnName;
        obj[i++] = refVal;
        obj[i++] = param.get("LNK_INFO_ID");
        obj[i++] = param.get("UPD_DT");
        obj[i++] = param.get("ELEM_TP_ID");
        for( int j = 0; j < values.length; j++ ) {
            obj[i++] = values[j];
        }
        // On idx 0 the pending batch for this id is executed and its statement dropped before
        // queuing. The SQL text depends on otherKeyColumns, so a new key set starts from a
        // statement prepared for its own text.
        if( idx == 0 ){
            executeBatch("mm.TeleminfoDAO.insertRefValue");
            removePstmt("mm.TeleminfoDAO.insertRefValue");
        }
        addBatch( "mm.TeleminfoDAO.insertRefValue", query, obj,10000 );
    }
    
    /**
     * Six fixed binds in template order: orgId, ELEM_TP_ID, columnName, LNK_INFO_ID, otherType,
     * namespace.
     */
    public void insertRefValue1( String columnName, String otherType, String orgId, String namespace, HashMap param, int idx ) throws Exception {
        String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.insertRefValue1" );
        Object[] obj = new Object[6];
        
        int i = 0; 
        obj[i++] = orgId;
        obj[i++] = param.get("ELEM_TP_ID");
        obj[i++] = columnName;
        obj[i++] = param.get("LNK_INFO_ID");
        obj[i++] = otherType;
        obj[i++] = namespace;
        log.println("insertRef==>"+orgId+":"+columnName+":"+otherType+":"+namespace);
        addBatch( "mm.TeleminfoDAO.insertRefValue1", query, obj, getDefaultBatchCount() );
    }
    
    /**
     * Copies each id to history and then updates it, binding reqDt twice followed by the id. A
     * failing history copy is swallowed, so that id is still updated.
     */
    public void updateChangeType( Object[] ids, String reqDt ) throws Exception {
        for( int i = 0; i < ids.length; i++ ) {
            try{  
                copyHistory( reqDt, (String)ids[i] ); 
            }catch( Exception e ) { 
                
            }
            executeRepeatUpdate("mm.TeleminfoDAO.updateChangeType", new Object[] { reqDt, reqDt, ids[i] });
        }
    }    

    public CacheResultSet getAttribute4DeletedPKFKColumn( HashMap info ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.getAttribute4DeletedPKFKColumn", info ) ;
    }

    public CacheResultSet getColumnDeleted4Same ( HashMap info ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.getColumnDeleted4Same", info ) ;
    }
    
    /*
     * 수집 종료 후 처리 함수 
     */
    public void afterDataProcess( HashMap param ) throws Exception {
        // The query ids come from the comma-separated mm.config property
        // "collector.afterDataProcess.query". Each runs with the same param in listed order, and
        // the loop condition also covers a null array.
        String[] queryId = StringHelper.split( PropertyService.getInstance().getProperty("mm.config", "collector.afterDataProcess.query") ,',', true, true );
        for( int i = 0; queryId != null && i < queryId.length; i++ ) {
            executeUpdate( queryId[i],param );
        }
    }
    
    /**
     * Returns an open result set that the caller must close. Binds are connection, type and
     * namespace.
     */
    public ResultSet findByNameSpace( String connectInfo, String elemType, String namespace ) throws Exception {
        return executeRepeatQuery("mm.TeleminfoDAO.findByNameSpace", new String[]{connectInfo, elemType, namespace } );
    }

    public ResultSet findByNameSpaceLike( String connectInfo, String namespace ) throws Exception {
        // The namespace is bound twice, once for each placeholder in the template.
        return executeRepeatQuery("mm.TeleminfoDAO.findByNameSpaceLike", new String[]{connectInfo, namespace, namespace } );
    }    
    
    /**
     * Returns column 1 of the first row. When there is no row it prints the connection, type and
     * namespace to standard output and returns null. The result set is closed in finally,
     * including on the early return.
     */
    public String findIdByNameSpace( String connectInfo, String elemType, String namespace ) throws Exception {
        ResultSet rs = null;
        try{
            rs =  executeRepeatQuery("mm.TeleminfoDAO.findIdByNameSpace", new String[]{connectInfo, elemType, namespace } );
            if( rs.next() ) {
                return rs.getString(1);
            }else{
                System.out.println( connectInfo + ":" + elemType+":"+namespace +": not found");
            }
        }finally{
            if( rs != null ) rs.close();
        }
        return null;
    }  
    
    public String findIdByNameSpaceElemtpid( String connectInfo, String elemType, String namespace ) throws Exception {
        ResultSet rs = null;
        try{
            // Binds only the namespace and then the element type, in that order.
            rs =  executeRepeatQuery("mm.TeleminfoDAO.findIdByNameSpaceElemtpid", new String[]{namespace, elemType } );
            if( rs.next() ) {
                return rs.getString(1);
            }else{
                System.out.println( elemType+":"+namespace +": not found");
            }
        }finally{
            if( rs != null ) rs.close();
        }
        return null;
    }     
    
    /**
     * Returns a list holding at most one id, and null rather than an empty list when no row is
     * found.
     */
    public ArrayList findIdByNameSpaceElemtpid1( String connectInfo, String elemType, String namespace ) throws Exception {
        ResultSet rs = null;
        ArrayList retArrayList = new ArrayList();
            
        try{
            rs =  executeRepeatQuery("mm.TeleminfoDAO.findIdByNameSpaceElemtpid", new String[]{namespace, elemType } );
            if( rs.next() ) {                
                retArrayList.add(rs.getString(1));
                
                return retArrayList;
            }else{
                System.out.println( elemType+":"+namespace +": not found");
            }
        }finally{
            if( rs != null ) rs.close();
        }
        return null;
    } 
    
    /**
     * Collects every matching id and returns an empty list, not null, when none match. Binds are
     * namespace, prefix and element type.
     */
    public ArrayList findIdArrByNameSpaceElemtpid( String connectInfo, String elemType, String namespace, String prefix ) throws Exception {
        ResultSet rs = null;   
        ArrayList retArrayList = new ArrayList();
            
        try{            
            rs =  executeRepeatQuery("mm.TeleminfoDAO.findIdArrByNameSpaceElemtpid", new String[]{namespace, prefix, elemType } );
            while( rs.next() ) {                
                retArrayList.add(rs.getString(1));
            }
            
            return retArrayList;
        }finally{
            if( rs != null ) rs.close();
        }        
    } 
    
    public ResultSet findIdByNameSpaceLike( HashMap param ) throws Exception  {
        return executeRepeatQuery( "mm.TeleminfoDAO.findIdByNameSpaceLike", param );
    }    
    
    /**
     * Convenience method to persist an object's state into the database using the 
     * conventional update sql map.  Calls <code>executeUpdate("update", obj)</code>
     */
    public int update( HashMap param ) throws Exception {
        return executeUpdate("mm.TeleminfoDAO.update", param) ;
    }
    
    public void setUnDeleteAddBatch( String id ) throws Exception {
        // Runs at once through executeRepeatUpdate with the id as the only bind, rather than
        // queuing.
        executeRepeatUpdate("mm.TeleminfoDAO.setUnDelete", new String[]{id} ) ;
    }
    
    public void setUnDeleteIncludeChild( HashMap info ) throws Exception {
        executeRepeatUpdate("mm.TeleminfoDAO.setUnDeleteIncludeChild", info ) ;
    }
    

    
    /**
     * Convenience method to persist an object's state into the database using the 
     * conventional delete sql map.  Calls <code>executeUpdate("delete", obj)</code>
     */
    public int delete( HashMap param ) throws Exception {
        return executeUpdate("mm.TeleminfoDAO.delete", param) ;
    }
    

    public int deleteByLinkInfoId( HashMap param ) throws Exception {
        return executeUpdate("mm.TeleminfoDAO.deleteByLinkInfo", param) ;
    }
    
    
    public int resetDelYn( HashMap param ) throws Exception {
        return executeUpdate("mm.TeleminfoDAO.resetDelYn", param) ;
    }    
    
    public int resetDelYnIncludeChild(  HashMap param  ) throws Exception {
        return executeRepeatUpdate("mm.TeleminfoDAO.resetDelYnIncludeChild", param );
    }
    
    public int resetDelYnChild( HashMap param ) throws Exception {
        return executeUpdate("mm.TeleminfoDAO.resetDelYnChild", param) ;
    }  
    
    public void deleteColumnNotExist( ) throws Exception {
        executeUpdate("mm.TeleminfoDAO.deleteColumnNotExist", new Object[] {}) ;
    }  
    
    /**
     * 이력 이동 
     */
    public int copyHistory( String updateTime, String id ) throws Exception {
        // Copies the header row first and then the column rows, both bound as (updateTime, id).
        // Returns 1 whatever the row counts are, and exceptions reach the caller.
        int row = 0;
        try{
            row = executeRepeatUpdate("mm.TeleminfoDAO.copyHistory", new String[] { updateTime, id } ) ;
            row = executeRepeatUpdate("mm.TeleminfoDAO.copyColumnHistory", new String[] { updateTime, id }) ; 
            return 1;
        }catch( Exception e ) { 
            throw e;
        }
    }
    
    /**
     * 이력 이동 - 삭제 데이터 이동
     */
    public void moveHistory4Delete( HashMap info ) throws Exception {
        // Order matters: the deleted header is copied to history, its deletion date is set, and
        // then column and chunk rows are copied with an empty NAMESPACE substitution.
        executeUpdate("mm.TeleminfoDAO.copyDeletedHistory", info );
        executeUpdate("mm.TeleminfoDAO.setDeletedDate", info );
        moveColumnHistoryDeleted( info, "" ) ;
    }
    
    /**
     * 이력 이동 - 요청 기준 삭제 처리
     */
    public void moveHistory4Req( HashMap info, String namespaceLike ) throws Exception {
        // Prints the affected row count to standard output and returns nothing.
        int row =  setDeleteFromReq( info, namespaceLike );
        System.out.println( "setDeleteFromReq's count = " + row );
    }
    
    private void moveColumnHistoryDeleted( HashMap info, String namespaceLike ) throws Exception {
        // The one substitution map, with NAMESPACE set to the caller's text, serves both the
        // column-history template and the chunk-history template, and each runs as its own update.
        HashMap dyna = new HashMap();
        dyna.put("NAMESPACE", namespaceLike);
        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.copyColumnDeleteddHistory", dyna);
        executeUpdate( "mm.TeleminfoDAO.copyColumnDeleteddHistory", sql , info );
        
        sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.copyLargeColumnDeleteddHistory", dyna );
        executeUpdate( "mm.TeleminfoDAO.copyLargeColumnDeleteddHistory", sql, info );
    }
    
    /**
     * 컬럼 삭제 
     */
    public int deleteColumn( String id ) throws Exception {
        return executeRepeatUpdate("mm.TeleminfoDAO.deleteColumn", new String[] { id } ) ;
    } 


    /**
     * 부모 ID 기준 컬럼 삭제
     */
    public int deleteColumnByParId( String parId, String elemTpId, String colNm ) throws Exception {
        // The element type id is bound twice: the order is elemTpId, colNm, elemTpId, parId.
        return executeRepeatUpdate("mm.TeleminfoDAO.deleteColumnByParId", new String[] { elemTpId, colNm, elemTpId, parId } ) ;
    } 
    
    /**
     * 현재까지 변경 대상 정보는 있는 갯수 
     */
    public long getChangeCount( HashMap info ) throws Exception {
        CacheResultSet rs = executeQuery( "mm.TeleminfoDAO.getChangeCount", info );
        // Reads the first column of the first row without checking next(), so the query must
        // always return one row.
        rs.next();
        return rs.getLong(1);
    }
    
    /**
     * 데이터 구조명과 객체 타입에 따라 객체 정보 리스트를 가져옴.
     */
    public CacheResultSet findElemInfoByDatStrcIdAndElemTp( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.findElemInfoByDatStrcIdAndElemTp", param );
    }   
    
    /**
     * 데이터 구조명에 따른 객체 정보 리스트를 가져옴.
     */
    public CacheResultSet findByLnkInfoId( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.findByLnkInfoId", param );
    }      
    
    /**
     * 부모 객체와 type으로 조회  
     */
    public CacheResultSet findByParObjIdAndType( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.findByParObjIdAndType", param );
    }     
    
    /**
     * 그룹명칭 리스트 추출
     */
    public CacheResultSet findPhscGrpBy( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.findPhscGrpBy", param );
    }   
    
    /**
     * getErdTableRel
     */
    public CacheResultSet getErdTableRel( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.getErdTableRel", param );
    }    
    
    
    /**
     * getErdTableInfo
     */
    public CacheResultSet getErdTableInfo( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.getErdTableInfo", param );
    }  
    
    /**
     * getErdColumnInfo
     */
    public CacheResultSet getErdColumnInfo( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.getErdColumnInfo", param );
    }      
    
    /**
     * getErdAttributeInfo
     */
    public CacheResultSet getErdAttributeInfo( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.getErdAttributeInfo", param );
    }     
    
    /**
     * Subject area 에 따른  Entity ID 
     */
    public CacheResultSet getSubjectAreaEntityIds( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.getSubjectAreaEntityIds", param );
    }   
    
    /**
     * Subject area list  
     */
    public CacheResultSet getSubjectAreaList( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.getSubjectAreaList", param );
    }   
    
    
    /**
     * Filters the generated list query only when the trimmed keyword is neither "" nor "%%". With
     * SEARCHKIND "L" it uses LIKE, otherwise "=". When SET_CASESENSITIVE_YN is "N", both sides are
     * wrapped in UPPER. For KEYFIELD ELEM_PHSC_NM and keyword "CUST%", the result is "SELECT *
     * FROM (...) WHERE (UPPER(ELEM_PHSC_NM) LIKE UPPER('CUST%'))" followed by ORDER BY
     * ELEM_PHSC_NM.
     */
    public CacheResultSet getLowerElemInfoListByType( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
        param.put("ELEM_TP_ID", elemType.getElementType() );
        String  searchKind = (String)param.get("SEARCHKIND");
        String keyfield = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
        // default 검색이 이루어 지도록 Check
        String keyword = (param.get("KEYWORD") == null) ?  "" : escapeLiteral((String)param.get("KEYWORD"));
        String ufwDicId = (String)param.get("UFW_DIC_ID");
        String scrId = (String)param.get("SCR_ID");
        String toUpperStart = "";
        String toUpperEnd = "";
        keyword = keyword.trim();
        String searchStr = "";
        // elemType 에 따른 Select절 String 조회
        String sql = getElemSQL(elemType, scrColmList, ufwDicId, "mm.TeleminfoDAO.getLowerElemInfoListByType", (String)param.get("SESS_LANG_TYPE"), scrId );
        
        if( ! keyword.equals("") && ! keyword.equals("%%")  ) {
        	
        	String casesensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
        	if("N".equals(casesensitiveYn)){
        		toUpperStart = "UPPER(";
        		toUpperEnd = ")";
        	}
            sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
            if( keyfield != null  ) { 
                if("L".equals(searchKind) ) searchStr = new StringBuffer(" WHERE (").append(toUpperStart).append(keyfield).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(keyword).append("'").append(toUpperEnd).append(")").toString();
                else  searchStr = new StringBuffer(" WHERE (").append(toUpperStart).append(keyfield).append(toUpperEnd).append(" = ").append(toUpperStart).append("'").append(keyword).append("'").append(toUpperEnd).append(")").toString();
                sql = new StringBuffer(sql).append(searchStr).toString();   
            }
            sql = new StringBuffer(sql).append(" ORDER BY ").append(keyfield).toString();
        }
        return executeQuery( "mm.TeleminfoDAO.getLowerElemInfoListByType", sql, param );

    }
    /**
     * Always wraps the query and treats KEYWORD as a list of terms from
     * ArrayHelper.fetchArrayOfArray. Every term uses LIKE whatever SEARCHKIND says, and the terms
     * are joined with OR. Terms "A%" and "B%" on keyfield K give " WHERE (K LIKE 'A%') OR (K LIKE
     * 'B%')". Without a keyfield there is neither a WHERE nor an ORDER BY.
     */
    public CacheResultSet getLowerElemInfoListByTypeMultiSearch( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
        param.put("ELEM_TP_ID", elemType.getElementType() );
        ArrayHelper ah = new ArrayHelper();
        String keyfield = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
        // default 검색이 이루어 지도록 Check
        Object keyword = param.get("KEYWORD");
        
        String ufwDicId = (String)param.get("UFW_DIC_ID");
        String scrId = (String)param.get("SCR_ID");
        String toUpperStart = "";
        String toUpperEnd = "";
        
        String searchStr = "";
        // elemType 에 따른 Select절 String 조회
        String sql = getElemSQL(elemType, scrColmList, ufwDicId, "mm.TeleminfoDAO.getLowerElemInfoListByType", (String)param.get("SESS_LANG_TYPE"), scrId );
        
        sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
        String casesensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
    	if("N".equals(casesensitiveYn)){
    		toUpperStart = "UPPER(";
    		toUpperEnd = ")";
    	}
        Object[] keywordArray = ah.fetchArrayOfArray(keyword);
        for( int i = 0; i < keywordArray.length; i++ ) {
	        keyword = ( keywordArray != null && keywordArray[i] != null && !"".equals( keywordArray[i] ) ) ? escapeLiteral((String)keywordArray[i]) : null;
	        if( keyfield != null  ) { 
	        	if( i == 0 )searchStr = new StringBuffer(searchStr).append(" WHERE (").append(toUpperStart).append(keyfield).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(keyword).append("'").append(toUpperEnd).append(")").toString();
	        	else searchStr = new StringBuffer(searchStr).append(" OR (").append(toUpperStart).append(keyfield).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(keyword).append("'").append(toUpperEnd).append(")").toString();
	        }	        
        }
	        sql = new StringBuffer(sql).append(searchStr).toString();
	        if( keyfield != null  ) { 
	        	sql = new StringBuffer(sql).append(" ORDER BY ").append(keyfield).toString();	        
	        }
        
        return executeQuery( "mm.TeleminfoDAO.getLowerElemInfoListByType", sql, param );

    }
    
    
    public CacheResultSet getLowerElemInfoListByTypeReq( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.getLowerElemInfoListByTypeReq", param ); 
    }    
    
    /**
     * Builds paired current and history select lists through getElemSQLHist. Attribute,
     * ModelViewAttribute and Column results are wrapped and ordered by ORDINAL_POSITION. The type
     * test reads the ELEM_TP_ID that was just written into param.
     */
    public CacheResultSet getLowerElemInfoListByTypeHist( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
        param.put("ELEM_TP_ID", elemType.getElementType() );
        String ufwDicId = (String)param.get("UFW_DIC_ID");
        String scrId = (String)param.get("SCR_ID");
        // elemType에 따른 Select절 String 조회
        String sql = getElemSQLHist(elemType, scrColmList, ufwDicId, "mm.TeleminfoDAO.getLowerElemInfoListByTypeHist", (String)param.get("SESS_LANG_TYPE"), scrId, (String)param.get("END_DT") ); 
        if (param.get("ELEM_TP_ID").equals("Attribute") || param.get("ELEM_TP_ID").equals("ModelViewAttribute") || param.get("ELEM_TP_ID").equals("Column") ) {
        	sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
        	sql = new StringBuffer(sql).append(" ORDER BY  ORDINAL_POSITION ").toString(); 
        }
        return executeQuery( "mm.TeleminfoDAO.getLowerElemInfoListByTypeHist", sql, param ); //이력조회
    }
    
    public CacheResultSet getLowerElemInfoListByTypeHistForM( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
        param.put("ELEM_TP_ID", elemType.getElementType() );
        String ufwDicId = (String)param.get("UFW_DIC_ID");
        String scrId = (String)param.get("SCR_ID");
        
        // Rewinds the screen column cursor first, so the select list is complete even if the
        // caller already iterated it.
        scrColmList.initRow();
        
        // elemType에 따른 Select절 String 조회
        String sql = getElemSQLHist(elemType, scrColmList, ufwDicId, "mm.TeleminfoDAO.getLowerElemInfoListByTypeHistForM", (String)param.get("SESS_LANG_TYPE"), scrId,  (String)param.get("END_DT") );
        if (param.get("ELEM_TP_ID").equals("Attribute") || param.get("ELEM_TP_ID").equals("ModelViewAttribute") || param.get("ELEM_TP_ID").equals("Column") ) {
        	sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
        	sql = new StringBuffer(sql).append(" ORDER BY  ORDINAL_POSITION ").toString(); 
        }
        return executeQuery( "mm.TeleminfoDAO.getLowerElemInfoListByTypeHistForM", sql, param ); //이력조회
    }    
    
    /**
     * 자식 레벨에 대해서 비교함.
     */
    public ResultSet getDiffChildElemInfoListByTypeRs( ElementType srcElemType, CacheResultSet scrColmList, ElementType tgElemType, CacheResultSet tgColmList, HashMap param ) throws Exception {
        return getDiffChildElemInfoListByTypeRs( srcElemType, scrColmList, tgElemType, tgColmList, param, null);
    }
    
    /**
     * Compares child elements of a source and a target type, column by column. Type parents go
     * into param as binds, and join type, case folding, join keys and difference filter go into
     * the template map. It returns the open result set from dba.executeQueryUsingId, which the
     * caller must close.
     */
    public ResultSet getDiffChildElemInfoListByTypeRs( ElementType srcElemType, CacheResultSet scrColmList, ElementType tgElemType, CacheResultSet tgColmList, HashMap param, HashMap otherWhere ) throws Exception {
        
        String[] notNameCompare = new String[]{"ModelPK", "PK", "ModelFK", "FK"};
        
        String scrId = (String)param.get("SCR_ID");
        // Level-3 types bind their grandparent type as SRC/TG_PAR_ELEM_TP_ID. Other levels bind
        // the direct parent.
        if( srcElemType.getLevel() == 3 ) {
            param.put("SRC_PAR_ELEM_TP_ID", ElementTypeHandler.getInstance().getElementType(srcElemType.getParentElementType()).getParentElementType() );
            param.put("TG_PAR_ELEM_TP_ID",  ElementTypeHandler.getInstance().getElementType(tgElemType.getParentElementType()).getParentElementType() );
        }else{
            param.put("SRC_PAR_ELEM_TP_ID", srcElemType.getParentElementType() );
            param.put("TG_PAR_ELEM_TP_ID",  tgElemType.getParentElementType() );
        }

        // dynamic sql 만들기...
        HashMap dynaMap = new HashMap();
        
        /* alignment */        
        String alignmentFullOuterYn = SysHandler.getInstance().getProperty("ALIGNMENT_FULL_OUTER_YN");
        if("Y".equals(alignmentFullOuterYn)){        	
        	// ALIGNMENT_FULL_OUTER_YN "Y" selects a FULL OUTER JOIN for the alignment slot, and
        	// any other value a plain JOIN. Independently, BOTH_COMPARE_YN "Y" gives JOIN_TYPE
        	// FULL and anything else LEFT.
        	dynaMap.put("ALIGNMENT_FULL_OUTER", " FULL OUTER JOIN ");
        }else{
        	dynaMap.put("ALIGNMENT_FULL_OUTER", " JOIN ");
        }
        
        // 양방향 비교여부 체크
        if( "Y".equals(param.get("BOTH_COMPARE_YN")) ) dynaMap.put("JOIN_TYPE", "FULL");
        else                                           dynaMap.put("JOIN_TYPE", "LEFT");
        
        String casesensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
        if("N".equals(casesensitiveYn)){        	
        	dynaMap.put("TO_UPPER_START", "UPPER(");
        	dynaMap.put("TO_UPPER_END", ")");
        }

        String onWhere = "";
        StringBuffer whereCond = new StringBuffer();
        
        System.out.println("test");
        
        whereCond.append(" AND (SRC_NAMESPACE IS NULL OR TG_NAMESPACE IS NULL ");
        int idx = 0;
        while( scrColmList != null && scrColmList.next() ) {
        	// The target cursor is advanced in step with the source cursor before any skip, so
        	// both lists must have the same length and column order. GIOT_HIDDEN rows are skipped
        	// on both sides together.
        	tgColmList.next();
            // For Column Comparison
            if( "GIOT_HIDDEN".equals( scrColmList.getString("INPUT_TP_CD") ) ){
                continue;
            }else if( otherWhere != null && otherWhere.containsKey( scrColmList.getString("COL_NM") ) ){
                // A caller-supplied condition in otherWhere for this column replaces the default
                // FN_IS_SAME test and is OR-ed into the difference filter.
                whereCond.append(" OR  ");
                whereCond.append( otherWhere.get( scrColmList.getString("COL_NM") ) );
            }else if( "Y".equals( scrColmList.getString("SEARCH_YN") )  ) {
                // Schema비교 참조 컬럼과 조인
            	onWhere += " AND SRC_"+scrColmList.getString("CAPTION_TP_CD")+"=TG_"+tgColmList.getString("CAPTION_TP_CD") ;
            }else{
            	whereCond.append(" OR  ");
				// Each remaining column adds " OR FN_IS_SAME(SRC_x , TG_x)=0 ", so with ONLY_DIFF
				// "Y" a row is kept when either side is missing or any compared column differs.
				// Columns with SEARCH_YN "Y" become join keys instead.
				whereCond.append( new StringBuffer("FN_IS_SAME(SRC_").append(scrColmList.getString("COL_NM")).append(" , TG_").append(tgColmList.getString("COL_NM")).append(")=0 ").toString());
			}
            idx++;
        }
        whereCond.append(")");
        if( onWhere.length() > 0 ) {
            dynaMap.put("ON_WHERE", onWhere);
        }else {
			// With no join-key columns, elements are matched by physical name. PK and FK types get
			// no ON_WHERE at all.
			if( StringHelper.indexOf(notNameCompare, srcElemType.getElementType() ) < 0 ) dynaMap.put("ON_WHERE", "AND SRC_ELEM_PHSC_NM=TG_ELEM_PHSC_NM");
        }

        if( "Y".equals( param.get("ONLY_DIFF") ) ) dynaMap.put("WHERE_COND", whereCond.toString());

        if( scrColmList != null ) {
            // Both cursors were consumed by the loop above, so they are rewound before getDynaMap
            // builds the SRC_ and TG_ select lists from them.
            scrColmList.initRow();
            tgColmList.initRow();
            dynaMap.putAll( getDynaMap("SRC_", srcElemType, scrColmList, null, scrId, (String)param.get("SESS_LANG_TYPE") ) );
            dynaMap.putAll( getDynaMap("TG_", tgElemType, tgColmList, null, scrId, (String)param.get("SESS_LANG_TYPE") ) );
        }
        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.getDiffChildElemInfoListByType", dynaMap );
        Object[] args = DBAssistant.createParam( "mm.TeleminfoDAO.getDiffChildElemInfoListByType", param );
        ResultSet rs =  dba.executeQueryUsingId( "mm.TeleminfoDAO.getDiffChildElemInfoListByType", sql, args );
        args = null;
        return rs;

    }    

    /**
     * Top-level variant of the diff: every column pair enters the difference filter, and there are
     * no join-key, hidden-column or alignment settings. WHERE_COND is always put, and it is empty
     * unless ONLY_DIFF is "Y".
     */
    public ResultSet getDiffElemInfoListByTypeRs( ElementType srcElemType, CacheResultSet scrColmList, ElementType tgElemType, CacheResultSet tgColmList, HashMap param ) throws Exception {
        String scrId = (String)param.get("SCR_ID");
        HashMap dynaMap = new HashMap();
        // 양방향 비교여부 체크
        if( "Y".equals( param.get("BOTH_COMPARE_YN") ) ) dynaMap.put("JOIN_TYPE", "FULL");
        else                                             dynaMap.put("JOIN_TYPE", "LEFT");
        
        String casesensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
        if("N".equals(casesensitiveYn)){        	
        	dynaMap.put("TO_UPPER_START", "UPPER(");
        	dynaMap.put("TO_UPPER_END", ")");
        }
        
        StringBuffer whereCond = new StringBuffer();
        // 조건절 생성..
        if( "Y".equals( param.get("ONLY_DIFF") ) ){
            whereCond.append(" AND (SRC_NAMESPACE IS NULL OR TG_NAMESPACE IS NULL ");
            int idx = 0;
            while( scrColmList != null && scrColmList.next() ) {
                tgColmList.next();
                whereCond.append(" OR  ");
                whereCond.append(new StringBuffer("FN_IS_SAME(SRC_").append(scrColmList.getString("COL_NM")).append(" , TG_").append(tgColmList.getString("COL_NM")).append(")=0 ").toString());
                idx++;
            }
            whereCond.append(")");
        }
        dynaMap.put("WHERE_COND", whereCond.toString());

        if( scrColmList != null ) {
            scrColmList.initRow();
            tgColmList.initRow();
            dynaMap.putAll( getDynaMap("SRC_", srcElemType, scrColmList, null, scrId, (String)param.get("SESS_LANG_TYPE") ) );
            dynaMap.putAll( getDynaMap("TG_", tgElemType, tgColmList, null, scrId, (String)param.get("SESS_LANG_TYPE") ) );
        }
        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.getDiffElemInfoListByType", dynaMap );
        Object[] args = DBAssistant.createParam( "mm.TeleminfoDAO.getDiffElemInfoListByType", param );
        ResultSet rs =  dba.executeQueryUsingId( "mm.TeleminfoDAO.getDiffElemInfoListByType", sql, args );
        args = null;
        return rs;

    }    
    
    
    /**
     * Same keyword filter as getLowerElemInfoListByType, but with no case folding and no ORDER BY.
     * It logs the SQL and returns an open result set that the caller must close.
     */
    public ResultSet getLowerElemInfoListByTypeRs( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
        param.put("ELEM_TP_ID", elemType.getElementType() );
        String  searchKind = (String)param.get("SEARCHKIND");
        String keyfield = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
        // default 검색이 이루어 지도록 Check
        String keyword = (param.get("KEYWORD") == null) ?  "" : escapeLiteral((String)param.get("KEYWORD"));
        String ufwDicId = (String)param.get("UFW_DIC_ID");
        String scrId = (String)param.get("SCR_ID");
        String searchStr = "";
        // elemType 에 따른 Select절 String 조회
        String sql = getElemSQL(elemType, scrColmList, ufwDicId, "mm.TeleminfoDAO.getLowerElemInfoListByType", (String)param.get("SESS_LANG_TYPE"),scrId );
        if( ! keyword.equals("") && ! keyword.equals("%%")  ) {
            sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
            if( keyfield != null  ) { 
                if("L".equals(searchKind) ) searchStr = new StringBuffer(" WHERE (").append(keyfield).append(" LIKE '").append(keyword).append("')").toString();
                else  searchStr = new StringBuffer(" WHERE (").append(keyfield).append(" = '").append(keyword).append("')").toString();
                sql = new StringBuffer(sql).append(searchStr).toString();   
            }
        }
        log.print(4, sql);
        Object[] args = DBAssistant.createParam( "mm.TeleminfoDAO.getLowerElemInfoListByType", param );
        ResultSet rs =  dba.executeQueryUsingId( "mm.TeleminfoDAO.getLowerElemInfoListByType", sql, args );
        args = null;
        return rs;
    }
    
    
    /**
     * Combines getDynaMap with no prefix and the template for queryKey into the final SQL text.
     */
    private String getElemSQL(ElementType elemType, CacheResultSet scrColmList,  String ufwDicId, String queryKey, String langType, String scrId  ) throws Exception {
        return QueryService.getInstance().getSQL( queryKey, getDynaMap("",elemType,scrColmList,ufwDicId,scrId,langType) );
    }
    
    /**
     * Doubles every single quote so that the value can sit inside a quoted SQL literal: "O'Brien"
     * becomes "O''Brien". String.valueOf turns null into the text "null".
     */
    private static String escapeLiteral( Object value ) {
        String s = String.valueOf( value );
        StringBuffer sb = new StringBuffer( s.length() );
        for( int i = 0; i < s.length(); i++ ) {
            char c = s.charAt(i);
            if( c == '\'' ) sb.append('\'');
            sb.append(c);
        }
        return sb.toString();
    }
    
    /**
     * Accepts a letter or underscore followed by letters, digits, "_", "$", "#" or ".".
     * "A.ELEM_PHSC_NM" passes, while "1COL" and "NAME DESC" throw IllegalArgumentException. Null
     * is returned unchanged.
     */
    private static String checkIdentifier( String name ) {
        if( name != null && ! name.matches("[\\p{L}_][\\p{L}\\p{N}_$#.]*") ) {
            throw new IllegalArgumentException("Invalid column name: " + name);
        }
        return name;
    }
    
    private static String checkOperator( String op ) {
        // The trimmed operator must be one of =, <>, !=, <=, >=, <, >, LIKE or NOT LIKE, in any
        // case. The untrimmed value is returned, so " like " comes back with its spaces. Null
        // throws.
        if( op == null || ! op.trim().matches("(?i)=|<>|!=|<=|>=|<|>|LIKE|NOT\\s+LIKE") ) {
            throw new IllegalArgumentException("Invalid search operator: " + op);
        }
        return op;
    }
    
    /**
     * Replaces each {name} with the value stored under name, or "" when there is none. For "a {X}
     * b" with X="1" the result is "a 1 b".
     */
    private String getSQL( String query, HashMap params ) throws QueryServiceException {
        int pos = -1, pos1 = -1;
        StringBuffer sb = new StringBuffer();
        while( ( pos = query.indexOf("{", pos + 1) ) >=0){
            sb.append(query.substring(pos1 + 1, pos));
            pos1 = query.indexOf("}", pos);         
            if(pos1 >0){
                String src = query.substring(pos + 1, pos1);
                String tg = StringHelper.nvl( (String)params.get(src) , "" );
                sb.append(tg);
            }
        }
        sb.append(query.substring(pos1 + 1));        
        return sb.toString();
    } 
    
    /**
     * 동적으로 생성되는 파라메터 리턴 
     * SQL 생성 함수에서 
     */
    private HashMap getDynaMap(String prefix, ElementType elemType, CacheResultSet scrColmList, String ufwDicId, String scrId, String langType ) throws Exception {
        
        HashMap dynaMap = new HashMap();
        StringBuffer sb = new StringBuffer();
        
        dynaMap.put( new StringBuffer(prefix).append("ELEM_INFO_TABLE").toString(), "MM_ELEM_INFO" );
        
        while( scrColmList != null && scrColmList.next() ) {
            ElementTypeColumn column = elemType.getColumn( scrColmList.getString("COL_NM") );
            if(  column != null && ! scrColmList.getString("REF_COL_YN").equals("Y") ){
				if( column != null && column.getDataType().equals("CLOB") ){
					sb.append(", FN_ELEMVARCOL_CLOB(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"') as "+prefix+scrColmList.getString("COL_NM") ).append("\n");

                }else if( column.getDataType().equals("Number") ){
                    sb.append(", FN_TO_NUMBER(FN_ELEMVARCOL(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"')) as "+prefix+scrColmList.getString("COL_NM") ).append("\n");                                             
                } else if("OBJ_PATH_NM".equals( scrColmList.getString("COL_NM") )){
                	// OBJ_PATH_NM uses the namespace for Entity, Table, Attribute and Column, and
                	// the stored value otherwise. Its alias has no prefix.
                	sb.append(", CASE WHEN I.ELEM_TP_ID = 'Entity' OR I.ELEM_TP_ID = 'Table' OR I.ELEM_TP_ID = 'Attribute' OR I.ELEM_TP_ID = 'Column' ");
                	sb.append("  \t   THEN I.NAMESPACE ");
                	sb.append("  \t   ELSE FN_ELEMVARCOL(I.ELEM_INFO_ID,'OBJ_PATH_NM') ");
                	sb.append("  END as OBJ_PATH_NM ");
                } else{
                    sb.append(", FN_ELEMVARCOL(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"') as "+prefix+scrColmList.getString("COL_NM") ).append("\n");                                          
                }
				/* nullNm */
				if ("NULLABLE".equals(column.getColumnName())) {
					// A NULLABLE column also yields a prefixed NULLNAME through get_mmcd_name,
					// with langType inlined as a literal.
					sb.append(", get_mmcd_name(FN_ELEMVARCOL(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"'),'"+langType+"') as "+prefix+"NULLNAME" ).append("\n"); 
                } 
            } 
			/* TYPE_LEN */
			if ("TYPE_LEN".equals(scrColmList.getString("COL_NM"))) {
				// TYPE_LEN is added whenever the screen lists it, even when the element type does
				// not define that column.
				sb.append(", FN_DATA_TYPE_LEN(I.ELEM_INFO_ID) as  "+prefix+"TYPE_LEN").append("\n");

			} 
        }
        if( elemType.getElementType().equals("Entity") ){
        	// Owner display names are added only for Entity screens whose id ends in "MP", and
        	// this test needs a non-null scrId.
        	if( scrId.endsWith("MP") ){
                sb.append(", GET_USER_NAME(FN_ELEMVARCOL(I.ELEM_INFO_ID,'MAINOWNER_ID')) as "+prefix+"MAINOWNER_NM" ).append("\n");  
                sb.append(", GET_USER_NAME(FN_ELEMVARCOL(I.ELEM_INFO_ID,'SUBOWNER_ID')) as  "+prefix+"SUBOWNER_NM" ).append("\n"); 
            }
        }else if( elemType.getElementType().equals("Attribute") || 
        		  elemType.getElementType().equals("Column") && "GRID_DS_0003_S".equals(scrId)  ){
			/* 코드 도메인 표시 */
			if (ufwDicId != null) {
				// && binds tighter than ||, so this covers every Attribute, plus Column only on
				// screen GRID_DS_0003_S. With a dictionary id, the element table becomes a
				// subquery that adds ELEM_CODE_DOM_ID, and an outer join to MM_CODE_DOM on its
				// text from the second character is added. The diff and collection callers pass
				// null, so they never take this path.
				ufwDicId = escapeLiteral(ufwDicId);
				sb.append(", CODE_DOM_NM, CODE_DOM_ID, CODE_TP_CD, '" + ufwDicId + "' as UFW_DIC_ID, B.REQ_DT AS CODE_DOM_REQ_DT ").append( "\n" );              
				sb.append(",  case when ELEM_CODE_DOM_ID like 'U%' then 'Y' else 'N' end as USER_DEFINED_YN \n");

				dynaMap.put( new StringBuffer(prefix).append("ELEM_INFO_TABLE").toString(), 
						new StringBuffer("( SELECT A.*,GET_CODE_DOM_ID(A.ELEM_INFO_ID, '").append(ufwDicId).append("', A.ELEM_LGCL_NM,A.ELEM_PHSC_NM) AS ELEM_CODE_DOM_ID FROM MM_ELEM_INFO A )").toString() );
				dynaMap.put( new StringBuffer(prefix).append("OUTER_JOIN").toString(), new StringBuffer("  LEFT OUTER JOIN  MM_CODE_DOM B ON ( B.CODE_DOM_ID=SUBSTR(ELEM_CODE_DOM_ID,2) AND B.DEL_YN='N')").toString() );
			}
        	
        }

        dynaMap.put( new StringBuffer(prefix).append("fieldList").toString(), sb.toString() );
        return dynaMap;
    }
    
    
    /**
     * 히스토리 dynaSql
     */
    private String getElemSQLHist(ElementType elemType, CacheResultSet scrColmList,  String ufwDicId, String queryKey, String langType, String scrId, String endDt ) throws Exception {
        
        HashMap dynaMap = new HashMap();
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        
        while( scrColmList.next() ) {
            ElementTypeColumn column = elemType.getColumn( scrColmList.getString("COL_NM") );
            if(  column != null && ! scrColmList.getString("REF_COL_YN").equals("Y") ){
				if( column != null && column.getDataType().equals("CLOB") ){
					sb.append(", FN_ELEMVARCOL_CLOB(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"') as "+ scrColmList.getString("COL_NM") ).append("\n");
					sb2.append(", FN_ELEMVARCOL_CLOB_HIST(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"',I.END_DT) as "+ scrColmList.getString("COL_NM") ).append("\n");


                }else if( column.getDataType().equals("Number") ){
                    sb.append(", FN_TO_NUMBER(FN_ELEMVARCOL(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"')) as "+scrColmList.getString("COL_NM") ).append("\n");                                               
                    sb2.append(", FN_TO_NUMBER(FN_ELEMVARCOL_HIST(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"',I.END_DT)) as "+scrColmList.getString("COL_NM") ).append("\n");                                               
                }else{
                    sb.append(", FN_ELEMVARCOL(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"') as "+scrColmList.getString("COL_NM") ).append("\n");                                               
                    sb2.append(", FN_ELEMVARCOL_HIST(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"',I.END_DT) as "+scrColmList.getString("COL_NM") ).append("\n");
                }
				/* nullNM 공통코드 */
				if ("NULLABLE".equals(column.getColumnName())) {
					sb.append(", get_mmcd_name(FN_ELEMVARCOL(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"'),'"+langType+"') as NULLNAME" ).append("\n");  
					sb2.append(", get_mmcd_name(FN_ELEMVARCOL_HIST(I.ELEM_INFO_ID,'"+scrColmList.getString("COL_NM")+"',I.END_DT),'"+langType+"') as NULLNAME" ).append("\n");  

				} 

            }
        }
        if( elemType.getElementType().equals("Entity") ){
        	if( scrId.endsWith("MP") ){
        		sb.append(", GET_USER_NAME(FN_ELEMVARCOL(I.ELEM_INFO_ID,'MAINOWNER_ID')) as MAINOWNER_NM" ).append("\n");  
        		sb.append(", GET_USER_NAME(FN_ELEMVARCOL(I.ELEM_INFO_ID,'SUBOWNER_ID')) as SUBOWNER_NM" ).append("\n");
        		sb2.append(", GET_USER_NAME(FN_ELEMVARCOL_HIST(I.ELEM_INFO_ID,'MAINOWNER_ID',I.END_DT)) as MAINOWNER_NM" ).append("\n");  
        		sb2.append(", GET_USER_NAME(FN_ELEMVARCOL_HIST(I.ELEM_INFO_ID,'SUBOWNER_ID',I.END_DT)) as SUBOWNER_NM" ).append("\n");
            }
        }else if( elemType.getElementType().equals("Attribute") ){
        	/* type_len */
        	sb.append(", FN_DATA_TYPE_LEN(I.ELEM_INFO_ID) as TYPE_LEN" ).append("\n");  
        	// Attribute and Column always get TYPE_LEN in both lists. For Attribute, a non-null
        	// dictionary id also adds code-domain columns and an OUTER_JOIN filtered by that
        	// escaped id.
        	sb2.append(", FN_DATA_TYPE_LEN_HIST(I.ELEM_INFO_ID,I.END_DT) as TYPE_LEN" ).append("\n");  

			if (ufwDicId != null) {
				ufwDicId = escapeLiteral(ufwDicId);
				sb.append(", CODE_DOM_NM, CODE_DOM_ID, CODE_TP_CD, UFW_DIC_ID, A.REQ_DT AS CODE_DOM_REQ_DT ").append("\n");
				dynaMap.put("OUTER_JOIN", new StringBuffer(" LEFT OUTER JOIN ( SELECT B.*, A.UFW_NM,A.PHSC_NM FROM MM_UFW A, MM_CODE_DOM B  WHERE A.UFW_DIC_ID = B.UFW_DIC_ID AND A.CODE_DOM_ID=B.CODE_DOM_ID AND A.UFW_DIC_ID = '" + ufwDicId + "') A on (  A.UFW_NM = I.ELEM_LGCL_NM AND A.PHSC_NM = I.ELEM_PHSC_NM  )").toString());
            	sb2.append(", CODE_DOM_NM, CODE_DOM_ID, CODE_TP_CD, UFW_DIC_ID, A.REQ_DT AS CODE_DOM_REQ_DT ").append("\n");
        		dynaMap.put("OUTER_JOIN", new StringBuffer(" LEFT OUTER JOIN ( SELECT B.*, A.UFW_NM,A.PHSC_NM FROM MM_UFW A, MM_CODE_DOM B  WHERE A.UFW_DIC_ID = B.UFW_DIC_ID AND A.CODE_DOM_ID=B.CODE_DOM_ID AND A.UFW_DIC_ID = '" + ufwDicId + "') A on (  A.UFW_NM = I.ELEM_LGCL_NM AND A.PHSC_NM = I.ELEM_PHSC_NM  )").toString());
			}
        }
        else if(elemType.getElementType().equals("Column") ){
        	sb.append(", FN_DATA_TYPE_LEN(I.ELEM_INFO_ID) as TYPE_LEN" ).append("\n");  
        	sb2.append(", FN_DATA_TYPE_LEN_HIST(I.ELEM_INFO_ID,I.END_DT) as TYPE_LEN" ).append("\n");  

       	}
        dynaMap.put("fieldList1", sb.toString() );
        dynaMap.put("fieldList2", sb2.toString() );
        return QueryService.getInstance().getSQL( queryKey, dynaMap );
    }
    

    /**
     * Applies the REQ_DT window only on the array-keyword path. An empty ST_DT defaults to
     * "19000101000000" and an empty END_DT to "99991231000000". For keyfield NAME, kind "L" and
     * terms "A%" and "B%", the output is " WHERE (NAME LIKE 'A%' OR NAME LIKE 'B%') AND REQ_DT >=
     * '19000101000000' AND REQ_DT <= '99991231000000' ". An empty array gives the date window
     * alone.
     */
    public CacheResultSet getSameElemInCollect_Mng_Model( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
    	ArrayHelper ah = new ArrayHelper();
        String  searchKind = (String)param.get("SEARCHKIND");
        String keyfield = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
        // default 검색이 이루어 지도록 Check
        Object keyword = param.get("KEYWORD");    
        String searchStr = " \n ";
        String scrId = (String)param.get("SCR_ID");
        // elemType 에 따른 Select절 String 조회
        String sql = getElemSQL(elemType, scrColmList, null, "mm.TeleminfoDAO.getSameElemInCollect_Mng_Model", (String)param.get("SESS_LANG_TYPE"), scrId );
        
        String stDt = (String)param.get("ST_DT") ;
        String endDt = (String)param.get("END_DT");
        if(stDt == null || "".equals(stDt)){
        	stDt = "19000101000000";
        }
        if(endDt == null || "".equals(endDt)){
        	endDt = "99991231000000";
        }
        stDt = escapeLiteral(stDt);
        endDt = escapeLiteral(endDt);
        
        if( keyword != null && ! ah.isArray(keyword) ){
        	keyword = escapeLiteral(keyword);
        }
        if( ah.isArray(keyword) ){
        	Object[] keywordArray = ah.fetchArrayOfArray(keyword);
        	if(keywordArray.length > 0){
        		sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
            	for( int i = 0; i < keywordArray.length; i++ ) {
        	        keyword = ( keywordArray != null && keywordArray[i] != null && !"".equals( keywordArray[i] ) ) ? escapeLiteral((String)keywordArray[i]) : null;
        	        if( keyfield != null  ) { 
        	        	if( i == 0 ){
        	        		if("L".equals(searchKind) ) searchStr = new StringBuffer(searchStr).append(" WHERE (").append(keyfield).append(" LIKE '").append(keyword).append("'").toString();
        	        		else  searchStr = new StringBuffer(searchStr).append(" WHERE (").append(keyfield).append(" = '").append(keyword).append("'").toString();
        	        	}else{
        	        		if("L".equals(searchKind) ) searchStr = new StringBuffer(searchStr).append(" OR ").append(keyfield).append(" LIKE '").append(keyword).append("'").toString();
        	        		else  searchStr = new StringBuffer(searchStr).append(" OR ").append(keyfield).append(" = '").append(keyword).append("'").toString();
        	        	}   
        	        }
            	}
        	        if( keyfield == null  ) { 
        	        	searchStr = new StringBuffer(searchStr).append(" WHERE REQ_DT >= '").append(stDt).append("' AND REQ_DT <= '").append(endDt).append("' ").toString();
        	        } else{
        	        	searchStr = new StringBuffer(searchStr).append(") AND REQ_DT >= '").append(stDt).append("' AND REQ_DT <= '").append(endDt).append("' ").toString();
        	        }
        	        sql = new StringBuffer(sql).append(searchStr).toString();
        	}else{
        		sql = new StringBuffer("SELECT * FROM (").append(sql).append(") WHERE REQ_DT >= '").append(stDt).append("' AND REQ_DT <= '").append(endDt).append("' ").toString();
        	}
        }else if( ( keyword != null ) && ( ! keyword.equals("") ) && ( ! keyword.equals("%%") )  ) {
            sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
            if( keyfield != null  ) { 
                if("L".equals(searchKind) ) searchStr = new StringBuffer(" WHERE (").append(keyfield).append(" LIKE '").append(keyword).append("')").toString();
                else  searchStr = new StringBuffer(" WHERE (").append(keyfield).append(" = '").append(keyword).append("')").toString();
                sql = new StringBuffer(sql).append(searchStr).toString();  
            }
        }

        return executeQuery( "mm.TeleminfoDAO.getSameElemInCollect_Mng_Model", sql ,param);

    }
    
    
    /**
     * Same filtering as getSameElemInCollect_Mng_Model, run against the
     * getDeleteElemInCollect_Mng_Model template.
     */
    public CacheResultSet getDeleteElemInCollect_Mng_Model( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
    	ArrayHelper ah = new ArrayHelper();
        String  searchKind = (String)param.get("SEARCHKIND");
        String keyfield = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
        // default 검색이 이루어 지도록 Check
        Object keyword = param.get("KEYWORD");
        
        String searchStr = " \n ";
        String scrId = (String)param.get("SCR_ID");
        // elemType 에 따른 Select절 String 조회
        String sql = getElemSQL(elemType, scrColmList, null, "mm.TeleminfoDAO.getDeleteElemInCollect_Mng_Model", (String)param.get("SESS_LANG_TYPE"), scrId );
        
        String stDt = (String)param.get("ST_DT");
        String endDt = (String)param.get("END_DT");
        if(stDt == null || "".equals(stDt)){
        	stDt = "19000101000000";
        }
        if(endDt == null || "".equals(endDt)){
        	endDt = "99991231000000";
        }
        stDt = escapeLiteral(stDt);
        endDt = escapeLiteral(endDt);
        
        if( keyword != null && ! ah.isArray(keyword) ){
        	keyword = escapeLiteral(keyword);
        }
        if( ah.isArray(keyword) ){
        	Object[] keywordArray = ah.fetchArrayOfArray(keyword);
        	if(keywordArray.length > 0){
        		sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
            	for( int i = 0; i < keywordArray.length; i++ ) {
        	        keyword = ( keywordArray != null && keywordArray[i] != null && !"".equals( keywordArray[i] ) ) ? escapeLiteral((String)keywordArray[i]) : null;
        	        if( keyfield != null  ) { 
        	        	if( i == 0 ){
        	        		if("L".equals(searchKind) ) searchStr = new StringBuffer(searchStr).append(" WHERE (").append(keyfield).append(" LIKE '").append(keyword).append("'").toString();
        	        		else  searchStr = new StringBuffer(searchStr).append(" WHERE (").append(keyfield).append(" = '").append(keyword).append("'").toString();
        	        	}else{
        	        		if("L".equals(searchKind) ) searchStr = new StringBuffer(searchStr).append(" OR ").append(keyfield).append(" LIKE '").append(keyword).append("'").toString();
        	        		else  searchStr = new StringBuffer(searchStr).append(" OR ").append(keyfield).append(" = '").append(keyword).append("'").toString();
        	        	}   
        	        }
            	}
        	        if( keyfield == null  ) { 
        	        	searchStr = new StringBuffer(searchStr).append(" WHERE REQ_DT >= '").append(stDt).append("' AND REQ_DT <= '").append(endDt).append("' ").toString();
        	        } else{
        	        	searchStr = new StringBuffer(searchStr).append(") AND REQ_DT >= '").append(stDt).append("' AND REQ_DT <= '").append(endDt).append("' ").toString();
        	        }
        	        sql = new StringBuffer(sql).append(searchStr).toString();
        	}else{
        		sql = new StringBuffer("SELECT * FROM (").append(sql).append(") WHERE REQ_DT >= '").append(stDt).append("' AND REQ_DT <= '").append(endDt).append("' ").toString();
        	}
        }else if( ( keyword != null ) && ( ! keyword.equals("") ) && ( ! keyword.equals("%%") )  ) {
            sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
            if( keyfield != null  ) { 
                if("L".equals(searchKind) ) searchStr = new StringBuffer(" WHERE (").append(keyfield).append(" LIKE '").append(keyword).append("')").toString();
                else  searchStr = new StringBuffer(" WHERE (").append(keyfield).append(" = '").append(keyword).append("')").toString();
                sql = new StringBuffer(sql).append(searchStr).toString();  
            }
        }
        return executeQuery( "mm.TeleminfoDAO.getDeleteElemInCollect_Mng_Model", sql ,param);

    }
   
    /**
     * Same single-keyword filter and ORDER BY as getLowerElemInfoListByType, without case folding,
     * over the subject-area template.
     */
    public CacheResultSet getLowerElemInfoListBySubjectArea( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
        param.put("ELEM_TP_ID", elemType.getElementType() );
        String  searchKind = (String)param.get("SEARCHKIND");
        String keyfield = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
        // default 검색이 이루어 지도록 Check
        String keyword = (param.get("KEYWORD") == null) ?  "" : escapeLiteral((String)param.get("KEYWORD"));
        String ufwDicId = (String)param.get("UFW_DIC_ID");
        String scrId = (String)param.get("SCR_ID");
        keyword = keyword.trim();
        String searchStr = "";
        // elemType 에 따른 Select절 String 조회
        String sql = getElemSQL(elemType, scrColmList, ufwDicId, "mm.TeleminfoDAO.getLowerElemInfoListBySubjectArea", (String)param.get("SESS_LANG_TYPE"), scrId );
        if( ! keyword.equals("") && ! keyword.equals("%%")  ) {
            sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
            if( keyfield != null  ) { 
                if("L".equals(searchKind) ) searchStr = new StringBuffer(" WHERE (").append(keyfield).append(" LIKE '").append(keyword).append("')").toString();
                else  searchStr = new StringBuffer(" WHERE (").append(keyfield).append(" = '").append(keyword).append("')").toString();
                sql = new StringBuffer(sql).append(searchStr).toString();   
            }
            sql = new StringBuffer(sql).append(" ORDER BY ").append(keyfield).toString();
        }
        return executeQuery( "mm.TeleminfoDAO.getLowerElemInfoListBySubjectArea", sql, param );

    }
    
    /**
     * Same OR-ed LIKE term list as getLowerElemInfoListByTypeMultiSearch, over the subject-area
     * template.
     */
    public CacheResultSet getLowerElemInfoListBySubjectAreaMultiSearch( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
        param.put("ELEM_TP_ID", elemType.getElementType() );
        ArrayHelper ah = new ArrayHelper();
        String keyfield = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
        // default 검색이 이루어 지도록 Check
        Object keyword = param.get("KEYWORD");
        
        String ufwDicId = (String)param.get("UFW_DIC_ID");
        String scrId = (String)param.get("SCR_ID");
        String toUpperStart = "";
        String toUpperEnd = "";
        
        String searchStr = "";
        // elemType 에 따른 Select절 String 조회
        String sql = getElemSQL(elemType, scrColmList, ufwDicId, "mm.TeleminfoDAO.getLowerElemInfoListBySubjectArea", (String)param.get("SESS_LANG_TYPE"), scrId );
        
        sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
        String casesensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
    	if("N".equals(casesensitiveYn)){
    		toUpperStart = "UPPER(";
    		toUpperEnd = ")";
    	}
        Object[] keywordArray = ah.fetchArrayOfArray(keyword);
        for( int i = 0; i < keywordArray.length; i++ ) {
	        keyword = ( keywordArray != null && keywordArray[i] != null && !"".equals( keywordArray[i] ) ) ? escapeLiteral((String)keywordArray[i]) : null;
	        if( keyfield != null  ) { 
	        	if( i == 0 )searchStr = new StringBuffer(searchStr).append(" WHERE (").append(toUpperStart).append(keyfield).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(keyword).append("'").append(toUpperEnd).append(")").toString();
	        	else searchStr = new StringBuffer(searchStr).append(" OR (").append(toUpperStart).append(keyfield).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(keyword).append("'").append(toUpperEnd).append(")").toString();
	        }	        
        }
	        sql = new StringBuffer(sql).append(searchStr).toString();
	        if( keyfield != null  ) { 
	        	sql = new StringBuffer(sql).append(" ORDER BY ").append(keyfield).toString();	        
	        }
        
        return executeQuery( "mm.TeleminfoDAO.getLowerElemInfoListBySubjectArea", sql, param );

    }
    
    public CacheResultSet getAttributeDetailByElemInfoId( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
        param.put("ELEM_TP_ID", elemType.getElementType() );
        String scrId = (String)param.get("SCR_ID");
        String ufwDicId = (String)param.get("UFW_DIC_ID");
        // elemType 에 따른 Select절 String 조회
        String sql = getElemSQL(elemType, scrColmList, ufwDicId, "mm.TeleminfoDAO.getAttributeDetailByElemInfoId", (String)param.get("SESS_LANG_TYPE"), scrId  ); 
        return executeQuery( "mm.TeleminfoDAO.getAttributeDetailByElemInfoId", sql, param ); 
    }    
    
    public CacheResultSet findParElemInfoId(HashMap param) throws Exception  {
        return executeQuery( "mm.TeleminfoDAO.findParElemInfoId", param );
    }

    public CacheResultSet findUDPListByElemInfoId(HashMap param) throws Exception  {
        return executeQuery( "mm.TeleminfoDAO.findUDPListByElemInfoId", param );
    }    
    
    /**
     * Returns USER_NM, POSITION_CODE_NM and DEP_TITLE joined by single spaces for the USER_ID in
     * param, or null when no user row exists. The result set is closed in finally.
     */
    public String getOwnerNm(HashMap param) throws Exception {
        CacheResultSet rs = null;
        String result  = null;
        try{
            rs = executeQuery( "common.CuserDAO.findByPrimaryKey", param );
            if(rs.next()){
            	result =  StringHelper.nvl( rs.getString("USER_NM") + " " + rs.getString("POSITION_CODE_NM") + " " + rs.getString("DEP_TITLE"), "") ;
            }
            return result ;
        }finally{
            if( rs != null ) rs.close();
        }
    }    
    
    
    /**
     * Unlike findDetailByPrimaryKey, the element type comes from the caller's ELEM_TP_ID, and each
     * field is fetched by its own query bound with REQ_DT. CLOB fields use getLargeColumnValue and
     * all others getColumnValue. An owner column runs its value query a second time to get
     * USER_ID, which then stays in temp for the later fields.
     */
    public Map findBaseElemInfoDetailByPrimaryKey( HashMap param ) throws Exception {
        CacheResultSet rs = executeQuery( "mm.TeleminfoDAO.findByPrimaryKey", param ) ;
        if( rs.next() ) {
            Map result = rs.getMap() ;
            ElementType elementType = ElementTypeHandler.getInstance().getElementType( (String) param.get("ELEM_TP_ID") );
            ArrayList fieldList = elementType.getFieldList();
            
            HashMap temp = new HashMap();
            temp.put("ELEM_INFO_ID", param.get("ELEM_INFO_ID") );   
            temp.put("REQ_DT", param.get("REQ_DT") );
            for( int i=0; i < fieldList.size(); i++ ){
            	ElementTypeColumn column = (ElementTypeColumn)fieldList.get(i);
            	if( column.getDataType().equals("CLOB") ){
 					temp.put("COL_PHSC_NM", column.getColumnName());
 	                result.put( column.getColumnName() , getLargeColumnValue( temp )   ) ;
                }else{
                	temp.put("COL_PHSC_NM", column.getColumnName());
 	                result.put( column.getColumnName() , getColumnValue( temp )   ) ;
 	                if(column.getColumnName().equals("MAINOWNER_ID")){
		            	temp.put("USER_ID", getColumnValue( temp ));
		                result.put("MAINOWNER_NM", getOwnerNm(temp));
		            }else if( column.getColumnName().equals("SUBOWNER_ID")){
		                temp.put("USER_ID", getColumnValue( temp ));
		                result.put("SUBOWNER_NM", getOwnerNm(temp));   
		            }
 	                
             }
           }
            return result ;
        } 
        return null ;
    }
    /**
     * 실제 모델 유무 
     *
     */
    public CacheResultSet findRealModelName( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.findRealModelName", param );
    }
    
    public CacheResultSet findAllByUfwAgreeUser( HashMap param ) throws Exception {
    	HashMap p = new HashMap();
        p.put("REQ_USER_ID",param.get("REQ_USER_ID"));
        // The template placeholders are filled from param itself, which also supplies the bind
        // values.
        String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findAllByUfwAgreeUser", param );
    	return executeQuery( "mm.TeleminfoDAO.findAllByUfwAgreeUser", query, param );
    }
    
    /**
     * ELEM_LNK_NAME 조회
     */
    public CacheResultSet findElemInfoLnkInfoByPrimaryKey( HashMap param ) throws Exception {
    	return executeQuery( "mm.TeleminfoDAO.findElemInfoLnkInfoByPrimaryKey", param );
    }
    /**
     * ELEM_INFO 복사 
     * @throws Exception
     */
    public void copyElemInfo( HashMap param ) throws Exception {
    	executeRepeatUpdate("mm.TeleminfoDAO.copyElemInfo", param);
    }
    /**
     * TMP_CEG 초기화 
     * @throws Exception
     */
    public int deleteTmpCeg( ) throws Exception {
        return executeUpdate("mm.TeleminfoDAO.deleteTmpCeg", new Object[]{}) ;
    } 
    /**
     * TMP_CEG 기준 삭제 
     * @throws Exception
     */
    public int deleteByTmpCeg( HashMap param ) throws Exception {
        return executeUpdate("mm.TeleminfoDAO.deleteByTmpCeg", param) ;
    } 
    /**
     * TMP_CEG 複寫 
     * @throws Exception
     */
    public int insertTmpCeg( HashMap param ) throws Exception {
        return executeUpdate("mm.TeleminfoDAO.insertTmpCeg", param) ;
    } 
    /**
     *  MM_ELEM_INFO Garbage Data delete
     * @throws Exception
     */
    public int deleteGarbageElemInfo( HashMap param ) throws Exception {
    	return executeUpdate("mm.TeleminfoDAO.deleteGarbageElemInfo", param);
    }
    
    public int deleteModelAllByLnkInfo( HashMap param ) throws Exception {
        return executeUpdate("mm.TeleminfoDAO.deleteModelAllByLnkInfo", param);
    }
    
    /**
     * getTableOwnerList
     */
    public CacheResultSet getTableOwnerList(HashMap param) throws Exception {
    	
    	// A missing KEYWORD defaults to "%%", so no filter is added. When filtering, SEARCHKIND
    	// must pass checkOperator, and the escaped keyword is matched against both owner names.
    	// "LIKE" with "KIM%" gives " WHERE (ASIS_MAINOWNER_NM LIKE'KIM%' OR ASIS_SUBOWNER_NM
    	// LIKE'KIM%')".
    	String  searchKind = (String)param.get("SEARCHKIND");
    	// default 검색이 이루어 지도록 Check
        String keyword = (param.get("KEYWORD") == null) ?  "%%" : (String)param.get("KEYWORD");
        keyword = keyword.trim();
    	
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.getTableOwnerList" );
    	if( ! keyword.equals("") && ! keyword.equals("%%")  ) {
            searchKind = checkOperator(searchKind);
            sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
            sql = new StringBuffer(sql).append(" WHERE (ASIS_MAINOWNER_NM ").append(searchKind).append("'").append(escapeLiteral(keyword)).append("' OR ASIS_SUBOWNER_NM ").append(searchKind).append("'").append(escapeLiteral(keyword)).append("')").toString();
        }
    	
    	return executeQuery("mm.TeleminfoDAO.getTableOwnerList", sql , param );
    }
    
    /**
     * The four view-name and case-folding keys become template text, and the 15 binds follow the
     * fixed order UPD_DT, COMP_TYPE, RESULT_TYPE, then the TRG, SRC, SRC and TRG triples of
     * LNK_INFO_ID, DAT_STRC_ID and ROOT_ELEM_INFO_ID. The five methods that follow use the same
     * binding with their own template.
     */
    public int insertNotTableModelToModel(HashMap param) throws Exception {
    	HashMap info = new HashMap();
    	info.put("SRC_VIEW_TABLE_NM", param.get("SRC_VIEW_TABLE_NM"));
    	info.put("TRG_VIEW_TABLE_NM", param.get("TRG_VIEW_TABLE_NM"));
    	info.put("TO_UPPER_START", param.get("TO_UPPER_START"));
    	info.put("TO_UPPER_END", param.get("TO_UPPER_END"));
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.insertNotTableModelToModel", info );
        return  dba.executeUpdateUsingId( "mm.TeleminfoDAO.insertNotTableModelToModel", sql, new String[]{ (String)param.get("UPD_DT"), (String)param.get("COMP_TYPE") ,(String)param.get("RESULT_TYPE"),(String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"),  (String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID") }  );
    }
    
    public int insertNotColumnModelToModel(HashMap param) throws Exception {
    	HashMap info = new HashMap();
    	info.put("SRC_VIEW_TABLE_NM", param.get("SRC_VIEW_TABLE_NM"));
    	info.put("TRG_VIEW_TABLE_NM", param.get("TRG_VIEW_TABLE_NM"));
    	info.put("TO_UPPER_START", param.get("TO_UPPER_START"));
    	info.put("TO_UPPER_END", param.get("TO_UPPER_END"));
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.insertNotColumnModelToModel", info );
        return  dba.executeUpdateUsingId( "mm.TeleminfoDAO.insertNotColumnModelToModel", sql, new String[]{ (String)param.get("UPD_DT"), (String)param.get("COMP_TYPE") ,(String)param.get("RESULT_TYPE"),(String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"),  (String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID") }  );
    }
    public int insertNotItemOfColumnModelToModel(HashMap param) throws Exception {
    	HashMap info = new HashMap();
    	info.put("SRC_VIEW_TABLE_NM", param.get("SRC_VIEW_TABLE_NM"));
    	info.put("TRG_VIEW_TABLE_NM", param.get("TRG_VIEW_TABLE_NM"));
    	info.put("TO_UPPER_START", param.get("TO_UPPER_START"));
    	info.put("TO_UPPER_END", param.get("TO_UPPER_END"));
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.insertNotItemOfColumnModelToModel", info );
        return  dba.executeUpdateUsingId( "mm.TeleminfoDAO.insertNotItemOfColumnModelToModel", sql, new String[]{ (String)param.get("UPD_DT"), (String)param.get("COMP_TYPE") ,(String)param.get("RESULT_TYPE"),(String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"),  (String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID") }  );
    }
    
    public int insertNotTableModelToSchema(HashMap param) throws Exception {
    	HashMap info = new HashMap();
    	info.put("SRC_VIEW_TABLE_NM", param.get("SRC_VIEW_TABLE_NM"));
    	info.put("TRG_VIEW_TABLE_NM", param.get("TRG_VIEW_TABLE_NM"));
    	info.put("TO_UPPER_START", param.get("TO_UPPER_START"));
    	info.put("TO_UPPER_END", param.get("TO_UPPER_END"));
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.insertNotTableModelToSchema", info );
        return  dba.executeUpdateUsingId( "mm.TeleminfoDAO.insertNotTableModelToSchema", sql, new String[]{ (String)param.get("UPD_DT"), (String)param.get("COMP_TYPE") ,(String)param.get("RESULT_TYPE"),(String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"),  (String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID") }  );
    }
    public int insertNotColumnModelToSchema(HashMap param) throws Exception {
    	HashMap info = new HashMap();
    	info.put("SRC_VIEW_TABLE_NM", param.get("SRC_VIEW_TABLE_NM"));
    	info.put("TRG_VIEW_TABLE_NM", param.get("TRG_VIEW_TABLE_NM"));
    	info.put("TO_UPPER_START", param.get("TO_UPPER_START"));
    	info.put("TO_UPPER_END", param.get("TO_UPPER_END"));
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.insertNotColumnModelToSchema", info );
        return  dba.executeUpdateUsingId( "mm.TeleminfoDAO.insertNotColumnModelToSchema", sql, new String[]{ (String)param.get("UPD_DT"), (String)param.get("COMP_TYPE") ,(String)param.get("RESULT_TYPE"),(String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"),  (String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID") }  );
    }
    public int insertNotItemOfColumnModelToSchema(HashMap param) throws Exception {
    	HashMap info = new HashMap();
    	info.put("SRC_VIEW_TABLE_NM", param.get("SRC_VIEW_TABLE_NM"));
    	info.put("TRG_VIEW_TABLE_NM", param.get("TRG_VIEW_TABLE_NM"));
    	info.put("TO_UPPER_START", param.get("TO_UPPER_START"));
    	info.put("TO_UPPER_END", param.get("TO_UPPER_END"));
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.insertNotItemOfColumnModelToSchema", info );
        return  dba.executeUpdateUsingId( "mm.TeleminfoDAO.insertNotItemOfColumnModelToSchema", sql, new String[]{ (String)param.get("UPD_DT"), (String)param.get("COMP_TYPE") ,(String)param.get("RESULT_TYPE"),(String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"),  (String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID") }  );
    }
    
    public int insertNotTableSchemaToModel(HashMap param) throws Exception {
    	HashMap info = new HashMap();
    	info.put("SRC_VIEW_TABLE_NM", param.get("SRC_VIEW_TABLE_NM"));
    	info.put("TRG_VIEW_TABLE_NM", param.get("TRG_VIEW_TABLE_NM"));
    	info.put("TO_UPPER_START", param.get("TO_UPPER_START"));
    	info.put("TO_UPPER_END", param.get("TO_UPPER_END"));
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.insertNotTableSchemaToModel", info );
        return  dba.executeUpdateUsingId( "mm.TeleminfoDAO.insertNotTableSchemaToModel", sql, new String[]{ (String)param.get("UPD_DT"), (String)param.get("COMP_TYPE") ,(String)param.get("RESULT_TYPE"),(String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"),  (String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID") }  );
    }
    public int insertNotColumnSchemaToModel(HashMap param) throws Exception {
    	HashMap info = new HashMap();
    	info.put("SRC_VIEW_TABLE_NM", param.get("SRC_VIEW_TABLE_NM"));
    	info.put("TRG_VIEW_TABLE_NM", param.get("TRG_VIEW_TABLE_NM"));
    	info.put("TO_UPPER_START", param.get("TO_UPPER_START"));
    	info.put("TO_UPPER_END", param.get("TO_UPPER_END"));
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.insertNotColumnSchemaToModel", info );
        return  dba.executeUpdateUsingId( "mm.TeleminfoDAO.insertNotColumnSchemaToModel", sql, new String[]{ (String)param.get("UPD_DT"), (String)param.get("COMP_TYPE") ,(String)param.get("RESULT_TYPE"),(String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"),  (String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID") }  );
    }
    public int insertNotItemOfColumnSchemaToModel(HashMap param) throws Exception {
    	HashMap info = new HashMap();
    	info.put("SRC_VIEW_TABLE_NM", param.get("SRC_VIEW_TABLE_NM"));
    	info.put("TRG_VIEW_TABLE_NM", param.get("TRG_VIEW_TABLE_NM"));
    	info.put("TO_UPPER_START", param.get("TO_UPPER_START"));
    	info.put("TO_UPPER_END", param.get("TO_UPPER_END"));
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.insertNotItemOfColumnSchemaToModel", info );
        return  dba.executeUpdateUsingId( "mm.TeleminfoDAO.insertNotItemOfColumnSchemaToModel", sql, new String[]{ (String)param.get("UPD_DT"), (String)param.get("COMP_TYPE") ,(String)param.get("RESULT_TYPE"),(String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"), (String)param.get("SRC_LNK_INFO_ID") , (String)param.get("SRC_DAT_STRC_ID"), (String)param.get("SRC_ROOT_ELEM_INFO_ID"),  (String)param.get("TRG_LNK_INFO_ID") , (String)param.get("TRG_DAT_STRC_ID"), (String)param.get("TRG_ROOT_ELEM_INFO_ID") }  );
    }   
        
    /**
     * Runs the gap-selection query with the caller's map as binds.
     */
    public CacheResultSet selectGapInsertByUpddt( HashMap param ) throws Exception {
    	return executeQuery( "mm.TeleminfoDAO.selectGapInsertByUpddt", param );
    }
    
    /**
     * 누락 데이터 삭제
     * @throws Exception
     */
    public int deleteElemInfoGap( ) throws Exception {
        return executeUpdate("mm.TeleminfoDAO.deleteElemInfoGap", new Object[]{}) ;
    } 
    
    public CacheResultSet getSrcAttributeDetailListByrefAttributeId(  HashMap param ) throws Exception {
    	    	   	
    	// The map serves both as template values and as bind values.
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.getSrcAttributeDetailListByrefAttributeId", param );
      
        return executeQuery( "mm.TeleminfoDAO.getSrcAttributeDetailListByrefAttributeId", sql, param );
    }
    /*
     * 구속  속성값 가져오기
     */
    public CacheResultSet getSrcAttributeDetailListByEntityId(  HashMap param ) throws Exception {
    	    	   	
    	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.getSrcAttributeDetailListByEntityId", param );
      
        return executeQuery( "mm.TeleminfoDAO.getSrcAttributeDetailListByEntityId", sql, param );
    }
    
    /**
     * Four screen field names are mapped to columns of alias B (entity) or A (attribute), and any
     * other field name is used as validated. AND_STR stays empty unless both a keyword and a field
     * are given. ENTITY_PHSC_NM with "CUST%" and kind "L" gives " AND B.ELEM_PHSC_NM LIKE
     * 'CUST%'\n".
     */
    public CacheResultSet getElemInfoListByDatStrcInModelAdmin( HashMap param ) throws Exception {
        
    	String  searchKind = (String)param.get("SEARCHKIND");
    	String keyfield = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
    	String keyword = (param.get("KEYWORD") == null) ?  "" : escapeLiteral((String)param.get("KEYWORD"));
        keyword = keyword.trim();
        StringBuffer sb = new StringBuffer();
        
        if( ! keyword.equals("") && ! keyword.equals("%%")  &&  keyfield != null ) {
        	sb.append(" AND ");
        	if( "ENTITY_PHSC_NM".equals( keyfield ) ) keyfield = "B.ELEM_PHSC_NM";
        	else if( "ENTITY_LGCL_NM".equals( keyfield ) ) keyfield = "B.ELEM_LGCL_NM";
        	else if( "ATTRIBUTE_PHSC_NM".equals( keyfield ) ) keyfield = "A.ELEM_PHSC_NM";
        	else if( "ATTRIBUTE_LGCL_NM".equals( keyfield ) ) keyfield = "A.ELEM_LGCL_NM";  
        	
            if("L".equals(searchKind) ) sb.append(keyfield).append(" LIKE ").append("'").append(keyword).append("'").append("\n");
            else  sb.append(keyfield).append(" = ").append("'").append(keyword).append("'").append("\n");
        }
        
        HashMap p = new HashMap();
        p.put("AND_STR", sb.toString() ); 
        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.getElemInfoListByDatStrcInModelAdmin", p );
        
        return executeQuery( "mm.TeleminfoDAO.getElemInfoListByDatStrcInModelAdmin", sql, param );
    }
    
    /**
     * Same AND_STR construction as getElemInfoListByDatStrcInModelAdmin, for the user-scoped
     * template.
     */
    public CacheResultSet getElemInfoListByDatStrcInModelUserId( HashMap param ) throws Exception {
        
    	String  searchKind = (String)param.get("SEARCHKIND");
    	String keyfield = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
    	String keyword = (param.get("KEYWORD") == null) ?  "" : escapeLiteral((String)param.get("KEYWORD"));
        keyword = keyword.trim();
        StringBuffer sb = new StringBuffer();
        
        if( ! keyword.equals("") && ! keyword.equals("%%")  &&  keyfield != null ) {
        	sb.append(" AND ");
        	if( "ENTITY_PHSC_NM".equals( keyfield ) ) keyfield = "B.ELEM_PHSC_NM";
        	else if( "ENTITY_LGCL_NM".equals( keyfield ) ) keyfield = "B.ELEM_LGCL_NM";
        	else if( "ATTRIBUTE_PHSC_NM".equals( keyfield ) ) keyfield = "A.ELEM_PHSC_NM";
        	else if( "ATTRIBUTE_LGCL_NM".equals( keyfield ) ) keyfield = "A.ELEM_LGCL_NM";  
        	
            if("L".equals(searchKind) ) sb.append(keyfield).append(" LIKE ").append("'").append(keyword).append("'").append("\n");
            else  sb.append(keyfield).append(" = ").append("'").append(keyword).append("'").append("\n");
        }
        
        HashMap p = new HashMap();
        p.put("AND_STR", sb.toString() ); 
        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.getElemInfoListByDatStrcInModelUserId", p );
        
        return executeQuery( "mm.TeleminfoDAO.getElemInfoListByDatStrcInModelUserId", sql, param );
    }
    
    public void insertFromReqAddBatch( HashMap param ) throws Exception {
        addBatch("mm.TeleminfoDAO.insertFromReqAddBatch", param, getDefaultBatchCount());
    }
    
    public void updateDeleteFromReqAddBatch( HashMap param ) throws Exception {
        addBatch("mm.TeleminfoDAO.updateDeleteFromReqAddBatch", param, getDefaultBatchCount());
    }
    
    public CacheResultSet findChangeEffectAttributeListByTrgId( HashMap param ) throws Exception {
        return executeQuery( "mm.TeleminfoDAO.findChangeEffectAttributeListByTrgId" , param );
    }
    
	public CacheResultSet findChangeEffectAttributeList(HashMap param) throws Exception{
		return executeQuery( "mm.TeleminfoDAO.findChangeEffectAttributeList" , param );
	}
	
	public CacheResultSet findChangeEffectStandardAttributeList( HashMap param ) throws Exception {
		return executeQuery( "mm.TeleminfoDAO.findChangeEffectStandardAttributeList" , param );
	}
	
	public CacheResultSet findChangeEffectByEntity( HashMap param ) throws Exception{
		return executeQuery( "mm.TeleminfoDAO.findChangeEffectByEntity" , param );
	}
	
	public CacheResultSet findChangeEffectByAttribute( HashMap param ) throws Exception{
		return executeQuery( "mm.TeleminfoDAO.findChangeEffectByAttribute" , param );
	}
	
	 /**
	  * Builds the select list with unqualified ELEM_INFO_ID for columns that the element type
	  * defines, choosing the CLOB, Number or plain function variant. CONNECT_BY_NOCYCLE_YN "Y"
	  * puts " NOCYCLE " into the template and any other value a single space.
	  */
	 public CacheResultSet findJP1JobList( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
	        HashMap dynaMap = new HashMap();
	        StringBuffer sb = new StringBuffer();
	        while( scrColmList != null && scrColmList.next() ) {
	            ElementTypeColumn column = elemType.getColumn( scrColmList.getString("COL_NM") );
	            if( column != null ) {
	                if( column.getDataType().equals("CLOB") ){
	                    sb.append(", FN_ELEMVARCOL_CLOB(ELEM_INFO_ID, '"+scrColmList.getString("COL_NM")+"') AS " + scrColmList.getString("COL_NM") ).append("\n"); 
	                }else if( column.getDataType().equals("Number") ){
	                    sb.append(", FN_TO_NUMBER(FN_ELEMVARCOL(ELEM_INFO_ID, '"+scrColmList.getString("COL_NM")+"')) AS " + scrColmList.getString("COL_NM") ).append("\n"); 
	                }else{
	                    sb.append(", FN_ELEMVARCOL(ELEM_INFO_ID, '"+scrColmList.getString("COL_NM")+"') AS "+ scrColmList.getString("COL_NM") ).append("\n"); 
	                }
	            }
	        }  
	        String connectByNocycleYn = SysHandler.getInstance().getProperty("CONNECT_BY_NOCYCLE_YN"); 
	        if("Y".equals(connectByNocycleYn)){        	
	        	dynaMap.put("CONNECT_BY_NOCYCLE", " NOCYCLE ");
	        }else{
	        	dynaMap.put("CONNECT_BY_NOCYCLE", " ");
	        }
	        
	        dynaMap.put("fieldList", sb.toString() );
	        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1JobList", dynaMap );
	        return executeQuery( "mm.TeleminfoDAO.findJP1JobList", sql ,param);
	    }	
	 /**
	  * Same select-list construction as findJP1JobList, without the NOCYCLE slot.
	  */
	 public CacheResultSet findByPrimaryKeyForJP1( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception{
	        HashMap dynaMap = new HashMap();
	        StringBuffer sb = new StringBuffer();
	        while( scrColmList != null && scrColmList.next() ) {
	            ElementTypeColumn column = elemType.getColumn( scrColmList.getString("COL_NM") );
	            if( column != null ) {
	                if( column.getDataType().equals("CLOB") ){
	                    sb.append(", FN_ELEMVARCOL_CLOB(ELEM_INFO_ID, '"+scrColmList.getString("COL_NM")+"') AS " + scrColmList.getString("COL_NM") ).append("\n"); 
	                }else if( column.getDataType().equals("Number") ){
	                    sb.append(", FN_TO_NUMBER(FN_ELEMVARCOL(ELEM_INFO_ID, '"+scrColmList.getString("COL_NM")+"')) AS " + scrColmList.getString("COL_NM") ).append("\n"); 
	                }else{
	                    sb.append(", FN_ELEMVARCOL(ELEM_INFO_ID, '"+scrColmList.getString("COL_NM")+"') AS "+ scrColmList.getString("COL_NM") ).append("\n"); 
	                }
	            }
	        }  
	        dynaMap.put("fieldList", sb.toString() );
	        String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findByPrimaryKeyForJP1", dynaMap );
	        return executeQuery( "mm.TeleminfoDAO.findByPrimaryKeyForJP1", sql ,param);
	 	}
	 public CacheResultSet findJP1UnitForJobmap(HashMap param) throws Exception  {
	        return executeQuery( "mm.TeleminfoDAO.findJP1UnitForJobmap", param );
	    }
	 public CacheResultSet findJP1UnitRelForJobmap(HashMap param) throws Exception  {
	        return executeQuery( "mm.TeleminfoDAO.findJP1UnitRelForJobmap", param );
	    }
	 
	 
	 public CacheResultSet findAllListByLinkInfo(HashMap param) throws Exception {
	        return executeQuery("mm.TeleminfoDAO.findAllListByLinkInfo", param );

	    }    
        public CacheResultSet findJP1AppList( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
               HashMap dynaMap = new HashMap();
               StringBuffer sb = new StringBuffer();
               while( scrColmList != null && scrColmList.next() ) {
                   ElementTypeColumn column = elemType.getColumn( scrColmList.getString("COL_NM") );
                   if( column != null ) {
                       if( column.getDataType().equals("CLOB") ){
                           sb.append(", FN_ELEMVARCOL_CLOB(I.ELEM_INFO_ID, '"+scrColmList.getString("COL_NM")+"') AS " + scrColmList.getString("COL_NM") ).append("\n"); 
                       }else if( column.getDataType().equals("Number") ){
                           sb.append(", FN_TO_NUMBER(FN_ELEMVARCOL(I.ELEM_INFO_ID, '"+scrColmList.getString("COL_NM")+"')) AS " + scrColmList.getString("COL_NM") ).append("\n"); 
                       }else{
                           sb.append(", FN_ELEMVARCOL(I.ELEM_INFO_ID, '"+scrColmList.getString("COL_NM")+"') AS "+ scrColmList.getString("COL_NM") ).append("\n"); 
                       }
                   }
               } 
               
               dynaMap.put("fieldList", sb.toString() );
               String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1AppList", dynaMap );
               
               String keyField = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
               String keyword = (param.get("KEYWORD") == null) ?  "" : escapeLiteral((String)param.get("KEYWORD"));
               String subSystemId = (param.get("SUBSYSTEMID") == null) ?  "" : escapeLiteral((String)param.get("SUBSYSTEMID"));
               String objTpCd = (param.get("OBJ_TP_CD") == null) ?  "" : escapeLiteral((String)param.get("OBJ_TP_CD"));
               String elemTpId = (param.get("ELEM_TP_ID") == null) ?  "" : (String)param.get("ELEM_TP_ID");
               String toUpperStart = "";
               String toUpperEnd = "";
               String searchStr = " WHERE 1 = 1 ";
               
               // EtcFile rows are limited to OBJ_TP_CD values listed in MM_CD group JP1E.
               if("EtcFile".equals(elemTpId)){
            	   // 기타파일의 경우 OBJ_TP_CD의 값이 코드그룹 JP1E에 있는 값인 경우에만 조회함
            	   searchStr = new StringBuffer(searchStr).append("\n" ).append(" AND  OBJ_TP_CD IN (SELECT MM_CD FROM MM_CD WHERE MM_CD_GRP_ID = 'JP1E') ").toString();            	   
               }
               
               sql = new StringBuffer("SELECT * FROM (").append(sql).append(") ").toString();
               if( subSystemId != null && ! "".equals(subSystemId) && ! "ALL".equals(subSystemId)  ) {                   
                   searchStr = new StringBuffer(searchStr).append("\n" ).append(" AND  SUBSYSTEMID = '").append(subSystemId).append("'").toString();
               }
               if( objTpCd != null && ! "".equals(objTpCd) && ! "ALL".equals(objTpCd)  ) {                   
            	   searchStr = new StringBuffer(searchStr).append("\n" ).append(" AND  OBJ_TP_CD = '").append(objTpCd).append("'").toString();
               }
               
               // default 검색이 이루어 지도록 Check
               if( ! keyword.equals("") && ! keyword.equals("%%")  ) {
               
               	keyword = keyword.trim();
               	
               	String casesensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
               	if("N".equals(casesensitiveYn)){
               		toUpperStart = "UPPER(";
               		toUpperEnd = ")";
               	}

	               // A specific key field gets one LIKE condition. A null or "ALL" key field
	               // instead searches every SEARCH_YN "Y" column: with UNIT_NM and CMT, folded,
	               // that gives "AND (UPPER(UNIT_NM) LIKE UPPER('JOB%') OR UPPER(CMT) LIKE
	               // UPPER('JOB%'))". No such columns means no keyword condition.
	               if( keyField != null && ! "ALL".equals(keyField) ) {
	            	   searchStr = new StringBuffer(searchStr).append("\n AND ").append(toUpperStart).append(keyField).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(keyword).append("'").append(toUpperEnd).toString();
	               }else{
	               	if(scrColmList != null){
	                   	// The select-list loop above consumed the cursor, so it is rewound before
	                   	// the search columns are read.
	                   	scrColmList.initRow(); 
	                   }
	               	String searchAdd = "";
	            	   boolean isFirst = true;
	            	   while( scrColmList != null && scrColmList.next() ) {
	            		   scrColmList.getString( "COL_NM" );                      
	                       if( "Y".equals( scrColmList.getString("SEARCH_YN") )  ) {
	                    	   if(isFirst == true){
	                    		   isFirst = false;
	                    		   searchAdd = new StringBuffer(searchAdd).append("\n AND (").append(toUpperStart).append(scrColmList.getString("COL_NM")).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(keyword).append("'").append(toUpperEnd).toString();
	                    	   }else{
	                    		   searchAdd = new StringBuffer(searchAdd).append("\n OR ").append(toUpperStart).append(scrColmList.getString("COL_NM")).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(keyword).append("'").append(toUpperEnd).toString();
	                    	   }
	                   	}
	               	}
	               	if(!isFirst) searchAdd = new StringBuffer(searchAdd).append(")").toString();
	               	searchStr = new StringBuffer(searchStr).append(searchAdd).toString();
	               	
	               }
               }
               
               sql = new StringBuffer(sql).append(searchStr).toString();
               
               if( keyField != null  ) { 
            	   sql = new StringBuffer(sql).append(" ORDER BY OBJ_TP_NM, ").append(keyField).toString();
               } else {
            	   sql = new StringBuffer(sql).append(" ORDER BY OBJ_TP_NM ").toString();
               }
              
               return executeQuery( "mm.TeleminfoDAO.findJP1AppList", sql ,param);
           }
        /**
         * Runs the template with an empty substitution map and then appends source conditions
         * joined by AND. The target block starts with AND_OR_TP_CD, which is "OR" only for a
         * case-insensitive "OR" and "AND" otherwise, and it stays open until the final ")". Since
         * AND binds tighter, "OR" returns rows matching either all source conditions or the target
         * block.
         */
        public CacheResultSet findJP1RelMapList( ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
               HashMap dynaMap = new HashMap();
               
               String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1RelMapList", dynaMap );
   
               String srcKeyField = ((! "".equals(param.get("SRC_KEYFIELD"))) && (param.get("SRC_KEYFIELD") != null)) ? checkIdentifier((String)param.get("SRC_KEYFIELD")) : null;
               String srcKeyword = (param.get("SRC_KEYWORD") == null) ?  "" : escapeLiteral((String)param.get("SRC_KEYWORD"));
               String trgKeyField = ((! "".equals(param.get("TRG_KEYFIELD"))) && (param.get("TRG_KEYFIELD") != null)) ? checkIdentifier((String)param.get("TRG_KEYFIELD")) : null;
               String trgKeyword = (param.get("TRG_KEYWORD") == null) ?  "" : escapeLiteral((String)param.get("TRG_KEYWORD"));
               String srcObjTpCd = (param.get("SRC_OBJ_TP_CD") == null) ?  "" : escapeLiteral((String)param.get("SRC_OBJ_TP_CD"));
               String trgObjTpCd = (param.get("TRG_OBJ_TP_CD") == null) ?  "" : escapeLiteral((String)param.get("TRG_OBJ_TP_CD"));
               String andOrTpCd = "OR".equalsIgnoreCase(StringHelper.nvl((String)param.get("AND_OR_TP_CD"), "").trim()) ? "OR" : "AND";
               
               String toUpperStart = "";
               String toUpperEnd = "";
               String scrColmStr = "";
               String searchStr = "\n WHERE 1 = 1 ";
               // 처음 Object 조회조건은 AND로 연결
               if( srcObjTpCd != null && ! "".equals(srcObjTpCd) && ! "ALL".equals(srcObjTpCd) ) {                   
            	   searchStr = new StringBuffer(searchStr).append("\n" ).append(" AND  SRC_OBJ_TP_CD = '").append(srcObjTpCd).append("'").toString();
               }
               // default 검색이 이루어 지도록 Check
               if( ! srcKeyword.equals("") && ! srcKeyword.equals("%%")  ) {
               
               	srcKeyword = srcKeyword.trim();
               	
               	String casesensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
               	if("N".equals(casesensitiveYn)){
               		toUpperStart = "UPPER(";
               		toUpperEnd = ")";
               	}
               	
	               if( srcKeyField != null && ! "ALL".equals(srcKeyField) ) {
		              	 searchStr = new StringBuffer(searchStr).append("\n AND ").append(toUpperStart).append(srcKeyField).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(srcKeyword).append("'").append(toUpperEnd).toString();
		           }else{
		           	if(scrColmList != null){
		                scrColmList.initRow(); 
		           	}
		           	String searchAdd = "";
		           	boolean isFirst = true;
		           	while( scrColmList != null && scrColmList.next() ) {
		           		scrColmStr = scrColmList.getString( "COL_NM" );                      
		                 // Only columns whose names start with "SRC_" take part in the source
		                 // keyword search, and only "TRG_" columns in the target search below.
		                 if( "Y".equals( scrColmList.getString("SEARCH_YN") ) && scrColmStr.startsWith("SRC_")  ) {
		                	 if(isFirst == true){
		                		 isFirst = false;
		                 		searchAdd = new StringBuffer(searchAdd).append("\n AND (").append(toUpperStart).append(scrColmList.getString("COL_NM")).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(srcKeyword).append("'").append(toUpperEnd).toString();
		                	}else{
		                 		searchAdd = new StringBuffer(searchAdd).append("\n OR ").append(toUpperStart).append(scrColmList.getString("COL_NM")).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(srcKeyword).append("'").append(toUpperEnd).toString();
		                	}
		                }
		           	}
		           	if(!isFirst) searchAdd = new StringBuffer(searchAdd).append(")").toString();
	            	searchStr = new StringBuffer(searchStr).append(searchAdd).toString();	               	
	           }
               }
               
               if( trgObjTpCd != null && ! "".equals(trgObjTpCd) && ! "ALL".equals(trgObjTpCd) ) {                   
            	   searchStr = new StringBuffer(searchStr).append("\n ").append( andOrTpCd ).append(" (TRG_OBJ_TP_CD = '").append(trgObjTpCd).append("'").toString();
               }else{
               	// When there is no target type filter, "(1 = 1 " still opens the parenthesis, so
               	// the closing ")" appended before execution always has a partner.
               	searchStr = new StringBuffer(searchStr).append("\n ").append(andOrTpCd).append(" (1 = 1 ").toString();
               }
               // default 검색이 이루어 지도록 Check
               if( ! trgKeyword.equals("") && ! trgKeyword.equals("%%")  ) {
               
               	trgKeyword = trgKeyword.trim();
               	
               	String casesensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
               	if("N".equals(casesensitiveYn)){
               		toUpperStart = "UPPER(";
               		toUpperEnd = ")";
               	}
                	
		           if( trgKeyField != null && ! "ALL".equals(trgKeyField) ) {
		              	 searchStr = new StringBuffer(searchStr).append("\n AND ").append(toUpperStart).append(trgKeyField).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(trgKeyword).append("'").append(toUpperEnd).toString();
		           }else{
		           	if(scrColmList != null){
		                 scrColmList.initRow(); 
		           	}
		           	String searchAdd = "";
		           	boolean isFirst = true;
		           	while( scrColmList != null && scrColmList.next() ) {
		           		scrColmStr = scrColmList.getString( "COL_NM" );                      
		                 if( "Y".equals( scrColmList.getString("SEARCH_YN") ) && scrColmStr.startsWith("TRG_")  ) {
		                	 if(isFirst == true){
		                		 isFirst = false;
		                 		searchAdd = new StringBuffer(searchAdd).append("\n AND (").append(toUpperStart).append(scrColmList.getString("COL_NM")).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(trgKeyword).append("'").append(toUpperEnd).toString();
		                	}else{
		                 		searchAdd = new StringBuffer(searchAdd).append("\n OR ").append(toUpperStart).append(scrColmList.getString("COL_NM")).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(trgKeyword).append("'").append(toUpperEnd).toString();
		                	}
		                }
		           	}
		           	if(!isFirst) searchAdd = new StringBuffer(searchAdd).append(")").toString();
	            	searchStr = new StringBuffer(searchStr).append(searchAdd).toString();	      
		           }
               }
               
               sql = new StringBuffer(sql).append(searchStr).append(")").toString();
               
               return executeQuery( "mm.TeleminfoDAO.findJP1RelMapList", sql ,param);
           }
        
        /**
         * JP1 RelationMap 전개시 조건에 따른 JP1 유닛 검색 
         */
         public CacheResultSet findJP1UnitForRelmap(HashMap param, HashMap p) throws Exception  {
             // p supplies template text and param supplies bind values. The Relmap, Expansion,
             // ExpSearch, Exp and dataflow finders below follow this same two-map pattern, each
             // with its own query id.
             String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1UnitForRelmap", p );
             return executeQuery( "mm.TeleminfoDAO.findJP1UnitForRelmap", query, param );
         }
        
        
         public CacheResultSet findJP1UnitRelForRelmap(HashMap param, HashMap p) throws Exception  {
             String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1UnitRelForRelmap", p );
             return executeQuery( "mm.TeleminfoDAO.findJP1UnitRelForRelmap", query, param );
         }
        
        public CacheResultSet findJP1UnitGrpForRelmapByExpansion( HashMap param ) throws Exception  {
            return executeQuery( "mm.TeleminfoDAO.findJP1UnitGrpForRelmapByExpansion", param );
        }
        
        public CacheResultSet findJP1UnitGrpRelForRelmapByExpansion( HashMap param ) throws Exception  {
            return executeQuery( "mm.TeleminfoDAO.findJP1UnitGrpRelForRelmapByExpansion", param );
        }
        
        public CacheResultSet findJP1UnitForRelmapByExpansion(HashMap param, HashMap p) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1UnitForRelmapByExpansion", p );
            return executeQuery( "mm.TeleminfoDAO.findJP1UnitForRelmapByExpansion", query, param );
        }
        
        public CacheResultSet findJP1UnitRelForRelmapByExpansion(HashMap param, HashMap p) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1UnitRelForRelmapByExpansion", p );
            return executeQuery( "mm.TeleminfoDAO.findJP1UnitRelForRelmapByExpansion", query, param );
        }
        
        public CacheResultSet findJP1ExpSearchForRelmap(HashMap param, HashMap p) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1ExpSearchForRelmap", p );
            return executeQuery( "mm.TeleminfoDAO.findJP1ExpSearchForRelmap", query, param );
        }
        
        public CacheResultSet findJP1TrgExpForRelmap(HashMap param, HashMap p) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1TrgExpForRelmap", p );
            return executeQuery( "mm.TeleminfoDAO.findJP1TrgExpForRelmap", query, param );
        }
        
        public CacheResultSet findJP1TrgExpRelForRelmap(HashMap param, HashMap p) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1TrgExpRelForRelmap", p );
            return executeQuery( "mm.TeleminfoDAO.findJP1TrgExpRelForRelmap", query, param );
        }
        
        public CacheResultSet findJP1SrcExpForRelmap(HashMap param, HashMap p) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1SrcExpForRelmap", p );
            return executeQuery( "mm.TeleminfoDAO.findJP1SrcExpForRelmap", query, param );
        }
        
        public CacheResultSet findJP1SrcExpRelForRelmap(HashMap param, HashMap p) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1SrcExpRelForRelmap", p );
            return executeQuery( "mm.TeleminfoDAO.findJP1SrcExpRelForRelmap", query, param );
        }
        
        /**
         * Search All dataflow with parameter
         */
	    public CacheResultSet findListByLinkInfoAddParam(HashMap param, HashMap p) throws Exception {
	    	String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findListByLinkInfoAddParam", p );
	        return executeQuery( "mm.TeleminfoDAO.findListByLinkInfoAddParam", query, param );
	    }       
        /**
         * JP1 AppStrcid 조회
         */
        public CacheResultSet findJP1AppstrcidList( HashMap param ) throws Exception {
        	return executeQuery("mm.TeleminfoDAO.findJP1AppstrcidList", param );
        }
        
        /**
         * JP1 TREE 조회
         */
        public CacheResultSet findJP1TreeStrc( HashMap param ) throws Exception {
               HashMap dynaMap = new HashMap();
               // A missing or empty SEARCH_PRIOR becomes null. Null or "PRE_PRIOR" puts PRIOR in
               // the PRE_PRIOR slot, and any other value moves it to POST_PRIOR.
               String searchPrior = ((! "".equals(param.get("SEARCH_PRIOR"))) && (param.get("SEARCH_PRIOR") != null)) ? (String)param.get("SEARCH_PRIOR") : null;
               
               if(searchPrior != null && ! "PRE_PRIOR".equals(searchPrior)){
            	   dynaMap.put("PRE_PRIOR", "");
            	   dynaMap.put("POST_PRIOR", "PRIOR");
               }else{
            	   dynaMap.put("PRE_PRIOR", "PRIOR");
            	   dynaMap.put("POST_PRIOR", "");
               }
               
               String connectByNocycleYn = SysHandler.getInstance().getProperty("CONNECT_BY_NOCYCLE_YN"); 
    	        if("Y".equals(connectByNocycleYn)){        	
    	        	dynaMap.put("CONNECT_BY_NOCYCLE", " NOCYCLE ");
    	        }else{
    	        	dynaMap.put("CONNECT_BY_NOCYCLE", " ");
    	        }
    	        
               // The query id is "mm.TeleminfoDAO.findJP1TreeStrc" followed by SEARCH_PRIOR, so a
               // null value produces the id ending in "null". The same id is used for execution.
               String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findJP1TreeStrc" + searchPrior, dynaMap );
               String objTpCd = (param.get("OBJ_TP_CD") == null) ?  "" : (String)param.get("OBJ_TP_CD");
               String searchStr = " WHERE 1 = 1 ";

               sql = new StringBuffer("SELECT * FROM (").append(sql).append(") ").toString();
               if( objTpCd != null && ! "".equals(objTpCd) && ! "ALL".equals(objTpCd)  ) {                   
            	   // The type code is escaped and compared inside the wrapped tree query. Empty or
            	   // "ALL" adds no filter.
            	   searchStr = new StringBuffer(searchStr).append("\n").append(" AND  OBJ_TP_CD = '").append(escapeLiteral(objTpCd)).append("'").toString();
               }

               sql = new StringBuffer(sql).append(searchStr).toString();               
              
               return executeQuery("mm.TeleminfoDAO.findJP1TreeStrc" + searchPrior, sql ,param);
           }
        /**
         * JP1 RELMAP 문자열 조회
         */
        public CacheResultSet findJP1RelMapDetail( HashMap param ) throws Exception {
            return executeQuery( "mm.TeleminfoDAO.findJP1RelMapDetail", param );
        }
        /**
         * jp1 배치 경로
         */
        public CacheResultSet findJP1BatchPath( ) throws Exception {
            return executeQuery( "mm.TeleminfoDAO.findJP1BatchPath"  );
        }
        /**
         * virtualrel 조회
         */
        public CacheResultSet findJP1VirtualRel( ) throws Exception {
            return executeQuery( "mm.TeleminfoDAO.findJP1VirtualRel" );
        }
        
        /*
         * 영향도 - dataflow 사용 테이블 변경시 속성변경 조회
         */
        public CacheResultSet findChangeEffectAttributeListBydataflow( HashMap param, HashMap p) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findChangeEffectAttributeListBydataflow", p );
            return executeQuery( "mm.TeleminfoDAO.findChangeEffectAttributeListBydataflow", query, param );
        }  
        public CacheResultSet findChangeEffectBydataflowForSchema( HashMap param, HashMap p) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findChangeEffectBydataflowForSchema", p );
            return executeQuery( "mm.TeleminfoDAO.findChangeEffectBydataflowForSchema", query, param );
        }
        /**
         * 조건에 따라 데이터 검색결과 조회
         */
        public CacheResultSet findAllByEleminfoidList(HashMap param, HashMap p) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findAllByEleminfoidList", p );
            return executeQuery( "mm.TeleminfoDAO.findAllByEleminfoidList", query, param );
        }

		/**
		 * 관리 모델 조회 
		 */
		public CacheResultSet findManageModel( HashMap param ) throws Exception {
	        return executeQuery( "mm.TeleminfoDAO.findManageModel", param );
	    } 
		
		public int updateByStrcInfo( HashMap param ) throws Exception {
	        return executeUpdate( "mm.TeleminfoDAO.updateByStrcInfo", param );
	    }
		public int updateByDatstrcid( HashMap param ) throws Exception {
	        return executeUpdate( "mm.TeleminfoDAO.updateByDatstrcid", param );
	    }
		
		/* Find for Hier*/
		public CacheResultSet findByNameSpaceForHier( HashMap param ) throws Exception {
	        return executeQuery( "mm.TeleminfoDAO.findByNameSpaceForHier", param );
	    }
		
        public int insertFromReq( HashMap param ) throws Exception {
            return executeUpdate( "mm.TeleminfoDAO.insertFromReq", param );
        }
        
        /**
         * 이력관리 : 삭제 flag update
         */
        public int updateDelYn( HashMap param ) throws Exception {
            return executeUpdate( "mm.TeleminfoDAO.updateDelYn", param );
        }
        
        
        /**
         * Searches the database for Elem_Info Id only and datstrcid
         */
        public CacheResultSet findAll( HashMap param, HashMap p ) throws Exception {
            // Unlike the no-argument findAll, this overload fills the template from p and binds
            // from param.
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findAll", p );
            return executeQuery( "mm.TeleminfoDAO.findAll", query, param );
        }
        
        /**
         * Searches the database for Elem_Info Id only and datstrcid for general
         */
        public CacheResultSet findAllByHier( HashMap param, HashMap p ) throws Exception {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findAllByHier", p );
            return executeQuery( "mm.TeleminfoDAO.findAllByHier", query, param );
        }
        
        public CacheResultSet findByUserDefMeta( HashMap param, HashMap p ) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findByUserDefMeta", p );
            return executeQuery( "mm.TeleminfoDAO.findByUserDefMeta", query, param );
        }  
        
        public CacheResultSet findByParUserDefMeta( HashMap param, HashMap p ) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findByParUserDefMeta", p );
            return executeQuery( "mm.TeleminfoDAO.findByParUserDefMeta", query, param );
        }
        
        /**
         * Searches the database for Elem_Info Id only and datstrcid for general
         */
        public CacheResultSet findAllByHierRel( HashMap param, HashMap p ) throws Exception {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findAllByHierRel", p );
            return executeQuery( "mm.TeleminfoDAO.findAllByHierRel", query, param );
        }
        
        public CacheResultSet findByChildUserDefMeta( HashMap param, HashMap p ) throws Exception  {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findByChildUserDefMeta", p );
            return executeQuery( "mm.TeleminfoDAO.findByChildUserDefMeta", query, param );
        }
        
        /* 모델링 영향도 분석 보고서 - 테이블 영향도 분석 */
        public CacheResultSet findChangeEffectByReport(ElementType elemType, CacheResultSet scrColmList, HashMap param ) throws Exception {
	        param.put("ELEM_TP_ID", elemType.getElementType() );
	        String  searchKind = (String)param.get("SEARCHKIND");
	        String keyfield = ((! "".equals(param.get("KEYFIELD"))) && (param.get("KEYFIELD") != null)) ? checkIdentifier((String)param.get("KEYFIELD")) : null;
	        // default 검색이 이루어 지도록 Check
	        String keyword = (param.get("KEYWORD") == null) ?  "" : escapeLiteral((String)param.get("KEYWORD"));
	        String ufwDicId = (String)param.get("UFW_DIC_ID");
	        String scrId = (String)param.get("SCR_ID");
	        String toUpperStart = "";
	        String toUpperEnd = "";
	        keyword = keyword.trim();
	        String searchStr = "";
	        // elemType 에 따른 Select절 String 조회
	        String sql = getElemSQL(elemType, scrColmList, ufwDicId, "mm.TeleminfoDAO.findChangeEffectByReport", (String)param.get("SESS_LANG_TYPE"), scrId );
	        
	        if( ! keyword.equals("") && ! keyword.equals("%%")  ) {
	        	
	        	String casesensitiveYn = SysHandler.getInstance().getProperty("SET_CASESENSITIVE_YN");
	        	if("N".equals(casesensitiveYn)){
	        		toUpperStart = "UPPER(";
	        		toUpperEnd = ")";
	        	}
	            sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
	            if( keyfield != null  ) { 
	                if("L".equals(searchKind) ) searchStr = new StringBuffer(" WHERE (").append(toUpperStart).append(keyfield).append(toUpperEnd).append(" LIKE ").append(toUpperStart).append("'").append(keyword).append("'").append(toUpperEnd).append(")").toString();
	                else  searchStr = new StringBuffer(" WHERE (").append(toUpperStart).append(keyfield).append(toUpperEnd).append(" = ").append(toUpperStart).append("'").append(keyword).append("'").append(toUpperEnd).append(")").toString();
	                sql = new StringBuffer(sql).append(searchStr).toString();   
	            }
	            sql = new StringBuffer(sql).append(" ORDER BY ").append(keyfield).toString();
	        }
	        return executeQuery( "mm.TeleminfoDAO.findChangeEffectByReport", sql , param );
	
	    }
        
        public CacheResultSet findSubjectAreaWithYn( HashMap param ) throws Exception {
            return executeQuery( "mm.TeleminfoDAO.findSubjectAreaWithYn", param );
    	}
        
        /* 모델링 영향도 분석 보고서 - Sub-Process 속성 영향도 분석 */
        public CacheResultSet findChangeEffectByAttrList(HashMap param, HashMap p) throws Exception {
        	String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findChangeEffectByAttrList", p );
	        return executeQuery( "mm.TeleminfoDAO.findChangeEffectByAttrList", query, param );
	    }
        
		/**
         * unique Param으로 오브젝트 조회
         */
        public CacheResultSet findByUniqueKey( HashMap param, HashMap p ) throws Exception {
            String query = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.findByUniqueKey", p );
            return executeQuery( "mm.TeleminfoDAO.findByUniqueKey", query, param );
        }
        
        /* ELEM_INFO 히스토리 조회 */
        public CacheResultSet findHistByEleminfo(HashMap param) throws Exception  {
	        return executeQuery( "mm.TeleminfoDAO.findHistByEleminfo", param );
	    }
        
        /**
         * Same owner-name filter as getTableOwnerList, over the schema template.
         */
        public CacheResultSet getTableOwnerListForSchema(HashMap param) throws Exception {
        	
        	String  searchKind = (String)param.get("SEARCHKIND");
        	// default 검색이 이루어 지도록 Check
            String keyword = (param.get("KEYWORD") == null) ?  "%%" : (String)param.get("KEYWORD");
            keyword = keyword.trim();
        	
        	String sql = QueryService.getInstance().getSQL( "mm.TeleminfoDAO.getTableOwnerListForSchema" );
        	if( ! keyword.equals("") && ! keyword.equals("%%")  ) {
                searchKind = checkOperator(searchKind);
                sql = new StringBuffer("SELECT * FROM (").append(sql).append(")").toString();
                sql = new StringBuffer(sql).append(" WHERE (ASIS_MAINOWNER_NM ").append(searchKind).append("'").append(escapeLiteral(keyword)).append("' OR ASIS_SUBOWNER_NM ").append(searchKind).append("'").append(escapeLiteral(keyword)).append("')").toString();
            }
        	
        	return executeQuery("mm.TeleminfoDAO.getTableOwnerListForSchema", sql , param );
        }
        
		/**
         * index 조회
         */
        public String getIndexParsingYn(HashMap in) throws Exception {
        	// Uses its own QueryHelper on "ITPDataSource" with fixed SQL and one bind,
        	// ELEM_INFO_ID as text, not the inherited helpers. Any failure, including a missing
        	// ELEM_INFO_ID, is caught and yields "". The result set and helper are closed in
        	// finally. A found row returns its INDEX_PARSING_YN, which may be null.
        	String result="";
			ResultSet rs = null;
	        QueryHelper qHelper = new QueryHelper("ITPDataSource");

	        try {
	        	String sql = "select index_parsing_yn from mm_dat_strc a join mm_elem_info b on ( b.elem_info_id=? and a.dat_strc_id=b.dat_strc_id)";
	        	rs = qHelper.executeQuery(sql,new Object[] { in.get("ELEM_INFO_ID").toString() });
				if (rs.next()){
					result= 	rs.getString("INDEX_PARSING_YN");
				}

	        } catch (Exception e) {
	        	e.getStackTrace();
	        } finally {
	        	if( rs != null ) rs.close();
	        	if( qHelper != null ) qHelper.close();
	        }
	        
	        return result;        	
	    }

		public CacheResultSet getIndexInfoList(HashMap param) throws Exception {
	        return executeQuery( "mm.TeleminfoDAO.findIndexInfo", param );
		}
		
		/**
         * 요청일자 기준 히스토리 조회
         */
        public CacheResultSet findHistByReqDt( HashMap in ) throws Exception {
            // Runs the history query keyed by request date with the caller's map as binds.
            return executeQuery( "mm.TeleminfoDAO.findHistByReqDt", in );
        }

}
