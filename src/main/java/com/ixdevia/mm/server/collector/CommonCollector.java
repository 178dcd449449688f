/*
 * Imports metadata into element rows through TeleminfoDAO and into relation rows through
 * TelemrelDAO, with both DAOs built on the same DBAssistant. runImport begins a transaction and
 * checks for existing data for the connection. If data exists, it moves relations to temp and
 * resets delete flags. It then walks from rootElem via runImport1, flushes the batches, moves
 * deleted rows to history and commits. After that it runs reference mapping, change propagation
 * and afterDataProcess. sameMap records the parent of each reused element. setParentChanged marks
 * ancestors WFGB_U when a descendant is inserted, updated or deleted, and processChangeParent
 * writes those marks.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.nio.CharBuffer;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import jspeed.base.dao.CommonDAO;
import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;
import jspeed.base.util.StringHelper;

/**
 * 트랜잭션 처리
 */

// 컬럼과 테이블 관계가 있는 경우 테이블 Import 후에 따로 처리해야 함
public class CommonCollector extends MetaInfoCollector {

	protected TeleminfoDAO elemInfoDao;
	protected TelemrelDAO elemRelDao;
	/**
	 * Becomes true only when the mm.config property CommonCollector.autoCommit equals "1". When
	 * true, every begin, commit and rollback below is skipped.
	 */
	boolean isAutoCommit = false;

	/**
	 * Maps an element id to its parent id, or to "root" when it has none, until the element is
	 * marked. After marking, it maps the id to "WFGB_U".
	 */
	protected HashMap sameMap;

	public DBAssistant getDBAssistant() {
		return elemInfoDao.getDBAssistant();
	}

	public CommonDAO getDAO() {
		return elemInfoDao;
	}

	public CommonCollector(HashMap info) throws Exception {
		super(info);
		elemInfoDao = new TeleminfoDAO();
		sameMap = new HashMap();

		elemRelDao = new TelemrelDAO(elemInfoDao.getDBAssistant());

		// A failed property lookup is swallowed, leaving manual transactions on.
		try {
			String autoCommit = PropertyService.getInstance().getProperty(
					"mm.config", "CommonCollector.autoCommit");
			if ("1".equals(autoCommit))
				isAutoCommit = true;
		} catch (Exception e) {
		}
	}

	/**
	 * Passes false, so the walk stops at once if the parent was never recorded as reused.
	 */
	protected void setParentChangedIfSame(HashMap info) {
		String parentId = (String) info.get("PAR_ELEM_INFO_ID");
		setParentChanged(parentId, false);
	}

	/**
	 * Walks up through sameMap marking each id. For example, with C->B and B->root, calling
	 * setParentChanged(C,false) marks C and then B. The walk stops at "root" because that key is
	 * absent. With notExistAdd true, "root" itself is also marked, and the walk ends on the null
	 * it maps to.
	 */
	protected void setParentChanged(String parentId, boolean notExistAdd) {
		if (parentId == null)
			return;
		String grandParentId = (String) sameMap.get(parentId);
		if (grandParentId == null) {
			if (!notExistAdd)
				return;
			System.out.println("" + sameMap + ": not found ==>" + parentId);
		}
		sameMap.put(parentId, "WFGB_U");
		// Stopping at an ancestor already marked keeps repeated calls from re-walking a shared
		// chain.
		if (!"WFGB_U".equals(grandParentId))
			setParentChanged(grandParentId, notExistAdd);
	}

	/**
	 * Flushes batched writes after each reference type of rootElem.
	 */
	public void refMapping() throws Exception {

		ArrayList list = ElementTypeHandler.getInstance().getRefElementType(
				rootElem);
		for (int i = 0; i < list.size(); i++) {
			refMapping1((String) list.get(i));
			elemInfoDao.executeBatchAll();
		}
	}

	protected void insertColumnAddBatch(HashMap params) throws Exception {
		elemInfoDao.insertColumnAddBatch(params);
	}

	protected ResultSet getSelectDetailByPath(String elemType, String path)
			throws Exception {
		return elemInfoDao.findByNameSpace(connectInfoId, elemType, path);
	}

