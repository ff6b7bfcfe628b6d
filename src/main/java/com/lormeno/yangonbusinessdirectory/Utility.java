/*
 * Two phone-number string converters: Decrypt replaces ten fixed symbols with the Myanmar digits
 * U+1040 to U+1049, and DecryptToEnglish turns those digits into ASCII 0 to 9. Each applies its
 * replacements in order and trims the result, and a null argument throws.
 */
package com.lormeno.yangonbusinessdirectory;

public class Utility {

	// Maps the encoded symbols to Myanmar digits
	public static String Decrypt(String oldPhone) {
		String tempPhone = oldPhone.replace("\u2534", "\u1040");
		tempPhone = tempPhone.replace("\u00ac", "\u1041");
		tempPhone = tempPhone.replace("\u02e6", "\u1042");
		tempPhone = tempPhone.replace("\u02e5", "\u1043");
		tempPhone = tempPhone.replace("\u02eb", "\u1044");
		tempPhone = tempPhone.replace("\u02e7", "\u1045");
		tempPhone = tempPhone.replace("\u252c", "\u1046");
		tempPhone = tempPhone.replace("\u02fe", "\u1047");
		tempPhone = tempPhone.replace("\u00a4", "\u1048"); 
		tempPhone = tempPhone.replace("\u02e9", "\u1049");
		tempPhone = tempPhone.trim();
		return tempPhone;
	}
	
	// Maps Myanmar digits to ASCII digits, drops dashes and turns the Myanmar separator into a comma
	public static String DecryptToEnglish(String oldPhone) {
		// Example: Myanmar zero, Myanmar nine, a dash, U+104A and Myanmar one become "09,1" once
		// the digit, dash and separator replacements have run.
		String tempPhone = oldPhone.replace("\u1040", "0");
		tempPhone = tempPhone.replace("\u1041", "1");
		tempPhone = tempPhone.replace("\u1042", "2");
		tempPhone = tempPhone.replace("\u1043", "3");
		tempPhone = tempPhone.replace("\u1044", "4");
		tempPhone = tempPhone.replace("\u1045", "5");
		tempPhone = tempPhone.replace("\u1046", "6");
		tempPhone = tempPhone.replace("\u1047", "7");
		tempPhone = tempPhone.replace("\u1048", "8");
		tempPhone = tempPhone.replace("\u1049", "9");
		tempPhone = tempPhone.replace("-", "");
		tempPhone = tempPhone.replace("\u104a", ",");
		tempPhone = tempPhone.trim();
		return tempPhone;
	}
}
