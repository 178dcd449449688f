package com.ixdevia.mm.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.text.DefaultStyledDocument;

import org.apache.commons.lang.WordUtils;
import org.apache.commons.lang.math.NumberUtils;

public class StringUtils {
	static final String[] INITIAL_SOUND = { "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ",
			"ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ" };

	static final String[] MIDDLE_SOUND = { "ㅏ", "ㅐ", "ㅑ", "ㅒ", "ㅓ", "ㅔ", "ㅕ", "ㅖ", "ㅗ", "ㅘ", "ㅙ", "ㅚ", "ㅛ",
			"ㅜ", "ㅝ", "ㅞ", "ㅟ", "ㅠ", "ㅡ", "ㅢ", "ㅣ" };

	static final String[] FINAL_SOUND = { "", "ㄱ", "ㄲ", "ㄳ", "ㄴ", "ㄵ", "ㄶ", "ㄷ", "ㄹ", "ㄺ", "ㄻ", "ㄼ", "ㄽ",
			"ㄾ", "ㄿ", "ㅀ", "ㅁ", "ㅂ", "ㅄ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ" };

	public static final String UPPERCASE_ALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public static final String LOWERCASE_ALPHA = "abcdefghijklmnopqrstuvwxyz";

	/**
	 * 해당 단어에 적합한 한글자(종성)를 리턴 (년도적용)
	 * 
	 * @param korName
	 *            한글명
	 * @param hanja
	 *            한자
	 * @return String
	 */
	public static String applySyllableRule(String korName, String hanja) {
		// Characters of hanja are read at the same index as the trimmed korName, so hanja must
		// line up with the trimmed name and be at least as long. A null hanja throws.
		korName = trimToEmpty(korName);
		StringBuffer returnString = new StringBuffer();
		String beforeName = "";
		String divideName = "";
		String divideHanja = "";
		String divideKorSound = "";
		String finalSound = "";

		for (int i = 0; i < korName.length(); i++) {
			divideName = korName.substring(i, i + 1);
			divideHanja = hanja.substring(i, i + 1);
			// This branch applies only when the Hangul syllable is 율 or 률 and the hanja at the
			// same position is that specific compatibility character. The choice then depends on
			// the final consonant of the previous input syllable.
			if (("율".equals(divideName) || "률".equals(divideName)) && "\uf9db".equals(divideHanja)) {
				// 종성 초성 구분
				divideKorSound = StringUtils.divideKorSound(beforeName);
				// For a syllable with no final consonant, the decomposition ends in its vowel, so
				// isFinalSound is false and 율 is chosen.
				finalSound = divideKorSound.length() == 0 ? ""
						: divideKorSound.substring(divideKorSound.length() - 1, divideKorSound.length());
				// 「律」의 독음은 '률' 또는 '율'인데 앞 글자의 받침이 있고 ㄴ이 아닌 경우 '률', 그 외에는 '율'사용
				if (StringUtils.isFinalSound(finalSound) && !"ㄴ".equals(finalSound)) {
					returnString.append("률");
				} else {
					returnString.append("율");
				}
			} else if (("년".equals(divideName) || "연".equals(divideName)) && "年".equals(divideHanja)) {
				// 년,연 적용 체크
				String exStr = checkAppliableSyllableForYear(korName, hanja, i);
				// The word-list rules override the position rule. Only when none match does a
				// leading syllable become 연 and any later one become 년.
				if (StringUtils.isNotEmpty(exStr)) {
					returnString.append(exStr);
				} else {
					if (i == 0) {
						// 처음에 나타나는 년의 경우는 연으로 변환
						returnString.append("연");
					} else {
						returnString.append("년");
					}
				}
			} else {
				returnString.append(divideName);
			}
			// This keeps the original input syllable, not the replaced one, for the next 율/률
			// decision.
			beforeName = divideName;
		}
		return returnString.toString();
	}

