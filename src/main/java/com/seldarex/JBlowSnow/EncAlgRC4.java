/*
 * Implements RC4: EARC4Setup fills the shared EARC4State permutation from a key string, then
 * EARC4Crypt XORs bytes in place with the keystream. Setup must run first, and x, y and m persist
 * across crypt calls, so split data continues one stream.
 */
package com.seldarex.JBlowSnow;

////////////////////////////////////////////////////////////////////////////////
/// RC4 算法

public class EncAlgRC4
{
	public EARC4State mstat;
	
	public EncAlgRC4()
	{
		mstat = new EARC4State();
	}

	////////////////////////////////////////////////////////////////////////////////
	/// 用字符串对加密状态进行初始化, 字符串又叫密钥
	/// 
	
	void EARC4Setup( String str_pass )
	{
		int a=0;
		int i=0;
		int j=0;
		int k=0;
        
		mstat.x=0;
		mstat.y=0;
		for( i = 0; i < 256; i++ )
        {
			mstat.m[i] = i;
        }
        
		j = k = 0;
        for( i = 0; i < 256; i++, k++)
        {
			// Key characters repeat cyclically; an empty key makes charAt(0) throw
			// StringIndexOutOfBoundsException.
			if( k >= str_pass.length() )
            {
				k = 0;
            }
            
			a= mstat.m[i];   
			j= (byte)( j + a + (byte)str_pass.charAt(k) );
			j = BSCommonUtil.byte_to_unsigned_char( j );
			mstat.m[i] = mstat.m[j]; mstat.m[j] = a;
        }

    }
	
	void EARC4Crypt( byte[] data , int length )
	{
		int a=0, b=0;
		int x=0;
		int y=0;
		int c=0;
		
		x = mstat.x;
		y = mstat.y;
		
		for( int i = 0; i < length; i++ )
		{
			x= (byte)( 1 + x );
			x= BSCommonUtil.byte_to_unsigned_char( x );
			a= mstat.m[x];
			y= (byte)( y + a );
			y= BSCommonUtil.byte_to_unsigned_char( y );
			b= mstat.m[x] = mstat.m[y]; mstat.m[y] = a;
			c= (byte)( a + b );
			c= BSCommonUtil.byte_to_unsigned_char( c );
			// Encrypting and decrypting are the same XOR, given identical key setup.
			data[i]^= mstat.m[c];
		}
		
		mstat.x = x;
		mstat.y = y;
    }
   	
}
