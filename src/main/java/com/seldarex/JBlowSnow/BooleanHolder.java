/*
 * Mutable boolean box that a called method can overwrite for its caller.
 */
package com.seldarex.JBlowSnow;

//可由被调函数改写的boolean值
public class BooleanHolder
{
	public boolean value;
	
	public BooleanHolder(boolean value)
	{
		this.value = value;
	}
}
