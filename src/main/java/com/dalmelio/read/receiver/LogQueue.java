package com.dalmelio.read.receiver;

import com.dalmelio.read.buffer.FrameQueue;
import f.a.a_2;

public class LogQueue extends FrameQueue
{
	public LogQueue(int size)
	{
		super(size);
	}


	@Override
	protected void onDataAvailable()
	{
		byte[] frame;
		
		while ( (frame = this.takeChunk()) != null ) {
			a_2.c(new String(frame));
		}
		
	}
}
