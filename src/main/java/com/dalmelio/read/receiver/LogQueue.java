/*
 * Writes every completed chunk to the Timber info log as a string decoded with the platform
 * default charset.
 */
package com.dalmelio.read.receiver;

import com.dalmelio.read.buffer.FrameQueue;
import timber.log.Timber;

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
			Timber.i(new String(frame));
		}
		
	}
}
