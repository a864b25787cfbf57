/*
 * Parses one data record starting at a given buffer position. The DIF byte and its extensions give
 * data field, storage, function, subunit and tariff, and the VIF block picks a VifUnit. The value
 * is then read as a date or time or as a BCD or binary number, according to the unit's data type.
 * getTotalLength tells Telegram how far to step to the next record, and the describe methods
 * format the fields as text.
 */
package com.dalmelio.read.mbus.vif;

public class DataRecord {
	public int dataField;
	public int storageNumber;
	public int function;
	public int subunit;
	public int tariff;
	
	public VifUnit vifInfo;
	public int vifCode;
	public int vifKind = 0;
	
	private boolean supported;
	
	private int difLength;
	private int vibLength;
	private int valueLength;
	private long value;
	private DateRecord dateValue;
	private TimeOfDay timeValue;


	private void parseDif(byte[] buffer, int position)
	{
		int difByte = (int) buffer[position] & 0x000000FF;
		
		this.dataField = difByte & 0x0F;
		this.storageNumber = (difByte >> 6) & 0x01;
		this.function = (difByte >> 4) & 0x03;
		this.subunit = 0;
		this.tariff = 0;
		
		// Each extension byte adds four storage bits above the earlier ones, one subunit bit and
		// two tariff bits, and bit 7 set means another follows; a single extension 0x15 adds 10 to
		// storage and 1 to tariff and gives difLength 2.
		if ( ( difByte & 0x80 ) > 0 ) {
		
			for ( int n = 0; n < 10; n++ ) {
				int difeByte = (int) buffer[position + 1 + n] & 0x000000FF;
				if ( n <= 7 ) this.storageNumber |= ( difeByte & 0x0F ) << ( 1 + (n * 4) );
				this.subunit |= ( ( difeByte & 0x40 ) >> 6 ) << n;
				this.tariff |= ( ( difeByte & 0x30 ) >> 4 ) << (n * 2);
				
				this.difLength = n + 2;
				
				if ( (difeByte & 0x80) == 0 ) break;
				
				if ( n == 9 ) throw new IndexOutOfBoundsException("DIFF has more than 10 DIFEs");
			}
		}
		else {
			this.difLength = 1;
		}
	}


	private void parseVib(byte[] buffer, int position)
	{
		VifUnit info;

		this.vifKind = 0;
		this.vibLength = 1;
		this.vifCode = (int)buffer[position] & 0x000000FF;

		while ( (((int) buffer[position + this.vibLength - 1 ]) & 0x00000080) > 0 ) {
			this.vibLength++;
			
			if ( this.vibLength > 11 ) throw new IndexOutOfBoundsException("VIB has more than 10 VIBEs");
		}

		// Only a single VIF, or a two-byte block starting with 0xFB or 0xFD, is looked up; the
		// two-byte case uses table kind 1 or 2 keyed by the second byte, and longer blocks are
		// unsupported.
		if ( this.vibLength > 2 ) {
			info = VifUnit.VIF_UNSUPORTED;
		}
		else if ( this.vibLength == 2 ) {
			if ( this.vifCode == 0x00FB ) {
				this.vifKind = 1;
				this.vifCode = ((int)buffer[position + 1] & 0x000000FF);
				info = VifUnit.findVif( this.vifKind, this.vifCode );
			}
			else if ( this.vifCode == 0x00FD ) {
				this.vifKind = 2;
				this.vifCode = ((int)buffer[position + 1] & 0x000000FF);
				info = VifUnit.findVif( this.vifKind, this.vifCode );
			}
			else {
				info = VifUnit.VIF_UNSUPORTED;
			}
		}
		else {
			info = VifUnit.findVif( this.vifKind, this.vifCode );
		}
		
		this.vifInfo = info;
	}


	/**
	 *  Decodes Binary Coded Decimal into long.
	 */

	private void decodeBcd(byte[] buffer, int position)
	{
		// Bytes are read from the last down to the first, each adding two decimal digits, so 0x34
		// 0x12 gives 12 and then 1234.
		int n = this.valueLength - 1;
		int d1, d2;
		boolean negative = false;
		
		this.value = 0;
		
		while ( n >= 0 ) {
			d1 = (int) ( ( buffer[position + n] & 0xF0 ) >> 4 );
			d2 = (int)   (   buffer[position + n] & 0x0F );
			
			this.value = (this.value * 100) + d2;
			
			// For 0x34 0xF2 the last byte gives only the digit 2, the first adds 34, and the
			// result is -234.
			if ( n >= (this.valueLength - 1) && d1 >= 15 ) {
				// high nibble F in the most significant octet marks a negative value
				negative = true;
			}
			else {
				this.value += d1 * 10;
			}
			
			n--;
		}
		
		if ( negative ) this.value = -this.value;
	}


