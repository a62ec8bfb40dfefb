/*
 * Validates ID numbers and names with pure static checks; idIDCard tests the format, then the
 * checksum, then a real birth date, and any failure returns false.
 */
package com.garrono.djb.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 输入校验：身份证号码与中文姓名
 */
public class CheckUtil {

	/**
	 * Weights for the first seventeen digits, applied position by position in the checksum sum.
	 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 有效的居民身份证号码：15位数字，或17位数字加按 ISO 7064 MOD 11-2 计算的校验位，且出生日期真实存在。
	 */
	public static boolean idIDCard(String id) {
		if (id == null) {
			return false;
		}
		String birth;
		if (id.matches("\\d{15}")) {
			// A 15-digit number carries a six-digit date at offset 6, which gets the 19 century
			// prefix before the same date test.
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[0-9Xx]")) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			// The remainder picks the expected check character: a sum of 13 gives 13 % 11 = 2, and
			// CHECK_CODES.charAt(2) is X; a lowercase x matches after toUpperCase.
			if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
				return false;
			}
			birth = id.substring(6, 14);
		} else {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as 20010230 instead of rolling them
		// into March.
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			// Both strings are eight digits, so the text comparison orders dates correctly; a
			// birth date of today counts as not after now.
			return !date.after(new Date()) && birth.compareTo("18000101") >= 0;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 中文姓名：2到15个汉字，少数民族姓名中间可有间隔号“·”。
	 */
	public static boolean checkName(String name) {
		// length counts each dot too, so the 2 to 15 limit includes the separators.
		return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2
				&& name.length() <= 15;
	}
}
