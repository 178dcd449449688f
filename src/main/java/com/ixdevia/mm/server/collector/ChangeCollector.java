/*
 * Runs an incremental import that revisits only top-level elements the adapter reports as changed,
 * and flags stored elements that no longer appear. The constructor fills oldInfo with the
 * namespace-to-id pairs already stored for this connection, and processOneElem removes each
 * namespace it visits. Whatever is left when runImport1 returns is passed to
 * resetDelYnIncludeChild. When the root element already exists, getChangeInfo fills changeSet, and
 * level-1 elements whose names are not in it are skipped. A null changeSet turns that filter off.
 */
package com.ixdevia.mm.server.collector;

import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;

public class ChangeCollector extends CommonCollector {

	/**
	 * Value of LAST_DT from the construction info; getChangeInfo sends it back to the adapter
	 * under the same key.
	 */
	String lastStartDt;
	/**
	 * Maps NAMESPACE to ELEM_INFO_ID for stored elements. If two rows share a namespace, the later
	 * row's id overwrites the earlier one.
	 */
	HashMap oldInfo;
	/**
	 * OBJECT_NAME values reported as changed. It is null when the root is new or the change fetch
	 * failed, and then every level-1 element is imported.
	 */
	HashSet changeSet;

	public ChangeCollector(HashMap info) throws Exception {
		super(info);
		lastStartDt = (String) info.get("LAST_DT");

		oldInfo = new HashMap();
		// Seeds oldInfo with the root type under a null namespace.
		setOldList(rootElem, null);
	}

	/**
	 * Adds stored elements of one type and namespace to oldInfo without clearing it. For types in
	 * pk_fk_index, it also loads their first child type under the same namespace, because those
	 * children are imported through pk_fk_index rather than processOneElem.
	 */
	protected void setOldList(String elemTpId, String namespace)
			throws Exception {
		HashMap info = new HashMap();
		info.put("ELEM_TP_ID", elemTpId);
		info.put("LNK_INFO_ID", getConnectInfoId());
		info.put("NAMESPACE", namespace);
		CacheResultSet modelRs = elemInfoDao.findListByLinkInfo(info);
		while (modelRs.next()) {
			oldInfo.put(modelRs.getString("NAMESPACE"), modelRs
					.getString("ELEM_INFO_ID"));
		}

		if (pk_fk_index.contains(elemTpId)) {
			setOldList((String) ElementTypeHandler.getInstance()
					.getElementType(elemTpId).getChildrenTypeNames().get(0),
					namespace);
		}
	}

	public HashSet getChangeSet() throws Exception {
		return changeSet;
	}

	/**
	 * Rebuilds changeSet on each call. Any adapter failure is printed and leaves changeSet null,
	 * so the run imports every element instead of aborting.
	 */
	protected void getChangeInfo(HashMap info) throws Exception {
		changeSet = new HashSet();
		info.put("LAST_DT", lastStartDt);
		try {
			Iterator it = m_adapter.getChangeInfo(info);
			while (it.hasNext()) {
				Map changeInfo = (Map) it.next();
				changeSet.add(changeInfo.get("OBJECT_NAME"));
			}
		} catch (Exception ignore) {
			ignore.printStackTrace();
			changeSet = null;
		}
	}

	/**
	 * A null iterator from the adapter ends this branch. Types in pk_fk_index are passed whole to
	 * pk_fk_index together with their first child type. Other types are processed row by row, and
	 * null rows are skipped.
	 */
	protected void runImportByType(String elemType, HashMap info, String parentId)
			throws Exception {
		Iterator elemIt = null;
		try {
            ElementType elem = ElementTypeHandler.getInstance().getElementType(
					elemType);
			elemIt = m_adapter.getMetaInfo(elem.getElementType(), info);
			if (elemIt == null) {
				return;
			}
            ArrayList children = elem.getChildrenTypeNames();

			if (!pk_fk_index.contains(elemType)) {
				while (elemIt.hasNext()) {
					HashMap elemInfo = (HashMap) elemIt.next();
					if (elemInfo == null)
						continue;
					processOneElem(info, elem, children, elemInfo, parentId);
				}
			} else {
				if (children == null) {
					log(128, "chilrend is null " + elemType);
				}
				pk_fk_index(info, elemIt, elem, ElementTypeHandler
						.getInstance().getElementType((String) children.get(0)), parentId, true);
			}
		} catch (Exception e) {
            e.printStackTrace();
			throw e;
		} finally {
			elemIt = null;
		}
	}

	/**
	 * Stores the old id in unique under its namespace before the caller drops it from oldInfo.
	 * This applies only to SubjectArea and Entity.
	 */
	protected void moveOldInfo(String namespace, String elemType)
	{
		// SUBJAREA를 바꾼 경우, ENTITY 변경으로 간주하고 엔티티에서 같은 것이 있으면 그대로 두
		if (elemType.equals("SubjectArea") || elemType.equals("Entity")) {
			unique.put(namespace, oldInfo.get(namespace));
		}
	}

