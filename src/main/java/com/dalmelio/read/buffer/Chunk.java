/*
 * Holds one fixed-size byte buffer that fill writes LzMatch data into, linked to a next chunk to
 * form a chain. A chunk becomes complete when any flag is set or a short-distance match is copied,
 * and detachNext drops the buffer and unlinks the chunk.
 */
package com.dalmelio.read.buffer;

import com.dalmelio.read.usb.lz.LzMatch;

public class Chunk {
	private byte[] data;
	private int pos = 0;
	private int flags = 0;
	private boolean complete = false;
	private Chunk next;

	public Chunk(int size)
	{
		this.data = new byte[size];
	}


	protected void addFlag(int flag)
	{
		this.flags |= flag;
		this.complete = true;
	}




	/**
	 * Only the branch with enough room left copies data; each other branch sets one flag and so
	 * completes the chunk.
	 */
	public void fill(LzMatch m, int queueSize)
	{
		int chunkRest = this.data.length - this.pos;

		if (m.isExtended() && this.pos != 0) {
			this.addFlag( 1 );
		}
		else if (queueSize < m.getTotalSize()) {
			this.addFlag( 2 );
		}
		else if (chunkRest >= m.getLength()) {
			m.copyTo(this.data, this.pos);
			this.pos += m.getLength();

			if (m.isShortDistance()) {
				if (this.pos != this.data.length) {
					this.addFlag( 4 );
				}
				this.complete = true;
			}
		} else {
			this.addFlag( 8 );
		}
	}


	public void setNext(Chunk next)
	{
		this.next = next;
	}


	public boolean isComplete()
	{
		return this.complete;
	}


	public Chunk detachNext()
	{
		this.data = null;
		Chunk result = this.next;
		this.next = null;
		return result;
	}


	public byte[] getData()
	{
		return this.data;
	}
}
