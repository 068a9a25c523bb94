/*
 * Holds the 41-byte block of command 0x06: the VIN as 17 ASCII bytes, then plate number and plate
 * class as 12 GBK bytes each (17 + 12 + 12), all padded with zeros.
 */
package com.bririvio.jt808.protocol.recorder;

import java.nio.charset.StandardCharsets;

/// <summary>
/// 车辆VIN号、车牌号码、车牌分类(0x06,设置用0x82)
/// </summary>
public class Recorder_VehicleLicenseInfo implements IRecorderDataBlock {
	private String vin; // 车辆VIN号
	private String plateNo; // 车牌号码
	private String plateClass; // 车牌分类

	public byte getCommandWord() {
		return 0x06;
	}

	public short getDataLength() {
		return 41;
	}

	public byte[] WriteToBytes() {
		byte[] data = new byte[getDataLength()];
		RecorderDataUtil.writeText(vin, data, 0, 17, StandardCharsets.US_ASCII);
		// GBK takes two bytes per Chinese character, so 京A12345 fills 8 of its 12 bytes; longer
		// text is cut at 12.
		RecorderDataUtil.writeText(plateNo, data, 17, 12, RecorderDataUtil.GBK);
		RecorderDataUtil.writeText(plateClass, data, 29, 12, RecorderDataUtil.GBK);
		return data;
	}

	public void ReadFromBytes(byte[] data) {
		vin = RecorderDataUtil.readText(data, 0, 17, StandardCharsets.US_ASCII);
		plateNo = RecorderDataUtil.readText(data, 17, 12, RecorderDataUtil.GBK);
		plateClass = RecorderDataUtil.readText(data, 29, 12, RecorderDataUtil.GBK);
	}

	@Override
	public String toString() {
		return "VIN:" + vin + ", 车牌号码:" + plateNo + ", 车牌分类:" + plateClass;
	}
}
