/*
 * Checks HIniFileHelper against real files in a JUnit temp directory. The open helper optionally
 * writes bytes to a path and binds a helper to it, and assert_lines reads the file back as GB2312
 * lines. The tests cover typed reads and their failure codes, how a write reorders and reformats
 * lines, and section and comment deletion. They also check that a UTF-16LE file with a byte order
 * mark stays UTF-16LE when rewritten.
 */
package com.seldarex.JBlowSnow;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HIniFileHelperTest
{
	/**
	 * Spaces around keys and values, comment lines of both ';' and '#', and a blank line exercise
	 * how the helper trims and keeps text.
	 */
	static final String STR_SAMPLE = "; top comment\r\n[Server]\r\nport = 8080\r\nname= alpha \r\n# note\r\nenabled=1\r\n\r\n[Client]\r\nretries=3\r\n";

	@TempDir
	Path dir;

	/**
	 * A null buf leaves the path absent, for tests that create a file or fail to.
	 */
	HIniFileHelper open(String str_name, byte [] buf) throws Exception
	{
		Path path = dir.resolve(str_name);
		if(buf != null)
		{
			Files.write(path, buf);
		}//endif(buf != null)
		HIniFileHelper ini = new HIniFileHelper();
		ini.setFile(path.toString());
		return ini;
	}

	void assert_lines(HIniFileHelper ini, String... str_lines) throws Exception
	{
		// readAllLines splits on the CRLF endings and drops them, so the expected lines carry no
		// line breaks.
		assertEquals(Arrays.asList(str_lines), Files.readAllLines(Paths.get(ini.strFile), Charset.forName("GB2312")));
	}

	@Test
	void read_values_and_keep_first_lines_on_rewrite() throws Exception
	{
		HIniFileHelper ini = open("r.ini", STR_SAMPLE.getBytes("GB2312"));
		StringHolder str = new StringHolder();
		// The stored value " alpha " comes back trimmed.
		assertEquals(0, ini.read_string("Server", "name", str));
		assertEquals("alpha", str.value);
		IntegerHolder i_port = new IntegerHolder(0);
		assertEquals(0, ini.read_int("Server", "port", i_port));
		assertEquals(8080, i_port.value);
		BooleanHolder b_enabled = new BooleanHolder(false);
		assertEquals(0, ini.read_bool("Server", "enabled", b_enabled));
		assertTrue(b_enabled.value);
		// A missing key, a missing section or a value that is not an int each give -1. After these
		// failures i_port reads 0 rather than the earlier 8080.
		assertEquals(-1, ini.read_string("Server", "missing", str));
		assertEquals(-1, ini.read_int("Nowhere", "port", i_port));
		assertEquals(-1, ini.read_int("Server", "name", i_port));
		assertEquals(0, i_port.value);

		ini.write_string("Client", "host", "h1");
		// The rewrite keeps the comments and key order and drops the blank line. It writes "port =
		// 8080" as "port= 8080", trimming the key but keeping the value text, and puts the new
		// host key at the start of [Client].
		assert_lines(ini, "; top comment", "[Server]", "port= 8080", "name= alpha ", "# note", "enabled=1", "[Client]", "host=h1", "retries=3");
	}

	@Test
	void write_creates_file_keys_and_sections() throws Exception
	{
		HIniFileHelper ini = open("new.ini", null);
		// read_all returns -1 while the file does not exist yet.
		assertEquals(-1, ini.read_all());
		assertEquals(0, ini.write_string("A", "x", "1"));
		assertEquals(0, ini.write_string("A", "y", "2"));
		assertEquals(0, ini.write_string("A", "x", "3"));
		assertEquals(0, ini.write_string("B", "z", "v"));
		assertEquals(0, ini.write_int("B", "n", -7));
		assertEquals(0, ini.write_bool("B", "f", true));
		// New keys land at the start of their section, so z, n, f come out as f, n, z. Rewriting x
		// keeps its place after y.
		assert_lines(ini, "[A]", "y=2", "x=3", "[B]", "f=1", "n=-7", "z=v");

		// An empty section name gives -100, and a missing parent directory gives -1.
		assertEquals(-100, ini.write_string("", "x", "1"));
		assertEquals(-1, open("no/such.ini", null).write_string("A", "x", "1"));
	}

	@Test
	void delete_section_and_other_info() throws Exception
	{
		HIniFileHelper ini = open("d.ini", "; top\r\n[Server]\r\nport=1\r\n[Server]\r\nport=2\r\n[Client]\r\n# c\r\nretries=3\r\n".getBytes("GB2312"));
		// Both [Server] sections are removed, and delete_other_info drops the comment lines,
		// leaving only [Client] and its key.
		ini.delete_section("Server");
		ini.delete_other_info();
		assertEquals(0, ini.write_all());
		assert_lines(ini, "[Client]", "retries=3");
	}

	@Test
	void utf16_file_reads_and_writes_back_as_utf16() throws Exception
	{
		assertEquals(0, HFile.write_to_file(dir.resolve("u.ini").toString(), "[服务]\r\nname=中\uD840\uDC00\r\n"));
		HIniFileHelper ini = open("u.ini", null);
		StringHolder str = new StringHolder();
		assertEquals(0, ini.read_string("服务", "name", str));
		assertEquals("中\uD840\uDC00", str.value);

		ini.write_string("服务", "host", "h1");
		byte [] buf_written = Files.readAllBytes(Paths.get(ini.strFile));
		assertEquals((byte)0xFF, buf_written[0]);
		assertEquals((byte)0xFE, buf_written[1]);
		// UnicodeLittleUnmarked is Java's UTF-16LE without a byte order mark, so it decodes the
		// text after the two BOM bytes.
		assertEquals("[服务]\r\nhost=h1\r\nname=中\uD840\uDC00\r\n", new String(buf_written, 2, buf_written.length - 2, "UnicodeLittleUnmarked"));

		// A fresh helper re-reads the rewritten file to show it still parses.
		HIniFileHelper ini_again = open("u.ini", null);
		assertEquals(0, ini_again.read_string("服务", "name", str));
		assertEquals("中\uD840\uDC00", str.value);
	}
}
