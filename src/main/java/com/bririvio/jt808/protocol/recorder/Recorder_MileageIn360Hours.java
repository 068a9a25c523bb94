/*
 * Holds the 8-byte block of command 0x03: a 3-byte BCD mileage in units of 0.1 km, then a 5-byte
 * BCD time without seconds.
 */
package com.bririvio.jt808.protocol.recorder;

/// <summary>
/// 最近360h内的累计行驶里程(0x03)
/// </summary>
public class Recorder_MileageIn360Hours implements IRecorderDataBlock {
	private int mileage; // 累计行驶里程,单位0.1km
	private String readTime; // 读取时间YYMMDDhhmm

	public byte getCommandWord() {
		return 0x03;
	}

	public short getDataLength() {
		return 8;
	}

	public byte[] WriteToBytes() {
		byte[] data = new byte[getDataLength()];
		RecorderDataUtil.writeBcd(mileage, data, 0, 3);
		RecorderDataUtil.writeTime(readTime, data, 3);
		return data;
	}

	public void ReadFromBytes(byte[] data) {
		mileage = RecorderDataUtil.readBcd(data, 0, 3);
		readTime = RecorderDataUtil.readTime(data, 3, 5);
	}

	@Override
	public String toString() {
		// Splits the tenths off the integer: 123456 shows as 12345.6km and 5 as 0.5km.
		return "累计行驶里程:" + mileage / 10 + "." + mileage % 10 + "km, 读取时间:" + readTime;
	}
}
