/*
 * Mutable long box that a called method can overwrite for its caller.
 */
package com.seldarex.JBlowSnow;

//可由被调函数改写的long值
public class LongHolder
{
	public long value;
	
	public LongHolder(long value)
	{
		this.value = value;
	}
}
