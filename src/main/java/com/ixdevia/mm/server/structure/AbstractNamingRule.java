/*
 * Checks database object names against a fixed prefix scheme and builds key and script names from
 * the same scheme. Inputs come from a HashMap request, whose SESS_LANG_TYPE entry selects the
 * language of the labels and error text. The validators take the name to check from DAT_VAL and
 * walk it left to right with a running start position, cutting each segment through
 * NamingRuleUtils.split. At the first segment that differs they throw an Exception with a
 * localized message; otherwise they return true. Missing inputs raise message SMSG_DS014, and
 * mismatched segments raise SMSG_DS013 with the label, the expected value and the value found. All
 * prefix fields are set by getPrefix from the constructor, before any other method reads them.
 */
package com.ixdevia.mm.server.structure;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.MessageHandler;

import java.util.HashMap;

public abstract class AbstractNamingRule {
	
	/**
	 * These fields hold the expected name segments and stay null until getPrefix assigns them.
	 * getPrefix runs from the constructor before any subclass field initializers, so an override
	 * of getPrefix must not depend on subclass state.
	 */
	protected String DB_PREFIX;
	protected String TABLESPACE_PREFIX;
	protected String TABLE_PREFIX;
	protected String PK_PREFIX;
	protected String FK_PREFIX;
	protected String FN_PREFIX;
	protected String SP_PREFIX;
	protected String INDEX_PREFIX;
	protected String VIEW_PREFIX;
	protected String TRIGGER_PREFIX;
	protected String HIPPEN;

	/**
	 * Declared to throw Exception only because getPrefix does; the base getPrefix just assigns
	 * literals.
	 */
	public AbstractNamingRule() throws Exception {
		getPrefix();
	}
	
	/**
	 * Sets the naming prefixes.
	 * <pre>
	 * DB TS TB
	 * PK FK
	 * FN SP
	 * IX
	 * V
	 * TR
	 * _
	 * </pre>
	 * @throws Exception
	 */
	protected void getPrefix() throws Exception {
		// The validators ask for two-character slices for DB, TS, TB, PK and FK and a
		// one-character slice for HIPPEN, then compare them with equals. These values must keep
		// those lengths for a match to be possible.
		DB_PREFIX         = "DB";
		TABLESPACE_PREFIX = "TS";
		TABLE_PREFIX      = "TB";
		PK_PREFIX         = "PK";
		FK_PREFIX         = "FK";
		FN_PREFIX         = "FN";
		SP_PREFIX         = "SP";
		INDEX_PREFIX      = "IX";
		VIEW_PREFIX       = "V";
		TRIGGER_PREFIX    = "TR";
		HIPPEN            = "_";
	}
	
