package com.ixdevia.mm.server.datadic.impl;
import com.ixdevia.mm.common.util.ArrayHelper;
import com.ixdevia.mm.common.util.StringUtils;
import com.ixdevia.mm.common.util.SysHandler;
import com.ixdevia.mm.dao.ufw.TcodedomDAO;
import com.ixdevia.mm.dao.ufw.TcodedomcmpdDAO;
import com.ixdevia.mm.dao.ufw.TcodedomvalmapreqDAO;
import com.ixdevia.mm.dao.ufw.TcodevallanginfoDAO;
import com.ixdevia.mm.dao.ufw.TinfotypeDAO;
import com.ixdevia.mm.dao.ufw.TrstrufwDAO;
import com.ixdevia.mm.dao.ufw.TufwDAO;
import com.ixdevia.mm.dao.ufw.TufwlanginfoDAO;
import com.ixdevia.mm.server.datadic.IUfw;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class UfwImpl implements IUfw {

	

	public CacheResultSet ufwMeanListGet(HashMap in) throws Exception {
		TufwDAO tufwDAO = null;
		try {
			tufwDAO = new TufwDAO();
			return tufwDAO.findAllByMean(in);
		} catch (Exception e) {
		
			throw e;
		} finally {
			tufwDAO.close();
		}
	}

	public CacheResultSet codeMeanListGet(HashMap in) throws Exception {
		TcodedomDAO tcodedomDAO = null;
		try {
			tcodedomDAO = new TcodedomDAO();
			return tcodedomDAO.findAllByMean(in);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomDAO.close();
		}
	}

	public CacheResultSet codeValComboCmpdGet(HashMap in) throws Exception {
		TcodedomvalmapreqDAO tcodedomvalmapreqDAO = null;
		try {
			tcodedomvalmapreqDAO = new TcodedomvalmapreqDAO();
			return tcodedomvalmapreqDAO.findAllByCmpd(in);
		} catch (Exception e) {
			throw e;
		} finally {
			tcodedomvalmapreqDAO.close();
		}
	}

	public CacheResultSet codeValLangInfoListGet(HashMap in) throws Exception {
		TcodevallanginfoDAO tcodevallanginfoDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {

			ArrayHelper ah = new ArrayHelper();

			Object codeDomId = in.get("CODE_DOM_ID");
			if (ah.isArray(codeDomId)) {
				Object[] codeDomIdArray = ah
						.fetchArrayOfArray(codeDomId);
				for (int i = 0; i < codeDomIdArray.length; i++) {
					// quotes are doubled so the id stays inside its SQL literal
					String codeDomIdValue = StringUtils.replace(
							String.valueOf(codeDomIdArray[i]), "'", "''");
					if (keyList.length() < 1) {
						keyList
								.append(" AND ((CODE_DOM_ID = '"
										+ codeDomIdValue + "') ");
					} else {
						keyList.append(" OR (CODE_DOM_ID = '"
								+ codeDomIdValue + "') ");
					}
				}
				if (keyList.length() < 1) {
					keyList.append(" AND 1 <> 1 ");
				} else {
					keyList.append(") ");
				}
			}

			tcodevallanginfoDAO = new TcodevallanginfoDAO();
			HashMap p = new HashMap();
			p.put("CODE_DOM_KEY_LIST", keyList.toString());
			return tcodevallanginfoDAO.findAllByCodevalid(in, p);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			tcodevallanginfoDAO.close();
		}
	}

	public CacheResultSet ufwLangInfoListGet(HashMap in) throws Exception {
		TufwlanginfoDAO tufwlanginfoDAO = null;
		StringBuffer keyList = new StringBuffer();
		try {

			ArrayHelper ah = new ArrayHelper();
			
			Object ufwItemTpCd = in.get("UFW_ITEM_TP_CD");
			Object ufwId = in.get("UFW_ID");
			if (ah.isArray(ufwId)) {
				Object[] ufwIdArray = ah.fetchArrayOfArray(ufwId);
				// quotes are doubled so the values stay inside their SQL literals
				String ufwItemTpCdValue = StringUtils.replace(
						String.valueOf(ufwItemTpCd), "'", "''");
				for (int i = 0; i < ufwIdArray.length; i++) {
					String ufwIdValue = StringUtils.replace(
							String.valueOf(ufwIdArray[i]), "'", "''");
					if (keyList.length() < 1) {
						keyList.append(" AND ((UFW_ID = '" + ufwIdValue
								+ "' AND UFW_ITEM_TP_CD = '" + ufwItemTpCdValue
								+ "') ");
					} else {
						keyList.append(" OR (UFW_ID = '" + ufwIdValue
								+ "' AND UFW_ITEM_TP_CD = '" + ufwItemTpCdValue
								+ "') ");
					}
				}
				if (keyList.length() < 1) {
					keyList.append(" AND 1 <> 1 ");
				} else {
					keyList.append(") ");
				}
			}
			tufwlanginfoDAO = new TufwlanginfoDAO();
			HashMap p = new HashMap();
			p.put("UFW_KEY_LIST", keyList.toString());
			return tufwlanginfoDAO.findAllByUfwid(in, p);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			tufwlanginfoDAO.close();
		}
	}

	public CacheResultSet codeCpsListGet(HashMap in) throws Exception {
		TcodedomcmpdDAO codedomcmpdDAO = null;
		try {
			String caseSensitiveYn = SysHandler.getInstance().getProperty(
					"SET_CASESENSITIVE_YN");
			CacheResultSet result = null;
			codedomcmpdDAO = new TcodedomcmpdDAO();

			StringBuffer whereCodecmpd = new StringBuffer();
			String field = (String) in.get("FIELD");
			String cdCpsTpCd = (String) in.get("CD_CPS_TP_CD");

			ArrayHelper ah = new ArrayHelper();

			Object keyword = in.get("KEYWORD");
			if (ah.isArray(keyword)) {
				Object[] keywordArray = ah.fetchArrayOfArray(keyword);
				for (int i = 0; i < keywordArray.length; i++) {
					keyword = (keywordArray == null || keywordArray[i] == null || "".equals(keywordArray[i])) ? null
							: (String) keywordArray[i];

					keyword = StringUtils.replace(((String) keyword), "_",
							"$_");
					keyword = StringUtils.replace(((String) keyword), "'", "''");

					if (i == 0) {
						if ("ALL".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd.append(" AND ((UPPER(CD_CPS_NM) LIKE UPPER('"
											+ keyword
											+ "') ESCAPE '$' OR UPPER(PHSC_NM) LIKE UPPER('"
											+ keyword + "') ESCAPE '$' ) ");

								} else {
									whereCodecmpd.append(" AND ((CD_CPS_NM LIKE '"
											+ keyword
											+ "' ESCAPE '$' OR PHSC_NM LIKE '"
											+ keyword + "' ESCAPE '$' ) ");

								}
							}
						} else if ("CD_CPS_NM".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd
											.append(" AND (UPPER(CD_CPS_NM) LIKE UPPER('"
													+ keyword
													+ "') ESCAPE '$' ");
								} else {
									whereCodecmpd.append(" AND (CD_CPS_NM LIKE '"
											+ keyword + "' ESCAPE '$' ");

								}
							}
						} else if ("PHSC_NM".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd
											.append(" AND (UPPER(PHSC_NM) LIKE UPPER('"
													+ keyword
													+ "') ESCAPE '$' ");
								} else {
									whereCodecmpd.append(" AND (PHSC_NM LIKE '"
											+ keyword + "' ESCAPE '$' ");

								}
							}
						}
					} else {
						if ("ALL".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd
											.append("\n OR (UPPER(CD_CPS_NM) LIKE UPPER('"
													+ keyword
													+ "') ESCAPE '$' OR UPPER(PHSC_NM) LIKE UPPER('"
													+ keyword + "') ESCAPE '$' ) ");

								} else {
									whereCodecmpd.append("\n OR (CD_CPS_NM LIKE '"
											+ keyword
											+ "' ESCAPE '$' OR PHSC_NM LIKE '"
											+ keyword + "' ESCAPE '$' ) ");

								}
							}
						} else if ("CD_CPS_NM".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd
											.append("\n OR UPPER(CD_CPS_NM) LIKE UPPER('"
													+ keyword
													+ "') ESCAPE '$' ");
								} else {
									whereCodecmpd.append("\n OR CD_CPS_NM LIKE '"
											+ keyword + "' ESCAPE '$' ");

								}
							}
						} else if ("PHSC_NM".equals(field)) {
							if (keyword != null && !"".equals(keyword)
									&& !"%%".equals(keyword)) {
								if ("N".equals(caseSensitiveYn)) {
									whereCodecmpd
											.append("\n OR UPPER(PHSC_NM) LIKE UPPER('"
													+ keyword
													+ "') ESCAPE '$' ");
								} else {
									whereCodecmpd.append("\n OR PHSC_NM LIKE '"
											+ keyword + "' ESCAPE '$' ");

								}
							}
						}
					}
				}
				if (whereCodecmpd.length() > 1) {
					whereCodecmpd.append(" ) ");
				}

			}

			if (!"ALL".equals(cdCpsTpCd) && cdCpsTpCd != null
					&& !"".equals(cdCpsTpCd)) {
				whereCodecmpd.append(" AND CD_CPS_TP_CD = '"
						+ StringUtils.replace(cdCpsTpCd, "'", "''")
						+ "' ");
			}

			HashMap p = new HashMap();
			p.put("whereCodecmpd", whereCodecmpd.toString());

			result = codedomcmpdDAO.findAllForCodecmpd(in, p);

			return result;

		} catch (Exception e) {
			throw e;
		} finally {
			codedomcmpdDAO.close();
		}
	}

	public CacheResultSet ufwAddInfotypeListGet(HashMap in) throws Exception {
		TinfotypeDAO infotypeDAO = null;
		try {
			infotypeDAO = new TinfotypeDAO();

			HashMap p = new HashMap();
			p.put("UFW_KEY_LIST", " AND A.UFW_ID = '"
					+ StringUtils.replace(String.valueOf(in.get("UFW_ID")), "'", "''") + "'");

			return infotypeDAO.findAllFromsrc(in, p);
		} catch (Exception e) {
			throw e;
		} finally {
			infotypeDAO.close();
		}
	}

	public CacheResultSet ufwRstrListGet(HashMap in) throws Exception {
		TrstrufwDAO trstrufwDAO = null;
		try {
			String caseSensitiveYn = SysHandler.getInstance().getProperty(
					"SET_CASESENSITIVE_YN");

			String delYn = (String) in.get("DEL_YN");
			String field = (String) in.get("FIELD");
			String keyword = (String) in.get("KEYWORD");

			trstrufwDAO = new TrstrufwDAO();

			StringBuffer whereRstr = new StringBuffer();
			keyword = StringUtils.replace(keyword, "_", "$_");
			keyword = StringUtils.replace(keyword, "'", "''");

			if ("ALL".equals(field)) {
				if (keyword != null && !"".equals(keyword)
						&& !"%%".equals(keyword)) {
					if ("N".equals(caseSensitiveYn)) {
						whereRstr
								.append(" AND (UPPER(B.UFW_NM) LIKE UPPER('"
										+ keyword
										+ "') ESCAPE '$' OR UPPER(A.RSTR_UFW_NM) LIKE UPPER('"
										+ keyword + "') ESCAPE '$') ");

					} else {
						whereRstr.append(" AND (B.UFW_NM LIKE '"
								+ keyword
								+ "' ESCAPE '$' OR A.RSTR_UFW_NM LIKE '"
								+ keyword + "' ESCAPE '$') ");

					}
				}
			} else if ("UFW_NM".equals(field)) {
				if (keyword != null && !"".equals(keyword)
						&& !"%%".equals(keyword)) {
					if ("N".equals(caseSensitiveYn)) {
						whereRstr.append(" AND UPPER(B.UFW_NM) LIKE UPPER('"
								+ keyword + "') ESCAPE '$' ");
					} else {
						whereRstr.append(" AND B.UFW_NM LIKE '" + keyword
								+ "' ESCAPE '$' ");

					}
				}
			} else if ("RSTR_UFW_NM".equals(field)) {
				if (keyword != null && !"".equals(keyword)
						&& !"%%".equals(keyword)) {
					if ("N".equals(caseSensitiveYn)) {
						whereRstr
								.append(" AND UPPER(A.RSTR_UFW_NM) LIKE UPPER('"
										+ keyword + "') ESCAPE '$' ");
					} else {
						whereRstr.append(" AND A.RSTR_UFW_NM LIKE '" + keyword
								+ "' ESCAPE '$' ");

					}
				}
			}

			if (delYn != null && !"".equals(delYn)) {
				if ("A".equals(delYn)) {
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				} else {
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
				}
			} else {
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			}

			HashMap p = new HashMap();
			p.put("whereRstr", whereRstr.toString());

			return trstrufwDAO.findAllByRstrnm(in, p);

		} catch (Exception e) {
			throw e;
		} finally {
			trstrufwDAO.close();
		}
	}

	public CacheResultSet ufwRstrGet(HashMap in) throws Exception {
		TrstrufwDAO trstrufwDAO = null;
		try {
			trstrufwDAO = new TrstrufwDAO();
			return trstrufwDAO.findByRstrufwid(in);
		} catch (Exception e) {
			throw e;
		} finally {
			trstrufwDAO.close();
		}
	}

	public CacheResultSet ufwRelRstrGet(HashMap in) throws Exception {
		TrstrufwDAO trstrufwDAO = null;
		try {
			String delYn = (String) in.get("DEL_YN");
			
			trstrufwDAO = new TrstrufwDAO();
			
			if (delYn != null && !"".equals(delYn)) {
				if ("A".equals(delYn)) {
					in.put("DEL_YN_1", "Y");
					in.put("DEL_YN_2", "N");
				} else {
					in.put("DEL_YN_1", delYn);
					in.put("DEL_YN_2", delYn);
				}
			} else {
				in.put("DEL_YN_1", "N");
				in.put("DEL_YN_2", "N");
			}			
			
			return trstrufwDAO.findByUfwid(in);
		} catch (Exception e) {
			throw e;
		} finally {
			trstrufwDAO.close();
		}
	}


}
