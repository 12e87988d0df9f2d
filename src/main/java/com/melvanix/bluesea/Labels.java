/*
 * Holds the app's user-facing text, mostly Vietnamese, as public static String fields grouped into
 * game names, ranks, account forms, table actions and error messages. None is final, so any code
 * can reassign a label at runtime and all later readers see the new text. imageUrlFormat is read
 * from AppConfig when the class first loads, so the AppConfig settings must be available by then.
 * facebookRequestUrl is a format string whose two %s slots are filled in order with a Graph object
 * id and an access token.
 */
package com.melvanix.bluesea;

public class Labels {

	public static String priceTable = "Bảng giá";
	public static String unknown = "Unknow";

	// DIALOG IMAGE
	public static String imageUrlFormat = AppConfig.setting("image_url");

	// GAME NAME
	public static String coinToss = "Xóc đĩa";
	/**
	 * Ranks are listed from lowest to highest as their names run: apprentice, beginner,
	 * intermediate, advanced.
	 */
	public static String rankApprentice = "Tập Sự";
	public static String rankBeginner = "Sơ Cấp";
	public static String rankIntermediate = "Trung Cấp";
	public static String rankAdvanced = "Cao Cấp";

	public static String threeCard = "Ba cây";
	public static String threeCardStraight = "Ba cây chương";
	public static String threeCardChicken = "Ba cây gà";

	public static String phom = "Phỏm";

	public static String chan = "Chắn";
	public static String olympia = "Olympia";

	public static String tienLenSouth = "Tiến lên miền nam";
	public static String tienLenSouthSolo = "Tiến lên miền nam solo";
	public static String tienLenCardCount = "Tiến lên đếm lá";
	public static String tienLenCardCountSolo = "Tiến lên đếm lá solo";
	public static String tienLenNorth = "Tiến lên miền bắc";

	public static String mauBinh = "Mậu Binh";

	public static String lieng = "Liêng";
	public static String liengNinePlayers = "Liêng 9 người";

	public static String poker = "Poker";

	public static String phomMaster = "Phỏm cao thủ";
	public static String tlmnMaster = "TLMN cao thủ";
	public static String liengMaster = "Liêng cao thủ";
	public static String mauBinhMaster = "Mậu Binh cao thủ";
	public static String threeCardMaster = "Ba cây cao thủ";

	// REGISTER REGION

	public static String login = "Đăng nhập";
	public static String register = "Đăng ký";
	public static String changePassword = "Đổi mật khẩu";
	public static String oldPassword = "Mật khẩu cũ";
	public static String newPassword = "Mật khẩu mới";
	public static String account = "Tài khoản";
	public static String password = "Mật khẩu";
	public static String confirmPassword = "Nhập lại mật khẩu";
	public static String close = "Đóng";
	public static String agree = "Đồng ý";

	/**
	 * Shown when the username, password or security code is left empty.
	 */
	public static String errorEmptyFields = "Tên đăng nhập,mật khẩu và mã bảo vệ không được trống!";
	public static String errorPasswordMismatch = "Mật khẩu và nhập lại mật khẩu phải giống nhau!";
	public static String errorAccountExists = "Tài khoản đã tồn tại";
	/**
	 * Ends with a space so further text can follow it directly.
	 */
	public static String errorRegisterFailed = "Đăng ký không thành công. ";

	public static String kickedFromTable = "Bạn bị kick khỏi bàn";

	public static String start = "Bắt đầu";
	public static String quickPlay = "Chơi nhanh";
	public static String startQuickPlay = "Bắt chơi nhanh";
	public static String ready = "Sẵn sàng";
	public static String startReady = "Bắt sẵn sàng";
	public static String playCards = "Đánh bài";
	public static String pass = "Bỏ lượt";
	public static String gameOver = "Xong game";
	public static String flipAll = "Lật tất";
	public static String done = "Xong";

	public static String exitConfirm = "Bạn có muốn thoát?";
	public static String sap = "Sáp";
	/**
	 * Holds the same text as lieng but is a separate field, so reassigning one leaves the other
	 * unchanged.
	 */
	public static String liengShort = "Liêng";
	public static String photo = "Ảnh";
	public static String raise = "Tố";
	public static String giveUp = "Úp bỏ";
	public static String deposit = "Nạp tiền";
	public static String guide="Hướng dẫn";
	/**
	 * Same text as changePassword yet a separate field; editing one does not change the other.
	 */
	public static String changePasswordTitle="Đổi mật khẩu";
	public static String ranking="Bảng xếp hạng";
	//FACEBOOK
	public static String facebookRequestUrl = "https://graph.facebook.com/%s?fields=apprequests.fields(id,from,data)&access_token=%s";
}
