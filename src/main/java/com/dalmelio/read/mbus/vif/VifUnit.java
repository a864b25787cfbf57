/*
 * Maps an M-Bus value-information code and its code page to a unit entry that carries a unit name,
 * a base power of ten and a data type letter. findVif picks the entry whose block of consecutive
 * codes holds the code. getPower turns the offset within that block into a clamped exponent.
 * supportedType checks a data-information code against the entry's type.
 */
package com.dalmelio.read.mbus.vif;

public enum VifUnit {

    /**
     * Each entry covers codesCount consecutive codes starting at code on its page. The page-0
     * blocks do not overlap, so the scan order in findVif does not change which entry is returned.
     */
    ENERGY_J        (0, 0x08, 8, 0,   'C', "J"),
    VOLUME          (0, 0x10, 8, -6,  'C', "m3"),
    MASS            (0, 0x18, 8, -3,  'C', "kg"),
    ON_TIME         (0, 0x20, 4, 0,   'C', ""),
    OPERATING_TIME  (0, 0x24, 4, 0,   'C', ""),
    POWER_W         (0, 0x28, 8, -3,  'C', "W"),
    POWER_Jh        (0, 0x30, 8, 0,   'C', "J/h"),
    FLOW_m3h        (0, 0x38, 8, -6,  'C', "m3/h"),
    FLOW_m3min      (0, 0x40, 8, -7,  'C', "m3/min"),
    FLOW_m3s        (0, 0x48, 8, -9,  'C', "m3/s"),
    MASS_FLOW       (0, 0x50, 8, -3,  'C', "kg/h"),
    FLOW_TEMP       (0, 0x58, 4, -3,  'B', "C"),
    RETURN_TEMP     (0, 0x5C, 4, -3,  'B', "C"),
    TEMP_DIFF       (0, 0x60, 4, -3,  'B', "C"),
    EXTERNAL_TEMP   (0, 0x64, 4, -3,  'B', "C"),
    PRESSURE        (0, 0x68, 4, -3,  'C', "bar"),
    DATE            (0, 0x6C, 1, 0,   'T', ""),
    DATE_TIME       (0, 0x6D, 1, 0,   'T', ""),
    DEVICE_FLAGS    (2, 0x17, 1, 0,   'C', ""),

    /**
     * Its code count of zero can never pass the range test, so it is returned only as findVif's
     * fallback.
     */
    VIF_UNSUPORTED  (-1, -1, 0, 0,   '-', "Unknown");

    private int page;
    private int code;
    private int codesCount;
    private int powerBase;
    private char dataType;
    private String unit;

    /**
     * These constants equal the char values stored in dataType, so they can be compared directly
     * with the int that getDataType returns.
     */
    public static final int DATA_TYPE_DATE_TIME = (int)'T';
    public static final int DATA_TYPE_INT       = (int)'B';
    public static final int DATA_TYPE_UINT      = (int)'C';

    VifUnit(int page, int code, int codesCount, int powerBase, char dataType, String unit) {
        this.page = page;
        this.code =code;
        this.codesCount = codesCount;
        this.powerBase = powerBase;
        this.dataType = dataType;
        this.unit = unit;
    }

    /**
     * Example: page 0 with code 0x13 lies in 0x10..0x17 and yields VOLUME. Page-0 codes below 0x08
     * or above 0x6D match no block and yield VIF_UNSUPORTED.
     */
    public static VifUnit findVif(int datapage, int code) {
        for(VifUnit vif: values()) {
            if(vif.page == datapage && vif.code <= code &&
                    vif.code + vif.codesCount> code) {
                return vif;
            }
        }
        return VIF_UNSUPORTED;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * The result is the offset inside the block plus powerBase, clamped to -12..12. For example,
     * VOLUME with code 0x13 gives 3 + (-6) = -3.
     */
    public int getPower(int vifCode) {
        int power = vifCode - code + powerBase;
        if(power < -12) {
            power = -12;
        }
        if(power > 12) {
            power = 12;
        }
        return power;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Only the low nibble of the data-information code and the low seven bits of the value code
     * are used.
     */
    public boolean supportedType(int difCode, int realVifCode) {
        boolean res = false;

        int dif = difCode & 0x0F;
        int vif = realVifCode & 0x7F;


        if(dif == 0x0F) {
            return false;
        }

        // A '-' type, as on VIF_UNSUPORTED, has no case here, so res stays false.
        switch (dataType) {
            case 'T':
                if(vif != 0x6C) {
                    if(dif ==3 || dif == 4 || dif==6) {
                        res = true;
                    }
                } else {
                    if(dif == 2) {
                        res = true;
                    }
                }
                break;

            case 'B':
            case 'C':
                // Example: dif 0x0D gives 0x0D & 0x07 = 5 and is rejected, while dif 0x04 is
                // accepted.
                if((dif & 0x07) != 5) {
                    res = true;
                }
                break;
        }
        return res;
    }
}
