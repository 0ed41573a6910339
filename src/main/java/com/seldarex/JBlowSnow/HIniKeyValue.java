/*
 * Holds one line of an INI section, either a key with its value or some other text, and prints it.
 */
package com.seldarex.JBlowSnow;

public class HIniKeyValue
{
	public String str_key = new String();
	public String str_value = new String();
	public String str_other = new String();
	
	public void print()
	{
		// A non-empty str_other wins, and the key and value are then not printed.
		if(str_other.length() <= 0)
		{
			System.out.println("str_key "+str_key+" str_value "+str_value);
		}//endif()
		else
		{
			System.out.println("other "+str_other);
		}
	}
}

//如果str_other非空，说明这是区段内的一个注释等非键值对行，str_key和str_value不用
