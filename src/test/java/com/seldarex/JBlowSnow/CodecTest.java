/*
 * Checks the byte codecs against fixed outputs and round trips. It covers CRC-32 over a whole
 * buffer and over an offset slice, RC4 against a known vector and back again, and HBase64 against
 * java.util.Base64 for each padding length. It also covers HBsSamYi encoding and decoding for
 * lengths 1 to 5 and its refusal of bad codes, and the exact bytes HFile.write_to_file produces.
 */
package com.seldarex.JBlowSnow;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

//HCRC、EncAlgRC4、HBase64、HBsSamYi、HFile
class CodecTest
{
	@Test
	void crc32_of_whole_buffer_and_of_slice()
	{
		byte [] buf = "123456789".getBytes(StandardCharsets.US_ASCII);
		// 0xCBF43926 is the CRC-32 check value for the ASCII digits 1 to 9.
		assertEquals(0xCBF43926, HCRC.get_32(buf, 0, buf.length));

		byte [] buf_wide = "ab123456789c".getBytes(StandardCharsets.US_ASCII);
		// Offset 2 and length 9 select the same nine digits inside the wider buffer, so the slice
		// must give the same CRC.
		assertEquals(0xCBF43926, HCRC.get_32(buf_wide, 2, 9));
	}

	@Test
	void rc4_encrypts_known_vector_and_turns_back()
	{
		byte [] data = "Plaintext".getBytes(StandardCharsets.US_ASCII);
		EncAlgRC4 rc4 = new EncAlgRC4();
		rc4.EARC4Setup("Key");
		// EARC4Crypt works in place on data.
		rc4.EARC4Crypt(data, data.length);
		assertArrayEquals(new byte[]{(byte)0xBB, (byte)0xF3, 0x16, (byte)0xE8, (byte)0xD9, 0x40, (byte)0xAF, 0x0A, (byte)0xD3}, data);

		// A fresh instance set up with the same key must undo the first pass, restoring the
		// plaintext.
		EncAlgRC4 rc4_back = new EncAlgRC4();
		rc4_back.EARC4Setup("Key");
		rc4_back.EARC4Crypt(data, data.length);
		assertArrayEquals("Plaintext".getBytes(StandardCharsets.US_ASCII), data);
	}

	@Test
	void base64_matches_java_for_each_padding_and_decodes_back()
	{
		// The bits of FB FF 3E split into the 6-bit groups 62, 63, 60 and 62, so the encodings use
		// both '+' and '/'. Lengths 1, 2 and 3 give two, one and no '=' pads.
		byte [] buf_all = {(byte)0xFB, (byte)0xFF, 0x3E};
		for(int i_len = 1; i_len <= 3; i_len++)
		{
			byte [] buf = Arrays.copyOf(buf_all, i_len);
			IntegerHolder i_enc_len = new IntegerHolder(0);
			byte [] buf_enc = HBase64.encode(buf, i_len, i_enc_len);
			assertEquals(Base64.getEncoder().encodeToString(buf), new String(buf_enc, 0, i_enc_len.value, StandardCharsets.US_ASCII));

			IntegerHolder i_dec_len = new IntegerHolder(0);
			// Only the first i_len bytes of buf_dec are compared, since i_dec_len gives the
			// decoded length.
			byte [] buf_dec = HBase64.decode(buf_enc, i_enc_len.value, i_dec_len);
			assertEquals(i_len, i_dec_len.value);
			assertArrayEquals(buf, Arrays.copyOf(buf_dec, i_len));
		}//endfor(int i_len = 1; i_len <= 3; i_len++)

		// Empty input yields null rather than an empty array.
		assertNull(HBase64.encode(new byte[0], 0, new IntegerHolder(0)));
	}

	@Test
	void samyi_round_trips_each_padding_count()
	{
		HBsSamYi sam_yi = new HBsSamYi();
		byte [] buf = {(byte)0x9C, 0x00, (byte)0xFF, 0x41, 0x7E};
		// Lengths 1 to 5 step through the padding counts the test names; the 8-byte output buffer
		// holds the longest result.
		for(int i_len = 1; i_len <= 5; i_len++)
		{
			String str_code = sam_yi.en(buf, i_len);
			assertTrue(sam_yi.is_good_code(str_code));

			byte [] buf_out = new byte[8];
			IntegerHolder i_out_len = new IntegerHolder(0);
			sam_yi.de(str_code, buf_out, i_out_len);
			assertArrayEquals(Arrays.copyOf(buf, i_len), Arrays.copyOf(buf_out, i_out_len.value));
		}//endfor(int i_len = 1; i_len <= 5; i_len++)
	}

	@Test
	void samyi_refuses_bad_code()
	{
		HBsSamYi sam_yi = new HBsSamYi();
		//--表外字符不在末尾；末尾是表外字符但不是1~4
		for(String str_bad : new String[]{"T1UV", "TUVa"})
		{
			assertFalse(sam_yi.is_good_code(str_bad));

			// i_out_len starts at 7, so the assertion shows de resets it to 0 on a refused code
			// rather than leaving it unchanged.
			IntegerHolder i_out_len = new IntegerHolder(7);
			sam_yi.de(str_bad, new byte[8], i_out_len);
			assertEquals(0, i_out_len.value);
		}//endfor(String str_bad
	}

	@Test
	void write_to_file_writes_bom_and_utf16le(@TempDir Path dir) throws Exception
	{
		Path path = dir.resolve("a.txt");
		assertEquals(0, HFile.write_to_file(path.toString(), "a中"));
		// FF FE is the UTF-16LE byte order mark. After it, 'a' is written as 61 00 and U+4E2D as
		// 2D 4E, low byte first.
		assertArrayEquals(new byte[]{(byte)0xFF, (byte)0xFE, 0x61, 0x00, 0x2D, 0x4E}, Files.readAllBytes(path));

		// The parent directory does not exist, so the write reports -1 instead of throwing.
		assertEquals(-1, HFile.write_to_file(dir.resolve("no/a.txt").toString(), "a"));
	}
}