    /**
     * Validates only the leading database prefix of DAT_VAL; no separator or later segment is
     * checked.
     */
    public boolean database(HashMap param) throws Exception {
    	String npk = null;
    	// Display names come from the EVTP code group for the session language and are used only
    	// to build message arguments.
    	String databaseDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "DATABASE_NM", (String)param.get("SESS_LANG_TYPE"));
    	String preFixDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "PREFIX", (String)param.get("SESS_LANG_TYPE"));
    	String strNm = CodeHandler.getInstance().getDisplayNm("EVTP", "NAME", (String)param.get("SESS_LANG_TYPE"));
		// The ternary gives the same result as a plain cast; a non-String value in DAT_VAL fails
		// with ClassCastException rather than a localized message.
		String databaseNm = (param.get("DAT_VAL")==null)?null : (String)param.get("DAT_VAL");
		// if is null 
		if(databaseNm == null) {
			// SMSG_DS014 takes one argument, the localized label of the missing value.
			String[] mParam = new String[]{databaseDisplayNm+strNm};
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS014" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
    	String part = null;
		int startpos = 0;
        // Asks for two characters from position 0, labelled with the localized database, name and
        // prefix words; for "DB_SALES" the expected slice is "DB".
        part = NamingRuleUtils.split(databaseNm, startpos, 2, databaseDisplayNm+strNm+" "+preFixDisplayNm+" " , param);
		npk = "SMSG_DS013";
       	if(!DB_PREFIX.equals(part)) {
			// SMSG_DS013 takes three arguments: the segment label, the expected value and the
			// slice actually found.
			String[] mParam = new String[]{databaseDisplayNm+strNm+" "+preFixDisplayNm, DB_PREFIX, part };
			throw new Exception(MessageHandler.getInstance().getMessage(npk, (String)param.get("SESS_LANG_TYPE"), mParam));
       	}
    	return true;
	}
	
    /**
     * Same steps as database, but the first two characters must equal TABLESPACE_PREFIX, for
     * example "TS" in "TS_DATA01".
     */
    public boolean tablespace(HashMap param) throws Exception {
    	String npk = null;
    	String tablespaceDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "TABLESPACE_NM", (String)param.get("SESS_LANG_TYPE"));
    	String preFixDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "PREFIX", (String)param.get("SESS_LANG_TYPE"));
    	String strNm = CodeHandler.getInstance().getDisplayNm("EVTP", "NAME", (String)param.get("SESS_LANG_TYPE"));
		String tablespaceNm = (param.get("DAT_VAL")==null)?null : (String)param.get("DAT_VAL");
		// if is null
		if(tablespaceNm == null) {
			String[] mParam = new String[]{tablespaceDisplayNm+strNm};
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS014" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
    	String part = null;
		int startpos = 0;
        part = NamingRuleUtils.split(tablespaceNm, startpos, 2, tablespaceDisplayNm+strNm+" "+preFixDisplayNm+" ", param);
		npk = "SMSG_DS013";
       	if(!TABLESPACE_PREFIX.equals(part)) {
			String[] mParam = new String[]{tablespaceDisplayNm+strNm+" "+preFixDisplayNm, TABLESPACE_PREFIX, part };
			throw new Exception(MessageHandler.getInstance().getMessage(npk, (String)param.get("SESS_LANG_TYPE"), mParam));
       	}
    	return true;
	}

    /**
     * Unlike database and tablespace, this check also requires the separator right after the
     * prefix.
     */
    public boolean table(HashMap param) throws Exception {
    	String tableDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "TABLE_NAME", (String)param.get("SESS_LANG_TYPE"));
    	String preFixDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "PREFIX", (String)param.get("SESS_LANG_TYPE"));
    	String strNm = CodeHandler.getInstance().getDisplayNm("EVTP", "NAME", (String)param.get("SESS_LANG_TYPE"));
    	String sectionChar = CodeHandler.getInstance().getDisplayNm("EVTP", "SECTION_CHAR", (String)param.get("SESS_LANG_TYPE"));
		String tableNm = (param.get("DAT_VAL")==null)?null : (String)param.get("DAT_VAL");
		// if is null
		if(tableNm == null) {
			String[] mParam = new String[]{tableDisplayNm+strNm};
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS014" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
    	String part = null;
		int startpos = 0;
        part = NamingRuleUtils.split(tableNm, startpos, 2, tableDisplayNm+strNm+" "+preFixDisplayNm+" ", param);
		if (!TABLE_PREFIX.equals(part)) {
			String[] mParam = new String[]{tableDisplayNm+strNm+" "+preFixDisplayNm, TABLE_PREFIX, part };
			throw new Exception(MessageHandler.getInstance().getMessage( "SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
		// startpos moves to 2, just past the prefix. For "TB_ORDER" the slices are "TB" and then
		// "_"; "TBORDER" fails at the second step with "O" reported as the found value.
		startpos += 2;
        part = NamingRuleUtils.split(tableNm, startpos, 1, sectionChar + " ", param);
		if (!HIPPEN.equals(part)) {
			String[] mParam = new String[]{sectionChar, HIPPEN, part };
			throw new Exception(MessageHandler.getInstance().getMessage( "SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
    	return true;
	}

    /**
     * Expects DAT_VAL to be the table name from TB_NM followed by HIPPEN and PK_PREFIX.
     */
    public boolean primarykey(HashMap param) throws Exception  {    	
    	String tableDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "TABLE_NAME", (String)param.get("SESS_LANG_TYPE"));
    	String strNm = CodeHandler.getInstance().getDisplayNm("EVTP", "NAME", (String)param.get("SESS_LANG_TYPE"));
    	String sectionChar = CodeHandler.getInstance().getDisplayNm("EVTP", "SECTION_CHAR", (String)param.get("SESS_LANG_TYPE"));
		String pkDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "PK_NAME", (String)param.get("SESS_LANG_TYPE"));
		String sufFixDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "SUFFIX", (String)param.get("SESS_LANG_TYPE"));
    	
    	String tableNm = (param.get("TB_NM")==null)?null : (String)param.get("TB_NM");
		String pkNm = (param.get("DAT_VAL")==null)?null : (String)param.get("DAT_VAL");
    	
		// TB_NM is checked before DAT_VAL, so when both are missing only the table name error is
		// reported.
		if(tableNm == null) {
			String[] mParam = new String[]{tableDisplayNm+strNm};
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS014" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
		if(pkNm == null) {
			String[] mParam = new String[]{pkDisplayNm+strNm};
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS014" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
    	                                                                                                           
    	String part = null;
		int startpos = 0;
        // The length pkNm.length()-3 leaves exactly three trailing characters for HIPPEN plus the
        // two-letter PK prefix. With TB_NM "TB_ORDER" and DAT_VAL "TB_ORDER_PK" (length 11),
        // positions 0 to 7 are read, giving "TB_ORDER". A DAT_VAL shorter than three characters
        // passes a negative length to split.
        part = NamingRuleUtils.split(pkNm, startpos, pkNm.length()-3, tableDisplayNm+strNm+" ", param);
        if(part.equals(tableNm)==false) {
			String[] mParam = new String[]{tableDisplayNm+strNm, tableNm, part };
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
        }
        // Taking part.length() as the new position works because part began at 0; in the example
        // it becomes 8, the separator position.
        startpos = part.length();
     	part = NamingRuleUtils.split(pkNm, startpos, 1, sectionChar+" ", param);
        if(!HIPPEN.equals(part)) {
			String[] mParam = new String[]{sectionChar, HIPPEN , part };
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
        }
        // Position 9 in the example. Because of the length chosen above, the two characters here
        // are the last two of the name and must be "PK".
        startpos++;
        part = NamingRuleUtils.split(pkNm, startpos, 2, pkDisplayNm+strNm+" "+sufFixDisplayNm+" ", param);
        if(!PK_PREFIX.equals(part)) {
			String[] mParam = new String[]{pkDisplayNm+strNm+" "+sufFixDisplayNm, PK_PREFIX, part };
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
        }

		return true;
	}

    /**
     * Expects FK, HIPPEN, the child table segment, HIPPEN, the parent table segment, HIPPEN and a
     * numeric sequence. TB_NM, PAR_TB_NM and DAT_VAL are checked for null in that order.
     */
    public boolean foreignkey(HashMap param) throws Exception {
    	String tableDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "TABLE_NAME", (String)param.get("SESS_LANG_TYPE"));
    	String pkTableDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "PKTABLE_NAME", (String)param.get("SESS_LANG_TYPE"));
    	String preFixDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "PREFIX", (String)param.get("SESS_LANG_TYPE"));
    	String strNm = CodeHandler.getInstance().getDisplayNm("EVTP", "NAME", (String)param.get("SESS_LANG_TYPE"));
    	String sectionChar = CodeHandler.getInstance().getDisplayNm("EVTP", "SECTION_CHAR", (String)param.get("SESS_LANG_TYPE"));
		String fkDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "FK_NAME", (String)param.get("SESS_LANG_TYPE"));
		String seqNumDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "SEQ_NUM", (String)param.get("SESS_LANG_TYPE"));
		
    	String tableNm = (param.get("TB_NM")==null)?null : (String)param.get("TB_NM");
    	String pkTableNm = (param.get("PAR_TB_NM")==null)?null : (String)param.get("PAR_TB_NM");
		String fkNm = (param.get("DAT_VAL")==null)?null : (String)param.get("DAT_VAL");
			
		// if is null
		if(tableNm == null) {
			String[] mParam = new String[]{tableDisplayNm+strNm};
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS014" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
		if(pkTableNm == null) {
			String[] mParam = new String[]{pkTableDisplayNm+strNm};
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS014" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
		if(fkNm == null) {
			String[] mParam = new String[]{fkDisplayNm+strNm};
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS014" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
		
    	String part = null;
		int startpos = 0;
        // The name must begin with FK and then HIPPEN, so the child table segment always starts at
        // position 3.
        part = NamingRuleUtils.split(fkNm, startpos, 2, fkDisplayNm+strNm+" "+preFixDisplayNm+" ", param);
        if (!FK_PREFIX.equals(part)) {
			String[] mParam = new String[]{fkDisplayNm+strNm+" "+preFixDisplayNm, FK_PREFIX, part };
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
        }
     	
        startpos += 2;
        part = NamingRuleUtils.split(fkNm, startpos, 1, sectionChar+" ", param);
        if (!HIPPEN.equals(part)) {
			String[] mParam = new String[]{sectionChar, HIPPEN , part };
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
        }
        
        // With FK at 0 to 1 and HIPPEN at 2, a five-character child segment occupies 3 to 7, its
        // separator 8, and the parent segment starts at 9.
        startpos ++;
		// The expected child segment is derived from TB_NM by NamingRuleUtils.splitTableName with
		// TABLE_PREFIX. Its length decides how many characters are read, so the segment must match
		// it exactly.
		String expectedPart = NamingRuleUtils.splitTableName(TABLE_PREFIX, tableNm);
		part = NamingRuleUtils.split(fkNm, startpos, expectedPart.length(), tableDisplayNm+strNm+" ", param);
		if (part.equals(expectedPart)==false) {
			String[] mParam = new String[]{tableDisplayNm+strNm, expectedPart, part };
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
		
		// Advancing by part.length() equals advancing by expectedPart.length(), since the
		// comparison above succeeded.
		startpos += part.length();
		part = NamingRuleUtils.split(fkNm, startpos, 1, sectionChar+" ", param);
		if (!HIPPEN.equals(part)) {
			String[] mParam = new String[]{sectionChar, HIPPEN , part };
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
		
		startpos ++;
		// Repeats the segment check for the parent table taken from PAR_TB_NM, reusing
		// expectedPart.
		expectedPart = NamingRuleUtils.splitTableName(TABLE_PREFIX, pkTableNm);
		part = NamingRuleUtils.split(fkNm, startpos, expectedPart.length(), pkTableDisplayNm+strNm+" ", param);
		if (part.equals(expectedPart)==false) {
			String[] mParam = new String[]{pkTableDisplayNm+strNm, expectedPart, part };
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
		
		startpos += part.length();
		part = NamingRuleUtils.split(fkNm, startpos, 1, sectionChar+" ", param);
    	if(!HIPPEN.equals(part)) {
    		String[] mParam = new String[]{sectionChar, HIPPEN , part };
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
    	}
    	
		startpos ++;
		// the rest of the name is the sequence number
		part = NamingRuleUtils.split(fkNm, startpos, seqNumDisplayNm + " ", param);
		// A tail that NamingRuleUtils.isNumeric rejects is reported with the localized NUMERIC
		// word as the expected value.
		if (!NamingRuleUtils.isNumeric(part)) {
    		String[] mParam = new String[]{seqNumDisplayNm, CodeHandler.getInstance().getDisplayNm("EVTP", "NUMERIC", (String)param.get("SESS_LANG_TYPE")), part };
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS013" , (String)param.get("SESS_LANG_TYPE"), mParam));
    	}	
		return true;
	}

    public boolean function(HashMap param) throws Exception {
    	
		return true;
	}

	public boolean storedprocedure(HashMap param) throws Exception {
    	
		return true;
	}

	public boolean index(HashMap param) throws Exception {
    	
		return true;
	}

	public boolean view(HashMap param) throws Exception {
    	
		return true;
	}

	public boolean trigger(HashMap param) throws Exception {
    	
		return true;
	}
	
    public String getDatabase(HashMap param) throws Exception{
    	String part =  "";
    	
		return part;
	}

	public String getTablespace(HashMap param) throws Exception{
		String part = "";
		return part;
	}

	public String getTable(HashMap param) throws Exception{
		String part = "";
		return part;
	}

	public String getIndex(HashMap param) throws Exception{
		String part = "";
		return part;
	}

	/**
	 * Builds the name that primarykey accepts: "TB_ORDER" gives "TB_ORDER_PK". The table name is
	 * read from ENTITY_NAME here, whereas primarykey reads TB_NM.
	 */
	public String getPrimaryKey(HashMap param) throws Exception{
    	String tableDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "TABLE_NAME", (String)param.get("SESS_LANG_TYPE"));
    	String strNm = CodeHandler.getInstance().getDisplayNm("EVTP", "NAME", (String)param.get("SESS_LANG_TYPE"));
    	
    	String tableNm = (param.get("ENTITY_NAME")==null)?null : (String)param.get("ENTITY_NAME");
		
    	if(tableNm == null) {
			String[] mParam = new String[]{tableDisplayNm+strNm};
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS014" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
    	
		String part = "";
		part += tableNm;
		part += HIPPEN;
		part += PK_PREFIX;
		
		return part;
	}

	/**
	 * Assembles the segments in the same order foreignkey checks them. Table names come from
	 * TABLE_NAME and PAR_TABLE_NAME here, rather than TB_NM and PAR_TB_NM.
	 */
	public String getForeignKey(HashMap param) throws Exception{
    	String tableDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "TABLE_NAME", (String)param.get("SESS_LANG_TYPE"));
    	String pkTableDisplayNm = CodeHandler.getInstance().getDisplayNm("EVTP", "PKTABLE_NAME", (String)param.get("SESS_LANG_TYPE"));
    	String strNm = CodeHandler.getInstance().getDisplayNm("EVTP", "NAME", (String)param.get("SESS_LANG_TYPE"));
    	
    	String tableNm = (param.get("TABLE_NAME")==null)?null : (String)param.get("TABLE_NAME");
    	String pkTableNm = (param.get("PAR_TABLE_NAME")==null)?null : (String)param.get("PAR_TABLE_NAME");
    	
		if(tableNm == null) {
			String[] mParam = new String[]{tableDisplayNm+strNm};
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS014" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}
		if(pkTableNm == null) {
			String[] mParam = new String[]{pkTableDisplayNm+strNm};
			throw new Exception(MessageHandler.getInstance().getMessage("SMSG_DS014" , (String)param.get("SESS_LANG_TYPE"), mParam));
		}

		String part = "";
		part += FK_PREFIX;
		part += HIPPEN;
		part += NamingRuleUtils.splitTableName(TABLE_PREFIX,tableNm);
		part += HIPPEN;
		part += NamingRuleUtils.splitTableName(TABLE_PREFIX, pkTableNm);
		part += HIPPEN;
		// The sequence segment comes from NamingRuleUtils.getSeqNoWhereBzTablename, called with
		// the child table name only.
		part += NamingRuleUtils.getSeqNoWhereBzTablename(TABLE_PREFIX, tableNm);
		
		return part;
	}

	public String getView(HashMap param) throws Exception{
		String part = "";
		return part;
	}

	public String getStoredProcedure(HashMap param) throws Exception{
     	
		String part = "";
		return part;
	}
	
	public String getFunction(HashMap param) throws Exception{
     	
		String part = "";
		return part;
	}
	
	public String getTrigger(HashMap param) throws Exception{
    	
		String part = "";
		return part;
	}
	
	/**
	 * Without DDL_TYPE the map gets job and file names for TB, TB_ALT, IX and SYN. With DDL_TYPE
	 * it gets only the two entries for that type: "TB" and TABLE_NAME "ORDERS" give TB_JOB_NAME
	 * "ORDERS_CRT" and TB_FILE_NAME "ORDERS_CRT.sql". A key that a helper does not map gets a null
	 * value.
	 */
	public HashMap getDdlScript(HashMap param) throws Exception{
		HashMap map = new HashMap();
		String key = (String)param.get("DDL_TYPE");
		String tableNm = (String)param.get("TABLE_NAME");
		
		if(key == null){
			map.put("TB_JOB_NAME"  , getJobName("TB",tableNm) );
			map.put("TB_ALT_JOB_NAME"  , getJobName("TB_ALT",tableNm) );
			map.put("IX_JOB_NAME"  , getJobName("IX",tableNm));
			map.put("SYN_JOB_NAME"  , getJobName("SYN",tableNm));
			map.put("TB_FILE_NAME"   , getFileName("TB",tableNm));
			map.put("TB_ALT_FILE_NAME"   , getFileName("TB_ALT",tableNm));
			map.put("IX_FILE_NAME" , getFileName("IX",tableNm));
			map.put("SYN_FILE_NAME"  , getFileName("SYN",tableNm));
		}else{
			tableNm = (String)param.get("TABLE_NAME");
			map.put(key+"_JOB_NAME"  , getJobName(key,tableNm));
			map.put(key+"_FILE_NAME"  , getFileName(key,tableNm));
		}
		return map;
	}
	
	/**
	 * Appends a type-specific suffix and ".sql" to the name and returns null for unknown keys. A
	 * null name becomes the text "null" through string concatenation.
	 */
	private String getFileName(String key ,String name){
		if("TS_S".equals(key)){
			return name+"_SS.sql";
		}else if("TS_P".equals(key)){
			return name+"_SP.sql";
		}else if("TB".equals(key)){
			return name+"_CRT.sql";
		}else if("SYN".equals(key)){
			return name+"_SYN.sql";
		}else if("TB_ALT".equals(key)){
			return name+"_ALT.sql";
		}
		else if("IX_S".equals(key)){
			return name+"_IX"+"_S.sql";
		}else if("IX_P".equals(key)){
			return name+"_IX"+"_P.sql";
		}
		else if("DCL".equals(key)){
			return name+"_DCL.sql";
		}else if ("TABLE_INFO_CREATE_DML".equals(key)) {
			return name + "_INS.sql";
		}else if ("TABLE_INFO_UPDATE_DML".equals(key)) {
			return name + "_UPD.sql";
		}else if ("TABLE_INFO_DELETE_DML".equals(key)) {
			return name + "_DEL.sql";
		}
		
		return null;
	}
	
	/**
	 * Uses the same suffixes as getFileName without ".sql", but maps only seven keys. DCL and the
	 * three TABLE_INFO DML keys therefore get null job names while their file names exist.
	 */
	private String getJobName(String key, String name){
		
		if("TS_S".equals(key)){
			return name+"_SS";
		}else if("TS_P".equals(key)){
			return name+"_SP";
		}else if("TB".equals(key)){
			return name+"_CRT";
		}else if("SYN".equals(key)){
			return name+"_SYN";
		}else if("TB_ALT".equals(key)){
			return name+"_ALT";
		}
		else if("IX_S".equals(key)){
			return name+"_IX"+"_S";
		}else if("IX_P".equals(key)){
			return name+"_IX"+"_P";
		}
		return null;
	}
	
	/**
	 * Returns one fixed literal and ignores param.
	 */
	public String getStogroup(HashMap param) throws Exception{
     	
		String part = "TU????S?";
		return part;
	}

}
