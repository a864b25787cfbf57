/*
 * Keeps two singly linked lists under one lock: a chain of Chunks that append fills at the tail
 * and takeChunk drains from the head, and a list of QueueEntry items that readEntry consumes.
 * append starts a new chunk sized by the match distance for each extended match, then fills the
 * tail. It calls onDataAvailable outside the lock when the previous tail was still incomplete or
 * the tail has just completed. Subclasses override onDataAvailable and the empty start and stop
 * hooks.
 */
package com.dalmelio.read.buffer;

import com.dalmelio.read.usb.lz.LzMatch;
import com.dalmelio.read.usb.lz.LzWindow;

public class FrameQueue {
	private Chunk head = null;
	private Chunk tail = null;
	private int count = 0;
	private QueueEntry entryHead = null;
	private QueueEntry entryTail = null;
	private int entryCount = 0;
	private int size;


	public FrameQueue(int size)
	{
		this.size = size;
	}


	public int getSize() {
	    return this.size;
    }


	public synchronized LzMatch readEntry(LzWindow window)
	{
		if ( this.entryHead == null )

			return null;

		LzMatch m = window.encodeMatch(
				this.size,
				this.entryHead.getLength(),
				this.entryHead.getOffset());

		this.entryHead.writeTo( m );

		// An entry leaves the list only once writeTo has moved its offset to the end of its data.
		if ( this.entryHead.remaining() <= 0 ) {
			this.entryHead = this.entryHead.detachNext();
			this.entryCount--;
		}

		if ( this.entryHead == null ) {
			this.entryTail = null;
			this.entryCount = 0;
		}

		return m;
	}


	public void append(LzMatch m, int queueSize)
	{
		boolean dataArrived = false;

		synchronized (this) {

			if (m.isExtended()) {
				Chunk np = new Chunk(m.getDistance());

				if (this.tail != null) {
					dataArrived = !this.tail.isComplete();
					this.tail.setNext(np);
					this.tail = np;
					this.count++;
				} else {
					this.tail = np;
					this.head = np;
					this.count = 1;
				}
			}

			// A tail that is already complete takes no more data until the next extended match
			// starts a new chunk.
			if (this.tail != null && !this.tail.isComplete()) {
				this.tail.fill(m, queueSize);
				dataArrived |= this.tail.isComplete();
			}
		}

		if ( dataArrived ) this.onDataAvailable();
	}


	public boolean canReadAhead(int fromIndex)
	{
		if ( this.entryHead == null ) return false;
		if ( fromIndex >= this.entryHead.remaining() ) return true;
		if ( fromIndex > 32 ) return true;
		return false;
	}


	public synchronized byte[] takeChunk()
	{
		if (this.head == null)
			return null;

		if (!this.head.isComplete())
			return null;

		byte[] data = this.head.getData();
		// The buffer reference was read first, so the caller still gets the array even though
		// detachNext nulls the chunk's own field.
		this.head = this.head.detachNext();

		if (this.head == null) {
			this.tail = null;
			this.count = 0;
		}
		else {
			this.count--;
		}

		return data;
	}


	public void start()
	{
	}


	public void stop()
	{
	}


	protected void onDataAvailable()
	{
		// hook for subclasses, called when a chunk is complete
	}
}