	/**
	 * 전체 객체 계층 구조에서 하나의 객체에 대한 정보를 가져온다.
	 * @param info
	 * @param elem
	 * @param children
	 * @param elemInfo
	 * @param parentId
	 * @throws Exception
	 */
	protected boolean processOneElem(HashMap info, ElementType elem,
			ArrayList children, HashMap elemInfo, String parentId) throws Exception {
		int i=0;

        if (!isAvailElem(elem, elemInfo)) return false;

		info.putAll(elemInfo);
		String namespace = getPath(info, elem);
		info.put("NAMESPACE", namespace); // 현재 시점의 경로

		
		if (elem.getLevel() == 1)
		{
            // An unchanged level-1 element is removed from oldInfo so that runImport does not flag
            // it, and its subtree is not re-read.
            if (changeSet != null && !changeSet.contains(getName(info, elem))) {
				if (namespace == null) {
					log(1, elem.getElementType() + "'s NAMESPACE IS NULL" + info);
					return false;
				}
                moveOldInfo(namespace, elem.getElementType());
				oldInfo.remove(namespace);
				return false;
			}

            if (isDuplicate(elem, namespace, info))
                    return false;

			// This is the same reset that runImport applies to namespaces left in oldInfo.
			elemInfoDao.resetDelYnIncludeChild(info);
		}
		// Removing the namespace is what keeps a visited element out of the final deletion pass.
		oldInfo.remove(namespace);
		touchValue(elem.getElementType(), info);

		info.put("PAR_ELEM_INFO_ID", parentId);
		int isNew = importOne(info, elem);
		String id = (String) info.get("ELEM_INFO_ID");
		if (id == null)
			return false;

		setParentChildIngoreException(parentId, id, elem.getLevel(), "RLTP_P"); // 부모 관계를 복구해준다.

        // For an existing root, this fetches the change list, updates the stored root and reloads
        // oldInfo for each child type under its namespace. For a new root (isNew == 1), changeSet
        // is cleared so nothing is filtered.
        if (elem.getElementType().equals(rootElem)) {
			if (isNew != 1)
			{
				getChangeInfo(elemInfo);
				updateElemInfo(id, elem, info);
				ArrayList list = elem.getChildrenTypeNames();
				for(int k=0;k<list.size();k++)
					setOldList((String)list.get(k),namespace);
		
				if (namespace == null) {
					log(1, elem.getElementType() + "'s NAMESPACE IS NULL" + info);
					return false;
				}
			}
			else
			{
				changeSet = null;
			}
		}

		// Each child type gets a copy of info, so keys added while importing one sibling do not
		// leak into the next.
		for(i = 0;children!=null && i<children.size(); i++)
		{
			runImportByType((String) children.get(i), new HashMap(info), id);
		}

        if (elem.getElementType().equals(rootElem))
			mappingLogicalParent(namespace, elemInfo);
        return true;
	}

	/**
	 * Drops this connection's RLTP_L relations under the namespace before the base class rebuilds
	 * them.
	 */
	protected void mappingLogicalParent(String namespace,HashMap elemInfo) throws Exception
	{
		elemRelDao.deleteByLinkInfoIdRelType((String)lnkInfo.get("LNK_INFO_ID"),"RLTP_L",namespace);
		super.mappingLogicalParent(elemInfo);
	}

	/**
	 * Unlike the base version, isUpdate is always true and relations are never moved to temp.
	 * Deletion is driven by the namespaces still left in oldInfo.
	 */
	public void runImport() throws Exception
	{
		try{
			if (!isAutoCommit) elemInfoDao.begin();
			isUpdate = true;

			runImport1();

			System.out.println("deleted namespace=" + oldInfo);

			Iterator delModel = oldInfo.keySet().iterator();
			while (delModel.hasNext()) {
				// Reuses lnkInfo as the parameter map. It keeps the last namespace set here.
				lnkInfo.put("NAMESPACE", delModel.next());
				elemInfoDao.resetDelYnIncludeChild(lnkInfo);
			}

			elemInfoDao.executeBatchAll();
			elemRelDao.executeBatchAll();
			if (isUpdate == true) {
				// Change Collector는 running 테이블을 사용하지 않는다.
				elemInfoDao.moveHistory4Delete(lnkInfo);
				elemRelDao.moveHistoryByLinkInfoId4Delete(lnkInfo);
			}
			if (!isAutoCommit) elemInfoDao.commit();
			if (!isAutoCommit) elemRelDao.commit();

			// getChangeCount caches its first result, so this gate reflects the count taken at
			// this point.
			if (getChangeCount() > 0) {
				refMapping();
				elemInfoDao.executeBatchAll();
				processChangeParent();
				if (!isAutoCommit) elemInfoDao.commit();
				afterDataProcess();
			}

			if (!isAutoCommit) elemInfoDao.commit();
			if (!isAutoCommit) elemRelDao.commit();
		}catch(Exception e)
		{
			e.printStackTrace();
			if (!isAutoCommit) elemInfoDao.rollback();
			throw e;
		}
	}
}
