/*
 * Scores how closely candidate target tables match a source entity, using rows that each pair a
 * source column with a target column. analyze tallies matching logical names, type and length, and
 * key flags per target table. It turns the tallies into a 0–100 score with getRatio and returns
 * one Object array for each table scoring at least baseRatio, including its structure path from
 * the DAO.
 */
package com.ixdevia.mm.common.check;

import com.ixdevia.mm.dao.structure.TdatstrcelemmapDAO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SimilarityAnalyzing {
	/**
	 * Per-target-table tally; the two key counters are always incremented together, so they hold
	 * the same value.
	 */
	public class RatioObj{
		int sameLgcl = 0;
		int samePkCount= 0;
		int samePKAttrCnt = 0;
		String id;
		String owner;
		String name;
		int sameTypeLen = 0;
		RatioObj(String id,String name,String owner){
			this.id =id;
			this.owner = owner;
			this.name = name;
		}
		void addSameLgcl(){
			sameLgcl++;
		}
		void addSamePkCount(){
			samePkCount++;
		}
		void addSamePKAttrCnt(){
			samePKAttrCnt++;
		}
		void addSameTypeLen(){
			sameTypeLen++;
		}
		public String getId() {
			return id;
		}
		public String getName() {
			return name;
		}
		public String getOwner() {
			return owner;
		}
		public int getSameLgcl() {
			return sameLgcl;
		}
		public int getSamePKAttrCnt() {
			return samePKAttrCnt;
		}
		public int getSamePkCount() {
			return samePkCount;
		}
		public int getSameTypeLen() {
			return sameTypeLen;
		}
	}

	/**
	 * Passes a null request date, so each result array has seven elements, without the leading
	 * date.
	 */
	public ArrayList analyze(TdatstrcelemmapDAO datMapDao,int baseRatio,String newEntityName,String newElemeInfoId,
			int srcColTotalCount,int srcPKCount,ResultSet rs)throws Exception{
		return analyze(null, datMapDao, baseRatio, newEntityName, newElemeInfoId, srcColTotalCount, srcPKCount, rs);
	}

	public ArrayList analyze(String reqDt,TdatstrcelemmapDAO datMapDao,int baseRatio,String newEntityName,String newElemeInfoId,
			int srcColTotalCount,int srcPKCount,ResultSet rs)throws Exception{
		System.out.println(newEntityName+"'s Simlarity===");
		 ArrayList data = new ArrayList();

		HashMap resultMap = new HashMap();
		while(rs.next()) {
			String tblName = rs.getString("TG_ENTITY_NAME");
			// Rows are grouped by target entity name only; id and owner come from the first row
			// seen for that name.
			RatioObj obj = (RatioObj)resultMap.get(tblName);

			if(obj==null) {
				obj = new RatioObj(rs.getString("TG_ENTITY_ID"),tblName,rs.getString("TG_ENTITY_OWNER_NM"));
				System.out.println(tblName+"..put");
				resultMap.put(tblName,obj);
			}
			//매칭로직
			if(rs.getString("COL_LGCL_NM").equals(rs.getString("TG_COL_LGCL_NM"))) {
				obj.addSameLgcl();
			}
			if(rs.getString("TYPE_LEN").equals(rs.getString("TG_TYPE_LEN"))) {
				obj.addSameTypeLen();
			}
			// Counts a key match only when both columns are flagged as keys.
			if("Y".equals(rs.getString("PK_YN")) && "Y".equals(rs.getString("TG_PK_YN"))) {
				obj.addSamePKAttrCnt();
				obj.addSamePkCount();
			}
		}
		System.out.println(resultMap);
		// HashMap iteration order is unspecified, so the order of the returned arrays is too.
		Iterator it = resultMap.keySet().iterator();
		while(it.hasNext()) {
			String tblName = (String) it.next();
			RatioObj obj = (RatioObj)resultMap.get(tblName);
			int ratio = getRatio(srcColTotalCount, obj.getSameLgcl(), srcPKCount, obj.getSamePkCount(), obj.getSamePKAttrCnt(), obj.getSameTypeLen());
			if(baseRatio>ratio) {
				System.out.println(tblName+"==>"+ratio);
				continue;
			}else {
				if(reqDt!=null)
					data.add(new Object[]{reqDt,newEntityName,newElemeInfoId,datMapDao.getDatStrcPathByEntityId(obj.getId()),tblName,obj.getId(),obj.getOwner(),new Integer(ratio+"")});
				else
					data.add(new Object[]{newEntityName,newElemeInfoId,datMapDao.getDatStrcPathByEntityId(obj.getId()),tblName,obj.getId(),obj.getOwner(),new Integer(ratio+"")});
			}
		}



		return data;
	}


	private int getRatio(int srcColTotalCount ,int sameColCount,int srcPKCount,int samePkCount,int samePKAttrCnt,int sameTypeLenCnt) {
		float sameRatio =0;
		// name and type/length matches, each counted against the total column count
		sameRatio = ((float)(sameColCount+sameTypeLenCnt)/(srcColTotalCount*2));

		float samePkRatio=0;
		if(srcPKCount==0){
			samePkRatio=0;
		}
		else{
			samePkRatio =(float)samePkCount/srcPKCount;
		}

		System.out.println("sameRatio="+srcColTotalCount+",samePkRatio="+samePkRatio);
		System.out.println("sameColCount="+sameColCount +", sameTypeLenCnt="+sameTypeLenCnt);

		float ratio =0;
		// Each part is rounded to a whole percent and the two are averaged. With 10 columns, 8
		// name matches and 6 type matches, sameRatio is 14/20 = 0.7; with 1 of 2 keys matching,
		// the result is (70 + 50) / 200 = 0.6, returned as 60. Without source keys the divisor is
		// 100, so only column matches count.
		ratio = (Math.round(sameRatio*100)+Math.round(samePkRatio*100))/((srcPKCount==0)?100f:200f);
		return	Math.round(ratio*100);
	}


}
