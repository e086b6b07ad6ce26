/*
 * Spells a long integer in Chinese numerals. toChineseNumber walks the decimal digits from the
 * most significant, using toChineseDigit for each digit and getChineseUnit for the place units 十,
 * 百 and 千 and for the suffix after each four-digit group.
 */
package com.lemon.play.goai.posjudge.util;

public class StringTools {

	public static String toChineseNumber(long number) {
		StringBuilder sb = new StringBuilder();
		int s = 0;
		if (number < 0) {
			s = -1;
		}
		else if (number == 0) {
			s = 0;
		} else {
			s = 1;
		}
		if (s == 0) {
			return toChineseDigit(0);
		}
		if (s < 0) {
			sb.append("负");
		}
		// The minus sign is cut from the text instead of negating the number, so Long.MIN_VALUE
		// still converts.
		String digits = String.valueOf(number).substring(s < 0 ? 1 : 0);
		boolean zero = false;
		boolean groupHasDigit = false;
		for (int i = 0; i < digits.length(); i++) {
			int digit = digits.charAt(i) - '0';
			// index is this digit's power of ten, and index%4 is its place within a group; for
			// 10010 the output is 一, 万, 零, 一, 十, giving 一万零一十.
			int index = digits.length() - 1 - i;
			if (digit == 0) {
				// A run of zeros gives a single 零, and only when a nonzero digit follows, so 100
				// reads 一百.
				zero = true;
			} else {
				if (zero) {
					sb.append(toChineseDigit(0));
					zero = false;
				}
				// A leading 1 in a tens place is not read: 12 is 十二, 110000 is 十一万.
				if (i > 0 || digit != 1 || index % 4 != 1) {
					sb.append(toChineseDigit(digit));
				}
				if (index % 4 != 0) {
					sb.append(getChineseUnit(index % 4));
				}
				groupHasDigit = true;
			}
			// A group's suffix follows its last digit, unless the whole group is zeros.
			if (index % 4 == 0 && index > 0 && groupHasDigit) {
				sb.append(getChineseUnit(index));
				groupHasDigit = false;
			}
		}
		return sb.toString();
	}
	
	/**
	 * A negative argument leaves a negative remainder that matches no case, so the result is an
	 * empty string.
	 */
	public static String toChineseDigit(int digit){
		String d = "";
		switch (digit%10) {
		case 0:
			d="零";
			break;
		case 1:
			d="一";
			break;
		case 2:
			d="二";
			break;
		case 3:
			d="三";
			break;
		case 4:
			d="四";
			break;
		case 5:
			d="五";
			break;
		case 6:
			d="六";
			break;
		case 7:
			d="七";
			break;
		case 8:
			d="八";
			break;
		case 9:
			d="九";
			break;
		default:
			break;
		}
		return d;
	}
	
	/**
	 * For index 9 the place is 十 and the group suffix is 亿, giving 十亿; index 0 gives 个, and index
	 * 32 or more adds no suffix.
	 */
	public static String getChineseUnit(int index){
		int p = index%4;
		int q = index/4;
		StringBuilder sb = new StringBuilder();
		
		if (p == 0) {
			if (q == 0) {
				sb.append("个");
				return sb.toString();
			}
		}
		else if(p == 1){
			sb.append("十");
		}
		else if(p == 2){
			sb.append("百");
		}
		else if(p == 3){
			sb.append("千");
		}
		
		if (q == 1) {
			sb.append("万");
		}
		else if(q == 2){
			sb.append("亿");
		}
		else if(q == 3){
			sb.append("万亿");
		}
		else if(q == 4){
			sb.append("兆");
		}
		else if(q == 5){
			sb.append("万兆");
		}
		else if(q == 6){
			sb.append("亿兆");
		}
		else if(q == 7){
			sb.append("万亿兆");
		}
		
		return sb.toString();
	}

	/**
	 * Prints sample conversions that span one to five groups.
	 */
	public static void main(String[] args) {
		System.out.println(StringTools.toChineseNumber(1234567890123456789L));
		System.out.println(StringTools.toChineseNumber(12345L));
		System.out.println(StringTools.toChineseNumber(123456789L));
		System.out.println(StringTools.toChineseNumber(1222233334444L));
		System.out.println(StringTools.toChineseNumber(1234L));
	}

}
