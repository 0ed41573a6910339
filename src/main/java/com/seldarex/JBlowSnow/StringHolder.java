/*
 * Mutable String box whose value starts empty rather than null until a call overwrites it.
 */
package com.seldarex.JBlowSnow;

//可由被调函数改写的String值
public class StringHolder
{
	public String value = new String();
}
