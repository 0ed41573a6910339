/*
 * Checks the BSCommonUtil packet helpers and its equality helpers. One test sizes a byte array
 * from the get_len_* helpers and writes eight fields with the p_*_to_packet writers, each taking
 * and returning the next index. It then reads them back in the same order with the
 * get_*_from_packet readers. The other test pins down how each is_equal_* helper treats null.
 */
package com.seldarex.JBlowSnow;

import static com.seldarex.JBlowSnow.BSCommonUtil.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BSCommonUtilTest
{
	@Test
	void packet_ends_at_its_size_and_reads_back()
	{
		// The empty string and the non-ASCII text check that the length helpers and the writers
		// agree even when characters and bytes differ.
		List<String> vt_str = Arrays.asList("a", "", "中文");
		// Extreme values catch sign or width errors; 1L << 40 in map_si likewise lies beyond int
		// range, so a 32-bit truncation would fail the read-back.
		List<Long> vi = Arrays.asList(-1L, Long.MAX_VALUE);
		Map<String, String> map_ss = new HashMap<String, String>();
		map_ss.put("k", "v");
		map_ss.put("空", "");
		Map<String, Long> map_si = new HashMap<String, Long>();
		map_si.put("n", -5L);
		map_si.put("m", 1L << 40);
		// 0x80 and 0xFF have the high bit set, so they are negative as Java bytes.
		byte [] bin = {1, (byte)0x80, (byte)0xFF};

		// An int costs 4 bytes and an int64 8. The long list costs a 4-byte count plus 8 per
		// element, here 4 + 16 = 20, and the binary costs a 4-byte length plus its 3 bytes, 7.
		// Strings and maps use their own length helpers.
		int i_size = 4 + 8 + get_len_from_HString("s中") + get_len_from_vtHString(vt_str) + 4 + 8 * vi.size()
			+ get_len_from_map_HString(map_ss) + get_len_from_map_HString__int64(map_si) + 4 + bin.length;
		byte [] p = new byte[i_size];
		int index = p_int_to_packet(p, 0, -100000);
		index = p_int64_to_packet(p, index, Long.MIN_VALUE + 7);
		index = p_str_to_packet(p, index, "s中");
		index = p_vtstr_to_packet(p, index, vt_str);
		index = p_vi_to_packet(p, index, vi);
		index = p_map_ss_to_packet(p, index, map_ss);
		index = p_map_si_to_packet(p, index, map_si);
		index = p_bin_to_packet(p, index, bin);
		// Each writer returns the index just past what it wrote, so ending exactly at i_size shows
		// every writer advanced by the length its helper reports.
		assertEquals(i_size, index);

		// Readers must run in the writing order, since each starts at the index the previous one
		// returned.
		IntegerHolder i_value = new IntegerHolder(0);
		index = get_int_from_packet(p, 0, i_value);
		assertEquals(-100000, i_value.value);
		LongHolder l_value = new LongHolder(0l);
		index = get_int64_from_packet(p, index, l_value);
		assertEquals(Long.MIN_VALUE + 7, l_value.value);
		StringHolder str = new StringHolder();
		index = get_str_from_packet(p, index, str);
		assertEquals("s中", str.value);
		List<String> vt_str_read = new ArrayList<String>();
		index = get_vtstr_from_packet(p, index, vt_str_read);
		assertEquals(vt_str, vt_str_read);
		List<Long> vi_read = new ArrayList<Long>();
		index = get_vi_from_packet(p, index, vi_read);
		assertEquals(vi, vi_read);
		Map<String, String> map_ss_read = new HashMap<String, String>();
		index = get_map_ss_from_packet(p, index, map_ss_read);
		assertEquals(map_ss, map_ss_read);
		Map<String, Long> map_si_read = new HashMap<String, Long>();
		index = get_map_si_from_packet(p, index, map_si_read);
		assertEquals(map_si, map_si_read);
		// get_bin_from_packet returns the bytes rather than an index, so it can only come last.
		assertArrayEquals(bin, get_bin_from_packet(p, index));
	}

	@Test
	void null_counts_as_empty_except_in_is_equal()
	{
		// The string, list and map comparisons treat null as the empty value, so null matches ""
		// but not "a".
		assertTrue(is_equal_str(null, null));
		assertTrue(is_equal_str(null, ""));
		assertTrue(is_equal_str("", null));
		assertFalse(is_equal_str(null, "a"));
		assertFalse(is_equal_str("a", null));
		assertFalse(is_equal_str("a", "b"));

		List<String> vt_empty = new ArrayList<String>();
		assertTrue(is_equal_vt(null, vt_empty));
		assertTrue(is_equal_vt(vt_empty, null));
		assertFalse(is_equal_vt(null, Arrays.asList("a")));
		assertFalse(is_equal_vt(Arrays.asList("a"), null));
		assertTrue(is_equal_vt(Arrays.asList("a"), Arrays.asList("a")));

		Map<String, String> map_empty = new HashMap<String, String>();
		Map<String, String> map_one = new HashMap<String, String>();
		map_one.put("k", "v");
		assertTrue(is_equal_map(null, map_empty));
		assertTrue(is_equal_map(map_empty, null));
		assertFalse(is_equal_map(null, map_one));
		assertFalse(is_equal_map(map_one, null));
		assertFalse(is_equal_map(map_one, map_empty));

		// Generic is_equal does not: null equals only null.
		assertTrue(is_equal(null, null));
		assertFalse(is_equal(null, ""));
		assertFalse(is_equal("", null));
		assertTrue(is_equal("a", "a"));
	}
}