	/**
	 * 년,연의 적용 규칙 체크
	 * 
	 * @param korName
	 *            한글명
	 * @param hanja
	 *            한자
	 * @param idx
	 *            체크위치
	 * @return String
	 */
	private static String checkAppliableSyllableForYear(String korName, String hanja, int idx) {
		// firstStr runs from the checked syllable to the end, and lastStr runs from the start up
		// to and including it. Prefix lists are tested before suffix lists, so a prefix match
		// wins.
		String firstStr = substring(korName, idx);
		String lastStr = substring(korName, 0, idx + 1);
		if(firstStr.startsWith("년월") || firstStr.startsWith("년월일") || firstStr.startsWith("년제") || firstStr.startsWith("년구분코드") 
				 || firstStr.startsWith("년주명") || firstStr.startsWith("년코드") || firstStr.startsWith("년월차수당")
				 || firstStr.startsWith("연월") || firstStr.startsWith("연월일") || firstStr.startsWith("연제") || firstStr.startsWith("연구분코드") 
				 || firstStr.startsWith("연주명") || firstStr.startsWith("연코드") || firstStr.startsWith("연월차수당")){
			return "년";
		}else if(firstStr.startsWith("연소득") ||  firstStr.startsWith("연소비")  ||  firstStr.startsWith("연회비")  ||  firstStr.startsWith("연평균") 
				 ||  firstStr.startsWith("연금") ||  firstStr.startsWith("연령") ||  firstStr.startsWith("연봉") ||  firstStr.startsWith("연리")
				 ||  firstStr.startsWith("년소득") ||  firstStr.startsWith("년소비")  ||  firstStr.startsWith("년회비")  ||  firstStr.startsWith("년평균") 
				 ||  firstStr.startsWith("년금") ||  firstStr.startsWith("년령") ||  firstStr.startsWith("년봉") ||  firstStr.startsWith("년리")
				){
			return "연";
		}else if(lastStr.endsWith("금년") || lastStr.endsWith("전년") || lastStr.endsWith("윤년") 
				|| lastStr.endsWith("정년") || lastStr.endsWith("매년") || lastStr.endsWith("개년") || lastStr.endsWith("학년")
				|| lastStr.endsWith("금연") || lastStr.endsWith("전연") || lastStr.endsWith("윤연") 
				|| lastStr.endsWith("정연") || lastStr.endsWith("매연") || lastStr.endsWith("개연") || lastStr.endsWith("학연")){
			return "년";
		}else if((lastStr.endsWith("미성년") && firstStr.startsWith("년자")) 
				|| (lastStr.endsWith("미성연") && firstStr.startsWith("연자"))
				|| (lastStr.endsWith("생년") && firstStr.startsWith("년월일")) 
				|| (lastStr.endsWith("생연") && firstStr.startsWith("연월일"))){
			return "년";
		}
		return "";
	}

	/**
	 * 초성 체크
	 * 
	 * @param sound
	 *            글자
	 * @return boolean
	 */
	public static boolean isInitialSound(String sound) {
		if (!isNotEmpty(sound)) {
			return false;
		}
		for (int i = 0; i < INITIAL_SOUND.length; i++) {
			if (sound.equals(INITIAL_SOUND[i]))
				return true;
		}
		return false;
	}

	/**
	 * 중성 체크
	 * 
	 * @param sound
	 *            글자
	 * @return boolean
	 */
	public static boolean isMiddleSound(String sound) {
		if (!isNotEmpty(sound)) {
			return false;
		}
		for (int i = 0; i < MIDDLE_SOUND.length; i++) {
			if (sound.equals(MIDDLE_SOUND[i]))
				return true;
		}
		return false;
	}

	/**
	 * 종성 체크
	 * 
	 * @param sound
	 *            글자
	 * @return boolean
	 */
	public static boolean isFinalSound(String sound) {
		// An empty string is rejected here even though FINAL_SOUND holds "" at index 0. So "no
		// final consonant" never counts as a final sound.
		if (!isNotEmpty(sound)) {
			return false;
		}
		for (int i = 0; i < FINAL_SOUND.length; i++) {
			if (sound.equals(FINAL_SOUND[i]))
				return true;
		}
		return false;
	}

