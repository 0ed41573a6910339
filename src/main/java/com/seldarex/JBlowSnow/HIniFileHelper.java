/*
 * Loads an INI-style text file into an in-memory list of section nodes, lets callers read and
 * write string, integer and boolean keys against that list, and saves the list back to the same
 * file. setFile stores the path and calls read_all, which reads lines with read_lines_from_file
 * and parses each one with get_section_name and then get_key_value. Write methods change vt_node
 * and, while b_write_auto is true, call write_all at once, which rebuilds every line and rewrites
 * the whole file. Methods return 0 on success and a negative code on failure.
 */
package com.seldarex.JBlowSnow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

//HIniFile有关事项
//--创建
//--写某个Key字串
//--读某个Key字串，如果没有，返回报错值
//--读某个Key Int，如果没有，返回报错值
//--读某个Key Bool，如果没有，返回报错值
//--写整数key值，如果key不存在则创建
//--写字串key值，如果key不存在则创建


public class HIniFileHelper
{
    /**
     * read_all overwrites this with the encoding it detects, so it mainly decides the format of a
     * file that cannot be opened yet; then the read fails before detection and the old value is
     * kept.
     */
    public boolean b_write_as_unicode = false;
    /**
     * When false, section and key matching in read_string and write_string ignores case;
     * delete_section always compares names exactly.
     */
    public boolean b_case_sense = true;
    /**
     * Affects only what read_string and read_int return; stored values keep their spaces, because
     * get_key_value trims only the key.
     */
    public boolean b_trim_value = true;
    /**
     * When false, write_string changes only vt_node and the caller must call write_all to save.
     */
    public boolean b_write_auto = true;

    /**
     * Reloading discards any unsaved edits in vt_node; if the file cannot be read, vt_node is left
     * empty and the -1 from read_all is ignored.
     */
    public void setFile(String str_file)
    {
        this.strFile = str_file;
        read_all();
    }

    HIniFileHelper()
    {
    }

    //Init
    public int read_all()
    {
        //--该函数负责读文件到结构体中
        vt_node.clear();

        ArrayList<String> vt_line = new ArrayList<String>();
        BooleanHolder b_file_is_unicode = new BooleanHolder(b_write_as_unicode);
        // The holder starts with the current setting, so if opening the file throws before the
        // header check, b_write_as_unicode keeps its old value.
        int ret = read_lines_from_file(strFile, vt_line, b_file_is_unicode);
        b_write_as_unicode = b_file_is_unicode.value;
        if (ret != 0)
        {
            return -1;
        }

        //--已得vt_line，逐行进行解析
        StringHolder str_sec = new StringHolder();
        StringHolder str_key = new StringHolder();
        StringHolder str_value = new StringHolder();
        StringHolder str_other = new StringHolder();

        // node gathers the current section and is pushed to vt_node only when the next header or
        // the end of input arrives. Key/value lines before the first header are added here but
        // then dropped, because vt_kv is cleared when the first header arrives and a node with an
        // empty name is never pushed.
        HIniFileNode node = new HIniFileNode();
        for (int i = 0; i < vt_line.size(); i++)
        {
            // Example: the line "  [db] " yields section "db", while "[]" is shorter than 3
            // characters and falls through to get_key_value, which keeps it as other text.
            ret = get_section_name(vt_line.get(i), str_sec);
            if (ret == 0)
            {
                //--这是一个section name

                //--每遇到下一个区段名，就把上一个放到vt_node中去。
                if (node.str_sec.length() > 0)
                {
                    vt_node.add(node);
                    // A fresh node is needed because the old object is now held by vt_node. A
                    // repeated section name therefore becomes a second, separate node.
                    node = new HIniFileNode();
                }

                //--把str_sec放到节点中去
                node.vt_kv.clear();
                node.str_sec = str_sec.value;
                node.str_other = "";
            }//endif(ret == 0)
            else
            {
                // A return of -1 means a blank line; it is neither stored nor written back.
                ret = get_key_value(vt_line.get(i), str_key, str_value, str_other);
                if (ret == 0)
                {
                    //这行内容不是键值对（注释等）
                    if (str_other.value.length() > 0)
                    {
                        if (node.str_sec.length() > 0)
                        {
                            HIniKeyValue kv = new HIniKeyValue();
                            kv.str_other = str_other.value;
                            node.vt_kv.add(kv);
                        }
                        else
                        {
                            //还没有遇到区段名时的行，单独作为一个节点
                            HIniFileNode node_other = new HIniFileNode();
                            // Other text that comes before the first header becomes a node with
                            // only str_other set. write_all later emits it as a bare line in the
                            // same position.
                            node_other.str_other = str_other.value;
                            vt_node.add(node_other);
                        }
                    }//
                    else
                    {
                        //--键值对走这里
                        HIniKeyValue kv = new HIniKeyValue();
                        kv.str_key = str_key.value;
                        kv.str_value = str_value.value;
                        node.vt_kv.add(kv);
                    }
                }//ret == 0
            }//else(ret == 0)
        }//endfor(int i = 0; i < vt_line.size(); i++)
        
        //--最后一个区段收尾
        if (node.str_sec.length() > 0)
        {
            vt_node.add(node);
        }
        
        return 0;
    }
    
