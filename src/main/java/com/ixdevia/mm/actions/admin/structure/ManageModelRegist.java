/*
 * Registers a physical model, a logical model, or both, as element rows in one transaction,
 * depending on the PHSC_MODEL_YN and LGCL_MODEL_YN flags. For each chosen type, execute builds a
 * bracket-prefixed name, insertModel writes the element and its two column values, and a relation
 * row is queued; relation and mapping batches are flushed only after both branches, just before
 * commit.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapDAO;

import java.util.HashMap;

import jspeed.base.property.PropertyService;

public class ManageModelRegist extends MMAction {

	@SuppressWarnings({"rawtypes", "unchecked"})
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		TeleminfoDAO dao = new TeleminfoDAO();
		TelemvarcolmapDAO mapdao = new TelemvarcolmapDAO(dao.getDBAssistant());
		TelemrelDAO relDao = new TelemrelDAO(dao.getDBAssistant());
		try {
			dao.begin();
			String phscModelYn = (String) in.get("PHSC_MODEL_YN");
			String lgclModelYn = (String) in.get("LGCL_MODEL_YN");
			String modelNm = (String) in.get("MODEL_NAME");
			String id = "";
			String strModelNmStr = "";

			String today = DateUtil.getToday();
			// insertModel copies UPD_DT into both REQ_DT and UPD_DT, so it must be set before
			// either branch runs.
			in.put("UPD_DT", today);

			if ("Y".equals(phscModelYn)) {
				// Set in the shared input map because insertModel reads MODEL_TYPE from it as the
				// second column value; with both flags "Y" it is overwritten with "L" before the
				// second insert.
				in.put("MODEL_TYPE", "P");
				// For MODEL_NAME "Sales" the result is "[" + the LORP display name for "P" in the
				// default language + "]Sales", used as physical name, logical name and namespace
				// alike.
				strModelNmStr = "[" + CodeHandler.getInstance()
				        .getDisplayNm("LORP", "P",
				                      PropertyService.getInstance().getProperty("jspeed.properties",
				                                                                "default.LangType")) + "]" + modelNm;
				id = this.insertModel(in, dao, mapdao, strModelNmStr);
				relDao.insertAddBatch("0", id, 0, "RLTP_P");
			}

			if ("Y".equals(lgclModelYn)) {
				in.put("MODEL_TYPE", "L");
				strModelNmStr = "[" + CodeHandler.getInstance()
				        .getDisplayNm("LORP", "L",
				                      PropertyService.getInstance().getProperty("jspeed.properties",
				                                                                "default.LangType")) + "]" + modelNm;
				id = this.insertModel(in, dao, mapdao, strModelNmStr);
				relDao.insertAddBatch("0", id, 0, "RLTP_P");
			}

			// Relation rows queued by both branches are sent here, after insertModel has already
			// flushed each element batch.
			relDao.executeBatchAll();
			mapdao.executeBatchAll();

			dao.commit();

			outputHash.put("RESULT", new Integer("1"));

		} catch (Exception e) {
			try {
				// Rollback failures are swallowed so the original exception is the one rethrown.
				dao.rollback();
			} catch (Exception e1) {}
			throw e;
		} finally {
			try {
				if (dao != null)
					dao.close();
			} catch (Exception e) {}
		}
		return outputHash;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private String insertModel(HashMap in, TeleminfoDAO elemdao, TelemvarcolmapDAO mapdao, String strModelNmStr)
	        throws Exception {
		HashMap param = new HashMap();
		HashMap param2 = new HashMap();

		try {
			param.put("ELEM_TP_ID", in.get("ELEM_TP_ID"));
			param.put("LNK_INFO_ID", in.get("LNK_INFO_ID"));
			param.put("ELEM_PHSC_NM", strModelNmStr);
			param.put("ELEM_LGCL_NM", strModelNmStr);
			param.put("NAMESPACE", strModelNmStr);
			param.put("REQ_DT", in.get("UPD_DT"));
			param.put("UPD_DT", in.get("UPD_DT"));
			param.put("SESS_USER_ID", in.get("SESS_USER_ID"));

			elemdao.insertAddBatch(param);

			// The new id is read back from param, so this relies on insertAddBatch having stored
			// ELEM_INFO_ID there.
			param2.put("ELEM_INFO_ID", param.get("ELEM_INFO_ID"));
			param2.put("ELEM_TP_ID", in.get("ELEM_TP_ID"));
			param2.put("COL_PHSC_NM", "MODEL_NAME");
			param2.put("REF_VAL_ID", null);
			param2.put("STR_VAL", strModelNmStr);
			elemdao.insertColumnAddBatch(param2);

			// param2 is reused; only the column name and value change, keeping the same element id
			// and null REF_VAL_ID.
			param2.put("COL_PHSC_NM", "MODEL_TYPE");
			param2.put("STR_VAL", in.get("MODEL_TYPE"));
			elemdao.insertColumnAddBatch(param2);

			elemdao.executeBatchAll();

			return (String) param.get("ELEM_INFO_ID");

		} catch (Exception e) {
			throw e;
		}
	}
}
