/*
 * Static input checks built on String.matches, so the whole string must match and a null argument
 * throws NullPointerException; plus one rounding helper.
 */
package com.alnevex.nutil.comm;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 输入合法性检查工具
 *
 */
public class InputCheckCommonTool {
	/**
	 * 手机号验证
	 *
	 * @param phone 被校验的手机号码
	 * @return 验证结果
	 */
	public static boolean checkPhone(String phone) {
		String telRegex = "[1]\\d{10}";// "[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字，有10位。
		// "13812345678" (1 followed by ten digits) passes; "+8613812345678" or a 10-digit number
		// fails.
		return phone.matches(telRegex);
	}

	/**
	 * 密码验证
	 *
	 * @param pwd 用户登录密码
	 * @return 验证结果
	 */
	public static boolean checkPwd(String pwd) {
		String pwdRegex = "^[A-Za-z0-9]{6,12}$";// 6-12数字、字母
		return pwd.matches(pwdRegex);
	}

	/**
	 * 客户姓名验证：可输入中文、英文、数字、下划线
	 */
	public static boolean checkCustomerName(String name) {
		String nameRegex = "^[\u4e00-\u9fa5_a-zA-Z0-9]+$";
		return name.matches(nameRegex);
	}

	/**
	 * 判断字符串去掉首尾空白后是否为空
	 */
	public static boolean checkIsEmpty(String edit_text) {
		if (("").equals(edit_text.trim())) {
			return true;
		} else {
			return false;
		}
	};

	/**
	 * decimalFormat 保留一位小数
	 */
	public static double decimalFormat(double percent) {
		// Locale.US forces '.' as the separator so parseDouble can read the text back. For
		// example, 12.345 gives "12.3" and 12.3, and 0.5 gives ".5", which parses as 0.5.
		DecimalFormat df = new DecimalFormat("###.0", new DecimalFormatSymbols(Locale.US));
		return Double.parseDouble(df.format(percent));
	}
}
