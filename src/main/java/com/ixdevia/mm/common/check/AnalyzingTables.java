/*
 * Holds one candidate pairing of a new entity with an old entity, along with the old entity's
 * element id, owner and structure path and an integer ratio. compareTo orders candidates by that
 * ratio, so a sorted list starts with the largest ratio.
 */
package com.ixdevia.mm.common.check;

public class AnalyzingTables implements Comparable{
    private String newEntityName;
    private String oldEntityName;
    private String newElemInfoId;
    private String oldElemInfoId;
    private String oldDataStrcNamePath;
    private String oldEntityOwner;
    private int ratio;

  public AnalyzingTables() {
  }

/**
 * Orders by ratio, highest first.
 */
public int compareTo(Object o) {

	// An object of another type in a sorted collection fails here with ClassCastException instead
	// of being compared.
	if(!(o instanceof AnalyzingTables)){
		throw new ClassCastException("A AnalyzingTables object expected.");
	}

	int rto = ((AnalyzingTables)o).getRatio();

	// Subtracts this ratio from the other's. With this at 30 and the other at 70 the result is 40,
	// so this object sorts after the other.
	return (rto-ratio);
}

  public String getNewEntityName() {
    return newEntityName;
  }

  public void setNewEntityName(String newEntityName) {
    this.newEntityName = newEntityName;
  }

  public String getOldEntityName() {
    return oldEntityName;
  }

  public void setOldEntityName(String oldEntityName) {
    this.oldEntityName = oldEntityName;
  }

  public int getRatio() {
    return ratio;
  }

  public void setRatio(int ratio) {
    this.ratio = ratio;
  }

    /**
     * @return newElemInfoId
     */
    public String getNewElemInfoId() {
        return newElemInfoId;
    }

    public void setNewElemInfoId(String string) {
        newElemInfoId = string;
    }

    /**
     * @return oldElemInfoId
     */
    public String getOldElemInfoId() {
        return oldElemInfoId;
    }

    public void setOldElemInfoId(String string) {
        oldElemInfoId = string;
    }

    /**
     * @return oldDataStrcNamePath
     */
    public String getOldDataStrcNamePath() {
        return oldDataStrcNamePath;
    }

    public void setOldDataStrcNamePath(String string) {
        oldDataStrcNamePath = string;
    }

    /**
     * @return oldEntityOwner
     */
    public String getOldEntityOwner() {
        return oldEntityOwner;
    }

    public void setOldEntityOwner(String string) {
        oldEntityOwner = string;
    }

}
