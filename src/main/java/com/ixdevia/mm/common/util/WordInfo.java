package com.ixdevia.mm.common.util;

import java.io.Serializable;

/**
 * Sorted by bit descending, then by toString ascending. equals and hashCode use only bit,
 * inKorName and abbreviation, so two objects that differ only in korName are equal but do not
 * compare as 0.
 */
public class WordInfo  implements java.lang.Comparable , Serializable{
	/**
	 * Values for wordCategory. getCategoryName has labels only for 1 and 2.
	 */
	public static final int WAT_UNDEFINED = 0;
	public static final int WAT_PREFIX  = 1; //접두어 
	public static final int WAT_DOMAIN = 2; // 도메인
	private String						engWordId;
	private boolean						isCompound;
	private int     						wordCategory;
	private String 					    	wordGroupId;
	
	private String 						abbreviation;         
	private String 						engName;
	
	private String 						definition;
	private String 						korWordId;
	private String 						korName;
	private String						hanja;
    private boolean 						isHomonym;        
	private String 						errorDatetime;
	private String 						errorType;
	private String 						errorDesc;
	private String 						createDatetime;
	private String 						creator;
	private String 						updateDatetime;
	private String 						updator;
	private String						inKorName;
	private String 						inKorFullName;
	private int							startPosition;
	private int	 						endPosition;
    private int							groupNo;
	private String 						bit;
	private int 						wordType;
	
	/*Mapping 된 논리명과 물리명*/
	private String 						logicalFeatureName;
	private String 						physicalFeatureName;	
	
	/**
	 * Returns the label for WAT_PREFIX (1) or WAT_DOMAIN (2). Any other value, including
	 * WAT_UNDEFINED, gives an empty string.
	 */
	public static String getCategoryName(int cat){
		if ( cat == WAT_PREFIX ) return "수식어";
		if ( cat == WAT_DOMAIN ) return "도메인";
		return "";
	}
	
	/**
	 * True only when wordCategory is exactly WAT_DOMAIN.
	 */
	public boolean isDomainWord(){
		if ( this.wordCategory == WordInfo.WAT_DOMAIN) return true;
		return false;
	}
	
	/**
	 * @return Returns the abbrev.
	 */
	public String getAbbreviation() {
		return abbreviation;
	}
	/**
	 * @param abbrev The abbrev to set.
	 */
	public void setAbbreviation(String abbrev) {
		this.abbreviation = abbrev;
	}
	/**
	 * @return Returns the definition.
	 */
	public String getDefinition() {
		return definition;
	}
	/**
	 * @param definition The definition to set.
	 */
	public void setDefinition(String definition) {
		this.definition = definition;
	}

	
	/**
	 * @return Returns the engWordId.
	 */
	public String getEngWordId() {
		return engWordId;
	}
	/**
	 * @param engId The engWordId to set.
	 */
	public void setEngWordId(String engId) {
		this.engWordId = engId;
	}
	/**
	 * @return Returns the engName.
	 */
	public String getEngName() {
		return engName;
	}
	/**
	 * @param engName The engName to set.
	 */
	public void setEngName(String engName) {
		this.engName = engName;
	}
	/**
	 * @return Returns the hanja.
	 */
	public String getHanja() {
		return hanja;
	}
	/**
	 * @param hanja The hanja to set.
	 */
	public void setHanja(String hanja) {
		this.hanja = hanja;
	}
	/**
	 * @return Returns the korWordId.
	 */
	public String getKorWordId() {
		return korWordId;
	}
	/**
	 * @param korId The korWordId to set.
	 */
	public void setKorWordId(String korId) {
		this.korWordId = korId;
	}
	/**
	 * @return Returns the korName.
	 */
	public String getKorName() {
		return korName;
	}
	/**
	 * @param korName The korName to set.
	 */
	public void setKorName(String korName) {
		this.korName = korName;
	}
	
	/**
	 * @return Returns the wordCategory.
	 */
	public int getWordCategory() {
		return wordCategory;
	}
	/**
	 * @param wordCategory The wordCategory to set.
	 */
	public void setWordCategory(int wordCategory) {
		this.wordCategory = wordCategory;
	}
	
