/*
 * Reads, counts, copies, inserts, moves and deletes works box detail rows through SQL held by
 * QueryService under named keys. Most box queries choose between two keys by whether WORKS_BOX_ID
 * is non-empty, then append filter clauses that getBoxWhere builds from the same parameter map.
 * moveItem picks between adding, deleting and moving rows from ALL_KUBUN and from which of the
 * source and target box ids is empty. Several helpers write WORKS_BOX_ID, TRG_TP_CD and TRG_ID
 * into the caller's map, so that map changes across calls. Row-by-row writes go through addBatch
 * with a batch size of 1000.
 */
package com.ixdevia.mm.dao.workflow;

import com.ixdevia.mm.common.util.MessageHandler;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.wf.def.proc.WfprocModel;
import com.ixdevia.wf.inst.ProcessInstService;

import java.util.ArrayList;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;
import jspeed.base.util.StringHelper;

public class MmworksboxdetailDAO extends CommonDAO {
	public static final String RCS_ID  = "$Id: MmworksboxdetailDAO.java,v 1.17 2009/10/21 02:12:54 devuser Exp $";
	public static final String RCS_REV = "$Revision: 1.17 $";
	public MmworksboxdetailDAO()throws Exception{}
	public MmworksboxdetailDAO(DBAssistant dba) throws Exception{super(dba);}
	/**
	 * Uses the copyFromWorksBox key when WORKS_BOX_ID is non-empty and the copyFromNotInclude key
	 * otherwise, then appends getBoxWhere with the "v." alias and runs the result as an update.
	 */
	public int copyFromWorksBox(HashMap param) throws Exception {
		StringBuffer sql = null;
		String boxId = (String)param.get("WORKS_BOX_ID");
		String queryKey=null;
		if (boxId != null && boxId.length()!=0){
			queryKey="mm.MmapprrequestdetailDAO.copyFromWorksBox";
		} else {
			queryKey="mm.MmapprrequestdetailDAO.copyFromNotInclude";
		}
		sql = new StringBuffer(QueryService.getInstance().getSQL(queryKey)).append(getBoxWhere (param,"v."));
		return executeUpdate(queryKey, sql.toString(),param);
	}
	public long getTotalCount(HashMap param) throws Exception {
		// The count is the first column of the first result row.
		CacheResultSet rs = executeQuery("mm.MmworksboxdetailDAO.getTotalCount", param);
		rs.next();
		return rs.getLong(1);
	}
	public long getDenyCount(HashMap param) throws Exception {
		CacheResultSet rs = executeQuery("mm.MmworksboxdetailDAO.getDenyCount", param);
		rs.next();
		return rs.getLong(1);
	}
	public CacheResultSet findByPrimaryKey(HashMap pk) throws Exception {
		return 	executeQuery("mm.MmworksboxdetailDAO.findByPrimaryKey", pk);
	}
	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	private String getBoxWhere(HashMap param) throws Exception {
		return getBoxWhere(param, "");
	}
	/**
	 * Every clause starts with " AND ", so the stored SQL must already end inside a WHERE. Only
	 * the TRG_IDS pairs use alias; the other clauses are written with "v." or with no prefix. For
	 * example, PROC_TRG_TP_CD "A,B" is escaped and each comma becomes "','", giving " AND
	 * v.TRG_TP_CD in ('A','B')".
	 */
	private String getBoxWhere(HashMap param, String alias) throws Exception {
		
		StringBuffer  sql 		= new StringBuffer();
		String        trgTypes  = null;
		String        targetType= (String)param.get("PROC_TRG_TP_CD");
		if (param.get("TRG_IDS")!=null)
			System.out.println("TRG_ID's Type=" +param.get("TRG_IDS").getClass().getName());
		ArrayList     selTarget = null; 
		// TRG_IDS counts only when it is an ArrayList, and each of its elements must itself be an
		// ArrayList holding a type and an id.
		if (param.get("TRG_IDS")!=null && (param.get("TRG_IDS") instanceof ArrayList))
			selTarget = (ArrayList)param.get("TRG_IDS");
		String 		  allKubun 	= (String)param.get("ALL_KUBUN");
		String		  bizId     = (String)param.get("DAT_STRC_ID"); 
		String 		  successOnly= (String)param.get("SUCCESS_ONLY_YN");
		String 		  denyYn     = (String)param.get("DENY_YN");
		if (targetType != null && targetType.length() > 0) {
			trgTypes = StringHelper.replaceStr (escapeSql(targetType), ",", "','");
			sql.append(" AND v.TRG_TP_CD in ('").append(trgTypes).append("')");
		}
		if (bizId != null && bizId.length() > 0) {
			sql.append(" AND v.DAT_STRC_ID='").append(escapeSql(bizId)).append("'");
		}
		if (successOnly != null && successOnly.length() > 0) {
			sql.append(" AND VALD_CHECK_SUCC_YN='Y'");
		}
		// Any DENY_YN other than "Y" or "N", including null, adds no approval state clause.
		if ("Y".equals(denyYn)) {
			sql.append(" AND v.APPR_STAT_TP_CD='WFST_D'");
		} else if ("N".equals(denyYn)) {
			sql.append(" AND v.APPR_STAT_TP_CD != 'WFST_D'");
		}
		
		// A non-empty ALL_KUBUN overrides TRG_IDS, so selected targets are ignored. A value other
		// than ALCK_S or ALCK_F then adds no clause at all.
		if (allKubun != null && allKubun.length() > 0) {
			if ("ALCK_S".equals(allKubun)) {// 전확인
				sql.append(" AND VALD_CHECK_SUCC_YN='Y'");
			} else if ("ALCK_F".equals(allKubun)) { //일부 미확인
				sql.append(" AND VALD_CHECK_SUCC_YN='N'");
			}			
		} else if (selTarget != null && selTarget.size() > 0) {
			sql.append(" AND (");
			for (int i=0; i<selTarget.size(); i++) {
				ArrayList trg = (ArrayList)selTarget.get(i);
				// An element with fewer than two entries aborts the build with the SMSG_WF007
				// message in the SESS_LANG_TYPE language.
				if (trg.size() < 2) {throw new Exception(MessageHandler.getInstance().getMessage("SMSG_WF007", (String)param.get("SESS_LANG_TYPE")));}
				if (i > 0) sql.append(" OR ");
				// Example: TRG_IDS [[T1,10],[T2,20]] with alias "v." gives " AND ((v.TRG_TP_CD
				// LIKE 'T1' AND v.TRG_ID='10') OR (v.TRG_TP_CD LIKE 'T2' AND v.TRG_ID='20'))".
				// Because the type is matched with LIKE, a wildcard in it widens the match.
				sql.append("(").append(alias).append("TRG_TP_CD LIKE '").append(escapeSql(trg.get(0))).append("' AND ")
					.append(alias).append("TRG_ID='").append(escapeSql(trg.get(1))).append("')");
			}
			sql.append(")");
		}
		
		return  sql.toString();
	}

