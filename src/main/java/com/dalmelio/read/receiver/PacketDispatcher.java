/*
 * A FrameDispatcher that only forwards its size to the parent constructor.
 */
package com.dalmelio.read.receiver;

import com.dalmelio.read.frame.FrameDispatcher;

public class PacketDispatcher extends FrameDispatcher
{
	public PacketDispatcher(int size) {
		super(size);
	}

}
