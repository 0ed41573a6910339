/*
 * Runs one round trip from the command-line arguments. The text bytes are checksummed, encrypted,
 * printed in two encodings and stored with the checksum under section "Example". A second helper
 * then reads them back from the same file, and the code is decoded and decrypted with a fresh
 * cipher set up from the same key. Holder objects carry the read and decoded results back out of
 * the calls.
 */
package com.seldarex.JBlowSnow;

//示例：文本的CRC-32，用密钥RC4加密，Base64和5比特编码输出，写进INI文件后再读回解密
public class Example
{
	public static void main(String [] args) throws Exception
	{
		// All three arguments are required; with fewer, only the usage line is printed and the
		// file is never touched.
		if(args.length < 3)
		{
			System.out.println("usage: Example <ini file> <text> <key>");
			return;
		}//endif(args.length < 3)

		String str_file = args[0];
		String str_key = args[2];

		byte [] buf = args[1].getBytes("UTF-8");
		// The checksum is taken from the plaintext bytes before the crypt call; the final check
		// compares it with the decrypted bytes.
		int i_crc = HCRC.get_32(buf, 0, buf.length);
		System.out.println("crc32: " + Integer.toHexString(i_crc));

		EncAlgRC4 rc4 = new EncAlgRC4();
		rc4.EARC4Setup(str_key);
		rc4.EARC4Crypt(buf, buf.length);

		IntegerHolder i_b64_len = new IntegerHolder(0);
		byte [] buf_b64 = HBase64.encode(buf, buf.length, i_b64_len);
		System.out.println("base64: " + new String(buf_b64, 0, i_b64_len.value, "US-ASCII"));

		HBsSamYi sam_yi = new HBsSamYi();
		String str_code = sam_yi.en(buf, buf.length);
		System.out.println("code: " + str_code);

		HIniFileHelper ini = new HIniFileHelper();
		ini.setFile(str_file);
		ini.write_string("Example", "code", str_code);
		ini.write_int("Example", "crc", i_crc);

		//--用新的HIniFileHelper从同一个文件读回
		HIniFileHelper ini_read = new HIniFileHelper();
		ini_read.setFile(str_file);
		StringHolder str_code_read = new StringHolder();
		IntegerHolder i_crc_read = new IntegerHolder(0);
		ini_read.read_string("Example", "code", str_code_read);
		ini_read.read_int("Example", "crc", i_crc_read);

		// The buffer is sized by the code string's length; only the count returned in i_len_read
		// is used afterwards.
		byte [] buf_read = new byte[str_code_read.value.length()];
		IntegerHolder i_len_read = new IntegerHolder(0);
		sam_yi.de(str_code_read.value, buf_read, i_len_read);

		// The same crypt call serves both directions, so a cipher set up from the same key
		// decrypts.
		EncAlgRC4 rc4_read = new EncAlgRC4();
		rc4_read.EARC4Setup(str_key);
		rc4_read.EARC4Crypt(buf_read, i_len_read.value);

		System.out.println("text: " + new String(buf_read, 0, i_len_read.value, "UTF-8"));
		System.out.println("crc match: " + (HCRC.get_32(buf_read, 0, i_len_read.value) == i_crc_read.value));
	}
}
