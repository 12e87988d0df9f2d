/*
 * Carries a user as one flat record: eleven numbers, then seventeen strings, each at a fixed
 * index. toRecord writes them in field order and fromRecord reads the same indexes back, so both
 * methods must change together when a field is added or moved, or every later field shifts.
 */
package com.melvanix.bluesea.response;

/**
 * A user: the profile in a LoginResponse, or one entry of a friend/search list. In a top list
 * (45) an entry also carries coins, accountType = VIP level, rank = level, chips = wins and
 * marker = losses.
 */
public class UserInfo extends WireMessage {
	/**
	 * The int fields come back through intAt, which casts the 64-bit wire number down to int.
	 */
	public int priority, marker, flagValue, level, sortOrder, accountType, rank, chips;
	public boolean hidden;
	public long userId, coins;
	public String content, groupKey, displayText, subtitle, footer, tooltip, summary, extraNote, subLabel,
			iconName, groupName, tag, weight, userName, password, avatarUrl, screenName;

	public String getContent() { return content; }
	public String getGroupKey() { return groupKey; }
	public boolean isHidden() { return hidden; }
	public int getFlagValue() { return flagValue; }
	public String getTooltip() { return tooltip; }
	public int getPriority() { return priority; }
	public int getMarker() { return marker; }
	public String getSummary() { return summary; }
	public String getDisplayText() { return displayText; }
	public String getSubtitle() { return subtitle; }
	public int getLevel() { return level; }
	public String getFooter() { return footer; }
	public int getSortOrder() { return sortOrder; }
	public String getExtraNote() { return extraNote; }
	public String getSubLabel() { return subLabel; }
	public String getIconName() { return iconName; }
	public String getGroupName() { return groupName; }
	public String getTag() { return tag; }
	public String getWeight() { return weight; }
	public long getUserId() { return userId; }
	public int getAccountType() { return accountType; }
	public String getUserName() { return userName; }
	public String getPassword() { return password; }
	public String getAvatarUrl() { return avatarUrl; }
	public String getScreenName() { return screenName; }
	public long getCoins() { return coins; }
	public int getRank() { return rank; }
	public int getChips() { return chips; }

	/**
	 * Numbers and strings go into separate lists, so the num calls alone fix number indexes 0 to
	 * 10 and the str calls alone fix string indexes 0 to 16, however the two chains are arranged.
	 */
	public WireRecord toRecord() {
		return new WireRecord().num(priority).num(marker).num(flagValue).num(level).num(sortOrder)
				.num(hidden ? 1 : 0).num(userId).num(accountType).num(coins).num(rank).num(chips)
				.str(content).str(groupKey).str(displayText).str(subtitle).str(footer).str(tooltip)
				.str(summary).str(extraNote).str(subLabel).str(iconName).str(groupName).str(tag)
				.str(weight).str(userName).str(password).str(avatarUrl).str(screenName);
	}

	public static UserInfo fromRecord(WireRecord r) {
		// A null record, as from a missing child, gives null instead of an empty user.
		if (r == null) return null;
		UserInfo u = new UserInfo();
		// A shorter record still decodes: fields past its end read as 0 or null.
		u.priority = r.intAt(0);
		u.marker = r.intAt(1);
		u.flagValue = r.intAt(2);
		u.level = r.intAt(3);
		u.sortOrder = r.intAt(4);
		// hidden travels as 1 or 0; any number other than 1 reads as false.
		u.hidden = r.numAt(5) == 1;
		// userId and coins use numAt so all 64 bits are kept.
		u.userId = r.numAt(6);
		u.accountType = r.intAt(7);
		u.coins = r.numAt(8);
		u.rank = r.intAt(9);
		u.chips = r.intAt(10);
		// String indexes restart at 0 because the strings form their own list.
		u.content = r.strAt(0);
		u.groupKey = r.strAt(1);
		u.displayText = r.strAt(2);
		u.subtitle = r.strAt(3);
		u.footer = r.strAt(4);
		u.tooltip = r.strAt(5);
		u.summary = r.strAt(6);
		u.extraNote = r.strAt(7);
		u.subLabel = r.strAt(8);
		u.iconName = r.strAt(9);
		u.groupName = r.strAt(10);
		u.tag = r.strAt(11);
		u.weight = r.strAt(12);
		u.userName = r.strAt(13);
		u.password = r.strAt(14);
		u.avatarUrl = r.strAt(15);
		u.screenName = r.strAt(16);
		return u;
	}
}
