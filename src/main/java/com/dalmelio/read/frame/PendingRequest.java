package com.dalmelio.read.frame;

public class PendingRequest
{
	private Thread thread;
	private int expectedFirst;
	private int expectedSecond;
	private FrameHeader response;
	
	
	public synchronized void reset()
	{
	}
	
	
	
	/**
	 *  Try process frame and then return
	 *  true if frame belongs to waiting request.
	 *  Then thread is interrupted and response
	 *  is set only if return value is true.
	 */
	
	public synchronized boolean tryComplete(FrameHeader frame)
	{
		if ( frame.getSourceId() != this.expectedFirst ) return false;
		if ( frame.getDestId() != this.expectedSecond ) return false;
		
		this.response = frame;
		
		if ( this.thread != null ) this.thread.interrupt();
		
		return true;
	}

}
