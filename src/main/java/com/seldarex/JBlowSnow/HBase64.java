/*
 * Base64 encoding and decoding of byte arrays, using the A-Z, a-z, 0-9, '+', '/' alphabet with '='
 * padding and no line breaks. The single-byte encode and decode methods convert between 6-bit
 * values and alphabet characters. The array versions turn each 3 bytes into 4 characters and back.
 * They return a buffer larger than the result and put the used length in an IntegerHolder, so
 * callers must read that length rather than the array length. main runs a random round-trip test.
 */
package com.seldarex.JBlowSnow;

////////////////////////////////////////////////////////////////////////////////
/// 内部用的BASE64编码（不设置换行）

public class HBase64
{
	////////////////////////////////////////////////////////////////////////////

	public static byte encode( byte uc )
	{
		// Mapping: 0..25 to 'A'-'Z', 26..51 to 'a'-'z', 52..61 to '0'-'9', 62 to '+', and any
		// other value to '/'.
		if( uc < 26 )
        {
			return (byte)( 'A' + uc );
        }
			
		if( uc < 52 )
        {
			return (byte)( 'a' + (uc-26) );
        }
			
		if( uc < 62 )
        {
			return (byte)( '0' + (uc-52) );
        }
			
		if( uc == 62 )
        {
			return '+';
        }
			
        return '/';
		
	}
	
	/**
	 * Reverse of encode: any byte outside A-Z, a-z, 0-9 and '+' returns 63, including '/' and '='.
	 */
	public static byte decode( byte c )
	{
		if( c >= 'A' && c <= 'Z' )
        {
			return (byte)( c - 'A' );
        }
			
		if( c >= 'a' && c <= 'z' )
        {
			return (byte)( c - 'a' + 26 );
        }
			
		if( c >= '0' && c <= '9' )
        {
			return (byte)( c - '0' + 52 );
        }
			
		if( c == '+' )
        {
			return 62;
        }
			
        return 63;
	
	}
	
	/*
	 * 返回的数组比编码结果长, 实际长度由 i_ret_len 返回
	 */
	
	public static byte[] encode( byte[] pc_in, int i_in_len , IntegerHolder i_ret_len )
	{
		// Null input, an empty array or a zero i_in_len returns null and leaves i_ret_len
		// unchanged.
		if( pc_in == null )
		{
			return null;
		}
		
		if( pc_in.length==0 )
		{
			return null;
		}
		
		if( i_in_len == 0 )
		{
			return null;
		}
		
		

		int i_out_len = 0;
		
		// Each 3 input bytes become 4 characters; the 10 spare bytes cover the rounded-up last
		// group and the trailing 0. For example, 1 input byte gives a 12-byte buffer holding
		// "xx==" plus the 0.
		i_out_len = (i_in_len*4/3) + 1; /// pc_out长度
		
		byte[] pc_out = new byte[ i_out_len + 10 ];
		byte  by1=0 , by2 = 0 , by3 = 0 , by4 = 0 , by5 = 0 , by6 = 0 , by7=0;
			
		int i_out_index = 0;
		int i=0;
		
		for( i = 0; i<i_in_len; i+=3 )
		{
			by1 = pc_in[i];
			by2 = 0;
			by3 = 0;

			if( i+1<i_in_len )
            {
				by2 = pc_in[i+1];
            }
				
			if( i+2<i_in_len )
            {
				by3 = pc_in[i+2];
            }
                
			// Splits 24 bits into four 6-bit values; the masks after >>> remove the sign bits a
			// negative byte brings when it is promoted to int.
			by4 = (byte)(  ( by1>>>2 )   &0x3F );
			by5 = (byte)( ( ( by1&3 ) << 4 ) | ( ( by2>>>4 )&0xF ) );
			by6 = (byte)( ( ( by2&0xF ) << 2 ) | ( ( by3>>>6 )&0x3 ) );
			by7 = (byte)( by3&0x3F );
                
			pc_out[i_out_index] = encode( by4 );
			i_out_index++;
				
			pc_out[i_out_index] = encode( by5 );
			i_out_index++;
				
			// With one byte left, both final characters become '='; with two left, only the last
			// does. The output length is therefore always a multiple of 4.
			if( i+1<i_in_len )
            {
				pc_out[i_out_index] = encode( by6 );
                i_out_index++;
            }   
			else
            {
				pc_out[i_out_index] = '=';
                i_out_index++;
            }
				
			if( i+2<i_in_len )
            {
				pc_out[i_out_index] = encode( by7 );
				i_out_index++;
            }			
			else
            {
				pc_out[i_out_index] = '=';
				i_out_index++;
            }			
		}
			
		// The terminating 0 is not counted in i_ret_len.
		pc_out[i_out_index] = 0;
        i_ret_len.value = i_out_index;
        
        return pc_out;
		
	
	}
	
