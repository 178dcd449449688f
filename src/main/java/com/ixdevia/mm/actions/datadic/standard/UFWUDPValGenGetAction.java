/*
 * Looks up field definitions through TudpdefDAO, then for each row loads the generator class named
 * in FILED_INPUT_ATTR and runs it for that row's FILED_NM. Each generator's rows go into one
 * output map under their own key.
 */
package com.ixdevia.mm.actions.datadic.standard;

import com.ixdevia.mm.actions.MMAction;
import com.ixdevia.mm.dao.udp.TudpdefDAO;
import com.ixdevia.mm.server.datadic.AbstractUfwUDPValGen;

import java.util.HashMap;
import java.util.LinkedHashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Action Class : UDP 값 생성기를 실행하여 필드별 값을 조회
 */
public class UFWUDPValGenGetAction extends MMAction {

	/**
	 * Executes an action
	 * 
	 * @param in
	 *            request parameter
	 * @return result parameter
	 * @throws Exception
	 *             exception
	 */
	public HashMap execute(HashMap in) throws Exception {
		// LinkedHashMap keeps the RETURN_ keys in the order the definition rows are read.
		HashMap outputHash = new LinkedHashMap();

		AbstractUfwUDPValGen abstractUfwUDPValGen = null;
		TudpdefDAO tudpdefDAO = new TudpdefDAO();
		CacheResultSet rs = null;
		try {
			rs = tudpdefDAO.findByClass(in);

			HashMap[] result = null;
			String className = null;
			String filedNm = null;
			while (rs.next()) {
				className = rs.getString("FILED_INPUT_ATTR");
				filedNm = rs.getString("FILED_NM");
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@ UFWUDPValGenGetAction.execute " +
                                "className ==> " + className);
				// The named class needs a public no-argument constructor and must extend
				// AbstractUfwUDPValGen, or a reflective or ClassCastException leaves the loop and
				// is rethrown.
				abstractUfwUDPValGen = (AbstractUfwUDPValGen) Class.forName(
						className).newInstance();
				result = abstractUfwUDPValGen.ufwUDPValGenerator(in, filedNm);
				// The key is built from the field name: a FILED_NM of NAME gives RETURN_NAME.
				genOutputHash(outputHash, result, "RETURN_" + filedNm);
			}
		} catch (Exception e) {
            e.printStackTrace();
			throw e;
		} finally {
            // A failure while closing is swallowed so it cannot replace an exception already being
            // thrown from the try block.
            try {if (tudpdefDAO != null) tudpdefDAO.close();} catch (Exception e) {}
		}

		return outputHash;
	}

}
