package com.dalmelio.read.mbus.vif;

public class DateRecord {
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	
	public boolean valid = true;
	public boolean dst = false; // Summer Time
	public int offsetMinutes;
	public int offsetHours;
	public int offsetSign;
	
	private int format; // length of format in bytes (2, 4, or 6)
	
	
	/**
	 *  @param format 2, 4 or 6 - size of record in octets
	 */
	
	public DateRecord(byte[] buffer, int position, int format)
	{
		this.format = format;
		
		// format 6 is read like format 5
		if ( this.format == 6 ) this.format = 5;
		
		// year bits are split over the last two octets,
		// which also hold month and day
		this.year
			= ( 2000
			+ ( (((int) buffer[ this.format + position - 1 ]) & 0x000000F0) >> 1 ) )
			| ( (((int) buffer[ this.format + position - 2 ]) & 0x000000E0) >> 5 );
		
		this.month =  ((int) buffer[ this.format + position - 1 ]) & 0x0000000F;
		this.day   =  ((int) buffer[ this.format + position - 2 ]) & 0x0000001F;
		
		// date only
		if ( this.format < 3 ) return;
	
		this.hour   =  ((int) buffer[ this.format + position - 3 ]) & 0x0000001F;
		this.minute =  ((int) buffer[ this.format + position - 4 ]) & 0x0000003F;
		this.valid  = (((int) buffer[ this.format + position - 4 ]) & 0x00000080) == 0;
		
		// date and time without seconds
		if ( this.format < 5 ) {
			this.dst   = (((int) buffer[ position + 1 ]) & 0x00000080) > 0;
			return;
		}
		
		this.format = 6;
		this.second =    ((int) buffer[ position ]) & 0x0000003F;
		this.dst      = (((int) buffer[ position ]) & 0x00000040) > 0; 
		this.offsetMinutes = ((int) buffer[ position + 5 ]) & 0x0000001F; // cut off top 3 bits
		this.offsetHours =  (((int) buffer[ position + 2 ]) & 0x000000E0) >> 5;
		this.offsetSign =   (((int) buffer[ position + 5 ]) & 0x000000E0) >> 5;
		if ( (((int) buffer[ position + 1 ]) & 0x00000040) == 0 ) this.offsetSign = -this.offsetSign;
	}
		
	
	

	public String formatDate()
	{
		if ( this.format == 2 )
			return String.format("%d-%02d-%02d",
				this.year, this.month, this.day);
			
		else if ( this.format == 4 )
			return String.format("%d-%02d-%02d %02d:%02d",
					this.year, this.month, this.day,
					this.hour, this.minute);
		else
			return String.format("%d-%02d-%02d %02d:%02d:%02d",
					this.year, this.month, this.day,
					this.hour, this.minute, this.second);
	}
	
	
}
