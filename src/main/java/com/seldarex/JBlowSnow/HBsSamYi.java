package com.seldarex.JBlowSnow;

import java.util.ArrayList;

//把一段字节的每个比特依次排开，每5比特映射为mstr_map中的一个字符。最后一组不足5比特的补0，而后再写上一个数字，表示补了几个0
public class HBsSamYi
{
	//mstr_map是用来映射每连续5个bit(00000~11111)的位值。
	String mstr_map = "T6UVW7XAB8FGLMNZHIOPCDEQ9RSY50JK";

	//本函数把一个8 bits，即一个字节的uc，转换为8 个0或者1的整数
	//out_buf 为预先准备好的8个int的数组，out_buf[0]为最低位
	void char_to_8_bit(byte uc, int [] out_buf)
	{
		// The byte is sign-extended to int, but each mask keeps one bit, and the loop below turns
		// any nonzero result into 1.
		out_buf[7] = uc&0x80;
		out_buf[6] = uc&0x40;
		out_buf[5] = uc&0x20;
		out_buf[4] = uc&0x10;
		out_buf[3] = uc&0x08;
		out_buf[2] = uc&0x04;
		out_buf[1] = uc&0x02;
		out_buf[0] = uc&0x01;

		for(int i = 0; i < 8; i++)
		{
			if(out_buf[i] != 0)
			{
				out_buf[i] = 1;
			}//endif(out_buf[i] != 0)
		}//endfor(i = 0; i < 8; i++)
	}

	/**
	 * An empty string passes. A digit 1 to 4 is accepted only as the last character.
	 */
	boolean is_good_code(String str)
	{
		//输入字符每个必须在数组中的才行
		for(int i = 0; i < str.length(); i++)
		{
			boolean b_found = false;
			for(int j = 0; j < mstr_map.length(); j++)
			{
				if(str.charAt(i) == mstr_map.charAt(j))
				{
					b_found = true;
					break;
				}//endif(mstr_map[j] == str[i])
			}//endfor(j = 0; j < mstr_map.length(); j++)

			if(!b_found)
			{
				//不在表中的字符只允许是最后一个字符
				if(i == str.length()-1)
				{
					//数一下最后一个字符是什么
					int k = str.charAt(i)-'0';
					//最后一个字符一定是1~4的数字
					if(k >= 1 && k <= 4)
					{
						//合格
						b_found = true;
					}//
				}//endif(i == str.length()-1)

			}//endif(!b_found)

			if(!b_found)
			{
				return false;
			}//endif(!b_found)
		}//endfor(int i = 0; i < str.length(); i++)
	
		return true;
	}

	int get_map_index(char wc)
	{
		int i = 0;
		for(i = 0; i < mstr_map.length(); i++)
		{
			if(mstr_map.charAt(i) == wc)
			{
				return i;
			}//endif(wc == mstr_map[i])
		}//endfor(i = 0; i < mstr_map.length(); i++)

		// Returns the map length, 32, when the character is absent. de calls this only after
		// is_good_code has passed.
		return i;
	}

	//将1，0的位串转化为字符串
	String en(ArrayList<Integer> vt_in)
	{
		//输出用的内存
		String str_ret = new String();

		// Example: one byte gives 8 bits. 8 % 5 = 3, so 2 zeros are added, giving 2 characters
		// plus "2". The caller's list is extended in place.
		int i_left = vt_in.size()%5;

		int i_add_0_count = 0;
		if(i_left > 0)
		{
			//多出来的不够5个，补0，并在最后记下补了几个0
			i_add_0_count = 5 - i_left;
			for(int i = 0; i < i_add_0_count; i++)
			{
				vt_in.add(0);
			}//endfor(i = 0; i < i_add_0_count; i++)
		}//endif(i_left > 0)

		//把0~1的bit数字，每5个转成一个0~31的数字，再映射成一个字符
		for(int i = 0; i < vt_in.size();i += 5)
		{
			char c = 0;
			//如果这个bit是1，就相应增加其权重：bit[5-4-3-2-1]<->权重(16-8-4-2-1)
			if(vt_in.get(i) == 1)
			{
				c += 16;
			}//endif(vt_in[i] == 1)

			if(vt_in.get(i+1) == 1)
			{
				c += 8;
			}//endif(vt_in[i+1] == 1)

			if(vt_in.get(i+2) == 1)
			{
				c += 4;
			}//endif(vt_in[i+2] == 1)

			if(vt_in.get(i+3) == 1)
			{
				c += 2;
			}//endif(vt_in[i+3] == 1)

			if(vt_in.get(i+4) == 1)
			{
				c += 1;
			}//endif(vt_in[i+4] == 1)

			c = mstr_map.charAt(c);
			str_ret += c;
		}//endfor(i = 0; i < vt_in.size();i += 5)

		//在尾巴上加上补了几个0
		if(i_add_0_count > 0)
		{
			str_ret += i_add_0_count;
		}//endif(i_add_0_count > 0)

		return str_ret;
	}