	protected CacheResultSet findRefTarget(String[] otherKeyColumns)
			throws Exception {
		return elemInfoDao.findRefTarget1(otherKeyColumns, lnkInfo);
	}

	protected String findIdByNameSpace(String elementType, String path)
			throws Exception {
		return elemInfoDao.findIdByNameSpace(connectInfoId, elementType, path);
	}

	/**
	 * The value -1 means not yet loaded. The first count fetched is kept for the life of the
	 * collector.
	 */
	long m_changeCount = -1;

	public long getChangeCount() throws Exception {
		if (m_changeCount == -1)
			m_changeCount = elemInfoDao.getChangeCount(lnkInfo);
		return m_changeCount;
	}

	protected ResultSet getSelectDetailByType(String elemType)
			throws Exception {
		return elemInfoDao.findByElemType_Date(connectInfoId, elemType,
				getRunDate());
	}

	/**
	 * Only types with child types enter sameMap, since only they can be ancestors needing a change
	 * mark.
	 */
	protected void setSameElemInfo(String id, ElementType elementType,
			HashMap info) throws Exception {
		elemInfoDao.setUnDeleteAddBatch(id);

		if (elementType.getChildrenTypeNames() != null
				&& elementType.getChildrenTypeNames().size() > 0) {
			System.out.println("SameMap add==>" + id);
			sameMap.put(id, StringHelper.nvl(
					(String) info.get("PAR_ELEM_INFO_ID"), "root"));
		}
	}

	/**
	 * Removes any existing id so that insertRepeat assigns a new one. A failure is logged with the
	 * namespace and then rethrown.
	 */
	protected String insertElemInfo(ElementType elementType, HashMap info,
			String namespace) throws Exception {
		String id;
		try {
			info.remove("ELEM_INFO_ID");
			id = elemInfoDao.insertRepeat(info);
		} catch (
			Exception e) {
			log(1, "[duplicate] " + namespace + ": =>" + info + ":"
					+ e.getMessage());
			e.printStackTrace();
			throw e;
		}
		info.put("ELEM_INFO_ID", id);
		elemInfoDao.insertColumnAddBatch(elementType, info, true);
		setParentChangedIfSame(info);
		return id;
	}

	/**
	 * First marks the ancestors of ids returned by getColumnDeleted4Same, adding missing ones.
	 * Then it collects every WFGB_U key, which may include "root".
	 */
	protected Object[] getChangedList() throws Exception {
		CacheResultSet rs = elemInfoDao.getColumnDeleted4Same(lnkInfo);
		try {
			while (rs.next())
				setParentChanged(rs.getString(1), true);
		} finally {
			if (rs != null)
				rs.close();
		}
		HashSet changed = new HashSet();
		Iterator it = sameMap.keySet().iterator();
		while (it.hasNext()) {
			String id = (String) it.next();
			if ("WFGB_U".equals(sameMap.get(id)))
				changed.add(id);
		}
		return changed.toArray();
	}

	/**
	 * A failed history copy is only logged, and the column rows are still deleted and re-added.
	 */
	protected void updateElemInfo(String id, ElementType elementType,
			HashMap info) throws Exception {
		try {
			elemInfoDao.copyHistory(getRunDate(), id);
		} catch (Exception e) {
			log(1, "[COPY HISTORY] " + e.getMessage() + ":  => " + info);
		}
		elemInfoDao.deleteColumn(id);
		elemInfoDao.insertColumnAddBatch(elementType, info, false);
		elemInfoDao.updateAddBatch(info);
		setParentChangedIfSame(info);
	}

	protected void copyHistorynSetUnDelete(HashMap newInfo) throws Exception {
		System.out.println("copyHistorynSetUnDelete---------------");
		elemInfoDao.copyHistory(getRunDate(), (String) newInfo
				.get("ELEM_INFO_ID"));
		elemInfoDao.updateAddBatch(newInfo);
		setParentChangedIfSame(newInfo);
	}

