/*
 * Reads big-endian 16-bit source and destination ids from bytes 0 to 3, then one-byte code and
 * length fields; payloadOffset is 6 plus that length.
 */
package com.dalmelio.read.frame;

public class FrameHeader
	extends HeaderBase
{
	protected byte[] raw;
	protected int dataLength;
	protected int payloadOffset;
	
	
	public FrameHeader(byte[] data)
	{
		this.raw = data;
		this.sourceId  = (((int)(data[0] & 255)) << 8) | (data[1] & 255);
		this.destId    = (((int)(data[2] & 255)) << 8) | (data[3] & 255);
		this.ciCode    = data[4] & 255;
		this.dataLength = data[5] & 255;
		this.payloadOffset = 6 + this.dataLength;
	}
	
}
