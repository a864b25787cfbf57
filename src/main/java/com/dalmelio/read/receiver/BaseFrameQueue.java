/*
 * A FrameQueue base whose constructor fixes the size at 3 for its subclasses.
 */
package com.dalmelio.read.receiver;

import com.dalmelio.read.buffer.FrameQueue;

public abstract class BaseFrameQueue extends FrameQueue
{
	public BaseFrameQueue()
	{
		super(3);
	}

}
