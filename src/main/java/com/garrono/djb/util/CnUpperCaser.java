/*
 * Splits the amount into four-digit groups from the lowest, writes each group with digit and unit
 * characters, and prepends it with its group word, adding a zero wherever digits are skipped.
 * SECTIONS has four entries, one per group, so it covers up to sixteen digits.
 */
package com.garrono.djb.util;

/**
 * 把金额（整数元）写成中文大写，例如 1500 → 壹仟伍佰元整。
 */
public class CnUpperCaser {

	private static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	private static final String[] SECTIONS = { "", "万", "亿", "万亿" };

	private final String amount;

	public CnUpperCaser(String amount) {
		// Trimming here means a null amount fails at construction; non-numeric text fails later in
		// getCnString with NumberFormatException.
		this.amount = amount.trim();
	}

	public String getCnString() {
		long value = Long.parseLong(amount);
		if (value == 0) {
			return "零元整";
		}
		StringBuilder result = new StringBuilder();
		boolean zeroPending = false;
		for (int section = 0; value > 0; section++, value /= 10000) {
			int part = (int) (value % 10000);
			StringBuilder text = new StringBuilder();
			boolean zero = false;
			for (int i = 3, div = 1000; i >= 0; i--, div /= 10) {
				int digit = part / div % 10;
				if (digit == 0) {
					// A zero becomes pending only after a non-zero digit in the group, so a
					// group's leading zeros write nothing and several inner zeros collapse into
					// one.
					zero = text.length() > 0;
				} else {
					if (zero) {
						text.append('零');
						zero = false;
					}
					text.append(DIGITS.charAt(digit)).append(UNITS[i]);
				}
			}
			if (part != 0) {
				text.append(SECTIONS[section]);
				// result.length() > 0 stops a trailing zero when every lower group was empty, so
				// 10000 gives 壹万元整.
				if (zeroPending && result.length() > 0) {
					text.append('零');
				}
				result.insert(0, text);
			}
			// A group below 1000, including an all-zero one, leaves a zero for the next higher
			// group to add after its group word: for 10005 the low group is written as 伍, then the
			// group 1 becomes 壹万零, giving 壹万零伍元整.
			zeroPending = part < 1000;
		}
		return result.append("元整").toString();
	}
}
