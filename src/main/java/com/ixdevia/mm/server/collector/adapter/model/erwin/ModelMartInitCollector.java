/*
 * Copies data models read from a source repository through MetaFromDB into the element store as
 * one tree: models, subject areas, entities with their primary keys, attributes, foreign keys,
 * indexes and subject-area membership. runImport calls the phase methods in a fixed order, because
 * later phases look up ids and names that earlier ones left in modelInfo, entityInfo and pkMap.
 * Every fetched row is merged into the shared param map, and insertDB reads its element fields
 * from that map. So a helper must set ELEM_INFO_ID, ELEM_TP_ID, the names and NAMESPACE before it
 * calls insertDB. All inserts are batched on one transaction and committed together at the end, or
 * rolled back if a phase throws.
 */
package com.ixdevia.mm.server.collector.adapter.model.erwin;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DBUtil;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.structure.TlnkinfofilterDAO;
import com.ixdevia.mm.server.collector.ICollector;
import com.ixdevia.mm.server.collector.adapter.MetaFromDB;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

/**
 * One instance serves one run: the constructor begins the transaction and loads the filters, and
 * runImport closes both connections in its finally block whatever the outcome.
 */
public class ModelMartInitCollector implements ICollector {

    /**
     * Source-side connection built from the PRDT_CD, PRDT_VER, URI, LNK_USER and LNK_USER_PWD
     * entries of param; every phase runs its named query through it.
     */
    protected MetaFromDB fromDB;

    /**
     * Working map shared by all phases: it holds the connection settings and dates, each fetched
     * row is merged into it, and keys set by one step (P_MODEL_TYPE_NAME, MODEL_NAME, INDEX_NAME
     * and so on) are read by later steps.
     */
    HashMap param;
    /**
     * Target element DAO; it shares its DB assistant with relDao and the filter DAO, and runImport
     * commits or rolls back only through it.
     */
    TeleminfoDAO dao;
    /**
     * Relation batch: each row links a parent element id to a child id with a level and a relation
     * type code.
     */
    TelemrelDAO relDao;
    /**
     * Maps the element id of each inserted model (type letter + prefix + source id) to its
     * MODEL_NAME; a missing key means no model of that type passed, so subject areas and entities
     * for it are skipped.
     */
    HashMap modelInfo;
    /**
     * Number of insertDB calls so far, returned by getChangeCount; relations added directly in
     * insertSubjectAreaEntity are not counted.
     */
    int totalCount;
    /**
     * Set by interrupt, possibly from another thread, hence volatile; the next insertDB throws and
     * runImport rolls back.
     */
    volatile boolean isInterrupted;
    /**
     * Maps a source entity OBJECTID to {model name without its type prefix, physical name, logical
     * name, LORP, element type}; filled in insertEntity and read through getEntityInfo by the
     * attribute, FK and index steps, and directly by the subject-area step.
     */
    HashMap entityInfo;
    /**
     * Maps ELEM_TP_ID to a list of {INCLUDE_YN, FILTER_STR} pairs in the order the filter query
     * returns them; isAvailElem walks each list in that order.
     */
    HashMap filterMap;

    public ModelMartInitCollector(HashMap param) throws Exception {
        super();
        this.param = param;
        fromDB = new MetaFromDB(
                (String) param.get("PRDT_CD"),
                (String) param.get("PRDT_VER"), (String) param.get("URI"),
                (String) param.get("LNK_USER"), (String) param
                        .get("LNK_USER_PWD"));
        dao = new TeleminfoDAO();
        // Begins the target transaction; runImport ends it with commit or rollback.
        dao.begin();
        relDao = new TelemrelDAO(dao.getDBAssistant());
        // One timestamp per instance goes into every element id, so ids from runs started at
        // different milliseconds differ for the same source objects.
        prefix = System.currentTimeMillis();
        init();
        // ERD_ORDER_PARSING_KIJUN controls physical attribute order: "L" makes them take
        // LOGICAL_POSITION, any other value PHYSICAL_POSITION.
        kijun = SysHandler.getInstance().getProperty(
                "ERD_ORDER_PARSING_KIJUN");
    }

    /**
     * The order matters: attributes need entityInfo and duplicateEntity from insertEntity, PK
     * columns need pkMap, FKs and indexes need entityInfo, and subject-area links need the entity
     * info and duplicates.
     */
    public void runImport() throws Exception {
        try {
            insertModel();
            insertSubjectArea();
            insertEntity();
            insertAttribute();
            insertFK();
            // An index failure is printed with masked parameters and neither aborts nor rolls back
            // the import.
            try {
                insertIndex();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(MetaFromDB.maskedParam(param) + ":" + e.getMessage());
            }
            unique.clear();
            insertSubjectAreaEntity();
            // Element rows are flushed before relation rows, then one commit covers both.
            dao.executeBatchAll();

            relDao.executeBatchAll();
            dao.commit();
        } catch (Exception e) {
            // Any failure, including the interrupt raised by insertDB, rolls back the whole run
            // and is rethrown.
            dao.rollback();
            e.printStackTrace();
            throw e;
        } finally {
            close();
        }
    }

    /**
     * Dedup set reused across phases: entity namespaces per model, attribute keys of side + entity
     * + position, then FK and index namespaces; insertFK and insertIndex each replace it with a
     * new set.
     */
    HashSet unique;

