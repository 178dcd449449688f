/*
 * Builds short abbreviations for space-separated words and checks them against a caller-supplied
 * list of abbreviations already in use. Input is split on spaces, words found in the invalid-word
 * list are dropped, and numeric words are refused. Each remaining word is shortened by keeping its
 * first letter plus the characters StringUtils.IsConsonant accepts, with repeated adjacent
 * characters dropped. GenenrateRule01 then splits a length budget across words or takes initials,
 * while GenenrateRule02 takes two characters per word or searches character combinations until one
 * is unregistered. The generator keeps no record of what it returns, so callers must register
 * results themselves.
 */
package com.ixdevia.mm.common.util;

import java.util.ArrayList;
import java.util.List;

public class AbbreviationGenerator {

	/**
	 * 표준형식 생성방식 상수 정의
	 *
	 */
	public class DIVISION {
		/**
		 * Word-handling codes: Rule02 treats SINGLEWORD and COMPOUNDWORD the same way, Rule01
		 * separates them only for 2 to 7 words, and PROPERNOUN turns two or more words into
		 * uppercase initials in both rules.
		 */
		public static final int HANDLING_AS_SINGLEWORD		= 1;
		public static final int HANDLING_AS_COMPOUNDWORD	= 2;
		public static final int HANDLING_AS_PROPERNOUN		= 3;
	}

	/**
	 * Chooses how uniqueness is enforced: NOT_UNIQUE skips the registered check, Rule01 single
	 * words treat the other two differently, and Rule02 treats every other value alike.
	 */
	public class UNIQUE_METHOD_TYPE {
		public static final int NOT_UNIQUE			= 1;
		public static final int USE_ONLY_CONSONANT	= 2;
		public static final int USE_VOWEL			= 3;
	}

	/**
	 * Words to drop before abbreviating; each word is compared in uppercase, so an entry only
	 * matches when it is stored in uppercase.
	 */
	private List m_InvalidWords = new ArrayList();
	/**
	 * Abbreviations already in use; every uniqueness check is an exact, case-sensitive contains on
	 * this list.
	 */
	private List m_RegisteredWords = new ArrayList();
	/**
	 * Total character budget that only ProcessCompoundWords divides among words; the
	 * four-character limits elsewhere are fixed in code.
	 */
	private int MAX_ABBRIVIATION_LENGTH = 4;

