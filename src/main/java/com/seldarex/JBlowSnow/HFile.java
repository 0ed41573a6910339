/*
 * Writes a string to a file as UTF-16 little-endian text after a byte order mark, returning 0 on
 * success or -1 after printing any exception.
 */
package com.seldarex.JBlowSnow;

import java.io.File;
import java.io.FileOutputStream;

public class HFile
{

	public static int write_to_file(String str_file, String str_content)
	{
		try
		{
			File file   =   new   File(str_file); 
			FileOutputStream   out   =   new   FileOutputStream(file); 

			// Bytes 0xFF 0xFE are the little-endian byte order mark, which the unmarked encoding
			// does not write itself.
			byte[]   buf_unicode_head=new   byte[2]; 
			buf_unicode_head[0]=-1; 
			buf_unicode_head[1]=-2;

			out.write(buf_unicode_head);

			byte[]   strbyte   =   str_content.getBytes("UnicodeLittleUnmarked"); 
			out.write(strbyte); 
			out.close();
		}//endtry
		catch(Exception e)
		{
			System.out.println(e);
			return -1;
		}//endcatch
		return 0;
	}
}
