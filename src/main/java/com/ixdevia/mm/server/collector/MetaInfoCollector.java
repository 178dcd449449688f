/*
 * Imports metadata that an adapter reads from a source system into stored element records, walking
 * a tree of element types and linking each record to its parent. runImportByType asks the adapter
 * for the records of one type and drops those rejected by the exclusion list and filters. It
 * builds a dotted namespace from key fields and lets importOne choose between insert, update,
 * unchanged or skip; child types are then imported recursively under the new id. Storage and
 * relation writes are left to abstract hooks for subclasses, while this class holds shared state:
 * the link info map, the namespace map unique, the filter and exclusion caches and the interrupt
 * flag checked on every log call. Large CLOB columns are compared piece by piece against stored
 * rows and queued for insertion only when they differ.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.common.MMClassFactory;
import com.ixdevia.mm.common.util.CharBufferUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.structure.TlnkinfofilterDAO;
import com.ixdevia.mm.dao.ufw.TdbmsdatatypemapDAO;
import com.ixdevia.mm.server.collector.adapter.Adapter;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeColumn;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.nio.CharBuffer;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.log.LogService;
import jspeed.base.log.Logger;
import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;


/**
 * Subclasses supply storage through the abstract methods: lookup by namespace, insert, update,
 * relation writes and large-column history. This class keeps the traversal, filtering and
 * comparison logic.
 */
public abstract class MetaInfoCollector implements ICollector {
    /**
     * Cache from element type id to the set of names excluded for that type, filled lazily by
     * exceptList.
     */
    HashMap except;
    /**
     * Element type ids whose records arrive as flat parent-plus-child rows and go through
     * pk_fk_index instead of the recursive one-by-one import.
     */
    HashSet pk_fk_index;
    String runDate = null;
    /**
     * Maps namespace to element id within the current root record. isDuplicate replaces it with an
     * empty map whenever a root-type record is checked, and objectMapping reads it to resolve ids
     * before querying storage.
     */
    protected HashMap unique = null;
    long runCount = 0;
    long startTime;

    int insert_idx = 0;
    int map_insert_idx = 0;
    String connectInfoId;
    String adaperClass;
    String productName;
    String version;
    String connectStr;
    String userId;
    String userPwd;
    String rootElem;

    String udpParsingYn;
    Adapter m_adapter;
    long relMaxSeq;
    long relCount = 1;
    HashMap lnkInfo;

    Logger log;
    Logger errlog;

    /**
     * Set by interrupt(), possibly from another thread, hence volatile. It is only read in
     * log(level, msg, e), so a running import stops at its next log call with an
     * InterruptedException.
     */
    volatile boolean interrupted = false;
    /**
     * When true, importOne loads the stored rows for each namespace and updates or keeps them;
     * when false, every accepted record goes straight to insertElemInfo.
     */
    boolean isUpdate = false;
    HashMap targetMap;
    /**
     * Maps an element type id to an ordered list of {INCLUDE_YN, FILTER_STR} pairs, built by
     * setFilterMap and consulted by isAvailElem.
     */
    protected HashMap filterMap;
    CharBufferUtil cbutil;
    /**
     * -1 turns truncation off; otherwise importOne cuts String fields to this many characters.
     * With 10, a 12-character value keeps its first 10.
     */
    int field_max_size = -1;
    /**
     * Maps an upper-cased DBMS type name to {SCAL_YN, PRCS_YN}. Together with cvtDataTypeMap it is
     * loaded once per collector by touchValue, on the first Column or Attribute record.
     */
    Map dataTypeMap;
    Map cvtDataTypeMap;

    /**
     * Only raises the flag; nothing stops until the import thread next calls log.
     */
    public void interrupt() {
        interrupted = true;
    }

    public Adapter getAdapter() {
        return m_adapter;
    }

    public String getRootElem() {
        return rootElem;
    }


    protected void log(int level, String msg) throws InterruptedException {
        log(level, msg, null);
    }


    /**
     * Reads every filter row for this link and groups them by ELEM_TP_ID, keeping row order, which
     * matters because isAvailElem stops at the first accepting Y or S rule. Each call builds a new
     * map, replacing any earlier one.
     */
    protected void setFilterMap() throws Exception {
        TlnkinfofilterDAO filterDao = new TlnkinfofilterDAO();
        CacheResultSet rs = filterDao.findByLinkInfo(lnkInfo);
        filterMap = new HashMap();
        while (rs.next()) {
            String elemTpId = rs.getString("ELEM_TP_ID");
            ArrayList list = (ArrayList) filterMap.get(elemTpId);
            if (list == null) {
                list = new ArrayList();
            }
            list.add(new String[]{
                rs.getString("INCLUDE_YN"), rs.getString("FILTER_STR"),
            });
            // Needed for a newly created list; for an existing one it stores the same reference
            // again.
            filterMap.put(elemTpId, list);
        }
        filterDao.close();
    }

    /**
     * Level 1 goes to the error logger and every other level to the adapter logger. Afterwards a
     * pending interrupt request turns the call into an InterruptedException, making each log call
     * a cancellation point. Both loggers must already be assigned, or the call fails with a
     * NullPointerException.
     */
    protected void log(int level, String msg, Exception e)
        throws InterruptedException {
        if (level == 1) {
            if (e != null) {
                errlog.println(level, msg, e);
            } else {
                errlog.println(level, msg);
            }
        } else if (e != null) {
            log.println(level, msg, e);
        } else {
            log.println(level, msg);
        }
        if (interrupted) {
            throw new InterruptedException("User Interrupt");
        }
    }