    //write_all
    public int write_all()
    {
        //--把结构体写回到文件中去
        //--先把vt_node里的东西写到vt_line
        ArrayList<String> vt_line = new ArrayList<String>();
        
        // A node whose str_other is empty is a section. It is written as its header followed by
        // its entries in stored order, and keys come out as key=value with no spaces around '='.
        // For example, "a = 1" is parsed as key "a" with value " 1" and is written back as "a= 1".
        for(int i = 0; i < vt_node.size(); i++)
        {
            if(vt_node.get(i).str_other.length() <= 0)
            {
                //--section name压入
                String str = "[" + vt_node.get(i).str_sec + "]";
                vt_line.add(str);

                for(int j = 0; j < vt_node.get(i).vt_kv.size(); j++)
                {
                    if(vt_node.get(i).vt_kv.get(j).str_other.length() > 0)
                    {
                        str = vt_node.get(i).vt_kv.get(j).str_other;
                    }
                    else
                    {
                        str = vt_node.get(i).vt_kv.get(j).str_key + "=" + vt_node.get(i).vt_kv.get(j).str_value;
                    }

                    vt_line.add(str);
                }//endfor(int j = 0;
            }//endif(vt_node.at(i).str_other.length() <= 0)
            else
            {
                vt_line.add(vt_node.get(i).str_other);
            }//else(vt_node.at(i).str_other.length() <= 0)
        }//endfor(int i = 0)

        //--把vt_line写到strFile里去
        return write_lines_to_file(strFile, vt_line, b_write_as_unicode);
    }
    
    //Value As String
    public int read_string(String strSection, String strKey, StringHolder strOut)
    {
        //--enum all node
        strOut.value = "";
        // Sections are searched in list order and keys in entry order, and the first match is
        // returned, so with duplicate sections or keys the earliest one wins. If nothing matches,
        // strOut stays empty and -1 is returned.
        for (int i = 0; i < vt_node.size(); i++)
        {
            if (vt_node.get(i).str_other.length() <= 0)
            {
                //--find this one
                System.out.println("vt_node.get(i).str_sec:" + vt_node.get(i).str_sec);
                if(b_case_sense? vt_node.get(i).str_sec.equals(strSection) : vt_node.get(i).str_sec.equalsIgnoreCase(strSection))
                {
                    //--from 0 to find
                    for (int j = 0; j < vt_node.get(i).vt_kv.size(); j++)
                    {
                        if (vt_node.get(i).vt_kv.get(j).str_other.length() == 0)
                        {
                            if(b_case_sense? vt_node.get(i).vt_kv.get(j).str_key.equals(strKey) : vt_node.get(i).vt_kv.get(j).str_key.equalsIgnoreCase(strKey))
                            {
                                if (b_trim_value)
                                {
                                    strOut.value = vt_node.get(i).vt_kv.get(j).str_value.trim();
                                }//
                                else
                                {
                                    strOut.value = vt_node.get(i).vt_kv.get(j).str_value;
                                }//
                                return 0;
                            }//endif(line is string and is key;)
                        }//endif(line is string)
                    }//endfor(j = 0; j < vt_node.at(i).vt_kv.size()
                }//endif(is section)
            }
        }//

        return -1;
    }
    
    public int read_int(String strSection, String strKey, IntegerHolder iOut)
    {
        iOut.value = 0;
        StringHolder str_out = new StringHolder();
        int ret = read_string(strSection, strKey, str_out);
        if (ret == 0)
        {
            if (b_trim_value)
            {
                str_out.value = str_out.value.trim();
            }
            
            // Integer.parseInt accepts only an optional sign and decimal digits. For example,
            // "0x10" or "1.5" returns -1 with iOut left at 0. When b_trim_value is false, a value
            // such as " 5" keeps its space and also fails.
            try
            {
                iOut.value = Integer.parseInt(str_out.value);
            }//try
            catch (NumberFormatException e)
            {
                return -1;
            }//endcatch
            return 0;
        }//endif(ret == 0)

        return -1;
    }
    
