/*
 * Mutable int box, passed to calls such as read_int that return a value through it.
 */
package com.seldarex.JBlowSnow;

//可由被调函数改写的int值
public class IntegerHolder
{
	public int value;
	
	public IntegerHolder(int value)
	{
		this.value = value;
	}
}