	/**
	 * 초성. 중성. 종성으로 분해
	 * 
	 * @param s
	 *            글자
	 * @return String
	 */
	public static String divideKorSound(String s) {
		if (s == null) {
			return null;
		}
		String t = "";
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// 가 ~ 힣까지의 문자만 분해함.
			int n = c & 0xffff;
			if (n >= 0xAC00 && n <= 0xD7A3) {
				n -= 0xAC00;
				int n1 = n / (21 * 28); // 초성
				n %= (21 * 28);

				int n2 = n / 28; // 중성
				int n3 = n % 28; // 종성

				// A syllable without a final consonant adds only two jamo, because FINAL_SOUND[0]
				// is "".
				t += INITIAL_SOUND[n1] + MIDDLE_SOUND[n2] + FINAL_SOUND[n3];
			} else {
				t += c;
			}
		}
		return t;
	}

	/**
	 * 한글 초성자가 매치되는 지 체크
	 * 
	 * @param str
	 *            글자
	 * @param chosung
	 *            글자
	 * @return boolean
	 */
	public static boolean matchedInitialSound(String str, String chosung) {
		String jamo;

		if ((str == null) || (chosung == null)) {
			return false;
		}

		jamo = StringUtils.divideKorSound(str);
		// Matching is against the full jamo decomposition or the initial consonants alone, so the
		// prefix is compared jamo by jamo, not syllable by syllable.
		return jamo.startsWith(chosung) || getInitialSounds(str).startsWith(chosung);
	}

	private static String getInitialSounds(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= 0xAC00 && c <= 0xD7A3) {
				sb.append(INITIAL_SOUND[(c - 0xAC00) / (21 * 28)]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 한글인지 체크
	 * 
	 * @param str
	 *            글자
	 * @return boolean
	 */
	public static boolean isHangul(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}

		// Only the first character is tested.
		return isHangul(str.charAt(0));
	}

	/**
	 * 한글인지 여부 체크-alternate
	 * 
	 * @param c
	 *            글자
	 * @return boolean
	 */
	public static boolean isHangul(char c) {
		if (!isHangulSyllables(c) && !isHangulJamo(c) && !isHangulCompatibilityJamo(c)) {
			return false;
		}

		return true;
	}

	/**
	 * 한글인지 여부 체크
	 * 
	 * @param c
	 *            글자
	 * @return boolean
	 */
	public static boolean isHangulSyllables(char c) {
		if (c >= '\uAC00' && c <= '\uD7A3') {
			return true;
		}

		return false;
	}

	/**
	 * 한글인지 여부 체크
	 * 
	 * @param c
	 *            글자
	 * @return boolean
	 */
	public static boolean isHangulJamo(char c) {
		if ((c >= '\u1100' && c <= '\u1159') || (c >= '\u1161' && c <= '\u11a2') || (c >= '\u11a8' && c <= '\u11f9')) {
			return true;
		}

		return false;
	}

	/**
	 * 한글인지 여부 체크
	 * 
	 * @param c
	 *            글자
	 * @return boolean
	 */
	public static boolean isHangulCompatibilityJamo(char c) {
		if (c >= '\u3131' && c <= '\u318e') {
			return true;
		}

		return false;
	}

	/**
	 * 값 있는지 여부 체크
	 */
	public static boolean isNotEmpty(String str) {
		return (org.apache.commons.lang.StringUtils.isNotEmpty(str));
	}

	/**
	 * 값 있는지 여부 체크
	 */
	public static boolean isNotBlank(String str) {
		return (org.apache.commons.lang.StringUtils.isNotBlank(str));
	}

	/**
	 * 첫글자 대문자로 변경
	 */
	public static String capitalize(String str) {
		return org.apache.commons.lang.StringUtils.capitalize(str);
	}

	/**
	 * 모든 단어 첫글자 대문자로 변경
	 */
	public static String capitalizeFully(String str) {
		return WordUtils.capitalizeFully(str);
	}

	/**
	 * 자음인지 여부
	 * 
	 * @param chr
	 *            글자
	 * @return boolean
	 */
	public static boolean IsConsonant(char chr) {
		// Any character that is not in the vowel list counts, including digits, spaces and Hangul.
		return (IsVowel(chr) ? false : true);
	}

	/**
	 * 모음인지 여부
	 * 
	 * @param chr
	 *            글자
	 * @return boolean
	 */
	public static boolean IsVowel(char chr) {
		// W and Y are treated as vowels here.
		if ("AaEeIiOoUuWwYy".indexOf(chr) == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 모음수 구하기
	 * 
	 * @param str
	 *            글자
	 * @return int
	 */
	public static int getNumberOfVowel(String str) {
		int result = 0;
		// A null str throws.
		for (int idx = 0; idx < str.length(); idx++) {
			if (IsVowel(str.charAt(idx))) {
				result++;
			}
		}
		return result;
	}

	/**
	 * 찾은 단어 제거
	 */
	public static String remove(String str, String delStr) {
		return org.apache.commons.lang.StringUtils.remove(str, delStr);
	}

	/**
	 * 대소문자 기준으로 구분
	 * 
	 * @param str
	 *            글자
	 * @param isCapital
	 *            isCapital
	 * @return String[]
	 */
	public static String[] splitByCapital(String str, boolean isCapital) {
		ArrayList list = new ArrayList();
		// An empty str throws here.
		String s = str.substring(0, 1);
		int i = 0;
		if (isCapital) {
			for (i = 1; i < str.length(); i++) {
				if (isUpperCase(str.substring(i, i + 1))) {
					list.add(s);
					s = str.substring(i, i + 1);
				} else {
					s += str.substring(i, i + 1);
				}
			}
		} else {
			for (i = 1; i < str.length(); i++) {
				if (isLowerCase(str.substring(i, i + 1))) {
					list.add(s);
					s = str.substring(i, i + 1);
				} else {
					s += str.substring(i, i + 1);
				}
			}
		}
		list.add(s);
		return (String[]) list.toArray(new String[0]);
	}

	/**
	 * 대문자 체크
	 * 
	 * @param str
	 *            글자
	 * @return boolean
	 */
	public static boolean isUpperCase(String str) {
		boolean isUpperCase = true;
		for (int i = 0; i < str.length(); i++) {
			// This is true for the empty string and for any character that is not a lowercase
			// ASCII letter, such as digits or Hangul.
			if (isUpperCase && ("abcdefghijklmnopqrstuvwxyz".indexOf(str.charAt(i)) >= 0)) {
				isUpperCase = false;
			}
		}
		return isUpperCase;
	}

	/**
	 * 위치 찾기
	 */
	public static int indexOf(String str1, String str2) {
		return org.apache.commons.lang.StringUtils.indexOf(str1, str2);
	}

	/**
	 * A number as text, a whole one without a fraction: 12.0 gives "12", 1.5 gives "1.5".
	 */
	public static String numberText(double d) {
		return (d == Math.floor(d) && !Double.isInfinite(d)) ? String.valueOf((long) d) : String.valueOf(d);
	}

	/**
	 * 앞뒤 공백을 제거하고 null값을 ""로 바꾸어 줌.
	 */
	public static String trimToEmpty(String str) {
		return org.apache.commons.lang.StringUtils.trimToEmpty(str);
	}

	/**
	 * 앞뒤 공백을 제거하고 빈 값이면 null로 바꾸어 줌.
	 */
	public static String trimToNull(String str) {
		return org.apache.commons.lang.StringUtils.trimToNull(str);
	}

	/**
	 * Path 제하고 파일 이름만 가져오는 로직
	 */
	public static String getFileNameOnly(String path) {
		// Only a backslash is treated as a path separator. A path containing only '/' is returned
		// whole.
		int pos = path.lastIndexOf("\\");
		if (pos >= 0) {
			return path.substring(pos + 1);
		}
		return path;
	}

	/**
	 * string replace
	 */
	public static String replace(String str, String str1, String str2) {
		return org.apache.commons.lang.StringUtils.replace(str, str1, str2);
	}

	/**
	 * Param전체를 "{}"를 기준으로 변경함
	 * 
	 * @param content
	 *            본문
	 * @param param
	 *            매개변수
	 * @return String
	 */
	public static String replaceAllParam(String content, HashMap param) {
		int pos = -1;
		int pos1 = -1;
		StringBuffer sb = new StringBuffer();

		// Each {key} is replaced by param.get(key).toString(). A missing key or null value becomes
		// empty, so with a=1, "x{a}{b}y" gives "x1y".
		while ((pos = content.indexOf("{", pos + 1)) >= 0) {
			sb.append(content.substring(pos1 + 1, pos));
			pos1 = content.indexOf("}", pos);
			if (pos1 > 0) {
				String src = content.substring(pos + 1, pos1);

				String tg = "";
				if (param.get(src) != null) {
					tg = param.get(src).toString();
				}
				sb.append(tg);
			} else {
				pos1 = pos - 1;
				break;
			}
		}
		sb.append(content.substring(pos1 + 1));
		return sb.toString();
	}

	/**
	 * 소문자 체크
	 * 
	 * @param str
	 *            글자
	 * @return boolean
	 */
	public static boolean isLowerCase(String str) {
		boolean isLowerCase = true;
		for (int i = 0; i < str.length(); i++) {
			if (isLowerCase && ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(str.charAt(i)) >= 0)) {
				isLowerCase = false;
			}
		}
		return isLowerCase;
	}

	/**
	 * 문자열 가져오기
	 */
	public static String substring(String str, int st, int ed) {
		String result = org.apache.commons.lang.StringUtils.substring(str, st, ed);
		// Where commons-lang would return null, this returns "" instead, so callers can chain
		// without null checks.
		return (result == null ? "" : result);
	}

	/**
	 * 문자열 가져오기
	 */
	public static String substring(String str, int st) {
		String result = org.apache.commons.lang.StringUtils.substring(str, st);
		return (result == null ? "" : result);
	}

	/**
	 * byte배열 크기만큼 문자열 가져오기
	 */
	public static String byteSubstring(String str, int st, int end) {

		// Offsets are byte offsets in the platform default charset. Only end is clamped to the
		// byte length, and a cut inside a multi-byte character decodes to whatever those partial
		// bytes give.
		byte[] buff = str.getBytes();

		if (end > buff.length) {
			end = buff.length;
		}

		byte[] copyBuff = new byte[(end - st)];

		System.arraycopy(buff, st, copyBuff, 0, end - st);

		return new String(copyBuff);
	}

	/**
	 * String을 int로변경
	 */
	public static int toInt(String str) {
		// The string is parsed as a double and then truncated, so "3.9" gives 3. Unparsable or
		// null input gives 0.
		return (int) NumberUtils.toDouble(str);
	}

	/**
	 * String을 double로변경
	 */
	public static double toDouble(String str) {
		return NumberUtils.toDouble(str);
	}

	/**
	 * String을 int로변경
	 */
	public static int toInt(String str, int defaultValue) {
		return NumberUtils.toInt(str, defaultValue);
	}

	/**
	 * String을 long로변경
	 */
	public static long toLong(String str, long defaultValue) {
		return NumberUtils.toLong(str, defaultValue);
	}

	/**
	 * String을 long로변경
	 */
	public static long toLong(String str) {
		return NumberUtils.toLong(str);
	}

	/**
	 * 반각문자변환
	 */
	public static String getConvertNarrow(String pValue) {
		if (!isNotEmpty(pValue)) {
			return pValue;
		}

		char[] charArray = pValue.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] >= 0xFF01 && charArray[i] <= 0xFF5E) {
				// Full-width 0xFF01 to 0xFF5E map to ASCII 0x21 to 0x7E, so for example U+FF21
				// becomes 'A'. The ideographic space 0x3000 becomes a plain space.
				charArray[i] = (char) (charArray[i] - 0xfee0);
			} else if (charArray[i] == 0x3000) {
				charArray[i] = (char) 0x20;
			}
		}
		return new String(charArray);
	}

	/**
	 * 전각문자변환()
	 */
	public static String getConvertFull(String str) {
		if (!isNotEmpty(str)) {
			return str;
		}

		char[] charArray = str.toCharArray();

		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] >= 0x21 && charArray[i] <= 0x7e) {
				// This is the inverse of getConvertNarrow. 0x20 lies outside 0x21 to 0x7E, so only
				// the else branch handles spaces.
				charArray[i] = (char) (charArray[i] + 0xfee0);
			} else if (charArray[i] == 0x20) {
				charArray[i] = (char) 0x3000;
			}
		}
		return new String(charArray);
	}

	/**
	 * 바이트 사이즈 만큼의 단어 가져오기
	 */
	public static String getWordOfByte(String pValue, int pByte) {
		if (!isNotEmpty(pValue))
			return "";

		String temp = null;
		int tempByte = 0;
		int iLen = pValue.length();

		int iLast = iLen;
		for (int i = 0; i < iLen; i++) {
			temp = StringUtils.substring(pValue, i, i + 1);
			if (isHangul(temp)) {
				// Hangul counts as 2 bytes and everything else as 1. Cutting stops before the
				// character that would exceed pByte, so "가나a" with pByte 3 gives "가".
				tempByte += 2;
			} else {
				tempByte++;
			}
			if (tempByte > pByte) {
				iLast = i;
				break;
			}
		}
		return StringUtils.substring(pValue, 0, iLast);
	}

	/**
	 * null 또는 빈 값이면 str2로 바꾸어 줌.
	 */
	public static String defaultString(String str1, String str2) {
		if (str1 == null) {
			return str2;
		} else if (str1.length() == 0) {
			return str2;
		} else {
			return org.apache.commons.lang.StringUtils.defaultString(str1, str2);
		}
	}

	/**
	 * 표현식에서 size에 해당하는 만큼 앞부분을 padStr로 채움
	 * 
	 * @param str
	 *            String
	 * @param size
	 *            int
	 * @param padStr
	 *            String
	 * @return String
	 */
	public static String leftPad(String str, int size, String padStr) {
		// A negative size is clamped to 0, which returns str unpadded.
		if (size < 0) {
			size = 0;
		}
		return org.apache.commons.lang.StringUtils.leftPad(str, size, padStr);
	}

	/**
	 * 표현식에서 size에 해당하는 만큼 뒷부분을 padStr로 채움
	 * 
	 * @param str
	 *            String
	 * @param size
	 *            int
	 * @param padStr
	 *            String
	 * @return String
	 */
	public static String rightPad(String str, int size, String padStr) {
		if (size < 0) {
			size = 0;
		}
		return org.apache.commons.lang.StringUtils.rightPad(str, size, padStr);
	}

	/**
	 * 토큰별 분류
	 */
	public static String[] split(String str1, String str2) {
		return org.apache.commons.lang.StringUtils.split(str1, str2);
	}

	/**
	 * 숫자 체크
	 */
	public static boolean isNumeric(String str) {
		return org.apache.commons.lang.StringUtils.isNumeric(str);
	}

	/**
	 * 전문길이 체크
	 */
	public static int getEbcdicByteLen(String str) throws Exception {
		int result = 0;
		try {
			if (str != null && !"".equals(str)) {
				// This is the length in the Cp933 charset. An unsupported charset exception is
				// printed and rethrown.
				byte[] ebcdic = str.getBytes("Cp933");
				result = ebcdic.length;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return result;
	}

	/**
	 * byte 길이 체크
	 */
	public static int getByteLen(String str) throws Exception {
		int result = 0;
		try {
			if (str != null && !"".equals(str)) {
				// This uses the platform default charset, so the result depends on the JVM's
				// default encoding.
				byte[] ebcdic = str.getBytes();
				result = ebcdic.length;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return result;
	}

	/**
	 * 한글포함여부
	 */
	public static boolean isHangulForStr(String str) {
		boolean isHangul = false;
		if (str == null) {
			return isHangul;
		}

		for (int i = 0; i < str.length(); i++) {
			if (isHangul(str.charAt(i))) {
				return true;
			}
		}

		return isHangul;
	}

	/**
	 * null값을 ""로 바꾸어 줌.
	 */
	public static String clearToNull(String str1) {
		// Both null and "" come back as "", and any other value is returned unchanged.
		if (str1 == null) {
			return "";
		} else if (str1.length() == 0) {
			return "";
		} else {
			return str1;
		}
	}

	/**
	 *  RTF 탑재된 내용을 일반 텍스트로 convert하는 로직
	 */
	public static String rtfConvert2String(String pRtfData) {
		String aResult = "";

		try {
			System.out.println("pRtfData=" + pRtfData);
			pRtfData = clearToNull(pRtfData);
			DataInputStream is = new DataInputStream(new ByteArrayInputStream(pRtfData.getBytes("utf-8")));
			javax.swing.text.StyledDocument styledDoc = (javax.swing.text.StyledDocument) new DefaultStyledDocument();
			com.sybase.cmr.client.core.rtf.RTFEditorKit rtfParser = new com.sybase.cmr.client.core.rtf.RTFEditorKit();
			rtfParser.read(is, styledDoc, 0);
			// Each character of the parsed text is taken as one ISO8859-1 byte and the bytes are
			// decoded as KSC5601. Characters above 0xFF cannot survive this step.
			aResult = new String(styledDoc.getText(0, styledDoc.getLength()).getBytes("ISO8859-1"), "KSC5601");
			System.out.println("aResult=" + aResult);
		} catch (Exception e) {
			// On any failure the result stays "".
			e.printStackTrace();
		}
		return aResult;
	}

	/**
	 * HashMap을 Delimeter로 String형태로 만들어한다.
	 */
	public static String makeConcatenate(HashMap sourceHashMap, String delimeter) {
		String result = "";
		String name = "";
		String value = "";
		try {
			// Order follows HashMap iteration, not insertion, and keys are dropped. With values v1
			// and v2 and delimiter ",", the result is "\n v1 \n, \nv2".
			Iterator sourceIter = sourceHashMap.keySet().iterator();
			int i = 0;
			while (sourceIter.hasNext()) {
				name = (String) sourceIter.next();
				// A non-String value throws ClassCastException, which is caught, so only the
				// values before it are returned.
				value = (String) sourceHashMap.get(name);
				if (i == 0) {
					result = "\n " + value;
				} else {
					result += " \n" + delimeter + " \n" + value;
				}
				i++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Exception의 stack내용을 로그를 위해 String으로 변환
	 */
	public static String getPrintStackTrace(Exception e) {
		String result = "";
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PrintStream printStream = new PrintStream(out);
			e.printStackTrace(printStream);
			// This decodes with the platform default charset.
			result = out.toString();

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}
}
