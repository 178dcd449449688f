/*
 * Stores values in a grid of Object rows with a fixed column count, filled through a cursor: add
 * writes across the current row, increament starts the next one and enlarges the grid when needed,
 * and delete and deleteEmpty shrink the row count from the end.
 */
package com.ixdevia.mm.common.check;

public class DataResult {


	private Object[][] cells = null;
	private int colindex = 0;
	private int rowindex = 0;
	private int colsize=0;
	private int rowsize=1;
	public DataResult(int colsize) {
		cells = new Object[rowsize][colsize];
		this.colsize = colsize;
		this.rowsize = 1;
		this.colindex = 0;
		this.rowindex = 0;
	}

	public DataResult(int rowsize, int colsize) {
		cells = new Object[rowsize][colsize];
		this.colsize = colsize;
		this.rowsize = rowsize;
		this.colindex = 0;
		this.rowindex = 0;
	}

	public void add(Object value) {
		// Values past the last column are silently dropped until increament resets the cursor.
		if(this.colsize<=this.colindex) return;
		cells[rowindex][colindex] = value;
		this.colindex = this.colindex + 1;
	}

	public Object get(int row, int col) {
		if (this.colsize > col && this.rowsize > row) {
			return cells[row][col];
		} else {
			return null;
		}
	}

	public void increament() {
		this.rowindex++;
		this.colindex = 0;
		// The grid grows only when the cursor reaches the row count: with rowsize 2 and rowindex
		// moving to 2, rowsize becomes 3 and swap reallocates to three rows.
		if (this.rowindex == this.rowsize) {
			this.rowsize++;
		}
		this.swap();
	}

	private void swap() {
		Object[][] oldCells = new Object[rowsize][colsize];
		for (int i = 0; i < this.rowsize - 1; i++) {
			for (int j = 0; j < this.colsize; j++) {
				oldCells[i][j] = cells[i][j];
			}
		}
		cells = new Object[this.rowsize][colsize];
		for (int i = 0; i < this.rowsize - 1; i++) {
			for (int j = 0; j < this.colsize; j++) {
				cells[i][j] = oldCells[i][j];
			}
		}
	}

	public boolean delete() {
		for (int j = 0; j < this.colsize; j++) {
			// Clears the last completed row, the one just before the cursor, so rowindex must be
			// at least 1.
			cells[this.rowindex - 1][j] = null;
		}
		this.rowindex--;
		this.rowsize--;
		return true;
	}

	public int getRowSize() {
		return this.rowsize;
	}

	public int getColSize() {
		return this.colsize;
	}

	public Object[][] copy() {
		Object[][] to = new Object[1][this.colsize];
		for (int j = 0; j < this.colsize; j++) {
			to[0][j] = cells[this.rowindex-1][j];
		}
		return to;
	}

	public void copy(Object[][] to) {
		for (int j = 0; j < this.colsize; j++) {
			this.add(to[0][j]);
		}
		this.increament();
	}

	public void deleteEmpty() {
		int emptyCnt = 0;
		
		int rowReSize = this.rowsize;
		// Only trailing all-null rows are cut, because the scan stops at the first row from the
		// end that holds any value; cells is not reallocated.
		for (int i = rowsize-1; i >= 0; i--) {
			emptyCnt = 0;
			for (int j = 0; j < this.colsize; j++) {
				if (cells[i][j] == null)
					emptyCnt++;
			}

			if (emptyCnt == this.colsize) {
				rowReSize--;
				continue;
			}

			break;
		}
		this.rowsize = rowReSize;
		
	}
	
	/**
	 * Drops null entries and keeps the order: [a, null, b] gives indexs [0, -1, 2] and returns [a,
	 * b].
	 */
	public static AnalyzingTables[] deleteEmpty(AnalyzingTables[] o) {
		int cnt = 0;
		int[] indexs = new int[o.length];
		for(int i=0;i<o.length;i++) {
			if(o[i]==null) {
				indexs[i] = -1;
				continue;
			}
			cnt++;
			indexs[i] = i;
		}
		
		AnalyzingTables[] o2 = new AnalyzingTables[cnt];
		cnt =0;
		for(int i=0;i<indexs.length;i++) {
			if(-1!=indexs[i]) {
				o2[cnt] = o[indexs[i]];
				cnt++;
			}
		}
		
		return o2;
	}
	
}
