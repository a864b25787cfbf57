/*
 * Takes completed chunks as raw receiver frames and logs or decodes each one. Byte 0 is a status
 * byte and byte 1 an RSSI value offset by 160. Status bits select the invalid-frame, hex-dump and
 * CRC-error paths. Only frames passing every check are parsed as a Telegram from byte 2 and passed
 * to the listener before the decoded text is logged.
 */
package com.dalmelio.read.receiver;

import com.dalmelio.read.usb.UsbView.PacketListener;
import com.dalmelio.read.mbus.vif.Manufacturer;
import com.dalmelio.read.mbus.vif.MeterId;
import com.dalmelio.read.mbus.vif.Telegram;
import timber.log.Timber;

public class TelegramDecoder extends BaseFrameQueue
{
	private PacketListener listener;
	
	public TelegramDecoder(PacketListener listener)
	{
		this.listener = listener;
	}

	public String toHex(byte[] arr, int first, int size) {
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < size; i++) {
			byte b = arr[first + i];
			hex.append(String.format("%02X", b));
		}

		return hex.toString();
	}

	public void handleFrame(byte[] data)
	{
		String hex = this.toHex(data, 0, data.length );
		Timber.i("Frame from USB receicved: %s", hex);
		if ( data.length < 2 ) {
			Timber.i("Message to short!");
			return;
		}
	
		int statusByte = (int) data[0] & 0x000000FF;
		// A raw RSSI byte of 100 logs as -60 dBm.
		int rssiDBm = ( (int) data[1] & 0x000000FF ) - 160;

		if ( (statusByte & 0x40) > 0 ) Timber.i("Internal trace error!!!");
		if ( (statusByte & 0x80) > 0 ) Timber.i("Trace queue overflow!!!");

		if ( (statusByte & 0x01 ) > 0 ) {
			Timber.i("[%4d dBm] Invalid frame", rssiDBm);
			return;
		}
		
		// Twelve bytes cover status, RSSI, length and control plus the manufacturer and meter id
		// fields read at offsets 4 to 11, the same fields Telegram reads from its start at byte 2.
		if ( data.length < 12 ) {
			Timber.i("Message to short!");
			return;
		}
		
		// parse basic informations about message
		Manufacturer meterInfo = new Manufacturer(data, 4);
		String manCode = meterInfo.getCode();
		MeterId meterId = new MeterId(data, 6);
		String meterCode = meterId.toString();

		if ( ( statusByte & 0x04 ) > 0 ) {
			// The dump starts at byte 2 and runs packetSize more bytes, capped at 50 and at the
			// array end; a negative signed size prints nothing.
			byte packetSize = ( data.length < 3 ) ? 0 : data[ 2 ];
			
			if ( packetSize > 50 ) packetSize = 50;
			
			Timber.w("[%4d dBm] Hex packet:", rssiDBm);
			StringBuilder hexPacket = new StringBuilder();
			
			for ( int i = 2; i < (3 + packetSize) && i < data.length; i++ ) {
				hexPacket.append(String.format(" %02X", data[i]));
			}
			
			Timber.i(hexPacket.toString());
			return;
		}
			
		if ( (statusByte & 0x02) > 0 ) {
			Timber.i("[%4d dBm] %02X %s %s CRC Error\n", rssiDBm, data[3], manCode, meterCode);
			return;
		}
	
		int length = (int) data[2] & 0x000000FF;
		// The length byte counts the bytes after itself, so a complete frame holds 3 + length
		// bytes.
		if ( data.length < (3 + length) ) {
			Timber.i("Message to short!");
			return;
		}
		
		Telegram telegram = new Telegram(data, 2);

		this.listener.onPacket(data, telegram);

		Timber.i("[%4d dBm] %s\n%s",
			rssiDBm,
			telegram.describeHeader(),
			telegram.describeRecords());
		
		
	}


	@Override
	protected void onDataAvailable()
	{
		byte[] frame;
		while ( (frame = this.takeChunk()) != null ) {
			this.handleFrame(frame);
		}
	}
}
