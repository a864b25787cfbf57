/*
 * Unpacks a little-endian 16-bit field into three five-bit letters, ORing 0x40 onto each so 1
 * becomes 'A': bits 10 to 14 give the first letter, bits 5 to 9 the second and bits 0 to 4 the
 * third.
 */
package com.dalmelio.read.mbus.vif;

public class Manufacturer {
	String code;
	private byte[] rawBytes = new byte[2];
	
	public Manufacturer(byte[] buffer, int position)
	{
		this.rawBytes[0] = buffer[position];
		this.rawBytes[1] = buffer[position + 1];
		byte[] codeTmp = new byte[3];
		codeTmp[0]  = (byte) ( 0x00000040 | (( this.rawBytes[1] & 0x000000FF ) & 0x0000007F) >> 2 );
		codeTmp[1]  = (byte) ( 0x00000040 | (( this.rawBytes[0] & 0x000000FF ) & 0x000000E0) >> 5 | (( this.rawBytes[1] & 0x000000FF ) & 0x00000003) << 3);
		codeTmp[2]  = (byte) ( 0x00000040 | (( this.rawBytes[0] & 0x000000FF ) & 0x0000001F) );
		this.code = new String(codeTmp);
	}
	
	public String getCode()
	{
		return this.code;
	}
}
