/*
 * Runs an LzCodec work loop on a daemon thread against a Source. Each cycle waits until the source
 * is ready, then repeats encoding, passes the codec window's buffer to the source's accept and
 * send, and runs decoding. It sleeps 100 ms when neither step reports work. A failed accept or
 * send flushes the filters and returns to waiting for readiness. stopThread sets the stop flag and
 * interrupts the thread; an InterruptedException from any sleep ends run.
 */
package com.dalmelio.read.receiver;

import com.dalmelio.read.usb.lz.LzCodec;
import timber.log.Timber;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReaderThread extends LzCodec implements Runnable {
	private boolean active = false;
	private AtomicBoolean stopRequested = new AtomicBoolean(false);
	private Thread thread;
	private Source source;

	public ReaderThread(Source source)
	{
		this.source = source;
	}


	public void startThread()
	{
		this.stopRequested.set(false);
		this.thread = new Thread(this);
		this.thread.setDaemon(true);
		this.thread.start();
	}
	
	
	public void stopThread()
	{
		this.stopRequested.set(true);
		
		if ( this.thread != null ) this.thread.interrupt();
		
		this.flushFilters();
	}
	
	
	protected void runLoop() throws InterruptedException
	{
		while ( !this.stopRequested.get() ) {
			
			while ( !this.source.isReady() ) {
				Thread.sleep(1000);
			}
			
			this.finishFilters();
			this.active = true;
			
			for (;;) {
				boolean bWork = false;
				bWork |= this.runEncode();
			
				// sendFrame runs only after acceptFrame succeeded.
				if ( !this.acceptFrame() || !this.sendFrame() ) {
					this.active = false;
					this.flushFilters();
					break;
				}

				// decoding runs whether or not encoding did work
				bWork |= this.runDecode();
			
				if ( !bWork ) {
					Thread.sleep(100);
				}
			}

		}
	}
	
	
	
	public boolean acceptFrame()
	{
		this.window.clearRest();
		boolean result = this.source.accept( this.window.getBuffer() );
		this.window.reset();
		return result;
	}
	
	
	
	public boolean sendFrame()
	{
		this.window.reset();
		return this.source.send( this.window.getBuffer() );
	}



	@Override
	public void run()
	{
		while ( !this.thread.isInterrupted() ) {
			try {
				this.runLoop();
			}
			catch ( InterruptedException interrupted ) {
				Timber.w("InterruptedException");
				break;
			}
			catch ( Exception e ) {
				e.printStackTrace();
				Timber.w("Unsuported receiver exception");
			}
		}
	}



	public interface Source {
		boolean isReady();
		boolean accept(byte[] frame);
		boolean send(byte[] frame);
	}
}
