/*
 * Computes CRC-32 checksums from a 256-entry lookup table shared through static fields. get_32
 * calls init first, so the table is built only once. reflect mirrors the bit order, so the table
 * follows the least-significant-bit-first form of the polynomial.
 */
package com.seldarex.JBlowSnow;

public class HCRC
{
	static boolean b_init_ok = false;
	static int  []crc32_table = new int[256];

	static void init()
	{
		if(b_init_ok)
		{
			return;
		}

		//CRC-32多项式
		int ulPolynomial = 0x04c11db7;
		for(int i=0; i<=255; i++)
		{
			crc32_table[i]=reflect(i, (byte)8) << 24;
			for(int j = 0; j < 8; j++)
			{
				// (1L<<31) is a long, so the int entry is widened with sign extension; its bit 31
				// still decides whether the polynomial is XORed in.
				int i_temp = (crc32_table[i] & (1L<<31))!= 0 ? ulPolynomial : 0;
				crc32_table[i] = (crc32_table[i] << 1) ^ i_temp;
			}//endfor(int j = 0; j < 8; j++)
			crc32_table[i] = reflect(crc32_table[i], (byte)32);
		}//endfor(int i=0; i<=255; i++)

		b_init_ok = true;
	}

	//把ref的低ch位反转
	static int reflect(int ref,byte ch)
	{
		int value=0;

		for(int i=1;i<ch+1;i++)  
		{       
			if((ref&1) != 0)
			{
				value|=1 << (ch- i);
			}

			//无符号右移一位
			ref=(ref>>1)&0x7fffffff;
		}

		return value;
	}

	//计算puc_buf从index开始i_buf_len个字节的CRC-32
	static int get_32(byte [] puc_buf, int index, int i_buf_len)
	{
		init();

		int crc;
		crc=0xffffffff;
		for(int i = 0; i < i_buf_len; i++)
		{
			int bt = ((puc_buf[index + i]) ^ ((byte)(crc&0xff)))&0xff;
			// The mask makes the shift act as an unsigned right shift, so the running CRC's sign
			// bit never spreads into the top byte.
			crc=((crc >> 8)&0xffffff)^crc32_table[bt];
		}
		return ~crc;
	}

	public static void main(String [] args)
	{
		for(int i = 0; i < 50; i++)
		{
			byte []b = new byte[10000+i];
			for(int k = 0; k < 10000+i; k++)
			{
				b[k] = (byte)k;
			}
			int j = get_32(b, 0, 10000+i);

			System.out.print(i);
			System.out.print(":");
			System.out.println(j);
		}
	}
}
