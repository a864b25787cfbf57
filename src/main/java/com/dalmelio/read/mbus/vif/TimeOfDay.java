/*
 * Reads a three-byte time with seconds in the first byte, minutes in the second and hours in the
 * third, masking each to its low bits, and prints it as HH:MM:SS.
 */
package com.dalmelio.read.mbus.vif;

public class TimeOfDay {
	public int hour;
	public int minute;
	public int second;
	
	public TimeOfDay(byte[] buffer, int position)
	{
		this.hour    = ((int) buffer[ position + 2 ]) & 0x0000001F;
		this.minute  = ((int) buffer[ position + 1 ]) & 0x0000003F;
		this.second  = ((int) buffer[ position + 0 ]) & 0x0000003F;
	}
	
	public String formatTime()
	{
		return String.format("%02d:%02d:%02d", this.hour, this.minute, this.second);
	}
}
