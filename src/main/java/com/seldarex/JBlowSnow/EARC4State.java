/*
 * Holds RC4 state: the two indices and the 256-entry permutation table.
 */
package com.seldarex.JBlowSnow;

////////////////////////////////////////////////////////////////////////////////
/// RC4的状态信息

public class EARC4State
{
	public int x;
	public int y;
	public int m[];
	
	public EARC4State()
	{
		m = new int[256];
	}
	
}