    /**
     * Attribute namespaces already inserted; cleared when the attribute phase ends.
     */
    HashSet namespaceUnique;

    String kijun;
    long prefix;

    /**
     * Called by the constructor: stamps UPD_DT and REQ_DT with today's date, resets the run state
     * and reads this link's include/exclude filters (looked up with param) into filterMap, grouped
     * by ELEM_TP_ID.
     */
    public void init() throws Exception {
        unique = new HashSet();
        namespaceUnique = new HashSet();
        isInterrupted = false;
        totalCount = 0;
        String today = DateUtil.getToday();
        param.put("UPD_DT", today);
        param.put("REQ_DT", today);
        modelInfo = new HashMap();
        entityInfo = new HashMap();
        TlnkinfofilterDAO filterDao = new TlnkinfofilterDAO(dao
                .getDBAssistant());
        CacheResultSet rs = filterDao.findByLinkInfo(param);
        filterMap = new HashMap();
        while (rs.next()) {
            String elemTpId = rs.getString("ELEM_TP_ID");
            ArrayList list = (ArrayList) filterMap.get(elemTpId);
            if (list == null)
                list = new ArrayList();
            list.add(new String[] { rs.getString("INCLUDE_YN"),
                    rs.getString("FILTER_STR") });
            filterMap.put(elemTpId, list);
        }
    }

