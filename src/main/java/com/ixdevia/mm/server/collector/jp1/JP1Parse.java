/*
 * Reads a text definition of nested units line by line and turns it into unit records keyed by
 * their pipe-joined path, plus a separate map of relation records built from "ar=" lines. It also
 * walks directories to build file records, and scans the content of .bat files for marker tokens
 * and an SQL file name. State is shared across calls on one instance: every unit type lands in
 * typeSet, each parse call replaces relMap (read afterwards through getArRelMap), and recurse
 * fills filelList for the recursive listing methods. Most string setters pass their value through
 * conversionTilde, which swaps two characters for their full-width forms.
 */
package com.ixdevia.mm.server.collector.jp1;

import com.ixdevia.mm.common.idgen.UUIDHexGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

public class JP1Parse {
	
	/**
	 * Collects every type passed to JP1Unit.setType, across all parse calls on this instance;
	 * nothing shown clears it.
	 */
	HashSet typeSet = new HashSet();
	/**
	 * Replaced by each parse call and keyed "parentFullName,childFullName"; stays null until parse
	 * has run.
	 */
	HashMap relMap = null;
	/**
	 * Filled by recurse, which adds to it without checking, so a caller must assign a new list
	 * before calling recurse, as getBatFileList and getFileListSubAll do.
	 */
	ArrayList filelList = null;
	public static final String NAMESPACE_DELIMITER = "|";
	/**
	 * Read once when the class loads; every reader in this class decodes files with this charset.
	 */
	public static final String CHAR_SET = PropertyService.getInstance().getProperty("jp1.properties", "jp1.charset");
	
	
	/**
	 * Inner (non-static) so setType can record into the outer typeSet and the setters can call
	 * conversionTilde; string setters that use conversionTilde throw NullPointerException on null
	 * because it reads the length.
	 */
	class JP1Unit {
		String key;
		String name;
		String type;
		String cm;
		String param;
		String eventId;
		String wkp;
		String st;
		String exeFilePath;
		String reqTpCd;
		String nameSpace;
		boolean isRootNode;
		boolean isJobNetCfgPattern = false;
		boolean isSysCfgPattern = false;
		boolean isSqlPattern = false;
		/**
		 * Holds "el=" entries already qualified with this unit's full name.
		 */
		ArrayList elList = null;
		ArrayList path;
		String fullName;
		
