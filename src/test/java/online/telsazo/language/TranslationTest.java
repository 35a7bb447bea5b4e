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
	public void slotsAreFilledOnceAndMissingKeysShowThemselves()
	{
		germanStrings de = new germanStrings();
		assertEquals("Zug #5", de.get("Move ##1", new String[] { "5" }));
		assertEquals("a l\u00e4dt #3 in Raum c ein.", de.get("#1 invites #2 to join room #3", new String[] { "a", "#3", "c" }));
		assertEquals("Problem saving x.sgf", de.get("Problem saving #1", new String[] { "x.sgf" }));
		assertEquals("no such key", de.get("no such key"));
	}
}
