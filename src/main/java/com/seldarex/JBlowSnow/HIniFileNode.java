/*
 * Groups a section name with its key-value pairs, or holds a lone line in str_other, and print
 * writes one form or the other to standard output.
 */
package com.seldarex.JBlowSnow;

import java.util.ArrayList;
import java.util.Iterator;

public class HIniFileNode
{
	public String str_sec = new String();
	public ArrayList<HIniKeyValue> vt_kv = new ArrayList<HIniKeyValue>();
	public String str_other = new String();
	
	public void print()
	{
		// Any non-empty str_other is printed alone, so the section name and pairs are skipped even
		// if set.
		if(str_other.length() <= 0)
		{
			System.out.println("str_sec "+str_sec);
			Iterator<HIniKeyValue> it = vt_kv.iterator();
			while(it.hasNext())
			{
				HIniKeyValue kv = it.next();
				kv.print();
			}//endwhile(it.hasNext())
		}//endif()
		else
		{
			System.out.println("other "+str_other);
		}
	}
}

//如果str_other非空，说明这是一个不属于任何区段的other行，str_sec不用
