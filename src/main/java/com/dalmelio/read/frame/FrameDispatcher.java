/*
 * Extends FrameQueue so that each completed chunk is parsed into a FrameHeader and offered to up
 * to 16 pending requests. The first request whose tryComplete accepts the frame is cleared from
 * its slot, and frames no request accepts go to onUnmatched. stop resets and clears every occupied
 * slot.
 */
package com.dalmelio.read.frame;

import com.dalmelio.read.buffer.FrameQueue;

public class FrameDispatcher extends FrameQueue {
	protected PendingRequest[] pending = new PendingRequest[16];
	int slotCount = 0;
	private boolean running = false;

	protected void onUnmatched(FrameHeader frame)
	{
		// hook for frames no pending request claimed
	}


	public FrameDispatcher(int size)
	{
		super(size);
	}

	
	
	@Override
	public void start()
	{
		this.running = true;
	}
	
	
	@Override
	public void stop()
	{
		this.running = false;
		
		// release all pending requests / responses
		for ( int i = 0; i < 16; i++ ) {
			if ( this.pending[i] != null ) {
				this.pending[i].reset();
				this.pending[i] = null;
			}
		}
	
	}
	
	
	
	@Override
	protected void onDataAvailable()
	{
		// Drains every complete chunk in order, so one notification can handle several frames.
		for (;;) {
			byte[] message = this.takeChunk();
			
			if (message == null) {
				break;
			}

			FrameHeader frame = new FrameHeader(message);
			boolean matched = false;
			
			for (int i = 0; i < 16; i++) {
				if ( this.pending[i] != null ) {
					if ( this.pending[i].tryComplete(frame) ) {
						this.pending[i] = null;
						matched = true;
						break;
					}
				}
			}
			
			if ( !matched ) {
				this.onUnmatched(frame);
			}
		}
	}
}
