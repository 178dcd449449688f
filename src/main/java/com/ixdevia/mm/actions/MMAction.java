/*
 * Base class for the request actions. It extends the jspeed Action and keeps one service
 * implementation per interface, each built on its first use and reached through a protected
 * getter. It reads a target-type setting from configuration whenever an instance is built. Two
 * helpers rely on state inherited from Action: getName builds output key names from codeInfo, and
 * getCodeValue looks up a display name using langType.
 */
package com.ixdevia.mm.actions;

import com.ixdevia.mm.common.util.CodeHandler;
import com.ixdevia.mm.server.acl.IJobDirAcl;
import com.ixdevia.mm.server.acl.impl.MMJobDirAcl;
import com.ixdevia.mm.server.datadic.IMMUpDownDialect;
import com.ixdevia.mm.server.datadic.IUfw;
import com.ixdevia.mm.server.datadic.IUfwParser;
import com.ixdevia.mm.server.datadic.IUtw;
import com.ixdevia.mm.server.datadic.impl.UfwImpl;
import com.ixdevia.mm.server.datadic.impl.UfwParserImpl;
import com.ixdevia.mm.server.datadic.impl.UtwImpl;
import com.ixdevia.mm.server.lnkinfo.ILnkInfo;
import com.ixdevia.mm.server.lnkinfo.impl.LnkInfoImpl;
import com.ixdevia.mm.server.metamap.IMetaMap;
import com.ixdevia.mm.server.metamap.impl.MetaMapImpl;
import com.ixdevia.mm.server.mmcd.IMMCd;
import com.ixdevia.mm.server.mmcd.impl.MMCdImpl;
import com.ixdevia.mm.server.search.ISearch;
import com.ixdevia.mm.server.search.impl.SearchImpl;
import com.ixdevia.mm.server.structure.IDatStrc;
import com.ixdevia.mm.server.structure.impl.DatStrcImpl;
import com.ixdevia.mm.server.user.IUser;
import com.ixdevia.mm.server.user.impl.UserImpl;

import jspeed.base.property.PropertyService;
import jspeed.websvc.Action;

public abstract class MMAction extends Action {
	/**
	 * These fields have package access, so subclasses in other packages, such as the acl actions,
	 * can reach them only through the getters below. Each field stays null until its getter first
	 * runs.
	 */
	IUfw iufw;
	IUtw iutw;
	IDatStrc idat;
	IUser iuser;
	IJobDirAcl ijob;
	ILnkInfo ilnkinfo;
	IMMCd immcd;
	IMMUpDownDialect immud;
	IUfwParser iparser;
	ISearch isearch;
	IMetaMap imap;
	/**
	 * Read from the mm.config property under mm.trgtpcd.structure each time an instance is
	 * constructed, so every action holds the value that was current when it was created.
	 */
	protected String TGTP_N =
		PropertyService.getInstance().getProperty(
			"mm.config",
			"mm.trgtpcd.structure");
		
	public MMAction(){}
	// 메타맵	
	protected IMetaMap getImap() {
		// Like the other getters, this stores what it creates on first call and reuses it after.
		return (this.imap == null) ? (this.imap = new MetaMapImpl()) : this.imap;
	}
	
	protected ISearch getIsearch() {
		if(this.isearch==null) {
			this.isearch = new SearchImpl();
		}
		return this.isearch;
	}
	
	protected ILnkInfo getIlnkinfo() {
		if(this.ilnkinfo==null) {
			this.ilnkinfo = new LnkInfoImpl();
		}
		return this.ilnkinfo;
	}
	
	protected IJobDirAcl getIjob() {
		if(this.ijob==null) {
			this.ijob = new MMJobDirAcl();
		}
		return this.ijob;
	}
	
	// MMIUser
	protected IUser getIuser() {
		if(this.iuser==null) {
			this.iuser = new UserImpl();
		}
		return this.iuser;
	}
	
	// IUfw
	protected IUfw getUfw() {
		if(this.iufw==null) {
			this.iufw = new UfwImpl();
		}
		return this.iufw;
	}

	// IUtw
	protected IUtw getUtw() {
		if(this.iutw==null) {
			this.iutw = new UtwImpl();
		}
		return this.iutw;
	}
	
	// IDatStrc
	protected IDatStrc getIdat() {
		if(this.idat==null) {
			this.idat = new DatStrcImpl();
		}
		return this.idat;
	}
	
	// IMMCd
	protected IMMCd getImmcd() {
		if(this.immcd==null) {
			this.immcd = new MMCdImpl();
		}
		return this.immcd;
	}
		
	// IUfwParser
	protected IUfwParser getIparser() {
		if(this.iparser==null) {
			this.iparser = new UfwParserImpl();
		}
		return this.iparser;
	}
	
	// return type (key, disp key)
	public String[] getName(String key) {
		String[] disps = null;		
		// A non-null codeInfo entry for key yields two names, the key and the key plus _DNM;
		// otherwise only the key is returned. For example, AUTH_TP_CD with an entry gives
		// AUTH_TP_CD and AUTH_TP_CD_DNM. A null codeInfo counts as no entry.
		if(codeInfo!=null && codeInfo.get(key)!=null) {
			disps = new String[2];
			disps[0] = key;
			disps[1] = key+"_DNM";
		} else {
			disps = new String[1];
			disps[0] = key;
		}
		return disps;
	}
	
	// code name 가져오기
	public String getCodeValue(String groupCd, String code) throws Exception  {
		// The language comes from the inherited langType, not from the caller.
		return CodeHandler.getInstance().getDisplayNm(groupCd, code, langType);
	}
}
