/*
 * Manages sequence change requests attached to a model: registering rewrites a sequence's request
 * rows and its parent link in one transaction, deleting removes them, and two read methods return
 * request comparison results. Register and delete first resolve the model's NAMESPACE into
 * MODEL_NAME in the caller's map, and both add derived keys to that same map before passing it to
 * the DAOs. The relation DAO is built on the info DAO's DB assistant, and only the info DAO
 * begins, commits, rolls back and closes the work. getPath builds a dot-joined namespace from the
 * element type's key fields.
 */
package com.ixdevia.mm.server.structure;

import com.ixdevia.mm.dao.elem.TeleminfoReqDAO;
import com.ixdevia.mm.dao.elem.TelemrelReqDAO;
import com.ixdevia.mm.server.elementType.ElementType;
import com.ixdevia.mm.server.elementType.ElementTypeHandler;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public abstract class AbstractModelSequence {

	public void registModelSequenceReq(HashMap param) throws Exception {
		TeleminfoReqDAO eleminfoReqDAO = new TeleminfoReqDAO();
		TelemrelReqDAO elemrelReqDAO = new TelemrelReqDAO(eleminfoReqDAO.getDBAssistant());
		CacheResultSet modelResult = null;
		String namespace = "";

		try {
			eleminfoReqDAO.begin();
			HashMap p = new HashMap();
			p.put("ELEM_INFO_ID", param.get("MODEL_ELEM_INFO_ID"));
			p.put("REQ_DT", param.get("REQ_DT"));
			modelResult = eleminfoReqDAO.findByPrimaryKey(p);
			if (modelResult.next())
				param.put("MODEL_NAME", modelResult.getString("NAMESPACE"));

			param.put("REQ_ELEM_INFO_ID", param.get("ELEM_INFO_ID"));

			// 기존 컬럼정보를 삭제하고, 자료를 처리한다.
			elemrelReqDAO.deleteByReqDtEleminfoid(param);
			eleminfoReqDAO.deleteColumnAddBatch(ElementTypeHandler.getInstance().getElementType((String)param.get("ELEM_TP_ID")),param);
			eleminfoReqDAO.deleteByReqDtEleminfoid(param);

			namespace = getPath(param, null, ElementTypeHandler.getInstance().getElementType((String)param.get("ELEM_TP_ID")));

			param.put("ELEM_PHSC_NM", param.get("SEQUENCE_NAME"));
			param.put("ELEM_LGCL_NM", param.get("SEQUENCE_NAME"));
			param.put("NAMESPACE", namespace);
			param.put("CHG_TP_CD", param.get("REQ_TP_CD"));
			param.put("UPD_DT", param.get("REQ_DT"));
			param.put("UPD_ID", param.get("SESS_USER_ID"));
			param.put("APPR_STAT_TP_CD", "WFST_B");
			param.put("VALD_CHECK_SUCC_YN", "");
			param.put("VALD_CHECK_ID", "");
			param.put("INST_ID", "");

			// 시퀀스 요청정보를 등록한다.
			eleminfoReqDAO.insertAddBatch(param);
			eleminfoReqDAO.insertColumnAddBatch(ElementTypeHandler.getInstance().getElementType((String)param.get("ELEM_TP_ID")),param,true);

			// 모델-시퀀스 부모자식 관계 요청정보 등록
			p.put("PAR_ELEM_INFO_ID", param.get("MODEL_ELEM_INFO_ID"));
			// p still holds the model id under ELEM_INFO_ID from the lookup above; here it is
			// overwritten with the sequence id, while the model id moves to PAR_ELEM_INFO_ID.
			p.put("ELEM_INFO_ID", param.get("ELEM_INFO_ID"));
			p.put("HIER_LVL", "1");
			p.put("REL_TP_CD", "RLTP_P"); // 부모자식 관계
			p.put("REQ_DT", param.get("REQ_DT"));
			elemrelReqDAO.insert(p);
			// 요청정보 커밋
			eleminfoReqDAO.executeBatchAll();
			elemrelReqDAO.executeBatchAll();

			eleminfoReqDAO.commit();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				eleminfoReqDAO.rollback(); // Transaction Rollback
			} catch (Exception e1) {
			}
			// After rollback the original exception is rethrown; a failing rollback is ignored so
			// it cannot replace that exception.
			throw e;
		} finally {
			if (eleminfoReqDAO != null)
				eleminfoReqDAO.close();
		}
	}

	public void deleteModelSequenceReq(HashMap param) throws Exception {

		TeleminfoReqDAO eleminfoReqDAO = new TeleminfoReqDAO();
		TelemrelReqDAO elemrelReqDAO = new TelemrelReqDAO(eleminfoReqDAO.getDBAssistant());
		CacheResultSet modelResult = null;
		try {
			eleminfoReqDAO.begin();

			HashMap p = new HashMap();
			p.put("ELEM_INFO_ID", param.get("MODEL_ELEM_INFO_ID"));
			p.put("REQ_DT", param.get("REQ_DT"));
			modelResult = eleminfoReqDAO.findByPrimaryKey(p);
			if (modelResult.next())
				param.put("MODEL_NAME", modelResult.getString("NAMESPACE"));

			param.put("REQ_ELEM_INFO_ID", param.get("ELEM_INFO_ID"));

			// 요청관계 삭제
			elemrelReqDAO.deleteByReqDtPareleminfoid(param);

			// 컬럼 삭제
			eleminfoReqDAO.deleteColumnAddBatch(ElementTypeHandler.getInstance().getElementType((String)param.get("ELEM_TP_ID")),param);
			eleminfoReqDAO.deleteByReqDtEleminfoid(param);

			eleminfoReqDAO.commit();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				eleminfoReqDAO.rollback();
			} catch (Exception e1) {
			}
			throw e;
		} finally {
			if (eleminfoReqDAO != null)
				eleminfoReqDAO.close();
		}
	}

	public CacheResultSet listGetModelSequenceReq(HashMap param) throws Exception {

		TeleminfoReqDAO eleminfoReqDAO = new TeleminfoReqDAO();
		CacheResultSet result = null;
		try {
			result = eleminfoReqDAO.findSequenceCompareElemInfoReq(param);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (eleminfoReqDAO != null)
				eleminfoReqDAO.close();
		}
		return result;
	}

	public CacheResultSet getModelSequenceReq(HashMap param) throws Exception {

		TeleminfoReqDAO eleminfoReqDAO = new TeleminfoReqDAO();
		CacheResultSet result = null;
		try {
			result = eleminfoReqDAO.findSequenceCompareDetail(param);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (eleminfoReqDAO != null)
				eleminfoReqDAO.close();
		}
		return result;
	}


	/**
	 * Each key field is taken from info, else from parentInfo, and a null or empty-string value at
	 * any field returns null at once. Example: key fields {A, B} with info A="m1", B empty and
	 * parent B="s1" give "m1.s1".
	 */
	protected String getPath(HashMap info, HashMap parentInfo, ElementType elementType) throws Exception{
		String[] realKeyFields = elementType.realKeyFields();
		StringBuffer sb = new StringBuffer();
		Object val;
		for(int i=0;i<realKeyFields.length;i++){
			val = info.get(realKeyFields[i]);

			if(val == null || "".equals(val)) {// 자신값이 빈값이면.. 상위객체의 값을 이용해서 얻는다
				if(parentInfo!= null) val =(String)parentInfo.get(realKeyFields[i]);

				if(val == null || "".equals(val)) { //key값을 구할 수 없다
					System.out.println("[getPath] "+realKeyFields[i] +" = null : =>"+info);
					return null;
				}
			}

			if(i>0) sb.append(".");
			sb.append(val);
		}
		return sb.toString();
	}

}