    /**
     * Reads connection settings from the link info map, resolves and instantiates the adapter and
     * loads filters. Only after that does it create the loggers, so nothing before the logger
     * assignments may call log. The caller's map is written back: ADAPTER_CLASS_NAME when it had
     * to be resolved, and REQ_DT set to the run date taken from UPD_DT.
     */
    public MetaInfoCollector(HashMap info) throws Exception {
        lnkInfo = info;
        connectInfoId = (String) info.get("LNK_INFO_ID");
        targetMap = new HashMap();


        adaperClass = (String) info.get("ADAPTER_CLASS_NAME");
        productName = (String) info.get("PRDT_CD");
        version = (String) info.get("PRDT_VER");
        connectStr = (String) info.get("URI");
        userId = (String) info.get("LNK_USER");
        userPwd = (String) info.get("LNK_USER_PWD");
        rootElem = (String) info.get("ROOT_ELEM_TP_ID");

        String maxSizeProperty = SysHandler.getInstance().getProperty(
                "ELEM_INFO.FIELD_MAX_SIZE");
        udpParsingYn = SysHandler.getInstance().getProperty(
                "UDP_PARSING_YN");

        // A value that is not an integer leaves truncation off rather than failing construction.
        if (maxSizeProperty != null) {
            try {
                field_max_size = Integer.parseInt(maxSizeProperty);
            } catch (Exception ignore) {
                field_max_size = -1;
            }
        }
        // Without an explicit class name, the factory picks one from the root element type,
        // product and version, and the choice is stored back in the caller's map.
        if (adaperClass == null) {
            adaperClass = MMClassFactory.getInstance().getAdapterClassName(
                    rootElem, productName, version);
            info.put("ADAPTER_CLASS_NAME", adaperClass);
        }
        System.out.println(adaperClass + " initialize...");
        // The adapter class needs a public constructor taking exactly five Strings, in the order
        // product, version, URI, user, password. Any other signature makes getConstructor throw
        // and construction fails.
        m_adapter = (Adapter) Class.forName(adaperClass)
            .getConstructor(new Class[]{
                String.class, String.class, String.class, String.class,
                String.class,
            }).newInstance(new Object[]{
                productName, version, connectStr, userId, userPwd
            });
        // Relies on lnkInfo having been assigned above, since the filter query is made with it.
        setFilterMap();
        runDate = (String) lnkInfo.get("UPD_DT");
        info.put("REQ_DT", getRunDate());
        startTime = System.currentTimeMillis();
        log = LogService.getInstance().getLogger("mm.adapter.log");
        errlog = LogService.getInstance().getLogger("mm.collector.err");

        log(4, " Collector start ");
        except = new HashMap();
        pk_fk_index = new HashSet();
        String[] temp;
        // Any failure reading or splitting the pk_fk_index property falls back to the five
        // built-in type ids.
        try {
            temp = StringHelper.split(
                    PropertyService.getInstance().getProperty("mm.config",
                        "pk_fk_index"), ',', true, true);
        } catch (Exception e) {
            temp = new String[]{
                "PK", "FK", "SQLIndex", "ModelPK", "ModelFK",
            };
        }
        for (int i = 0; i < temp.length; i++) {
            pk_fk_index.add(temp[i]);
        }
        cbutil = new CharBufferUtil();
    }


    /**
     * Loads the comma-separated exclusion list for one element type at most once. The property key
     * is built from "mm.adapter.except." plus the type and looked up with the product name. Errors
     * are swallowed and an empty set is cached, so a failing lookup is not retried.
     */
    protected HashSet exceptList(String elemType) {
        HashSet exceptArr = (HashSet) except.get(elemType);
        if (exceptArr == null) {
            exceptArr = new HashSet();
            try {
                String[] temp = StringHelper.split(PropertyService.getInstance()
                    .getProperty("mm.adapter.except." + elemType, productName),
                        ',', true, true);
                if (temp != null) {
                    for (int i = 0; i < temp.length; i++) {
                        exceptArr.add(temp[i]);
                    }
                }
            } catch (Exception e) {
            }
            except.put(elemType, exceptArr);
        }
        return exceptArr;
    }


    public abstract void setParentChild(String parentId, String childId,
            int level, String relTpCd) throws Exception;

    public abstract void setParentChildIngoreException(String parentId,
            String childId, int level, String relTpCd) throws Exception;