	public CacheResultSet findByBoxId(HashMap param)  throws Exception{		
		// With an instance id, a process whose HAS_ITEM is "N" yields an empty result with no
		// columns. Otherwise the process target type becomes the PROC_TRG_TP_CD filter. Any
		// failure in this lookup, such as a non-numeric PROC_ID, is printed and rethrown, so the
		// query does not run without it.
		if (param.get("INST_ID")!=null && !"".equals(param.get("INST_ID"))){
			try{
				WfprocModel procModel = ProcessInstService.getInstance().getProc(Integer.parseInt((String)param.get("PROC_ID")));
				String hasItem = procModel.getAttribute("HAS_ITEM");
				if ("N".equals(hasItem)){
					return new CacheResultSet(
							new String[]{},  new ArrayList()
						  );
				} else {
					param.put("PROC_TRG_TP_CD", procModel.getAttribute("PROC_TRG_TP_CD") );					
				}
			}catch(Exception e){
				e.printStackTrace();
				throw e;
			}
		}
		StringBuffer  sql = null;
		String boxId = (String)param.get("WORKS_BOX_ID");
		String queryKey=null;
		// An absent or empty WORKS_BOX_ID selects the findNotInclude query in place of
		// findByBoxId.
		if (boxId != null && boxId.length()!=0){
			queryKey="mm.MmworksboxdetailDAO.findByBoxId";
		} else {
			queryKey="mm.MmworksboxdetailDAO.findNotInclude";
		}
		sql = new StringBuffer(QueryService.getInstance().getSQL(queryKey)).append(getBoxWhere (param,"v."));
		return 	executeQuery(queryKey, sql.toString(), param);
	}
	/**
	 * Makes the same key choice and appends the same filter as findByBoxId, but skips its INST_ID
	 * process lookup.
	 */
	public long getCountByBoxId(HashMap param)  throws Exception{
		CacheResultSet rs = null;
		StringBuffer  sql = null;
		String boxId = (String)param.get("WORKS_BOX_ID");
		String queryKey=null;
		if (boxId != null && boxId.length()!=0){
			queryKey="mm.MmworksboxdetailDAO.getCountfindByBoxId";
		} else {
			queryKey="mm.MmworksboxdetailDAO.getCountNotInclude";
		}
		sql = new StringBuffer(QueryService.getInstance().getSQL(queryKey)).append(getBoxWhere (param,"v."));
		rs = executeQuery(queryKey, sql.toString(), param);
		rs.next();
		return rs.getLong(1);
	}
	/**
	 * Filters only on TRG_TP_CD, not PROC_TRG_TP_CD, and does not call getBoxWhere. It runs the
	 * two copy keys as queries. A comma-separated type list is escaped and quoted, so "A,B"
	 * becomes IN ('A','B').
	 */
	public CacheResultSet findByTrgTypes(HashMap param)  throws Exception{
		StringBuffer  sql = null;
		String        boxId = (String)param.get("WORKS_BOX_ID");
		String       trgTypes = null;
		String       targetType= (String)param.get("TRG_TP_CD");
		if (targetType != null && targetType.length() > 0) {
			trgTypes = StringHelper.replaceStr (escapeSql(targetType), ",", "','");
			trgTypes="'" + trgTypes + "'";
		}
		String queryKey=null;
		if (boxId != null && boxId.length()!=0){
			queryKey="mm.MmapprrequestdetailDAO.copyFromWorksBox";
		} else {
			queryKey="mm.MmapprrequestdetailDAO.copyFromNotInclude";
		}
		sql = new StringBuffer(QueryService.getInstance().getSQL(queryKey));
		if (trgTypes != null && trgTypes.length() > 0){
			sql.append(" AND v.TRG_TP_CD in (").append(trgTypes).append(")");
		}
		return 	executeQuery(queryKey, sql.toString(), param);
	}
	public CacheResultSet findAll() throws Exception {
		return 	executeQuery("mm.MmworksboxdetailDAO.findAll");
	}
	public CacheResultSet findAllByUser(HashMap param) throws Exception {
		return 	executeQuery("mm.MmworksboxdetailDAO.findAllByUser",param);
	}
	public int insert(HashMap param) throws Exception {
		return executeUpdate("mm.MmworksboxdetailDAO.insert", param);
	}
	public int update(HashMap param) throws Exception {
		return executeUpdate("mm.MmworksboxdetailDAO.update", param);
	}
	public int delete(HashMap param) throws Exception {
		return executeUpdate("mm.MmworksboxdetailDAO.delete", param);
	}
	/**
	 * getBoxWhere is called with no alias here, so TRG_IDS pairs are written as bare TRG_TP_CD and
	 * TRG_ID columns.
	 */
	public int deleteAllByBoxId(HashMap param) throws Exception {
		String sql = QueryService.getInstance().getSQL("mm.MmworksboxdetailDAO.deleteAllByBoxId");
		return executeUpdate("mm.MmworksboxdetailDAO.deleteAllByBoxId", sql + getBoxWhere (param), param);
	}
	
