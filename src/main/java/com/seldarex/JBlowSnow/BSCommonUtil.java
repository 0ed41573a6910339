/*
 * Static helpers that write values into a caller-supplied byte array and read them back. Each
 * writer (p_*_to_packet) and each reader (get_*_from_packet, except get_bin_from_packet) takes a
 * start index and returns the index just past the field, so both sides must chain calls in the
 * same field order. Ints and longs are stored big-endian and chars low byte first. Strings, byte
 * arrays, lists and maps carry a 4-byte count prefix. The get_len_from_* methods return the byte
 * size of those layouts, so the array can be sized before writing. Equality helpers treat null as
 * empty for lists, maps and strings.
 */
package com.seldarex.JBlowSnow;

import java.util.List;
import java.util.Map;

public class BSCommonUtil {
	/**
	 * Maps a signed byte value in -128..127 to 0..255 by adding 256 to negatives, so -1 becomes
	 * 255; non-negative values pass through unchanged.
	 */
	static public int byte_to_unsigned_char( int b )
	{
		if( b < 0 )
		{
			b += 256;
		}
		
		return b;
	}
	
    /**
     * Copies byte by byte; both ranges must fit inside their arrays or an
     * ArrayIndexOutOfBoundsException is thrown, and a zero length copies nothing.
     */
    static public void memcpy( byte[] dest , int index_dest , byte[] src  , int index_src , int i_copy_len )
    {
    	for( int i = 0 ; i < i_copy_len ; i ++ )
    	{
    		dest[i + index_dest] = src[i + index_src];
    	}
    }
	
	
	/**
	 * Two nulls are equal, and a null never equals a non-null; otherwise the lengths and then
	 * every byte must match.
	 */
	static public boolean is_bytes_equal( byte[] a , byte[] b )
	{
		if( a == null )
		{
			if( b == null )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		
		if( b == null )
		{
			return false;
		}
		
		if( a.length != b.length )
		{
			return false;
		}
		
		for( int i = 0 ; i < a.length ; i ++ )
		{
			if( a[i] != b[i] )
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Compares only the first i_len bytes, so both arrays need at least that many; any bytes
	 * beyond it are ignored, which lets HBase64's test compare its oversized decode buffer with
	 * the input.
	 */
	static public boolean is_bytes_equal2( byte[] a , byte[] b , int i_len )
	{
		if( a == null )
		{
			if( b == null )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		
		if( b == null )
		{
			return false;
		}
		
		for( int i = 0 ; i < i_len ; i ++ )
		{
			if( a[i] != b[i] )
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Builds 0 to 999 characters, each from 'A' (65) to 'T' (84), because the random offset falls
	 * in 0..19.
	 */
	static public String make_rand_str()
	{
		String str = new String();
		
		int i_len = (int)( 1000 * Math.random() );
		
		for( int i = 0 ; i < i_len ; i ++ )
		{
			char c = (char)( 65 + (int)(20*Math.random()) );
			str += c;
		}
		return str;
	}
	
	/**
	 * Size as p_str_to_packet writes it: a 4-byte length plus 2 bytes per char, so "ab" takes 8
	 * bytes and null takes 4.
	 */
	static public int get_len_from_HString( String str )
	{
		if( str == null )
		{
			return 4;
		}
		
		return 4 + str.length()*2;
	}
	
	/**
	 * A 4-byte count plus each element's string size, matching p_vtstr_to_packet; ["a", null]
	 * gives 4 + 6 + 4 = 14.
	 */
	static public int get_len_from_vtHString( List<String> vt_str )
	{
		int i_total = 4;
		
		if( vt_str == null )
		{
			return i_total;
		}
		
		for( int i = 0 ; i < vt_str.size() ; i ++ )
		{
			i_total += BSCommonUtil.get_len_from_HString( vt_str.get(i) );
		}
		
		return i_total;
	}
	
	/**
	 * A 4-byte count plus the key and value string sizes for each entry, matching
	 * p_map_ss_to_packet.
	 */
	static public int get_len_from_map_HString( Map<String,String> ms )
	{
		int i_total = 4;
		
		if( ms == null )
		{
			return i_total;
		}
		
		for( Map.Entry<String , String> entry: ms.entrySet() )
		{
			i_total += BSCommonUtil.get_len_from_HString( entry.getKey() );
			i_total += BSCommonUtil.get_len_from_HString( entry.getValue() );
		}
		
		return i_total;
	}
	
	static public int get_len_from_map_HString__int64( Map< String , Long> msi )
	{
		int i_total = 4;
		
		if( msi == null )
		{
			return i_total;
		}
		
		for( Map.Entry<String, Long > entry: msi.entrySet() )
		{
			i_total += BSCommonUtil.get_len_from_HString( entry.getKey() );
			// p_int64_to_packet always writes 8 bytes, whatever the value.
			i_total += 8;
		}
		
		
		return i_total;
	}
	
	/**
	 * Writes big-endian, with the most significant byte at index; -100 (0xFFFFFF9C) becomes FF FF
	 * FF 9C. Returns index + 4 so calls can chain.
	 */
	static public int p_int_to_packet( byte[] p , int index , int i_value )
	{
		int i_new_index = index;
		
		p[ i_new_index + 3 ] = (byte)( i_value       &0xFF );
		p[ i_new_index + 2 ] = (byte)(( i_value >> 8 )&0xFF);
		p[ i_new_index + 1 ] = (byte)(( i_value >> 16)&0xFF);
		// The unsigned shift leaves only the top byte, so no mask is needed.
		p[ i_new_index + 0 ] = (byte)(( i_value >>>24)     );
		
		i_new_index += 4;
		return i_new_index;
	}
	
	// 字符按低字节在前写入
	static public int p_char_to_packet( byte[] p , int index , char c_value )
	{
		int i_new_index = index;
		
		// For 0x4e2d, p[index] receives 0x2d and p[index+1] receives 0x4e.
		p[ i_new_index + 1 ] = (byte)( ( c_value & 0xFF00 ) >> 8 );
		p[ i_new_index + 0 ] = (byte)( c_value & 0xFF  	);
		
		i_new_index += 2;
		return i_new_index;
	}
	
	/**
	 * Reads the two bytes in the order p_char_to_packet writes them; masking with 0xFF stops a
	 * stored byte's sign from spreading into the char.
	 */
	static public char byteArrayTochar( byte[] b  , int index )
	{
		char c = (char)( ( (b[1+index]&0xFF) << 8 ) | (b[0+index]&0xFF)  );
		return c;
	}

	static public int byteArrayToInt( byte[] b , int index )
	{
		// Masks and shifts keep sign extension out of the upper bits: byte 1 is moved to the top
		// and then unsigned-shifted down 8 bits, landing in bits 16-23 with zeros above, while
		// byte 0's sign correctly ends up in bit 31.
		int targets = (b[3+index]&0xFF) | ((b[2+index]<<8) &0xFF00) // | 表示按位或
				| ((b[1+index]<<24)>>>8) | (b[0+index]<<24);
				
		return targets;
	}
	/**
	 * On each step the total shifts left 8 bits and the next masked byte is ORed in, so b[index]
	 * ends up as the top byte; this undoes p_int64_to_packet.
	 */
	static public long byteArrayToInt64( byte[] b, int index )
	{
		long temp = 0;
		long res = 0;
		
		for( int i = 0; i < 8; i++ )
		{
			res <<= 8;
			temp = b[i+index] & 0xFF;
			res |= temp;
		}
		return res;
	}
	
	
	/**
	 * The value goes back through the holder, since Java has no out-parameters, and the return
	 * value is the index past the 4 bytes.
	 */
	static public  int get_int_from_packet( byte[] p , int index , IntegerHolder i_value )
	{
		i_value.value = BSCommonUtil.byteArrayToInt( p , index );
		return index + 4;
	}
	
	static public int get_int64_from_packet( byte[] p, int index, LongHolder i_value )
	{
	    i_value.value = BSCommonUtil.byteArrayToInt64( p, index );
	    return index + 8;
	}
	
	/**
	 * Returns the bytes instead of the next index, so the caller must advance by 4 plus the
	 * length; a zero length gives null, matching p_bin_to_packet, which writes 0 for both null and
	 * empty arrays.
	 */
	static public byte[] get_bin_from_packet( byte[] p , int index )
	{
		int i_new_index = index;
		
		int i_len = BSCommonUtil.byteArrayToInt( p , i_new_index );
		i_new_index += 4;
		
		if( i_len == 0 )
		{
			return null;
		}
		
		byte[] bin = new byte[i_len];
		
		for( int i = 0 ; i < i_len ;  i++ )
		{
			bin[i] = p[ i_new_index + i ];
		}
		return bin;
	}
	
	/**
	 * Null matches an empty list; two non-null lists use List.equals, which compares elements in
	 * order.
	 */
	static public boolean is_equal_vt( List a , List b )
	{
		if( a == null )
		{
			if( b == null )
			{
				return true;
			}
			else
			{
				if( b.size() == 0 )
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		else
		{
			if( b == null )
			{
				if( a.size() == 0 )
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return a.equals(b);
			}
		}
		
	}

	/**
	 * Same null-as-empty rule as is_equal_vt; Map.equals compares entries regardless of order.
	 */
	static public boolean is_equal_map( Map a , Map b )
	{
		
		if( a == null )
		{
			if( b == null )
			{
				return true;
			}
			else
			{
				if( b.size() == 0 )
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		else
		{
			if( b == null )
			{
				if( a.size() == 0 )
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return a.equals(b);
			}
		}
	
	}
	
	/**
	 * Null and "" compare equal, so a null string written by p_str_to_packet and read back as ""
	 * still matches.
	 */
	static public boolean is_equal_str( String a , String b )
	{
		if( a == null )
		{
			if( b == null )
			{
				return true;
			}
			else
			{
				if( b.length() == 0 )
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		else
		{
			if( b == null )
			{
				if( a.length() == 0 )
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return a.equals( b );
			}
		}
		
	}
	
	/**
	 * Unlike the helpers above, null equals only null here, with no empty-value rule.
	 */
	static public boolean is_equal(Object a,Object b)
	{
		if( a == null )
		{
			if( b == null )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else 
		{
			if( b == null )
			{
				return false;
			}
			
			return a.equals(b);
		}
	}
	
	/**
	 * Clears the list first, reads a 4-byte count, then reads that many 8-byte longs, and returns
	 * the index after the last one.
	 */
	static public int get_vi_from_packet( byte[] p , int index , List<Long> vi )
	{
		vi.clear();
		
		int i_new_index = index;
		int i_size = BSCommonUtil.byteArrayToInt( p , i_new_index );
		i_new_index += 4;
		
		for( int i = 0 ; i < i_size ; i ++ )
		{
			LongHolder l = new LongHolder(0l);
			i_new_index = BSCommonUtil.get_int64_from_packet( p , i_new_index , l );
			
			vi.add( l.value );
		}
		
		return i_new_index;
	}
	
	/**
	 * Reads each entry as a string key and then an 8-byte value, the order p_map_si_to_packet
	 * writes them; a repeated key replaces the earlier value through put.
	 */
	static public int get_map_si_from_packet( byte[] p , int index , Map< String , Long > map_si )
	{
		map_si.clear();
		
		int i_new_index = index;
		int i_size = 0;
		
		i_size = BSCommonUtil.byteArrayToInt( p , i_new_index );
		i_new_index += 4;
		
		for( int i = 0 ;i < i_size ; i ++ )
		{
			StringHolder str_key = new StringHolder();
			i_new_index = BSCommonUtil.get_str_from_packet( p , i_new_index , str_key );

			LongHolder l = new LongHolder( 0l );
			i_new_index = BSCommonUtil.get_int64_from_packet( p , i_new_index , l );
			
			map_si.put( str_key.value  , l.value );

		}
		
		return i_new_index;
	}
	
	/**
	 * Same as get_map_si_from_packet, but each value is a string.
	 */
	static public int get_map_ss_from_packet( byte[] p , int index , Map< String , String > map_ss )
	{
		map_ss.clear();
		
		int i_new_index = index;
		int i_size = 0;
		
		i_size = BSCommonUtil.byteArrayToInt( p , i_new_index );
		i_new_index += 4;
		
		for( int i = 0 ;i < i_size ; i ++ )
		{
			StringHolder str_key = new StringHolder();
			i_new_index = BSCommonUtil.get_str_from_packet( p , i_new_index , str_key );

			StringHolder str_value = new StringHolder();
			i_new_index = BSCommonUtil.get_str_from_packet( p , i_new_index , str_value );
			
			map_ss.put( str_key.value  , str_value.value );
		}
		
		return i_new_index;
	}
	
	/**
	 * Every element comes back non-null, because get_str_from_packet turns a zero length into "".
	 */
	static public int get_vtstr_from_packet( byte[] p , int index , List<String> vt_str )
	{
		vt_str.clear();
		
		int i_new_index = index;
		int i_size = 0;
		i_size = BSCommonUtil.byteArrayToInt( p , i_new_index );
		i_new_index += 4;
		
		for( int i = 0 ;i < i_size ; i ++ )
		{
			StringHolder str = new StringHolder();
			
			i_new_index = BSCommonUtil.get_str_from_packet( p , i_new_index ,  str );
			
			vt_str.add( str.value );
		}
		
		return i_new_index;
	}
	
	/**
	 * The prefix counts chars, not bytes, so the index advances by 4 plus 2 per char; a zero
	 * length leaves "", even if null was written.
	 */
	static public int get_str_from_packet( byte[] p , int index , StringHolder str )
	{
		str.value = "";
		int i_new_index = index;
		IntegerHolder i_len = new IntegerHolder(0);
		i_new_index = BSCommonUtil.get_int_from_packet( p , i_new_index , i_len );
		
		if( i_len.value == 0 )
		{
			return i_new_index;
		}
		
		for( int i = 0 ; i < i_len.value ; i ++ )
		{
			char c = BSCommonUtil.byteArrayTochar( p , i_new_index );
			str.value += c;
			
			i_new_index += 2;
		}
		return i_new_index;
	}
	
	/**
	 * Writes the char count, then 2 bytes per char; null and "" both write only a 0 count.
	 */
	static public int p_str_to_packet( byte[] p , int index , String str )
	{
		int i_new_index = index;
		
		if( str == null )
		{
			i_new_index = BSCommonUtil.p_int_to_packet( p , i_new_index , 0 );
			return i_new_index;
		}
		
		i_new_index = BSCommonUtil.p_int_to_packet( p , i_new_index , str.length() );
		
		if( str.length() == 0 )
		{
			return i_new_index;
		}
		
		for( int i = 0 ; i < str.length() ; i ++ )
		{
			char c = str.charAt(i);
			i_new_index = p_char_to_packet( p , i_new_index , c );
		}
		
		return i_new_index;
	}

	/**
	 * When i is 0 the shift is 56, so the top byte comes first; when i is 7 the low byte is
	 * written; the byte cast drops the higher bits.
	 */
	static public int p_int64_to_packet( byte[] p , int index , long i_value )
	{
		for( int i = 0 ; i < 8 ; i ++ )
		{
			p[i+index] = (byte)( i_value >>> ( 56 - i*8 ) );
		}
		
		return index + 8;
	}
	
	/**
	 * Writes a 4-byte length and then the raw bytes; null is written like an empty array.
	 */
	static public int p_bin_to_packet( byte[] p , int index , byte[] p_bin )
	{
		int i_new_index = index;

		if( p_bin == null )
		{
			i_new_index = BSCommonUtil.p_int_to_packet( p , i_new_index , 0 );
			return i_new_index;
		}
		
		i_new_index = BSCommonUtil.p_int_to_packet( p , i_new_index , p_bin.length );
		
		if( p_bin.length == 0 )
		{
			return i_new_index;
		}
		
		for( int i = 0 ; i < p_bin.length ; i ++ )
		{
			p[i_new_index] = p_bin[i];
			i_new_index ++;
		}
		
		return i_new_index;
	}
	
	/**
	 * Writes the count, then each element through p_str_to_packet; a null list writes count 0 and
	 * is read back as an empty list.
	 */
	static public int p_vtstr_to_packet( byte[] p , int index , List<String> vt_str )
	{
		int i_new_index = index;
		
		if( vt_str == null )
		{
			i_new_index = BSCommonUtil.p_int_to_packet( p , i_new_index , 0 );
			return i_new_index;
		}
		
		i_new_index = BSCommonUtil.p_int_to_packet( p , i_new_index , vt_str.size() );
		
		for( int i = 0 ; i < vt_str.size() ; i ++ )
		{
			i_new_index = BSCommonUtil.p_str_to_packet( p , i_new_index , vt_str.get(i) );
		}
		
		return i_new_index;
	}
	
	static public int p_vi_to_packet( byte[] p , int index , List<Long> vi )
	{
		int i_new_index = index;
		
		if( vi == null )
		{
			i_new_index = BSCommonUtil.p_int_to_packet( p , i_new_index , 0 );
			return i_new_index;
		}
		
		i_new_index = BSCommonUtil.p_int_to_packet( p , i_new_index , vi.size() );
		
		for( int i = 0 ; i < vi.size() ; i ++ )
		{
			i_new_index = BSCommonUtil.p_int64_to_packet( p , i_new_index , vi.get(i) );
		}
		
		return i_new_index;
	}
	
	/**
	 * Entries are written in the map's own iteration order; the reader puts them into whatever map
	 * it is given.
	 */
	static public int p_map_ss_to_packet( byte[] p , int index , Map<String,String> map_ss )
	{
		int i_new_index = index;
		
		if( map_ss == null )
		{
	 		i_new_index = BSCommonUtil.p_int_to_packet( p , i_new_index , 0 );
	 		return i_new_index;
	 	}
		
		i_new_index = BSCommonUtil.p_int_to_packet( p , i_new_index , map_ss.size() );
		
		for( Map.Entry<String,String> entry: map_ss.entrySet() )
 		{
			i_new_index = BSCommonUtil.p_str_to_packet(p , i_new_index , entry.getKey() );
			i_new_index = BSCommonUtil.p_str_to_packet(p , i_new_index , entry.getValue() );
 		}
		
		return i_new_index;
	}
	
	/**
	 * Writes a key string and then an 8-byte value for each entry, the layout
	 * get_map_si_from_packet reads.
	 */
	static  public int p_map_si_to_packet( byte[] p , int index , Map< String , Long > map_si )
	{
		int i_new_index = index;
		
		if( map_si == null )
		{
			i_new_index = BSCommonUtil.p_int_to_packet( p , i_new_index , 0 );
			return i_new_index;
		}
		
		i_new_index = BSCommonUtil.p_int_to_packet(p, i_new_index, map_si.size());
		for(Map.Entry<String, Long> entry: map_si.entrySet())
		{
			i_new_index = BSCommonUtil.p_str_to_packet(p, i_new_index, entry.getKey());
			i_new_index = BSCommonUtil.p_int64_to_packet(p, i_new_index, entry.getValue());
		}
		return i_new_index;
	}
	
	/**
	 * Round-trips an int, a long and a char through the writers and readers, and prints a line
	 * only for each value that comes back equal.
	 */
	public static void main(String args[]) {
		byte[] p = new byte[4];
		int i_value = -100;
		p_int_to_packet(p, 0, i_value);
		int j_value =byteArrayToInt(p, 0);
		if( i_value == j_value ){
			System.out.println("int ok");
		}
		
		p = new byte[8];
		long l_value = 901;
		p_int64_to_packet(p, 0, l_value);
		long l_value2 = byteArrayToInt64(p, 0);
		if(l_value == l_value2){
			System.out.println("int64 ok");
		}
		
		p = new byte[2];
		char c1 = 0x4e2d;
		p_char_to_packet(p, 0, c1);
		char c2 = byteArrayTochar(p, 0);
		if(c1 == c2){
			System.out.println("char ok");
		}
		
	}
}