    /**
     * Closes the adapter before logging the finish. Any exception, including an
     * InterruptedException from log, is printed and swallowed, so close never throws.
     */
    public void close() {
        try {

            if (m_adapter != null) {
                m_adapter.close();
            }
            log(4, " Collector finish ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * CollectorUtil.removeUDP runs on src itself, not on a copy, so whatever it changes applies to
     * the caller's map too.
     */
    private void copyCommonFields(HashMap src, HashMap target) {
        CollectorUtil.removeUDP(src);
        target.putAll(src);
    }

    /**
     * Same as the six-argument form, with relations written whether or not the records are new.
     */
    protected void pk_fk_index(HashMap prevInfo, Iterator rs,
            ElementType model, ElementType childModel, String parentId)
        throws Exception {
        pk_fk_index(prevInfo, rs, model, childModel, parentId, false);
    }

    /**
     * Each row holds the fields of a parent record and one child record. Rows are grouped by the
     * parent's physical name: the first row of a name imports the parent and links it under
     * parentId, and later rows reuse the id cached in keys. Every row then imports its child under
     * that id. With notRelInsertIfExist true, relations are written only for records importOne
     * reports as newly inserted (1). E.g. rows (K1,C1) and (K1,C2) import K1 once and link both C1
     * and C2 under it.
     */
    protected void pk_fk_index(HashMap basePrevInfo, Iterator rs,
            ElementType model, ElementType childModel, String parentId,
            boolean notRelInsertIfExist)
        throws Exception {
        String id = null;
        HashMap keys = new HashMap();
        while (rs.hasNext()) {
            HashMap info = (HashMap) rs.next();
            if (info == null) {
                continue;
            }

            // A fresh map per row keeps the fields of one row from leaking into the next; row
            // fields override the inherited base fields.
            HashMap prevInfo = new HashMap();
            copyCommonFields(basePrevInfo, prevInfo);
            prevInfo.putAll(info);

            prevInfo.put("PAR_ELEM_INFO_ID", parentId);
            String name = (String) info.get(model.getPhysicalNameField());
            // keys lives only for this call, so grouping by name applies within one iterator.
            id = (String) keys.get(name);
            if (id == null) {
                // importOne can also return -1 after setting ELEM_INFO_ID, when a live stored row
                // exists. Such a parent is still cached and, unless notRelInsertIfExist is true,
                // still linked.
                int isNew = importOne(prevInfo, model);
                id = (String) prevInfo.get("ELEM_INFO_ID");
                if (id != null) {
                    if (isNew == 1 || notRelInsertIfExist == false) {
                        setParentChild(parentId, id, model.getLevel(),
                                "RLTP_P");
                    }
                    keys.put(name, id);
                }
            }
            // No parent id means the parent had no complete path or was rejected, so its child is
            // skipped too.
            if (id == null) {
                continue;
            }
            // Overrides the PAR_ELEM_INFO_ID set above, so the child points at the group's parent
            // rather than at parentId.
            prevInfo.put("PAR_ELEM_INFO_ID", id);
            int isNew;
            // importOne clears the parent's ELEM_INFO_ID left in prevInfo before importing, so the
            // id read below belongs to the child.
            if ((isNew = importOne(prevInfo, childModel)) == -1) {
                continue;
            }
            String columnId = (String) prevInfo.get("ELEM_INFO_ID");

            if (isNew == 1 || notRelInsertIfExist == false) {
                setParentChild(id, columnId, childModel.getLevel(),
                        "RLTP_P");
            }

        }
    }

    protected String getPath(HashMap info, ElementType elementType)
        throws Exception {
        return getPath(info, null, elementType);
    }

    /**
     * Returns the value of the last real key field; keys [OWNER, NAME] give the NAME value. A type
     * with no key fields throws ArrayIndexOutOfBoundsException.
     */
    protected String getName(HashMap info, ElementType elementType)
        throws Exception {
        String[] realKeyFields = elementType.realKeyFields();
        return (String) info.get(realKeyFields[realKeyFields.length - 1]);
    }

    /**
     * Joins the values of the real key fields with dots, so OWNER=A and NAME=T give "A.T". A field
     * that is null or empty is taken from parentInfo when one is given. If it is still missing,
     * the record is logged as an error and null is returned, which importOne turns into -1.
     */
    protected String getPath(HashMap info, HashMap parentInfo,
            ElementType elementType)
        throws Exception {
        String[] realKeyFields = elementType.realKeyFields();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < realKeyFields.length; i++) {
            Object val = info.get(realKeyFields[i]);
            if (val == null || "".equals(val)) {
                if (parentInfo != null) {
                    val = (String) parentInfo.get(realKeyFields[i]);
                }
                if (val == null || "".equals(val)) {
                    log(1, "[getPath] " + realKeyFields[i]
                            + " = null : =>" + info);
                    return null;
                }
            }
            if (i > 0) {
                sb.append(".");
            }
            sb.append(val);
        }
        return sb.toString();
    }


    public String getRunDate() {
        return runDate;
    }

    /**
     * Compares the type's fields, followed by the user-defined fields present in newInfo, and
     * returns false at the first difference. Unknown non-UDP fields are only logged, fields the
     * adapter marks as not comparable are skipped, and CLOB columns go to processLargeColumn
     * without inserting. All other values compare by toString, with null and "" treated alike: new
     * "" against stored null is the same, new "A" against stored "" differs.
     */
    protected boolean compareFields(HashMap newInfo, HashMap oldInfo,
            ElementType elementType)
        throws Exception {
        String[] udpField = CollectorUtil.getUPDFields(newInfo);
        String[] fieldNames = elementType.getAllFieldNames();
        String[] columns = new String[udpField.length + fieldNames.length];

        System.arraycopy(fieldNames, 0, columns, 0, fieldNames.length);
        System.arraycopy(udpField, 0, columns, fieldNames.length, udpField.length);

        for (int i = 0; i < columns.length; i++) {
            String fieldName = columns[i];
            ElementTypeColumn colObj = elementType.getColumn(fieldName);
            // A UDP field has no column object, so it falls through to the plain comparison in the
            // last branch.
            if (colObj == null && !CollectorUtil.isUDP(newInfo, fieldName)) {
                log(4, elementType.getElementType() + "'s "
                        + fieldName + " NOT FOUND");
            } else if (colObj != null
                    && !m_adapter.isComparableField(elementType.getElementType(),
                    colObj, newInfo)) {
                // Written with log.println directly, so this branch does not check the interrupt
                // flag.
                log.println(128,
                        elementType.getElementType() + "."
                        + colObj.getColumnName()
                        + " is not compare field.");
            } else if (colObj != null && colObj.getDataType().equals("CLOB")) {
                // With isInsert false, a present value is only compared; a null value still
                // reaches moveLargeColumnHistory inside processLargeColumn.
                boolean isSame = processLargeColumn(colObj.getColumnName(),
                        newInfo, false);
                if (!isSame) {
                    return false;
                }
            } else {
                if (newInfo.get(fieldName) != null
                        && !newInfo.get(fieldName).equals("")) {
                    if (oldInfo.get(fieldName) == null
                            || oldInfo.get(fieldName).equals("")) {
                        log(4, "compareFields  [ " + fieldName
                                + "] : previous = null  , current = "
                                + newInfo.get(fieldName));
                        return false;
                    }
                    if (!newInfo.get(fieldName).toString().equals(oldInfo.get(
                            fieldName).toString())) {
                        log(4, "compareFields  [ " + fieldName
                                + "] : previous = " + oldInfo.get(fieldName)
                                + ", current = " + newInfo.get(fieldName));
                        return false;
                    }
                } else {
                    if (oldInfo.get(fieldName) != null
                            && !oldInfo.get(fieldName).equals("")) {
                        log(4, "compareFields [ " + fieldName
                                + "] : previous = " + oldInfo.get(fieldName)
                                + ", current = null");
                        return false;
                    }
                }
            }
        }
        return true;
    }


    protected abstract void copyHistorynSetUnDelete(HashMap info)
        throws Exception;


    /**
     * Runs processLargeColumn, which queues changed pieces, for every large column. The first
     * column found changed triggers copyHistorynSetUnDelete unless isMoveElemInfo is already true,
     * and the flag then keeps later columns from repeating it. importOne passes true when the
     * ordinary comparison already found a change.
     */
    public void processLargeFields(ElementType elementType, HashMap newInfo,
            boolean isMoveElemInfo)
        throws Exception {
        ArrayList list = elementType.getLargeColumnList();
        for (int i = 0; i < list.size(); i++) {
            ElementTypeColumn column = (ElementTypeColumn) list.get(i);
            boolean same = processLargeColumn(column.getColumnName(), newInfo);
            log(4, "processLargeColumn's same=" + same + "==>"
                    + newInfo);
            if (!same && (!isMoveElemInfo)) {
                copyHistorynSetUnDelete(newInfo);
                isMoveElemInfo = true;
            }
        }
    }


    /**
     * Each stored detail row carries one column value, so oldInfoMap receives COL_PHSC_NM to
     * STR_VAL per row, plus DEL_YN and REQ_TP_CD, where the last row's value wins. Returns the
     * ELEM_INFO_ID of the last row, or null when the namespace has no stored rows. For the root
     * element type, the stored data structure ids and names are copied into the incoming record.
     */
    protected String getOldInfo(HashMap info, ElementType elementType,
            HashMap oldInfoMap, String namespace)
        throws Exception {
        String id = null;

        ResultSet oldInfo = getSelectDetailByPath(elementType.getElementType(),
                namespace);
        while (oldInfo.next()) {
            id = oldInfo.getString("ELEM_INFO_ID");
            oldInfoMap.put(oldInfo.getString("COL_PHSC_NM"),
                    oldInfo.getString("STR_VAL"));
            oldInfoMap.put("DEL_YN", oldInfo.getString("DEL_YN"));
            oldInfoMap.put("REQ_TP_CD", oldInfo.getString("REQ_TP_CD"));
            if (elementType.getElementType().equals(rootElem)) {
                info.put("DAT_STRC_ID", oldInfo.getString("DAT_STRC_ID"));
                info.put("DAT_STRC_NM", oldInfo.getString("DAT_STRC_NM"));
                info.put("DAT_STRC_NAMESPACE", oldInfo.getString(
                        "DAT_STRC_NAMESPACE"));
                info.put("TOP_DAT_STRC_NM", oldInfo.getString(
                        "TOP_DAT_STRC_NM"));
                info.put("TOP_DAT_STRC_ID", oldInfo.getString(
                        "TOP_DAT_STRC_ID"));

            }
        }
        oldInfo.close();
        oldInfo = null;
        return id;
    }


    protected abstract void updateElemInfo(String id, ElementType elementType,
            HashMap info) throws Exception;

    protected abstract void setSameElemInfo(String id, ElementType elementType,
            HashMap info) throws Exception;

    protected abstract String insertElemInfo(ElementType elementType,
            HashMap info, String namespace)
        throws Exception;

    /**
     * A record of the root type first replaces unique with an empty map. Duplicates are therefore
     * detected only within one root record and its descendants, and the root record itself is
     * never a duplicate here. Any other record whose namespace is already in unique is logged at
     * error level and reported as a duplicate.
     */
    protected boolean isDuplicate(ElementType elementType, String namespace,
            HashMap info)
        throws Exception {
        if (elementType.getElementType().equals(rootElem)) {
            unique = new HashMap();
        }

        if (unique != null && unique.get(namespace) != null) {
            log(1, "[duplicate] " + namespace + ": =>" + info + ":");
            return true;

        }
        return false;
    }


    /**
     * Returns -1 when the record is skipped (no complete path, a duplicate namespace, or a live
     * stored row), 0 when a stored row is unchanged, 1 for a new insert or a stored delete request
     * turned into an insert, and 2 for an update. On success, info holds the element id in
     * ELEM_INFO_ID and the namespace is recorded through uniqueAdd. Exceptions are printed and
     * rethrown.
     */
    protected int importOne(HashMap info, ElementType elementType)
        throws Exception {
        int result = 0;
        try {

            String id = null;
            // Clearing first matters when a map is reused, as pk_fk_index does for a parent and
            // then its child: an early -1 then leaves no stale id behind.
            info.remove("ELEM_INFO_ID");
            HashMap oldInfoMap = null;
            String namespace = getPath(info, elementType);
            if (namespace == null) {
                return -1;
            }

            if (isDuplicate(elementType, namespace, info)) {
                return -1;
            }

            // Without isUpdate, id stays null and the record always takes the insert branch.
            if (isUpdate) {
                oldInfoMap = new HashMap();
                id = getOldInfo(info, elementType, oldInfoMap, namespace);
            }



            ArrayList list = elementType.getFieldList();
            for (int i = 0; i < list.size(); i++) {
                ElementTypeColumn column = (ElementTypeColumn) list.get(i);
                // A SRC column is filled from the adapter; if that fails, the failure is logged
                // and the import goes on without it.
                if (column.getColumnName().equals("SRC")) {
                    try {
                        info.put(column.getColumnName(), m_adapter
                                .getSource(elementType.getElementType(), info));
                    } catch (Exception e) {
                        e.printStackTrace();
                        log(1, "[getSource] " + info, e);
                    }
                } else if ((field_max_size >= 0)
                        && column.getDataType().equals("String")
                        && info.get(column.getColumnName()) != null
                        && (info.get(column.getColumnName()) instanceof String)) {
                    // Truncation applies only when field_max_size is 0 or more, the column is
                    // String-typed and its value is a String.
                    if (field_max_size < ((String) info.get(column
                            .getColumnName())).length()) {
                        info.put(column.getColumnName(), ((String) info.get(column
                                .getColumnName())).substring(0, field_max_size));
                    }
                }

            }


            // Both dates are the run date from the link info, so every record of a run carries the
            // same stamp.
            info.put("UPD_DT", getRunDate());
            info.put("REQ_DT", getRunDate());
            info.put("ELEM_LGCL_NM", info.get(elementType.getLogicalNameField()));
            info.put("ELEM_PHSC_NM", info.get(elementType.getPhysicalNameField()));
            info.put("LNK_INFO_ID", connectInfoId);
            info.put("NAMESPACE", namespace);
            info.put("ELEM_TP_ID", elementType.getElementType());
            System.out.print("===" + elementType.getElementType() + "===>"
                    + namespace);
            if (id != null) {
                info.put("ELEM_INFO_ID", id);
                // DEL_YN "N" means the stored element is live. It is recorded in unique and
                // reported as -1 with ELEM_INFO_ID set, without updating anything.
                if ("N".equals(oldInfoMap.get("DEL_YN"))) {
                    System.out.println("[duplicate]");
                    log(1, "[duplicate] " + info);
                    uniqueAdd(elementType.getElementType(), namespace, id);
                    return -1;
                }

                boolean same;
                // A stored WFGB_D request is switched to WFGB_I and treated as changed without
                // comparing fields, so the result is 1 rather than 2.
                if ("WFGB_D".equals(oldInfoMap.get("REQ_TP_CD"))) {
                    info.put("REQ_TP_CD", "WFGB_I");
                    System.out.println(": delete => insert");
                    same = false;
                    result = 1;
                } else {
                    same = compareFields(info, oldInfoMap, elementType);
                }

                if (!same) {
                    System.out.println(": update ");
                    updateElemInfo(id, elementType, info);
                    if (result != 1)
                        result = 2;
                } else {
                    System.out.println(": same ");
                    setSameElemInfo(id, elementType, info);
                }

                // Large columns are processed for unchanged records too; passing !same skips
                // copyHistorynSetUnDelete for records that were just updated.
                processLargeFields(elementType, info, !same);
            } else {
                try {

                    System.out.println(": insert ");
                    // Insert errors are logged with the full record and rethrown to the caller.
                    id = insertElemInfo(elementType, info, namespace);
                    result = 1;
                } catch (Exception e) {
                    log(1, "[MM_ELEM_INFO INSERT] " + e.getMessage()
                            + ": => " + info);

                    throw e;
                }

            }


            // Reached after an insert, an update or an unchanged record; the -1 paths have
            // returned earlier.
            uniqueAdd(elementType.getElementType(), namespace, id);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return result;
    }


    /**
     * Records the namespace only when the root element type is "Model". The key is the namespace
     * alone, so the same namespace under two element types counts as one. unique must be non-null
     * here; isDuplicate creates it when a root-type record is checked.
     */
    protected void uniqueAdd(String elemType, String namespace, String id) {
        if (rootElem.equals("Model")) {
            unique.put(namespace, id);
        }
    }

    protected abstract int moveLargeColumnHistory(HashMap param)
        throws Exception;

    protected abstract ResultSet getLargeColumnValueRs(HashMap param)
        throws Exception;

    public abstract void insertLagrgeColumnAddBatch(HashMap param, CharBuffer cb, boolean batchInit)
        throws Exception;

    public boolean processLargeColumn(String columnName, HashMap info)
        throws Exception {
        return processLargeColumn(columnName, info, true);
    }

    /**
     * Builds the lookup parameters from the record's id, type and dates. A null value moves the
     * stored pieces to history through moveLargeColumnHistory, and counts as changed when any row
     * moved. Otherwise the value is compared piece by piece in compareInsertClob.
     */
    public boolean processLargeColumn(final String columnName, HashMap info,
            boolean isInsert)
        throws Exception {
        HashMap param = new HashMap();
        param.put("ELEM_INFO_ID", info.get("ELEM_INFO_ID"));
        param.put("ELEM_TP_ID", info.get("ELEM_TP_ID"));
        param.put("COL_PHSC_NM", columnName);
        param.put("UPD_DT", info.get("UPD_DT"));
        param.put("REQ_DT", info.get("REQ_DT"));
        ResultSet rs = null;
        boolean same = true;
        try {
            if (info.get(columnName) == null) {
                int row = moveLargeColumnHistory(param);
                if (row > 0) {
                    same = false;
                }
            } else {
                same = compareInsertClob(param, info, columnName, isInsert);
            }

        } finally {
            if (rs != null)
                rs.close();
        }
        return same;
    }

    protected boolean compareInsertClob(HashMap param, HashMap info,
            String columnName)
        throws Exception {
        return compareInsertClob(param, info, columnName, true);
    }


    /**
     * Stored CLOB values are rows of text pieces. For each stored row, the next piece of the new
     * value is read with cbutil.readLine(cb, 3500) and compared, with null and "" treated alike.
     * After the stored rows, a remaining character other than '\0' means the new value is longer.
     * When the values differ and isInsert is true, the buffer is queued through
     * insertLagrgeColumnAddBatch with batchInit true.
     */
    protected boolean compareInsertClob(HashMap param, HashMap info,
            String columnName, boolean isInsert)
        throws Exception {
        ResultSet rs = null;
        boolean isSame = true;
        try {
            rs = getLargeColumnValueRs(param);
            CharBuffer cb;
            if (info.get(columnName) instanceof String) {
                cb = cbutil.getCharBuffer((String) info.get(columnName));
            } else {
                cb = (CharBuffer) info.get(columnName);
            }
            // A CharBuffer value stays in info and may already have been read by an earlier
            // comparison, such as compareFields before processLargeFields, so reading restarts at
            // the beginning.
            cb.position(0);
            while (rs.next()) {
                String line = cbutil.readLine(cb, 3500);
                line = (line == null ? "" : line);
                if (!line.equals((rs.getString(1) == null ? "" : rs.getString(1)))) {
                    log.println(4, "LargeColumn Compare=[" + line + "]:[" + rs.getString(1)
                            + "]");
                    isSame = false;
                    break;
                }
            }
            // Checks one character only; a single extra character, unless it is '\0', marks the
            // value as changed.
            if (cb.remaining() > 0) {
                if (cb.get() != '\0') {
                    isSame = false;
                }
            }

            if (!isSame && isInsert) {
                insertLagrgeColumnAddBatch(param, cb, true);
            }

        } finally {
            rs.close();
        }
        return isSame;
    }

    protected ResultSet getSelectDetailByPath(HashMap info,
            ElementType elementType)
        throws Exception {
        return getSelectDetailByPath(elementType.getElementType(), getPath(
                info, elementType));
    }

    protected abstract ResultSet getSelectDetailByPath(String elemType,
            String namespace)
        throws Exception;


    protected abstract ResultSet getSelectDetailByPathLike(String namespace)
        throws Exception;


    public abstract long getChangeCount() throws Exception;

    protected abstract void insertColumnAddBatch(HashMap params)
        throws Exception;

    protected abstract void insertRefValue(String columnName,
            String otherElemType, String targetId, String targetNamespace,
            int idx) throws Exception;

    public abstract void runImport() throws Exception;


    /**
     * Queues one reference value for a column of an element. The log call comes first, so a
     * pending interrupt prevents the queueing.
     */
    public void setObjectValue(ElementTypeColumn column, String id, String value)
        throws Exception {
        HashMap params = new HashMap();
        params.put("ELEM_INFO_ID", id);
        params.put("ELEM_TP_ID", column.getElementType());
        params.put("COL_PHSC_NM", column.getColumnName());
        params.put("REF_VAL_ID", value);
        log(128, "setObjectValue:" + params);
        insertColumnAddBatch(params);
    }

    protected abstract CacheResultSet findRefTarget(String[] otherKeyColumns)
        throws Exception;

    /**
     * For every column of the type that maps to another element type, writes OTHER_ELEM_TP_ID and
     * ELEM_TP_ID into the shared lnkInfo map, overwriting the previous column's values, then calls
     * findRefTarget. Each result row's first two values go to insertRefValue as target id and
     * namespace, with an index counting from 0 for each column.
     */
    public void refMapping1(String elementType) throws Exception {
        CacheResultSet rs = null;
        try {
            ElementType model = ElementTypeHandler.getInstance().getElementType(
                    elementType);

            ArrayList list = model.getFieldList();
            for (int i = 0; i < list.size(); i++) {
                ElementTypeColumn column = (ElementTypeColumn) list.get(i);
                if (column.isOtherMap()) {
                    String otherType = column.getOtherMappingElementType();
                    lnkInfo.put("OTHER_ELEM_TP_ID", otherType);
                    lnkInfo.put("ELEM_TP_ID", elementType);

                    String[] otherKeyColumns = column.getOtherKeyColumn();

                    System.out.println(otherType + ":" + elementType
                            + ">>> start...");

                    rs = findRefTarget(otherKeyColumns);

                    int idx = 0;
                    while (rs.next()) {
                        insertRefValue(column.getColumnName(), otherType, rs
                                .getString(1), rs.getString(2), idx++);
                    }
                    rs.close();
                }
            }

        } finally {
            if (rs != null) {
                rs.close();
            }
        }

    }

    /**
     * Marks the caller's record ENTITY_YN=N. Then, for each configured other-parent pair
     * [parentType, childType] whose parent type belongs to this root, it asks the adapter for
     * records under the key parentType + "_" + childType, e.g. "A_B", and links them through
     * objectMapping. A failing pair is printed and logged and the loop continues, though an
     * interrupt raised in that log call still ends it.
     */
    public void mappingLogicalParent(HashMap elemInfo) throws Exception {
        elemInfo.put("ENTITY_YN", "N");
        ArrayList otherParent = ElementTypeHandler.getInstance()
            .getOtherParentChildList();
        Iterator it = null;
        for (int i = 0; i < otherParent.size(); i++) {
            String[] temp = (String[]) otherParent.get(i);
            ElementType parentElem = ElementTypeHandler.getInstance().getElementType(
                    temp[0]);
            if (parentElem != null
                    && parentElem.getRootElem().equals(rootElem)) {
                System.out.println("" + temp[0] + "_" + temp[1] + " start...");
                try {
                    it = m_adapter.getMetaInfo(
                            temp[0] + "_" + temp[1], elemInfo);
                    objectMapping(it, temp[0], temp[1], elemInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    log(4, "" + temp[0] + "_" + temp[1]
                            + " Query Not Found...");
                }
            }
        }


    }

    /**
     * Uses the adapter's generic object map, whose rows name their own parent and child element
     * types; a null iterator means there is nothing to map.
     */
    public void objectMapping() throws Exception {
        Iterator it = m_adapter.getObjectMap();
        if (it != null) {
            objectMapping(it, null, null, null);
        }
    }


    /**
     * Tests the logical name when MODEL_TYPE is "L", otherwise the physical name. An exact hit in
     * the exclusion list rejects the record. When the type has filters, rules are scanned in
     * order: the first matching Y or S accepts, a matching N rejects at once, and a non-matching N
     * accepts tentatively; if nothing accepts, the record is rejected. A null name, or no filters
     * for the type, accepts.
     */
    protected boolean isAvailElem(ElementType elemType, HashMap elemInfo)
        throws Exception {
        HashSet exceptArr = exceptList(elemType.getElementType());
        String value = "";
        if ("L".equals(elemInfo.get("MODEL_TYPE"))) {
            value = (String) elemInfo.get(elemType.getLogicalNameField());
        } else {
            value = (String) elemInfo.get(elemType.getPhysicalNameField());
        }
        if (exceptArr != null && exceptArr.contains(value)) {
            return false;
        }

        // Filters: Y = regex include, S = exact include, N = regex exclude
        ArrayList filterArr = (ArrayList) filterMap.get(elemType
                .getElementType());
        // matches() needs the whole name to fit the pattern. With [N "TMP.*", Y "EMP.*"], "DEPT"
        // passes the N rule and is accepted while "TMP1" is rejected; with only [Y "EMP.*"],
        // "DEPT" is rejected.
        if (filterArr != null && value != null) {
            boolean result = false;
            for (int i = 0; i < filterArr.size(); i++) {
                String[] temp = (String[]) filterArr.get(i);
                if (temp[0].equals("Y") && value.matches(temp[1])) {
                    result = true;
                    break;
                } else if (temp[0].equals("S") && value.equals(temp[1])) {
                    result = true;
                    break;
                } else if (temp[0].equals("N")) {
                    if (value.matches(temp[1])) {
                        result = false;
                        return result;
                    }
                    result = true;
                }
            }
            return result;
        }
        return true;
    }

    protected abstract String findIdByNameSpace(String elemType, String namespace)
        throws Exception;


    /**
     * Same as the full form, with unresolved ids looked up in storage and relation exceptions not
     * ignored.
     */
    protected void objectMapping(Iterator it, String parentElementType,
            String childElementType, HashMap elemInfo)
        throws Exception {
        objectMapping(it, parentElementType, childElementType, elemInfo, false,
                false);
    }


    /**
     * Each row gives PARENT_PATH and CHILD_PATH, and rows without a child path are skipped. When
     * no child type is passed, each row supplies ELEM_TP_ID and PAR_ELEM_TP_ID itself. Ids come
     * first from unique and then from findIdByNameSpace, unless notExistSkip limits them to
     * namespaces already in unique; rows whose ids stay unresolved are logged and skipped. The
     * relation level is the parent type's level plus one, and its type is REL_TP_CD, defaulting to
     * RLTP_L.
     */
    protected void objectMapping(Iterator it, String parentElementType,
            String childElementType, HashMap elemInfo, boolean notExistSkip,
            boolean ignoreException)
        throws Exception {


        String parentId, childId;
        ElementType parentElem = null;
        if (parentElementType != null) {
            parentElem = ElementTypeHandler.getInstance().getElementType(
                    parentElementType);
        }
        boolean childElemIsNull = false;
        if (childElementType == null)
            childElemIsNull = true;

        while (it.hasNext()) {
            HashMap info = (HashMap) it.next();
            log(128, "other Mapping="
                    + info.get("PARENT_PATH") + ":"
                    + info.get("CHILD_PATH"));
            if (info.get("CHILD_PATH") == null) {
                continue;
            }
            if (childElemIsNull) {
                childElementType = (String) info.get("ELEM_TP_ID");
                parentElementType = (String) info.get("PAR_ELEM_TP_ID");
                parentElem = ElementTypeHandler.getInstance().getElementType(
                        parentElementType);
            }
            parentId = null;
            if (unique != null) {
                parentId = (String) unique
                    .get(info.get("PARENT_PATH"));
            } else {
                // An empty map is created so the child lookup below works; it stays in the field
                // for later calls.
                unique = new HashMap();
            }
            if (parentId == null) {
                if (notExistSkip)
                    continue;
                parentId = findIdByNameSpace(parentElementType, (String) info
                        .get("PARENT_PATH"));
                if (parentId == null) {
                    log.println(128, parentElementType + ","
                            + connectInfoId + ","
                            + info.get("PARENT_PATH")
                            + " not found ");
                    continue;
                }
            }
            childId = (String) unique.get(info.get("CHILD_PATH"));
            if (childId == null) {
                if (notExistSkip)
                    continue;
                childId = findIdByNameSpace(childElementType, (String) info
                        .get("CHILD_PATH"));
                if (childId == null) {
                    log.println(128, info
                            .get("CHILD_PATH") + " not found ");
                    continue;
                }
            }
            if (ignoreException) {
                setParentChildIngoreException(parentId, childId, parentElem
                        .getLevel() + 1, StringHelper.nvl((String) info
                                .get("REL_TP_CD"), "RLTP_L"));
            } else {
                setParentChild(parentId, childId, parentElem.getLevel() + 1,
                        StringHelper.nvl((String) info.get("REL_TP_CD"),
                            "RLTP_L"));
            }
        }
    }

    /**
     * Applies only to Column and Attribute records. The type maps for the product are loaded on
     * first use and kept for the collector's lifetime. TYPE_NAME is looked up as given against
     * upper-cased keys, so only an upper-case name is replaced by its converted type. The record
     * then goes to CollectorUtil.removeScaleSize with the SCAL_YN/PRCS_YN map.
     */
    protected void touchValue(String elemType, HashMap info) throws Exception {
        if (elemType.equals("Column") || elemType.equals("Attribute")) {
            if (dataTypeMap == null) {
                dataTypeMap = new HashMap();
                TdbmsdatatypemapDAO dataTypeDao = new TdbmsdatatypemapDAO();
                CacheResultSet rs = dataTypeDao.findByDBType(productName);
                while (rs.next()) {
                    dataTypeMap
                        .put(
                            rs.getString("DBMS_DATATYPE").toUpperCase(),
                            new String[]{
                            rs.getString("SCAL_YN"), rs.getString("PRCS_YN")
                        });
                }
                cvtDataTypeMap = new HashMap();
                rs = dataTypeDao.findCvtDBDataType(productName);
                while (rs.next()) {
                    cvtDataTypeMap.put(rs.getString("DBMS_DATATYPE")
                            .toUpperCase(),
                            rs.getString("CVT_DBMS_DATATYPE").toUpperCase());
                }
                dataTypeDao.close();
            }
            Object typeName = info.get("TYPE_NAME");
            if (typeName != null && cvtDataTypeMap.get(typeName) != null) {
                info.put("TYPE_NAME", cvtDataTypeMap.get(typeName));
            }

            CollectorUtil.removeScaleSize(dataTypeMap, info);
        }
    }

    /**
     * Public access to runImportByType, which is protected.
     */
    public void runImportByTypePublic(String elemType, HashMap info,
            String parentId) throws Exception {
        runImportByType(elemType, info, parentId);
    }

    /**
     * Walks one element type and, recursively, its child types. For ordinary types, each accepted
     * record starts as a copy of the parent's map with the adapter record on top, so key fields
     * the adapter omits are inherited and the namespace can still be built. The record is then
     * type-converted and imported, and its child types are imported with its id as their parent. A
     * -1 from importOne skips the record's whole subtree. Types listed in pk_fk_index go to
     * pk_fk_index with only their first child type. A null iterator imports nothing.
     */
    protected void runImportByType(String elemType, HashMap info,
            String parentId) throws Exception {
        Iterator elemIt;
        try {
            ElementType elem = ElementTypeHandler.getInstance().getElementType(
                    elemType);

            elemIt = m_adapter.getMetaInfo(elem.getElementType(), info);
            if (elemIt == null) {
                return;
            }
            ArrayList children = elem.getChildrenTypeNames();

            if (pk_fk_index.contains(elemType) == false) {
                while (elemIt.hasNext()) {
                    HashMap elemInfo = (HashMap) elemIt.next();
                    if (elemInfo == null || !isAvailElem(elem, elemInfo)) {
                        continue;
                    }
                    HashMap newInfo = new HashMap();
                    copyCommonFields(info, newInfo);
                    newInfo.putAll(elemInfo);
                    touchValue(elemType, newInfo);
                    newInfo.put("PAR_ELEM_INFO_ID", parentId);
                    if (importOne(newInfo, elem) == -1) {
                        continue;
                    }
                    String id = (String) newInfo.get("ELEM_INFO_ID");
                    // Linked under parentId whether the record was inserted, updated or unchanged.
                    setParentChild(parentId, id, elem.getLevel(),
                            "RLTP_P");
                    for (int i = 0; children != null && i < children.size(); i++) {
                        runImportByType((String) children.get(i), newInfo, id);
                    }
                    // For the root type, logical parent links are made after the record's subtree
                    // is imported, using the raw adapter record rather than newInfo.
                    if (elemType.equals(rootElem)) {
                        mappingLogicalParent(elemInfo);
                    }
                }

            } else {
                if (children == null) {
                    log(128, "chilrend is null " + elemType);
                    return;
                }
                pk_fk_index(info, elemIt, elem, ElementTypeHandler
                        .getInstance().getElementType(
                                (String) children.get(0)), parentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        elemIt = null;

    }

    public String getConnectInfoId() {
        return connectInfoId;
    }

}