    /**
     * Decides whether an element passes the name filters, testing the physical name field when
     * MODEL_TYPE is "P" and the logical one otherwise. Rules are checked in order with
     * String.matches, which must match the whole name: a matching "Y" rule accepts at once, a
     * matching "N" rule rejects at once, and a non-matching "N" rule sets a provisional accept. A
     * list of only "Y" rules therefore rejects names none of them match, while a list of only "N"
     * rules accepts them.
     */
    protected boolean isAvailElem(ElementType elemType, HashMap elemInfo)
            throws Exception {
        String value = "";
        if ("P".equals(elemInfo.get("MODEL_TYPE")))
            value = (String) elemInfo.get(elemType.getPhysicalNameField());
        else
            value = (String) elemInfo.get(elemType.getLogicalNameField());
        ArrayList filterArr = (ArrayList) filterMap.get(elemType
                .getElementType());
        // No filters for this type, or no name to test, means accept.
        if (filterArr == null || value == null)
            return true;
        boolean result = false;
        for (int i = 0; i < filterArr.size(); i++) {
            String temp[] = (String[]) filterArr.get(i);
            // Example: with rules [N "TMP_.*", Y "CUST.*"], "ORDERS" passes (the N miss sets true,
            // the Y miss leaves it) and "TMP_A" fails at the first rule.
            if (temp[0].equals("Y") && value.matches(temp[1])) {
                result = true;
                break;
            } else if (temp[0].equals("N")) {
                if (value.matches(temp[1])) {
                    result = false;
                    break;
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Inserts each model row that passes the Model filter as a top-level element under parent "0"
     * and records its name in modelInfo for the children.
     */
    public void insertModel() throws Exception {
        // Display names of the "LORP" codes P and L in the default language are fetched once and
        // kept in param; later steps use their text and length.
        if (param.get("P_MODEL_TYPE_NAME") == null) {
            param.put("P_MODEL_TYPE_NAME", CodeHandler.getInstance()
                    .getDisplayNm(
                            "LORP",
                            "P",
                            PropertyService.getInstance()
                                    .getProperty("jspeed.properties",
                                            "default.LangType")));
            param.put("L_MODEL_TYPE_NAME", CodeHandler.getInstance()
                    .getDisplayNm(
                            "LORP",
                            "L",
                            PropertyService.getInstance()
                                    .getProperty("jspeed.properties",
                                            "default.LangType")));
        }
        ResultSet rs = fromDB.executeQuery("mm.adapter.Model", param);
        try {
            while (rs.next()) {
                // Merges this row's columns into param, so the filter, id and names below read
                // this row.
                DBUtil.toMap(param, rs);
                if (isAvailElem(ElementTypeHandler.getInstance().getElementType(
                        "Model"), param)) {
                    // MODEL_TYPE picks the id letter, so a physical and a logical model from the
                    // same source object get different ids.
                    param.put("ELEM_INFO_ID", getId(rs.getString("MODEL_TYPE"),
                            rs.getString("MODEL_OBJECTID")));
                    param.put("NAMESPACE", param.get("MODEL_NAME"));
                    param.put("ELEM_PHSC_NM", param.get("MODEL_NAME"));

                    param.put("ELEM_LGCL_NM", param.get("MODEL_NAME"));
                    param.put("ELEM_TP_ID", "Model");
                    modelInfo.put(param.get("ELEM_INFO_ID"), param
                            .get("MODEL_NAME"));
                    insertDB("0", 1);
                }
            }
        } finally {
            rs.close();
        }
    }

    // Element id: model type, the run's timestamp prefix and the source object id
    private String getId(String modelType, Object objectid) {

        // Example: type "P", prefix 123 and object id 45 give "P12345"; every phase builds ids
        // this way, so a parent id can be rebuilt from a source object id.
        return modelType + prefix + objectid;
    }

    /**
     * Each subject-area row is tried for the physical and the logical side; the helper drops a
     * side whose model was not inserted.
     */
    public void insertSubjectArea() throws Exception {
        ResultSet rs = fromDB.executeQuery("mm.adapter.SubjectArea.all", param);
        try {
            while (rs.next()) {
                DBUtil.toMap(param, rs);
                param.put("ELEM_TP_ID", "SubjectArea");
                param.put("ELEM_PHSC_NM", param.get("SUBJECTAREA_NAME"));
                param.put("ELEM_LGCL_NM", param.get("SUBJECTAREA_NAME"));
                insertSubjectArea("P");
                insertSubjectArea("L");
            }
        } finally {
            rs.close();
        }

    }

    private void insertSubjectArea(String modelType) throws Exception {

        String modelId = getId(modelType, param.get("MODEL_OBJECTID"));
        // Added only below a model of this side that insertModel accepted and only if it passes
        // the SubjectArea filter; its getId-based id lets insertSubjectAreaEntity rebuild it from
        // PARENT_ID.
        if (modelInfo.get(modelId) != null
                && isAvailElem(ElementTypeHandler.getInstance().getElementType(
                        "SubjectArea"), param)) {
            param.put("ELEM_INFO_ID", getId(modelType, param.get("OBJECTID")));
            // Example: model "M1" and subject area "Sales" give namespace "M1.Sales".
            param.put("NAMESPACE", modelInfo.get(modelId) + "."
                    + param.get("SUBJECTAREA_NAME"));
            insertDB(modelId, 1);
        }
    }

    /**
     * Inserts entities per LORP: "B" rows go to both sides, "P" or "L" rows to one.
     */
    public void insertEntity() throws Exception {
        ResultSet rs = fromDB.executeQuery("mm.adapter.Entity.all", param);
        try {
            Object oldId = null;
            // Entities skipped as duplicate namespaces are recorded here so their attributes and
            // subject-area links are skipped too.
            duplicateEntity = new HashSet();
            while (rs.next()) {
                DBUtil.toMap(param, rs);

                // Namespace dedup restarts whenever MODEL_OBJECTID differs from the previous row,
                // so duplicates are found only among consecutive rows of one model.
                if (!param.get("MODEL_OBJECTID").equals(oldId)) {
                    unique = new HashSet();
                    oldId = param.get("MODEL_OBJECTID");
                }
                // A blank physical name falls back to the logical name for the element name and
                // the physical namespace.
                if ("".equals(param.get("PHYSICAL_ENTITY_NAME"))) {
                    param.put("PHYSICAL_ENTITY_NAME", param
                            .get("LOGICAL_ENTITY_NAME"));
                }
                try {
                    if ("B".equals(param.get("LORP"))
                            || "P".equals(param.get("LORP"))) {
                        insertEntity("P");
                    }
                    if ("B".equals(param.get("LORP"))
                            || "L".equals(param.get("LORP"))) {
                        insertEntity("L");
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage() + ":" + MetaFromDB.maskedParam(param));
                    throw e;
                }
            }
        } finally {
            rs.close();
        }
    }

    /**
     * Maps the entity element id (the ENTITY_ID insertPK sets) to the PK name used; insertPKColumn
     * finds its parent PK through it.
     */
    HashMap pkMap = new HashMap();

    private void insertEntity(String modelType) throws Exception {
        // TYPE picks the element type, default "Entity", while the filter check below uses the
        // Entity element type.
        String entityType = StringHelper.nvl((String) param.get("TYPE"),
                "Entity");

        param.put("ELEM_TP_ID", entityType);
        param.put("ELEM_PHSC_NM", param.get("PHYSICAL_ENTITY_NAME"));

        param.put("ELEM_LGCL_NM", param.get("LOGICAL_ENTITY_NAME"));
        String modelId = getId(modelType, param.get("MODEL_OBJECTID"));
        if (modelInfo.get(modelId) != null
                && isAvailElem(ElementTypeHandler.getInstance().getElementType(
                        "Entity"), param)) {
            if ("P".equals(modelType)) {
                param.put("ENTITY_NAME", param.get("PHYSICAL_ENTITY_NAME"));
            } else {
                param.put("ENTITY_NAME", param.get("LOGICAL_ENTITY_NAME"));
            }
            param.put("ELEM_INFO_ID", getId(modelType, param.get("OBJECTID")));
            param.put("MODEL_NAME", modelInfo.get(modelId));
            // Namespace is model name + "." + this side's entity name; physical and logical
            // entities of one source id dedup separately.
            String namespace = modelInfo.get(modelId) + "."
                    + param.get("ENTITY_NAME");
            param.put("NAMESPACE", namespace);
            if (!unique.contains(namespace)) {
                insertDB(modelId, 1);
                if ("P".equals(modelType)) {
                    // The stored model name drops the first P_MODEL_TYPE_NAME length + 2
                    // characters: with type name "Physical" and MODEL_NAME "[Physical]Sales" that
                    // leaves "Sales", and later steps rebuild "[" + type name + "]" + it.
                    entityInfo
                            .put(
                                    param.get("OBJECTID"),
                                    new String[] {
                                            ((String) modelInfo.get(modelId))
                                                    .substring(((String) param
                                                            .get("P_MODEL_TYPE_NAME"))
                                                            .length() + 2),
                                            (String) param
                                                    .get("PHYSICAL_ENTITY_NAME"),
                                            (String) param
                                                    .get("LOGICAL_ENTITY_NAME"),
                                            (String) param.get("LORP"),
                                            entityType });
                } else {
                    // For "B" rows the physical pass already stored the info and is kept; a
                    // logical-only entity stores its own.
                    if (entityInfo.get(param.get("OBJECTID")) == null)
                        entityInfo
                                .put(
                                        param.get("OBJECTID"),
                                        new String[] {
                                                ((String) modelInfo.get(modelId))
                                                        .substring(((String) param
                                                                .get("L_MODEL_TYPE_NAME"))
                                                                .length() + 2),
                                                (String) param
                                                        .get("PHYSICAL_ENTITY_NAME"),
                                                (String) param
                                                        .get("LOGICAL_ENTITY_NAME"),
                                                (String) param.get("LORP"),
                                                entityType });
                }
                // Only plain entities with a non-empty PK_OBJECTID get a PK element and a pkMap
                // entry; PK columns of other entities are later only logged.
                if ("Entity".equals(entityType)
                        && param.get("PK_OBJECTID") != null
                        && !"".equals(param.get("PK_OBJECTID"))) {
                    insertPK(modelType);
                    pkMap.put(param.get("ENTITY_ID"), param.get("PK_NAME"));
                }
                // Recorded after the insert so a later row with the same namespace in this model
                // is logged and skipped.
                unique.add(namespace);
            } else {
                System.out
                        .println("[Duplicate] Entity:" + namespace + ":"
                                + param.get("OBJECTID") + ":==> duplicate");
                // Key is side letter + OBJECTID, the form insertAttribute and
                // insertSubjectAreaEntity check.
                duplicateEntity.add(modelType + param.get("OBJECTID"));
            }
        }
    }

    /**
     * Queues one element from the current param: the element row, its type-specific column row,
     * and an RLTP_P relation from parentId at the given level (1 model, subject area or entity, 2
     * attribute, 3 PK, FK or index, 4 their columns).
     */
    private void insertDB(String parentId, int level) throws Exception {

        // Checking here stops the run at the next element after interrupt is called; the exception
        // makes runImport roll back.
        if (isInterrupted) {
            throw new Exception("Interrupted");
        }
        totalCount++;
        dao.insertAddBatch(param);

        dao.insertColumnAddBatch(ElementTypeHandler.getInstance()
                .getElementType((String) param.get("ELEM_TP_ID")), param, true);
        if (parentId != null)
            relDao.insertAddBatch(parentId, (String) param.get("ELEM_INFO_ID"),
                    level, "RLTP_P");

    }

    /**
     * Attribute rows are numbered per entity in query order; that number is the fallback position
     * when a row has none.
     */
    public void insertAttribute() throws Exception {
        System.out.println("Duplicate Entity" + duplicateEntity);
        ResultSet rs = fromDB.executeQuery("mm.adapter.Attribute.all", param);
        try {
            Object oldEntityId = null;
            int idx = 0;
            while (rs.next()) {
                DBUtil.toMap(param, rs);
                // idx restarts at 0 when ENTITY_OBJECTID changes, so the first attribute of each
                // entity gets 1.
                if (!param.get("ENTITY_OBJECTID").equals(oldEntityId)) {
                    idx = 0;
                    oldEntityId = param.get("ENTITY_OBJECTID");
                }
                idx++;
                if ("B".equals(param.get("LORP"))
                        || "P".equals(param.get("LORP"))) {
                    insertAttribute("P", idx);
                }
                if ("B".equals(param.get("LORP"))
                        || "L".equals(param.get("LORP"))) {
                    insertAttribute("L", idx);

                }

            }
            unique.clear();
            namespaceUnique.clear();

        } finally {
            rs.close();
        }
    }

    /**
     * Adds one attribute under its entity for one side, or nothing when the entity is unknown for
     * that side or was a duplicate.
     */
    private void insertAttribute(String modelType, int idx) throws Exception {
        if ("".equals(param.get("PHYSICAL_ENTITY_NAME"))) {
            param.put("PHYSICAL_ENTITY_NAME", param.get("LOGICAL_ENTITY_NAME"));
        }
        param.put("ELEM_PHSC_NM", param.get("PHYSICAL_ATTRIBUTE_NAME"));
        param.put("ELEM_LGCL_NM", param.get("LOGICAL_ATTRIBUTE_NAME"));

        Object entityId = param.get("ENTITY_OBJECTID");

        param.put("ELEM_INFO_ID", getId(modelType, param.get("OBJECTID")));
        String[] temp = getEntityInfo(modelType, entityId);
        if (temp != null) {
            if (duplicateEntity.contains(modelType + entityId)) {
                return;
            }
            // Attributes of entities whose type is not "Entity" become ModelViewAttribute and
            // never get PK columns.
            if (temp[4].equals("Entity")) {
                param.put("ELEM_TP_ID", "Attribute");
            } else {
                param.put("ELEM_TP_ID", "ModelViewAttribute");
            }
            if ("P".equals(modelType)) {
                param.put("ATTRIBUTE_NAME", param.get("PHYSICAL_ATTRIBUTE_NAME"));
                param
                        .put("MODEL_NAME", "[" + param.get("P_MODEL_TYPE_NAME")
                                + "]" + temp[0]);
                // On the physical side ENTITY_NAME takes the stored physical name and TABLE_NAME
                // the logical one; the logical side swaps them.
                param.put("ENTITY_NAME", temp[1]);
                param.put("TABLE_NAME", temp[2]);
                if ("L".equals(kijun)) {

                    param.put("ORDINAL_POSITION", param.get("LOGICAL_POSITION"));
                } else {

                    param.put("ORDINAL_POSITION", param
                            .get("PHYSICAL_POSITION"));
                }
            } else {
                param.put("ATTRIBUTE_NAME", param.get("LOGICAL_ATTRIBUTE_NAME"));
                param
                        .put("MODEL_NAME", "[" + param.get("L_MODEL_TYPE_NAME")
                                + "]" + temp[0]);
                param.put("ENTITY_NAME", temp[2]);
                param.put("TABLE_NAME", temp[1]);
                param.put("ORDINAL_POSITION", param.get("LOGICAL_POSITION"));

            }
            // Example: the third row of an entity with no position value gets ORDINAL_POSITION 3.
            if (param.get("ORDINAL_POSITION") == null) {
                param.put("ORDINAL_POSITION", new BigDecimal(idx));
            }
            String namespace = param.get("MODEL_NAME") + "."
                    + param.get("ENTITY_NAME") + "."
                    + param.get("ATTRIBUTE_NAME");
            // Skipped if another attribute of the same side and entity already took this position,
            // or if this model.entity.attribute namespace was already used.
            if (unique.contains(modelType + entityId + "."
                    + param.get("ORDINAL_POSITION"))
                    || namespaceUnique.contains(namespace)) {
                System.out.println("duplicate:" + namespace + ":"
                        + param.get("ORDINAL_POSITION") + ":" + modelType
                        + entityId);
            } else {
                param.put("NAMESPACE", namespace);

                try {
                    insertDB(getId(modelType, entityId), 2);
                } catch (Exception e) {
                    System.out.println(namespaceUnique);
                    throw e;
                }

                namespaceUnique.add(namespace);
                // The PK column needs the pkMap entry insertEntity made for this entity.
                if (temp[4].equals("Entity")
                        && "Y".equals(param.get("PK_YN"))) {
                    insertPKColumn(modelType);
                }
                unique.add(modelType + entityId + "."
                        + param.get("ORDINAL_POSITION"));
            }

        }
    }

    /**
     * Resolves the index of the current row for one side: -1 when the entity is unknown, not a
     * plain Entity, or the index namespace was already added; 0 when there is no index name; 1
     * otherwise. With isInsert false, for a later column row, it only refreshes names and ids in
     * param so insertIndexColumn can attach the column.
     */
    private int insertIndex(String modelType, boolean isInsert) throws Exception {
        String[] temp = getEntityInfo(modelType, param.get("ENTITY_OBJECTID"));
        if (temp == null) {
            return -1;
        }
        if (!temp[4].equals("Entity")) {
            return -1;
        }
        if ("P".equals(modelType)) {
            param.put("MODEL_NAME", "[" + param.get("P_MODEL_TYPE_NAME") + "]"
                    + temp[0]);
            param.put("ENTITY_NAME", temp[1]);
            param.put("INDEX_NAME", param.get("PHYSICAL_INDEX_NAME"));
        } else {
            param.put("MODEL_NAME", "[" + param.get("L_MODEL_TYPE_NAME") + "]"
                    + temp[0]);
            param.put("ENTITY_NAME", temp[2]);
            // The logical index name falls back to the physical one.
            if (param.get("LOGICAL_INDEX_NAME") == null) {
                param.put("INDEX_NAME", param.get("PHYSICAL_INDEX_NAME"));
            } else {
                param.put("INDEX_NAME", param.get("LOGICAL_INDEX_NAME"));
            }
        }
        if (param.get("INDEX_NAME") == null
                || "".equals(param.get("INDEX_NAME"))) {
            return 0;
        }
        param.put("ELEM_LGCL_NM", param.get("LOGICAL_INDEX_NAME"));
        param.put("ELEM_PHSC_NM", param.get("PHYSICAL_INDEX_NAME"));
        param.put("ELEM_TP_ID", "ModelIndex");
        param.put("ENTITY_ID", getId(modelType, param.get("ENTITY_OBJECTID")));
        String namespace = param.get("MODEL_NAME") + "."
                + param.get("ENTITY_NAME") + "." + param.get("INDEX_NAME");
        param.put("NAMESPACE", namespace);
        param.put("ELEM_INFO_ID", getId(modelType, param.get("INDEX_OBJECTID")));
        if (isInsert) {
            if (unique.contains(namespace)) {
                return -1;
            }
            unique.add(namespace);
            insertDB((String) param.get("ENTITY_ID"), 3);
        }
        return 1;
    }

    /**
     * Relies on MODEL_NAME, ENTITY_NAME and INDEX_NAME that insertIndex just set in param for the
     * same row and side.
     */
    private void insertIndexColumn(String modelType) throws Exception {
        param.put("ELEM_PHSC_NM", param.get("PHYSICAL_ATTRIBUTE_NAME"));
        param.put("ELEM_LGCL_NM", param.get("LOGICAL_ATTRIBUTE_NAME"));
        if ("P".equals(modelType)) {

            param.put("ATTRIBUTE_NAME", param
                    .get("PHYSICAL_ATTRIBUTE_NAME"));
        } else {

            param.put("ATTRIBUTE_NAME", param
                    .get("LOGICAL_ATTRIBUTE_NAME"));
        }
        param.put("ELEM_TP_ID", "ModelIndexColumn");
        param.put("ATTRIBUTE_ID", getId(modelType, param
                .get("ATTRIBUTE_OBJECTID")));

        String namespace = param.get("MODEL_NAME") + "."
                + param.get("ENTITY_NAME") + "." + param.get("INDEX_NAME")
                + "." + param.get("ATTRIBUTE_NAME");
        param.put("NAMESPACE", namespace);
        if (unique.contains(namespace)) {
            return;
        }
        unique.add(namespace);
        // Id is the index id + "." + INDEX_COLUMN_OBJECTID and the parent is the index id, so
        // columns hang under the element insertIndex queued.
        param.put("ELEM_INFO_ID", getId(modelType, param.get("INDEX_OBJECTID"))
                + "." + param.get("INDEX_COLUMN_OBJECTID"));
        insertDB(getId(modelType, param.get("INDEX_OBJECTID")), 4);
    }

    /**
     * Queues the entity's PK under the entity at level 3 with id entity id + ".PK". A missing PK
     * name for the side becomes entity name + "_PK", e.g. "CUSTOMER_PK", and is written back so
     * the element names use it.
     */
    private int insertPK(String modelType) throws Exception {

        if (modelType.equals("P")) {
            if (param.get("PHYSICAL_PK_NAME") == null) {
                param.put("PK_NAME", param.get("PHYSICAL_ENTITY_NAME") + "_PK");
                param.put("PHYSICAL_PK_NAME", param.get("PHYSICAL_ENTITY_NAME")
                        + "_PK");
            } else {
                param.put("PK_NAME", param.get("PHYSICAL_PK_NAME"));
            }
        } else {
            if (param.get("LOGICAL_PK_NAME") == null) {
                param.put("PK_NAME", param.get("LOGICAL_ENTITY_NAME") + "_PK");
                param.put("LOGICAL_PK_NAME", param.get("LOGICAL_ENTITY_NAME")
                        + "_PK");
            } else {
                param.put("PK_NAME", param.get("LOGICAL_PK_NAME"));
            }
        }
        // Both element names are read whatever the side, so on the physical pass the logical name
        // is whatever param holds at that point.
        param.put("ELEM_LGCL_NM", param.get("LOGICAL_PK_NAME"));
        param.put("ELEM_PHSC_NM", param.get("PHYSICAL_PK_NAME"));
        param.put("ELEM_TP_ID", "ModelPK");

        param.put("ENTITY_ID", getId(modelType, param.get("ENTITY_OBJECTID")));
        String namespace = param.get("MODEL_NAME") + "."
                + param.get("ENTITY_NAME") + "." + param.get("PK_NAME");
        param.put("NAMESPACE", namespace);
        param.put("ELEM_INFO_ID", getId(modelType, param.get("ENTITY_OBJECTID"))
                + ".PK");
        insertDB((String) param.get("ENTITY_ID"), 3);
        return 1;
    }

    /**
     * Adds the PK column for the current attribute under entity id + ".PK", the id insertPK gave;
     * with no pkMap entry for the entity it is only logged.
     */
    private void insertPKColumn(String modelType) throws Exception {
        param.put("ELEM_PHSC_NM", param.get("PHYSICAL_ATTRIBUTE_NAME"));
        param.put("ELEM_LGCL_NM", param.get("LOGICAL_ATTRIBUTE_NAME"));
        param.put("ELEM_TP_ID", "ModelPKColumn");
        Object pkName = pkMap
                .get(getId(modelType, param.get("ENTITY_OBJECTID")));
        if (pkName == null) {
            System.out.println("PK NAME NOT FOUND==>" + pkMap + ":"
                    + getId(modelType, param.get("ENTITY_OBJECTID")) + ":"
                    + param.get("ENTITY_OBJECTID"));
            return;
        }
        param.put("PK_NAME", pkName);
        param.put("ATTRIBUTE_ID", getId(modelType, param.get("OBJECTID")));
        String namespace = param.get("MODEL_NAME") + "."
                + param.get("ENTITY_NAME") + "." + param.get("PK_NAME") + "."
                + (modelType.equals("P") ? param.get("PHYSICAL_ATTRIBUTE_NAME")
                        : param.get("LOGICAL_ATTRIBUTE_NAME"));
        param.put("NAMESPACE", namespace);

        param.put("ELEM_INFO_ID", param.get("ATTRIBUTE_ID") + ".PKColumn");
        // KEY_SEQ takes the attribute's resolved position.
        param.put("KEY_SEQ", param.get("ORDINAL_POSITION"));
        insertDB(getId(modelType, param.get("ENTITY_OBJECTID")) + ".PK", 4);
    }

    /**
     * FK rows come one per key column: KEY_SEQ 1 marks the first column, which creates the ModelFK
     * element, and later columns only add ModelFKColumn rows under it.
     */
    public void insertFK() throws Exception {
        boolean isFirstFK = true;
        ResultSet rs = fromDB.executeQuery("mm.adapter.ModelFK.all", param);
        unique = new HashSet();
        try {
            while (rs.next()) {
                DBUtil.toMap(param, rs);
                // Rows without KEY_SEQ are ignored.
                if (param.get("KEY_SEQ") == null) {
                    continue;
                }
                if ("1".equals(param.get("KEY_SEQ").toString())) {
                    isFirstFK = true;
                } else {
                    isFirstFK = false;
                }
                if ("B".equals(param.get("LORP"))
                        || "P".equals(param.get("LORP"))) {
                    // A failed physical FK skips the whole row through continue, including its
                    // logical pass.
                    if (insertFK("P", isFirstFK) <= 0) {
                        continue;
                    }
                    insertFKColumn("P");
                }
                if ("B".equals(param.get("LORP"))
                        || "L".equals(param.get("LORP"))) {
                    // The logical FK column is added only when the logical FK resolves.
                    if (insertFK("L", isFirstFK) > 0) {
                        insertFKColumn("L");
                    }
                }
            }
        } finally {
            rs.close();
        }
    }

    /**
     * Same pattern as insertFK, with ORDINAL_POSITION 1 marking an index's first column row.
     */
    public void insertIndex() throws Exception {
        boolean isFirst = true;
        ResultSet rs = fromDB.executeQuery("mm.adapter.ModelIndex.all", param);
        unique = new HashSet();
        try {
            while (rs.next()) {
                DBUtil.toMap(param, rs);
                System.out.println("SQLIndex:"
                        + param.get("PHYSICAL_INDEX_NAME") + ":"
                        + param.get("PHYSICAL_ATTRIBUTE_NAME") + ":"
                        + param.get("ORDINAL_POSITION"));
                if ("1".equals(param.get("ORDINAL_POSITION").toString())) {
                    isFirst = true;
                } else {
                    isFirst = false;
                }
                if ("B".equals(param.get("LORP"))
                        || "P".equals(param.get("LORP"))) {
                    // This continue also skips the logical pass of the row.
                    if (insertIndex("P", isFirst) <= 0) {
                        System.out
                                .println("+++++++++INDEX HAS NOT INDEX_NAME"
                                        + MetaFromDB.maskedParam(param));
                        continue;
                    }
                    insertIndexColumn("P");
                }
                if ("B".equals(param.get("LORP"))
                        || "L".equals(param.get("LORP"))) {
                    if (insertIndex("L", isFirst) > 0) {
                        insertIndexColumn("L");
                    }
                }

            }
        } finally {
            rs.close();
        }
    }

    /**
     * Resolves both ends of the FK for one side and, on a first column row, queues the ModelFK
     * under the FK entity at level 3. Returns 1 when both entities are known for this side, even
     * when not inserting, and -1 otherwise or for an already added namespace. The ids are put into
     * param before the check.
     */
    private int insertFK(String modelType, boolean isInsert) throws Exception {
        param.put("ELEM_TP_ID", "ModelFK");
        param.put("ELEM_PHSC_NM", param.get("PHYSICAL_FK_NAME"));
        param.put("ELEM_LGCL_NM", param.get("LOGICAL_FK_NAME"));
        Object entityId = param.get("FKENTITY_OBJECTID");
        Object pkentityId = param.get("PKENTITY_OBJECTID");
        param.put("ELEM_INFO_ID", getId(modelType, param.get("OBJECTID")));
        String[] temp = getEntityInfo(modelType, entityId);
        String[] pktemp = getEntityInfo(modelType, pkentityId);
        param.put("FKENTITY_ID", getId(modelType, param
                .get("FKENTITY_OBJECTID")));
        param.put("PKENTITY_ID", getId(modelType, param
                .get("PKENTITY_OBJECTID")));
        param.put("FKATTRIBUTE_ID", getId(modelType, param
                .get("FKATTRIBUTE_OBJECTID")));
        param.put("PKATTRIBUTE_ID", getId(modelType, param
                .get("PKATTRIBUTE_OBJECTID")));
        // Both the FK entity and the referenced entity must be known for this side; a logical FK
        // that points at a physical-only entity gets -1.
        if (temp != null && pktemp != null) {
            if ("P".equals(modelType)) {
                param.put("FK_NAME", param.get("PHYSICAL_FK_NAME"));
                param.put("FKMODEL_NAME", "[" + param.get("P_MODEL_TYPE_NAME")
                        + "]" + temp[0]);
                param.put("FKENTITY_NAME", temp[1]);
                param.put("PKMODEL_NAME", "[" + param.get("P_MODEL_TYPE_NAME")
                        + "]" + pktemp[0]);
                param.put("PKENTITY_NAME", pktemp[1]);
            } else {
                param.put("FK_NAME", param.get("LOGICAL_FK_NAME"));
                param.put("FKMODEL_NAME", "[" + param.get("L_MODEL_TYPE_NAME")
                        + "]" + temp[0]);
                param.put("FKENTITY_NAME", temp[2]);
                param.put("PKMODEL_NAME", "[" + param.get("L_MODEL_TYPE_NAME")
                        + "]" + pktemp[0]);
                param.put("PKENTITY_NAME", pktemp[2]);
            }
            String namespace = param.get("FKMODEL_NAME") + "."
                    + param.get("FKENTITY_NAME") + "." + param.get("FK_NAME");
            param.put("NAMESPACE", namespace);
            System.out.println("ModelFK===> " + namespace + isInsert);
            if (isInsert) {
                if (unique.contains(namespace)) {
                    return -1;
                }
                unique.add(namespace);
                insertDB(getId(modelType, entityId), 3);
            }
            return 1;
        }
        if (temp == null) {
            System.out.println(entityId + " NOT FOUND");
        }
        if (pktemp == null) {
            System.out.println(pkentityId + " NOT FOUND");
        }
        return -1;
    }

    /**
     * Id is FK id + "." + FK attribute source id and the parent is the FK id; relies on
     * FKMODEL_NAME, FKENTITY_NAME and FK_NAME that insertFK set for this row.
     */
    private void insertFKColumn(String modelType) throws Exception {
        param.put("ELEM_INFO_ID",
                getId(modelType, param.get("OBJECTID")) + "."
                        + param.get("FKATTRIBUTE_OBJECTID"));
        param.put("ELEM_TP_ID", "ModelFKColumn");
        param.put("ELEM_PHSC_NM", param.get("PHYSICAL_FKATTRIBUTE_NAME"));
        param.put("ELEM_LGCL_NM", param.get("LOGICAL_FKATTRIBUTE_NAME"));
        if ("P".equals(modelType)) {

            param.put("FKATTRIBUTE_NAME", param
                    .get("PHYSICAL_FKATTRIBUTE_NAME"));
            param.put("PKATTRIBUTE_NAME", param
                    .get("PHYSICAL_PKATTRIBUTE_NAME"));
        } else {
            param.put("FKATTRIBUTE_NAME", param
                    .get("LOGICAL_FKATTRIBUTE_NAME"));
            param.put("PKATTRIBUTE_NAME", param
                    .get("LOGICAL_PKATTRIBUTE_NAME"));
        }
        String namespace = param.get("FKMODEL_NAME") + "."
                + param.get("FKENTITY_NAME") + "." + param.get("FK_NAME") + "."
                + param.get("FKATTRIBUTE_NAME");
        System.out.println("ModelFKColumn===> " + namespace);
        if (unique.contains(namespace)) {
            return;
        }
        unique.add(namespace);
        param.put("NAMESPACE", namespace);
        insertDB(getId(modelType, param.get("OBJECTID")), 4);
    }

    /**
     * Returns the stored info when the entity's LORP equals the requested side or either is "B":
     * an entity stored as "B" serves both sides, one stored as "L" gives null for "P".
     */
    private String[] getEntityInfo(String modelType, Object id) {
        String[] temp = (String[]) entityInfo.get(id);
        if (temp == null) {
            return null;
        }
        if (temp[3].equals(modelType)) {
            return temp;
        }
        if (modelType.equals("B") || temp[3].equals("B")) {
            return temp;
        }
        return null;
    }

    /**
     * Links entities to subject areas with RLTP_L relations at level 2, per side, skipping
     * entities missing from entityInfo, entities of the other side only, and duplicates; both ids
     * are rebuilt with getId from PARENT_ID and CHILD_ID.
     */
    public void insertSubjectAreaEntity() throws Exception {
        ResultSet rs = fromDB.executeQuery("mm.adapter.SubjectArea_Entity.all",
                param);
        try {
            while (rs.next()) {
                String[] temp = (String[]) entityInfo.get(rs
                        .getObject("CHILD_ID"));

                if (temp == null) {
                    continue;
                }
                System.out.println(rs.getBigDecimal("PARENT_ID") + ":"
                        + rs.getObject("CHILD_ID") + " rel add");
                // Any LORP other than "L" gets the physical link, and any other than "P" the
                // logical one below.
                if (!"L".equals(temp[3])
                        && !duplicateEntity.contains("P"
                                + rs.getObject("CHILD_ID"))) {
                    relDao.insertAddBatch(
                            getId("P", rs.getBigDecimal("PARENT_ID")), getId(
                                    "P", rs.getBigDecimal("CHILD_ID")), 2,
                            "RLTP_L");
                }
                if (!"P".equals(temp[3])
                        && !duplicateEntity.contains("L"
                                + rs.getObject("CHILD_ID"))) {
                    relDao.insertAddBatch(
                            getId("L", rs.getBigDecimal("PARENT_ID")), getId(
                                    "L", rs.getBigDecimal("CHILD_ID")), 2,
                            "RLTP_L");
                }
            }
        } finally {
            rs.close();
        }
    }

    /**
     * Closes the target DAO, then the source; runImport calls it in its finally block.
     */
    public void close() {
        dao.close();
        fromDB.close();
    }

    /**
     * Counts queued elements, not committed ones; relations are not included.
     */
    public long getChangeCount() throws Exception {
        return totalCount;
    }

    /**
     * Takes effect at the next insertDB call.
     */
    public void interrupt() {
        isInterrupted = true;
    }

    /**
     * Entries are side letter + source entity OBJECTID; created in insertEntity, so
     * insertAttribute and insertSubjectAreaEntity need that phase to have run.
     */
    HashSet duplicateEntity;

}