	/**
	 * @return Returns the wordGroupId.
	 */
	public String getWordGroupId() {
		return wordGroupId;
	}
	/**
	 * @param wordGroupId The wordGroupId to set.
	 */
	public void setWordGroupId(String wordGroupId) {
		this.wordGroupId = wordGroupId;
	}
	/**
	 * @return Returns the updateDatetime.
	 */
	public String getUpdateDatetime() {
		return updateDatetime;
	}
	/**
	 * @param updateDatetime The updateDatetime to set.
	 */
	public void setUpdateDatetime(String updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

	/**
	 * @return Returns the updator.
	 */
	public String getUpdator() {
		return updator;
	}
	/**
	 * @param updator The updator to set.
	 */
	public void setUpdator(String updator) {
		this.updator = updator;
	}
	/**
	 * @return Returns the isCompound.
	 */
	public boolean isCompound() {
		return isCompound;
	}
	/**
	 * @param isCompound The isCompound to set.
	 */
	public void setCompound(boolean isCompound) {
		this.isCompound = isCompound;
	}
	/**
	 * @return Returns the isHomonym.
	 */
	public boolean isHomonym() {
		return isHomonym;
	}
	/**
	 * @param isHomonym The isHomonym to set.
	 */
	public void setHomonym(boolean isHomonym) {
		this.isHomonym = isHomonym;
	}
	
	/**
	 * @return Returns the errorDatetime.
	 */
	public String getErrorDatetime() {
		return errorDatetime;
	}
	/**
	 * @param errorDatetime The errorDatetime to set.
	 */
	public void setErrorDatetime(String errorDatetime) {
		this.errorDatetime = errorDatetime;
	}

	/**
	 * @return Returns the errorDesc.
	 */
	public String getErrorDesc() {
		return errorDesc;
	}
	/**
	 * @param errorDesc The errorDesc to set.
	 */
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
	
	/**
	 * @return Returns the errorType.
	 */
	public String getErrorType() {
		return errorType;
	}
	/**
	 * @param errorType The errorType to set.
	 */
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
	
	/**
	 * @return Returns the createDatetime.
	 */
	public String getCreateDatetime() {
		return createDatetime;
	}
	/**
	 * @param createDatetime The createDatetime to set.
	 */
	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}
	/**
	 * @return Returns the creator.
	 */
	public String getCreator() {
		return creator;
	}
	/**
	 * @param creator The creator to set.
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}	
		
	/**
	 * @return Returns the bit.
	 */
	public String getBit() {
		return this.bit;
	}
	/**
	 * @param bit The bit to set.
	 */
	public void setBit(String bit) {
		this.bit = bit;
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Fields are joined with "::" and null or blank values become empty. For example, bit
		// "10", inKorName "고객", abbreviation "CUST" and korName "고객" give "10::고객::CUST::고객".
		// compareTo breaks ties with this string, so changing the format changes the sort order.
		StringBuilder build = new StringBuilder();
		build.append(StringUtils.trimToEmpty(getBit())).append("::");
		build.append(StringUtils.trimToEmpty(getInKorName())).append("::");
		build.append(StringUtils.trimToEmpty(getAbbreviation())).append("::");
		build.append(StringUtils.trimToEmpty(getKorName()));
		return build.toString(); 
	}
	
	/**
	 * @return Returns the inKorName.
	 */
	public String getInKorName() {
		return inKorName;
	}
	/**
	 * @param inputWordName The inKorName to set.
	 */
	public void setInKorName(String inputWordName) {
		this.inKorName = inputWordName;
	}
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object arg0) {
		// The argument must be a WordInfo, or the cast throws ClassCastException.
		String arg_bit = ((WordInfo)arg0).getBit();
		
		//bit 기준 내림차순 정렬
		switch(Integer.signum(this.getBit().compareTo(arg_bit))){
			case -1:
				// "this"가 "arg"보다 작을 경우
				return 1;
			case 0:
				// "this"와 "arg"가 같을 경우
				//bit가 같으면 문자열 표현으로 비교한다
				return this.toString().compareTo(arg0.toString());
			case 1:
				// "this"가 "arg"보다 클 경우
				return -1;
		}
		return -1;
	}

	public String getInKorFullName() {
		return inKorFullName;
	}

	public void setInKorFullName(String inKorFullName) {
		this.inKorFullName = inKorFullName;
	}

	public int getEndPosition() {
		return endPosition;
	}

	public void setEndPosition(int endPosition) {
		this.endPosition = endPosition;
	}

	public int getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
	}

	public int getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(int groupNo) {
		this.groupNo = groupNo;
	}
	public boolean equals(Object other){
        // 자신을 가르키면 참입니다.
        if (other == this) return true;
        // 클래스 타입이 다르다면 거짓입니다.
        if ((other instanceof  WordInfo) == false) return false;
        
        WordInfo item = (WordInfo)other;
        // Equal hash codes are checked first as a quick filter; the field comparison below decides
        // the result.
        if ( item.hashCode() == this.hashCode() ){
	        if ( StringUtils.trimToEmpty(this.getBit()).equals(StringUtils.trimToEmpty(item.getBit())) &&
    			StringUtils.trimToEmpty(this.getInKorName()).equals(StringUtils.trimToEmpty(item.getInKorName())) &&
    			StringUtils.trimToEmpty(this.getAbbreviation()).equals(StringUtils.trimToEmpty(item.getAbbreviation()))
    			) 
        		return true; 
        	else
        		return false; 
        	
        }else
        	return false;
    }
	
    public int hashCode(){
        // XOR of the trimmed hashes of the three fields that equals compares. Keep it in step with
        // equals when fields change. Swapping values between fields gives the same hash, but
        // equals still tells the objects apart.
        return StringUtils.trimToEmpty(this.getBit()).hashCode()^
        StringUtils.trimToEmpty(this.getInKorName()).hashCode() ^
    	StringUtils.trimToEmpty(this.getAbbreviation()).hashCode();
    }
	public int getWordType() {
		return wordType;
	}
	public void setWordType(int wordType) {
		this.wordType = wordType;
	}
	public String getLogicalFeatureName() {
		return logicalFeatureName;
	}
	public void setLogicalFeatureName(String logicalFeatureName) {
		this.logicalFeatureName = logicalFeatureName;
	}
	public String getPhysicalFeatureName() {
		return physicalFeatureName;
	}
	public void setPhysicalFeatureName(String physicalFeatureName) {
		this.physicalFeatureName = physicalFeatureName;
	}     

}