    public int read_bool(String strSection, String strKey, BooleanHolder bOut)
    {
        bOut.value = false;
        
        IntegerHolder iOut = new IntegerHolder(0);
        int ret = read_int(strSection, strKey, iOut);
        if (ret != 0)
        {
            return ret;
        }//endif(ret != 0)

        // Any nonzero integer counts as true, e.g. "2" or "-1". Text such as "true" already fails
        // in read_int and returns -1.
        if (iOut.value != 0)
        {
            bOut.value = true;
        }//endif(iOut != 0)
        else
        {
            bOut.value = false;
        }//else

        return 0;
    }
    
    //--for Write
    public int write_string(String strSection, String strKey, String strValue)
    {
        // -100 marks an empty section or key; -1 comes from a failed write_all.
        if ((strSection.length() == 0) || (strKey.length() == 0))
        {
            return -100;
        }//endif(strSection.length() == 0)

        //--把strSection和strKey在已有的里面找一找
        for (int i = 0; i < vt_node.size(); i++)
        {
            if (vt_node.get(i).str_other.length() <= 0)
            {
                //--find this one
                if (b_case_sense ? vt_node.get(i).str_sec.equals(strSection) : vt_node.get(i).str_sec.equalsIgnoreCase(strSection))
                {
                    //--from 0 to find
                    for (int j = 0; j < vt_node.get(i).vt_kv.size(); j++)
                    {
                        if (vt_node.get(i).vt_kv.get(j).str_other.length() == 0)
                        {
                            if (b_case_sense ? vt_node.get(i).vt_kv.get(j).str_key.equals(strKey) : vt_node.get(i).vt_kv.get(j).str_key.equalsIgnoreCase(strKey))
                            {
                                //--found the key and use it : write here
                                //--这里有个value相等，不写的逻辑
                                boolean b_should_write = true;
                                if (vt_node.get(i).vt_kv.get(j).str_value == strValue)
                                {
                                    b_should_write = false;
                                }//endif()
                                //--覆盖值
                                vt_node.get(i).vt_kv.get(j).str_value = strValue;
                                //--对于写文件的操作
                                if (b_write_auto)
                                {
                                    if (b_should_write)
                                    {
                                        // The file is saved here and write_all's result is passed
                                        // back to the caller.
                                        return write_all();
                                    }//endif(b_should_write)
                                }//endif(b_write_auto)

                                return 0;
                            }//endif(line is string and is key;)
                        }//endif(line is string)
                    }//endfor(j = 0; j < vt_node.at(i).vt_kv.size()
                }//endif(is section)
            }
        }

        //--没找着。需要创建该key并写入
        //--首先是该section存不存在，最后都要补一个
        boolean b_has_key_inserted = false;
        // Reached only when the key is not found. The new key is placed first in the first section
        // with a matching name, ahead of that section's existing keys and comments.
        for (int i = 0; i < vt_node.size(); i++)
        {
            if (vt_node.get(i).str_other.length() <= 0)
            {
                //--find this one
                if (b_case_sense ? vt_node.get(i).str_sec.equals(strSection) : vt_node.get(i).str_sec.equalsIgnoreCase(strSection))
                {
                    //--section found==》插入key/value到0位置，然后拷贝原有的到后面
                    HIniKeyValue kv = new HIniKeyValue();
                    kv.str_key = strKey;
                    kv.str_value = strValue;

                    // The old entries are copied before the clear, so they can be re-appended
                    // after the new first entry.
                    ArrayList<HIniKeyValue> vt_ikv_tmp = new ArrayList<HIniKeyValue>(vt_node.get(i).vt_kv);

                    vt_node.get(i).vt_kv.clear();
                    vt_node.get(i).vt_kv.add(kv);

                    for(int i_kvt = 0; i_kvt < vt_ikv_tmp.size(); i_kvt++)
                    {
                        vt_node.get(i).vt_kv.add(vt_ikv_tmp.get(i_kvt));
                    }//endfor(i_kvt = 0

                    b_has_key_inserted = true;

                    //--对于写文件的操作
                    if (b_write_auto)
                    {
                        return write_all();
                    }//endif(b_write_auto)

                    // Reached only when auto-write is off; the break stops the search at the first
                    // matching section.
                    break;
                }//endif(is section)
            }//endif(not other)
        }//endfor(int i = 0; i < vt_node

        // With no matching section, a new one holding just this key is appended at the end of
        // vt_node, after any standalone other-text nodes.
        if (!b_has_key_inserted)
        {
            //--section not here ==》要新建一个section
            HIniFileNode node = new HIniFileNode();
            node.str_sec = strSection;
            HIniKeyValue kv = new HIniKeyValue();
            kv.str_key = strKey;
            kv.str_value = strValue;
            node.vt_kv.add(kv);
            vt_node.add(node);
            
            if (b_write_auto)
            {
                return write_all();
            }//endif(b_write_auto)
        }

        return 0;
    }
    