	/**
	 * Each element must be an Object[] whose first two entries are bound, in order, to the delete
	 * query's parameters.
	 */
	public void delete(ArrayList ids) throws Exception {
		for (int i=0; i<ids.size(); i++) {
			Object[] temp = (Object[])ids.get(i);
			executeRepeatUpdate("mm.MmworksboxdetailDAO.delete", new Object[]{temp[0], temp[1]});
		}
	}
	
	public int deleteByInstId(HashMap in) throws Exception {
		return executeUpdate("mm.MmworksboxdetailDAO.deleteByInstId", in);
	}
	
	/**
	 * The checks compare only against "", so a null ALL_KUBUN counts as set and leads to the
	 * whole-box branch, and a null box id counts as present. In that branch, an empty source
	 * copies rows into the target, an empty target deletes all of the source's rows, and otherwise
	 * the box move query runs. The ids branch does the same per selected target.
	 */
	public int moveItem(HashMap in, ArrayList ids) throws Exception {
		if (!"".equals(in.get("ALL_KUBUN"))) {
			if ("".equals(in.get("SRC_WORKS_BOX_ID")))		return this.addWorksBox(in);
			else if ("".equals(in.get("TRG_WORKS_BOX_ID")))	{
				in.put("WORKS_BOX_ID", in.get("SRC_WORKS_BOX_ID"));
				return this.deleteAllByBoxId(in);
			}
			else											return this.moveWorksBox(in);
		} else {
			if ("".equals(in.get("SRC_WORKS_BOX_ID")))		return this.addWorksBox(in, ids);
			else if ("".equals(in.get("TRG_WORKS_BOX_ID")))	return this.delete(in, ids);
			else											return this.moveWorksBox(in, ids);
		}
	}
	
