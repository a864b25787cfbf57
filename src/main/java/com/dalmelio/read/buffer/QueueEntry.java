/*
 * Wraps a byte array with a read offset that writeTo advances by each LzMatch length after the
 * copy; remaining drops to zero or below once the array is used up.
 */
package com.dalmelio.read.buffer;

import com.dalmelio.read.usb.lz.LzMatch;

public class QueueEntry {
	private QueueEntry next;
	private byte[] data;
	private int offset;

	public QueueEntry detachNext()
	{
		this.data = null;
		QueueEntry result = this.next;
		this.next = null;
		return result;
	}



	public void writeTo(LzMatch m)
	{
		m.copyFrom(this.data, this.offset);
		this.offset += m.getLength();
	}

	public int getLength()
	{
		return this.data.length;
	}


	public int getOffset()
	{
		return this.offset;
	}


	public int remaining()
	{
		return this.data.length - this.offset;
	}

}
