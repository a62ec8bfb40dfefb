/*
 * Unit tests for the input rules in CheckUtil (ID card numbers and Chinese names) and for
 * CnUpperCaser, which writes a whole yuan amount in Chinese capital numerals.
 */
package com.garrono.djb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RulesTest {

	@Test
	public void idCardNeedsItsCheckCharacterAndARealBirthDate() {
		assertTrue(CheckUtil.idIDCard("11010519491231002X"));
		assertTrue(CheckUtil.idIDCard("11010519491231002x"));
		// The 15-digit form, with a two-digit year and no check character, is also accepted.
		assertTrue(CheckUtil.idIDCard("110105491231002"));
		// Same digits as the first case but with a wrong final check character.
		assertFalse(CheckUtil.idIDCard("110105194912310021"));
		// The birth date 1949-02-30 does not exist.
		assertFalse(CheckUtil.idIDCard("110105194902300020"));
		assertFalse(CheckUtil.idIDCard("110105209912310029"));
		assertFalse(CheckUtil.idIDCard("110105490230002"));
		// Seventeen characters fit neither the 15- nor the 18-character form.
		assertFalse(CheckUtil.idIDCard("11010519491231002"));
		assertFalse(CheckUtil.idIDCard("A1010519491231002X"));
	}

	@Test
	public void namesAreChinese() {
		assertTrue(CheckUtil.checkName("张三"));
		assertTrue(CheckUtil.checkName("阿依古丽·买买提"));
		assertFalse(CheckUtil.checkName("张"));
		assertFalse(CheckUtil.checkName("Zhang San"));
		assertFalse(CheckUtil.checkName("张3"));
	}

	@Test
	public void amountsInCapitalNumerals() {
		assertEquals("壹仟伍佰元整", new CnUpperCaser("1500").getCnString());
		// A zero inside the number is read as a single 零: 1005 gives 壹仟零伍.
		assertEquals("壹仟零伍元整", new CnUpperCaser("1005").getCnString());
		assertEquals("壹万零伍佰元整", new CnUpperCaser("10500").getCnString());
		// Trailing zero places are dropped entirely, so 200000 gives only 贰拾万.
		assertEquals("贰拾万元整", new CnUpperCaser("200000").getCnString());
		assertEquals("壹佰元整", new CnUpperCaser("100").getCnString());
	}
}
