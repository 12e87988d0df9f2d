package com.melvanix.bluesea;

import com.melvanix.bluesea.model.Message2;
import com.melvanix.bluesea.model.PlayerInfo;
import com.melvanix.bluesea.model.SmsConfig;
import com.melvanix.bluesea.util.ProductDetails;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * Settings and process-wide values. The server-list and push URLs come from the
 * settings.properties asset; a system property of the same name overrides the asset.
 */
public class AppConfig {

	/** Server-list URL; the request appends "ANDROID&vs=..&cp=..". */
	public static String baseUrl = setting("config_url");
	/** Push-token service; "get?package=.." and "add" are appended. */
	public static String pushUrl = setting("push_url");
	/** Facebook Graph API base the screens' Graph links start with; paths are appended. */
	public static String graphUrl = setting("graph_url");

	public static String serverHost;
	public static int serverPort;
	public static int serverStatus;
	public static Vector<PlayerInfo> serverList = new Vector<PlayerInfo>();
	public static boolean testMode;
	public static boolean serverSelected;
	public static boolean showServers;
	public static boolean gaEnabled;
	public static boolean enableWof;
	public static boolean enableCard;
	public static boolean enableSms;
	public static String hotline;

	public static String version = "1.0";
	/** Partner code, from the "properties" asset. */
	public static String channel = "";
	public static String cpServer;
	public static boolean hasSubCp;
	/** Partner codes whose login screen offers the Facebook login. */
	public static String allowedCps = "1";
	public static String secret = "";
	public static String lang = "vi";
	public static String imei;
	public static String packageName;

	public static String facebookAccessToken = "";
	public static String facebookUserId = "";
	public static int gender;

	public static boolean hasForum;
	public static boolean hasCardViettel;
	public static boolean hasCardVina;
	public static boolean hasCardMobi;
	public static boolean hasCardFpt;
	public static boolean hasCardVtc;
	public static boolean hasCardMega;
	public static boolean hasOnCash;

	public static boolean promoEnabled;
	public static boolean inviteAll;
	public static boolean inviteLimitEnabled;
	public static boolean referrerDisabled;
	public static boolean DEBUG;
	/** Card top-up bonus in percent; 0 = none. */
	public static int cardBonus;
	public static boolean connectBeforeLogin;
	public static boolean connected;
	public static boolean chooseServer;
	public static boolean onlineTimerRunning;
	public static boolean purchasePending;

	public static String forumUrl = setting("forum_url");
	public static String notificationUrl;
	public static String facebookUrl = setting("facebook_url");

	public static int mailCount;
	public static String userName;
	public static Vector<Message2> messages = new Vector<Message2>();
	public static Message2 recentMessage;
	public static Message2 pendingMessage;
	public static String moneyText;

	public static ArrayList<Message2> smsList;
	public static String smsTitle;
	public static Long smsTotal;
	public static Long smsMin;
	public static Long smsMax;
	public static SmsConfig sms;

	public static ArrayList<ProductDetails> iapProducts;
	/** Xu of the store products prod.iap1..5, from the server's 20004 answer. */
	public static List<Long> iapXuAmounts = new ArrayList<Long>();
	public static String iapBlockedCps = "";
	public static String rechargeLabel;

	public static Long onlineTime = 0L;
	public static String avatarKey;
	public static int defaultAvatarRes;
	public static int chanSettings;
	public static String benefit;
	public static String campaignName = "";
	public static boolean kicked;
	public static boolean refreshPending;
	public static long lastRefreshTime;
	public static String randomCode;
	public static String pendingToken;
	public static boolean canResume;

	/** A system property wins over the settings.properties asset; null when neither has the key. */
	public static String setting(String key) {
		String value = System.getProperty(key);
		if (value != null || MyApplication.getInstance() == null)
			return value;
		try {
			InputStream in = MyApplication.getInstance().getAssets().open("settings.properties");
			Properties p = new Properties();
			try {
				p.load(in);
			} finally {
				in.close();
			}
			return p.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
