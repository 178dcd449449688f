/*
 * Loads a spreadsheet file of table and column definitions into the database inside one
 * transaction. execute parses the file into a list of DataResult objects. It deletes the rows
 * already stored for the request's instance, then inserts each result's entity and attributes
 * through createEntity and createAttribute. It commits only after every result is stored. Both
 * helpers write their values into the caller's map, so that one map is reused and overwritten for
 * every insert.
 */
package com.ixdevia.mm.server.structure.impl;

import com.ixdevia.mm.common.check.DataAttrMart;
import com.ixdevia.mm.common.check.DataEntityMart;
import com.ixdevia.mm.common.check.DataFieldInfo;
import com.ixdevia.mm.common.check.DataImpl;
import com.ixdevia.mm.common.check.DataResult;
import com.ixdevia.mm.common.check.DocData;
import com.ixdevia.mm.common.check.MethodUtil;
import com.ixdevia.mm.common.idgen.UUIDHexGenerator;
import com.ixdevia.mm.common.util.DateUtil;
import com.ixdevia.mm.dao.CommonDAO;
import com.ixdevia.mm.dao.elem.TcoltempDAO;
import com.ixdevia.mm.dao.elem.TtbltempDAO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jspeed.base.query.DBAssistant;

public class ModelRequestInsertImpl {
	/**
	 * Set to true by createEntity or createAttribute just before they throw; nothing in this class
	 * resets it, so it stays true for later calls on the same instance.
	 */
	public boolean errExists = false;
	/**
	 * Returned by execute; this class never assigns it, so unless other code in the package sets
	 * it, execute returns null.
	 */
	HashMap[] maps = null;
	public int mapindex = 0;

