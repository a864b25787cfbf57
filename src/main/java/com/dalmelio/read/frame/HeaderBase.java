/*
 * Holds the source id, destination id and code fields that FrameHeader fills and request matching
 * reads.
 */
package com.dalmelio.read.frame;

public class HeaderBase {
	protected int sourceId;
	protected int destId;
	protected int ciCode;
	
	
	public int getSourceId()
	{
		return this.sourceId;
	}
	
	
	public int getDestId()
	{
		return this.destId;
	}

}
