/*
 * Holds one displayable entry's ranking, timestamp, image, texts, flags, grid position and count
 * limits, plus a raw Vector of children. Most text setters ignore null and keep the earlier value,
 * which starts as an empty string for those fields. setGroupKey instead turns null into "0".
 * title, tooltip, keyword and description have no default and start null.
 */
package com.melvanix.bluesea.model;

import android.graphics.drawable.Drawable;

import java.util.Vector;

public class Item {

	// Ranking and timing
	private int priority = 0;
	/**
	 * Defaults to 0 until setTimestamp is called.
	 */
	private long timestamp;

	// Media and text content
	private Drawable image;
	private String content = "";

	public String summary = "";
	private String hint = "";
	private String tooltip;
	private String keyword;

	// Flags and metadata
	private boolean hidden = false;
	private boolean flagged = false;

	public String title;
	public String subtitle;
	public String caption;
	public String footer;
	public int level;
	public String displayText="";
	public String note="";

	/**
	 * These fields start empty and can be read or written directly within the package. Their
	 * setters skip null arguments.
	 */
	String tag= "";
	String subLabel= "";
	String iconName= "";
	String groupName = "";
	String groupKey = "";
	/**
	 * The weight is kept as a string, starting at "0".
	 */
	public String weight = "0";

	public int sortOrder;

	private String description;

	/**
	 * These are public and also have setters and getters, and both default to 0. Nothing here
	 * checks that minCount does not exceed maxCount.
	 */
	public int minCount;
	public int maxCount;

	/**
	 * Each instance gets its own Vector, but it is public, so callers add and remove children
	 * directly.
	 */
	public Vector children = new Vector();

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setImage(Drawable d) {
		this.image = d;
	}

	public void setTag(String tag) {
		if (tag != null) {
			this.tag = tag;
		}
	}

	public void setFlagged(boolean flag) {
		this.flagged = flag;
	}

	public boolean isFlagged() {
		return this.flagged;
	}

	public String getSubLabel() {
		return subLabel;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void setSubLabel(String subLabel) {
		if (subLabel != null) {
			this.subLabel = subLabel;
		}
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getGroupKey() {
		return this.groupKey;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public void setIconName(String iconName) {
		if (iconName != null) {
			this.iconName = iconName;
		}
	}

	public String getDescription() {
		return description;
	}

	public void setTierIndex(int tierIndex) {
		this.tierIndex = tierIndex;
	}

	public void setGroupName(String groupName) {
		if (groupName != null) {
			this.groupName = groupName;
		}
	}

	public String getContent() {
		return this.content;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 * Unlike the other text setters, null is not ignored here: setGroupKey(null) makes getGroupKey
	 * return "0".
	 */
	public void setGroupKey(String groupKey) {
		if (groupKey != null) {
			this.groupKey = groupKey;
		} else {
			this.groupKey = "0";
		}
	}

	public int getPriority() {
		return priority;
	}

	public void setMinCount(int minCount) {
		this.minCount = minCount;
	}

	public void setNote(String note) {
		if (note != null) {
			this.note = note;
		}
	}

	public Drawable getImage() {
		return this.image;
	}

	public void setKeyword(String keywords) {
		this.keyword = keywords;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setDescription(String description) {
			this.description = description;
	}

	public void setExtraNote(String extraNote) {
		if (extraNote != null) {
			this.extraNote = extraNote;
		}
	}

	public boolean isHidden() {
		return this.hidden;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	/**
	 * There is no null check, so getContent can return null after this despite the "" default.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public void setHint(String hint) {
		if (hint != null) {
			this.hint = hint;
		}
	}

	public int getTierIndex() {
		return tierIndex;
	}

	/**
	 * A null title is ignored, but title starts null, so getTitle returns null until a non-null
	 * title is set.
	 */
	public void setTitle(String title) {
		if (title != null) {
			this.title = title;
		}
	}

	public int getMaxCount() {
		return this.maxCount;
	}

	/**
	 * A null tooltip is stored as given, with no empty-string fallback.
	 */
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;

	}

	public String getTitle() {
		return this.title;
	}

	public String getTooltip() {
		return tooltip;
	}

	public int getMinCount() {
		return this.minCount;
	}

	/**
	 * These are declared after the methods that use them, which Java allows, and each defaults to
	 * 0 until its setter runs.
	 */
	private int rowIndex;
	private int columnIndex;
	private int tierIndex;
	/**
	 * Starts empty and changes only through setExtraNote, which skips null.
	 */
	private String extraNote = "";
}
