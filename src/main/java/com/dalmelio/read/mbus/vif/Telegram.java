/*
 * Decodes a telegram that starts at a length byte: control byte, manufacturer and meter id at
 * fixed offsets, then the CI byte at offset 10. Only CI values 0x78, 0x7A and 0x72 go further, and
 * the last two add a short or long header whose configuration word gives the encryption mode. For
 * mode 0 the bytes up to the length are parsed as DataRecords, skipping 0x2F fillers. The list
 * stops at a DIF with low nibble F, a parse failure or an unsupported record. The describe methods
 * format the header and records as text.
 */
package com.dalmelio.read.mbus.vif;

import java.util.ArrayList;

public class Telegram {
	public int length;
	public int control;
	public int headerLength = 0;
	public Manufacturer manufacturer;
	public MeterId meterId;
	public int accessNumber = -1;
	public int status = -1;
	public int configWord = -1;
	public int encryptionMode = 0;
	public int ciField;
	private boolean knownCi;
	private boolean supportedMedium;
	private boolean valid = true;
	ArrayList<DataRecord> records = new ArrayList<DataRecord>(20);
	
	public Telegram(byte [] buffer, int position)
	{
		this.parse(buffer, position);
	}
	
	protected void parse(byte [] buf, int pos)
	{
		this.length = (int) buf[pos] & 0x000000FF;
		this.control = (int) buf[pos + 1] & 0x000000FF;
		this.manufacturer = new Manufacturer(buf, pos+2);
		this.meterId      = new MeterId(buf, pos+4);
		
		// CI field - application layer control information
		if ( buf.length <= pos + 10 ) {
			this.valid = false;
			return;
		}
		this.ciField = (int) buf[pos + 10] & 0x000000FF;
		this.knownCi = this.ciField == 0x78 || this.ciField == 0x7A || this.ciField == 0x72;
		if ( !this.knownCi ) return;
		
		if ( this.ciField == 0x7A ) {
			
			// short header
			if ( buf.length <= pos + 14 ) {
				this.valid = false;
				return;
			}
			this.accessNumber = (int) buf[pos + 11] & 0x000000FF;
			this.status       = (int) buf[pos + 12] & 0x000000FF;
			// The configuration word is little-endian, so bytes 00 05 give 0x0500, whose bits 8 to
			// 11 yield encryption mode 5.
			this.configWord   = ((int) buf[pos + 13] & 0x000000FF) | (((int) buf[pos + 14] & 0x000000FF) << 8);
			this.headerLength = 4;
		}
		
		if ( this.ciField == 0x72 ) {

			// long header
			if ( buf.length <= pos + 22 ) {
				this.valid = false;
				return;
			}
			this.accessNumber = (int) buf[pos + 19] & 0x000000FF;
			this.status       = (int) buf[pos + 20] & 0x000000FF;
			this.configWord   = ((int) buf[pos + 21] & 0x000000FF) | (((int) buf[pos + 22] & 0x000000FF) << 8);
			this.headerLength = 12;
		}

		// Now 11 bytes are before headerLength
		
		if ( this.configWord < 0 ) {
			this.encryptionMode = 0;
		}
		else {	
			this.encryptionMode = (this.configWord >> 8) & 0x0000000F;
		}
		this.supportedMedium = this.encryptionMode == 0 || this.encryptionMode == 0x05;
		if ( !this.supportedMedium ) return;
		if ( this.isEncrypted() ) return;
		
		// offset is relative to pos; 0x2F bytes are fillers
		int offset;
		// offset counts from pos, where the length byte sits, so length + 1 is the first offset
		// past the telegram; with length 0x2E scanning stops at offset 47 or at the buffer end.
		for (offset = 11 + this.headerLength; offset < this.length + 1 && pos + offset < buf.length && buf[pos + offset] == 0x2F; offset++);
		
		while ( offset < this.length + 1 && pos + offset < buf.length ) {

			// parse any data records
			
			if ( (((int) buf[pos + offset]) & 0x0000000F) == 0x0F ) break; // manufacturer data
			
			DataRecord record;
			
			try {
				record = new DataRecord(buf, pos + offset);
			} catch ( Exception e ) {
				// falls out of buffer or DIFE count more than 10
				break;
			}
			
			if (record.getTotalLength() <= 0) break;
			
			// after an unsupported record the following records cannot be parsed
			if ( !record.isSupported() ) break;
			
			this.records.add(record);
			
			// move to next record
			for (offset += record.getTotalLength(); offset < this.length + 1 && pos + offset < buf.length && buf[pos + offset] == 0x2F; offset++);
		}
		
	}
	
	
	public boolean isValid()
	{
		// Requires that the CI byte and any header fitted in the buffer, that the CI is one of the
		// three known values and that the encryption mode is 0 or 5.
		return this.valid && this.knownCi && this.supportedMedium;
	}
	
	
	
	public boolean isEncrypted()
	{
		return this.encryptionMode != 0;
	}
	
	
	public String describeHeader()
	{
		StringBuilder result = new StringBuilder();
		
		result.append(
			String.format("%02X %s %s", this.control, this.manufacturer.getCode(), this.meterId.toString())
			);
		
		if ( !this.isValid() )
			result.append(" Unsupported");
		
		else if ( !this.isEncrypted() )
			result.append(" Wireless M-Bus #").append(this.accessNumber);
		
		else
			result.append(" Encrypted Wireless M-Bus");
		
		return result.toString();
	}
	
	
	public String describeRecords()
	{
		StringBuilder result = new StringBuilder();
		int i = 0;
		
		while ( i < this.records.size() ) {
			result.append("        ")
			      .append(records.get(i).describeStorage())
			      .append("   ")
			      .append(records.get(i).describeValue())
			      .append("\n");
			
			i++;
		}
	
		return result.toString();
	}
}