	public HashMap[] execute(DocData doc, String filename, HashMap in)
			throws Exception {

		List results = null;

		// -------------------------------------------------------
		// 1.엑셀파일 파싱 작업을 수행한다.
		// -------------------------------------------------------
		ExcelParser parser = new ExcelParser(filename);
		results = parser.parser(doc);

		// A null or empty parse result counts as a format mismatch and stops the call before any
		// database work starts.
		if (results == null || results.size() == 0) {
			throw new Exception("요청한 파일이 지정된 데이터 포맷이 맞지 않습니다.");
		}
		System.out.println(new StringBuilder().append(".....excel.size:")
				.append(results.size()).toString());

		// ---------------------------------------------------------------
		// 2. 데이터를 DB에 저장한다.
		// ---------------------------------------------------------------

		// DB Connection을 가져온다.
		CommonDAO dao = new CommonDAO();
		// 작업을 시작한다.
		dao.begin();
		DBAssistant dba = dao.getDBAssistant();

		// DAO 생성
		TtbltempDAO tbldao = null;
		TcoltempDAO coldao = null;
		tbldao = new TtbltempDAO(dba);
		coldao = new TcoltempDAO(dba);
		// Rows stored under the request's instance are deleted, columns before tables, inside the
		// transaction begun above that also holds the inserts.
		coldao.deleteByInstId(in);
		tbldao.deleteByInstId(in);
		// Declared outside the loop, so when a result's first cell is not an entity, its columns
		// are attached to the previous result's entity.
		DataEntityMart tbl = null;
		// 2. 데이터를 DB에 저장한다.
		try {

			// 로그인한 사용자 아이디
			String updId = in.get("SESS_USER_ID").toString();

			// 시트마다 데이터를 저장
			for (int i = 0; i < results.size(); i++) {
				// Each result holds the entity in cell (0,0) and the attributes in column 1. A
				// missing SESS_USER_ID key fails inside the try, so the work is rolled back.
				DataResult ds = (DataResult) results.get(i);
				try {
					// 무조건 첫번째 로우는 테이블 정보
					if (ds.get(0, 0) != null && ds.get(0, 0) instanceof DataEntityMart) {
						tbl = (DataEntityMart) ds.get(0, 0);
						tbl.setElemInfoId(createId()); // 테이블 아이디 생성
						tbl.setUpdDt(DateUtil.getToday()); // 업데이트 일자
						tbl.setUpdId(updId); // 업데이트 아이디

						// 테이블 생성
						if (this.createEntity(tbldao, in, tbl)) {
							return null;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}

				// 2번째 로우부터는 컬럼 리스트
				try {
					// Reads column 1 of rows 0 through rowSize-2: with 5 rows, j runs 0 to 3 and
					// the last row is not read; null or non-attribute cells are skipped.
					for (int j = 0; j < ds.getRowSize() - 1; j++) {
						if (ds.get(j, 1) != null
								&& ds.get(j, 1) instanceof DataAttrMart) {
							DataAttrMart col = (DataAttrMart) ds.get(j, 1);
							// Each attribute takes the entity's generated id and request date,
							// which links it to the table row inserted above.
							col.setElemInfoId(tbl.getElemInfoId());
							col.setReqDt(tbl.getReqDt());

							// 컬럼 생성
							if (this.createAttribute(coldao, in, col)) {
								return null;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
			} // end of for
			// The commit runs only after every result has been stored, so one failing result
			// discards all of them.
			dao.commit();
		} catch (Exception e) {
			// Failures rethrown by the inner blocks also land here; close runs on every exit,
			// including the early null returns.
			dao.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			if (dao != null)
				dao.close();
		}
		return maps;
	}
	/**
	 * ID생성
	 * 
	 * @return String
	 */
	public String createId() {
		// A new generator is made for each call, and the id is its result as text.
		UUIDHexGenerator idgen = new UUIDHexGenerator();
		String id = idgen.generate().toString();
		return id;
	}

	/**
	 * 테이블 생성
	 * 
	 * @param dao
	 * @param in
	 * @param entity
	 * @return
	 * @throws Exception
	 */
	public boolean createEntity(TtbltempDAO dao, HashMap in, DataEntityMart entity)
			throws Exception {
		// The caller's map becomes the parameter set for both DAO calls, and each later entity or
		// attribute overwrites these keys in it.
		in.put("ELEM_INFO_ID", entity.getElemInfoId()); //엔티티 ID
		in.put("TBL_LGCL_NM", entity.getTblLgclNm()); //논리명
		in.put("TBL_PHSC_NM", (entity.getTblPhscNm() == null) ? "" : entity.getTblPhscNm());//물리명
		in.put("CHG_TP_ID", "");
		in.put("UPD_DT", entity.getUpdDt());
		in.put("UPD_ID", entity.getUpdId());
		try {
			dao.insert(in);
			dao.updateChangeTypeId(in);
		} catch (Exception e) {
			e.printStackTrace();
			errExists = true;
			
			// A failure from either insert or updateChangeTypeId is reported as a duplicate
			// entity, with the logical and physical names just put in the map.
			throw new Exception("에러 ==> 중복엔티티가  존재합니다.("+in.get("TBL_LGCL_NM")+":"+in.get("TBL_PHSC_NM")+")");
		}

		// errExists is set only on the path that throws, so a normal return gives the flag as
		// earlier calls left it, false on a fresh instance.
		return errExists;
	}

	/**
	 * 속성 생성
	 * 
	 * @param dao
	 * @param in
	 * @param att
	 * @return
	 * @throws Exception
	 */
	public boolean createAttribute(TcoltempDAO dao, HashMap in, DataAttrMart att)
			throws Exception {
		in.put("ELEM_INFO_ID", att.getElemInfoId()); //엔티티 ID
		in.put("COL_LGCL_NM", att.getColLgclNm()); //속성논리명
		// Absent optional values become empty strings; COL_ODR is passed through as is, even when
		// null.
		in.put("COL_PHSC_NM", (att.getColPhscNm()==null)?"":att.getColPhscNm()); //속성물리명
		in.put("PK_ODR", (att.getPkOdr()==null)?"":att.getPkOdr()); //키구분
		in.put("COL_ODR", (att.getColOdr())); //순서
		in.put("DOMAIN_NM", (att.getDomainNm()==null)?"":att.getDomainNm()); //도메인
		in.put("COL_TP_NM", (att.getColTpNm()==null)?"":att.getColTpNm()); //INT, NUMBER 등등
		in.put("COL_SIZE", (att.getColSize()==null)?"":att.getColSize()); //크기
		in.put("COL_DIGITS", (att.getColDigits()==null)?"":att.getColDigits()); //소숫점
		try {
			dao.insert(in);
		} catch (Exception e) {
			errExists = true;
			e.printStackTrace();
			// Any insert failure is reported as a duplicate attribute, with the two column names
			// from the map.
			throw new Exception("에러 ==> 중복속성이  존재합니다.("+in.get("COL_LGCL_NM")+":"+in.get("COL_PHSC_NM")+")");
		}

		// This is the same flag as in createEntity: false unless an earlier call on this instance
		// failed.
		return errExists;
	}

	/**
	 * 데이터 값을 loggin
	 */
	public void log(DataImpl impl) {
		try {
			// Builds one [label:value] pair per field by calling the getter named get plus the
			// field name, then prints the joined line. Any exception is printed and swallowed, so
			// logging does not stop the caller.
			Iterator iter = impl.getFields().iterator();
			String s = "";
			while (iter.hasNext()) {
				DataFieldInfo field = (DataFieldInfo) iter.next();
				s += "[" + field.getFieldHName() + ":"
						+ MethodUtil.get(impl, "get" + field.getFieldName()) + "]";
			}

			System.out.println(new StringBuilder().append("........").append(s)
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
