/*
 * Holds sheet range settings (document start, sheet start and sheet end points) plus one current
 * DataPack and a separate list of DataPacks appended by add. The pack field and the docs list are
 * independent of each other.
 */
package com.ixdevia.mm.common.check;

import java.util.ArrayList;
import java.util.List;

public class DocData {
	private int docStartPoint;
	private int sheetStartPoint;
	private int sheetEndPoint;
	private DataPack pack;
	private List docs = new ArrayList();

	public int getDocStartPoint() {
		return docStartPoint;
	}

	/**
	 * Each point setter accepts 0 and any positive value. A negative value throws a checked
	 * Exception and leaves the field unchanged.
	 */
	public void setDocStartPoint(int docStartPoint) throws Exception {
		if (docStartPoint <= -1) {
			throw new Exception("Sheet의 document 시작 포인터는 -1보다 큰 숫자만 가능합니다.");
		}
		this.docStartPoint = docStartPoint;
	}

	public void add(DataPack pack) {
		docs.add(pack);
	}

	public List getDocs() {
		return docs;
	}

	public DataPack getPack() {
		return pack;
	}

	public void setPack(DataPack pack) {
		this.pack = pack;
	}

	public int getSheetStartPoint() {
		return sheetStartPoint;
	}

	public void setSheetStartPoint(int sheetStartPoint) throws Exception {
		if(sheetStartPoint <= -1) {
			throw new Exception("Sheet Start Point는 -1보다 큰 숫자만 가능합니다.0을 설정하면 Sheet의 첫 point부터 시작합니다.");
		}
		this.sheetStartPoint = sheetStartPoint;
	}

	public int getSheetEndPoint() {
		return sheetEndPoint;
	}

	public void setSheetEndPoint(int sheetEndPoint) throws Exception {

		if(sheetEndPoint <= -1) {
			throw new Exception("Sheet End Point는 -1보다 큰 숫자만 가능합니다.0을 설정하면 Sheet 끝 point까지 지정합니다.");
		}

		this.sheetEndPoint = sheetEndPoint;
	}
}