	/**
	 * Sets the target box once, then overwrites TRG_TP_CD and TRG_ID in the shared map for each
	 * [type, id] entry before queuing an insert. The return value is the number of entries queued.
	 */
	private int addWorksBox(HashMap in, ArrayList ids) throws Exception {
		in.put("WORKS_BOX_ID", in.get("TRG_WORKS_BOX_ID"));
		for (int i=0; i<ids.size(); i++) {
			ArrayList trg = (ArrayList)ids.get(i);
			in.put("TRG_TP_CD", trg.get(0));
			in.put("TRG_ID", trg.get(1));
			System.out.println(in);
			this.addBatch("mm.MmworksboxdetailDAO.insert", in, 1000);
		}
		return ids.size();
	}
	
	private int addWorksBox(HashMap in) throws Exception {
		// The rows come from findByBoxId using the caller's WORKS_BOX_ID, so that value must still
		// name the source, or be empty for the not-included set.
		CacheResultSet rs = this.findByBoxId(in);
		while (rs.next()) {
			in.putAll(rs.getMap());
			// Each row's columns are merged into the map and may overwrite WORKS_BOX_ID, so the
			// target box is put back before every insert.
			in.put("WORKS_BOX_ID", in.get("TRG_WORKS_BOX_ID"));
			this.addBatch("mm.MmworksboxdetailDAO.insert", in, 1000);
		}
		return rs.getRowCount();
	}
	
	private int moveWorksBox(HashMap in) throws Exception {
		return executeUpdate("mm.MmworksboxdetailDAO.moveWorksBox", in);
	}
	
	private int moveWorksBox(HashMap in, ArrayList ids) throws Exception {
		in.put("WORKS_BOX_ID", in.get("TRG_WORKS_BOX_ID"));
		for (int i=0; i<ids.size(); i++) {
			ArrayList trg = (ArrayList)ids.get(i);
			in.put("TRG_TP_CD", trg.get(0));
			in.put("TRG_ID", trg.get(1));
			this.addBatch("mm.MmworksboxdetailDAO.updateWorksBox", in, 1000);
		}
		return ids.size();
	}
	
	/**
	 * Leaves WORKS_BOX_ID as the caller set it, so the deletes apply to whichever box that key
	 * already names.
	 */
	private int delete(HashMap in, ArrayList ids) throws Exception {
		for (int i=0; i<ids.size(); i++) {
			ArrayList trg = (ArrayList)ids.get(i);
			in.put("TRG_TP_CD", trg.get(0));
			in.put("TRG_ID", trg.get(1));
			this.addBatch("mm.MmworksboxdetailDAO.delete", in, 1000);
		}
		return ids.size();
	}
	/**
	 * queryParam shapes the SQL text taken from QueryService, while param supplies the values for
	 * running it.
	 */
	public CacheResultSet findByreqdt(HashMap param, HashMap queryParam)  throws Exception {
		String query = QueryService.getInstance().getSQL("mm.MmworksboxdetailDAO.findByreqdt", queryParam);
		return executeQuery("mm.MmworksboxdetailDAO.findByreqdt", query, param);
	}	
}