	String en(byte [] puc_buf, int i_len)
	{
		String str_ret = new String();

		if(i_len <= 0)
		{
			return str_ret;
		}//endif(i_len <= 0)


		//vt_in: 若干个0或1的数字
		//就是将puc_buf中的每个字符转换成 8个0或1
		ArrayList<Integer> vt_in = new ArrayList<Integer>();
		for(int i = 0; i < i_len; i++)
		{
			byte uc = puc_buf[i];
			int []b8 = new int[8];
			char_to_8_bit(uc, b8);

			//从b8的末尾到开始，放入vt_in
			for(int j = 7; j >= 0; j--)
			{
				vt_in.add(b8[j]);
			}//endfor(int j = 7; j >= 0; j--)
		}//endfor(int i = 0; i < i_len; i++)

		return en(vt_in);
	}

	//de
	void de(String str, byte [] vt_out, IntegerHolder i_out_len)		//i_out_len返回写入vt_out的字节数
	{
		// vt_out must hold at least (5 * characters - pad) / 8 bytes. Empty or rejected input
		// leaves the count at 0.
		i_out_len.value= 0;

		if(str.length() == 0)
		{
			return;
		}//endif(len_str == 0)

		//是否合格：每个字符都在表中，只有最后一个字符可以是1~4的数字
		if(!is_good_code(str))
		{
			return;
		}//endif(!is_good_code(str))

		int i_str_real_len = str.length();

		//处理余数0的个数
		int i_last = str.charAt(str.length()-1)-'0';
		if(i_last >= 1 && i_last <= 4)
		{
			i_str_real_len--;
		}//
		else
		{
			i_last = 0;
		}//

		//vt_in = 字串用对照表还原得到的0~1位串
		ArrayList<Integer> vt_in = new ArrayList<Integer>();
		for(int i = 0; i < i_str_real_len; i++)
		{
			// The index is 0 to 31, so only bits 4 to 0 carry data. They are taken highest first,
			// which undoes the 16-8-4-2-1 weights used in en.
			byte uc = (byte)get_map_index(str.charAt(i));
			int []out_buf = new int[8];
			char_to_8_bit(uc, out_buf);

			//只要把out_buf[4~0]的bit按顺序放到vt_in中去就可以了
			for(int k = 4; k >= 0; k--)
			{
				vt_in.add(out_buf[k]);
			}//endfor(int k = 4; k >= 0; k--)
		
		}//endfor(int i = 0; i < len_str; i++)

		//去掉vt_in尾巴上补的几个0
		if(i_last > 0)
		{
			int i_new_size = vt_in.size() - i_last;
			if(i_new_size > 0)
			{
				int i_cut = vt_in.size()-i_new_size;
				for(int k = 0; k < i_cut; k++)
				{
					vt_in.remove(vt_in.size()-1);
				}//endfor(int k = 0; k < i_cut; k++)	//删除了尾巴上的几个值
			}//endif(i_new_size > 0)
			else
			{
				vt_in.clear();
			}
		}//endif(i_last > 0)

		// Bits left over after the last full byte are dropped. For example, two characters with no
		// digit give 10 bits: one byte, and 2 bits dropped.
		for(int i = 0; i < vt_in.size(); i += 8)
		{
			if(i+7 < vt_in.size())
			{
				//=>0~255的数字=>1个字节
				byte uc = 0;
				if(vt_in.get(i) == 1)	{uc |= 0x80;}
				if(vt_in.get(i+1) == 1) {uc |= 0x40;}
				if(vt_in.get(i+2) == 1) {uc |= 0x20;}
				if(vt_in.get(i+3) == 1) {uc |= 0x10;}
				if(vt_in.get(i+4) == 1) {uc |= 0x08;}
				if(vt_in.get(i+5) == 1) {uc |= 0x04;}
				if(vt_in.get(i+6) == 1) {uc |= 0x02;}
				if(vt_in.get(i+7) == 1) {uc |= 0x01;}
				vt_out[i_out_len.value] = uc;
				i_out_len.value++;
			}//endif(i+7 < vt_in.size())
		}//endfor(int i = 0; i < vt_in.size(); i += 8)

		return;
	}
}
