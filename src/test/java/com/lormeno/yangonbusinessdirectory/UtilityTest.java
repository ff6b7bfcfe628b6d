/*
 * Checks Utility's conversions: Decrypt maps stored symbols to Myanmar text and trims;
 * DecryptToEnglish gives ASCII digits, drops dashes and turns ၊ into a comma.
 */
package com.lormeno.yangonbusinessdirectory;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilityTest {
	@Test
	public void decryptMapsEachStoredSymbolToItsMyanmarDigitAndTrims() {
		assertEquals("၀၁၂၃၄၅၆၇၈၉-၀ ၁၊x",
				Utility.Decrypt(" \u2534\u00ac\u02e6\u02e5\u02eb\u02e7\u252c\u02fe\u00a4\u02e9-\u2534 \u00ac\u104ax "));
	}

	@Test
	public void decryptToEnglishGivesAsciiDigitsWithoutDashesAndCommaSeparated() {
		assertEquals("0123456789,09 45", Utility.DecryptToEnglish(" ၀၁-၂၃၄-၅၆၇၈၉၊၀၉ ၄၅ "));
	}
}
