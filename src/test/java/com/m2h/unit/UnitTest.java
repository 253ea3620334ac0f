/*
 * Tests the Unit file helpers and FontModification. Text with Chinese characters and an emoji is
 * written, checked for existence, and read back unchanged. A write into a missing folder is
 * expected to return null. Each font mark type is then converted on its own, leaving the other
 * marks as plain text.
 */
package com.m2h.unit;

import com.m2h.model.MdBaseType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UnitTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writeThenRead() {
		String path = new File(tmp.getRoot(), "a.md").getPath();
		assertFalse(Unit.fileIsExists(path));
		Unit.writer(path, "中文 😄\nline 2\n");
		assertTrue(Unit.fileIsExists(path));
		assertEquals("中文 😄\nline 2\n", Unit.read(path));
		// The "no" subfolder is never created, so this write cannot succeed and writer must return
		// null.
		assertNull(Unit.writer(new File(tmp.getRoot(), "no/a.md").getPath(), "x"));
	}

	@Test
	public void fontModificationByType() {
		String text = "a *i* **b** ~~d~~";
		// Only the requested mark changes, so the single-asterisk pair becomes <i> while the **
		// and ~~ pairs stay literal.
		assertEquals("a <i>i</i> **b** ~~d~~", FontModification.fontModification(text, MdBaseType.TYPE_FONT_ITALIC));
		assertEquals("a *i* <b>b</b> ~~d~~", FontModification.fontModification(text, MdBaseType.TYPE_FONT_BOLD));
		assertEquals("a *i* **b** <del>d</del>", FontModification.fontModification(text, MdBaseType.TYPE_FONT_DEL));
	}
}