    public int write_int(String strSection, String strKey, int iValue)
    {
        //--把int值转成string再写
        String s = String.valueOf(iValue);

        int ret = write_string(strSection, strKey, s);
        return ret;
    }
    
    public int write_bool(String strSection, String strKey, boolean bValue)
    {
        //--true写1，false写0
        int iValue = 0;
        // The value is stored as 1 or 0, which read_bool reads back through read_int as nonzero or
        // zero.
        if (bValue)
        {
            iValue = 1;
        }//endif(bValue)

        return write_int(strSection, strKey, iValue);
    }

    /**
     * Parsed file content in file order. It holds section nodes, whose str_other is empty and
     * which carry their entries, and standalone other-text nodes from before the first header. All
     * reads and edits work on this list between read_all and write_all.
     */
    public ArrayList<HIniFileNode> vt_node = new ArrayList<HIniFileNode>();

    public void delete_section(String str_sec)
    {
        // Every node with this exact name is removed, and i-- rechecks the index the removal
        // shifted into. Only vt_node changes; write_all must be called to save.
        for (int i = 0; i < vt_node.size(); i++)
        {
            if (vt_node.get(i).str_sec.equals(str_sec))
            {
                vt_node.remove(i);
                i--;
            }//endif(pt_node[i]->str_sec.equals(str_sec));
        }//endfor(int i = 0; i < vt_node.size(); i++
        return;
    }

    /**
     * Removes all comment and other text: standalone nodes are dropped outright, and matching
     * entries are dropped from sections. The index steps back after each removal so the shifted
     * element is not skipped.
     */
    public void delete_other_info()
    {
        for (int i = 0; i < vt_node.size(); i++)
        {
            if (vt_node.get(i).str_other.length() <= 0)
            {
                for (int j = 0; j < vt_node.get(i).vt_kv.size(); j++)
                {
                    if (vt_node.get(i).vt_kv.get(j).str_other.length() > 0)
                    {
                        vt_node.get(i).vt_kv.remove(j);
                        j--;
                    }//endif(vt_node.get(i).vt_kv.get(j).str_other.length() > 0)
                }
            }//endif(vt_node.get(i).str_other.length() <= 0)
            else
            {
                vt_node.remove(i);
                i--;
            }//
        }//
    }

    public String strFile= new String();

    //说明：文件内部若非标准格式，不会报错。形如[abc]]的行，我们会认为是名为"abc]"的段。

    //获取section name
    public int get_section_name(String str_line, StringHolder str_sec)
    {
        str_sec.value = "";

        //--去掉首尾的空白，如果字串长度小于3，则肯定不是段名
        String str_new = str_line.trim();
        // A header needs at least '[', one name character and ']'.
        if (str_new.length() < 3)
        {
            return -1;
        }//endif(str_new.length() < 3)

        int i_len = str_new.length();
        if (str_new.charAt(0) == '[' && str_new.charAt(i_len - 1)== ']')
        {
            //--如果这行头一个是[，最后一个是]，那么段名就是去掉头尾[]
            for (int i = 1; i < i_len - 1; i++)
            {
                str_sec.value+= str_new.charAt(i);
            }//endfor(int i = 1; i < str_new.length()-1; i++)
        }//endif(str_new.at(0) == '[' && str_new.at(i_len -1) == ']')
        else
        {
            //--不是区段名称行
            return -2;
        }//

        return 0;
    }
    
