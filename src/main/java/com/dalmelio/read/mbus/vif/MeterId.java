/*
 * Turns six bytes into a twelve-character hex string. The first four bytes are written in reverse
 * order, so bytes 78 56 34 12 read as 12345678, followed by the next two bytes in their own order.
 * toString rejoins the three slices of that string unchanged.
 */
package com.dalmelio.read.mbus.vif;

public class MeterId {
	private static String HEX_DIGITS = "0123456789ABCDEFXXXXXXXXX";
	private String id;
	
	public MeterId(byte[] buffer, int position)
	{
		byte[] idTmp = new byte[12];
		
		for (int i = 0; i < 4; i++) {
			idTmp[i * 2]     = (byte) HEX_DIGITS.charAt(((int) buffer[position + 3 - i] & 0x000000FF) >> 4);
			idTmp[i * 2 + 1] = (byte) HEX_DIGITS.charAt((int) buffer[position + 3 - i] & 0x0000000F);
		}
		
		for (int i = 0; i < 2; i++) {
			idTmp[8 + i * 2]     = (byte) HEX_DIGITS.charAt(((int) buffer[position + 4 + i] & 0x000000FF) >> 4);
			idTmp[8 + i * 2 + 1] = (byte) HEX_DIGITS.charAt((int) buffer[position + 4 + i] & 0x0000000F);
		}

		this.id = new String(idTmp);
	}
	
	@Override
	public String toString()
	{
		return this.id.substring(0, 8) + this.id.substring(8, 10) + this.id.substring(10, 12);
	}
}
