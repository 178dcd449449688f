/*
 * Copies element structures from each source namespace into the target link and then purges the
 * rows collected for that link, all within one transaction. For every entry in SRC_ELEM_PHSC_NM
 * the same input map is passed to each DAO in turn, so NAMESPACE and LNK_INFO_ID set on it steer
 * the copy and index inserts. If the value is not a valid array the copy loop is skipped, but the
 * purge still runs.
 */
package com.ixdevia.mm.actions.admin.structure;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.elem.TeleminfoDAO;
import com.ixdevia.mm.dao.elem.TelemrelDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolmapDAO;
import com.ixdevia.mm.dao.elem.TelemvarcolvalDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexDAO;
import com.ixdevia.mm.dao.tableindex.TtableindexcolumnDAO;

import java.util.HashMap;

public class TransferToManageModelAction extends MMAction {

	@SuppressWarnings({"rawtypes", "unchecked"})
	public HashMap execute(HashMap in) throws Exception {
		HashMap outputHash = new HashMap();
		TeleminfoDAO dao = new TeleminfoDAO();
		TelemrelDAO reldao = new TelemrelDAO(dao.getDBAssistant());
		TelemvarcolmapDAO mapdao = new TelemvarcolmapDAO(dao.getDBAssistant());
		TelemvarcolvalDAO valdao = new TelemvarcolvalDAO(dao.getDBAssistant());
		TtableindexDAO indexDao = new TtableindexDAO(dao.getDBAssistant());
		TtableindexcolumnDAO indexColDao = new TtableindexcolumnDAO(dao.getDBAssistant());

		try {
			ArrayHelper ah = new ArrayHelper();
			dao.begin();

			Object scrElemPhscNm = in.get("SRC_ELEM_PHSC_NM");
			String upddt = DateUtil.getToday();
			// Shared through the input map so every copy made in this call carries the same update
			// date.
			in.put("UPD_DT", upddt);
			// copy to elem
			if (ah.isArray(scrElemPhscNm) && ah.validCntCheck(scrElemPhscNm)) {
				Object[] tmpelemPhscNmArray = ah.fetchArrayOfArray(scrElemPhscNm);
				// called as many times as the count of schemas
				for (int i = 0; i < tmpelemPhscNmArray.length; i++) {
					String elemPhscNmarr = (String) tmpelemPhscNmArray[i];
					System.out.println("NAMESPACE===>" + elemPhscNmarr);
					in.put("NAMESPACE", elemPhscNmarr);
					//elem card
					dao.copyElemInfo(in);
					//relation
					reldao.copyElemRel(in);
					mapdao.copyElemVarColMap(in);
					//values
					valdao.copyElemVarColVal(in);
					//set a value for search condition in the 'table index'
					in.put("LNK_INFO_ID", in.get("TRG_LNK_INFO_ID"));
					// table index
					indexDao.insertFromElem(in);
					//table index column
					indexColDao.insertFromElem(in);
				}
			}

			HashMap param = new HashMap();
			//delete the entries collected in the temporary table for the target link
			param.put("LNK_INFO_ID", in.get("TRG_LNK_INFO_ID"));
			// The temporary table is emptied first so it holds only the rows gathered by
			// insertTmpCeg for this target link.
			dao.deleteTmpCeg();
			dao.insertTmpCeg(param);

			// Relations, column maps and values are deleted before the element rows themselves,
			// all keyed by the temporary table.
			reldao.deleteByTmpCeg(param);
			mapdao.deleteByTmpCeg(param);
			valdao.deleteByTmpCeg(param);
			dao.deleteByTmpCeg(param);

			dao.commit();

			outputHash.put("RESULT", new Integer("1"));

		} catch (Exception e) {
			try {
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
}