    //获取key=value 规则：只取第一个=前面部分作为key（key会trim，value不trim）
    //以;或#开头的行、没有=或key为空的行，整行放到str_other中
    //返回值=0：str_key/str_value或str_other中有值
    //返回值=-1：空行
    public int get_key_value(String str_line, StringHolder str_key, StringHolder str_value, StringHolder str_other)
    {
        str_key.value = "";
        str_value.value = "";

        str_other.value = "";

        // c_first_real stays 0 when the line holds only spaces and tabs, which is how a blank line
        // is detected.
        char c_first_real = 0;
        int i_first = 0;

        //找第一个非空格、非TAB的字符
        for (int i = 0; i < str_line.length(); i++)
        {
            if (str_line.charAt(i) != ' ' && str_line.charAt(i) != '\t')
            {
                c_first_real = str_line.charAt(i);
                i_first = i;
                break;
            }
        }//endfor(int i = 0; i < str_line.length(); i++)

        if (c_first_real == 0)
        {
            return -1;
        }//endif(c_first_real == 0)

        if (c_first_real == ';' || c_first_real == '#')
        {
            //--注释行
            str_other.value = str_line;
            return 0;
        }//endif(c_first_real == ';')

        //--在str_line的[i_first-]之间找第1个=号，前面是key，后面是value
        boolean b_have_equal = false;
        // The scan starts at the first non-blank character, and only the first '=' splits the
        // line. For example, "url=a=b" gives key "url" and value "a=b".
        for (int i = i_first; i < str_line.length(); i++)
        {
            char c = str_line.charAt(i);
            if (c == '=' && b_have_equal == false)
            {
                b_have_equal = true;
            }//endif(c == '=')
            else
            {
                if (b_have_equal)
                {
                    //--塞给value
                    str_value.value += c;
                }//endif(b_have_equal)
                else
                {
                    //塞给key
                    str_key.value += c;
                }//
            }//endelse(c == '=')
        }//endfor(int i = i_first; i < str_line.length();

        if (b_have_equal)
        {
            String str = str_key.value.trim();
            if (str.length() > 0)
            {
                //--key&value，key要trim一下
                str_key.value = str;
                str_other.value = "";
                return 0;
            }//endif(str.length() > 0)
        }//endif(b_have_equal)

        //--没有=或key为空的，整行作为other
        str_key.value = "";
        str_value.value = "";
        str_other.value = str_line;
        return 0;
    }
    
    /**
     * Splits the file into lines on CR or LF and drops empty lines, so CRLF pairs and blank lines
     * add no entries. NUL bytes, or all-zero 16-bit units in UTF-16 mode, are skipped.
     */
    public static int read_lines_from_file(String str_file, ArrayList<String> vt_line, BooleanHolder b_file_is_unicode)
    {
        vt_line.clear();
        File file = new File(str_file);

        InputStream in = null;
        try
        {
            //判断头两个字节是否是0xff 0xfe
            in = new FileInputStream(file);
            byte[] buf_head = new byte[2];
            // When FF FE is found, reading continues after it. Otherwise the stream is reopened so
            // the two probed bytes are read as text.
            in.read(buf_head, 0, 2);
            b_file_is_unicode.value = false;
            if (buf_head[0] == (byte)0xFF && buf_head[1] == (byte)0xFE)
            {
                //--Unicode
                b_file_is_unicode.value = true;
            }
            else
            {
                //--没有BOM，从第一个字节重新读
                in.close();
                in = new FileInputStream(file);
            }

            //读每一行到vt
            ArrayList<Byte> vt_line_byte = new ArrayList<Byte>();
            String ws_line = new String();

            while (in.available() > 0)
            {
                if (b_file_is_unicode.value)
                {
                    byte[] buf_char = new byte[2];
                    in.read(buf_char);
                    if (buf_char[0] == 0 && buf_char[1] == 0)
                    {
                        continue;
                    }//endif
                    String str_char = String.valueOf(BSCommonUtil.byteArrayTochar(buf_char, 0));
                    if (!str_char.equals("\r") && !str_char.equals("\n"))
                    {
                        ws_line += str_char;
                    }//
                    else
                    {
                        //--当是回车的时侯，向vt_line里放
                        if (ws_line.length() > 0)
                        {
                            vt_line.add(ws_line);
                            ws_line = "";
                        }//endif(ws_line.length() > 0)
                    }//
                }
                else
                {
                    int ch = in.read();
                    if (ch == 0)
                    {
                        continue;
                    }//

                    if (ch == '\r' || ch == '\n')
                    {
                        //--当是回车的时侯，向vt_line里放
                        if (vt_line_byte.size() > 0)
                        {
                            byte[] result = new byte[vt_line_byte.size()];
                            int i = 0;
                            for (Byte data : vt_line_byte)
                                result[i++] = data;
                            // Bytes are collected for each line and decoded together, so two-byte
                            // GB2312 characters are never split across a decode.
                            String str_tmp = new String(result, "GB2312");
                            vt_line.add(str_tmp);
                            vt_line_byte.clear();
                        }
                    }//
                    else
                    {
                        vt_line_byte.add((byte)ch);
                    }
                }//endelse(b_file_is_unicode)
            }//while (in.available() > 0)

            // The last line may have no terminator, so whatever is pending is added here.
            if (b_file_is_unicode.value)
            {
                if (ws_line.length() > 0)
                {
                    vt_line.add(ws_line);
                    ws_line = null;
                }//endif
            }
            else
            {
                if (vt_line_byte.size() > 0)
                {
                    byte[] result = new byte[vt_line_byte.size()];
                    int i = 0;
                    for (Byte data : vt_line_byte)
                        result[i++] = data;
                    String str_tmp = new String(result, "GB2312");
                    vt_line.add(str_tmp);
                    vt_line_byte.clear();
                }
            }//endelse(b_file_is_unicode)

            in.close();
        }//try
        catch (Exception e)
        {
            // Any I/O error, including a missing file, is printed and reported as -1. vt_line
            // keeps the lines gathered before the error.
            System.out.println(e);
            return -1;
        }//endcatch

        return 0;
    }

