/*
 * Checks lookups in the German and Danish tables, including an argument filled into #1, and that
 * building a second table makes the first return keys unchanged.
 */
package online.telsazo.language;

import static org.junit.Assert.*;

import org.junit.Test;

public class TranslationTest
{
	@Test
	public void switchingLanguageDropsTheOtherTable()
	{
		germanStrings de = new germanStrings();
		assertEquals("Gelb", de.get("Yellow"));
		assertEquals("Dreiecks- figur", de.get("hyphenate Dreiecksfigur"));
		danishStrings da = new danishStrings();
		assertEquals("hyphenate Dreiecksfigur", da.get("hyphenate Dreiecksfigur"));
		assertEquals("hyphenate Dreiecksfigur", de.get("hyphenate Dreiecksfigur"));
	}

	@Test
	public void danishTextKeepsItsArgumentAndMeaning()
	{
		danishStrings da = new danishStrings();
		// The one argument replaces #1, giving "i Lobby".
		assertEquals("i Lobby", da.get("in #1", new String[] { "Lobby" }));
		assertEquals("Din tur er ikke færdig", da.get("Your turn is not complete"));
	}
}