	// 생성자
	public AbbreviationGenerator() {
		// Overrides the default 4 from the MAX_ABBRIVIATION_LENGTH property; any exception while
		// reading or parsing it is printed and the default stays.
		try {
			MAX_ABBRIVIATION_LENGTH = Integer.parseInt(SysHandler.getInstance().getProperty("MAX_ABBRIVIATION_LENGTH"));
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 경고 메세지
	 */
	private static final String[] Warnning_msg =  {
			"문제없이 처리하였습니다.",
			"기존에 약어가 존재하여 문자를 약간 변경하였습니다."
	};

	public class WARRNING {
		public static final int EXISTING_ORIGINAL_ABBRIVEATION = 1;
	}

	/**
	 * 사용할 수 없는 단어
	 */
	public void setInvalidWords(ArrayList invalidWords) {
		// Keeps the caller's list reference, so later changes to that list affect filtering.
		m_InvalidWords = invalidWords;
	}

	/**
	 * 이미 만든 단어 등록(만든것)
	 */
	public void setRegisteredWords(ArrayList registeredWords) {
		// Keeps the caller's list itself, so addRegisteredWord then appends to that same list.
		m_RegisteredWords = registeredWords;
	}

	/**
	 * 이미 만든 단어 등록(만든것)
	 */
	public void addRegisteredWord(String addWord) {
		// Nothing in this class calls this after generating, so a result only blocks later
		// duplicates once the caller registers it here.
		m_RegisteredWords.add(addWord);
	}

	/**
	 * 이미 동일한 약어를 만든적이 있는지 테스트한다.
	 */
	public boolean IsExistAbbreviation(String abbreviation) {
		return m_RegisteredWords.contains(abbreviation);
	}

	/**
	 * 약어를 유일한 4문자 형태로 만든다.
	 */
	public String To4CharsUniqueAbbreviation(String abbreviation)
	throws AbbreviationException	{
		// Throwing variant: a free candidate is returned, otherwise
		// CANT_CLEAN_DUPLICATED_ABBREVIATION is thrown.
		return To4CharsUniqueAbbreviation(abbreviation, true);
	}

	/**
	 * 두 단어의 약어에서 각각 2문자씩 조합하여 유일한 4문자 약어를 만든다.
	 */
	private String To4CharsUniqueAbbreviation(String abbreviation[])
	throws AbbreviationException	{

		String tmpFirst = null;
		String tmpAbbr = null;

		// Pairs word 0's first character with each later one, then adds word 1's first character
		// and each later one, returning the first unregistered mix; "Cstmr" and "ordr" try "Csor",
		// "Csod", "Csor", then "Ctor". An abbreviation shorter than two characters leaves its loop
		// empty and ends in the exception.
		for(int idx1 = 1; idx1 < abbreviation[0].length(); idx1++) {
			tmpFirst = "";

			tmpFirst += abbreviation[0].charAt(0);
			tmpFirst += abbreviation[0].charAt(idx1);

			for(int idx2 = 1; idx2 < abbreviation[1].length(); idx2++) {
				tmpAbbr = tmpFirst + abbreviation[1].charAt(0);
				tmpAbbr = tmpAbbr + abbreviation[1].charAt(idx2);
				if(!IsExistAbbreviation(tmpAbbr)) {
					return tmpAbbr;
				}
			}
		}

		throw AbbreviationException.create(AbbreviationException.CANT_CLEAN_DUPLICATED_ABBREVIATION);
	}

	/**
	 * Keeps the first character and looks for three more at increasing later positions until the
	 * four are not registered; bUseException chooses between throwing and returning null when
	 * every choice is taken.
	 */
	public String To4CharsUniqueAbbreviation(String abbreviation, boolean bUseException)
	throws AbbreviationException	{
		int idx1, idx2, idx3, idxMax;
		String result = null;

		//앞의 4자리가 이미 존재하면 첫 문자 뒤의 문자들을 한 자리씩 옮겨가며 조합한다.
		if(abbreviation.length() <= 4) {
			// Input of four characters or fewer is used whole; no altered candidate is tried.
			if(IsExistAbbreviation(abbreviation)) {
				if(bUseException) {
					throw AbbreviationException.create(AbbreviationException.CANT_CLEAN_DUPLICATED_ABBREVIATION);
				}
				return null;
			}
			else {
				return abbreviation;
			}
		}
		else {
			result = abbreviation.substring(0, 4);
			// idxMax = length - 3 leaves room for two higher positions after idx1, and idx3 stops
			// at the last index, length - 1.
			idxMax = abbreviation.length() - 3;
			if(!IsExistAbbreviation(result)) {
				return result;
			}

			// For "Abcdef" (idxMax 3) the order is Abcd, Abce, Abcf, Abde, Abdf, Abef, Acde and so
			// on, so the first candidate repeats the prefix that was already rejected.
			for(idx1 = 1; idx1 <= idxMax; idx1++) {
				//1번째 문자 다음자리 부터 시작
				for(idx2 = idx1 + 1; idx2 <= idxMax + 1; idx2++) {
					//2번째 문자 다음자리 부터 시작
					for(idx3=idx2+1; idx3 <= idxMax + 2; idx3++) {
						//3번째 문자 다음자리 부터 시작

						//조합할 때마다 버퍼를 초기화한다.
						result = "";
						result += abbreviation.charAt(0);
						result += abbreviation.charAt(idx1);
						result += abbreviation.charAt(idx2);
						result += abbreviation.charAt(idx3);

						if(!IsExistAbbreviation(result)) {
							return result;
						}
					}
				}
			}
		}

		if(bUseException) {
			throw AbbreviationException.create(AbbreviationException.CANT_CLEAN_DUPLICATED_ABBREVIATION);
		}

		return null;
	}

	/**
	 * Plain truncation to four characters, with no registration check.
	 */
	public String To4CharsAbbreviation(String abbreviation)
	{
		if(abbreviation.length() <= 4) {
			return abbreviation;
		}
		else {
			return abbreviation.substring(0, 4);
		}
	}

	/**
	 * 약어를 생성한다.(Rule2 형태의 약어로 생성)
	 */
	public String Genenrate(String words)
	throws AbbreviationException {
		// The one-argument Genenrate goes to Rule02, while the three-argument overload below goes
		// to Rule01.
		return GenenrateRule02(words, DIVISION.HANDLING_AS_SINGLEWORD, UNIQUE_METHOD_TYPE.NOT_UNIQUE);
	}

	public String Genenrate(String words, int divCode, int uniqMethodType)
	throws AbbreviationException	{
		return GenenrateRule01(words, divCode, uniqMethodType);
	}

	public String GenenrateRule02(String words)
	throws AbbreviationException {
		return GenenrateRule02(words, DIVISION.HANDLING_AS_SINGLEWORD, UNIQUE_METHOD_TYPE.NOT_UNIQUE);
	}

	public String GenenrateRule02(String words, int divCode, int uniqMethodType)
	throws AbbreviationException {

		System.out.println("GenenrateRule02.words ==> " + words);


		// Null and blank input are rejected before splitting, and the trimmed text is what gets
		// split, so no empty word reaches the rules.
		if ( words == null ) {
			throw AbbreviationException.create(AbbreviationException.NULL_STRING);
		}
		else if ( (words = words.trim()) .length() == 0 ) {
			throw AbbreviationException.create(AbbreviationException.BLANK_STRING);
		}

		String result = null;

		System.out.println("GenenrateRule02.divCode ==> " + divCode);

		ArrayList vecWords = getDiviedWords(words);
		// 단어들을 배열로 넣고

		System.out.println("GenenrateRule02.divCode ==> " + divCode);


		// SINGLEWORD has no break and falls into COMPOUNDWORD, so both use one handler; any other
		// code throws CODE_LOGICAL_ERROR.
		switch (divCode)			{
		case DIVISION.HANDLING_AS_SINGLEWORD:
			//전체에 대해서 처리한다.
		case DIVISION.HANDLING_AS_COMPOUNDWORD :
			result = GenenrateRule02_SINGLEWORD(words, uniqMethodType, vecWords);
			break;
		case DIVISION.HANDLING_AS_PROPERNOUN :
			result = GenenrateRule02_PROPERNOUN(words, uniqMethodType, vecWords);
			break;
		default:
			throw AbbreviationException.create(AbbreviationException.CODE_LOGICAL_ERROR);
		}

		return result;
	}

	private String GenenrateRule02_SINGLEWORD(String words, int uniqMethodType,	ArrayList vecWords) throws AbbreviationException {

		System.out.println("GenenrateRule02_SINGLEWORD.words ==> " + words);


		String result = null;

		// Only the words left after filtering are counted below; if none remain, CleanInvalidWords
		// throws NO_VALID_WORDS.
		vecWords = CleanInvalidWords(vecWords);
		// 유효한 단어들만 남겨 놓고

		System.out.println("GenenrateRule02_SINGLEWORD.vecWords ==> " + vecWords);
		System.out.println("GenenrateRule02_SINGLEWORD.vecWords.size() ==> " + vecWords.size());


		switch ( vecWords.size() ) {
		case 0				:
			throw AbbreviationException.create(AbbreviationException.CODE_LOGICAL_ERROR);
		case 1				:
			result = (String)vecWords.get(0);

			// A word of up to four characters is kept whole and passed through
			// StringUtils.capitalizeFully; unique modes check it in that form.
			if (result.length() <= 4)				{
				if ( IsNumbericWord(result) )					{
					throw AbbreviationException.create(AbbreviationException.NO_SUPPORT_NUMERICWORD);
				}

				if(uniqMethodType == UNIQUE_METHOD_TYPE.NOT_UNIQUE)				{
					return StringUtils.capitalizeFully(result);
				}
				else										{
					if(IsExistAbbreviation(StringUtils.capitalizeFully(result)))						{
						throw AbbreviationException.create(AbbreviationException.CANT_CLEAN_DUPLICATED_ABBREVIATION);
					}
					else						{
						return StringUtils.capitalizeFully(result);
					}
				}

			}
			else				{
				if ( IsNumbericWord(result) )					{
					throw AbbreviationException.create(AbbreviationException.NO_SUPPORT_NUMERICWORD);
				}

				//첫 문자에 대해서는 모음을 빼지 않는다.

				result = GetAbbreviation((String)vecWords.get(0), true, true);

				// Longer words are shortened first, and any mode other than NOT_UNIQUE runs the
				// throwing position search.
				if(uniqMethodType == UNIQUE_METHOD_TYPE.NOT_UNIQUE)				{
					return To4CharsAbbreviation(result);
				}
				else										{
					return To4CharsUniqueAbbreviation(result, true);
				}
			}
		case 2			:
			// Two words: each is abbreviated, with only the first one capitalized.
			CheckNumberWords(vecWords);

			String tmpWords[] = new String[2];

			/* 각 단어의 약어를 만든다. 첫번째 단어만 첫 글자를 대문자로 한다. */
			tmpWords[0] = GetAbbreviation((String)vecWords.get(0), true, false);
			tmpWords[1] = GetAbbreviation((String)vecWords.get(1), false, false);

			// NOT_UNIQUE joins up to two leading characters of each, so "Cstmr" and "ordr" give
			// "Csor", while a one-character "X" adds only "X".
			if(uniqMethodType == UNIQUE_METHOD_TYPE.NOT_UNIQUE)			{
				result = (tmpWords[0].substring(0, tmpWords[0].length() < 2?tmpWords[0].length():2)) +
				(tmpWords[1].substring(0, tmpWords[1].length() < 2?tmpWords[1].length():2));
				return result;
			}
			else											{
				result = To4CharsUniqueAbbreviation(tmpWords);
				return result;
			}
		default			:
			// Three or more words always run the combination search, whatever uniqMethodType is;
			// the check below tests the capitalized form that the search returns.
			result = ProcessCompoundWordsFirstLettersRule02(vecWords);

			if(IsExistAbbreviation(result))				{
				throw AbbreviationException.create(AbbreviationException.CANT_CLEAN_DUPLICATED_ABBREVIATION);
			}
		else										{
			return result;
		}
		}
	}

	private String GenenrateRule02_PROPERNOUN(String words, int uniqMethodType,	ArrayList vecWords) throws AbbreviationException {
		String result = null;
		switch ( vecWords.size() ) {
		case 0			:
			throw AbbreviationException.create(AbbreviationException.CODE_LOGICAL_ERROR);
		case 1			:
			// A single proper noun is returned unabbreviated, and invalid words are not filtered
			// for it.
			result = (String)vecWords.get(0);

			if (uniqMethodType == UNIQUE_METHOD_TYPE.NOT_UNIQUE)			{
				return result;
			}
			else										{
				if(IsExistAbbreviation(result))						{
					throw AbbreviationException.create(AbbreviationException.CANT_CLEAN_DUPLICATED_ABBREVIATION);
				}
				else						{
					return result;
				}
			}
		default 		:
			// Two or more words become uppercase initials, so "seoul national university" gives
			// "SNU" when none is invalid; numeric words throw.
			vecWords = CleanInvalidWords(vecWords);
			// 유효한 단어들만 남겨 놓고

			result = ProcessCompoundWordsFirstLetters(vecWords).toUpperCase();
			// 2단어 이상의 경우는 규칙 1번의 결과와 동일

			if (uniqMethodType == UNIQUE_METHOD_TYPE.NOT_UNIQUE)			{
				return result;
			}
			else													{
				if(IsExistAbbreviation(result))						{
					throw AbbreviationException.create(AbbreviationException.CANT_CLEAN_DUPLICATED_ABBREVIATION);
				}
				else												{
					return result;
				}
			}
		}
	}

	public String GenenrateRule01(String words)
	throws AbbreviationException	{
		return GenenrateRule01(words, DIVISION.HANDLING_AS_SINGLEWORD, UNIQUE_METHOD_TYPE.NOT_UNIQUE);
	}

	public String GenenrateRule01(String words, int divCode, int uniqMethodType)
	throws AbbreviationException	{
		if ( words == null ) {
			throw AbbreviationException.create(AbbreviationException.NULL_STRING);
		}
		else if ( (words = words.trim()) .length() == 0 ) {
			throw AbbreviationException.create(AbbreviationException.BLANK_STRING);
		}

		String result = null;
		ArrayList vecWords = getDiviedWords(words);
		// 단어들을 배열로 넣고

		switch ( vecWords.size() ) {
		case 0			:
		case 1			:
			// getDiviedWords always returns at least one word, so a single-word PROPERNOUN returns
			// null here, before any filtering.
			if(divCode == DIVISION.HANDLING_AS_PROPERNOUN) {
				return result;
			}
		}

		vecWords = CleanInvalidWords(vecWords);
		// 유효한 단어들만 남겨 놓고

		if(divCode == DIVISION.HANDLING_AS_PROPERNOUN) {
			// Proper nouns of two or more words become uppercase initials, whatever their count or
			// uniqMethodType.
			result = ProcessCompoundWordsFirstLetters(vecWords);
			return result.toUpperCase();
		}

		String tmp = null;

		switch ( vecWords.size() ) {
		// Exactly eight words become initials with only the first one capitalized; nine or more
		// reach the default and throw.
		case 8				:
			result = ProcessCompoundWordsFirstLetters(vecWords);
			return result;
		case 1				:
			if ( IsNumbericWord((String)vecWords.get(0)) )				{
				throw AbbreviationException.create(AbbreviationException.NO_SUPPORT_NUMERICWORD);
			}

			// An unlisted uniqMethodType matches no case here, leaves this inner switch and falls
			// into the 2 to 7 word branch below, where the single word goes through
			// ProcessCompoundWords.
			switch(uniqMethodType)					{
			case UNIQUE_METHOD_TYPE.NOT_UNIQUE :
			{
				result = GetAbbreviation((String)vecWords.get(0), true, true);
				result = To4CharsAbbreviation(result);
				return result;
			}
			case UNIQUE_METHOD_TYPE.USE_ONLY_CONSONANT :
			{
				result = GetAbbreviation((String)vecWords.get(0), true, true);
				// Uses the throwing overload, so a word whose every candidate is registered throws
				// CANT_CLEAN_DUPLICATED_ABBREVIATION.
				result = To4CharsUniqueAbbreviation(result);
				return result;
			}
			case UNIQUE_METHOD_TYPE.USE_VOWEL :
			{
				//모음을 하나 이상 허용한 약어 중 유일한 것을 찾는다.
				int idx = 0;
				// Tries 0, 1, 2 and more allowed vowels, up to StringUtils.getNumberOfVowel of the
				// word. The idx != 0 test means the consonant-only candidate is never returned,
				// and the non-throwing search gives null for a taken candidate, so the loop moves
				// on.
				do {
					result = GetAbbreviation((String)vecWords.get(0), true, true, idx);

					result = To4CharsUniqueAbbreviation(result, false);

					if(result != null && idx != 0) {
						return result;
					}
					idx++;
				} while(idx <= StringUtils.getNumberOfVowel((String)vecWords.get(0)));

				throw AbbreviationException.create(AbbreviationException.CANT_CLEAN_DUPLICATED_ABBREVIATION);
			}
			}
		case 2				:
		case 3				:
		case 4				:
		case 5				:
		case 6				:
		case 7				:
			// SINGLEWORD takes initials for exactly four words and refuses five to seven;
			// SINGLEWORD with two or three words, and every other non-proper code, split the
			// length budget instead.
			if(divCode == DIVISION.HANDLING_AS_SINGLEWORD && vecWords.size() == 4)				{
				result = ProcessCompoundWordsFirstLetters(vecWords);
			}
			else if(divCode == DIVISION.HANDLING_AS_SINGLEWORD && vecWords.size() > 4) {
				throw new AbbreviationException(AbbreviationException.UNSUPPORT_YET, "단일 문자 처리에서 5문자이상의 단어에 대한 약어 만들기 기능은 아직 지원하지 않습니다");
			}
			else {
				result = ProcessCompoundWords(vecWords, divCode);
			}
			break;
		default				:
			throw new AbbreviationException(AbbreviationException.UNSUPPORT_YET, "9문자이상의 단어에 대한 약어 만들기 기능은 아직 지원하지 않습니다");
		}

		return result;
	}

	private String ProcessCompoundWordsFirstLetters(ArrayList vecWords)
	throws AbbreviationException {
		// Any numeric word throws before initials are built; "customer order item" gives "Coi".
		CheckNumberWords(vecWords);
		String result = "";		/* 첫 번째 단어를 크게 쓴다. */

		result += Character.toUpperCase(((String)vecWords.get(0)).charAt(0));
		for(int cb=1; cb<vecWords.size(); cb++)		{		/* 나머지 단어는 작은 글씨로 */
			result += Character.toLowerCase(((String)vecWords.get(cb)).charAt(0));
		}
		return result;
	}

	private void CheckNumberWords(ArrayList vecWords)
	throws AbbreviationException	{

		// Stops at the first word that IsNumbericWord accepts.
		for(int cb=0; cb<vecWords.size(); cb++) {
			/* 숫자로 된 단어는 지원하지 않는다. */
			if ( IsNumbericWord((String)vecWords.get(cb)) ) {
				throw AbbreviationException.create(AbbreviationException.NO_SUPPORT_NUMERICWORD);
			}
		}
	}

	private String ProcessCompoundWordsFirstLettersRule02(ArrayList vecWords)
	throws AbbreviationException	{

		CheckNumberWords(vecWords);

		/* step1. 단어들의 약어를 만들어 놓는다. */
		String tmpAbbrs[] = new String[vecWords.size()];

		for(int i = 0; i < vecWords.size(); i++) {
			// Each abbreviation keeps at least its word's first character, so the charAt calls
			// below always have an index 0.
			tmpAbbrs[i] = GetAbbreviation((String)vecWords.get(i), i==0, false);
		}

		/* step2. 단계별로 약어를 만들어 나간다. */
		char[] abbr = new char[vecWords.size()];
		// One odometer digit for each word after the first; word 0 always gives only its first
		// character.
		int[] curIndex = new int[vecWords.size() - 1];
		int[] endIndex = new int[vecWords.size() - 1];

		for(int idx = 0; idx < curIndex.length; idx++) {
			curIndex[idx] = 0;
			// Each digit may reach the last index of its word's abbreviation.
			endIndex[idx] = tmpAbbrs[idx + 1].length() - 1;
		}

		boolean bContinue = true;
		String result = null;
		// Counts like an odometer from the last word: "Cstmr", "ordr", "itm" give "Coi", "Cot",
		// "Com", "Cri" and so on. An unregistered raw candidate is returned through
		// capitalizeFully, and the exception follows once IncIndex reports every combination used.
		while(true) {
			abbr[0] = tmpAbbrs[0].charAt(0);
			for(int idx = 0; idx<curIndex.length; idx++) {
				abbr[idx+1] = tmpAbbrs[idx+1].charAt(curIndex[idx]);
			}

			result = new String(abbr);
			if(!IsExistAbbreviation(result)) {
				return StringUtils.capitalizeFully(result);
			}

			bContinue = IncIndex(curIndex.length-1, curIndex, endIndex);

			if(!bContinue) {
				break;
			}
		}

		throw AbbreviationException.create(AbbreviationException.CANT_CLEAN_DUPLICATED_ABBREVIATION);

	}

	/**
	 * Adds one at incRow, and a digit past its end resets to 0 and carries into the position
	 * before it. False comes only when position 0 overflows, with every digit then back at 0; cur
	 * {0,2} with end {3,2} becomes {1,0}.
	 */
	private boolean IncIndex(int incRow, int[] curIndex, int[] endIndex) {
		//지정한 자리의 인덱스를 증가시키고, 끝에 도달하면 0으로 돌린 뒤 앞 자리로 올린다.

		if((curIndex[incRow] + 1) > endIndex[incRow]) {
			curIndex[incRow] = 0;

			if(incRow == 0) {
				return false;
			}
			else {
				return IncIndex(incRow-1, curIndex, endIndex);
			}
		}
		else {
			curIndex[incRow] += 1;
			return true;
		}
	}

	private String ProcessCompoundWords(ArrayList vecWords, int divCode)
	throws AbbreviationException {

		int avg, mod;

		// The switch has only a default, so every divCode uses the same even split.
		switch ( divCode ) {
		default				:
			// With budget 4 and three words, avg 1 and mod 1 give lengths 2, 1, 1; with five words
			// avg is 0, so the first four get one character each and the fifth gets none.
			avg = MAX_ABBRIVIATION_LENGTH / vecWords.size();
			mod = MAX_ABBRIVIATION_LENGTH % vecWords.size();
		}

		/*****************************************************************/
		/* inner class WordElement                                       */
		/*****************************************************************/
		class WordElement
		{
			//두 개 이상 합성어의 상세 정보를 구성하는 클래스

			public String Word 			= null;
			public String Abbreviation 		= null;
			public String AbbreviationCut      	= null;
			public int AssignedLength 		= 0;

			/**
			 * An abbreviation shorter than its share is kept whole, so the result can be shorter
			 * than the budget.
			 */
			public void CutAbbreviation() {
				if(Abbreviation.length() < AssignedLength)		{
					AbbreviationCut = Abbreviation;
				}
				else		{
					AbbreviationCut = Abbreviation.substring(0, AssignedLength);
				}
			}

			public void Clear()		{
				Word = null;
				Abbreviation = null;
				AbbreviationCut = null;
				AssignedLength = 0;
			}
		}

		// One element is reused across words, and Clear resets it before each word.
		WordElement element = new WordElement();
		String result = "";

		for(int idx = 0; idx < vecWords.size(); idx++) {
			element.Clear();

			element.Word = (String)vecWords.get(idx);

			if ( IsNumbericWord(element.Word) ) {
				throw AbbreviationException.create(AbbreviationException.NO_SUPPORT_NUMERICWORD);
			}

			// Leftover characters go to the earliest words.
			element.AssignedLength = avg + (idx < mod?1:0);

			element.Abbreviation = GetAbbreviation(element.Word, idx==0, false);

			element.CutAbbreviation();

			result += element.AbbreviationCut;
		}

		return result;
	}
	/**
	 * Allows no vowels by default.
	 */
	private String GetAbbreviation(String word, boolean bFirstUpperCase, boolean bPreserveBelow4Chars) {
		return GetAbbreviation(word, bFirstUpperCase, bPreserveBelow4Chars, 0);
	}

	/**
	 * 약어를 만든다.
	 * @param word
	 * @param bFirstUpperCase
	 * @param bPreserveBelow4Chars
	 * @param cbAllowVowel
	 * @return
	 */
	private String GetAbbreviation(String word, boolean bFirstUpperCase, boolean bPreserveBelow4Chars, int cbAllowVowel) {
		String result = "";
		char chr;

		// The first character is kept whatever it is; bFirstUpperCase sets only its case.
		result += (bFirstUpperCase?Character.toUpperCase(word.charAt(0)):Character.toLowerCase(word.charAt(0)));		/* 첫 문자는 그대로 살려준다. */

		// With bPreserveBelow4Chars, words of up to four characters keep every remaining
		// character, lowercased, and skip the filtering below.
		if(bPreserveBelow4Chars && word.length() <= 4) {
			result += word.substring(1, word.length()).toLowerCase();
			return result;
		}

		int cbVowel = 0;
		for ( int idx = 1; idx < word.length(); idx++ ) {
			chr = word.charAt(idx);
			// A character equal to the one before it in the original word is skipped,
			// case-sensitively, so a doubled letter such as "ff" adds at most once.
			if(chr != word.charAt(idx - 1)) {
				if ( StringUtils.IsConsonant(chr) ) {
					result = result + Character.toLowerCase(chr);
				}
				else {
					// Characters that IsConsonant rejects are counted, and only the first
					// cbAllowVowel of them are kept in place.
					cbVowel++;
					if(cbVowel <= cbAllowVowel) {
						result = result + Character.toLowerCase(chr);
					}
				}
			}
		}

		return result;
	}

	/**
	 * 공백으로 구분된 여러 단어들을 전달하면 리스트 형식으로 단어들을 저장해서 보내준다.
	 *
	 * @param words
	 * @return
	 */

	private ArrayList getDiviedWords(String words)	{
		ArrayList result = new ArrayList();

		String word = new String();
		char chr;

		// Splits on the space character only: runs of spaces make no empty words, and other
		// whitespace stays inside words.
		for (int i = 0; i < words.length(); i++)
		{
			chr = words.charAt(i);

			switch (chr)
			{
				case ' ' :
					if (word.length() == 0) continue;
					result.add(word);
					word = new String();
					break;
				default :
					word += chr;
			}
		}

		// The last word is added unconditionally; callers pass trimmed text, so it is not empty.
		result.add(word);

		return result;
	}

	private ArrayList CleanInvalidWords(ArrayList vecWords)
		throws AbbreviationException {
		ArrayList result = new ArrayList();

	    String word = null;

	    for ( int idx = 0; idx < vecWords.size(); idx++ ) {
	        word = (String)vecWords.get(idx);

	        // A word is dropped when its uppercase form equals an entry of m_InvalidWords; words
	        // that remain keep their original spelling.
	        if ( !(m_InvalidWords.indexOf(word.toUpperCase())==-1) ) continue;

	        result.add(word);
	    }

	    // An empty result throws NO_VALID_WORDS, so callers never get an empty list.
	    if ( result.size() == 0 ) {
	        throw AbbreviationException.create(AbbreviationException.NO_VALID_WORDS);
	    }

	    return result;
	}

	/**
	 * 숫자형태의 단어인지 아닌지 판별하다.
	 * @param word
	 * @return
	 */
	public boolean IsNumbericWord(String word)	{
		// Anything Integer.parseInt accepts counts as numeric, such as "42" or "-3"; "1.5" or a
		// number beyond the int range does not.
		try {
			Integer.parseInt(word);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