    /**
     * Truncates and rewrites the whole file, ending each line with CR LF in the chosen encoding.
     * In Unicode mode an FF FE marker (bytes -1, -2) comes first, which is what
     * read_lines_from_file looks for.
     */
    public static int write_lines_to_file(String str_file, ArrayList<String> vt_line, boolean b_write_as_unicode)
    {
        File file   =   new   File(str_file); 

        FileOutputStream out = null;
        try
        {
            out   =   new   FileOutputStream(file);

            if(b_write_as_unicode)
            {
            	byte []   buf_unicode_head=new   byte[2]; 
            	buf_unicode_head[0]=-1; 
            	buf_unicode_head[1]=-2;
            	out.write(buf_unicode_head);
            }//

            for(int i = 0; i < vt_line.size(); i++)
            {
                if(b_write_as_unicode)
                {
                	// "UnicodeLittleUnmarked" is UTF-16LE without a byte order mark of its own, so
                	// only the marker written above appears in the file.
                	byte[]   strbyte   =   vt_line.get(i).getBytes("UnicodeLittleUnmarked"); 
                	out.write(strbyte); 
                	String str_return = "\r";
                	byte[]   strbyte2   =   str_return.getBytes("UnicodeLittleUnmarked"); 
                	out.write(strbyte2); 
                	str_return = "\n";
                	strbyte2   =   str_return.getBytes("UnicodeLittleUnmarked"); 
                	out.write(strbyte2); 
                }//
                else
                {
                	// String.getBytes puts the charset's replacement byte in place of any
                	// character GB2312 cannot encode.
                	byte[]   strbyte   =   vt_line.get(i).getBytes("GB2312"); 
                	out.write(strbyte); 
                	String str_return = "\r";
                	byte[]   strbyte2   =   str_return.getBytes("GB2312"); 
                	out.write(strbyte2); 
                	str_return = "\n";
                	strbyte2   =   str_return.getBytes("GB2312"); 
                	out.write(strbyte2); 
                }//
            }//

            out.close();
        }//
        catch (Exception e)
        {
            // By this point FileOutputStream may already have truncated the file, so a failure can
            // leave it partly written.
            System.out.println(e);
            return -1;
        }//
        return 0;
    }

    public void test(StringHolder str)
    {
    	str.value = "test";
    }
    
    //test code
    public static void main(String [] s)
    {
    	// Manual check that reads one key and then overwrites it; with auto-write on, the write
    	// saves the file.
    	System.out.println("test in");
    	HIniFileHelper ini = new HIniFileHelper();
    	ini.setFile("C:\\Program Files\\ExampleVendor\\ini\\Server.ini");

    	StringHolder wdp = new StringHolder();
    	ini.read_string("Thirdpart", "thirdpartUsernameRule", wdp);
    	System.out.println("wdp:" + wdp.value);
    	String snew = new String("new");
    	ini.write_string("Thirdpart", "thirdpartUsernameRule", snew);
    }
}