	private void decodeBinary(byte[] buffer, int position)
	{
		// Little-endian like the BCD case: 0x34 0x12 gives 0x1234, that is 4660.
		int n = this.valueLength - 1;
		this.value = 0;
		
		while ( n >= 0 ) {
			this.value = (this.value * 0x100) + (((int) buffer[position + n]) & 0x000000FF);
			n--;
		}
	}


	private void decodeValue(byte[] buffer, int position)
	{
		if ( (dataField & 0x8) > 0 ) {
			this.decodeBcd(buffer, position);
		}
		else {
			this.decodeBinary(buffer, position);
		}
	}

	
	
	/**
	 * Low three bits of the data field: 0 to 4 mean that many bytes, 5 means 4, 6 means 6 and 7
	 * means 8.
	 */
	private void deriveValueLength()
	{
		int typeCode = this.dataField & 0x07;
		
		if ( typeCode <= 4 ) {
			this.valueLength = typeCode;
		}
		else if ( typeCode == 5 ) {
			this.valueLength = 4;
		}
		else if ( typeCode == 6 ) {
			this.valueLength = 6;
		}
		else {
			this.valueLength = 8;
		}
	}
	
	
	
	private void skipValue(byte[] buffer, int position)
	{
	}
	


	private void parseDateOrTime(byte[] buffer, int position)
	{
		if ( this.valueLength == 3 ) {
			this.timeValue = new TimeOfDay(buffer, position);
		}
		else {
			this.dateValue = new DateRecord(buffer, position, this.valueLength);
		}
	}


	public DataRecord(byte[] buffer, int position)
			throws IndexOutOfBoundsException
	{
		this.parseDif(buffer, position);
		this.parseVib(buffer, position + difLength);
		
		this.supported = this.vifInfo.supportedType(this.dataField, this.vifCode); 
		
		// Returning here leaves valueLength at zero, so getTotalLength still spans the DIF and VIB
		// bytes.
		if ( !this.isSupported() ) return;
		
		if ( this.isVariableLength() ) {
			// The byte after the VIB is read as a signed byte plus one, so 5 gives a valueLength
			// of 6.
			this.valueLength = 1 + buffer[position + difLength + vibLength];
		}
		else {
			this.deriveValueLength();
		}
		
		int dataType = this.vifInfo.getDataType();

		if ( dataType == 'T' ) {
			this.parseDateOrTime(buffer, position + difLength + vibLength);
		}
		else if ( dataType == 'B' ) {
			this.skipValue(buffer, position + difLength + vibLength);
		}
		else if ( dataType == 'C' ) {
			this.decodeValue(buffer, position + difLength + vibLength);
		}

	}

	public int getTotalLength()
	{
		return this.difLength + this.vibLength + this.valueLength;
	}



	public boolean isSupported()
	{
		return this.supported && this.vifInfo != VifUnit.VIF_UNSUPORTED;
	}


	public boolean isVariableLength()
	{
		return this.dataField == 0xD;
	}



	public String describeStorage()
	{
		return String.format("Storage #%d %s, subunit: %d, tariff: %d",
				this.storageNumber,
				(this.function == 0 )
					? "(instant)"
					: (this.function == 1  )
						? "(max)"
						: (this.function == 2 )
							? "min"
							: "(error)",
				this.subunit,
				this.tariff);
	}
	


	/**
	 * Dates and times use their own formats; otherwise the VIF power of ten decides the layout. A
	 * power of 0 or more appends that many zeros, so 12 with power 3 prints 12000. A negative
	 * power places a decimal point that many digits from the right, padding with zeros so a digit
	 * precedes it: 5 with power -3 prints 0.005 and -1234 with power -2 prints -12.34.
	 */
	public String describeValue()
	{
		int decimal;
		String str;
		final String ZEROS = "0000000000000000000000000000000000000000000000000000000";

		if ( this.timeValue != null ) {
			return this.timeValue.formatTime();
		}
		else if ( this.dateValue != null ) {
			return this.dateValue.formatDate();
		}
		else if ( ( decimal = this.vifInfo.getPower(this.vifCode) ) >= 0 ) {
			return String.format("Value: %d%s%s", this.value, ZEROS.substring(0, decimal), this.vifInfo.getUnit());
		}
		else {		
			long absValue = ( this.value >= 0 ) ? this.value : -this.value;
			str = Long.toString(absValue);
			int dotPos, len;
			len = str.length();
			
			if ( (-decimal) >= len ) {
				str = ZEROS.substring(0, ( -decimal - len ) + 1) + str;
				len = str.length();
			}
			
			dotPos = len + decimal;
			
			return String.format("Value: %s%s.%s%s",
					( this.value >= 0 ) ? "" : "-",
					str.substring(0, dotPos),
					str.substring(dotPos, len),
					this.vifInfo.getUnit());
		}
	}

}
