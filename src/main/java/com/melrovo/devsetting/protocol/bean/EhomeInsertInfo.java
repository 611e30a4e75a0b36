/*
 * Carries the settings of one insert-play request: an insert type choosing between two
 * InsertTextInfo blocks, plus position, character effect, page time, scroll speed and position
 * mode. The datacheck annotations tie the two text blocks to values of the insert type. Setters
 * return this, so a request can be built in one chained expression. toString assembles a log line
 * from the fields through outLog.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.Mark;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.log.Logger;
import com.melrovo.devsetting.storage.custom.bean.Position;

public class EhomeInsertInfo {
	private static final Logger LOGGER = Logger.getLogger("EhomeInsertInfo", "EHOME");
	private static final String SAVE_NAME = "insert.db";

	/**
	 * Allowed values are 1, 2, program and material; the lock strings "1" and "2" on the two
	 * InsertTextInfo fields below match the first two of these.
	 */
	@Opt(data = "1,2,program,material", key = true)
	private String mInsertType;
	@Mark(lock = "1")
	private InsertTextInfo mInsertMaterial;
	@Mark(lock = "2")
	private InsertTextInfo mInsertProgram;
	/**
	 * Stays null until setPosition is called; toString then prints it as an empty value.
	 */
	private Position mPosition = null;

	// 字符效果
	private CharactersEffect mCharactersEffect;

	private int mPageTime;

	private int mScrollSpeedWeb;
	/**
	 * Defaults to 1, while the other int fields start at 0.
	 */
	private int mPositionMode = 1;
	private int size;

	private CmdPostPublishXml storageInfo;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getInsertType() {
		return mInsertType;
	}

	/**
	 * Returning this allows chains such as new
	 * EhomeInsertInfo().setInsertType("1").setPageTime(10).setScrollSpeedWeb(3).
	 */
	public EhomeInsertInfo setInsertType(String insertType) {
		mInsertType = insertType;
		return this;
	}

	public InsertTextInfo getInsertMaterial() {
		return mInsertMaterial;
	}

	public EhomeInsertInfo setInsertMaterial(InsertTextInfo insertMaterial) {
		mInsertMaterial = insertMaterial;
		return this;
	}

	public InsertTextInfo getInsertProgram() {
		return mInsertProgram;
	}

	public EhomeInsertInfo setInsertProgram(InsertTextInfo insertProgram) {
		mInsertProgram = insertProgram;
		return this;
	}

	public Position getPosition() {
		return mPosition;
	}

	public EhomeInsertInfo setPosition(Position position) {
		mPosition = position;
		return this;
	}

	public CharactersEffect getCharactersEffect() {
		return mCharactersEffect;
	}

	public EhomeInsertInfo setCharactersEffect(CharactersEffect mCharactersEffect) {
		this.mCharactersEffect = mCharactersEffect;
		return this;
	}

	public int getPageTime() {
		return mPageTime;
	}

	public EhomeInsertInfo setPageTime(int pageTime) {
		this.mPageTime = pageTime;
		return this;
	}

	public int getScrollSpeedWeb() {
		return mScrollSpeedWeb;
	}

	public EhomeInsertInfo setScrollSpeedWeb(int scrollSpeedWeb) {
		this.mScrollSpeedWeb = scrollSpeedWeb;
		return this;
	}

	@Override
	public String toString() {
		// Each field is followed by ", ", so output ends with a trailing separator, e.g.
		// EhomeInsertInfo{mInsertType:1, ..., positionMode:1, }; size is not printed, and
		// mPositionMode appears under the label positionMode.
		StringBuilder sb = new StringBuilder(128);
		sb.append("EhomeInsertInfo{");
		outLog(sb, "mInsertType", mInsertType);
		outLog(sb, "mInsertMaterial", mInsertMaterial);
		outLog(sb, "mInsertProgram", mInsertProgram);
		outLog(sb, "mPosition", mPosition);
		outLog(sb, "mCharactersEffect", mCharactersEffect);
		outLog(sb, "mPageTime", mPageTime);
		outLog(sb, "mScrollSpeedWeb", mScrollSpeedWeb);
		outLog(sb, "positionMode", mPositionMode);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * A null becomes an empty string; ints arrive boxed and print as digits, and nested objects
	 * such as InsertTextInfo print through their own toString.
	 */
	private void outLog(StringBuilder out, String key, Object obj) {
		out.append(key);
		out.append(":");
		out.append(obj == null ? "" : obj.toString());
		out.append(", ");
	}

	private static final int LENGTH_V21 = 328;
	private static final int LENGTH_V20 = 308;

	public int getPositionMode() {
		return this.mPositionMode;
	}

	public void setPositionMode(int mPositionMode) {
		this.mPositionMode = mPositionMode;
	}

	public CmdPostPublishXml getPublicInfo() {
		return this.storageInfo;
	}
}