		JP1Unit(){
			elList = new ArrayList(); 
		}
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = conversionTilde(name);
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			typeSet.add(type);
			this.type = type;
		}
		public String getCm() {
			return cm;
		}
		public void setCm(String cm) {
			this.cm = conversionTilde(cm);
		}
		public String getParam() {
			return param;
		}
		public void setParam(String param) {
			this.param = conversionTilde(param);
		}
		public String getEventId() {
			return eventId;
		}
		public void setEventId(String eventId) {
			this.eventId = eventId;
		}
		public String getWkp() {
			return wkp;
		}
		public void setWkp(String wkp) {
			this.wkp = wkp;
		}
		public String getSt() {
			return st;
		}
		public void setSt(String st) {
			this.st = conversionTilde(st);
		}
		public String getExeFilePath() {
			return exeFilePath;
		}
		public void setExeFilePath(String exeFilePath) {
			this.exeFilePath = conversionTilde(exeFilePath);
		}
		public void addEl(String el){
			elList.add(el);
		}
		/**
		 * Keeps the caller's list itself, so with parse's shared stack this field changes later,
		 * while fullName is fixed now; for example, [P, A, B] gives "P|A|B".
		 */
		public void setPath(ArrayList path){
			this.path = path;
			StringBuffer sb = new StringBuffer();
			for ( int i = 0; i < path.size(); i++ ) {
				if ( i > 0 ) sb.append(NAMESPACE_DELIMITER);
				sb.append(path.get(i));
			}
			fullName = conversionTilde(sb.toString());
		}
		public ArrayList getElList(){
			return elList;
		}
		public String getFullName() {
			return fullName;
		}
		public String getReqTpCd() {
			return reqTpCd;
		}
		public void setReqTpCd(String reqTpCd) {
			this.reqTpCd = reqTpCd;
		}
		public String getNameSpace() {
			return nameSpace;
		}
		public void setNameSpace(String nameSpace) {
			this.nameSpace = conversionTilde(nameSpace);
		}
		public boolean getIsRootNode() {
			return isRootNode;
		}
		public void setIsRootNode(boolean isRootNode) {
			this.isRootNode = isRootNode;
		}
		public boolean getIsJobNetCfgPattern() {
			return isJobNetCfgPattern;
		}
		public void setIsJobNetCfgPattern(boolean isJobNetCfgPattern) {
			this.isJobNetCfgPattern = isJobNetCfgPattern;
		}
		public boolean getIsSysCfgPattern() {
			return isSysCfgPattern;
		}
		public void setIsSysCfgPattern(boolean isSysCfgPattern) {
			this.isSysCfgPattern = isSysCfgPattern;
		}
		public boolean getIsSqlPattern() {
			return isSqlPattern;
		}
		public void setIsSqlPattern(boolean isSqlPattern) {
			this.isSqlPattern = isSqlPattern;
		}
		
	}
	
	class JP1File {
		String key;
		String name;
		String nameExt;
		String lastModified;
		String type;
		String reqTpCd;
		String nameSpace;
		String path;
		long size;
		boolean isJobNetCfgPattern = false;
		boolean isSysCfgPattern = false;
		String sysCfgPatternType;
		boolean isSqlPattern = false;
		String sqlName;
		
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = conversionTilde(name);
		}
		public String getNameExt() {
			return nameExt;
		}
		public void setNameExt(String nameExt) {
			this.nameExt = conversionTilde(nameExt);
		}
		public String getLastModified() {
			return lastModified;
		}
		public void setLastModified(String lastModified) {
			this.lastModified = lastModified;
		}
		/**
		 * Formats epoch milliseconds in the default time zone as 14 digits, year first down to
		 * seconds.
		 */
		public void setLastModified(long lastModified) {
			Date date = new Date(lastModified);
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			String chgDate = df.format(date);
			this.lastModified = chgDate;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getReqTpCd() {
			return reqTpCd;
		}
		public void setReqTpCd(String reqTpCd) {
			this.reqTpCd = reqTpCd;
		}
		public String getNameSpace() {
			return nameSpace;
		}
		public void setNameSpace(String nameSpace) {
			this.nameSpace = conversionTilde(nameSpace);
		}
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = conversionTilde(path);
		}
		public long getSize() {
			return size;
		}
		public void setSize(long size) {
			this.size = size;
		}
		public boolean getIsJobNetCfgPattern() {
			return isJobNetCfgPattern;
		}
		public void setIsJobNetCfgPattern(boolean isJobNetCfgPattern) {
			this.isJobNetCfgPattern = isJobNetCfgPattern;
		}
		public boolean getIsSysCfgPattern() {
			return isSysCfgPattern;
		}
		public void setIsSysCfgPattern(boolean isSysCfgPattern) {
			this.isSysCfgPattern = isSysCfgPattern;
		}
		public String getSysCfgPatternType() {
			return sysCfgPatternType;
		}
		public void setSysCfgPatternType(String sysCfgPatternType) {
			this.sysCfgPatternType = sysCfgPatternType;
		}
		public boolean getIsSqlPattern() {
			return isSqlPattern;
		}
		public void setIsSqlPattern(boolean isSqlPattern) {
			this.isSqlPattern = isSqlPattern;
		}
		public String getSqlName() {
			return sqlName;
		}
		public void setSqlName(String sqlName) {
			this.sqlName = conversionTilde(sqlName);
		}
		
	}
	/**
	 * colPhscNmList and strValList are parallel lists; despite their names, the two "set" methods
	 * append, and parse always adds one entry to each together.
	 */
	class JP1Rel {
		String nameSpace;
		String parNameSpace;
		String reqTpCd;
		ArrayList colPhscNmList = new ArrayList(); 
		ArrayList strValList = new ArrayList();
		
		public String getNameSpace() {
			return nameSpace;
		}
		public void setNameSpace(String nameSpace) {
			this.nameSpace = conversionTilde(nameSpace);
		}
		public String getParNameSpace() {
			return parNameSpace;
		}
		public void setParNameSpace(String parNameSpace) {
			this.parNameSpace = conversionTilde(parNameSpace);
		}
		public String getReqTpCd() {
			return reqTpCd;
		}
		public void setReqTpCd(String reqTpCd) {
			this.reqTpCd = reqTpCd;
		}
		public ArrayList getColPhscNmList() {
			return colPhscNmList;
		}
		public void setColPhscNmList(String colPhscNm) {
			this.colPhscNmList.add(colPhscNm);
		}
		public ArrayList getStrValList() {
			return strValList;
		}
		public void setStrValList(String strVal) {
			this.strValList.add(strVal);
		}
		
	}
	
	public HashMap getArRelMap() {
		return relMap;
	}
	
	/**
	 * Keeps a stack of names in pathList, starting with prefix, so each unit's full name reflects
	 * its nesting. Property lines apply to the most recent unit or relation, and each record is
	 * stored only when the next one starts or the file ends. Returns null when a line has "unit="
	 * somewhere other than at its start; relMap may then already hold some entries.
	 */
	public HashMap parse(String filePath, String prefix, String etcFileDir) throws Exception {
		String line = null;
		JP1Unit unit = null;
		JP1Rel rel = null;
		HashMap unitMap = null;
		ArrayList pathList = new ArrayList();
		UUIDHexGenerator gen = new UUIDHexGenerator();
		BufferedReader reader = null;
		
		System.out.println(filePath + " filePath...");
		try {
				unitMap = new HashMap();
				relMap = new HashMap();
				pathList.add(prefix);
				
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath),CHAR_SET));
				
				// Only the first "unit=" line in the file gets isRootNode true.
				boolean isRootNode = true;
	
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if ( line.startsWith("unit=") ) {
						// Stores the finished previous unit; a later unit with the same full name
						// overwrites it.
						if ( unit != null ) unitMap.put(unit.getFullName(), unit);
						unit = new JP1Unit();
						if ( isRootNode ) {
							unit.setIsRootNode(isRootNode);
							isRootNode = false;
						} else {
							unit.setIsRootNode(isRootNode);
						}
						unit.setKey(gen.generate().toString());
						unit.setName(getProperties(line)[0]);
						// The name is pushed before setPath so the full name includes the unit
						// itself: prefix "P", then unit=A, then unit=B nested inside, gives
						// "P|A|B".
						pathList.add(unit.getName());
						unit.setPath(pathList);
					} else if ( line.startsWith("}") ) {
						// Each closing brace pops one level, pairing with the push made by the
						// matching "unit=" line.
						pathList.remove(pathList.size()-1);
					} else if ( line.startsWith("ty=") ) {
						// Any property line before the first "unit=" line throws
						// NullPointerException, because unit is still null.
						unit.setType(getProperties(line)[0]);
					} else if ( line.startsWith("cm=") ) {
						unit.setCm(getProperties(line)[0]);
					} else if ( line.startsWith("sc=") ) {
						unit.setExeFilePath(getProperties(line)[0]);
					} else if ( line.startsWith("prm=") ) {
						unit.setParam(getProperties(line)[0]);
					} else if ( line.startsWith("evwid=") ) {
						unit.setEventId(getProperties(line)[0]);
					} else if ( line.startsWith("wkp=") ) {
						unit.setWkp(getProperties(line)[0]);
					} else if ( line.startsWith("st=1") ) {
						String[] stArr = getProperties(line);
						if ( stArr.length < 2 ) {
							unit.setSt("00:00");
						} else {
							unit.setSt(stArr[1]);
						}
					} else if ( line.startsWith("el=") ) {
						unit.addEl(unit.getFullName() + NAMESPACE_DELIMITER + getProperties(line)[0]);
					} else if ( line.startsWith("ar=") ) {
						// Stores the previous relation, keyed parent then child, before starting a
						// new one.
						if ( rel != null ) relMap.put(rel.getParNameSpace() + "," + rel.getNameSpace(), rel);
						rel = new JP1Rel();
						String[] arArr = getProperties(line);
						// Each token of the "ar=" value is itself passed through getProperties, so
						// only the text after its own "=" is kept; the first token gives the
						// parent and the second gives the child.
						String childName = getProperties(arArr[1])[0];
						// With only two tokens, the closing parenthesis is left on the child name
						// and is stripped here; with three or more tokens it sits on the third
						// token instead.
						if ( arArr.length < 3 && childName.endsWith(")") ) {
							childName = childName.substring(0, childName.length() - 1);
						}
						rel.setParNameSpace(unit.getFullName() + NAMESPACE_DELIMITER + getProperties(arArr[0])[0]);
						rel.setNameSpace(unit.getFullName() + NAMESPACE_DELIMITER + childName);
						
						// A third token is recorded as the RLTP_R_KIND column, with every ")"
						// removed.
						if ( arArr.length > 2 ) {
							System.out.println(getProperties(arArr[2])[0]+ " RLTP_R_KIND put...");
							rel.setColPhscNmList("RLTP_R_KIND");
							rel.setStrValList(getProperties(arArr[2])[0].replace(")", ""));
						}
						
					} else if ( line.indexOf("unit=") > 0  ) {
						System.out.println(line);
						return null;
					}
				}
	
				// Flushes the last unit and relation, which no later "unit=" or "ar=" line would
				// store.
				if ( unit != null ) unitMap.put(unit.getFullName(), unit);
				if ( rel != null ) relMap.put(rel.getParNameSpace() + "," + rel.getNameSpace(), rel);
				
				return unitMap;
		} finally {
          if (reader != null) reader.close();
      }
	}
	
	/**
	 * Lists every file under directory recursively and keeps only the .bat ones, setting flags
	 * from token scans of their content. The map is keyed by bare file name, so same-named files
	 * in different folders overwrite each other. Each token check opens and reads the file again.
	 */
	public HashMap getBatFileList(String directory, String prefix)  throws Exception{
		filelList = new ArrayList();
		JP1File jp1File = null;
		String ext = null;
		HashMap fileMap = new HashMap();
		String line = null;
		File dirFile = new File(directory);
		BufferedReader reader = null;
		
		try {
				recurse(dirFile, 0, "");
				
				String fileName = null;
				for ( int i=0; i<filelList.size(); i++ ) {
					String fileStr = (String)filelList.get(i);
					File childFile = new File(fileStr);
					
					if (childFile.isDirectory()) {
						System.out.println("Directory skip==>" + fileStr + "<==");
					} else {
						fileName = childFile.getName();
						// The text after the last dot, lower-cased; "C:\x\run.BAT" gives "bat",
						// and a path with no dot yields the whole path, because lastIndexOf
						// returns -1.
						ext = fileStr.substring(fileStr.lastIndexOf(".") + 1).toLowerCase();
						
						System.out.println("getBatFileList fileName==>" + fileName + "<==");
						if (!"bat".equals(ext)) continue;
							
						jp1File = new JP1File();
						jp1File.setName(fileName);
						jp1File.setType(ext);
						jp1File.setNameExt(fileName);
						jp1File.setLastModified(childFile.lastModified());
						jp1File.setNameSpace(prefix + NAMESPACE_DELIMITER + childFile.getPath());
						jp1File.setPath(childFile.getPath());
						jp1File.setSize(childFile.length());
						
						String etcFile = null;
						
						etcFile = jp1File.getPath();
						if (etcFile.toLowerCase().endsWith(".bat") && this.isExistToken(etcFile, "JOBNET.config")) {
							jp1File.setIsJobNetCfgPattern(true);
						}
						
						if (etcFile.toLowerCase().endsWith(".bat") && this.isExistToken(etcFile, "sys.config")) {
							jp1File.setIsSysCfgPattern(true);
							// These checks run in order and a later match overwrites an earlier
							// one, so a file containing all three tokens ends with
							// "BatchKidoKanshiExePath".
							if (this.isExistToken(etcFile, "BatchKidoExePath")) jp1File.setSysCfgPatternType("BatchKidoExePath");
							if (this.isExistToken(etcFile, "BatchKidoExe2Path")) jp1File.setSysCfgPatternType("BatchKidoExe2Path");
							if (this.isExistToken(etcFile, "BatchKidoKanshiExePath")) jp1File.setSysCfgPatternType("BatchKidoKanshiExePath");
						}
						
						//SQLDIR 문장에 sql확장자를 가진 파일명을 찾는다.
						if (etcFile.toLowerCase().endsWith(".bat") && this.isExistToken(etcFile, ".sql")) {
							jp1File.setIsSqlPattern(true);
							// Only the first line containing ".sql" is examined.
							line = getLineByToken(etcFile, ".sql");
							
							// The greedy match runs from the first "sptdir" to the last ".sql" on
							// that line; the name kept is everything after the first backslash, or
							// the whole match if there is none, so "set f=sptdir\a.sql" gives
							// "a.sql".
							Pattern pattern = Pattern.compile("sptdir.*\\.sql");
							Matcher matcher = pattern.matcher(line);
							if (matcher.find()){
								jp1File.setSqlName(matcher.group().substring(matcher.group().indexOf("\\")+1));
							}
						}
						// Files flagged by none of the checks are still added, with only their
						// file attributes set.
						fileMap.put(jp1File.getName(), jp1File);
					}
					if (reader != null) reader.close();
				}
				return fileMap;
		} finally {
          if (reader != null) reader.close();
		}
	}
	
	/**
	 * Walks depth-first and adds each regular file's path to filelList; dir only builds the
	 * printed relative name. A directory that list() cannot read returns null and is skipped.
	 */
	void recurse(File dirFile, int depth, String dir) {
		String[] contents = dirFile.list();

		for (int i = 0; (contents != null) && (i < contents.length); ++i) {
			File child = new File(dirFile, contents[i]);
			if (child.isFile()) {
				System.out.println(dir + "/" + contents[i]);
				filelList.add(child.getPath());
			}
			if (child.isDirectory()) {
				recurse(child, depth+1, dir + "/" + contents[i]);
			}
		}
	}

	
	/**
	 * Takes the text after the first "=", drops one trailing ";", and removes the outer quotes
	 * when the value starts with one; for example, cm="abc"; gives the value abc before splitting.
	 * Without "=", pos is -1 and the whole line is used.
	 */
	private String[] getProperties(String line) {
		
		int pos = line.indexOf("=");
		String val = null;
		
		if ( line.endsWith(";") ) {
			val = line.substring(pos + 1, line.length() - 1);
		} else {
			val = line.substring(pos + 1);
		}
		
		if ( val.startsWith("\"") ) {
			val = val.substring(1, val.length() - 1);
		}
		
		return StringHelper.split(val);
	}

	
	/**
	 * Lists only the immediate children of directory, with any extension; keys are prefix plus "|"
	 * plus the path, so each file gets its own entry.
	 */
	public HashMap getFileList(String directory, String prefix) {
		JP1File jp1File = null;
		HashMap fileMap = new HashMap();
		
		File dirFile = new File(directory);
		
		String[] fileArray = dirFile.list();
		 
		for (int i = 0; (fileArray != null) && (i < fileArray.length); ++i) {
			File childFile = new File(dirFile, fileArray[i]);
			if (childFile.isDirectory()) {
				System.out.println("Directory skip==>" + fileArray[i] + "<==");
			} else {
				jp1File = new JP1File();
				jp1File.setName(fileArray[i]);
				jp1File.setType(fileArray[i].substring(fileArray[i].lastIndexOf(".") + 1).toLowerCase());
				jp1File.setNameExt(fileArray[i]);
				
				jp1File.setLastModified(childFile.lastModified());
				jp1File.setNameSpace(prefix + NAMESPACE_DELIMITER + childFile.getPath());
				jp1File.setPath(childFile.getPath());
				jp1File.setSize(childFile.length());
				fileMap.put(jp1File.getNameSpace(), jp1File);
			}
		}
		return fileMap;
	}
	
	/**
	 * Recursive like getBatFileList, but it keeps only .sql files and keys them by name space, so
	 * same-named files in different folders both survive.
	 */
	public HashMap getFileListSubAll(String directory, String prefix) {
		filelList = new ArrayList();
		JP1File jp1File = null;
		HashMap fileMap = new HashMap();
		
		File dirFile = new File(directory);
		recurse(dirFile, 0, "");
		
		String fileName = null;
		String ext = null;
		for ( int i=0; i<filelList.size(); i++ ) {
			String fileStr = (String)filelList.get(i);
			File childFile = new File(fileStr);
			
			if (childFile.isDirectory()) {
				System.out.println("Directory skip==>" + fileStr + "<==");
			} else {
				fileName = childFile.getName();
				
				ext = fileStr.substring(fileStr.lastIndexOf(".") + 1).toLowerCase();
				
				if (!"sql".equals(ext)) continue;
				
				jp1File = new JP1File();
				jp1File.setName(fileName);
				jp1File.setType(ext);
				jp1File.setNameExt(fileName);
				jp1File.setLastModified(childFile.lastModified());
				jp1File.setNameSpace(prefix + NAMESPACE_DELIMITER + childFile.getPath());
				jp1File.setPath(childFile.getPath());
				jp1File.setSize(childFile.length());
				
				fileMap.put(jp1File.getNameSpace(), jp1File);
			}
		}
		return fileMap;
	}
	
	/**
	 * Plain case-sensitive substring test on each trimmed line, returning at the first hit; a
	 * missing file throws from FileInputStream.
	 */
	public  boolean isExistToken(String filePath, String token) throws Exception {
		String line = null;
		boolean result = false;
		BufferedReader reader = null;
		System.out.println(" filePath==>" + filePath + ", token==>" + token );
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath),CHAR_SET));
			
			while((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.indexOf(token) > -1) return true;	
			}
		} finally {
            if (reader != null) reader.close();
		}
		return result;
	}
	/**
	 * A null token returns "" before any file is opened; otherwise returns the first trimmed line
	 * containing the token, or "" if none does.
	 */
	public  String getLineByToken(String filePath, String token) throws Exception {
		String line = null;
		BufferedReader reader = null;
		System.out.println(" filePath==>" + filePath + ", token==>" + token );
		try {
			if (token == null) return "";
			
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath),CHAR_SET));
			
			while((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.indexOf(token) > -1) return line;	
			}
		} finally {
            if (reader != null) reader.close();
		}
		return "";
	}
	/**
	 * Returns a string of the same length with only the two mapped characters changed; a null
	 * argument throws NullPointerException.
	 */
	public String conversionTilde(String src) {
		StringBuffer ret = new StringBuffer();
		char c;

		for (int i = 0; i < src.length(); i++) {
			c = src.charAt(i);
			// map wave dash and minus sign to their full-width forms
			switch (c) {
			case 0x301C:
				c = 0xFF5E;
				break;
			case 0x2212:
				c = 0xFF0D;
				break;
			}
			ret.append(c);
		}
		
		return new String(ret);
	}
	
	/**
	 * Returns "Y" or "N" rather than a boolean; on a platform whose separator is already a
	 * backslash, the path is checked unchanged.
	 */
	public String existFileYn(String filePath) throws Exception {
		String result = "N";
		File file = null;
		file = new File(filePath.replace('\\', File.separatorChar));	// sc names sub-folders with a backslash
		
		if (file.exists()) {
			result = "Y";
		}
		
		return result;
	}
}
