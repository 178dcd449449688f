/*
 * Turns mapping rows that name a parent path and a child path into report relations and
 * relation-group map rows, after the constructor has deleted all such rows for the link.
 * objectMapping resolves each path to element ids through findIdByNameSpace, caches them in
 * uniqueKey, skips pairs already in uniqueRelKey, and writes each new pair through setParentChild
 * or setParentChildIngoreException and then insertMapping. Paths with no ids are kept in
 * notFoundObject and written as error log rows by afterDataProcess, which therefore needs
 * objectMapping to have run first. mappingLogicalParent clears one namespace before the inherited
 * mapping refills it.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.dao.initdata.TinitreportlogDAO;
import com.ixdevia.mm.dao.metamap.TrelgrpmapDAO;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.util.StringHelper;

public class ReportCollector extends CommonCollector {

	protected TrelgrpmapDAO relgrpmapDAO;
	/**
	 * Path lookups cached by type + ":" + prefix + path for table and column items, type + ":" +
	 * path for other types.
	 */
	protected HashMap uniqueKey = null;
	/**
	 * Parent id + child id strings already written during this collector's life.
	 */
	protected HashMap uniqueRelKey = null;
	/**
	 * Paths that resolved to no ids, mapped to the element type used for the lookup.
	 */
	protected HashMap notFoundObject = null;

	public ReportCollector(HashMap info) throws Exception {
		super(info);
		relgrpmapDAO = new TrelgrpmapDAO(elemInfoDao.getDBAssistant());
		// Passes '%' as the namespace for both deletes, where mappingLogicalParent passes a single
		// namespace.
		elemRelDao.deleteByRelTypeNamespace((String) lnkInfo.get("LNK_INFO_ID"), "RLTP_REPORT", "%");
		HashMap param = new HashMap();
		param.put("REL_GRP_ID", "RELT_UDM_REPORT");
		param.put("NAMESPACE", "%");
		relgrpmapDAO.deleteByRelgrpidNamespace(param);
	}

	protected ArrayList findIdByNameSpace(String elementType, String path, String prefix) throws Exception {
		if (elementType.lastIndexOf("TableItem") > -1 || elementType.lastIndexOf("ColumnItem") > -1) {
			// Cuts at the last 'Item', so 'TableItem' becomes 'Table' and the prefix takes part in
			// the lookup.
			elementType = elementType.substring(0, elementType.lastIndexOf("Item"));
			return elemInfoDao.findIdArrByNameSpaceElemtpid(connectInfoId, elementType, path, prefix);
		} else {
			if ("SchemaItem".equals(elementType)) {
				elementType = "Table";
			}
			return elemInfoDao.findIdByNameSpaceElemtpid1(connectInfoId, elementType, path);
		}
	}

	/**
	 * Always writes the relation as RLTP_REPORT whatever relType holds; any exception ends the
	 * call silently and skips the group-map row.
	 */
	public void setParentChildIngoreException(String parent, String child, int level, String relType, HashMap info) {
		try {
			elemRelDao.insertRepeatIgnoreException(parent, child, level, "RLTP_REPORT");
			insertMapping(parent, child, level, info);
		} catch (Exception exception) {}
	}

	/**
	 * Logs failures instead of throwing them, so the mapping loop moves on to the next pair.
	 */
	public void setParentChild(String parent, String child, int level, String relType, HashMap info) throws Exception {
		try {
			log(128, "ReportCollector relation add " + parent + ":" + child);
			elemRelDao.insertRepeatIgnoreException(parent, child, level, "RLTP_REPORT");
			insertMapping(parent, child, level, info);
		} catch (Exception e) {
			log(128, "[ReportCollector setParentChild] ( parent = " + parent + ", child=" + child + ") ==> "
					+ e.getMessage());
		}
	}

	public void insertMapping(String parent, String child, int level, HashMap info) throws Exception {
		HashMap param = new HashMap();
		param.put("REL_GRP_ID", "RELT_UDM_REPORT");
		param.put("PAR_ELEM_INFO_ID", parent);
		param.put("ELEM_INFO_ID", child);
		param.put("REL_TP_CD", "RELT_UDM_REPORT");
		// Level 3 is stored as DISP_ODR "3"; SRC_MGT_YN and TRG_MGT_YN are null when the row lacks
		// them.
		param.put("DISP_ODR", level + "");
		param.put("DEL_YN", "N");
		param.put("ELEM_TP_ID", rootElem);
		param.put("SRC_MGT_YN", info.get("SRC_MGT_YN"));
		param.put("TRG_MGT_YN", info.get("TRG_MGT_YN"));
		relgrpmapDAO.insert(param);
	}

	@Override
	public void afterDataProcess() throws Exception {
		log(128, "ReportCollector afterDataProcess..");
		m_adapter.afterProcess(elemInfoDao.getDBAssistant(), lnkInfo);
		TinitreportlogDAO initreportlogDAO = new TinitreportlogDAO(elemInfoDao.getDBAssistant());
		// Fails with a NullPointerException if objectMapping has not run, since only that method
		// creates notFoundObject.
		Iterator notFoundObjectIt = notFoundObject.keySet().iterator();
		HashMap param = new HashMap();
		String key = "";
		String value = "";
		while (notFoundObjectIt.hasNext()) {
			key = (String) notFoundObjectIt.next();
			value = (String) notFoundObject.get(key);
			param.put("NAMESPACE", key);
			param.put("ERROR_YN", "Y");
			param.put("ERROR_CD", value + ":Not Found");
			initreportlogDAO.insert(param);
		}
	}

	/**
	 * Deletes this namespace's report relations and group-map rows before the inherited mapping
	 * writes them again.
	 */
	protected void mappingLogicalParent(String namespace, HashMap elemInfo) throws Exception {
		elemRelDao.deleteByRelTypeNamespace((String) lnkInfo.get("LNK_INFO_ID"), "RLTP_REPORT", namespace);
		HashMap param = new HashMap();
		param.put("REL_GRP_ID", "RELT_UDM_REPORT");
		param.put("NAMESPACE", namespace);
		relgrpmapDAO.deleteByRelgrpidNamespace(param);
		super.mappingLogicalParent(elemInfo);
	}

	@Override
	protected void objectMapping(Iterator it, String parentElementType, String childElementType, HashMap elemInfo,
			boolean notExistSkip, boolean ignoreException) throws Exception {
		// The maps are created once and kept, so cached ids, written pairs and misses carry over
		// between calls.
		if (uniqueKey == null) {
			uniqueKey = new HashMap();
		}
		if (uniqueRelKey == null) {
			uniqueRelKey = new HashMap();
		}
		if (notFoundObject == null) {
			notFoundObject = new HashMap();
		}
		ElementType parentElem = null;
		if (parentElementType != null) {
			parentElem = ElementTypeHandler.getInstance().getElementType(parentElementType);
		}
		while (it != null && it.hasNext()) {
			HashMap info = (HashMap) it.next();
			super.log(128, "other Mapping=" + info.get("PARENT_PATH") + ":" + info.get("CHILD_PATH"));
			if (info.get("PARENT_PATH") == null || info.get("CHILD_PATH") == null) {
				continue;
			}
			ArrayList parentIdArrayList = null;
			if (parentElementType.lastIndexOf("TableItem") > -1 || parentElementType.lastIndexOf("ColumnItem") > -1) {
				parentIdArrayList = (ArrayList) uniqueKey.get(parentElementType + ":" + info.get("PARENT_PREFIX")
						+ info.get("PARENT_PATH"));
			} else {
				parentIdArrayList = (ArrayList) uniqueKey.get(parentElementType + ":" + info.get("PARENT_PATH"));
			}
			// Only a null result is queried again; an empty list stays cached and reaches the
			// not-found branch on each later row.
			if (parentIdArrayList == null) {
				if (parentElementType.lastIndexOf("TableItem") > -1 || parentElementType.lastIndexOf("ColumnItem") > -1) {
					parentIdArrayList = findIdByNameSpace(parentElementType, (String) info.get("PARENT_PATH"),
							(String) info.get("PARENT_PREFIX"));
					uniqueKey.put(parentElementType + ":" + info.get("PARENT_PREFIX") + info.get("PARENT_PATH"),
							parentIdArrayList);
				} else {
					parentIdArrayList = findIdByNameSpace(parentElementType, (String) info.get("PARENT_PATH"), null);
					uniqueKey.put(parentElementType + ":" + info.get("PARENT_PATH"), parentIdArrayList);
				}
			}
			// The child is looked up only when the parent resolved, so a row with both paths
			// missing records only the parent.
			if (parentIdArrayList != null && parentIdArrayList.size() >= 1) {
				ArrayList childIdArrayList = null;
				if (childElementType.lastIndexOf("TableItem") > -1 || childElementType.lastIndexOf("ColumnItem") > -1) {
					childIdArrayList = (ArrayList) uniqueKey.get(childElementType + ":" + info.get("CHILD_PREFIX")
							+ info.get("CHILD_PATH"));
				} else {
					childIdArrayList = (ArrayList) uniqueKey.get(childElementType + ":" + info.get("CHILD_PATH"));
				}
				if (childIdArrayList == null) {
					if (childElementType.lastIndexOf("TableItem") > -1 || childElementType.lastIndexOf("ColumnItem") > -1) {
						childIdArrayList = findIdByNameSpace(childElementType, (String) info.get("CHILD_PATH"),
								(String) info.get("CHILD_PREFIX"));
						uniqueKey.put(childElementType + ":" + info.get("CHILD_PREFIX") + info.get("CHILD_PATH"),
								childIdArrayList);
					} else {
						childIdArrayList = findIdByNameSpace(childElementType, (String) info.get("CHILD_PATH"), null);
						uniqueKey.put(childElementType + ":" + info.get("CHILD_PATH"), childIdArrayList);
					}
				}
				if (childIdArrayList != null && childIdArrayList.size() >= 1) {
					String parentId = null;
					String childId = null;
					// Pairs every parent id with every child id; two parents and three children
					// give six candidate pairs.
					for (int i = 0; i < parentIdArrayList.size(); i++) {
						parentId = (String) parentIdArrayList.get(i);
						for (int j = 0; j < childIdArrayList.size(); j++) {
							childId = (String) childIdArrayList.get(j);
							// The key is stored before the insert runs, so a pair that failed once
							// is never retried.
							if (!uniqueRelKey.containsKey(parentId + childId)) {
								uniqueRelKey.put(parentId + childId, parentId + childId);
								if (ignoreException) {
									setParentChildIngoreException(parentId, childId, parentElem.getLevel() + 1,
											StringHelper.nvl((String) info.get("REL_TP_CD"), "RLTP_L"), info);
								} else {
									setParentChild(parentId, childId, parentElem.getLevel() + 1,
											StringHelper.nvl((String) info.get("REL_TP_CD"), "RLTP_L"), info);
								}
							}
						}
					}
				} else {
					// A later miss on the same path overwrites the type stored here, so each path
					// is logged once.
					notFoundObject.put((String) info.get("CHILD_PATH"), childElementType);
					super.log.println(128, childElementType + "," + connectInfoId + ","
							+ info.get("CHILD_PATH") + " not found ");
				}
			} else {
				notFoundObject.put((String) info.get("PARENT_PATH"), parentElementType);
				super.log.println(128, parentElementType + "," + connectInfoId + ","
						+ info.get("PARENT_PATH") + " not found ");
			}
		}
	}
}