	public void close() {
		try {
			super.close();
			if (elemRelDao != null)
				elemRelDao.close();
			if (elemInfoDao != null)
				elemInfoDao.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void insertRefValue(String columnName, String otherType,
			String id, String namespace, int idx) throws Exception {
		elemInfoDao.insertRefValue1(columnName, otherType, id, namespace,
				lnkInfo, idx);
	}

	public void setParentChildIngoreException(String parent, String child,
			int level, String relType) throws Exception {
		elemRelDao.insertRepeatIgnoreException(parent, child, level, relType);
	}

	public void setParentChild(String parent, String child, int level,
			String relType) throws Exception {
		try {
			log(4, "relation add " + parent + ":" + child);
			elemRelDao.insertAddBatch(parent, child, level, relType);
		} catch (Exception e) {
			log(1, "[setParentChild] ( parent = " + parent + ", child=" + child
					+ ") ==> " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Works on a copy so that keys added during the walk never touch lnkInfo. Relations are
	 * flushed before objectMapping runs.
	 */
	protected void runImport1() throws Exception {
		HashMap info = new HashMap();
		info.putAll(lnkInfo);
		runImportByType(rootElem, info, null);
		elemRelDao.executeBatchAll();
		objectMapping();
	}

	/**
	 * Copies only keys whose target value is missing or null.
	 */
	private void putAllNotOverwrite(HashMap src, HashMap target) {
		Iterator it = src.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			if (target.get(key) == null) {
				target.put(key, src.get(key));
			}
		}
	}

	protected void processChangeParent() throws Exception {
		Object[] changed = getChangedList();
		System.out.println("updateChangeType's size=" + changed.length);
		for (int i = 0; i < changed.length; i++)
			System.out.println("updateChange=" + changed[i]);
		elemInfoDao.updateChangeType(changed, getRunDate());
	}

	/**
	 * 수집 후에 추가 데이타를 생성한다.
	 */
	public void afterDataProcess() throws Exception {
		log(4, "afterDataProcess");
		m_adapter.afterProcess(elemInfoDao.getDBAssistant(), lnkInfo);
		elemInfoDao.afterDataProcess(lnkInfo);
	}

	public void runImport() throws Exception {
		try {

			if (!isAutoCommit)
				elemInfoDao.begin();
			isUpdate = elemInfoDao.existDataByLinkInfo(lnkInfo);

			// Existing relations go to temp and delete flags are reset before re-import, so rows
			// that are not revisited can be moved to history afterward.
			if (isUpdate == true) {
				// 기존 관계 데이타를 TEMP로 옮기고 삭제 여부를 초기화한다.
				elemRelDao.moveToTempByLinkInfoId(lnkInfo);
				elemInfoDao.resetDelYn(lnkInfo);
			}
			runImport1();
			elemInfoDao.executeBatchAll();
			elemRelDao.executeBatchAll();
			if (isUpdate == true) {
				elemInfoDao.moveHistory4Delete(lnkInfo);
				elemRelDao.moveTempToHistoryByLinkInfoId(lnkInfo);
			}
			if (!isAutoCommit)
				elemInfoDao.commit();
			if (!isAutoCommit)
				elemRelDao.commit();
			// Reference mapping runs after the first commit, so it sees the newly imported rows.
			refMapping();
			elemInfoDao.executeBatchAll();
			processChangeParent();
			if (!isAutoCommit)
				elemInfoDao.commit();

			afterDataProcess();

			if (!isAutoCommit)
				elemInfoDao.commit();
			if (!isAutoCommit)
				elemRelDao.commit();
		} catch (Exception e) {
			e.printStackTrace();
			if (!isAutoCommit)
				elemInfoDao.rollback();
			throw e;
		}
	}

	protected ResultSet getLargeColumnValueRs(HashMap param) throws Exception {
		return elemInfoDao.getLargeColumnValueRs(param);
	}

	public void insertLagrgeColumnAddBatch(HashMap param, CharBuffer reader,
			boolean copyHistory) throws Exception {
		elemInfoDao.insertLagrgeColumnAddBatch(param, reader, copyHistory);
	}

	protected int moveLargeColumnHistory(HashMap param) throws Exception {
		return elemInfoDao.moveLargeColumnHistory(param);
	}

	protected ResultSet getSelectDetailByPathLike(String path) throws Exception {
		return elemInfoDao.findByNameSpaceLike(connectInfoId, path);
	}
}