	/*
	 * 返回的数组比解码结果长, 实际长度由 i_ret_len 返回
	 */
	
	public static byte[] decode( byte[] pc_in, int i_in_len , IntegerHolder i_ret_len )
	{
		
		// Same null and empty rules as encode.
		if( pc_in == null )
		{
			return null;
		}
		
		if( pc_in.length == 0 )
        {
            return null;
        }
        
		if( i_in_len == 0 )
        {
            return null;
        }
        
		
		
		
		// Rough size plus 10 spare bytes; the real decoded length is returned through i_ret_len.
		int i_out_len = (i_in_len*3/4)+1;

        byte[] pc_out = new byte[ i_out_len + 10 ];
        
		byte by1=0 , by2 = 0 , by3 = 0 , by4 = 0 ;
		
		int i_out_index = 0;
		for( int i = 0; i<i_in_len; i+=4 )
		{
			// Missing trailing characters default to 'A', which decodes to 0, so input whose
			// length is not a multiple of 4 still decodes.
			byte c1 = 'A', c2 = 'A', c3 = 'A', c4 = 'A';

			c1 = pc_in[i];

			if( i+1<i_in_len )
            {
				c2 = pc_in[i+1];
            }
			
			if( i+2<i_in_len )
            {
				c3 = pc_in[i+2];
            }
				
			if( i+3<i_in_len )
            {
				c4 = pc_in[i+3];
            }
				
			by1 = HBase64.decode( c1 );
			by2 = HBase64.decode( c2 );
			by3 = HBase64.decode( c3 );
			by4 = HBase64.decode( c4 );

			// The first byte is always written: all 6 bits of by1 and the top 2 bits of by2.
			pc_out[i_out_index] = (byte)( ( by1<<2 )|( ( by2>>>4 )&0x3 ) );
			i_out_index++;
				
			// '=' in the third or fourth position means the group holds only one or two bytes, so
			// the matching output bytes are skipped.
			if( c3 != '=' )
			{
				pc_out[i_out_index] = (byte)( ( ( by2&0xf ) << 4 )|( ( by3>>>2 )&0xf ) );
				i_out_index++;
			}				
				
			if( c4 != '=' )
			{
				pc_out[i_out_index] = (byte)( ( ( by3&0x03 ) << 6 ) | by4 );
				i_out_index++;
			}				
		}

		i_out_len = i_out_index;
		i_ret_len.value = i_out_len;
        
        return pc_out;
	
	}
	
	/**
	 * Runs 100000 round trips on random lengths from 10 to 100009; casting 500*random to byte
	 * wraps values above 255, so every byte value can occur. Counts matches, prints ERR2 on a
	 * length mismatch and ERR1 on a content mismatch.
	 */
	public static void main( String args[] )
	{
		int ic = 0 ;
		int i_total = 100000;
		for( int j  = 0 ; j < i_total ; j ++ )
		{
			int i = (int)(i_total*Math.random() ) + 10 ;
			byte[] p = new byte[i];
			
			for( int k = 0 ; k < i ; k ++ )
			{
				p[k] = (byte)(500*Math.random());
			}
	    
		    IntegerHolder i_out_len = new IntegerHolder(0) ;
		    
		    byte[] p_packet = null;
		    byte[] p_packet2 = null;
		    
		    p_packet = encode( p , i , i_out_len );
		    
		    IntegerHolder i_out_len2 = new IntegerHolder( 0 );
		    
		     p_packet2 = decode( p_packet , i_out_len.value, i_out_len2 );
		    
		      if( i_out_len2.value == i )
			      {
			    	  if( BSCommonUtil.is_bytes_equal2( p_packet2 , p , i ) )
			    		  {
			    		  ++ic;
			    		  }
			    	  else
			    	  {
			    		  System.out.println("ERR1");  
			    	  }
			    	  
			      }
		      else
		      {
		    	  System.out.println("ERR2");
		      }
		}
		System.out.println( ic );
                        
	}
}
